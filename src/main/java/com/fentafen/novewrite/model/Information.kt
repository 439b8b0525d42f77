package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

/** One notice of the server's information list; message is HTML. */
@Serializable
data class Information(
    val title: String,
    val date: String,
    val message: String,
)
