/*
 * Holds the fixed values for building dynamic links: a link prefix and request URL, plus
 * per-platform minimum app versions and identifiers. Android versions are integers, and iOS
 * versions are dotted strings.
 */
package com.pelritec.nucleus.upmeprofissional.ui

class DynamicLinksConstants {
    companion object{
        const val prefix = "https://dynlinks.example"
        const val requestUrl = "https://app-links.example/request/"
    }

    object Android{
        const val generalMinAppVersion = 26
        const val sharePartnerMinAppVersion = 29
        const val bundleId = "com.pelritec.nucleus.upme"
    }

    object IOS {
        const val sharePartnerMinAppVersion = "1.1.4"
        const val generalMinAppVersion = "1.1.2"
        const val appStoreId = "APP_STORE_ID"
        const val bundleId = "com.pelritec.nucleus.UpmeClient"
    }

}
