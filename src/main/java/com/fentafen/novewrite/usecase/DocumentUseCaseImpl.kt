package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.repository.DocumentRepository
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.repository.PreferenceRepository

/**
 * Holds three repositories but adds no operations beyond the empty interface.
 */
class DocumentUseCaseImpl(
    val documentRepository: DocumentRepository,
    val preferenceRepository: PreferenceRepository,
    val novelRepository: NovelRepository
): DocumentUseCase {
}
