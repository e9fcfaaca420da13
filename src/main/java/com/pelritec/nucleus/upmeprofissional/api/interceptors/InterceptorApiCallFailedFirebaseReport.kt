/*
 * OkHttp interceptor that passes successful responses through unchanged and reports every
 * unsuccessful one to Crashlytics as a non-fatal exception carrying the method, path, status and
 * body. Reading the body consumes it, so a new response is built from the text that was read, and
 * callers can still read the body.
 */
package com.pelritec.nucleus.upmeprofissional.api.interceptors

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

private const val HEADER_CONTENT_TYPE = "Content-Type"

class InterceptorApiCallFailedFirebaseReport : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        var bodyResult: String? = null
        val statusCode = response.code
        val contentType = response.header(HEADER_CONTENT_TYPE)

        if (!response.isSuccessful) {
            try {
                val newResponse = response.newBuilder()
                // string() drains the body stream. A null body leaves bodyResult null, and the
                // rebuilt response then has no body.
                bodyResult = response.body?.string()

                var exceptionMessage =
                    "Endpoint (${request.method}: ${request.url.encodedPath}) call failed." +
                        " StatusCode: $statusCode, Body: $bodyResult"
                FirebaseCrashlytics.getInstance().recordException(Exception(exceptionMessage))

                newResponse.body(bodyResult?.let { it.toResponseBody(
                    if (contentType != null) contentType.toMediaTypeOrNull() else null
                ) })
                return newResponse.build()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return response
    }
}
