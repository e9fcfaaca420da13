package com.pelritec.nucleus.upmeprofissional

import com.pelritec.nucleus.upmeprofissional.tools.PlayStoreStandIn

/**
 * Robolectric keeps the app's singletons between tests: the token preferences and the database of an earlier test are
 * let go. The user has seen the introduction already (a returning user).
 */
fun freshAppSingletons() {
    // Runs first, so this test's token preferences and database are in place before anything else
    // reads them.
    forgetProcessState()
    PlayStoreStandIn.reset()
    // The flag goes into the welcome preferences, so the app starts past the introduction.
    introductionSeen()
}
