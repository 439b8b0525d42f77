package com.fentafen.novewrite.start

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Runs what is due on the main looper, with the frames that lay the windows out. */
fun idleFrames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

/** Runs the main looper until [done] holds (the jobs run on Dispatchers.IO), for at most 30 seconds. */
fun waitFor(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (true) {
        idleFrames()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}
