package com.sellania.androidapp.feed

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.chat2.AppPreferences
import app.comments.CommentAdapter
import app.comments.CommentsFragment
import app.feed.ShareBottomSheet
import app.feed.VideoFeedFragment
import app.network.Hosts
import backend.long
import backend.obj
import backend.str
import com.google.android.exoplayer2.upstream.cache.ContentMetadata
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.sellania.androidapp.App
import com.sellania.androidapp.Host.waitFor
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.video.VideoItem
import com.sellania.androidapp.data.model.video.forum.Comment
import com.sellania.androidapp.network.Backend
import com.sellania.androidapp.ui.main.MainActivity
import forum.ui.CommentReplyFragment
import forum.ui.ReplyAdapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The video feed, likes, comments, replies and sharing against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedTest {
    private val app: App get() = com.sellania.androidapp.Host.app
    private val store get() = Backend.standIn.store
    /**
     * Both profiles are set in signIn before each test: me is the signed-in viewer and author owns
     * the seeded video.
     */
    private lateinit var me: Profile
    private lateinit var author: Profile
    private lateinit var videoId: String

    @Before
    fun signIn() {
        author = Backend.signUp("Cat")
        me = Backend.signUp("Dan")
        // The viewer's profile becomes the app's own, so the screens act as the viewer.
        app.kodein.direct.instance<AppPreferences>().profile = me
        synchronized(store) {
            // A fresh id from the store, so videos seeded by earlier tests never collide with this
            // one.
            videoId = store.newId()
            // Views, likes and comments start at 0, so the like test can expect exactly 1. The
            // file path /v<id>.mp4 is what the cache and share tests build their expected URLs
            // from.
            store.videos[videoId] = obj("id" to videoId, "description" to "", "file" to "/v$videoId.mp4", "cover_static" to "",
                "cover_dynamic" to "", "author_id" to author.id, "author_nickname" to "Cat", "author_avatar" to "",
                "timestamp" to store.now(), "views" to 0, "likes" to 0, "comments" to 0)
        }
    }

    /**
     * Seeds a comment by the viewer straight into the store, bypassing the app, and returns its
     * id. A non-empty replyTo makes it a reply to that comment id.
     */
    private fun commentOn(text: String, replyTo: String = ""): String = synchronized(store) {
        val id = store.newId()
        store.comments[id] = obj("id" to id, "video_id" to videoId, "comment_id" to replyTo, "text" to text, "user_id" to me.id,
            "user_name" to "Dan", "user_avatar" to "", "timestamp" to System.currentTimeMillis(), "likes" to 0)
        id
    }

    /**
     * Types the text into the screen's input and taps send. The comments and replies screens both
     * use these view ids.
     */
    private fun send(screen: Fragment, text: String) {
        screen.requireView().findViewById<EditText>(R.id.etInput).setText(text)
        screen.requireView().findViewById<View>(R.id.ivSend).performClick()
    }

    /** The main screen's video tab, as the bottom bar opens it. */
    private fun videoTab(): Pair<MainActivity, VideoFeedFragment> {
        // The R.id.item_video argument asks for the video tab. setup() takes the activity through
        // create, start and resume.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, R.id.item_video)).setup().get()
        // The tab's fragment may be added after setup returns, so the test waits instead of
        // reading the container at once.
        waitFor("the video tab") { main.supportFragmentManager.findFragmentById(R.id.container) is VideoFeedFragment }
        return main to main.supportFragmentManager.findFragmentById(R.id.container) as VideoFeedFragment
    }

    /** What a video's comments row does: the feed hands the video id to the main screen, which opens the comments. */
    private fun openComments(): Pair<MainActivity, CommentsFragment> {
        val (main, feed) = videoTab()
        feed.onLinkCopied(videoId)
        // Runs the pending fragment transaction, so the comments fragment is already in
        // android.R.id.content when it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return main to main.supportFragmentManager.findFragmentById(android.R.id.content) as CommentsFragment
    }

    @Test
    fun feedListsTheNewestVideoPreloadsItAndFollowingIsEmpty() {
        val (_, feed) = videoTab()
        val view = feed.requireView()
        // The list fills after the feed's request returns. An adapter that is not yet set counts
        // as empty.
        waitFor("the videos listed") { (view.findViewById<RecyclerView>(R.id.container).adapter?.itemCount ?: 0) > 0 }
        // the first page's first files go into the player's cache ahead of playing
        val cache = app.kodein.direct.instance<SimpleCache>()
        // The expected cache key is built from the seeded file path through Hosts.url.
        val url = Hosts.url("https://media.example/v$videoId.mp4")
        waitFor("the newest video in the cache") {
            // Until metadata is written the length reads as unset, which is not positive. The
            // check therefore waits until a length is known and every byte from 0 up to it is
            // cached.
            val length = ContentMetadata.getContentLength(cache.getContentMetadata(url))
            length > 0 && cache.getCachedBytes(url, 0, length) == length
        }
        // The viewer follows nobody, so the Following tab has nothing to list and must show its
        // empty view.
        view.findViewById<View>(R.id.tvFollowing).performClick()
        waitFor("the empty Following tab") { view.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }
    }

    @Test
    fun likeCountsOnTheBackend() {
        val (_, feed) = videoTab()
        // what a double tap on a video not yet liked hands the feed
        feed.onVideoSelected(VideoItem().apply { id = videoId })
        // Likes started at 0, so exactly one like must reach the store.
        waitFor("the like") { synchronized(store) { store.videos.getValue(videoId).long("likes") == 1L } }
    }

    @Test
    fun followButtonFollowsTheAuthor() {
        val (_, feed) = videoTab()
        // what the follow button on a video hands the feed
        feed.onVideoClicked(VideoItem().apply { id = videoId; authorId = author.id })
        // Polls the store's follow record for the viewer-to-author pair.
        waitFor("the follow") { synchronized(store) { store.follows(me.id, author.id) } }
    }

    @Test
    fun followRefusedByTheBackendShowsTheFollowButtonAgain() {
        val (_, feed) = videoTab()
        val list = feed.requireView().findViewById<RecyclerView>(R.id.container)
        // Waits until the first row is bound with its follow button showing, since the viewer does
        // not yet follow the author.
        waitFor("the video's follow button") { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.btnFollow)?.visibility == View.VISIBLE }
        val follow = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnFollow)
        // followed meanwhile on another device: the backend refuses a second follow, answering only after the click
        // returns, as a phone hands the app each answer on the main thread
        synchronized(store) {
            store.follows.getOrPut(me.id) { HashSet() }.add(author.id)
            follow.performClick()
            assertEquals(View.GONE, follow.visibility)
        }
        // Once the refusal arrives, the button comes back and the generic error toast is the
        // latest one.
        waitFor("the follow button back") { follow.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun commentPostedShowsAndEmptyOneIsRefused() {
        val (_, comments) = openComments()
        // An empty text must not reach the backend. Idling the looper lets any send run before the
        // store is counted.
        send(comments, "")
        shadowOf(Looper.getMainLooper()).idle()
        // Counts only this video's comments, because the store keeps the comments of earlier
        // tests.
        assertEquals(0, synchronized(store) { store.comments.values.count { it.str("video_id") == videoId } })
        send(comments, "nice video")
        // The comment is checked twice: first stored on the backend, then present in the adapter's
        // list once it refreshes.
        waitFor("the comment on the backend") { synchronized(store) { store.comments.values.any { it.str("text") == "nice video" } } }
        val rv = comments.requireView().findViewById<RecyclerView>(R.id.rv)
        waitFor("the comment in the list") { (rv.adapter as CommentAdapter).currentList.orEmpty().any { it.text == "nice video" } }
    }

    @Test
    fun replyShowsUnderItsComment() {
        // Seeded before the screen opens, so the comment already exists when its replies are
        // loaded.
        val commentId = commentOn("first")
        val (main, comments) = openComments()
        // A tapped comment goes up to the main screen, which opens its replies over the comments.
        comments.onCommentClick(Comment().apply { id = commentId; text = "first" })
        shadowOf(Looper.getMainLooper()).idle()
        // After idling, the fragment found in android.R.id.content is the replies screen.
        val replies = main.supportFragmentManager.findFragmentById(android.R.id.content) as CommentReplyFragment
        send(replies, "a reply")
        // A reply is a comment whose comment_id holds the parent's id, and this condition matches
        // exactly that.
        waitFor("the reply on the backend") {
            synchronized(store) { store.comments.values.any { it.str("text") == "a reply" && it.str("comment_id") == commentId } }
        }
        val rv = replies.requireView().findViewById<RecyclerView>(R.id.rv)
        waitFor("the reply in the list") { (rv.adapter as ReplyAdapter).currentList.orEmpty().any { it.text == "a reply" } }
    }

    @Test
    fun shareOffersTheLinkOfTheVideo() {
        val (main, feed) = videoTab()
        // A video's "more" button: the feed hands the video to the main screen, which opens the share sheet.
        feed.onVideoLiked(VideoItem().apply { id = videoId; file = "/v$videoId.mp4" })
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is found by its tag rather than by a container id.
        val sheet = main.supportFragmentManager.findFragmentByTag(ShareBottomSheet.getTag()) as ShareBottomSheet
        // Copy writes to the system clipboard, which the test reads back below.
        sheet.requireView().findViewById<View>(R.id.llCopy).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(Backend.standIn.baseUrl + "/v$videoId.mp4", clip.getItemAt(0).text.toString())
    }
}
