package analytics

import android.accounts.AccountManager
import androidx.activity.ComponentActivity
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
import org.kodein.di.direct
import org.kodein.di.generic.instance

/** A screen that logs its analytics name on every resume. */
abstract class AmplitudeActivity : AppCompatActivity(), KodeinAware {
    override val kodein: Kodein by closestKodein()
    protected val keyStorage: AppPreferences by instance()
    private lateinit var emailRequest: () -> Unit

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
        emailRequest = googleAccountRequest()
    }

    /** Asks once for the Google account; setupEmailRequest must have run. */
    protected fun showEmailDialog() {
        keyStorage.isEmailRequested = true
        emailRequest()
    }
}

/**
 * The Google account picker: registers for its answer (before the screen starts) and gives back what opens
 * it. The picked address is sent as the profile's Google email; [onSent] runs once the server has it.
 */
fun <A> A.googleAccountRequest(onSent: () -> Unit = {}): () -> Unit where A : ComponentActivity, A : KodeinAware {
    val request = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val email = result.data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) ?: return@registerForActivityResult
        ViewModelProvider(this, direct.instance<AttributionViewModelFactory>())[AttributionViewModel::class.java].run {
            getLoadState().observe(this@googleAccountRequest) { if (it.status == 1) onSent() }
            sendGoogle("", email)
        }
    }
    return { request.launch(AccountManager.newChooseAccountIntent(null, null, arrayOf("com.google"), null, null, null, null)) }
}
