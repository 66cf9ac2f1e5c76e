/*
 * Toggles the send and gift buttons after each edit so exactly one is visible: empty input shows
 * gift, and any text shows send. It reads etInput directly rather than the Editable passed in, and
 * the other two callbacks do nothing.
 */
package com.sellania.androidapp.ui.chat

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.ui.binding.ActivityChatBinding

class ChatInputWatcher(private val binding: ActivityChatBinding) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        if (binding.etInput.text.toString().isEmpty()) {
            binding.ivSend.visibility = View.GONE
            binding.ivGift.visibility = View.VISIBLE
        } else {
            binding.ivGift.visibility = View.GONE
            binding.ivSend.visibility = View.VISIBLE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
