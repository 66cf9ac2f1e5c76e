/*
 * Shows a confirmation dialog for deleting one Media item, which it reads from its arguments
 * bundle under the "extra" key. Build it with newInstance, because onCreate calls requireArguments
 * and expects a Media under that key. Clicking the remove view hands the item to the hosting
 * MediaActivity's removeMedia, and both buttons dismiss the dialog.
 */
package com.sellania.androidapp.ui.media

import android.os.Bundle
import android.view.View
import app.ui.base.BaseDialogFragment
import app.ui.binding.DialogRemoveMediaBinding
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Media

class RemoveMediaDialog : BaseDialogFragment<DialogRemoveMediaBinding>(),
    View.OnClickListener {

    private lateinit var media: Media

    override fun getAmplitudeName(): AmplitudeName {
        return AmplitudeName.OUT_CALLS_DIALOG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.setThemeRes(R.style.MyDialog)
        super.onCreate(savedInstanceState)
        // The key must match the one newInstance writes. A missing argument or a non-Media value
        // fails here.
        media = requireArguments().getSerializable("extra") as Media
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindListeners()
    }

    private fun bindListeners() {
        requireBinding().tvCancel.setOnClickListener(this)
        requireBinding().tvRemove.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tvRemove) {
            // The host must be a MediaActivity, or this cast throws.
            val activity = requireActivity() as MediaActivity
            activity.removeMedia(media)
        }
        // Runs for both the cancel and remove clicks.
        dismiss()
    }

    companion object {
        private val TAG = RemoveMediaDialog::class.java.simpleName
        fun getTagName(): String = TAG

        fun newInstance(media: Media): RemoveMediaDialog {
            val dialog = RemoveMediaDialog()
            val bundle = Bundle()
            bundle.putSerializable("extra", media)
            dialog.arguments = bundle
            return dialog
        }
    }
}
