/*
 * Creates SendExtraViewModel with the shared MainRepository and rejects, with
 * IllegalArgumentException, any requested class that SendExtraViewModel cannot be assigned to.
 */
package app.survey.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import storage.MainRepository

class SendExtraViewModelFactory constructor(
    private val mainRepository: MainRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SendExtraViewModel::class.java)) {
            return SendExtraViewModel(mainRepository) as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
