package com.pelritec.nucleus.upmeprofissional.dto.api

/**
 * Confirmation code body of the phone number and e-mail changes.
 */
class ApiChangePhoneNumberToken(val token: String)
