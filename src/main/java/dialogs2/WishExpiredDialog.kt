/*
 * Shows a dialog, pinned to the bottom of the screen and not cancelable, that tells the user a
 * wish has expired. It reads the user name from the fragment arguments and splices it into a
 * translated message, setting that name in a bold font. Create it with newInstance so the name is
 * in the arguments. The close button is the only way to dismiss it, and each dismissal is passed
 * on to dismissCallback.
 */
package dialogs2

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ads.CustomTypefaceSpan
import app.ads.TranslatorHolder
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.KeyTextView
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import tracing.ClickTracer

class WishExpiredDialog : DialogFragment() {

    /**
     * Invoked from onDismiss after the fragment's own dismiss handling, so it fires however the
     * dialog is closed.
     */
    var dismissCallback: DismissListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_wishbot_expired, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Full width with wrapped height, and a transparent window background so the inflated
            // layout's own shape shows, anchored to the bottom edge.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.windowAnimations = R.style.DialogAnimation
            attributes.gravity = Gravity.BOTTOM

            attributes.dimAmount = 0.75f
            setAttributes(attributes)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches no longer dismiss the dialog, so the close button is
        // the only exit.
        isCancelable = false

        arguments?.let {
            // Requires a "username" string in the arguments, which newInstance supplies.
            val username = requireArguments().getString("username")!!
            val str = TranslatorHolder.getTranslator().invoke("lv_wish_expired_text")
            // The placeholder's offset is taken before replacement. Text before it is unchanged,
            // so the offset still marks where the name begins: for "Hi <$username$>!" and "Ann",
            // start 3 bolds 3..6.
            val start = str.indexOf("<\$username\$>")
            val line1 = SpannableString(str.replace("<\$username\$>", username))

            // Bold the inserted user name
            if (start != -1) {
                val typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/Nunito-Bold.ttf")
                line1.setSpan(CustomTypefaceSpan(null, typeface), start, start + username.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            requireView().findViewById<KeyTextView>(ViewIds.contentText).movementMethod = LinkMovementMethod.getInstance()
            requireView().findViewById<KeyTextView>(ViewIds.contentText).text = line1
        }

        requireView().findViewById<KeyTextView>(ViewIds.close).setOnClickListener { onCloseClick(it) }
    }

    fun showOnce(fragmentManager: FragmentManager) {
        // Skips showing when a fragment with the same tag is already attached, so repeated calls
        // add only one dialog.
        if (fragmentManager.findFragmentByTag("javaClass") == null)
            show(fragmentManager, "javaClass")
    }

    companion object Factory {

        fun newInstance(username: String) = WishExpiredDialog().apply {
            arguments = Bundle().apply { putString("username", username)  }
        }
    }

    private fun onCloseClick(view: View) {
        ClickTracer.onClickEnter(view)
        // The finally block makes sure onClickExit pairs with onClickEnter even if dismissal
        // throws.
        try { dismissDialog(view) } finally { ClickTracer.onClickExit() }
    }

    private fun dismissDialog(view: View) {
        dialog?.dismiss()
    }
}
