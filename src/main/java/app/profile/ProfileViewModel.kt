/*
 * Exposes the profile screen's repository operations as LiveData states. Each public action first
 * posts a loading state, then launches a coroutine on viewModelScope and posts either the
 * repository result or an error. deleteProfile, updateProfile and updateSearchSettings all report
 * through the same status field, so an observer sees only the most recent write. Media uploads
 * first branch on video versus photo, a size limit and whether to compress, and only then reach
 * the repository.
 */
package app.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import storage.MainRepository
import app.chat2.ProfileRepository
import app.util.MediaCompressor
import com.sellania.androidapp.data.model.Media
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.Resource
import com.sellania.androidapp.data.model.SearchSettings
import com.sellania.androidapp.data.model.User
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val profileRepository: ProfileRepository,
    private val mainRepository: MainRepository
) : ViewModel() {

    /**
     * Shared by three operations, so overlapping calls overwrite each other's loading and result
     * states.
     */
    val status: MutableLiveData<Resource<String>> = MutableLiveData()
    val signUpStatus: MutableLiveData<Resource<String>> = MutableLiveData()
    private val countStatus: MutableLiveData<Resource<Int>> = MutableLiveData()
    val mediaStatus: MutableLiveData<Resource<Media>> = MutableLiveData()
    val followers: MutableLiveData<Resource<User>> = MutableLiveData()


    fun deleteProfile() {

        // Loading is set synchronously before launching, so observers see it before any result
        // arrives.
        status.value = Resource.loading()
        viewModelScope.launch {
            try {
                profileRepository.delete()
                status.value = Resource.success("")
            } catch (e: Throwable) {
                // When the exception has no message, a fixed fallback text is used instead.
                status.value = Resource.error(null, e.message ?: "Error Occurred!")
            }
        }
    }


    fun loadFollowers() {

        followers.value = Resource.loading()
        viewModelScope.launch {
            try {
                // The repository result, a single User, is wrapped unchanged as the success
                // payload.
                followers.value = Resource.success(profileRepository.getFollowersFansFollowing())
            } catch (e: Throwable) {
                followers.value = Resource.error(null, e.message ?: "Error Occurred!")
            }
        }
    }

    fun updateProfile(profile: Profile) {

        status.value = Resource.loading()
        viewModelScope.launch {
            try {

                val response = profileRepository.updateProfile(profile)

                // status 1 when the server reports success, 2 otherwise
                status.value =
                    Resource(if (response.success == 1) 1 else 2, null, null)

            } catch (e: Throwable) {
                status.value = Resource.error(null, e.message ?: "Error Occurred!")
            }
        }
    }


    fun signUp(profile: Profile) {

        signUpStatus.value = Resource.loading()
        viewModelScope.launch {
            try {
                val response = profileRepository.signUp(profile)
                // String concatenation turns the response into its toString form, and a null
                // response becomes "null".
                signUpStatus.value = Resource.success("" + response)


            } catch (e: Throwable) {
                // Unlike the other handlers, this error carries the full stack trace text rather
                // than just the message.
                signUpStatus.value =
                    Resource.error(null, e.stackTraceToString() ?: "Error Occurred!")
            }
        }
    }

    fun removeMedia(media: Media) {

        mediaStatus.value = Resource.loading()
        viewModelScope.launch {
            try {
                mediaStatus.value = Resource.success(profileRepository.removeMedia(media))


            } catch (e: Throwable) {
                mediaStatus.value = Resource.error(null, e.message ?: "Error Occurred!")
            }
        }
    }

    fun updateSearchSettings(searchSettings: SearchSettings) {

        status.value = Resource.loading()
        viewModelScope.launch {
            try {
                status.value =
                    Resource.success(profileRepository.updateSearchSettings(searchSettings))

            } catch (e: Throwable) {
                status.value = Resource.error(null, e.message ?: "Error Occurred!")
            }
        }
    }

    /**
     * Does not post loading itself and relies on the caller having done so, as uploadMedia does
     * before every path.
     */
    private fun uploadMediaDirect(media: Media) {

        viewModelScope.launch {
            try {
                mediaStatus.value =
                    Resource.success(profileRepository.uploadMedia(media))
            } catch (e: Throwable) {
                mediaStatus.value = Resource.error(null, e.message ?: "Error Occurred!")
            }
        }
    }

    fun uploadMedia(media: Media, compress: Boolean = true) {

        mediaStatus.value = Resource.loading()
        if (media.isVideo()) {
            // The comparison is strict, so a size of exactly 25000000 is still uploaded and
            // 25000001 gets status 4 with no upload attempted.
            if (media.size > 25000000L) {
                // status 4: media too large
                mediaStatus.value = Resource(4, null, null)
            } else {
                // Mov videos and calls with compress set to false skip compression and upload the
                // original media.
                if (compress && media.isMov().not()) {

                    // Compression reports through this listener, and only onSuccess goes on to
                    // upload, using the compressed media it receives.
                    MediaCompressor.compressVideo(profileRepository.context, media,
                        object : MediaCompressor.CompressListener {
                            override fun onSuccess(media: Media) {
                                uploadMediaDirect(media)
                            }

                            override fun onTooLarge() {
                                mediaStatus.value = Resource(4, null, null)
                            }

                            override fun onError() {
                                // Posts an empty message here, unlike the fallback text used on
                                // the other error paths.
                                mediaStatus.value = Resource.error(null, "")
                            }

                            override fun onCancelled() {
                                // status 5: compression cancelled
                                mediaStatus.value = Resource(5, null, null)
                            }

                            // Nothing is posted here, so the loading state set at the start of
                            // uploadMedia stays in place.
                            override fun onStart() {}
                        })

                } else {
                    uploadMediaDirect(media)
                }
            }
        } else {
            // Photo compression runs inside the same try block, so a compression failure and an
            // upload failure produce the same error state.
            if (compress) {
                viewModelScope.launch {
                    try {
                        mediaStatus.value = Resource.success(profileRepository.uploadMedia(
                            MediaCompressor.compressPhoto(profileRepository.context, media)
                        ))
                    } catch (e: Throwable) {
                        mediaStatus.value = Resource.error(null, e.message ?: "Error Occurred!")
                    }
                }

            } else {
                uploadMediaDirect(media)
            }
        }
    }


    /**
     * Only delegates to the superclass, and coroutines started on viewModelScope are cancelled
     * when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
    }
}
