/*
 * Dialog for choosing between two match filters, stored as matchFilter 1 (all) or 2 (premium), and
 * toggling super match, stored as superMatch 1 or 0. Each change is written straight to
 * searchConfig in preferences, and MainActivity is notified when it is the host. On view creation
 * the stored state is restored by simulating clicks, so restoring runs the same handlers as taps,
 * rewrites the config and notifies again. Continue starts the search through the host activity, or
 * opens the top-up sheet when canStartCall is false. Inside SearchActivity the dialog cannot be
 * cancelled.
 */
package app.countries

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import app.chat2.AppPreferences
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.search.SearchActivity
import com.sellania.androidapp.ui.inapp.BillingTopUpFragment
import app.ui.base.BaseDialogFragment
import app.ui.binding.MatchFilterDialogBinding
import extensions.applyYellowShimmer
import extensions.makeBold
import extensions.removeBold
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class MatchFilterDialog : BaseDialogFragment<MatchFilterDialogBinding>(),
    View.OnClickListener,
    KodeinAware {

    companion object {

        private val TAG = MatchFilterDialog::class.java.simpleName

        fun getTag(): String {
            return TAG
        }
    }

    override val kodein by closestKodein()

    private val keyStorage: AppPreferences by instance()

    /**
     * True when the premium card is selected; updateFilterStyles reads it to pick which card looks
     * active.
     */
    private var premiumFilter = false
    /**
     * Starts false, so the single simulated ivSwitch click during restore turns it on.
     */
    private var superMatchEnabled = false

    override fun getAmplitudeName(): AmplitudeName {
        return AmplitudeName.MATCH_FILTER_DIALOG
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.viewBg -> {
                // In SearchActivity the dialog is not cancelable, so a backdrop tap goes through
                // Continue. It then either starts the search or opens top-up, rather than simply
                // closing.
                if (isCancelable) {
                    dismiss()
                } else {
                    binding.btnContinue.callOnClick()
                }
            }
            R.id.rlAll -> {
                premiumFilter = false
                updateFilterStyles()
                // The stored config is changed in place and then assigned back to searchConfig, so
                // the stored value carries the new matchFilter.
                keyStorage.searchConfig = (keyStorage.searchConfig.apply {
                    matchFilter = 1
                })
                if (requireActivity() is MainActivity) {
                    (requireActivity() as MainActivity).onSearchConfigChanged()
                }
            }
            R.id.rlPremium -> {
                premiumFilter = true
                updateFilterStyles()
                keyStorage.searchConfig = (keyStorage.searchConfig.apply {
                    matchFilter = 2
                })
                if (requireActivity() is MainActivity) {
                    (requireActivity() as MainActivity).onSearchConfigChanged()
                }
            }
            R.id.tvSuperMatch -> {
                SuperMatchInfoDialog().show(requireActivity().supportFragmentManager, SuperMatchInfoDialog.getTag())
            }
            R.id.ivSwitch -> {
                // Local flag, switch image and stored value change together; for example off to on
                // shows switch_on and stores superMatch 1.
                superMatchEnabled = !superMatchEnabled
                if (superMatchEnabled) {
                    binding.ivSwitch.setImageResource(R.drawable.switch_on)
                } else {
                    binding.ivSwitch.setImageResource(R.drawable.switch_off)
                }
                keyStorage.searchConfig = (keyStorage.searchConfig.apply {
                    superMatch = if (superMatchEnabled) 1 else 0
                })
                if (requireActivity() is MainActivity) {
                    (requireActivity() as MainActivity).onSearchConfigChanged()
                }
            }
            R.id.btnContinue -> {
                // Search starts only when canStartCall allows it. Otherwise the top-up sheet opens
                // and this dialog stays open.
                if (keyStorage.canStartCall()) {
                    applyFilterAndClose()
                } else {
                    BillingTopUpFragment.create().show(
                        requireActivity().supportFragmentManager,
                        BillingTopUpFragment.tag
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setThemeRes(R.style.MyDialogDarker)
        super.onCreate(savedInstanceState)
        // Read in onCreate, after super, so the host type decides cancelability for this dialog's
        // lifetime.
        isCancelable = requireActivity() !is SearchActivity
    }

    override fun onPause() {
        super.onPause()
        // The shimmer runs only while the dialog is resumed; onResume restarts it.
        binding.shimmer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        binding.shimmer.startShimmerAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            shimmer.applyYellowShimmer()
            viewBg.setOnClickListener(this@MatchFilterDialog)
            rlAll.setOnClickListener(this@MatchFilterDialog)
            rlPremium.setOnClickListener(this@MatchFilterDialog)
            ivSwitch.setOnClickListener(this@MatchFilterDialog)
            btnContinue.setOnClickListener(this@MatchFilterDialog)
            tvSuperMatch.setOnClickListener(this@MatchFilterDialog)
            // Restore states (match filter: 1 = all, 2 = premium)
            val config = keyStorage.searchConfig
            // Any value other than 1, including 0, restores premium. For example, matchFilter 2
            // clicks rlPremium, which sets premiumFilter true, restyles the cards and stores 2
            // again.
            if (config.matchFilter == 1) {
                rlAll.callOnClick()
            } else {
                rlPremium.callOnClick()
            }
            // Only 1 re-enables the switch. Since superMatchEnabled starts false, one click flips
            // it to true and writes 1 back.
            if (config.superMatch == 1) {
                ivSwitch.callOnClick()
            }
        }
    }

    private fun applyFilterAndClose() {
        val activity = requireActivity()
        // The flag is set before the host is told to search.
        keyStorage.searchFromMatchLaunched = true
        // MainActivity gets the filter-applied flag and startSearch, while SearchActivity gets
        // startSearching. For any other host only the flag is set and the dialog closes.
        if (activity is MainActivity) {
            activity.setSearchFilterApplied(true)
            activity.startSearch()
        } else if (activity is SearchActivity) {
            activity.startSearching()
        }
        dismiss()
    }

    /**
     * The two branches mirror each other. The selected card gets the yellow-bordered background,
     * the checked icon, alpha 1.0 and bold black text. The other card gets the transparent
     * background, the unchecked icon, alpha 0.6 and regular white text.
     */
    private fun updateFilterStyles() {
        binding.apply {
            if (premiumFilter) {
                rlAll.setBackgroundResource(R.drawable.bg_white_transpararent30_radius_18)
                rlPremium.setBackgroundResource(R.drawable.bg_white_border_yellow_1_radius_18)
                ivCheckAll.setImageResource(R.drawable.ic_not_checked_4)
                ivCheckPremium.setImageResource(R.drawable.ic_checked2)

                tvDescAll.alpha = 0.6f
                tvDescAll.removeBold()
                tvDescAll.setTextColor(Color.WHITE)

                tvDescPremium.alpha = 1.0f
                tvDescPremium.makeBold()
                tvDescPremium.setTextColor(Color.BLACK)

                ivAll.alpha = 0.6f
                ivPremium.alpha = 1.0f

                tvCoinsAll.alpha = 0.6f
                tvCoinsAll.removeBold()
                tvCoinsAll.setTextColor(Color.WHITE)

                tvCoinsPremium.alpha = 1.0f
                tvCoinsPremium.makeBold()
                tvCoinsPremium.setTextColor(Color.BLACK)
            } else {
                rlPremium.setBackgroundResource(R.drawable.bg_white_transpararent30_radius_18)
                rlAll.setBackgroundResource(R.drawable.bg_white_border_yellow_1_radius_18)
                ivCheckPremium.setImageResource(R.drawable.ic_not_checked_4)
                ivCheckAll.setImageResource(R.drawable.ic_checked2)

                tvDescPremium.alpha = 0.6f
                tvDescPremium.removeBold()
                tvDescPremium.setTextColor(Color.WHITE)

                tvDescAll.alpha = 1.0f
                tvDescAll.makeBold()
                tvDescAll.setTextColor(Color.BLACK)

                ivPremium.alpha = 0.6f
                ivAll.alpha = 1.0f

                tvCoinsPremium.alpha = 0.6f
                tvCoinsPremium.removeBold()
                tvCoinsPremium.setTextColor(Color.WHITE)

                tvCoinsAll.alpha = 1.0f
                tvCoinsAll.makeBold()
                tvCoinsAll.setTextColor(Color.BLACK)
            }
        }
    }
}
