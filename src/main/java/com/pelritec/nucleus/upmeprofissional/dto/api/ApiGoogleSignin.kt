/*
 * Wraps one non-null id_token string, stored read-only.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

class ApiGoogleSignin (val id_token: String)
