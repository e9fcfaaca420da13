/*
 * Wraps an ApiOnboardingStatus as the body of an onboarding status update.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

data class ApiUpdateOnboardingStatus(
    val onboardingStatus: ApiOnboardingStatus
)
