/*
 * Dialog for choosing the search country filter: "balanced", "all", the user's own profile
 * country, or a country from a loaded list. onCreate builds the view model and adapter, and seeds
 * the adapter with the profile country as the excluded code and the saved search-config country as
 * the selected one. onViewCreated wires the listeners, restores the check state and then observes
 * and triggers country loading. Each choice first un-highlights the previous row through
 * updateSelectionUi, then updates the adapter, writes the code into the stored search config and
 * asks a MainActivity host to refresh. Continue starts the search in the host activity or opens a
 * top-up sheet.
 */
package app.countries

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.Hosts
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Country
import app.chat2.AppPreferences
import com.sellania.androidapp.ui.inapp.BillingTopUpFragment
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.premium.PremiumActivity
import com.sellania.androidapp.ui.search.SearchActivity
import extensions.applyYellowShimmer
import extensions.makeBold
import extensions.removeBold
import app.ui.base.BaseDialogFragment
import app.ui.binding.CountryFilterDialogBinding
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import java.util.Locale

class CountryFilterDialog : BaseDialogFragment<CountryFilterDialogBinding>(), View.OnClickListener, CountryFilterAdapter.OnCountryClickListener, KodeinAware {

	companion object {
		val tag: String = CountryFilterDialog::class.java.simpleName
	}

	override val kodein by kodein()

	private val keyStorage: AppPreferences by instance()
	private val countriesViewModelFactory: CountriesViewModelFactory by instance()
	/**
	 * Both are assigned in onCreate, which must run before setupViews or observeCountries touch
	 * them.
	 */
	private lateinit var countriesViewModel: CountriesViewModel
	private lateinit var adapter: CountryFilterAdapter

	override fun getAmplitudeName(): AmplitudeName =
		AmplitudeName.COUNTRY_FILTER_DIALOG

	/**
	 * Falls back to the balanced option by simulating its row click, which also saves it to the
	 * search config.
	 */
	override fun onSelectionInvalid() {
		binding.llBalanced.callOnClick()
	}

	override fun onCountryClick(country:Country) {
		val code = country.countryCode
		// Must run before selectedCountryCode changes, because it reads the old code to decide
		// which row to un-highlight.
		updateSelectionUi()
		adapter.selectedCountryCode = code
		adapter.clickedCountryCode = code
		adapter.notifyDataSetChanged()
		val sc =  keyStorage.searchConfig
		sc.country = adapter.selectedCountryCode
		sc.flag = country.flag
		// searchConfig is read, modified and assigned back, and only the assignment stores the
		// change.
		keyStorage.searchConfig = sc

		val parent = requireActivity()
		if (parent is MainActivity)
			parent.refreshCountryFilter()

		// Non-VIP users are sent to the premium screen after the choice has already been saved.
		if (!keyStorage.isVip) {
			openPremium()
		}
	}

	private fun observeCountries() {
		countriesViewModel.countries.observe(viewLifecycleOwner, Observer {
			val status = it.status
			// Status 0 shows only the progress bar, 1 the list and button, 2 the error block, and
			// any other value hides all four.
			binding.pb.visibility = if (status == 0) VISIBLE else GONE
			binding.coordinator.visibility = if (status == 1) VISIBLE else GONE
			binding.rlButton.visibility = if (status == 1) VISIBLE else GONE
			binding.llError.visibility = if (status == 2) VISIBLE else GONE

			val data = it.data
			// Data is applied whenever it is non-null, whatever the status.
			if (data != null)
				adapter.updateCountries(data)
		})
		// Loading starts after the observer is attached, so the first status emitted is seen.
		countriesViewModel.loadCountries()
	}

	private fun setupViews() {
		binding.run {
			applyYellowShimmer(shimmer)

			// A Locale with an empty language gives the country name in the default locale, for
			// example "DE" shows as "Germany".
			tvCurrent.text = Locale("", adapter.excludedCountryCode).displayCountry
			viewBg.setOnClickListener(this@CountryFilterDialog)

			btnRetry.setOnClickListener(this@CountryFilterDialog)
			btnContinue.setOnClickListener(this@CountryFilterDialog)

			llBalanced.setOnClickListener(this@CountryFilterDialog)
			llGlobal.setOnClickListener(this@CountryFilterDialog)
			llCurrent.setOnClickListener(this@CountryFilterDialog)
			llPass.setOnClickListener(this@CountryFilterDialog)

			rv.layoutManager = LinearLayoutManager(requireContext())
			rv.adapter = adapter

			// Replays the matching row click to restore its highlight. A list country is not
			// clicked here, and its highlight comes from the adapter's selectedCountryCode.
			if (adapter.selectedCountryCode == "balanced") {
				binding.llBalanced.callOnClick()
			} else if (adapter.selectedCountryCode == "all") {
				binding.llGlobal.callOnClick()
			} else if (adapter.selectedCountryCode == adapter.excludedCountryCode ) {
				binding.llCurrent.callOnClick()
			}
		}
	}

	private fun openPremium() {
		val passSpecial: Intent =  Intent(
				requireContext(),
				PremiumActivity::class.java)
		startActivity(passSpecial)
	}

	private fun completeSelection() {
		val parent = requireActivity()

		keyStorage.searchFromCountryLaunched = true
		if (parent is MainActivity) {
			parent.setSearchStarted(true)
			parent.startSearch()
		} else if (parent is SearchActivity) {
			parent.startSearching()
		}
		dismiss()
	}

	private fun updateSelectionUi() {
		binding.run {
			// Clears the highlight of the row matching the current code. For a list country, the
			// adapter's selection is cleared instead.
			if (adapter.selectedCountryCode == "balanced") {
				ivCheckBalanced.setImageResource(R.drawable.ic_not_checked_4)
				tvBalanced.removeBold()
			} else if (adapter.selectedCountryCode == "all") {
				ivCheckGlobal.setImageResource(R.drawable.ic_not_checked_4)
				tvGlobal.removeBold()
			} else if (adapter.selectedCountryCode == adapter.excludedCountryCode) {
				ivCheckCurrent.setImageResource(R.drawable.ic_not_checked_4)
				tvCurrent.removeBold()

				ivCoinsCurrent.alpha = 0.6f
				tvCoinsCurrent.alpha = 0.6f
				ivSwitch.setImageResource(R.drawable.switch_off)
			} else {
				adapter.clearSelection()
			}
		}
	}

	override fun onClick(view: View?) {
		when (view?.id) {
			R.id.viewBg -> {
				// When the dialog is not cancelable (SearchActivity host), tapping the background
				// acts as Continue.
				if (isCancelable)
					dismiss()
				else
					binding.btnContinue.callOnClick()
			}
			R.id.llBalanced -> {
				updateSelectionUi()

				adapter.selectedCountryCode = "balanced"
				binding.run {
					ivCheckBalanced.setImageResource(R.drawable.ic_checked2)
					tvBalanced.makeBold()
				}

				val sc = keyStorage.searchConfig
				sc.country = adapter.selectedCountryCode
				keyStorage.searchConfig = sc

				val parent = requireActivity()
				if (parent is MainActivity) {
					parent.refreshCountryFilter()
				}
			}
			R.id.llGlobal -> {
				updateSelectionUi()
				adapter.selectedCountryCode = "all"
				binding.run {
					ivCheckGlobal.setImageResource(R.drawable.ic_checked2)
					tvGlobal.makeBold()
				}

				val sc = keyStorage.searchConfig
				sc.country = adapter.selectedCountryCode
				keyStorage.searchConfig = sc

				val parent = requireActivity()
				if (parent is MainActivity) {
					parent.refreshCountryFilter()
				}
			}
			R.id.llCurrent -> {
				updateSelectionUi()
				adapter.selectedCountryCode = adapter.excludedCountryCode
				binding.run {
					ivCheckCurrent.setImageResource(R.drawable.ic_checked2)
					tvCurrent.makeBold()

					ivCoinsCurrent.alpha = 1.0f
					tvCoinsCurrent.alpha = 1.0f
					ivSwitch.setImageResource(R.drawable.switch_on)
				}

				val sc = keyStorage.searchConfig
				sc.country = adapter.selectedCountryCode
				sc.flag = Hosts.url("https://flagcdn.com/h80/" + sc.country.lowercase() + ".jpg")
				keyStorage.searchConfig = sc

				val parent = requireActivity()
				if (parent is MainActivity) {
					parent.refreshCountryFilter()
				}
			}
			R.id.llPass -> openPremium()
			R.id.btnRetry -> countriesViewModel.loadCountries()
			R.id.btnContinue -> {
				if (keyStorage.canStartCall()) {
					completeSelection()
				} else {
					BillingTopUpFragment.create().show(requireActivity().supportFragmentManager, BillingTopUpFragment.tag)
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// The theme is set before super.onCreate so that it takes effect.
		setThemeRes(R.style.MyDialogDarker)
		super.onCreate(savedInstanceState)

		val parent = requireActivity()
		// Under SearchActivity the dialog cannot be dismissed by back or outside taps.
		isCancelable = parent !is SearchActivity

		countriesViewModel = ViewModelProvider(this, countriesViewModelFactory).get(CountriesViewModel::class.java)
		adapter = CountryFilterAdapter(this, arrayListOf())
		// The `!!` throws if no profile is stored.
		adapter.excludedCountryCode = keyStorage.profile!!.countryCode
		adapter.selectedCountryCode = keyStorage.searchConfig.country
	}

	override fun onPause() {
		super.onPause()
		binding.shimmer.stopShimmerAnimation()
	}

	override fun onResume() {
		super.onResume()
		binding.shimmer.startShimmerAnimation()
		// Rechecked on each resume, so returning from the premium screen as VIP hides the pass
		// row.
		binding.llPass.visibility = if (!keyStorage.isVip) VISIBLE else GONE
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupViews()
		observeCountries()
	}
}
