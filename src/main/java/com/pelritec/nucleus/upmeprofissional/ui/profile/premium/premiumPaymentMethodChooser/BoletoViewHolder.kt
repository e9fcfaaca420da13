/*
 * Binds a boleto row using only behavior inherited from PremiumPaymentMethodViewHolder.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPaymentMethodChooser

import android.view.View

class BoletoViewHolder(view: View) : PremiumPaymentMethodViewHolder(view)
