/*
 * Outcomes of validating a service form: either Success, or the single rule or missing field that
 * blocks saving.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService

enum class ValidationResult {
    Success,
    PendingService,
    PendingComboServices,
    PendingDescription,
    PendingComboTitle,
    DefineServicePrice,
    NeedConfirmationForFreeService,
    OffersFeeDisabledForFreeService,
    OfferShouldNotBeBiggerThanServicePrice
}
