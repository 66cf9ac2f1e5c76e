/*
 * Shows a two-page pager of coin and premium offers, with header tabs that switch pages and get
 * restyled for the selected page. The ViewModel and fonts are created in onCreate, while the
 * adapter, pager wiring and observers are rebuilt each time the view is created. The fields
 * selectedTab, premium and pagerAdapter are shared between the click handlers, the page callback
 * and the observers. When purchases change the stored VIP flag, the observer rebuilds the second
 * page with a different fragment type.
 */
package app.billing

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseFragment
import app.ui.binding.MarketFragmentBinding
import app.ui.dialog.ErrorDialog
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import app.chat2.AppPreferences
import com.sellania.androidapp.ui.billing.BillingViewModel
import app.billing.viewmodel.BillingViewModelFactory
import com.sellania.androidapp.ui.profile.ProfileContainerActivity
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class BillingFragment : BaseFragment<MarketFragmentBinding>(), KodeinAware, ErrorDialog.OnDialogListener, View.OnClickListener {

    //region vars

    override val kodein: Kodein by closestKodein()
    override fun getAmplitudeName(): AmplitudeName =
        AmplitudeName.EMPTY

    private val keyStorage: AppPreferences by instance()
    private lateinit var billingViewModel: BillingViewModel
    private val factory: BillingViewModelFactory by instance()
    private var selectedTab = 0
    private var pagerAdapter: BillingPagerAdapter?=null
    private var regularFont: Typeface?=null
    private var mediumFont: Typeface?=null
    private var premium= false

    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this fragment, built by the injected factory, and observes
        // the fragment's lifecycle rather than the view's.
        billingViewModel =ViewModelProvider(this,factory).get(BillingViewModel::class.java)
        lifecycle.addObserver(billingViewModel)
        regularFont=ResourcesCompat.getFont(requireContext(),R.font.font_regular)
        mediumFont=ResourcesCompat.getFont(requireContext(),R.font.font_medium)
    }

    override fun onDestroyView() {
        // The adapter is detached while the binding is still reachable, before super tears down
        // the view; onViewCreated builds a new adapter.
        requireBinding().vp.adapter=null
        super.onDestroyView()
        pagerAdapter=null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        premium=keyStorage.isVip
        // Position 0 always has id 0, and position 1 has id 2 when premium or 3 otherwise, so the
        // two kinds of second page never share an id.
        pagerAdapter= BillingPagerAdapter(premium,arrayOf(0L,if(premium) 2L else 3L),childFragmentManager,lifecycle)
        setupViewPager()
        observeViewModel()
    }

    private fun observeViewModel() {
        billingViewModel.coinsLiveData.observe(viewLifecycleOwner){
            updateCoinsText()
        }
        billingViewModel.relatedPurchasesLiveData.observe(viewLifecycleOwner){
            // The observer acts only when the stored flag differs from the one the pager was built
            // with. For example, if premium is false and isVip becomes true, ids become [0, 2], id
            // 3 is no longer contained, and page 1 is recreated as the premium-market fragment.
            if(keyStorage.isVip!=premium){
                premium=!premium
                pagerAdapter?.premium=premium
                // a new item id makes the pager recreate the second page
                pagerAdapter?.ids= arrayOf(0L,if(premium) 2L else 3L)
                pagerAdapter?.notifyItemChanged(1)
            }
        }
    }

    private fun setupViewPager() {
        // Each tag is a page index that onClick reads back as selectedTab.
        requireBinding().llCoins.tag=0
        requireBinding().llCoins.setOnClickListener(this)
        requireBinding().llPremium.tag=1
        requireBinding().llPremium.setOnClickListener(this)
        requireBinding().ivProfile.setOnClickListener{
            startActivity(Intent(requireContext(),ProfileContainerActivity::class.java))
        }
        // Both pages stay alive off screen.
        requireBinding().vp.offscreenPageLimit=2
        requireBinding().vp.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
            // Swipes and setCurrentItem both report here, which keeps selectedTab in step with the
            // pager.
            override fun onPageSelected(position: Int) {
                selectedTab =position
                updateTabStyles()
            }
        })
        requireBinding().vp.adapter=pagerAdapter
        // Restores the tab kept in the field across view recreation, since it is not saved in the
        // bundle.
        refreshPager()
        updateCoinsText()
    }

    private fun updateCoinsText(){
        // Shows the stored count; the LiveData emission only triggers this re-read.
        requireBinding().tvCoins.text=keyStorage.coins2.toString()
    }

    private fun updateTabStyles(){
        requireBinding().rlHeader.visibility=if(selectedTab==0) View.VISIBLE else View.GONE
        val tvCoinsPageActive: TextView
        val tvPremiumInactive: TextView
        // Despite their names, the two locals hold the selected and unselected labels, so on tab 1
        // tvPremium gets the active style.
        if(selectedTab==0){
            tvCoinsPageActive=requireBinding().tvCoinsPage
            tvPremiumInactive=requireBinding().tvPremium
        }else{
            tvCoinsPageActive=requireBinding().tvPremium
            tvPremiumInactive=requireBinding().tvCoinsPage
        }
        requireBinding().viewCoins.visibility=if(selectedTab==0)View.VISIBLE else View.GONE
        requireBinding().viewPremium.visibility=if(selectedTab==1)View.VISIBLE else View.GONE
        with(tvCoinsPageActive){
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP,24f)
            typeface=mediumFont
        }
        with(tvPremiumInactive){
            setTextColor(ContextCompat.getColor(requireContext(),R.color.gray))
            setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)
            typeface=regularFont
        }
    }


    private fun refreshPager(){
        requireBinding().vp.setCurrentItem(selectedTab,true)
        // Styles are applied here directly, not only through onPageSelected.
        updateTabStyles()
    }

    fun openPremium(){
        // Goes through the premium tab's click listener, so it follows the same path as a tap and
        // needs the view to exist.
        requireBinding().llPremium.callOnClick()
    }

    override fun onClick(v: View) {
        // The tags set in setupViewPager are Ints; only llCoins and llPremium use this listener.
        selectedTab=v.tag as Int
        refreshPager()
    }


    override fun onResult(type: Int) {
    }

}
