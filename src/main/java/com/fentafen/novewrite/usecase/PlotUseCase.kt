/*
 * Finds a novel's plots and saves a single plot.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.Plot

interface PlotUseCase {
    fun findPlots(novelId: Long): List<Plot>
    fun savePlot(plot: Plot)
}
