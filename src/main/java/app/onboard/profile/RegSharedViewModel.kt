package app.onboard.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sellania.androidapp.data.model.Profile

class RegSharedViewModel : ViewModel() {

    /**
     * Both values start non-null, which the fragment's !! reads depend on.
     */
    private val profileData = MutableLiveData<Profile>().apply { value = Profile() }
    fun getProfile() = profileData

    private val coinsData = MutableLiveData<Int>().apply { value = 0 }
    fun getCoins() = coinsData
}
