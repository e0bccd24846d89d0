package com.inmobi.utilmodule.functions

import android.util.Log

/**
 * Logs an error, tagged with the caller's class name.
 */
fun e(caller: Any, message: String, throwable: Throwable) {
    // simpleName is empty for an anonymous class, so the tag is empty too.
    Log.e(caller.javaClass.simpleName, message, throwable)
}
