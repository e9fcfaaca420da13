/*
 * Shows the partner's current subscription (plan name, price, payment method, and renewal or
 * expiration date) and lets the user cancel it. When the view is created it wires the click
 * listeners, observes the view model's partner, and starts loading the available plans. Each load
 * emission shows either the content scroll view or the child status fragment, and fills the
 * subscription fields on success. Cancellation goes through a confirmation dialog and drives the
 * progress button's animation, while both edit buttons open the migration dialog.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.PagarmePaymentMethod
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.LoadResultStatusFragment
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.QuestionDialog
import com.google.android.material.button.MaterialButton
import java.text.DateFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

class ManageSubscriptionFragment : Fragment() {
    /**
     * The factory receives the token preferences, and requireContext runs only on first access,
     * which happens after the fragment is attached.
     */
    val viewModel: ManageSubscriptionViewModel by viewModels { ViewModelWithTokenFactory(SharedPreferencesHelper.tokenPreferences(requireContext())) }

    /**
     * Looks up the child status fragment by the tag of its container view. It needs an existing
     * view, is resolved once and then cached for this fragment instance, and yields null if the
     * tag or type doesn't match, so callers use safe calls.
     */
    val loadResulStatusFrag: LoadResultStatusFragment? by lazy {
        childFragmentManager.findFragmentByTag(requireView().findViewById<FragmentContainerView>(R.id.loadStatusResultFragContainerView).tag as String) as? LoadResultStatusFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_manage_subscription, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and observers are set before the load starts so that its first emission
        // already finds the retry action and observers in place.
        setUpOnClickListeners()
        setUpObservers()
        loadAvailablePlans()
    }

    private fun setUpObservers() {
        // Fields are redrawn both on partner changes and on plan-load success, so whichever data
        // arrives last fills them.
        viewModel.partner.observe(viewLifecycleOwner) {
            setMySubscriptionInformations()
        }
    }

    private fun setMySubscriptionInformations() {
        // Brazilian real formatting, for example an amount of 4990 cents gives 49.90, which prints
        // as R$ 49,90.
        val currencyFormatter: NumberFormat = NumberFormat.getCurrencyInstance(Locale("pt", "BR"))

        // When there is no purchased plan, the title and value keep whatever the layout shows.
        viewModel.partnerPurchasedPlan?.also { plan ->
            requireView().findViewById<TextView>(R.id.subscriptionTitleTextView)?.text = plan.name
            // Plan amount is stored in cents
            requireView().findViewById<TextView>(R.id.subscriptionValueTextView)?.text = currencyFormatter.format(plan.amount / 100.0)
        }

        // Only boleto and credit card have their own label; any other value, including null, shows
        // the no-method text.
        viewModel.partnerSubscriptionInfo?.also { info ->
            requireView().findViewById<TextView>(R.id.paymentMethodTextView)?.setText(
                if (info.paymentMethod == PagarmePaymentMethod.boleto)
                    R.string.boleto_bancario
                else if (info.paymentMethod == PagarmePaymentMethod.credit_card)
                    R.string.credit_card
                else
                    R.string.no_payment_method_defined
            )

            // The long date style uses the device's default locale.
            val sdf = SimpleDateFormat.getDateInstance(DateFormat.LONG)
            // A renewable subscription shows the next invoice date and any other shows the
            // expiration date; a missing date shows the undefined text.
            requireView().findViewById<TextView>(R.id.renewalDateTextView)?.text = if (viewModel.subscriptionCanBeRenewable) {
                info.nextInvoiceDate?.let { sdf.format(it) } ?: getString(R.string.undefined)
            } else {
                info.expirationDate?.let { sdf.format(it) } ?: getString(R.string.undefined)
            }

            requireView().findViewById<TextView>(R.id.sectionTitleThreeTextView)?.setText(if(viewModel.subscriptionCanBeRenewable) {
                R.string.renewal_subscription_date
            } else {
                R.string.expiration_date
            })

            // The same flag hides the cancel button and disables both edit buttons, so a
            // subscription that can't be edited offers no actions.
            requireView().findViewById<CircularProgressButton?>(R.id.cancelSubscriptionButton)?.visibility = if(viewModel.canEditInformations) {
                View.VISIBLE
            } else {
                View.GONE
            }

            requireView().findViewById<MaterialButton?>(R.id.editPlanButton)?.isEnabled = viewModel.canEditInformations
            requireView().findViewById<MaterialButton?>(R.id.editPaymentMethodButton)?.isEnabled = viewModel.canEditInformations
        }
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<MaterialButton?>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }

        requireView().findViewById<CircularProgressButton?>(R.id.cancelSubscriptionButton)?.setOnClickListener {
            val confirmCancelationDlg = QuestionDialog()

            confirmCancelationDlg.setHeader(getString(R.string.cancel_subscription_action))
            confirmCancelationDlg.setMessage(getString(R.string.do_you_want_to_cancel_subscription))
            confirmCancelationDlg.setConfirm(getString(R.string.yes))
            confirmCancelationDlg.setDenial(getString(R.string.no))
            // The listener receives the clicked view, and only the yes button starts the
            // cancellation; any other button just closes the dialog without action.
            confirmCancelationDlg.setListener { view ->
                if (view?.id == R.id.yes) {
                    // Each confirmation creates a new flow and observer, bound to the view
                    // lifecycle so it stops when the view is destroyed.
                    viewModel.cancelSubscription().asLiveData().observe(viewLifecycleOwner) { response ->
                        updateUIForUpdatingSubscriptionExecutionStatus(response.executionStatus)

                        // Only errors get feedback here; a successful cancellation only stops the
                        // button animation.
                        if (response.executionStatus.hasError) {
                            RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, this@ManageSubscriptionFragment.view)
                        }
                    }
                }
            }

            // The dialog is shown without a tag.
            confirmCancelationDlg.show(parentFragmentManager, null)
        }

        // Plan and payment method changes are redirected to the Google subscriptions migration dialog
        requireView().findViewById<MaterialButton?>(R.id.editPlanButton)?.setOnClickListener {
            goToMigratingToGoogleDialog()
        }

        requireView().findViewById<MaterialButton?>(R.id.editPaymentMethodButton)?.setOnClickListener {
            goToMigratingToGoogleDialog()
        }

        // The status fragment's retry button reruns the load, which adds another observer for the
        // new flow.
        loadResulStatusFrag?.setButtonAction {
            loadAvailablePlans()
        }
    }

    /**
     * The spinner runs while executing; every other status, success or error, reverts it to the
     * plain button.
     */
    private fun updateUIForUpdatingSubscriptionExecutionStatus(status: ExecutionStatus) {
        if(status.isExecuting) {
            requireView().findViewById<CircularProgressButton?>(R.id.cancelSubscriptionButton)?.startAnimation()
        } else {
            requireView().findViewById<CircularProgressButton?>(R.id.cancelSubscriptionButton)?.revertAnimation()
        }
    }

    private fun updateUIForLoadingPlansExecutionStatus(status: ExecutionStatus) {
        // Content is visible only on Success, so while loading or after an error only the status
        // fragment is shown.
        requireView().findViewById<ScrollView?>(R.id.contentScrollView)?.visibility = if(status == ExecutionStatus.Success) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Executing takes precedence over error; any status that is neither maps to Success.
        loadResulStatusFrag?.updateStatus(if (status.isExecuting) {
            LoadResultStatusFragment.Status.Loading
        } else if (status.hasError) {
            LoadResultStatusFragment.Status.Failed
        } else {
            LoadResultStatusFragment.Status.Success
        })
    }

    private fun loadAvailablePlans() {
        // The repository flow is converted to LiveData so that emissions follow the view
        // lifecycle.
        viewModel.loadAvailablePlans().asLiveData().observe(viewLifecycleOwner) { response ->
            updateUIForLoadingPlansExecutionStatus(response.executionStatus)

            if (response.executionStatus.hasError) {
                // The snackbar is anchored to the current view, which may be null if the view is
                // gone.
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, view)
            } else if (response.executionStatus == ExecutionStatus.Success) {
                setMySubscriptionInformations()
            }
        }
    }

    private fun goToMigratingToGoogleDialog() {
        val action = ManageSubscriptionFragmentDirections.actionManageSubscriptionFragmentToMigratingToGoogleSubscriptionsDialogFragment()
        findNavController().navigateSafe(action)
    }

    private fun goToUpdatePlanFragment() {
        val action = ManageSubscriptionFragmentDirections.actionManageSubscriptionFragmentToManageSubscriptionUpdatePlanBottomSheetFragment()
        findNavController().navigateSafe(action)
    }

    private fun goToUpdatePaymentMethodFragment() {
        val action = ManageSubscriptionFragmentDirections.actionManageSubscriptionFragmentToManageSubscriptionUpdatePaymentMethodBottomSheetFragment()
        // Boleto is forced off whenever the purchased plan is not annual, for example a monthly
        // plan passes true.
        action.setForceBoletoDisabled(viewModel.isAnnualPlanPurchased.not())
        findNavController().navigateSafe(action)
    }

}
