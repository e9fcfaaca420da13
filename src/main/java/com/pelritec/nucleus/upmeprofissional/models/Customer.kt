/*
 * PAIRS A CUSTOMER'S ACCOUNT AND PROFILE, STORED AS account- AND profile-PREFIXED COLUMNS WHEN
 * EMBEDDED.
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Embedded
import java.io.Serializable

class Customer(
    var _id: String? = null,
    @Embedded(prefix = "account") var account: CustomerAccount = CustomerAccount(),
    @Embedded(prefix = "profile") var profile: CustomerProfile = CustomerProfile(),
) : Serializable
