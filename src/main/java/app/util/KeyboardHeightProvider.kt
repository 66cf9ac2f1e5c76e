package app.util

import android.app.Activity
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Watches the activity's window for the soft keyboard. The listener gets the keyboard height above
 * the navigation bar as the bottom margin, and the whole keyboard height.
 */
class KeyboardHeightProvider(private val activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

    private var listener: KeyboardAware? = null
    private var lastHeight = -1

    fun setListener(listener: KeyboardAware?) {
        this.listener = listener
    }

    fun start() {
        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun dispose() {
        activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        listener = null
    }

    override fun onGlobalLayout() {
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView) ?: return
        val height = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        if (height == lastHeight) return
        lastHeight = height
        val navBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        listener?.onBottomMarginChanged(maxOf(0, height - navBar), height)
    }
}
