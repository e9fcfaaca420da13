/*
 * One-field data class carrying a recovery key string.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

data class ApiRecoveryKey(val recoveryKey: String)
