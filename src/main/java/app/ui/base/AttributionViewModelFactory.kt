/*
 * Lets ViewModelProvider build AttributionViewModel with its repository passed through the
 * constructor, which the default no-argument factory cannot do.
 */
package app.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat2.AttributionRepository

class AttributionViewModelFactory(
    private val repository: AttributionRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(
                AttributionViewModel::class.java
            )
        ) {
            return AttributionViewModel(this.repository) as T
        } else {
            // Any other requested class is rejected, so this factory serves only
            // AttributionViewModel.
            throw IllegalArgumentException("Unknown View Model Class")
        }
    }
}
