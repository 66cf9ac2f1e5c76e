/*
 * Builds a BillingViewModel from the six dependencies this factory holds, for use with a
 * ViewModelProvider, and rejects any other requested class.
 */
package app.billing.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat2.ChatRepository
import app.chat2.AppPreferences
import storage.MainRepository
import billing.BillingManager
import com.sellania.androidapp.data.db.AppDatabase
import com.sellania.androidapp.ui.billing.BillingViewModel

class BillingViewModelFactory constructor(
    private val application: Application,
    private val appDatabase: AppDatabase,
    private val keyStorage: AppPreferences,
    private val billingManager: BillingManager,
    private val chatRepository: ChatRepository,
    private val mainRepository: MainRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of BillingViewModel, such as
        // ViewModel itself, and the cast to T holds because the instance is a BillingViewModel.
        if (modelClass.isAssignableFrom(BillingViewModel::class.java)) {
            return BillingViewModel(application, appDatabase, keyStorage, billingManager, chatRepository, mainRepository) as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
