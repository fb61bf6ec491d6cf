/*
 * Receives the SMS Retriever broadcast that the verify-code screen registers for while it is
 * shown, and hands the first six-digit code in the message to the listener.
 */
package com.galvivan.live.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsReceiver : BroadcastReceiver() {

    private var listener: OTPReceiveListener? = null

    fun setListener(listener: OTPReceiveListener?) {
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        @Suppress("DEPRECATION")
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        if (status.statusCode != CommonStatusCodes.SUCCESS) return
        val text = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
        Regex("\\d{6}").find(text)?.let { listener?.onOTPReceived(it.value) }
    }

    companion object {
        interface OTPReceiveListener {
            fun onOTPReceived(s: String)
        }
    }
}
