/*
 * Lets the user share an invite link through Instagram, WhatsApp, the clipboard or the system
 * chooser, fetching the link from InviteViewModel the first time it is needed. Each button either
 * uses the cached responseCode or stores the wanted target in shareTarget and calls getCode. The
 * observer then caches the result and finishes that pending share. When the chooser returns,
 * onActivityResult marks the invite sent and replaces this screen with InviteActivity.
 */
package com.sellania.androidapp.ui.invitation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.response_request.ResponseCode
import app.ui.binding.InviteStartBinding
import extensions.applyYellowShimmer
import org.kodein.di.generic.instance
import app.util.AndroidHelper
import app.invitation.ui.InviteViewModel
import app.invitation.ui.InviteViewModelFactory

class InviteStartActivity : BaseActivity() {
    private lateinit var binding: InviteStartBinding
    private lateinit var inviteViewModel: InviteViewModel
    /**
     * Kodein supplies the factory, and ViewModelProvider keeps the view model it builds across
     * configuration changes.
     */
    private val inviteViewModelFactory: InviteViewModelFactory by instance()
    override fun getScreenTitle() = AmplitudeName.INVITATION_START

    /**
     * This stays null until a successful result arrives; every button shares with it when set and
     * calls getCode otherwise.
     */
    private var responseCode: ResponseCode? = null
    /**
     * This tells the observer where a newly fetched link goes: a package name for a direct app
     * share, "copy" for the clipboard, and an empty string for the chooser.
     */
    private var shareTarget: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InviteStartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        inviteViewModel = ViewModelProvider(this, inviteViewModelFactory).get(InviteViewModel::class.java)

        setupClickListeners()
        observeInviteResult()
    }

    private fun observeInviteResult() {
        // A result the retained view model already held was acted on before the configuration change.
        val delivered = inviteViewModel.getCodeResult().value
        inviteViewModel.getCodeResult().observe(this) {
            // status: 0 = loading, 1 = success, 2 = error
            binding.loading.root.isVisible = it.status == 0
            when (it.status) {
                2 -> {
                    // An error only shows a toast and leaves responseCode null, so the next click
                    // fetches again.
                    App.showToast(this, getString(R.string.error))
                }
                1 -> {
                    responseCode = it.data
                    if (it === delivered) return@observe
                    // For example, after copy is tapped with no link yet, shareTarget is "copy",
                    // so the URL that arrives goes to the clipboard instead of the chooser.
                    when (shareTarget) {
                        "com.instagram.android", "com.whatsapp" -> AndroidHelper.shareTextToApp(this@InviteStartActivity, shareTarget, responseCode!!.url)
                        "copy" -> copyToClipboard(responseCode!!.url)
                        else -> shareInviteLink()
                    }
                }
            }
        }
    }

    private fun setupClickListeners() {
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.shimmer.applyYellowShimmer()
        binding.shimmer.startShimmerAnimation()

        // The main button and the more button behave the same way: they open the chooser, or first
        // fetch with an empty target.
        binding.clButton.setOnClickListener {
            if (responseCode != null)
                shareInviteLink()
            else {
                shareTarget = ""
                inviteViewModel.getCode()
            }
        }

        binding.llMore.setOnClickListener {
            if (responseCode != null)
                shareInviteLink()
            else {
                shareTarget = ""
                inviteViewModel.getCode()
            }
        }

        binding.llCopied.setOnClickListener {
            if (responseCode != null)
                copyToClipboard(responseCode!!.url)
            else {
                shareTarget = "copy"
                inviteViewModel.getCode()
            }
        }

        // The Instagram and WhatsApp buttons are hidden when that package is not installed, so
        // their listeners exist only for installed apps.
        if (AndroidHelper.isPackageInstalled(this, "com.instagram.android")) {
            binding.llInstagram.setOnClickListener {
                if (responseCode != null) {
                    AndroidHelper.shareTextToApp(this, "com.instagram.android", responseCode!!.url)
                } else {
                    shareTarget = "com.instagram.android"
                    inviteViewModel.getCode()
                }
            }
        } else {
            binding.llInstagram.isVisible = false
        }

        if (AndroidHelper.isPackageInstalled(this, "com.whatsapp")) {
            binding.llWhatsApp.setOnClickListener {
                if (responseCode != null)
                    AndroidHelper.shareTextToApp(this, "com.whatsapp", responseCode!!.url)
                else {
                    shareTarget = "com.whatsapp"
                    inviteViewModel.getCode()
                }
            }
        } else {
            binding.llWhatsApp.isVisible = false
        }
    }

    private fun copyToClipboard(text: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("invite", text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, getString(R.string.invite_link_copied), Toast.LENGTH_LONG).show()
    }

    private fun shareInviteLink() {
        // ACTION_SEND with the text/plain type, wrapped in a chooser, lets any app that accepts
        // shared text receive the URL.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, responseCode!!.url)
        // The chooser is started for a result so that onActivityResult runs when it returns; that
        // method does not check SHARE_REQUEST_CODE.
        startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.invite_friends)), SHARE_REQUEST_CODE)
    }

    /**
     * Runs for any request and result code, including a cancelled chooser. The invite is marked sent
     * and this screen is replaced by InviteActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        keyStorage.inviteSent = true
        startActivity(Intent(this, InviteActivity::class.java))
        finish()
    }

    companion object {
        const val SHARE_REQUEST_CODE = 100
    }
}
