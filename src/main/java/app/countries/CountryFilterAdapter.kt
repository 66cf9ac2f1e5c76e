/*
 * Shows a selectable country list with flags and locale-based names, and marks the row whose code
 * equals selectedCountryCode. The constructor's ArrayList is the adapter's own backing list, which
 * updateCountries clears and refills. Row clicks go to onCountryClick, and a selection missing
 * from new data is reported through onSelectionInvalid.
 */
package app.countries

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Country
import app.ui.binding.ItemCountryBinding
import extensions.makeBold
import extensions.removeBold
import app.util.ImageLoader
import java.util.Locale

class CountryFilterAdapter(
    private val onCountryClickListener: OnCountryClickListener,
    private val countries: ArrayList<Country>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectedCountryCode = ""
    /**
     * This code is removed from every list given to updateCountries, and a selection equal to it
     * still counts as valid.
     */
    var excludedCountryCode = ""
    var clickedCountryCode = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CountryFilterViewHolder(binding, onCountryClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CountryFilterViewHolder).bind(countries[position])
    }

    override fun getItemCount() = countries.size

    /**
     * Only the row whose code matches cc is refreshed, and only when that code is in the list.
     */
    fun selectCountry(cc: String) {
        selectedCountryCode = cc
        val index = countries.indexOfFirst { it.countryCode == selectedCountryCode }
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    /**
     * The old code is saved first so its row can still be found and redrawn unchecked after the
     * field is reset.
     */
    fun clearSelection() {
        val cc = selectedCountryCode
        selectedCountryCode = ""
        val index = countries.indexOfFirst { it.countryCode == cc }
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    /**
     * For example, with selection "de" and new codes fr and it, onSelectionInvalid fires and the
     * selection itself is left unchanged. The check runs on the unfiltered input before the list
     * is replaced.
     */
    fun updateCountries(countries: List<Country>) {
        // Tell the listener when the current selection is not among the new countries
        when (selectedCountryCode) {
            "balanced", "all", excludedCountryCode -> true
            else -> countries.map { it.countryCode }.contains(selectedCountryCode)
        }.also { valid ->
            if (!valid) onCountryClickListener.onSelectionInvalid()
        }
        this.countries.clear()
        // this.countries is needed because the parameter shadows the field, and the excluded code
        // is dropped here.
        this.countries.addAll(countries.filter { it.countryCode != excludedCountryCode })
        notifyDataSetChanged()
    }

    inner class CountryFilterViewHolder(
        itemView: ItemCountryBinding,
        onCountryClickListener: OnCountryClickListener
    ) : RecyclerView.ViewHolder(itemView.root) {

        private val checkIcon = itemView.ivCheck
        private val nameView = itemView.tvCountry
        private val flagView = itemView.ivCountry
        private lateinit var country: Country

        init {
            itemView.root.setOnClickListener {
                onItemClicked(onCountryClickListener, this, it)
            }
        }

        fun bind(country: Country) {
            this.country = country
            ImageLoader.loadImage(flagView, country.flag)
            // The name is the default locale's display name for the upper-cased code, so "de"
            // becomes Locale("", "DE") and shows as Germany in an English locale.
            nameView.text = Locale("", country.countryCode.uppercase()).displayCountry
            if (country.countryCode == selectedCountryCode) {
                checkIcon.setImageResource(R.drawable.ic_checked2)
                nameView.makeBold()
            } else {
                checkIcon.setImageResource(R.drawable.ic_not_checked_4)
                nameView.removeBold()
            }
        }

        private fun onItemClicked(onCountryClickListener: OnCountryClickListener, holder: CountryFilterViewHolder, view: View) {
            onCountryClickListener.onCountryClick(holder.country)
        }
    }

    interface OnCountryClickListener {
        fun onSelectionInvalid()
        fun onCountryClick(country: Country)
    }
}
