/*
 * Shows and edits the automatic-finish settings for requests, using a ViewModel shared with the
 * parent fragment. Clicks write into that ViewModel's LiveData. The observers registered in
 * loadCurrentConfigurations push each value back into the switch, the interval text and the
 * interval row's visibility. Both the switch and the interval button go through premium checks
 * before anything is written.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.settingsRequestAutomaticFinish

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.FinishReqWhen
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.FinishWhenBottomSheetDialog
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.RequestSettingsSectionFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial

class SettingsRequestAutomaticFinishFragment : RequestSettingsSectionFragment() {


    /**
     * Scoped to the parent fragment, so this section works on the same instance the parent holds.
     * A ViewModel scoped to this fragment would not see values set through setUpWith on the
     * parent-scoped instance.
     */
    private val viewModel : SettingsRequestAutomaticFinishViewModel by viewModels(
            ownerProducer = { requireParentFragment() }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings_request_automatic_finish, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are wired once for each created view, and the lookups inside depend on the
        // layout inflated in onCreateView.
        setUpOnClickListeners()
    }

    override fun loadCurrentConfigurations() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not stacked on a recreated view. Once the view is started, LiveData delivers the
        // current value, so the stored state shows at once.
        viewModel.shutdownAutomatic.observe(viewLifecycleOwner) { completeAutomatically ->

            view!!.findViewById<SwitchMaterial>(R.id.automaticCompletionSwitch)?.apply {
                isChecked = completeAutomatically
            }

            // The interval row is visible only while automatic completion is on.
            showHideAutomaticCompletionIntervalLayout(completeAutomatically)
        }

        viewModel.shutdownWhen.observe(viewLifecycleOwner) { shutdownWhen ->
            loadConfigurationForAutomaticCompletionIntervalLayout(shutdownWhen)
        }
    }

    private fun loadConfigurationForAutomaticCompletionIntervalLayout(shutdown: FinishReqWhen) {
        view!!.findViewById<TextView>(R.id.finishAutomaticallyFinishWhenValueTextView)?.apply {
            // Fills the format string with the numeric value and the display text for its unit.
            // For example, a FinishReqWhen with value 2 puts 2 in the first placeholder and
            // unitStringFor(unit) in the second.
            text = getString(
                    R.string.complete_after_interval,
                    shutdown.value,
                    unitStringFor(shutdown.unit)
            )
        }
    }

    private fun setUpOnClickListeners() {

        view!!.findViewById<SwitchMaterial>(R.id.automaticCompletionSwitch)?.apply {
            setOnClickListener {
                // Read inside the click handler, so this is the switch state after the user's
                // toggle.
                val isChecked = view!!.findViewById<SwitchMaterial>(R.id.automaticCompletionSwitch)?.isChecked ?: false
                onPremiumOnlySwitchCheckedChange(
                        isChecked,
                        view!!.findViewById<SwitchMaterial>(R.id.automaticCompletionSwitch)
                ) {
                    // Only this lambda writes to the ViewModel, and
                    // onPremiumOnlySwitchCheckedChange decides whether it runs.
                    viewModel.shutdownAutomatic.value = isChecked
                }
            }
        }
        view!!.findViewById<MaterialButton>(R.id.finishAutomaticallyFinishWhenButton)?.apply {
            setOnClickListener {
                if (partnerIsPremium) {
                    // The !! needs shutdownWhen to be non-null. This holds from its default value
                    // unless null is assigned later.
                    showFinishWhenBottomSheet(viewModel.shutdownWhen.value!!) { finishWhen ->
                        Handler(Looper.getMainLooper()).post {
                            viewModel.shutdownWhen.value = finishWhen
                        }
                    }
                } else {
                    // Non-premium partners are sent to the subscription purchase screen instead of
                    // the picker.
                    goToSubscriptionPurchaseFragment()
                }
            }
        }
    }

    private fun showHideAutomaticCompletionIntervalLayout(show: Boolean) {
        view!!.findViewById<ConstraintLayout>(R.id.finishAutomaticallyFinishWhenLayout)?.apply {
            isVisible = show
        }
    }

    private fun showFinishWhenBottomSheet(currentValue: FinishReqWhen, completion: ((FinishReqWhen) -> Unit))  {
        val bottomSheet = FinishWhenBottomSheetDialog()
        bottomSheet.setUpWith(currentValue, completion)
        activity?.apply {
            supportFragmentManager?.also {
                // Shown on the activity's fragment manager. If the fragment is detached, activity
                // is null and nothing is shown.
                bottomSheet.show(it, "FinishWhenBottomSheetDialog")
            }
        }
    }
}
