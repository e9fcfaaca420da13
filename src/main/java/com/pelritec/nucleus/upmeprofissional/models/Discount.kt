package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable

/**
 * A discount on a request; total is in cents.
 */
class Discount : Serializable {
    var description: String? = null
    /**
     * In cents, so 1050 means 10.50; starts at zero.
     */
    var total: Int = 0
}
