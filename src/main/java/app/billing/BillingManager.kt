package app.billing

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.calratix.scorer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Delegates all [BillingClient] communication and exposes the results
 * as [LiveData].
 *
 * @param activity the calling activity is required when launching any
 *  billing flows
 */
class BillingManager(private val activity: Activity) :
    PurchasesUpdatedListener {

    /**
     * SupervisorJob keeps one failed launch from cancelling later ones in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val licenseKey =
        activity.getString(R.string.in_app_billing_license_key)

    private fun verifySignature(signedData: String, signature: String) : Boolean {
        return try {
            // An IOException from verification counts as an invalid signature, which drops that
            // purchase rather than failing the whole update.
            SignatureVerifier.verify(licenseKey, signedData, signature)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * The listener is this object, so purchases from any flow arrive in onPurchasesUpdated.
     */
    private val billingClient =
        BillingClient.newBuilder(activity)
            .enablePendingPurchases()
            .setListener(this).build()

    private val connectionState = MutableLiveData<Boolean>()

    val getConnectionState: LiveData<Boolean>
        get() = connectionState

    private val purchaseResults = MutableLiveData<PurchaseResult>()

    val getPurchaseResults: LiveData<PurchaseResult>
        get() = purchaseResults

    init {
        // initiate the connection to the Play Store when this class
        // is created
        billingClient.startConnection(object: BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val isReady = (billingResult.responseCode
                        == BillingClient.BillingResponseCode.OK)
                // True only when setup returned OK; any other code reports not connected.
                connectionState.postValue(isReady)
            }

            override fun onBillingServiceDisconnected() {
                // A disconnect only reports false here; nothing restarts the connection.
                connectionState.postValue(false)
            }
        })
    }

    /**
     * The [BillingClient] instance must be closed when the calling
     * activity is closed.
     */
    fun endConnection() {
        // Ending is skipped when the client never became ready.
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    /**
     * See
     * [PurchasesUpdatedListener.onPurchasesUpdated][PurchasesUpdatedListener].
     *
     * @param billingResult response code for a billing action
     * @param purchases a list of purchases
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // The listener may be called on the main thread; the work moves to the IO scope so
        // verification and acknowledgement don't block it, and postValue is used because this runs
        // off the main thread.
        scope.launch {
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // An OK code with no purchase list is treated as a failure rather than an
                    // empty success.
                    if (purchases == null) {
                        purchaseResults.postValue(PurchaseResult.Failure)
                    } else {
                        // filter out pending purchases and invalid signatures
                        val purchaseList = purchases.filter {
                            it.purchaseState == Purchase.PurchaseState.PURCHASED
                                    && verifySignature(it.originalJson, it.signature)
                        }
                        purchaseList.forEach {
                            if (!it.isAcknowledged) {
                                val ackPurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(it.purchaseToken)
                                        .build()
                                // The acknowledgement result is not checked, so Success is posted
                                // even if acknowledging fails.
                                billingClient.acknowledgePurchase(
                                    ackPurchaseParams
                                )
                            }
                        }
                        purchaseResults.postValue(PurchaseResult.Success(purchaseList))
                    }
                }

                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    purchaseResults.postValue(PurchaseResult.Cancelled)
                }

                else -> {
                    purchaseResults.postValue(PurchaseResult.Failure)
                }
            }
        }
    }

    /**
     * Query product data using the Play Store.
     *
     * @param productId the ID of the product to query
     * @param productType [BillingClient.ProductType.INAPP] if you are
     *  querying an in-app purchase
     *  or [BillingClient.ProductType.SUBS] if you are querying a
     *  subscription
     * @return a list of results of the query to the Play Store
     */
    private suspend fun querySkuDetails(productId: String,
                                        productType: String):
            List<ProductDetails> =
        withContext(Dispatchers.IO) {

        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(productType)
            .build()
        val productDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(product))
            .build()
        val productDetailsResult = billingClient.queryProductDetails(productDetailsParams)

        return@withContext when(productDetailsResult.billingResult.responseCode) {
            // On OK the list is assumed non-null; the non-null assertion throws if the library
            // returns OK without a list.
            BillingClient.BillingResponseCode.OK -> productDetailsResult.productDetailsList!!
            else -> emptyList()
        }
    }

    /**
     * Launch the billing flow. This will launch an external Activity
     * for a result.
     *
     * @param productId the product id (SKU) to purchase
     * @param productType the product type
     * @return whether the billing flow was launched successfully
     */
    suspend fun initiatePurchaseFlow(
        productId: String,
        productType : String
    ) : Boolean {
        val productDetailsList = querySkuDetails(productId, productType)
        // An empty list means the query failed or the product is unknown, so no flow is launched.
        return if(productDetailsList.isNotEmpty()) {
            val productDetails = productDetailsList.first()
            val offerToken = productDetails
                .subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
            val billingParams =
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setOfferToken(offerToken)
                                .setProductDetails(productDetails)
                                .build()))
                    .build()
            val billingResult =
                billingClient.launchBillingFlow(activity, billingParams)
            // OK means the flow was shown; the purchase outcome arrives later through
            // onPurchasesUpdated.
            billingResult.responseCode == BillingClient.BillingResponseCode.OK
        } else {
            false
        }
    }

    /**
     * Query for the purchases using the [BillingClient] instance.
     *
     * This method collects the purchases of both
     * [BillingClient.ProductType.SUBS] and
     * [BillingClient.ProductType.INAPP] and passes them on to
     * [onPurchasesUpdated].
     */
    suspend fun queryPurchases() {
        val (result, purchases) = withContext(Dispatchers.IO) {
            val result: BillingResult
            val purchases = mutableListOf<Purchase>()

            /**
             * Query subscriptions
             */
            var queryResult = billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
            // Subscriptions are queried first, then one-time purchases, and both lists are merged
            // into one.
            if (queryResult.billingResult.responseCode ==
                BillingClient.BillingResponseCode.OK) {
                purchases.addAll(queryResult.purchasesList)
            }

            /**
             * Query one-time purchases
             */
            queryResult = billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
            if (queryResult.billingResult.responseCode ==
                BillingClient.BillingResponseCode.OK) {
                purchases.addAll(queryResult.purchasesList)
            }

            // The combined result always reports OK, even when one or both queries failed; failed
            // queries simply contribute no purchases, so an empty list reaches onPurchasesUpdated
            // as a Success with no items.
            result = BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.OK)
                .setDebugMessage("")
                .build()

            return@withContext Pair(result, purchases)
        }
        // Routing through onPurchasesUpdated applies the same filtering, acknowledgement and
        // LiveData posting as a live purchase.
        onPurchasesUpdated(result, purchases)
    }

}
