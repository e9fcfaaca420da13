// Stand-in for the support-chat SDK, written for this app because the SDK can't be had: who is chatting.
package com.fensanix.sdk.support.builders

class ClientInfo private constructor(
    internal val name: String,
    internal val email: String,
    internal val phone: String,
    internal val description: String
) {
    class Builder {
        private var name = ""
        private var email = ""
        private var phone = ""
        private var description = ""

        fun setName(name: String) = apply { this.name = name }
        fun setEmail(email: String) = apply { this.email = email }
        fun setPhone(phone: String) = apply { this.phone = phone }
        fun setDescription(description: String) = apply { this.description = description }
        fun build() = ClientInfo(name, email, phone, description)
    }
}
