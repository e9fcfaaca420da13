@file:JvmName("ConfirmPasswordFragmentKt")

package com.pelritec.nucleus.upmeprofissional.ui.profile.user.password

import android.content.Context

import com.pelritec.nucleus.upmeprofissional.R

/**
 * Returns null when there is no context, so the title is then cleared instead of throwing.
 */
internal fun ConfirmPasswordMode.titleString(context: Context?): String? {
    return when (this) {
        ConfirmPasswordMode.NewEmail -> context?.getString(R.string.update_email_flow_title)
        ConfirmPasswordMode.NewPhoneNumber -> context?.getString(R.string.update_phone_number_flow_title)
    }
}
