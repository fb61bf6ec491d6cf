/*
 * Shows the cash conditions screen: it sets a translated header title, closes the screen from the
 * header's close button, and styles the body text. All setup happens once in onCreate, after
 * setContentView, because every lookup needs the inflated layout.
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

class SettingsTruffleCashConditionsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_truffle_cash_conditions)

        val headerContainer: View = findViewById(ViewIds.headerContainer)
        val tvHeaderTitle: TextViewFontNunitoBold = headerContainer.findViewById(ViewIds.tvHeaderTitle)
        tvHeaderTitle.setText(TranslatorHolder.getTranslator()("lv_truffle_cash_conditions_header"))

        val btnClose: TextViewFontNunitoRegular = headerContainer.findViewById(ViewIds.headerCloseButton)
        // The tracer exit is in finally, so it runs even if finish throws and every enter stays
        // paired with an exit.
        btnClose.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                finish()
            } finally {
                ClickTracer.onClickExit()
            }
        }

        val utils: LiveUtils.Companion = LiveUtils.Companion
        // Both lookups use ViewIds.body4, so color markers and then markup spans are applied to
        // the same view.
        val txtBody4 = findViewById<TextViewWithKey>(ViewIds.body4)
        utils.applyColorMarkers(txtBody4)
        val txtBody42 = findViewById<TextViewWithKey>(ViewIds.body4)
        utils.applyMarkupSpans(txtBody42)
    }
}
