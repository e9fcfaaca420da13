package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable

/**
 * ACCOUNT AND PROFILE ARE NEVER NULL. THEY DEFAULT TO EMPTY OBJECTS.
 */
class Customer(
    var _id: String? = null,
    var account: CustomerAccount = CustomerAccount(),
    var profile: CustomerProfile = CustomerProfile(),
) : Serializable
