/*
 * Holds home screen state as observable LiveData that survives configuration changes. Progress
 * starts at 0 and position starts at -1.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sellania.androidapp.data.model.User

class HomeViewModel : ViewModel() {
    val progress = MutableLiveData<Int>().apply { value = 0 }
    val position = MutableLiveData<Int>().apply { value = -1 }
    val user = MutableLiveData<User>()
    var currentIndex = 0
    /**
     * Wrapped in SingleEvent so each toggle is consumed once, even after an observer subscribes
     * again.
     */
    val toggleEvent = MutableLiveData<SingleEvent<Boolean>>().apply {
        value = SingleEvent(false)
    }
}
