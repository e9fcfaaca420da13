/*
 * Wraps a single non-null access_token string, kept read-only.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

class ApiFacebookSignin (val access_token: String)
