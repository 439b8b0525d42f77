/*
 * Backs the quick menu settings screen by wrapping EditorMenuUseCase: it exposes the menu flow and
 * runs saves, reorders and deletes on Dispatchers.IO. saveAll and delete skip the use case and
 * cast down to the concrete repository to run queries on its database directly.
 */
package com.fentafen.novewrite.android.ui.setting.quickmenu

import androidx.lifecycle.ViewModel
import com.fentafen.novewrite.model.EditorMenu
import com.fentafen.novewrite.repository.EditorMenuRepositoryImpl
import com.fentafen.novewrite.repository.toEditorMenu
import com.fentafen.novewrite.usecase.EditorMenuUseCase
import com.fentafen.novewrite.usecase.EditorMenuUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class SettingQuickMenuViewModel(
    private val editorMenuUseCase: EditorMenuUseCase,
) : ViewModel() {
    val menuItems: Flow<List<EditorMenu>> = editorMenuUseCase.observeEditorMenus()

    /**
     * Saves a new menu built from id 0L, the given label and input value, sortOrder as a Long and
     * fixed values for the other fields, and returns saveEditorMenu's result.
     */
    suspend fun addItem(label: String, inputValue: String, sortOrder: Int): Long =
        withContext(Dispatchers.IO) {
            editorMenuUseCase.saveEditorMenu(
                EditorMenu(0L, label, 999, inputValue, false, true, null, sortOrder.toLong(), 0L, false, null)
            )
        }

    suspend fun save(menu: EditorMenu): Long =
        withContext(Dispatchers.IO) { editorMenuUseCase.saveEditorMenu(menu) }

    suspend fun saveAll(menus: List<EditorMenu>) {
        withContext(Dispatchers.IO) {
            // Order indexes follow list position, so an item moved to third place is stored with
            // orderIndex 2.
            val updated = menus.mapIndexed { index, menu -> menu.copy(orderIndex = index.toLong()) }
            val repository =
                (editorMenuUseCase as EditorMenuUseCaseImpl).editorMenuRepository as EditorMenuRepositoryImpl
            // One transaction commits the rewritten indexes of all rows together instead of row by
            // row.
            repository.database.editorMenuQueries.transaction {
                updated.forEach { repository.saveEditorMenu(it) }
            }
        }
    }

    suspend fun delete(menuId: Long) {
        withContext(Dispatchers.IO) {
            val repository =
                (editorMenuUseCase as EditorMenuUseCaseImpl).editorMenuRepository as EditorMenuRepositoryImpl
            // An unknown id gives null, and then delete does nothing.
            val menu = repository.database.editorMenuQueries.selectById(menuId).executeAsOneOrNull()?.toEditorMenu()
            if (menu != null) {
                // Rows without a sync id are removed; the rest are kept and flagged with status 2.
                if (menu.syncId == null) {
                    repository.database.editorMenuQueries.deleteById(menuId)
                } else {
                    repository.saveEditorMenu(menu.copy(status_flag = 2L, deleted = true))
                }
            }
        }
    }
}
