/*
 * Used by the activation screens to reach AccountActivationRepository, which it builds once from
 * the token preferences. Each call returns the repository's response flow as is.
 */
package com.pelritec.nucleus.upmeprofissional.ui.accountActivation

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiProfessionalAccount
import com.pelritec.nucleus.upmeprofissional.repository.AccountActivationRepository
import com.pelritec.nucleus.upmeprofissional.repository.AccountActivationTransport
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import kotlinx.coroutines.flow.Flow

class AccountActivationViewModel(tokenPreferences: SharedPreferences) : ViewModel() {

    private val accountActivationRepository: AccountActivationRepository = AccountActivationRepository(tokenPreferences)

    /**
     * Sms is used when the caller gives no transport.
     */
    fun requestCode (transport: AccountActivationTransport = AccountActivationTransport.Sms) : Flow<RepositoryResponse<Boolean>>{
        return accountActivationRepository.requestCode(transport)
    }

    /**
     * The code is forwarded without any checks.
     */
    fun activateAccount (code: String): Flow<RepositoryResponse<ApiProfessionalAccount>>{
        return accountActivationRepository.activateAccount(code)
    }
}
