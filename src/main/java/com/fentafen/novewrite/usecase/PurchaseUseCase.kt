/*
 * Marker interface with no members; PurchaseUseCaseImpl implements it.
 */
package com.fentafen.novewrite.usecase

interface PurchaseUseCase
