/*
 * Requires a name; the phone number is nullable and email defaults to null.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

class ApiCreateGuest (val name: String, val phoneNumber: String?, val email: String? = null)
