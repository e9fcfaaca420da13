/*
 * Shows a single switch and keeps it in step with a boolean in a view model shared with the parent
 * fragment. The layout is inflated first, and the click listener is attached once the view exists.
 * Observing the LiveData pushes stored values onto the switch, and each click writes the switch's
 * new state back into it.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestConfirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.RequestSettingsSectionFragment
import com.google.android.material.switchmaterial.SwitchMaterial

class SettingsRequestConfirmationFragment : RequestSettingsSectionFragment() {

    // Scoped to the parent fragment so the state is shared with it
    private val viewModel: SettingsRequestConfirmationViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_settings_request_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after inflation, because the switch is looked up through view, which is
        // null until onCreateView has returned.
        setUpOnClickListeners()
    }

    override fun loadCurrentConfigurations() {
        // Binding to viewLifecycleOwner drops this observer when the view is destroyed, while the
        // parent-scoped value survives.
        viewModel.approveAutomatically.observe(viewLifecycleOwner, Observer { newValue ->
            val switch = view!!.findViewById<SwitchMaterial>(R.id.automaticApproveSwitch)

            switch?.isChecked = newValue
        })
    }

    fun setUpOnClickListeners() {
        val switch = view!!.findViewById<SwitchMaterial>(R.id.automaticApproveSwitch)

        switch?.setOnClickListener {
            // The click has already toggled the switch, so isChecked is the new state; a missing
            // switch stores false.
            viewModel.approveAutomatically.value =
                view!!.findViewById<SwitchMaterial>(R.id.automaticApproveSwitch)?.isChecked ?: false
        }
    }
}
