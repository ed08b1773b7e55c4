/*
 * Holds one purchase's details, with identity based on purchaseToken alone rather than on every
 * field.
 */
package com.calratix.scorer.models

data class Product(
    val purchaseState: Int,
    val developerPayload: String,
    val acknowledged: Boolean,
    val purchaseToken: String,
    val skuId: String = "",
    val skuIds: List<String>,
    val purchaseTime: Long,
    val orderId: String,
    val autoRenewing: Boolean,
    val originalJson: String,
    val packageName: String,
    val signature: String
) {
    /**
     * Two purchases with the same token but different orderId or state are equal, and hashCode
     * follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        return other is Product && purchaseToken == other.purchaseToken
    }

    override fun hashCode(): Int {
        return purchaseToken.hashCode()
    }
}
