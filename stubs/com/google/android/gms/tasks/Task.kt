// Stand-in for Play services' Task: no registry here serves it. A task is complete when it is
// returned, and each listener runs at once when the outcome matches.
package com.google.android.gms.tasks

class Task<T> internal constructor(private val result: T?, private val exception: Exception?) {

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> {
        // Runs on the calling thread, unlike Play services, which runs listeners on the main
        // thread.
        if (exception == null) listener(result as T)
        return this
    }

    fun addOnFailureListener(listener: (Exception) -> Unit): Task<T> {
        exception?.let(listener)
        return this
    }

    // The stand-in's tasks are never canceled.
    fun addOnCanceledListener(listener: () -> Unit): Task<T> = this
}
