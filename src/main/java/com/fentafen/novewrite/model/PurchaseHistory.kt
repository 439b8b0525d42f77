/*
 * Serializable holder of purchase records, empty by default, that can report the latest expiry.
 */
package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseHistory(
    val items: List<PurchaseHistoryItem> = emptyList(),
) {
    /**
     * Returns the largest expiryTimeMillis, including canceled items, or 0 when items is empty or
     * no expiry exceeds zero.
     */
    fun latestExpiry(): Long {
        var expiry = 0L
        for (item in items) {
            if (expiry < item.expiryTimeMillis) {
                expiry = item.expiryTimeMillis
            }
        }
        return expiry
    }
}
