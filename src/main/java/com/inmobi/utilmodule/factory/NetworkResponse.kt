package com.inmobi.utilmodule.factory

import java.io.IOException

/**
 * The outcome of a call: the success body, the server's error body with its status code, a failed
 * connection, or anything else.
 */
sealed class NetworkResponse<out S : Any, out E : Any> {

    data class Success<S : Any>(val body: S) : NetworkResponse<S, Nothing>()

    data class ApiError<E : Any>(val body: E, val code: Int) : NetworkResponse<Nothing, E>()

    data class NetworkError(val error: IOException) : NetworkResponse<Nothing, Nothing>()

    /**
     * error is null when a 2xx reply has no body, or a non-2xx error body is missing or won't
     * convert.
     */
    data class UnknownError(val error: Throwable?) : NetworkResponse<Nothing, Nothing>()
}
