package com.fentafen.novewrite.model

/** A saved phrase for the editor; id 0 until saved. */
data class TemplateText(
    val id: Long = 0L,
    val label: String,
    val latestUse: Long,
    val statusFlag: Long = 0L,
    val deleted: Boolean = false,
    val syncId: Long? = null,
)
