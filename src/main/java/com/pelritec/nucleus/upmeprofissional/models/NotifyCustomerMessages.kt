/*
 * Holds optional custom message texts for each notification state, which can contain the
 * placeholder tokens listed in Patterns. fromMessages copies another instance field by field and
 * returns one with every message null when given null.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable

data class NotifyCustomerMessages(
        var approved: String? = null,
        var rejected: String? = null,
        var cancelled: String? = null,
        var expired: String? = null,
        var finished: String? = null,
        var inProgress: String? = null,
        var waiting: String? = null,
        var edited: String? = null
) : Serializable {
    enum class Patterns {
        Client, DateTime, PartnerName, Price;

        /**
         * The tokens do not always match the enum names; for example, PartnerName maps to
         * "[myName]".
         */
        val textValue: String get() {
            return when (this) {
                Price -> "[price]"
                DateTime -> "[dateTime]"
                PartnerName -> "[myName]"
                Client -> "[client]"
            }
        }
    }

    companion object {
        /**
         * This gives a new, separate instance even for null input, where copy() could not be
         * called.
         */
        fun fromMessages(messages: NotifyCustomerMessages?): NotifyCustomerMessages {
            return NotifyCustomerMessages(
                    approved = messages?.approved,
                    rejected = messages?.rejected,
                    cancelled = messages?.cancelled,
                    expired = messages?.expired,
                    finished = messages?.finished,
                    inProgress = messages?.inProgress,
                    waiting = messages?.waiting,
                    edited = messages?.edited
            )
        }
    }
}
