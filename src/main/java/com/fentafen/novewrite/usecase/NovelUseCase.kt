/*
 * Declares the empty NovelUseCase interface, which NovelUseCaseImpl implements.
 */
package com.fentafen.novewrite.usecase

interface NovelUseCase
