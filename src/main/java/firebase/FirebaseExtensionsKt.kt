/*
 * Extension property giving each FirebaseAppProvider the default FirebaseApp instance.
 */
package firebase

import com.google.firebase.FirebaseApp

val FirebaseAppProvider.firebaseApp: FirebaseApp
    get() = FirebaseApp.getInstance()
