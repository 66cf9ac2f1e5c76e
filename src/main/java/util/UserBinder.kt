package util

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.sellania.androidapp.data.model.StreamFb
import com.sellania.androidapp.data.model.User

/**
 * Follows user-stream/<id> (ref's child named by the bound user's id) and copies streamLaunched and
 * viewers into the bound user, handing it to onUserChanged on each change. Unlike
 * app.util.UserStatusBinder, which follows user-status.
 */
class UserBinder(
    private val ref: DatabaseReference,
    private val onUserChanged: (user: User) -> Unit,
    private var user: User
) {
    private var listening = false

    private val listener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            val stream = try {
                snapshot.getValue(StreamFb::class.java)
            } catch (e: Throwable) {
                null
            } ?: return
            user.streamLaunched = stream.streamLaunched
            user.viewers = stream.viewers
            onUserChanged(user)
        }

        override fun onCancelled(error: DatabaseError) {}
    }

    fun bind(user: User) {
        release()
        this.user = user
        if (user.fake == 0) {
            ref.child(user.id).addValueEventListener(listener)
            listening = true
        }
    }

    fun release() {
        if (listening) {
            listening = false
            ref.child(user.id).removeEventListener(listener)
        }
    }
}
