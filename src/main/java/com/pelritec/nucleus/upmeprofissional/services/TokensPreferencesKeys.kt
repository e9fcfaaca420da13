/*
 * Lists the keys for stored token preferences; displayName gives three of them fixed camel-case
 * strings, while ClientsImportProcessId reuses its enum name.
 */
package com.pelritec.nucleus.upmeprofissional.services

enum class TokensPreferencesKeys {
    Jwt,
    Id,
    RefreshToken,
    ClientsImportProcessId;

    val displayName: String get() {
        return when(this) {
            Jwt -> "jwt"
            Id -> "id"
            RefreshToken -> "refreshToken"
            ClientsImportProcessId -> name
        }
    }
}
