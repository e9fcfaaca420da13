/*
 * Converts the API form of a professional profile into the ProfessionalProfile model. The
 * conversion passes eleven of the thirteen fields by position, leaves out days and creditCards,
 * and fills in a default when onboardingStatus is null.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.upmeprofissional.models.Address
import com.pelritec.nucleus.upmeprofissional.models.CreditCard
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod
import com.pelritec.nucleus.upmeprofissional.models.Picture
import com.pelritec.nucleus.upmeprofissional.models.ProfessionalBilling
import com.pelritec.nucleus.upmeprofissional.models.ProfessionalOnboardingStatus
import com.pelritec.nucleus.upmeprofissional.models.ProfessionalProfile
import com.pelritec.nucleus.upmeprofissional.models.ProfessionalProfileLink
import com.pelritec.nucleus.upmeprofissional.models.Settings
import com.pelritec.nucleus.upmeprofissional.models.SocialMediaProfilesLinks

import java.util.HashSet

/**
 * Only address, portfolioPictures, billing, socialMedia and configurations are non-null; the other
 * fields may be absent.
 */
data class ApiProfile(
        val address: Address,
        val portfolioPictures: List<Picture>,
        val audience: String?,
        val billing: ProfessionalBilling,
        val pictureUrl: String?,
        val establishmentName: String?,
        val socialMedia: SocialMediaProfilesLinks,
        val configurations: Settings,
        val slug: String?,
        val link: ProfessionalProfileLink?,
        val days: HashSet<DayWorkPeriod>?,
        val creditCards: List<CreditCard>?,
        val onboardingStatus: ProfessionalOnboardingStatus?
) {

    /**
     * Arguments are positional, so their order must match ProfessionalProfile's constructor.
     * portfolioPictures is copied into a new mutable list, so changes to the model's list do not
     * reach this object.
     */
    fun toProfessionalProfile(): ProfessionalProfile {
        // Partners without an onboarding status are treated as fully onboarded
        val profile = ProfessionalProfile(
                address,
                portfolioPictures.toMutableList(),
                audience,
                billing,
                pictureUrl,
                establishmentName,
                socialMedia,
                configurations,
                slug,
                link,
                onboardingStatus ?: ProfessionalOnboardingStatus.allTrueForOldPartners()
        )

        return profile
    }
}
