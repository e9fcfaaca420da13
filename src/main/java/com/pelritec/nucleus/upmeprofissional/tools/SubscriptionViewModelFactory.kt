/*
 * Creates view models by reflection. The same fetcher, purchase listener and billing client
 * builder are handed to every view model this factory creates.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import com.pelritec.nucleus.upmeprofissional.ui.SubscriptionViewModel

class SubscriptionViewModelFactory(
    private val fetcher: SubscriptionViewModel.ExternalApi,
    private val purchasesUpdatedListener: PurchasesUpdatedListener,
    private val billingClientBuilder: BillingClient.Builder
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // getConstructor finds only a public constructor whose parameter types are exactly
        // ExternalApi, PurchasesUpdatedListener and BillingClient.Builder, in that order; any
        // other signature throws NoSuchMethodException.
        return modelClass.getConstructor(SubscriptionViewModel.ExternalApi::class.java, PurchasesUpdatedListener::class.java, BillingClient.Builder::class.java).newInstance(fetcher, purchasesUpdatedListener, billingClientBuilder)
    }
}
