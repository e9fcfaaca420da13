package com.pelritec.nucleus.upmeprofissional.api

@Deprecated("Do not use it on new api calls")
object ApiHelper {
    /**
     * Each read goes through upmeApiConfig, so it returns whatever UpmeApi.instance holds at that
     * moment.
     */
    val upmeApi: UpmeApi
        get() = upmeApiConfig()

    fun upmeApiConfig(): UpmeApi {
        return UpmeApi.instance
    }
}
