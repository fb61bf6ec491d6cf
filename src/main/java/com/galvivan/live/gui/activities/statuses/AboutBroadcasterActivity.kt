/*
 * Builds the help screen about broadcaster achievements from numbered translation keys. onCreate
 * sets the layout and status bar, then populateSections sets the highlighted explanation and adds
 * one bullet per translated section, splitting them between an upper and a lower list. Adding
 * stops at the first section whose lookup returns its own key. One bullet carries two tappable
 * phrases that open the FAQ or the Patron status dialog. Views come through cachedFindViewById,
 * which keeps the views it finds in viewCache.
 */
package com.galvivan.live.gui.activities.statuses

import gui.chat.actions.ActivityNavigator
import app.ads.CustomTypefaceSpan
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.live.broadcast.AppModelManager
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.util.UtilsV2
import listeners.GiftAnimationListener
import java.util.Locale
import app.resources2.ViewIds

class AboutBroadcasterActivity : BaseActivity() {


    private val viewCache = mutableMapOf<Int, View?>()

    // Looks up a view by id, remembering the views that were found.
    fun <T: View?> cachedFindViewById(viewId: Int): T? {
        if (!viewCache.containsKey(viewId)) {
            val view = findViewById<T>(viewId)
            if (view != null) {
                // Only non-null views are stored; a missing id is searched again on each call,
                // while a found view is served from the map from then on.
                viewCache[viewId] = view
            } else {
                return null
            }
        }
        @Suppress("UNCHECKED_CAST")
        return viewCache[viewId] as T
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_broadcaster)

        // rootView and back_button are both taken with !!, so the layout must hold these ids.
        cachedFindViewById<ScrollView>(ViewIds.rootView)!!.let {
            applyLightStatusBar(it, cachedFindViewById(ViewIds.header))
        }

        populateSections()


        cachedFindViewById<ImageView?>(ViewIds.back_button)!!.setOnClickListener { goBack(it) }
    }

    private fun populateSections() {
        // 'streams' is added to the keywords here; all of them must be lower case, since they are
        // matched against a lowercased copy.
        val stringToMatchArray = arrayOf("levels", "statuses", "truffles", "bonus wheel", "streams")
        val aboutBalanceExplanationText =
            AppModelManager.getInstance().translate("achievment_help_broadcaster_explanation")

        val pageSubTitleTitle: TextViewFontNunitoSemiBold? =
            cachedFindViewById(ViewIds.pageSubTitleTitle)
        highlightMatches(aboutBalanceExplanationText, stringToMatchArray, pageSubTitleTitle!!)

        var i = 1
        var aboutBalanceSectionId =
            AppModelManager.getInstance().translate("achievment_help_broadcaster_section_$i")

        // The loop runs while the lookup for section i differs from its own key, so sections must
        // be numbered from 1 without gaps.
        while (aboutBalanceSectionId != "achievment_help_broadcaster_section_$i") {

            // Sections 1 to 4 go in the upper list and 5 onward in the lower one.
            var container = if (i <= 4) ViewIds.topBulletsContainer else ViewIds.bottomBulletsContainer
            val bulletsLayout: LinearLayout? = cachedFindViewById(container)
            val bulletView: View = layoutInflater.inflate(
                R.layout.about_broadcaster_bullet, bulletsLayout, false
            )
            val bulletText: TextView = bulletView.findViewById(R.id.bulletText)

            highlightMatches(aboutBalanceSectionId, stringToMatchArray, bulletText)

            // Section 4 gets two tappable phrases given in English. The callback receives the
            // tapped phrase: 'FAQ' opens the FAQ screen and the other phrase opens the Patron
            // status dialog.
            if (i == 4) {
                val bulletText: TextView = bulletView.findViewById(R.id.bulletText)
                // LinkMovementMethod lets the TextView deliver taps to the clickable spans.
                bulletText.setMovementMethod(LinkMovementMethod.getInstance())
                UtilsV2.setClickableRedText(
                    bulletText,
                    listOf("purchasing the Patron status", "FAQ"),
                    clickableCallback = {
                        if (it == "FAQ")
                            ActivityNavigator.instance.openFaq(this)
                        else
                            UtilsV2.showPatronStatusDialog(this, object: GiftAnimationListener {
                                // Both listener callbacks are empty, so this screen does nothing
                                // when onAnimationEnd or onSendSuccess is called.
                                override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {}
                                override fun onSendSuccess(giftId: String?, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse?) {}
                            }, null)
                    }
                )
            }


            bulletsLayout!!.addView(bulletView)
            i++
            aboutBalanceSectionId = AppModelManager.getInstance().translate(
                "achievment_help_broadcaster_section_$i"
            )
        }
    }

    // Shows the text with every occurrence of the given words in the extra-bold font.
    private fun highlightMatches(
        stringToMatch: String,
        stringToMatchArray: Array<String>,
        view: TextView
    ) {

        // Offsets from the lowercased copy are applied to the original string; in 'Watch Streams',
        // 'streams' matches 6..12, giving a span from 6 to 13.
        val lowercaseString = stringToMatch.lowercase(Locale.getDefault())
        val spannableString = SpannableString(stringToMatch)
        for (pattern in stringToMatchArray) {
            val regex = Regex(pattern)
            // Each match gets its own span with a Typeface loaded fresh from the asset font.
            // SPAN_INCLUSIVE_INCLUSIVE makes the span widen over text inserted at either edge.
            regex.findAll(lowercaseString).forEach { matchResult ->
                spannableString.setSpan(
                    CustomTypefaceSpan(
                        null,
                        Typeface.createFromAsset(assets, "fonts/Nunito-ExtraBold.ttf" )
                    ),
                    matchResult.range.first,
                    matchResult.range.last + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        view.text = spannableString
    }

    private fun goBack(view: View) {
        onBackPressed()
    }
}
