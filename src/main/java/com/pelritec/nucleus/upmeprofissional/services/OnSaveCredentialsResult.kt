/*
 * Callback contract that reports whether saving a username and password succeeded or failed.
 */
package com.pelritec.nucleus.upmeprofissional.services

interface OnSaveCredentialsResult {
    fun usernamePasswordSavedWithSuccess(success: Boolean)

    fun usernamePasswordFailedWith(error: Exception)
}
