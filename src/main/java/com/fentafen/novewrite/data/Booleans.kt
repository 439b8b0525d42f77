package com.fentafen.novewrite.data

/** The database's form of a flag: 1 for true, 0 for false. */
fun Boolean.booleanToLong(): Long = if (this) 1L else 0L
