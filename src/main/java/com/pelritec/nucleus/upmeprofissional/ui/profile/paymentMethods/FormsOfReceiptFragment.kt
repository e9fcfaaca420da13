/*
 * Shows cash, Pix and card switches, fills them from the partner held in the activity-scoped
 * AppViewModel, and saves them through FormsOfReceiptViewModel. Observers and click handlers are
 * attached in onViewCreated, so they follow the view lifecycle. Saving reads the switches,
 * observes the returned flow as LiveData, animates the save button while executing, and then shows
 * a snackbar on error or pops back on success.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.paymentMethods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenAndAppSharedPreferencesFactory
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.google.android.material.switchmaterial.SwitchMaterial

class FormsOfReceiptFragment : UpmeFragment() {

    /**
     * Built with a factory given the token and app preferences; requireContext() runs only on
     * first access, so this property must not be read before the fragment is attached.
     */
    val viewModel: FormsOfReceiptViewModel by viewModels {
        ViewModelWithTokenAndAppSharedPreferencesFactory(SharedPreferencesHelper.tokenPreferences(requireContext()), SharedPreferencesHelper.appPreferences(requireContext()))
    }
    /**
     * Shared with the host activity, so a partner update posted elsewhere re-fills the switches
     * here.
     */
    val appViewModel: AppViewModel by activityViewModels()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_forms_of_receipt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpObservers()
        setUpOnClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so coming back to this screen repeats the
        // call.
        viewModel.registerDidCompleteQuickStartGuidePaymentMethods()
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<ImageButton>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }
        requireView().findViewById<CircularProgressButton>(R.id.saveButton)?.setOnClickListener {
            this.savePaymentMethods()
        }
    }

    private fun setUpObservers() {
        // Switches change only when partner, profile, billing and payment methods are all
        // non-null; otherwise they keep their layout state.
        appViewModel.partner.observe(this.viewLifecycleOwner) {
            it?.profile?.billing?.paymentMethods?.let { pm ->
                requireView().findViewById<SwitchMaterial>(R.id.moneySwitch)?.isChecked = pm.custom.cash
                requireView().findViewById<SwitchMaterial>(R.id.pixSwitch)?.isChecked = pm.custom.pix
                requireView().findViewById<SwitchMaterial>(R.id.creditDebitCardSwitch)?.isChecked = pm.custom.acceptCreditDebitCard()
            }
        }
    }

    private fun savePaymentMethods() {
        // A missing switch counts as false. Each tap starts a new flow and a new observer bound to
        // the view lifecycle.
        viewModel.updateFormsOrReceipt(
                requireView().findViewById<SwitchMaterial>(R.id.moneySwitch)?.isChecked ?: false,
                requireView().findViewById<SwitchMaterial>(R.id.pixSwitch)?.isChecked ?: false,
                requireView().findViewById<SwitchMaterial>(R.id.creditDebitCardSwitch)?.isChecked ?: false
        ).asLiveData().observe(viewLifecycleOwner) {
            if (it.executionStatus.isExecuting) {
                requireView().findViewById<CircularProgressButton>(R.id.saveButton)?.startAnimation()
            } else {
                requireView().findViewById<CircularProgressButton>(R.id.saveButton)?.revertAnimation()
            }

            // Errors go to the shared snackbar helper; only Success pops back, so any other
            // non-error status leaves the screen open.
            if (it.executionStatus.hasError) {
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(it, this.view)
            } else if (it.executionStatus == ExecutionStatus.Success) {
                findNavController().popBackStack()
            }
        }
    }

}
