/*
 * Downloads a publisher's config list and writes a value for every key in RemoteConfigHash's maps
 * into the preferences DataStore. downloadAllConfigs calls fetchConfigJSON, which launches a
 * coroutine on the IO dispatcher and returns at once. Failed responses are only logged. On
 * success, fetchAllConfigs merges the server list with the defaults. Server keys with no default
 * entry are never saved.
 */
package com.inmobi.configsdk.apiConfig

import android.content.Context

import com.inmobi.configsdk.ConfigSDK
import com.inmobi.configsdk.DatastorePreferences
import com.inmobi.configsdk.RemoteConfigHash
import com.inmobi.utilmodule.factory.NetworkResponse
import com.inmobi.utilmodule.functions.e

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ApiConfigImpl : ConfigSDK() {


    companion object {
        var apiNewConfig: ApiConfigImpl? = null
            private set
    }

    fun getInstance(): ApiConfigImpl {
        return apiNewConfig ?: ApiConfigImpl()
    }

    private fun fetchConfigJSON(context: Context, publisherId: String) {
        val configApi = ConfigRetrofitService.configApi(context)
        // A new scope is created on each call and is not stored, so callers get no signal when the
        // download or the saves finish.
        CoroutineScope(Dispatchers.IO).launch {
            when (val configRes = configApi.getConfig(publisherId)) {
                is NetworkResponse.ApiError -> e(this, "Config566", Throwable(configRes.body.message))
                is NetworkResponse.NetworkError -> e(this, "Config566", Throwable(configRes.error))
                is NetworkResponse.Success -> {
                    fetchAllConfigs(context, configRes.body)
                }

                is NetworkResponse.UnknownError -> e(this, "Config566", Throwable(configRes.error))
            }
        }
    }

    // take config list and save all flags in data store
    internal fun fetchAllConfigs(context: Context, configListResult: List<ApiConfig>) {

        // Duplicate keys in the server list overwrite earlier entries here, so the last one wins.
        val newConfigHash = hashMapOf<String, String>()

        configListResult.forEach {
            newConfigHash[it.key] = it.value
        }

        RemoteConfigHash.remoteBooleanHash.forEach {
            val value = if (newConfigHash.containsKey(it.key)) {
                // toBoolean gives true only for "true" in any letter case, so a server value such
                // as "1" or "yes" saves false rather than the default.
                newConfigHash[it.key]?.toBoolean() == true
            } else {
                RemoteConfigHash.remoteBooleanHash[it.key]!!
            }
            DatastorePreferences.saveBooleanConfig(context, it.key, value)
        }
        // For example, a server "FOLDER_SKIP_DELAY" of "10" saves 10L, while "abc" saves the
        // default 2L.
        RemoteConfigHash.remoteLongHash.forEach {
            val value = if (newConfigHash.containsKey(it.key)) {
                // A non-numeric or null server value saves the default.
                newConfigHash[it.key]?.toLongOrNull() ?: RemoteConfigHash.remoteLongHash[it.key]!!
            } else {
                RemoteConfigHash.remoteLongHash[it.key]!!
            }
            DatastorePreferences.saveLongConfig(context, it.key, value)
        }
        RemoteConfigHash.remoteStringHash.forEach {
            val value = if (newConfigHash.containsKey(it.key)) {
                // String values are saved exactly as the server sent them and are not checked as
                // JSON.
                newConfigHash[it.key].toString()
            } else {
                RemoteConfigHash.remoteStringHash[it.key]!!
            }
            DatastorePreferences.saveStringConfig(context, it.key, value)
        }

    }

    override fun downloadAllConfigs(context: Context, publisherId: String) {
        fetchConfigJSON(context, publisherId)
    }
}
