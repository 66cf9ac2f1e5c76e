package app.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class FlagViewModel : ViewModel() {

  val primaryFlag = MutableLiveData<Boolean>()
  val secondaryFlag = MutableLiveData<Boolean>()

  /**
   * Returns the same instance as the field, so callers share it.
   */
  val secondaryFlagLiveData: MutableLiveData<Boolean>
    get() = secondaryFlag

  val primaryFlagLiveData: MutableLiveData<Boolean>
    get() = primaryFlag

  init {
    primaryFlag.setValue(false)
    secondaryFlag.setValue(false)
  }

}
