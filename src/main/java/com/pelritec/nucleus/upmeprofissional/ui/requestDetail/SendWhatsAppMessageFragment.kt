/*
 * Shows a bottom sheet with a customer notification built from the request's configured template
 * for the chosen message type, then opens WhatsApp with it or sends non-premium partners to a
 * subscription purchase screen. The observed partner drives the preview text. A send click checks
 * premium status through a flow adapted to LiveData. sendMessageToWhatsApp then rebuilds the
 * message, can append formatted request details from the companion builder, and targets the
 * client's number when one exists.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.RequestDataDTO
import com.pelritec.nucleus.upmeprofissional.models.NotifyCustomerMessages
import com.pelritec.nucleus.upmeprofissional.models.Professional
import com.pelritec.nucleus.upmeprofissional.tools.AndroidHelper
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import java.text.DateFormat
import java.text.SimpleDateFormat

class SendWhatsAppMessageFragment : BottomSheetDialogFragment() {

    val appViewModel: AppViewModel by activityViewModels()
    val args: SendWhatsAppMessageFragmentArgs by navArgs()
    /**
     * May be null; the preview is then empty and WhatsApp opens without a target number.
     */
    private val request: RequestDataDTO?
        get() = args.request
    private val type: MessageType
        get() = args.type


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_send_whatsapp_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservers()
        setUpOnClickListeners()

    }

    private fun setUpObservers() {
        // Bound to the view lifecycle, so the preview is rebuilt each time the partner changes; a
        // null partner leaves the partner-name placeholder untouched.
        appViewModel.partner.observe(viewLifecycleOwner) {
            loadInformations(it)
        }
    }

    private fun setUpOnClickListeners() {
        view?.findViewById<MaterialButton>(R.id.sendMessageButton)?.setOnClickListener {
           // Sending runs inside the observer, once per emitted value; a null emission shows an
           // error toast instead of sending.
           appViewModel.isPartnerPremium()
                .asLiveData()
                .observe(viewLifecycleOwner) { isPartnerPremium ->
                    if (isPartnerPremium != null) {
                        sendMessageButtonFor(partnerIsPremium = isPartnerPremium)
                    } else {
                        showErrorToastWhenCanNotGetIfPartnerIsPRO()
                    }
                }
        }
        view?.findViewById<MaterialButton>(R.id.noThanksButton)?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Selects which notification template of the request is used as the message base.
     */
    enum class MessageType {
        New,
        Update,
        Cancel
    }

    private fun loadInformations(partner: Professional?) {
        view?.findViewById<TextView>(R.id.messageTextView)?.text = buildMessageForCustomer(partner)
    }

    private fun sendMessageButtonFor(partnerIsPremium: Boolean) {
        if (partnerIsPremium) {
            sendMessageToWhatsApp()
        } else {
            goToSubscriptionPurchaseFragment()
        }
    }

    private fun sendMessageToWhatsApp() {
        context?.let { context ->
            try {
                // Rebuilt from the current partner value, not read back from the preview TextView.
                var message = buildMessageForCustomer(appViewModel.partner.value)
                request?.let { request ->
                    view?.findViewById<MaterialCheckBox>(R.id.addMessageWithRequestInfoCheckBox)?.let { checkBox ->
                        if (checkBox.isChecked) {
                            // A missing partner is reported as "could not load your informations"
                            message += "\n\n" + buildRequestInfoFormattedWhatsAppMessage(
                                request,
                                appViewModel.partner.value ?: throw NullPointerException(),
                                context
                            )
                        }
                    }
                }
                // With a client number the chat opens to that contact; otherwise WhatsApp opens
                // with only the message.
                if (request?.clientPhoneNumber() != null) {
                    AndroidHelper.openWhatsApp(context, request?.clientPhoneNumber()!!, message)
                } else {
                    AndroidHelper.openWhatsAppWithMessage(context, message)
                }
                // Reached only when opening succeeds; on any caught exception the sheet stays open
                // behind the toast.
                dismiss()
            } catch (e: NullPointerException) {
                Toast.makeText(
                    context,
                    R.string.could_not_load_your_informations,
                    Toast.LENGTH_LONG
                ).show()
            } catch (e: Exception) {
                Toast.makeText(context, R.string.could_not_open_whatsapp, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun buildMessageForCustomer(partner: Professional?): String {
        var message = ""
        request?.let { request ->
            val messageTemplate: String? = when (type) {
                MessageType.New -> request.configurations.notifications.approved
                MessageType.Update -> request.configurations.notifications.edited
                MessageType.Cancel -> request.configurations.notifications.cancelled
            }

            messageTemplate?.let {
                message = it
                // String.replace swaps every occurrence of the placeholder; a null client name
                // leaves the placeholder text as written.
                request.clientName()?.let { clientName ->
                    message = message.replace(
                        NotifyCustomerMessages.Patterns.Client.textValue,
                        clientName
                    )
                }
                message = message.replace(
                    NotifyCustomerMessages.Patterns.DateTime.textValue,
                    CustomFormatter.timeRequest(context, request.appointment.date)
                )
                // Uses the establishment name when present, otherwise the account name.
                partner?.let { partner ->
                    message = message.replace(
                        NotifyCustomerMessages.Patterns.PartnerName.textValue,
                        partner.profile.establishmentName ?: partner.account.name
                    )
                }
                // The request total is passed to centToVisual, the same formatter used for the
                // request details below.
                message = message.replace(
                    NotifyCustomerMessages.Patterns.Price.textValue,
                    CustomFormatter.centToVisual(request.amount.total)
                )
            }
        }
        return message
    }

    /**
     * Reached for non-premium partners, so sending requires a subscription.
     */
    private fun goToSubscriptionPurchaseFragment() {
        val directions =
            SendWhatsAppMessageFragmentDirections.actionGlobalSubscriptionPurchaseFragmentFromRequest()
        findNavController().navigateSafe(directions)
    }

    /**
     * Shown when the premium-status emission is null.
     */
    private fun showErrorToastWhenCanNotGetIfPartnerIsPRO() {
        context?.let { context ->
            Toast.makeText(
                context,
                R.string.could_not_share_whatsapp_now,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    companion object {
        /**
         * Builds the detailed request summary from the string resource, filling it with partner,
         * client, service list, appointment time and amounts.
         */
        fun buildRequestInfoFormattedWhatsAppMessage(
            request: RequestDataDTO,
            partner: Professional,
            context: Context
        ): String {
            val clientName = request.clientName()
            // Uses the default locale's SHORT date and SHORT time styles.
            val appointmentDate =
                SimpleDateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(
                    request.appointment.date
                )
            val amount = request.amount
            var servicesFormatted = ""
            request.services.forEachIndexed { index, service ->
                val price =
                    if (request.location.type == "domicile") {
                        service.amount.priceWithoutTransportFee + service.amount.transportFee
                    } else {
                        service.amount.priceWithoutTransportFee
                    }
                // A newline is added only between entries, so three services produce two line
                // breaks and no trailing one.
                servicesFormatted += "- ${ModelsUtils.buildRequestServiceTitle(service)} ${
                    CustomFormatter.centToVisual(
                        price
                    )
                }" + if (index < request.services.size - 1) "\n" else ""
            }
            // Strips at most one trailing space.
            servicesFormatted = servicesFormatted.removeSuffix(" ")
            // Sums each discount's total; an empty discount list gives 0.
            val totalDiscounts = amount.discounts.map { discount -> discount.total }.sum()
            // Arguments are positional, so their order must match the placeholders in the format
            // resource; the partner's clientName comes first, then the request's client name.
            return context.getString(
                R.string.whatsapp_request_info_formatted_message,
                partner.clientName(),
                clientName,
                servicesFormatted,
                appointmentDate,
                CustomFormatter.centToVisual(amount.subtotal),
                CustomFormatter.centToVisual(totalDiscounts),
                CustomFormatter.centToVisual(amount.total)
            )
        }
    }
}
