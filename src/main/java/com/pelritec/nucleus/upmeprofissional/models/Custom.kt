/*
 * PAYMENT OPTIONS, WITH CASH ON BY DEFAULT; BRAND FLAGS ARE STORED AS brands-PREFIXED COLUMNS.
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Embedded

data class Custom(
    val cash: Boolean = true,
    val pix: Boolean = false,
    @Embedded(prefix = "brands") val brands: Brands = Brands(),
) {
    /**
     * TRUE WHEN ANY ONE BRAND IS ON.
     */
    fun acceptCreditDebitCard() =
        brands.visa || brands.mastercard || brands.hipercard || brands.amex || brands.elo ||
                brands.discover || brands.aura || brands.jcb
}
