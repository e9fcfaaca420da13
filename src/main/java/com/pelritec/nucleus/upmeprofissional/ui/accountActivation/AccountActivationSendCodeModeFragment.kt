/*
 * Lets the user choose whether the account activation code goes by email or by SMS, then moves on
 * to the code-entry screen. Tapping either card asks the shared view model for a new code and then
 * navigates right away, without waiting for the request's result. The chosen transport and the
 * alternativeActivation argument are passed on to the next screen. The view model is taken from
 * the grandparent fragment, so this fragment must sit two levels below an
 * AccountActivationBaseFragment.
 */
package com.pelritec.nucleus.upmeprofissional.ui.accountActivation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.AccountActivationTransport
import com.google.android.material.snackbar.Snackbar

class AccountActivationSendCodeModeFragment : Fragment() {
    /**
     * Its alternativeActivation value is only forwarded, unchanged, to the code-entry screen.
     */
    val args : AccountActivationSendCodeModeFragmentArgs by navArgs()

    // Instantiate the ViewModel without directly referring to the implementation of the Factory class.
    val viewModel: AccountActivationViewModel by viewModels({ parentFragment?.parentFragment as AccountActivationBaseFragment })

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_acc_activation_sendcode_mode, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListeners()
    }

    /**
     * Both cards follow the same order: start the code request, then navigate. A missing card is
     * skipped through the safe call rather than failing.
     */
    private fun setUpOnClickListeners(){

        requireView().findViewById<CardView>(R.id.byEmailCardView)?. setOnClickListener {
            requestNewCodeBy(AccountActivationTransport.Email)
            goToCodeFragmentWithTransport(AccountActivationTransport.Email)
        }

        requireView().findViewById<CardView>(R.id.bySMSCardView)?. setOnClickListener {
            requestNewCodeBy(AccountActivationTransport.Sms)
            goToCodeFragmentWithTransport(AccountActivationTransport.Sms)
        }
    }

    private fun requestNewCodeBy(accountActivationTransport: AccountActivationTransport){
        // The flow is observed only while this fragment's view lifecycle is active. Success
        // responses are ignored, and only a response whose status reports an error shows a
        // message.
        viewModel.requestCode(accountActivationTransport).asLiveData().observe(viewLifecycleOwner) { info ->
            if (info.executionStatus.hasError){
                // The view can be gone by the time a response arrives, so the snackbar is shown
                // only when one exists.
                view?.let{
                    Snackbar.make(it, R.string.could_not_resend_code_try_again, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun goToCodeFragmentWithTransport(accountActivationTransport: AccountActivationTransport){

        val action = AccountActivationSendCodeModeFragmentDirections
                        .actionAccountActivationSendCodeModeFragmentToAccountActivationCodeFragment()
            .setTransport(accountActivationTransport)
            .setAlternativeActivation(args.alternativeActivation)

        // If the view is already null, the navigation is silently skipped.
        view?.findNavController()?.navigate(action)
    }

}
