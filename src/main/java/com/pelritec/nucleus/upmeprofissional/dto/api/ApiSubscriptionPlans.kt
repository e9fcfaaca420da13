/*
 * Pairs the monthly and annual ApiPagarmePlan offered for subscription.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

class ApiSubscriptionPlans(
    val monthlyPlan: ApiPagarmePlan,
    val annualPlan: ApiPagarmePlan
)
