/*
 * Loads one page of users of a given type into a single LiveData. Each call first posts loading,
 * then success with the list or an error with the message.
 */
package users

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellania.androidapp.data.model.Resource
import com.sellania.androidapp.data.model.User
import kotlinx.coroutines.launch
import storage.MainRepository

/** Pages of users for a feed type, loaded through the repository. */
class UsersViewModel(private val mainRepository: MainRepository) : ViewModel() {

    val users = MutableLiveData<Resource<List<User>>>()

    fun loadUsers(page: Int, type: String, extra: String) {
        // Set before the launch, so observers see loading ahead of the result; a later call
        // overwrites an earlier one's state.
        users.value = Resource.loading()
        viewModelScope.launch {
            try {
                users.value = Resource.success(mainRepository.getUsers(page, type, extra))
            } catch (e: Throwable) {
                // A throwable with no message is reported as "Error Occurred!".
                users.value = Resource.error(null, e.message ?: "Error Occurred!")
            }
        }
    }
}
