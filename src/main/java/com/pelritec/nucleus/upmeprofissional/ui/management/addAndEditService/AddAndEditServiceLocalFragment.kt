/*
 * Lets the user choose where a service is offered with two checkboxes, kept as a service-type
 * string in a view model shared across the edit-service navigation graph. When the view is
 * created, the boxes are first set from the stored type and only then get click listeners. Each
 * click reads both boxes again and writes the resulting type back.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import com.pelritec.nucleus.upmeprofissional.R
import com.google.android.material.checkbox.MaterialCheckBox

class AddAndEditServiceLocalFragment : Fragment() {

    /**
     * Scoped to nav_graph_edit_service, so other fragments in that graph share this same instance
     * and its service type.
     */
    val viewModel: AddAndEditServiceViewModel by navGraphViewModels(
        R.id.nav_graph_edit_service
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_add_edit_service_local, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpUI()
        setUpOnClickListeners()
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<MaterialCheckBox>(R.id.establishmentCheckbox)?.setOnClickListener {
            onCheckboxesClicked()
        }
        requireView().findViewById<MaterialCheckBox>(R.id.domicileCheckbox)?.setOnClickListener {
            onCheckboxesClicked()
        }
    }

    private fun setUpUI() {
        // "both" checks both boxes, while any value not listed here, null included, leaves a box
        // unchecked.
        val establishment = listOf("both", "establishment").contains(viewModel.getServiceType())
        val domicile = listOf("both", "domicile").contains(viewModel.getServiceType())

        requireView().findViewById<MaterialCheckBox>(R.id.establishmentCheckbox)?.isChecked = establishment
        requireView().findViewById<MaterialCheckBox>(R.id.domicileCheckbox)?.isChecked = domicile
    }

    private fun onCheckboxesClicked() {
        val isEstablishmentChecked = requireView().findViewById<MaterialCheckBox>(R.id.establishmentCheckbox)?.isChecked ?: false
        val isDomicileChecked = requireView().findViewById<MaterialCheckBox>(R.id.domicileCheckbox)?.isChecked ?: false

        // Unchecking both boxes still stores "both", so the stored type never means neither, even
        // though both boxes then show unchecked.
        val type = if (isEstablishmentChecked && isDomicileChecked) {
            "both"
        } else if (isEstablishmentChecked) {
            "establishment"
        } else if (isDomicileChecked) {
            "domicile"
        } else {
            "both"
        }

        viewModel.setServiceType(type)
    }
}
