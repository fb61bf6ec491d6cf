/*
 * Shows a centred popup with a subscription's purchase time, package name, validity start and
 * expiry, each passed as an optional argument from newInstance. onViewCreated copies every
 * argument that is present into its field and writes it into the bound views, formatting dates as
 * day/month hour:minute. onStart sizes the window to 80% of the screen width and dims the screen
 * behind it. The OK button dismisses the popup, with the click wrapped in tracer calls.
 */
package dialogs

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.databinding.PremiumInfoPopupBinding
import tracing.ClickTracer
import com.galvivan.live.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SubscriptionInfoDialog : DialogFragment() {

    /**
     * Each field stays null unless its argument is present; onViewCreated fills the fields and
     * only uses them to set text.
     */
    private var timePurchased: Calendar? = null
    private var packageName: String? = null
    private var validFrom: Calendar? = null
    private var expiresAt: Calendar? = null
    /**
     * Set in onCreateView, so it is valid from onViewCreated onward.
     */
    private lateinit var binding: PremiumInfoPopupBinding

    companion object SubscriptionInfoDialogFactory {
        /**
         * Null values are left out of the bundle, so the containsKey checks in onViewCreated skip
         * the matching views, which keep their layout text.
         */
        fun newInstance(
            timePurchased: Calendar?,
            packageName: String?,
            validFrom: Calendar?,
            expiresAt: Calendar?,
        ): SubscriptionInfoDialog {
            val frag = SubscriptionInfoDialog()
            val args = Bundle()

            // Calendar is Serializable, which is why the dates travel through putSerializable.
            timePurchased?.let { args.putSerializable("timePurchased", it) }
            packageName?.let { args.putString("packageName", it) }
            validFrom?.let { args.putSerializable("validFrom", it) }
            expiresAt?.let { args.putSerializable("expiresAt", it) }
            frag.arguments = args
            return frag
        }
    }

    fun show(fragmentManager: FragmentManager) {
        // Nothing is added once the manager's state is saved, or when a fragment tagged with this class name
        // is already present, so repeated calls add at most one popup.
        if (!fragmentManager.isStateSaved) {
            val tag = SubscriptionInfoDialog::class.java.name
            when (fragmentManager.findFragmentByTag(tag)) {
                null -> {
                    // Adds this fragment under the class-name tag and commits the transaction.
                    fragmentManager.beginTransaction().add(this, tag).commit()
                }
                else -> {
                }
            }
        }
    }

    // Reports the click to the tracer around the handler
    private fun closeClick(view: View?) {
        ClickTracer.onClickEnter(view)
        try {
            handleClose(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handleClose(view: View?) {
        dismissAllowingStateLoss()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated from the fragment's own layoutInflater and is not attached to
        // container.
        binding = PremiumInfoPopupBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        var window = dialog?.window
        if (window != null) {
            // The width is 80% of the screen width; for example, a screen 1080 wide gives (1080 *
            // .8).toInt() = 864, and the height wraps the content.
            val size: Point = LiveUtils.getDisplaySize(context)!!
            window?.setLayout((size.x * .8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A transparent window background means only the inflated layout is drawn.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        window?.attributes?.windowAnimations = R.style.DialogAnimation
        window?.attributes?.gravity = Gravity.CENTER
        window?.attributes?.dimAmount = 0.7f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (arguments != null) {

            // The fixed English pattern omits the year; for example, 5 March at 14:07 prints as
            // "05/03 14:07".
            val df: DateFormat = SimpleDateFormat("dd/MM HH:mm", Locale.ENGLISH)

            // Both the key and a non-null value are required before the cast to Calendar.
            if (requireArguments().containsKey("timePurchased") && requireArguments().getSerializable(
                    "timePurchased"
                ) != null
            ) {
                timePurchased =
                    requireArguments().getSerializable("timePurchased") as Calendar
                binding.timePurchasedValue.setText(df.format(timePurchased!!.getTime()))
            }
            if (requireArguments().containsKey("packageName")) {
                packageName =
                    requireArguments().getString("packageName")
                binding.packageNameValue.setText(packageName)
            }
            if (requireArguments().containsKey("validFrom") && requireArguments().getSerializable(
                    "validFrom"
                ) != null
            ) {
                validFrom =
                    requireArguments().getSerializable("validFrom") as Calendar
                binding.validFromValue.setText(df.format(validFrom!!.getTime()))
            }
            if (requireArguments().containsKey("expiresAt") && requireArguments().getSerializable(
                    "expiresAt"
                ) != null
            ) {
                expiresAt =
                    requireArguments().getSerializable("expiresAt") as Calendar
                binding.expiredAtValue.setText(df.format(expiresAt!!.getTime()))
                // Only an expiry still in the future swaps the title for the translated
                // "subs_info_expires_at_ttl" text; a past expiry keeps the layout's title.
                if ((expiresAt!!.after(Calendar.getInstance()))){
                    binding.expiredAtTitle.setText(TranslatorHolder.translator("subs_info_expires_at_ttl" ))
                }
            }

        }

        // The OK listener is set even when no arguments were given.
        binding.okButton.setOnClickListener(::closeClick)
    }

}
