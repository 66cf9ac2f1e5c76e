/*
 * Shows the rewards screen: a strip of seven daily reward days and a list of tasks that earn
 * coins. Each success from CoinsViewModel.tasksResult replaces the adapter's Tasks. refreshTasks
 * then marks tasks NEED_GET from flags in keyStorage, and bindRewardDays redraws the strip.
 * Tapping an ACTION task starts its flow and records its type, so later focus gains rerun
 * refreshTasks; tapping a NEED_GET task of certain types asks the view model to set it RECEIVED.
 * The coin label starts from keyStorage and then follows BillingViewModel.coinsLiveData.
 */
package com.sellania.androidapp.ui.tasks

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.RewardItem
import com.sellania.androidapp.data.model.Tasks
import storage.MainRepository
import com.sellania.androidapp.ui.billing.BillingViewModel
import app.billing.viewmodel.BillingViewModelFactory
import com.sellania.androidapp.ui.follow.FollowActivity
import app.ui.inapp.CoinsViewModel
import app.ui.inapp.CoinsViewModelFactory
import com.sellania.androidapp.ui.inapp.InappActivity
import com.sellania.androidapp.ui.invitation.InviteActivity
import com.sellania.androidapp.ui.invitation.InviteStartActivity
import app.ui.binding.ItemRewardDayBinding
import app.ui.binding.TasksActivityBinding
import app.ui.dialog.ErrorDialog
import app.ui.dialog.SurveyReasonSheet
import extensions.hasNotificationPermission
import org.kodein.di.generic.instance
import app.reward.RewardAdapter
import app.reward.RewardClickListener
import analytics.googleAccountRequest

class TasksActivity : BaseActivity(), ErrorDialog.OnDialogListener, RewardClickListener {

    /**
     * Starts with a default Tasks() so the RecyclerView has an adapter before the first load; the
     * tasksResult observer later replaces its tasks.
     */
    private var adapter = RewardAdapter(this, Tasks())
    private lateinit var coinsViewModel: CoinsViewModel
    private val factory by instance<CoinsViewModelFactory>()
    private lateinit var billingViewModel: BillingViewModel
    private val billingViewModelFactory by instance<BillingViewModelFactory>()
    private val repository by instance<MainRepository>()

    /** The Gmail task's account picker. */
    private val emailRequest = googleAccountRequest { refreshGmailState() }
    private lateinit var binding: TasksActivityBinding
    /**
     * Type of the last task opened in ACTION state. While it is empty, onWindowFocusChanged does
     * not refresh.
     */
    private var lastRewardType: String = ""
    /**
     * Parsed in onCreate and TRANSPARENT only before that. claimedDayColor is used for today's
     * grabbable cell and unclaimedDayColor for past cells; future cells get no background set.
     */
    private var claimedDayColor = Color.TRANSPARENT
    private var unclaimedDayColor = Color.TRANSPARENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TasksActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        claimedDayColor = Color.parseColor("#E2D6FF")
        unclaimedDayColor = Color.parseColor("#F2D6FF")

        // Both view models come from injected factories and must exist before observeViewModels,
        // which observes their LiveData.
        coinsViewModel = ViewModelProvider(this, factory).get(CoinsViewModel::class.java)
        billingViewModel = ViewModelProvider(this, billingViewModelFactory).get(BillingViewModel::class.java)
        // Registering billingViewModel as an observer gives it this activity's lifecycle events.
        lifecycle.addObserver(billingViewModel)

        // Listeners and the adapter are set up first, because observeViewModels starts loadTasks
        // and results must land in an attached list.
        setupListeners()
        observeViewModels()
    }

    override fun getScreenTitle(): AmplitudeName = AmplitudeName.REWARDS

    private fun setupListeners() {
        binding.ivBack.setOnClickListener { onBackClicked(it) }
        binding.loading.root.setOnClickListener(this::onLoadingClicked)
        binding.rewardDays.btnGrab.setOnClickListener(this::onGrabClicked)
        // Initial balance from keyStorage; coinsLiveData overwrites it each time it emits.
        binding.tvCoins.text = keyStorage.coins.toString()

        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter
    }

    private fun observeViewModels() {
        // Resource status: 0 loading, 1 success, 2 error
        coinsViewModel.tasksResult.observe(this) { result ->
            binding.rlLoading.visibility = if (result.status == 0) View.VISIBLE else View.GONE
            // Content shows only on success, so on error both the spinner and the content are
            // hidden.
            binding.clContent.visibility = if (result.status == 1) View.VISIBLE else View.GONE

            if (result.status == 2) {
                // This activity implements ErrorDialog.OnDialogListener, and its onResult reloads
                // the tasks.
                showDialogOrDefer(4, "")
            } else if (result.data != null) {
                // Any non-error emission that carries data replaces the adapter's tasks. The
                // NEED_GET flags are then reapplied and the strip is rebound from the new
                // dayCoins.
                adapter.tasks = result.data!!
                refreshTasks()
                bindRewardDays()
            }
        }
        // rewardResult follows a grab from onGrabClicked. Only the small loading overlay is
        // toggled, and success rebinds the strip from keyStorage's current day2 and eligibility.
        coinsViewModel.rewardResult.observe(this) { result ->
            binding.loading.root.visibility = if (result.status == 0) View.VISIBLE else View.GONE

            if (result.status == 1) {
                bindRewardDays()
            } else if (result.status == 2) {
                App.showToast(this, getString(R.string.error))
            }
        }
        // The first load is requested only after both task observers are registered.
        coinsViewModel.loadTasks()

        billingViewModel.coinsLiveData.observe(this) {
            binding.tvCoins.text = it.toString()
        }
    }

    /**
     * Changes the current adapter.tasks in place from local flags, then redraws the whole list. It
     * reads keyStorage on each call, so calling it again picks up any flag that changed in the
     * meantime. Example: with isPaying and inviteSent both true, PURCHASE and SHARE are passed to
     * markNeedGet.
     */
    private fun refreshTasks() {
        adapter.tasks.run {
            if (keyStorage.isPaying) markNeedGet(Tasks.PURCHASE)
            if (keyStorage.hasFan) markNeedGet(Tasks.FAN)
            if (keyStorage.surveySent1) markNeedGet(Tasks.REVIEW)
            if (keyStorage.inviteSent) markNeedGet(Tasks.SHARE)
            // profile must not be null here, or the !! throws.
            if (keyStorage.profile!!.email.isNotEmpty()) {
                markNeedGet(Tasks.GMAIL)
            }
            // sentFollow holds task type values, and each one is passed as is to markNeedGet.
            for (taskType in keyStorage.sentFollow) {
                markNeedGet(taskType)
            }
            // Notification permission is checked live rather than read from storage, so a grant
            // counts on the next refresh.
            if (hasNotificationPermission(this@TasksActivity)) {
                markNeedGet(Tasks.NOTIFICATIONS)
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun onGrabClicked(view: View) {
        try {
            // The tag set in bindRewardDays holds a coin amount, not a day index. A missing or
            // non-Int tag makes the cast throw, and the catch below takes it.
            coinsViewModel.addReward(view.tag as Int)
        } catch (e: Throwable) {
        }
    }

    private fun bindRewardDays() = binding.rewardDays.run {
        val dayPosition = keyStorage.day2
        // Eligibility is checked against the repository timestamp multiplied by 1000. The same
        // result enables the button and decides whether today's cell is grabbable.
        val canGrab = keyStorage.isEligibleForReward(repository.timestamp * 1000)
        btnGrab.isEnabled = canGrab
        // The tag carries today's coin amount for onGrabClicked. With day2 at 2 and
        // dayCoins [5, 10, 15, ...] it is 15. An index past the end of dayCoins gives 0.
        btnGrab.tag = if (dayPosition < adapter.tasks.dayCoins.size)
            adapter.tasks.dayCoins[dayPosition] else 0

        // Example: with day2 at 3 and canGrab false, indexes 0 to 2 get -1 and indexes 3 to 6 get
        // 1, so no cell shows as today.
        fun bindDay(dayBinding: ItemRewardDayBinding, dayIndex: Int) {
            val state = when {
                // Days before the stored index count as past. The current day is grabbable only
                // when isEligibleForReward allows it. Otherwise it is drawn like a future day.
                dayIndex < dayPosition -> -1
                dayIndex == dayPosition && canGrab -> 0
                else -> 1
            }
            bindDayView(dayBinding, dayIndex, state)
        }

        // The seven fixed bindings map to indexes 0 to 6. bindDayView reads dayCoins at each
        // index, so dayCoins needs at least seven entries.
        bindDay(day1, 0)
        bindDay(day2, 1)
        bindDay(day3, 2)
        bindDay(day4, 3)
        bindDay(day5, 4)
        bindDay(day6, 5)
        bindDay(day7, 6)
    }

    // state: -1 past day, 0 today and grabbable, 1 not yet available
    private fun bindDayView(dayBinding: ItemRewardDayBinding, dayIndex: Int, state: Int) {
        // Labels are one-based: index 0 shows the reward_day text followed by 1.
        dayBinding.tvDay.text = "${getString(R.string.reward_day)} ${dayIndex + 1}"
        dayBinding.tvToday.visibility = if (state == 0) View.VISIBLE else View.GONE
        dayBinding.ivCheck.visibility = if (state == -1) View.VISIBLE else View.GONE
        dayBinding.tvCoins.text = "+${adapter.tasks.dayCoins[dayIndex]}"

        when (state) {
            -1 -> {
                dayBinding.ivCoin.setImageResource(R.drawable.coin)
                dayBinding.ivCoin.alpha = 0.6f
                dayBinding.tvCoins.alpha = 0.6f
                dayBinding.tvDay.alpha = 0.6f
                dayBinding.llDay.setBackgroundColor(unclaimedDayColor)
            }
            0 -> {
                dayBinding.ivCoin.setImageResource(R.drawable.coin)
                dayBinding.ivCoin.alpha = 1f
                dayBinding.tvCoins.alpha = 1f
                dayBinding.tvDay.alpha = 1f
                dayBinding.llDay.setBackgroundColor(claimedDayColor)
            }
            else -> {
                // Future days fade only their texts. The icon switches to coin_disabled at full
                // opacity.
                dayBinding.ivCoin.setImageResource(R.drawable.coin_disabled)
                dayBinding.ivCoin.alpha = 1f
                dayBinding.tvCoins.alpha = 0.6f
                dayBinding.tvDay.alpha = 0.6f
            }
        }
    }

    private fun onLoadingClicked(view: View) {}

    private fun onBackClicked(view: View) = onBackPressed()

    /**
     * Branches on the item's action: ACTION starts the task's flow and NEED_GET may confirm it.
     * Any other action does nothing.
     */
    override fun onRewardClicked(rewardItem: RewardItem) {
        if (rewardItem.action == Tasks.ACTION) {
            // Recorded before the type branch, so onWindowFocusChanged refreshes when focus
            // returns, even for types that only show a toast.
            lastRewardType = rewardItem.type
            when (rewardItem.type) {
                Tasks.PURCHASE -> {
                    InappActivity.createIntent(this, false).also {
                        startActivity(it)
                    }
                }
                Tasks.FAN -> {
                    // FAN selects a tab through repository and closes this screen instead of
                    // opening a new one.
                    repository.selectTab(R.id.item_video)
                    finish()
                }
                Tasks.SHARE -> {
                    // With referral disabled, the tap only records lastRewardType. inviteSent
                    // chooses between the invite screen and its start screen.
                    if (keyStorage.referralEnabled) {
                        if (keyStorage.inviteSent) {
                            val intentInvite = Intent(this, InviteActivity::class.java)
                            startActivity(intentInvite)
                        } else {
                            val intentInvite = Intent(this, InviteStartActivity::class.java)
                            startActivity(intentInvite)
                        }
                    }
                }
                Tasks.REVIEW -> {
                    SurveyReasonSheet().show(supportFragmentManager, SurveyReasonSheet.TAG)
                }
                Tasks.GMAIL -> {
                    handleGmailTask()
                }
                Tasks.NOTIFICATIONS -> {
                    requestNotificationPermission()
                }
                Tasks.INSTAGRAM, Tasks.FACEBOOK -> {
                    startActivity(FollowActivity.createIntent(this, rewardItem.type))
                }
                Tasks.TELEGRAM -> {
                    startActivity(FollowActivity.createIntent(this, rewardItem.type))
                }
                else -> {
                    App.showToast(this, getString(R.string.coming_soon))
                }
            }
        } else if (rewardItem.action == Tasks.NEED_GET) {
            // Only these four types are confirmed here; a NEED_GET tap on any other type does
            // nothing.
            val needConfirm = rewardItem.type == Tasks.PURCHASE || rewardItem.type == Tasks.FAN ||
                rewardItem.type == Tasks.GMAIL || rewardItem.type == Tasks.NOTIFICATIONS
            if (needConfirm) {
                // Each tap creates and observes a new LiveData bound to this activity's lifecycle.
                val liveData = coinsViewModel.updateType(rewardItem.type, Tasks.RECEIVED)
                liveData.observe(this) {
                    binding.loading.root.visibility = if (it.status == 0) View.VISIBLE else View.GONE

                    if (it.status == 2) {
                        App.showToast(this, getString(R.string.error))
                    } else if (it.status == 1) {
                        // indexOf gives -1 if the item is not in the current list, for example
                        // after a reload has replaced the tasks.
                        val position = adapter.tasks.rewardItems.indexOf(rewardItem)
                        rewardItem.action = Tasks.RECEIVED
                        adapter.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    /**
     * Any dialog result reloads the tasks, and that load reapplies refreshTasks and rebinds the
     * strip.
     */
    override fun onResult(action: Int) {
        coinsViewModel.loadTasks()
    }

    /**
     * Opens the account picker. Its callback, refreshGmailState, runs refreshTasks, which marks
     * GMAIL once the profile email is non-empty.
     */
    private fun handleGmailTask() = emailRequest()

    /** Once the profile holds an email the Gmail task turns to "get". */
    private fun refreshGmailState() {
        refreshTasks()
        adapter.notifyDataSetChanged()
    }

    /**
     * Public hook that reapplies the task flags from keyStorage.
     */
    fun close() {
        refreshTasks()
    }

    private fun requestNotificationPermission() {
        // The permission is named by its raw string. hasNotificationPermission in refreshTasks
        // picks up a grant on the next refresh.
        ActivityCompat.requestPermissions(this, arrayOf("android.permission.POST_NOTIFICATIONS"), 22222)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on every focus gain after any task has been opened, not only the first one. Before
        // the first task tap it never runs.
        if (lastRewardType.isNotEmpty() && hasFocus) {
            refreshTasks()
        }
    }
}
