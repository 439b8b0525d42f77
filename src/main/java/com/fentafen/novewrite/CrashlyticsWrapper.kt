package com.fentafen.novewrite

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.common.a_2
import java.util.Collections

@Suppress("unused")
fun recordException(e: Exception) {
    // Looks up the shared FirebaseCrashlytics instance on each call. Nothing is held between
    // calls.
    val crashlytics = FirebaseCrashlytics.getInstance()
    val map = Collections.EMPTY_MAP
    val core: CrashlyticsCore = crashlytics.core
    core.o.a.a(a_2(core, e))
}

@Suppress("unused")
fun log(message: String) {
    FirebaseCrashlytics.getInstance().b(message)
}
