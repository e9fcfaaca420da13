/*
 * Lets the user pick the service's target audience from a three-button toggle group and stores the
 * choice as a string on a view model shared across the edit-service navigation graph. On view
 * creation the button matching the stored value is checked before the listener is attached, so
 * that initial check is not written back to the view model.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import com.pelritec.nucleus.upmeprofissional.R
import com.google.android.material.button.MaterialButtonToggleGroup

class AddAndEditServiceAudienceFragment: Fragment() {

    /**
     * Scoped to the edit-service navigation graph, so the audience chosen here stays visible to
     * the other steps of that graph.
     */
    val viewModel: AddAndEditServiceViewModel by navGraphViewModels(R.id.nav_graph_edit_service)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_edit_service_audience, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpUI()
        setUpOnClickListener()
    }

    private fun setUpOnClickListener() {
        requireView().findViewById<MaterialButtonToggleGroup>(R.id.audienceToggleButton)?.let { toggleButton ->
            toggleButton.addOnButtonCheckedListener { group, checkedId, isChecked ->
                if (isChecked) {
                    // Any checked id other than the female and male buttons, such as the both
                    // button, maps to "both".
                    val audience = when(checkedId) {
                        R.id.femaleButton -> "female"
                        R.id.maleButton -> "male"
                        else -> "both"
                    }

                    viewModel.audience = audience
                }
            }
        }

    }

    private fun setUpUI() {
        // Any stored value other than "female" or "male" selects the both button.
        requireView().findViewById<MaterialButtonToggleGroup>(R.id.audienceToggleButton)?.let { toggleButton ->
            val id = when (viewModel.audience) {
                "female" -> R.id.femaleButton
                "male" -> R.id.maleButton
                else -> R.id.bothButton
            }

            toggleButton.check(id)
        }
    }
}
