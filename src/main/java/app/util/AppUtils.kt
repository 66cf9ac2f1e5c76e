/*
 * Gathers app-wide helpers for compact number formatting, flag and chat item building, window and
 * keyboard control, permission and dark-mode checks, analytics logging, push registration, store
 * and social links, and several top-of-screen popups. The object keeps two pieces of shared state:
 * a suffix table that formatCount fills on first use, and the last logged event name that logEvent
 * uses to drop consecutive repeats. startCall routes a call request through preference flags to a
 * toast, a dialog, a bottom sheet or the outgoing call screen. The popup helpers inflate a layout
 * and show it over the anchor's window. showMessagePopup, showIncomingCallPopup and
 * showAnchoredPopup schedule work on a Handler bound to the calling thread's Looper, so they must
 * run on a thread that has one.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.chat2.AppPreferences
import app.network.Hosts
import storage.MainRepository
import extensions.applyGreenShimmer
import extensions.dpToPx
import extensions.hasCameraAndAudioPermission
import extensions.hasNotificationPermission
import extensions.vibrate
import app.notifications.CallNotificationHelper
import app.ui.base.BaseActivity
import app.ui.dialog.AccountBlockedDialog
import app.ui.dialog.PermissionDialogFragment
import app.ui.dialog.PrivateBuyPremiumDialog
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.NotificationItem
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.StreamChatItem
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.chat.Message
import com.sellania.androidapp.ui.chat.ChatActivity
import com.sellania.androidapp.ui.inapp.BuyCoinsBottomSheet
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.outgoing_call.OutgoingCall2Activity
import com.sellania.androidapp.ui.premium.PremiumDialog
import com.sellania.androidapp.ui.premium.PremiumDialogFragment
import com.sellania.androidapp.ui.privacy.PrivacyActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import com.pusher.pushnotifications.BeamsCallback
import com.pusher.pushnotifications.PushNotifications
import com.pusher.pushnotifications.PusherCallbackError
import com.pusher.pushnotifications.auth.AuthData
import com.pusher.pushnotifications.auth.AuthDataGetter
import com.pusher.pushnotifications.auth.BeamsTokenProvider
import io.supercharge.shimmerlayout.ShimmerLayout
import java.util.HashMap
import java.util.Locale
import java.util.NavigableMap
import java.util.TreeMap
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Apart from the two private fields below, every member is a helper whose result depends only on
 * its arguments and the platform; those fields are shared by all callers because an object has a
 * single instance.
 */
object AppUtils {

    /**
     * Maps each power of a thousand to its suffix. It is a TreeMap so that formatCount can use
     * floorEntry to pick the largest threshold not above the value. It stays empty until the first
     * formatCount call runs initAbbreviations.
     */
    private val ABBREVIATIONS: NavigableMap<Long, String> = TreeMap()
    /**
     * Name of the most recent event logEvent sent, compared with the next event so that an
     * identical consecutive event is dropped unless forced; every alias of logEvent reads and
     * writes this same field.
     */
    private var lastLoggedEvent = ""

    /**
     * Looks up the string resource by name at runtime. getIdentifier returns 0 for an unknown
     * name, getString then throws, and any such failure yields the literal "0" instead of an
     * exception.
     */
    fun Context.getStringByName(name: String): String = try {
        val resId = resources.getIdentifier(name, "string", packageName)
        getString(resId)
    } catch (e: Throwable) {
        "0"
    }

    /**
     * An empty end gives an empty string without calling Hosts.url, so callers can test the result
     * for emptiness.
     */
    fun lottieUrl(end: String) = if (end.isEmpty()) "" else Hosts.url("https://assets.example/lotties/$end")

    /**
     * JvmName is needed because the extension above compiles to the same JVM signature,
     * getStringByName(Context, String), and the two declarations would otherwise clash.
     */
    @JvmName("stringByName")
    fun getStringByName(context: Context, name: String) = context.getStringByName(name)

    /**
     * Alias that delegates straight to createStreamChatItem.
     */
    fun toStreamChatItem(profile: Profile) = createStreamChatItem(profile)

    /**
     * Copies id, name and avatar. For the flag it prefers the profile's own flag, then a flag
     * image URL built from the country code, then an empty string. A country code of "DE" with no
     * flag is lowercased in the root locale to "de" before it goes into the path, so the result
     * doesn't depend on the device locale.
     */
    fun createStreamChatItem(profile: Profile): StreamChatItem {
        val item = StreamChatItem()
        item.userId = profile.id
        item.userName = profile.name
        item.userImage = profile.avatar
        item.userFlag = if (profile.flag.isNotEmpty()) {
            profile.flag
        } else if (profile.countryCode.isNotEmpty()) {
            Hosts.url("https://flagcdn.com/h80/" + profile.countryCode.lowercase(Locale.ROOT) + ".jpg")
        } else {
            ""
        }
        return item
    }

    /**
     * Does nothing below API 23. On API 30 and later the light-status mask is passed as the mask
     * argument, so only that one appearance bit is set or cleared. On 23 to 29 the same bit is
     * toggled in systemUiVisibility and the other flags already set are kept.
     */
    fun setLightStatusBar(activity: Activity, lightBar: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val mask = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                val appearance = if (lightBar) mask else 0
                activity.window.insetsController?.setSystemBarsAppearance(appearance, mask)
            } else {
                var flags = activity.window.decorView.systemUiVisibility
                flags = if (lightBar) {
                    flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
                activity.window.decorView.systemUiVisibility = flags
            }
        }
    }

    /**
     * Returns true only when every listed permission is granted. With no permissions passed, all()
     * on the empty array returns true.
     */
    fun hasPermissions(context: Context, vararg permissionsId: String) = permissionsId.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Uses the focused view's window token, or a View created just for this call when nothing has
     * focus, and returns whatever the input method manager reports about hiding the keyboard.
     */
    fun hideKeyboard(activity: Activity): Boolean {
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        return inputMethodManager.hideSoftInputFromWindow(
            (activity.currentFocus ?: View(activity)).windowToken, 0)
    }

    /**
     * The keyboard is requested only if the view accepted focus; SHOW_IMPLICIT marks it as an
     * implicit, not user-forced, request.
     */
    fun showKeyboard(view: View) {
        if (view.requestFocus()) {
            val imm = view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Runs only when detectLanguage is on. With a SIM country ISO such as "es", the language comes
     * from the repository entry whose country code matches case-insensitively; an empty ISO uses
     * the device locale's language. Any throw, including a missing match that makes the !! fail,
     * also falls back to the device locale's language, so language is written on every path once
     * detection is on.
     */
    fun updateLanguageFromSim(keyStorage: AppPreferences, repository: MainRepository) {
        if (!keyStorage.detectLanguage) {
            return
        }
        try {
            val manager: TelephonyManager = keyStorage.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val countryIso = manager.simCountryIso
            val lang = if (countryIso.isNotEmpty()) {
                val countryAndLanguage = repository.readCountriesWithLanguages().find { cl -> cl.countryCode.lowercase() == countryIso.lowercase() }!!
                countryAndLanguage.language
            } else {
                Locale.getDefault().language
            }
            keyStorage.language = lang
        } catch (e: Throwable) {
            val lang = Locale.getDefault().language
            keyStorage.language = lang
        }
    }

    // 0 = loading, 1 and 3 = content, 2 = error
    fun showViewState(state: Int, wContent: View, wProgress: View, wError: View) {
        // A state outside 0 to 3 matches no branch and leaves all three visibilities as they were.
        if (state == 0) {
            wContent.visibility = View.GONE
            wProgress.visibility = View.VISIBLE
            wError.visibility = View.GONE
        } else if (state == 1 || state == 3) {
            wContent.visibility = View.VISIBLE
            wProgress.visibility = View.GONE
            wError.visibility = View.GONE
        } else if (state == 2) {
            wContent.visibility = View.GONE
            wProgress.visibility = View.GONE
            wError.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the text in this order: start string, line break, terms link, space, end string,
     * space, privacy link. The terms link opens PrivacyActivity with 1 and the privacy link with
     * 0.
     */
    fun setPrivacyText(context: Activity, tvPS: TextView) {
        val strLink1 = context.getString(R.string.premium_ps_terms)
        val strLink2 = context.getString(R.string.premium_ps_privacy)
        val spanTxt = SpannableStringBuilder()
        spanTxt.append(context.getString(R.string.premium_ps_start))
        spanTxt.append("\n")
        appendClickableLink(context, spanTxt, strLink1, PrivacyActivity.createIntent(context, 1))
        spanTxt.append(" ")
        spanTxt.append(context.getString(R.string.premium_ps_end))
        spanTxt.append(" ")
        appendClickableLink(context, spanTxt, strLink2, PrivacyActivity.createIntent(context, 0))
        // LinkMovementMethod routes taps on the text to the ClickableSpan objects; without it the
        // links render underlined but do nothing.
        tvPS.movementMethod = LinkMovementMethod.getInstance()
        tvPS.setText(spanTxt, TextView.BufferType.SPANNABLE)
    }

    /**
     * Converts a number to a more readable form, rounding down and using common
     * abbreviations for large numbers. For example, 192145234 becomes "192M",
     * and 4923093437 becomes "4.9B".
     *
     * @param count the number to format. Can be positive or negative.
     * @return the formatted number as a string. E.g. "999", "1.4M", "80k", "4B".
     */
    fun formatCount(count: Int) = formatCount(count.toLong())

    /**
     * Works in tenths of the chosen unit. The value is divided by a tenth of the threshold, so the
     * digits kept are the unit count times ten, rounded down. For 1400 it picks k, divides by 100
     * to get 14 and returns "1.4k"; for 2050 it gets 20 and returns "2k".
     */
    fun formatCount(count: Long): String {
        // Fills the suffix table on first use so that floorEntry below has entries.
        initAbbreviations()
        // Negating Long.MIN_VALUE overflows back to itself, so it is nudged up by one before the
        // sign is handled.
        if (count == java.lang.Long.MIN_VALUE) return formatCount(java.lang.Long.MIN_VALUE + 1)
        // The sign is stripped here and prefixed to the result, so -1500 becomes "-1.5k".
        if (count < 0) return "-" + formatCount(-count)
        if (count < 1000) return java.lang.Long.toString(count) //deal with easy case
        // Never null here, because count is at least 1000 and 1000 is the smallest key;
        // Long.MAX_VALUE lands on the E entry.
        val e: Map.Entry<Long, String> = ABBREVIATIONS.floorEntry(count)
        val divideBy = e.key
        val suffix = e.value
        val truncated = count / (divideBy / 10) //the number part of the output times 10
        // A decimal appears only when the unit count is below ten and its tenths digit isn't zero.
        // So 20 prints as "2k" rather than "2.0k", and 157 tenths, ten units or more, prints as
        // the whole-unit "15k".
        val hasDecimal = truncated < 100 && truncated / 10.0 != (truncated / 10).toDouble()
        return if (hasDecimal) (truncated / 10.0).toString() + suffix else (truncated / 10).toString() + suffix
    }

    /**
     * Fills the table only while it is empty, so later calls leave it unchanged.
     */
    private fun initAbbreviations() {
        if (ABBREVIATIONS.isEmpty()) {
            ABBREVIATIONS[1_000L] = "k"
            ABBREVIATIONS[1_000_000L] = "M"
            ABBREVIATIONS[1_000_000_000L] = "B"
            ABBREVIATIONS[1_000_000_000_000L] = "T"
            ABBREVIATIONS[1_000_000_000_000_000L] = "P"
            ABBREVIATIONS[1_000_000_000_000_000_000L] = "E"
        }
    }

    /**
     * Appends the text, then computes the span range from the builder's new length, so both spans
     * cover exactly the appended text. With "abc" already present and text "Terms", both spans run
     * from 3 to 8. A click starts the given intent from the passed activity.
     */
    fun appendClickableLink(context: Activity, spanTxt: SpannableStringBuilder, text: String, intent: Intent) {
        spanTxt.append(text)
        spanTxt.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(intent)
            }
        }, spanTxt.length - text.length, spanTxt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanTxt.setSpan(UnderlineSpan(), spanTxt.length - text.length, spanTxt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Either view may be null and is then skipped. "online" and "online_background" look the same,
     * and the five in-call statuses share the red indicator. Every other value, including an empty
     * string, shows the gray recently-seen state.
     */
    fun setStatusIndicator(
        status: String,
        statusText: TextView?,
        statusIcon: ImageView?,
    ) {
        when (status) {
            "online" -> {
                statusText?.setText(R.string.status_available)
                statusIcon?.setImageResource(R.drawable.ic_oval_green)
            }
            "online_background" -> {
                statusText?.setText(R.string.status_available)
                statusIcon?.setImageResource(R.drawable.ic_oval_green)
            }
            "busy", "call", "calling", "search", "waiting" -> {
                statusText?.setText(R.string.status_in_call)
                statusIcon?.setImageResource(R.drawable.ic_oval_red)
            }
            "snooze" -> {
                statusText?.setText(R.string.snooze)
                statusIcon?.setImageResource(R.drawable.ic_oval_blue)
            }
            else -> {
                statusText?.setText(R.string.status_was_recently)
                statusIcon?.setImageResource(R.drawable.ic_oval_gray)
            }
        }
    }

    /**
     * False for null and for an activity that is destroyed or finishing, so callers can guard UI
     * work that runs after asynchronous callbacks.
     */
    fun isActivityAlive(activity: Activity?) = activity != null && !activity.isDestroyed && !activity.isFinishing

    fun isDarkMode(context: Context): Boolean {
        // Masking uiMode keeps only the night bits, so other flags in uiMode, such as the UI type,
        // don't affect the comparison.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Posts a banner only when a profile exists and notification permission is granted. The text
     * fills the balance into the n_balance_desc format string, and the intent opens MainActivity
     * on the monetization item.
     */
    fun showBalanceNotification(context: Context, balance: Int) {
        // callId is set before the profile and permission check, so it happens even when no
        // notification is shown.
        CallNotificationHelper.callId = balance
        val keyStorage: AppPreferences = (context.applicationContext as App).kodein.direct.instance()
        if (keyStorage.profile != null && hasNotificationPermission(context)) {
            val title = context.getString(com.sellania.androidapp.R.string.app_name)
            val message = context.getString(R.string.n_balance_desc).format(balance)
            // Every balance banner built here uses this same fixed id.
            val callId = 1000
            val drawable = R.drawable.notification_balance
            val intent = MainActivity.createIntent(context, R.id.item_monetization)
            val item = NotificationItem(title, message, intent, callId, drawable)
            CallNotificationHelper.showBannerNotification(context, item)
        }
    }

    /**
     * Skips everything once sessionActive is true, and needs a stored profile. Otherwise it starts
     * the Beams SDK with the key from the beam string resource, clears its state, adds the profile
     * id as an interest and logs in with that id. sessionActive becomes true only in onSuccess, so
     * a failed login leaves it false and the next call repeats the whole setup.
     */
    fun registerPushNotifications(keyStorage: AppPreferences) {
        if (keyStorage.sessionActive) {
            return
        }
        val me = keyStorage.profile ?: return
        val context = keyStorage.context
        PushNotifications.start(context, context.getString(R.string.beam))
        // Cleared before the interest and user id are set, so both are applied to fresh SDK state.
        PushNotifications.clearAllState()
        PushNotifications.addDeviceInterest(me.id)
        val authDataGetter = object : AuthDataGetter {
            // Called by the token provider whenever it fetches a token, so the authorization
            // header carries whatever token keyStorage holds at that moment, not the token at
            // registration time.
            override fun getAuthData(): AuthData {
                val headers = mapOf("authorization" to keyStorage.token)
                val params = mapOf("id" to me.id)
                return AuthData(headers, params)
            }
        }
        val beamsTokenProvider = BeamsTokenProvider(Hosts.url("https://push.example/stf/pusher/token/"), authDataGetter)
        val beamsCallback = object : BeamsCallback<Void, PusherCallbackError> {
            override fun onSuccess(vararg values: Void) {
                keyStorage.sessionActive = true
                Log.i("BeamsAuth", "Beams login success")
            }

            override fun onFailure(error: PusherCallbackError) {
                Log.e("BeamsAuth", "Could not login to Beams: " + error.message)
            }
        }
        PushNotifications.setUserId(me.id, beamsTokenProvider, beamsCallback)
    }

    /**
     * Checks run in a fixed order and the first match wins. An active stream shows a toast and a
     * banned account shows the blocked dialog. A forced call (needForceShowCall 1) sends
     * non-premium users to a premium dialog and premium users to the coin sheet. A non-empty call
     * type for a non-bot user leads to the permission, private-offer or outgoing-call path.
     * Everything else offers premium or coins, and a premium user reaching that last branch for a
     * bot sees nothing.
     */
    fun startCall(activity: FragmentActivity, keyStorage: AppPreferences, user: User) {
        if (keyStorage.profileStatus == "busy_stream") {
            App.showToast(activity, activity.getString(R.string.close_stream))
        } else {
            val callType = keyStorage.getCallType(user)
            val isUserBanned = keyStorage.isUserBanned
            if (isUserBanned) {
                AccountBlockedDialog.newInstance(true).show(activity.supportFragmentManager, AccountBlockedDialog.TAG)
            } else if (user.needForceShowCall == 1) {
                if (!keyStorage.isPremiumActive) {
                    // isModerateVersion83 selects the fragment-based premium dialog over
                    // PremiumDialog; the same switch appears in the last branch.
                    if (keyStorage.isModerateVersion83) {
                        PremiumDialogFragment.newInstance(
                            placement = PremiumDialogFragment.unlockPremiumPlacement,
                            type = PremiumDialog.defaultType,
                        ).show(activity.supportFragmentManager, PremiumDialogFragment.TAG)
                    } else {
                        PremiumDialog.newInstance(PremiumDialog.defaultType)
                            .show(activity.supportFragmentManager, PremiumDialog.TAG)
                    }
                } else {
                    BuyCoinsBottomSheet.newInstance(user).show(activity.supportFragmentManager, BuyCoinsBottomSheet.LOG_TAG)
                }
            } else if (callType.isNotEmpty() && user.modelBot == 0) {
                // Without camera and audio permission, the permission dialog is shown for this
                // user instead of starting the call.
                if (activity.hasCameraAndAudioPermission()) {
                    // A private user is called directly only when premiumFirstPrivate or VIP is
                    // set; otherwise the private premium offer is shown.
                    if (user.type == "private" && !keyStorage.premiumFirstPrivate && !keyStorage.isVip) {
                        PrivateBuyPremiumDialog.newInstance(user).show(activity.supportFragmentManager, PrivateBuyPremiumDialog.tag)
                    } else {
                        activity.startActivity(OutgoingCall2Activity.INTENT_FACTORY.createIntent(activity, user, callType))
                    }
                } else {
                    PermissionDialogFragment.newInstance(user).show(activity.supportFragmentManager, PermissionDialogFragment.TAG)
                }
            } else {
                if (!keyStorage.isPremiumActive) {
                    if (keyStorage.isModerateVersion83) {
                        PremiumDialogFragment.newInstance(
                            placement = PremiumDialogFragment.unlockPremiumPlacement,
                            type = PremiumDialog.defaultType,
                            call = user
                        ).show(activity.supportFragmentManager, PremiumDialogFragment.TAG)
                    } else {
                        // Unlike the other private checks, VIP isn't consulted here:
                        // premiumFirstPrivate alone chooses between the private offer and a
                        // PremiumDialog carrying the user.
                        if (!keyStorage.premiumFirstPrivate) {
                            PrivateBuyPremiumDialog.newInstance(user).show(activity.supportFragmentManager, PrivateBuyPremiumDialog.tag)
                        } else {
                            PremiumDialog.newInstance(PremiumDialog.defaultType, user).show(activity.supportFragmentManager, PremiumDialog.TAG)
                        }
                    }
                } else {
                    if (user.modelBot == 0) {
                        if (!keyStorage.premiumFirstPrivate && !keyStorage.isVip) {
                            PrivateBuyPremiumDialog.newInstance(user).show(activity.supportFragmentManager, PrivateBuyPremiumDialog.tag)
                        }
                        else {
                            BuyCoinsBottomSheet.newInstance(user).show(activity.supportFragmentManager, BuyCoinsBottomSheet.LOG_TAG)
                        }
                    }
                }
            }
        }
    }

    /**
     * Tries the Instagram app first by pinning the intent to its package. If no activity handles
     * that, the same profile URL is opened with an unrestricted view intent.
     */
    fun openInstagram(context: Context) {
        val username = context.getString(R.string.instagram)
        val uri = Uri.parse("https://www.instagram.com/$username/")
        val likeIng = Intent(Intent.ACTION_VIEW, uri)
        likeIng.setPackage("com.instagram.android")
        try {
            context.startActivity(likeIng)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/$username/")))
        }
    }

    /**
     * Opens the listing through the market scheme, and on ActivityNotFoundException opens the same
     * listing as a web URL.
     */
    fun openAppStorePage(context: Context) {
        val packageName = context.packageName
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    /**
     * Sends only non-empty events and drops an event equal to the previous one unless force is
     * true: A, A, B, A sends A, B, A. The name is tracked with an "e." prefix, with the map
     * attached as properties only when it has entries.
     */
    fun logEvent(context: Context, event: String, map: Map<String,String> = HashMap(), force: Boolean = false) {
        if (event.isNotEmpty() && (event != lastLoggedEvent || force)) {
            lastLoggedEvent = event
            Log.d("11111", event + map)
            if (map.isNotEmpty()) {
                (context.applicationContext as App).amplitudeClient.track("e.$event", map)
            } else {
                (context.applicationContext as App).amplitudeClient.track("e.$event")
            }
        }
    }

    // Other names callers use for logEvent.
    fun sendAmplitudeEvent(context: Context, event: String, map: Map<String, String> = HashMap()) = logEvent(context, event, map)
    /**
     * None of these aliases can pass force, so an event identical to the last one logged is always
     * dropped when it comes through them.
     */
    fun reportEvent(context: Context, event: String, map: Map<String, String> = HashMap()) = logEvent(context, event, map)
    fun logScreen(context: Context, event: String, map: Map<String, String> = HashMap()) = logEvent(context, event, map)
    fun logScreenEvent(context: Context, event: String, map: Map<String, String> = HashMap()) = logEvent(context, event, map)

    /**
     * The review info request is asynchronous; when it finishes, its listener hands the task to
     * onReviewRequestComplete.
     */
    fun requestReview(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener(OnCompleteListener { task: Task<ReviewInfo> ->
            onReviewRequestComplete(
                manager,
                activity,
                task
            )
        })
    }

    /**
     * Launches the review flow only when the info request succeeded; a failed request is ignored.
     * The completion listener is empty, so nothing follows the flow whatever the user chose.
     */
    private fun onReviewRequestComplete(manager: ReviewManager, activity: Activity, request: Task<ReviewInfo>) {
        if (request.isSuccessful) {
            val flow = manager.launchReviewFlow(activity, request.result)
            flow.addOnCompleteListener { }
        }
    }

    /**
     * Stores the text as a plain-text clip under the fixed label "label", replacing the current
     * primary clip.
     */
    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text.toString())
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Reads ANDROID_ID from secure settings through the application context's content resolver.
     */
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Shows a full-width popup with a transparent background at the top of the anchor's window,
     * with the sender's avatar, name and a one-line preview. A tap opens the chat and a
     * start-to-end swipe closes it; otherwise it closes itself after 8000 ms. The layout must
     * contain tvDesc, ivPhoto, tvName and llPopup.
     */
    fun showMessagePopup(activity: BaseActivity, anchorView: View, layoutId: Int, message: Message) {
        val context = anchorView.context
        val popupWindow = PopupWindow(context)
        val contentView = LayoutInflater.from(context).inflate(layoutId, null)
        popupWindow.contentView = contentView
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        val tvDesc = popupWindow.contentView.findViewById<TextView>(R.id.tvDesc)
        tvDesc.text = if (message.message.isNotEmpty()) {
            message.message
        } else {
            // The media word is chosen in this order: a video file type first, then a positive
            // giftId, and anything else counts as a photo.
            val mediaType = if (message.fileType == "video") {
                R.string.chats_video
            } else if (message.giftId > 0) {
                R.string.chats_gift
            } else {
                R.string.chats_photo
            }
            val desc = context.getString(R.string.chats_user_sent)
            // chats_user_sent is filled with the sender name, then the media word; message.user
            // must be non-null here and in the avatar and name steps below.
            String.format(desc, message.user!!.name, context.getString(mediaType))
        }
        val ivPhoto = popupWindow.contentView.findViewById<ImageView>(R.id.ivPhoto)
        if (message.user!!.avatar.isNotEmpty()) {
            ImageLoader.loadUrl(ivPhoto, message.user!!.avatar)
        } else {
            ivPhoto.setImageResource(R.drawable.ic_default_photo)
        }
        popupWindow.contentView.findViewById<TextView>(R.id.tvName).text = message.user!!.name
        // Not focusable and not closed by outside touches, so it doesn't take focus from the
        // screen beneath. The transparent drawable leaves the layout's own background visible.
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = false
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val llPopup = popupWindow.contentView.findViewById<View>(R.id.llPopup)
        // The cast requires llPopup's parent in the inflated layout to be a CoordinatorLayout,
        // which is where a SwipeDismissBehavior takes effect.
        val params = llPopup.layoutParams as CoordinatorLayout.LayoutParams
        val swipeBehavior = SwipeDismissBehavior<View>()
        swipeBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END)
        swipeBehavior.setListener(object : SwipeDismissBehavior.OnDismissListener {
            override fun onDismiss(view: View) {
                popupWindow.dismiss()
            }
            override fun onDragStateChanged(state: Int) {}
        })
        params.behavior = swipeBehavior
        // Reassigning the params makes the view pick up the behavior set on them.
        llPopup.layoutParams = params
        llPopup.setOnClickListener {
            // blurredChat 1 goes through the activity's openChat; any other value starts
            // ChatActivity directly for the sender's id.
            if (message.blurredChat == 1) {
                activity.openChat(message.idFrom)
            } else {
                activity.startActivity(ChatActivity.createIntent(context, message.idFrom))
            }
            popupWindow.dismiss()
        }
        popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0)
        // Bound to the calling thread's Looper, which must exist. The dismiss runs 8000 ms after
        // showing even if a tap or swipe has already closed the popup.
        val handler = Handler(Looper.myLooper()!!)
        handler.postDelayed({
            popupWindow.dismiss()
        }, 8000)
    }

    /**
     * Builds the private-call invitation with the user's name in the title and
     * keyStorage.coinLimit in the price text, placed dpToPx(56 + 28) down from the top of the
     * anchor's window. It has no timer: it closes on a start-to-end swipe or after accept runs,
     * and it is returned so the caller can close it sooner.
     */
    fun showPrivateCallPopup(keyStorage: AppPreferences, anchorView: View, user: User, accept: () -> Unit): PopupWindow {
        val context = anchorView.context
        val popupWindow = PopupWindow(context)
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_private_call, null)
        popupWindow.contentView = contentView
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        val tvTitle = popupWindow.contentView.findViewById<TextView>(R.id.tvCallTitle)
        val name = context.getString(R.string.vc_invited)
        tvTitle.text = String.format(name, user.name)
        val tvStar = popupWindow.contentView.findViewById<TextView>(R.id.tvCallPrivate)
        val paintStar: TextPaint = tvStar.paint
        val colors = intArrayOf(
            Color.parseColor("#FCD900"),
            Color.parseColor("#FFFADA"),
            Color.parseColor("#FFA800")
        )
        // The gradient spans from the origin to the measured width of the current label text and
        // the text size, so the three colors cover the label once; CLAMP extends the edge colors
        // beyond that. Because the width is measured now, changing the text later keeps the old
        // width.
        val s: Shader = LinearGradient(0f, 0f, paintStar.measureText(tvStar.text.toString()), tvStar.textSize, colors, null, Shader.TileMode.CLAMP)
        tvStar.paint.shader = s
        popupWindow.contentView.findViewById<TextView>(R.id.tvPrice).text = String.format(
            context.getString(R.string.vc_private_price),
            keyStorage.coinLimit
        )
        val shimmerLayout = popupWindow.contentView.findViewById<ShimmerLayout>(R.id.shimmerAccept)
        // The shimmer styling is applied and started as soon as the popup is built, before it is
        // shown.
        applyGreenShimmer(shimmerLayout)
        shimmerLayout.startShimmerAnimation()

        val llPopup = popupWindow.contentView.findViewById<View>(R.id.llPopup)
        val params = llPopup.layoutParams as CoordinatorLayout.LayoutParams
        val swipeBehavior = SwipeDismissBehavior<View>()
        swipeBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END)
        swipeBehavior.setListener(object : SwipeDismissBehavior.OnDismissListener {
            override fun onDismiss(view: View) {
                popupWindow.dismiss()
            }
            override fun onDragStateChanged(state: Int) {}
        })
        params.behavior = swipeBehavior
        llPopup.layoutParams = params
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = false
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.contentView.findViewById<View>(R.id.btnAccept).setOnClickListener {
            // Runs the caller's accept first, then closes the popup.
            accept.invoke()
            popupWindow.dismiss()
        }
        popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, dpToPx(56 + 28))
        return popupWindow
    }

    /**
     * Shows the in-app incoming call banner and reports the outcome through accept: true for the
     * answer button or a tap on the body, false for decline or timeout. Each of these paths sets
     * mainRepository.currentUser to null. The returned window lets the caller close it early.
     */
    fun showIncomingCallPopup(anchorView: View, user: User, accept: (Boolean) -> Unit): PopupWindow {
        val context = anchorView.context
        val mainRepository: MainRepository = (context.applicationContext as App).kodein.direct.instance()
        val popupWindow = PopupWindow(context)
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_notification_inapp_call, null)
        popupWindow.contentView = contentView
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.contentView.findViewById<TextView>(R.id.tvName).text = user.name
        // Set by both answer paths so the vibration runnable stops at its next tick; the decline
        // path leaves it false.
        var answered = false
        popupWindow.contentView.findViewById<View>(R.id.tvAnswer).setOnClickListener {
            answered = true
            mainRepository.currentUser = null
            accept.invoke(true)
            popupWindow.dismiss()
        }
        popupWindow.contentView.findViewById<View>(R.id.tvDecline).setOnClickListener {
            mainRepository.currentUser = null
            accept.invoke(false)
            popupWindow.dismiss()
        }

        val ivPhoto = popupWindow.contentView.findViewById<ImageView>(R.id.ivPhoto)
        if (user.avatar.isNotEmpty()) {
            ImageLoader.loadUrl(ivPhoto, user.avatar)
        }
        // The photo view is made visible even when the avatar is empty, and then shows whatever
        // image the layout already holds.
        ivPhoto.visibility = View.VISIBLE
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = false
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.contentView.findViewById<View>(R.id.llPopup).setOnClickListener {
            answered = true
            mainRepository.currentUser = null
            accept.invoke(true)
            popupWindow.dismiss()
        }
        popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0)

        // Vibrates every 2 seconds until the call is gone or 5 ticks have passed
        val delay = 2000L
        // Counts runnable ticks, which fire every 2000 ms. At 2, 4, 6 and 8 s the counter reaches
        // 1 to 4 and the device vibrates; at 10 s it reaches 5, so an unanswered call is declined
        // after four vibrations. If currentUser is cleared elsewhere first, the next tick declines
        // instead.
        var counter = 0
        // Bound to the calling thread's Looper, which must exist.
        val handler = Handler(Looper.myLooper()!!)
        // Declared as a nullable var first so the Runnable body can refer to itself when
        // rescheduling.
        var r: Runnable? = null
        r = Runnable {
            if (answered) return@Runnable
            counter++
            if (counter == 5 || mainRepository.currentUser == null) {
                // Catching Throwable keeps a throw from accept or dismiss from leaving the handler
                // callback.
                try {
                    mainRepository.currentUser = null
                    accept.invoke(false)
                    popupWindow.dismiss()
                } catch (e: Throwable) {}
            } else {
                vibrate(context, true)
                handler.postDelayed(r!!, delay)
            }
        }
        handler.postDelayed(r, delay)

        return popupWindow
    }

    /**
     * Shows a wrap-content popup just above the anchor and closes it after 4000 ms; unlike the
     * other popups, it also closes on an outside touch.
     */
    fun showAnchoredPopup(anchorView: View, layoutId: Int, offsetTop: Int = 0) {
        val context = anchorView.context
        val popupWindow = PopupWindow(context)
        // The inflated view is measured next with unlimited specs, so its natural height is known
        // before the popup is placed.
        val contentView = LayoutInflater.from(context).inflate(layoutId, null)
        // Configura el contenido
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        popupWindow.contentView = contentView
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = false

        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // Ajusta la posición del popup
        val contentViewSize = Size(popupWindow.contentView.measuredWidth, popupWindow.contentView.measuredHeight)
        // y is the anchor's top on screen minus the popup height plus offsetTop, which puts the
        // popup's bottom at the anchor's top. An anchor at 800 px with a 120 px popup and no
        // offset gives 680.
        popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, location[1] - contentViewSize.height + (offsetTop))
        // Needs a Looper on the calling thread; the dismiss runs even if an outside touch already
        // closed the popup.
        val handler = Handler(Looper.myLooper()!!)
        handler.postDelayed({
            popupWindow.dismiss()
        }, 4000)
    }
}
