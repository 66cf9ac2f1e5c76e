/*
 * Shows a searchable country list with flags, names and viewer counts. setCountries stores the
 * full list in allCountries and resets the filter, and filterCountries picks the rows in
 * filteredCountries, which every adapter callback reads. Selection is kept as a code rather than a
 * position, so a selected row hidden by the filter shows its check again when it reappears and is
 * rebound.
 */
package app.countries

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Country
import app.ui.binding.CountryFilterItemBinding
import app.util.ImageLoader

class CountrySearchAdapter(
    private val onCountryClickListener: OnCountrySearchListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val allCountries = ArrayList<Country>()

    /**
     * This holds either allCountries itself, when no phrase is set, or a new list of matches.
     */
    private var filteredCountries = ArrayList<Country>()
    var selectedCountryCode = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CountryFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CountrySearchViewHolder(binding, onCountryClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CountrySearchViewHolder).bind(filteredCountries[position])
    }

    override fun getItemCount() = filteredCountries.size

    fun selectCountry(cc: String) {
        // Clearing first redraws the previously selected row unchecked before the new one is
        // checked.
        clearSelection()
        selectedCountryCode = cc
        val index = filteredCountries.indexOfFirst { it.countryCode == selectedCountryCode }
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    fun clearSelection() {
        val cc = selectedCountryCode
        selectedCountryCode = ""
        val index = filteredCountries.indexOfFirst { it.countryCode == cc }
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    fun setCountries(countries: List<Country>) {
        allCountries.clear()
        allCountries.addAll(countries)
        filterCountries("")
    }

    fun filterCountries(phrase: String) {
        // Matching is a case-sensitive substring test on name, so "ger" does not match "Germany",
        // and an empty phrase shows every country.
        filteredCountries = if (phrase.isEmpty()) allCountries else ArrayList(allCountries.filter {
            it.name.contains(phrase)
        })
        notifyDataSetChanged()
    }

    inner class CountrySearchViewHolder(
        itemView: CountryFilterItemBinding,
        onCountryClickListener: OnCountrySearchListener
    ) : RecyclerView.ViewHolder(itemView.root) {

        private val checkIcon = itemView.ivCheck
        private val nameView = itemView.tvCountry
        private val flagView = itemView.ivCountry
        private val viewersView = itemView.tvViewers
        private lateinit var country: Country

        init {
            itemView.root.setOnClickListener {
                onItemClicked(onCountryClickListener, this, it)
            }
        }

        fun bind(country: Country) {
            this.country = country
            // The "all" entry uses the earth drawable resource instead of loading a flag.
            if (country.countryCode == "all") {
                flagView.setImageResource(R.drawable.earth)
            } else {
                ImageLoader.loadImage(flagView, country.flag)
            }
            nameView.text = country.name
            if (country.countryCode == selectedCountryCode) {
                checkIcon.setImageResource(R.drawable.ic_checked2)
            } else {
                checkIcon.setImageResource(R.drawable.ic_not_checked_3)
            }
            // viewers is shown in its plain string form, with no formatting.
            viewersView.text = country.viewers.toString()
            Log.d("22222", country.viewers.toString())
        }

        /**
         * This reads the country stored by the latest bind, so the click reports the row's current
         * item.
         */
        private fun onItemClicked(onCountryClickListener: OnCountrySearchListener, holder: CountrySearchViewHolder, view: View) {
            onCountryClickListener.onCountryClick(holder.country)
        }
    }

    interface OnCountrySearchListener {
        fun onCountryClick(country: Country)
    }
}
