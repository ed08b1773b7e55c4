package app.billing

import com.android.billingclient.api.Purchase

/**
 * Describes the three outcomes of this app's purchase method:
 *  [Failure] - i.e. the result status code was not successful
 *  [Cancelled] - i.e. the user cancelled the purchase
 *  [Success] - i.e. we have received a list of the user's
 *  valid purchases.
 */
sealed class PurchaseResult {
    /**
     * Also posted when an OK response arrives with no purchase list.
     */
    object Failure : PurchaseResult()
    object Cancelled : PurchaseResult()
    /**
     * Holds only purchased items with verified signatures; the list may be empty.
     */
    data class Success(val purchases: List<Purchase>) : PurchaseResult()
}
