// Stand-in for the Firebase Crashlytics SDK, which the registry does not serve: messages and non-fatal errors go to the log, nothing is kept or sent.
package com.google.firebase.crashlytics

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseCrashlytics private constructor() {
    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "non-fatal", throwable)
    }

    /** Nothing is ever stored, so there are never unsent reports. */
    fun checkForUnsentReports(): Task<Boolean> = Tasks.forResult(false)

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
