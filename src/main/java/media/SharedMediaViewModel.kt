package media

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sellania.androidapp.data.model.MediaWrapper

/**
 * Shared by a screen and the media chooser it hosts: media is the last uploaded media, and
 * mediaChanges the album it went to (1 private, 0 public, null for an avatar or a proof).
 */
class SharedMediaViewModel : ViewModel() {
    val media = MutableLiveData<MediaWrapper?>()
    val mediaChanges = MutableLiveData<Int?>()
}
