/*
 * Types the document photo sync as a BaseSyncRepository that adds no members.
 */
package com.fentafen.novewrite.repository.sync

interface FilePhotoSyncRepository : BaseSyncRepository
