package com.fentafen.novewrite.usecase

/**
 * Declares no members, so any type can implement it without adding methods.
 */
interface HandleConflict {
}
