/*
 * Shows one service's details in a bottom sheet and lets the user edit it, delete it or toggle its
 * visibility. The service comes from the navigation arguments and goes into the detail view
 * model's factory. The view model's myService LiveData then drives setUpUI. Delete and toggle each
 * turn a view-model flow into LiveData. Each emission updates the loading state and shows
 * snackbars, and once the call stops executing the sheet closes. It then writes a refresh flag
 * into the previous back stack entry's saved state.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myServiceDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.MyService
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils
import com.pelritec.nucleus.upmeprofissional.tools.MyServiceDetailViewModelFactory
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.QuestionDialog
import com.pelritec.nucleus.upmeprofissional.ui.management.myServices.MyServicesListViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.makeramen.roundedimageview.RoundedImageView

class MyServiceDetailBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Key under which dismissAndNeedRefresh stores a Boolean in the previous back stack entry's
     * SavedStateHandle, so the screen below can tell whether its data changed.
     */
    object NavigationBackStackKey {
        const val NeedRefreshUI = "NeedRefreshUI"
    }

    /**
     * The factory lambda runs only when the view model is first created, so args and the token are
     * read then, not at construction; the token is read from SharedPreferences and the service
     * comes from the navigation arguments.
     */
    private val viewModel: MyServiceDetailViewModel by viewModels {
        val token = SharedPreferencesHelper.tokenPreferences(requireContext())

        val service = args.service
        MyServiceDetailViewModelFactory(token, service)
    }

    private val myServicesListViewModel: MyServicesListViewModel by viewModels {
        val token = SharedPreferencesHelper.tokenPreferences(requireContext())

        ViewModelWithTokenFactory(token)
    }

    /**
     * Supplies the service argument that the detail view model factory consumes; reading it needs
     * the fragment's arguments bundle to be set.
     */
    private val args: MyServiceDetailBottomSheetFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_my_service_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before listeners; both look up views through view, which is
        // non-null from onViewCreated on.
        setUpObservers()
        setUpOnClickListeners()
    }

    private fun setUpObservers() {
        // Tied to viewLifecycleOwner so no UI update reaches a destroyed view; every emission
        // redraws all fields from scratch.
        viewModel.myService.observe(viewLifecycleOwner) {
            setUpUI(it)
        }
    }

    private fun setUpUI(service: MyService) {
        // Set image
        view?.findViewById<RoundedImageView?>(R.id.serviceImageView)?.let {
            ModelsUtils.loadImageForMyService(service, it)
        }

        // Set title
        view?.findViewById<TextView>(R.id.serviceTitleTextView)?.let {
            it.text = ModelsUtils.buildMyServiceTitle(service, context)
        }

        // Set description

        view?.findViewById<TextView>(R.id.descriptionTextView)?.let {
            // Combo services show a readable list built from their nested service field instead of
            // the plain description.
            it.text = if(service.isComboService) ModelsUtils.buildComboServicesListReadableString(service.service) else service.description
        }

        // Price
        view?.findViewById<TextView>(R.id.priceTextView)?.let {
            it.text = ModelsUtils.getVisualPriceOrFreeWord(service.amount.serviceFee, context)
        }

        // Offer Fee
        view?.findViewById<TextView>(R.id.offersFeeTextView)?.let {
            it.text = CustomFormatter.centToVisual(service.amount.offersFee)
        }

        // Transport fee
        view?.findViewById<TextView>(R.id.transportFeeTextView)?.let {
            it.text = CustomFormatter.centToVisual(service.amount.transportFee)
        }

        // Audience
        view?.findViewById<TextView>(R.id.audienceTextView)?.let {
            it.text = ModelsUtils.getRequestSendAudienceUIFormat(context, service.audience)
        }

        // Duration
        view?.findViewById<TextView>(R.id.durationTextView)?.let {
            it.text = ModelsUtils.formatDuration(service.duration)
        }

        // Type
        context?.let { context ->
            view?.findViewById<TextView>(R.id.typeTextView)?.let {
                it.setText(ModelsUtils.getVisualTextForRequestLocal(service.type))
            }
        }

        // Visibility of the transport fee layout
        view?.findViewById<ConstraintLayout>(R.id.transportFeeLayout)?.let {
            // This visibility comes from a view-model flag, not from the service passed to this
            // method.
            it.visibility =  if(viewModel.showTransportFeeView) View.VISIBLE else View.GONE
        }

        // Set edit visibility button icon and text
        view?.findViewById<MaterialButton>(R.id.editVisibilityServiceButton)?.let {
            // The button offers the opposite action: a visible service shows the make-invisible
            // icon and text, and a hidden one shows make-visible.
            it.setIconResource(if(service.isVisible) R.drawable.ic_service_invisible else R.drawable.ic_service_visible)
            it.setText(if(service.isVisible) R.string.make_service_invisible else  R.string.make_service_visible)
        }

    }

    private fun setUpOnClickListeners() {
        view?.findViewById<MaterialButton>(R.id.editServiceButton)?.let {
            it.setOnClickListener {
                // If no service has loaded yet, the combo flag falls back to false and a null
                // service is passed on.
                findNavController().navigateSafe(MyServiceDetailBottomSheetFragmentDirections.actionMyServiceDetailBottomSheetFragmentToNavGraphEditService(
                    viewModel.myService.value?.isComboService ?: false,
                    viewModel.myService.value
                ))
            }
        }

        view?.findViewById<MaterialButton>(R.id.deleteButton)?.let {
            it.setOnClickListener {
                showDeleteServiceConfirmationDialog()
            }
        }

        view?.findViewById<MaterialButton>(R.id.editVisibilityServiceButton)?.let {
            it.setOnClickListener {
                toggleServiceVisibility()
            }
        }
    }

    /**
     * Buttons become INVISIBLE rather than GONE, so they keep their space while the progress
     * indicator shows; they are also disabled, and the indicator is GONE when idle.
     */
    private fun updateForExecutionStatus(execution: Boolean){
        view?.findViewById<MaterialButton>(R.id.editServiceButton)?.visibility = if(execution) View.INVISIBLE else View.VISIBLE
        view?.findViewById<MaterialButton>(R.id.deleteButton)?.visibility = if(execution) View.INVISIBLE else View.VISIBLE
        view?.findViewById<MaterialButton>(R.id.editVisibilityServiceButton)?.visibility = if(execution) View.INVISIBLE else View.VISIBLE

        view?.findViewById<MaterialButton>(R.id.editServiceButton)?.isEnabled = !execution
        view?.findViewById<MaterialButton>(R.id.deleteButton)?.isEnabled = !execution
        view?.findViewById<MaterialButton>(R.id.editVisibilityServiceButton)?.isEnabled = !execution

        view?.findViewById<CircularProgressIndicator>(R.id.loadingProgressBar)?.let {
            it.visibility = if(execution) View.VISIBLE else View.GONE
        }
    }

    private fun showDeleteServiceConfirmationDialog(){
        val dialog = QuestionDialog()
        dialog.setHeader(getString(R.string.delete_service))
        // The title is built without a context, and an empty string is used when no service is
        // loaded.
        val serviceTitle = viewModel.myService.value?.let { ModelsUtils.buildMyServiceTitle(it, null) } ?: ""
        dialog.setMessage(getString(R.string.do_you_want_continue_and_delete_service, serviceTitle))
        dialog.setConfirm(getString(R.string.yes))
        dialog.setDenial(getString(R.string.no))
        dialog.setListener {
            // Only a click with the yes id starts deletion; any other id does nothing here.
            if(it.id == R.id.yes){
                deleteService()
            }
        }
        dialog.show(parentFragmentManager, "")
    }

    private fun deleteService(){
        // Each call builds a new flow and observer. An Executing→Success sequence first hides the
        // buttons, then shows the success snackbar and dismisses with needRefresh true. An error
        // shows the helper's snackbar and then dismisses with false. Snackbars target the parent
        // fragment's view because this sheet is closing.
        viewModel.deleteService().asLiveData().observe(viewLifecycleOwner) {
            updateForExecutionStatus(it.executionStatus.isExecuting)

            if(it.executionStatus.hasError){
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(it, parentFragment?.view)
            }
            if(it.executionStatus == ExecutionStatus.Success){
                showDeleteSuccessSnackbar()
            }
            if(it.executionStatus.isExecuting.not()){
                dismissAndNeedRefresh(it.executionStatus == ExecutionStatus.Success)
            }
        }
    }

    private fun toggleServiceVisibility(){
        // Follows the same emission handling as deleteService: loading state, error or success
        // snackbar, then dismissal once execution ends.
        viewModel.toggleServiceVisiblity().asLiveData().observe(viewLifecycleOwner) {
            updateForExecutionStatus(it.executionStatus.isExecuting)

            if(it.executionStatus.hasError){
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(it, parentFragment?.view)
            }

            if(it.executionStatus == ExecutionStatus.Success){
                showVisibilityToggleSuccessSnackbar()
            }
            if(it.executionStatus.isExecuting.not()){
                dismissAndNeedRefresh(it.executionStatus == ExecutionStatus.Success)
            }
        }
    }

    /**
     * The flag is written on every finished call, so a failure stores false; if no previous entry
     * exists, nothing is stored.
     */
    private fun dismissAndNeedRefresh(needRefresh: Boolean){
        this.dismiss()
        val navc = findNavController()
        val prevStack = navc.previousBackStackEntry
        prevStack?.savedStateHandle?.set(NavigationBackStackKey.NeedRefreshUI, needRefresh)
    }

    private fun showVisibilityToggleSuccessSnackbar(){
        viewModel.myService.value?.let {
            // Picks the text from the stored flag, treating it as the state before the toggle:
            // isVisible false selects the now-visible message, and true selects the now-invisible
            // one.
            val message = getString(if(it.isVisible.not()) R.string.service_now_is_visible else R.string.service_now_is_invisible, ModelsUtils.buildMyServiceTitle(it, null) )
            showSnackbar(message)
        }

    }

    private fun showDeleteSuccessSnackbar(){
        viewModel.myService.value?.let {
            val message = getString(R.string.success_deleting_service, ModelsUtils.buildMyServiceTitle(it, null) )
            showSnackbar(message)
        }

    }

    private fun showSnackbar(message: String){
        // With no parent fragment or no parent view, no snackbar is shown.
        parentFragment?.view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }

}
