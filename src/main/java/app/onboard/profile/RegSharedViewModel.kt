/*
 * Activity-scoped holder sharing the edited Profile and a coin count, both seeded with non-null
 * values.
 */
package app.onboard.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sellania.androidapp.data.model.Profile

class RegSharedViewModel : ViewModel() {

    val profile = MutableLiveData<Profile>().apply { value = Profile() }

    val coins = MutableLiveData<Int>().apply { value = 0 }
}
