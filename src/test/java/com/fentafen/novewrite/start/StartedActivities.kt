package com.fentafen.novewrite.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.FileProvider
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Test host piece: builds a test's activities and destroys them when the test ends. A started
 * MainActivity follows the process-wide night mode and sets it from its own settings, so one left
 * running by an earlier test would answer a later test's dark mode by setting it back, and the two
 * would recreate each other without end. The next test starts in the light mode of a fresh install.
 * FileProvider keeps its roots, read once from the app's data folder, in a static cache; each test
 * has a data folder of its own, so the cache is emptied too.
 */
class StartedActivities : ExternalResource() {
    private val controllers = mutableListOf<ActivityController<*>>()

    fun <T : Activity> build(activityClass: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(activityClass, intent).also { controllers += it }

    override fun after() {
        controllers.forEach { it.close() }
        // The work the closing posts (Compose's dispatcher among it) runs before the looper is reset.
        shadowOf(Looper.getMainLooper()).idle()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}
