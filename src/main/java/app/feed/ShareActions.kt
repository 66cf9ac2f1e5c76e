/*
 * Declares the callbacks a feed screen implements for video, user-name, tag and keyword taps,
 * likes, copied links, refreshes, position changes and a share-enabled check.
 */
package app.feed

import com.sellania.androidapp.data.model.video.VideoItem

interface ShareActions {
    fun onVideoClicked(videoItem: VideoItem)
    fun onUserNameClicked(name: String)
    fun onRefresh()
    fun isShareEnabled(): Boolean
    fun onLinkCopied(link: String)
    fun onVideoLiked(videoItem: VideoItem)
    fun onPositionChanged(position: Int)
    fun onVideoSelected(share: VideoItem)
    fun onTagSelected(tag: String)
    fun onKeywordSelected(keyword: String)
}
