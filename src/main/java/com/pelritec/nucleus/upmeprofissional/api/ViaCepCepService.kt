/*
 * Declares the postal-code lookup on the ViaCEP service, where the code sits before a fixed json
 * segment, as both a Call and a suspend call that returns the raw Response. viacepInstance makes a
 * new Retrofit client per call, with the base URL taken from a system property or its default.
 */
package com.pelritec.nucleus.upmeprofissional.api

import com.pelritec.nucleus.upmeprofissional.dto.api.ApiViaCepEndereco
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

interface ViaCepCepService {
    @GET("{cepNumber}/json")
    @Deprecated("Use getViaCEPEnderecoCep instead")
    fun getViaCEPEnderecoCepOld(@Path("cepNumber") cepNumber: String): retrofit2.Call<ApiViaCepEndereco>

    @GET("{cepNumber}/json")
    suspend fun getViaCEPEnderecoCep(@Path("cepNumber") cepNumber: String): Response<ApiViaCepEndereco>

    companion object {
        val VIACEP_BASE_URL: String get() = System.getProperty("upme.viacep.baseUrl", "https://viacep.com.br/ws/")
        // Status codes are kept as Short, and 404 and 400 are the two failure cases named here.
        const val VIACEP_NOT_FOUND = 404.toShort()
        const val VIACEP_INVALID_CEP = 400.toShort()

        fun viacepInstance(): ViaCepCepService {
            return Retrofit.Builder()
                .baseUrl(VIACEP_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ViaCepCepService::class.java)
        }
    }
}
