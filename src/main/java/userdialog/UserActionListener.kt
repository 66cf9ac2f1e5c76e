package userdialog

import com.sellania.androidapp.data.model.User

/** What the user menu, profile and report dialogs hand to the screen that opened them. */
interface UserActionListener {
    fun onUserProfileClicked(user: User)
    /** Opens the report reasons for the user. */
    fun onUserOptionsClicked(user: User)
    /** A reason was picked: report the user with it (and hide them). */
    fun onReportSubmitted(user: User, text: String)
    /** Hide the user without a report. */
    fun onUserAction(user: User)
}
