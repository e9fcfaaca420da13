package com.pelritec.nucleus.upmeprofissional.ui

import org.robolectric.RuntimeEnvironment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SubscriptionViewModelTest {

    @Test
    fun aNewPurchaseGoesToTheServerForValidation() {
        val sent = CompletableDeferred<PurchaseOriginalJsonObj?>()
        val api = object : SubscriptionViewModel.ExternalApi {
            override suspend fun fetchIds(): List<String> = listOf("com.pelritec.nucleus.upmeprofissional.pro")
            // The server refuses it, so the purchase is not acknowledged
            override suspend fun validateLastPurchase(originalPurchaseJson: PurchaseOriginalJsonObj?): Boolean {
                sent.complete(originalPurchaseJson)
                return false
            }
        }
        val viewModel = SubscriptionViewModel(api, PurchasesUpdatedListener { _, _ -> },
            BillingClient.newBuilder(RuntimeEnvironment.getApplication()))
        val purchase = Purchase("""{"orderId":"GPA.1","packageName":"com.pelritec.nucleus.upmeprofissional",
            "productId":"com.pelritec.nucleus.upmeprofissional.pro","purchaseTime":1,"purchaseState":0,
            "purchaseToken":"token-1","acknowledged":false}""", "signature")

        viewModel.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), mutableListOf(purchase))

        val validated = runBlocking { withTimeout(5000) { sent.await() } }
        assertEquals("token-1", validated?.purchaseToken)
        assertEquals("com.pelritec.nucleus.upmeprofissional.pro", validated?.productId)
    }
}
