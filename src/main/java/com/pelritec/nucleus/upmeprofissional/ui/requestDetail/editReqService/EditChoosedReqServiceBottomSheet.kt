/*
 * Shows one request service in a bottom sheet where its price and, for home-visit requests, its
 * transport fee can be edited, then hands an edited copy back. Navigation args supply the service,
 * the location type and the row position. onViewCreated fills the views from those args, and the
 * save button turns the typed amounts into cents, builds a new RequestService and posts it under
 * resultKey with the BundleKeys names before dismissing. EditReqServiceFragment reads the result
 * with the same keys, so a key must be renamed on both sides together.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.editReqService

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestService
import com.pelritec.nucleus.upmeprofissional.models.RequestServiceAmount
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetDialogFragment
import com.pelritec.nucleus.upmeprofissional.ui.customViews.MaterialCurrencyEditText
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.makeramen.roundedimageview.RoundedImageView

class EditChoosedReqServiceBottomSheet : UpmeBottomSheetDialogFragment() {

    private val args: EditChoosedReqServiceBottomSheetArgs by navArgs()

    // Only home-visit services carry a transport fee
    private val hasTransportFee: Boolean
        get() {
            // A null location fails this test too, so the fee inputs are hidden and the fee counts
            // as 0.
            return args.local != null && args.local == "domicile"
        }

    /**
     * Bundle keys that EditReqServiceFragment reads back with getInt and getSerializable.
     */
    object BundleKeys {
        const val position = "position"
        const val reqService = "reqService"
    }

    companion object {
        /**
         * Request key that EditReqServiceFragment's result listener is registered under.
         */
        const val resultKey = "resultKey"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_choosed_req_service_bottomsheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A stored transport fee is ignored when the location is not home-visit, so neither the
        // total nor the fee field shows it.
        val taxes = if (hasTransportFee) {
            args.choosedService.amount.transportFee
        } else {
            0
        }

        val price = args.choosedService.amount.priceWithoutTransportFee

        // Cents, as the save path stores them: a price of 5000 plus a fee of 1000 shows as a total
        // of 6000 cents.
        val total = price + taxes

        view.findViewById<TextView>(R.id.totalPriceTextView)?.text =
            ModelsUtils.getVisualPriceOrFreeWord(total, context)

        view.findViewById<TextView>(R.id.nameTextView)?.text =
            ModelsUtils.buildRequestServiceTitle(args.choosedService)

        view.findViewById<RoundedImageView>(R.id.serviceImageView)?.let {
            ModelsUtils.loadImageForRequestService(
                service = args.choosedService,
                imageView = it
            )
        }

        // The fee inputs are only hidden; the fee field below is still filled and read on save.
        view.findViewById<TextView>(R.id.taxesQuestionTextView)?.visibility = if (hasTransportFee) View.VISIBLE else View.GONE
        view.findViewById<TextInputLayout>(R.id.taxesInputLayout)?.visibility = if (hasTransportFee) View.VISIBLE else View.GONE

        view.findViewById<MaterialCurrencyEditText>(R.id.priceEditText)
            ?.setText(CustomFormatter.centToVisual(price))

        view.findViewById<MaterialCurrencyEditText>(R.id.taxesEditText)
            ?.setText(CustomFormatter.centToVisual(taxes))

        view.findViewById<MaterialButton>(R.id.saveButton)?.setOnClickListener {
            // Currency values are entered in units and stored in cents
            val priceCents = Math.round(view.findViewById<MaterialCurrencyEditText>(R.id.priceEditText)!!
                .currencyValue.toDouble()*100).toInt()

            // Read even when the fee input is hidden; the value is dropped below unless a fee
            // applies. Example: 12.50 becomes 1250.
            val taxesCents = Math.round(view.findViewById<MaterialCurrencyEditText>(R.id.taxesEditText)!!
                .currencyValue.toDouble()*100).toInt()

            // Identity and description fields are copied from the original service and only the
            // amount is rebuilt. The middle amount argument is always 0.
            setFragmentResult(
                resultKey,
                bundleOf(
                    BundleKeys.position to args.position,
                    BundleKeys.reqService to RequestService(
                        relatedPartnerServiceId = args.choosedService.relatedPartnerServiceId,
                        service = args.choosedService.service,
                        description = args.choosedService.description,
                        duration = args.choosedService.duration,
                        audience = args.choosedService.audience,
                        type = args.choosedService.type,
                        amount = RequestServiceAmount(
                            priceCents,
                            0,
                            if (hasTransportFee) taxesCents else 0
                        )
                    )
                )
            )

            // Dismiss only after the result is posted, so the edit is waiting when the list screen
            // resumes.
            dismiss()
        }
    }
}
