/*
 * Binds one PageListItem into an inflated list_item_page view through PageListAdapter's own Holder
 * and checks its click handling. Callback lambdas record opens and menu requests, and a
 * MutableStateFlow carries check mode. The plain Application in Config keeps the app's own
 * Application class from starting up.
 */
package com.fentafen.novewrite.pagelist

import android.app.Activity
import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.ListItemPageBindingImpl
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListAdapter
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageFolder
import com.fentafen.novewrite.model.PageListDisplaySetting
import com.fentafen.novewrite.model.PageListItem
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageListAdapterTest {
  private val opened = mutableListOf<PageListItem>()
  private val menus = mutableListOf<Pair<PageListItem, View>>()
  private val checkMode = MutableStateFlow(false)
  /**
   * Of the callbacks, only the fifth (opens) and the sixth (menu requests, with the tapped view)
   * record anything. The rest do nothing.
   */
  private val adapter = PageListAdapter(false, {}, {}, {}, { opened += it }, { item, view -> menus += item to view },
      {}, {}, {}, {}, checkMode, PageListDisplaySetting(true, true, true, true, 0, false, 0))

  /**
   * Inflates through AppTheme so that the layout's theme attributes resolve. It replaces the items
   * with the one item and binds it at position 0. Each call builds a new activity.
   */
  private fun bind(item: PageListItem): PageListAdapter.Holder {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val root = LayoutInflater.from(ContextThemeWrapper(activity, R.style.AppTheme)).inflate(R.layout.list_item_page, null)
    adapter.items = listOf(item)
    return adapter.Holder(ListItemPageBindingImpl(root)).also { adapter.onBindViewHolder(it, 0) }
  }

  @Test
  fun longPressStartsCheckModeAndDeselectingTheLastRowEndsIt() {
    val page = PageListItem.Page(Page(1, 1, "text", "Chapter", 1, 1, -1, 0, false, null, 0, 0))
    val binding = bind(page).binding
    val row = binding.root

    // A plain click outside check mode opens the item.
    row.performClick()
    assertEquals(listOf(page), opened)

    // A long click turns check mode on and selects the row.
    row.performLongClick()
    assertTrue(checkMode.value)
    assertEquals(listOf(page), adapter.selectedItems)
    assertTrue(binding.secondaryParent.isSelected)

    // In check mode a click toggles selection rather than opening. Deselecting the last selected
    // row ends check mode, so opened stays at one entry.
    row.performClick()
    assertFalse(checkMode.value)
    assertTrue(adapter.selectedItems.isEmpty())
    assertEquals(1, opened.size)
  }

  @Test
  fun folderRowHidesPageButtonsAndItsMenuButtonNamesTheRow() {
    // A folder row hides the page-only controls, and its menu button reports the folder together
    // with the button view.
    val folder = PageListItem.Folder(PageFolder(2, 1, "Part 1", 1, -1, 1, 0, false, null, 0))
    val binding = bind(folder).binding

    assertEquals("Part 1", binding.tvTitle.text.toString())
    assertEquals(View.GONE, binding.menuPageGroup.visibility)
    assertEquals(View.GONE, binding.tvContent.visibility)
    binding.btnMenu.performClick()
    assertEquals(listOf(folder to (binding.btnMenu as View)), menus)
  }
}
