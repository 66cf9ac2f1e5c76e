/*
 * Supplies TranslateViewModel instances that share the given repository to ViewModelProvider.
 */
package ui.gift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import storage.MainRepository

class TranslateViewModelFactory(
    private val repository: MainRepository,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts TranslateViewModel or any supertype of it; any other requested class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(TranslateViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return TranslateViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
