/*
 * Shows the signed-in user's profile screen and routes its buttons to other screens, mail, a store
 * page, a social link and account deletion. Name, avatar, country and age are read from stored
 * preferences each time the fragment resumes. The follower counts come first from the stored
 * profile and then from the view model's followers LiveData, which is reloaded when the view is
 * created and whenever a follower list screen returns. The view model is created in onCreate
 * before onViewCreated observes it. Its status LiveData drives a loading overlay and an error
 * toast, and on success it restarts the app at the splash screen.
 */
package app.profile

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.chat2.AppPreferences
import app.ui.base.BaseFragment
import app.ui.binding.FragmentProfileBinding
import app.util.AppUtils
import app.util.ImageLoader
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.ui.followers.FollowerActivity
import com.sellania.androidapp.ui.privacy.PrivacyActivity
import com.sellania.androidapp.ui.profile_edit.ProfileActivity
import com.sellania.androidapp.ui.splash.SplashActivity
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class ProfileFragment : BaseFragment<FragmentProfileBinding>(), KodeinAware, View.OnClickListener {

    /**
     * The delegated instances below are resolved on first access; the factory is first read in
     * onCreate, so the Kodein container must be reachable by then.
     */
    override val kodein by closestKodein()
    private val keyStorage by instance<AppPreferences>()
    private val factory by instance<ProfileViewModelFactory>()

    /**
     * Set in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: ProfileViewModel

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment reaches the created state.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onProfileEditResult(result)
        }

    /**
     * The result code and data are ignored; any return from a follower list reloads the counts,
     * since following or unfollowing there may have changed them.
     */
    private fun onProfileEditResult(result: ActivityResult) {
        viewModel.loadFollowers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model survives configuration changes and the
        // factory is used only when none exists yet.
        viewModel = ViewModelProvider(this, factory).get(ProfileViewModel::class.java)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pendingSource = ""
        setupClickListeners()
        observeViewModel()
    }


    private fun setupClickListeners() {
        val profileFragmentBinding = requireBinding()
        // When no profile is stored, the counts keep their layout defaults until the followers
        // LiveData delivers.
        val user = keyStorage.profile

        profileFragmentBinding.ivBack.setOnClickListener(this)
        profileFragmentBinding.ivAvatar.setOnClickListener(this)
        profileFragmentBinding.tvFollowersLabel.setOnClickListener(this)
        profileFragmentBinding.tvFollowingLabel.setOnClickListener(this)
        profileFragmentBinding.tvContact.setOnClickListener(this)
        profileFragmentBinding.tvSubscribeInst.setOnClickListener(this)
        profileFragmentBinding.tvRate.setOnClickListener(this)
        profileFragmentBinding.tvPrivacy.setOnClickListener(this)
        profileFragmentBinding.tvTerms.setOnClickListener(this)
        profileFragmentBinding.tvDelete.setOnClickListener(this)
        // Giving the overlay a listener makes it consume touches, so views beneath it cannot be
        // pressed while loading; onClick has no branch for it.
        profileFragmentBinding.loading.root.setOnClickListener(this)

        user?.let {
            profileFragmentBinding.tvFollowers.text = it.followersCount.toString()
            profileFragmentBinding.tvFollowing.text = it.followingCount.toString()
        }
    }

    private fun observeViewModel() {
        // Status codes: 0 loading, 1 success, 2 error
        viewModel.status.observe(viewLifecycleOwner) {
            // Only status 0 shows the overlay; every other value hides it, including values with
            // no branch below.
            requireBinding().loading.root.visibility =
                if (it.status == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            when (it.status) {
                2 -> {
                    App.showToast(
                        requireContext(),
                        getString(R.string.error)
                    )
                }
                1 -> {
                    val intent = Intent(requireContext(), SplashActivity::class.java)
                    // CLEAR_TASK with NEW_TASK makes the splash screen the only activity left in
                    // the task.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    requireActivity().finish()
                }
                else -> Unit
            }
        }

        viewModel.followers.observe(viewLifecycleOwner) {
            // A null data field leaves the labels as they are.
            val user = it.data
            user?.let {
                requireBinding().tvFollowers.text = it.followersCount.toString()
                requireBinding().tvFollowing.text = it.followingCount.toString()
            }
        }

        // Called after both observers are attached, so the first result updates the labels.
        viewModel.loadFollowers()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivAvatar -> {
                val intent = Intent(requireContext(), ProfileActivity::class.java)
                startActivity(intent)
            }
            R.id.tvSubscribeInst -> {
                AppUtils.openInstagram(requireContext())
            }
            R.id.tvRate -> {
                AppUtils.openAppStorePage(requireContext())
            }
            R.id.tvPrivacy -> {
                // The int argument selects the page: 0 here for privacy, 1 below for terms.
                PrivacyActivity.createIntent(requireContext(), 0)
                    .also {
                        startActivity(it)
                    }
            }
            R.id.tvFollowersLabel -> {
                // Launched through activityLauncher rather than startActivity so that returning
                // triggers onProfileEditResult and a count reload.
                activityLauncher.launch(
                    FollowerActivity.createIntent(
                        requireActivity(),
                        "followers"
                    )
                )
            }
            R.id.tvFollowingLabel -> {
                activityLauncher.launch(
                    FollowerActivity.createIntent(
                        requireActivity(),
                        "following"
                    )
                )
            }
            R.id.tvTerms -> {
                PrivacyActivity.createIntent(requireContext(), 1)
                    .also {
                        startActivity(it)
                    }
            }
            R.id.tvContact -> {
                sendEmail()
            }
            R.id.tvDelete -> {
                showDeleteConfirmation()
            }
            // Finishes the whole host activity rather than popping this fragment.
            R.id.ivBack -> {
                requireActivity().finish()
            }
        }
    }

    private fun showDeleteConfirmation() {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.settings_sure_delete))
            // Specifying a listener allows you to take an action before dismissing the dialog.
            // The dialog is automatically dismissed when a dialog button is clicked.
            .setPositiveButton(android.R.string.yes) { dialog, which ->
                confirmDelete(dialog, which)
            }
            .setNegativeButton(android.R.string.no) { dialog, which ->
                cancelDelete(dialog, which)
            }
            .show()
    }

    private fun confirmDelete(dialog: DialogInterface, which: Int) {
        // The outcome arrives through the status observer: the overlay while loading, a restart on
        // success, a toast on error.
        viewModel.deleteProfile()
        dialog.dismiss()
    }

    private fun cancelDelete(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Rebinding on every resume shows edits made in the profile editor, which is started
        // without a result callback.
        bindProfile()
    }

    @SuppressLint("SetTextI18n")
    private fun bindProfile() {
        val inflate = requireBinding()
        val user = keyStorage.profile
        user?.let {
            // An empty avatar string falls back to the default drawable instead of being passed to
            // the loader.
            if (it.avatar.isNotEmpty()) {
                ImageLoader.loadImage(inflate.ivAvatar, it.avatar)
            } else {
                inflate.ivAvatar.setImageResource(R.drawable.ic_default_photo)
            }
            ImageLoader.loadImage(inflate.ivCounty, it.flag)
            inflate.tvName.text = it.name
            // For country code "de" and age 30 this reads "DE · " followed by the age label and "
            // 30".
            inflate.tvDesc.text =
                "${it.countryCode.uppercase()} · ${getString(R.string.age)} ${it.age}"
        }
    }

    private var pendingSource = ""

    fun sendEmail() {
        val intent = Intent(Intent.ACTION_SENDTO) // only email apps should handle this
            .apply {
                // Address and subject are percent-encoded so spaces or symbols stay inside the
                // URI; for example a space becomes %20.
                data = Uri.parse("mailto:" + Uri.encode(getString(R.string.email)) +
                        "?subject=" + Uri.encode(getString(com.sellania.androidapp.R.string.app_name)))
            }

        // Without an app that handles mailto, startActivity throws ActivityNotFoundException,
        // which is shown as a toast instead of crashing.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            App.showToast(requireContext(), getString(R.string.settings_email_app_not_found))
        }
    }

    companion object {
        private val TAG = ProfileFragment::class.java.simpleName
    }

    /**
     * Gives the base fragment the PROFILE name for this screen.
     */
    override fun getAmplitudeName(): AmplitudeName = AmplitudeName.PROFILE
}
