/*
 * Keeps the user's account in step with the server and with the profile held in keyStorage. Most
 * suspend methods take the stored profile id, call mainService, then read keyStorage.profile,
 * change it and assign it back. signUp first tries restoreUser with the device Android id and
 * registers a new account only if no profile ends up stored. Both successful paths set the
 * initialized flag, and refreshUser restores from the server only while that flag is false. logout
 * tears down the session, push, notifications, analytics user and local messages.
 */
package app.chat2

import android.app.NotificationManager
import android.content.Context
import app.network.UserApi
import app.util.AppUtils
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.db.AppDatabase
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Media
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.SearchSettings
import com.sellania.androidapp.data.model.Tasks
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.response_request.RequestId
import com.sellania.androidapp.data.model.response_request.RequestRemoveImage
import com.sellania.androidapp.data.model.response_request.RequestTask
import com.sellania.androidapp.data.model.response_request.ResponseBase
import com.sellania.androidapp.data.model.response_request.ResponseCoins
import com.sellania.androidapp.data.model.response_request.ResponseImage
import com.pusher.pushnotifications.PushNotifications
import com.tiktok.TikTokBusinessSdk
import retrofit2.HttpException
import io.appmetrica.analytics.AppMetrica
import io.sentry.Sentry
import io.sentry.protocol.User as SentryUser
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Many methods use keyStorage.profile!!, so they throw if called while no profile is stored, for
 * example after logout.
 */
class ProfileRepository(val context: Context, private val database: AppDatabase, private val mainService: UserApi, private val keyStorage: AppPreferences) {
    /**
     * Becomes true after restoreUser or the new-account path of signUp succeeds. While it is
     * false, refreshUser launches another restore, and setInitialized can reset it.
     */
    private var initialized = false
    /**
     * Set to true only in signUp, when an existing account is restored for the device.
     */
    var isSignedIn = false

    /**
     * Set while a weekly coin sync should wait; MainRepository.scheduleWeeklySync reads and clears it.
     */
    var syncPending = false

    /**
     * Sends the whole path string as the multipart file name, under form field "image" with type
     * image/jpeg.
     */
    private fun createImagePart(name: String): MultipartBody.Part {
        val file = File(name)
        val requestFile: RequestBody =
            file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData("image", name, requestFile)
    }

    private fun createVideoPart(name: String): MultipartBody.Part {
        val file = File(name)
        val requestFile: RequestBody =
            file.asRequestBody("video/*".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData("image", name, requestFile)
    }

    /**
     * deleteAccount is awaited first. If it throws, the exception propagates and logout does not
     * run. Success 1 is built locally and not read from the server.
     */
    suspend fun delete(): ResponseBase {
        mainService.deleteAccount(keyStorage.profile!!)
        logout()
        val response = ResponseBase()
        response.success = 1
        return response
    }
    /**
     * The response is cast to ResponseCoins, and its balance replaces keyStorage.monetization. The
     * empty return value carries no data, and a failed call or cast throws to the caller.
     */
    suspend fun getCoins(): String {
        val requestProfile = ResponseBase()
        requestProfile.id = keyStorage.profile!!.id
        val responseFbStatus = mainService.fetchFbStatus(requestProfile) as ResponseCoins
        keyStorage.monetization = responseFbStatus.balance
        return ""
    }

    /**
     * Only followersCount and followingCount are merged into the stored profile; fansCount is left
     * as it was. The caller gets the full server User.
     */
    suspend fun getFollowersFansFollowing(): User {
        val requestProfile = ResponseBase()
        requestProfile.id = keyStorage.profile!!.id
        val responseProfile = mainService.fetchFollowCount(requestProfile) as User
        val newProfile = keyStorage.profile!!
        newProfile.followersCount = responseProfile.followersCount
        newProfile.followingCount = responseProfile.followingCount
        keyStorage.profile = newProfile
        return responseProfile
    }

    /**
     * Fills each reward with localized text and icons chosen by its type. Unknown types are left
     * unchanged. Instagram, Facebook and Telegram are marked as invites, and Gmail and Telegram
     * get hasSelector false.
     */
    suspend fun getTasks(): Tasks {
        val request = RequestId()
        request.id = keyStorage.profile!!.id
        val response = mainService.listUserTasks(request) as Tasks
        for (reward in response.rewardItems) {
            if (reward.type == Tasks.PURCHASE) {
                reward.init(context, R.string.reward_purchase_title, R.string.reward_purchase_desc)
            } else if (reward.type == Tasks.FAN) {
                reward.init(context, R.string.reward_fan_title, R.string.reward_fan_desc)
            } else if (reward.type == Tasks.SHARE) {
                reward.init(context, R.string.reward_share)
            } else if (reward.type == Tasks.REVIEW) {
                reward.init(context, R.string.reward_review_title, R.string.reward_review_desc)
            } else if (reward.type == Tasks.NOTIFICATIONS) {
                reward.init(context, R.string.reward_notif_title)
            } else if (reward.type == Tasks.GMAIL) {
                reward.init(context, R.string.reward_gmail_title)
                reward.hasSelector = false
            } else if (reward.type == Tasks.INSTAGRAM) {
                reward.init(context, R.string.invite_inst, null, R.drawable.share_instagram)
                reward.isInvite = true
            } else if (reward.type == Tasks.FACEBOOK) {
                reward.init(context, R.string.invite_facebook, null, R.drawable.share_facebook)
                reward.isInvite = true
            } else if (reward.type == Tasks.TELEGRAM) {
                reward.init(context, R.string.invite_telegram, null, R.drawable.share_telegram)
                reward.hasSelector = false
                reward.isInvite = true
            }
        }
        return response
    }

    /**
     * sessionActive is cleared first. The SDK, push and notification teardown sits in a catch-all,
     * so a failure there still lets the profile and analytics clearing below run.
     */
    fun logout() {
        keyStorage.sessionActive = false
        try {
            TikTokBusinessSdk.logout()
            PushNotifications.clearAllState()
            PushNotifications.stop()
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.cancelAll()
        } catch (_: Throwable) {

        }
        // Clearing the profile here makes the later !! reads in this class throw until signUp or
        // restoreUser stores a profile again.
        keyStorage.profile = null
        keyStorage.sessionStartTime = 0L
        keyStorage.sessionCache = HashMap()
        val app = context.applicationContext as App
        app.clearUserProperties()
        Sentry.setUser(null)
        // The message database is cleared on a new thread, so logout returns before the cache is
        // empty.
        Thread {
            clearLocalCache()
        }.start()
    }

    /**
     * Returns 1 whenever setUserTask completes; server errors propagate as exceptions.
     */
    suspend fun markTask(type: String, action: Int): Int {
        val request = RequestTask()
        request.id = keyStorage.profile!!.id
        request.type = type
        request.action = action
        mainService.setUserTask(request)
        return 1
    }

    /**
     * Any type other than "public", avatar included, is removed from the private list. The removal
     * matches by Media equality.
     */
    suspend fun removeMedia(media: Media): Media {
        val response = RequestRemoveImage()
        response.file = media.file
        response.id = keyStorage.profile!!.id
        mainService.deleteImageUrl(response)
        val newProfile = keyStorage.profile!!
        if (media.type == "public") {
            newProfile.public.remove(media)
        } else {
            newProfile.private.remove(media)
        }
        keyStorage.profile = newProfile
        return media
    }

    /**
     * Fire-and-forget on GlobalScope: default SearchSettings are pushed to the server and stored,
     * and any failure is swallowed.
     */
    fun resetSearch() {
        GlobalScope.launch {
            try {
                updateSearchSettings(SearchSettings())
            } catch (_: Throwable) {}
        }
    }
    /**
     * Sends the profile's own id as both id and user2Id, copies the listed fields into the passed
     * Profile, stores it, registers push and refreshes the coin balance.
     */
    suspend fun restoreUser(requestProfile: Profile): Int {
        try {
            val requestLogin2 = ResponseBase()
            requestLogin2.id = requestProfile.id
            requestLogin2.user2Id = requestProfile.id
            val responseProfile = mainService.fetchPublicUser(requestLogin2) as User
            requestProfile.name = responseProfile.name
            requestProfile.images = responseProfile.images
            requestProfile.age = responseProfile.age
            requestProfile.gender = responseProfile.gender
            requestProfile.public = responseProfile.public
            requestProfile.private = responseProfile.private
            requestProfile.avatar = responseProfile.avatar
            requestProfile.cover = responseProfile.cover
            requestProfile.model = responseProfile.model
            requestProfile.fansCount = responseProfile.fansCount
            requestProfile.followersCount = responseProfile.followersCount
            requestProfile.followingCount = responseProfile.followingCount
            requestProfile.countryCode = responseProfile.countryCode
            requestProfile.blockStatus = responseProfile.blockStatus
            requestProfile.flag = responseProfile.flag
            requestProfile.streamEnabled = responseProfile.streamEnabled
            requestProfile.ban = responseProfile.ban
            requestProfile.city = responseProfile.city
            requestProfile.paying = responseProfile.paying
            keyStorage.profile = requestProfile
            AppUtils.registerPushNotifications(keyStorage)
            getCoins()
        } catch (e: Throwable) {
            // An HTTP error returns 1 without setting initialized, even if the profile was already
            // stored before getCoins failed. Any other error is rethrown as a bare Throwable with
            // no message or cause.
            if (e is HttpException) {
                // Server rejected the request: report success but stay uninitialized
                return 1
            } else {
                throw Throwable()
            }
        }
        initialized = true
        return 1
    }

    suspend fun signUp(profile: Profile): Int {
        // A non-empty Android id is first treated as an existing account id.
        val referrerToken = AppUtils.getAndroidId(context)
        if (referrerToken.isNotEmpty()) {
            // Try restoring an existing account for this device before registering a new one
            val requestLogin = Profile()
            requestLogin.id = referrerToken
            // A non-HTTP failure here propagates out of signUp.
            restoreUser(requestLogin)
            // The check reads keyStorage.profile, not the restore result, so a profile already
            // stored before this call also takes the restore path.
            if (keyStorage.profile != null) {
                val app = context.applicationContext as App
                app.onProfileLoaded(keyStorage.profile!!)
                isSignedIn = true
                resetSearch()
                val newProfile = keyStorage.profile!!
                // The restored account keeps its server data but takes the name entered at
                // sign-up. updateProfile reports failure in its return value, which is not checked
                // here.
                newProfile.name = profile.name
                updateProfile(newProfile)
                val userId = keyStorage.profile!!.id
                Sentry.setUser(SentryUser().apply { this.id = userId })
                AppMetrica.setUserProfileID(userId)
                app.initAnalytics()
                app.attributionComponent2.start(profile.id)
                return 1
            }
        }
        // New-account path: premiumQueue is set to 1, and the stored referral code is sent along
        // with the profile.
        profile.premiumQueue = 1

        profile.referralCode = keyStorage.referralCode
        val responseProfile = mainService.signUpUser(profile) as Profile
        profile.id = responseProfile.id
        profile.model = responseProfile.model
        profile.city = responseProfile.city
        // Only an empty countryCode is filled from the server, so a code the user supplied wins.
        // For example, "" becomes the server's code, while a code already set is kept.
        if (profile.countryCode.isEmpty()) {
            profile.countryCode = responseProfile.countryCode
        }
        keyStorage.needShowCall = true
        keyStorage.profile = profile
        keyStorage.needShowRandomMatch = true
        val app = context.applicationContext as App
        app.attributionComponent2.start(profile.id)
        AppUtils.registerPushNotifications(keyStorage)
        initialized = true
        keyStorage.setTimeSignup(System.currentTimeMillis())
        keyStorage.setIntroStage(1)
        val userId = profile.id
        Sentry.setUser(SentryUser().apply { this.id = userId })
        app.onProfileLoaded(profile)
        // The referral event is sent only when the server answers with invite == 1.
        if (responseProfile.invite == 1) {
            AppUtils.sendAmplitudeEvent(context, AmplitudeName.REFERRER_REGISTER.title)
        }
        AppMetrica.setUserProfileID(profile.id)
        app.initAnalytics()
        return 1
    }

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    /**
     * Runs only when a profile is stored but not yet confirmed by a successful restore. The
     * restore runs detached on GlobalScope, and every error is ignored.
     */
    fun refreshUser() {
        val profile = keyStorage.profile
        if (profile != null && !initialized) {
            GlobalScope.launch {
                try {
                    restoreUser(profile)
                } catch (_: Throwable) {}
            }
        }
    }

    /**
     * On success the profile is stored and success 1 is returned. An HTTP error returns the parsed
     * error body instead, and any other error returns a default ResponseBase. The stored profile
     * changes only on success.
     */
    suspend fun updateProfile(profile: Profile): ResponseBase {
        try {
            mainService.updateUser(profile)
            keyStorage.profile = profile
            val response = ResponseBase()
            response.success = 1
            return response
        } catch (e: Throwable) {
            if (e is HttpException) {
                // Uses !! on the response and its error body, so an HTTP error without a body
                // throws here.
                return Gson().fromJson(e.response()!!.errorBody()!!.string(), ResponseBase::class.java)
            }
        }
        return ResponseBase()
    }

    /**
     * The settings are stored locally only after updateFeed succeeds, so a failed call leaves the
     * previous stored settings in place.
     */
    suspend fun updateSearchSettings(requestSearch: SearchSettings): String {
        requestSearch.id = keyStorage.profile!!.id
        mainService.updateFeed(requestSearch)
        keyStorage.searchSettings = requestSearch
        return ""
    }

    suspend fun uploadMedia(media: Media): Media {
        android.util.Log.d(TAG, "startUploadMedia")
        // Only fileType "image" is sent as JPEG; every other fileType goes as a video part.
        val response = if (media.fileType == "image") {
            createImagePart(media.file)
        } else {
            createVideoPart(media.file)
        }
            val response2 = mainService.uploadUserImage(response, keyStorage.profile!!.id, media.type, media.fileType, media.duration) as ResponseImage
            // The server's file name and image id replace the local ones, so callers get the
            // uploaded version back.
            media.file = response2.file
            media.imageId = response2.imageId
            val newProfile = keyStorage.profile!!
            // New private and public items go to index 0, so the newest comes first. Avatar, cover
            // and video_cover store only the file path.
            when (media.type) {
                "private" -> {
                    newProfile.private.add(0, media)
                }
                "public" -> {
                    newProfile.public.add(0, media)
                }
                "avatar" -> {
                    newProfile.avatar = media.file
                }
                "cover" -> {
                    newProfile.cover = media.file
                }
                "video_cover" -> {
                    newProfile.video = media.file
                }
                // These media types are the task constants. The upload is recorded in sentFollow,
                // merged with entries already saved, and the profile lists are not changed.
                Tasks.TELEGRAM, Tasks.FACEBOOK, Tasks.INSTAGRAM -> {
                    val sentFollow = HashSet<String>()
                    sentFollow.add(media.type)
                    sentFollow.addAll(keyStorage.sentFollow)
                    keyStorage.sentFollow = sentFollow
                }
            }
            android.util.Log.d(TAG, "imageUploaded " + response2.file)
            keyStorage.profile = newProfile
            // Waits 500 ms after storing the profile before returning.
            delay(500)
        return media
    }

    /**
     * Deletes all messages through the DAO. logout calls it from a plain thread, not on its
     * caller's thread.
     */
    private fun clearLocalCache() {
        database.getMessageDao().clearAll()
    }

    companion object {
        /**
         * Log tag for the upload debug messages in uploadMedia.
         */
        private val TAG = ProfileRepository::class.java.simpleName
    }
}
