/*
 * Fills a card row's title and description from a Method after the base class binding has run.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPaymentMethodChooser

import android.view.View
import android.widget.TextView

import com.pelritec.nucleus.upmeprofissional.R

class CreditCardViewHolder(view: View) : PremiumPaymentMethodViewHolder(view) {

    override fun setUpWith(method: Method) {
        super.setUpWith(method)

        // The ?. calls skip a view the layout lacks, and a null text shows as empty.
        itemView.findViewById<TextView>(R.id.titleTextView)?.text = method.title
        itemView.findViewById<TextView>(R.id.descriptionTextView)?.text = method.description

    }

}
