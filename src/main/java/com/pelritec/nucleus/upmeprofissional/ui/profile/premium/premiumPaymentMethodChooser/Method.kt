/*
 * Holds one payment option's type, display texts and selection flag, where title, description and
 * selected can change.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPaymentMethodChooser

data class Method(
    val type: MethodPaymentType,
    var title: String? = null,
    var description: String?,
    var selected: Boolean
) {


    companion object {

        /**
         * A single shared instance, so any change to its mutable fields is seen by every user of
         * boleto.
         */
        val boleto = Method(
            type = MethodPaymentType.BOLETO,
            description = null,
            selected = false
        )

    }


}
