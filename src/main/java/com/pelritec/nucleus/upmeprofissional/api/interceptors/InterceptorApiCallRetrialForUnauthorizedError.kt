/*
 * OkHttp interceptor that, on a 401, tries once to renew the JWT with the stored tokens and then
 * resends the original request. The refresh call is built through UpmeApi but sent with
 * chain.proceed, so it goes down the same chain.
 */
package com.pelritec.nucleus.upmeprofissional.api.interceptors

import android.content.SharedPreferences
import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiRefreshToken
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class InterceptorApiCallRetrialForUnauthorizedError(
    val tokensSharedPreferences: SharedPreferences
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        // Allows a single refresh: after one pass tryCount is 0, so the loop stops even if the
        // retry is again 401 or no tokens are stored.
        var tryCount = 1

        while (response.code == 401 && tryCount != 0) {
            tryCount--

            val jwt = SharedPreferencesHelper.getJWT(tokensSharedPreferences)
            val refreshToken = SharedPreferencesHelper.getRefreshToken(tokensSharedPreferences)
            if(jwt != null && refreshToken != null){
                // Closed before a second proceed, because an interceptor must release the earlier
                // response first; a copy of its body is kept to return if the refresh fails.
                val unauthorizedBody = response.peekBody(Long.MAX_VALUE)
                response.close()
                val refreshTokenResponse = chain.proceed(
                    UpmeApi.getInstance()
                        .refreshTokenForInterceptor(ApiRefreshToken(refreshToken, jwt))
                        .request()
                )
                refreshTokenResponse.close()

                if (refreshTokenResponse.isSuccessful) {
                    // Only the JWT response header is saved. The call below re-reads it from
                    // preferences when it adds the Authorization header.
                    refreshTokenResponse.headers["JWT"]?.let { SharedPreferencesHelper.setJWT(tokensSharedPreferences, it)}
                    response = InterceptorApiCallAddAuthorizationHeader(tokensSharedPreferences).intercept(chain)
                } else {
                    // When the refresh fails, the first 401 is returned, rebuilt with its saved
                    // body copy because the original was closed.
                    response = response.newBuilder().body(unauthorizedBody).build()
                }
            }
        }

        return response
    }
}
