/*
 * Declares reading a novel's plots and saving one plot.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.model.Plot

interface PlotRepository {
    fun findByNovelId(novelId: Long): List<Plot>
    fun savePlot(plot: Plot)
}
