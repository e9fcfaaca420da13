package com.pelritec.nucleus.upmeprofissional.services

/**
 * Keys of the "App" preferences file; the names are the stored keys.
 */
enum class AppPreferencesKeys {
    /**
     * Renaming a constant changes its stored key and loses the saved value.
     */
    ShortcutItems,
    LasTimeRemembered,
    ShowDoubtPremiumNotifUntil,
    AppVersionOfLastPresentedNews,
    ReqsCountToShowAds,
    QuickStartVisitedWorkPeriods,
    QuickStartVisitedPaymentMethods,
    QuickStartSharedProfileLink
}
