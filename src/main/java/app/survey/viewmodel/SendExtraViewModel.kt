/*
 * Sends survey text through MainRepository and reports progress in surveyResult. Loading is posted
 * first, then success with the repository's Boolean or an error that carries the exception
 * message.
 */
package app.survey.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import storage.MainRepository
import com.sellania.androidapp.data.model.Resource
import kotlinx.coroutines.launch

class SendExtraViewModel constructor(
    private val mainRepository: MainRepository
) : ViewModel() {

    val surveyResult = MutableLiveData<Resource<Boolean>>()

    fun sendSurvey(text: String) {
        surveyResult.postValue(Resource.loading())
        viewModelScope.launch {
            try {
                val success = mainRepository.sendSurvey(text)
                surveyResult.postValue(Resource.success(success))
            } catch (error: Throwable) {
                // A null exception message falls back to the fixed text, and the error carries no
                // data.
                surveyResult.postValue(Resource.error(null, error.message ?: "Error Occurred!"))
            }
        }
    }
}
