/*
 * Lists the current request's services for editing and saves the edited list back to the shared
 * RequestViewModel. The services are copied into a local list owned by EditRequestServAdapter.
 * Tapping a row opens EditChoosedReqServiceBottomSheet with that service, the location type and
 * the row position, and the sheet's result replaces that row in the copy. Nothing reaches the view
 * model until save, which passes a fresh list to updateServices and pops back; back pops without
 * saving.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.editReqService

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestService
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestViewModel
import com.google.android.material.button.MaterialButton

class EditReqServiceFragment : UpmeFragment() {

    /**
     * Activity-scoped, so this screen shares the request state with other screens in the same
     * activity.
     */
    val viewModel: RequestViewModel by activityViewModels()

    /**
     * Reads the latest requestData value on each access; when it is null, the list starts empty.
     */
    private val request
        get() = viewModel.requestData.value

    /**
     * Null until setUpRecyclerView finds the list view; the result listener and save then do
     * nothing to the list.
     */
    var adapter: EditRequestServAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, so it exists once per fragment instance and is in place before
        // any sheet is opened.
        setFragmentResultListener(EditChoosedReqServiceBottomSheet.resultKey) { _, bundle ->
            try {
                // A missing key yields 0.
                val pos = bundle.getInt(EditChoosedReqServiceBottomSheet.BundleKeys.position)
                // A value of the wrong type becomes null, and the list is left unchanged.
                val reqService = bundle.getSerializable(EditChoosedReqServiceBottomSheet.BundleKeys.reqService) as? RequestService

                reqService?.let {
                    // Removing and then inserting at the same index replaces the row in place and
                    // keeps the order. An out-of-range position throws and is caught below.
                    adapter?.services?.removeAt(pos)
                    adapter?.services?.add(pos, it)
                    adapter?.notifyItemChanged(pos)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_req_services, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecyclerView()
        setUpOnClickListeners()
    }

    private fun setUpOnClickListeners() {
        view?.findViewById<ImageButton>(R.id.backButton)?.setOnClickListener {
            it?.let { v -> Navigation.findNavController(v).popBackStack() }
        }

        view?.findViewById<MaterialButton>(R.id.saveButton)?.setOnClickListener {
            // Copies the adapter's list, so the view model gets a list separate from the one the
            // adapter keeps editing.
            viewModel.requestData.value?.let {
                val services = ArrayList<RequestService>()
                adapter?.services?.toCollection(services)
                viewModel.updateServices(services)
            }

            // Pops whether or not request data existed to save into.
            it?.let { v -> Navigation.findNavController(v).popBackStack() }
        }
    }

    private fun setUpRecyclerView() {
        val listView = view?.findViewById<RecyclerView>(R.id.listview)

        listView?.let { rv ->
            val services = ArrayList<RequestService>()
            request?.services?.toCollection(services)

            adapter = EditRequestServAdapter(
                services = services,
                local = request?.location?.type,
                onItemClickListener =  { service, position ->
                    showActionsBottomSheetForService(service, position)
                }
            )

            rv.adapter = adapter
            rv.layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * The position from the tapped row's bind comes back unchanged in the sheet's result and picks
     * the row to replace.
     */
    private fun showActionsBottomSheetForService(service: RequestService, position: Int) {
        findNavController().navigateSafe(
            EditReqServiceFragmentDirections.actionEditReqServiceFragmentToEditChoosedReqServiceBottomSheet(
                service,
                request?.location?.type,
                position
            )
        )
    }
}
