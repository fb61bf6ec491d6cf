/*
 * Shows a translated HTML document in a WebView, chosen by an integer "type" extra that also picks
 * the header title key. getContent and getTitleKey switch on the same type values, so a new
 * document needs a case in both.
 */
package com.galvivan.live.gui.activities.settings

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import app.ads.TranslatorHolder
import app.resources2.ViewIds

class ConfigFileDisplayerActivity : BaseActivity() {

    companion object {
    }

    /**
     * Types 0, 1, 3 and 4 map to translator keys. Type 2 and any other value return an empty
     * string, so the WebView renders nothing.
     */
    private fun getContent(type: Int): String {
        return when (type) {
            0 -> TranslatorHolder.translator("terms")
            1 -> TranslatorHolder.translator("privacy_android")
            3 -> TranslatorHolder.translator("community_standards")
            4 -> TranslatorHolder.translator("virtual_items")
            else -> ""
        }
    }

    private fun getTitleKey(type: Int): String {
        return when (type) {
            0 -> "terms_of_use_title"
            1 -> "privacy_policy_title"
            3 -> "community_guidlines_title"
            4 -> "virtual_itesm_policy_title"
            else -> ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there are no extras at all, onCreate returns before any layout is set. When extras
        // exist but lack "type", getInt gives 0 and the terms document is shown.
        val extras = intent.extras ?: return
        val type = extras.getInt("type")

        setContentView(R.layout.activity_config_file_displayer)

        setupHeader(getTitleKey(type), null, null)

        headerBackButton?.setOnClickListener { it.onNavigateBackClick() }

        val content = getContent(type)
        findViewById<WebView>(ViewIds.configFileWebView).apply {
            isLongClickable = false
            // The text is loaded as an inline HTML string with a null base URL rather than fetched
            // from an address.
            loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        }
    }

    private fun View.onNavigateBackClick() {
        onBackPressed()
    }
}
