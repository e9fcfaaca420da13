/*
 * Turns raw form input from the client create/edit screen into an ApiCreateGuest request and
 * returns the repository's flow of results. The phone number is prepared with the Brazilian
 * calling code before sending, both when creating and when updating. A null client means the
 * screen is in create mode, as creatingClient reports; a non-null client supplies the id used for
 * updates.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myClients

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel

import com.pelritec.nucleus.upmeprofissional.dto.api.ApiCreateGuest
import com.pelritec.nucleus.upmeprofissional.models.Guest
import com.pelritec.nucleus.upmeprofissional.repository.GuestRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class MyClientViewModel(
    val client: Guest?,
    tokensSharedPreferences: SharedPreferences
) : ViewModel() {

    private val guestsRepository = GuestRepository(tokensSharedPreferences)

    fun createClient(name: String, email: String?, phoneNumber: String?): Flow<RepositoryResponse<Guest>> {
        // "55" is the Brazilian country calling code
        val phoneNumberRegional = ModelsUtils.prepareForServerPhoneNumber(phoneNumber, "55")

        val newGuest = ApiCreateGuest(
            name = name,
            phoneNumber = phoneNumberRegional,
            email = email
        )

        return guestsRepository.createGuest(newGuest)
    }

    fun updateClient(name: String, email: String?, phoneNumber: String?): Flow<RepositoryResponse<Guest>> {
        val phoneNumberRegional = ModelsUtils.prepareForServerPhoneNumber(phoneNumber, "55")

        val updateGuest = ApiCreateGuest(
            name = name,
            phoneNumber = phoneNumberRegional,
            email = email
        )

        // Without a client or its _id there is nothing to update, so the caller gets a flow
        // emitting the single value from RepositoryResponse.failed() and no repository call is
        // made.
        client?._id?.let { guestId ->
            return guestsRepository.updateGuest(guestId, updateGuest)
        }

        return flowOf(RepositoryResponse.failed())
    }

    val creatingClient: Boolean
        get() = client == null
}
