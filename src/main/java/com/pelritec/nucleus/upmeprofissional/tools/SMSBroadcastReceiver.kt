/*
 * Receives SMS Retriever broadcasts and hands each result to every listener in the shared
 * companion list, then removes the listeners that are one-time. Callers register through
 * setListener before the broadcast arrives. Because the list is static, listeners persist across
 * receiver instances until a broadcast drops them.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import timber.log.Timber

class SMSBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Other actions and a null intent are ignored, leaving the listener list untouched.
        if (intent != null && intent.action == "com.google.android.gms.auth.api.phone.SMS_RETRIEVED") {
            listeners?.forEach { listener ->
                performActionFor(intent.extras, listener)
            }
            // Keeps only listeners whose oneTime is false, so with the default of true each
            // listener is called once. If the cast fails, the list becomes null and setListener
            // starts a new one.
            listeners =
                listeners?.filter { true != it.oneTime }?.toMutableList()
                        as? ArrayList<Listener>
        }
    }

    @Synchronized
    private fun performActionFor(extras: Bundle?, listener: Listener) {
        // A missing bundle or status gives a null code, which lands in the else branch as
        // onError(null).
        val status = (extras?.get(SmsRetriever.EXTRA_STATUS) as? Status)
        when (status?.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val message = extras!!.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                val codeListener = listener as? CodeSMSListener
                if (codeListener != null) {
                    // Only the first match is passed on; for example, a six-digit pattern on a
                    // message containing a six-digit code yields just those digits.
                    val result =
                        codeListener.codePattern.find(message)
                    if (result != null) {
                        codeListener.onSuccess(result.value)
                    } else {
                        codeListener.onPatternError(
                            Error("invalid pattern, received message: $message")
                        )
                    }
                } else {
                    listener.onSuccess(message)
                }
            }
            CommonStatusCodes.TIMEOUT -> listener.onTimeout()
            else -> {
                listener.onError(status?.statusCode)
            }
        }
    }

    interface Listener {
        fun onSuccess(code: String)
        fun onTimeout()
        val oneTime: Boolean
            get() = true

        fun onError(error: Int?) {
            // A null code is logged as 0.
            Timber.tag("SMS error").d("%d", error ?: 0)
        }
    }

    interface CodeSMSListener : Listener {
        val codePattern: Regex
        fun onPatternError(error: Error) {
            Timber.tag("SMS").d("$error")
        }
    }

    companion object {
        var listeners: ArrayList<Listener>? = null

        @Synchronized
        fun setListener(listener: Listener) {
            if (listeners == null) {
                listeners = arrayListOf()
            }
            listeners?.add(listener)
        }
    }
}
