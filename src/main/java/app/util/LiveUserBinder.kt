package app.util

import android.view.View
import android.widget.TextView
import com.sellania.androidapp.data.model.StreamFb
import com.sellania.androidapp.data.model.User
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener

/**
 * UserStatusBinder's twin for live cards: keeps at most one listener, on databaseRef's child named
 * by the current user's id ("user-stream"), and shows the live badge and viewer count from it.
 */
class LiveUserBinder(
    private val databaseRef: DatabaseReference,
    private val onUserChanged: (user: User) -> Unit,
    user: User,
    private val liveView: TextView? = null,
    private val viewersView: TextView? = null
) {
    private var isListening = false
    private var current: User = user

    private val listener: ValueEventListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            try {
                val stream = dataSnapshot.getValue(object : GenericTypeIndicator<StreamFb?>() {})
                // A missing node gives null and triggers no render.
                if (stream != null) {
                    current.streamLaunched = stream.streamLaunched
                    current.viewers = stream.viewers
                    if (stream.streamId.isNotEmpty()) current.streamId = stream.streamId
                    render(current)
                }
            } catch (e: Throwable) {
                // Data of the wrong shape leaves the user unchanged.
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {}
    }

    /** Setting a user moves the listener to that user's node and renders at once. */
    var user: User
        get() = current
        set(value) {
            if (current.id != value.id) stopListening()
            current = value
            if (!isListening && value.fake == 0 && value.id.isNotEmpty()) {
                databaseRef.child(value.id).addValueEventListener(listener)
                isListening = true
            }
            render(value)
        }

    private fun render(user: User) {
        liveView?.visibility = if (user.streamLaunched == 1) View.VISIBLE else View.GONE
        viewersView?.text = user.viewers.toString()
        onUserChanged(user)
    }

    fun stopListening() {
        if (isListening) {
            isListening = false
            databaseRef.child(current.id).removeEventListener(listener)
        }
    }
}
