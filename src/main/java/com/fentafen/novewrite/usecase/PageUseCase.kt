/*
 * Declares the empty PageUseCase interface, which has no members.
 */
package com.fentafen.novewrite.usecase

interface PageUseCase
