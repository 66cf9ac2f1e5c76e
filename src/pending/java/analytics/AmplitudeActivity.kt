package analytics

import androidx.appcompat.app.AppCompatActivity
import app.chat2.AppPreferences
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

    abstract fun close()

    abstract fun getAmplitudeName(): AmplitudeName

    override fun onResume() {
        super.onResume()
        getAmplitudeName().let {
            if (it.title.isNotEmpty()) AppUtils.logScreenEvent(this, it.title, it.extra)
        }
    }
}
