/*
 * Dialog that offers two ways out when the flow reaches it. One button navigates to the
 * payment-method update sheet with two arguments, callUpdatePlanOnSuccess and forceBoletoDisabled,
 * both set to true. The other button pops the back stack to close the dialog. Listeners are
 * attached in onViewCreated, after onCreateView has inflated the layout that holds both buttons.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscriptionUpdatePlan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.UpmeBaseDialogFragment
import com.google.android.material.button.MaterialButton

class MonthlyPlanNotAllowedWithPaymentMethodBoletoDialogFragment :
    UpmeBaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToRoot leaves attaching the view to the fragment framework.
        return inflater.inflate(
            R.layout.fragment_monthly_plan_not_allowed_with_boleto,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListeners()
    }

    private fun setUpOnClickListeners() {
        // The safe call means a layout without this button just leaves it unwired instead of
        // crashing.
        requireView().findViewById<MaterialButton>(R.id.changePaymentMethodButton)
            ?.setOnClickListener {
                showManageSubscriptionUpdatePaymentMethodBottomSheet()
            }

        requireView().findViewById<MaterialButton>(R.id.cancelButton)
            ?.setOnClickListener {
                findNavController().popBackStack()
            }
    }

    private fun showManageSubscriptionUpdatePaymentMethodBottomSheet() {
        findNavController().navigateSafe(
            MonthlyPlanNotAllowedWithPaymentMethodBoletoDialogFragmentDirections
                .actionMonthlyPlanNotAllowedFragmentToManageSubscriptionUpdatePaymentMethodFragment()
                .apply {
                    // Both flags are set on the generated directions object before it is handed to
                    // navigateSafe.
                    setCallUpdatePlanOnSuccess(true)
                    setForceBoletoDisabled(true)
                }
        )
    }
}
