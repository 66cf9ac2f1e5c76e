/*
 * Sends a user and a call type to the server through the repository. It reports progress through
 * the single callState LiveData: loading first, then success with the returned user, or an error
 * carrying the exception message.
 */
package app.outgoingcall

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import storage.MainRepository
import com.sellania.androidapp.data.model.Resource
import com.sellania.androidapp.data.model.User
import kotlinx.coroutines.launch

class OutgoingCallViewModel constructor(private val mainRepository: MainRepository) : ViewModel() {

    val callState = MutableLiveData<Resource<User>>()

    fun sendCallToServer(user: User, type: String) {
        callState.value = Resource.loading()
        // viewModelScope runs on the main thread, so setting value directly is allowed, and the
        // job is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val user = mainRepository.sendCallToServer(user, type)
                callState.value = Resource.success(user)
            } catch (e: Throwable) {
                callState.value = Resource.error(null, e.message ?: "Error Occurred!")
            }
        }
    }

}
