/*
 * Shows the image chosen on the follow screen, loading it from the path passed in the intent
 * extra. Both the back arrow and the OK button close the screen.
 */
package com.sellania.androidapp.ui.follow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.base.BaseActivity
import com.sellania.androidapp.data.model.AmplitudeName
import app.ui.binding.FollowUsResultBinding
import app.util.ImageLoader

class FollowResultActivity: BaseActivity() {
    private lateinit var binding: FollowUsResultBinding
    private var imageUrl: String = ""

    companion object IntentFactory {
        /**
         * The key "extra" matches the one read in onCreate. FollowActivity passes the selected
         * media file here.
         */
        fun createIntent(context: Context, link: String): Intent {
            val intent = Intent(context, FollowResultActivity::class.java)
            intent.putExtra("extra", link)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FollowUsResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra makes the !! throw, so this screen only works when opened through
        // createIntent.
        imageUrl = intent.getStringExtra("extra")!!
        setupViews()
    }

    override fun getScreenTitle(): AmplitudeName = AmplitudeName.FOLLOW_FINISH

    private fun setupViews(){
        binding.toolbar.ivBack.setOnClickListener { onBackPressed() }
        ImageLoader.loadImage(binding.iv, imageUrl)
        binding.btnOk.setOnClickListener { finish() }
    }
}
