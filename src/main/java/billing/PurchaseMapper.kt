/*
 * Copies each Play Billing Purchase field by field into a Product, keeping the order and size of
 * the list.
 */
package billing

import com.android.billingclient.api.Purchase
import com.calratix.scorer.models.Product

/**
 * Turns Play Billing purchases into the products stored with the user's purchase record.
 */
object PurchaseMapper {
    fun toProducts(purchases: List<Purchase>): List<Product> = purchases.map {
        // A null orderId is stored as an empty string, and products carries the purchase's product
        // ids into skuIds.
        Product(
            purchaseState = it.purchaseState,
            developerPayload = it.developerPayload,
            acknowledged = it.isAcknowledged,
            purchaseToken = it.purchaseToken,
            skuIds = it.products,
            purchaseTime = it.purchaseTime,
            orderId = it.orderId ?: "",
            autoRenewing = it.isAutoRenewing,
            originalJson = it.originalJson,
            packageName = it.packageName,
            signature = it.signature
        )
    }
}
