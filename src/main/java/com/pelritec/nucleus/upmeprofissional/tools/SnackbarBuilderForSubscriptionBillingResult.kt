/*
 * Shows a long Snackbar describing the outcome of a subscription purchase flow by mapping billing
 * response codes to string resources. A failed launch goes to the error mapping. An update shows a
 * success message for OK and uses the same error mapping otherwise. Nothing is shown when the view
 * is null.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.pelritec.nucleus.upmeprofissional.R
import com.google.android.material.snackbar.Snackbar

class SnackbarBuilderForSubscriptionBillingResult(private val view: View?) {

    /**
     * OK is not in the error mapping, so a successful launch shows nothing.
     */
    fun snackbarForBillingStarted(result: BillingResult) {
        snackbarForError(result)
    }

    /**
     * Only OK counts as a purchase; every other code, a cancellation included, goes through the
     * error mapping.
     */
    fun snackbarForBillingUpdated(result: BillingResult) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            showSnackbarWithMessage(R.string.subscription_item_purchased_with_success)
        } else {
            snackbarForError(result)
        }
    }

    private fun snackbarForError(result: BillingResult) {
        // Codes not listed, such as a user cancellation or OK, produce no Snackbar.
        when (result.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                showSnackbarWithMessage(R.string.subscription_failed_to_purchase_try_again)
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                showSnackbarWithMessage(R.string.subscription_billing_error)
            }
            BillingClient.BillingResponseCode.ERROR -> {
                showSnackbarWithMessage(R.string.subscription_fatal_api_error)
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                showSnackbarWithMessage(R.string.subscription_could_not_start_purchase)
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                showSnackbarWithMessage(R.string.subscription_item_purchased)
            }
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                showSnackbarWithMessage(R.string.subscription_feature_not_available_on_device)
            }
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                showSnackbarWithMessage(R.string.subscription_failed_connection_error)
            }
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                showSnackbarWithMessage(R.string.subscription_item_unavailable)
            }
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                showSnackbarWithMessage(R.string.subscription_item_purchased)
            }
        }
    }

    private fun showSnackbarWithMessage(message: Int) {
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .show()
        }
    }

}
