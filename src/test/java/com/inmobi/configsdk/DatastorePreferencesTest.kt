package com.inmobi.configsdk

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatastorePreferencesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun savedValuesReadBack() {
        DatastorePreferences.saveStringConfig(context, "FOLDER_APP_REC_UI_TYPE", "TYPE_GRID")
        DatastorePreferences.saveLongConfig(context, "FOLDER_CROSS_PROMO_CARD_POSITION", 11L)
        DatastorePreferences.saveBooleanConfig(context, "FOLDER_ALLOW_SKIPPING_FOLDER_SETUP", false)

        // The saves return before writing, so these reads poll instead of asserting at once.
        awaitValue("TYPE_GRID") { DatastorePreferences.getStringConfig(context, "FOLDER_APP_REC_UI_TYPE") }
        awaitValue(11L) { DatastorePreferences.getLongConfig(context, "FOLDER_CROSS_PROMO_CARD_POSITION") }
        awaitValue(false) { DatastorePreferences.getBooleanConfig(context, "FOLDER_ALLOW_SKIPPING_FOLDER_SETUP") }

        // saveStringConfigEdit returns once the value is written.
        runBlocking { context.saveStringConfigEdit("FOLDER_SRA_SETUP", "{}") }
        assertEquals("{}", DatastorePreferences.getStringConfig(context, "FOLDER_SRA_SETUP"))
    }

    @Test
    fun readsFallBackToRemoteConfigHashForMissingKeysAndBlankStrings() {
        // With the store cleared, every read below falls back to the built-in defaults.
        runBlocking { DatastorePreferences.getDataStore(context).edit { it.clear() } }

        assertEquals(2L, DatastorePreferences.getLongConfig(context, "FOLDER_SKIP_DELAY"))
        assertEquals(true, DatastorePreferences.getBooleanConfig(context, "FOLDER_SHOW_WIDGET_SETUP_SCREEN"))
        assertEquals("TYPE_CATEGORY", DatastorePreferences.getStringConfig(context, "FOLDER_APP_REC_UI_TYPE"))
        // A key with no built-in default reads as 0.
        assertEquals(0L, DatastorePreferences.getLongConfig(context, "NOT_A_CONFIG_KEY"))

        // A whitespace-only string counts as blank, so the default comes back instead of it.
        runBlocking { context.saveStringConfigEdit("FOLDER_APP_REC_UI_TYPE", " ") }
        assertEquals("TYPE_CATEGORY", DatastorePreferences.getStringConfig(context, "FOLDER_APP_REC_UI_TYPE"))

        // A stored 0 is a value, not a missing key.
        DatastorePreferences.saveLongConfig(context, "FOLDER_SKIP_DELAY", 0L)
        awaitValue(0L) { DatastorePreferences.getLongConfig(context, "FOLDER_SKIP_DELAY") }
    }
}
