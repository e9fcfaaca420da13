/*
 * Screen for adding a discount to the request held in the shared RequestViewModel. On view
 * creation it shows the current total and wires the back, cancel and confirm buttons. Confirm
 * reads the amount and reason fields and validates them against that total. Only if validation
 * passes does it add a Discount to the view model and pop the navigation back stack.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.discounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Discount
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.customViews.MaterialCurrencyEditText
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText

class AddDiscountFragment : UpmeFragment() {

    /**
     * Scoped to the activity, so this fragment works on the same RequestViewModel instance as the
     * other fragments of that activity.
     */
    val viewModel : RequestViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_add_discount, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The total shown here is the same value that validate uses as the upper limit for the
        // discount.
        this.view!!.findViewById<TextView>(R.id.totalPriceTextView)?.text = CustomFormatter.centToVisual(valueWithDiscounts())
        setUpOnClickListeners()
    }

    // Button listeners

    private fun setUpOnClickListeners(){
        // Back and cancel both leave without storing anything.
        view!!.findViewById<ImageButton>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }
        view!!.findViewById<MaterialButton>(R.id.confirmButton)?.setOnClickListener {
            validateSaveChangesAndGoBack()
        }
        view!!.findViewById<MaterialButton>(R.id.cancelButton)?.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun validateSaveChangesAndGoBack() {
        // If the field is missing or holds no value, 0 is used, and validate rejects it as not
        // positive.
        val discountValueVisual: Number = view!!.findViewById<MaterialCurrencyEditText>(R.id.discountEditText)?.currencyValue ?: 0
        val reasonText = view!!.findViewById<TextInputEditText>(R.id.discountReasonEditText)?.text.toString()
        if (validate(discountValueVisual, reasonText)) {
            saveChanges(discountValueVisual, reasonText)
            // Popped only after the discount is stored; on a failed check the screen stays open
            // and shows a snackbar.
            findNavController().popBackStack()
        }

    }

    private fun saveChanges(discountValueVisual: Number, reason: String) {
        viewModel.addDiscount(
            Discount().apply {
                description = reason
                // The amount is stored in cents, the same unit validate compares against the
                // request total.
                total = CustomFormatter.valueInCents(discountValueVisual.toDouble())
            }
        )
    }

    /**
     * Checks run in order and stop at the first failure, so only one snackbar appears: first a
     * non-positive amount, then an amount above the current total, then a blank reason.
     */
    private fun validate(discountValueVisual: Number?, reason: String): Boolean {
        val discountValueInCent = CustomFormatter.valueInCents(discountValueVisual?.toDouble() ?: -1.0)
        if (discountValueInCent <= 0) {
            // If the view is already gone, the message is skipped and the check still fails.
            view?.let {
                Snackbar.make(it, R.string.new_disccount_value_needed, Snackbar.LENGTH_SHORT).show()
            }
            return false
        }
        // Example: a total of 5000 and a discount of 5000 gives 0 and passes, so a discount may
        // bring the total to exactly zero; a discount of 5001 gives -1 and is rejected.
        if (valueWithDiscounts() - discountValueInCent < 0){
            view?.let {
                Snackbar.make(it, R.string.disccount_must_not_exceed_price, Snackbar.LENGTH_SHORT).show()
            }
            return false
        }
        if (reason.isBlank()) {
            view?.let {
                Snackbar.make(it, R.string.disccount_reason_needed, Snackbar.LENGTH_SHORT).show()
            }
            return false
        }
        return true
    }

    /**
     * Current request total in cents read from the view model, or 0 when no data is loaded.
     */
    private fun valueWithDiscounts(): Int = viewModel.requestData.value?.amount?.total ?: 0
}
