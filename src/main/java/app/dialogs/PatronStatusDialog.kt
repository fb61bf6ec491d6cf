/*
 * Shows a bottom-anchored sheet that describes the current user's active patron tier. Window setup
 * and dismissal follow the same pattern as the purchase dialog. The theme comes from the
 * arguments, onStart makes the window full width and transparent, and dismissListener is told on
 * every dismissal. For a patron, onViewCreated finds the billing-matrix product whose price
 * matches the stored patron amount. It then fills a translated description with that price in bold
 * and styles the title and crowns by the product's id. For a non-patron, or when no product
 * matches, the layout keeps its default content.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galvivan.live.R
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.databinding.DialogPatronActiveBinding
import app.ads.CustomTypefaceSpan
import app.ads.PatronResources
import app.ads.TranslatorHolder
import app.credits.redeem.TrufflesPackagesDialog.DismissListener

class PatronStatusDialog : DialogFragment() {
    private var binding: DialogPatronActiveBinding? = null
    /**
     * Valid only between onCreateView and onDestroy; reading it outside that window throws.
     */
    private val b get() = binding!!
    val viewCache = mutableMapOf<Int, View>()
    fun clearViews() = viewCache.clear()
    /**
     * Defaults to 5; only 4 swaps the wrapper background in onViewCreated.
     */
    private var theme = 5
    private var user: User? = null
    private var dismissListener: DismissListener? = null
    /**
     * Never changed here, so a listener that is set hears every dismissal.
     */
    private var dismissEnabled = true

    companion object Factory {
        fun newInstance(theme: Int): PatronStatusDialog {
            val dialog = PatronStatusDialog()
            val args = Bundle()
            args.putInt("theme", theme)
            dialog.arguments = args
            return dialog
        }
    }

    private fun handleCloseClick(v: View) {
        dismissOnClick(v)
    }

    private fun dismissOnClick(@Suppress("UNUSED_PARAMETER") v: View) {
        dialog?.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The animation is set here and again in onStart with the rest of the window attributes.
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        user = Util.getMyUser()
        binding = DialogPatronActiveBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissListener != null && dismissEnabled) dismissListener?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val dialog = dialog
            // Full width, height fitted to the content and a transparent background, so only the
            // layout's own background shows.
            dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog?.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
            val window = dialog?.window
            val wlp = window?.attributes
            wlp?.windowAnimations = R.style.DialogAnimation
            wlp?.gravity = Gravity.BOTTOM
            wlp?.dimAmount = 0.75f
            window?.attributes = wlp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a "theme" key in the arguments overrides the default 5.
        if (requireArguments().containsKey("theme")) theme = arguments?.getInt("theme")!!
        if (theme == 4) b.wrapper.setBackgroundResource(R.drawable.live_more_dialog_bg)
        b.closeDialogArrow.setOnClickListener { v: View -> handleCloseClick(v) }
        val myUser = Util.getMyUser()
        if (myUser.isPatron) {
            // The product is found by price, using the stored patron amount. The !! requires
            // patronStatus to be set whenever isPatron is true.
            val product = UtilsV2.getPatronBillingMatrixObjectByPrice(myUser.patronStatus!!.amount)
            if (product != null) {
                // Prefers the store's localized formattedPrice. Without one-time offer details it
                // falls back to a dollar sign plus the matrix price, so a price of 4.99 gives
                // "$4.99".
                val priceText = if (product.productDetails?.oneTimePurchaseOfferDetails != null) {
                    product.productDetails?.oneTimePurchaseOfferDetails!!.formattedPrice
                } else {
                    "\$${product.price}"
                }
                // The translated template holds the placeholder <$amount$>, which is replaced with
                // the price text.
                val text = TranslatorHolder.translator.invoke("patron_status_price_description").replace("<\$amount\$>", priceText)
                val spannable = SpannableString(text)
                // If the translation lacks the placeholder, indexOf returns -1 and no span is set;
                // otherwise only the first occurrence is bolded.
                if (spannable.indexOf(priceText) != -1) {
                    val customFont = CustomTypefaceSpan(
                        null,
                        Typeface.createFromAsset(requireContext().assets, "fonts/Nunito-Bold.ttf"),
                    )
                    // For the text "You pay $4.99", the span covers indexes 8 to 13.
                    // EXCLUSIVE_EXCLUSIVE keeps the bold from spreading to text inserted at either
                    // end.
                    spannable.setSpan(customFont, spannable.indexOf(priceText), spannable.indexOf(priceText) + priceText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                b.text.text = spannable
                // The title colour and both crowns come from the product id, so each tier gets its
                // own look.
                b.title.setTextColor(ContextCompat.getColor(requireContext(), PatronResources.getPatronColor(product.productId)))
                b.crown1.setImageResource(PatronResources.getPatronDrawable(product.productId))
                b.crown2.setImageResource(PatronResources.getPatronDrawable(product.productId))
            }
        }
    }

    fun showIfNotShown(fragmentManager: FragmentManager) {
        // The class name serves as the tag, so a second call while a copy is already added does
        // nothing.
        if (fragmentManager.findFragmentByTag((PatronStatusDialog::class.java.name)) == null) show(fragmentManager, PatronStatusDialog::class.java.name)
    }

    /**
     * Pass null to stop dismissal notifications.
     */
    fun setDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }
}
