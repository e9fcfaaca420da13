/*
 * Cancellation details: who cancels (partner by default), an optional reason code and an optional
 * free-text description.
 */
package com.pelritec.nucleus.upmeprofissional.dto

class CancellationDTO(var agent : Agent = Agent.partner,
                      var code: Code? = null,
                      var description: String? = null) {
    enum class Agent {
        partner,
        customer,
        upme
    }

    enum class Code {
        farAway,
        notWorkingToday,
        notWorkingDate,
        notWorkingTomorrow,
        dateReserved,
        personalReasons,
        otherReason
    }
}
