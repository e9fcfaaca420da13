/*
 * Hosts the account-activation flow inside a bottom sheet. It inflates a layout holding a child
 * nav host and gives that host its graph, passing along whether the alternative activation was
 * requested in the arguments. In alternative mode it immediately asks the view model for a new
 * code and shows a snackbar if the request fails. The step screens reach the same view model
 * through this fragment.
 */
package com.pelritec.nucleus.upmeprofissional.ui.accountActivation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.NavHostFragment

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.NetworkHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetContentFragment
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetManager
import com.google.android.material.snackbar.Snackbar

class AccountActivationBaseFragment : UpmeBottomSheetContentFragment() {

    override var bottomSheetManager: UpmeBottomSheetManager? = null

    /**
     * Created lazily on first access, through a factory that is given the token SharedPreferences.
     */
    val viewModel: AccountActivationViewModel by viewModels {
             ViewModelWithTokenFactory(tokensPreferences = SharedPreferencesHelper.tokenPreferences(requireContext()))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_account_activation_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing bundle or key means the standard flow.
        val isAlternativeAccountActivation = arguments?.getBoolean(AlternativeAccountActivation) ?: false

        // Created here with its factory: the steps share it through this fragment without one.
        viewModel

        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.accontActivationNavHostFrag) as? NavHostFragment

        // The flag is handed to the graph as start arguments under the key alternativeActivation.
        // If the child nav host is not found, no graph is set.
        navHostFragment?.navController?.setGraph(
            R.navigation.nav_graph_account_activation,
            Bundle().apply {
                putBoolean("alternativeActivation", isAlternativeAccountActivation)
            }
        )

        // Only the alternative flow requests a code as soon as the view opens.
        if (isAlternativeAccountActivation) {
            requestNewCode()
        }

    }

    private fun requestNewCode() {
        // Observation is tied to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.requestCode().asLiveData().observe(viewLifecycleOwner) {
            it.let { response ->
                if (response.executionStatus.hasError) {
                    // The message depends on connectivity. If the network is available, the API is
                    // reported unavailable; otherwise the internet message is shown.
                    view?.let { mView -> Snackbar.make(
                        mView,
                        if (NetworkHelper.isNetworkAvailable(activity)) {
                            R.string.API_UNAVAILABLE
                        } else {
                            R.string.INTERNET
                        }, Snackbar.LENGTH_LONG)
                        .show() }
                }
            }
        }
    }

    companion object{
        /**
         * Argument key read in onViewCreated. Setting it to true starts the alternative
         * activation.
         */
        const val AlternativeAccountActivation = "AlternativeAccountActivation"
    }
}
