/*
 * Edits a service's price, offer fee and transport fee as currency fields, keeping each value in
 * cents in a view model scoped to the edit-service navigation graph. onViewCreated registers
 * observers, fills the three fields from the view model, and then attaches listeners that write
 * every text change back as cents. Premium status comes from an activity-scoped view model and
 * controls the offer fee. For non-premium partners the fee is recomputed, a notice is shown, and
 * focusing the offer field leads to the subscription purchase screen.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.AndroidHelper
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.customViews.MaterialCurrencyEditText
import com.google.android.material.textfield.TextInputLayout

class AddAndEditServicePricesFragment : Fragment() {

    /**
     * Scoped to nav_graph_edit_service, so every fragment in that graph shares this instance and
     * its edited values.
     */
    val viewModel: AddAndEditServiceViewModel by navGraphViewModels(R.id.nav_graph_edit_service)
    /**
     * Activity-scoped, so partnerIsPremium reflects the partner's current status across screens.
     */
    private val appViewModel: AppViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_edit_service_prices, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservers()
        // Fields are filled before the text watchers are attached, so the initial fill does not
        // write back to the view model through them.
        setUpUI()
        setUpListeners()
    }

    private fun setUpObservers() {
        // Shows or hides the whole transport fee row.
        viewModel.showTransportFeeInput.observe(viewLifecycleOwner) { shouldShow ->
            requireView().findViewById<LinearLayout>(R.id.transportFeeLayout)?.visibility =
                if (shouldShow) View.VISIBLE else View.GONE
        }

        // Runs on each premium status change: the view model adjusts offersFee first, so the field
        // redisplayed below shows the adjusted amount.
        appViewModel.partnerIsPremium.observe(viewLifecycleOwner) { partnerIsPremium ->
            viewModel.updateOffersFeeFor(partnerIsPremium)
            updateDisabledOfferFeeMessage(partnerIsPremium)
            requireView().findViewById<MaterialCurrencyEditText>(R.id.offerEditText)
                ?.applyNewCurrencyValue(
                    CustomFormatter.centToVisual(
                        viewModel.offersFee
                    )
                )

            val offerInputLayout = requireView().findViewById<TextInputLayout>(R.id.offerInputLayout)
            if (offerInputLayout?.isInEditMode == true && !partnerIsPremium) {
                AndroidHelper.hideKeyboard(requireView(), context)
                goToSubscriptionPurchaseFragment()
            }
        }
    }

    private fun setUpUI() {
        requireView().findViewById<MaterialCurrencyEditText>(R.id.servicePriceEditText)?.applyNewCurrencyValue(
            CustomFormatter.centToVisual(viewModel.price)
        )
        requireView().findViewById<MaterialCurrencyEditText>(R.id.offerEditText)?.applyNewCurrencyValue(
            CustomFormatter.centToVisual(viewModel.offersFee)
        )
        requireView().findViewById<MaterialCurrencyEditText>(R.id.transportFeeEditText)
            ?.applyNewCurrencyValue(
                CustomFormatter.centToVisual(viewModel.transportFee)
            )
    }

    private fun setUpListeners() {
        requireView().findViewById<MaterialCurrencyEditText>(R.id.servicePriceEditText)
            ?.setOnEditorActionListener { v: TextView?, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_NEXT && appViewModel.partnerIsPremium.value == false) {
                    // Returning true consumes Next, so a non-premium partner's focus does not move
                    // on to the offer field.
                    AndroidHelper.hideKeyboard(v, context)
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }

        // Focusing the offer field while not premium sends the partner to subscription purchase
        // instead of letting them edit the fee.
        requireView().findViewById<MaterialCurrencyEditText>(R.id.offerEditText)
            ?.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus && appViewModel.partnerIsPremium.value == false) {
                    AndroidHelper.hideKeyboard(v, context)
                    goToSubscriptionPurchaseFragment()
                }
            }

        requireView().findViewById<MaterialCurrencyEditText>(R.id.transportFeeEditText)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Converts the decimal field value to cents, rounding to the nearest cent:
                    // 12.5 becomes 1250 and 0.005 becomes 1. A missing field or null currencyValue
                    // stores 0.
                    viewModel.transportFee = Math.round((requireView().findViewById<MaterialCurrencyEditText>(
                        R.id.transportFeeEditText
                    )?.currencyValue?.toDouble() ?: 0.0) * 100).toInt()
                }
            })

        requireView().findViewById<MaterialCurrencyEditText>(R.id.servicePriceEditText)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Same cents conversion as the transport fee; runs on every edit, so
                    // viewModel.price always tracks the field.
                    viewModel.price = Math.round((requireView().findViewById<MaterialCurrencyEditText>(
                        R.id.servicePriceEditText
                    )?.currencyValue?.toDouble() ?: 0.0) * 100).toInt()
                }
            })

        requireView().findViewById<MaterialCurrencyEditText>(R.id.offerEditText)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Also fires when the premium observer applies a recomputed fee, which writes
                    // that value back as cents.
                    viewModel.offersFee = Math.round((requireView().findViewById<MaterialCurrencyEditText>(
                        R.id.offerEditText
                    )?.currencyValue?.toDouble() ?: 0.0) * 100).toInt()
                }
            })
    }

    private fun updateDisabledOfferFeeMessage(isPremium: Boolean) {
        // The notice appears only when a non-premium partner's service had a positive original
        // offer fee; an original fee of 0 keeps it hidden.
        val showDisabledOfferFeeMessage = !isPremium && viewModel.originalOfferFee > 0
        requireView().findViewById<TextView>(R.id.disabledOfferMessageTextView)?.also {
            it.visibility = if (showDisabledOfferFeeMessage) View.VISIBLE else View.GONE
            // The text is set even when hidden and shows the original fee in display form, for
            // example 500 cents through centToVisual.
            it.text = getString(
                R.string.disabled_offer_fee_because_not_premium,
                CustomFormatter.centToVisual(viewModel.originalOfferFee)
            )
        }
    }

    /**
     * Called both from the premium observer and from the offer field's focus listener.
     */
    private fun goToSubscriptionPurchaseFragment() {
        val action = AddAndEditServiceFragmentDirections
            .actionAddAndEditServiceFragmentToSubscriptionPurchaseFragment()
        findNavController().navigateSafe(action)
    }
}
