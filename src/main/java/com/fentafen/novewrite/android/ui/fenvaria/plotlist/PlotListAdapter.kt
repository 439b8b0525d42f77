/*
 * Shows a mixed list of sections, plots and borders, choosing a layout for each item by its UiPlot
 * subtype. Section and plot rows carry an editable name whose text changes reach the holder's
 * onTextChanged, and binding swaps in a PlotNameEditor only after the row's text is set. Border
 * rows pass the whole item list and their current position to onBorderClick. applyList replaces
 * the list wholesale.
 */
package com.fentafen.novewrite.android.ui.fenvaria.plotlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Dimension
import androidx.core.widget.doOnTextChanged
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.fenvaria.plot.PlotNameEditor
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.ListItemPlotItemBinding
import com.fentafen.novewrite.android.databinding.ListItemPlotSectionBinding
import com.fentafen.novewrite.android.databinding.ListItemPlotSectionEndBinding
import com.fentafen.novewrite.android.uimodel.UiPlot
import com.fentafen.novewrite.model.EditorSetting

/**
 * Sections, plots and the borders that close each section. A border's button adds a plot at its
 * place; edits and delete taps go to the given callbacks.
 */
class PlotListAdapter(
    context: Context,
    val applyTheme: (ViewGroup) -> Unit,
    val editorSetting: EditorSetting,
    val onBorderClick: (MutableList<UiPlot>, Int) -> Unit,
    val onPlotChanged: (UiPlot) -> Unit,
    val onDeleteClick: (UiPlot) -> Unit,
) : RecyclerView.Adapter<PlotListAdapter.Holder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * This list is handed to onBorderClick as it is, so the callback sees the adapter's own
     * mutable list.
     */
    var items: MutableList<UiPlot> = ArrayList()

    /**
     * The text watcher is added once per holder in the subclasses' init and calls whatever
     * onTextChanged holds at that moment, so rebinding only swaps this field.
     */
    open class Holder(view: View) : RecyclerView.ViewHolder(view) {
        var onTextChanged: (String) -> Unit = { }
    }

    class SectionHolder(val binding: ListItemPlotSectionBinding) : Holder(binding.root) {
        init {
            binding.etSectionName.doOnTextChanged { text, _, _, _ -> onTextChanged(text.toString()) }
        }
    }

    class PlotHolder(val binding: ListItemPlotItemBinding) : Holder(binding.root) {
        init {
            binding.etPlot.doOnTextChanged { text, _, _, _ -> onTextChanged(text.toString()) }
        }
    }

    class BorderHolder(val binding: ListItemPlotSectionEndBinding) : Holder(binding.root)

    fun applyList(list: List<UiPlot>) {
        items = list.toMutableList()
        /**
         * Every row is rebound, with no diff.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any item that is neither a Section nor a Plot is drawn as a border.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is UiPlot.Section -> SECTION
        is UiPlot.Plot -> PLOT
        else -> BORDER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = when (viewType) {
        SECTION -> SectionHolder(DataBindingUtil.inflate(inflater, R.layout.list_item_plot_section, parent, false))
        PLOT -> PlotHolder(DataBindingUtil.inflate(inflater, R.layout.list_item_plot_item, parent, false))
        else -> BorderHolder(DataBindingUtil.inflate(inflater, R.layout.list_item_plot_section_end, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        applyTheme(holder.itemView as ViewGroup)
        val plot = items[position]
        when (holder) {
            is SectionHolder -> holder.binding.apply {
                plot as UiPlot.Section
                // Cleared first because setText fires the watcher; otherwise a recycled holder
                // would send this row's text to the plot it showed before.
                holder.onTextChanged = { }
                etSectionName.setText(plot.name)
                // Section names are drawn one sp larger than the writer font size, and plot names
                // at that size.
                etSectionName.setTextSize(Dimension.SP, editorSetting.getWriterFontSize() + 1f)
                btnDelete.setOnClickListener { onDeleteClick(plot) }
                holder.onTextChanged = PlotNameEditor(this@PlotListAdapter, holder, plot, 0)
            }

            is PlotHolder -> holder.binding.apply {
                plot as UiPlot.Plot
                holder.onTextChanged = { }
                etPlot.setText(plot.name)
                etPlot.setTextSize(Dimension.SP, editorSetting.getWriterFontSize().toFloat())
                ibDeletePlot.setOnClickListener { onDeleteClick(plot) }
                holder.onTextChanged = PlotNameEditor(this@PlotListAdapter, holder, plot, 1)
            }

            is BorderHolder -> holder.binding.btnAddPlot.setOnClickListener {
                // The position is read at click time, so it stays right after rows move without
                // being rebound.
                onBorderClick(items, holder.bindingAdapterPosition)
            }
        }
    }

    companion object {
        const val SECTION = 0
        const val PLOT = 1
        const val BORDER = 2
    }
}
