/*
 * Marker interface for the theme sync repository; it declares nothing beyond BaseSyncRepository.
 */
package com.fentafen.novewrite.repository.sync

interface ThemeSyncRepository : BaseSyncRepository
