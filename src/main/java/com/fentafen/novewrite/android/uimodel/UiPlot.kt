/*
 * Holds the rows of the plot list as one sealed type. Section and Plot both convert back to the
 * model Plot, and a Plot keeps a reference to the Section it sits under. Border is a marker row
 * with no data.
 */
package com.fentafen.novewrite.android.uimodel

/**
 * A row of the plot list: a section, a plot under its section, or the border that closes a section.
 */
sealed class UiPlot {
    /**
     * All fields start at defaults and are set after construction; section defaults to true.
     */
    class Section : UiPlot() {
        var id: Long = 0L
        var name: String = ""
        var content: String = ""
        var novelId: Long = 0L
        var section: Boolean = true
        var orderIndex: Long = 0L
        var statusFlag: Long = 0L
        var deleted: Boolean = false
        var updateDate: Long? = null
        var syncId: Long? = null

        fun toPlot() = com.fentafen.novewrite.model.Plot(id, name, content, novelId, section, orderIndex, statusFlag, deleted, updateDate, syncId)
    }

    /**
     * parent is null for a plot that sits outside any section.
     */
    class Plot(
        var id: Long,
        var name: String,
        var content: String,
        var novelId: Long,
        var section: Boolean,
        var orderIndex: Long,
        var statusFlag: Long,
        var deleted: Boolean,
        var updateDate: Long?,
        var syncId: Long?,
        var parent: Section?,
    ) : UiPlot() {
        fun toPlot() = com.fentafen.novewrite.model.Plot(id, name, content, novelId, section, orderIndex, statusFlag, deleted, updateDate, syncId)
    }

    /**
     * Border is a single data object, so every border row is the same instance and equal to every
     * other.
     */
    data object Border : UiPlot()
}
