/*
 * Central data layer that talks to the user API, snapshot API, local database and stored
 * preferences. It keeps in-memory caches of gifts, countries, carousel models and per-placement
 * product ids. Most methods build a request stamped with the stored profile id and send it through
 * the API. Suspend callers get the result or the thrown error; fire-and-forget methods launch in
 * GlobalScope and swallow failures. Screens observe message, block, ban and user events through
 * shared flows fed from launched coroutines. Paywall lookups chain two Adapty callbacks, first the
 * paywall and then its products, and fall back to fixed product ids on failure.
 */
package storage

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import app.network.Hosts
import billing.ProductCatalog
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.utils.AdaptyResult
import com.android.billingclient.api.Purchase
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.db.AppDatabase
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.CarouselModel
import com.sellania.androidapp.data.model.Country
import com.sellania.androidapp.data.model.CountryAndLanguage
import com.sellania.androidapp.data.model.Fan
import com.sellania.androidapp.data.model.Gift
import com.sellania.androidapp.data.model.HistoryCall
import com.sellania.androidapp.data.model.Language
import com.sellania.androidapp.data.model.LanguageGroup
import com.sellania.androidapp.data.model.Media
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.billing.BillingPurchaseDetails
import com.sellania.androidapp.data.model.chat.Message
import com.sellania.androidapp.data.model.response_request.PollRequest
import com.sellania.androidapp.data.model.response_request.RequestAddDialogInfo
import com.sellania.androidapp.data.model.response_request.RequestFollowerList
import com.sellania.androidapp.data.model.response_request.RequestGift
import com.sellania.androidapp.data.model.response_request.RequestId
import com.sellania.androidapp.data.model.response_request.RequestLanguage
import com.sellania.androidapp.data.model.response_request.RequestPayment
import com.sellania.androidapp.data.model.response_request.RequestPusher
import com.sellania.androidapp.data.model.response_request.RequestUser
import com.sellania.androidapp.data.model.response_request.ResponseBase
import com.sellania.androidapp.data.model.response_request.ResponseCode
import com.sellania.androidapp.data.model.response_request.ResponseCountries
import com.sellania.androidapp.data.model.response_request.ResponseDialog
import com.sellania.androidapp.data.model.response_request.ResponseRefList
import com.sellania.androidapp.data.model.response_request.ResponseReward
import com.sellania.androidapp.data.model.response_request.ResponseUsers
import com.sellania.androidapp.data.model.user.VerifyBody
import com.sellania.androidapp.service.MyFirebaseMessagingService
import com.sellania.androidapp.ui.billing.BillingViewModel
import com.sellania.androidapp.ui.inapp.BuyCoinsBottomSheet
import com.sellania.androidapp.ui.premium.PremiumDialog
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.AdaptyApi
import app.network.FcmApi
import app.network.SnapshotApi
import app.network.UserApi
import app.chat2.AppPreferences
import app.chat2.ProfileRepository
import com.google.gson.Gson
import com.sellania.androidapp.data.model.Premium
import com.sellania.androidapp.data.model.response_request.RequestWeekly
import com.sellania.androidapp.data.model.user.AdaptyLog
import com.google.auth.oauth2.GoogleCredentials
import app.util.AppUtils
import app.util.AssetReader
import app.util.CryptoHelper
import app.util.ImageLoader
import com.google.cloud.translate.Translate
import com.google.cloud.translate.TranslateOptions
import widget.OnlineWidgetProvider
import java.io.ByteArrayInputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Locale

class MainRepository {
    /**
     * Created lazily by flushCachedPurchases and verifyPurchase. SendLogCoroutine posts logs only
     * while this is non-null.
     */
    private var billingHelper: AdaptyApi? = null
    /**
     * Filled once by loadCountries and never cleared, so later calls return the first non-empty
     * list.
     */
    private val countries: ArrayList<Country> = ArrayList()
    /**
     * Rebuilt from scratch on every loadCountriesWithViewers call.
     */
    private val countriesWithViewers: ArrayList<Country> = ArrayList()
    var usersResponse: ResponseUsers? = null
    var unreadCount: Int = 0
    var retryCount = 0
    var currentUser: User? = null
    var coinCount: Int = 0
    /**
     * Last chat timestamp the server returned through getTimestamp. It stays 0 until that call
     * succeeds.
     */
    var timestamp: Long = 0
        private set
    /**
     * Time of the last busy status that sendStatus let through, in milliseconds. It drives the
     * busy throttle window.
     */
    private var lastBusyStatusTime: Long = 0

    /** A tab that a finishing screen asked the main screen to show; 0 when none. */
    var selectedTab = 0

    fun selectTab(id: Int) {
        selectedTab = id
    }
    /**
     * Time of the last online status that sendStatus let through. It drives the longer online
     * throttle window.
     */
    private var lastStatusTime: Long = 0
    private val keyStorage: AppPreferences
    private val mainService: UserApi
    val context: Context
    /**
     * Set to true after the first successful fan download. Once true, updateFans does nothing for
     * the life of this object.
     */
    var fansUpdated: Boolean = false
    /**
     * Created with no replay and no buffer. A message emitted while nobody collects is dropped,
     * and emit suspends until every current collector has taken it.
     */
    val messagesSource: MutableSharedFlow<Message?>
    val messages: SharedFlow<Message?>
    val messagesFlow: SharedFlow<Message?> get() = messages
    var crashed: Int = 0
    /**
     * Fed by sendBlock and exposed read-only as blockFlow.
     */
    private val blockSource: MutableSharedFlow<Boolean?>
    private val banSource: MutableSharedFlow<Boolean?>
    val banFlow: SharedFlow<Boolean?>
    private val userSource: MutableSharedFlow<User?>
    val userFlow: SharedFlow<User?>

    private val usersSource: MutableSharedFlow<Array<User>>
    val usersFlow: SharedFlow<Array<User>>
    /**
     * Sent as pubID in pushReceived. Its setter is private to this class.
     */
    var pubId: String
        private set
    private val snapshotService: SnapshotApi
    /**
     * Built on the first translate call and reused by every later call.
     */
    private var translator: Translate? = null

    private val firebaseService: FcmApi
    private val appDatabase: AppDatabase
    /**
     * Filled by loadCarousel only while it is empty. Each cover is rewritten to an absolute URL
     * before use.
     */
    var carousel: ArrayList<CarouselModel>
        private set
    /**
     * Replaced wholesale by loadGifts. paidGifts reads this list.
     */
    var gifts: ArrayList<Gift>
        private set
    /**
     * Stream gifts from listStreamGifts, exposed read-only as streamGifts.
     */
    private var lottieGifts: ArrayList<Gift>
    /**
     * getLanguageGroupsList returns this same instance, so a caller that changes the returned list
     * changes this field.
     */
    private var languageGroups: ArrayList<LanguageGroup>
    var language: String
    /**
     * Maps a placement name to the product id chosen for it. Entries come from paywall callbacks
     * or fallback ids. getPlacementProduct answers from here without a network call whenever a key
     * is present.
     */
    private val placementProducts: HashMap<String, String> =
        HashMap<String, String>()
    val profileRepository: ProfileRepository
    /**
     * Product id of the first product on the last-chance paywall. It keeps its previous value if
     * that paywall or its product list fails or is empty.
     */
    var modelId: String
        private set
    /**
     * Name of the paywall behind the main premium placement, set by loadPremiumPaywall's callback.
     * A failed load leaves it unchanged.
     */
    var paywallName: String
        private set
    val blockFlow: SharedFlow<Boolean?>

    constructor(
        context: Context,
        profileRepository: ProfileRepository,
        mainService: UserApi,
        snapshotService: SnapshotApi,
        keyStorage: AppPreferences,
        firebaseService: FcmApi,
        appDatabase: AppDatabase
    ) {
        this.fansUpdated = false
        this.messagesSource = MutableSharedFlow<Message?>()
        this.messages = this.messagesSource.asSharedFlow()
        this.blockSource = MutableSharedFlow<Boolean?>()
        this.banSource = MutableSharedFlow<Boolean?>()
        this.banFlow = this.banSource.asSharedFlow()
        this.blockFlow = this.blockSource.asSharedFlow()
        this.userSource = MutableSharedFlow<User?>()
        this.userFlow = this.userSource.asSharedFlow()
        this.usersSource = MutableSharedFlow<Array<User>>()
        this.usersFlow = this.usersSource.asSharedFlow()
        this.pubId = ""
        this.carousel = ArrayList<CarouselModel>()
        this.gifts = ArrayList<Gift>()
        this.lottieGifts = ArrayList<Gift>()
        this.languageGroups = ArrayList<LanguageGroup>()
        this.language = ""
        this.modelId = ""
        this.paywallName = ""
        // Binds the handler to the calling thread's looper. The non-null assertion throws when the
        // constructor runs on a thread without one, and every delayed flush and weekly sync runs
        // on that thread.
        this.handler = Handler(Looper.myLooper()!!)
        this.pendingOrderIds = HashSet<String>()
        this.context = context
        this.profileRepository = profileRepository
        this.snapshotService = snapshotService
        this.billingHelper = null
        this.mainService = mainService
        this.keyStorage = keyStorage
        this.firebaseService = firebaseService
        this.appDatabase = appDatabase
    }

    /**
     * Reads the stored day2 and sends day2 + 1 together with the coin amount. For example, a
     * stored 3 is sent as day 4. Only the request carries the incremented day; day2 itself is not
     * written here. The today flag is set after the server call returns, so a thrown error reaches
     * the caller with the flag still unset.
     */
    suspend fun addReward(coins: Int): Int {
        var day = keyStorage.day2;
        val reward = ResponseReward()
        day++
        reward.id = keyStorage.profile!!.id
        reward.day = day
        reward.amountCoins = coins
        mainService.rewardFreeCoins(reward)
        keyStorage.setTodayRewardAdded(true)
        return 1
    }

    /**
     * Registers the subscription on the server first, then stores the fan locally, then clears
     * modelIdForFan so verifySubscription does not link the same model again. If the server call
     * throws, nothing is stored and the pending model id is kept.
     */
    suspend fun linkModel(b: Fan) {
        mainService.addStreamSub(b)
        appDatabase.getFanDao().insertFan(b)
        keyStorage.modelIdForFan = ""
    }

    /**
     * Grants a fixed 5 coins for one watched ad. The local flag is stored only after the server
     * call returns; a failure propagates to the caller.
     */
    suspend fun addFreeCoins(): Int {
        val response = RequestPayment()
        response.id = keyStorage.profile!!.id
        response.amount = 5
        response.isFreeCoinsAdded = 1
        response.amountWatchAD = 1
        mainService.addFreeCoins(response)
        keyStorage.setFreeCoinsAdded(1)
        return 1
    }

    /**
     * Picks one of four snapshot calls. With a second user the full start or stop call is used,
     * which also sends user2Id; without one the short variants omit it. All failures, including a
     * missing profile, are swallowed inside the coroutine.
     */
    fun startStopSnapshot(
        roomId: String,
        user2Id: String,
        start: Boolean,
        mode: String
    ) {
        GlobalScope.launch {
            try {
                val profileId = keyStorage.profile!!.id
                // Snapshot id joins the profile id and room id with an underscore. For example,
                // profile 42 and room r7 give 42_r7.
                val id = "${profileId}_$roomId"
                // Holds milliseconds from currentTimeMillis.
                val secondsTimestamp = (System.currentTimeMillis())
                if (user2Id.length != 0) {
                    if (start) {
                        snapshotService.startSnapshot(
                            roomId,
                            id,
                            secondsTimestamp,
                            profileId,
                            user2Id,
                            mode
                        )
                    } else {
                        snapshotService.stopSnapshot(
                            roomId,
                            id,
                            secondsTimestamp,
                            profileId,
                            user2Id,
                            mode
                        )
                    }
                } else if (start) {
                    snapshotService.startSnapshotShort(
                        roomId,
                        id,
                        secondsTimestamp,
                        profileId,
                        mode
                    )
                } else {
                    snapshotService.stopSnapshotShort(
                        roomId,
                        id,
                        secondsTimestamp,
                        profileId,
                        mode
                    )
                }
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Order ids whose payment upload is in flight or finished. An id is removed only when a step
     * fails, so after a success a repeat sendPayment for the same order returns early for the life
     * of this object.
     */
    private val pendingOrderIds: HashSet<String>

    /**
     * Each call posts its own flush 150 ms later on the handler. Calls are not merged, so several
     * quick calls flush several times.
     */
    fun scheduleBillingFlush() {
        handler.postDelayed({ flushCachedPurchases() }, 150L)
    }

    /**
     * Creates billingHelper if needed, then takes the application's log buffer and sends any text
     * through SendLogCoroutine. The context must be the App class; a failed cast or any other
     * error is swallowed, leaving the buffer as it was.
     */
    private fun flushCachedPurchases() {
        try {
            if (billingHelper == null) {
                this.billingHelper = AdaptyApi.create(context)
            }
            // Reading the text and then clearing the buffer keeps the same text from being sent by
            // the next flush.
            val log = (context as App).logBuffer.toString()
            (context as App).logBuffer.clear()
            if (log.length > 0) {
                GlobalScope.launch {
                    SendLogCoroutine(this@MainRepository, log).run()
                }
            }

        } catch (t: Throwable) {
        }
    }

    private val handler: Handler

    /**
     * Uploads one purchase to the server, then records it locally and marks the user as paying. A
     * failed upload removes the order id so a later call can retry, schedules a log flush and
     * stops. A failure in the local steps also removes the id. Every path past the duplicate check
     * ends with a scheduled flush, and upload errors never reach the caller.
     */
    suspend fun sendPayment(
        paymentIds: HashSet<String>,
        purchase: BillingPurchaseDetails
    ) {
        val response = RequestPayment()
        val profileId = keyStorage.profile!!.id

        response.id = profileId
        response.paymentId = purchase.orderID

        response.amount = purchase.amount
        response.token = purchase.purchaseToken
        response.productID = purchase.skuID

        // Skip orders that are already being sent
        val orderId = purchase.orderID
        // Guards against a second concurrent send of the same order while the first upload is
        // still running.
        if (pendingOrderIds.contains(orderId)) {
            return
        }
        pendingOrderIds.add(orderId)

        try {
            mainService.addPayment(response)
        } catch (e: Throwable) {
            pendingOrderIds.remove(orderId)
            scheduleBillingFlush()
            return
        }

        try {
            appDatabase.getUserDao().savePurchases(listOf(purchase))
            // The congratulation event fires only for purchases with a coin amount. It carries the
            // last placement, which is then cleared so the next purchase does not reuse it.
            if (response.amount != 0) {
                AppUtils.logEvent(
                    context, AmplitudeName.CONGRAT.title, hashMapOf(
                        Pair(
                            "placement",
                            keyStorage.lastPlacement
                        ), Pair("amount", response.amount.toString())
                    )
                )
                keyStorage.lastPlacement = ""
            }
            // paymentIds belongs to the caller and is updated only after the local save succeeds.
            paymentIds.add(purchase.orderID)
            keyStorage.isPaying = true
            keyStorage.setUserHasPayment(true)
        } catch (e: Throwable) {
            pendingOrderIds.remove(orderId)

        }
        scheduleBillingFlush()
    }

    /**
     * Second step of the coin paywall prefetch. The first product's id is stored; an empty list
     * throws on index 0 and lands in the fallback id, the same as a failed result.
     */
    private fun onInAppProductLoaded(result: AdaptyResult<List<AdaptyPaywallProduct>>) {
        if (result is AdaptyResult.Success) {
            try {
                placementProducts[BuyCoinsBottomSheet.placement] = result.value[0].productDetails.productId
            } catch (e: Throwable) {
                placementProducts[BuyCoinsBottomSheet.placement] = "sku_400_coins"
            }

        } else {
            placementProducts[BuyCoinsBottomSheet.placement] = "sku_400_coins"
        }
    }

    /**
     * First step of the coin paywall prefetch. On success it asks for the paywall's products; on
     * failure it stores the fallback at once.
     */
    private fun onInAppPaywallLoaded(result: AdaptyResult<AdaptyPaywall>) {
        if (result is AdaptyResult.Success) {
            Adapty.getPaywallProducts(result.value) { product ->
                onInAppProductLoaded(product)
            }
        } else {
            placementProducts[BuyCoinsBottomSheet.placement] = "sku_400_coins"
        }
    }

    /**
     * Callback for the premium placements prefetched by loadAllPaywalls. On failure the placement
     * named call draws a random id from vip and every other placement draws from str. A different
     * fallback can therefore be picked on each failure.
     */
    private fun onPlacementsLoaded(
        placement: String,
        vip: Array<String>,
        str: Array<String>,
        result: AdaptyResult<AdaptyPaywall>
    ) {
        if (result is AdaptyResult.Success) {
            Adapty.getPaywallProducts(result.value) { product ->
                onPlacementProductLoaded(placement, vip, str, product)
            }
        } else {
            placementProducts[placement] = if (placement == "call") {
                vip.random()
            } else {
                str.random()
            }
        }
    }

    /**
     * Stores the first product id of a prefetched premium placement and logs it. An empty list or
     * a failed result falls back the same way as onPlacementsLoaded.
     */
    private fun onPlacementProductLoaded(
        placement: String,
        vip: Array<String>,
        str: Array<String>,
        result: AdaptyResult<List<AdaptyPaywallProduct>>
    ) {
        if (result is AdaptyResult.Success) {
            try {
                placementProducts[placement] = result.value[0].productDetails.productId
                Log.d(BillingViewModel.tag, placement + " " + placementProducts[placement])
            } catch (e: Throwable) {
                placementProducts[placement] = if (placement == "call") {
                   vip.random()
                } else {
                    str.random()
                }
            }
        } else {
            placementProducts[placement] = if (placement == "call") {
                vip.random()
            } else {
                str.random()
            }
        }
    }

    /**
     * Only success changes paywallName; a failure leaves the previous value.
     */
    private fun onPaywallNameLoaded(result: AdaptyResult<AdaptyPaywall>) {
        if (result is AdaptyResult.Success) {
            paywallName = result.value.name
            Log.d("11111", paywallName)
        }
    }

    /**
     * Logs every product id on the paywall and keeps the first as modelId. An empty list throws on
     * index 0 and is ignored, so modelId keeps its previous value.
     */
    private fun onPaywallProductsLogged(result: AdaptyResult<List<AdaptyPaywallProduct>>) {
        if (result is AdaptyResult.Success) {
            val ids = result.value.map { product ->
                product.productDetails.productId
            }
            Log.d("11111", ids.toString())
            try {
                modelId = result.value[0].productDetails.productId
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * A failed paywall load is ignored here, so modelId is simply not updated.
     */
    private fun onLastChancePaywall(result: AdaptyResult<AdaptyPaywall>) {
        if (result is AdaptyResult.Success) {
            Adapty.getPaywallProducts(result.value) { products ->
                onPaywallProductsLogged(products)
            }
        }
    }

    /**
     * Same selection as onPlacementProductLoaded, but it always ends by handing the stored id to
     * onComplete. The caller of getPlacementProduct therefore gets an answer on success and on
     * failure alike.
     */
    private fun onPlacementProductsLoaded(
        placement: String,
        vip: Array<String>,
        str: Array<String>,
        onComplete: (String) -> Unit,
        result: AdaptyResult<List<AdaptyPaywallProduct>>
    ) {
        if (result is AdaptyResult.Success) {
            try {
                placementProducts[placement] = result.value[0].productDetails.productId
            } catch (e: Throwable) {
                placementProducts[placement] = if (placement == "call") {
                    vip.random()
                } else {
                    str.random()
                }
            }
        } else {
            placementProducts[placement] = if (placement == "call") {
                vip.random()
            } else {
                str.random()
            }
        }
        onComplete(placementProducts[placement]!!)

    }
    /**
     * The failure path stores a fallback and calls onComplete at once. The success path defers
     * onComplete to the product callback.
     */
    private fun onPlacementLoaded(
        placement: String,
        vip: Array<String>,
        str: Array<String>,
        onComplete: (String) -> Unit,
        result: AdaptyResult<AdaptyPaywall>
    ) {
        if (result is AdaptyResult.Success) {
            Adapty.getPaywallProducts(result.value) { product ->
                onPlacementProductsLoaded(placement, vip, str, onComplete, product)
            }
        } else {
            placementProducts[placement] = if (placement == "call") {
                vip.random()
            } else {
                str.random()
            }
            onComplete(placementProducts[placement]!!)
        }
    }

    /**
     * Stores the coin placement's first product id, or the fixed coin fallback when the list is
     * empty or the load fails. It takes no completion callback.
     */
    private fun onPaywallProductsLoaded(placement: String, result: AdaptyResult<List<AdaptyPaywallProduct>>) {
        if (result is AdaptyResult.Success) {
            try {
                placementProducts[placement] = result.value[0].productDetails.productId
            } catch (e: Throwable) {
                placementProducts[placement] = "sku_400_coins"
            }
        } else {
            placementProducts[placement] = "sku_400_coins"
        }
    }

    /**
     * Coin paywall lookup started by getPlacementProduct. Its result only fills the cache.
     */
    private fun onPaywallLoaded(placement: String, result: AdaptyResult<AdaptyPaywall>) {
        if (result is AdaptyResult.Success) {
            Adapty.getPaywallProducts(result.value) { products ->
                onPaywallProductsLoaded(placement, products)
            }
        } else {
            placementProducts[placement] = "sku_400_coins"

        }
    }

    /**
     * Keeps a stored verdict per order id, so a known order is answered without a network call.
     * New orders go to validateCoins as a subscription, and success == 1 counts as valid. The
     * verdict set is rebuilt and stored again rather than changed in place. A network error
     * propagates to the caller with nothing cached. A null order id throws at the request step.
     */
    suspend fun verifySubscription(purchase: Purchase): Boolean {
        val orderId = purchase.orderId
        if (keyStorage.invalidIds.contains(orderId)) {
            return false
        }
        if (keyStorage.validIds.contains(orderId)) {
            return true
        }
        val response = RequestPayment()
        response.id = keyStorage.profile!!.id
        response.paymentId = orderId!!
        response.token = purchase.purchaseToken
        // Only the first SKU of the purchase is sent.
        response.productID = purchase.skus[0]
        response.type = "subscription"
        val body = mainService.validateCoins(response)
        val mutableSet = HashSet<String>()
        if (body.success != 1) {
            mutableSet.add(orderId)
            mutableSet.addAll(keyStorage.invalidIds)
            keyStorage.invalidIds = mutableSet
            Log.d(BillingViewModel.tag, "failure verify")
        } else {
            keyStorage.isPaying = true
            mutableSet.add(orderId)
            mutableSet.addAll(keyStorage.validIds)
            keyStorage.validIds = mutableSet
            keyStorage.setUserHasPayment(true)
            // A valid purchase of a fan subscription also links the fan to the model chosen
            // earlier, but only while a model id is waiting in storage.
            if (ProductCatalog.fanSubIds
                    .contains(response.productID) && keyStorage.modelIdForFan.length > 0
            ) {
                val fan = Fan()
                fan.id = keyStorage.profile!!.id
                fan.paymentId = orderId
                fan.token = purchase.purchaseToken
                fan.productID = purchase.skus[0]
                fan.modelId = keyStorage.modelIdForFan
                linkModel(fan)
            }
            Log.d(BillingViewModel.tag, "success verify")
        }
        return body.success == 1
    }

    /**
     * Emits from GlobalScope so the caller does not wait for collectors.
     */
    fun sendBlock(m: Boolean?) {
        GlobalScope.launch {
            this@MainRepository.blockSource.emit(m)

        }
    }

    /**
     * When f is true the user is taken as already followed and is unfollowed; otherwise the user
     * is followed. Any success value other than 1 becomes a plain Throwable for the caller to
     * handle.
     */
    suspend fun followUser(u: String, f: Boolean): Int {
        val response = ResponseBase()
        response.id = keyStorage.profile!!.id
        response.user2Id = u
        val user = if (f) mainService.unfollowUser(response) else mainService.followUser(response)
        if (user.success == 1) {
            return 1
        } else {
            throw Throwable()
        }
    }

    /**
     * Sends the package name, first SKU and token to billingHelper's verify call in the
     * background. A purchase with no SKUs returns without sending anything. The result is not
     * read, and every error is swallowed.
     */
    fun verifyPurchase(purchase: Purchase) {
        try {
            if (billingHelper == null) {
                this.billingHelper = AdaptyApi.create(context)
            }
            val cmp = purchase.skus
            if (!cmp.isNotEmpty()) {
                return
            }
            val productId = purchase.skus[0]
            val verifyBody = VerifyBody(context.packageName, productId, purchase.purchaseToken)
            GlobalScope.launch {
                try {
                    billingHelper?.verifyPurchase(verifyBody)

                } catch (e: Throwable) {
                }
            }

        } catch (e: Throwable) {
        }
    }

    /**
     * A gift is stored here only when sendGift failed. sendGift clears it before it retries.
     */
    fun resendPendingGift() {
        val gi = keyStorage.gift
        if (gi != null) {
            sendGift(gi.user2Id, gi.giftId, gi.amount, gi.type)
        }
    }

    /**
     * Always stores the raw status, then sends a mapped status with the repeat flag set, which
     * shortens the throttle to one second. Call states are sent as busy. A status outside both
     * groups is stored but never sent.
     */
    fun setOnlineStatus(status: String) {
        keyStorage.profileStatus = status
        when (status) {
            "online", "busy_stream", "online_background" -> {
                sendStatus(status, true)
            }
            "call", "calling", "busy" -> {
                sendStatus("busy", true)
            }
        }
    }

    /**
     * The promo flag takes precedence; reduced is sent only when the call is not a promo and the
     * stored flag is set. The status changes to call only after callSocket returns, so a thrown
     * error leaves it as it was.
     */
    suspend fun sendCallToServer(user: User, any: String): User {
        val response = ResponseDialog()
        response.id = keyStorage.profile!!.id
        response.userId2 = user.id
        if (any == "promo") {
            response.promo = 1
        } else if (keyStorage.isReducedCall) {
            response.reduced = 1
        }
        val res = mainService.callSocket(response)
        setOnlineStatus("call")
        return res
    }

    fun reset() {
    }

    /** Replaces the last message the screens observe; null clears it. */
    fun reset(message: Message?) {
        // Emits from GlobalScope so the caller does not suspend.
        GlobalScope.launch { messagesSource.emit(message) }
    }

    fun setIncomingUser(user: User?) = sendUserSearch(user)

    /** What a screen reloads when it comes to the front: the search carousel and a gift that failed to send. */
    fun refreshData() {
        loadCarousel()
        resendPendingGift()
    }

    fun fetchCountriesList() = loadCountriesAsync()

    /**
     * Starts the paywall prefetch and returns nothing; results arrive later in placementProducts.
     */
    fun getTariffs() = loadAllPaywalls()

    fun sendFirebaseToken() = AppUtils.registerPushNotifications(keyStorage)

    /**
     * Reports the dialog timeout in the background through TimeOutDialogCoroutine.
     */
    fun timeoutDialog(user: User, type: String) {
        GlobalScope.launch {
            TimeOutDialogCoroutine(this@MainRepository, user, type).run()
        }
    }

    /**
     * Delivers the message to observers in the background through SendMessageCoroutine.
     */
    fun sendMessage(m: Message?) {
        GlobalScope.launch {
            SendMessageCoroutine(this@MainRepository, m).run()

        }
    }

    suspend fun fetchUser(u: String): User {
        val response = ResponseBase()
        response.id = keyStorage.profile!!.id
        response.user2Id = u
        return mainService.fetchPublicUser(response)
    }

    suspend fun fetchResponseCode(): ResponseCode {
        val response = RequestId()
        response.id = keyStorage.profile!!.id
        return mainService.getRefCode(response)
    }

    suspend fun getRefList(page: Int): ResponseRefList {
        val response = ResponseBase()
        response.id = keyStorage.profile!!.id
        response.page = page
        return mainService.listRefConnections(response)
    }

    /**
     * A cached id is passed to function at once on the calling thread. An uncached placement
     * triggers an Adapty lookup, and each concurrent call for the same placement starts its own
     * lookup.
     */
    fun getPlacementProduct(placement1: String, function: (String) -> Unit) {
        if (placementProducts.containsKey(placement1)) {
            function(placementProducts[placement1]!!)
        } else {
            // For the coin placement the lookup only fills the cache and function is not passed
            // on, so it runs on a later call once the id is cached.
            if (placement1 == BuyCoinsBottomSheet.placement) {
                Adapty.getPaywall(BuyCoinsBottomSheet.placement) { result ->
                    onPaywallLoaded(
                        placement1,
                        result
                    )
                }
            } else {
                // Fallback ids for a failed premium lookup: str for ordinary placements and vip
                // for the placement named call.
                val str = arrayOf("sub_100coins_10dollar_1_week", "sub_100coins_15dollar_1_week", "sub_100coins_20dollar_1_week")
                val vip = arrayOf("sub_120coins_10dollar_1_week", "sub_120coins_15dollar_1_week", "sub_120coins_20dollar_1_week")
                Adapty.getPaywall(placement1) { result ->
                    onPlacementLoaded(placement1, vip, str, function, result)
                }
            }
        }
    }

    fun loadLastChancePaywall() {
        Adapty.getPaywall("lastchance_v4") { result ->
            onLastChancePaywall(result)
        }
    }

    fun loadPremiumPaywall() {
        Adapty.getPaywall(PremiumDialog.mainPlacement) { result ->
            onPaywallNameLoaded(result)
        }
    }

    /**
     * Prefetches the seven premium placements and the coin placement. Each callback fills
     * placementProducts on its own, in whatever order the results arrive, and nothing signals
     * completion.
     */
    fun loadAllPaywalls() {
        val placements = arrayOf(
            PremiumDialog.mainPlacement,
            PremiumDialog.secondPlacement,
            PremiumDialog.thirdPlacement,
            PremiumDialog.fourthPlacement,
            PremiumDialog.fifthPlacement,
            PremiumDialog.sixthPlacement,
            PremiumDialog.seventhPlacement
        )
        val str = arrayOf("sub_100coins_10dollar_1_week", "sub_100coins_15dollar_1_week", "sub_100coins_20dollar_1_week")
        val vip = arrayOf("sub_120coins_10dollar_1_week", "sub_120coins_15dollar_1_week", "sub_120coins_20dollar_1_week")
        for (placement in placements) {
            Adapty.getPaywall(placement) { result ->
                onPlacementsLoaded(placement, vip, str, result)
            }
        }
        Adapty.getPaywall(BuyCoinsBottomSheet.placement) { result ->
            onInAppPaywallLoaded(result)
        }
    }

    /**
     * Starts a background gift load first so gifts are likely cached by the time the feed is
     * shown. The request then goes out with page, type and extra, plus mode 2 when
     * isModerateVersion83 is set.
     */
    suspend fun getUsers(page: Int, type: String, extra: String): List<User> {
        loadGiftsIfNeeded()
        val response = RequestUser()
        response.id = keyStorage.profile!!.id
        response.page = page
        response.extra = extra
        response.type = type
        keyStorage.feedCountry
        if (keyStorage.isModerateVersion83) {
            response.mode = 2
        }
        return mainService.listFeed(response).list
    }

    /**
     * The list is cleared only after the fetch returns, so a failed fetch keeps the old gifts.
     */
    suspend fun loadGifts() {
        val response = ResponseBase()
        response.id = keyStorage.profile!!.id
        val giftsArray = mainService.listGifts(response)
        gifts.clear()
        gifts.addAll(giftsArray)
    }

    /**
     * Sends the app's language string resource with the missed-intro request; errors are
     * swallowed.
     */
    fun loadCallMessage() {
        GlobalScope.launch {
            try {
                val response = RequestLanguage()
                response.id = keyStorage.profile!!.id
                response.language = context.getString(R.string.language)
                mainService.sendMissedIntro(response)
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Returns early when there is no profile. Inside the coroutine the server carousel is fetched
     * only while the list is empty, so a loaded carousel stays for the life of this object. A
     * failed fetch leaves it empty, so the next call tries again.
     */
    fun loadCarousel() {
        if (keyStorage.profile == null) return
        GlobalScope.launch {
            try {
                if (carousel.isEmpty()) {
                    val response = RequestId()
                    response.id = keyStorage.profile!!.id
                    val models = mainService.searchCarousel(response)
                    carousel.clear()
                    carousel.addAll(models)
                    for (model in carousel) {
                        // Server covers are relative paths; each is joined to the CDN host and
                        // passed through Hosts.url.
                        model.cover = Hosts.url("https://cdn.example" + model.cover)
                    }
                    // Covers are preloaded only when amountLaunch is at most 1.
                    if (keyStorage.amountLaunch <= 1) {
                        ImageLoader.preloadImages(context, carousel.map { it.cover })
                    }
                }
            } catch (e: Throwable) {
                // Fall back to the built-in carousel covers
                if (keyStorage.amountLaunch <= 1) {
                    // The built-in models are used only for image preloading; the carousel list
                    // itself stays empty.
                    ImageLoader.preloadImages(context, CarouselModel.values(keyStorage.profile!!).map { it.cover })
                }
            }
        }
    }

    /**
     * Sends the intro-chat request with the app's language string resource and logs either success
     * or the stack trace.
     */
    fun loadIntroMessage() {
        GlobalScope.launch {
            try {
                val response = RequestLanguage()
                response.id = keyStorage.profile!!.id
                response.language = context.getString(R.string.language)
                mainService.sendIntroChat(response)
                Log.d(MyFirebaseMessagingService.getTag(), "loadedIntroMessage")
            } catch(e: Throwable) {
                Log.d(MyFirebaseMessagingService.getTag(), e.stackTraceToString())
            }
        }
    }

    /**
     * Reloads both lists when either is empty. Both run in one try, so a failure in loadGifts also
     * skips the stream gift load.
     */
    fun loadGiftsIfNeeded() {
        if (gifts.isEmpty() || lottieGifts.isEmpty()) {
            GlobalScope.launch {
                try {
                    loadGifts()
                    loadGiftsLottie()
                }  catch(e: Throwable) {
                }

            }
        }
    }

    /**
     * Fetches the widget feed and hands the users to the widget provider to load avatars. Nothing
     * runs without a profile, and errors are swallowed.
     */
    fun loadUsersForWidget() {
        GlobalScope.launch {
            try {
                val profile = keyStorage.profile
                if (profile != null) {
                    val response = RequestId()
                    response.id = profile.id
                    val usersArray = mainService.listWidgetFeed(response)
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    OnlineWidgetProvider.loadAvatars(appWidgetManager, context, usersArray.list.toTypedArray())
                }
            } catch(e: Throwable) {

            }


        }
    }

    /**
     * Clears the list only after the fetch returns, the same as loadGifts.
     */
    suspend fun loadGiftsLottie() {
        val response = ResponseBase()
        response.id = keyStorage.profile!!.id
        val giftsArray = mainService.listStreamGifts(response)
        lottieGifts.clear()
        lottieGifts.addAll(giftsArray)
    }

    val streamGifts: List<Gift>
        get() = lottieGifts

    /**
     * Reports receipt of a push with the current pubId. The start source and dialog id are sent
     * only when isStart is true. A failed request returns before the log line.
     */
    fun pushReceived(isStart: Boolean, dialogId: String) {
        GlobalScope.launch {
            val responsePusher: RequestPusher
            try {
                responsePusher = RequestPusher()
                responsePusher.id = keyStorage.profile!!.id
                responsePusher.pubID = pubId
                if (isStart) {
                    responsePusher.source = "start"
                    responsePusher.dialogId = dialogId
                }
                mainService.handlePusherCallback(responsePusher)

            } catch(e: Throwable) {
                return@launch
            }
            try {
                Log.d(MyFirebaseMessagingService.getTag(), "pushReceived send ${responsePusher.pubID}")
            }  catch(e: Throwable) {
            }
        }
    }

    /**
     * An empty server list leaves the cache empty, so every such call fetches again. The returned
     * list is the live cache.
     */
    suspend fun loadCountries(): List<Country> {
        if (countries.isEmpty()) {
            val response = RequestId()
            response.id = keyStorage.profile!!.id
            val c:ResponseCountries = mainService.listCountries(response)
            countries.addAll(c.list)
        }
        return countries
    }

    /**
     * Always fetches fresh data. Each country gets a random viewer count from 5 to 1200 inclusive
     * and a display name in the device locale. An all entry carries the sum, for example 10 + 30 =
     * 40. Every count is positive, so all is at least as large as any single country and sorts
     * first. The sorted result is a new list; the field keeps all first, followed by the server
     * order.
     */
    suspend fun loadCountriesWithViewers(): List<Country> {
        val response = RequestId()
        response.id = keyStorage.profile!!.id
        val c:ResponseCountries = mainService.listCountries(response)
        var allCount = 0;
        for (c in c.list) {
            c.viewers = (5..1200).random()
            c.name = Locale("", c.countryCode.uppercase(Locale.ROOT)).displayCountry
            allCount += c.viewers
        }
        countriesWithViewers.clear()
        val all = Country("", "all")
        all.name = context.getString(R.string.users_all)
        all.viewers = allCount
        countriesWithViewers.add(all)
        countriesWithViewers.addAll(c.list)
        return countriesWithViewers.sortedByDescending { it.viewers }
    }

    /**
     * Fills the country cache in the background and swallows errors.
     */
    fun loadCountriesAsync() {
        GlobalScope.launch {
            try {
                loadCountries()

            }  catch(e: Throwable) {
            }
        }
    }

    /**
     * Sends the same watchDiscover request as watchUser, built from the user's id, in the
     * background.
     */
    fun sendUserAction(user: User, type: String) {
        GlobalScope.launch {
            try {
                mainService.watchDiscover(RequestGift().apply {
                    id = keyStorage.profile!!.id
                    user2Id = user.id
                })
            }  catch(e: Throwable) {
            }
        }
    }

    fun watchUser(id: String) {
        GlobalScope.launch {
            try {
                val gift = RequestGift()
                gift.id = keyStorage.profile!!.id
                gift.user2Id = id
                mainService.watchDiscover(gift)
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * The type is sent only when it is followed. Developer mode uses the sandbox list with test
     * set to 1. Every returned user is marked with streamLaunched = 1 before the list is returned.
     */
    suspend fun getUsersStream(page: Int, type: String): List<User> {
        loadGiftsIfNeeded()
        val response = RequestUser()
        response.id = keyStorage.profile!!.id
        response.page = page

        if (type == "followed") {
            response.type = type
        }
        if (keyStorage.isModerateVersion83) {
            response.mode = 2
        }
        val array = if (keyStorage.developerMode) {
            response.test = 1;
            mainService.listSandboxStreams(response)
        } else {
            mainService.listStreams(response)
        }
        for (u in array.list) {
            u.streamLaunched = 1
        }
        return array.list
    }

    /**
     * Always asks for page 1 with extra set to discover. A user with a video gets it inserted at
     * index 0 of the public media list, so the video comes before the photos.
     */
    suspend fun getDiscovers(user: Int): List<User> {
        loadGiftsIfNeeded()
        val response = RequestUser()
        response.id = keyStorage.profile!!.id
        response.page = 1
        response.extra = "discover"
        if (keyStorage.isModerateVersion83) {
            response.mode = 2
        }
        val list = mainService.listDiscover(response).list
        for (u in list) {
            if (u.video.isNotEmpty()) {
                u.public.add(0, Media().apply {
                    fileType = "video"
                    file = u.video
                })
            }

        }
        return list
    }

    /**
     * When profileRepository has a sync pending, the sync waits 10 seconds and the flag is
     * cleared; otherwise it runs on the next handler turn. Both flags default to false, so the
     * hourly limit applies unless a caller forces it.
     */
    fun scheduleWeeklySync(vip: Boolean = false, activation: Boolean = false) {
        val delay = if (profileRepository.syncPending) 10_000L else 0L
        profileRepository.syncPending = false
        handler.postDelayed({ syncWeeklyPremium(vip, activation) }, delay)
    }

    /**
     * Works only for a signed-in user who is premium or VIP. The hourly limit is skipped when the
     * clock went backwards or either flag is set. For example, a last check at 10:00 and now 10:30
     * with no flags returns early; now 11:01 passes.
     */
    private fun syncWeeklyPremium(vip: Boolean, activation: Boolean) {
        val lastCheck = keyStorage.lastCheckCoins
        val now = System.currentTimeMillis()
        val me = keyStorage.profile
        val premium = keyStorage.premium
        if (me != null && (premium.isPremium() || premium.isVip())) {
            // Runs at most once an hour unless forced
            if (!(lastCheck + (60 * 60 * 1000) < now || now < lastCheck || vip || activation)) {
                return
            }
            Log.d(BillingViewModel.tag, "weekly start")
            // The check time is stamped before the requests. A failed payment sync still waits
            // out the next hour; a failed coin grant puts the previous check time back.
            keyStorage.lastCheckCoins = now
            GlobalScope.launch {
                try {
                    val response = RequestPayment()
                    response.id = me.id
                    response.updatePremium = 1
                    // A failed premium update is swallowed, so the coin grant below still runs.
                    mainService.addPayment(response)
                } catch (e: Throwable) {
                }
                // The weekly coin grant: vip here is the premium change and activation the VIP
                // change (see BillingViewModel's call).
                UpdateCoinsCoroutine(this@MainRepository, premium, vip, activation, lastCheck).run()
            }
        }
    }

    /**
     * Changes the passed user in place, setting the dialog id from the server, and returns that
     * same object.
     */
    suspend fun startPrivateFromRandom(user1: User): User {
        val response = ResponseDialog()
        response.id = keyStorage.profile!!.id;
        response.userId2 = user1.id
        val res = mainService.callRandomFeed(response)
        user1.dialogId = res.dialogId;
        return user1
    }

    suspend fun getFollowList(user: Int): List<User> {
        val response = RequestFollowerList()
        response.id = keyStorage.profile!!.id;
        response.objectId = user
        return mainService.fetchFollowerList(response).list
    }

    /**
     * Every user returned by listFollows is marked followed = 1 before the list is returned.
     */
    suspend fun getFollowingList(user: Int): List<User> {
        val response = RequestFollowerList()
        response.id = keyStorage.profile!!.id;
        response.objectId = user
        val array = mainService.listFollows(response).list
        for (user in array) {
            user.followed = 1;
        }
        return array
    }

    /**
     * any is sent as the filter and user as the object id.
     */
    suspend fun getHistoriesList(any: String, user: Int): List<HistoryCall> {
        val response = RequestFollowerList()
        response.id = keyStorage.profile!!.id;
        response.filter = any
        response.objectId = user
        return mainService.fetchCallHistory(response).list
    }

    fun getLanguageGroupsList(): ArrayList<LanguageGroup> {
        return languageGroups
    }

    /**
     * The local flag is set only after the server call returns; a failure propagates to the
     * caller.
     */
    suspend fun sendSurvey(content: String): Boolean {
        val response = PollRequest()
        response.id = keyStorage.profile!!.id
        response.text = content
        mainService.addPollResult(response)
        keyStorage.surveySent1 = true
        return true
    }

    /**
     * Parses the bundled languages asset with Gson. The non-null assertion throws if parsing
     * yields null.
     */
    suspend fun loadLanguages(): List<Language> {
        val languages = AssetReader.read(context, "languages.json")
        val type = object : TypeToken<ArrayList<Language>>() {}.type
        return Gson().fromJson<List<Language>>(languages, type)!!
    }

    /**
     * Same asset parsing as loadLanguages, for the country-to-language list.
     */
    fun readCountriesWithLanguages(): List<CountryAndLanguage> {
        val file = AssetReader.read(context, "countries_with_main_languages.json")
        val type = object : TypeToken<ArrayList<CountryAndLanguage>>() {}.type
        return Gson().fromJson<List<CountryAndLanguage>>(file, type)!!
    }

    /**
     * Until a free gift has been sent, the live gifts list comes back, free gifts included. After
     * that a new list holds only gifts with a non-zero amount.
     */
    val paidGifts: List<Gift>
        get() {
            if (!keyStorage.freeGiftSended) {
                return gifts
            }
            val paid = ArrayList<Gift>()
            for (gift in gifts) {
                if (gift.amount != 0) {
                    paid.add(gift)
                }
            }
            return paid
        }

    /**
     * Emits from GlobalScope into the ban flow.
     */
    fun sendBan(user: Boolean?) {
        GlobalScope.launch {
            this@MainRepository.banSource.emit(user)

        }
    }

    /**
     * Also backs setIncomingUser and emits from GlobalScope.
     */
    fun sendUserSearch(user: User?) {
        GlobalScope.launch {
            this@MainRepository.userSource.emit(user)

        }
    }

    /**
     * Stores the server timestamp in timestamp and the local time of this sync in storage, then
     * returns the server value.
     */
    suspend fun getTimestamp(): Long {
        val futureDate = mainService.fetchChatTimestamp().timestamp
        keyStorage.lastTimestampSync = System.currentTimeMillis()
        timestamp = futureDate
        return timestamp
    }

    /**
     * method is sent as giftId and giftType as amount. The profile lookup runs on the caller's
     * thread before launching. The pending gift is cleared before the send, so a success leaves
     * nothing stored, while a failed send stores the request for resendPendingGift.
     */
    fun sendGift(to: String, method: Int, giftType: Int, type: String) {
        val response = RequestGift()
        response.id = keyStorage.profile!!.id
        response.user2Id = to
        response.giftId = method
        response.amount = giftType
        response.type = type
        GlobalScope.launch {
            try {
                keyStorage.gift = null
                mainService.sendGift(response)

            } catch(e: Throwable) {
                keyStorage.gift = response
                return@launch
            }
            try {
                // An amount of 0 is logged as a free gift; any other amount is logged with its
                // coin count.
                if (giftType == 0) {
                    AppUtils.logEvent(
                        context,
                        AmplitudeName.SEND_FREE_GIFT.title,
                        hashMapOf(Pair("type", type))
                    )
                } else {
                    AppUtils.logEvent(
                        context,
                        AmplitudeName.SEND_GIFT.title,
                        hashMapOf(Pair("type", type), Pair("coins", giftType.toString()))
                    )
                }
            }  catch(ignored: Throwable) {
                keyStorage.gift = response
                return@launch
            }
        }
    }

    /**
     * Reports how long a bot dialog lasted through subtractRandom; errors are swallowed.
     */
    fun sendBotDialogEnded(duration: Int, dialogId: String, user2Id: String) {
        GlobalScope.launch {
            try {
                Log.d("BillingViewModel", "sendBotDialogEnded")
                val response = RequestAddDialogInfo()
                response.id = keyStorage.profile!!.id
                response.user2Id = user2Id
                response.duration = duration
                response.dialogId = dialogId
                mainService.subtractRandom(response)
            } catch(e: Throwable) {
            }
        }
    }

    /**
     * Sends only the user's dialog id to acceptDialog, in the background.
     */
    fun acceptDialog(user: User) {
        GlobalScope.launch {
            try {
                val response = ResponseDialog()
                response.id = keyStorage.profile!!.id
                response.dialogId = user.dialogId
                mainService.acceptDialog(response)
            } catch(e: Throwable) {
            }
        }
    }

    /**
     * Runs on the IO dispatcher. On the first call it builds translator from a raw resource
     * decrypted with the stored translate key and read as service credentials. If the stored
     * target language is empty, English is used.
     */
    suspend fun translate(text: String): String = withContext(Dispatchers.IO) {
        Log.d("11111", "translate")
        if (translator == null) {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
            try {
                // Service credentials are shipped encrypted as a raw resource
                val encrypted = context.resources.openRawResource(R.raw.credentials_decrypt)
                    .bufferedReader().use { it.readText() }
                val credentials = CryptoHelper.getInstance().decrypt(encrypted, keyStorage.translateKey)!!
                ByteArrayInputStream(credentials.toByteArray(StandardCharsets.UTF_8)).use { stream ->
                    translator = TranslateOptions.newBuilder().setCredentials(GoogleCredentials.fromStream(stream)).build().service
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        val target = if (keyStorage.translateLanguage.length == 0) "en" else keyStorage.translateLanguage
        translator!!.translate(text, Translate.TranslateOption.targetLanguage(target)).translatedText
    }

    /**
     * Throttles by kind. Busy statuses go out at most once per 59 seconds, online ones at most
     * once per 4 minutes; with isNeedRepeatSend, one second is enough. For example, online sent at
     * 0 s and again at 30 s is dropped without the flag and sent with it. The time is stamped
     * before the request, so a failed send still holds back the next one. Other statuses are never
     * sent, and busy also carries the current dialog id.
     */
    fun sendStatus(status: String, isNeedRepeatSend: Boolean) {
        var can = false

        val now = System.currentTimeMillis()
        // Throttle repeated status updates per status kind
        when (status) {
            "busy", "busy_stream" -> {
                can = now > lastBusyStatusTime + 1000 * 59 ||
                        (isNeedRepeatSend && now > lastBusyStatusTime + 1000)
                if (can) {
                    lastBusyStatusTime = now
                }

            }
            "online_background", "online" -> {
                can = now > lastStatusTime + 1000 * 60 * 4 ||
                        (isNeedRepeatSend && now > lastStatusTime + 1000)
                if (can) {
                    lastStatusTime = now
                }
            }
            else -> {
            }
        }
        if (can) {
            val me = keyStorage.profile
            me?.let {
                GlobalScope.launch {
                    try {
                        val response = ResponseBase().apply {
                            id = me.id
                            this.status = status
                            if (status == "busy") {
                                dialogId = keyStorage.currentDialogId
                            }
                        }
                        mainService.updateStatus(response)

                    } catch (e: Throwable) {
                        return@launch
                    }
                    try {
                        Log.d("Current status", status)
                    }  catch(e: Throwable) {
                    }
                }
            }
        }
    }


    /**
     * Runs once per object lifetime after a success. The local fan table is replaced with the
     * server list. hasFan is set to true when fans exist but is never reset to false here.
     */
    fun updateFans() {
        val profile = keyStorage.profile
        if (profile != null) {
            if (!fansUpdated) {
                GlobalScope.launch {
                    val array: List<Fan>
                    try {
                        val response = ResponseBase()
                        response.id = profile.id
                        array = mainService.listStreamSubs(response)
                    } catch(e: Throwable) {
                        return@launch
                    }
                    try {
                        fansUpdated = true
                        appDatabase.getFanDao().deleteAllFans()
                        appDatabase.getFanDao().insertFans(array)
                        if (!array.isEmpty()) {
                            keyStorage.hasFan = true
                        }
                    }  catch(e: Throwable) {
                    }
                }
            }
        }
    }

    companion object {
        private val TAG = MainRepository::class.java.simpleName
    }

    /**
     * Posts the collected log through billingHelper. It does nothing while billingHelper is null
     * and swallows errors.
     */
    class SendLogCoroutine(
        private val repo: MainRepository,
        private val log: String,
    ) {
        suspend fun run() {
            try {
                repo.billingHelper?.postInfoRaw(AdaptyLog(log))
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Grants weekly coins using the server chat timestamp as now. Each tier is granted when its
     * congrats flag is set or more than 7 days have passed since the stored last grant. The first
     * grant is dated at server time; later grants are dated the last grant plus 7 days. Premium
     * goes out as tier 1 and VIP as tier 2.
     */
    class UpdateCoinsCoroutine(
        private val repo: MainRepository,
        private val premium: Premium,
        private val premiumCongrats: Boolean,
        private val vipCongrats: Boolean,
        private val checkTime: Long,
    ) {
        suspend fun run() {
            try {

                val timestamp = repo.mainService.fetchChatTimestamp().timestamp

                if (premium.isPremium()) {
                    // The stored value is in seconds; multiplying by 1000 gives milliseconds. For
                    // example, 1,000,000 s becomes 1,000,000,000 ms, and the next date is
                    // (1,000,000,000 + 604,800,000) / 1000 = 1,604,800.
                    val lastAddCoins = repo.keyStorage.lastAddCoinsServer2 * 1000
                    val add = premiumCongrats || lastAddCoins + 86400L * 7L * 1000L < timestamp
                    if (add) {
                        Log.d(BillingViewModel.tag, "addWeeklyCoins start")
                        val currTime = if (lastAddCoins == 0L) timestamp else lastAddCoins + 86400000 * 7
                        val date = (currTime / 1000).toInt()
                        repo.keyStorage.profile?.let {
                            repo.mainService.addWeeklyCoins(
                                RequestWeekly().apply {
                                    this.id = it.id
                                    this.date = date
                                    this.amount = repo.keyStorage.premiumWeek
                                    this.premium = 1
                                }
                            )
                            Log.d(BillingViewModel.tag, "addWeeklyCoins ${repo.keyStorage.premiumWeek}")
                            repo.keyStorage.setCoinsAdded(repo.keyStorage.premiumWeek)
                        }
                        // The congratulation event fires only for a forced grant, not for a
                        // regular weekly one.
                        if (premiumCongrats) {
                            AppUtils.logEvent(
                                repo.context,
                                AmplitudeName.CONGRAT.title,
                                mapOf(
                                    "placement" to repo.keyStorage.lastPlacement,
                                    "amount" to repo.keyStorage.premiumWeek.toString()
                                )
                            )
                        }
                    }
                }
                if (premium.isVip()) {
                    val lastAddCoinsServer =
                        repo.keyStorage.lastAddCoinsServerVip2 * 1000
                    val add =
                        vipCongrats || lastAddCoinsServer + 86400L * 7L * 1000L < timestamp
                    if (add) {
                        Log.d(BillingViewModel.tag, "addWeeklyVipCoins start")
                        val currTime = if (lastAddCoinsServer == 0L)
                            timestamp
                        else lastAddCoinsServer + 86400000 * 7
                        val date = (currTime / 1000).toInt()
                        repo.keyStorage.profile?.let {
                            repo.mainService.addWeeklyCoins(
                                RequestWeekly().apply {
                                    this.id = it.id
                                    this.date = date
                                    this.amount = repo.keyStorage.premiumWeekVip
                                    this.premium = 2
                                }
                            )
                            Log.d(
                                BillingViewModel.tag,
                                "addWeeklyVipCoins ${repo.keyStorage.premiumWeekVip}"
                            )
                            repo.keyStorage.setCoinsAddedVip(repo.keyStorage.premiumWeekVip)
                        }
                        if (vipCongrats) {
                            AppUtils.logEvent(
                                repo.context,
                                AmplitudeName.CONGRAT.title,
                                mapOf(
                                    "placement" to repo.keyStorage.lastPlacement,
                                    "amount" to repo.keyStorage.premiumWeekVip.toString()
                                )
                            )
                        }
                    }
                }
            } catch (e: Throwable) {
                Log.d(BillingViewModel.tag, e.stackTraceToString())
                // Puts the earlier check time back, so the next syncWeeklyPremium call is not held
                // by the hourly limit.
                repo.keyStorage.lastCheckCoins = checkTime
            }
        }
    }

    /**
     * Skips dialogs without an id. success is 1 only when the dialog is the one currently stored
     * as open, and 0 otherwise.
     */
    class TimeOutDialogCoroutine(
        private val repo: MainRepository,
        private val user: User,
        private val type: String
    ) {
        suspend fun run() {
            try {
                if (user.dialogId.length <= 0) return
                val responseDialog = ResponseDialog()
                responseDialog.id = repo.keyStorage.profile!!.id
                responseDialog.userId2 = user.id
                responseDialog.dialogId = user.dialogId
                responseDialog.success = if (user.dialogId == repo.keyStorage.currentDialogId) 1 else 0
                responseDialog.type = type
                repo.mainService.timeoutDialog(responseDialog)
                Log.d(MyFirebaseMessagingService.getTag(), "success timeout")
            } catch (e: Throwable) {
                Log.d(MyFirebaseMessagingService.getTag(), "error timeout")
            }
        }
    }


    /**
     * A message from the current user is dropped, because the return inside apply leaves run.
     * Other messages get their sender attached from the local database before being emitted, and a
     * null message is emitted as is. Cancellation is rethrown so the launched coroutine stops;
     * every other error is only logged.
     */
    class SendMessageCoroutine(
        private val repo: MainRepository,
        private val message: Message?
    ) {
        suspend fun run() {
            try {
                message?.apply {
                    if (this.idFrom == repo.keyStorage.profile!!.id) return
                    user = repo.appDatabase.getMessageDao().getUserById(this.idFrom)
                }
                repo.messagesSource.emit(message)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log.d(MyFirebaseMessagingService.getTag(), e.stackTraceToString())
            }
        }
    }
}
