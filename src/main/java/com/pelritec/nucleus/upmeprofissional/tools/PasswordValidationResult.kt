/*
 * Outcomes of a password check: valid, or one reason for rejection.
 */
package com.pelritec.nucleus.upmeprofissional.tools

enum class PasswordValidationResult {
    Valid,
    NullOrEmpty,
    Blank,
    InvalidFormat,
    TooWeak
}
