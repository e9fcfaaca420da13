/*
 * OkHttp interceptor that adds an HTTP Basic Authorization header, built from clientId and
 * clientSecret, to each request before passing it down the chain; header() replaces any
 * Authorization value already there.
 */
package com.pelritec.nucleus.upmeprofissional.services

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

internal class NuCloudAuthenticationInterceptor(
    private val clientId: String,
    private val clientSecret: String,
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val okhttpBasicCredentials = Credentials.basic(clientId, clientSecret)

        val newRequest = chain.request().newBuilder().header(
            "Authorization",
            okhttpBasicCredentials,
        ).build()

        return chain.proceed(newRequest)
    }
}
