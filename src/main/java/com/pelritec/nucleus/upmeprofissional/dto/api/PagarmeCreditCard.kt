package com.pelritec.nucleus.upmeprofissional.dto.api

/**
 * The stored card's id, sent with a Pagar.me purchase.
 */
class PagarmeCreditCard(val id: String)
