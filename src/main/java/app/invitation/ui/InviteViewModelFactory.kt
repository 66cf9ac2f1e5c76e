/*
 * Factory that builds an InviteViewModel with the given MainRepository. For any other requested
 * class, create throws IllegalArgumentException.
 */
package app.invitation.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import storage.MainRepository

class InviteViewModelFactory(private val mainRepository: MainRepository) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts InviteViewModel's supertypes, and the unchecked cast holds
        // for all of them.
        if (modelClass.isAssignableFrom(InviteViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return InviteViewModel(mainRepository) as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
