/*
 * Declares the premium-plan status as a Flow, plus a suspending purchase-history fetch whose
 * result can be null.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.model.PremiumPlanStatus
import com.fentafen.novewrite.model.PurchaseHistory
import kotlinx.coroutines.flow.Flow

interface PurchaseRepository {
    fun getPremiumPlanAsFlow(): Flow<PremiumPlanStatus>

    suspend fun fetchPurchaseHistory(forceFetch: Boolean, userToken: String?): PurchaseHistory?
}
