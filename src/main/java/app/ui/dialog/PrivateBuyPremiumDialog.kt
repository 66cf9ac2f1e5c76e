/*
 * Offers premium together with a private call to a user passed in the arguments. It shows the
 * user's name and picture, the base and premium coin prices per minute, and a premium label drawn
 * with a repeating gradient under a shimmer. The premium button opens PremiumDialogFragment for
 * that user; the call link starts OutgoingCall2Activity when keyStorage.hasCallsOrCoins() is true
 * and otherwise shows PremiumDialog. Every path, and a tap on the root view, dismisses this
 * dialog. onCreate must set the lateinit user before onViewCreated calls bindViews.
 */
package app.ui.dialog

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import extensions.applyYellowShimmer
import app.util.ImageLoader
import app.ui.base.BaseDialogFragment
import app.ui.binding.DialogFirstPrivateBinding
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.User
import app.chat2.AppPreferences
import com.sellania.androidapp.ui.outgoing_call.OutgoingCall2Activity
import com.sellania.androidapp.ui.premium.PremiumDialog
import com.sellania.androidapp.ui.premium.PremiumDialogFragment
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class PrivateBuyPremiumDialog : BaseDialogFragment<DialogFirstPrivateBinding>(), KodeinAware {

    companion object Factory {
        val tag = PrivateBuyPremiumDialog::class.java.simpleName
        val factory: Factory get() = this

        /**
         * The user is stored as a Serializable under "user" and cast back in onCreate; creating
         * the dialog without this bundle makes requireArguments throw.
         */
        fun newInstance(user: User) = PrivateBuyPremiumDialog().apply {
            this.arguments = Bundle().apply {
                this.putSerializable("user", user)
            }
        }
    }

    /**
     * Assigned in onCreate; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var user: User

    override fun getAmplitudeName(): AmplitudeName =
        AmplitudeName.FIRST_PRIVATE_BUY_PREMIUM_DIALOG

    private fun bindViews() = requireBinding().run {
        tvName.text = user.name
        when {
            // The cover wins over the avatar; when both are empty, no load starts and ivAvatar
            // keeps whatever its layout shows.
            user.cover.isNotEmpty() -> ImageLoader.loadUrl(ivAvatar, user.cover)
            user.avatar.isNotEmpty() -> ImageLoader.loadUrl(ivAvatar, user.avatar)
        }

        // With "%d %s/%s" this reads 120, the lowercased coins string, a slash and the minute
        // string; the premium line below uses 90 in the same format.
        tvCoinsBase.text = String.format(
            "%d %s/%s",
            120,
            getString(R.string.coins).lowercase(),
            getString(R.string.minute)
        )
        tvCoinsPremium.text = String.format(
            "%d %s/%s",
            90,
            getString(R.string.coins).lowercase(),
            getString(R.string.minute)
        )

        clRoot.setOnClickListener {
            dismiss()
        }

        shimmer.applyYellowShimmer()
        // The gradient runs from (0, 0) to (text width, textSize), so it fits the label's text as
        // it stands at bind time and repeats beyond that box.
        val measureText = tvPremium.paint.measureText(tvPremium.text.toString())

        val gradient = LinearGradient(
            0f, 0f, measureText, tvPremium.textSize,

            intArrayOf(
                Color.parseColor("#FCD900"),
                Color.parseColor("#FFFADA"),
                Color.parseColor("#FCD900")
            ),
            null,
            Shader.TileMode.REPEAT
        )
        // A null positions array spaces the three colours evenly, and setting the shader on the
        // Paint draws the glyphs with it instead of the plain text colour.
        tvPremium.paint.shader = gradient

        btnPremium.setOnClickListener { onPremiumClicked() }

        tvCall.setOnClickListener { onCallClicked() }

    }

    private fun onPremiumClicked() {
        PremiumDialogFragment.newInstance(
            PremiumDialogFragment.UNLOCK_PREMIUM,
            type = PremiumDialog.DEFAULT_TYPE,
            user = user
        ).show(
            requireActivity().supportFragmentManager,
            PremiumDialogFragment.tag
        )
        dismiss()
    }

    /**
     * Both branches end in dismiss, so this dialog closes whether the call starts or the premium
     * offer is shown instead.
     */
    private fun onCallClicked() {
        if (keyStorage.hasCallsOrCoins()) {
            val context = requireContext()

            startActivity(
                OutgoingCall2Activity.INTENT_FACTORY.createIntent(
                    context,
                    user,
                    "private"
                )
            )
        } else {
            PremiumDialog.newInstance(
                PremiumDialog.DEFAULT_TYPE,
                user
            ).show(requireActivity().supportFragmentManager, PremiumDialogFragment.tag)
        }

        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set as soon as the dialog is created, whether or not the user acts on it, and again
        // whenever the fragment is recreated.
        keyStorage.premiumFirstPrivate = true
        user = requireArguments().getSerializable("user") as User
    }

    override fun onPause() {
        super.onPause()
        // Paired with the start in onResume, so the shimmer runs only while the dialog is resumed.
        requireBinding().shimmer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        requireBinding().shimmer.startShimmerAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    override val kodein by closestKodein()
    private val keyStorage: AppPreferences by instance()
}
