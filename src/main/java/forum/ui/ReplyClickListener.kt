/*
 * Receives reply, quote and avatar taps, like changes and load-more requests from ReplyAdapter.
 */
package forum.ui

import com.sellania.androidapp.data.model.video.forum.Reply

interface ReplyClickListener {
    fun onReplyClick(reply: Reply)

    fun onQuoteClick(reply: Reply)

    fun onAvatarClick(userId: String, userName: String)

    fun onLoadMore()

    fun onLike(reply: Reply)

    fun onUnlike(reply: Reply)
}
