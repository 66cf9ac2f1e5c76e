/*
 * An open subclass of ExoPlayerViewHolder with no members of its own, so it inherits all of that
 * holder's binding, click handling and cached video playback.
 */
package app.chat.holder

import android.view.View
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.ui.chat.ChatAdapter
import com.google.android.exoplayer2.upstream.cache.SimpleCache

/**
 * Every constructor argument, including the shared SimpleCache, is passed on to the parent
 * unchanged.
 */
open class CachedExoPlayerViewHolder(itemView: View,
                                     simpleCache: SimpleCache,
                                     onItemClickListener: ChatAdapter.ChatItemListener,
                                     user: User,
                                     profile: Profile)
    : ExoPlayerViewHolder(itemView, simpleCache, onItemClickListener, user, profile)
