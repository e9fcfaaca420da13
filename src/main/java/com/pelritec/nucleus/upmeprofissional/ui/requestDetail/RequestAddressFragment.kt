/*
 * Shows the address section of a request's detail screen and lets the user set or open that
 * address. updateUI first shows or hides the whole section from the inherited viewModel's
 * isDomicile flag. It then shows either the filled address card or the define-address prompt,
 * depending on whether addressLine1 has text. Click listeners are attached once in onViewCreated.
 * They read viewModel state when tapped, so they follow later changes without being attached
 * again.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.RequestDataDTO
import com.pelritec.nucleus.upmeprofissional.tools.AndroidHelper
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter
import com.google.android.material.button.MaterialButton

class RequestAddressFragment : RequestDetailChildFragment() {
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_request_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here rather than in onCreateView because the fragment's view is only set once
        // onCreateView has returned; before that, every findViewById lookup gives null and no
        // listener is attached.
        setUpOnClickListeners()
    }

    override fun updateUI(request: RequestDataDTO?) {
        // False when the request, location, address or addressLine1 is null, or when addressLine1
        // is empty; so a null request shows the define-address prompt.
        val hasAddress = !request?.location?.address?.addressLine1.isNullOrEmpty()
        // The section's visibility depends only on isDomicile; the address checks below only
        // choose which inner layout is shown.
        view?.visibility = if (viewModel.isDomicile) View.VISIBLE else View.GONE
        view?.findViewById<ConstraintLayout>(R.id.addressLayout)?.visibility = if (hasAddress) View.VISIBLE else View.GONE
        view?.findViewById<FrameLayout>(R.id.defineAddressLayout)?.visibility =
            if (hasAddress) View.GONE
            else View.VISIBLE

        request?.location?.address?.let {
            // An address object with an empty first line leaves the texts unchanged; they stay out
            // of sight because addressLayout is GONE in that case.
            if (hasAddress) {
                view
                    ?.findViewById<TextView>(R.id.addressLineOneTextView)
                    ?.text = it.mainString()

                view
                    ?.findViewById<TextView>(R.id.addressLineTwoTextView)
                    ?.text = it.secondaryString()
            }
        }
    }

    /**
     * Left empty; edit mode is instead checked when the address card is tapped.
     */
    override fun updateForEditMode(isEditing: Boolean) {
    }

    private fun setUpOnClickListeners() {
        // Evento para definir endereço
        view?.findViewById<MaterialButton>(R.id.defineAddressButton)?.setOnClickListener {
            goToReqAddressCepFragment()
        }

        // Evento para abrir a localização do local no Maps
        view?.findViewById<ConstraintLayout>(R.id.addressLayout)?.setOnClickListener {
            // Se estiver no modo de edição, redireciona para edição do endereço
            if(viewModel.isEditing.value == true) goToReqAddressCepFragment()

            else viewModel.requestData.value?.location?.address?.let { address ->
                activity?.let { activity ->
                    AndroidHelper.startMaps(activity, CustomFormatter.address(address))
                }
            }
        }
    }

    private fun goToReqAddressCepFragment() {
        // Does nothing when getRequestDetailFrag returns null.
        getRequestDetailFrag()?.goToReqAddressActivity()
    }
}
