/*
 * Shows a request's payment method and price breakdown inside the request detail screen. updateUI
 * receives the request and picks which payment method string to show. It formats subtotal, total
 * and summed discounts from cents with CustomFormatter. It then calls updateForEditMode, so the
 * edit-payment button follows the view model's editing state. Tapping that button asks the parent
 * detail fragment to open its payment-method chooser.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.RequestDataDTO
import com.pelritec.nucleus.upmeprofissional.models.RequestSendPayment
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils

class RequestPriceFragment : RequestDetailChildFragment() {

    /**
     * Read from the shared view model on each access; while creating, updateUI hides the payment
     * method row.
     */
    private val isCreating: Boolean
        get() = viewModel.isCreating

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_request_price, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpOnClickListeners()
    }

    override fun updateUI(request: RequestDataDTO?) {
        requireView().findViewById<ConstraintLayout>(R.id.paymentMethodLayout)?.visibility =
            if (isCreating) View.GONE else View.VISIBLE
        val textView = requireView().findViewById<TextView>(R.id.paymentMethodTextView)
        val payment: RequestSendPayment? = request?.payment
        val methodFromPaymentPayment: String? = payment?.method
        val methodFromCustomPayment: String? = payment?.custom?.method
        // The custom method wins only when the top-level method is "custom" and a custom method
        // exists. Otherwise the top-level method comes first, then the custom one. For example,
        // method "custom" with a null custom method displays "custom" itself.
        val method: String? = when {
            methodFromPaymentPayment == "custom" && methodFromCustomPayment != null -> methodFromCustomPayment
            methodFromPaymentPayment != null -> methodFromPaymentPayment
            methodFromCustomPayment != null -> methodFromCustomPayment
            else -> null
        }
        if (method != null) {
            textView?.setText(ModelsUtils.getVisualTextForPaymentMethod(method))
        } else {
            textView?.setText(R.string.undefined_payment_method)
        }
        // Subtotal and total must be set whenever amount is. Discount totals are summed and shown
        // negated: discounts of 500 and 250 give 750, displayed via centToVisual(-750). A negative
        // sum is shown as zero instead.
        if (request?.amount != null) {
            var totalDiscount = 0
            for (discount in request.amount!!.discounts) {
                totalDiscount += discount.total
            }
            requireView().findViewById<TextView>(R.id.subtotalTextView)?.text =
                CustomFormatter.centToVisual(request.amount?.subtotal!!)
            requireView().findViewById<TextView>(R.id.requestPriceTextView)?.text =
                CustomFormatter.centToVisual(request.amount?.total!!)
            requireView().findViewById<TextView>(R.id.discountTextView)?.text =
                if (totalDiscount >= 0) CustomFormatter.centToVisual(totalDiscount * (-1)) else CustomFormatter.centToVisual(0)
        } else {
            // Without an amount, all three price lines show zero.
            requireView().findViewById<TextView>(R.id.subtotalTextView)?.text =
                CustomFormatter.centToVisual(0)
            requireView().findViewById<TextView>(R.id.requestPriceTextView)?.text =
                CustomFormatter.centToVisual(0)
            requireView().findViewById<TextView>(R.id.discountTextView)?.text =
                CustomFormatter.centToVisual(0)
        }


        // Edit-mode visibility is reapplied after every UI refresh, treating an unset editing flag
        // as false.
        updateForEditMode(viewModel.isEditing.value ?: false)
    }

    override fun updateForEditMode(isEditing: Boolean) {
        // Visibility is read from viewModel.isEditing rather than the isEditing argument. It also
        // requires requestTypeAllowsEditPaymentMethod.
        requireView().findViewById<ImageButton>(R.id.editPaymentMethodButton)?.visibility =
            if (viewModel.isEditing.value == true && viewModel.requestTypeAllowsEditPaymentMethod)
                View.VISIBLE else View.GONE
    }

    // Private Methods
    private fun setUpOnClickListeners() {
        requireView().findViewById<ImageButton>(R.id.editPaymentMethodButton)
            ?.setOnClickListener {
                // If getRequestDetailFrag returns null, the tap does nothing.
                getRequestDetailFrag()?.showChoosePaymentMethodBottomSheet()
            }
    }
}
