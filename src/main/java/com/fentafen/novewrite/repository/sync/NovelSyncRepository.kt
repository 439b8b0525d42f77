/*
 * Types the novel sync as a BaseSyncRepository that adds no members.
 */
package com.fentafen.novewrite.repository.sync

interface NovelSyncRepository : BaseSyncRepository
