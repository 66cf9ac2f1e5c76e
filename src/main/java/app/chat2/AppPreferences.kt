/*
 * Keeps the app's per-user state on the device and reads each stored value from storage again on
 * every access rather than keeping it in a field. Most values live in a SharedPreferences instance
 * from PreferencesFactory and are written with apply(). The monetization and premium objects, the
 * token and a few counters go through KeyValueStore, which the constructor initializes. Objects
 * and generic collections are stored as JSON through JsonConverter, and an empty stored string
 * means unset, so those getters return null or a default object. Derived checks such as
 * searchPrice, canSearch, coinLimit and getCallType combine stored values, while pendingIds,
 * hiddenVideoIds, sessionCache, sessionActive and fallbackUsed live only in memory.
 */
package app.chat2

import android.content.Context
import android.content.SharedPreferences
import app.json.JsonConverter
import app.preference.PreferencesFactory
import app.storage.KeyValueStore
import app.util.AppEnvironment
import app.util.TimeFormatter
import com.sellania.androidapp.data.model.Country
import com.sellania.androidapp.data.model.Monetization
import com.sellania.androidapp.data.model.Premium
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.SearchConfig
import com.sellania.androidapp.data.model.SearchSettings
import com.sellania.androidapp.data.model.ShowedNotification
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.response_request.RequestGift
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Calendar

class AppPreferences(val context: Context) {
    /**
     * Opened once per instance; every SharedPreferences-backed getter queries it on each call, so
     * no value is held in a field of this class.
     */
    private val prefs: SharedPreferences = PreferencesFactory.create(context)

    /**
     * Runs when an instance is built, so the KeyValueStore-backed properties below (monetization,
     * premium, token and others) have their store initialized before any getter on this object can
     * be called.
     */
    init {
        KeyValueStore.init(context)
    }
    /**
     * Shared by every JSON-backed property; a class literal is enough for plain objects, while
     * generic maps and lists pass a TypeToken Type.
     */
    private var gson = JsonConverter()
    /**
     * In-memory only; each new instance starts with false.
     */
    var sessionActive: Boolean = false
    /**
     * Not persisted; while true, canSearch no longer allows the free random-call path and needs
     * enough coins.
     */
    var fallbackUsed: Boolean = false

    /**
     * Kept only in memory, so the set starts empty for every new instance and nothing is written
     * to storage.
     */
    val pendingIds = hashSetOf<String>()
    /**
     * Removing an id that is not in the set leaves the set unchanged.
     */
    fun removePendingId(id: String) {
        if (pendingIds.contains(id)) {
            pendingIds.remove(id)
        }
    }

    fun setAdWatched(value: Boolean) {
        prefs.edit().putBoolean("ad_watched", value).apply()
    }

    /**
     * Stored as JSON under "profile"; an unset or empty value reads as null, which isLoggedIn
     * treats as logged out. Each read parses the stored text again, so a change to a returned
     * Profile is saved only when the object is assigned back, as the isPaying setter does.
     */
    var profile: Profile?
        get() {
            val profile = prefs.getString("profile", "")!!
            return if (profile.isEmpty()) null else gson.fromJson(profile, Profile::class.java)
        }
        set(value) {
            val json = gson.toJson(value)
            prefs.edit().putString("profile", json).apply()
        }

    /**
     * True only when a profile exists and its paying field is 1; the setter maps true to 1 and
     * false to 0 and does nothing when no profile is stored.
     */
    var isPaying: Boolean
        get() = profile?.paying == 1
        set(value) {
            if (profile != null) {
                // Read-modify-write: the profile is parsed, its paying flag changed, and the whole
                // object serialized again through the profile setter.
                val currentProfile = profile!!
                currentProfile.paying = if (value) 1 else 0
                profile = currentProfile
            }
        }

    /**
     * A fresh empty HashMap is returned when nothing is stored; entries added to the returned map
     * are not saved until the map is assigned back to this property.
     */
    var unansweredChat: HashMap<String, Long>
        get() {
            val json = prefs.getString("unanswered_chat", "")!!
            // The anonymous TypeToken subclass keeps the HashMap<String, Long> type arguments,
            // which a plain class literal would lose to erasure, so values come back as Long.
            val mapType: Type = object : TypeToken<HashMap<String, Long>>() {}.type
            return if (json.isEmpty()) hashMapOf() else gson.fromJson<HashMap<String, Long>>(json, mapType)!!
        }
        set(value) {
            val json = gson.toJson(value)
            prefs.edit().putString("unanswered_chat", json).apply()
        }

    var language: String
        get() = prefs.getString("language", "")!!
        set(value) = prefs.edit().putString("language", value).apply()

    fun setLastSynchronizedChat(value: Long) {
        prefs.edit().putLong("last_synchronized_chat", value).apply()
    }

    fun setTimeLastEnter(value: Long) {
        prefs.edit().putLong("time_last_enter", value).apply()
    }

    var profileStatus: String
        get() = prefs.getString("profile_status", "")!!
        set(value) = prefs.edit().putString("profile_status", value).apply()

    var adaptyProfileId: String
        get() = prefs.getString("adapty_profile_id", "")!!
        set(value) = prefs.edit().putString("adapty_profile_id", value).apply()

    fun setPriceOnButtonsVisible(value: Boolean) {
        prefs.edit().putBoolean("price_on_buttons_visible", value).apply()
    }

    /**
     * Defaults to 1 until something is stored; isModerateVersion83 compares this value.
     */
    var moderateVersion: Int
        get() = prefs.getInt("moderate_version", 1)
        set(value) = prefs.edit().putInt("moderate_version", value).apply()

    var bpKey: String
        get() = prefs.getString("bp_key", "")!!
        set(value) = prefs.edit().putString("bp_key", value).apply()

    var fbKey: String
        get() = prefs.getString("fb_key", "")!!
        set(value) = prefs.edit().putString("fb_key", value).apply()

    var lastFbBalance: Int
        get() = prefs.getInt("last_fb_balance", 0)
        set(value) = prefs.edit().putInt("last_fb_balance", value).apply()

    var lastPlacement: String
        get() = prefs.getString("last_placement", "")!!
        set(value) = prefs.edit().putString("last_placement", value).apply()

    var randomInappAutoLaunch: Boolean
        get() = prefs.getBoolean("random_inapp_auto_launch", false)
        set(value) = prefs.edit().putBoolean("random_inapp_auto_launch", value).apply()

    /**
     * Read-only here; returns the built-in default string until the key holds a value.
     */
    val currentRandomInapp: String
        get() = prefs.getString("current_random_inapp", "sku_900_coins")!!

    var callPromoEnabled: Boolean
        get() = prefs.getBoolean("call_promo_enabled", false)
        set(value) = prefs.edit().putBoolean("call_promo_enabled", value).apply()

    var referralCode: String
        get() = prefs.getString("referral_code", "")!!
        set(value) = prefs.edit().putString("referral_code", value).apply()

    var referralEnabled: Boolean
        get() = prefs.getBoolean("referral_enabled", false)
        set(value) = prefs.edit().putBoolean("referral_enabled", value).apply()

    /**
     * Empty storage yields a new SearchConfig() rather than null, so searchPrice always has a
     * config to price.
     */
    var searchConfig: SearchConfig
        get() {
            val searchConfig = prefs.getString("search_config", "")!!
            return if (searchConfig.isEmpty()) SearchConfig() else gson.fromJson(searchConfig, SearchConfig::class.java)!!
        }
        set(value) {
            val json = gson.toJson(value)
            prefs.edit().putString("search_config", json).apply()
        }

    // Coins needed for a search with the current search config
    val searchPrice: Int
        get() {
            // Reads and parses the config once so every rule below uses the same snapshot.
            val config = searchConfig
            // A specific country costs 20, and the values "balanced" and "all" cost nothing.
            // Example: country "all", superMatch 0 and matchFilter 1 give 0 + 0 + 5 = 5; any other
            // country with superMatch 1 and matchFilter 2 gives 20 + 20 + 20 = 60.
            var price = if (config.country != "balanced" && config.country != "all") 20 else 0
            if (config.superMatch == 1) {
                price += 20
            }
            // Every search pays at least 5 here, so the price ranges from 5 to 60. It is exactly 5
            // only with a free country choice, no super match and a match filter other than 2.
            if (config.matchFilter == 2) {
                price += 20
            } else {
                price += 5
            }
            return price
        }

    fun canSearch(): Boolean {
        val price = searchPrice
        // Passes when coins cover the price. Because && binds before ||, it also passes when the
        // price is the minimum of 5, at least one random call remains and fallbackUsed is false.
        // Example: 3 coins, price 5, 2 random calls and fallbackUsed false give true; price 25
        // with 10 coins gives false whatever the random calls.
        return price <= coins || price == 5 && randomCalls2 > 0 && !fallbackUsed
    }

    var searchSettings: SearchSettings
        get() {
            // Same empty-means-default rule as searchConfig: an unset value yields a new
            // SearchSettings().
            val settings = prefs.getString("search_settings", "")!!
            return if (settings.isEmpty()) SearchSettings() else gson.fromJson(settings, SearchSettings::class.java)!!
        }
        set(value) {
            val json = gson.toJson(value)
            prefs.edit().putString("search_settings", json).apply()
        }

    var feedCountry: Country?
        get() {
            // Null until a country has been stored.
            val country = prefs.getString("feed_country", "")!!
            return if (country.isEmpty()) null else gson.fromJson(country, Country::class.java)
        }
        set(value) {
            val json = gson.toJson(value)
            prefs.edit().putString("feed_country", json).apply()
        }

    var gift: RequestGift?
        get() {
            // Null until a gift has been stored; like profile, edits to the returned object must
            // be assigned back to be kept.
            val json = prefs.getString("gift", "")!!
            return if (json.isEmpty()) null else gson.fromJson(json, RequestGift::class.java)
        }
        set(value) {
            val json = gson.toJson(value)
            prefs.edit().putString("gift", json).apply()
        }

    var showedNotification: ShowedNotification
        get() {
            // The getter adjusts the object for today but never writes it; callers must assign it
            // back for the reset to persist.
            val json = prefs.getString("showed_notification", "")!!
            val calendar = Calendar.getInstance()
            val today = calendar.get(Calendar.DAY_OF_YEAR)
            // On first use, day is today's day-of-year and dayPrivate is tomorrow's. The add rolls
            // over the year, so on 31 December in a 365-day year day is 365 and dayPrivate is 1.
            return if (json.isEmpty()) {
                ShowedNotification().apply {
                    // Read before the add below, so it equals today.
                    day = calendar.get(Calendar.DAY_OF_YEAR)
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                    dayPrivate = calendar.get(Calendar.DAY_OF_YEAR)
                }
            } else {
                val notification = gson.fromJson(json, ShowedNotification::class.java)
                // A stored object from another day number gets today's day and an emptied
                // showedDaily, while dayPrivate and the other fields keep their stored values.
                if (notification.day != today) {
                    notification.apply {
                        day = today
                        showedDaily.clear()
                    }
                } else {
                    notification!!
                }
            }
        }
        set(value) {
            val json = gson.toJson(value)
            prefs.edit().putString("showed_notification", json).apply()
        }

    var searchFromCountryLaunched: Boolean
        get() = prefs.getBoolean("search_from_country_launched", false)
        set(value) = prefs.edit().putBoolean("search_from_country_launched", value).apply()

    var searchFromMatchLaunched: Boolean
        get() = prefs.getBoolean("search_from_match_launched", false)
        set(value) = prefs.edit().putBoolean("search_from_match_launched", value).apply()

    /**
     * Read from the monetization object in KeyValueStore, not from SharedPreferences.
     */
    val messages3: Int
        get() = monetization.messages

    fun setMessages(value: Int) {
        // Loads monetization, changes one field and stores the whole object again. The same
        // pattern backs setCoins, setFreeCoinsAdded, privateCalls2 and randomCalls2.
        monetization = monetization.apply { this.messages = value }
    }

    fun setIntroStage(value: Int) {
        prefs.edit().putInt("intro_stage", value).apply()
    }

    var amountLaunch: Int
        get() = prefs.getInt("amount_launch", 0)
        set(value) = prefs.edit().putInt("amount_launch", value).apply()

    /**
     * Defaults to true when unset, unlike most flags here.
     */
    var detectLanguage: Boolean
        get() = prefs.getBoolean("detect_language", true)
        set(value) = prefs.edit().putBoolean("detect_language", value).apply()

    /**
     * Uses the same TypeToken approach as unansweredChat; an unset value reads as a new empty
     * list.
     */
    var languages: ArrayList<String>
        get() {
            val json = prefs.getString("languages", "")!!
            val listType: Type = object : TypeToken<ArrayList<String>>() {}.type
            return if (json.isEmpty()) arrayListOf() else gson.fromJson<ArrayList<String>>(json, listType)!!
        }
        set(value) {
            val json = gson.toJson(value)
            prefs.edit().putString("languages", json).apply()
        }

    /**
     * String sets use SharedPreferences' own set storage rather than JSON, and an unset key
     * returns an empty set.
     */
    var invalidIds: Set<String>
        get() = prefs.getStringSet("invalid_ids", hashSetOf())!!
        set(value) = prefs.edit().putStringSet("invalid_ids", value).apply()

    var validIds: Set<String>
        get() = prefs.getStringSet("valid_ids", hashSetOf())!!
        set(value) = prefs.edit().putStringSet("valid_ids", value).apply()

    var widgetIds: Set<String>
        get() = prefs.getStringSet("widget_ids", hashSetOf())!!
        set(value) = prefs.edit().putStringSet("widget_ids", value).apply()

    var orderIds: Set<String>
        get() = prefs.getStringSet("order_ids", hashSetOf())!!
        set(value) = prefs.edit().putStringSet("order_ids", value).apply()

    var sentFollow: Set<String>
        get() = prefs.getStringSet("sent_follow", hashSetOf())!!
        set(value) = prefs.edit().putStringSet("sent_follow", value).apply()

    var streamWhereUserBlocked: Set<String>
        get() = prefs.getStringSet("stream_where_user_blocked", hashSetOf())!!
        set(value) = prefs.edit().putStringSet("stream_where_user_blocked", value).apply()

    /**
     * Kept in KeyValueStore with a new Monetization() as the default. Every read fetches it again,
     * so the coin, call and message accessors all go through this store.
     */
    var monetization: Monetization
        get() = KeyValueStore.get("monetization", Monetization())
        set(value) = KeyValueStore.put("monetization", value)

    val currentDialogId: String
        get() = prefs.getString("current_dialog_id", "")!!

    fun setTodayRewardAdded(value: Boolean) {
        prefs.edit().putBoolean("today_reward_added", value).apply()
    }

    var notificationDismissed: Boolean
        get() = prefs.getBoolean("notification_dismissed", false)
        set(value) = prefs.edit().putBoolean("notification_dismissed", value).apply()

    var surveyShowed: Boolean
        get() = prefs.getBoolean("survey_showed", false)
        set(value) = prefs.edit().putBoolean("survey_showed", value).apply()

    var reviewShowed: Boolean
        get() = prefs.getBoolean("review_showed", false)
        set(value) = prefs.edit().putBoolean("review_showed", value).apply()

    var surveyPollEnabled: Boolean
        get() = prefs.getBoolean("survey_poll_enabled", false)
        set(value) = prefs.edit().putBoolean("survey_poll_enabled", value).apply()

    var needShowCongratsUpsale: Boolean
        get() = prefs.getBoolean("need_show_congrats_upsale", false)
        set(value) = prefs.edit().putBoolean("need_show_congrats_upsale", value).apply()

    var inviteDialogShowed: Boolean
        get() = prefs.getBoolean("invite_dialog_showed", false)
        set(value) = prefs.edit().putBoolean("invite_dialog_showed", value).apply()

    var inviteSent: Boolean
        get() = prefs.getBoolean("invite_sent", false)
        set(value) = prefs.edit().putBoolean("invite_sent", value).apply()

    var surveySent1: Boolean
        get() = prefs.getBoolean("survey_sent1", false)
        set(value) = prefs.edit().putBoolean("survey_sent1", value).apply()

    var swipeUpDiscoveryShowed: Boolean
        get() = prefs.getBoolean("swipe_up_discovery_showed", false)
        set(value) = prefs.edit().putBoolean("swipe_up_discovery_showed", value).apply()

    var swipeUpVideoShowed: Boolean
    get() = prefs.getBoolean("swipe_up_video_showed", false)
    set(value) = prefs.edit().putBoolean("swipe_up_video_showed", value).apply()

    var videoEnabled: Boolean
        get() = prefs.getBoolean("video_enabled", false)
        set(value) = prefs.edit().putBoolean("video_enabled", value).apply()

    var videoChatPrivacyShowed: Boolean
        get() = prefs.getBoolean("video_chat_privacy_showed", false)
        set(value) = prefs.edit().putBoolean("video_chat_privacy_showed", value).apply()

    var promptSnooze: Boolean
        get() = prefs.getBoolean("prompt_snooze", false)
        set(value) = prefs.edit().putBoolean("prompt_snooze", value).apply()

    var freeGiftSended: Boolean
        get() = prefs.getBoolean("free_gift_sended", false)
        set(value) = prefs.edit().putBoolean("free_gift_sended", value).apply()

    var sensitive: Boolean
        get() = prefs.getBoolean("sensitive", false)
        set(value) = prefs.edit().putBoolean("sensitive", value).apply()

    var hdQuality: Boolean
        get() = prefs.getBoolean("hd_quality", false)
        set(value) = prefs.edit().putBoolean("hd_quality", value).apply()

    var streamEnabled: Boolean
        get() = prefs.getBoolean("stream_enabled", false)
        set(value) = prefs.edit().putBoolean("stream_enabled", value).apply()

    /**
     * Short-circuits on the local flag. When that flag is false, the stored profile is read and
     * must exist, because it is dereferenced with !!.
     */
    val isStreamAllowed: Boolean
        get() = streamEnabled || profile!!.streamEnabled == 1

    /**
     * Stored in KeyValueStore rather than SharedPreferences, with 400 returned when unset.
     */
    var premiumWeek: Int
        get() = KeyValueStore.get("premium_week", 400)
        set(value) = KeyValueStore.put("premium_week", value)

    var premiumWeekVip: Int
        get() = KeyValueStore.get("premium_week_vip", 400)
        set(value) = KeyValueStore.put("premium_week_vip", value)

    var premiumFirstPrivate: Boolean
        get() = prefs.getBoolean("premium_first_private", false)
        set(value) = prefs.edit().putBoolean("premium_first_private", value).apply()

    fun setCoinsAdded(value: Int) {
        prefs.edit().putInt("coins_added", value).apply()
    }

    fun setCoinsAddedVip(value: Int) {
        prefs.edit().putInt("coins_added_vip", value).apply()
    }

    var timeInstall: Long
        get() = prefs.getLong("time_install", 0)
        set(value) = prefs.edit().putLong("time_install", value).apply()

    fun setTimeSignup(value: Long) {
        prefs.edit().putLong("time_signup", value).apply()
    }

    var timeLastPush: Long
        get() = prefs.getLong("time_last_push", 0)
        set(value) = prefs.edit().putLong("time_last_push", value).apply()

    /**
     * These are read-only views of fields in the stored monetization object, and each access loads
     * that object from KeyValueStore again.
     */
    val lastAddCoinsServer2: Long
        get() = monetization.lastAddCoinsServer

    val lastAddCoinsServerVip2: Long
        get() = monetization.lastAddCoinsServerVip

    val day2: Int
        get() = monetization.day

    /**
     * isEligibleForReward uses this value and multiplies it by 1000 before the day check.
     */
    val timestamp3: Long
        get() = monetization.timestamp

    fun setFreeCoinsAdded(value: Int) {
        monetization = monetization.apply { this.freeCoinsAdded = value }
    }

    var faceDetect: Boolean
        get() = prefs.getBoolean("face_detect", false)
        set(value) = prefs.edit().putBoolean("face_detect", value).apply()

    /**
     * Defaults to true when unset.
     */
    var topupPush: Boolean
        get() = prefs.getBoolean("topup_push", true)
        set(value) = prefs.edit().putBoolean("topup_push", value).apply()

    var nextMessage: Boolean
        get() = prefs.getBoolean("next_message", false)
        set(value) = prefs.edit().putBoolean("next_message", value).apply()

    /**
     * Read-only view of the "session_start" key, which sessionStartTime also reads and writes.
     */
    val sessionStart: Long
        get() = prefs.getLong("session_start", 0)

    var disableTranslation: Boolean
        get() = prefs.getBoolean("disable_translation", false)
        set(value) = prefs.edit().putBoolean("disable_translation", value).apply()

    fun setSessionStartCoins(value: Int) {
        prefs.edit().putInt("session_start_coins", value).apply()
    }

    /**
     * KeyValueStore-backed with a Long default of 0L, so the value read and the default share one
     * type.
     */
    var lastCheckCoins: Long
        get() = KeyValueStore.get("last_check_coins", 0L)
        set(value) = KeyValueStore.put("last_check_coins", value)

    fun setLastCheckReward(value: Long) {
        KeyValueStore.put("last_check_reward", value)
    }

    /**
     * The setter ignores empty strings, so once stored the token can be replaced but not cleared
     * here; reads give an empty string until one is stored.
     */
    var token: String
        get() = KeyValueStore.get("token", "")
        set(value) {
            if (value.isNotEmpty()) {
                KeyValueStore.put("token", value)
            }
        }

    /**
     * Builds a new set instead of adding to the one getStringSet returned, since SharedPreferences
     * does not support changing that instance. Adding an id that is already present leaves the
     * stored contents as they were.
     */
    fun addBlockedStream(streamId: String) {
        val hashSet = hashSetOf<String>()
        hashSet.addAll(streamWhereUserBlocked)
        hashSet.add(streamId)
        streamWhereUserBlocked = hashSet
    }

    fun setSentry(value: Boolean) {
        prefs.edit().putBoolean("sentry", value).apply()
    }

    var needShowCall: Boolean
        get() = prefs.getBoolean("need_show_call", false)
        set(value) = prefs.edit().putBoolean("need_show_call", value).apply()

    var googleSent: Boolean
        get() = prefs.getBoolean("google_sent", false)
        set(value) = prefs.edit().putBoolean("google_sent", value).apply()

    var googleEnabled: Boolean
        get() = prefs.getBoolean("google_enabled", false)
        set(value) = prefs.edit().putBoolean("google_enabled", value).apply()

    var modelIdForFan: String
        get() = prefs.getString("model_id_for_fan", "")!!
        set(value) = prefs.edit().putString("model_id_for_fan", value).apply()

    var hasFan: Boolean
        get() = prefs.getBoolean("has_fan", false)
        set(value) = prefs.edit().putBoolean("has_fan", value).apply()

    fun setFingerprint(value: String) {
        prefs.edit().putString("fingerprint", value).apply()
    }

    /**
     * Backed by the monetization object; the setter rewrites the whole object with the new count.
     */
    var privateCalls2: Int
        get() = monetization.privateCalls
        set(value) {
            monetization = monetization.apply { this.privateCalls = value }
        }

    var randomCalls2: Int
        get() = monetization.randomCalls
        set(value) {
            monetization = monetization.apply { this.randomCalls = value }
        }

    var numberVideoChat: Int
        get() = prefs.getInt("number_video_chat", 0)
        set(value) = prefs.edit().putInt("number_video_chat", value).apply()

    var numberVideoChatPromo: Int
        get() = prefs.getInt("number_video_chat_promo", 0)
        set(value) = prefs.edit().putInt("number_video_chat_promo", value).apply()

    var numberVideoChatPrivate: Int
        get() = prefs.getInt("number_video_chat_private", 0)
        set(value) = prefs.edit().putInt("number_video_chat_private", value).apply()

    var premiumReopen: Boolean
    get() = prefs.getBoolean("premium_reopen", false)
    set(value) = prefs.edit().putBoolean("premium_reopen", value).apply()

    /**
     * True for a type of 3 or more, or when isVip holds. Reading premium here may also store it,
     * through the getter's timestamp update.
     */
    val isPremiumActive: Boolean
        get() = premium.type >= 3 || isVip

    var premium: Premium
        get() {
            // When a read finds a timestamp from an earlier day, the getter sets it to the current
            // time and stores it through the setter, so after any read the stored timestamp is
            // from today. Every check that touches premium, such as isVip, coinLimit and
            // getCallType, can trigger this write.
            val premium = KeyValueStore.get("premium", Premium())
            if (!TimeFormatter.isToday(premium.timestamp)) {
                premium.timestamp = System.currentTimeMillis()
                // Goes through the property setter, which writes the updated object to
                // KeyValueStore.
                this.premium = premium
            }
            return premium
        }
        set(value) = KeyValueStore.put("premium", value)

    fun hasPromoCallsBelowLimit(): Boolean {
        // Reads KeyValueStore directly. Promo calls count only while coins stay below coinLimit,
        // which is 90 for VIP users and 120 for others.
        val monetization = KeyValueStore.get("monetization", Monetization())
        return monetization.promoCalls > 0 && monetization.coins < coinLimit
    }

    fun getCallType(user: User): String {
        val monetization = KeyValueStore.get("monetization", Monetization())
        // The promo test here uses a fixed threshold of 10 coins, which is stricter than the
        // coinLimit used by hasPromoCallsBelowLimit().
        val hasPromoCallsBelowLimit = monetization.promoCalls > 0 && monetization.coins < 10
        val hasCallsOrCoins = monetization.privateCalls > 0 || monetization.coins >= coinLimit

        // Promo is checked first and needs a user who is not busy and whose snooze is exactly -1.
        // Otherwise, private calls or coins at coinLimit give "private", and "" means neither
        // applies. Example: 5 coins, 1 promo call and an available user give "promo"; a VIP with
        // 95 coins and no calls gives "private"; a non-VIP with 95 coins and no calls gives "".
        if (hasPromoCallsBelowLimit
            && user.status != "busy"
            && user.snooze == -1 ) {
            return "promo"
        }
        if (hasCallsOrCoins) {
            return "private"
        }
        return ""
    }

    /**
     * Random and promo chats together must reach 4, or a single private chat is enough. Example: 3
     * random plus 1 promo gives true; 2 plus 1 with no private chats gives false.
     */
    fun hasEnoughCalls(): Boolean =
        numberVideoChat + numberVideoChatPromo >= 4 || numberVideoChatPrivate > 0

    fun hasCallsOrCoins(): Boolean {
        // Same test as the private branch of getCallType.
        val monetization = KeyValueStore.get("monetization", Monetization())
        return monetization.privateCalls > 0 || monetization.coins >= coinLimit
    }

    fun setNeedLaunchSearchAfterOnboard(value: Boolean) {
        prefs.edit().putBoolean("need_launch_search_after_onboard", value).apply()
    }

    fun setUserHasPayment(value: Boolean) {
        KeyValueStore.put("user_has_payment", value)
    }

    fun setMonetizationInit(value: Boolean) {
        prefs.edit().putBoolean("monetization_init", value).apply()
    }

    var needShowRandomMatch: Boolean
        get() = prefs.getBoolean("need_show_random_match", false)
        set(value) = prefs.edit().putBoolean("need_show_random_match", value).apply()

    /**
     * Read-only; writes go through setCoins, which rewrites the whole monetization object.
     */
    val coins: Int
        get() = monetization.coins

    fun setCoins(value: Int) {
        monetization = monetization.apply { this.coins = value }
    }

    var developerMode: Boolean
        get() = prefs.getBoolean("developer_mode", false)
        set(value) = prefs.edit().putBoolean("developer_mode", value).apply()

    /**
     * Monetization's timestamp is multiplied by 1000 before its day check, while day is passed to
     * TimeFormatter.isToday as given. The result is true only when the stored timestamp is not
     * from today, day2 is below 7, and day falls on today.
     */
    fun isEligibleForReward(day: Long) = !TimeFormatter.isToday(timestamp3 * 1000) &&
        day2 < 7 &&
        TimeFormatter.isToday(day)

    val isUserBanned: Boolean
    get() {
        // A restricted environment counts as banned without reading the profile; otherwise the
        // stored profile must exist, and its ban field must equal 1.
        val isRestricted = AppEnvironment.isRestricted()
        return if (isRestricted) {
            true
        } else {
            profile!!.ban == 1
        }
    }

    /**
     * Reads premium, so this check may also refresh and store its timestamp.
     */
    val isVip: Boolean
    get() = premium.vip == 4

    /**
     * True only when premiumReopen is false and moderateVersion holds 83.
     */
    val isModerateVersion83: Boolean
    get() = !premiumReopen && moderateVersion == 83

    /**
     * Evaluates to 90 for VIP users and 120 for others. getCallType, hasCallsOrCoins and
     * hasPromoCallsBelowLimit compare coins against it.
     */
    val coinLimit: Int
    get() = if (isVip) {80 + 10} else {110 + 10}

    /**
     * Always returns 0; zero delegates to it.
     */
    val zeroValue: Int
        get() = 0

    val zero: Int
        get() = zeroValue

    /**
     * coins2 and randomCalls return the same values as coins and randomCalls2.
     */
    val coins2: Int
        get() = coins

    val randomCalls: Int
        get() = randomCalls2

    /**
     * A call starts on the same terms as a search: coins for the search price, or a free random
     * call at the minimum price.
     */
    fun canStartCall(): Boolean = canSearch()

    /**
     * Reflects only the local flag, unlike isStreamAllowed, which also consults the profile.
     */
    val isStreamEnabled: Boolean
        get() = streamEnabled

    /**
     * Delegates to the Premium object's own check rather than the type and VIP test used by
     * isPremiumActive.
     */
    fun isPremium(): Boolean = premium.isPremium()

    val freeCoinsAdded: Int
        get() = monetization.freeCoinsAdded

    /**
     * Like pendingIds, kept only in memory for this instance.
     */
    val hiddenVideoIds = hashSetOf<String>()

    /**
     * In-memory map for this instance only; nothing in it is persisted, and the whole map can be
     * replaced.
     */
    var sessionCache: HashMap<String, Any> = HashMap()

    /**
     * Shares the "session_start" key with sessionStart, so a write here changes what sessionStart
     * returns.
     */
    var sessionStartTime: Long
        get() = prefs.getLong("session_start", 0)
        set(value) = prefs.edit().putLong("session_start", value).apply()

    var translateKey: String
        get() = prefs.getString("translate_key", "")!!
        set(value) = prefs.edit().putString("translate_key", value).apply()

    var translateLanguage: String
        get() = prefs.getString("translate_language", "")!!
        set(value) = prefs.edit().putString("translate_language", value).apply()

    var isReducedCall: Boolean
        get() = prefs.getBoolean("is_reduced_call", false)
        set(value) = prefs.edit().putBoolean("is_reduced_call", value).apply()

    var lastTimestampSync: Long
        get() = prefs.getLong("last_timestamp_sync", 0)
        set(value) = prefs.edit().putLong("last_timestamp_sync", value).apply()

    var firebaseToken: String
        get() = prefs.getString("firebase_token", "")!!
        set(value) = prefs.edit().putString("firebase_token", value).apply()

    var dropsReload: Boolean
        get() = prefs.getBoolean("drops_reload", false)
        set(value) = prefs.edit().putBoolean("drops_reload", value).apply()

    var firstRunFlagMs: Long
        get() = prefs.getLong("first_run_flag_ms", 0)
        set(value) = prefs.edit().putLong("first_run_flag_ms", value).apply()

    var logNotify: Boolean
        get() = prefs.getBoolean("log_notify", false)
        set(value) = prefs.edit().putBoolean("log_notify", value).apply()

    /**
     * Same value as searchPrice, recomputed from searchConfig on every read.
     */
    val searchScore: Int
        get() = searchPrice

    /**
     * Returns profileStatus unchanged.
     */
    val streamState: String
        get() = profileStatus

    /** Searches started on this device; the search screen's gift progress counts them. */
    fun searchCount(): Int = prefs.getInt("search_count", 0)

    /**
     * Reads the current count and stores it plus one; with no stored count, the first call stores
     * 1.
     */
    fun countSearch() = prefs.edit().putInt("search_count", searchCount() + 1).apply()

    fun isGiftClaimed(): Boolean = prefs.getBoolean("gift_claimed", false)

    fun setOnboardingStarted(value: Boolean) = prefs.edit().putBoolean("onboarding_started", value).apply()

    fun setRegistrationStarted(value: Boolean) = prefs.edit().putBoolean("registration_started", value).apply()

    var isAppRated: Boolean
        get() = prefs.getBoolean("app_rated", false)
        set(value) = prefs.edit().putBoolean("app_rated", value).apply()

    var isRateDeclined: Boolean
        get() = prefs.getBoolean("rate_declined", false)
        set(value) = prefs.edit().putBoolean("rate_declined", value).apply()

    /**
     * Parses the stored profile on every call; true whenever profile JSON is present and parses to
     * a non-null object.
     */
    val isLoggedIn: Boolean
        get() = profile != null

    var isEmailRequested: Boolean
        get() = prefs.getBoolean("email_requested", false)
        set(value) = prefs.edit().putBoolean("email_requested", value).apply()

}
