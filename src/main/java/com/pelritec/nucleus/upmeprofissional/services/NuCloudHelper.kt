/*
 * Uploads a local file as multipart form data to a media cloud and builds transformed image
 * addresses. Call config first, because it stores the credentials and cloud name that getApi and
 * both fileUpload variants read from shared object state. Each upload builds a new Retrofit client
 * with an authenticating interceptor. It reports success, an exception and the returned address,
 * either through a callback or as a Triple from a suspend call. The two image helpers insert size
 * and crop parameters before the upload path segment of an address, scaled by the display density.
 */
package com.pelritec.nucleus.upmeprofissional.services

import android.content.res.Resources
import com.google.gson.GsonBuilder
import java.io.File
import java.net.URLConnection
import kotlin.math.roundToInt
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

object NuCloudHelper {

    /**
     * These stay empty until config runs, and getApi reads their values at the moment each upload
     * starts.
     */
    private var clientId: String = ""
    private var clientSecret: String = ""
    private var cloudName: String = ""
    /**
     * The property is read on every access, so changing it affects later uploads and address
     * rewrites; Retrofit requires this base URL to end in a slash.
     */
    private val BASE_URL: String get() = System.getProperty("upme.nucloud.baseUrl", "https://upload.media-cloud.example/")


    private fun getApi(): NuCloudApi {
        val interceptor = NuCloudAuthenticationInterceptor(
            clientId = clientId,
            clientSecret = clientSecret,
        )

        val httpClient: OkHttpClient.Builder = OkHttpClient.Builder()
        // A new builder holds no interceptors, so the interceptor is added on every call.
        if (httpClient.interceptors().contains(interceptor).not()) {
            httpClient.addInterceptor(interceptor)
        }

        val retrofit: Retrofit =
            Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(httpClient.build())
                .addConverterFactory(
                    GsonConverterFactory.create(
                        GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").create()
                    )
                )
                .build()

        return retrofit.create(NuCloudApi::class.java)
    }

    fun config(clientId: String, clientSecret: String, cloudName: String) {
        this.clientId = clientId
        this.clientSecret = clientSecret
        this.cloudName = cloudName
    }

    fun fileUpload(
        filePath: String,
        completion: (value: Boolean, exception: Exception?, url: String?) -> Unit
    ) {
        try {
            val file = File(filePath)
            // The guess returns null for an unknown extension, and the part is then sent without a
            // media type.
            val mimeType = URLConnection.guessContentTypeFromName(file.name)

            val requestFile: RequestBody = file.asRequestBody(mimeType?.toMediaTypeOrNull())

            val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

            val call: Call<NucloudUploadResponse> = getApi().uploadFile(cloudName, body)
            call.enqueue(object : Callback<NucloudUploadResponse> {
                override fun onResponse(
                    call: Call<NucloudUploadResponse>,
                    response: retrofit2.Response<NucloudUploadResponse>
                ) {
                    val result = response.body()
                    Timber.tag("result").d(
                        result?.url
                            ?: response.errorBody()?.string()
                            ?: "null"
                    )
                    // A 2xx status alone is not enough; a body without a url is still reported as
                    // failure.
                    val success = response.isSuccessful && result?.url != null
                    // The returned file address is rewritten to the API host
                    val url = result?.url?.replace(
                        "https://files.media-cloud.example/",
                        BASE_URL
                    )
                    completion(
                        success,
                        if (success) null else Exception("error: ${response.errorBody()?.string()}"),
                        url
                    )
                }

                override fun onFailure(call: Call<NucloudUploadResponse>, t: Throwable) {
                    Timber.tag("result").d(t.localizedMessage ?: "no error")
                    t.printStackTrace()
                    completion(false, Exception(t.localizedMessage), null)
                }
            })
        } catch (e: Exception) {
            // This catches only errors thrown while building or enqueuing the request, and
            // completion then runs on the caller's thread.
            completion(false, e, null)
        }
    }

    /**
     * This does the same work as the callback variant, but network failures from the suspend call
     * also end up in the catch block.
     */
    suspend fun fileUpload(filePath: String): Triple<Boolean, Exception?, String?> {
        try {
            val file = File(filePath)
            val mimeType = URLConnection.guessContentTypeFromName(file.name)

            val requestFile: RequestBody = file.asRequestBody(mimeType?.toMediaTypeOrNull())

            val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

            val call: Response<NucloudUploadResponse> = getApi().suspendUploadFile(cloudName, body)
            val result = call.body()
            Timber.tag("result").d(result?.url ?: call.errorBody()?.string() ?: "null")
            val success = call.isSuccessful && result?.url != null
            // The returned file address is rewritten to the API host
            val url = result?.url?.replace(
                "https://files.media-cloud.example/",
                BASE_URL
            )
            return Triple(
                success,
                if (success) null else Exception("error: ${call.errorBody()?.string()}"),
                url
            )
        } catch (e: Exception) {
            return Triple(false, e, null)
        }
    }

    fun resizeImgByUrl(
        url: String,
        width: Int,
        applyDisplayDensity: Boolean = true
    ): String {
        val density = if (applyDisplayDensity) {
            Resources.getSystem().displayMetrics.density.roundToInt()
        } else 0
        // Density is rounded to a whole factor, so 2.625 becomes 3, and a result of 0 falls back
        // to 1; for example, width 100 at factor 3 gives w_300,h_300.
        val finalDensity = if (density > 0) density else 1
        return try {
            // Transformation parameters are inserted before the "upload" path segment
            val result = """(?<=/)upload(?=/)""".toRegex().split(url, 2).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            "${result[0]}w_${width * finalDensity},h_${width * finalDensity},c_limit,c_fill/upload${result[1]}"
        } catch (e: Exception) {
            // Any address that cannot be split is returned unchanged.
            url
        }
    }

    fun circularImageByUrl(
        url: String,
        side: Int,
        applyDisplayDensity: Boolean = true
    ): String {
        val density = if (applyDisplayDensity) {
            Resources.getSystem().displayMetrics.density.roundToInt()
        } else 0
        val finalDensity = if (density > 0) density else 1
        return try {
            // Transformation parameters are inserted before the "upload" path segment
            val result = """(?<=/)upload(?=/)""".toRegex().split(url, 2).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            "${result[0]}w_${side * finalDensity},h_${side * finalDensity},c_limit,c_fill,r_max/upload${result[1]}"
        } catch (e: Exception) {
            url
        }
    }
}
