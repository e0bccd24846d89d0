/*
 * Persists remote config strings, longs and booleans in one preferences file and reads them back
 * with defaults. Each save starts its write on a new IO coroutine and returns at once, while each
 * get blocks until it reads a snapshot, so a get right after a save can still see the earlier
 * value. Missing keys fall back to RemoteConfigHash, then to "", 0 or false.
 */
package com.inmobi.configsdk

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

object DatastorePreferences {
    /**
     * The delegate gives one DataStore for the file "folder_remote_config", which every method
     * here shares.
     */
    private val Context.dataStore by preferencesDataStore(name = "folder_remote_config")

    // The JVM name of the private dataStore getter is taken.
    @JvmName("preferencesDataStore")
    fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore

    fun saveStringConfig(context: Context, key: String, value: String) {
        // Not awaited: the write may finish after this method has returned.
        CoroutineScope(Dispatchers.IO).launch {
            context.dataStore.edit { config ->
                config[stringPreferencesKey(key)] = value
            }
        }
    }

    fun getStringConfig(context: Context, key: String): String {
        val preferences = runBlocking {
            context.dataStore.data.first()
        }

        val storedValue = preferences[stringPreferencesKey(key)]
        // A blank value counts as missing, so a stored "  " falls back to remoteStringHash, and a
        // key absent there gives "".
        return if(storedValue.isNullOrBlank()) {
            RemoteConfigHash.remoteStringHash[key]?:""
        }
        else storedValue
    }


    fun saveLongConfig(context: Context, key: String, value: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            context.dataStore.edit { config ->
                config[longPreferencesKey(key)] = value
            }
        }
    }

    fun getLongConfig(context: Context, key: String): Long {
        // Blocks the calling thread until the first snapshot of the file is loaded.
        val preferences = runBlocking {
            context.dataStore.data.first()
        }
        // A stored 0 is returned as is; only an absent key reaches remoteLongHash.
        return preferences[longPreferencesKey(key)] ?: (RemoteConfigHash.remoteLongHash[key]?:0)
    }


    fun saveBooleanConfig(context: Context, key: String, value: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            context.dataStore.edit { config ->
                config[booleanPreferencesKey(key)] = value
            }
        }
    }

    fun getBooleanConfig(context: Context, key: String): Boolean {
        val preferences = runBlocking {
            context.dataStore.data.first()
        }
        // A stored false is returned as is; only an absent key reaches remoteBooleanHash.
        return preferences[booleanPreferencesKey(key)] ?: (RemoteConfigHash.remoteBooleanHash[key]?:false)
    }
}
