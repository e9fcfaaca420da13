/*
 * Keeps the signed-in user's service listings in step between the remote API and a local database.
 * Each public operation returns a cold Flow that first emits an executing state, then checks that
 * a JWT and a user id are stored, calls the API, copies the result into the local DAO and emits
 * one final response. loadServices reads the list back from the local store after saving, so
 * callers see what the Mode-specific query returns rather than the raw API payload. The private
 * local helpers catch their own exceptions and report trouble as false or null, which the flows
 * turn into a failed response.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import android.content.SharedPreferences

import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.dto.UpmeServiceDataDTO
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiNewService
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiNewServiceChoosedUpmeService
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiSortByOrder
import com.pelritec.nucleus.upmeprofissional.models.MyService
import com.pelritec.nucleus.upmeprofissional.models.ServiceAmount
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import timber.log.Timber

class ServicesRepository(private val sharedPreferences: SharedPreferences)
{
    /**
     * Chooses which local query loadServices reads: ForNewRequest uses getApprovedAndVisibleOnes,
     * ForMyServicesPage uses getApproved.
     */
    enum class Mode { ForNewRequest, ForMyServicesPage }

    fun loadServices(reload: Boolean, mode: Mode): Flow<RepositoryResponse<List<MyService>>> = flow {
        emit(RepositoryResponse.executing())

        // A null from haveLocallyServices, caused by a missing user id or a thrown database error,
        // is treated as no local copy, so the network path runs.
        val haveLocalCopy = haveLocallyServices() ?: false
        // The API is called only when a reload is asked for or nothing is stored; otherwise cached
        // rows are emitted without checking the credentials at all.
        if (reload || !haveLocalCopy) {
            val jwt = SharedPreferencesHelper.getJWT(sharedPreferences)
            val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
            // Missing credentials end the flow after a single failed emission, before any API
            // instance is created.
            if (jwt == null || userId == null) {
                emit(RepositoryResponse.failed()); return@flow
            }

            val api = UpmeApi.instanceWithTokenPreferences(sharedPreferences)
            val response: RepositoryResponse<List<MyService>> = try {
                // First page, up to 100 services, newest first
                val servicesResponse = api.getServices(userId, 1, 100, ApiSortByOrder.desc)
                val result = servicesResponse.body()

                val services = result?.results?.map { it.toMyService() }
                // A successful HTTP status with a null body or null results is still reported as
                // an error built from the response.
                if (!servicesResponse.isSuccessful || services == null) {
                    RepositoryResponse.error(servicesResponse)
                } else {
                    // The fetched list is written first and then read back, so the emitted list is
                    // whatever the Mode query returns from the store, not the list the API sent.
                    if (saveServicesLocally(services)) {
                        // A null from the local read, caused by a missing user id or an exception,
                        // is turned into an empty success rather than a failure.
                        val myServices = loadLocallyServices(mode) ?: emptyList()
                        RepositoryResponse.success(myServices)
                    } else {
                        RepositoryResponse.failed()
                    }
                }

            } catch (exception: Exception) { RepositoryResponse.fromException(exception) }
            // Each collection of this path yields exactly two values: executing, then this
            // response.
            emit(response)

        } else {
            val myServices = loadLocallyServices(mode) ?: emptyList()
            emit(RepositoryResponse.success(myServices))
        }
    }


    /**
     * Builds a new service from the chosen catalogue entries and the fee values, posts it, then
     * stores the record the server returns. Success requires both the API call and the local save
     * to succeed.
     */
    fun createService(choosedServices: List<UpmeServiceDataDTO>,
                      description: String,
                      duration: Int,
                      audience: String,
                      type: String,
                      price: Int,
                      offersFee: Int,
                      transportFee: Int
    ): Flow<RepositoryResponse<Boolean>> = flow {
        emit(RepositoryResponse.executing())

        val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
        val jwt = SharedPreferencesHelper.getJWT(sharedPreferences)
        val response: RepositoryResponse<Boolean> = if (userId == null || jwt == null) {
            RepositoryResponse.failed()
        } else {
            try {
                val api = UpmeApi.instanceWithTokenPreferences(sharedPreferences)
                val services = choosedServices.map { ApiNewServiceChoosedUpmeService(it) }
                // ServiceAmount takes price, transport fee and offers fee in that order, which
                // differs from this method's parameter order. Swapping the arguments would compile
                // and silently mix the fees up.
                val amount = ServiceAmount(price, transportFee, offersFee)
                val newService = ApiNewService(services, description, duration, audience, type, amount)
                val addNewServiceResponse = api.addNewService(userId, newService)

                val service = addNewServiceResponse.body()
                if (!addNewServiceResponse.isSuccessful || service == null) {
                    RepositoryResponse.error(addNewServiceResponse)
                } else {
                    // The server's returned record is stored, not the request body, so the local
                    // row carries whatever fields the server filled in.
                    val success = saveServicesLocally(listOf(service))
                    if (success) RepositoryResponse.success(true) else RepositoryResponse.failed()
                }

            } catch (e: Exception) { RepositoryResponse.fromException(e) }
        }
        emit(response)
    }


    /**
     * Resends every field of the existing service unchanged except visibility, because
     * updateService always sends a full service body. The price argument comes from
     * amount.serviceFee.
     */
    fun updateVisibility(myService: MyService, isVisible: Boolean): Flow<RepositoryResponse<Boolean>> {
        return updateService(
            myService._id,
            myService.service.map { UpmeServiceDataDTO(it) },
            myService.description,
            myService.duration,
            myService.audience,
            myService.type,
            myService.amount.serviceFee,
            myService.amount.offersFee,
            myService.amount.transportFee,
            isVisible
        )

    }

    /**
     * Follows the same credential check, API call and local save as createService, and also passes
     * isVisible into the request body.
     */
    fun updateService(serviceId: String,
                      choosedServices: List<UpmeServiceDataDTO>,
                      description: String,
                      duration: Int,
                      audience: String,
                      type: String,
                      price: Int,
                      offersFee: Int,
                      transportFee: Int,
                      isVisible: Boolean
    ): Flow<RepositoryResponse<Boolean>> = flow {
        emit(RepositoryResponse.executing())

        val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
        val jwt = SharedPreferencesHelper.getJWT(sharedPreferences)
        val response: RepositoryResponse<Boolean> = if (userId == null || jwt == null) {
            RepositoryResponse.failed()
        } else {
            try {
                val api = UpmeApi.instanceWithTokenPreferences(sharedPreferences)
                val services = choosedServices.map { ApiNewServiceChoosedUpmeService(it) }
                val amount = ServiceAmount(price, transportFee, offersFee)
                val updateService = ApiNewService(services, description, duration, audience, type, amount, isVisible)
                val updateServiceResponse = api.updateService(userId, serviceId, updateService)

                // On a successful call errorBody() is null, so an empty string is logged.
                val errorBody = updateServiceResponse.errorBody()?.string()
                Timber.tag("error").d(errorBody ?: "")

                val service = updateServiceResponse.body()
                if (!updateServiceResponse.isSuccessful || service == null) {
                    RepositoryResponse.error(updateServiceResponse)
                } else {
                    val success = saveServicesLocally(listOf(service))
                    if (success) RepositoryResponse.success(true) else RepositoryResponse.failed()
                }

            } catch (e: Exception) { RepositoryResponse.fromException(e) }
        }
        emit(response)
    }


    /**
     * The local row is removed only after the API reports success; the response body is never
     * inspected.
     */
    fun deleteService(serviceId: String): Flow<RepositoryResponse<Boolean>> = flow {
        emit(RepositoryResponse.executing())

        val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
        val jwt = SharedPreferencesHelper.getJWT(sharedPreferences)
        val response: RepositoryResponse<Boolean> = if (userId == null || jwt == null) {
            RepositoryResponse.failed()
        } else {
            try {
                val api = UpmeApi.instanceWithTokenPreferences(sharedPreferences)
                val deleteServiceResponse = api.deleteService(userId, serviceId)

                // When the API call fails, the local row is left as it was.
                if (!deleteServiceResponse.isSuccessful) {
                    RepositoryResponse.error(deleteServiceResponse)
                } else {
                    val success = deleteServiceLocally(serviceId)
                    if (success) RepositoryResponse.success(true) else RepositoryResponse.failed()
                }

            } catch (e: Exception) { RepositoryResponse.fromException(e) }
        }
        emit(response)
    }


    /**** Local Functions ****/

    suspend fun haveLocallyServices(): Boolean? {
        // Returns true when the user has at least one stored row and false when there are none or
        // the DAO returns null. It returns null when no user id is stored or the lookup throws.
        return try {
            val userId = SharedPreferencesHelper.getUserId(sharedPreferences) ?: return null
            val dao = UpmeDatabase.getInstance().myServiceDAO()
            dao.getAll(userId)?.isNotEmpty() ?: false
        } catch (exception: Exception) { null }
    }


    /**
     * A null result means no user id or a thrown error. An empty list means the query matched
     * nothing, or the DAO itself returned null.
     */
    private suspend fun loadLocallyServices(mode: Mode): List<MyService>? {
        return try {
            val userId = SharedPreferencesHelper.getUserId(sharedPreferences) ?: return null
            val dao = UpmeDatabase.getInstance().myServiceDAO()

            if (mode == Mode.ForNewRequest)
                dao.getApprovedAndVisibleOnes(userId) ?: ArrayList()
            else
                dao.getApproved(userId) ?: ArrayList()
        } catch (exception: Exception) { null }
    }


    /**
     * Rows are stored under the current user id. Without one, nothing is written and false is
     * returned.
     */
    private suspend fun saveServicesLocally(services: List<MyService>): Boolean {
        return try {
            val userId = SharedPreferencesHelper.getUserId(sharedPreferences) ?: return false
            val dao = UpmeDatabase.getInstance().myServiceDAO()
            // The list is spread into the DAO's vararg. An empty list makes a call with no rows,
            // and the method still returns true.
            dao.insertOrUpdate(*services.toTypedArray(), userId = userId)
            true
        } catch (exception: Exception) { false }
    }


    /**
     * Deletion is keyed only by the service id, not by the user id that the other helpers read.
     */
    private suspend fun deleteServiceLocally(serviceUpmeId: String): Boolean {
        return try {
            val dao = UpmeDatabase.getInstance().myServiceDAO()
            dao.deleteServiceWith(serviceUpmeId)
            true
        } catch (exception: Exception) { false }
    }
}
