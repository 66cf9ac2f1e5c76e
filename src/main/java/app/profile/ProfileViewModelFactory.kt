/*
 * Builds a ProfileViewModel from the two repositories the factory holds, and throws
 * IllegalArgumentException for requests it can't satisfy.
 */
package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.chat2.ProfileRepository
import storage.MainRepository

@Suppress("UNCHECKED_CAST")
class ProfileViewModelFactory(
    private val profileRepository: ProfileRepository,
    private val mainRepository: MainRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes for ProfileViewModel and for any of its supertypes, so asking for ViewModel
        // itself also returns a ProfileViewModel.
        return if (modelClass.isAssignableFrom(ProfileViewModel::class.java)) ProfileViewModel(
            profileRepository, mainRepository
        ) as T
        else throw IllegalArgumentException("Unknown View Model Class")
    }
}
