/*
 * Forwards three social media handles to the partner social media repository after stripping
 * slashes and at signs. It returns the repository's flow of responses unchanged.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.socialMedia

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.pelritec.nucleus.upmeprofissional.repository.PartnerSocialMediaRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import kotlinx.coroutines.flow.Flow

class SocialMediaViewModel(tokensSharedPreferences: SharedPreferences) : ViewModel() {

    /**
     * Built once per view model from the token preferences given to the constructor.
     */
    val partnerSocialMediaRepository = PartnerSocialMediaRepository(tokensSharedPreferences)

    fun saveSocialMediaLinks(
        facebook: String?,
        instagram: String?,
        tiktok: String?
    ): Flow<RepositoryResponse<Void>> {
        return partnerSocialMediaRepository.updateSocialMediaLinks(
            removeSpecialChar(facebook),
            removeSpecialChar(instagram),
            removeSpecialChar(tiktok)
        )
    }

    private fun removeSpecialChar(text: String?): String? {
        return text?.replace("/".toRegex(), "")?.replace("@".toRegex(), "")
    }
}
