/*
 * Runs the repository's Google call and reports its progress through one LiveData: sendGoogle sets
 * the loading state at once, then a coroutine in viewModelScope posts success with the returned
 * Int.
 */
package app.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat2.AttributionRepository
import com.sellania.androidapp.data.model.Resource
import kotlinx.coroutines.launch

class AttributionViewModel(private val repository: AttributionRepository) :
    ViewModel() {

    private val loadState: MutableLiveData<Resource<Int>> = MutableLiveData()

    fun getLoadState(): MutableLiveData<Resource<Int>> {
        return loadState
    }

    fun sendGoogle(id: String, email: String) {
        loadState.value = Resource.loading()
        viewModelScope.launch {
            try {
                val resource = repository.sendGoogle(email, id)
                loadState.value = Resource.success(resource)
            } catch (exception: Throwable) {
                // Any Throwable, cancellation included, becomes an error state with no data, and a
                // null exception message falls back to the fixed text.
                loadState.value = Resource.error(
                    null,
                    exception.message ?: "Error Occurred!"
                )
            }
        }
    }

}
