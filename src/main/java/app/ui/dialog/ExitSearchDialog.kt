/*
 * Asks whether to leave search: the Exit button finishes the hosting activity, while Continue and
 * the background view only close the dialog. All three views route to one onClick handler, which
 * always dismisses after checking whether Exit was pressed.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.View
import app.ui.base.BaseDialogFragment
import app.ui.binding.SearchExitDialogBinding
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import app.chat2.AppPreferences
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class ExitSearchDialog : BaseDialogFragment<SearchExitDialogBinding>(), View.OnClickListener, KodeinAware {

    companion object Factory {
        val tag = ExitSearchDialog::class.java.simpleName
        /**
         * Same string as tag, for callers that use the upper-case name.
         */
        val TAG: String get() = tag
    }

    override fun getAmplitudeName(): AmplitudeName =
        AmplitudeName.EXIT_SEARCH_DIALOG

    override fun onClick(v: View) {
        // Ids other than btnExit match no branch, so btnContinue and viewBg reach only the dismiss
        // call below.
        when (v.id) {
            R.id.btnExit -> {
                requireActivity().finish()
            }
        }
        // Also runs after finish() on Exit, so the dialog is removed together with the activity.
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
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
        requireBinding().apply {
            this.viewBg.setOnClickListener(this@ExitSearchDialog)
            this.btnExit.setOnClickListener(this@ExitSearchDialog)
            this.btnContinue.setOnClickListener(this@ExitSearchDialog)
        }
    }

    override val kodein: Kodein by closestKodein()

    private val keyStorage: AppPreferences by instance()
}
