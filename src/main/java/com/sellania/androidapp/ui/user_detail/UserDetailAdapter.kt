/*
 * Feeds a RecyclerView of a user's media, mixing real items with placeholder rows for an add tile
 * and a view-more tile. setMedia builds the row list and swaps it in on the handler's thread.
 * getItemViewType tells rows apart by an empty file and by position, and onCreateViewHolder maps
 * each type to one of three holders. Real rows show an image or a video thumbnail with its length.
 * Every click goes to the UserDetailListener, with item positions shifted so they index the list
 * given to setMedia.
 */
package com.sellania.androidapp.ui.user_detail

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAlbumHorizontalBinding
import app.util.ImageLoader
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Media
import com.makeramen.roundedimageview.RoundedImageView

class UserDetailAdapter(
    private val onMediaClickListener: UserDetailListener,
    var showAddButton: Boolean,
    private var mediaLayout: Boolean,
    private var albumMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Bound to the looper of the thread that creates the adapter; the !! throws if that thread has
     * no looper.
     */
    private var mainHandler = Handler(Looper.myLooper()!!)

    private val items = ArrayList<Media>()

    /**
     * The list is trimmed unless albumMode is on, or showAddButton is on with at most three items.
     * With five items and both flags off, the rows are placeholder, the first three items,
     * placeholder, giving view types 0, 1, 1, 1, 4. With showAddButton on and five items, the rows
     * are three items and then one placeholder, giving types 1, 1, 1, 4.
     */
    fun setMedia(media: List<Media>) {
        val newItems = ArrayList<Media>()
        if (albumMode || media.size <= 3 && showAddButton) {
            newItems.addAll(media)
        } else {
            if (!showAddButton) {
                // Add item in the beginning of list - AddButton view
                val a = Media()
                newItems.add(a)
            }

            media.forEachIndexed { i, it ->
                if (i < 3) {
                    newItems.add(it)
                }
            }
            if (media.size > 3) {
                // Add item in the end of list - ViewMoreButton view
                val a = Media()
                newItems.add(a)
            }
        }

        // The list is replaced on the handler's thread, so getItemCount keeps returning the old
        // size until this runs.
        mainHandler.post {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size

    // Items without a file are placeholders: the first one is the blurred add item, any other the "view more" item
    override fun getItemViewType(position: Int): Int {
        return when {
            items[position].file.isEmpty() -> {
                if (position == 0) 0 else 4
            }
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only real media rows are bound here; the placeholder holders set their fixed content
        // once, in init.
        when (getItemViewType(position)) {
            1 -> (holder as MediaHolder).bind(items[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 -> {
                val binding = ItemAlbumHorizontalBinding.inflate(inflater, parent, false)
                BlurPhotoHolder(binding, onMediaClickListener)
            }
            4 -> {
                val view = inflater.inflate(R.layout.item_view_more, parent, false)
                ViewMoreHolder(view, onMediaClickListener)
            }
            else -> {
                // mediaLayout takes priority over albumMode when both are set.
                val resource = when {
                    mediaLayout -> R.layout.item_media
                    albumMode -> R.layout.item_album
                    else -> R.layout.item_album_horizontal
                }

                val view = inflater.inflate(resource, parent, false)
                MediaHolder(view, onMediaClickListener)
            }
        }
    }

    inner class MediaHolder(itemView: View, onMediaClickListener: UserDetailListener) :
        RecyclerView.ViewHolder(itemView) {
        private val photo = itemView.findViewById<ImageView>(R.id.ivPhoto)
        private val duration = itemView.findViewById<TextView>(R.id.tvDuration)

        private var position = 0

        init {
            itemView.setOnClickListener {
                // When the first row is the add placeholder, the position is shifted down by one
                // so the listener gets an index into the media list. For example, with rows
                // placeholder, m0, m1, a tap on position 2 reports 1.
                var pos = position
                if (items[0].file == "") {
                    pos -= 1
                }
                onMediaClickListener.onItemClick(pos)
            }
        }

        fun bind(item: Media, position: Int) {
            this.position = position
            if (item.fileType == "image") {
                duration.visibility = View.GONE
                ImageLoader.loadImage(photo, item.file)
            } else {
                val d = item.duration

                duration.visibility = View.VISIBLE
                // The value is treated as a count of seconds and whole hours are dropped: 3725
                // gives 3725 % 3600 = 125, so m = 2 and s = 5, shown as 02:05.
                val m = d % 3600 / 60
                val s = d % 60
                duration.text = String.format("%02d:%02d", m, s)

                // Videos use the cover image as the thumbnail and fall back to the file itself.
                if (item.cover.isNotEmpty()) {
                    ImageLoader.loadImage(photo, item.cover)
                } else {
                    ImageLoader.loadImage(photo, item.file)
                }
            }
        }
    }

    /**
     * Shows a fixed drawable with the duration hidden, and a tap only ever triggers onAddClick.
     */
    inner class BlurPhotoHolder(itemView: ItemAlbumHorizontalBinding, onMediaClickListener: UserDetailListener) :
        RecyclerView.ViewHolder(itemView.root) {
        private val photo: RoundedImageView = itemView.ivPhoto
        private val duration = itemView.tvDuration
        init {
            itemView.root.setOnClickListener {
                onMediaClickListener.onAddClick()
            }

            duration.visibility = View.GONE
            photo.setImageResource(R.drawable.blur_detail)
        }
    }

    inner class ViewMoreHolder(itemView: View, onMediaClickListener: UserDetailListener) :
        RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                onMediaClickListener.onViewMoreClick()
            }
        }
    }

    interface UserDetailListener {
        fun onViewMoreClick()
        fun onItemClick(position: Int)
        fun onAddClick()
    }
}
