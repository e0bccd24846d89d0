package com.inmobi.configsdk.apiConfig

import android.content.Context

import com.inmobi.utilmodule.factory.NetworkResponseAdapterFactory

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ConfigRetrofitService {

    /**
     * Builds the service on ConfigAPI.BASE_URL_PROD_URL as it stands at the call.
     */
    fun configApi(context: Context): ConfigAPI {
        // A new Retrofit is built on each call, so a base URL changed before the call takes
        // effect.
        return Retrofit.Builder()
            .baseUrl(ConfigAPI.BASE_URL_PROD_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .build()
            .create(ConfigAPI::class.java)
    }
}
