package com.pelritec.nucleus.upmeprofissional.models

/**
 * Slug, link and portfolio pictures are var, so equality and hashCode can change after
 * construction.
 */
data class ProfessionalProfile(
        val address: Address?,
        var portfolioPictures: MutableList<Picture>,
        val audience: String?,
        val billing: ProfessionalBilling,
        val pictureUrl: String?,
        val establishmentName: String?,
        val socialMedia: SocialMediaProfilesLinks?,
        val configurations: Settings,
        var slug: String?,
        var link: ProfessionalProfileLink?,
        val onboardingStatus: ProfessionalOnboardingStatus
) {
    /**
     * Explicit overloads let Java callers copy without Kotlin named arguments; all other fields
     * are kept.
     */
    fun copyForJava(
            slug: String?,
            link: ProfessionalProfileLink?
    ) = copy(slug = slug, link = link)

    fun copyForJava(
            slug: String?
    ) = copy(slug = slug)

    /**
     * Clears only the link; the slug is kept as is.
     */
    fun copyWithLinkNull() = copy(link = null)
}
