package com.inmobi.configsdk.apiConfig

/**
 * One item of the config server's JSON array.
 */
data class ApiConfig(
    val key: String,
    val value: String
)
