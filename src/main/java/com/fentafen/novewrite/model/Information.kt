package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

/**
 * One notice of the server's information list; message is HTML, abstract the short line the novel
 * list shows.
 */
@Serializable
data class Information(
    val title: String,
    val date: String,
    val abstract: String,
    val message: String,
)
