/*
 * Holds seven optional onboarding flags; each defaults to null, so an unset flag stays distinct
 * from false.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

data class ApiOnboardingStatus (
    val service: Boolean? = null,
    val request: Boolean? = null,
    val portfolioPicture: Boolean? = null,
    val days: Boolean? = null,
    val paymentMethod: Boolean? = null,
    val address: Boolean? = null,
    val shareSite: Boolean? = null)
