/*
 * Creates or edits a service, either a single service or a combo. The shared view model is scoped
 * to the edit-service navigation graph and built from the navigation arguments. The single-service
 * form is read through the view model of a child fragment, found by its container's tag. On save,
 * a non-combo form's data is first copied into the shared view model, then validation picks
 * between saving, asking the user to confirm a free service, or showing a snackbar. Saving
 * observes a stream of responses to animate the button, report errors and pop back on success.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.AddAndEditServiceViewModelFactory
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.QuestionDialog
import com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.addAndEditServiceChoosedUpmeServ.AddAndEditServiceChoosedUpmeServFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.addAndEditServiceChoosedUpmeServ.AddAndEditServiceChoosedUpmeServViewModel
import com.google.android.material.snackbar.Snackbar

class AddAndEditServiceFragment : Fragment() {

    val args: AddAndEditServiceFragmentArgs by navArgs()

    // Shares the view model of the child fragment hosted in the container view
    private val simpleServiceViewModel : AddAndEditServiceChoosedUpmeServViewModel by viewModels(
        ownerProducer = {
            val fragmentContainer = view
                ?.findViewById<FragmentContainerView>(R.id.upmeServFragContainerView)
            val simpleServiceFragment = childFragmentManager.findFragmentByTag(fragmentContainer?.tag as String) as AddAndEditServiceChoosedUpmeServFragment
            simpleServiceFragment
        }
    )

    /**
     * Starts true but onCreate overwrites it with the combo flag, so only combo screens open the
     * chooser automatically. It is cleared after the first navigation so that returning to this
     * fragment does not reopen the sheet.
     */
    private var autoCallChooseUpmeServiceBottomSheet = true

    lateinit var viewModel : AddAndEditServiceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoping to the nav_graph_edit_service back stack entry lets other destinations in that
        // graph get the same view model instance. The factory's token, combo flag and service to
        // edit are used only when that instance is first created.
        val owner = findNavController().getViewModelStoreOwner(R.id.nav_graph_edit_service)

        viewModel = ViewModelProvider(
            owner,
            AddAndEditServiceViewModelFactory(
                SharedPreferencesHelper.tokenPreferences(requireContext()),
                args.isCombo,
                args.serviceToEdit
            )).get(AddAndEditServiceViewModel::class.java)

        // A null combo value counts as not combo, which disables the automatic chooser.
        autoCallChooseUpmeServiceBottomSheet = viewModel.isCombo.value ?: false

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_add_edit_service, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpUI()
        setUpOnClickListeners()

        // Runs on every view creation, including when the user comes back from the bottom sheet.
        // The flag and the empty-services check stop the sheet from opening again.
        autoCallChooseUpmeServiceBottomSheetIfNeeded()
    }

    private fun setUpUI() {
        view!!.findViewById<TextView>(R.id.toolBarTitleTextView)?.let {
            it.setText(if (viewModel.isEditingMode()) R.string.edit_service else R.string.create_service)
        }
    }

    private fun setUpOnClickListeners() {
        view!!.findViewById<ImageButton?>(R.id.backButton)?.let {
            it.setOnClickListener {
                findNavController().popBackStack()
            }
        }

        view!!.findViewById<CircularProgressButton?>(R.id.saveButton)?.let {
            it.setOnClickListener {
                // Only an explicit false copies the child form's data into the shared view model.
                // In editing mode it updates the existing service; otherwise it adds a new one.
                // This happens before validation so that validation sees the current fields. A
                // null combo flag skips this step.
                if(viewModel.isCombo.value == false) {
                    if (viewModel.isEditingMode()) {
                        viewModel.updateEditedUpmeService(simpleServiceViewModel.createUpmeServiceData())
                    } else {
                        viewModel.addCreatedUpmeService(simpleServiceViewModel.createUpmeServiceData())
                    }
                }

                val validationResult = viewModel.validateInformations()

                when (validationResult) {
                    ValidationResult.Success -> {
                        performSaveAction()
                    }
                    // The save waits for the dialog's callback and runs only when the user answers
                    // yes; a no leaves the form as it is.
                    ValidationResult.NeedConfirmationForFreeService -> {
                        this.showConfirmFreeServiceDialog { confirmed ->
                            if (confirmed) {
                                performSaveAction()
                            }
                        }
                    }

                    else -> {

                        // Covers every pending or invalid result. These become a snackbar message
                        // and never reach the save.
                        presentSnackbarForValidationResult( validationResult )
                    }
                }
            }
        }
    }


    fun performSaveAction(){

        // Marked before saveService is called, so the save runs with the quick-start state already
        // set.
        viewModel.setQuickStartCreatedService()

        // Each click starts a new flow and a new observer. Tying the observer to
        // viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.saveService().asLiveData().observe(viewLifecycleOwner){ serviceResponse ->
            if(serviceResponse.executionStatus.isExecuting){
                view!!.findViewById<CircularProgressButton?>(R.id.saveButton)?.startAnimation()
            }else {
                view!!.findViewById<CircularProgressButton?>(R.id.saveButton)?.revertAnimation()
            }
            // An error shows a snackbar and a success pops back. Other statuses only drive the
            // button animation.
            if(serviceResponse.executionStatus.hasError){
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(serviceResponse, view)
            }else if(serviceResponse.executionStatus == ExecutionStatus.Success){
                findNavController().popBackStack()
            }
        }
    }


    private fun presentSnackbarForValidationResult(result: ValidationResult) {
        // Success and NeedConfirmationForFreeService map to null, so they show no snackbar.
        // Because this when is an expression without an else, any new ValidationResult case must
        // be given a mapping here.
        val defaultErrorMessage = when (result) {
            ValidationResult.Success -> null
            ValidationResult.PendingService -> R.string.you_must_define_service_name_before_confirm
            ValidationResult.PendingComboServices -> R.string.combo_must_have_two_more_services
            ValidationResult.PendingDescription ->  R.string.you_must_define_description
            ValidationResult.PendingComboTitle ->  R.string.you_must_define_combo_title
            ValidationResult.DefineServicePrice ->  R.string.value_required
            ValidationResult.OfferShouldNotBeBiggerThanServicePrice ->  R.string.offer_price_cant_bigger_current
            ValidationResult.OffersFeeDisabledForFreeService ->  R.string.price_invalid_to_receive_offers
            ValidationResult.NeedConfirmationForFreeService -> null
        }
        if (defaultErrorMessage != null) {
            // If the view is already gone, the message is dropped instead of failing.
            view?.let { rootView ->
                Snackbar.make(
                    rootView,
                    defaultErrorMessage,
                    Snackbar.LENGTH_LONG,
                ).show()
            }
        }
    }


    private fun autoCallChooseUpmeServiceBottomSheetIfNeeded(){
        if(autoCallChooseUpmeServiceBottomSheet){
            // A null list and an empty list both count as nothing chosen yet.
            if(viewModel.choosedServices.value == null || viewModel.choosedServices.value!!.isEmpty()){
                val action = AddAndEditServiceFragmentDirections.actionAddAndEditServiceFragmentToChooseUpmeServiceBottomSheetFragment()
                findNavController().navigateSafe(action)
                autoCallChooseUpmeServiceBottomSheet = false
            }
        }
    }

    private fun showConfirmFreeServiceDialog(confirm: (Boolean) -> Unit){
        val questionDialog = QuestionDialog()
        // Not cancelable, so the user must press yes or no and the callback always decides.
        questionDialog.setCancelable(false)
        questionDialog.setHeader(getString(R.string.valor_do_servico))
        questionDialog.setMessage(getString(R.string.confirm_this_service_is_free))
        questionDialog.setConfirm(getString(R.string.yes))
        questionDialog.setDenial(getString(R.string.no))
        // If show throws, the error is only printed and the listener is still attached afterwards.
        try {
            questionDialog.show(parentFragmentManager, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        questionDialog.setListener {
            // Any clicked view other than yes counts as a denial.
            if (it.id == R.id.yes) {
                confirm(true)
            }else{
                confirm(false)
            }
        }
    }

}
