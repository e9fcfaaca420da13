/*
 * Channels for sending activation codes; their lowercased names go to the API.
 */
package com.pelritec.nucleus.upmeprofissional.repository

enum class AccountActivationTransport{
    Email,
    Sms
}
