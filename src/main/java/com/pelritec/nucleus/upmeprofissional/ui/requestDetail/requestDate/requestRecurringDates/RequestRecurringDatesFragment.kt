/*
 * Shows and edits the recurring appointment dates of a request inside the request detail screen.
 * The adapter starts from the shared viewModel's addedAppointments and reports each add and remove
 * back through callbacks. The add button asks recurringDatesViewModel for the first free date for
 * premium partners and opens subscription purchase for the rest. Picking a date or a start time
 * goes through a date picker or a navigated bottom sheet; the chosen values are written into the
 * same appointment object, and then that adapter row is redrawn.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestDate.requestRecurringDates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.RequestDataDTO
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestDetailChildFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestDetailFragmentDirections
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestDate.RequestDateFragment
import com.google.android.material.button.MaterialButton
import java.util.Date

class RequestRecurringDatesFragment : RequestDetailChildFragment() {

    /**
     * The same string is passed to the bottom sheet as a navigation argument and used to register
     * and clear the result listener, so the two must match or the chosen time never arrives.
     */
    private val requestBottomSheetFragReqKey = "RecurringRequestTimeBottomSheetDialogKey"

    internal val recurringDatesAdapter by lazy {
        // Lazy so that viewModel is first read from setUpRecyclerView, after the view exists.
        // toMutableList gives the adapter its own copy, so it stays in step with addedAppointments
        // only through onDidAddItem and onDidRemoveItem.
        RecurringDatesAdapter(
            viewModel.addedAppointments.toMutableList(),
            viewModel.isCreating,
            ::onDidAddItem,
            ::onDidRemoveItem,
            ::defineScheduleDateFor,
            ::defineStartTimeFor,
        )
    }

    private val recurringDatesViewModel: RequestRecurringDatesViewModel by viewModels {
        // The factory reads token preferences through requireContext, so this delegate must first
        // be used while the fragment is attached.
        ViewModelWithTokenFactory(SharedPreferencesHelper.tokenPreferences(requireContext()))
    }

    /**
     * Lifecycle Functions
     */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_request_recurring_dates, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpRecyclerView()
        setUpOnClickListeners()
    }

    override fun updateForEditMode(isEditing: Boolean) {
    }

    override fun updateUI(request: RequestDataDTO?) {
        // Adding dates is offered only while a request is being created; in every other state the
        // button's border layout is hidden.
        requireView().findViewById<FrameLayout>(R.id.addButtonBorderLayout)?.visibility = when (viewModel.isCreating) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        recurringDatesAdapter.setEditing(viewModel.isCreating)
        updateForEditMode(viewModel.isEditing.value ?: false)
    }

    /**
     * View Functions
     */

    private fun setUpRecyclerView() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Reading recurringDatesAdapter here is what creates the lazy adapter.
        requireView().findViewById<RecyclerView>(R.id.recurringDatesRecyclerView)?.adapter = recurringDatesAdapter
        requireView().findViewById<RecyclerView>(R.id.recurringDatesRecyclerView)?.layoutManager = layoutManager
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<MaterialButton>(R.id.addDateButton)?.setOnClickListener {
            if (viewModel.partnerIsPremium) {
                addNewRecurringDate()
            } else {
                getRequestDetailFrag()?.goToSubscriptionPurchaseFragment()
            }
        }
    }

    private fun addNewRecurringDate() {
        viewModel.requestData.value?.let { request ->
            recurringDatesViewModel.findFirstAvailableDateForNewAppointment(request.appointment, recurringDatesAdapter.list)
            // The flow is turned into LiveData bound to viewLifecycleOwner, so updates stop when
            // the view is destroyed; every tap attaches a new observer.
            recurringDatesViewModel.findFirstAvailableDateForNewAppointment(request.appointment, recurringDatesAdapter.list).asLiveData()
                .observe(viewLifecycleOwner) { recurringAppointmentDateRepositoryResponse ->
                    if (recurringAppointmentDateRepositoryResponse.executionStatus.isExecuting) return@observe

                    if (recurringAppointmentDateRepositoryResponse.executionStatus.hasError || recurringAppointmentDateRepositoryResponse.data == null) {
                        // A success that carries no date is reported as NotFound, so the user
                        // still gets a snackbar instead of nothing happening.
                        val transformedRecurringAppointmentDateRepositoryResponse = if (recurringAppointmentDateRepositoryResponse.data == null) RepositoryResponse.error(ExecutionStatus.NotFound, null) else recurringAppointmentDateRepositoryResponse

                        RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(transformedRecurringAppointmentDateRepositoryResponse, view)
                        return@observe
                    }

                    // The new appointment gets only the date that was found; its start time is
                    // chosen later through defineStartTimeFor.
                    val recurringAppointment = RequestSendAppointment()
                    recurringAppointment.date = recurringAppointmentDateRepositoryResponse.data

                    recurringDatesAdapter.addRecurring(recurringAppointment)
                }
        }
    }

    /**
     * Recycler View Functions
     */

    internal fun onDidAddItem(item: RequestSendAppointment) {
        viewModel.addedAppointments.add(item)
    }

    internal fun onDidRemoveItem(item: RequestSendAppointment) {
        // MutableList.remove drops only the first element equal to item, judged by
        // RequestSendAppointment's equality.
        viewModel.addedAppointments.remove(item)
    }

    internal fun defineScheduleDateFor(appointment: RequestSendAppointment) {
        // Working periods are fetched again each time a row asks for a date; the picker opens only
        // on Success, and any other status shows nothing.
        recurringDatesViewModel.loadWorkingPeriods().asLiveData().observe(viewLifecycleOwner) { repositoryResponse ->
            if (repositoryResponse.executionStatus == ExecutionStatus.Success) {
                RequestDateFragment.showDatePickerForRequestScheduleDate(parentFragmentManager, appointment.date, repositoryResponse.data) { selectedDate ->
                    updateRequestAppointmentDate(selectedDate, appointment)

                    // The object was changed in place, so the adapter is told which item to
                    // rebind.
                    recurringDatesAdapter.notifyItemChanged(appointment)
                }
            }
        }
    }

    internal fun defineStartTimeFor(appointment: RequestSendAppointment) {
        // The listener is registered on the parent fragment, which owns the bottom sheet
        // navigation. A new registration for the same key replaces the old one, so the callback
        // always captures the appointment from the latest tap.
        parentFragment?.setFragmentResultListener(requestBottomSheetFragReqKey) { _, bundle ->
            val loadedAppointment = bundle.getSerializable("Appointment") as? RequestSendAppointment
            loadedAppointment?.let {
                // Passagem de Dados
                updateRequestAppointmentFor(loadedAppointment, appointment)

                recurringDatesAdapter.notifyItemChanged(appointment)
            }

            // Cleared after the first result, so a later result cannot reach this appointment.
            parentFragment?.clearFragmentResultListener(requestBottomSheetFragReqKey)
        }

        goToRequestTimeBottomSheetDialog(appointment)
    }

    internal fun updateRequestAppointmentDate(date: Date, appointment: RequestSendAppointment) {
        // The change is made only when requestData holds a value; if it is null, the appointment
        // is left as it was.
        viewModel.requestData.mutation {
            it.value?.let {
                appointment.date = date
                // A new date drops the earlier end time, so an end chosen for another day does not
                // carry over.
                appointment.endDate = null
            }
        }
    }

    /**
     * Copies date and endDate from the bottom sheet's result into the existing list item, so the
     * adapter keeps the same object reference.
     */
    private fun updateRequestAppointmentFor(updatedAppointment: RequestSendAppointment, appointment: RequestSendAppointment) {
        viewModel.requestData.mutation {
            it.value?.let {
                appointment.date = updatedAppointment.date
                appointment.endDate = updatedAppointment.endDate
            }
        }
    }

    /**
     * Navigation Functions
     */

    private fun goToRequestTimeBottomSheetDialog(recurringAppointment: RequestSendAppointment) {
        val navDirections = RequestDetailFragmentDirections.actionRequestDetailFragmentToRequestTimeBottomSheetDialog(
            recurringAppointment,
            viewModel.estimatedDuration(),
            requestBottomSheetFragReqKey,
            viewModel.originalRequestId,
        ).apply {
            // When requestData is null, an empty service list is used for the services duration.
            servicesEstimatedDuration = RequestSend.estimatedDuration(viewModel.requestData.value?.services ?: listOf())
        }

        findNavController().navigateSafe(navDirections)
    }
}
