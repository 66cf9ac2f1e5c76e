/*
 * Loads the country list, with or without viewers, from MainRepository on viewModelScope and
 * publishes each stage as a Resource in the countries LiveData.
 */
package app.countries

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import storage.MainRepository
import com.sellania.androidapp.data.model.Country
import com.sellania.androidapp.data.model.Resource
import kotlinx.coroutines.launch

class CountriesViewModel(private val repository: MainRepository) : ViewModel() {
    val countries: MutableLiveData<Resource<List<Country>>> = MutableLiveData()

    fun loadCountries(includeViewers: Boolean = false) {
        countries.value = Resource.loading()
        viewModelScope.launch {
            try {
                val countries = if (includeViewers) repository.loadCountriesWithViewers() else repository.loadCountries()
                // The qualified this is needed because the local val countries shadows the
                // LiveData property.
                this@CountriesViewModel.countries.value = Resource.success(countries)
            } catch (throwable: Throwable) {
                // Any thrown error becomes an error Resource with no data, using fallback text
                // when the message is null.
                this@CountriesViewModel.countries.value = Resource.error(null, throwable.message ?: "Error Occurred!")
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
