/*
 * Holds a service's fees as integers and derives which price applies.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable

data class RequestServiceAmount(
    var serviceFee: Int = 0,
    var offersFee: Int = 0,
    var transportFee: Int = 0
) : Serializable {

    val hasSale get() = offersFee > 0

    /**
     * A positive offersFee wins: serviceFee 100 with offersFee 80 gives 80, while offersFee 0
     * gives 100.
     */
    val priceWithoutTransportFee: Int get() = if (hasSale) offersFee else serviceFee

}
