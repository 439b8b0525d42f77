/*
 * Applies an edited name to a PlotListAdapter row: kind decides whether the holder and the item at
 * its bindingAdapterPosition in adapter.items are cast as a section or a plot, and a mismatch
 * throws ClassCastException.
 */
package app.fenvaria.plot

import com.fentafen.novewrite.android.ui.fenvaria.plotlist.PlotListAdapter
import com.fentafen.novewrite.android.uimodel.UiPlot

class PlotNameEditor(
    val adapter: PlotListAdapter,
    val holder: PlotListAdapter.Holder,
    val plot: UiPlot,
    val kind: Int, // 0 Section 1 Plot
) : (String) -> Unit {
    override fun invoke(value: String) {
        when(kind) {
            0 -> {
                (adapter.items[(holder as PlotListAdapter.SectionHolder).bindingAdapterPosition] as UiPlot.Section).let {
                    // Equal text changes nothing and fires no callback; otherwise onPlotChanged
                    // receives the constructor's plot, not the looked-up item.
                    if (it.name != value) {
                        it.name = value
                        adapter.onPlotChanged.invoke(plot)
                    }
                }
            }
            
            else -> {
                (adapter.items[(holder as PlotListAdapter.PlotHolder).bindingAdapterPosition] as UiPlot.Plot).let {
                    if (it.name != value) {
                        it.name = value
                        adapter.onPlotChanged.invoke(plot)
                    }
                }
            }
        }

    }

}
