/*
 * Declares the Retrofit endpoint that fetches a publisher's config list as JSON, with the result
 * wrapped in a NetworkResponse.
 */
package com.inmobi.configsdk.apiConfig

import com.inmobi.utilmodule.factory.ApiError
import com.inmobi.utilmodule.factory.NetworkResponse

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface ConfigAPI {
    @Headers("accept: application/json", "Content-Type: application/json")
    /*
   Get Config List
    */
    @GET("{publisher_id}-config.json")
    suspend fun getConfig(
        @Path("publisher_id", encoded = true)
        publisher_id: String
    ): NetworkResponse<List<ApiConfig>, ApiError>

    companion object {
        var BASE_URL_STAGE_URL = "https://static-config.configsdk.example/zones/config/"
        var BASE_URL_PROD_URL = "https://static-config.configsdk.example/zones/config/"
    }
}
