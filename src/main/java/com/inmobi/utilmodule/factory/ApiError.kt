package com.inmobi.utilmodule.factory

/**
 * The error body that the server sends with a non-2xx reply.
 */
data class ApiError(val message: String?)
