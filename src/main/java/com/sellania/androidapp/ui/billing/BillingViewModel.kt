/*
 * Runs in-app purchases through Adapty paywalls, mirrors the signed-in user's coin balance from
 * Firebase Realtime Database, and derives premium and VIP state from purchase records kept in the
 * local database. A purchase request looks up the product loaded for the current placement. If no
 * products are loaded yet, it parks the sku in pendingSku and fetches the paywall, and the product
 * callback replays the purchase. Purchase results go to billingManager, and an error calls
 * onSuccess, which may publish the pending subscription sku. Each emission of the
 * related-purchases flow recomputes premium, VIP and the coin purchases that consumePurchases
 * sends. The companion forceUpdate flag, set when a purchase starts, makes that recomputation
 * force a coin sync once.
 */
package com.sellania.androidapp.ui.billing

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import billing.BillingManager
import billing.PaymentListener
import billing.ProductCatalog
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.utils.AdaptyResult
import com.sellania.androidapp.App
import com.sellania.androidapp.data.db.AppDatabase
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Fan
import com.sellania.androidapp.data.model.Monetization
import com.sellania.androidapp.data.model.billing.BillingPurchaseDetails
import com.sellania.androidapp.data.model.billing.BillingSkuDetails
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.notifications.CallNotificationHelper
import app.chat2.AppPreferences
import app.chat2.ChatRepository
import storage.MainRepository
import app.util.AppUtils
import widget.OnlineWidgetProvider

class BillingViewModel(
    application: Application,
    private val database: AppDatabase,
    private val keyStorage: AppPreferences,
    private val billingManager: BillingManager,
    private val chatRepository: ChatRepository,
    private val mainRepository: MainRepository
) : AndroidViewModel(
    application
), LifecycleObserver, PaymentListener {

    /**
     * Sku waiting for products to load; purchaseSku sets it on every call and it stays set after
     * the purchase starts, so onSuccess can still read it.
     */
    private var pendingSku: BillingSkuDetails? = null
    /**
     * Keeps the logShow argument so a purchase replayed after the paywall loads still logs the
     * onboarding billing show.
     */
    private var forceUpdateFlag = false

    private val firebaseDatabase = Firebase.database
    /**
     * Parent of one child node per profile id; init listens on the current profile's child.
     */
    private val usersReference = firebaseDatabase.getReference("users")

    private var pendingSecondarySku: BillingSkuDetails? = null

    /**
     * Guard that stops a second consumePurchases run while one is still in flight.
     */
    private var consumingPurchase = false
    val relatedPurchasesLiveData = MutableLiveData<List<BillingSkuRelatedPurchases>>()
    /**
     * Coin-sku purchase records, rebuilt on every emission of the related-purchases flow and read
     * by consumePurchases.
     */
    private var purchaseDetailsList = arrayListOf<BillingPurchaseDetails>()

    /**
     * Products of the primary paywall; an empty list means not loaded yet, which sends purchaseSku
     * through loadPaywall instead of buying.
     */
    private val paywallProducts = arrayListOf<AdaptyPaywallProduct>()
    private val secondaryPaywallProducts = arrayListOf<AdaptyPaywallProduct>()

    val fansLiveData = MutableLiveData<List<Fan>>()
    val selectedSkuLiveData = MutableLiveData<BillingSkuDetails>()
    val coinsLiveData = MutableLiveData(0)
    /**
     * Set to true on every non-null monetization snapshot and never set back here.
     */
    private val premiumLiveData = MutableLiveData(false)

    /**
     * Placement from the last loadPaywall call, reused when purchaseSku has to reload products.
     */
    private var placement: String = ""
    private var secondaryPlacement: String = ""

    /**
     * Mirrors the user's monetization node into preferences and LiveData each time it changes.
     */
    private val monetizationListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // The anonymous subclass keeps the generic type so Firebase can map the snapshot to
            // Monetization.
            val typeIndicator = object : GenericTypeIndicator<Monetization>() {}

            val value = dataSnapshot.getValue(typeIndicator)
            Log.d(tag, "Value is: $value")
            // A snapshot with no data maps to null and is ignored, so no stored value is touched.
            if(value!=null){
                keyStorage.monetization = value
                keyStorage.setMonetizationInit(true)
                coinsLiveData.setValue(value.coins)
                premiumLiveData.setValue(true)
                // More than one random call available clears the fallback flag.
                if (value.randomCalls > 1)
                    keyStorage.fallbackUsed = false
                val sessionStart = keyStorage.sessionStart
                // Start-of-session coins are only recorded for updates within five seconds of
                // sessionStart and with a nonzero balance. For example, 40 coins arriving 3000 ms
                // after start are stored, but the same update at 6000 ms is not.
                if (sessionStart != 0L && System.currentTimeMillis() - sessionStart < 5000 && value.coins != 0)
                    keyStorage.setSessionStartCoins(value.coins)
                val lastBalance = keyStorage.lastFbBalance
                // A drop is logged as a write-off: last balance 100 and new value 70 give writeOff
                // 30, and 70 becomes the stored balance. A rise only updates the stored balance,
                // and an equal value leaves it as it is.
                if (value.coins < lastBalance) {
                    val writeOff = lastBalance - value.coins
                    keyStorage.lastFbBalance = value.coins
                    AppUtils.logEvent(application, AmplitudeName.FB_WRITE_OFF.title,mapOf(
                      "write_off" to writeOff.toString(),
                        "current_coins" to value.coins.toString()
                    ))
                }else if(value.coins > lastBalance)
                    keyStorage.lastFbBalance = value.coins

                if(value.coins!=CallNotificationHelper.callId) {
                    AppUtils.showBalanceNotification(application, value.coins)
                    // Widgets are refreshed only when at least one widget id has been stored.
                    if (keyStorage.widgetIds.isNotEmpty()) {
                        val appWidgetManager = AppWidgetManager.getInstance(application)
                        OnlineWidgetProvider.refreshCoins(
                            appWidgetManager,
                            application,
                        )
                    }
                }
            }
        }

        override fun onCancelled(error: DatabaseError) {
            Log.w(tag, "Failed to read value.", error.toException())
        }
    }

    /**
     * Without a stored profile no balance listener is attached. The related-purchases observer
     * starts at once, so premium state is recomputed from the database as soon as the model
     * exists.
     */
    init {
        keyStorage.profile?.let {
            usersReference.child(it.id).addValueEventListener(monetizationListener)
        }
        loadRelatedPurchases()
    }

    /**
     * Logs the paywall show, then asks for its products. On error only a log line is written,
     * products stay empty, and the next purchaseSku fetches again.
     */
    private fun onPaywallFetched(activity: Activity, paywall: AdaptyResult<AdaptyPaywall>) {
        if (paywall is AdaptyResult.Success) {
            val paywallModel = paywall.value
            Adapty.logShowPaywall(paywallModel)

            Adapty.getPaywallProducts(paywallModel) { products ->
                onPaywallProductsLoaded(activity, products)
            }
        } else if (paywall is AdaptyResult.Error) {
            Log.d("11111",  paywall.error.message.toString())
        }
    }

    /**
     * Replaces the cached products and hands them to billingManager. pendingSku is cleared before
     * the replay because purchaseSku sets it again.
     */
    private fun onPaywallProductsLoaded(activity: Activity, result: AdaptyResult<List<AdaptyPaywallProduct>>) {
        if (result is AdaptyResult.Success) {
            paywallProducts.clear()
            paywallProducts.addAll(result.value)
            billingManager.saveProducts(result.value)
            Log.d("11111",  paywallProducts.map { it.paywallName+it.productDetails.productId }.toString())

            pendingSku?.let {
                pendingSku = null
                purchaseSku(activity, it, logShow = forceUpdateFlag)
            }
        } else if (result is AdaptyResult.Error) {
            Log.d("11111",  result.toString())
        }
    }

    /**
     * Errors at either step are ignored here, so secondary products stay as they were.
     */
    private fun onSecondaryPaywallFetched(activity: Activity, paywall: AdaptyResult<AdaptyPaywall>) {
        if (paywall is AdaptyResult.Success) {
            val paywallModel = paywall.value
            Adapty.logShowPaywall(paywallModel)
            Adapty.getPaywallProducts(paywallModel) { products ->
                onSecondaryProductsLoaded(activity, products)
            }
        }
    }

    /**
     * The pending secondary sku is replayed through purchaseSku.
     */
    private fun onSecondaryProductsLoaded(activity: Activity, result: AdaptyResult<List<AdaptyPaywallProduct>>) {
        if (result is AdaptyResult.Success) {
            secondaryPaywallProducts.clear()
            secondaryPaywallProducts.addAll(result.value)
            billingManager.saveProducts(result.value)
            pendingSecondarySku?.let {
                pendingSecondarySku = null
                purchaseSku(activity, it)
            }
        }
    }

    /**
     * Collection lives until viewModelScope is cancelled, when the model is cleared.
     */
    private fun loadRelatedPurchases() {
        viewModelScope.launch {
            database.getUserDao().observeSkuRelatedPurchases().collect(RelatedPurchasesCollector())
        }
    }

    /**
     * The application context must be App, or the cast throws ClassCastException. Services are
     * initialised before the paywall is fetched.
     */
    fun loadPaywall(activity: Activity, placement: String) {
        this.placement = placement
        (activity.applicationContext as App).apply {
            initServices(false)
        }
        Adapty.getPaywall(placement) { paywall ->
            onPaywallFetched(activity, paywall)
        }
    }

    /**
     * Unlike loadPaywall, this does not call initServices.
     */
    fun loadSecondaryPaywall(activity: Activity, placement: String) {
        this.secondaryPlacement = placement
        Adapty.getPaywall(placement) { paywall ->
            onSecondaryPaywallFetched(activity, paywall)
        }
    }

    /**
     * Each call starts another collector in viewModelScope, so repeated calls post every fan list
     * once per collector.
     */
    fun loadFans() {
        viewModelScope.launch {
            database.getFanDao().observeFans().collect(FanListCollector())
        }
    }

    /**
     * With products loaded, only a product whose id equals skuID is bought. If none matches,
     * nothing happens and the sku stays pending. Starting a purchase sets forceUpdate, so the next
     * change seen by RelatedPurchasesCollector forces a coin sync.
     */
    fun purchaseSku(activity: Activity, billingSkuDetails: BillingSkuDetails, isUpdating: Boolean = false, logShow: Boolean = false) {
        pendingSku = billingSkuDetails
        forceUpdateFlag = logShow
        if (paywallProducts.isNotEmpty()) {
            Log.d(tag,"needForceUpdate $forceUpdate")
            paywallProducts.firstOrNull { it.productDetails.productId == billingSkuDetails.skuID }?.let {

                forceUpdate = true
                keyStorage.lastPlacement = placement
                if (logShow) {
                    AppUtils.logEvent(
                        keyStorage.context,
                        AmplitudeName.PREMIUM_ONBOARD_BILLING_SHOW.title
                    )
                }
                Adapty.makePurchase(
                    activity, it
                ) { result ->
                    onPurchaseResult(result)
                }
            }
        } else {
            // The purchase resumes in onPaywallProductsLoaded once products arrive.
            loadPaywall(activity, placement)
        }
    }

    /**
     * Same lookup as purchaseSku, but over the secondary products and storing the secondary
     * placement as the last one.
     */
    fun purchaseSecondarySku(activity: Activity, billingSkuDetails: BillingSkuDetails) {
        pendingSecondarySku = billingSkuDetails
        if (secondaryPaywallProducts.isNotEmpty()) {
            secondaryPaywallProducts.firstOrNull { it.productDetails.productId == billingSkuDetails.skuID }
                ?.let {
                    forceUpdate = true
                    keyStorage.lastPlacement = secondaryPlacement
                    Adapty.makePurchase(activity, it) { result ->
                        onSecondaryPurchaseResult(result)
                    }
                }
        } else {
            // This goes through loadPaywall, which also makes secondaryPlacement the stored
            // primary placement.
            loadPaywall(activity, secondaryPlacement)
        }
    }

    /**
     * billingManager always sees the result first. An error calls onSuccess and clears
     * forceUpdate, so a failed purchase does not force the next sync. Success leaves forceUpdate
     * set for the collector.
     */
    private fun onPurchaseResult(result: AdaptyResult<*>) {
        billingManager.onPurchaseResult(result)
        if (result is AdaptyResult.Error) {
            onSuccess()
            forceUpdate = false
            Log.d(tag,"AdaptyResult.Error $forceUpdate")
        } else if (result is AdaptyResult.Success) {
            Log.d(tag,"AdaptyResult.Success $forceUpdate")
            // Purchase successful
        }
    }

    /**
     * Same handling as onPurchaseResult, minus the log lines.
     */
    private fun onSecondaryPurchaseResult(result: AdaptyResult<*>) {
        billingManager.onPurchaseResult(result)
        if (result is AdaptyResult.Error) {
            onSuccess()
            forceUpdate = false
        } else if (result is AdaptyResult.Success) {
            // Purchase successful
        }
    }

    // The entry points screens call; each goes through purchaseSku. The payload and onboarding flags
    // log the onboarding billing show.
    fun launchPurchase(activity: Activity, billingSkuDetails: BillingSkuDetails, payload: Boolean = false) =
        purchaseSku(activity, billingSkuDetails, logShow = payload)

    fun launchBillingFlow(activity: Activity, billingSkuDetails: BillingSkuDetails) = purchaseSku(activity, billingSkuDetails)

    fun purchaseSku(activity: Activity, billingSkuDetails: BillingSkuDetails, onboardSubscription: Boolean) =
        purchaseSku(activity, billingSkuDetails, logShow = onboardSubscription)

    /**
     * Preloads the paywall for a placement so later purchases can skip the fetch.
     */
    fun init(activity: Activity, placement: String) = loadPaywall(activity, placement)

    /**
     * Only acts while no sku is selected, and only for skus listed as subscriptions. If both
     * pending skus qualify, the secondary one is posted last, and with postValue only the latest
     * pending value is dispatched.
     */
    override fun onSuccess() {
        if (selectedSkuLiveData.value == null) {
            pendingSku?.let {
                if (it.skuID in ProductCatalog.instance.subscriptionSkus)
                    selectedSkuLiveData.postValue(pendingSku)
            }
            pendingSecondarySku?.let {
                if (it.skuID in ProductCatalog.instance.subscriptionSkus)
                    selectedSkuLiveData.postValue(pendingSecondarySku)
            }

        }
    }

    /**
     * Shows the billing error text to the user as a toast.
     */
    override fun onFailure(error: String) {
        App.showToast(getApplication(), error)
    }

    override fun onCleared() {
        super.onCleared()
        usersReference.removeEventListener(monetizationListener)
    }

    /**
     * These callbacks fire only if the model is added as an observer to a lifecycle. Between
     * create and destroy it receives billingManager's payment callbacks.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        billingManager.addPurchaseListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        billingManager.removePurchaseListener(this)
    }

    /**
     * Runs only when coin purchases exist and no run is active. It starts from the stored order
     * ids, calls sendPayment for each purchase whose order id is not in that set, then saves the
     * set and clears the guard. GlobalScope lets the work outlive the view model.
     */
    fun consumePurchases() {
        if (purchaseDetailsList.isNotEmpty() && !consumingPurchase) {
            Log.d(BillingManager.tag, "consumePurchase")
            consumingPurchase = true
         GlobalScope.launch {

            val orderIds = HashSet<String>()
                orderIds.addAll(keyStorage.orderIds)
            for (purchaseDetails in purchaseDetailsList) {
                val orderId = purchaseDetails.orderID
                if (!orderIds.contains(orderId)) {
                    mainRepository.sendPayment(orderIds, purchaseDetails)
                }
            }
                keyStorage.orderIds = orderIds
                consumingPurchase = false
        }
    }}

    /**
     * Turns the stored sku and purchase pairs into premium type, VIP state and weekly coin
     * amounts, and decides whether a coin sync must run.
     */
    private inner class RelatedPurchasesCollector : FlowCollector<List<BillingSkuRelatedPurchases>> {
        override suspend fun emit(value: List<BillingSkuRelatedPurchases>) {
            purchaseDetailsList.clear()
            // Values from before this emission, compared against the new ones below.
            val premium = keyStorage.premium
            val previousWeekVip = keyStorage.premiumWeekVip
            var freeTrial: BillingSkuRelatedPurchases? = null
            var billingSkuRelatedPurchases: BillingSkuRelatedPurchases? = null
            for (purchases in value) {
                // The first matching branch wins, so an id present in several sets is handled by
                // the earliest one. A later matching entry overwrites freeTrial or
                // billingSkuRelatedPurchases, so the last one in the list wins.
                when (purchases.billingSkuDetails.skuID) {
                    "sku_sub_premium_lifetime" -> if (purchases.billingPurchaseDetails.isNotEmpty()) {
                        keyStorage.premiumWeek = 1200
                        freeTrial = purchases
                    }
                    in ProductCatalog.instance.coinSkus -> purchaseDetailsList.addAll(
                        purchases.billingPurchaseDetails
                    )
                    "sub_premium_1_week_freetrial" ->
                        if (purchases.billingPurchaseDetails.isNotEmpty() && purchases.billingPurchaseDetails.last().isActive) {
                            keyStorage.premiumWeekVip = 0
                            billingSkuRelatedPurchases = purchases
                        }

                    in ProductCatalog.instance.weeklySubIds ->
                        if (purchases.billingPurchaseDetails.isNotEmpty() && purchases.billingPurchaseDetails.last().isActive) {
                            // The weekly VIP coin amount comes from that sku's subscription
                            // config.
                            keyStorage.premiumWeekVip = ProductCatalog.instance.getSubConfig(purchases.billingSkuDetails.skuID).amountCoins
                            billingSkuRelatedPurchases = purchases
                        }

                    in ProductCatalog.instance.premiumSubIds ->
                        if (purchases.billingPurchaseDetails.isNotEmpty() && purchases.billingPurchaseDetails.last().isActive) {
                            // Maps the active premium sku to weekly coins. For example,
                            // sub_100coins_15dollar_1_week gives 100 and an unlisted premium id
                            // gives 400.
                            keyStorage.premiumWeek =
                                when (purchases.billingSkuDetails.skuID) {
                                "sub_500coins_15dollar_1_week2" -> 500
                                in listOf(
                                    "sub_premium_1_week",
                                    "sub_premium_1_month",
                                    "sub_premium_1_year",
                                    "sub_premium_3_months",
                                    "sub_premium_6_months",
                                    "sub_1200coins_10dollar_1_week"
                                ) -> 1200
                                in listOf(
                                    "sub_100coins_10dollar_1_week",
                                    "sub_100coins_15dollar_1_week",
                                    "sub_100coins_20dollar_1_week"
                                ) -> 100
                                in listOf(
                                    "sub_120coins_10dollar_1_week",
                                    "sub_120coins_15dollar_1_week",
                                    "sub_120coins_20dollar_1_week"
                                ) -> 120
                                else -> 400
                            }
                            freeTrial = purchases
            }}}

            Log.d(tag, "update products")
            // Captured before being overwritten so a change can be detected below.
            val type = premium.type
            // isPaying is only ever set to true here, never cleared.
            if (freeTrial != null) {
                premium.billingId = freeTrial.billingSkuDetails.skuID
                premium.type = 3
                keyStorage.isPaying = true
            } else {
                premium.type = -1
            }
            val vip = premium.vip
            if (billingSkuRelatedPurchases != null) {
                premium.billingVipId = billingSkuRelatedPurchases.billingSkuDetails.skuID
                premium.vip = 4
                keyStorage.isPaying = true
            } else {
                premium.vip = -1
            }
            // Counts only a change into an active state. Type -1 to 3 is true, 3 to 3 is false,
            // and anything to -1 is false.
            val freeTrialSub = type != premium.type && premium.type != -1
            val vipSub = vip != premium.vip && premium.vip != -1
            // Any change of the weekly VIP amount counts, including to 0 from the free-trial sku.
            val weeklyNew = previousWeekVip != keyStorage.premiumWeekVip
            Log.d(tag,"needForceUpdate $forceUpdate")
            if (freeTrialSub || vipSub || weeklyNew) {
                Log.d(tag, "start update coins $forceUpdate")
                // When a purchase started in this process, the last coin check is reset and the
                // sync gets the change flags. Otherwise the default schedule is used. Either way
                // the flag is cleared, so only one emission forces.
                if(forceUpdate) {
                    keyStorage.lastCheckCoins = 0L
                    mainRepository.scheduleWeeklySync(freeTrialSub, vipSub || weeklyNew)
                }else
                    mainRepository.scheduleWeeklySync()
                forceUpdate = false
            }

            keyStorage.premium = premium
            // setValue is allowed because collection runs in viewModelScope, on the main thread.
            relatedPurchasesLiveData.setValue(value)
        }
    }

    /**
     * postValue lets emissions come from any thread.
     */
    private inner class FanListCollector : FlowCollector<List<Fan>> {
        override suspend fun emit(value: List<Fan>) {
            fansLiveData.postValue(value)
        }
    }

    fun getPremiumLiveData(): MutableLiveData<Boolean> {
        return premiumLiveData
    }

    companion object {
        /**
         * Lives in the companion, so every BillingViewModel instance shares it, and it outlives a
         * cleared model.
         */
        private var forceUpdate = false
        val tag: String = BillingViewModel::class.java.name
    }
}
