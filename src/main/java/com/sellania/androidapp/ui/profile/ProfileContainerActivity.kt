/*
 * Hosts a ProfileFragment in the container of a generic fragment layout and sets RESULT_OK as soon
 * as it is created, before any user action. Back just finishes, and onStart hides the system UI
 * each time the screen becomes visible.
 */
package com.sellania.androidapp.ui.profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sellania.androidapp.R
import app.profile.ProfileFragment
import app.util.AndroidHelper

class ProfileContainerActivity : AppCompatActivity(R.layout.activity_fragment) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportFragmentManager.beginTransaction()
            .replace(R.id.container, ProfileFragment())
            .commit()

        setResult(RESULT_OK)
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onStart() {
        super.onStart()

        AndroidHelper.hideSystemUi(window)
    }

    companion object Launcher {
        private val logTag = ProfileContainerActivity::class.java.simpleName
    }
}
