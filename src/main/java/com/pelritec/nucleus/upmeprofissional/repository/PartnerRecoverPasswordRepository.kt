/*
 * Wraps the two password-recovery API calls in cold flows, each emitting an executing state first
 * and then one result built by RepositoryResponse. getRecoverCode sends the recovery key and
 * transport, and recoverPassword sends the key, token, transport and new password. An exception
 * thrown during the call is caught and emitted as a failure state, so collectors never see it
 * thrown.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiRecoveryKey
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiRecoveryPassword
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class PartnerRecoverPasswordRepository {

    fun getRecoverCode(
        recoveryKey: String,
        transport: String
    ): Flow<RepositoryResponse<Void>> {
        return flow {
            try {
                emit(RepositoryResponse.executing())
                val response = UpmeApi.getInstance().getRecoverCode(
                    ApiRecoveryKey(recoveryKey),
                    transport
                )
                // Headers are logged under the "response" tag only on success; the emitted result
                // is the same either way.
                if (response.isSuccessful) {
                    Timber.tag("response").d(response.headers().toString())
                }
                emit(RepositoryResponse.fromResponse(response))
            } catch (e: Exception) {
                emit(RepositoryResponse.fromException<Void>(e))
            }
        }

    }

    fun recoverPassword(
        newPassword: String,
        token: String,
        transport: String,
        recoveryKey: String
    ): Flow<RepositoryResponse<Void>> {

        return flow {
            try {
                emit(RepositoryResponse.executing())

                // ApiRecoveryPassword takes its arguments in the order transport, key, token,
                // password, which differs from this method's parameter order, so keep the
                // positions in step with the constructor.
                val response = UpmeApi.getInstance().recoverPassword(
                    ApiRecoveryPassword(
                        transport,
                        recoveryKey,
                        token,
                        newPassword
                    )
                )
                emit(RepositoryResponse.fromResponse(response))
            } catch (e: Exception) {
                emit(RepositoryResponse.fromException<Void>(e))
            }
        }

    }

}
