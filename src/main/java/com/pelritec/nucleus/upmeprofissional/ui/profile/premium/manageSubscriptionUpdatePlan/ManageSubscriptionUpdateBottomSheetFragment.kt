/*
 * Base bottom sheet that reports the outcome of a subscription update in a long Snackbar.
 * Subclasses call the two public helpers, and each one shows a fixed string resource on the parent
 * fragment's view.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscriptionUpdatePlan

import com.pelritec.nucleus.upmeprofissional.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar

open class ManageSubscriptionUpdateBottomSheetFragment : BottomSheetDialogFragment() {

    fun showSuccessToUpdateSubscriptionSnackbar() =
        showSnackbarWithMessage(R.string.success_updating_subscription)

    fun showFailedUpdateSubscriptionSnackbar() =
        showSnackbarWithMessage(R.string.failed_update_subscription)

    /**
     * message is a string resource id, not literal text.
     */
    private fun showSnackbarWithMessage(message: Int) {
        // If there is no parent fragment or its view is null, nothing is shown and no error is
        // raised.
        parentFragment?.view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }
}
