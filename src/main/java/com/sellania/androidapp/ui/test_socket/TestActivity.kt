/*
 * An activity that only inflates activity_test through its constructor layout and adds no
 * behaviour beyond the default onCreate.
 */
package com.sellania.androidapp.ui.test_socket

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sellania.androidapp.R

class TestActivity : AppCompatActivity(R.layout.activity_test) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
