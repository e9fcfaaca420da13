/*
 * Seven onboarding steps the quick-start panel can route to.
 */
package com.pelritec.nucleus.upmeprofissional.ui.quickstart

enum class QuickStartStep{
    Service, Request, Portfolio, WorkingPeriods, PaymentMethods, Address, ProfileLink
}
