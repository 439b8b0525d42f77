package com.fentafen.novewrite.usecase

/**
 * Restores a backup unpacked under the app's "/restore" directory (see RestoreUseCaseImpl).
 */
interface RestoreUseCase {
}
