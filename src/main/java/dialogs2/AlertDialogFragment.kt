/*
 * Builds a reusable alert dialog from an arguments bundle and shows it, with canned variants for
 * network errors, member approval, captcha, charity, photo limits and monetization notices. A
 * factory fills the bundle, the caller then sets listeners, colors, sizes, gravity and link texts
 * as plain fields, and the dialog is shown through the fragment manager. When the view is created,
 * the bundle is read, the title, body, extra text and buttons are filled in, and the body is
 * styled from inline markers. Clicks go to the ButtonListener, and every dismissal, however it
 * happens, reaches the optional DismissListener.
 */
package dialogs2

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import app.ads.LiveUtils
import app.ads.TranslatorHolder
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.FontTextView
import com.galvivan.live.util.Util
import tracing.ClickTracer
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import app.resources2.ViewIds
import java.util.concurrent.ConcurrentHashMap

/**
 * Only the arguments bundle is read back in onViewCreated. Listeners, colors, sizes, gravity and
 * link texts exist only in fields of this instance, so they have to be set on the same object
 * before it is shown.
 */
class AlertDialogFragment : DialogFragment() {
    private var title: String? = null
    private var text: String? = null
    private var buttons: ArrayList<String>? = null
    private var linkTexts: ArrayList<String>? = null
    private var buttons2: String? = null
    private var buttonListener: ButtonListener? = null
    private var linkListener: LinkClickListener? = null
    private var dismissListener: DismissListener? = null
    /**
     * Nullable because it is read with arguments?.getBoolean. It becomes null only when no
     * arguments bundle was set.
     */
    private var isUnderLined: Boolean? = false
    private var isBold: Boolean? = false
    /**
     * Holds a color resource id, not an ARGB value. It is resolved with ContextCompat.getColor
     * when the buttons are inflated.
     */
    private var buttonsColor: Int = R.color.red
    private var button2Color: Int = R.color.black
    /**
     * Size in sp for the buttons built from the buttons list. bottomButtonTextSize does the same
     * for the single bottom button.
     */
    private var buttonTextSize = 18f
    private var bottomButtonTextSize = 18f
    /**
     * CENTER is the sentinel for "leave the layout's gravity alone". Only other values are pushed
     * onto the body text view.
     */
    private var gravity: Int = Gravity.CENTER

    /**
     * onButtonClicked gets the label of the top button that was tapped. onBottomButtonClicked runs
     * just before the fragment dismisses itself from the bottom button.
     */
    interface ButtonListener {
        fun onButtonClicked(buttonText: String)
        fun onBottomButtonClicked()
    }

    /**
     * Receives the link text with its markers already stripped, not the raw entry from linkTexts.
     */
    interface LinkClickListener {
        fun onLinkClicked(linkString: String)
    }

    fun getLinkListener(): LinkClickListener? {
        return linkListener
    }

    fun setLinkListener(linkListener: LinkClickListener?) {
        this.linkListener = linkListener
    }

    /**
     * Must be called before onViewCreated runs. A non-empty list sends the body through
     * applyLinkSpans and skips the << >> coloring and applyBoldMarkers.
     */
    fun setLinkText(text: ArrayList<String>?) {
        linkTexts = text
    }

    /**
     * Called only when text is non-empty, so linkedText is never null here. Each link gets a
     * ClickableSpan on its first case-insensitive match only. Example: text "Read <$Terms$> now"
     * with link "<$Terms$>" becomes "Read Terms now", with the span covering indices 5 to 10.
     */
    private fun applyLinkSpans(underline: Boolean?) {
        // Strips "<$" first, then "$>", then any stray "$". The same order is used for each link
        // so that the two strings can match.
        val linkedText = text?.replace("<\$", "")?.replace("\$>", "")?.replace("$", "")
        val spannableText = SpannableString(linkedText)
        linkTexts?.forEach {
            val link = it.replace("<\$", "").replace("\$>", "").replace("$", "")
            // Links that no longer appear after stripping are skipped silently and get no span.
            if (spannableText.contains(link, ignoreCase = true)) {
                val start = spannableText.indexOf(link, 0, true)
                // The end index is clamped to the text length so that setSpan never receives an
                // out-of-range end.
                val end = if ((start + link.length) > spannableText.length) spannableText.length
                else start + link.length
                // Spans only react to taps when the TextView has a LinkMovementMethod. It is set
                // once for each matched link, which has the same effect as setting it once.
                requireView().findViewById<FontTextView>(ViewIds.textView).movementMethod =
                    LinkMovementMethod.getInstance()
                val clickListener = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        getLinkListener()?.onLinkClicked(link)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // A null flag keeps whatever underline setting super.updateDrawState left
                        // on the paint.
                        underline?.let {
                            ds.isUnderlineText = it
                        }
                    }
                }
                spannableText.setSpan(
                    clickListener,
                    start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // The spanned string replaces the body text even if no link matched, so the markers are
        // removed either way.
        requireView().findViewById<FontTextView>(ViewIds.textView).text = spannableText
    }

    /**
     * Every instance shares one tag, the class name. While any AlertDialogFragment added under it
     * is still attached, or its add is still waiting for its main-thread pass, further calls do
     * nothing, so duplicates are never stacked. Nothing is done once the manager is destroyed.
     */
    fun showIfAbsent(fragmentManager: FragmentManager) {
        if (!fragmentManager.isDestroyed) {
            val tag = AlertDialogFragment::class.java.name
            if (fragmentManager.findFragmentByTag(tag) == null && fragmentManager !in pendingShows) {
                fragmentManager.beginTransaction().add(this, tag).commit()
                // The tag lookup misses this dialog until the commit has run on the main thread.
                pendingShows.add(fragmentManager)
                Handler(Looper.getMainLooper()).post { pendingShows.remove(fragmentManager) }
            }
        }
    }

    fun showOrAdd(fragmentManager: FragmentManager, dialogAfterDialog: Boolean? = false) {
        if (!fragmentManager.isDestroyed) {
            val tag = AlertDialogFragment::class.java.name
            // Passing dialogAfterDialog = true skips the existing-tag check and adds another
            // dialog under the same tag.
            if (fragmentManager.findFragmentByTag(tag) == null || dialogAfterDialog == true) {
                fragmentManager.beginTransaction().add(this, tag).commit()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.general_alert_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs for every dismissal, whether from a button, back or an outside tap. The listener is
     * called after the framework handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    /**
     * Window settings are applied here and not in onCreateView because the dialog window exists by
     * onStart.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.window?.let {
            val screenDimensions = Util.getScreenDimensions(context)!!
            // The width is 80% of the screen width. Example: with a screen 1080 px wide, 1080 ×
            // 0.8 = 864 px, and the height wraps the content.
            val desiredWidth = (screenDimensions.x * 0.8).toInt()
            it.setLayout(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // A transparent window background lets the inflated layout draw its own shape. dimAmount
        // 0.7 darkens what lies behind the dialog.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        dialog?.window?.attributes?.dimAmount = 0.7f
    }

    /**
     * The steps run in this order: read the arguments, then title, body, extra text, markup
     * expansion, top buttons and bottom button. The markup loop reads the text that the body step
     * has already set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These keys must match the ones written by build and buildWithExtraText. The body is
        // stored under "textKey".
        title = arguments?.getString("title")
        text = arguments?.getString("textKey")
        val extraTextForPremium = arguments?.getString("extraTextForPremium")
        buttons = arguments?.getStringArrayList("buttons")
        buttons2 = arguments?.getString("bottomButton")
        isUnderLined = arguments?.getBoolean("isUnderLined", false)
        isBold = arguments?.getBoolean("isBold", false)
        if (gravity != Gravity.CENTER) {
            requireView().findViewById<FontTextView>(ViewIds.textView).gravity = gravity
        }

        // Only a null title hides the title view. An empty string still shows an empty title row.
        if (title == null) requireView().findViewById<FontTextView>(ViewIds.titleView).visibility =
            View.GONE
        else requireView().findViewById<FontTextView>(ViewIds.titleView).text = title

        // An empty or null body hides the view. Otherwise the link mode and the << >> marker mode
        // exclude each other.
        if (text.isNullOrEmpty()) requireView().findViewById<FontTextView>(ViewIds.textView).visibility =
            View.GONE
        else if (linkTexts.isNullOrEmpty().not()) {
            applyLinkSpans(isUnderLined)
        } else {
            // "<<" anywhere in the text, with a closing ">>", turns on the colored prefix. boldEndIndex is taken from
            // the text before the markers are removed.
            val isFullTextBold: Boolean = text?.contains("<<") == true
            val boldEndIndex = text?.indexOf(">>")

            // Removing both markers shifts later characters left by two. That is why the span end
            // below is boldEndIndex - 2. Example: in "<<Hi>> there", ">>" is at 4, the text
            // becomes "Hi there", and the span covers 0 to 2, which is "Hi".
            text = text?.replace("<<", "")?.replace(">>", "")

            // Create a SpannableStringBuilder to build the styled text
            val spannableStringBuilder = SpannableStringBuilder(text)
            // The prefix is colored with top_info_background through a ForegroundColorSpan.
            // LiveUtils.applyBoldMarkers then runs on the same builder.
            if (isFullTextBold && boldEndIndex != null && boldEndIndex >= 2) {
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.top_info_background
                        )
                    ),
                    0,
                    boldEndIndex!! - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            LiveUtils.applyBoldMarkers(spannableStringBuilder, requireContext())
            requireView().findViewById<FontTextView>(ViewIds.textView).text =
                spannableStringBuilder
        }

        // Stays hidden for null or "", which is the default from buildWithExtraText. Only a
        // non-empty value makes the extra view visible.
        if (extraTextForPremium.isNullOrEmpty().not()) {
            requireView().findViewById<FontTextView>(ViewIds.extraTextView).visibility =
                View.VISIBLE
            requireView().findViewById<FontTextView>(ViewIds.extraTextView).text =
                extraTextForPremium
        }

        // Calls LiveUtils.applyMarkupSpans again and again while the displayed body still contains
        // "<$". Each pass reads the text freshly from the view.
        if (isBold == true) while (requireView().findViewById<FontTextView>(ViewIds.textView).text.contains(
                "<\$"
            )
        ) LiveUtils.applyMarkupSpans(requireView().findViewById<FontTextView>(ViewIds.textView))


        if (buttons.isNullOrEmpty().not()) {
            // One button is inflated for each label, in list order, into buttonsContainer. It is
            // inflated with attachToRoot false and then added explicitly, so the container's
            // layout params apply.
            buttons?.forEach { buttonText ->
                val button1 =
                    LayoutInflater.from(requireContext()).inflate(
                        R.layout.general_alert_button,
                        requireView().findViewById<LinearLayout>(ViewIds.buttonsContainer), false
                    ) as TextView
                button1.text = buttonText
                button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize)

                // ClickTracer.onClickExit sits in finally, so it pairs with onClickEnter even when
                // the listener throws.
                button1.setOnClickListener {
                    ClickTracer.onClickEnter(it)
                    try {
                        // onButtonClicked returns Unit, so the elvis branch runs only when no
                        // listener is set. A button without a listener dismisses the dialog with
                        // state loss allowed.
                        buttonListener?.onButtonClicked(buttonText)
                            ?: dismissAllowingStateLoss()
                    } finally {
                        ClickTracer.onClickExit()
                    }
                }
                button1.setTextColor(ContextCompat.getColor(requireContext(), buttonsColor))
                requireView().findViewById<LinearLayout>(ViewIds.buttonsContainer).addView(button1)
            }
        }

        // A null bottomButton hides the view. Color and size are applied only when a label is
        // shown.
        if (buttons2 == null) requireView().findViewById<FontTextView>(ViewIds.button2View).visibility =
            View.GONE
        else {
            requireView().findViewById<FontTextView>(ViewIds.button2View).text = buttons2
            requireView().findViewById<FontTextView>(ViewIds.button2View).setTextColor(
                ContextCompat.getColor(
                    requireContext(), button2Color
                )
            )
            requireView().findViewById<FontTextView>(ViewIds.button2View)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, bottomButtonTextSize)
        }
        // The handler is attached even when the view is hidden. After the listener's
        // onBottomButtonClicked, the fragment always calls dismiss() itself.
        requireView().findViewById<FontTextView>(ViewIds.button2View).setOnClickListener {
            ClickTracer.onClickEnter(it)
            try {
                buttonListener?.onBottomButtonClicked() // Call the function for the second button on click
                dismiss()
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    /**
     * The factories only fill the bundle. Each show* helper then attaches its ButtonListener and,
     * where one is given, a DismissListener before showing.
     */
    companion object Builder {
        // Most callers reach the builders through factory, some build through newInstance.
        @JvmField val factory = this

        /** Managers with a showIfAbsent add committed but not yet run. */
        private val pendingShows = ConcurrentHashMap.newKeySet<FragmentManager>()

        @JvmStatic
        fun newInstance(title: String?, text: String?, buttons: ArrayList<String>?, bottomButton: String?,
                        isUnderLined: Boolean = false, isBold: Boolean = false) =
            build(title, text, buttons, bottomButton, isUnderLined, isBold)

        fun build(
            title: String?, text: String?,
            buttons: ArrayList<String>?,
            bottomButton: String?,
            isUnderLined: Boolean = false,
            isBold: Boolean = false
        ): AlertDialogFragment {
            val dialogFragment = AlertDialogFragment()
            val args = Bundle().apply {
                putString("title", title)
                putString("textKey", text)
                putStringArrayList("buttons", buttons)
                putString("bottomButton", bottomButton)
                putBoolean("isUnderLined", isUnderLined)
                putBoolean("isBold", isBold)
            }
            dialogFragment.arguments = args

            return dialogFragment
        }

        /**
         * Same as build plus extraTextForPremium. Its default "" leaves the extra text view
         * hidden.
         */
        fun buildWithExtraText(
            title: String?, text: String?,
            extraTextForPremium: String? = "",
            buttons: ArrayList<String>?,
            bottomButton: String?,
            isUnderLined: Boolean = false,
            isBold: Boolean = false
        ): AlertDialogFragment {
            val dialogFragment = AlertDialogFragment()
            val args = Bundle().apply {
                putString("title", title)
                putString("textKey", text)
                putString("extraTextForPremium", extraTextForPremium)
                putStringArrayList("buttons", buttons)
                putString("bottomButton", bottomButton)
                putBoolean("isUnderLined", isUnderLined)
                putBoolean("isBold", isBold)
            }
            dialogFragment.arguments = args

            return dialogFragment
        }

        /**
         * When the translator returns the key unchanged, a literal English fallback is used for
         * the header and the button. There is no body, so the text view is hidden.
         */
        @JvmStatic
        fun showNetworkError(fragmentManager: FragmentManager) {
            val header = TranslatorHolder.translator("lv_general_net_err_head")
            val buttonText = TranslatorHolder.translator("lv_general_net_err_ok")
            val dismissDialog = build(
                title = header.takeIf { t -> t != "lv_general_net_err_head" }
                    ?: "Something Went Wrong",
                text = null,
                buttons = arrayListOf(
                    buttonText.takeIf { it != "lv_general_net_err_ok" } ?:
                    "OK"
                ),
                bottomButton = null
            )

            // The listener holds the dialog so that the single button can dismiss it. showIfAbsent
            // keeps repeated network errors from stacking.
            dismissDialog.setButtonListener(NetworkErrorListener(dismissDialog))
            dismissDialog.showIfAbsent(fragmentManager)
        }

        /**
         * Same layout as showNetworkError but with a different fallback header. onDismiss runs on
         * any dismissal, including back or an outside tap.
         */
        @JvmStatic
        fun showNetworkErrorWithDismiss(
            fragmentManager: FragmentManager,
            onDismiss: (() -> Unit)?
        ) {
            val header = TranslatorHolder.translator("lv_general_net_err_head")
            val buttonText = TranslatorHolder.translator("lv_general_net_err_ok")
            val dismissDialog = build(
                title = header.takeIf { t -> t != "lv_general_net_err_head" }
                    ?: "There is currently a problem. Please try again later.",
                text = null,
                buttons = arrayListOf(
                    buttonText.takeIf { it != "lv_general_net_err_ok" } ?:
                    "OK"
                ),
                bottomButton = null
            )

            dismissDialog.setButtonListener(NetworkErrorDismissListener(dismissDialog))
            dismissDialog.setDismissListener(DismissCallbackListener(onDismiss))
            dismissDialog.showIfAbsent(fragmentManager)
        }

        /**
         * Ignores the bottom button, which these dialogs hide by passing bottomButton = null.
         */
        private class NetworkErrorListener(
            private val dialog: AlertDialogFragment
        ) : ButtonListener {
            override fun onBottomButtonClicked() {}

            override fun onButtonClicked(buttonText: String) {
                dialog.dismiss()
            }
        }

        private class NetworkErrorDismissListener(
            private val dialog: AlertDialogFragment
        ) : ButtonListener {
            override fun onBottomButtonClicked() {}

            override fun onButtonClicked(buttonText: String) {
                dialog.dismiss()
            }
        }

        /**
         * Adapts a nullable lambda to DismissListener. A null callback makes onDismiss a no-op.
         */
        private class DismissCallbackListener(
            private val callback: (() -> Unit)?
        ) : DismissListener {
            override fun onDismiss() {
                callback?.invoke()
            }
        }

        /**
         * Every top button dismisses first and then runs onOk, whichever label was tapped.
         */
        private class ChoiceConfirmListener(
            private val dialog: AlertDialogFragment,
            private val onOk: (() -> Unit)?
        ) : ButtonListener {
            override fun onBottomButtonClicked() {
                // Not used
            }

            override fun onButtonClicked(buttonText: String) {
                dialog.dismiss()
                onOk?.invoke()
            }
        }

        /**
         * Returns the created dialog so the caller can adjust fields such as colors or gravity.
         * Those changes take effect only if they happen before onViewCreated runs.
         */
        @JvmStatic
        fun showCustom(
            fragmentManager: FragmentManager,
            title: String,
            description: String,
            btns: ArrayList<String>,
            onOk: (() -> Unit)? = null
        ): AlertDialogFragment {
            val dlg = build(
                title = title,
                text = description,
                buttons = btns,
                bottomButton = null
            )
            dlg.setButtonListener(ChoiceConfirmListener(dlg, onOk))
            dlg.showIfAbsent(fragmentManager)
            return dlg
        }

        /**
         * onOk runs before dismiss here, the reverse of the other confirm listeners.
         */
        private class MaxPhotosListener(
            private val onOk: () -> Unit,
            private val dialog: AlertDialogFragment
        ) : ButtonListener {

            /**
             * The fragment's bottom-button handler calls dismiss() after this method returns as
             * well.
             */
            override fun onBottomButtonClicked() {
                dialog.dismiss()
            }

            override fun onButtonClicked(buttonText: String) {
                onOk.invoke()
                dialog.dismiss()
            }
        }

        /**
         * The top button dismisses and then calls onOk. The bottom button only dismisses, and the
         * fragment then dismisses as well.
         */
        private class ConfirmAndDismissListener(
            private val dialog: AlertDialogFragment,
            private val onOk: (() -> Unit)?
        ) : ButtonListener {
            override fun onBottomButtonClicked() {
                dialog.dismiss()
            }

            override fun onButtonClicked(buttonText: String) {
                dialog.dismiss()
                onOk?.invoke()
            }
        }

        private class DeclineConfirmListener(
            private val dialog: AlertDialogFragment,
            private val onOk: (()->Unit)?
        ): ButtonListener{
            override fun onBottomButtonClicked() {
                dialog.dismiss()
            }

            override fun onButtonClicked(buttonText: String) {
                dialog.dismiss()
                onOk?.invoke()
            }

        }

        /**
         * Every top button only dismisses. Any follow-up work comes through the DismissListener
         * set beside it.
         */
        private class DismissOnlyListener(
            private val dialog: AlertDialogFragment
        ) : ButtonListener {
            override fun onBottomButtonClicked() {}

            override fun onButtonClicked(buttonText: String) {
                dialog.dismiss()
            }
        }

        private class CaptchaButtonListener(
            private val dialog: AlertDialogFragment
        ) : ButtonListener {
            override fun onBottomButtonClicked() {}

            override fun onButtonClicked(buttonText: String) {
                dialog.dismiss()
            }
        }

        /**
         * Both the top and bottom buttons only dismiss. The fragment also dismisses after the
         * bottom callback.
         */
        private class MonetizationOffListener(
            private val dialog: AlertDialogFragment,
        ): ButtonListener {
            override fun onBottomButtonClicked() {
               dialog.dismiss()
            }

            override fun onButtonClicked(buttonText: String) {
                dialog.dismiss()
            }
        }

        /**
         * The action button confirms through onOk. The cancel label becomes the bottom button,
         * which only closes the dialog.
         */
        fun showApproveMember(
            fragmentManager: FragmentManager,
            onOk: (() -> Unit)?
        ) {
            val newDlg = build(
                title = TranslatorHolder.translator("approve_member_popup_header"),
                text = TranslatorHolder.translator("approve_member_popup_body"),
                buttons = arrayListOf(
                    TranslatorHolder.translator("approve_member_popup_action")
                ),
                bottomButton = TranslatorHolder.translator("approve_member_popup_cancel")
            )

            newDlg.setButtonListener(ConfirmAndDismissListener(newDlg, onOk))
            newDlg.showIfAbsent(fragmentManager)
        }

        /**
         * Mirrors showApproveMember with the decline texts. onOk runs only from the action button.
         */
        fun showDeclineMember(
            fragmentManager: FragmentManager,
            onOk: (() -> Unit)?
        ) {
            val newDlg = build(
                title = TranslatorHolder.translator("decline_member_popup_header"),
                text = TranslatorHolder.translator("decline_member_popup_body"),
                buttons = arrayListOf(
                    TranslatorHolder.translator("decline_member_popup_action")
                ),
                bottomButton = TranslatorHolder.translator("decline_member_popup_cancel")
            )

            newDlg.setButtonListener(DeclineConfirmListener(newDlg, onOk))
            newDlg.showIfAbsent(fragmentManager)
        }

        /**
         * Shown with its own "Captcha" tag through show(), so it is neither blocked by nor blocks
         * dialogs under the shared class-name tag.
         */
        fun showCaptchaAlert(
            fragmentManager: FragmentManager,
            onPopupDismissedListener: DismissListener?
        ) {
            val newDlg = build(
                title = TranslatorHolder.translator("lv_robot_alert_header"),
                text = TranslatorHolder.translator("lv_robot_alert_body"),
                buttons = arrayListOf(
                    TranslatorHolder.translator("lv_robot_alert_btn")
                ),
                bottomButton = null
            )

            newDlg.setButtonListener(DismissOnlyListener(newDlg))
            newDlg.setDismissListener(onPopupDismissedListener)
            if (!fragmentManager.isDestroyed) newDlg.show(fragmentManager, "Captcha")
        }

        /**
         * Its single button only dismisses. The optional listener hears about every dismissal.
         */
        fun showCharityError(
            fragmentManager: FragmentManager,
            onPopupDismissedListener: DismissListener? = null
        ) {
            val charityDlg = build(
                TranslatorHolder.translator("lv_charity_cant_do_that_head"),
                TranslatorHolder.translator("lv_charity_cant_do_that_text"),
                arrayListOf(TranslatorHolder.translator("lv_charity_cant_do_that_btn")),
                null
            )

            charityDlg.setButtonListener(CaptchaButtonListener(charityDlg))
            charityDlg.setDismissListener(onPopupDismissedListener)
            charityDlg.showIfAbsent(fragmentManager)
        }

        /**
         * Cancel is the bottom button. The action button calls onOk and then closes the dialog.
         */
        fun showMaxPhotos(
            fragmentManager: FragmentManager,
            onOk: () -> Unit
        ) {
            val dlg = build(
                title = TranslatorHolder.translator("max_photos_dialog_header"),
                text = TranslatorHolder.translator("max_photos_dialog_desc"),
                buttons = arrayListOf(TranslatorHolder.translator("max_photos_dialog_action")),
                bottomButton = TranslatorHolder.translator("lv_cancel")
            )
            dlg.setButtonListener(MaxPhotosListener(onOk, dlg))
            dlg.showIfAbsent(fragmentManager)
        }

        fun showMonetizationOff(
            fragmentManager: FragmentManager,
            userName: String, userGender: String,
        ){
            // The message's placeholders are the translations of "replace_username" and
            // "<$gender$>". They are replaced, in that order, with userName and userGender before
            // the text reaches build.
            val newDlg = build(
                title = TranslatorHolder.translator("other_monetization_off_ttl"),
                text = TranslatorHolder.translator("other_monetization_off_msg").replace(
                    TranslatorHolder.translator("replace_username"), userName).replace(
                    TranslatorHolder.translator("<\$gender\$>"), userGender),
                buttons = arrayListOf(TranslatorHolder.translator("other_monetization_off_cancel_action")),
                bottomButton = null
            )
            newDlg.setButtonListener(MonetizationOffListener(newDlg))
            newDlg.showIfAbsent(fragmentManager)
        }
    }

    /**
     * Read at click time, so this can be changed at any point until the dialog is dismissed.
     */
    fun setButtonListener(buttonListener: ButtonListener?) {
        this.buttonListener = buttonListener
    }

    fun setDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }

    /**
     * Read once in onViewCreated. Setting it to Gravity.CENTER keeps the layout's own gravity.
     */
    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    /**
     * Expects a color resource id, which is resolved with ContextCompat.getColor, not a raw color
     * int.
     */
    fun setBottomButtonColor(color: Int) {
        button2Color = color
    }

    fun setBottomButtonTextSize(size: Float) {
        bottomButtonTextSize = size
    }

    /**
     * Expects a color resource id and applies to every top button. It must be set before
     * onViewCreated runs.
     */
    fun setButtonsColor(color: Int) {
        buttonsColor = color
    }
}
