/*
 * Shows the agent screen for the current user. onCreate fills the invite link and agent code from
 * the user's agent data, wires their share actions, then lets updateAgentSection pick one of three
 * states for the agent-as-talent block. setupAgentInput and setupGuidanceText build the input
 * hint, the underlined invite text and a guidance paragraph with three clickable links. Tapping
 * done runs applyUserAgent, which sends the typed code on an IO coroutine. On success it stores
 * the code in the shared user object and reruns updateAgentSection on the main thread; on failure
 * it shows a translated error that the text watcher clears on the next edit.
 */
package com.galvivan.live.gui.activities.broadcast.agents

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.galvivan.live.R
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.WebViewActivity
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.ShareLauncher
import app.api.AppComponentHolder
import dialogs2.AlertDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import gui.chat.actions.ActivityNavigator
import app.repositories.MireToRepository
import app.resources2.ViewIds
import app.ads.CustomTypefaceSpan
import app.ads.TranslatorHolder
import javax.inject.Inject

class AgentMainActivity : BaseActivity() {

    @Inject
    lateinit var mireToRepository: MireToRepository

    /**
     * Views keyed by id, filled lazily by findCachedView; only lookups that found a view are
     * stored.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Read once when the activity is constructed; applyUserAgent changes its agentData in place
     * and passes this same object to Util.setMyUser.
     */
    val user: User = Util.getMyUser()

    init {
        // Runs in the initializer, so mireToRepository is set before onCreate and before any
        // click can reach applyUserAgent.
        AppComponentHolder.getInstance().inject(this)
    }

    fun findCachedView(id: Int): View? {
        // Returns the stored view, or looks it up and stores it when found. A null result is not
        // stored, so a missing id is searched again on every call. Calls made before
        // setContentView find nothing.
        return viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        // The layout must be set before any findCachedView call below.
        setContentView(R.layout.activity_agent_main)

        // Without agent data, the link, code and agent sections keep their layout defaults, while
        // the input, buttons and texts further down are still wired.
        if (user.agentData != null) {

            // The link row gets its click handler only when a link exists, so a null link leaves
            // it inert.
            if (user.agentData!!.link != null) {
                val linkView = findCachedView(ViewIds.linkData) as TextViewFontNunitoRegular
                linkView.text = user.agentData!!.link
                (findCachedView(ViewIds.inviteLinkInnerBox) as ConstraintLayout).setOnClickListener { view ->
                    showInviteLinkDialog(
                        view
                    )
                }
            }

            if (user.agentData!!.uniqueId != null) {
                (findCachedView(ViewIds.agentCodeValue) as TextViewFontNunitoRegular).text =
                    user.agentData!!.uniqueId
                (findCachedView(ViewIds.agentCodeWrapper) as ConstraintLayout).setOnClickListener { view ->
                    showAgentCodeDialog(
                        view
                    )
                }
            }

            // Uses agentData with !!, so it is called only inside this non-null check and after a
            // successful apply.
            updateAgentSection()
        }

        // Runs whether or not agentData exists.
        setupAgentInput()

        (findCachedView(ViewIds.agentAsTalentDone) as TextViewFontNunitoRegular).setOnClickListener { view ->
            handleAgentDone(
                view
            )
        }

        (findCachedView(ViewIds.strip1) as TextViewFontNunitoRegular).setOnClickListener { view ->
            ignoreClick(
                view
            )
        }

        (findCachedView(ViewIds.backButton) as TextViewFontAwesomeSolid).setOnClickListener { view ->
            navigateBack(
                view
            )
        }

        (findCachedView(ViewIds.inviteText2) as TextViewFontNunitoRegular).setOnClickListener { view ->
            openAgentReferral(
                view
            )
        }
    }

    private fun updateAgentSection() {
        // A null and an empty agentUniqueId both count as no agent: "" gives false, "A1" gives
        // true.
        val hasAgent = user.agentData!!.agentUniqueId?.isNotEmpty() ?: false
        // Already linked: show the agent id line and hide both the input box and the referrer
        // prompt.
        if (hasAgent) {
            (findCachedView(ViewIds.agentAsTalentValue) as TextViewFontNunitoRegular).text =
                AppModelManager.getInstance().translate("your_agent_id") + " " + user.agentData!!.agentUniqueId
            (findCachedView(ViewIds.agentAsTalentValue) as TextViewFontNunitoRegular).visibility =
                View.VISIBLE
            (findCachedView(ViewIds.agentAsTalentEmptyWrapper) as LinearLayout).visibility =
                View.GONE
            (findCachedView(ViewIds.yourReferrerText) as TextViewFontNunitoRegular).visibility =
                View.GONE
            return
        }

        (findCachedView(ViewIds.yourReferrerText) as TextViewFontNunitoRegular).visibility =
            View.VISIBLE
        // No agent yet: the referrer text is visible in both branches. isCanAddAgent chooses
        // between showing the input with a connect prompt and hiding the whole outer block behind
        // a too-late message.
        if (user.agentData!!.isCanAddAgent) {
            (findCachedView(ViewIds.agentAsTalentValue) as TextViewFontNunitoRegular).visibility =
                View.GONE
            (findCachedView(ViewIds.agentAsTalentEmptyWrapper) as LinearLayout).visibility =
                View.VISIBLE
            (findCachedView(ViewIds.agentAsTalentHeader) as TextViewFontNunitoRegular).visibility =
                View.GONE
            (findCachedView(ViewIds.yourReferrerText) as TextViewFontNunitoRegular).text =
                TranslatorHolder.getTranslator().invoke("enter_agent_code_to_connect")
        } else {
            (findCachedView(ViewIds.agentAsTalentOuterWrapper) as ConstraintLayout).visibility =
                View.GONE
            (findCachedView(ViewIds.yourReferrerText) as TextViewFontNunitoRegular).text =
                TranslatorHolder.getTranslator().invoke("too_late_add_agent")
        }
    }

    private fun setupAgentInput() {
        (findCachedView(ViewIds.agentAsTalentEmptyEditText) as EditTextFontNunitoRegular).hint =
            AppModelManager.getInstance().translate("agent_placeholder")

        // The same cached EditText is read later by applyUserAgent, both for the empty check and
        // for the request value.
        val edit = findCachedView(ViewIds.agentAsTalentEmptyEditText) as EditTextFontNunitoRegular
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The description is cleared only while it holds exactly the translated error, so any
            // other text it shows survives typing.
            override fun afterTextChanged(s: Editable?) {
                // clear error message when user starts typing
                if ((findCachedView(ViewIds.agentAsTalentEmptyDesc) as TextViewFontNunitoRegular).text == AppModelManager.getInstance()
                        .translate("error_can_not_connect_to_agent")
                ) {
                    (findCachedView(ViewIds.agentAsTalentEmptyDesc) as TextViewFontNunitoRegular).text = ""
                }
            }
        })

        // invite text with underlined tag
        val text = AppModelManager.getInstance().translate("invite_talents_with_the_link")
        // The markers are two characters each. Once they are stripped, the end marker's index
        // shifts left by the two characters of the removed opening marker.
        val tagStart = text.indexOf("<\$")
        // Example: "Hi <$link$> now" gives tagStart 3, and "$>" at 9 gives tagEnd 7. The stripped
        // text "Hi link now" then spans 3..7, which is "link".
        val tagEnd = text.indexOf("\$>") - 2
        val textNoTag = text.replace("<\$", "").replace("\$>", "")
        val spannable = SpannableString(textNoTag)
        // If a marker is missing, its indexOf is -1 (tagEnd is then -3), and the text is shown
        // plain with any markers removed.
        if (tagStart > -1 && tagEnd > -1) {
            // Bold font and underline cover the same range, so the tagged word appears bold and
            // underlined.
            spannable.setSpan(
                CustomTypefaceSpan(null, Typeface.createFromAsset(assets, "fonts/Nunito-Bold.ttf")),
                tagStart,
                tagEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(UnderlineSpan(), tagStart, tagEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        (findCachedView(ViewIds.inviteText2) as TextViewFontNunitoRegular).text = spannable

        setupGuidanceText()
    }

    private fun setupGuidanceText() {
        // Each placeholder is replaced in turn, tips then cashhelp then cash_terms, building the
        // final string for the disclaimer.
        val rawGuide = TranslatorHolder.getTranslator().invoke("agent_zone_guidance")
        val tipsText = TranslatorHolder.getTranslator().invoke("agent_zone_guidance_tips")
        val rawWithTips = rawGuide.replace("<\$tips\$>", tipsText)
        val referralText = TranslatorHolder.getTranslator().invoke("agent_zone_guidance_referral")
        val rawWithReferral = rawWithTips.replace("<\$cashhelp\$>", referralText)
        val cashTermsText = TranslatorHolder.getTranslator().invoke("agent_zone_guidance_tcash_help")
        val final = rawWithReferral.replace("<\$cash_terms\$>", cashTermsText)

        val spannable = SpannableString(final)

        // tips link
        val tipsStart = rawGuide.indexOf("<\$tips\$>")
        // tipsStart is taken from rawGuide before any replacement. Its span covers tipsText.length
        // characters because the placeholder became exactly that text. The offset matches the
        // final string while tips comes before the other placeholders.
        if (tipsStart >= 0) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Nothing opens when no external url is known for "agent".
                    val url = AppModelManager.getInstance().getExternalUrl("agent")
                    if (url != null) {
                        ActivityNavigator.getInstance().openWebView(
                            this@AgentMainActivity,
                            url,
                            AppModelManager.getInstance().translate("agent_link_title"),
                            WebViewActivity.HelpSection.NONE.value
                        )
                    }
                }

                // Every link is drawn white and underlined, overriding the default link colour.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@AgentMainActivity, R.color.white)
                    ds.isUnderlineText = true
                }
            }
            spannable.setSpan(clickableSpan, tipsStart, tipsStart + tipsText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // referral link
        val refStart = rawWithTips.indexOf("<\$cashhelp\$>")
        // refStart comes from rawWithTips, where tips is already expanded, so text before the
        // placeholder matches the final string.
        if (refStart >= 0) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ActivityNavigator.getInstance().openTruffleCashProgram(this@AgentMainActivity)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@AgentMainActivity, R.color.white)
                    ds.isUnderlineText = true
                }
            }
            spannable.setSpan(clickableSpan, refStart, refStart + referralText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // cash conditions link
        val cashStart = rawWithReferral.indexOf("<\$cash_terms\$>")
        // cashStart comes from rawWithReferral, the last string before its own replacement, so the
        // span starts where cashTermsText lands.
        if (cashStart >= 0) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ActivityNavigator.getInstance().openTruffleCashConditions(this@AgentMainActivity)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@AgentMainActivity, R.color.white)
                    ds.isUnderlineText = true
                }
            }
            spannable.setSpan(clickableSpan, cashStart, cashStart + cashTermsText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        (findCachedView(ViewIds.disclaimer) as TextViewFontNunitoRegular).text = spannable
        (findCachedView(ViewIds.disclaimer) as TextViewFontNunitoRegular).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Dismisses the given dialog when one of its buttons is clicked
     */
    private class ApplyAgentDialogListener(private val dialog: AlertDialogFragment) : AlertDialogFragment.ButtonListener {
        override fun onBottomButtonClicked() {
            // no-op
        }

        /**
         * Any button dismisses the dialog. Built with a single OK button, that means OK closes it.
         */
        override fun onButtonClicked(buttonText: String) {
            dialog.dismiss()
        }
    }

    /**
     * Apply entered agent code for current user
     */
    private fun AgentMainActivity.applyUserAgent() {
        // Returns early with a null or empty field, so no request is sent for blank input.
        val text = (findCachedView(ViewIds.agentAsTalentEmptyEditText) as EditTextFontNunitoRegular).text ?: return
        if (text.isEmpty()) return

        // The repository call runs on Dispatchers.IO. exceptionHandler is added to this scope and
        // to both main-thread launches below.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            // The field is read again as a string for the request; the other arguments are passed
            // as they stand.
            val response = mireToRepository.addAgentByCode((findCachedView(ViewIds.agentAsTalentEmptyEditText) as EditTextFontNunitoRegular).text.toString(), 0, null, false)
            // isSuccess == true treats a null flag as failure, which leads to the error branch.
            if (response != null && response.isSuccess == true) {
                AppPreferences.getInstance().markProfileRefreshed()
                // Stores the typed code as agentUniqueId, so the following updateAgentSection
                // takes the already-linked branch.
                user.agentData?.agentUniqueId = (findCachedView(ViewIds.agentAsTalentEmptyEditText) as EditTextFontNunitoRegular).text.toString()

                val dialogTitle = AppModelManager.getInstance().translate("agent_connected_title")
                val dialogDesc = AppModelManager.getInstance().translate("agent_connected_subtitle")
                val dialogButtonText = AppModelManager.getInstance().translate("OK")
                val dialog = AlertDialogFragment.build(dialogTitle, dialogDesc, arrayListOf(dialogButtonText), null)
                dialog.setButtonListener(ApplyAgentDialogListener(dialog))
                dialog.showIfAbsent(supportFragmentManager)

                // View changes are posted to Dispatchers.Main because this coroutine runs on IO.
                CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
                    updateAgentSection()
                }
                // Saves the changed user object so later readers of Util.getMyUser see the new
                // agent id.
                Util.setMyUser(user)
            } else {
                // A null response and a failed response both show the error, which the text
                // watcher removes once the user edits the field.
                CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
                    (findCachedView(ViewIds.agentAsTalentEmptyDesc) as TextViewFontNunitoRegular).text =
                        AppModelManager.getInstance().translate("error_can_not_connect_to_agent")
                }
            }
        }
    }

    /**
     * Opens the agent link dialog when the user has an agent link
     */
    private fun showInviteLinkDialog(view: View) {
        // Repeats the check made when the listener was set; agentData must be non-null here
        // because of the !!.
        if (user.agentData!!.link != null) {
            ShareLauncher.showAgentDialog(supportFragmentManager)
        }
    }

    /**
     * Shares the agent's unique id when it is set
     */
    private fun showAgentCodeDialog(view: View) {
        if (user.agentData!!.uniqueId != null) {
            // Safe to force unwrap only because the line above checked uniqueId.
            val uniqueId = user.agentData!!.uniqueId!!
            ShareLauncher.showTextShare(uniqueId, null, supportFragmentManager, true, false)
        }
    }

    private fun handleAgentDone(view: View) {
        // The done button only starts applyUserAgent; all validation and feedback happen there.
        applyUserAgent()
    }

    /**
     * Consumes the tap on strip1 without any action.
     */
    private fun ignoreClick(view: View) {
        // intentionally does nothing
    }

    private fun navigateBack(view: View) {
        // The back icon behaves like the system back action.
        onBackPressed()
    }

    private fun openAgentReferral(view: View) {
        // Tapping the underlined invite text opens the get-paid screen.
        ActivityNavigator.getInstance().openGetPaid(this)
    }
}
