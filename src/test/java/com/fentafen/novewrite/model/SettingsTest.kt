/*
 * Tests getBooleanValue and setIntWithTimestamp over SharedPreferencesSettings backed by a
 * Robolectric preferences file, reading the raw preferences directly to see what each call wrote.
 */
package com.fentafen.novewrite.model

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.russhwolf.settings.SharedPreferencesSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
  private val preferences = RuntimeEnvironment.getApplication()
    .getSharedPreferences("settings_test", Context.MODE_PRIVATE)
  private val settings = SharedPreferencesSettings(preferences)

  @Test
  fun booleanStoredAsIntIsReadAndRewrittenAsBoolean() {
    // Stores 1 as an Int. Reading it returns true and rewrites the entry as a Boolean.
    preferences.edit().putInt("flag", 1).commit()

    assertTrue(getBooleanValue(settings, "flag", false))
    assertEquals(true, preferences.all["flag"])
  }

  @Test
  fun setIntWithTimestampStampsOnlyAChange() {
    settings.setIntWithTimestamp("size", 3)
    val stamp = preferences.getLong("size_timestamp", -1)
    // Resets the stamp to 0 so that any new stamp would show. Writing the same value again leaves
    // it at 0.
    preferences.edit().putLong("size_timestamp", 0).commit()

    settings.setIntWithTimestamp("size", 3)

    assertTrue(stamp > 0)
    assertEquals(0L, preferences.getLong("size_timestamp", -1))
  }
}
