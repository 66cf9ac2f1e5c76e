package userdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellania.androidapp.data.model.Resource
import com.sellania.androidapp.data.model.User
import kotlinx.coroutines.launch
import storage.MainRepository

/** Loads another user's profile and follows or unfollows that user through the repository. */
class UserDetailViewModel(private val mainRepository: MainRepository) : ViewModel() {

    val userResult = MutableLiveData<Resource<User>>()
    val userLiveData: LiveData<Resource<User>> get() = userResult

    val followResult = MutableLiveData<Resource<Int>>()

    /** With follow, the user is followed instead, and userLiveData speaks only when that fails. */
    fun loadUser(id: String, follow: Boolean = false) {
        if (!follow) userResult.value = Resource.loading()
        viewModelScope.launch {
            try {
                if (follow) mainRepository.followUser(id, false)
                else userResult.value = Resource.success(mainRepository.fetchUser(id))
            } catch (e: Throwable) {
                userResult.value = Resource.error(null, e.message ?: "Error Occurred!")
            }
        }
    }

    fun fetchUser(id: String) = loadUser(id)

    /** follow is the state wanted; the repository's flag is the state held before (true unfollows). */
    fun follow(id: String, follow: Boolean) {
        followResult.value = Resource.loading()
        viewModelScope.launch {
            try {
                followResult.value = Resource.success(mainRepository.followUser(id, !follow))
            } catch (e: Throwable) {
                followResult.value = Resource.error(null, e.message ?: "Error Occurred!")
            }
        }
    }
}
