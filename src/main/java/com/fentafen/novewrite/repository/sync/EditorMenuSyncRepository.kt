/*
 * Types the editor menu sync as a BaseSyncRepository that adds no members.
 */
package com.fentafen.novewrite.repository.sync

interface EditorMenuSyncRepository : BaseSyncRepository
