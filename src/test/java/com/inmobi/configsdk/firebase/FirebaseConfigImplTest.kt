package com.inmobi.configsdk.firebase

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.inmobi.configsdk.DatastorePreferences
import com.inmobi.configsdk.awaitValue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FirebaseConfigImplTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun initializeFirebase() {
        FirebaseApp.initializeApp(context)
    }

    @Test
    fun downloadSavesTheActiveRemoteValues() {
        DatastorePreferences.saveLongConfig(context, "FOLDER_WIDGET_RED_DOT_DAYS", 99L)
        DatastorePreferences.saveStringConfig(context, "FOLDER_APP_REC_UI_TYPE", "TYPE_OLD")
        awaitValue(99L) { DatastorePreferences.getLongConfig(context, "FOLDER_WIDGET_RED_DOT_DAYS") }
        awaitValue("TYPE_OLD") { DatastorePreferences.getStringConfig(context, "FOLDER_APP_REC_UI_TYPE") }

        // These play the service's reply; fetchAndActivate copies them into the active values.
        FirebaseRemoteConfig.remoteValues = mapOf(
            "FOLDER_SKIP_DELAY" to "9",
            "FOLDER_SHOW_OOBE_SCREEN" to "true",
            "FOLDER_APP_REC_UI_TYPE" to ""
        )
        FirebaseConfigImpl().getInstance().downloadAllConfigs(context, "abc")

        awaitValue(9L) { DatastorePreferences.getLongConfig(context, "FOLDER_SKIP_DELAY") }
        awaitValue(true) { DatastorePreferences.getBooleanConfig(context, "FOLDER_SHOW_OOBE_SCREEN") }
        // The empty remote string counts as blank, so the built-in TYPE_CATEGORY is saved.
        awaitValue("TYPE_CATEGORY") { DatastorePreferences.getStringConfig(context, "FOLDER_APP_REC_UI_TYPE") }
        // Not sent: the XML default.
        awaitValue(15L) { DatastorePreferences.getLongConfig(context, "FOLDER_WIDGET_RED_DOT_DAYS") }
    }

    @Test
    fun failedFetchSavesTheBuiltInDefaults() {
        DatastorePreferences.saveLongConfig(context, "FOLDER_SHOW_STUBS_IF_APPS_LESS_THAN", 77L)
        DatastorePreferences.saveBooleanConfig(context, "FOLDER_SHOW_WIDGET_SETUP_SCREEN", false)
        awaitValue(77L) { DatastorePreferences.getLongConfig(context, "FOLDER_SHOW_STUBS_IF_APPS_LESS_THAN") }
        awaitValue(false) { DatastorePreferences.getBooleanConfig(context, "FOLDER_SHOW_WIDGET_SETUP_SCREEN") }

        FirebaseRemoteConfig.remoteValues = null
        FirebaseConfigImpl().getInstance().downloadAllConfigs(context, "abc")

        // After a failed fetch the XML defaults overwrite the earlier values, so 77 becomes 5.
        awaitValue(5L) { DatastorePreferences.getLongConfig(context, "FOLDER_SHOW_STUBS_IF_APPS_LESS_THAN") }
        awaitValue(true) { DatastorePreferences.getBooleanConfig(context, "FOLDER_SHOW_WIDGET_SETUP_SCREEN") }
    }
}
