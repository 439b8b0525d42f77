/*
 * Types the plot sync as a BaseSyncRepository that adds no members.
 */
package com.fentafen.novewrite.repository.sync

interface PlotSyncRepository : BaseSyncRepository
