/*
 * One-field data class carrying a password string.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

data class ApiPassword(val password: String)
