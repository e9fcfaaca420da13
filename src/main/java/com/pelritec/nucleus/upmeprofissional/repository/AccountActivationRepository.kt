/*
 * Exposes account activation as cold flows that first emit an executing state and then a result.
 * Both methods read the JWT and user id from the token preferences and emit a failed response when
 * either is missing. Otherwise they build an API client from those same preferences. Requesting a
 * code reports only whether the HTTP call succeeded. Activation also saves the returned account
 * through the partner repository before it emits.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import android.content.SharedPreferences
import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiActivationCode
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiProfessionalAccount
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber
import java.util.Locale

class AccountActivationRepository(private val tokensSharedPreferences: SharedPreferences){

    /**
     * Shares the token preferences, so the local save in activateAccount works on the same stored
     * session.
     */
    private val partnerRepository = PartnerAccountRepository( tokensSharedPreferences)

    fun requestCode( transport: AccountActivationTransport): Flow<RepositoryResponse<Boolean>> = flow {

        emit(RepositoryResponse.executing<Boolean>())

        val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

        // The JWT is only checked for presence here and is never passed to the call itself.
        if(jwt == null || userId == null){
            // Still will receive a failed response object if the token or the id is not present.
            emit(RepositoryResponse.failed<Boolean>())
            return@flow
        }

        val upmeApi = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)

        try{

            // Locale.ROOT keeps the lowercasing independent of the device locale, so Email is
            // always sent as "email" and Sms as "sms".
            val response = upmeApi.getActivationCode(userId, transport.name.lowercase(Locale.ROOT))

            Timber.tag("headers").d( response.headers().toString() )

            // The payload is response.isSuccessful itself, so a false value can arrive alongside a
            // status derived from the response.
            emit( RepositoryResponse(
                    response.isSuccessful ,
                    ExecutionStatus.fromResponse(response)
            ))

        }
        catch (e: Exception){

            emit( RepositoryResponse.fromException<Boolean>(e) )

        }

    }

    fun activateAccount(code: String): Flow<RepositoryResponse<ApiProfessionalAccount>> = flow {

        emit(RepositoryResponse.executing<ApiProfessionalAccount>())

        val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
        val userId = SharedPreferencesHelper.getUserId(tokensSharedPreferences)

        if(jwt == null || userId == null){
            //Still will receive a failed response object if the token or the id is not present.
            emit(RepositoryResponse.failed<ApiProfessionalAccount>())
            return@flow
        }

        val upmeApi = UpmeApi.instanceWithTokenPreferences(tokensSharedPreferences)

        try{

            val response = upmeApi.activeAccount(userId, ApiActivationCode(code))

            // Both an HTTP failure and an empty body map through fromResponse, so the status
            // reflects what the server returned.
            if( response.isSuccessful == false ){
                emit(RepositoryResponse.fromResponse(response))
                return@flow
            }

            val responseBody = response.body()

            if (responseBody == null){
                emit(RepositoryResponse.fromResponse(response))
                return@flow
            }

            // Stores the account locally with the linked accounts left at their default value.
            val updateLocalResponse = partnerRepository.updatePatnerAccountLocally(
                    ApiProfessionalAccount(responseBody._id, responseBody.account))

            // The status comes from the local save, not the HTTP call, so a failed save is
            // reported even though the body is present.
            emit(RepositoryResponse(responseBody, updateLocalResponse.executionStatus))

        }
        catch (e: Exception){

            emit( RepositoryResponse.fromException(e) )

        }
    }
}
