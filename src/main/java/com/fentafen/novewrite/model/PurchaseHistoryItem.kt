/*
 * Serializable record of one purchase, whose expiryTimeMillis is read by
 * PurchaseHistory.latestExpiry.
 */
package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseHistoryItem(
    val osType: Int,
    val receipt: String,
    val productId: String,
    val expiryTimeMillis: Long,
    val canceled: Boolean,
)
