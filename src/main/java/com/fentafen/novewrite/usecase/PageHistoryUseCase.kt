package com.fentafen.novewrite.usecase

/**
 * Has no members, so callers need PageHistoryUseCaseImpl itself.
 */
interface PageHistoryUseCase
