/*
 * Declares reading and saving of the editor's quick-menu items.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.model.EditorMenu

interface EditorMenuRepository {
    fun findAll(onlyVisible: Boolean): List<EditorMenu>
    fun saveEditorMenu(menu: EditorMenu): Long
}
