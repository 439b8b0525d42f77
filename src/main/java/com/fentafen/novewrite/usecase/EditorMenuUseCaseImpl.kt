package com.fentafen.novewrite.usecase

import app.cash.sqldelight.coroutines.asFlow
import com.fentafen.novewrite.model.EditorMenu
import com.fentafen.novewrite.repository.EditorMenuRepository
import com.fentafen.novewrite.repository.EditorMenuRepositoryImpl
import com.fentafen.novewrite.repository.toEditorMenu
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class EditorMenuUseCaseImpl(
    val editorMenuRepository: EditorMenuRepository
): EditorMenuUseCase {
    // asFlow emits again whenever the table changes, and each emission runs the query again.
    override fun observeEditorMenus(): Flow<List<EditorMenu>> =
        (editorMenuRepository as EditorMenuRepositoryImpl).database.editorMenuQueries.selectAll().asFlow()
            .map { it.executeAsList() }
            .map { rows -> rows.map { it.toEditorMenu() } }

    // New rows start at sync status 0; status 3 is saved as 1
    override fun saveEditorMenu(menu: EditorMenu): Long {
        val statusFlag = if (menu.id == 0L) 0L else if (menu.status_flag == 3L) 1L else menu.status_flag
        return editorMenuRepository.saveEditorMenu(menu.copy(status_flag = statusFlag))
    }
}
