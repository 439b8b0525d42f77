/*
 * Declares observing the editor menu list as a flow and saving one menu, which returns a Long.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.EditorMenu
import kotlinx.coroutines.flow.Flow

interface EditorMenuUseCase {
    fun observeEditorMenus(): Flow<List<EditorMenu>>
    fun saveEditorMenu(menu: EditorMenu): Long
}
