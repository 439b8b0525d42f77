package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.Plot
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.repository.PlotRepository
import kotlinx.datetime.Clock

class PlotUseCaseImpl(
    val plotRepository: PlotRepository,
    val novelRepository: NovelRepository,
) : PlotUseCase {
    override fun findPlots(novelId: Long): List<Plot> = plotRepository.findByNovelId(novelId)

    /** A new, unsaved plot at orderIndex under the novel. */
    fun createPlot(orderIndex: Int, novelId: Long): Plot = Plot(0L, "", "", novelId, false, orderIndex.toLong(), 0L,
        false, Clock.System.now().toEpochMilliseconds(), null)

    /** Like createPlot, but a heading (section). */
    fun createFlaggedPlot(orderIndex: Int, novelId: Long): Plot = createPlot(orderIndex, novelId).copy(section = true)

    /** A plot without an id gets flag 0; flag 3 (synced) is stored as 1; the novel is touched. */
    override fun savePlot(plot: Plot) {
        val statusFlag = if (plot.id == 0L) 0L else if (plot.status_flag == 3L) 1L else plot.status_flag
        plotRepository.savePlot(plot.copy(status_flag = statusFlag, updateDate = Clock.System.now().toEpochMilliseconds()))
        novelRepository.updateNovelTimestamp(plot.novelId)
    }
}
