/*
 * Replaces the billing library's client under Robolectric with an in-memory store that holds one
 * subscription product. The object keeps a one-shot next purchase and the list of bought
 * purchases, and Client answers connection, product, purchase-flow, query and acknowledge calls
 * from that state. ShadowBillingClientBuilder hands the app a Client bound to the
 * PurchasesUpdatedListener the app registered. A purchase flow is paid only if purchaseOnNextFlow
 * was called before it; otherwise it reports USER_CANCELED. Shared state is read and written under
 * the object's monitor, since test code and billing callbacks may run on different threads.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.*
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the Play Store, which the served billing library can't reach under Robolectric (it answers
 * BILLING_UNAVAILABLE): it sells the app's subscription and every purchase flow ends unpaid (USER_CANCELED),
 * unless a test called purchaseOnNextFlow. ShadowBillingClientBuilder (robolectric.properties) makes
 * BillingClient.Builder.build() give this store's client; the rest of the library is the served one.
 */
object PlayStoreStandIn {
    /**
     * The JSON keeps "acknowledged":false fixed inside it. The real flag lives in acknowledged and
     * is patched into the JSON when purchases are queried.
     */
    private class Bought(val json: String, var acknowledged: Boolean)

    /**
     * Maps the token to the product id for the next flow. launchBillingFlow takes it and sets it
     * back to null, so one call pays for one flow.
     */
    private var nextPurchase: Pair<String, String>? = null
    private val purchases = mutableListOf<Bought>()

    /** A test's own purchase: the next purchase flow is paid with this token. */
    @Synchronized fun purchaseOnNextFlow(purchaseToken: String, productId: String) { nextPurchase = purchaseToken to productId }

    /**
     * True when any bought purchase whose JSON contains the token in quotes has been acknowledged;
     * an unknown token gives false.
     */
    @Synchronized fun isAcknowledged(purchaseToken: String) = purchases.any { it.acknowledged && it.json.contains("\"$purchaseToken\"") }

    @Synchronized fun reset() { nextPurchase = null; purchases.clear() }

    private fun result(code: Int, message: String = "") = BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    /**
     * The ProductDetails constructor that parses JSON isn't public, so reflection opens it. The
     * product carries two base plans, monthly and annual, with prices in micros, so 19_900_000
     * means 19.90.
     */
    private fun product(id: String): ProductDetails = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        .apply { isAccessible = true }.newInstance("""{"productId":"$id","type":"subs","title":"PRO","name":"PRO",
            "description":"PRO","subscriptionOfferDetails":[${offer("monthly", "P1M", "R$ 19,90", 19_900_000)},
            ${offer("annual", "P1Y", "R$ 199,90", 199_900_000)}]}""")

    /**
     * One offer per base plan, each with a single pricing phase. offerIdToken is "offer-" plus the
     * plan, for example offer-monthly.
     */
    private fun offer(plan: String, period: String, price: String, micros: Long) = """{"basePlanId":"$plan",
        "offerIdToken":"offer-$plan","offerTags":[],"pricingPhases":[{"billingPeriod":"$period","priceCurrencyCode":"BRL",
        "formattedPrice":"$price","priceAmountMicros":$micros,"recurrenceMode":1,"billingCycleCount":0}]}"""

    class Client(private val listener: PurchasesUpdatedListener) : BillingClient() {
        /**
         * Starts DISCONNECTED. startConnection moves to CONNECTED and reports OK at once on the
         * caller's thread, endConnection moves to CLOSED, and isReady is true only while
         * CONNECTED.
         */
        private var state = ConnectionState.DISCONNECTED

        override fun startConnection(l: BillingClientStateListener) { state = ConnectionState.CONNECTED; l.onBillingSetupFinished(result(BillingResponseCode.OK)) }
        override fun endConnection() { state = ConnectionState.CLOSED }
        override fun getConnectionState() = state
        override fun isReady() = state == ConnectionState.CONNECTED

        /**
         * Ignores the requested product list and always answers with the one subscription product.
         */
        override fun queryProductDetailsAsync(p: QueryProductDetailsParams, l: ProductDetailsResponseListener) =
            l.onProductDetailsResponse(result(BillingResponseCode.OK), listOf(product("com.pelritec.nucleus.upmeprofissional.pro")))

        override fun launchBillingFlow(activity: Activity, p: BillingFlowParams): BillingResult {
            // Takes and clears the pending purchase under the lock and records it unacknowledged,
            // so one purchaseOnNextFlow can never pay for two flows.
            val paid = synchronized(PlayStoreStandIn) {
                nextPurchase?.let { (token, productId) ->
                    nextPurchase = null
                    Bought("""{"orderId":"GPA.$token","packageName":"${activity.packageName}","productId":"$productId",
                        "purchaseTime":${System.currentTimeMillis()},"purchaseState":0,"purchaseToken":"$token",
                        "acknowledged":false}""", false).also { purchases.add(it) }
                }
            }
            // The outcome is posted to the main looper, so the listener runs only after
            // launchBillingFlow has returned and the looper is idled. The returned code is OK in
            // both cases, so paid and canceled flows are told apart only in the listener.
            Handler(Looper.getMainLooper()).post {
                if (paid == null) listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "not paid"), null)
                else listener.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(Purchase(paid.json, "stand-in")))
            }
            return result(BillingResponseCode.OK)
        }

        /**
         * Lists every recorded purchase regardless of product type, replacing the stored false
         * with the current flag. After acknowledgePurchase, for example, the JSON reads
         * "acknowledged":true.
         */
        override fun queryPurchasesAsync(p: QueryPurchasesParams, l: PurchasesResponseListener) = l.onQueryPurchasesResponse(
            result(BillingResponseCode.OK), synchronized(PlayStoreStandIn) {
                purchases.map { Purchase(it.json.replace("\"acknowledged\":false", "\"acknowledged\":${it.acknowledged}"), "stand-in") } })

        override fun queryPurchasesAsync(type: String, l: PurchasesResponseListener) =
            queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), l)

        override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) {
            // Marks the first purchase whose JSON holds the quoted token and answers
            // synchronously: OK when found, ITEM_NOT_OWNED otherwise.
            val found = synchronized(PlayStoreStandIn) { purchases.find { it.json.contains("\"${p.purchaseToken}\"") }?.also { it.acknowledged = true } }
            l.onAcknowledgePurchaseResponse(result(if (found != null) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED))
        }

        /**
         * Every remaining feature answers FEATURE_NOT_SUPPORTED with no data, so callers get a
         * failed result rather than an exception.
         */
        private fun unsupported() = result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "not in the stand-in store")
        override fun isFeatureSupported(feature: String) = unsupported()
        override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) = l.onConsumeResponse(unsupported(), p.purchaseToken)
        override fun queryPurchaseHistoryAsync(p: QueryPurchaseHistoryParams, l: PurchaseHistoryResponseListener) = l.onPurchaseHistoryResponse(unsupported(), null)
        override fun queryPurchaseHistoryAsync(type: String, l: PurchaseHistoryResponseListener) = l.onPurchaseHistoryResponse(unsupported(), null)
        override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) = l.onSkuDetailsResponse(unsupported(), null)
        override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = unsupported()
        override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) = l.onBillingConfigResponse(unsupported(), null)
        override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) = l.onAlternativeBillingOnlyAvailabilityResponse(unsupported())
        override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) = l.onAlternativeBillingOnlyTokenResponse(unsupported(), null)
        override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) = unsupported()
        override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) = l.onExternalOfferAvailabilityResponse(unsupported())
        override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) = l.onExternalOfferReportingDetailsResponse(unsupported(), null)
        override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) = unsupported()
    }
}

/** Gives the app the stand-in store's client (see PlayStoreStandIn). */
@Implements(value = BillingClient.Builder::class, isInAndroidSdk = false)
class ShadowBillingClientBuilder {
    /**
     * The builder being shadowed; setListener returns it so the builder chain continues on the
     * real object.
     */
    @field:org.robolectric.annotation.RealObject lateinit var real: BillingClient.Builder
    private var listener: PurchasesUpdatedListener? = null

    @Implementation fun setListener(l: PurchasesUpdatedListener): BillingClient.Builder { listener = l; return real }

    /**
     * setListener must come before build, or listener!! throws NullPointerException; each build
     * returns a new Client.
     */
    @Implementation fun build(): BillingClient = PlayStoreStandIn.Client(listener!!)
}
