/*
 * Binds one selectable service row: its image, its title, a radio button and a background view
 * that is shown only while the row is selected. setUp draws the selection state the adapter passes
 * in. setUpListener makes a tap flip the radio button and background in place before it calls
 * back, so the row changes before the caller updates its own state. A view missing from the layout
 * is skipped through the safe calls.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.chooseUpmeService

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.MyService
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils
import com.google.android.material.radiobutton.MaterialRadioButton
import com.makeramen.roundedimageview.RoundedImageView

class ChooseServiceForComboViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun setUp(service: MyService, isItemSelected: Boolean) {
        itemView.run {
            findViewById<RoundedImageView>(R.id.serviceImageView)?.run {
                ModelsUtils.loadImageForMyService(service, this)
            }

            findViewById<TextView>(R.id.nameTextView)?.run {
                text = ModelsUtils.buildMyServiceTitle(service, itemView.context)
            }

            updateSelectionBackgroundViewForSelectedState(isItemSelected)
            findViewById<MaterialRadioButton>(R.id.selectionRadioButton)?.run {
                isChecked = isItemSelected
            }
        }
    }

    /**
     * Setting the click listener replaces any earlier one, so rebinding a recycled holder does not
     * stack listeners. The new state comes from the radio button itself: an unchecked row becomes
     * checked and its background turns VISIBLE.
     */
    fun setUpListener(onToggleSelectionListener: () -> Unit) {
        itemView.setOnClickListener {
        itemView.findViewById<MaterialRadioButton>(R.id.selectionRadioButton)?.run {
            isChecked = !isChecked
            updateSelectionBackgroundViewForSelectedState(isChecked)
            onToggleSelectionListener.invoke()
        }

    }

    }

    /**
     * INVISIBLE rather than GONE keeps the view's space, so selecting a row does not change its
     * layout.
     */
    private fun updateSelectionBackgroundViewForSelectedState(isItemSelected: Boolean) =
        itemView.run {
            findViewById<View>(R.id.selectionBackgroundView)?.visibility =
                if (isItemSelected) View.VISIBLE else View.INVISIBLE
        }

}
