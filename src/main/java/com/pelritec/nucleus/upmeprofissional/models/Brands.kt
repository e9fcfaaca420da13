/*
 * ONE FLAG PER CARD BRAND, ALL FALSE BY DEFAULT, WHICH Custom CHECKS FOR CARD ACCEPTANCE.
 */
package com.pelritec.nucleus.upmeprofissional.models

data class Brands(
    val visa: Boolean = false,
    val mastercard: Boolean = false,
    val hipercard: Boolean = false,
    val amex: Boolean = false,
    val elo: Boolean = false,
    val discover: Boolean = false,
    val aura: Boolean = false,
    val jcb: Boolean = false,
)
