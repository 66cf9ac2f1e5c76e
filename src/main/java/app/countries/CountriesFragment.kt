/*
 * Shows a bottom sheet of countries loaded through CountriesViewModel, where the user can narrow
 * the list by typed text and tap one to store it in preferences as the feed country. onCreate
 * builds both view models and the adapter and seeds the adapter's selection from the stored
 * country. onViewCreated wires the views, opens the sheet expanded, then observes and loads the
 * list. Any collapse of the sheet dismisses the dialog. Tearing down the view sets the
 * activity-scoped FlagViewModel's secondaryFlag to true.
 */
package app.countries

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseDialogFragment
import app.ui.base.FlagViewModel
import app.ui.binding.DialogFeedCountryFilterBinding
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Country
import com.sellania.androidapp.data.model.Resource
import app.chat2.AppPreferences
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class CountriesFragment : BaseDialogFragment<DialogFeedCountryFilterBinding>(),
    View.OnClickListener,
    KodeinAware,
    CountrySearchAdapter.OnCountrySearchListener {

    companion object {

        private val TAG = CountriesFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        /**
         * Each instance gets an empty arguments bundle, so nothing is passed in at creation.
         */
        fun create(): CountriesFragment {
            return CountriesFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override val kodein by closestKodein()

    private val keyStorage: AppPreferences by instance()
    private val countriesViewModelFactory: CountriesViewModelFactory by instance()

    private lateinit var countriesViewModel: CountriesViewModel

    private lateinit var searchSharedViewModel: FlagViewModel

    private lateinit var adapter: CountrySearchAdapter

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    /**
     * Starts empty and holds the code of the last tapped country; the adapter's own selection is
     * seeded separately in onCreate.
     */
    private var selectedCountryCode = ""

    /**
     * peekHeight is 0, so a collapsed sheet is fully hidden; collapse is therefore treated as
     * closing the dialog.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    override fun getAmplitudeName(): AmplitudeName {
        return AmplitudeName.EMPTY
    }

    /**
     * Retry forces a reload with true. Any other registered click (the root backdrop) collapses
     * the sheet, and bottomSheetCallback then dismisses.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btnRetry) {
            countriesViewModel.loadCountries(true)
        } else {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * The choice is written to preferences at once, with no confirm step, and the adapter
     * re-highlights the row for the new code.
     */
    override fun onCountryClick(country: Country) {
        keyStorage.feedCountry = country
        selectedCountryCode = country.countryCode
        adapter.selectCountry(selectedCountryCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        countriesViewModel = ViewModelProvider(this, countriesViewModelFactory).get(CountriesViewModel::class.java)
        // Scoped to the activity rather than this fragment, so the flag set in onDestroyView
        // reaches other users of the same activity.
        searchSharedViewModel = ViewModelProvider(requireActivity()).get(FlagViewModel::class.java)
        adapter = CountrySearchAdapter(this)
        // With no stored country the adapter starts with "all" selected.
        adapter.selectedCountryCode = keyStorage.feedCountry?.countryCode ?: "all"
    }

    override fun onDestroyView() {
        // Set on every view teardown, whether or not a country was picked.
        searchSharedViewModel.secondaryFlag.value = true
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeCountries()
    }

    private fun observeCountries() {
        // Status: 0 = loading, 1 = loaded, 2 = error
        countriesViewModel.countries.observe(viewLifecycleOwner, Observer { countries: Resource<List<Country>> ->
            binding.pb.visibility = if (countries.status == 0) View.VISIBLE else View.GONE
            // The list and search field appear only once loaded (status 1). Data is still handed
            // to the adapter whenever it is non-null, whatever the status.
            binding.rvCountries.visibility = if (countries.status == 1) View.VISIBLE else View.GONE
            binding.etSearch.visibility = if (countries.status == 1) View.VISIBLE else View.GONE
            binding.llError.visibility = if (countries.status == 2) View.VISIBLE else View.GONE
            countries.data?.let(adapter::setCountries)
        })
        // The load starts after the observer is attached, so the first emitted state is rendered.
        countriesViewModel.loadCountries(true)
    }

    private fun setupViews() {
        binding.root.setOnClickListener(this)
        binding.btnRetry.setOnClickListener(this)
        binding.rvCountries.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCountries.adapter = adapter
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Reads the field's whole current text, so the filter is re-run from scratch after
                // every edit.
                adapter.filterCountries(binding.etSearch.text.toString())
            }
        })
        bottomSheetBehavior = BottomSheetBehavior.from(binding.llCountries)
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        // A zero peek height makes the collapsed state invisible, which is why collapse means
        // dismiss.
        bottomSheetBehavior.peekHeight = 0
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
