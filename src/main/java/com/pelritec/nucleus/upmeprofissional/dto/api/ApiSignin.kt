package com.pelritec.nucleus.upmeprofissional.dto.api

/**
 * Sign-in body with the e-mail and password sent to the API.
 */
class ApiSignin(val email: String, val password: String)
