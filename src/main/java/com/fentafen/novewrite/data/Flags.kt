package com.fentafen.novewrite.data

/** Flags are stored as Long columns: true is 1, false 0. */
fun Boolean.booleanToLong(): Long = if (this) 1L else 0L
