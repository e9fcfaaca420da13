/*
 * Lists the screens that the splash screen can send the user to.
 */
package com.pelritec.nucleus.upmeprofissional.ui.splashScreen

enum class SplashScreenDestination {
    Intro,
    Login,
    NewVersionAvailable,
    Home,
    Banned,
    AccountActivation
}
