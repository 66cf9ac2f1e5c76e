/*
 * Lets a ViewModelProvider build OutgoingCallViewModel with the repository passed in, since that
 * view model needs a constructor argument.
 */
package app.outgoingcall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import storage.MainRepository

class OutgoingCallViewModelFactory constructor(private val mainRepository: MainRepository) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class throws instead of returning a mistyped instance.
        return if (modelClass.isAssignableFrom(OutgoingCallViewModel::class.java)) {
            OutgoingCallViewModel(mainRepository) as T
        } else {
            throw IllegalArgumentException("Unknown View Model Class")
        }
    }

}
