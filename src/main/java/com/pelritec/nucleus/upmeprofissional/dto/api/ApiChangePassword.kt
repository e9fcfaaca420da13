/*
 * API body with the current password and the new one.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

class ApiChangePassword(val password: String, val newPassword: String)
