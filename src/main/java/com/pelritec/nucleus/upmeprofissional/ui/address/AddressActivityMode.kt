/*
 * Two-value enum; partnerAddress and other are its only constants.
 */
package com.pelritec.nucleus.upmeprofissional.ui.address

enum class AddressActivityMode {
    partnerAddress,
    other;
}
