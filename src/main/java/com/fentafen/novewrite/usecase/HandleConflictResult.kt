package com.fentafen.novewrite.usecase

/** The copy the user keeps in a sync conflict. */
enum class HandleConflictResult {
    SELECT_SERVER,
    SELECT_LOCAL,
}
