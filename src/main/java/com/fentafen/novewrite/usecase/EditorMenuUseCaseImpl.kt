package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.repository.EditorMenuRepository

/**
 * Adds no operations; it only holds the repository.
 */
class EditorMenuUseCaseImpl(
    val editorMenuRepository: EditorMenuRepository
): EditorMenuUseCase {
}
