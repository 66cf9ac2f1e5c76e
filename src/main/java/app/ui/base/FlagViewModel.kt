package app.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.g0_2

class FlagViewModel : ViewModel() {

  private val primaryFlag = g0_2<Boolean>()
  private val secondaryFlag = g0_2<Boolean>()

  /**
   * Returns the same instance as the private field, so callers share it.
   */
  val secondaryFlagLiveData: g0_2<Boolean>
    get() = secondaryFlag

  val primaryFlagLiveData: g0_2<Boolean>
    get() = primaryFlag

  init {
    primaryFlag.o(false)
    secondaryFlag.o(false)
  }

}
