/*
 * Pairs a new email with the password, both required and read-only.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import java.io.Serializable

class ApiChangeEmail(val newEmail: String, val password: String):Serializable
