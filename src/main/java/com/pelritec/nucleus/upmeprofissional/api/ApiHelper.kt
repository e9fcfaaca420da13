package com.pelritec.nucleus.upmeprofissional.api

@Deprecated("Do not use it on new api calls")
object ApiHelper {
    /**
     * Each read goes through upmeApiConfig, so it returns a new UpmeApi.getInstance() at that
     * moment.
     */
    val upmeApi: UpmeApi
        get() = upmeApiConfig()

    @JvmStatic
    fun upmeApiConfig(): UpmeApi {
        return UpmeApi.getInstance()
    }
}
