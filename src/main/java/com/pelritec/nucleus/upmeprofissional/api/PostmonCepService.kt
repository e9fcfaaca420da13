/*
 * Declares the postal-code lookup on the Postmon service twice: once as a Call and once as a
 * suspend call that returns the raw Response, both on the same cep path. postmonInstance builds a
 * new Retrofit client on each call and reads the base URL from a system property at that moment.
 */
package com.pelritec.nucleus.upmeprofissional.api

import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPostmonEnderecoCep
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

interface PostmonCepService {
    @GET("cep/{cepNumber}")
    @Deprecated("Use getPostmonEnderecoCep instead")
    fun getPostmonEnderecoCepOld(@Path("cepNumber") cepNumber: String): retrofit2.Call<ApiPostmonEnderecoCep>

    @GET("cep/{cepNumber}")
    suspend fun getPostmonEnderecoCep(@Path("cepNumber") cepNumber: String): Response<ApiPostmonEnderecoCep>

    companion object {
        val POSTMON_BASE_URL: String get() = System.getProperty("upme.postmon.baseUrl", "https://api.postmon.com.br/v1/")
        // HTTP status codes are stored as Short, so comparing them with an Int status code needs a
        // conversion.
        const val POSTMON_NOT_FOUND = 404.toShort()
        const val POSTMON_ERROR = 503.toShort()

        fun postmonInstance(): PostmonCepService {
            return Retrofit.Builder()
                .baseUrl(POSTMON_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PostmonCepService::class.java)
        }
    }
}
