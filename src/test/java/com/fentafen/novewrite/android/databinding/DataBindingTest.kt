/*
 * Checks the generated binding for the diary calendar cell. It inflates into a parent, exposes its
 * views under their layout ids, and leaves its first binding pass queued on the main looper until
 * that looper runs.
 */
package com.fentafen.novewrite.android.databinding

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fentafen.novewrite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingTest {
  @Test
  fun inflateMapsTheLayoutViewsAndRebindsOnTheMainThread() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val parent = FrameLayout(activity)

    // Passing true attaches the inflated root to parent, so the parent's first child must be the
    // binding's root.
    val binding = ViewNovelDiaryCalendarBinding.inflate(LayoutInflater.from(activity), parent, true)

    assertSame(binding.root, parent.getChildAt(0))
    assertEquals(R.id.tv_date, binding.tvDate.id)
    assertEquals(R.id.tv_count, binding.tvCount.id)
    // Inflating leaves a binding pass pending. Idling Robolectric's paused main looper runs it,
    // after which nothing is pending.
    assertTrue(binding.hasPendingBindings())
    shadowOf(Looper.getMainLooper()).idle()
    assertFalse(binding.hasPendingBindings())
  }
}
