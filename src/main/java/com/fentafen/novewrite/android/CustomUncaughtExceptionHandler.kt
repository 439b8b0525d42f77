/*
 * Installed as the process-wide crash handler, it swallows exceptions whose class simple name is
 * CannotDeliverBroadcastException and passes all others to the wrapped handler.
 */
package com.fentafen.novewrite.android

class CustomUncaughtExceptionHandler(private val defaultHandler: Thread.UncaughtExceptionHandler)
  : Thread.UncaughtExceptionHandler {
  override fun uncaughtException(thread: Thread, exception: Throwable) {
    // CannotDeliverBroadcastException対策
    if (exception::class.simpleName == "CannotDeliverBroadcastException") {
      // 何もしない
    } else {
      defaultHandler.uncaughtException(thread, exception)
    }
  }
}
