/*
 * Shows upcoming appointments in a horizontal list, using a view model shared with the parent
 * ManagementFragment. onViewCreated wires observers, buttons and the RecyclerView, and onResume
 * starts a fresh load each time the fragment comes back to the foreground. The
 * nextAppointmentsList observer fills the adapter, while the load call's own stream only reports
 * whether loading is still running. Both paths end in showBackgroundView, which chooses between
 * the progress bar, the "no data" layout and the list based on what the adapter currently holds.
 * Tapping an item or the schedule button opens RequestActivity.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.services.UpmeRemoteConfigService
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator

class NextAppointmentsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_next_appointments, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpObservers()
        setUpOnClickListeners()
        setUpRecyclerView()
    }

    override fun onResume() {
        super.onResume()

        loadRequestsIntoRecyclerView()
    }

    /**
     * Starts with null requests, so the progress or "no data" state shows until the first list
     * arrives.
     */
    private val appointmentsAdapter by lazy {
        NextAppointmentsAdapter(
            requests = null,
            onClickListener = this::onReqClickListener,
        )
    }

    /**
     * The parent fragment is the owner, so this fragment shares its instance; hosting it anywhere
     * but inside ManagementFragment makes the cast throw.
     */
    private val managementViewModel: ManagementViewModel by viewModels(ownerProducer = { parentFragment as ManagementFragment })

    private fun setUpObservers() {
        // Passing false marks loading as finished, so an empty list switches to the "no data"
        // layout.
        managementViewModel.nextAppointmentsList.observe(viewLifecycleOwner) { nextAppointments ->
            appointmentsAdapter.setReqsAndNotifyChanges(nextAppointments)

            showBackgroundView(false)
        }
    }

    private fun setUpOnClickListeners() {
        // These lookups run from onViewCreated, so the view is already set.
        view!!.findViewById<MaterialButton>(R.id.scheduleNowButton)?.setOnClickListener {
            RequestActivity.startActivityForNewRequest(context)
        }

        view!!.findViewById<MaterialButton>(R.id.seeScheduleButton)?.setOnClickListener {
            goToRequestsFragment()
        }
    }

    private fun setUpRecyclerView() {
        view!!.findViewById<RecyclerView?>(R.id.requestsRecyclerView)?.let { recyclerView ->
            val layoutManager = LinearLayoutManager(
                recyclerView.context, LinearLayoutManager.HORIZONTAL, false
            )

            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = appointmentsAdapter
        }
    }

    fun onReqClickListener(req: RequestSend) {
        RequestActivity.startActivity(req, context)
    }

    private fun loadRequestsIntoRecyclerView() {
        // A refresh is requested only while nothing is displayed: with 3 items already shown,
        // refresh is false.
        val showLoading = appointmentsAdapter.requests.isNullOrEmpty()

        // Each onResume attaches another observer; it only maps isExecuting into the loading
        // state.
        managementViewModel.loadNextAppointments(refresh = showLoading).asLiveData().observe(
            viewLifecycleOwner
        ) { serviceResponse ->
            showBackgroundView(showBackgroundView = serviceResponse.executionStatus.isExecuting)
        }
    }

    /**
     * Executing with no items shows the progress bar, finished with no items shows "no data", and
     * any items show the list whatever the loading state.
     */
    private fun showBackgroundView(showBackgroundView: Boolean) {
        val noData = appointmentsAdapter.requests.isNullOrEmpty()
        val showProgressBar = showBackgroundView && noData
        val showNoDataLayout = !showBackgroundView && noData

        view!!.findViewById<CircularProgressIndicator?>(R.id.progressBar)?.apply {
            visibility = if (showProgressBar) View.VISIBLE else View.GONE
        }

        view!!.findViewById<LinearLayout?>(R.id.noDataLayout)?.apply {
            visibility = if (showNoDataLayout) View.VISIBLE else View.GONE
        }

        view!!.findViewById<RecyclerView?>(R.id.requestsRecyclerView)?.apply {
            //show recyclerView if it was not showing "no data" layout and
            //if it wasn't showing the progressBar
            visibility = if (showNoDataLayout || showProgressBar) View.GONE else View.VISIBLE
        }
    }

    private fun goToRequestsFragment() {
        // A remote config flag chooses the activity's schedule screen or the requests graph;
        // outside MainActivity the first branch does nothing.
        if (UpmeRemoteConfigService.showNewSchedulePage) {
            (activity as? MainActivity)?.showMySchedule()
        } else {
            findNavController().navigateSafe(ManagementFragmentDirections.actionManagementFragmentToNavGraphRequests())
        }
    }
}
