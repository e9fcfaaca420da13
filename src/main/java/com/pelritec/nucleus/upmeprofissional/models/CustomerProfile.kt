/*
 * SERIALIZABLE PROFILE: OPTIONAL PICTURE URL AND ZERO OR MORE ADDRESSES.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable

class CustomerProfile(
    var pictureUrl: String? = null,
    var addresses: List<Address> = listOf(),
) : Serializable
