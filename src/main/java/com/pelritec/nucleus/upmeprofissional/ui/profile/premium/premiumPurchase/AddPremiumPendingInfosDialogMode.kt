/*
 * Selects which pending fields the premium purchase dialog asks for.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPurchase

enum class AddPremiumPendingInfosDialogMode {
    Cpf,
    Cellphone,
    CpfCellphone
}
