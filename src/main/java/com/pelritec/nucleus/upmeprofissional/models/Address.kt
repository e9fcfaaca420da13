/*
 * HOLDS A SERIALIZABLE ADDRESS: toString DELEGATES TO CustomFormatter, WHILE mainString AND
 * secondaryString BUILD THE STREET LINE AND THE REGION LINE.
 */
package com.pelritec.nucleus.upmeprofissional.models

import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter
import java.io.Serializable

data class Address(
    val cep: String = "",
    val uf: String = "",
    val city: String = "",
    val area: String = "",
    val addressLine1: String? = "",
    val addressLine2: String? = "",
    val streetNumber: String? = "",
    val geolocation: String = "",
) : Serializable {

    override fun toString(): String = CustomFormatter.address(this)

    fun mainString() = buildString {
        if (!addressLine1.isNullOrEmpty()) {
            append(addressLine1)
            if (!streetNumber.isNullOrEmpty()) append(", $streetNumber")
            if (!addressLine2.isNullOrEmpty()) {
                append("; $addressLine2")
            }
        }
    }

    /**
     * EMPTY FIELDS STILL KEEP THE SEPARATORS.
     */
    fun secondaryString() = "$area - $city $uf"

}
