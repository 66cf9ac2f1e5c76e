/*
 * Lays out a picker grid whose first cell is a camera tile and whose other cells show local images
 * from the given Media list. Position 0 maps to CameraViewHolder and position n maps to items[n -
 * 1]. Taps are reported through OnMediaClickListener as either a camera request or the selected
 * Media.
 */
package com.sellania.androidapp.ui.cover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.util.ImageLoader

import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Media

class CoverPhotoAdapter(private val items: ArrayList<Media>, private val listener: OnMediaClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class PhotoViewHolder(view: View, private val listener: CoverPhotoAdapter.OnMediaClickListener) :
        RecyclerView.ViewHolder(view) {
        private val imageView: ImageView = view.findViewById(R.id.ivPhoto)
        /**
         * bind assigns this before the row can be tapped. The click handler set in init reads it
         * at tap time, so a recycled holder reports the item it was bound to last.
         */
        private lateinit var media: Media

        init {
            itemView.setOnClickListener { listener.onMediaSelected(media) }
        }

        fun bind(media: Media) {
            this.media = media
            ImageLoader.loadLocalImage(imageView, media.file)
        }
    }

    class CameraViewHolder(view: View, listener: CoverPhotoAdapter.OnMediaClickListener) : RecyclerView.ViewHolder(view) {
        init {
            itemView.setOnClickListener { listener.onCameraClicked() }
        }
    }

    interface OnMediaClickListener {
        fun onMediaSelected(media: Media)
        fun onCameraClicked()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        if (viewType == 0) {
            val view = inflater.inflate(R.layout.item_cover_camera, parent, false)
            holder = CameraViewHolder(view, listener)
        } else {
            val view = inflater.inflate(R.layout.item_cover_photo, parent, false)
            holder = PhotoViewHolder(view, listener)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The camera tile has nothing to bind.
        if (getItemViewType(position) == 1) {
            (holder as PhotoViewHolder).bind(items[position - 1])
        }
    }

    override fun getItemCount(): Int {
        // With 2 photos there are 3 cells: the camera tile at 0 and the photos at 1 and 2.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }
}
