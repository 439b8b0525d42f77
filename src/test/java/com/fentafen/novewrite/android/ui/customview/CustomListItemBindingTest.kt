/*
 * Checks the settings screen's binding, built straight from an inflated fragment_setting layout.
 * It maps the font row, and that row is a horizontal, clickable item whose first child is a
 * vertical column holding the item's one text.
 */
package com.fentafen.novewrite.android.ui.customview

import android.app.Activity
import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentSettingBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomListItemBindingTest {
  @Test
  fun settingBindingMapsTheListItemsBuiltFromTheLayout() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // Inflating under R.style.AppTheme lets theme attributes in the layout resolve against that
    // theme rather than the bare Activity's.
    val context = ContextThemeWrapper(activity, R.style.AppTheme)
    val root = LayoutInflater.from(context).inflate(R.layout.fragment_setting, null, false)

    // The Impl constructor takes the already inflated root, so the binding only looks views up in
    // an existing tree.
    val binding = FragmentSettingBindingImpl(root)

    assertEquals(R.id.font, binding.font.id)
    assertEquals(LinearLayout.HORIZONTAL, binding.font.orientation)
    // The layout's listText is the item's one text, in its text column, first.
    val column = binding.font.getChildAt(0) as LinearLayout
    assertEquals(LinearLayout.VERTICAL, column.orientation)
    // Every TextView in the column is read, so an extra text line fails the list comparison as
    // well as a wrong first text.
    assertEquals(listOf("フォント"), (0 until column.childCount).map { (column.getChildAt(it) as TextView).text.toString() })
    assertTrue(binding.font.isClickable)
  }
}
