// Stand-in for Firebase's FirebaseApp: no registry here serves the Firebase SDK. It keeps the
// app's context for the Remote Config stand-in.
package com.google.firebase

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FirebaseApp private constructor(internal val context: Context) {

    internal val remoteConfig by lazy { FirebaseRemoteConfig(context) }

    companion object {
        internal var instance: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp =
            FirebaseApp(context.applicationContext).also { instance = it }
    }
}
