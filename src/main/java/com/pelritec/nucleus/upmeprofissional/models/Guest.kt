/*
 * A serializable guest with an optional id, an optional creation date and account details, which
 * Room stores with the column prefix "account".
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Embedded
import java.io.Serializable
import java.util.Date

class Guest(var _id: String?, @Embedded(prefix = "account") var account: Account): Serializable {

    var createdAt: Date? = null

    class Account(
            var name: String,
            var phoneNumber: String?,
            var email: String? = null): Serializable

}
