// Stand-in for Firebase Remote Config's settings: no registry here serves the Firebase SDK.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        /**
         * This is 0 here; Firebase's builder defaults to twelve hours.
         */
        var minimumFetchIntervalInSeconds: Long = 0

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
