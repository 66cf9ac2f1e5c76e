// Stands in for the Firebase KTX entry object (firebase-common-ktx is not served for the Firebase 20.0 line):
// the receiver of the `Firebase.remoteConfig` and `Firebase.database` extensions.
package com.google.firebase.ktx

object Firebase
