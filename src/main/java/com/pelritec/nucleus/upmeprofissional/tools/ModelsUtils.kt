/*
 * Turns service, request and payment values from the models into display text, string and color
 * resource ids and thumbnail images, and normalizes phone numbers before they are sent to the
 * server. The functions hold no state and do not call each other, except the title builder and
 * phone preparation, which use the audience and unmasking helpers. Most take a raw status or
 * method string and map each known value to a resource id, with a fallback for anything else. The
 * image loaders show a fixed no-image background for combo services or empty service lists;
 * otherwise Picasso loads the first service's picture, resized through NuCloudHelper.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.Context
import android.widget.ImageView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.MyService
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.models.RequestService
import com.pelritec.nucleus.upmeprofissional.models.RequestServiceInfo
import com.pelritec.nucleus.upmeprofissional.models.UpmeService
import com.pelritec.nucleus.upmeprofissional.services.NuCloudHelper
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object ModelsUtils {

	/**
	 * Joins titles as bullet lines, adding the newline only between items so there is no trailing
	 * break: titles A and B give "• A\n• B", and an empty list gives an empty string.
	 */
	fun buildComboServicesListReadableString(services: List<UpmeService>): String {
		var comboServicesStr = ""
		for ((index, service) in services.withIndex()) {
			comboServicesStr += "•" + " " + service.title + if (index < services.size - 1) "\n" else ""
		}
		return comboServicesStr
	}

	/**
	 * Same bullet format as the UpmeService version, but for request service info entries.
	 */
	fun buildComboRequestServicesListReadableString(services: List<RequestServiceInfo>): String {
		var comboServicesStr = ""
		for ((index, service) in services.withIndex()) {
			comboServicesStr += "•" + " " + service.title + if (index < services.size - 1) "\n" else ""
		}
		return comboServicesStr
	}

	/**
	 * Combo services use their description and single services the first entry's title. With a
	 * context, the audience label is appended in parentheses: a service titled Cut with audience
	 * "male" becomes "Cut (" + the male audience text + ")".
	 */
	fun buildMyServiceTitle(service: MyService, context: Context?): String {
		var title = if (service.isComboService) {
			service.description
		} else {
			service.service.firstOrNull()?.title
		}
		title += if (context != null) " (" + getRequestSendAudienceUIFormat(context, service.audience) + ")" else ""
		return title.toString()
	}

	/**
	 * Falls back to an empty string when the description or the first title is missing, so callers
	 * never receive null.
	 */
	fun buildRequestServiceTitle(service: RequestService): String {
		return if (service.isComboService) {
			service.description
		} else {
			service.service.firstOrNull()?.title ?: ""
		} ?: ""
	}

	/**
	 * Only "male" and "female" get their own labels; any other value, including null, maps to the
	 * both-audiences label. A null context yields an empty string.
	 */
	fun getRequestSendAudienceUIFormat(context: Context?, value: String?): String {
		return (if (value == "male") {
			context?.getString(R.string.audience_male)
		} else if (value == "female") {
			context?.getString(R.string.audience_female)
		} else {
			context?.getString(R.string.audience_both)
		}) ?: ""
	}

	/**
	 * Only the request's first service is inspected; with no services, or a first service with no
	 * picture URL, the view is left unchanged. Otherwise the picture is requested at size 70, with
	 * the no-image background as placeholder and on error.
	 */
	fun loadImageForRequestSend(request: RequestSend, imageView: ImageView) {
		request.services.firstOrNull()?.let {
			if (it.isComboService || it.service.isEmpty()) {
				imageView.setImageResource(R.drawable.background_no_image)
			} else {
				it.service.firstOrNull()?.pictureUrl?.let { serviceImageUrl ->
					Picasso.get()
						.load(NuCloudHelper.resizeImgByUrl(serviceImageUrl, 70, true))
						.placeholder(R.drawable.background_no_image)
						.error(R.drawable.background_no_image)
						.into(imageView)
				}
			}
		}
	}

	/**
	 * Unlike the request-send loader, a missing picture URL also falls back to the no-image
	 * background.
	 */
	fun loadImageForMyService(service: MyService, imageView: ImageView) {
		if (service.isComboService || service.service.isEmpty()) {
			imageView.setImageResource(R.drawable.background_no_image)
		} else {
			service.service.firstOrNull()?.pictureUrl?.let { serviceImageUrl ->
				Picasso.get()
					.load(NuCloudHelper.resizeImgByUrl(serviceImageUrl, 70, true))
					.placeholder(R.drawable.background_no_image)
					.error(R.drawable.background_no_image)
					.into(imageView)
			} ?: imageView.setImageResource(R.drawable.background_no_image)
		}
	}

	/**
	 * Same rules as loadImageForMyService, applied to a RequestService.
	 */
	fun loadImageForRequestService(service: RequestService, imageView: ImageView) {
		if (service.isComboService || service.service.isEmpty()) {
			imageView.setImageResource(R.drawable.background_no_image)
		} else {
			service.service.firstOrNull()?.pictureUrl?.let { serviceImageUrl ->
				Picasso.get()
					.load(NuCloudHelper.resizeImgByUrl(serviceImageUrl, 70, true))
					.placeholder(R.drawable.background_no_image)
					.error(R.drawable.background_no_image)
					.into(imageView)
			} ?: imageView.setImageResource(R.drawable.background_no_image)
		}
	}

	/**
	 * Approved only if every entry is approved, else rejected if any entry is rejected, else
	 * pending. [approved, pending] gives pending and [pending, rejected] gives rejected; an empty
	 * list counts as approved because all() is true on empty collections.
	 */
	fun myServiceStatus(service: MyService): String {
		return if (service.service.all { it.status == "approved" }) {
			"approved"
		} else {
			if (service.service.any { it.status == "rejected" }) {
				"rejected"
			} else {
				"pending"
			}
		}
	}

	/**
	 * Treats duration as seconds after midnight. The lenient Calendar carries the overflow into
	 * minutes and hours, so 5400 gives "01:30", and a day or more wraps around: 90000 gives
	 * "01:00".
	 */
	fun formatDuration(duration: Int): String {
		val calendar = Calendar.getInstance()
		calendar.time = Date().startOfDay() // Move time to midnight (00:00)
		calendar.set(Calendar.SECOND, duration)
		val df = SimpleDateFormat("HH:mm", Locale.getDefault())
		return df.format(calendar.time)
	}

	/**
	 * A null phone returns null. Otherwise non-digits are stripped, one leading copy of the code
	 * is removed, and the code is prefixed: "+55 11 98765-4321" with code "55" becomes
	 * "5511987654321" rather than "555511…".
	 */
	fun prepareForServerPhoneNumber(phone: String?, countryCode: String): String? {
		phone?.let {
			val unmaskPhoneNumber = unmaskPhoneNumber(it)

			return addCountryCodeIfNeeded(unmaskPhoneNumber, countryCode)
		}
		return null
	}

	/**
	 * Unknown status strings show the waiting label.
	 */
	fun getVisualTextForRequestStatus(requestSendStatus: String): Int {
		return when (requestSendStatus) {
			"approved" -> {
				R.string.service_status_approved
			}
			"inProgress" -> {
				R.string.service_status_progress
			}
			"finished" -> {
				R.string.service_status_finished
			}
			"waiting" -> {
				R.string.service_status_waiting
			}
			"cancelled" -> {
				R.string.service_status_cancelled
			}
			"expired" -> {
				R.string.service_status_expired
			}
			"creating" -> {
				R.string.service_status_creating
			}
			"rejected" -> {
				R.string.service_status_rejected
			}
			else -> {
				R.string.service_status_waiting
			}
		}
	}

	/**
	 * approved and inProgress share green; unknown values fall back to the alert red used for
	 * expired, rejected and cancelled.
	 */
	fun getColorForRequestStatus(requestStatus: String): Int {
		return when (requestStatus) {
			"approved" -> {
				R.color.green_01
			}
			"inProgress" -> {
				R.color.green_01
			}
			"finished" -> {
				R.color.gray_02
			}
			"waiting" -> {
				R.color.yellow_01
			}
			"expired" -> {
				R.color.red_alert
			}
			"rejected" -> {
				R.color.red_alert
			}
			"cancelled" -> {
				R.color.red_alert
			}
			"creating" -> {
				R.color.info_alert
			}
			else -> {
				R.color.red_alert
			}
		}
	}

	/**
	 * Only finished, which has the gray background, gets black text; every other status, known or
	 * not, uses white.
	 */
	fun getTextColorForRequestStatus(requestStatus: String): Int {
		return when (requestStatus) {
			"finished" -> {
				R.color.black
			}
			else -> {
				R.color.white
			}
		}
	}

	/**
	 * moip and pagarme both show the generic app label; unrecognized methods are shown as cash.
	 */
	fun getVisualTextForPaymentMethod(paymentMethod: String): Int {
		return when (paymentMethod) {
			"visa" -> {
				R.string.payment_card_visa
			}
			"amex" -> {
				R.string.payment_card_american
			}
			"aura" -> {
				R.string.payment_card_aura
			}
			"hipercard" -> {
				R.string.payment_card_hiper
			}
			"elo" -> {
				R.string.payment_card_elo
			}
			"discover" -> {
				R.string.payment_card_discover
			}
			"jcb" -> {
				R.string.payment_card_jcb
			}
			"mastercard" -> {
				R.string.payment_card_master
			}
			"cash" -> {
				R.string.payment_money
			}
			"moip" -> {
				R.string.payment_app
			}
			"pagarme" -> {
				R.string.payment_app
			}
			"pix" -> {
				R.string.payment_pix
			}
			else -> {
				R.string.payment_money
			}
		}
	}

	/**
	 * Any value other than domicile or both, including unknown ones, maps to the establishment
	 * label.
	 */
	fun getVisualTextForRequestLocal(local: String): Int {
		return if (local == "domicile") {
			R.string.locale_service_at_home
		} else if (local == "both") {
			R.string.locale_service_both
		} else {
			R.string.locale_service_establishment
		}
	}

	/**
	 * Any status other than pending or rejected shows the approved label.
	 */
	fun getVisualTextForUpmeServiceStatus(status: String): Int {
		return if (status == "pending") {
			R.string.upme_service_status_pending
		} else if (status == "rejected") {
			R.string.upme_service_status_rejected
		} else {
			R.string.upme_service_status_approved
		}
	}

	/**
	 * Returns null for approved, unknown or null statuses, so callers must handle the absence of a
	 * color.
	 */
	fun getColorForUpmeServiceStatus(value: String?): Int? {
		return if (value == "rejected") {
			R.color.red
		} else if (value == "pending") {
			R.color.yellow
		} else {
			null
		}
	}

	/**
	 * Zero cents shows the localized free word; without a context it falls back to
	 * CustomFormatter's formatting of zero.
	 */
	fun getVisualPriceOrFreeWord(valueInCents: Int, context: Context?): String {
		if(valueInCents == 0) return context?.getString(R.string.free) ?: CustomFormatter.centToVisual(valueInCents)
		return CustomFormatter.centToVisual(valueInCents)
	}

	/**
	 * Removes every non-digit, so spaces, dashes, parentheses and plus signs disappear.
	 */
	private fun unmaskPhoneNumber(phone: String?): String? {
		return phone?.replace("\\D".toRegex(), "")
	}

	private fun addCountryCodeIfNeeded(phone: String?, countryCode: String): String? {
		return rmCountryCode(phone, countryCode)?.let {
			countryCode + it
		}
	}

	/**
	 * The anchor limits the removal to one copy of the code at the very start; a copy elsewhere in
	 * the digits is kept.
	 */
	private fun rmCountryCode(phone: String?, code: String): String? {
		return phone?.replace("^($code)".toRegex(), "")
	}
}
