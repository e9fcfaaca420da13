/*
 * Shows the signed-in professional's profile screen. It observes the activity-scoped AppViewModel
 * to fill in the name, initials, photo and premium badge, and wires each row to a navigation
 * action, an external link, the support chat or a sign-out dialog. Observers and click listeners
 * are attached in onViewCreated because every lookup goes through requireView(). The unread
 * support-chat count is refreshed in onResume. The subscription row picks one of three
 * destinations from the premium flag, the gateway and the paused state.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile

import android.app.AlertDialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Professional
import com.pelritec.nucleus.upmeprofissional.models.ProfessionalSubscription
import com.pelritec.nucleus.upmeprofissional.services.ThirdPartySupportChatService
import com.pelritec.nucleus.upmeprofissional.tools.AndroidHelper
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.address.AddressActivityMode
import com.pelritec.nucleus.upmeprofissional.ui.customViews.TitleDetailView
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.QuestionDialog
import com.pelritec.nucleus.upmeprofissional.ui.login.LoginActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ProfileFragment : UpmeFragment() {

    /**
     * Scoped to the activity, so this fragment reads the same partner and subscription state as
     * the activity's other fragments.
     */
    val appViewModel by activityViewModels<AppViewModel>()
    private val upmeInstagramUrl = "https://www.instagram.com/example_profile/"
    private val upmeStoreLink = "https://play.google.com/store/apps/details?id=com.example.app"

    /**
     * Only inflates the layout; all binding waits for onViewCreated, when requireView() is valid.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LinkMovementMethod makes the clickable spans in this text respond to taps; without it
        // they render but do nothing.
        requireView().findViewById<TextView>(R.id.usageTermsAndPrivacyPoliticsTextView)?.movementMethod = LinkMovementMethod.getInstance()
        // Observers are bound to viewLifecycleOwner, so they are dropped with the view and
        // re-added when the view is recreated.
        this.setupObservers()
        this.setUpClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // The count is polled on every resume rather than observed, so messages that arrived while
        // another screen was in front are counted.
        updateSupportChatInfos()
    }

    fun setupObservers() {
        // Every emission, null included, goes to updatePartnerInfos, which ignores null and leaves
        // the previous values on screen.
        appViewModel.partner.observe(viewLifecycleOwner) {
            updatePartnerInfos(it)
        }

        appViewModel.partnerIsPremium.observe(viewLifecycleOwner) { isPro ->
            requireView().findViewById<View>(R.id.badgeIndicatorView)?.apply {
                // GONE rather than INVISIBLE, so a non-premium partner's badge takes no layout
                // space.
                if (isPro) {
                    this.visibility = View.VISIBLE
                } else {
                    this.visibility = View.GONE
                }
            }
        }
    }

    private fun updatePartnerInfos(partner: Professional?) {
        if (partner != null) {
            val establishmentName = partner.profile.establishmentName
            // The establishment name wins whenever it has non-blank text. For example, a blank
            // establishment name and the account name "ana souza" give "ana souza".
            val fullName = if (establishmentName.isNullOrBlank()) partner.account.name else establishmentName
            requireView().findViewById<TextView>(R.id.partnerNameTextView)?.text = fullName
            // Initials come from the first two space-separated words: "ana souza" gives "AS" and
            // "ana" gives "A". With "ana  souza" (double space) the second element is empty,
            // giving "A". A leading space makes the first element empty, so the initials are
            // blank. Locale.ROOT keeps uppercasing independent of the device language.
            val arr = fullName.split(" ")
            requireView().findViewById<TextView>(R.id.partnerNameInitialsTextView)?.text = if (arr.isEmpty() || arr.first().isEmpty()) "" else
                (arr.first().first().toString() + if (arr.size <= 1 || arr[1].isEmpty()) "" else arr[1].first().toString()).uppercase(Locale.ROOT)
            // INVISIBLE keeps the image's layout space when there is no picture URL.
            if (partner.profile.pictureUrl.isNullOrEmpty() || requireView().findViewById<RoundedImageView>(R.id.partnerImageView) == null) {
                requireView().findViewById<RoundedImageView>(R.id.partnerImageView)?.visibility = View.INVISIBLE
            } else {
                requireView().findViewById<RoundedImageView>(R.id.partnerImageView)?.visibility = View.VISIBLE
                // Picasso loads the URL asynchronously and sets the image on the view when it
                // arrives.
                Picasso.get()
                    .load(partner.profile.pictureUrl)
                    .into(requireView().findViewById<RoundedImageView>(R.id.partnerImageView))
            }
        }
    }

    private fun updateSupportChatInfos() {
        val unreadMessages = ThirdPartySupportChatService.numberOfUnreadMessages()
        requireView().findViewById<CardView>(R.id.unreadHelpMessLayout)?.apply {
            // Any count above zero shows the card; 0 hides it.
            this.visibility = if (unreadMessages > 0) View.VISIBLE else View.GONE
        }
        requireView().findViewById<TextView>(R.id.unreadHelpMessCountTextView)?.apply {
            this.text = "$unreadMessages"
        }
    }

    private fun setUpClickListeners() {
        // The whole row forwards to the Instagram button's listener at tap time, so both share one
        // error path.
        requireView().findViewById<ConstraintLayout>(R.id.followUsLayout)?.setOnClickListener {
            requireView().findViewById<ImageButton>(R.id.instagramButton)?.callOnClick()
        }
        requireView().findViewById<ImageButton>(R.id.instagramButton)?.setOnClickListener {
            // context is checked before requireContext(), which throws when the fragment is
            // detached. Any exception from openUrl ends in a snackbar instead of a crash.
            if (context != null) {
                try {
                    AndroidHelper.openUrl(requireContext(), upmeInstagramUrl)
                } catch (ex: Exception) {
                    showSnackbar(R.string.could_not_open_instagram)
                }
            } else
                showSnackbar(R.string.could_not_open_instagram)
        }
        requireView().findViewById<TitleDetailView>(R.id.evaluateTheAppLayout)?.setOnClickListener {
            if (context != null) {
                try {
                    AndroidHelper.openUrl(requireContext(), upmeStoreLink)
                } catch (ex: Exception) {
                    showSnackbar(R.string.could_not_open_link)
                }
            } else {
                showSnackbar(R.string.could_not_open_link)
            }
        }
        requireView().findViewById<TitleDetailView>(R.id.requestsLayout)?.setOnClickListener {
            val action = ProfileFragmentDirections.actionProfileFragmentToReqsHistoricFragment()
            // Navigation failures are only logged, so a failed tap leaves the user on this screen.
            try {
                findNavController().navigateSafe(action)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        requireView().findViewById<TitleDetailView>(R.id.mySubscriptionLayout)?.setOnClickListener {
            // Routing works as follows. Premium with the Google gateway, or a paused Google
            // subscription, goes to Google management. Any other premium partner goes to
            // goToMyPagarmeSubscriptionInfoFragment. Everyone else goes to purchase. For example,
            // isPremium=false with paused=true still opens Google management.
            val isPremium = (appViewModel.partnerIsPremium.value ?: false)
            val isGooglePlan = isPremium && (appViewModel.currentSubscriptionGatewayIsGoogle)
            val isPaused = (appViewModel.partner.value?.account?.subscription?.google?.subcriptionIsPaused ?: false)
            if (isGooglePlan || isPaused) {
                this.goToManageMyGoogleSubscriptionFragment()
            } else if (appViewModel.partnerIsPremium.value == true) {
                this.goToMyPagarmeSubscriptionInfoFragment()
            } else {
                this.goToGoogleSubscriptionPurchaseFragment()
            }
        }
        requireView().findViewById<TitleDetailView>(R.id.addressLayout)?.setOnClickListener {
            // Returns early if the tap arrives while the fragment is not attached, before
            // findNavController is reached.
            if (!isAdded || context == null) return@setOnClickListener
            val action = ProfileFragmentDirections.actionProfileFragmentToAddressActivity(AddressActivityMode.partnerAddress)
            findNavController().navigateSafe(action)
        }
        requireView().findViewById<TitleDetailView>(R.id.paymentMethodsLayout)?.setOnClickListener {
            val action = ProfileFragmentDirections.actionProfileFragmentToRecebimentosFragment()
            findNavController().navigateSafe(action)
        }
        requireView().findViewById<TitleDetailView>(R.id.helpLayout)?.setOnClickListener {
            // activity may be null here and is passed on as is.
            ThirdPartySupportChatService.openChat(activity)
        }
        requireView().findViewById<TitleDetailView>(R.id.settingsLayout)?.setOnClickListener {
            val action = ProfileFragmentDirections.actionProfileFragmentToNavGraphSettings()
            findNavController().navigateSafe(action)
        }

        requireView().findViewById<TitleDetailView>(R.id.editProfileLayout)?.setOnClickListener {
            try {
                val action = ProfileFragmentDirections.actionProfileFragmentToNavGraphProfileInfos()
                findNavController().navigateSafe(action)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        requireView().findViewById<MaterialButton>(R.id.signOutButton)?.setOnClickListener {
            // The dialog is shown first and its listener attached afterwards. A show failure is
            // only logged.
            val dialog = QuestionDialog()
            dialog.setHeader(getString(R.string.sign_out))
            dialog.setMessage(getString(R.string.do_you_want_signout))
            dialog.setConfirm(getString(R.string.yes))
            dialog.setDenial(getString(R.string.no))
            try {
                dialog.show(parentFragmentManager, null)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            dialog.setListener { clickedView ->
                if (clickedView.id == R.id.yes) {
                    // Logout is called before goToLoginActivity finishes the host activity, while
                    // activity is still available.
                    appViewModel.logout(activity, null)
                    goToLoginActivity()
                }
            }
        }
    }

    /**
     * Builds the alert only when the apple subscription has an expiration date. The date is
     * formatted as "dd MMM yyyy" in the device locale and inserted into the renewal_date string.
     */
    private fun showiAPPlanActivedAlert(subs: ProfessionalSubscription) {
        val alertTitle = getString(R.string.premium_plan)
        var alertMsg = getString(R.string.iap_premium_plan)
        if (subs.apple != null && subs.apple!!.expirationDate != null) {
            val sdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            // trimIndent drops the blank first and last lines and the shared indentation, so the
            // renewal line follows the base message after two line breaks, leaving one empty line.
            alertMsg += """
                    
                    
                    ${String.format(getString(R.string.renewal_date), sdf.format(subs.apple?.expirationDate ?: Date()))}
                    """.trimIndent()
            // context?.let turns every builder call into a no-op when the fragment is detached.
            val alertBuilder = context?.let { AlertDialog.Builder(it) }
            alertBuilder?.setTitle(alertTitle)
            alertBuilder?.setMessage(alertMsg)
            alertBuilder?.setPositiveButton(R.string.ok, null)
            alertBuilder?.create()
            alertBuilder?.show()
        }
    }

    private fun showSnackbar(@StringRes message: Int) {
        // view is null after onDestroyView; the message is then dropped.
        view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun goToLoginActivity() {
        // Finishing the host activity after starting login keeps Back from returning to the
        // profile.
        LoginActivity.start(activity, null)
        activity?.finish()
    }

    private fun goToMyPagarmeSubscriptionInfoFragment() {
        val subs = appViewModel.partner.value?.account?.subscription
        // The "apple" gateway shows the informational alert instead of navigating. A null
        // subscription or any other gateway opens the manage-subscription screen.
        if (subs != null && subs.gateway == "apple") {
            this.showiAPPlanActivedAlert(subs)
        } else {
            val action = ProfileFragmentDirections.actionProfileFragmentToManageSubscriptionFragment()
            findNavController().navigateSafe(action)
        }
    }

    private fun goToManageMyGoogleSubscriptionFragment() {
        val action = ProfileFragmentDirections.actionProfileFragmentToManageMyGoogleSubscriptionFragment()
        findNavController().navigateSafe(action)
    }

    private fun goToGoogleSubscriptionPurchaseFragment() {
        // Uses a global action, so it does not depend on a profile-specific action from the
        // current destination.
        val action = ProfileFragmentDirections.actionGlobalSubscriptionPurchaseFragment2()
        findNavController().navigateSafe(action)
    }

}
