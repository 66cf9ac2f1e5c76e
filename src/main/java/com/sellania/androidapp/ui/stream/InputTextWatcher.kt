/*
 * Toggles the stream input's send button and background as the input text changes. Only
 * afterTextChanged acts; the other two callbacks are empty.
 */
package com.sellania.androidapp.ui.stream

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.ui.binding.ActivityStreamFlowBinding
import com.sellania.androidapp.R

class InputTextWatcher(private val binding: ActivityStreamFlowBinding) :
    TextWatcher {
    
    override fun beforeTextChanged(char: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing
    }

    override fun onTextChanged(char: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing
    }

    /**
     * Reads etInput directly rather than the callback argument; empty text hides ivSend and
     * applies one background, non-empty text shows ivSend and applies the other.
     */
    override fun afterTextChanged(char: Editable?) {
        if (binding.etInput.text.toString().isEmpty()) {
            binding.ivSend.visibility = View.GONE
            binding.etInput.setBackgroundResource(R.drawable.bg_black_transparent20_radius_24)
        } else {
            binding.ivSend.visibility = View.VISIBLE
            binding.etInput.setBackgroundResource(R.drawable.bg_black_transparent50_radius_24)
        }
    }
}
