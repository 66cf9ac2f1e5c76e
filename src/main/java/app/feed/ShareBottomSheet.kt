/*
 * Shows a dark bottom sheet of actions for one video passed in through the fragment arguments:
 * share to WhatsApp, Facebook or a system chooser, copy a share link, mark the video as not
 * interested, or report its author. The sheet opens expanded with a peek height of zero, so
 * collapsing it hides it completely, and the state callback then dismisses the dialog. The
 * not-interested, report, cancel and outside-tap actions collapse the sheet, which makes dismissal
 * a single path. The share and copy actions leave it open. The not-interested result reaches other
 * screens through an activity-scoped PickerViewModel.
 */
package app.feed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.media.PickerViewModel
import app.network.Hosts
import userdialog.ReportDialog
import app.ui.base.BaseDialogFragment
import app.ui.binding.MoreDialogBinding
import app.util.AndroidHelper
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.video.VideoItem
import app.chat2.AppPreferences
import app.chat2.VideoRepository
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class ShareBottomSheet :
    BaseDialogFragment<MoreDialogBinding>(),
    View.OnClickListener,
    KodeinAware {
    override val kodein by closestKodein()
    private val keyStorage: AppPreferences by instance()
    private val videoRepository: VideoRepository by instance()
    private lateinit var videoItem: VideoItem
    private lateinit var bottomSheetBehaviorMore: BottomSheetBehavior<LinearLayout>
    private lateinit var sharedViewModel: PickerViewModel
    override fun getAmplitudeName() = AmplitudeName.EMPTY

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the dialog is created with it.
        setThemeRes(R.style.MyDialogDark_Black)
        super.onCreate(savedInstanceState)
        // Only instances built by newInstance carry this "extra" argument; without it
        // requireArguments throws and the cast fails.
        videoItem = requireArguments().getSerializable("extra") as VideoItem
        // Scoped to the activity, so other fragments of the same activity share this instance and
        // its isSelected value.
        sharedViewModel = ViewModelProvider(requireActivity()).get(PickerViewModel::class.java)
        // This changes the host activity's window, not only this dialog, and nothing here restores
        // the previous color.
        requireActivity().window.navigationBarColor = Color.BLACK
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun copyToClipboard(text: String) {
        val clipboard: ClipboardManager =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Stored as a plain-text clip labelled "Link", replacing whatever was on the clipboard.
        val clip = ClipData.newPlainText("Link", text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(
            requireContext(),
            getString(R.string.invite_link_copied), Toast.LENGTH_LONG
        ).show()
    }

    private fun initViews() {
        // A tap on the root falls to the else branch of onClick, so tapping outside the sheet
        // closes it.
        binding.root.setOnClickListener(this)
        val moreLayoutBinding = binding.layoutMore
        moreLayoutBinding.llWhatsApp.setOnClickListener(this)
        moreLayoutBinding.llFacebook.setOnClickListener(this)
        moreLayoutBinding.llCopy.setOnClickListener(this)
        moreLayoutBinding.llMore.setOnClickListener(this)
        moreLayoutBinding.llNotInterested.setOnClickListener(this)
        moreLayoutBinding.llReport.setOnClickListener(this)
        moreLayoutBinding.btnCancel.setOnClickListener(this)
        // get the bottom sheet behavior
        bottomSheetBehaviorMore = BottomSheetBehavior.from(moreLayoutBinding.llBottom)
        bottomSheetBehaviorMore.addBottomSheetCallback(bottomSheetCallback)
        // With zero peek height the collapsed state is fully hidden, which is why
        // bottomSheetCallback treats collapsing as closing.
        bottomSheetBehaviorMore.peekHeight = 0
        // The app-specific rows appear only when that package is installed, so shareTextToApp is
        // reached only for an installed app.
        moreLayoutBinding.llWhatsApp.visibility =
            if (AndroidHelper.isPackageInstalled(requireContext(), "com.whatsapp")) View.VISIBLE else View.GONE
        moreLayoutBinding.llFacebook.visibility = if (AndroidHelper.isPackageInstalled(
                requireContext(),
                "com.facebook.katana"
            )
        ) View.VISIBLE else View.GONE
        // Set after the callback is registered; the sheet starts open, and any later collapse goes
        // through the callback.
        bottomSheetBehaviorMore.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /*
    * bottom sheet state change listener
    * dismisses the dialog once the sheet is collapsed
    * */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // Only STATE_COLLAPSED is acted on; dragging, settling, expanded and hidden states are
        // ignored.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    dismiss()
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * Sends videoItem.file as plain text through the system chooser, launched with request code
     * 100.
     */
    private fun shareVideo() {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, videoItem.file)
        startActivityForResult(Intent.createChooser(sharingIntent, getString(com.sellania.androidapp.R.string.share)), 100)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.llCopy -> {
                // The copied link is the share host's prefix followed directly by videoItem.file, with no
                // separator added.
                copyToClipboard(Hosts.url("https://share.example${videoItem.file}"))
            }

            R.id.llFacebook -> {
                // Shares the raw videoItem.file, not the prefixed link that llCopy builds.
                AndroidHelper.shareTextToApp(requireActivity(), "com.facebook.katana", videoItem.file)
            }

            R.id.llMore -> {
                shareVideo()
            }

            R.id.llNotInterested -> {
                // The repository call comes first, then isSelected is set to true so observers of
                // the shared view model can react before the sheet closes.
                videoRepository.notInterested(videoItem.id)
                sharedViewModel.isSelected.value = true
                bottomSheetBehaviorMore.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            R.id.llReport -> {
                // A bare User that holds only the author id and this video is enough for
                // ReportDialog to identify what is reported.
                val user = User().apply {
                    id = videoItem.authorId
                }.apply {
                    videoItems.add(videoItem)
                }
                ReportDialog.newInstance(user)
                    .show(requireActivity().supportFragmentManager, ReportDialog.getTag())
                bottomSheetBehaviorMore.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            R.id.llWhatsApp -> {
                AndroidHelper.shareTextToApp(requireActivity(), "com.whatsapp", videoItem.file)
            }
            else -> {
                // Covers the root view and btnCancel; collapsing makes the callback call
                // dismiss().
                bottomSheetBehaviorMore.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    companion object {
        /**
         * The simple class name serves as the fragment transaction tag that callers get from
         * getTag().
         */
        private val TAG = ShareBottomSheet::class.java.simpleName
        fun getTag() = TAG
        fun newInstance(videoItem: VideoItem) =
            ShareBottomSheet().apply {
                val args = Bundle().apply {
                    // Stored under the same "extra" key that onCreate reads back.
                    putSerializable("extra", videoItem)
                }
                arguments = args
            }
    }
}
