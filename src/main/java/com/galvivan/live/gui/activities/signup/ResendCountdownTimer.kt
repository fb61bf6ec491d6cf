/*
 * Counts down 60 seconds in one-second ticks while resend is disabled, then re-enables it. Each
 * tick edits the shared spanText in place, marking parts with "<$...$>".
 * LiveUtils.applyMarkupSpans then styles those markers on the resend view. onTick keeps the resend
 * word unmarked and rewrites the time after "in". onFinish marks the word, cuts the countdown off
 * the text and re-attaches the click span.
 */
package com.galvivan.live.gui.activities.signup

import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import app.ads.LiveUtils
import app.live.broadcast.AppModelManager
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular

class ResendCountdownTimer(
    private val spanText: SpannableStringBuilder,
    activity: SignUp3VerifyCodeActivity,
    wordToClick: String
) :
    CountDownTimer(60000, 1000) {
    private val activity: SignUp3VerifyCodeActivity
    private val wordToClick: String

    init {
        this.activity = activity
        this.wordToClick = wordToClick
    }

    override fun onFinish() {
        // Enabled first, so a click on the rebuilt link is handled at once.
        activity.resendEnabled = true
        // The word found in the text is wrapped in markers. The text is then cut to the length of
        // the "resend_code" translation plus four characters, which drops the countdown part.
        if (spanText.indexOf(AppModelManager.getInstance().translate("resend_code_word")) != -1) {
            activity.findViewById<TextViewFontNunitoRegular>(R.id.resendCode).setText(
                spanText.replace(
                    spanText.indexOf(
                        AppModelManager.getInstance().translate(
                            "resend_code_word"
                        )
                    ),
                    spanText.indexOf(
                        AppModelManager.getInstance().translate(
                            "resend_code_word"
                        )
                    ) + AppModelManager.getInstance().translate("resend_code_word").length,
                    "<\$" + AppModelManager.getInstance().translate("resend_code_word") + "\$>"
                ).subSequence(
                    0, AppModelManager.getInstance()
                        .translate("resend_code").length + 4
                ).toString()
            )
        }
        activity.buildResendSpannable(wordToClick)
        LiveUtils.applyMarkupSpans(
            activity.findViewById<TextViewFontNunitoRegular>(
                R.id.resendCode
            )
        )
    }

    override fun onTick(millisUntilFinished: Long) {
        // SpannableStringBuilder.replace edits spanText and returns it. Everything from three
        // characters past the first "in" to the end becomes the marked time, so each tick
        // overwrites the previous one. The guard skips text too short for that offset.
        if (spanText.indexOf("in") != -1 && spanText.indexOf("in") + 3 <= spanText.length) {
            activity.findViewById<TextViewFontNunitoRegular>(R.id.resendCode).setText(
                spanText.replace(
                    spanText.indexOf("in") + 3,
                    spanText.length,
                    "<$" + activity.formatCountdownTime(millisUntilFinished) + "$>"
                )
            )
        }
        // Removes the markers that onFinish put around the word, so it shows plain while counting
        // down again after a resend.
        if (spanText.indexOf("<\$$wordToClick\$>") != -1) {
            activity.findViewById<TextViewFontNunitoRegular>(R.id.resendCode).setText(
                spanText.replace(
                    spanText.indexOf("<\$$wordToClick\$>"),
                    spanText.indexOf("<\$$wordToClick\$>") + "<\$$wordToClick\$>".length,
                    wordToClick
                )
            )
        }
        LiveUtils.applyMarkupSpans(
            activity.findViewById<TextViewFontNunitoRegular>(
                R.id.resendCode
            )
        )
    }
}
