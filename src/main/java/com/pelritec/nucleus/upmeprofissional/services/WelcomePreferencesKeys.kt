/*
 * Holds the single preference key that records whether the app is being launched for the first
 * time.
 */
package com.pelritec.nucleus.upmeprofissional.services

enum class WelcomePreferencesKeys {
    IsFirstTimeLaunch;
}
