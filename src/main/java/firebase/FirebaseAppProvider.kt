package firebase

import com.google.firebase.FirebaseApp

/**
 * Hands callers the default Firebase app through the firebaseApp extension.
 */
object FirebaseAppProvider {
    val app: FirebaseApp
        get() = firebaseApp
}
