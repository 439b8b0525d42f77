package com.fentafen.novewrite.usecase

/**
 * Declares no members, so implementing it requires nothing.
 */
interface PlotUseCase {
}
