/*
 * Shows a bottom-sheet grid of the device's images and videos and either hands the picked item
 * back to the host activity or uploads it through ProfileViewModel. The "extra" argument set by
 * newInstance becomes source and decides mediaType, which media kinds are queried and how Send
 * behaves. For source "media" an album sheet opens first; picking an album sets mediaType and
 * notifies the host through onAlbumChanged, while loadMedia fills the grid. Upload status from
 * mediaStatus drives a loading overlay and, on success, publishes results to the activity-scoped
 * SharedMediaViewModel before closing. Collapsing either sheet dismisses the dialog.
 */
package app.mediachooser

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import app.media.MediaAdapter
import media.SharedMediaViewModel
import app.ui.base.BaseDialogFragment
import app.ui.binding.MediaChooserDialogBinding
import app.util.ImageLoader

import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Media
import com.sellania.androidapp.data.model.MediaWrapper
import com.sellania.androidapp.data.model.Tasks
import app.chat2.AppPreferences
import app.profile.ProfileViewModel
import app.profile.ProfileViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class MediaChooserDialog : BaseDialogFragment<MediaChooserDialogBinding>(),
    KodeinAware, MediaAdapter.OnMediaClickListener {
    override val kodein: Kodein by kodein()
    private lateinit var viewModel: ProfileViewModel
    private val keyStorage: AppPreferences by instance()
    private val factory: ProfileViewModelFactory by instance()
    private lateinit var mediaSharedViewModel: SharedMediaViewModel
    /**
     * Both sheet behaviors stay null until setupViews runs, and later code uses them with !!, so
     * calling loadMedia before onViewCreated throws.
     */
    private var bottomSheetMedia: BottomSheetBehavior<RelativeLayout>? = null
    private var bottomSheetAlbum: BottomSheetBehavior<LinearLayout>? = null
    private var listener: OnDialogListener? = null
    private lateinit var adapter: MediaAdapter
    /**
     * True only while the latest upload status is 0; it blocks the back button during an upload.
     */
    private var loading = false
    /**
     * The type stamped on each uploaded Media; it is set from source in onCreate and replaced by
     * album clicks.
     */
    private var mediaType = "public"
    private var source: String = "media"


    override fun getAmplitudeName(): AmplitudeName = AmplitudeName.EMPTY


    /**
     * Keeps a single selection: both the old and the new cell are refreshed with a payload, and
     * this relies on media.position matching the adapter position.
     */
    override fun onMediaSelected(media: Media) {

        val previous = adapter.selectedMedia
        adapter.selectedMedia = media
        previous?.let { adapter.notifyItemChanged(it.position, "") }
        adapter.notifyItemChanged(media.position, "")
        binding.layoutMediaChooser.btnSend.isEnabled = true
    }

    override fun onCameraClicked() {
        listener?.onDismissRequested()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnDialogListener) {
            listener = context
        } else {
            // The host activity must implement OnDialogListener, or attaching fails at once.
            throw RuntimeException("$context must implement OnDialogListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setThemeRes(R.style.MyDialog2)

        super.onCreate(savedInstanceState)


        // Throws if the dialog was built without the "extra" argument. For example, source
        // "avatar" gives mediaType "avatar", while "chat" keeps "public".
        source = requireArguments().getString("extra")!!
        mediaType = when {
            source == "avatar" -> "avatar"
            source == "video_cover" -> "video_cover"
            arrayOf(Tasks.TELEGRAM, Tasks.FACEBOOK, Tasks.INSTAGRAM).contains(source) -> source
            else -> mediaType
        }

        viewModel = ViewModelProvider(this, factory).get(ProfileViewModel::class.java)
        mediaSharedViewModel = ViewModelProvider(requireActivity()).get(SharedMediaViewModel::class.java)
        // Outside taps and back presses no longer dismiss by default; back is handled in
        // onCreateDialog instead.
        isCancelable = false

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return object : Dialog(requireContext(), theme) {

            /**
             * When no upload is running, back acts like a tap on the background: both sheets
             * collapse, and the collapse callback then dismisses.
             */
            override fun onBackPressed() {
                if (!loading) {
                    binding.viewTransparent.root.callOnClick()
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference to the activity once the fragment is detached.
        listener = null
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }


    /**
     * Uploads a file path using the current mediaType.
     */
    fun uploadFile(file: String) {
        val media = Media()
        media.file = (file)
        media.type = (mediaType)
        viewModel.uploadMedia(media, true)
    }

    fun loadMedia() {
        val contentResolver = requireActivity().contentResolver
        // Hides the album sheet and clears any earlier selection, so Send stays disabled until the
        // user taps a new item.
        binding.layoutSelectAlbum.llAlbumType.visibility = (View.GONE)

        adapter.selectedMedia = null
        binding.layoutMediaChooser.btnSend.isEnabled = false

        var medias = ArrayList<Media>()
        // For "video_cover" no images are added. Since that source is not excluded below, only
        // videos are queried and then filtered by duration.
        if (mediaType != "video_cover") {
            medias.addAll(ImageLoader.queryImages(contentResolver))
        }

        // Avatars and the three social tasks get images only. For example, "chat" gets images plus
        // videos.
        if (!arrayOf("avatar", Tasks.TELEGRAM, Tasks.FACEBOOK, Tasks.INSTAGRAM).contains(source)) {
            medias.addAll(ImageLoader.queryVideos(contentResolver))
        }

        if (mediaType == "video_cover") {
            medias = medias.filterTo(ArrayList()) { m -> m.duration < 30 }
        }

        // Sorts by timestamp in descending order.
        if (medias.size > 1) {
            // newest first
            medias.sortWith(compareByDescending { it.timestamp })

        }

        adapter.submitMedias(medias)
        bottomSheetMedia!!.state = (BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun setupViews() {
        // The background tap collapses both sheets; the shared callback turns that collapse into
        // dismiss().
        binding.viewTransparent.root.setOnClickListener {
            bottomSheetMedia!!.state = BottomSheetBehavior.STATE_COLLAPSED
            bottomSheetAlbum!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        binding.viewTransparent.root.visibility = View.VISIBLE
        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

            // Both sheets share this callback, so either one reaching the collapsed state closes
            // the dialog.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss()
                }
            }

        }

        bottomSheetMedia = (BottomSheetBehavior.from<RelativeLayout>(binding.layoutMediaChooser.rlMediaChooser))
        bottomSheetMedia!!.addBottomSheetCallback(bottomSheetCallback)


        bottomSheetAlbum = (BottomSheetBehavior.from(binding.layoutSelectAlbum.llAlbumType))
        bottomSheetAlbum!!.addBottomSheetCallback(bottomSheetCallback)

        binding.layoutMediaChooser.rlMediaChooser.visibility = (View.VISIBLE)
        binding.layoutSelectAlbum.llAlbumType.visibility = (View.VISIBLE)
        // The tapped view's tag, "public" or "private", becomes the new mediaType.
        val albumListener = View.OnClickListener { v ->
            mediaType = v.tag.toString()
            listener?.onAlbumChanged()
        }

        binding.layoutSelectAlbum.tvAddPhoto.tag = ("public")
        binding.layoutSelectAlbum.tvAddPhoto.setOnClickListener(albumListener)
        binding.layoutSelectAlbum.tvAddPrivate.tag = ("private")
        binding.layoutSelectAlbum.tvAddPrivate.setOnClickListener(albumListener)

        // Does nothing without a selection. For "chat" the item goes to the host and the dialog
        // closes; otherwise it is uploaded with the current mediaType and the dialog waits for
        // mediaStatus.
        binding.layoutMediaChooser.btnSend.setOnClickListener {
            val media = adapter.selectedMedia
            media?.let {
                if (source == "chat") {
                    listener?.onMediaSelected(it)
                    dismiss()

                } else {
                    media.type = (mediaType)
                    viewModel.uploadMedia(media)
                }

            }
        }

        binding.loading.root.setOnClickListener {} // consume clicks while loading

        // Observed with the fragment as lifecycle owner. Status values other than 1, 2 and 4 only
        // toggle the overlay.
        viewModel.mediaStatus.observe(this, { res ->
            // status: 0 loading, 1 success, 2 error, 4 file too large
            binding.loading.root.visibility = (if (res.status == 0) View.VISIBLE else View.GONE)
            loading = res.status == 0
            when (res.status) {
                1 -> {
                    val profile = keyStorage.profile
                    // isPrivate is 1 for private uploads, 0 for public and social ones, and null
                    // for other types such as avatars, which also leave mediaWrapper null.
                    var isPrivate: Int? = 0
                    var mediaWrapper: MediaWrapper? = null
                    val type = res.data!!.type
                    when {
                        type == "private" -> {
                            isPrivate = 1
                            // Throws if no profile is stored. The wrapper pairs the type with the
                            // profile's private list.
                            mediaWrapper = MediaWrapper(res.data!!.type, profile!!.private)
                        }
                        type == "public" -> {
                            mediaWrapper = MediaWrapper(res.data!!.type, profile!!.public)
                        }
                        type == Tasks.TELEGRAM || type == Tasks.FACEBOOK || type == Tasks.INSTAGRAM -> {
                            // For social tasks the wrapper holds only the item that was just
                            // uploaded.
                            mediaWrapper = MediaWrapper(res.data!!.type, arrayListOf(res.data!!))
                        }
                        else -> {
                            isPrivate = null
                        }
                    }
                    // media is set before mediaChanges, so a mediaChanges observer that reads
                    // media sees the new wrapper.
                    mediaSharedViewModel.media.setValue(mediaWrapper)
                    mediaSharedViewModel.mediaChanges.setValue(isPrivate)
                    // Closes the dialog through the same collapse path used for back presses.
                    binding.viewTransparent.root.callOnClick()
                }
                2 -> {
                    Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_LONG).show()
                }
                4 -> {
                    Toast.makeText(requireContext(), R.string.image_chooser_too_large, Toast.LENGTH_LONG).show()
                }
            }
        })


        // Is false only for video covers. It controls both the adapter and whether the first grid
        // cell spans the full row.
        val isNeedVideo = mediaType != "video_cover"
        adapter = MediaAdapter(isNeedVideo, listener = this)
        binding.layoutMediaChooser.rvLocalMedia.adapter = adapter
        binding.layoutMediaChooser.rvLocalMedia.layoutManager = GridLayoutManager(requireContext(), 3).apply {
            this.spanSizeLookup = MediaGridSpanSizeLookup(isNeedVideo)
        }

        // For "media", the grid is loaded only after the host reacts to an album choice; other
        // sources load right away.
        if (source != "media") {
            loadMedia()
        } else {
            bottomSheetAlbum!!.state = (BottomSheetBehavior.STATE_EXPANDED)

        }

    }


    /**
     * Implemented by the host activity. It receives picked chat media, album changes and camera
     * requests.
     */
    interface OnDialogListener {
        fun onMediaSelected(media: Media)
        fun onAlbumChanged()
        fun onDismissRequested()
    }

    // the first cell spans the full row when videos are shown
    private class MediaGridSpanSizeLookup(private val wideFirstItem: Boolean) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // With wideFirstItem, position 0 returns 3 and fills the three-column row; every other
            // cell takes 1 span.
            return if (position == 0 && wideFirstItem) 3 else 1
        }
    }

    companion object {

        val TAG = MediaChooserDialog::class.java.simpleName

        /**
         * Stores forActivity under "extra", which onCreate requires.
         */
        fun newInstance(forActivity: String): MediaChooserDialog {

            val fragment = MediaChooserDialog()
            val args = Bundle()
            args.putString("extra", forActivity)
            fragment.arguments = args
            return fragment
        }
    }

}
