package com.fentafen.novewrite.start

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric host piece: on a device the Android runtime installs a default uncaught-exception
 * handler before the application starts, and MyApplication wraps it. The test JVM has none, so
 * one that reports like the JVM's own is installed before each application is created.
 */
class AndroidRuntimeHandlers : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                System.err.print("Exception in thread \"${thread.name}\" ")
                error.printStackTrace()
            }
        }
    }
}
