/*
 * Shows the user's Google subscription details in a bottom sheet, using the partner data held by
 * the activity-scoped AppViewModel. Once the view exists, it registers an observer and the OK
 * button listener. Each partner emission that has a Google subscription refills the purchase and
 * due dates, the due-date title, the resume time, the status badge and the paused section. The OK
 * button pops the navigation back stack to close the sheet.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.subscription.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.SubscriptionGoogle
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import java.text.DateFormat
import java.text.SimpleDateFormat

class ManageMyGoogleSubscriptionFragment : BottomSheetDialogFragment() {
    /**
     * Scoped to the host activity, so this sheet reads the same partner state as the other
     * fragments in that activity.
     */
    private val appViewModel: AppViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_manage_my_google_subscription, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservers()
        setUpOnClickListeners()
    }

    private fun setUpObservers() {
        // A null anywhere in the chain skips the update and leaves the earlier values on screen.
        // Binding to viewLifecycleOwner stops delivery once the view is destroyed, so the
        // requireView calls below always have a view.
        appViewModel.partner.observe(viewLifecycleOwner) { it?.account?.subscription?.google?.let { google -> updateUIWithSubscriptionsInfo(google) } }
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<MaterialButton>(R.id.okButton)?.setOnClickListener { findNavController().popBackStack() }
    }

    private fun updateUIWithSubscriptionsInfo(subscription: SubscriptionGoogle) {
        // Uses the default date style for the device locale, and is created again on each update.
        val dateFormat: DateFormat = SimpleDateFormat.getDateInstance(DateFormat.DEFAULT)
        requireView().findViewById<TextView>(R.id.purchaseDateTV)?.text = dateFormat.format(subscription.purchaseDate)
        requireView().findViewById<TextView>(R.id.dueDateTV)?.text = dateFormat.format(subscription.expirationDate)
        // Only Cancelled gets the due-date title. Every other status is labelled as a renewal
        // date.
        requireView().findViewById<TextView>(R.id.dueDateTitleTextView)
            ?.setText(if (subscription.readableStatus == SubscriptionGoogle.Status.Cancelled) R.string.my_subscription_due_date else R.string.my_subscription_renewal_date)
        // When autoResumeTimeMillis is null the paused-time text is left as it was, not cleared.
        subscription.autoResumeTimeMillis?.let { requireView().findViewById<TextView>(R.id.pausedTimeMillisTV)?.text = dateFormat.format(it) }

        val status = subscription.readableStatus
        val subscriptionIsPaused = subscription.subcriptionIsPaused
        updateStatusBadgeAppearanceFor(status, subscriptionIsPaused)
        updateIsPausedLayoutVisibilityFor(subscriptionIsPaused)
    }

    private fun updateStatusBadgeAppearanceFor(status: SubscriptionGoogle.Status, subscriptionIsPaused: Boolean) {
        val isPausedStringRes = R.string.my_subscription_status_paused
        val isPausedBackgroundRes = R.drawable.background_rounded_filled_gray03
        val isActiveStringRes = R.string.my_subscription_status_active
        val isActiveBackgroundRes = R.drawable.background_rounded_filled_green01

        // Paused takes priority over status. For example, a Cancelled subscription that is paused
        // shows the gray paused badge, not the red cancelled one.
        val (textResId, backgroundResId) = if (subscriptionIsPaused) {
            isPausedStringRes to isPausedBackgroundRes
        } else {
            // This when is used as an expression, so it must cover every Status value. Adding a
            // value to Status needs a branch here.
            when (status) {
                SubscriptionGoogle.Status.Cancelled -> R.string.my_subscription_status_canceled to R.drawable.background_rounded_filled_red_alert
                // The four statuses other than Cancelled all share the active text and the green
                // background.
                SubscriptionGoogle.Status.PendingPayment -> isActiveStringRes to isActiveBackgroundRes
                SubscriptionGoogle.Status.Paid -> isActiveStringRes to isActiveBackgroundRes
                SubscriptionGoogle.Status.Trialing -> isActiveStringRes to isActiveBackgroundRes
                SubscriptionGoogle.Status.UpgradingOrDowngradingInProgress -> isActiveStringRes to isActiveBackgroundRes
            }
        }
        requireView().findViewById<TextView>(R.id.subscriptionStatusTV)?.setText(textResId)
        requireView().findViewById<TextView>(R.id.subscriptionStatusTV)?.setBackgroundResource(backgroundResId)
    }

    private fun updateIsPausedLayoutVisibilityFor(subscriptionIsPaused: Boolean) {
        // GONE, not INVISIBLE, so the hidden paused block and its divider take up no layout space.
        val visibility = if (subscriptionIsPaused) View.VISIBLE else View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.isPausedLayout)?.visibility = visibility
        requireView().findViewById<View>(R.id.isPausedDividerView)?.visibility = visibility
    }

}
