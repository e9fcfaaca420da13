package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPaymentMethodChooser

/**
 * First is the card index counted among cards only, second is the chosen method.
 */
typealias Choose = Pair<Int, Method>
