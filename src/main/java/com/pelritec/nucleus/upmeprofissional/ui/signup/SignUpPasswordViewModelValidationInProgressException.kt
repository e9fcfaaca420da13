/*
 * Thrown when a silent password validation is already in progress.
 */
package com.pelritec.nucleus.upmeprofissional.ui.signup

class SignUpPasswordViewModelValidationInProgressException: Exception()
