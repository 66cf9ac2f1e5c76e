/*
 * Fetches a response code from MainRepository in viewModelScope and exposes the result as LiveData
 * holding a loading, success or error Resource.
 */
package app.invitation.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import storage.MainRepository
import com.sellania.androidapp.data.model.Resource
import com.sellania.androidapp.data.model.response_request.ResponseCode
import kotlinx.coroutines.launch

class InviteViewModel(private val mainRepository: MainRepository) : ViewModel() {

    private var codeResult = MutableLiveData<Resource<ResponseCode>>()
    fun getCodeResult() = codeResult

    fun getCode() {
        // Loading is posted before the coroutine starts, so observers can show progress while the
        // fetch runs.
        codeResult.postValue(Resource.loading())
        viewModelScope.launch {
            try {
                val getData = mainRepository.fetchResponseCode()
                codeResult.postValue(Resource.success(getData))
            } catch (e: Throwable) {
                // Any thrown error becomes an error Resource with null data. It carries the
                // exception message, or "Error Occurred!" when that message is null.
                codeResult.postValue(
                    Resource.error(
                        null,
                        e.message ?: "Error Occurred!"
                    )
                )
            }
        }
    }
}
