/*
 * Draws one step of a quick-start progress indicator, with the step chosen by an XML attribute
 * when the fragment is inflated from a layout. onInflate records the step, then onViewCreated sets
 * the step's fixed title and icons and subscribes to LiveData on a QuickStartViewModel shared with
 * the parent QuickStartProgressNotifFragment. Each step watches its own status, its own visibility
 * and the status of the step before it, in the chain Service, Request, Portfolio, WorkingPeriods,
 * PaymentMethods, Address, ProfileLink. Its own status picks the icon and the colour of the line
 * below it, and the previous step's status colours the line above it.
 */
package com.pelritec.nucleus.upmeprofissional.ui.quickstart

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import org.jetbrains.anko.imageResource

class QuickStartStepFragment : Fragment() {

    /**
     * These hold colour resource ids, not colour ints, so they are passed to
     * setBackgroundResource.
     */
    private val completedStepColor = R.color.green_01
    private val pendingStepColor = R.color.gray_03
    private val currentStepColor = R.color.pink_01
    /**
     * Stays Service unless onInflate runs, so a fragment created in code rather than from XML
     * always shows the first step.
     */
    private var step = QuickStartStep.Service

    /**
     * The owner is the parent cast to QuickStartProgressNotifFragment, so every step fragment
     * under one parent shares one view model. The cast throws if the parent is of any other type
     * or missing.
     */
    val viewModel by viewModels<QuickStartViewModel>({ parentFragment as QuickStartProgressNotifFragment })
    val appViewModel by activityViewModels<AppViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_quick_start_step, container, false)
    }

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)

        val xmlAttrs = context.obtainStyledAttributes(attrs, R.styleable.QuickStartStepFragment)

        // Index 0 is the first attribute in the QuickStartStepFragment styleable. If the attribute
        // is absent, the default is Service's ordinal.
        val stepIndex = xmlAttrs.getInt(0, QuickStartStep.Service.ordinal)

        // The TypedArray must be recycled once read. The index has already been copied into a
        // local.
        xmlAttrs.recycle()

        // The integer is matched by ordinal, so it depends on the enum's declaration order. A
        // value outside 0 until values().size throws.
        step = QuickStartStep.values()[stepIndex]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Static text and icons are set first. LiveData only delivers once the view lifecycle is
        // started, so status updates always land on an already labelled view.
        setUpUIForStepKind()
        setUpObservers()
    }

    private fun setUpObservers() {
        // Each step is paired with its own status, its own visibility and the previous step's
        // status. Service is first, so it gets null and has no previous-step observer.
        when (step) {
            QuickStartStep.Service -> setUpObserversForStep(
                viewModel.serviceStepStatus,
                viewModel.serviceStepVisible,
                null
            )
            QuickStartStep.Request -> setUpObserversForStep(
                viewModel.requestStepStatus,
                viewModel.requestStepVisible,
                viewModel.serviceStepStatus
            )
            QuickStartStep.Portfolio -> setUpObserversForStep(
                viewModel.portfolioStepStatus,
                viewModel.portfolioStepVisible,
                viewModel.requestStepStatus
            )
            QuickStartStep.WorkingPeriods -> setUpObserversForStep(
                viewModel.workingPeriodsStepStatus,
                viewModel.workingPeriodsStepVisible,
                viewModel.portfolioStepStatus
            )
            QuickStartStep.PaymentMethods -> setUpObserversForStep(
                viewModel.paymentMethodsStepStatus,
                viewModel.paymentMethodsStepVisible,
                viewModel.workingPeriodsStepStatus
            )
            QuickStartStep.Address -> setUpObserversForStep(
                viewModel.addressStepStatus,
                viewModel.addressStepVisible,
                viewModel.paymentMethodsStepStatus
            )
            QuickStartStep.ProfileLink -> setUpObserversForStep(
                viewModel.profileLinkStepStatus,
                viewModel.profileLinkStepVisible,
                viewModel.addressStepStatus
            )
        }
    }

    /**
     * All three observers are tied to viewLifecycleOwner, so they are removed when the view is
     * destroyed and added again for a new view.
     */
    private fun setUpObserversForStep(
        stepStatus: LiveData<StepStatus>,
        visibility: LiveData<Boolean>,
        beforeStepStatus: LiveData<StepStatus>?
    ) {
        // Either status change redraws this step using the latest value of the other one
        beforeStepStatus?.observe(viewLifecycleOwner) { status ->
            setUpUIForStatusOfThisAndStepBefore(stepStatus.value ?: StepStatus.Pending, status)
        }
        // A missing previous status, either null for Service or not yet set, reaches the redraw as
        // null and is drawn as not completed.
        stepStatus.observe(viewLifecycleOwner) { status ->
            setUpUIForStatusOfThisAndStepBefore(status, beforeStepStatus?.value)
        }
        // GONE, not INVISIBLE, takes the step out of the layout, so the steps around it close the
        // gap.
        visibility.observe(viewLifecycleOwner) { isVisible ->
            view?.visibility = if (isVisible) VISIBLE else GONE
        }
    }

    /**
     * The current and pending icons get the same drawable, while the completed icon is left as the
     * layout defines it. Safe calls mean an id absent from the layout is skipped silently.
     */
    private fun setUpUIForStepKind() {
        when (step) {
            QuickStartStep.Service -> {
                // The first step has no predecessor, so its upper connector is hidden.
                requireView().findViewById<View>(R.id.stepBeforeLineView)?.visibility = GONE
                requireView().findViewById<TextView>(R.id.stepTitleTextView)
                    ?.setText(R.string.quick_start_step_service)
                requireView().findViewById<ImageView>(R.id.currentStepImageView)?.imageResource =
                    R.drawable.ic_services_shortcut
                requireView().findViewById<ImageView>(R.id.pendingStepImageView)?.imageResource =
                    R.drawable.ic_services_shortcut
            }
            QuickStartStep.Request -> {
                requireView().findViewById<TextView>(R.id.stepTitleTextView)
                    ?.setText(R.string.quick_start_step_request)
                requireView().findViewById<ImageView>(R.id.currentStepImageView)?.imageResource =
                    R.drawable.ic_plus
                requireView().findViewById<ImageView>(R.id.pendingStepImageView)?.imageResource =
                    R.drawable.ic_plus
            }
            QuickStartStep.Portfolio -> {
                requireView().findViewById<TextView>(R.id.stepTitleTextView)
                    ?.setText(R.string.quick_start_step_portfolio)
                requireView().findViewById<ImageView>(R.id.currentStepImageView)?.imageResource =
                    R.drawable.ic_portfolio_shortcut
                requireView().findViewById<ImageView>(R.id.pendingStepImageView)?.imageResource =
                    R.drawable.ic_portfolio_shortcut
            }
            QuickStartStep.WorkingPeriods -> {
                requireView().findViewById<TextView>(R.id.stepTitleTextView)
                    ?.setText(R.string.quick_start_step_working_periods)
                requireView().findViewById<ImageView>(R.id.currentStepImageView)?.imageResource =
                    R.drawable.ic_working_periods
                requireView().findViewById<ImageView>(R.id.pendingStepImageView)?.imageResource =
                    R.drawable.ic_working_periods
            }
            QuickStartStep.PaymentMethods -> {
                requireView().findViewById<TextView>(R.id.stepTitleTextView)
                    ?.setText(R.string.quick_start_step_payment_methods)
                requireView().findViewById<ImageView>(R.id.currentStepImageView)?.imageResource =
                    R.drawable.ic_payment_method
                requireView().findViewById<ImageView>(R.id.pendingStepImageView)?.imageResource =
                    R.drawable.ic_payment_method
            }
            QuickStartStep.Address -> {
                requireView().findViewById<TextView>(R.id.stepTitleTextView)
                    ?.setText(R.string.quick_start_step_address)
                requireView().findViewById<ImageView>(R.id.currentStepImageView)?.imageResource =
                    R.drawable.ic_location_pin
                requireView().findViewById<ImageView>(R.id.pendingStepImageView)?.imageResource =
                    R.drawable.ic_location_pin
            }
            QuickStartStep.ProfileLink -> {
                // The last step has no successor, so its lower connector is hidden. The status
                // redraw still sets that line's background, but the line stays invisible.
                requireView().findViewById<View>(R.id.nextStepLineView)?.visibility = GONE
                requireView().findViewById<TextView>(R.id.stepTitleTextView)
                    ?.setText(R.string.quick_start_step_profile_link)
                requireView().findViewById<ImageView>(R.id.currentStepImageView)?.imageResource =
                    R.drawable.ic_profile_link_shortcut
                requireView().findViewById<ImageView>(R.id.pendingStepImageView)?.imageResource =
                    R.drawable.ic_profile_link_shortcut
            }
        }
    }

    /**
     * Redraws from two statuses: this step's status chooses which one of the three icons is
     * VISIBLE (the other two are INVISIBLE, keeping their space) and the colour of the line below.
     * The previous step's status alone colours the line above. Example: previous Completed and
     * this Current shows the start text and the current icon, paints the line below pink_01 and
     * the line above green_01.
     */
    private fun setUpUIForStatusOfThisAndStepBefore(
        thisStepStatus: StepStatus,
        thisStepBeforeStatus: StepStatus?
    ) {
        // Any status besides these three leaves the icons, start text and lower line as they were,
        // but the upper line is still recoloured below.
        when (thisStepStatus) {
            StepStatus.Current -> {
                requireView().findViewById<TextView>(R.id.startText)?.visibility = VISIBLE
                requireView().findViewById<ImageView>(R.id.currentStepImageView)?.visibility =
                    VISIBLE
                requireView().findViewById<ImageView>(R.id.completedStepImageView)?.visibility =
                    INVISIBLE
                requireView().findViewById<ImageView>(R.id.pendingStepImageView)?.visibility =
                    INVISIBLE
                requireView().findViewById<View>(R.id.nextStepLineView)
                    ?.setBackgroundResource(currentStepColor)
            }
            StepStatus.Pending -> {
                requireView().findViewById<TextView>(R.id.startText)?.visibility = GONE
                requireView().findViewById<ImageView>(R.id.currentStepImageView)?.visibility =
                    INVISIBLE
                requireView().findViewById<ImageView>(R.id.completedStepImageView)?.visibility =
                    INVISIBLE
                requireView().findViewById<ImageView>(R.id.pendingStepImageView)?.visibility =
                    VISIBLE
                requireView().findViewById<View>(R.id.nextStepLineView)
                    ?.setBackgroundResource(pendingStepColor)
            }
            StepStatus.Completed -> {
                requireView().findViewById<TextView>(R.id.startText)?.visibility = GONE
                requireView().findViewById<ImageView>(R.id.currentStepImageView)?.visibility =
                    INVISIBLE
                requireView().findViewById<ImageView>(R.id.completedStepImageView)?.visibility =
                    VISIBLE
                requireView().findViewById<ImageView>(R.id.pendingStepImageView)?.visibility =
                    INVISIBLE
                requireView().findViewById<View>(R.id.nextStepLineView)
                    ?.setBackgroundResource(completedStepColor)
            }
            else -> {
            }
        }

        // Only a Completed predecessor turns the upper line green. Null, Pending and Current all
        // fall to the pending grey.
        if (thisStepBeforeStatus == StepStatus.Completed) {
            requireView().findViewById<View>(R.id.stepBeforeLineView)
                ?.setBackgroundResource(completedStepColor)
        } else {
            requireView().findViewById<View>(R.id.stepBeforeLineView)
                ?.setBackgroundResource(pendingStepColor)
        }
    }
}
