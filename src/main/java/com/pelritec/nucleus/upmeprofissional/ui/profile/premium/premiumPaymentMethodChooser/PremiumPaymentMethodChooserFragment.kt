/*
 * Lets the user pick a premium payment method from a list and stores the choice on the view model.
 * onCreate builds the view model and registers the new-card launcher before the view exists.
 * onViewCreated then attaches the lazily built adapter, feeds the view model's data into it and
 * wires the add-card button. A saved new card asks the view model to go on with the purchase,
 * which may auto-select that card. Each card's options sheet offers deletion, and a failed
 * deletion shows a snackbar.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPaymentMethodChooser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.Action
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.ActionStyle
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeActionBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.newCreditCard.NewCreditCardActivity

class PremiumPaymentMethodChooserFragment : Fragment() {

    lateinit var viewModel: PremiumPaymentMethodChooserViewModel

    lateinit var newCreditCardLauncher: ActivityResultLauncher<Intent>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The token preferences go through the factory so the view model gets them when it is
        // built, and ViewModelProvider keeps one instance across configuration changes.
        val sharedPreferencesManager = SharedPreferencesHelper.tokenPreferences(requireContext())
        val factory = ViewModelWithTokenFactory(sharedPreferencesManager)
        viewModel = ViewModelProvider(this, factory).get(PremiumPaymentMethodChooserViewModel::class.java)

        // It is registered in onCreate because AndroidX requires launchers to be registered before
        // the fragment is started, and only RESULT_OK starts the follow-up.
        newCreditCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) onNewCreditCardSavedWithSuccess()
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_premium_payment_method_chooser, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three steps use view!!, so they may only run while the view exists, as it does in
        // onViewCreated.
        setUpRecyclerView()
        setUpObservers()
        setUpOnClickListeners()

    }

    private fun onNewCreditCardSavedWithSuccess() {

        // launchWhenResumed suspends the block until the fragment is resumed, because the result
        // arrives as the user returns from the card screen.
        lifecycleScope.launchWhenResumed {
            viewModel.callPerformProPurchaseActionIfPossible {

                // The callback's Boolean decides whether the new card gets selected; on false the
                // adapter is not touched.
                if (it) paymentMethodsAdapter.autoSelectNewCreditCard()

            }
        }

    }


    private fun setUpRecyclerView() {

        // Reading the lazy adapter here builds it if it does not yet exist.
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = paymentMethodsAdapter

    }

    private fun setUpObservers() {

        viewModel.allowBoletoPaymentMethod.observe(viewLifecycleOwner) {

            // Exceptions from the adapter are printed and swallowed, so this observer keeps
            // receiving values.
            try {
                paymentMethodsAdapter.allowBoletoPaymentMethod(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Each emission passes the latest card list to the adapter.
        viewModel.partnerCreditCards.observe(viewLifecycleOwner) {
            paymentMethodsAdapter.updateCardsList(it)
        }

    }

    private fun setUpOnClickListeners() {

        view!!.findViewById<View>(R.id.addCreditCardLayout)?.setOnClickListener {
            showNewCreditCardActivity()
        }


    }


    /**
     * It is built once per fragment instance, so it outlives view recreation and holds references
     * to this fragment's click handlers.
     */
    private val paymentMethodsAdapter: PremiumPaymentMethodsAdapter by lazy {
        PremiumPaymentMethodsAdapter(
            true,
            ::onPaymentMethodClicked,
            ::onCardMoreOptionsButtonClick
        )
    }

    private fun onPaymentMethodClicked(pair: Choose?) {

        // A null Choose sets the stored selection to null.
        viewModel.selectedMethod = pair

    }

    /**
     * Receives a card's index from the adapter and offers one destructive delete action in a
     * bottom sheet.
     */
    private fun onCardMoreOptionsButtonClick(index: Int) {

        val actionsList: ArrayList<Action> = arrayListOf(
            Action(
                getString(R.string.delete),
                ActionStyle.Destructive,
                {
                    // The index is captured when the sheet opens, and deletion uses that value
                    // even if the list changes in the meantime.
                    deleteCreditCard(index)
                }
            )
        )

        UpmeActionBottomSheetFragment.show(
            parentFragmentManager,
            R.string.choose_option,
            R.string.what_want_do_with_card,
            actionsList,
            null
        )

    }


    private fun deleteCreditCard(index: Int) {

        // asLiveData ties the result flow to the view lifecycle, and each call adds its own
        // observer. Only error responses give feedback here.
        viewModel.deleteCreditCard(index).asLiveData().observe(viewLifecycleOwner) {

            if (it.executionStatus.hasError) {

                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(it, view)

            }


        }

    }


    private fun showNewCreditCardActivity() {

        // The registered launcher carries the result back to the callback set up in onCreate, and
        // the view model picks the activity mode.
        NewCreditCardActivity.start(
            activity,
            newCreditCardLauncher,
            viewModel.getNewCreditCardActivityMode()
        )

    }


}
