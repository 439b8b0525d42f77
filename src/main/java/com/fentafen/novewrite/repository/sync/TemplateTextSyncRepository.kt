/*
 * Marker interface for the template-text sync repository; it adds nothing to BaseSyncRepository.
 */
package com.fentafen.novewrite.repository.sync

interface TemplateTextSyncRepository : BaseSyncRepository
