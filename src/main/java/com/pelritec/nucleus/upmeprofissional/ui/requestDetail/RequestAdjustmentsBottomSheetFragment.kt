/*
 * Shows a bottom sheet with three cards that lead to editing the request's services, offering a
 * discount and listing discounts. The sheet's layout is inflated in onCreateView. onViewCreated
 * then attaches one click listener to each card. Each listener asks the nav controller to follow a
 * generated action that starts from this sheet's own destination.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RequestAdjustmentsBottomSheetFragment : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_request_adjustments_bottomsheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListeners()
    }

    /**
     * The actions start from this sheet's destination, so they are resolved against the navigation
     * graph this sheet was opened from.
     */
    private fun setUpOnClickListeners() {
        view?.findViewById<CardView>(R.id.editServicesView)?.setOnClickListener {
            findNavController().navigateSafe(RequestAdjustmentsBottomSheetFragmentDirections.actionRequestAdjustmentsBottomSheetFragmentToEditReqServiceFragment())
        }

        view?.findViewById<CardView>(R.id.offerDiscountView)?.setOnClickListener {
            findNavController().navigateSafe(RequestAdjustmentsBottomSheetFragmentDirections.actionRequestAdjustmentsBottomSheetFragmentToAddDiscountFragment())
        }

        view?.findViewById<CardView>(R.id.seeDiscountsView)?.setOnClickListener {
            findNavController().navigateSafe(RequestAdjustmentsBottomSheetFragmentDirections.actionRequestAdjustmentsBottomSheetFragmentToDiscountsFragment())
        }
    }
}
