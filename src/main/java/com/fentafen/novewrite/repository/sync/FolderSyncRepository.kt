/*
 * Types the folder sync as a BaseSyncRepository that adds no members.
 */
package com.fentafen.novewrite.repository.sync

interface FolderSyncRepository : BaseSyncRepository
