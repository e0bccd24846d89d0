/*
 * Suspends while writing one string value under the given key into the DataStore that
 * DatastorePreferences.getDataStore returns for this context.
 */
package com.inmobi.configsdk

import android.content.Context

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

internal suspend fun Context.saveStringConfigEdit(key: String, value: String) {
    DatastorePreferences.getDataStore(this).edit { preferences ->
        val datastoreKey = stringPreferencesKey(key)
        preferences[datastoreKey] = value
    }
}
