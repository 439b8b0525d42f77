/*
 * Two top-level helpers hand an exception or a log message straight to the shared
 * FirebaseCrashlytics instance, adding nothing else.
 */
package com.fentafen.novewrite

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Collections

@Suppress("unused")
fun recordException(e: Exception) {
    val crashlytics = FirebaseCrashlytics.getInstance()
    val map = Collections.EMPTY_MAP
    crashlytics.recordException(e)
}

@Suppress("unused")
fun log(message: String) {
    FirebaseCrashlytics.getInstance().log(message)
}
