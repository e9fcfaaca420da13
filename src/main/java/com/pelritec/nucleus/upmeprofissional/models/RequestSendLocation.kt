/*
 * Says where a service takes place: an optional flattened address plus a type string, which
 * defaults to establishment.
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Embedded
import java.io.Serializable

data class RequestSendLocation(
        @Embedded(prefix = "address") val address: Address?,
        val type: String = Type.ESTABLISHMENT) : Serializable {

    /**
     * Allowed values for type. BOTH covers requests served either at an establishment or at home.
     */
    object Type {
        const val ESTABLISHMENT = "establishment"
        const val DOMICILE = "domicile"
        const val BOTH = "both"
    }

    /**
     * Gives two lines for logging, the address and then the type.
     */
    override fun toString(): String {
        return "address: $address\ntype: $type"
    }
}
