/*
 * Declares a flow of one novel's documents paired with their photos.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.DocumentWithPhoto
import kotlinx.coroutines.flow.Flow

interface DocumentUseCase {
    fun findAllAsFlow(novelId: Long): Flow<List<DocumentWithPhoto>>
}
