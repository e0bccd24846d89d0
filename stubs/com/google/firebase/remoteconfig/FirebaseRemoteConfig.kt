// Stand-in for Firebase Remote Config: no registry here serves the Firebase SDK and its service
// can't be reached. remoteValues plays the service: key to value text, null when unreachable.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser
import java.io.IOException

class FirebaseRemoteConfig internal constructor(private val context: Context) {

    private val defaults = hashMapOf<String, String>()
    private val active = hashMapOf<String, String>()

    /**
     * The settings are ignored here, so no minimum fetch interval applies.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Unit> = Task(Unit, null)

    /** Reads the `<entry><key>…</key><value>…</value></entry>` items of an XML resource. */
    fun setDefaultsAsync(resourceId: Int): Task<Unit> {
        val parser = context.resources.getXml(resourceId)
        var key: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "key" -> key = parser.nextText().trim()
                "value" -> key?.let { defaults[it] = parser.nextText() }
            }
        }
        parser.close()
        return Task(Unit, null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        // The failure is an IOException here, where Firebase fails with its own Remote Config
        // exception type.
        val values = remoteValues ?: return Task(null, IOException("Remote Config service unreachable"))
        active.clear()
        active.putAll(values)
        return Task(true, null)
    }

    /**
     * Only the text "true" (any case) gives true here; Firebase also accepts values such as 1, yes
     * and on.
     */
    fun getBoolean(key: String): Boolean = value(key)?.toBoolean() ?: false

    fun getLong(key: String): Long = value(key)?.toLongOrNull() ?: 0L

    fun getString(key: String): String = value(key) ?: ""

    private fun value(key: String) = active[key] ?: defaults[key]

    companion object {
        /** The remote side: key to value text, set by a test; null when the service can't be reached. */
        var remoteValues: Map<String, String>? = null

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig =
            checkNotNull(FirebaseApp.instance) { "FirebaseApp.initializeApp(context) was not called" }.remoteConfig
    }
}
