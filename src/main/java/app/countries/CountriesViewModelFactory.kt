/*
 * Builds CountriesViewModel around a shared MainRepository for ViewModelProvider and rejects any
 * other requested class with IllegalArgumentException.
 */
package app.countries

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import storage.MainRepository

class CountriesViewModelFactory(private val repository: MainRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes when modelClass is CountriesViewModel or one of its supertypes.
        if (modelClass.isAssignableFrom(CountriesViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CountriesViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }

}
