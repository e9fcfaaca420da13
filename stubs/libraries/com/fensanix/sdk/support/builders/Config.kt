// Stand-in for the support-chat SDK, written for this app because the SDK can't be had: chat screen texts.
package com.fensanix.sdk.support.builders

import androidx.annotation.StringRes

class Config private constructor(@StringRes internal val welcomeMessage: Int, @StringRes internal val offlineMessage: Int) {
    class Builder {
        private var welcomeMessage = 0
        private var offlineMessage = 0

        fun setWelcomeMessage(@StringRes message: Int) = apply { welcomeMessage = message }

        fun setOfflineMessage(@StringRes message: Int) = apply { offlineMessage = message }

        fun build() = Config(welcomeMessage, offlineMessage)
    }
}
