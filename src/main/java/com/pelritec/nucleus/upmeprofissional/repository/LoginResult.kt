/*
 * Lists login outcomes: banned account, account needing activation, or success.
 */
package com.pelritec.nucleus.upmeprofissional.repository

enum class LoginResult {
    AccountBanned,
    NeedActivateAccount,
    Ok
}
