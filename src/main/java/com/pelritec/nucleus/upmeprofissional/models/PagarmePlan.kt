/*
 * Serializable value types holding Pagar.me plan and subscriber ids, all of them optional.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable

data class PagarmePlan(val id: String? = null, val subId: String? = null) : Serializable

data class PagarmeSubscriber(val id: String? = null) : Serializable
