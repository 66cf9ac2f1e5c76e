/*
 * Info dialog shown from MatchFilterDialog's super-match label, using the MyDialogDarker theme.
 * Its only behaviour is closing when its continue button is tapped.
 */
package app.countries

import android.os.Bundle
import android.view.View
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import app.chat2.AppPreferences
import app.ui.base.BaseDialogFragment
import app.ui.binding.SuperMatchDialogBinding
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class SuperMatchInfoDialog : BaseDialogFragment<SuperMatchDialogBinding>(),
    KodeinAware {

    companion object {

        private val TAG = SuperMatchInfoDialog::class.java.simpleName

        fun getTag(): String {
            return TAG
        }
    }

    override val kodein by closestKodein()

    private val keyStorage: AppPreferences by instance()

    override fun getAmplitudeName(): AmplitudeName {
        return AmplitudeName.SUPERMATCH_INFO_DIALOG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Same theme as MatchFilterDialog, set before super.onCreate as there.
        setThemeRes(R.style.MyDialogDarker)
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Continue only dismisses; it writes nothing to preferences and changes no search
            // setting.
            btnContinue.setOnClickListener {
                dismiss()
            }
        }
    }
}
