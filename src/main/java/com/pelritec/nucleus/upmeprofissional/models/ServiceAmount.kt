/*
 * Holds integer service, transport and offer fees, and derives the price without transport.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable

data class ServiceAmount (

    val serviceFee: Int = 0,
    val transportFee: Int = 0,
    val offersFee: Int = 0
): Serializable {

    val hasSale: Boolean
        get() {
            return this.offersFee > 0
        }


    /**
     * A positive offer fee replaces the service fee: serviceFee 100 and offersFee 80 give 80,
     * while offersFee 0 gives 100.
     */
    val priceWithoutTransportFee: Int
        get() =
            if (hasSale) {
                this.offersFee
            } else this.serviceFee


}
