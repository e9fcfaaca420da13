/*
 * Shows a card telling a partner how many premium trial days remain, counted from the subscription
 * expiration date held in the activity-scoped AppViewModel. The text is filled once in
 * onViewCreated, and tapping the card navigates to the subscription purchase screen. onResume
 * always runs after onViewCreated and sets the card to GONE, so the text and the click listener
 * sit on a hidden view.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import java.util.Calendar
import java.util.concurrent.TimeUnit

class GiftPremiumTrialAvailableNotifFragment : Fragment() {

    /**
     * Shared with the host activity, so the partner value is whatever the activity last loaded.
     */
    val appViewModel by activityViewModels<AppViewModel>()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = inflater.inflate(R.layout.fragment_gift_premium_trial_available_notif, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
        setUpDetailTextView()
		setUpOnClickListeners()
	}

    override fun onResume() {
        super.onResume()
        presentNotificationIfNecessary()
    }

    private fun setUpDetailTextView() {
        // Read once and synchronously; if the partner or any link down to expirationDate is null,
        // the layout's own text stays.
        val partner = appViewModel.partner.value
        partner?.account?.subscription?.pagarme?.expirationDate?.also { expirationDate ->
            val now = Calendar.getInstance()
            val expirationCalendar = Calendar.getInstance()
            expirationCalendar.time = expirationDate
            // Passes for an expiration in the future, or for one that falls today even if its time
            // has already passed, which makes diff negative.
            if (now.before(expirationCalendar) || DateUtils.isToday(expirationDate.time)) {
                val diff: Long = expirationCalendar.time.time - now.time.time
                // convert truncates toward zero: a 36 hour diff gives 1, shown as 2 days by the +1
                // below, while a -5 hour diff gives 0.
                val diffDays: Long = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
                requireView().findViewById<TextView?>(R.id.detailTextView)?.apply {
                    text =
                        if (diffDays == 0L) getString(R.string.you_have_0_days_to_try)
                        else this@GiftPremiumTrialAvailableNotifFragment.resources.getQuantityString(R.plurals.you_have_x_days_to_try, (diffDays + 1).toInt(), (diffDays + 1).toInt())

                }
            }
        }
    }

	private fun setUpOnClickListeners() {
		requireView().findViewById<CardView>(R.id.cardLayout)?.setOnClickListener {
            ManagementFragmentDirections.actionGlobalSubscriptionPurchaseFragment().also {
                findNavController().navigateSafe(it)
            }
		}
	}

	private fun presentNotificationIfNecessary() {
        requireView().findViewById<CardView>(R.id.cardLayout)?.apply {
            // Desativa essa caixa de aviso
            visibility = View.GONE
        }
    }
}
