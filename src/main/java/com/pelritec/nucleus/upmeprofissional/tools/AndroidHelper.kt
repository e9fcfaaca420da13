/*
 * Helpers that build intents for the dialer, browser, WhatsApp links and maps, and hide the soft
 * keyboard. A null activity, context or path makes each call do nothing.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.io.File

/**
 * Small helpers around Android intents and the keyboard.
 */
object AndroidHelper {

    @JvmStatic
    fun hideKeyboard(view: View?, context: Context?) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        view?.let { imm?.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    @JvmStatic
    fun deleteFileAt(path: String?) {
        // The result of delete is ignored, so a missing or undeletable file passes silently.
        path?.let { File(it).delete() }
    }

    @JvmStatic
    fun startPhone(activity: Activity?, phoneNumber: String) {
        // ACTION_DIAL only opens the dialer with the number filled in. No call is placed, so no
        // call permission is needed.
        activity?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }

    @JvmStatic
    fun openUrl(context: Context?, url: String?) {
        if (url.isNullOrEmpty()) return
        // If no app handles the intent, startActivity throws ActivityNotFoundException to the
        // caller.
        context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    @JvmStatic
    fun openWhatsApp(context: Context?, phoneNumber: String, message: String) {
        // Only digits are kept for the link; for example "(11) 1234-5678" becomes "1112345678".
        val number = phoneNumber.filter { it.isDigit() }
        openUrl(context, "https://wa.me/$number?text=${Uri.encode(message)}")
    }

    @JvmStatic
    fun openWhatsAppWithMessage(context: Context?, message: String) {
        openUrl(context, "https://wa.me/?text=${Uri.encode(message)}")
    }

    @JvmStatic
    fun startMaps(activity: Activity?, address: String) {
        // The 0,0 centre with a q parameter asks the maps app to search for the address.
        activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${Uri.encode(address)}")))
    }
}
