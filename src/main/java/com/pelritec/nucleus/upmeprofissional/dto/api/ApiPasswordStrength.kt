/*
 * One-field data class holding a password strength score as an integer.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

data class ApiPasswordStrength(val score: Int)
