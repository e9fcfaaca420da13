/*
 * Adds a selection radio button and a highlighted background to the service row drawn by
 * MyServiceViewModel. setUpWith first runs the base setUp and then applies the selection state.
 * setUpListener attaches a click handler only for visible services. Each click asks the callback
 * and flips the radio button and background only when it returns true.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.addServToReq

import android.view.View

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.MyService
import com.pelritec.nucleus.upmeprofissional.ui.management.myServices.MyServiceViewModel
import com.google.android.material.radiobutton.MaterialRadioButton

class AddServToReqViewHolder(view: View) : MyServiceViewModel(view) {

    fun setUpWith(
        service: MyService,
        partnerIsPremium: Boolean,
        isSelected: Boolean,
        filteredForLocal: String?
    ) {
        setUp(
            service,
            partnerIsPremium,
            filteredForLocal
        )

        // A service that is not visible always renders unselected, even if the callback reports it
        // as selected.
        setUpForSelectedState(service.isVisible && isSelected)
    }

    fun setUpListener(isVisible: Boolean, onToggleSelectionListener: () -> Boolean) {
        if (isVisible) {
            itemView.setOnClickListener {
                val selectionRadioButton = itemView.findViewById<MaterialRadioButton>(R.id.selectionRadioButton)
                // Se puder selecionar ou remover
                if (selectionRadioButton != null && onToggleSelectionListener()) {
                    // Toggles the current checked state in place without a rebind; the callback
                    // only decides whether the change is allowed.
                    selectionRadioButton.isChecked = !selectionRadioButton.isChecked
                    updateSelectionBackgroundViewForSelectedState(selectionRadioButton.isChecked)
                }
            }
        } else {
            // Holders are recycled, so clearing the listener stops a handler left from a visible
            // service from firing on this row.
            itemView.setOnClickListener(null)
        }
    }

    private fun setUpForSelectedState(isSelected: Boolean) {
        // INVISIBLE keeps the background's layout space, so the row does not shift when selection
        // changes.
        itemView.findViewById<View>(R.id.selectionBackgroundView)?.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        itemView.findViewById<MaterialRadioButton>(R.id.selectionRadioButton)?.isChecked = isSelected
    }

    private fun updateSelectionBackgroundViewForSelectedState(isSelected: Boolean) {
        // Only the background changes here, because the caller has already toggled the radio
        // button.
        itemView.findViewById<View>(R.id.selectionBackgroundView)?.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }

    override fun setUpItemsVisibility(
        isVisible: Boolean,
        hasSale: Boolean,
        isPremium: Boolean
    ) {
        super.setUpItemsVisibility(isVisible, hasSale, isPremium)
        // GONE removes the radio button's space for services that are not visible, on top of the
        // base visibility rules.
        itemView.findViewById<MaterialRadioButton>(R.id.selectionRadioButton)?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
