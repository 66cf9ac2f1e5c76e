/*
 * Exposes the coin, reward and task operations of MainRepository to the UI as LiveData streams of
 * Resource states. Each operation posts loading, runs the repository call in viewModelScope, then
 * posts success with its result or error with the exception message, defaulting to fixed text when
 * the message is null. Three operations report through shared public fields that observers keep
 * watching. updateType instead returns a fresh LiveData per call, so separate task marks do not
 * overwrite each other. Launched coroutines end with the scope when the ViewModel is cleared.
 */
package app.ui.inapp

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import storage.MainRepository
import com.sellania.androidapp.data.model.Resource
import com.sellania.androidapp.data.model.Tasks
import kotlinx.coroutines.launch

class CoinsViewModel(private val mainRepository: MainRepository) : ViewModel() {

    private val balanceResult = MutableLiveData<Resource<Long>>()
    val freeCoinsResult = MutableLiveData<Resource<Int>>()
    val rewardResult = MutableLiveData<Resource<Int>>()
    val tasksResult = MutableLiveData<Resource<Tasks>>()

    override fun onCleared() {
        super.onCleared()
    }

    fun addFreeCoins() {
        freeCoinsResult.postValue(Resource.loading())
        viewModelScope.launch {
            try {
                freeCoinsResult.postValue(Resource.success(mainRepository.addFreeCoins()))
            } catch (e: Throwable) {
                freeCoinsResult.postValue(Resource.error(null, e.message ?: "Error Occurred!"))
            }

        }
    }

    fun addReward(amount: Int) {
        rewardResult.postValue(Resource.loading())
        viewModelScope.launch {
            try {
                rewardResult.postValue(Resource.success(mainRepository.addReward(amount)))
            } catch (e: Throwable) {
                rewardResult.postValue(Resource.error(null, e.message ?: "Error Occurred!"))
            }
        }
    }

    fun loadTasks() {
        tasksResult.postValue(Resource.loading())
        viewModelScope.launch {
            try {
                // The returned value is discarded. If this call throws, the task list is never
                // fetched and the error state is posted instead.
                mainRepository.getTimestamp()
                tasksResult.postValue(Resource.success(mainRepository.profileRepository.getTasks()))
            } catch (e: Throwable) {
                tasksResult.postValue(Resource.error(null, e.message ?: "Error Occurred!"))
            }
        }
    }

    fun updateType(type: String, iconResId: Int): MutableLiveData<Resource<Int>> {
        val result = MutableLiveData<Resource<Int>>()
        result.postValue(Resource.loading())
        viewModelScope.launch {
            try {
                result.postValue(Resource.success(mainRepository.profileRepository.markTask(type, iconResId)))
            } catch (e: Throwable) {
                result.postValue(Resource.error(null, e.message ?: "Error Occurred!"))
            }
        }

        return result
    }


}
