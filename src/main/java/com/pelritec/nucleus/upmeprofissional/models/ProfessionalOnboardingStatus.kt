/*
 * Tracks which of seven onboarding steps are done; every flag defaults to false.
 */
package com.pelritec.nucleus.upmeprofissional.models

data class ProfessionalOnboardingStatus(
        val service: Boolean = false,
        val request: Boolean = false,
        val portfolioPicture: Boolean = false,
        val days: Boolean = false,
        val paymentMethod: Boolean = false,
        val address: Boolean = false,
        val shareSite: Boolean = false
) {
    companion object {
        /**
         * Positional arguments set all seven flags to true, in declaration order.
         */
        fun allTrueForOldPartners() = ProfessionalOnboardingStatus(true, true, true, true, true, true, true)
    }
}
