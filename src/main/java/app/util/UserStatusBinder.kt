/*
 * Keeps a User's status in step with its node under databaseRef, keyed by user id, and sends each
 * update to the optional status views and to onUserChanged. Assigning user, directly or through
 * setUser, moves the listener to the new id, skips listening for fake users and renders at once.
 * The constructor's user is stored without running the setter, so nothing is attached until the
 * first assignment. stopListening has to be called to detach.
 */
package app.util

import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.sellania.androidapp.data.model.Status
import com.sellania.androidapp.data.model.User
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener

class UserStatusBinder(
    private val databaseRef: DatabaseReference,
    private var onUserChanged: (user: User) -> Unit,
    user: User,
    private var statusText: TextView? = null,
    private var statusView: ImageView? = null
){
    // Read and replaced directly too; replacing it rebinds the listener as setUser did.
    var user: User = user
        /**
         * The explicit JVM names stop the property accessors from clashing with the getUser and
         * setUser functions declared below.
         */
        @JvmName("currentUser") get
        @JvmName("assignUser") set(value) {
            // This must run before the user is replaced, because stopListening detaches from the
            // child of the current user id.
            if (field.id != value.id)
                stopListening()
            field = value
            // Do not listen to status changed events for fake user
            if (!isListening && value.fake == 0) {
                databaseRef.child(value.id).addValueEventListener(listener)
                isListening = true
            }
            renderUser(value)
        }
    private var isListening = false
    private val listener: ValueEventListener = object : ValueEventListener {
        // Firebase calls this once when attached and again on every change; only status and snooze
        // are copied onto the current user before it is rendered again.
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            Log.d("11111", dataSnapshot.toString())
            try {
                val genericTypeIndicator: GenericTypeIndicator<Status?> ?= object :
                    GenericTypeIndicator<Status?>() {}
                val status = dataSnapshot.getValue(genericTypeIndicator)

                if (status != null) {
                    user.status = status.status
                    user.snooze = status.snooze
                    renderUser(user)
                }
            } catch (e: Throwable) {
                // A snapshot that cannot be read as Status is ignored, and the user stays
                // unchanged.
                Log.d("11111", "wrong type")
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {}
    }

    fun getUser(): User {
        return user
    }

    private fun renderUser(user: User) {
        AppUtils.setStatusIndicator(user.status, statusText, statusView)
        onUserChanged(user)
    }

    fun setUser(user: User) {
        this.user = user
    }

    fun stopListening() {
        if (isListening) {
            // The flag is cleared before removal, so calling this again does nothing.
            isListening = false
            databaseRef.child(user.id).removeEventListener(listener)
        }
    }
}
