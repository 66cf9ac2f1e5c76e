/*
 * Holds shared dependencies for small task classes, each built with the repository and run once
 * through a suspend `run()`. These tasks post a log line, grant weekly premium or VIP coins,
 * report a dialog timeout, or attach a sender to an incoming message and emit it to
 * `messagesSource`. Every task catches its own failures, so callers never see an exception from
 * `run()`, except cancellation from `SendMessageCoroutine`. The file also has a descending-viewers
 * comparator for `Country` and `TypeToken` subclasses that keep generic list types for Gson.
 */
package app.chat2

import android.content.Context
import android.util.Log
import com.sellania.androidapp.data.db.AppDatabase
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Country
import com.sellania.androidapp.data.model.CountryAndLanguage
import com.sellania.androidapp.data.model.Language
import com.sellania.androidapp.data.model.Premium
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.chat.Message
import com.sellania.androidapp.data.model.response_request.RequestWeekly
import com.sellania.androidapp.data.model.response_request.ResponseDialog
import com.sellania.androidapp.data.model.user.AdaptyLog
import com.sellania.androidapp.service.MyFirebaseMessagingService
import com.sellania.androidapp.ui.billing.BillingViewModel
import com.google.gson.reflect.TypeToken
import app.network.AdaptyApi
import app.network.UserApi
import app.util.AppUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.Comparator

class MainRepository(
    val keyStorage: AppPreferences,
    val mainService: UserApi,
    val appDatabase: AppDatabase,
    val billingHelper: AdaptyApi?,
    val messagesSource: MutableSharedFlow<Message?>,
    val context: Context,
    val language: String?
) {

    /**
     * Posts the text as an `AdaptyLog` only when `billingHelper` is non-null; every error is
     * dropped.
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

    class UpdateCoinsCoroutine(
        private val repo: MainRepository,
        private val premium: Premium,
        private val premiumCongrats: Boolean,
        private val vipCongrats: Boolean,
        private val checkTime: Long,
    ) {
        suspend fun run() {
            try {

                // The server time in milliseconds. The stored last-add values are in seconds and
                // get multiplied by 1000 before they are compared with it.
                val timestamp = repo.mainService.fetchChatTimestamp().timestamp

                if (premium.isPremium()) {
                    val lastAddCoins = repo.keyStorage.lastAddCoinsServer2 * 1000
                    // Coins are granted on a congratulation or once a full week has passed.
                    // Example: a stored 1000 s becomes 1,000,000 ms, and a week is 604,800,000 ms,
                    // so the grant needs a timestamp above 605,800,000.
                    val add = premiumCongrats || lastAddCoins + 86400L * 7L * 1000L < timestamp
                    if (add) {
                        Log.d(BillingViewModel.tag, "addWeeklyCoins start")
                        // On the first grant (stored 0), the grant is dated now. Later grants are
                        // dated exactly one week after the previous one, even when late, so dates
                        // stay on a weekly grid. Example: 1,000,000 ms becomes 605,800,000 ms, so
                        // `date` = 605,800.
                        val currTime = if (lastAddCoins == 0L) timestamp else lastAddCoins + 86400000 * 7
                        val date = (currTime / 1000).toInt()
                        // With no stored profile, no request is sent and no coins are recorded,
                        // but the congratulation event below is still logged.
                        repo.keyStorage.profile?.let {
                            repo.mainService.addWeeklyCoins(
                                RequestWeekly().apply {
                                    this.id = it.id
                                    this.date = date
                                    this.amount = repo.keyStorage.premiumWeek
                                    // The tier code: 1 here for premium, 2 in the VIP block.
                                    this.premium = 1
                                }
                            )
                            Log.d(BillingViewModel.tag, "addWeeklyCoins ${repo.keyStorage.premiumWeek}")
                            repo.keyStorage.setCoinsAdded(repo.keyStorage.premiumWeek)
                        }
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
                // Checked separately from premium, so one run can grant both allowances.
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
                // On any failure, `checkTime` is saved as the last coin check.
                repo.keyStorage.lastCheckCoins = checkTime
            }
        }
    }

    class ViewersComparator : Comparator<Country> {
        override fun compare(o1: Country, o2: Country): Int {
            // The arguments are swapped to sort descending: viewers 5 and 10 put the country with
            // 10 first.
            return compareValues(o2.viewers, o1.viewers)
        }
    }

    /**
     * Subclassing `TypeToken` keeps the generic element type at runtime, so Gson can deserialize
     * lists of the nullable model.
     */
    class LanguageListType : TypeToken<List<Language?>?>()

    class CountryAndLanguageListType : TypeToken<List<CountryAndLanguage?>?>()

    class TimeOutDialogCoroutine(
        private val repo: MainRepository,
        private val user: User,
        private val type: String
    ) {
        suspend fun run() {
            try {
                // Without a dialog id nothing is sent.
                if (user.dialogId.length <= 0) return
                val responseDialog = ResponseDialog()
                // Needs a stored profile; the `!!` failure is caught below and only logged as a
                // timeout error.
                responseDialog.id = repo.keyStorage.profile!!.id
                responseDialog.userId2 = user.id
                responseDialog.dialogId = user.dialogId
                // Reports success only when the timed-out dialog is the one stored as current.
                responseDialog.success = if (user.dialogId == repo.keyStorage.currentDialogId) 1 else 0
                responseDialog.type = type
                repo.mainService.timeoutDialog(responseDialog)
                Log.d(MyFirebaseMessagingService.getTag(), "success timeout")
            } catch (e: Throwable) {
                Log.d(MyFirebaseMessagingService.getTag(), "error timeout")
            }
        }
    }


    class SendMessageCoroutine(
        private val repo: MainRepository,
        private val message: Message?
    ) {
        suspend fun run() {
            try {
                message?.apply {
                    // `return` leaves `run()` itself, so messages sent from the user's own profile
                    // id are never emitted. A null message skips this block and is emitted as
                    // null.
                    if (this.idFrom == repo.keyStorage.profile!!.id) return
                    user = repo.appDatabase.getMessageDao().getUserById(this.idFrom)
                }
                repo.messagesSource.emit(message)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log.d(MyFirebaseMessagingService.getTag(), e.stackTraceToString())
            }
        }
    }

}
