/*
 * Shows a dialog that collects a pay-per-view price for a piece of media and hands it to a
 * price-change listener. The caller builds it, optionally registers a listener with setListener,
 * then calls show, which adds it through a fragment transaction. onViewCreated fills in the texts
 * and wires the buttons and the field. Apply reports the typed price, but only after it passes the
 * check against the configured maximum. Free reports zero, and Cancel reports nothing.
 */
package dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ads.LiveUtils
import app.ads.translator
import app.databinding.PayPerVideoDialogBinding
import app.live.broadcast.AppModelManager
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.FontEditText
import com.galvivan.live.live_elements.customviews.FontTextView
import com.galvivan.live.models.appmodel.LiveSettings
import live.player.PreBroadcastFragment2
import app.credits.redeem.TrufflesPackagesDialog.DismissListener

class PpvPriceDialog() : DialogFragment() {
    constructor(type: MediaType2, isEdit: Boolean?, price: Int?, time: Int?) : this() {
        arguments = bundleOf("type" to type, "isEdit" to isEdit, "price" to price, "time" to time)
    }
    private val type get() = requireArguments().getSerializable("type") as MediaType2
    private val price get() = requireArguments().get("price") as Int?
    val views: MutableMap<Int, View> = mutableMapOf()
    private lateinit var binding: PayPerVideoDialogBinding
    /**
     * Read once, when the instance is constructed; its maxPrice bounds both the live field styling
     * and the final check on apply.
     */
    var settings: LiveSettings.PPVideoSettingsModel = AppModelManager.getInstance().liveSettings2.ppVideoSettingsModel
        private set

    /**
     * Receives changePrice(price, 0); while null, Apply and Free still dismiss but report nothing.
     */
    private var listener: PreBroadcastFragment2.PriceChangeListener? = null
    private var dismissListener: DismissListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PayPerVideoDialogBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissListener?.onDismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onStart() {
        super.onStart()
        with(dialog?.window) {
            // Width is 80% of the display width, so a 1080 px wide screen gives an 864 px dialog;
            // height wraps the content.
            this?.setLayout((LiveUtils.getDisplaySize(context)!!.x * .8).toInt(), ConstraintLayout.LayoutParams.WRAP_CONTENT)
            this?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this?.attributes?.windowAnimations = R.style.DialogAnimation
            this?.attributes?.gravity = Gravity.CENTER
            this?.attributes?.dimAmount = .7f
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only images get the alternative header, description and button texts; other types keep
        // the texts from the layout.
        if (type == MediaType2.IMAGE) {
            binding.titleView.text = translator("ppi_dialog_header")
            binding.textView.text = translator("ppi_dialog_desc")
            binding.applyButton.text = translator("ppi_dialog_apply")
        }
        // A positive existing price prefills the field and shows the free button. It runs after
        // the image branch, so the save label replaces the image apply label; a null or zero price
        // leaves the field empty.
        price?.let { price ->
            if (price > 0) {
                binding.priceEdit.setText(price.toString())
                binding.applyButton.text = translator("ppv_dialog_save")
                if (type == MediaType2.IMAGE) {
                    binding.defineFreeButton.text = translator("ppv_dialog_image_free")
                } else {
                    binding.defineFreeButton.text = translator("ppv_dialog_free")
                }
                binding.defineFreeButton.visibility = View.VISIBLE
                binding.defineFreeButton.setOnClickListener(this::onFreeClick)
            }
        }
        binding.cancelButton.setOnClickListener(this::onCancelClick)
        binding.applyButton.setOnClickListener(this::onApplyClick)
        binding.priceEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // count is the number of characters inserted by this edit, not the field length, so
            // count > 3 flags a single insertion of four or more characters. With maxPrice 100,
            // "50" is styled gray and "500" red; the styling never blocks Apply.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Unparseable input counts as 1000 when compared with the maximum price
                val isEmpty = s.isNullOrEmpty()
                val price = if (isEmpty) 1000 else s.toString().toIntOrNull() ?: 1000
                if (isEmpty || count > 3 || price > settings.maxPrice)
                    setFieldStyle(binding.priceEdit, R.drawable.edit_text_field_err, binding.maxPrice, R.color.red)
                else
                    setFieldStyle(binding.priceEdit, R.drawable.broadcast_settings_bg1, binding.maxPrice, R.color.gray_4)
            }
        })
    }

    /**
     * Reports price 0 and closes, without hiding the keyboard as the other buttons do.
     */
    private fun onFreeClick(v: View) {
        listener?.onPriceChanged(0, 0)
        dismiss()
    }

    private fun onCancelClick(v: View) {
        LiveUtils.hideKeyboard(binding.applyButton)
        dismiss()
    }

    /**
     * The keyboard is hidden even when the price fails, and the dialog then stays open showing the
     * error style that isPriceValid set.
     */
    private fun onApplyClick(v: View) {
        LiveUtils.hideKeyboard(binding.applyButton)
        if (isPriceValid()) {
            listener?.onPriceChanged(binding.priceEdit.text.toString().toInt(), 0)
            dismiss()
        }
    }

    /**
     * Valid means the text parses to an Int from 1 to maxPrice inclusive; with maxPrice 100, "100"
     * passes while "0" and "101" fail. Text too long for an Int throws NumberFormatException,
     * which is caught and styled as an error.
     */
    private fun isPriceValid(): Boolean {
        try {
            if (binding.priceEdit.length() > 0 && binding.priceEdit.text.toString().toInt() > 0 &&
                    binding.priceEdit.text.toString().toInt() <= settings.maxPrice) {
                return true
            }
            setFieldStyle(binding.priceEdit, R.drawable.edit_text_field_err, binding.maxPrice, R.color.red)
            return false
        } catch (e: Exception) {
            setFieldStyle(binding.priceEdit, R.drawable.edit_text_field_err, binding.maxPrice, R.color.red)
        }
        return false
    }

    /**
     * Both resources are resolved through requireContext, which throws IllegalStateException if
     * the fragment is not attached.
     */
    private fun setFieldStyle(field: FontEditText, backgroundId: Int, helper: FontTextView, colorId: Int) {
        field.background = ContextCompat.getDrawable(requireContext(), backgroundId)
        helper.setTextColor(ContextCompat.getColor(requireContext(), colorId))
    }

    /**
     * Does nothing once the manager's state is saved, since a commit after that throws. Using the
     * class name as the tag lets a second copy be added only when dialogAfterDialog is true; null
     * counts as false.
     */
    fun show(fragmentManager: FragmentManager, dialogAfterDialog: Boolean? = false) {
        if (!fragmentManager.isStateSaved) {
            val fragmentName = PpvPriceDialog::class.java.name
            if (fragmentManager.findFragmentByTag(fragmentName) == null || dialogAfterDialog == true) {
                fragmentManager.beginTransaction().add(this, fragmentName).commit()
            }
        }
    }

    fun setListener(listener: PreBroadcastFragment2.PriceChangeListener?) {
        this.listener = listener
    }

    /**
     * Called from onDestroyView, so the map is emptied each time the view is torn down.
     */
    fun clearViews() {
        views.clear()
    }

}
