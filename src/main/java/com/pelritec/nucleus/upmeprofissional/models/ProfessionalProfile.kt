/*
 * Gathers a professional's profile, which Room flattens into prefixed columns for address,
 * billing, social media, settings, link and onboarding status. The helpers below return shallow
 * copies that change only slug and link.
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Embedded

data class ProfessionalProfile(
        @Embedded(prefix = "address") val address: Address?,
        var portfolioPictures: MutableList<Picture>,
        val audience: String?,
        @Embedded(prefix = "billing") val billing: ProfessionalBilling,
        val pictureUrl: String?,
        val establishmentName: String?,
        @Embedded(prefix = "socialMedia") val socialMedia: SocialMediaProfilesLinks?,
        @Embedded(prefix = "configurations") val configurations: Settings,
        var slug: String?,
        @Embedded(prefix = "link") var link: ProfessionalProfileLink?,
        @Embedded(prefix = "onboardingStatus") val onboardingStatus: ProfessionalOnboardingStatus
) {
    /**
     * Java cannot skip copy's parameters, so these wrappers pass only the changed fields and keep
     * the rest.
     */
    fun copyForJava(
            slug: String?,
            link: ProfessionalProfileLink?
    ) = copy(slug = slug, link = link)

    fun copyForJava(
            slug: String?
    ) = copy(slug = slug)

    /**
     * The new instance shares the same portfolioPictures list, since copy is shallow.
     */
    fun copyWithLinkNull() = copy(link = null)
}
