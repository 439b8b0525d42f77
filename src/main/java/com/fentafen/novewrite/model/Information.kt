package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

/**
 * One notice from the information list: abstract is the short line on the novel list, message the
 * HTML body in the information dialog.
 */
@Serializable
data class Information(
    val title: String,
    val date: String,
    val abstract: String,
    val message: String,
)
