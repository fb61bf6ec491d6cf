/*
 * Shows a full-width banner at the top of the screen with a message, up to three optional buttons
 * and an icon text, and can close itself after a delay. The companion factories pack all content
 * into the arguments bundle, and onViewCreated reads the same keys back to fill and rearrange the
 * layout, so any key renamed on one side must be renamed on the other. useSystemDialog must be set
 * before the fragment is shown, because onCreateDialog reads it to pick between the base dialog
 * and TopInfoDialog. Clicks leave through buttonListener, and every dismissal is reported through
 * dismissListener.
 */
package dialogs2

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.databinding.TopInfoDropDownBinding

import androidx.annotation.Keep
import com.galvivan.live.R
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.credits.redeem.TrufflesPackagesDialog.DismissListener

class TopInfoDropDown : DialogFragment() {

    lateinit var binding: TopInfoDropDownBinding

    var dismissListener : DismissListener? = null
    private var text: String? = null
    private var button1Text: String? = null
    private var button2Text: String? = null
    private var button3Text: String? = null

    private var awesomeIconName: String? = null
    /**
     * Holds its default only until onViewCreated overwrites it from the "disMissMillis" argument.
     */
    private var autoDismissMillis = 3000L
    /**
     * Only newInstanceWithUnderline writes the "underlineButton" key, so banners built by
     * newInstance never underline the first two buttons.
     */
    private var underlineButtons = false

    private var autoDismissJob: Job? = null

    /**
     * The first and third buttons both call onButton1Clicked, so a listener cannot tell them
     * apart.
     */
    var buttonListener: ButtonListener? = null

    /**
     * Every show helper in the companion sets this to false before showing, which selects
     * TopInfoDialog.
     */
    var useSystemDialog = true

    /**
     * Uses the class name as the tag, so a second call while one is attached adds nothing; banners
     * shown by helpers under their own tags are not seen by this check.
     */
    fun show(fragmentManager: FragmentManager) {
        if (fragmentManager.findFragmentByTag(javaClass.name) == null) {
            val trans = fragmentManager.beginTransaction()
            trans.add(this, javaClass.name)
            // Plain commit throws IllegalStateException if the activity has already saved its
            // state, so this must be called while the host is active.
            trans.commit()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val themeId = theme
        // The custom dialog casts the activity to AppCompatActivity, so this fragment must be
        // hosted by one when useSystemDialog is false.
        val dialog: Dialog = if (useSystemDialog) {
            super.onCreateDialog(savedInstanceState)
        } else {
            TopInfoDialog(activity, themeId)
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation3
        if (!useSystemDialog)
            // Only the custom dialog ignores touches outside the banner; the base dialog keeps its
            // default.
            dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TopInfoDropDownBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        autoDismissJob?.cancel()
        autoDismissJob = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base handling on every dismissal, including the timed one and
        // dismissNetworkError.
        dismissListener?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = this.dialog

        dialog?.window?.apply {
           // Full width with height following content; the transparent window background leaves
           // only contentLayout's drawable visible.
           setLayout(MATCH_PARENT, WRAP_CONTENT)
           setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation3
        // Gravity pins the banner to the top, and a 0.3 dim darkens the rest of the screen behind
        // it.
        dialog?.window?.attributes?.gravity = Gravity.TOP
        dialog?.window?.attributes?.dimAmount = 0.3f
        // From API 30 the window is laid out behind the system bars; older versions use the
        // deprecated flags, which also hide the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialog?.window?.setDecorFitsSystemWindows(false)
        } else {
            @Suppress("DEPRECATION")
            dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        // Reassigning the attributes object makes the window apply the gravity and dim changes
        // made to it above.
        dialog?.window?.attributes = dialog?.window?.attributes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments come only from the factories; a fragment made without one has no bundle and
        // the non-null assertions below throw.
        text = arguments?.getString("textKey")
        button1Text = arguments?.getString("button1")
        button2Text = arguments?.getString("button2")
        button3Text = arguments?.getString("button3")
        awesomeIconName = arguments?.getString("awesomeIcon")
        autoDismissMillis = arguments!!.getLong("disMissMillis", 3000L)
        underlineButtons = arguments!!.getBoolean("underlineButton", false)

        // Despite the key name, the value goes to setBackgroundResource, so it must be a resource
        // id; newInstance never writes it, so those banners always use the default drawable.
        val backGround = arguments?.getInt("bgColor", R.drawable.top_info_background)?:R.drawable.top_info_background

        binding.contentLayout.setBackgroundResource(backGround)
        binding.textView.text = text

        // With neither of the first two buttons, the bottom padding grows to 32 so the text is not
        // flush with the edge; these values are raw pixels, unlike the dp padding applied below.
        if (button1Text.isNullOrEmpty() && button2Text.isNullOrEmpty())
            binding.contentLayout.setPadding(8,8,8, 32)

        if (button1Text.isNullOrEmpty()) {
            binding.button1View.visibility = View.GONE

        } else {

            if (!underlineButtons) {
                binding.button1View.text = button1Text
            } else {
                // The span covers the whole text, from 0 to its length, so the full label is
                // underlined.
                val spannableContent = SpannableStringBuilder(button1Text)
                spannableContent.setSpan(UnderlineSpan(), 0, spannableContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.button1View.text = spannableContent
            }


        }
        if (button2Text.isNullOrEmpty()) {
            binding.button2View.visibility = View.GONE
        } else {
            if (!underlineButtons) {
                binding.button2View.text = button2Text
            } else {
                val spannableContent = SpannableStringBuilder(button2Text)
                spannableContent.setSpan(UnderlineSpan(), 0, spannableContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.button2View.text = spannableContent
            }
        }
        // The third button is always underlined, whatever underlineButtons holds, and stays in its
        // layout's own visibility when no text is given.
        if (!button3Text.isNullOrEmpty()) {
            binding.button3View.visibility = View.VISIBLE
            binding.button3View.text = button3Text

            val spannableContent = SpannableStringBuilder()
            spannableContent.append(button3Text)
            spannableContent.setSpan(UnderlineSpan(), 0, spannableContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.button3View.text = spannableContent

            binding.button3View.setOnClickListener { buttonListener?.onButton1Clicked() }
            // pin the text and the third button vertically to the parent
            val constSet = ConstraintSet()
            constSet.clone(binding.contentLayout)
            // Tying button3's top and bottom both to the parent centres it vertically, while the
            // text is stretched down to the parent's bottom.
            constSet.connect(binding.textView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            constSet.connect(binding.button3View.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            constSet.connect(binding.button3View.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            constSet.applyTo(binding.contentLayout)
        }

        if (awesomeIconName.isNullOrEmpty()) {
            binding.icon.visibility = View.GONE
        } else {
            // The icon name is shown as the view's text, not loaded as an image.
            binding.icon.text = awesomeIconName
        }

        // listen to the click events. when clicked call listeners
        binding.button1View.setOnClickListener { buttonListener?.onButton1Clicked() }
        // Listeners are attached even to hidden buttons; a GONE view cannot receive the click.
        binding.button2View.setOnClickListener { buttonListener?.onButton2Clicked() }

        // With "isMange" set, button2 is aligned to the text's top and bottom, the text loses its
        // end constraint, button2 is underlined through its paint, and padding becomes 8dp on
        // every side, replacing the raw padding set above.
        if (arguments?.getBoolean("isMange", false) == true) {
            val constSet = ConstraintSet()
            constSet.clone(binding.contentLayout)
            constSet.clear(binding.button2View.id, ConstraintSet.TOP)
            constSet.clear(binding.textView.id, ConstraintSet.END)
            constSet.connect(binding.button2View.id, ConstraintSet.BOTTOM, binding.textView.id, ConstraintSet.BOTTOM)
            constSet.connect(binding.button2View.id, ConstraintSet.TOP, binding.textView.id, ConstraintSet.TOP)
            binding.button2View.paint?.isUnderlineText = true
            constSet.applyTo(binding.contentLayout)
            binding.contentLayout.setPadding(LiveUtils.dpToPx(8,requireContext()), LiveUtils.dpToPx(8,requireContext()), LiveUtils.dpToPx(
                8,requireContext()), LiveUtils.dpToPx(8,requireContext()))
        }

        (binding.contentLayout.layoutParams as FrameLayout.LayoutParams).apply {
            // The cast needs contentLayout's parent to be a FrameLayout; reassigning the params
            // applies the 8dp start, top and end margins.
            this.marginStart = Util.dpToPx(8, context)
            this.topMargin = Util.dpToPx(8, context)
            this.marginEnd = Util.dpToPx(8, context)
            binding.contentLayout.layoutParams = this
        }
        // Wrap-content height lets multi-line messages grow the banner.
        binding.textView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.textView.requestLayout()

        // The timer runs on the main thread; isAdded skips dismissal if the fragment is already
        // gone, and dismissAllowingStateLoss avoids the exception plain dismiss would raise after
        // state is saved.
        val autoDismiss = arguments!!.getBoolean("autoDismiss", false)
        if (autoDismiss) {
            autoDismissJob = CoroutineScope(Dispatchers.Main).launch {
                delay(autoDismissMillis)
                if (isAdded)
                    dismissAllowingStateLoss()
            }
        }
    }

    interface ButtonListener {
        fun onButton1Clicked()
        fun onButton2Clicked()
    }

    /**
     * Back presses go to the host activity instead of cancelling the dialog, so back alone leaves
     * the banner up unless the activity closes it.
     */
    inner class TopInfoDialog(activity: FragmentActivity?, themeId: Int) : Dialog(activity as AppCompatActivity, themeId) {
        override fun onBackPressed() {
            activity?.onBackPressed()
        }
    }

    companion object Factory {
        // Callers reach the factories through factory.
        @JvmField val factory = this

        /**
         * Pairs with the tag used by showNetworkUnreachable; does nothing when no such fragment
         * exists, and the cast assumes that tag always holds a DialogFragment.
         */
        fun dismissNetworkError(activity: AppCompatActivity) {
            (activity.supportFragmentManager.findFragmentByTag("NETWORK_ERR_DIALOG_TAG"))?.run {
                (this as DialogFragment).dismissAllowingStateLoss()
            }
        }

        /**
         * Writes every key onViewCreated reads except "bgColor" and "underlineButton", so those
         * fall back to the default background and no underline on the first two buttons.
         */
        @Keep
        fun newInstance(text: String?, btn1text: String?, btn2Text: String?, btn3Text:String?, awesomeIconName: String?, autoDismiss: Boolean, disMissMillis: Long, isMange: Boolean = false): TopInfoDropDown {
            val dialog = TopInfoDropDown()
            val args = Bundle()
            args.apply {
                putString("textKey", text)
                putString("button1", btn1text)
                putString("button2", btn2Text)
                putString("button3", btn3Text)
                putString("awesomeIcon", awesomeIconName)
                putBoolean("autoDismiss", autoDismiss)
                putBoolean("isMange", isMange)
                putLong("disMissMillis", disMissMillis)
            }
            dialog.arguments = args
            return dialog
        }

        /**
         * Has no third-button text; a null bgBackgroundDrawable skips the "bgColor" key, and
         * onViewCreated then uses the default drawable.
         */
        @Keep
        fun newInstanceWithUnderline(text: String?, btn1text: String?, btn2Text: String?, awesomeIconName: String?, autoDismiss: Boolean, disMissMillis: Long, isMange: Boolean = false , bgBackgroundDrawable: Int? = R.drawable.top_info_background, underlineButton: Boolean): TopInfoDropDown {
            val dialog = TopInfoDropDown()
            val args = Bundle()
            args.apply {
                putString("textKey", text)
                putString("button1", btn1text)
                putString("button2", btn2Text)
                putString("awesomeIcon", awesomeIconName)
                putBoolean("autoDismiss", autoDismiss)
                putBoolean("isMange", isMange)
                putLong("disMissMillis", disMissMillis)
                putBoolean("underlineButton", underlineButton)
                bgBackgroundDrawable?.let {
                    putInt("bgColor", it)
                }
            }
            dialog.arguments = args
            return dialog
        }

        /**
         * A count of 1 selects the singular key; otherwise, e.g. 3, the plural message has its
         * "replace_num" placeholder replaced by "3". The review text becomes the underlined,
         * centred third button, and the banner closes after 3000 ms.
         */
        fun showAdminApproval(activity: AppCompatActivity, number: Int) : TopInfoDropDown {
            val msgKey = if (number == 1) {
                "ask_approve_admin_single"
            } else {
                "ask_approve_admin"
            }
            return newInstance(TranslatorHolder.translator(msgKey).replace(TranslatorHolder.translator("replace_num"), number.toString()), null, null, TranslatorHolder.translator("ask_approve_review"),null, true, 3000L).apply {
                useSystemDialog = false
                show(activity.supportFragmentManager)
            }
        }

        fun showChatRequestSent(activity: AppCompatActivity, userName: String): TopInfoDropDown {
            // Shown only when no banner holds this tag and the activity is at least STARTED; the
            // instance is returned even when nothing was shown.
            return newInstance(TranslatorHolder.translator("chat_request_sent").replace("<\$username\$>", userName), null, null, null,null, true, 5000)
                .apply {
                    useSystemDialog = false
                    if (activity.supportFragmentManager.findFragmentByTag("CHAT_REQUEST_SENT") == null && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
                        show(activity.supportFragmentManager, "CHAT_REQUEST_SENT")
                }
        }

        fun showPaidContentPurchased(activity: AppCompatActivity, user: User): TopInfoDropDown {
            // The purchaser's name replaces the translated username placeholder, and the banner
            // closes after 5000 ms.
            return newInstance(TranslatorHolder.translator("paid_content_purchased_msg").replace(TranslatorHolder.translator("replace_username"), user.name), null, null, null,null, true, 5000)
                .apply {
                    useSystemDialog = false
                    show(activity.supportFragmentManager)
                }
        }

        fun showTopWarning(activity: AppCompatActivity, userName: String) : TopInfoDropDown {
            return newInstance(TranslatorHolder.translator("ask_approve_top_warning").replace(TranslatorHolder.translator("replace_username"), userName), null, null, null,null, true, 5000)
                .apply {
                    useSystemDialog = false
                    show(activity.supportFragmentManager)
                }
        }

        fun showNetworkUnreachable(activity: AppCompatActivity): TopInfoDropDown {
            // Auto-dismiss is off, so the -1 delay is never used; the banner stays until
            // dismissNetworkError or another dismissal removes it.
            return newInstance(TranslatorHolder.translator("lv_network_is_unreachable"), null, null, null,null, false, -1)
                .apply {
                    useSystemDialog = false
                    if (activity.supportFragmentManager.findFragmentByTag("NETWORK_ERR_DIALOG_TAG") == null && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
                        showNow(activity.supportFragmentManager, "NETWORK_ERR_DIALOG_TAG")
                }
        }

        fun showPublishedImage(activity: AppCompatActivity): TopInfoDropDown {
            // Plain message with no buttons, closing itself after 3000 ms.
            return newInstance(TranslatorHolder.translator("published_image"), null, null, null,null, true, 3000).apply {
                useSystemDialog = false
                show(activity.supportFragmentManager)
            }
        }
    }
}
