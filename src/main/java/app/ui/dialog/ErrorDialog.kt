/*
 * Shows a non-cancelable error dialog that carries an integer type and a message, and reports the
 * type to its host when the button is pressed. newInstance packs both values into the arguments
 * bundle, onCreate reads them back, and getAmplitudeName adds the message to the analytics name.
 * The host activity must implement OnDialogListener; it is captured in onAttach and released in
 * onDetach, and onGotClicked clears the shared visible flag, dismisses, then calls onResult with
 * the type.
 */
package app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import app.ui.base.BaseDialogFragment
import app.ui.binding.ErrorDialogBinding
import com.sellania.androidapp.data.model.AmplitudeName
import app.chat2.AppPreferences
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * One flag in the companion is shared by every ErrorDialog instance, so isVisible reports
 * whether any of them is resumed.
 */
class ErrorDialog : BaseDialogFragment<ErrorDialogBinding>(), KodeinAware {

    companion object Factory {
        // True while an error dialog is resumed on screen
        private var visible = false
        val tag = ErrorDialog::class.java.simpleName
        val factory: Factory get() = this

        val isVisible get() = visible

        /**
         * Keys "type" and "extra" must match those read in onCreate; an instance built without
         * this bundle makes requireArguments throw there.
         */
        fun newInstance(type: Int, message: String) = ErrorDialog().apply {
            this.arguments = Bundle().apply {
                this.putInt("type", type)
                this.putString("extra", message)
            }
        }
    }

    private var listener: OnDialogListener? = null

    private var type = 4

    private var message = ""

    override fun getAmplitudeName(): AmplitudeName =
        AmplitudeName.ERROR.apply {
            this.extra["error"] = message
        }

    /**
     * The listener comes from the attaching context, so the host activity itself must implement
     * OnDialogListener, or attaching throws at once.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnDialogListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnDialogListener")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A bundle without "type" yields 0 here, and one without "extra" keeps the empty default
        // message.
        type = requireArguments().getInt("type")
        message = requireArguments().getString("extra", message)
        // Back presses and outside touches do not close the dialog, so the button is the way out.
        isCancelable = false
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onPause() {
        super.onPause()
        visible = false
    }

    override fun onResume() {
        super.onResume()
        visible = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().apply {

            this.btnGot.setOnClickListener(::onGotClicked)
        }
    }

    private fun onGotClicked(view: View) {
        // Cleared before dismiss so isVisible is already false when the listener runs, without
        // waiting for onPause.
        visible = false
        dismiss()
        listener?.onResult(type)
    }

    interface OnDialogListener {
        fun onResult(type: Int) = onDialogResult(type)
        // Hosts implement one of the two names.
        fun onDialogResult(code: Int) {}
    }

    override val kodein by closestKodein()
    private val keyStorage: AppPreferences by instance()
}
