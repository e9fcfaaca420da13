package com.pelritec.nucleus.upmeprofissional.ui.signup

/**
 * How the account is created; Manually creates an account without an external sign-in.
 */
enum class SignUpMode {
    // Cria uma conta com Google SignIn
    Google,
    // Cria uma conta com Facebook SignIn
    Facebook,
    // Cria uma conta Upme
    Manually
}
