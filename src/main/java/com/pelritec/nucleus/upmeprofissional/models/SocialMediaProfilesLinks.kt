/*
 * Holds optional social-network user names, each null when absent.
 */
package com.pelritec.nucleus.upmeprofissional.models

data class SocialMediaProfilesLinks(
    val facebookUser: String? = null,
    val instaUser: String? = null,
    val tiktokUser: String? = null,
)
