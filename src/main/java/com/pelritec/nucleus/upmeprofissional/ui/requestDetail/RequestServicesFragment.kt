/*
 * Shows a request's services in a vertical list and shows or hides an add-service button depending
 * on edit mode. The adapter is built lazily from the view model's current request data, then
 * refreshed through updateUI and updateForEditMode. When the adapter removes an item, the new list
 * goes back to viewModel.updateServices. The add button passes navigation to
 * getRequestDetailFrag().
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.RequestDataDTO
import com.pelritec.nucleus.upmeprofissional.models.RequestService
import com.google.android.material.button.MaterialButton

class RequestServicesFragment : RequestDetailChildFragment() {
    /**
     * Built on first access, which normally happens in setUpRecyclerView, using the view model's
     * values at that moment. If data is missing, it falls back to an empty list, "establishment"
     * and not editing.
     */
    val servicesAdapter by lazy {
        // toMutableList makes a new list, so the adapter's own changes do not alter the DTO's
        // services list.
        val servicesList = viewModel.requestData.value?.services?.toMutableList() ?: mutableListOf()
        val locationType = viewModel.requestData.value?.location?.type ?: "establishment"
        val isEditing = viewModel.isEditing.value ?: false

        NewRequestServsAdapter(servicesList, locationType, isEditing, this::didRemoveItemCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_request_services, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both setups use view!!, so they must run here, after onCreateView has supplied the view.
        setUpOnClickListeners()
        setUpRecyclerView()
    }

    override fun updateUI(request: RequestDataDTO?) {
        updateRecyclerView(request)

        // A null isEditing counts as not editing, so the button is hidden.
        if(viewModel.isEditing.value == true)
            // view!! throws if this runs while the fragment has no view.
            view!!.findViewById<MaterialButton>(R.id.addServiceButton)?.visibility = View.VISIBLE
        else
            view!!.findViewById<MaterialButton>(R.id.addServiceButton)?.visibility = View.GONE
    }

    override fun updateForEditMode(isEditing: Boolean) {
        servicesAdapter.updateForCanEdit(isEditing)

        if(isEditing)
            view!!.findViewById<MaterialButton>(R.id.addServiceButton)?.visibility = View.VISIBLE
        else
            view!!.findViewById<MaterialButton>(R.id.addServiceButton)?.visibility = View.GONE
    }

    //#region UI Setups
    private fun setUpOnClickListeners(){
        // Add Service Button
        view!!.findViewById<MaterialButton>(R.id.addServiceButton)?.setOnClickListener {
            goToAddServToReqFragment()
        }
    }

    private fun setUpRecyclerView(){
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        view!!.findViewById<RecyclerView>(R.id.reqServicesRecyclerView)?.adapter = servicesAdapter
        view!!.findViewById<RecyclerView>(R.id.reqServicesRecyclerView)?.layoutManager = layoutManager
    }
    private fun updateRecyclerView(request: RequestDataDTO?) {
        // A null request keeps whatever list the adapter already shows.
        if (request == null) return
        servicesAdapter.updateItems(
            services = request.services.toMutableList(),
            local = request.location.type,
            canEdit = viewModel.isEditing.value ?: false
        )
    }
    /**
     * Receives the adapter's list after an item is removed and stores it in the view model.
     */
    private fun didRemoveItemCallback(newList: List<RequestService>){
        viewModel.updateServices(newList)
    }
    //#endregion

    //#region NAVIGATON
    private fun goToAddServToReqFragment() {
        getRequestDetailFrag()?.goToAddServToReqFragment()
    }
    //#endregion NAVIGATION
}
