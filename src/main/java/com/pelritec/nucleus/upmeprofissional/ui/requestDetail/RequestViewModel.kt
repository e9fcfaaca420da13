package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import com.pelritec.nucleus.nucleusschedule.model.Event
import com.pelritec.nucleus.upmeprofissional.dto.CancellationDTO
import com.pelritec.nucleus.upmeprofissional.dto.ClonedRequestDTO
import com.pelritec.nucleus.upmeprofissional.dto.RequestDataDTO
import com.pelritec.nucleus.upmeprofissional.dto.SaveRequestChangesDTO
import com.pelritec.nucleus.upmeprofissional.dto.SendRequestDTO
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiCreateRequest
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiFinishRequest
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPageResult
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiRequestSendAppointment
import com.pelritec.nucleus.upmeprofissional.models.Address
import com.pelritec.nucleus.upmeprofissional.models.Discount
import com.pelritec.nucleus.upmeprofissional.models.Guest
import com.pelritec.nucleus.upmeprofissional.models.NotifyCustomerMessages
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAmount
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment
import com.pelritec.nucleus.upmeprofissional.models.RequestSendLocation
import com.pelritec.nucleus.upmeprofissional.models.RequestService
import com.pelritec.nucleus.upmeprofissional.models.RequestSettings
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.GuestRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerOnboardingRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.RequestRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.ComplexMutableLiveData
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class RequestViewModel(
    tokenPreferences: SharedPreferences,
    private val appSharedPreferences: SharedPreferences
) : ViewModel() {

    var partnerIsPremium: Boolean = false

    private val requestRepository = RequestRepository(tokenPreferences)
    private val guestRepository = GuestRepository(tokenPreferences)
    private val onboardingRepository = PartnerOnboardingRepository(tokenPreferences)

    // Holds all request parameters the user can edit
    val requestData = ComplexMutableLiveData<RequestDataDTO?>(null)
    /**
     * Starts as true because requestData is still null at this point, and isCreating treats a
     * missing status as "creating".
     */
    val isEditing     = MutableLiveData(isCreating)
    val isDeleted               = MutableLiveData(false)
    // show/hide a loading spinner in the button when backend calls are in progress
    val circularProgressButtonLoading = MutableLiveData(false)
    /**
     * Refresh is offered only once the request exists on the backend and has not been deleted in
     * this screen. A null DTO counts as "creating", so nothing is refreshable before a request is
     * loaded.
     */
    val isRefreshable: LiveData<Boolean> = combine(requestData.asFlow(), isDeleted.asFlow()) { dto, isDeleted ->
        val status = dto?.status ?: "creating"
        status != "creating" && (isDeleted == null || !isDeleted)
    }.asLiveData()
    var hasAmountChanged: Boolean = false
    private var originalRequest: RequestSend? = null
    val originalRequestId: String? get() = originalRequest?._id

    var addedAppointments: MutableList<RequestSendAppointment> = arrayListOf()

    val isGuestClient: Boolean get() {
        val guest = requestData.value?.guest
        return RequestSend.isGuestClientRequest(guest, requestData.value?.customer)
    }
    val hasRecurringRequests: Boolean get() = addedAppointments.isNotEmpty()
    val isDomicile: Boolean get() = requestData.value?.location?.type == "domicile"

    val requestTypeAllowsEditPaymentMethod: Boolean get() = isGuestClient

    // true while the request has no status yet or its status is "creating"
    val isCreating: Boolean get() {
        val status = requestData.value?.status ?: "creating"
        return status == "creating"
    }

    val showMoreOptionsButton get() = !isCreating

    /**
     * Non-premium partners always see the WhatsApp option. Premium partners follow the request
     * settings, falling back to the RequestSettings default.
     */
    val showSendWhatsAppMessage get() = if (partnerIsPremium) {
        val configurations = requestData.value?.configurations
        configurations?.sendWhatsapp ?: RequestSettings().sendWhatsapp
    } else {
        true
    }

    val needAddress: Boolean get() {
        val location = requestData.value?.location
        // A domicile request needs an address with a non-empty first line. Other location types
        // never need one here.
        return location?.type == "domicile" && (location.address == null || location.address.addressLine1.isNullOrEmpty())
    }
    val needPartnerAddress: Boolean get() {
        val requestData = requestData.value
        requestData ?: return false
        val location = requestData.location

        // The partner's establishment address is required only once at least one service is
        // chosen.
        return if (requestData.services.isNotEmpty() && location?.type == "establishment") {
            location?.address == null || location.address.addressLine1.isNullOrEmpty()
        } else {
            false
        }
    }
    val needPaymentMethod: Boolean get() {
        val payment = requestData.value?.payment
        // A payment method set either directly or in the custom payment is enough.
        return payment?.method == null && payment?.custom?.method == null
    }
    val needService: Boolean get() {
        val services = requestData.value?.services
        return services == null || services.isEmpty()
    }
    val needToAdjustAmount: Boolean get() {
        val amount = requestData.value?.amount ?: return false
        // The total can fall below zero when discounts exceed the subtotal.
        return amount.total < 0
    }
    val needStartDate: Boolean get() {
        val date = requestData.value?.appointment?.date
        return date == null
    }
    val needToDefineStartHour: Boolean get() {
        val endDate = requestData.value?.appointment?.endDate
        return endDate == null
    }

    val askForPaymentMethodIfNotDefined: Boolean get() {
        // Non-premium partners are always asked for a payment method. Premium partners follow the
        // request setting, and a missing setting counts as true.
        return if (partnerIsPremium) {
            val configurations = requestData.value?.configurations
            configurations?.askForPaymentMethod ?: true
        } else {
            true
        }
    }

    private val isMoipRequest get() = requestData.value?.payment?.method == "moip"
    private val isPagarmeRequest get() = requestData.value?.payment?.method == "pagarme"

    /**
     * For moip and pagarme requests, finishRequest sends the amount body only when this is true.
     * Otherwise it passes null.
     */
    private val hasPendingChangesOnAmountBeforeFinish get() = (requestData.value?.amount?.discounts?.isNotEmpty() == true) || hasAmountChanged

    // Returns the total estimated duration of the request in Seconds
    fun estimatedDuration(): Int {
        return RequestSend.estimatedDuration(requestData.value?.services ?: emptyList())
    }

    // use this method when you have a DTO loaded from the back-end ready to use
    internal fun addLoadedRequest(request: RequestSend) {
        originalRequest = request
        initAllParameters(request)
    }

    // use this method to Load a new Request to edit, or to view an existing Request
    fun initWithLoadedRequest(request: RequestSend) {
        originalRequest = request
        initAllParameters(request)
    }

    // use this method to Load a Cloned version of an existing, Completed, Request
    fun initWithClonedData(data: ClonedRequestDTO) {
        // Copied into a mutable list so edits do not touch the cloned source's list.
        val services = data.services.toMutableList()
        val location = data.location
        val amount = data.amount
        val appointment = data.appointment
        val configurations = data.configurations
        val payment = data.payment
        val guest = data.guest
        val customer = data.customer

        // A cloned request always starts as a new, unsent request in edit mode, whatever status
        // the source had.
        val status = "creating"
        val value = RequestDataDTO(status = status, services = services, location = location, amount = amount, appointment = appointment, configurations = configurations, payment = payment, customer = customer,  guest = guest)
        requestData.postValue(value)
        isEditing.postValue(true)
    }

    // use this method to Load a new Request to be created on a specific date.
    fun initWithStartDate(startDate: Date, partnerAddress: Address?, settings: RequestSettings?) {
        // Works on a copy so the caller's address object is not shared with the request being
        // edited.
        val partnerAddressCopy = partnerAddress?.copy()
        val location = RequestSendLocation(partnerAddressCopy, "establishment")
        val appointment = RequestSendAppointment(startDate, null)
        // Settings are also copied, or replaced by the defaults when none are given.
        val settingsCopy = settings?.copy() ?: defaultRequestSettings()


        val data = RequestDataDTO(status = "creating", location = location, appointment = appointment, configurations = settingsCopy)
        requestData.postValue(data)
        isEditing.postValue(true)
    }

    // use this method to Load an existing appointment and create a new request in it`s place
    fun initWithLoadedEvent(event: Event, partnerAddress: Address?, settings: RequestSettings?) {
        val partnerAddressCopy = partnerAddress?.copy()
        val location = RequestSendLocation(partnerAddressCopy, "establishment")
        val startDate = event.startDate
        val endDate = event.endDate
        val appointment = RequestSendAppointment(startDate, endDate)
        val settingsCopy = settings?.copy() ?: defaultRequestSettings()

        val data = RequestDataDTO(status = "creating", location = location, appointment = appointment, configurations = settingsCopy)
        requestData.postValue(data)
        isEditing.postValue(true)
    }

    private fun initAllParameters(request: RequestSend) {
        val status = request.status
        // Copied into a mutable list so edits do not change the loaded request's list.
        val services = request.services.toMutableList()
        val location = request.location
        val amount = request.amount
        val appointment = request.appointment
        val configurations = request.configurations
        val payment = request.payment
        val guest = request.guest
        val customer = request.customer

        val data = RequestDataDTO(status = status, services = services, location = location, amount = amount, appointment = appointment, configurations = configurations, payment = payment, customer = customer,  guest = guest)
        // Set at once (callers run on the main thread), so a sheet opened right after a send
        // gets the saved request with its client.
        requestData.value = data
        // Loaded requests are editable only while their status is "creating".
        isEditing.postValue(request.status == "creating")
    }

    private fun defaultRequestSettings(): RequestSettings {
        // Used when no settings are passed. Each of the eight notification messages is a single
        // space.
        return RequestSettings(notifications = NotifyCustomerMessages(" ", " ", " ", " ", " ", " ", " ", " "))
    }

    fun updateServicesAndLocation(services: List<RequestService>, local: String, partnerAddress: Address?) {
        requestData.mutation {
            // The location is rebuilt only when its type changes, so an existing address survives
            // re-selecting the same type. "establishment" takes the partner address, and any other
            // type starts with no address.
            if (local != it.value?.location?.type) {
                val address = if(local == "establishment") partnerAddress else null
                it.value?.location = RequestSendLocation(address, local)
            }
            updateServices(services)
        }
    }

    fun updateServices(services: List<RequestService>) {
        requestData.mutation {
            // The amount and the appointment are recalculated from the new services inside the
            // same mutation.
            it.value?.services = services.toMutableList()
            // when services change, call calculateAmount by passing discounts as null
            calculateAmount(null)
            // and also update the appointment, if needed.
            updateAppointmentIfNeeded()
        }
    }

    /**
     * Replaces the DTO with a copy that carries the new end date, rather than changing the
     * appointment in place.
     */
    internal fun updateAppointmentIfNeeded() {
        calculateNewEndDateBasedOnNewDuration()?.let {  date ->
            requestData.mutation {
                val value = it.value
                if (value != null) {
                    val appointmentWithNewDate = value.appointment.copy(endDate = date)
                    it.value = value.copy(appointment = appointmentWithNewDate)
                }
            }
        }
    }

    /**
     * Shifts the end date by the change in estimated duration. For example, if the services now
     * estimate 5400 s and the current appointment spans 3600 s, the end date moves 1800 s later.
     * If the appointment reports no duration, the shift is 0. Returns null when there is no DTO or
     * no end date, so the caller leaves the appointment untouched.
     */
    private fun calculateNewEndDateBasedOnNewDuration() : Date? {
        val value = requestData.value ?: return null
        val durationInSeconds = RequestSend.estimatedDuration(value.services)
        val previousDuration =  value.appointment?.durationInSeconds()
        // A negative difference moves the end date earlier.
        val diffSeconds = if (previousDuration != null) durationInSeconds - previousDuration
        else 0
        val date = value.appointment?.endDate ?: return null
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.SECOND, diffSeconds)
        return calendar.time
    }

    fun addDiscount(discount: Discount) {
        val discounts = requestData.value?.amount?.discounts
        // Appends to a copy so the stored discounts stay unchanged until calculateAmount writes
        // the new amount.
        val newDiscounts = if (discounts != null) {
            discounts.toMutableList().apply { add(discount) }
        } else {
            mutableListOf(discount)
        }
        calculateAmount(newDiscounts)
    }

    fun updateDiscounts(discounts: ArrayList<Discount>) {
        calculateAmount(discounts)
    }

    fun shouldShowUpcomingAppointmentAlertDialog(): Boolean {
        // Get the current time
        val currentTimeInMillis = Calendar.getInstance().time
        // Get the appointment date
        val appointmentDate = requestData.value?.appointment?.date
        return if(appointmentDate != null) {
            // Calculate the difference between the appointment time and the current time (in milliseconds)
            val difference = appointmentDate.time - currentTimeInMillis.time

            // true when the appointment starts within the next thirty minutes
            return difference <= 1_800_000L && difference > 0
        } else {
            false
        }
    }

    // This function will calculate the RequestAmount based on given discounts or the ones already present on the DTO
    // This function should be triggered when:
    // - Add Discount is triggered (pass the new List of discounts to this function)
    // - Discounts changes on the SelectDiscountsDialog (pass the modified list of discounts)
    // - Add a service to the Request (pass discounts as null from the DTO)
    // - Add a professional to the service (pass discounts as null from the DTO)
    // - Custom discounts/valueToCharge - both based on price, not transportFee (pass discounts as null from the DTO, because those aren't related to discounts)
    // - Change location to domicile / establishment (pass discounts as null from the DTO)
    // - pass the new transportFee values when updating a PartnerServiceAddress (pass discounts as null from the DTO)
    internal fun calculateAmount(newDiscounts: List<Discount>? = null) {
        val requestData = requestData.value
        val services = requestData?.services
        val location = requestData?.location
        val status = requestData?.status
        val currentAmount = requestData?.amount
        // find out if location is domicile
        val isDomicile = location?.type == "domicile"

        // calculate how much transportFee and charge of services is needed
        var subtotal = 0
        services?.forEach {  requestService ->
            // add service price
            subtotal += requestService.amount.priceWithoutTransportFee
            // add transport fee
            if (isDomicile) subtotal += requestService.amount.transportFee
        }

         // if discounts were provided (because user adjusted it by adding new discounts),
        // use only them. otherwise, use the discounts already stored in the DTO
        val discounts = newDiscounts ?: requestData?.amount?.discounts

        var total = subtotal
        // discount all values from total, resulting in final amount
        discounts?.forEach {
            total -= it.total
        }

        // if the request is already created and the amount is different, an update on amount needs to be made when performing an update
        if (status != "creating") {
            if (!(currentAmount?.total == total)) {
                hasAmountChanged = true
            }
        }

        // The stored amount is always replaced with a new one that has a non-null discount list,
        // even when the list is empty.
        this.requestData.mutation {
            // if discounts is null because no discount was added, create a new empty list
            it.value?.amount = RequestSendAmount(discounts?.toMutableList() ?: mutableListOf(), total, subtotal)
        }
    }

    fun sendRequest(tempGuest: Guest): Flow<RepositoryResponse<RequestSend>> {
        // With no DTO, this returns a single failed response and never calls the repository.
        val requestData = requestData.value ?: return flowOf(RepositoryResponse.failed<RequestSend>())

        return requestRepository.sendRequest(
            data = SendRequestDTO(
                services = requestData.services,
                location = requestData.location,
                amount = requestData.amount,
                appointment = requestData.appointment,
                configurations = requestData.configurations,
                payment = requestData.payment
            ),
            originalGuest = requestData.guest,
            guest = tempGuest
        ).onEach {
            // display loading animation in button
            circularProgressButtonLoading.postValue(it.executionStatus.isExecuting)

            // if success, use the response as the new source of truth
            if (it.executionStatus == ExecutionStatus.Success && it.data != null) {
                // The response replaces originalRequest and rebuilds the DTO, so later calls use
                // the backend id.
                addLoadedRequest(it.data)
                onCreateRequestWithSuccess()
            } else if (it.executionStatus.hasError) {
                // if failed, set status back to creating to remove error in progress indicator, and show error to the user
                this@RequestViewModel.requestData.mutation { it.value?.status = "creating" }
            }
        }
    }

    fun saveChanges(tempGuest: Guest?): Flow<RepositoryResponse<RequestSend>> = flow {
        val isGuest = isGuestClient
        val request = originalRequest
        val requestData = requestData.value

        // A guest client cannot be saved without a tempGuest. Saving also needs a request already
        // loaded from the backend and a current DTO. Otherwise a single failed response is emitted
        // and no backend call is made.
        if ((tempGuest == null && isGuest) || request == null || requestData == null) {
            emit(RepositoryResponse.failed<RequestSend>())
        } else {
            val collectFlow: Flow<RepositoryResponse<RequestSend>> =
                requestRepository.saveRequestChanges(
                    SaveRequestChangesDTO(
                        services = requestData.services,
                        location = requestData.location,
                        amount = requestData.amount,
                        appointment = requestData.appointment,
                        configurations = requestData.configurations,
                        payment = requestData.payment,
                        customer = requestData.customer
                    ),
                    requestData.guest,
                    tempGuest,
                    request._id
                )
            // Each response is emitted after the loading flag and the local state have been
            // updated. Collectors therefore see the view model already holding the saved request.
            collectFlow.collect { it ->
                    // display loading animation in button
                    this@RequestViewModel.circularProgressButtonLoading.postValue(it.executionStatus.isExecuting)

                    when (it.executionStatus) {
                        // if success, use the response as the new source of truth
                        ExecutionStatus.Success -> {
                            it.data?.let { request ->
                                addLoadedRequest(request)
                                isEditing.postValue(false)
                            }
                        }

                        else -> {
                            // do nothing
                        }
                    }

                    emit(it)
                }
        }
    }

    fun createRecurringRequests(): Flow<Pair<Int, RepositoryResponse<RequestSend>>> {
        val requestData = requestData.value
        val guest = requestData?.guest
        val guestId = guest?._id

        // Recurring requests need a selected guest that has an id. On the early failure the pair's
        // first element is -1.
        if (requestData == null || guest == null || guestId == null) {
            return flowOf(Pair(-1, RepositoryResponse.failed<RequestSend>()))
        }

        // One create call is built for each added appointment. All of them share the current
        // services, location, amount, configurations and payment.
        val requests = addedAppointments.map {
            ApiCreateRequest(
                requestData.services,
                requestData.location,
                requestData.amount,
                ApiRequestSendAppointment(it),
                requestData.configurations,
                requestData.payment,
                guestId
            )
        }

        return requestRepository.createRecurringRequests(requests)
            .onStart { circularProgressButtonLoading.postValue(true) }
            .onCompletion { circularProgressButtonLoading.postValue(false) }
    }

    // load request from the backend with a given requestId
    fun loadRequestWithId(requestId: String): Flow<RepositoryResponse<RequestSend>> {
        return requestRepository.loadRequestWithId(requestId).catch {
            emit(RepositoryResponse.failed<RequestSend>())
        }.onEach {
            if (it.executionStatus == ExecutionStatus.Success && it.data != null) {
                // The first load goes through initWithLoadedRequest. Both branches set
                // originalRequest and rebuild the DTO, so any unsaved edits are discarded.
                if (this.requestData.value == null) {
                    this.initWithLoadedRequest(it.data)
                } else {
                    this.addLoadedRequest(it.data)
                }
            }
        }
    }

    // reloads the original request from the back-end
    // if any changes exist in the UI when reloading from the backend, they will be discarded
    fun reloadRequest(): Flow<RepositoryResponse<RequestSend>> {
        // Fails at once when no request was ever loaded, because there is no id to reload.
        val requestId = originalRequest?._id ?: return flow { emit(RepositoryResponse.failed<RequestSend>()) }
        // and reload from the back-end
        return loadRequestWithId(requestId)
    }

    fun acceptRequest(): Flow<RepositoryResponse<RequestSend>> {
        // Without a loaded request id, the repository is never called.
        val requestId = originalRequest?._id ?: return flowOf(RepositoryResponse.failed<RequestSend>())

        return updateRequestStatus(requestRepository.acceptRequest(requestId))
    }

    fun rejectRequest(cause: CancellationDTO): Flow<RepositoryResponse<RequestSend>> {
        val requestId = originalRequest?._id ?: return flowOf(RepositoryResponse.failed<RequestSend>())

        return updateRequestStatus(requestRepository.rejectRequest(cause, requestId))
    }

    fun cancelRequest(cause: CancellationDTO): Flow<RepositoryResponse<RequestSend>> {
        val requestId = originalRequest?._id

        return updateRequestStatus(requestRepository.cancelRequest(cause, requestId))
    }

    fun finishRequest(): Flow<RepositoryResponse<RequestSend>> = flow {
        val requestData = requestData.value
        var requestId = originalRequest?._id

        if (requestData != null && requestId != null) {
            val body = ApiFinishRequest(
                services = requestData!!.services,
                discounts = requestData!!.amount!!.discounts,
                payment = requestData!!.payment
            )

            var collectFlow: Flow<RepositoryResponse<RequestSend>>
            // The moip and pagarme finish calls get a body only if discounts or the amount have
            // changed. Every other payment method always sends the full body.
            if (isMoipRequest) {
                collectFlow =
                    requestRepository.finishMoipRequest(requestId, if (hasPendingChangesOnAmountBeforeFinish) body else null)
            } else if (isPagarmeRequest) {
                collectFlow =
                    requestRepository.finishPagarmeRequest(requestId, if (hasPendingChangesOnAmountBeforeFinish) body else null)
            } else {
                collectFlow = requestRepository.finishRequest(requestId, body)
            }
            collectFlow.collect { it ->
                // display loading animation in button
                this@RequestViewModel.circularProgressButtonLoading.postValue(it.executionStatus.isExecuting)

                // A success that carries no data is reported to collectors as UnknownError, so
                // they never get a success without a request.
                if (it.executionStatus == ExecutionStatus.Success) {
                    if (it.data != null) {
                        addLoadedRequest(it.data)
                        emit(it)
                    } else {
                        emit(
                            RepositoryResponse.error(
                                ExecutionStatus.UnknownError,
                                null
                            )
                        )
                    }
                } else {
                    emit(it)
                }
            }
        } else {
            emit(RepositoryResponse.failed<RequestSend>())
        }
    }

    fun loadGuests(filterBy: String?): Flow<RepositoryResponse<ApiPageResult<ArrayList<Guest>>>> {
        return guestRepository.loadGuestsForRequest(filterBy)
    }

    private fun updateRequestStatus(
        request: Flow<RepositoryResponse<RequestSend>>
    ): Flow<RepositoryResponse<RequestSend>> = flow {
        request.collect { it ->
            // display loading animation in button
            this@RequestViewModel.circularProgressButtonLoading.postValue(it.executionStatus.isExecuting)

            when (it.executionStatus) {
                // if success, use the response as the new source of truth
                ExecutionStatus.Success -> {
                    // A success without data leaves local state unchanged but is still emitted.
                    it.data?.let { request ->
                        addLoadedRequest(request)
                    }
                }

                else -> { // do nothing
                }
            }

            emit(it)
        }
    }

    fun deleteRequest(): Flow<RepositoryResponse<Map<String, Any>>> {
        return requestRepository.deleteRequest(originalRequest?._id).catch {
            emit(RepositoryResponse.failed<Map<String, Any>>())
        }.onEach {
            // display loading animation in button
            this.circularProgressButtonLoading.postValue(it.executionStatus.isExecuting)

            if (it.executionStatus == ExecutionStatus.Success) {
                // setValue must run on the main thread, unlike the postValue calls used elsewhere
                // in this class.
                isDeleted.value = true
            }
        }
    }

    private fun onCreateRequestWithSuccess() {
        isEditing.postValue(false)

        // count towards showing the watch ads / purchase premium dialog
        incrementShowDialogToWatchAdsOrPurchasePremiumIfNeeded()
    }

    /**
     * Only non-premium partners advance the watch-ads / purchase-premium counter.
     */
    private fun incrementShowDialogToWatchAdsOrPurchasePremiumIfNeeded() {
        if (!partnerIsPremium) {
            SharedPreferencesHelper.incrementShowDialogToWatchAdsOrPurchasePremium(appSharedPreferences)
        }
    }

    fun setQuickStartCreatedRequest() {
        onboardingRepository.setPartnerCreatedRequestInBackground()
    }
}
