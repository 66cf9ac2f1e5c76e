/*
 * Shows the send icon only while the chat input has text, re-reading the input's whole content
 * after every edit. The before-change and on-change callbacks do nothing.
 */
package com.sellania.androidapp.ui.video_call

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.ui.binding.ActivityVideoCallBinding

class SendButtonWatcher(private val binding: ActivityVideoCallBinding) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(p0: Editable?) {
        when (binding.etInput.text.toString().length) {
            0 -> binding.ivSend.visibility = View.GONE
            else -> binding.ivSend.visibility = View.VISIBLE
        }
    }
}
