/*
 * Pairs new number and password; as a data class, equality compares both.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import java.io.Serializable

data class ApiChangePhoneNumber(val newNumber: String, val password: String):Serializable
