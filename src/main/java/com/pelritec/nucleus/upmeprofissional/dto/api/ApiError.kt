/*
 * Models an error payload with an optional code, description and detail list. fromJson builds it
 * from an OkHttp ResponseBody with Gson, and the Codes and Keys objects hold fixed string
 * constants.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.google.gson.Gson
import okhttp3.ResponseBody

class ApiError(
        val errorCode: String? = null,
        val description: String? = null,
        val errors: List<ApiErrorDetail>? = null
) {

    companion object {

        /**
         * Returns null when the body is null or when reading or parsing throws, because the
         * exception is swallowed and e keeps its initial null.
         */
        fun fromJson(errorBody: ResponseBody?): ApiError? {

            var e: ApiError? = null


            try {
                if (errorBody != null) {

                    // string() reads the whole body and closes it, so this body cannot be read
                    // again afterwards.
                    val json: String = errorBody.string()

                    e = Gson().fromJson(json, ApiError::class.java)
                }
            } catch (err: Exception) {

            }

            return e
        }
    }

    object Codes {
        const val REQ_001 = "REQ-001"
        const val AUT_001 = "AUT-001"
        const val AUT_005 = "AUT-005"
        const val SUB_001 = "SUB-001"
        const val SUB_002 = "SUB-002"
        const val SUB_003 = "SUB-003"
        const val SUB_008 = "SUB-008"
        const val SUB_010 = "SUB-010"
    }

    object Keys {
        const val errorCode = "errorCode"
        const val description = "description"
    }
}
