/*
 * Selects which contact detail the password confirmation flow updates: email or phone number.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.password

enum class ConfirmPasswordMode {
    NewEmail,
    NewPhoneNumber
}
