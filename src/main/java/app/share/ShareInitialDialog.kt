/*
 * Shows the first step of the share flow as a bottom-sheet dialog, with title and description
 * texts chosen by the MessageContent type it is given. onViewCreated reads shareElement from the
 * arguments, wires the buttons and sizes the window, and onStart then fills in the content, so the
 * arguments must be read before bindContent runs. The "more" and "share to Truffle" buttons open
 * ShareCustomDialog or ShareInnerDialog, pass on the same DismissListener, and mark openedNext
 * before dismissing. As a result, onDismiss notifies the listener only when the flow really ends
 * here.
 */
package app.share

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ads.TranslatorHolder
import app.live.broadcast.AppPreferences
import app.resources2.ViewIds
import app.share2.MessageContent
import com.galvivan.live.R
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import gui.chat.actions.ActivityNavigator
import app.credits.redeem.TrufflesPackagesDialog.DismissListener

class ShareInitialDialog : DialogFragment() {
  // Set when this dialog hands over to another share dialog, so the listener is not told about the dismiss
  private var openedNext = false
  /**
   * Passed on to whichever dialog opens next, so the caller's listener follows the flow and fires
   * once, from the last dialog.
   */
  private var dismissListener: DismissListener? = null
  /**
   * Set in onViewCreated from the "shareElement" argument; every binding and click handler reads
   * it, so it must be set before onStart.
   */
  lateinit var shareElement: MessageContent

  /**
   * Hands over to the custom share dialog, shown on the activity's fragment manager under its
   * simple class name.
   */
  private fun onMoreClick(v: View) {
    // Must be set before dismiss(), because dismiss() leads to onDismiss, which checks this flag
    // to skip the listener.
    this.openedNext = true
    val customDialog = ShareCustomDialog.newInstance(this.shareElement)
    customDialog.dismissListener = this.dismissListener
    customDialog.show(this.requireActivity().supportFragmentManager, ShareCustomDialog::class.java.simpleName)
    this.dismiss()
  }

  /**
   * Opens the in-app share dialog with the "isForward" argument from newInstance; the third
   * argument to newInstance is always false here.
   */
  private fun onShareToTruffleClick(v: View) {
    val isForward = requireArguments().getBoolean("isForward", false)
    val innerDialog = ShareInnerDialog.newInstanceForShare(isForward, this.shareElement, false)
    innerDialog.setDismissListener(this.dismissListener)
    innerDialog.showIfNotShown(this.parentFragmentManager)
    // Still set before dismiss(), which is all onDismiss needs; its place after showIfNotShown
    // does not matter.
    this.openedNext = true
    this.dismiss()
  }

  /**
   * Picks the description by content type and by the AppPreferences first-time check; types with
   * no case get an empty string.
   */
  private fun setDescription() {
    // When isFirstTimeTruffleCash is false, the longer first-time texts are shown, and AGENT gets
    // a clickable link span instead of plain text.
    if (!AppPreferences.getInstance().isFirstTimeTruffleCash) {
      val descriptionView = this.requireView().findViewById<View>(ViewIds.description) as TextView
      val firstTimeText: CharSequence?
      when (this.shareElement.type) {
        MessageContent.ContentType.BROADCAST, MessageContent.ContentType.BROADCAST_IMAGE -> firstTimeText = TranslatorHolder.getTranslator()
          .invoke("share_dialog_first_time_stream") as CharSequence
        MessageContent.ContentType.MY_PROFILE, MessageContent.ContentType.OTHER_PROFILE -> firstTimeText = TranslatorHolder.getTranslator()
          .invoke("share_dialog_first_time_profile") as CharSequence
        MessageContent.ContentType.INVITE -> firstTimeText = TranslatorHolder.getTranslator()
          .invoke("share_dialog_first_time_invite") as CharSequence
        MessageContent.ContentType.AGENT -> firstTimeText = this.buildAgentDescription()
        else -> firstTimeText = ""
      }

      descriptionView.text = firstTimeText
      // Recorded only after the text has been set, so an exception while building the text leaves
      // the preference untouched.
      AppPreferences.getInstance().setFirstTimeTruffleCash()
    } else {
      val descriptionView = this.requireView().findViewById<View>(ViewIds.description) as TextView
      val messageText: CharSequence?
      when (this.shareElement.type) {
        MessageContent.ContentType.BROADCAST, MessageContent.ContentType.BROADCAST_IMAGE, MessageContent.ContentType.MY_PROFILE, MessageContent.ContentType.OTHER_PROFILE -> messageText = TranslatorHolder.getTranslator()
          .invoke("share_other_dialog_msg") as CharSequence
        MessageContent.ContentType.INVITE, MessageContent.ContentType.AGENT -> messageText = TranslatorHolder.getTranslator()
          .invoke("invite_dialog_msg") as CharSequence
        else -> messageText = ""
      }

      descriptionView.text = messageText
    }
  }

  /**
   * Fills the title and shows or hides sections per type, and runs from onStart each time the
   * dialog starts. GROUP and any unlisted type skip setDescription entirely.
   */
  private fun bindContent() {
    when (this.shareElement.type) {
      MessageContent.ContentType.BROADCAST -> {
        this.requireView().findViewById<TextView>(ViewIds.title).setText(TranslatorHolder.getTranslator().invoke("share_dialog_stream") as CharSequence)
        this.setDescription()
      }

      MessageContent.ContentType.BROADCAST_IMAGE -> {
        this.requireView().findViewById<TextView>(ViewIds.title).setText(TranslatorHolder.getTranslator().invoke("share_dialog_stream_image") as CharSequence)
        this.setDescription()
      }

      MessageContent.ContentType.MY_PROFILE -> {
        this.requireView().findViewById<TextView>(ViewIds.title).setText(TranslatorHolder.getTranslator().invoke("share_dialog_profile") as CharSequence)
        this.setDescription()
      }

      MessageContent.ContentType.OTHER_PROFILE -> {
        this.requireView().findViewById<TextView>(ViewIds.title).setText(TranslatorHolder.getTranslator().invoke("share_dialog_other_profile") as CharSequence)
        this.setDescription()
      }

      // Groups keep only the title and the share buttons; the description, image and info button
      // are removed.
      MessageContent.ContentType.GROUP -> {
        this.requireView().findViewById<TextView>(ViewIds.title).setText(TranslatorHolder.getTranslator().invoke("share_dialog_group") as CharSequence)
        this.requireView().findViewById<View>(ViewIds.description).setVisibility(View.GONE)
        this.requireView().findViewById<View>(ViewIds.image).setVisibility(View.GONE)
        this.requireView().findViewById<View>(ViewIds.infoBtn).setVisibility(View.GONE)
      }

      MessageContent.ContentType.INVITE -> {
        this.requireView().findViewById<TextView>(ViewIds.title).setText(TranslatorHolder.getTranslator().invoke("share_dialog_invite") as CharSequence)
        // INVISIBLE rather than GONE keeps the hidden button's space in the layout, while AGENT
        // below uses GONE and collapses it.
        this.requireView().findViewById<LinearLayout>(ViewIds.shareToTruffleWrapper).setVisibility(View.INVISIBLE)
        this.setDescription()
        this.requireView().findViewById<View>(ViewIds.copyToClipboard).setVisibility(View.VISIBLE)
        // The copy button exists only for INVITE content; it is made visible and wired here rather
        // than in onViewCreated.
        this.requireView().findViewById<View>(ViewIds.copyToClipboard).setOnClickListener {this.onCopyInviteLinkClick(it)}
      }

      MessageContent.ContentType.AGENT -> {
        this.requireView().findViewById<TextView>(ViewIds.title).setText(TranslatorHolder.getTranslator().invoke("share_dialog_agent") as CharSequence)
        this.requireView().findViewById<LinearLayout>(ViewIds.shareToTruffleWrapper).setVisibility(View.GONE)
        this.setDescription()
      }

      else -> {
        // Unknown types show no header at all, only the share buttons.
        this.requireView().findViewById<View>(ViewIds.title).setVisibility(View.GONE)
        this.requireView().findViewById<View>(ViewIds.description).setVisibility(View.GONE)
        this.requireView().findViewById<View>(ViewIds.image).setVisibility(View.GONE)
        this.requireView().findViewById<View>(ViewIds.separator).setVisibility(View.GONE)
        this.requireView().findViewById<View>(ViewIds.infoBtn).setVisibility(View.GONE)
      }
    }

  }

  /**
   * Copies the user's "invitelink" extra flag, converted with toString(), via UtilsV2.
   */
  private fun onCopyInviteLinkClick(v: View) {
    UtilsV2.copyLinkOnClick(this.requireActivity(), Util.getMyUser().getExtraFlags().get("invitelink").toString())
  }

  // The text between the "<$" and "$>" markers becomes a link to the Truffle Cash program
  private fun buildAgentDescription(): SpannableString {
    // Example: "Join <$Cash$> now" has "<$" at index 5 and "$>" at index 11.
    val text = TranslatorHolder.getTranslator().invoke("share_dialog_first_time_agent")
    val linkStart = text.indexOf("<$", 0, false)
    // Subtracting 2 accounts for the two "<$" characters removed before it, so the example becomes
    // end 9 and the span covers "Cash" in "Join Cash now".
    val linkEnd = text.indexOf("$>", 0, false) - 2
    // Both markers are removed from the displayed text; the indices above were taken from the text
    // before removal.
    val spannable = SpannableString(text.replace("<$", "").replace("$>", ""))
    // Without a "<$" marker, the text is returned with no link span and with the description's
    // movement method unchanged.
    if (linkStart > -1) {
      spannable.setSpan(
        object : ClickableSpan() {
          override fun onClick(widget: View) {
            ActivityNavigator.instance.openTruffleCashProgram(this@ShareInitialDialog.requireActivity())
          }

          override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(this@ShareInitialDialog.requireContext(), R.color.prof_text_color_3)
            ds.isUnderlineText = true
          }
        }, linkStart, linkEnd, 18
      )
      // A transparent highlight hides the press highlight on the link, and LinkMovementMethod is
      // needed for the ClickableSpan to receive taps.
      this.requireView().findViewById<TextView>(ViewIds.description).setHighlightColor(ContextCompat.getColor(this.requireContext(), R.color.transparent))
      (this.requireView().findViewById<View>(ViewIds.description) as TextView).movementMethod = LinkMovementMethod.getInstance()
    }

    return spannable
  }

  /**
   * The info button opens the same Truffle Cash screen as the agent description link.
   */
  private fun onInfoClick(v: View) {
    ActivityNavigator.instance.openTruffleCashProgram(this.requireActivity())
  }

  private fun onSkipClick(v: View) {
    this.dismiss()
  }

  /**
   * Call before showing, since the listener is handed on when the next dialog opens.
   */
  fun setDismissListener(listener: DismissListener?) {
    this.dismissListener = listener
  }

  /**
   * Uses the full class name as the tag, so a second call while one is already added does nothing.
   */
  fun showSafely(fragmentManager: FragmentManager) {
    if (fragmentManager.findFragmentByTag(ShareInitialDialog::class.java.name) == null) {
      this.show(fragmentManager, ShareInitialDialog::class.java.name)
    }

  }

  /**
   * Reapplies the window width on rotation: wrap content in landscape (orientation 2), full width
   * otherwise, with height always wrap content.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    if (this.getDialog() != null) {
      val dialog = this.getDialog()
      var window: Window? = null
      if (dialog != null) {
        window = dialog.window
      }

      if (newConfig.orientation == 2) {
        window?.setLayout(-2, -2)
      } else {
        window?.setLayout(-1, -2)
      }
    }

  }

  /**
   * Sets the enter and exit animation on the new dialog's window; onViewCreated sets the same
   * style again together with the other window attributes.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
    return dialog
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.dialog_share_initial, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * The listener is skipped when openedNext shows that the flow continues in another dialog that
   * now holds the listener.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    if (!this.openedNext && this.dismissListener != null) {
      this.dismissListener!!.onDismiss()
    }

  }

  /**
   * Content is bound here rather than in onViewCreated, after shareElement has been read from the
   * arguments.
   */
  override fun onStart() {
    super.onStart()
    this.bindContent()
    this.requireView().findViewById<View>(ViewIds.infoBtn).setOnClickListener {this.onInfoClick(it)}
  }

  /**
   * Reads the arguments and wires the buttons, then styles the dialog window.
   */
  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // The "shareElement" key comes from newInstance; without it, shareElement stays unset and the
    // buttons are not wired.
    if (this.getArguments() != null && requireArguments().containsKey("shareElement")) {
      this.shareElement =
        requireArguments().getParcelable<Parcelable>("shareElement")!! as MessageContent
      // The skip button is shown and wired only when newInstance was called with skipBtn true.
      if (requireArguments().getBoolean("skipBtn", false)) {
        this.requireView().findViewById<View>(ViewIds.skipBtn).visibility = View.VISIBLE
        this.requireView().findViewById<View>(ViewIds.skipBtn).setOnClickListener {this.onSkipClick(it)}
      }

      this.requireView().findViewById<View>(ViewIds.moreWrapper).setOnClickListener {this.onMoreClick(it)}
      this.requireView().findViewById<View>(ViewIds.shareToTruffleWrapper)
        .setOnClickListener {this.onShareToTruffleClick(it)}
    }

    if (this.getDialog() != null) {
      var window: Window? = null
      var params: WindowManager.LayoutParams? = null
      val dialog = this.getDialog()
      if (dialog != null) {
        window = dialog.window
      }

      // Landscape is detected from the activity's current configuration, and any null along the
      // way counts as portrait.
      var isLandscape = false
      val hostActivity = this.activity
      if (hostActivity != null) {
        val resources = hostActivity.resources
        if (resources != null) {
          val configuration = resources.configuration
          if (configuration != null && configuration.orientation == 2) {
            isLandscape = true
          }
        }
      }

      // Same widths as onConfigurationChanged: -2 is wrap content and -1 is match parent.
      if (isLandscape) {
        window?.setLayout(-2, -2)
      } else {
        window?.setLayout(-1, -2)
      }

      // A transparent window background lets the layout's own background and shape show.
      window?.setBackgroundDrawable(ColorDrawable(0))
      params = window?.getAttributes()
      if (params != null) {
        params.windowAnimations = R.style.DialogAnimation
      }

      if (params != null) {
        // Gravity 80 is Gravity.BOTTOM, so the dialog sits at the bottom of the screen, over a 40%
        // dim of the content behind it.
        params.gravity = 80
      }

      if (params != null) {
        params.dimAmount = 0.4f
      }

      window?.setAttributes(params)
    }

  }

  /**
   * Packs the three values into the arguments under the keys that onViewCreated and
   * onShareToTruffleClick read, so they are restored when the fragment is recreated.
   */
  companion object Factory {
    fun newInstance(shareElement: MessageContent, skipBtn: Boolean, isForward: Boolean): ShareInitialDialog {
      val dialog = ShareInitialDialog()
      val bundle = Bundle()
      bundle.putParcelable("shareElement", shareElement)
      bundle.putBoolean("skipBtn", skipBtn)
      bundle.putBoolean("isForward", isForward)
      dialog.setArguments(bundle)
      return dialog
    }
  }
}
