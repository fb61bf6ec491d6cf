/*
 * Builds a help screen about balance and redemption from translated text. onCreate sets the layout
 * and status bar, then fills three areas in turn: numbered section bullets, numbered subsections
 * and a table of brackets. Each of these loops adds rows until a translation lookup hands back its
 * own key. Every bullet and subsection passes through highlightMatches, which sets an extra-bold
 * font on fixed keywords. Views are found through cachedFindViewById and kept in viewCache, so the
 * container lookups inside the loops reuse the same LinearLayout.
 */
package com.galvivan.live.gui.activities.statuses

import gui.chat.actions.ActivityNavigator
import app.ads.CustomTypefaceSpan
import app.ads.TranslatorHolder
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
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import java.text.DecimalFormat
import java.util.Locale
import app.resources2.ViewIds

class AboutBalanceAndRedemption : BaseActivity() {
    /**
     * Read when the activity object is created, before onCreate runs; populateSubsections reads
     * its credit.refshare.
     */
    private val user: User = Util.getMyUser()
    private val viewCache = mutableMapOf<Int, View?>()

    // Looks up a view by id, remembering the views that were found.
    fun <T: View?> cachedFindViewById(viewId: Int): T? {
        if (!viewCache.containsKey(viewId)) {
            val view = findViewById<T>(viewId)
            // Only non-null views are stored, so a missing id is searched again on every call,
            // while a found view is served from the map from then on.
            if (view != null) {
                viewCache[viewId] = view
            } else {
                return null
            }
        }
        // The cast is unchecked: the caller's T decides the type, and a view of another class
        // fails only where the result is used as T.
        @Suppress("UNCHECKED_CAST")
        return viewCache[viewId] as T
    }

    private val decimalFormat = DecimalFormat("#.#")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_balance_and_redemption)
        decimalFormat.roundingMode = Consts.roundingMode
        // rootView is taken with !!, so the layout must contain this id or onCreate throws.
        cachedFindViewById<ScrollView>(ViewIds.rootView)!!.let {
            applyLightStatusBar(it, cachedFindViewById(ViewIds.header))
        }
        // The three fills each append to their own containers and nothing clears them first, so
        // running one a second time would add a second copy of its rows.
        populateSections()
        populateSubsections()
        populateBrackets()
        // back_button is also taken with !!; a tap goes through goBack to onBackPressed.
        cachedFindViewById<ImageView?>(ViewIds.back_button)!!.setOnClickListener { goBack(it) }
    }

    private fun populateSections() {
        // These words are matched against a lowercased copy of the text, so they must stay in
        // lower case to find anything.
        val stringToMatchArray = arrayOf("levels", "statuses", "truffles", "bonus wheel")
        val aboutBalanceExplanationText =
            AppModelManager.getInstance().translate("about_balance_explanation")

        val pageSubTitleTitle: TextViewFontNunitoSemiBold? =
            cachedFindViewById(ViewIds.pageSubTitleTitle)

        highlightMatches(aboutBalanceExplanationText, stringToMatchArray, pageSubTitleTitle!!)

        var i = 1
        var aboutBalanceSectionId =
            AppModelManager.getInstance().translate("about_balance_section_$i")

        // Indices run 1, 2, 3 and so on, and the first index whose translation equals its own key
        // ends the loop, so a gap in the numbering hides every later section.
        while (aboutBalanceSectionId != "about_balance_section_$i") {

            // Sections 1 to 3 go in the upper bullet list and 4 onward in the lower one; for
            // example, section 5 lands in bottomBulletsContainer.
            var container = if (i <= 3) ViewIds.topBulletsContainer else ViewIds.bottomBulletsContainer
            val bulletsLayout: LinearLayout? = cachedFindViewById(container)
            val bulletView: View = layoutInflater.inflate(
                R.layout.about_broadcaster_bullet, bulletsLayout, false
            )
            val bulletText: TextView = bulletView.findViewById(R.id.bulletText)

            highlightMatches(aboutBalanceSectionId, stringToMatchArray, bulletText)

            // Section 8 gets a link: every '$' is dropped from the shown text, the translated
            // lv_truffle_cash_header_1 phrase is passed to setClickableRedText, and a tap on it
            // opens the truffle cash program.
            if (i == 8) {
                highlightMatches(aboutBalanceSectionId.replace("$",""), stringToMatchArray, bulletText)
                // LinkMovementMethod lets the TextView pass taps on to its clickable spans.
                bulletText.setMovementMethod(LinkMovementMethod.getInstance())
                UtilsV2.setClickableRedText(bulletText, listOf(TranslatorHolder.t("lv_truffle_cash_header_1"))) {
                    ActivityNavigator.instance.openTruffleCashProgram(this)
                }
            }


            // The row was inflated without being attached (false) and is added only here, after
            // its text and link are set.
            bulletsLayout!!.addView(bulletView)
            i++
            aboutBalanceSectionId = AppModelManager.getInstance().translate(
                "about_balance_section_$i"
            )
        }
    }

    // Shows the text with every occurrence of the given words in the extra-bold font.
    private fun highlightMatches(
        stringToMatch: String,
        stringToMatchArray: Array<String>,
        view: TextView
    ) {

        // Offsets found in the lowercased copy are used as span positions in the original, which
        // lines up as long as lowercasing keeps each character's length. Example: in 'Spin the
        // Bonus Wheel', 'bonus wheel' matches 9..19, so the span runs from 9 to 20 and bolds
        // 'Bonus Wheel'.
        val lowercaseString = stringToMatch.lowercase(Locale.getDefault())
        val spannableString = SpannableString(stringToMatch)
        for (pattern in stringToMatchArray) {
            // Each word is compiled as a regex, so characters such as '.' or '+' added to the list
            // would act as operators; overlapping matches of different words each get their own
            // span.
            val regex = Regex(pattern)
            // Every match loads a new Typeface from the asset font for its span.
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


    private fun populateSubsections() {
        val stringToMatchArray = arrayOf("levels", "statuses", "truffles", "bonus wheel")
        var i = 0
        // i goes up before each lookup, so the first key read is about_balance_subsection_1.
        // Indices 3 and 4 are skipped without a lookup, and the loop ends at the first other index
        // whose lookup returns the key itself.
        while (true) {
            i++

            if (i == 3 || i == 4) continue
            var aboutBalanceSectionSubId = AppModelManager.getInstance()
                .translate("about_balance_subsection_$i")
            if (aboutBalanceSectionSubId == "about_balance_subsection_$i") break
            // The <$revshare$> placeholder becomes the user's refshare times 100, passed with 1 to
            // UtilsV2.roundUpXafterDecimal, followed by '%'. A refshare of 0.25 goes in as 25.0.
            aboutBalanceSectionSubId = aboutBalanceSectionSubId.replace(
                "<\$revshare\$>",
                UtilsV2.roundUpXafterDecimal(user.credit.refshare * 100, 1).toString() + "%"
            )

            // Because 3 and 4 are skipped, only subsections 1 and 2 meet i <= 3 and go to the top
            // container; 5 and beyond go to the bottom one.
            var container = if (i <= 3) ViewIds.topSubsectionsContainer else ViewIds.bottomSubsectionsContainer
            val subsectionsLayout: LinearLayout? = cachedFindViewById(container)
            val subsectionView: View = layoutInflater.inflate(
                R.layout.about_broadcaster_subsection, subsectionsLayout, false
            )
            val bulletText: TextView = subsectionView.findViewById(R.id.bulletText)

            highlightMatches(aboutBalanceSectionSubId, stringToMatchArray, bulletText)

            subsectionsLayout!!.addView(subsectionView)
        }
    }

    private fun populateBrackets() {
        var i = 1
        while (true) {
            var aboutBalanceBracketTitleBracketId =
                TranslatorHolder.t("about_balance_bracket_title_$i")
            // Only the title key ends the loop; the sums and commission keys of the same index are
            // shown just as t returns them, with no check.
            if (aboutBalanceBracketTitleBracketId == "about_balance_bracket_title_$i") break


            val subsectionsLayout: LinearLayout? = cachedFindViewById(ViewIds.bracketsContainer)
            val bracketView: View = layoutInflater.inflate(
                R.layout.about_balance_bracket_layout, subsectionsLayout, false
            )
            val bracketTitle: TextView = bracketView.findViewById(R.id.bracket_1)
            val bracketData: TextView = bracketView.findViewById(R.id.bracket_2)
            val bracketRate: TextView = bracketView.findViewById(R.id.bracket_3)

            bracketTitle.text = aboutBalanceBracketTitleBracketId
            var aboutBalanceBracketSubIds = TranslatorHolder.t("about_balance_bracket_sums_$i")
            bracketData.text = aboutBalanceBracketSubIds
            var aboutBalanceBracketCommissionIds =
                TranslatorHolder.t("about_balance_bracket_commission_$i")
            bracketRate.text = aboutBalanceBracketCommissionIds

            // Inflating with the parent and false gives params of the parent's type, so this cast
            // holds only while bracketsContainer is a LinearLayout. The 12dp top margin spaces
            // each bracket from the one above.
            val layoutParams = bracketView.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = Util.dpToPx(12, this)
            subsectionsLayout!!.addView(bracketView)
            i++
        }

    }

    private fun goBack(view: View) {
        onBackPressed()
    }
}
