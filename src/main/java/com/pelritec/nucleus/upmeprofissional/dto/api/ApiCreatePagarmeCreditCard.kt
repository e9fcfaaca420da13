/*
 * Holds a non-null api_key and card_hash pair and is Serializable.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import java.io.Serializable

class ApiCreatePagarmeCreditCard(val api_key: String, val card_hash: String) : Serializable
