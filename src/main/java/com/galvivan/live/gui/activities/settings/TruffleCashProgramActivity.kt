/*
 * Shows the cash program screen with the same header setup as the conditions screen: a translated
 * title and a close button that finishes the activity. The body text is then passed through markup
 * span formatting. Everything runs once in onCreate, after the layout is set.
 */
package com.galvivan.live.gui.activities.settings

import android.os.Bundle
import android.view.View
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewWithKey
import com.galvivan.live.gui.activities.BaseActivity
import tracing.ClickTracer

class TruffleCashProgramActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_truffle_cash_program)

        val headerContainer: View = findViewById(ViewIds.headerContainer)
        val tvHeaderTitle: TextViewFontNunitoBold = headerContainer.findViewById(ViewIds.tvHeaderTitle)
        tvHeaderTitle.setText(TranslatorHolder.getTranslator()("lv_truffle_cash_header"))

        val btnClose: TextViewFontNunitoRegular = headerContainer.findViewById(ViewIds.headerCloseButton)
        // ClickTracer.onClickExit is in finally, so the enter and exit calls stay balanced
        // whatever finish does.
        btnClose.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                finish()
            } finally {
                ClickTracer.onClickExit()
            }
        }

        val utils: LiveUtils.Companion = LiveUtils.Companion
        // Every lookup below uses ViewIds.body1, so applyMarkupSpans is applied five times in a
        // row to that one view.
        val txtBody1 = findViewById<TextViewWithKey>(ViewIds.body1)
        utils.applyMarkupSpans(txtBody1)
        val txtBody2 = findViewById<TextViewWithKey>(ViewIds.body1)
        utils.applyMarkupSpans(txtBody2)
        val txtBody3 = findViewById<TextViewWithKey>(ViewIds.body1)
        utils.applyMarkupSpans(txtBody3)
        val txtBody4 = findViewById<TextViewWithKey>(ViewIds.body1)
        utils.applyMarkupSpans(txtBody4)
        val txtBody5 = findViewById<TextViewWithKey>(ViewIds.body1)
        utils.applyMarkupSpans(txtBody5)
    }
}
