/*
 * Asks the Upme API for the published version code and reports whether it is higher than the fixed
 * expected code.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import com.pelritec.nucleus.upmeprofissional.api.UpmeApi

class GeneralRepository {

    suspend fun verifyHasNewAppVersionAvailable(): RepositoryResponse<Boolean> {
        val appInfo = try {
            val goodVersionCodeExpected = 194

            val response = UpmeApi.getInstance().appVersion()
            val remoteAppVersionCode = response.body()
            if (response.isSuccessful && remoteAppVersionCode != null)
                // A remote code of 195 yields true; 194 or lower yields false.
                RepositoryResponse.success(goodVersionCodeExpected < remoteAppVersionCode)
            else RepositoryResponse(false, ExecutionStatus.fromResponse(response))
        } catch (e: Exception) {
            RepositoryResponse.fromException(e)
        }

        return appInfo
    }
}
