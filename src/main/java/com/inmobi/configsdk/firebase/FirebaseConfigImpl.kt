/*
 * Mirrors Firebase Remote Config values into DatastorePreferences as a ConfigSDK implementation.
 * Constructing an instance configures the Remote Config client held in the companion with a
 * 60-second minimum fetch interval and the bundled XML defaults. downloadAllConfigs then fetches
 * and activates. On success it writes every key in RemoteConfigHash's boolean, long and string
 * maps using the fetched value; on failure or cancellation it writes the maps' own values. Because
 * the client sits in the companion, all instances share it, and each construction reassigns it.
 */
package com.inmobi.configsdk.firebase

import android.content.Context
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.inmobi.configsdk.ConfigSDK
import com.inmobi.configsdk.DatastorePreferences
import com.inmobi.configsdk.R
import com.inmobi.configsdk.RemoteConfigHash

class FirebaseConfigImpl : ConfigSDK() {

    init {
        initRemoteConfig()
    }

    companion object {
        private var remoteConfig: FirebaseRemoteConfig? = null

        var firebaseNewConfigImpl: FirebaseConfigImpl? = null
            private set
    }

    private fun initRemoteConfig() {
        remoteConfig = Firebase.remoteConfig

        val configSettings: FirebaseRemoteConfigSettings = remoteConfigSettings {
            // Fetches made within 60 seconds of the previous one may be answered from the cached
            // values instead of the server.
            minimumFetchIntervalInSeconds = 60
        }

        remoteConfig?.setConfigSettingsAsync(configSettings)
        remoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    fun getInstance(): FirebaseConfigImpl {
        // When the stored reference is null, this builds a new instance, which runs
        // initRemoteConfig again.
        return firebaseNewConfigImpl ?: FirebaseConfigImpl()
    }

    override fun downloadAllConfigs(context: Context, publisherId: String) {
        if (remoteConfig == null) {
            initRemoteConfig()
        }

        // The fetch runs asynchronously, so the preferences are written later from a listener. A
        // cancelled task takes the same path as a failure.
        remoteConfig?.fetchAndActivate()
            ?.addOnSuccessListener {
                handleOnSuccess(context)

            }?.addOnFailureListener {
                handleOnFailure(context)
            }?.addOnCanceledListener {
                handleOnFailure(context)
            }
    }

    // Stores the local default values when the remote fetch did not succeed.
    private fun handleOnFailure(context: Context) {
        for (remoteHash in RemoteConfigHash.remoteBooleanHash.entries) {
            DatastorePreferences.saveBooleanConfig(
                context,
                remoteHash.key,
                RemoteConfigHash.remoteBooleanHash[remoteHash.key] ?: false
            )
        }

        for (remoteHash in RemoteConfigHash.remoteLongHash.entries) {
            DatastorePreferences.saveLongConfig(
                context,
                remoteHash.key,
                RemoteConfigHash.remoteLongHash[remoteHash.key] ?: 0L
            )
        }

        for (remoteHash in RemoteConfigHash.remoteStringHash.entries) {
            DatastorePreferences.saveStringConfig(
                context,
                remoteHash.key,
                RemoteConfigHash.remoteStringHash[remoteHash.key] ?: ""
            )
        }
    }

    private fun handleOnSuccess(context: Context) {
        for (remoteHash in RemoteConfigHash.remoteBooleanHash.entries) {
            DatastorePreferences.saveBooleanConfig(
                context,
                remoteHash.key,
                remoteConfig?.getBoolean(remoteHash.key) ?: RemoteConfigHash.remoteBooleanHash[remoteHash.key] ?: false
            )
        }

        for (remoteHash in RemoteConfigHash.remoteLongHash.entries) {
            DatastorePreferences.saveLongConfig(
                context,
                remoteHash.key,
                remoteConfig?.getLong(remoteHash.key) ?: RemoteConfigHash.remoteLongHash[remoteHash.key] ?: 0L
            )
        }

        for (remoteHash in RemoteConfigHash.remoteStringHash.entries) {
            val result = remoteConfig?.getString(remoteHash.key)

            DatastorePreferences.saveStringConfig(
                context,
                remoteHash.key,
                if (result.isNullOrBlank()) {
                    RemoteConfigHash.remoteStringHash[remoteHash.key] ?: ""
                } else {
                    result
                }
            )
        }
    }
}
