/*
 * Premium plan state: still loading, purchased, or not purchased.
 */
package com.fentafen.novewrite.model

enum class PremiumPlanStatus {
    LOADING,
    PURCHASED,
    NOTHING,
}
