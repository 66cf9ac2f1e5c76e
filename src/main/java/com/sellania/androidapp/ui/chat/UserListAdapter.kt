/*
 * Shows a chat partner's profile as a list: a header row with name, age, match time and status,
 * then one image row per entry in user.public, each read as a Media. Position 0 is always the
 * header, so image rows sit at positions 1..size and map to index position - 1. Taps on image rows
 * go to the UserClickListener, and the last row reports an add action instead of a user tap.
 */
package com.sellania.androidapp.ui.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ChatUserDescItemBinding
import app.ui.binding.ChatUserImageItemBinding

import app.util.AppUtils
import app.util.ImageLoader
import app.util.TimeFormatter

import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Media
import com.sellania.androidapp.data.model.User

class UserListAdapter(
    var user: User,
    private val listener: UserListAdapter.UserClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keeps the User passed in at creation, so reassigning the adapter's user only reaches holders
     * created after that.
     */
    class UserViewHolder(
        view: ChatUserImageItemBinding, private val user: User,
        private val listener: UserClickListener
    ) : RecyclerView.ViewHolder(view.root) {
        private val ivPhoto = view.ivPhoto
        private val tvFull = view.tvFull
        private var position: Int = 0

        init {
            view.root.setOnClickListener {
                // With 3 entries, rows 1..3 exist; a tap on row 3 calls onAddClicked, while a tap
                // on row 2 calls onUserClicked(user, 1), which is the index into user.public.
                if (position == user.public.size) {
                    listener.onAddClicked(user)
                } else {
                    listener.onUserClicked(user, position - 1)
                }
            }
        }

        fun bind(position: Int) {
            this.position = position
            ImageLoader.loadImage(ivPhoto, (user.public[position - 1] as Media).file)
            // Uses the same size test as the click handler, so the row that shows tvFull is the
            // row whose tap calls onAddClicked.
            tvFull.visibility = if (position == user.public.size) View.VISIBLE else View.GONE
        }
    }

    /**
     * Fills its views once in init rather than in a bind method, so the header shows the User it
     * was created with.
     */
    class HeaderViewHolder(view: ChatUserDescItemBinding, user: User, private val listener: UserClickListener) :
        RecyclerView.ViewHolder(view.root) {
        private val tvAge = view.tvAge
        private val tvName = view.tvName
        private val tvLocation = view.tvLocation
        private val tvMatched = view.tvMatched
        private val tvStatus = view.tvStatus2
        private val ivStatus = view.ivStatus2

        init {
            tvName.text = user.name
            tvAge.text = "${user.age} ,"
            tvLocation.visibility = View.GONE
            // Falls back to the user's timestamp when matched is 0.
            val matched = if (user.matched != 0L) user.matched else user.timestamp
            tvMatched.text = String.format(itemView.context.getString(R.string.chat_you_matched, TimeFormatter.formatTimeAgo(matched)))
            AppUtils.setStatusIndicator(user.status, tvStatus, ivStatus)
        }
    }

    interface UserClickListener {
        fun onUserClicked(user: User, position: Int)
        fun onAddClicked(user: User)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        if (viewType == 0) {
            val view = ChatUserDescItemBinding.inflate(inflater, parent, false)
            holder = HeaderViewHolder(view, user, listener)
        } else {
            val view = ChatUserImageItemBinding.inflate(inflater, parent, false)
            holder = UserViewHolder(view, user, listener)
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    override fun getItemCount(): Int {
        // Adds one row for the header, so an empty user.public still shows the header on its own.
        return user.public.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header is filled at creation, so only image rows need binding here.
        if (getItemViewType(position) == 1) {
            (holder as UserViewHolder).bind(position)
        }
    }
}
