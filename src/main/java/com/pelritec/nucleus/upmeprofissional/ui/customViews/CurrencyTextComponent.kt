/*
 * Contract linking a currency field to its digit-shifting text listener.
 */
package com.pelritec.nucleus.upmeprofissional.ui.customViews

interface CurrencyTextComponent {
    val currencyValue: Number
    fun applyNewCurrencyValue(value: String)
    var enableListener: Boolean
}
