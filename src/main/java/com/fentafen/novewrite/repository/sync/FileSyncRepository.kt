/*
 * Types the document sync as a BaseSyncRepository that adds no members.
 */
package com.fentafen.novewrite.repository.sync

interface FileSyncRepository : BaseSyncRepository
