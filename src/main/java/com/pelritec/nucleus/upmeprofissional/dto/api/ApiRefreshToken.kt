/*
 * Both refreshToken and jwt are nullable and default to null.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

class ApiRefreshToken(val refreshToken: String? = null, val jwt: String? = null)
