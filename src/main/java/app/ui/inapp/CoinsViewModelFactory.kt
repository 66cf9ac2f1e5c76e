/*
 * Supplies ViewModelProvider with CoinsViewModel instances sharing the given MainRepository, and
 * rejects any other requested class with IllegalArgumentException.
 */
package app.ui.inapp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import storage.MainRepository

class CoinsViewModelFactory(private val repository: MainRepository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CoinsViewModel::class.java)) {
            // The unchecked cast holds because the class check above passed.
            return CoinsViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
