/*
 * Wraps the services repository for the list screen and returns its flow of services in the mode
 * for the my-services page.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myServices

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.pelritec.nucleus.upmeprofissional.models.MyService
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.ServicesRepository
import kotlinx.coroutines.flow.Flow

class MyServicesListViewModel(tokensSharedPreferences: SharedPreferences) : ViewModel() {

    private val serviceRepository = ServicesRepository(tokensSharedPreferences)

    /**
     * The reload flag is passed through unchanged; whatever reuse of earlier results it controls
     * happens inside the repository.
     */
    fun loadMyServices(reload: Boolean): Flow<RepositoryResponse<List<MyService>>> = serviceRepository.loadServices(
        reload,
        ServicesRepository.Mode.ForMyServicesPage
    )

}
