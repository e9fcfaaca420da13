/*
 * Connects to Google Play Billing to list subscription products and to check and acknowledge
 * purchases. loadAvailableSubscriptions sets the state LiveData to Executing, connects if needed,
 * asks ExternalApi for product ids, queries their details and posts either the products or Failed.
 * Purchase results go through processPurchasesUpdate, whether the billing client pushes them to
 * onPurchasesUpdated or queryPurchasesAndProcessUpdates pulls them. On OK with a list, it
 * validates the newest purchased, unacknowledged purchase through ExternalApi and acknowledges it
 * only if validation returns true; otherwise it reloads the products. The injected listener hears
 * about updates after this processing.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import android.app.Activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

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
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements PurchasesUpdatedListener itself so the billing client reports purchases here first;
 * the constructor's purchasesUpdatedListener is a second listener that is called afterwards.
 */
class SubscriptionViewModel(
    private val externalApi: ExternalApi,
    private val purchasesUpdatedListener: PurchasesUpdatedListener,
    billingClientBuilder: BillingClient.Builder
) : ViewModel(), PurchasesUpdatedListener {

    /**
     * Built once in init; the same client serves connection, product queries, the billing flow and
     * acknowledgement.
     */
    private val billingClient: BillingClient

    /**
     * Starts with a default SubscriptionViewModelState so the null-safe updates below have a value
     * to copy; if it ever held null, each `state.value?.` update would post null again.
     */
    val state = MutableLiveData<SubscriptionViewModelState>(SubscriptionViewModelState())

    init {
        // setListener(this) routes purchase results to onPurchasesUpdated, and
        // enablePendingPurchases is called before build so pending purchases are accepted.
        billingClient = billingClientBuilder
            .setListener(this)
            .enablePendingPurchases()
            .build()
    }

    /**
     * fetchIds gives subscription product ids, with null meaning there is nothing to show;
     * validateLastPurchase gets the parsed purchase JSON, or null when parsing failed, and its
     * Boolean decides whether the purchase is acknowledged.
     */
    interface ExternalApi {
        suspend fun fetchIds(): List<String>?
        suspend fun validateLastPurchase(originalPurchaseJson: PurchaseOriginalJsonObj?): Boolean
    }

    fun loadAvailableSubscriptions() {
        // Uses setValue, so this method has to run on the main thread; all later results arrive
        // through postValue.
        state.value = state.value?.newExecutionStatus(ExecutionStatus.Executing)
        val responseCode = billingClient.connectionState
        // Only DISCONNECTED and CLOSED start a new connection; any other state goes straight to
        // the product query.
        when (responseCode) {
            BillingClient.ConnectionState.DISCONNECTED,
            BillingClient.ConnectionState.CLOSED -> {
                connectToGooglePlayAndQueryProducts()
            }
            else -> queryProductDetails()
        }
    }

    private fun connectToGooglePlayAndQueryProducts() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // A lost connection marks the load Failed; no reconnect is attempted here.
                state.postValue(state.value?.newExecutionStatus(ExecutionStatus.Failed))
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryProductDetails()
                } else {
                    state.postValue(state.value?.newExecutionStatus(ExecutionStatus.Failed))
                }
            }
        })
    }

    /**
     * Runs in viewModelScope, so the query stops when the view model is cleared; an exception from
     * fetchIds or the query posts Failed.
     */
    private fun queryProductDetails() {
        viewModelScope.launch {
            try {
                val products = fetchProductsList()
                // A null id list counts as success with no products, so the UI gets an empty list
                // instead of an error.
                if (products == null) {
                    state.postValue(state.value?.copy(
                        products = emptyList(),
                        fetchProductsExecutionStatus = ExecutionStatus.Success
                    ))
                    return@launch
                }

                val params = QueryProductDetailsParams.newBuilder()
                    .setProductList(products)
                    .build()

                val result = billingClient.queryProductDetails(params)

                if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The returned details replace whatever product list the state held before.
                    state.postValue(state.value?.copy(
                        products = result.productDetailsList,
                        fetchProductsExecutionStatus = ExecutionStatus.Success
                    ))
                } else {
                    state.postValue(state.value?.newExecutionStatus(ExecutionStatus.Failed))
                }
            } catch (ex: Exception) {
                state.postValue(state.value?.newExecutionStatus(ExecutionStatus.Failed))
            }
        }
    }

    /**
     * Maps each id to a SUBS product; for example ids "a" and "b" give two products, and an empty
     * id list gives an empty list rather than null.
     */
    private suspend fun fetchProductsList(): List<QueryProductDetailsParams.Product>? {
        return externalApi.fetchIds()?.let { ids ->
            ids.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            }
        }
    }

    fun queryPurchasesAndProcessUpdates() {
        // Uses its own scope on IO instead of viewModelScope, so this work is not tied to the view
        // model's lifetime.
        CoroutineScope(Dispatchers.IO).launch {
            val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
            val result = billingClient.queryPurchasesAsync(queryPurchasesParams.build())

            // Switches to Main because processPurchasesUpdate may call loadAvailableSubscriptions,
            // which uses setValue.
            withContext(Dispatchers.Main) {
                processPurchasesUpdate(result.billingResult, result.purchasesList.toMutableList())
                // Unlike onPurchasesUpdated, the outside listener hears about queried purchases
                // only when one is purchased and unacknowledged.
                if (result.purchasesList.containsPurchaseNeedingValidation()) {
                    purchasesUpdatedListener.onPurchasesUpdated(result.billingResult, result.purchasesList)
                }
            }
        }
    }

    /**
     * offerToken picks which offer of the product is bought; the returned result only tells
     * whether the flow launched, while the purchase itself arrives in onPurchasesUpdated.
     */
    fun launchBillingFlowFor(activity: Activity, product: ProductDetails, offerToken: String): BillingResult {
        val productsDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(product)
            .setOfferToken(offerToken)
            .build()

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productsDetailsParams))
            .build()

        val result = billingClient.launchBillingFlow(activity, billingFlowParams)
        performWorkForLaunchBillingFlowNewBillingResult(result)
        return result
    }

    private fun performWorkForLaunchBillingFlowNewBillingResult(billingResult: BillingResult) {
        // Owned, unavailable and service errors reload the products; developer, generic and
        // billing-unavailable errors are only recorded; OK, USER_CANCELED and other codes do
        // nothing here.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> loadAvailableSubscriptions()
            BillingClient.BillingResponseCode.DEVELOPER_ERROR, BillingClient.BillingResponseCode.ERROR, BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ->
                FirebaseCrashlytics.getInstance().recordException(Exception("SubscriptionViewModel.launchBillingFlowFor errorCode: ${billingResult.responseCode} message: ${billingResult.debugMessage}"))
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> loadAvailableSubscriptions()
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT, BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> loadAvailableSubscriptions()
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        processPurchasesUpdate(billingResult, purchases)
        // The injected listener gets the same result for every response code, including a null
        // purchase list.
        purchasesUpdatedListener.onPurchasesUpdated(billingResult, purchases)
    }

    internal fun processPurchasesUpdate(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Any non-OK code, or OK with a null list, reloads the products; for example USER_CANCELED
        // after a billing flow causes a reload.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchases.validatePurchasesIfNecessary()
        } else {
            loadAvailableSubscriptions()
        }
    }

    /**
     * Only the newest qualifying purchase is validated; older unacknowledged purchases in the same
     * list are left alone.
     */
    private fun List<Purchase>.validatePurchasesIfNecessary() {
        CoroutineScope(Dispatchers.IO).launch {
            lastPurchaseNeedingValidation()?.let { purchase ->
                val isLasPurchaseValid = try {
                    // Malformed originalJson makes Gson throw, which sends control to the catch
                    // branch below.
                    val purchaseOriginalJsonObj: PurchaseOriginalJsonObj = Gson().fromJson(purchase.originalJson, PurchaseOriginalJsonObj::class.java)
                    externalApi.validateLastPurchase(purchaseOriginalJsonObj)
                } catch (ex: Exception) {
                    // Notify the API without a payload and treat the purchase as not valid
                    externalApi.validateLastPurchase(null)
                    false
                }

                // Acknowledgement happens only after the backend has accepted the purchase.
                if (isLasPurchaseValid) {
                    handlePurchase(purchase)
                }
            }
        }
    }

    /**
     * The acknowledgement result is printed and not used further.
     */
    private suspend fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
            val result = withContext(Dispatchers.IO) {
                billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
            }
            print(result)
        }
    }

    internal fun List<Purchase>.containsPurchaseNeedingValidation(): Boolean {
        // Uses the same selection rule as validation, so the notification decision matches the
        // purchase that would be validated.
        return lastPurchaseNeedingValidation() != null
    }

    private fun List<Purchase>.lastPurchaseNeedingValidation(): Purchase? {
        // Sorting by purchaseTime and reversing makes firstOrNull pick the newest; for example,
        // with purchases at times 100 and 200 that are both purchased and unacknowledged, the one
        // at 200 is chosen, and an empty list gives null.
        val sortedPurchases = this.sortedBy { it.purchaseTime }.reversed()
        return sortedPurchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }
    }
}
