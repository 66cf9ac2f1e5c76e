/*
 * Holds a private title LiveData and an isSelected flag that starts false.
 */
package app.media

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PickerViewModel : ViewModel() {

    private val title = MutableLiveData<String>()
    val isSelected = MutableLiveData<Boolean>(false)
}
