/*
 * Declares two card endpoints of the payment service as Retrofit suspend calls and builds clients
 * for them. getKeyHash fetches the card hash key for an encryption key, and createCreditCard posts
 * a card as JSON. Both return the raw Response, so callers must check the status themselves.
 */
package com.pelritec.nucleus.upmeprofissional.api

import com.pelritec.nucleus.upmeprofissional.dto.api.ApiCreatePagarmeCreditCard
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiCreatePagarmeCreditCardResponse
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPagarmeGetCardHashKey
import com.google.gson.GsonBuilder
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface PagarmeApi {
    @GET("transactions/card_hash_key")
    suspend fun getKeyHash(@Query("encryption_key") encryptionKey: String): Response<ApiPagarmeGetCardHashKey>

    @Headers("Content-Type: application/json")
    @POST("cards")
    suspend fun createCreditCard(@Body body: ApiCreatePagarmeCreditCard): Response<ApiCreatePagarmeCreditCardResponse>

    companion object {
        // A getter, so every read makes a new Builder. The base URL can be overridden by a system
        // property, and Date fields are read and written with the offset-bearing pattern.
        private val retrofitBuilder: Retrofit.Builder
            get() = Retrofit.Builder()
                .addConverterFactory(
                    GsonConverterFactory.create(
                        GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                            .create()
                    )
                )
                .baseUrl(System.getProperty("upme.pagarme.baseUrl", "https://api.pagar.me/1/"))

        fun getInstance(): PagarmeApi {
            return retrofitBuilder.build().create(PagarmeApi::class.java)
        }
    }
}
