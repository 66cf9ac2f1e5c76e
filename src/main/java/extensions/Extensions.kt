/*
 * Small helpers for views, permissions, screen size, connectivity and vibration, mostly written as
 * extension functions. Several extensions have a top-level twin that takes the receiver as a plain
 * argument and calls the extension, so both call styles share one body. Each twin carries @JvmName
 * because an extension and a top-level function with the same name and parameter compile to the
 * same static JVM method.
 */
package extensions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import com.sellania.androidapp.R
import io.supercharge.shimmerlayout.ShimmerLayout
import kotlin.math.roundToInt

private const val YELLOW_SHIMMER = 0x80FFE082.toInt()
private const val GREEN_SHIMMER = 0x80B9F6CA.toInt()

fun ShimmerLayout.applyYellowShimmer() = applyShimmer(this, YELLOW_SHIMMER)

@JvmName("applyYellowShimmerOf")
fun applyYellowShimmer(shimmer: ShimmerLayout) = shimmer.applyYellowShimmer()

fun applyGreenShimmer(shimmer: ShimmerLayout) = applyShimmer(shimmer, GREEN_SHIMMER)

/**
 * Sets the colour first and then starts the animation, so callers need no further call.
 */
private fun applyShimmer(shimmer: ShimmerLayout, color: Int) {
    shimmer.setShimmerColor(color)
    shimmer.startShimmerAnimation()
}

/**
 * Uses the system display density rather than a context's, and rounds to the nearest pixel: 3 dp
 * at density 1.5 gives 4.5, which rounds to 5.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

@JvmName("dpToPxOf")
fun Int.dpToPx(): Int = dpToPx(this)

/**
 * The property's getter compiles to getDpToPx, so it needs no rename beside the function form.
 */
val Int.dpToPx: Int get() = dpToPx(this)

fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

@JvmName("getScreenWidthOf")
fun getScreenWidth(context: Context): Int = context.getScreenWidth()

/**
 * Fills a new Rect with the visible part of the activity's window, which leaves out areas covered
 * by system bars or the keyboard; requireActivity throws when the fragment is not attached.
 */
fun Fragment.getScreenRect(): Rect = Rect().also { requireActivity().window.decorView.getWindowVisibleDisplayFrame(it) }

private fun Context.granted(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun Context.hasCameraPermission(): Boolean = granted(Manifest.permission.CAMERA)

@JvmName("hasCameraPermissionOf")
fun hasCameraPermission(context: Context): Boolean = context.hasCameraPermission()

fun Context.hasRecordAudioPermission(): Boolean = granted(Manifest.permission.RECORD_AUDIO)

fun Context.hasCameraAndAudioPermission(): Boolean = hasCameraPermission() && hasRecordAudioPermission()

/**
 * Below API 33 notifications need no runtime permission, so the check runs only from TIRAMISU on.
 */
fun Context.hasNotificationPermission(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || granted(Manifest.permission.POST_NOTIFICATIONS)

@JvmName("hasNotificationPermissionOf")
fun hasNotificationPermission(context: Context): Boolean = context.hasNotificationPermission()

fun Context.hasPushPermission(): Boolean = hasNotificationPermission()

/**
 * From API 33 image reads are granted through READ_MEDIA_IMAGES; older releases use
 * READ_EXTERNAL_STORAGE.
 */
fun hasStoragePermission(context: Context): Boolean = context.granted(
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
    else Manifest.permission.READ_EXTERNAL_STORAGE
)

fun Context.isNetworkAvailable(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no capabilities for the active network the answer is false; otherwise it depends only
    // on the INTERNET capability.
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/**
 * With a null typeface and BOLD, TextView takes the default typeface in bold, so a custom font on
 * the view is replaced; removeBold likewise falls back to the default typeface.
 */
fun TextView.makeBold() = setTypeface(null, Typeface.BOLD)

fun TextView.removeBold() = setTypeface(null, Typeface.NORMAL)

fun ImageView.setTintColor(color: Int) = ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))

/**
 * The listener is detached while isChecked changes, so this change fires no callback; then the
 * given listener is set, and passing null leaves the button with none.
 */
fun CompoundButton.setCheckedSilently(checked: Boolean, listener: CompoundButton.OnCheckedChangeListener?) {
    setOnCheckedChangeListener(null)
    isChecked = checked
    setOnCheckedChangeListener(listener)
}

fun View.show() {
    visibility = View.VISIBLE
}

@JvmName("showView")
fun show(view: View) = view.show()

/** A short buzz, or a long one. */
fun Context.vibrate(long: Boolean = false) {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    val millis = if (long) 400L else 100L
    // VibrationEffect exists from API 26; older releases take the plain duration in milliseconds.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        @Suppress("DEPRECATION") vibrator.vibrate(millis)
    }
}

/**
 * Unlike the extension, this twin has no default, so Java callers must pass long.
 */
@JvmName("vibrateOf")
fun vibrate(context: Context, long: Boolean) = context.vibrate(long)

/** Shows the screen's loading overlay (its R.id.loading view), as InappActivity does while an ad loads. */
fun Context.setPageLoading() {
    (this as? Activity)?.findViewById<View>(R.id.loading)?.visibility = View.VISIBLE
}
