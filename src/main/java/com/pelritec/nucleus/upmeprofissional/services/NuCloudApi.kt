/*
 * Retrofit interface that POSTs one multipart file part to {cloudName}/upload/multi under the base
 * URL. uploadFile returns a Call for enqueue or execute. suspendUploadFile is the coroutine form
 * and returns a Response holding status and body.
 */
package com.pelritec.nucleus.upmeprofissional.services

import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

internal interface NuCloudApi {
    @Multipart
    @POST("{cloudName}/upload/multi")
    fun uploadFile(
        @Path("cloudName") cloudName: String,
        @Part file: MultipartBody.Part
    ): Call<NucloudUploadResponse>

    @Multipart
    @POST("{cloudName}/upload/multi")
    suspend fun suspendUploadFile(
        @Path("cloudName") cloudName: String,
        @Part file: MultipartBody.Part
    ): Response<NucloudUploadResponse>
}
