/*
 * Shows a bottom-anchored dialog offering to buy more call time for a chat. newInstance packs the
 * chat id, user, pay-per-minute settings, texts and a flag into the fragment arguments.
 * onViewCreated unpacks them into fields, then setupViews binds the label and click handlers.
 * Buying reports to the registered OnBuyMinutesListener, cancelling reports and dismisses, and
 * every dismissal notifies dismissListener. showIfAbsent keeps at most one instance on screen per
 * FragmentManager.
 */
package valnenex.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ads.TranslatorHolder
import app.databinding.DialogAddPpmSessionTimeBinding
import com.galvivan.live.R
import com.galvivan.live.models.User
import com.galvivan.live.valnenex.entities.PackagePriceInformation
import com.galvivan.live.valnenex.entities.PayPerMinuteSettings
import app.credits.redeem.TrufflesPackagesDialog.DismissListener

class BuyMinutesDialogFragment : DialogFragment() {

    private lateinit var binding: DialogAddPpmSessionTimeBinding

    private var dismissListener: DismissListener? = null

    private var callback: OnBuyMinutesListener? = null

    /**
     * These are assigned only in onViewCreated when arguments exist, so reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var user: User
    lateinit var currentCallPpmSettings: PayPerMinuteSettings
    lateinit var chatId: String

    /**
     * Stays false when the arguments lack the key.
     */
    private var showUnaffordablePackages: Boolean = false

    /**
     * Passing null clears the callback, so both buttons then report nothing.
     */
    fun setOnBuyMinutesListener(listener: OnBuyMinutesListener?) {
        callback = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window is asserted non-null, and the animation style is set before the dialog is
        // shown.
        with(dialog.window!!) {
            this.attributes.windowAnimations = R.style.DialogAnimation
        }
        dialog.setCanceledOnTouchOutside(true)
        isCancelable = false
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DialogAddPpmSessionTimeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, including the cancel button's own dismiss.
        dismissListener?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the dialog becomes visible, so this window setup is reapplied
        // after every restart.
        if (dialog != null) {
            with(dialog!!.window) {
                val layoutParams: WindowManager.LayoutParams? = this?.attributes
                this?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The transparent background lets the layout's own shape show through.
                this?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                layoutParams?.windowAnimations = R.style.DialogAnimation
                layoutParams?.gravity = Gravity.BOTTOM
                layoutParams?.dimAmount = 0.4f
                // The modified attributes are written back because gravity and dim only take
                // effect once set on the window.
                this?.setAttributes(layoutParams)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With null arguments nothing is bound, and the buttons get no handlers; the !! calls
        // throw if a key is missing.
        arguments?.let { args ->
            user = args.getParcelable("user")!!
            chatId = args.getString("chatId")!!
            currentCallPpmSettings = args.getParcelable("currentCallPpmSettings")!!
            binding.title.text = args.getString("title")
            binding.cancel.text = args.getString("cancelText")
            showUnaffordablePackages = args.getBoolean("showUnaffordablePackages", false)
            setupViews()
        }
    }

    private fun setupViews() {
        // The setting's defaultPrice, converted with toInt, replaces the "<$num$>" placeholder in
        // the translated label.
        val minutes = currentCallPpmSettings.defaultPrice.toInt()

        binding.choosePayPerMinute.text = TranslatorHolder.translator("ppm_buy_more_minutes").replace(
            "<\$num\$>",
            minutes.toString()
        )

        binding.choosePayPerMinute.setOnClickListener {
            onBuyMoreClicked(it)
        }

        binding.cancel.setOnClickListener {
            onCancelClicked(it)
        }
    }

    private fun onBuyMoreClicked(view: View) {
        // Always reports package type 1 with no price information.
        callback?.onBuyPackage(1, null)
    }

    private fun onCancelClicked(view: View) {
        callback?.onCancel()
        // The state-loss variant does not throw when the host's state is already saved.
        dismissAllowingStateLoss()
    }

    fun showIfAbsent(fragmentManager: FragmentManager): Boolean {
        // The fully qualified class name serves as the tag for every instance, so a second call
        // finds the first dialog.
        val fragmentPopupTag: String = BuyMinutesDialogFragment::class.java.name
        val existingDialog = fragmentManager.findFragmentByTag(fragmentPopupTag)
        // The dialog is skipped after state is saved, because show would then throw; false tells
        // the caller nothing was shown.
        if (existingDialog == null && !fragmentManager.isStateSaved) {
            show(fragmentManager, fragmentPopupTag)
            return true
        }
        return false
    }


    interface OnBuyMinutesListener {

        fun onCancel()

        fun onBuyPackage(
            packageType: Int,
            priceInformation: PackagePriceInformation?
        )

    }

    companion object {
        fun newInstance(
            chatId: String,
            user: User,
            currentCallPpmSettings: PayPerMinuteSettings,
            title: String,
            cancelText: String,
            showUnaffordablePackages: Boolean
        ): BuyMinutesDialogFragment {
            return BuyMinutesDialogFragment().apply {
                // These keys must match those read in onViewCreated, and arguments survive
                // fragment recreation where plain fields do not.
                arguments = Bundle().apply {
                    putString("chatId", chatId)
                    putParcelable("user", user)
                    putString("title", title)
                    putString("cancelText", cancelText)
                    putBoolean("showUnaffordablePackages", showUnaffordablePackages)
                    putParcelable("currentCallPpmSettings", currentCallPpmSettings)
                }

            }
        }
    }

}
