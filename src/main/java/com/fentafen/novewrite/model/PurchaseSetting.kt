package com.fentafen.novewrite.model

// purchaseHistory が null の間は購入状況を読み込み中とみなす
data class PurchaseSetting(
    val purchaseHistory: PurchaseHistory? = null,
)
