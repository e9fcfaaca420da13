/*
 * Chooses the card screen's button label: Save, or save and purchase.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.newCreditCard

@Deprecated("Not necessary because we migrated to google subscriptions")
enum class NewCreditCardMode {
    Save,
    SaveAndPurchasePRO
}
