/*
 * Shows either the privacy policy or the terms in a WebView, chosen by the int "type" extra that
 * createIntent puts and onCreate reads. onCreate inflates the binding and reads the type, then
 * initViews picks a title and URL resource pair, sets the toolbar and loads the page with
 * JavaScript on. Both the binding and pageType must be set before initViews runs, because it reads
 * both.
 */
package com.sellania.androidapp.ui.privacy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import app.ui.base.BaseActivity
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import app.ui.binding.PrivacyActivityBinding

class PrivacyActivity : BaseActivity() {
    private lateinit var binding: PrivacyActivityBinding
    // 0: privacy policy, anything else: terms
    private var pageType = 0

    private fun initViews() {
        // The pair's first item is the title resource and the second the URL resource; type 0
        // gives privacy and privacy_url, while 1 or -1 gives terms.
        val resources = if (pageType == 0) {
            R.string.privacy to R.string.privacy_url
        } else {
            R.string.terms to R.string.terms_url
        }

        binding.toolbar.tvTitle.setText(resources.first)
        binding.toolbar.ivBack.setOnClickListener { onBackClick(it) }

        binding.webView.settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
        }

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        binding.webView.webViewClient = WebViewClient()

        binding.webView.loadUrl(getString(resources.second))
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PrivacyActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // An intent without the extra keeps the default 0, so the privacy policy shows.
        pageType = intent.getIntExtra("type", pageType)

        initViews()
    }

    override fun getScreenTitle(): AmplitudeName {
        return AmplitudeName.PRIVACY
    }

    companion object Launcher {

        private val logTag = PrivacyActivity::class.java.simpleName

        fun createIntent(context: Context, type: Int): Intent {
            val intent = Intent(context, PrivacyActivity::class.java)

            intent.putExtra("type", type)

            return intent
        }
    }
}
