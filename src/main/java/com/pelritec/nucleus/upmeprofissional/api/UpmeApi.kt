/*
 * Declares the Retrofit description of the partner backend's HTTP API, plus the factory functions
 * that turn it into a callable client. Each endpoint is one annotated method. Most endpoints come
 * in pairs: a suspend function returning Response, and a deprecated variant returning Call that
 * usually takes the Authorization value as an explicit parameter. The suspend variants have no
 * Authorization parameter, so any such header has to come from the OkHttp interceptors installed
 * by the companion's builders. Every instance the companion returns shares one Gson setup with
 * custom RequestSend handling and a date pattern, but gets its own freshly built OkHttpClient and
 * Retrofit.
 */
package com.pelritec.nucleus.upmeprofissional.api

import android.content.SharedPreferences

import com.pelritec.nucleus.upmeprofissional.api.interceptors.InterceptorApiCallAddAuthorizationHeader
import com.pelritec.nucleus.upmeprofissional.api.interceptors.InterceptorApiCallFailedFirebaseReport
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiActivationCode
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiBuyPremiumPagarme
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiCancellationBody
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangeEmail
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangeEstablishmentName
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangeName
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangeNameResponse
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangePassword
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangePhoneNumber
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangePhoneNumberToken
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiCreateGuest
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiCreateRequest
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiFacebookSignin
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiFinishRequest
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiGallery
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiGoogleSignin
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiGuestsImportResponse
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiMostOrderedService
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiMyService
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiNewService
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPagarmePlans
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPageResult
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPartnerProfileViews
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPartnerSignUp
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPassword
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPasswordStrength
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiProfessionalAccount
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiProfessionalProfile
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiProfilePicture
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiRecoveryKey
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiRecoveryPassword
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiRefreshToken
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiReport
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiRescheduleRequest
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiSignin
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiSortByOrder
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiUpdateAlertSettings
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiUpdateDeviceToken
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiUpdateOnboardingStatus
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiUpdatePremiumPagarme
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiUpdateRequest
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiUpdateScheduleSettingsAndReqSettings
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiUpdateSlug
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiUpdateWorkPeriod
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiValidateSubscriptionPurchase
import com.pelritec.nucleus.upmeprofissional.models.Address
import com.pelritec.nucleus.upmeprofissional.models.CreditCard
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriod
import com.pelritec.nucleus.upmeprofissional.models.Guest
import com.pelritec.nucleus.upmeprofissional.models.MyService
import com.pelritec.nucleus.upmeprofissional.models.PaymentMethods
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.models.Settings
import com.pelritec.nucleus.upmeprofissional.models.UpmeService
import com.google.gson.GsonBuilder

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit generates the implementation at runtime through create(UpmeApi::class.java) in the
 * companion. Paths without a leading "/" resolve under BASE_URL. Suspend methods return Response,
 * so a non-2xx status is not thrown: it is reported through code() and errorBody(), and body() is
 * null in that case. Network failures still surface as exceptions.
 */
interface UpmeApi {

    /**
     * Deprecated Call form of the existence check; callers must enqueue or execute the returned
     * Call, and nothing is sent until they do.
     */
    @GET("verifications/partners")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use verifyAccountExistence instead")
    fun verifyAccountExistenceOld(
            @Query("email") email: String?,
            @Query("phoneNumber") phoneNumber: String?,
            @Query("cpf") cpf: String?,
            @Query("slug") slug: String?
    ): Call<Void>
    @GET("verifications/partners")
    @Headers("Content-Type: application/json")
    suspend fun verifyAccountExistence(
        @Query("email") email: String?,
        @Query("phoneNumber") phoneNumber: String?,
        @Query("cpf") cpf: String?,
        @Query("slug") slug: String?
    ): Response<Void>

    /**
     * Posts the candidate password as JSON and reads the strength result from the body; like
     * verifyAccountExistence, it takes no partner id.
     */
    @POST("verifications/password")
    @Headers("Content-Type: application/json")
    suspend fun verifyPasswordStrength(@Body password: ApiPassword): Response<ApiPasswordStrength>

    /**
     * Same endpoint as updateSlug, but the Authorization value is passed per call as a header
     * parameter instead of being supplied by a client interceptor.
     */
    @PUT("partners/{id}/profile/slug")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use updateSlug instead")
    fun updateSlugOld(
            @Header("Authorization") jwt: String,
            @Path("id") id: String,
            @Body body: ApiUpdateSlug
    ): Call<ApiProfessionalProfile>
    /**
     * Replaces the partner's slug and returns the updated profile. With no Authorization
     * parameter, it depends on being called through an instance whose client adds that header,
     * such as the one from instanceWithTokenPreferences.
     */
    @PUT("partners/{id}/profile/slug")
    @Headers("Content-Type: application/json")
    suspend fun updateSlug(
        @Path("id") id: String,
        @Body body: ApiUpdateSlug
    ) : Response<ApiProfessionalProfile>

    /**
     * noChangeLink is a required Boolean query, serialized as "true" or "false". The body carries
     * the new establishment name, and the response is the whole updated profile, not just the
     * name.
     */
    @PUT("partners/{id}/profile/establishment")
    @Headers("Content-Type: application/json")
    suspend fun changeEstablishmentName(
            @Path("id") id: String, @Query("noChangeLink") noChangeLink: Boolean,
            @Body apiChangeEstablishmentName: ApiChangeEstablishmentName)
            : Response<ApiProfessionalProfile>
    /**
     * Deprecated Call twin of changeEstablishmentName; its parameter order puts the explicit
     * Authorization header first, so positional call sites differ from the suspend version.
     */
    @PUT("partners/{id}/profile/establishment")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use changeEstablishmentName instead")
    fun changeEstablishmentNameOld(
            @Header("Authorization") jwt: String,
            @Path("id") id: String, @Query("noChangeLink") noChangeLink: Boolean,
            @Body apiChangeEstablishmentName: ApiChangeEstablishmentName)
            : Call<ApiProfessionalProfile>

    /**
     * Same shape as changeEstablishmentName, but against the account resource and with its own
     * response type, ApiChangeNameResponse, instead of the profile.
     */
    @PUT("partners/{id}/account/name")
    @Headers("Content-Type: application/json")
    suspend fun changeName(
        @Path("id") id: String,
        @Query("noChangeLink") noChangeLink: Boolean,
        @Body apiChangeName: ApiChangeName)
            : Response<ApiChangeNameResponse>
    /**
     * Deprecated Call twin of changeName with the Authorization value passed explicitly.
     */
    @PUT("partners/{id}/account/name")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use changeName instead")
    fun changeNameOld(
            @Header("Authorization") jwt: String,
            @Path("id") id: String,
            @Query("noChangeLink") noChangeLink: Boolean,
            @Body apiChangeName: ApiChangeName): Call<ApiChangeNameResponse>

    /**
     * Has no deprecated twin; it returns the account rather than Void, so callers can refresh a
     * stored account from the response.
     */
    @PUT("partners/{id}/account/password")
    @Headers("Content-Type: application/json")
    suspend fun changePassword(@Path("id") id: String, @Body apiChangePassword: ApiChangePassword): Response<ApiProfessionalAccount>



    /**
     * Deprecated Call twin of updateEmail; it sends the same ApiChangePhoneNumberToken body type
     * that the phone-number endpoints use.
     */
    @PUT("partners/{id}/account/email")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use updateEmail instead")
    fun updateEmailOld(
            @Header("Authorization") jwt: String,
            @Path("id") id: String,
            @Body apiChangePhoneNumberToken: ApiChangePhoneNumberToken
    ): Call<ApiProfessionalAccount>
    /**
     * Second step of the e-mail change. getChangeEmailCode PATCHes the same path with an
     * ApiChangeEmail body; this PUT then submits an ApiChangePhoneNumberToken body and returns the
     * updated account.
     */
    @PUT("partners/{id}/account/email")
    @Headers("Content-Type: application/json")
    suspend fun updateEmail(
        @Path("id") id: String,
        @Body apiChangePhoneNumberToken: ApiChangePhoneNumberToken
    ): Response<ApiProfessionalAccount>

    /**
     * Request status transitions are PUTs to status sub-paths. Approve is the only one in this
     * group sending no body. Each returns the updated RequestSend, parsed through the custom
     * RequestSend Gson handling set up in retrofitBuilder.
     */
    @PUT("partners/{id}/requests/{requestId}/status/approve")
    @Headers("Content-Type: application/json")
    suspend fun approveRequest(
        @Path("id") id: String,
        @Path("requestId") requestId: String
    ): Response<RequestSend>

    /**
     * Cancel and reject share ApiCancellationBody and the same response type; they differ only in
     * the last path segment.
     */
    @PUT("partners/{id}/requests/{requestId}/status/cancel")
    @Headers("Content-Type: application/json")
    suspend fun cancelRequest(
        @Path("id") id: String,
        @Path("requestId") requestId: String,
        @Body body: ApiCancellationBody
    ): Response<RequestSend>

    /**
     * Mirror of cancelRequest on the reject sub-path.
     */
    @PUT("partners/{id}/requests/{requestId}/status/reject")
    @Headers("Content-Type: application/json")
    suspend fun rejectRequest(
        @Path("id") id: String,
        @Path("requestId") requestId: String,
        @Body body: ApiCancellationBody
    ): Response<RequestSend>

    /**
     * Finishes with a caller-supplied ApiFinishRequest on the custom sub-path; unlike the moip and
     * pagarme variants, there is no body-less form.
     */
    @PUT("partners/{id}/requests/{requestId}/status/finish/custom")
    @Headers("Content-Type: application/json")
    suspend fun finishCustomRequest(
        @Path("id") id: String,
        @Path("requestId") requestId: String,
        @Body requestFinished: ApiFinishRequest
    ): Response<RequestSend>

    /**
     * This path has no status segment. The with-changes moip finish PUTs ApiFinishRequest to
     * requests/{requestId}/moip, while the without-changes one below goes to status/finish/moip
     * with no body.
     */
    @PUT("partners/{id}/requests/{requestId}/moip")
    @Headers("Content-Type: application/json")
    suspend fun finishMoipRequestWithChanges(
        @Path("id") id: String,
        @Path("requestId") requestId: String,
        @Body requestFinished: ApiFinishRequest
    ): Response<RequestSend>

    /**
     * Body-less counterpart of finishMoipRequestWithChanges, hitting the status/finish/moip path.
     */
    @PUT("partners/{id}/requests/{requestId}/status/finish/moip")
    @Headers("Content-Type: application/json")
    suspend fun finishMoipRequestWithoutChanges(
        @Path("id") id: String,
        @Path("requestId") requestId: String
    ): Response<RequestSend>

    /**
     * Same split as the moip pair: with changes, the ApiFinishRequest body goes to
     * requests/{requestId}/pagarme.
     */
    @PUT("partners/{id}/requests/{requestId}/pagarme")
    @Headers("Content-Type: application/json")
    suspend fun finishPagarmeRequestWithChanges(
        @Path("id") id: String,
        @Path("requestId") requestId: String,
        @Body requestFinished: ApiFinishRequest
    ): Response<RequestSend>

    /**
     * Body-less pagarme finish on the status/finish/pagarme path.
     */
    @PUT("partners/{id}/requests/{requestId}/status/finish/pagarme")
    @Headers("Content-Type: application/json")
    suspend fun finishPagarmeRequestWithoutChanges(
        @Path("id") id: String,
        @Path("requestId") requestId: String
    ): Response<RequestSend>

    /** Services **/
    @GET("partners/{id}/profile/services")
    @Headers("Content-Type: application/json")
    suspend fun getServices(
        @Path("id") id: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("sortBy[updatedAt]") sortByUpdatedAt: ApiSortByOrder): Response<ApiPageResult<List<ApiMyService>>>
    /**
     * Unlike getServices, it sends no page, limit or sort query, and it expects a bare JSON array
     * of MyService rather than an ApiPageResult wrapper.
     */
    @GET("partners/{id}/profile/services")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Do not use it, instead use getServices method with viewModel")
    fun getServicesOld(@Header("Authorization") jwt: String, @Path("id") id: String): Call<List<MyService>>
    /** Settings **/
    @PUT("partners/{id}/profile/configurations")
    @Headers("Content-Type: application/json")
    suspend fun updateAlertSettings(@Path("id") id: String, @Body settings: ApiUpdateAlertSettings): Response<Settings>
    /**
     * All four configuration methods PUT to the same profile/configurations path and differ only
     * in the body they serialize. This one sends the full Settings model, while the suspend ones
     * send narrower DTOs. Each reads the reply as Settings.
     */
    @PUT("partners/{id}/profile/configurations")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use updateAlertSettings instead")
    fun updateSettingsOld(@Header("Authorization") jwt: String, @Path("id") id: String, @Body settings: Settings): Call<Settings>
    /**
     * Sends ApiUpdateScheduleSettingsAndReqSettings to the shared configurations path, so only the
     * fields that DTO serializes reach the server. Gson omits null fields by default, and
     * retrofitBuilder does not enable serializeNulls.
     */
    @PUT("partners/{id}/profile/configurations")
    @Headers("Content-Type: application/json")
    suspend fun updateScheduleSettingsAndReqSettingsOnly(@Path("id") id: String, @Body settings: ApiUpdateScheduleSettingsAndReqSettings): Response<Settings>
    /**
     * Deprecated Call twin of updateScheduleSettingsAndReqSettingsOnly, with the explicit
     * Authorization parameter.
     */
    @PUT("partners/{id}/profile/configurations")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use updateScheduleSettingsAndReqSettingsOnly instead")
    fun updateScheduleSettingsAndReqSettingsOnlyOld(@Header("Authorization") jwt: String, @Path("id") id: String, @Body settings: ApiUpdateScheduleSettingsAndReqSettings): Call<Settings>

    /** Profile **/
    @GET("partners/{id}/profile/earnings")
    fun getReport(
            @Header("Authorization") jwt: String,
            @Path("id") id: String,
            @Query("status") status: List<String>?,
            @Query("startDate") startDate: String,
            @Query("endDate") endDate: String): Call<List<ApiReport>>

    /**
     * The earnings calls return Call, take an explicit Authorization parameter, and carry no
     * Content-Type annotation, since they send no body. page and limit are nullable and dropped
     * from the URL when null, so the request then has no paging parameters. status and both date
     * bounds are required strings.
     */
    @GET("partners/{id}/profile/earnings/customers")
    fun getReportCustomers(
            @Header("Authorization") jwt: String,
            @Path("id") id: String,
            @Query("status") status: String,
            @Query("page") page: Int?,
            @Query("limit") limit: Int?,
            @Query("dateAtFrom") dateAtFrom: String,
            @Query("dateAtTo") dateAtTo: String): Call<ApiPageResult<List<RequestSend>>>

    /**
     * Same optional page and limit behavior as getReportCustomers, but the date range is named
     * startDate and endDate rather than dateAtFrom and dateAtTo. The two naming schemes must not
     * be swapped.
     */
    @GET("partners/{id}/profile/earnings/services")
    fun getReportMostOrderedServices(
            @Header("Authorization") jwt: String,
            @Path("id") id: String,
            @Query("page") page: Int?,
            @Query("limit") limit: Int?,
            @Query("startDate") startDate: String,
            @Query("endDate") endDate: String): Call<ApiPageResult<List<ApiMostOrderedService>>>

    /**
     * Returns a single ApiPartnerProfileViews object for the date range, not a page.
     */
    @GET("partners/{id}/profile/earnings/views")
    fun getReportPartnerProfileViews(
            @Header("Authorization") jwt: String,
            @Path("id") id: String,
            @Query("startDate") startDate: String,
            @Query("endDate") endDate: String): Call<ApiPartnerProfileViews>

    /**
     * The deprecated form sends the address as a plain string map and ignores the reply body.
     * updateAddress instead sends the Address model and gets the updated profile back.
     */
    @PUT("partners/{id}/profile/address")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use updateAddress instead")
    fun updateAddressOld(@Header("Authorization") jwt: String, @Path("id") id: String, @Body address: Map<String, String>): Call<Void>
    /**
     * Gson serializes the Address model with its default rules, so a null field is omitted from
     * the JSON rather than sent as null.
     */
    @PUT("partners/{id}/profile/address")
    @Headers("Content-Type: application/json")
    suspend fun updateAddress(@Path("id") id: String, @Body address: Address): Response<ApiProfessionalProfile>

    /**
     * Deprecated Call form; it sends the same map body as updateSocialmedia.
     */
    @PUT("partners/{id}/profile/socialMedia")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use updateSocialMedia instead")
    fun updateSocialmediaOld(@Header("Authorization") jwt: String, @Path("id") id: String, @Body info: Map<String, String>): Call<Void>
    /**
     * The map's keys become JSON property names verbatim, so callers must use the keys the server
     * expects. An empty map is sent as {}, and nothing is read back.
     */
    @PUT("partners/{id}/profile/socialMedia")
    @Headers("Content-Type: application/json")
    suspend fun updateSocialmedia(@Path("id") id: String, @Body info: Map<String, String>): Response<Void>

    /**
     * Sends the status as a string map and returns the raw ResponseBody, which OkHttp requires the
     * caller to close after reading. There is no suspend counterpart.
     */
    @PUT("partners/{id}/status")
    @Headers("Content-Type: application/json")
    fun updateStatus(
            @Header("Authorization") jwt: String,
            @Path("id") id: String,
            @Body status: HashMap<String, String>): Call<ResponseBody>

    /**
     * The leading "/" makes Retrofit resolve this path from the host root, discarding any path
     * segment of BASE_URL. With the default base URL, the result matches the relative form used
     * elsewhere. A base URL with a path, set through upme.api.baseUrl, would make these calls
     * diverge. The reply is the single created service.
     */
    @POST("/partners/{id}/profile/services")
    @Headers("Content-Type: application/json")
    suspend fun addNewService(
            @Path("id") id: String,
            @Body apiNewService: ApiNewService): Response<MyService>
    /**
     * Deprecated; it expects a list of services back, whereas addNewService expects one MyService,
     * so its response parsing differs, not just its calling style.
     */
    @POST("/partners/{id}/profile/services")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Do not use it, instead use addNewService method")
    fun addNewServiceOld(
            @Header("Authorization") jwt: String,
            @Path("id") id: String,
            @Body apiNewService: ApiNewService): Call<List<MyService>>
    /**
     * Deprecated; like addNewServiceOld, it expects a service list in reply rather than the single
     * updated service.
     */
    @PUT("partners/{id}/profile/services/{serviceId}")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Do not use it, use updateService instead")
    fun updateServiceOld(
            @Header("Authorization") jwt: String,
            @Path("id") partnerID: String,
            @Path("serviceId") serviceID: String,
            @Body apiNewService: ApiNewService): Call<List<MyService>>
    @PUT("partners/{id}/profile/services/{serviceId}")
    @Headers("Content-Type: application/json")
    suspend fun updateService(
        @Path("id") partnerID: String,
        @Path("serviceId") serviceID: String,
        @Body apiNewService: ApiNewService): Response<MyService>
    /**
     * Response<Unit> lets a delete with an empty body complete without Gson parsing anything;
     * success is read from isSuccessful or code().
     */
    @DELETE("partners/{id}/profile/services/{serviceId}")
    @Headers("Content-Type: application/json")
    suspend fun deleteService(
           @Path("id") partnerID: String,
           @Path("serviceId") serviceID: String
    ): Response<Unit>
    /**
     * Deprecated; it expects a service list in the reply, whereas deleteService ignores the body.
     */
    @DELETE("partners/{id}/profile/services/{serviceId}")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Do not use it, use deleteService instead")
    fun deleteServiceOld(
            @Header("Authorization") jwt: String,
            @Path("id") partnerID: String,
            @Path("serviceId") serviceID: String
    ): Call<List<MyService>>

    /**
     * Registers the device token for the partner's mobile session; the reply body is ignored.
     */
    @POST("partners/{id}/mobile-sessions/deviceToken")
    @Headers("Content-Type: application/json")
    suspend fun updateDeviceToken(@Path("id") id: String, @Body body: ApiUpdateDeviceToken): Response<Unit>
    /**
     * Deprecated Call twin of updateDeviceToken.
     */
    @POST("partners/{id}/mobile-sessions/deviceToken")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use updateDeviceToken instead")
    fun updateDeviceTokenOld(
            @Header("Authorization") jwt: String,
            @Path("id") id: String,
            @Body body: ApiUpdateDeviceToken
    ): Call<Void>

    @GET("partners/{id}/requests?sortBy[finishedAt]=desc")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "You must use requestsHistoric method")
    fun checkRequestsOld(
            @Header("Authorization") jwt: String,
            @Path("id") id: String,
            @Query("status") status: String,
            @Query("page") page: Int,
            @Query("limit") limit: Int
    ): Call<ApiPageResult<ArrayList<RequestSend>>>


    /**
     * Suspend form of the historic listing, with the same fixed descending finishedAt order. It
     * returns a List inside ApiPageResult, where the deprecated form returns an ArrayList.
     */
    @GET("partners/{id}/requests?sortBy[finishedAt]=desc")
    @Headers("Content-Type: application/json")
    suspend fun requestsHistoric(
        @Path("id") id: String,
        @Query("status") status: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int): Response<ApiPageResult<List<RequestSend>>>

    /**
     * Every filter except paging and sort is nullable and omitted when null, so passing nulls for
     * status and both dates sends only paging and sort. The sort order is sent under the key
     * sortBy[date] and converted to text with its toString(), because the Gson converter factory
     * supplies no string converter.
     */
    @GET("partners/{id}/requests")
    @Headers("Content-Type: application/json")
    suspend fun requestsList(
            @Path("id") id: String,
            @Query("page") page: Int,
            @Query("limit") limit: Int,
            @Query("status") status: String?,
            @Query("dateAtFrom") dateAtFrom: String?,
            @Query("dateAtTo") dateAtTo: String?,
            @Query("sortBy[date]") sortByDateOrder: ApiSortByOrder): Response<ApiPageResult<List<RequestSend>>>

    /**
     * Same endpoint as requestsList, but status is required, no sort parameter is sent, and the
     * result is an ArrayList. Either date may still be null, which omits that bound from the URL.
     */
    @GET("partners/{id}/requests")
    @Headers("Content-Type: application/json")
    suspend fun dayScheduledRequests(
            @Path("id") id: String,
            @Query("status") status: String,
            @Query("page") page: Int,
            @Query("limit") limit: Int,
            @Query("dateAtFrom") dateAtFrom: String?,
            @Query("dateAtTo") dateAtTo: String?): Response<ApiPageResult<ArrayList<RequestSend>>>
    /**
     * Deprecated Call form which, unlike most deprecated calls here, takes no Authorization
     * parameter, so it also relies on the client's interceptors. Its date bounds are non-null.
     */
    @GET("partners/{id}/requests")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use dayScheduledRequests instead")
    fun dayScheduledRequestsOld(
            @Path("id") id: String,
            @Query("status") status: String,
            @Query("page") page: Int,
            @Query("limit") limit: Int,
            @Query("dateAtFrom") dateAtFrom: String,
            @Query("dateAtTo") dateAtTo: String): Call<ApiPageResult<ArrayList<RequestSend>>>

    /**
     * Fetches one request by id; the body goes through the RequestSend deserializer registered in
     * retrofitBuilder.
     */
    @GET("partners/{id}/requests/{requestId}")
    @Headers("Content-Type: application/json")
    suspend fun getRequestById(
            @Path("id") id: String,
            @Path("requestId") requestId: String): Response<RequestSend>

    /**
     * The reply is read into a HashSet, so JSON entries that are equal under DayWorkPeriod's
     * equals collapse into one, and the server's order is not kept.
     */
    @PUT("partners/{id}/profile/days")
    @Headers("Content-Type: application/json")
    suspend fun updateWorkPeriod(
            @Path("id") id: String,
            @Body body: ApiUpdateWorkPeriod): Response<HashSet<DayWorkPeriod>>
    /**
     * Deprecated Call twin of updateWorkPeriod, with the same HashSet reply.
     */
    @PUT("partners/{id}/profile/days")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use updateWorkPeriod instead")
    fun updateWorkPeriodOld(
            @Header("Authorization") jwt: String,
            @Path("id") id: String,
            @Body body: ApiUpdateWorkPeriod): Call<HashSet<DayWorkPeriod>>

    /**
     * Deprecated Call form of the code request for a phone change.
     */
    @PATCH("partners/{id}/account/phone-number")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use getChangePhoneNumberCode instead")
    fun getChangePhoneNumberCodeOld(
            @Header("Authorization") jwt: String,
            @Path("id") id: String,
            @Body apiChangePhoneNumber: ApiChangePhoneNumber
    ): Call<Void>
    /**
     * First step of a phone change: a PATCH on account/phone-number with the new number. The Void
     * reply means only the status code matters. changePhoneNumber then PUTs to the same path with
     * the token.
     */
    @PATCH("partners/{id}/account/phone-number")
    @Headers("Content-Type: application/json")
    suspend fun getChangePhoneNumberCode(
            @Path("id") id: String,
            @Body apiChangePhoneNumber: ApiChangePhoneNumber): Response<Void>

    /**
     * Second step after getChangePhoneNumberCode; returns the updated account.
     */
    @PUT("partners/{id}/account/phone-number")
    @Headers("Content-Type: application/json")
    suspend fun changePhoneNumber(
            @Path("id") id: String,
            @Body apiChangePhoneNumberToken: ApiChangePhoneNumberToken
    ): Response<ApiProfessionalAccount>
    /**
     * Deprecated Call twin of changePhoneNumber.
     */
    @PUT("partners/{id}/account/phone-number")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use changePhoneNumber instead")
    fun changePhoneNumberOld(
            @Header("Authorization") jwt: String,
            @Path("id") id: String,
            @Body apiChangePhoneNumberToken: ApiChangePhoneNumberToken
    ): Call<ApiProfessionalAccount>

    /**
     * Deprecated Call form of getChangeEmailCode.
     */
    @PATCH("partners/{id}/account/email")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use getChangeEmailCode instead")
    fun getChangeEmailCodeOld(
            @Header("Authorization") jwt: String,
            @Path("id") id: String,
            @Body apiChangeEmail: ApiChangeEmail
    ): Call<Void>
    /**
     * First step of the e-mail change; updateEmail later PUTs to the same path.
     */
    @PATCH("partners/{id}/account/email")
    @Headers("Content-Type: application/json")
    suspend fun getChangeEmailCode(
            @Path("id") id: String,
            @Body apiChangeEmail: ApiChangeEmail
    ): Response<Void>

    /**
     * Same renew endpoint as refreshJWT, but it returns a Call so it can run synchronously with
     * execute() from code that cannot suspend. Because the body type is Void, nothing from the
     * reply body reaches the caller; only the status and headers do.
     */
    @POST("partners/auth/jwt/renew")
    @Headers("Content-Type: application/json")
    fun refreshTokenForInterceptor(@Body apiRefreshToken: ApiRefreshToken): Call<Void>
    /**
     * Coroutine form of the token renewal with the same Void body, so callers work from status and
     * headers.
     */
    @POST("partners/auth/jwt/renew")
    @Headers("Content-Type: application/json")
    suspend fun refreshJWT(@Body apiRefreshToken: ApiRefreshToken): Response<Void>

    /**
     * Deprecated Call form of getRecoverCode.
     */
    @PATCH("partners/account/recovery")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use getRecoverCode instead")
    fun getRecoverCodeOld(@Body apiRecoveryKey: ApiRecoveryKey, @Query("transport") transport: String): Call<Void>
    /**
     * Recovery takes no partner id: the ApiRecoveryKey body identifies the account. transport is a
     * required query string, as in getActivationCode and partnerSignup. recoverPassword then PUTs
     * to the same path.
     */
    @PATCH("partners/account/recovery")
    @Headers("Content-Type: application/json")
    suspend fun getRecoverCode(
            @Body apiRecoveryKey: ApiRecoveryKey,
            @Query("transport") transport: String): Response<Void>

    /**
     * Deprecated Call form of recoverPassword.
     */
    @PUT("partners/account/recovery")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use recoverPassword instead")
    fun recoveryPasswordOld(@Body apiRecoveryPassword: ApiRecoveryPassword): Call<Void>
    /**
     * Second recovery step, a PUT on the path getRecoverCode PATCHes; only the status code is
     * returned.
     */
    @PUT("partners/account/recovery")
    @Headers("Content-Type: application/json")
    suspend fun recoverPassword(@Body apiRecoveryPassword: ApiRecoveryPassword): Response<Void>

    /**
     * Deprecated Call form of getActivationCode.
     */
    @PATCH("partners/{id}/account/activation")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use getActivationCode instead")
    fun getActivationCodeOld(
            @Header("Authorization") jwt: String,
            @Path("id") id: String,
            @Query("transport") transport: String): Call<Void>
    /**
     * Asks for an activation code with the given transport; activeAccount then PUTs the code to
     * the same path.
     */
    @PATCH("partners/{id}/account/activation")
    @Headers("Content-Type: application/json")
    suspend fun getActivationCode(@Path("id") id: String, @Query("transport") transport: String): Response<Void>

    /**
     * Submits the activation code and returns the account.
     */
    @PUT("partners/{id}/account/activation")
    @Headers("Content-Type: application/json")
    suspend fun activeAccount(
            @Path("id") id: String,
            @Body activationCode: ApiActivationCode): Response<ApiProfessionalAccount>

    /**
     * Stores onboarding progress and returns the updated profile.
     */
    @PUT("partners/{id}/profile/onboarding")
    @Headers("Content-Type: application/json")
    suspend fun updateOnboardingProgress(@Path("id") id: String, @Body onboardingStatus: ApiUpdateOnboardingStatus): Response<ApiProfessionalProfile>

    /**
     * Deprecated with no replacement named; it PUTs to the progress status sub-path with no body.
     */
    @PUT("partners/{id}/requests/{requestId}/status/progress")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Do not use it")
    fun answerRequest(
            @Header("Authorization") jwt: String,
            @Path("id") id: String,
            @Path("requestId") requestId: String): Call<RequestSend>

    /**
     * Shares its PUT path with updateRequest but sends an ApiRescheduleRequest body. It returns a
     * Call with no Authorization parameter, so it relies on client interceptors and must be
     * enqueued or executed by the caller.
     */
    @PUT("partners/{id}/requests/{requestId}")
    @Headers("Content-Type: application/json")
    fun rescheduleRequest(
            @Path("id") id: String,
            @Path("requestId") requestId: String,
            @Body request: ApiRescheduleRequest): Call<RequestSend>

    /**
     * Updates a request with an ApiUpdateRequest body on the same path that rescheduleRequest
     * uses.
     */
    @PUT("partners/{id}/requests/{requestId}")
    @Headers("Content-Type: application/json")
    suspend fun updateRequest(
            @Path("id") id: String,
            @Path("requestId") requestId: String,
            @Body request: ApiUpdateRequest): Response<RequestSend>


    /**
     * The leading "/" resolves from the host root, as with addNewService. The reply is read as a
     * loose map; Gson turns JSON numbers in it into Double and nested objects into maps.
     */
    @DELETE("/partners/{id}/requests/{requestId}")
    @Headers("Content-Type: application/json")
    suspend fun deleteRequest(
            @Path("id") id: String,
            @Path("requestId") requestId: String): Response<Map<String, Any>>

    /**
     * Creates a request under the partner and returns it parsed as RequestSend.
     */
    @POST("partners/{id}/requests")
    @Headers("Content-Type: application/json")
    suspend fun createRequest(
            @Path("id") id: String,
            @Body request: ApiCreateRequest): Response<RequestSend>

    /**
     * Signup has no suspend form; deviceToken is dropped from the URL when null, while transport
     * is required.
     */
    @POST("partners/account/signup")
    @Headers("Content-Type: application/json")
    fun partnerSignup(@Body body: ApiPartnerSignUp,
                      @Query("deviceToken") deviceToken: String?,
                      @Query("transport") transport: String)
            : Call<ApiProfessionalAccount>



    /**
     * Deprecated Call twin of getProfile.
     */
    @GET("partners/{id}/profile")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use getProfile instead")
    fun getProfileOld(@Header("Authorization") jwt: String, @Path("id") id: String): Call<ApiProfessionalProfile>
    /**
     * Loads the professional profile for the id.
     */
    @GET("partners/{id}/profile")
    @Headers("Content-Type: application/json")
    suspend fun getProfile(@Path("id") id: String): Response<ApiProfessionalProfile>

    /**
     * Deprecated Call twin of removeProfilePicture.
     */
    @DELETE("partners/{id}/profile/picture")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use removeProfilePicture instead")
    fun removeProfilePictureOld(@Header("Authorization") jwt: String, @Path("id") id: String): Call<Void>
    /**
     * Deletes the picture; success is judged by status only.
     */
    @DELETE("partners/{id}/profile/picture")
    @Headers("Content-Type: application/json")
    suspend fun removeProfilePicture(@Path("id") id: String): Response<Void>

    /**
     * Deprecated Call twin of updateGallery.
     */
    @PUT("partners/{id}/profile/portfolio")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use updateGallery instead")
    fun updateGalleryOld(@Header("Authorization") jwt: String, @Path("id") id: String, @Body apiGallery: ApiGallery): Call<ApiProfessionalProfile>
    /**
     * Sends the ApiGallery body to the portfolio path and returns the updated profile.
     */
    @PUT("partners/{id}/profile/portfolio")
    @Headers("Content-Type: application/json")
    suspend fun updateGallery(@Path("id") id: String, @Body apiGallery: ApiGallery): Response<ApiProfessionalProfile>

    /**
     * Deprecated Call twin of updateProfilePicture.
     */
    @PUT("partners/{id}/profile/picture")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use updateProfilePicture instead")
    fun updateProfilePictureOld(@Header("Authorization") jwt: String, @Path("id") id: String, @Body apiProfilePicture: ApiProfilePicture): Call<Void>
    /**
     * Unlike updateGallery, this returns Void, so the caller gets no updated profile.
     */
    @PUT("partners/{id}/profile/picture")
    @Headers("Content-Type: application/json")
    suspend fun updateProfilePicture(@Path("id") id: String, @Body apiProfilePicture: ApiProfilePicture): Response<Void>

    /**
     * The social connect endpoints carry no Content-Type annotation; the Gson converter labels the
     * JSON body itself. The deprecated form passes Authorization explicitly, after the body.
     */
    @POST("partners/auth/facebook/token/connect")
    @Deprecated(message = "Use facebookConnect instead")
    fun facebookConnectOld(@Body body: ApiFacebookSignin, @Header("Authorization") jwt: String): Call<ApiProfessionalAccount>
    /**
     * Sends the Facebook sign-in body to the connect path and returns the account; any
     * authorization must come from the client.
     */
    @POST("partners/auth/facebook/token/connect")
    suspend fun facebookConnect(@Body body: ApiFacebookSignin): Response<ApiProfessionalAccount>

    /**
     * Deprecated Call form of googleConnect.
     */
    @POST("partners/auth/google/signin/connect")
    @Deprecated(message = "Use googleConnect instead")
    fun googleConnectOld(@Body body: ApiGoogleSignin, @Header("Authorization") jwt: String): Call<ApiProfessionalAccount>
    /**
     * Google counterpart of facebookConnect.
     */
    @POST("partners/auth/google/signin/connect")
    suspend fun googleConnect(@Body body: ApiGoogleSignin): Response<ApiProfessionalAccount>

    /**
     * Deprecated Call form of facebookDisconnect.
     */
    @POST("partners/auth/facebook/disconnect")
    @Deprecated(message = "Use facebookDisconnect instead")
    fun facebookDisconnectOld(@Header("Authorization") jwt: String): Call<ApiProfessionalAccount>
    @POST("partners/auth/facebook/disconnect")
    suspend fun facebookDisconnect(): Response<ApiProfessionalAccount>

    /**
     * Deprecated Call form of googleDisconnect.
     */
    @POST("partners/auth/google/disconnect")
    @Deprecated(message = "Use googleDisconnect instead")
    fun googleDisconnectOld(@Header("Authorization") jwt: String): Call<ApiProfessionalAccount>
    /**
     * Google counterpart of facebookDisconnect.
     */
    @POST("partners/auth/google/disconnect")
    suspend fun googleDisconnect(): Response<ApiProfessionalAccount>

    /**
     * Deprecated Call twin of getAccount.
     */
    @GET("partners/{id}/account")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Use get Account instead")
    fun getAccountOld(@Header("Authorization") jwt: String, @Path("id") id: String): Call<ApiProfessionalAccount>
    /**
     * Loads the account resource, which is a separate path and type from the profile that
     * getProfile returns.
     */
    @GET("partners/{id}/account")
    @Headers("Content-Type: application/json")
    suspend fun getAccount(@Path("id") id: String): Response<ApiProfessionalAccount>

    /**
     * The leading "/" again resolves from the host root. The Kotlin parameter is named requestId
     * but fills the requester query.
     */
    @GET("/services")
    @Headers("Content-Type: application/json")
    suspend fun upmeServices(@Query("requester") requestId: String): Response<List<UpmeService>>

    /**
     * The type=partner query is fixed in the relative URL, and the body is read as a bare JSON
     * number into Double.
     */
    @GET("app/version?type=partner")
    @Headers("Content-Type: application/json")
    suspend fun appVersion(): Response<Double>


    /**
     * Deprecated Call form of signIn.
     */
    @Deprecated(message = "Use signIn instead")
    @POST("partners/auth/jwt/signin")
    @Headers("Content-Type: application/json")
    fun signinOld(@Query("deviceToken") deviceToken: String?,
                  @Query("forceSession") forceSession: Boolean,
                  @Body apiSignin: ApiSignin)
            : Call<ApiProfessionalAccount>
    /**
     * Takes no partner id, as the ApiSignin body identifies the account. deviceToken is optional
     * and omitted when null; forceSession is always sent, as "true" or "false".
     */
    @POST("partners/auth/jwt/signin")
    @Headers("Content-Type: application/json")
    suspend fun signIn(@Query("deviceToken") deviceToken: String?,
                       @Query("forceSession") forceSession: Boolean,
                       @Body apiSignin: ApiSignin
    ): Response<ApiProfessionalAccount>


    /**
     * Deprecated Call form of facebookSignIn.
     */
    @POST("partners/auth/facebook/token")
    @Deprecated(message = "Use facebookSignIn instead")
    fun facebookSigninOld(@Query("deviceToken") deviceToken: String?,
                          @Body body: ApiFacebookSignin)
            : Call<ApiProfessionalAccount>

    /**
     * Signs in with the Facebook body; as with signIn, a null deviceToken is left out of the URL.
     */
    @POST("partners/auth/facebook/token")
    suspend fun facebookSignIn(@Query("deviceToken") deviceToken: String?,
                               @Body body: ApiFacebookSignin
    ): Response<ApiProfessionalAccount>



    /**
     * Deprecated Call form of googleSignIn.
     */
    @POST("partners/auth/google/signin")
    @Deprecated(message = "Use googleSignIn instead")
    fun googleSigninOld(@Query("deviceToken") deviceToken: String?,
                        @Body body: ApiGoogleSignin)
            : Call<ApiProfessionalAccount>
    /**
     * Google counterpart of facebookSignIn.
     */
    @POST("partners/auth/google/signin")
    suspend fun googleSignIn(@Query("deviceToken") deviceToken: String?,
                             @Body body: ApiGoogleSignin
    ): Response<ApiProfessionalAccount>


    /**
     * Posts the CreditCard model itself as the body and returns the whole updated profile, not
     * just the card.
     */
    @POST("partners/{id}/profile/creditCards")
    @Headers("Content-Type: application/json")
    suspend fun createCreditCard(@Path("id") id: String,
                                 @Body body: CreditCard
    ): Response<ApiProfessionalProfile>


    /**
     * Deletes by card id and also returns the updated profile.
     */
    @DELETE("partners/{id}/profile/creditCards/{creditCardId}")
    @Headers("Content-Type: application/json")
    suspend fun deleteCreditCard(@Path("id") id: String,
                         @Path("creditCardId") creditCardId: String
    ): Response<ApiProfessionalProfile>


    /**
     * Lists the stored cards as a bare JSON array.
     */
    @GET("partners/{id}/profile/creditCards")
    @Headers("Content-Type: application/json")
    suspend fun loadCreditCards(@Path("id") id: String): Response<List<CreditCard>>

    /**
     * Deprecated; it returns Void, where savePaymentMethods returns the profile.
     */
    @Deprecated(message = "Do not use it, instead use savePaymentMethods method")
    @PUT("partners/{id}/profile/billing/payment")
    @Headers("Content-Type: application/json")
    fun savePaymentMethodsOld(@Header("Authorization") jwt: String,
                              @Path("id") id: String,
                              @Body paymentMethods: PaymentMethods): Call<Void>
    /**
     * Saves the PaymentMethods model and returns the updated profile.
     */
    @PUT("partners/{id}/profile/billing/payment")
    @Headers("Content-Type: application/json")
    suspend fun savePaymentMethods(@Path("id") id: String,
                                   @Body paymentMethods: PaymentMethods
    ): Response<ApiProfessionalProfile>


    /**
     * Deprecated Call form that takes no Authorization parameter, so it too relies on client
     * interceptors.
     */
    @POST("partners/{id}/guests")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Do not use it, use createPartnerGuest instead")
    fun createPartnerGuestOld(@Path("id") partnerId: String,
                              @Query("deviceToken") deviceToken: String?,
                              @Body guest: ApiCreateGuest)
            : Call<Guest>
    /**
     * Creates a guest for the partner; deviceToken is omitted when null.
     */
    @POST("partners/{id}/guests")
    @Headers("Content-Type: application/json")
    suspend fun createPartnerGuest(@Path("id") partnerId: String,
                                   @Query("deviceToken") deviceToken: String?,
                                   @Body guest: ApiCreateGuest
    ): Response<Guest>

    /**
     * Deprecated Call form without an Authorization parameter.
     */
    @PUT("partners/{id}/guests/{guestId}")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Do not use it, use updatePartnerGuest instead")
    fun updatePartnerGuestOld(@Path("id") partnerId: String,
                              @Path("guestId") guestId: String,
                              @Body guest: ApiCreateGuest)
            : Call<Guest>
    /**
     * Updates a guest using the same ApiCreateGuest body as creation.
     */
    @PUT("partners/{id}/guests/{guestId}")
    @Headers("Content-Type: application/json")
    suspend fun updatePartnerGuest(@Path("id") partnerId: String,
                                   @Path("guestId") guestId: String,
                                   @Body guest: ApiCreateGuest
    ): Response<Guest>


    /**
     * Deprecated Call twin of deletePartnerGuestById.
     */
    @Deprecated(message = "Do not use it, use deletePartnerGuestById instead")
    @DELETE("partners/{id}/guests/{guestId}")
    @Headers("Content-Type: application/json")
    fun deletePartnerGuestByIdOld(@Header("Authorization") jwt: String,
                                  @Path("id") partnerId: String,
                                  @Path("guestId") guestId: String): Call<Guest>
    /**
     * Deletes by guest id; the reply is parsed as a Guest.
     */
    @DELETE("partners/{id}/guests/{guestId}")
    @Headers("Content-Type: application/json")
    suspend fun deletePartnerGuestById(@Path("id") partnerId: String,
                               @Path("guestId") guestId: String
    ): Response<Guest>


    /**
     * A null search term is omitted, so the request then carries only paging; no sort key is sent.
     */
    @GET("partners/{id}/guests")
    @Headers("Content-Type: application/json")
    suspend fun getPartnerGuests(@Path("id") partnerId: String,
                                 @Query("page") page: Int,
                                 @Query("limit") limit: Int,
                                 @Query("search") searchBy: String?
    ): Response<ApiPageResult<ArrayList<Guest>>>

    /**
     * Same endpoint sorted by name through the sortBy[name] key, with the order converted by
     * toString(). No search filter can be combined here.
     */
    @GET("partners/{id}/guests")
    @Headers("Content-Type: application/json")
    suspend fun getPartnerGuestsSortedByName(@Path("id") partnerId: String,
                                    @Query("page") page: Int,
                                    @Query("limit") limit: Int,
                                    @Query("sortBy[name]") sortByName: ApiSortByOrder
    ): Response<ApiPageResult<ArrayList<Guest>>>


    /**
     * Reads the Pagarme plan list; it is marked deprecated together with the buy and update calls.
     */
    @GET("partners/subscriptions/plans/pagarme")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Pagarme is not available anymore")
    suspend fun getPagarmePlans(): Response<ApiPagarmePlans>


    /**
     * Posts a purchase for the partner and returns the account.
     */
    @POST("partners/{id}/account/subscriptions/pagarme/buy")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Pagarme is not available anymore")
    suspend fun pagarmeBuyPremium(
            @Path("id") id: String,
            @Body apiBuyPremium: ApiBuyPremiumPagarme): Response<ApiProfessionalAccount>

    /**
     * Same buy path as pagarmeBuyPremium, but with PUT and an update body.
     */
    @PUT("partners/{id}/account/subscriptions/pagarme/buy")
    @Headers("Content-Type: application/json")
    @Deprecated(message = "Pagarme is not available anymore")
    suspend fun pagarmeUpdatePremium(
            @Path("id") id: String,
            @Body apiUpdatePremium: ApiUpdatePremiumPagarme
    ): Response<ApiProfessionalAccount>

    /**
     * Cancels by subscription code; unlike the buy and update calls, it is not marked deprecated.
     */
    @PUT("partners/{id}/account/subscriptions/{subscriptionCode}/pagarme/cancel")
    @Headers("Content-Type: application/json")
    suspend fun cancelPagarmePremium(
            @Path("id") id: String,
            @Path("subscriptionCode") code: String
    ): Response<ApiProfessionalAccount>

    /**
     * Posts the ApiValidateSubscriptionPurchase body to the receipts path and returns the account.
     */
    @POST("partners/{id}/account/subscriptions/iap/receipts")
    @Headers("Content-Type: application/json")
    suspend fun validateGoogleSubscriptionPurchase(
        @Path("id") id: String,
        @Body body: ApiValidateSubscriptionPurchase
    ): Response<ApiProfessionalAccount>

    /**
     * Starts a bulk guest import with the whole list in one body; an empty list is still sent as
     * []. The reply type is shared with checkGuestsImportStatus, which takes an import id to query
     * the same import later.
     */
    @POST("partners/{id}/guests/bulk")
    @Headers("Content-Type: application/json")
    suspend fun startGuestsImport(
        @Path("id") partnerId: String,
        @Body guests: List<ApiCreateGuest>
    ): Response<ApiGuestsImportResponse>
    /**
     * Polls one import by id with a GET, without resending any guests.
     */
    @GET("partners/{id}/guests/bulk/{importId}")
    @Headers("Content-Type: application/json")
    suspend fun checkGuestsImportStatus(
        @Path("id") partnerId: String,
        @Path("importId") importId: String
    ): Response<ApiGuestsImportResponse>


    /**
     * Holds HTTP status codes as Short constants, plus the builders of configured instances. Each
     * builder call creates a new OkHttpClient and Retrofit rather than reusing one.
     */
    companion object {

        // The status constants are typed Short, while Retrofit's Response.code() is Int, so
        // comparisons need a conversion such as toInt().
        const val INVALID_REQUEST: Short = 400
        const val NOT_FOUND: Short = 404
        // The trailing "/" is required. Retrofit rejects a base URL whose path does not end with
        // "/", and relative endpoint paths resolve under it.
        // Read from the system property upme.api.baseUrl when it is set.
        val BASE_URL: String get() = System.getProperty("upme.api.baseUrl", "https://api.partner-app.example/")
        // The values are the standard HTTP codes: 201 Created, 422 Unprocessable Entity, 403
        // Forbidden and 503 Service Unavailable.
        const val ACCOUNT_CREATED : Short = 201
        const val DUPLICATED_VALUES : Short = 422
        const val INVALID_CODE: Short = 403
        const val SERVICE_UNAVAILABLE: Short = 503

        // Passing null to buildOkHttpClient skips the authorization interceptor, so only the
        // failure-report interceptor is installed. The suspend methods then get no Authorization
        // header from this instance's own setup.
        fun getInstance(): UpmeApi {
            val okHttpClient = buildOkHttpClient(null)
            return retrofitBuilder()
                    .client(okHttpClient)
                    .build()
                    .create(UpmeApi::class.java)
        }

        // Unlike the other builders, it installs neither the token-preferences interceptor nor the
        // failure-report interceptor. The JWT is fixed for the instance's lifetime, so a renewed
        // token needs a new instance.
        @Deprecated("Use instanceWithTokenPreferences instead")
        fun instanceWithJWT(jwt: String): UpmeApi {
            // Sends the given JWT as Authorization header on every call
            val httpClient = OkHttpClient.Builder().addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                    // addHeader appends rather than replaces. A deprecated method that also passes
                    // its own Authorization parameter therefore ends up with two Authorization
                    // headers on the request.
                    val request = chain.request().newBuilder()
                            .addHeader("Authorization", jwt)
                            .build()
                    // OkHttp requests are immutable, which is why newBuilder() rebuilds one before
                    // chain.proceed hands it on.
                    return chain.proceed(request)
                }
            })
            return retrofitBuilder()
                    .client(httpClient.build())
                    .build()
                    .create(UpmeApi::class.java)
        }

        // Passes the preferences to buildOkHttpClient, so both the authorization interceptor and
        // the failure-report interceptor are installed. This is the builder the suspend methods
        // need whenever a call must carry authorization without an explicit parameter.
        fun instanceWithTokenPreferences(tokenPreferences: SharedPreferences): UpmeApi {
            val client = buildOkHttpClient(tokenPreferences)
            return retrofitBuilder()
                    .client(client)
                    .build()
                    .create(UpmeApi::class.java)
        }

        // Shared by every builder, so all instances parse JSON the same way and point at BASE_URL
        // as read at the moment of the call.
        private fun retrofitBuilder(): Retrofit.Builder {
            // Gson consults later registrations before earlier ones, so for RequestSend the
            // RequestSendDeserializer is asked before RequestSendProfessionalAdapterFactory. The
            // date pattern expects milliseconds and a numeric zone offset such as -0300.
            return Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                        .registerTypeAdapterFactory(RequestSendProfessionalAdapterFactory())
                        .registerTypeAdapter(RequestSend::class.java, RequestSendDeserializer())
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                        .create()
                    ))
        }

        // OkHttp runs application interceptors in the order they are added. The authorization
        // interceptor therefore sees each request first and passes it on to the failure-report
        // interceptor, including whatever it added.
        private fun buildOkHttpClient(tokenPreferences: SharedPreferences?): OkHttpClient {
            val builder = OkHttpClient.Builder()
            // A null tokenPreferences, as getInstance passes, skips the authorization interceptor
            // entirely.
            if (tokenPreferences != null) {
                builder.addInterceptor(InterceptorApiCallAddAuthorizationHeader(tokenPreferences))
            }
            // The failure-report interceptor is added on every path through this function, after
            // any authorization interceptor.
            return builder
                    .addInterceptor(InterceptorApiCallFailedFirebaseReport())
                    .build()
        }
    }
}
