package analytics

import android.accounts.AccountManager
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.chat2.AppPreferences
import app.ui.base.AttributionViewModel
import app.ui.base.AttributionViewModelFactory
import app.util.AppUtils
import com.sellania.androidapp.data.model.AmplitudeName
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/** A screen that logs its analytics name on every resume. */
abstract class AmplitudeActivity : AppCompatActivity(), KodeinAware {
    override val kodein: Kodein by closestKodein()
    protected val keyStorage: AppPreferences by instance()
    private val attributionFactory: AttributionViewModelFactory by instance()
    private lateinit var emailRequest: ActivityResultLauncher<Intent>

    abstract fun close()

    abstract fun getAmplitudeName(): AmplitudeName

    override fun onResume() {
        super.onResume()
        getAmplitudeName().let {
            if (it.title.isNotEmpty()) AppUtils.logScreenEvent(this, it.title, it.extra)
        }
    }

    /** Registers for the account picker's answer; must run in onCreate. The picked email is sent on. */
    protected fun setupEmailRequest() {
        val viewModel = ViewModelProvider(this, attributionFactory)[AttributionViewModel::class.java]
        emailRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)?.let { viewModel.sendGoogle("", it) }
        }
    }

    /** Asks once for the Google account; setupEmailRequest must have run. */
    protected fun showEmailDialog() {
        keyStorage.isEmailRequested = true
        emailRequest.launch(AccountManager.newChooseAccountIntent(null, null, arrayOf("com.google"), null, null, null, null))
    }
}
