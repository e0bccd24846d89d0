// Stand-in for Firebase's Kotlin entry point: no registry here serves the Firebase SDK.
package com.google.firebase.ktx

object Firebase
