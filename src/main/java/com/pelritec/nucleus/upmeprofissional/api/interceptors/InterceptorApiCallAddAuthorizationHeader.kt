/*
 * OkHttp interceptor that reads the stored JWT on every request and sends the request on with an
 * Authorization header of the form JWT followed by the token.
 */
package com.pelritec.nucleus.upmeprofissional.api.interceptors

import android.content.SharedPreferences
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class InterceptorApiCallAddAuthorizationHeader(
    val tokenPreferences: SharedPreferences
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is read on each call rather than at construction, so a token saved after a
        // refresh is picked up.
        val jwt = SharedPreferencesHelper.getJWT(tokenPreferences)

        return chain.proceed(
            chain.request().newBuilder()
                .addHeader("Authorization", "JWT $jwt")
                .build()
        )
    }
}
