package app.chat.holder

import android.view.View
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.ui.chat.ChatAdapter
import fb.u_2

/**
 * Adds nothing to ExoPlayerViewHolder. All constructor arguments pass through unchanged.
 */
open class CachedExoPlayerViewHolder(itemView: View,
                                     simpleCache: u_2,
                                     onItemClickListener: ChatAdapter.ChatItemListener,
                                     user: User,
                                     profile: Profile)
    : ExoPlayerViewHolder(itemView, simpleCache, onItemClickListener, user, profile)
