package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable

data class MyService(
        val _id: String,
        val description: String,
        val duration: Int = defaultDurationInSecs, // seconds
        val type: String = "both",
        val audience: String = Audience.BOTH,
        val isVisible: Boolean = true,
        val service: MutableList<UpmeService> = mutableListOf(),
        val amount: ServiceAmount = ServiceAmount()
) : Serializable {
    /**
     * partnerId sits outside the constructor, so it is not part of equals, hashCode or copy and
     * starts empty.
     */
    var partnerId: String = ""

    object Audience {
        const val MALE = "male"
        const val FEMALE = "female"
        const val BOTH = "both"
    }

    /**
     * A service that holds more than one entry in service counts as a combo.
     */
    fun isComboService() = service.size > 1

    fun hasSale() = amount.hasSale

    companion object {
        /**
         * Durations are in seconds, so 3600 is one hour and 1800 is the half hour minimum.
         */
        const val defaultDurationInSecs = 3600
        const val minAllowedDurationInSecs = 1800
    }
}
