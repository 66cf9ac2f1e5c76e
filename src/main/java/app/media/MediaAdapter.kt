/*
 * Feeds a RecyclerView with media given to submitMedias. With hasHeader, row 0 is a header that
 * shows up to four medias in fixed slots plus a camera button, and each later row shows one media.
 * Both holder types send taps to OnMediaClickListener and show a check mark only on the media
 * whose file equals selectedMedia's file. The items list holds a mutable media list at index 0 in
 * header mode and Media objects everywhere else, and the bind methods cast by view type on that
 * layout. Changing selectedMedia redraws nothing by itself; a notify call with a non-empty payload
 * makes onBindViewHolder refresh only the check marks.
 */
package app.media

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sellania.androidapp.data.model.Media
import com.makeramen.roundedimageview.RoundedImageView

import app.ui.binding.LocalMediaHeadBinding
import app.ui.binding.LocalMediaItemBinding

import app.util.ImageLoader

class MediaAdapter(
    private val hasHeader: Boolean,
    private val items: ArrayList<Any> = arrayListOf(),
    private val listener: OnMediaClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Compared to bound medias by file, not by identity; null hides every check mark.
     */
    var selectedMedia: Media? = null

    /**
     * Replaces the whole list and also writes position into each media. With a header and 6
     * medias, indexes 0–3 go to the grid, index 4 gets position 1 and index 5 gets position 2, so
     * items holds 3 rows. An empty list with a header still leaves one empty grid row, so the
     * camera button stays visible.
     */
    fun submitMedias(medias: List<Media>) {
        items.clear()
        if (hasHeader) {
            // The first medias fill the header grid; the rest are numbered from 1.
            val gridMedias = mutableListOf<Media>()
            // The grid list is added before it is filled; later adds still show up because it is
            // the same object.
            items.add(gridMedias)
            medias.forEachIndexed { index, media ->
                if (index < GRID_SIZE) gridMedias.add(media)
                else {
                    media.position = index - GRID_SIZE + 1
                    items.add(media)
                }
            }
        } else medias.forEachIndexed { index, media ->
            media.position = index
            items.add(media)
        }
        // Every row may have changed, so all rows are rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Only row 0 in header mode is a header, and the casts in both bind methods rely on this.
        return if (position == 0 && hasHeader) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // With a payload, only check visibility is refreshed and images are not reloaded; the
        // holder must already have been bound once so its lateinit media is set.
        if (payloads.isNotEmpty()) {
            if (getItemViewType(position) == VIEW_TYPE_HEADER) (holder as GridRowViewHolder).updateChecks()
            else (holder as MediaViewHolder).updateCheck()
        } else onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = LocalMediaHeadBinding.inflate(inflater, parent, false)
                GridRowViewHolder(binding, listener)
            }
            VIEW_TYPE_ITEM -> {
                val binding = LocalMediaItemBinding.inflate(inflater, parent, false)
                MediaViewHolder(binding, listener)
            }
            else -> {
                val binding = LocalMediaItemBinding.inflate(inflater, parent, false)
                MediaViewHolder(binding, listener)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_HEADER) (holder as GridRowViewHolder).bindMedias(
            items[position] as List<Media>
        )
        else (holder as MediaViewHolder).bindMedia(items[position] as Media)
    }

    inner class GridRowViewHolder(
        view: LocalMediaHeadBinding,
        onMediaClickListener: OnMediaClickListener
    ) : RecyclerView.ViewHolder(view.root) {
        /**
         * Set by bindMedias, which must run before updateChecks or a picture tap reads it.
         */
        private lateinit var medias: List<Media>
        private val cameraLayout: RelativeLayout = view.rlCamera
        private val pictures: Array<RoundedImageView> = arrayOf(
            view.ivPicture1, view.ivPicture2, view.ivPicture3, view.ivPicture4
        )
        private val durationLabels: Array<TextView> = arrayOf(
            view.tvDuration1, view.tvDuration2, view.tvDuration3, view.tvDuration4
        )
        private val checkIcons: Array<ImageView> = arrayOf(
            view.ivCheck1, view.ivCheck2, view.ivCheck3, view.ivCheck4
        )

        init {
            cameraLayout.setOnClickListener {
                onMediaClickListener.onCameraClicked()
            }
            // Listeners are set once per holder and read medias at tap time, so a recycled holder
            // reports its current data; with 2 medias, taps on slots 3 and 4 do nothing.
            pictures.forEachIndexed { index, _ ->
                pictures[index].setOnClickListener {
                    if (index < medias.size) {
                        onMediaClickListener.onMediaSelected(medias[index])
                    }
                }
            }
        }

        fun bindMedias(medias: List<Media>) {
            this.medias = medias
            pictures.forEachIndexed { index, image ->
                if (index < medias.size) {
                    val media = medias[index]
                    ImageLoader.loadLocalImage(image, media.file)
                    val duration = durationLabels[index]
                    if (media.isVideo()) {
                        val durationSeconds = media.duration
                        // Despite its name, this holds the seconds left after whole hours: 3725
                        // gives 125, then minutes 2 and seconds 5, shown as "02:05".
                        val hours = durationSeconds % 3600
                        val minutes = hours / 60
                        val seconds = hours % 60
                        duration.visibility = View.VISIBLE
                        duration.text = String.format("%02d:%02d", minutes, seconds)
                    } else {
                        duration.visibility = View.GONE
                    }
                } else {
                    // Clears unused slots so a recycled header shows no old picture or duration.
                    durationLabels[index].visibility = View.GONE
                    image.setBackgroundColor(Color.WHITE)
                    image.setImageDrawable(null)
                }
            }
            updateChecks()
        }

        /**
         * Slots beyond medias.size always hide their check, whatever the selection.
         */
        fun updateChecks() {
            checkIcons.forEachIndexed { index, image ->
                if (index < medias.size) {
                    if (selectedMedia == null) image.visibility = View.GONE
                    else image.visibility =
                        if (selectedMedia?.file == medias[index].file) View.VISIBLE else View.GONE
                } else {
                    image.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows a single media row with its duration and check mark.
     */
    inner class MediaViewHolder(
        view: LocalMediaItemBinding,
        onMediaClickListener: OnMediaClickListener
    ) : RecyclerView.ViewHolder(view.root) {
        private lateinit var media: Media
        private val photo: RoundedImageView = view.ivPhoto
        private val duration: TextView = view.tvDuration
        private val check: ImageView = view.ivCheck

        init {
            // Reads media at tap time, so it needs bindMedia to have run first.
            itemView.setOnClickListener {
                onMediaClickListener.onMediaSelected(media)
            }
        }

        fun bindMedia(media: Media) {
            this.media = media
            ImageLoader.loadLocalImage(photo, media.file)
            if (media.isVideo()) {
                val durationSeconds = media.duration
                val hours = durationSeconds % 3600
                val minutes = hours / 60
                val seconds = hours % 60
                duration.visibility = View.VISIBLE
                duration.text = String.format("%02d:%02d", minutes, seconds)
            } else duration.visibility = View.GONE
            updateCheck()
        }

        fun updateCheck() {
            if (selectedMedia == null) {
                check.visibility = View.GONE
            } else {
                check.visibility = if (selectedMedia?.file == media.file) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * onMediaSelected comes from either holder; onCameraClicked comes only from the header's
     * camera layout.
     */
    interface OnMediaClickListener {
        fun onMediaSelected(media: Media)
        fun onCameraClicked()
    }

    private companion object {
        /**
         * Must equal the four slots in GridRowViewHolder; a larger value would put medias in the
         * header that no slot displays.
         */
        const val GRID_SIZE = 4
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
    }
}
