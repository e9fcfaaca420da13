package com.pelritec.nucleus.upmeprofissional.models

class CreditCard(
    val nickname: String,
    val pagarmeId: String,
    val brand: String,
    val lastDigits: String,
    val isDefault: Boolean = false
) {
    /**
     * NULL UNTIL AN ID IS ASSIGNED. roomId STARTS AT 0 AND partnerId STARTS EMPTY.
     */
    var _id: String? = null
    var roomId: Long = 0
    var partnerId: String = ""
}
