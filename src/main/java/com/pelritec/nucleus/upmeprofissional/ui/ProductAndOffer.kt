/*
 * Pairs a Play Billing product with one of its subscription offers.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import com.android.billingclient.api.ProductDetails

data class ProductAndOffer(val product: ProductDetails,
                           val offer: ProductDetails.SubscriptionOfferDetails)
