/*
 * Describes a mutable, Serializable plan with amount, days, trial days, name and creation date.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import java.io.Serializable
import java.util.Date

class ApiPagarmePlan(
    var id: Int,
    var subId:Int,
    var amount: Int,
    var days: Int,
    var name: String,
    var trial_days: Int,
    var date_created : Date)
    :Serializable {

    /**
     * Recomputed on each read by dividing amount by 100.0, so 2990 gives 29.9.
     */
    val price: Double  get() = (amount/100.0)

}
