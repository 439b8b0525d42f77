/*
 * Empty implementation of PurchaseUseCase, with no state and no behaviour.
 */
package com.fentafen.novewrite.usecase

class PurchaseUseCaseImpl : PurchaseUseCase
