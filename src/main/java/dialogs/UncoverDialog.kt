/*
 * A dialog fragment lets the user enter a whole-number price and hands it to a listener, either
 * for one item or for all. When opened for multiple items it offers the apply-to-all choice.
 * newInstance stores isMultiple and displayValue in the arguments, and onViewCreated reads them
 * back. The price shows in an italic text view that turns into an edit field when tapped and back
 * when the keyboard closes, while a text watcher copies the field's text into that view. All view
 * lookups go through findCachedView, whose cache onDestroyView clears so views from an old
 * hierarchy are never reused.
 */
package dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galvivan.live.R
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoLightItalic
import com.galvivan.live.models.User
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.Util
import dialogs2.AlertDialogFragment
import app.resources2.ViewIds
import app.ads.LiveUtils

class UncoverDialog : DialogFragment() {
    /**
     * Maps a view id to its view; findCachedView fills it on first lookup and clearViewCache
     * empties it.
     */
    val viewCache = mutableMapOf<Int, View>()
    private val user: User? = Util.getMyUser()

    private var isMultiple: Boolean = false
    private var displayValue: Int = 0

    companion object Factory {
        /**
         * The argument keys must match the ones onViewCreated reads; arguments outlive fragment
         * recreation, unlike plain fields.
         */
        fun newInstance(isMultiple: Boolean, displayValue: Int): UncoverDialog {
            val frag = UncoverDialog()
            val args = Bundle()
            args.putBoolean("isMultiple", isMultiple)
            args.putInt("displayValue", displayValue)
            frag.arguments = args
            return frag
        }
    }

    /**
     * Both callbacks get the parsed price; onApplyToAll can only be reached when isMultiple is
     * true, because the button is hidden otherwise.
     */
    interface UncoverPriceListener {
        fun onApplyToOne(uncoverPrice: Int)
        fun onApplyToAll(uncoverPrice: Int)
    }

    // Add the listener
    private var listener: UncoverPriceListener? = null
    /**
     * The listener is held only in a field, so a recreated fragment has none and the apply buttons
     * just dismiss.
     */
    fun setListener(listener: UncoverPriceListener?) {
        this.listener = listener
    }

    fun showIfAbsent(fragmentManager: FragmentManager) {
        // Any fragment already added under the literal tag "javaClass", of any type, stops this
        // one from showing.
        if (fragmentManager.findFragmentByTag("javaClass") == null) {
            show(fragmentManager, "javaClass")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Assumes the new dialog has a window.
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.uncover_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()
        // Override the window properties
        if (dialog != null) {
            val window = dialog?.window
            if (window != null) {
                val display = LiveUtils.getDisplaySize(context)!!
                // The width is 80% of the screen width, e.g. 1080 px gives 864; the height fills
                // the parent.
                window.setLayout((display.x * 0.8).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
            }
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Set the dialog's position and animation style
            val windowParams = window?.attributes
            windowParams?.windowAnimations = R.style.DialogAnimation
            windowParams?.gravity = Gravity.CENTER
            windowParams?.dimAmount = 0.7f // Dim amount when dialog is shown

            // Apply the updated window parameters
            window?.attributes = windowParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the fragment was built without newInstance.
        isMultiple = requireArguments().getBoolean("isMultiple")
        displayValue = requireArguments().getInt("displayValue")
        setupKeyboardListener()
        if (!isMultiple) {
            findCachedView<TextViewFontNunitoBold>(ViewIds.applyToAllBtn)!!.visibility = View.GONE
        }
        findCachedView<TextViewFontNunitoLightItalic>(ViewIds.credits)!!.setOnClickListener {
            showEditText(
                it
            )
        }
        // The watcher must be attached before setText on the next line, so the starting
        // displayValue is also copied into the credits text view.
        addTextWatcher()
        findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!.setText(displayValue.toString())
        findCachedView<TextViewFontNunitoBold>(ViewIds.applyToOne)!!.setOnClickListener { confirmApplyOne() }
        findCachedView<TextViewFontNunitoBold>(ViewIds.applyToAllBtn)!!.setOnClickListener { confirmApplyAll() }
        findCachedView<TextViewFontNunitoBold>(ViewIds.cancelBtn)!!.setOnClickListener { dismissOnCancel() }
    }

    private fun setupKeyboardListener() {
        // Listens on the activity's content view, so the callback can arrive after this fragment
        // is detached, hence the isAdded check.
        KeyboardChangeHelper().setKeyboardChangeListener(
            activity?.findViewById<ViewGroup>(android.R.id.content),
            ::onKeyboardChanged
        )
    }

    /**
     * When the keyboard closes, the field is swapped back for the text view; an empty field
     * becomes "0", and the watcher then shows 0 in the text view too.
     */
    private fun onKeyboardChanged(isOpen: Boolean) {
        if (!isAdded) {
            return
        }
        if (isOpen) {
            // User clicked on textbox to enter value
            return
        }
        findCachedView<TextViewFontNunitoLightItalic>(ViewIds.credits)!!.visibility = View.VISIBLE
        findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!.visibility = View.INVISIBLE
        if (findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!.text.toString().isEmpty()) {
            findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!.setText("0")
        }
    }

    private fun addTextWatcher() {
        findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    findCachedView<TextViewFontNunitoLightItalic>(ViewIds.credits)!!.apply {
                        text = findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!.text.toString()
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
    }

    /**
     * Puts the cursor at the end, then clears a lone "0" so typing starts fresh instead of
     * producing e.g. "05".
     */
    private fun showEditText(v: View) {
        // Show the EditText and hide the TextView
        findCachedView<TextViewFontNunitoLightItalic>(ViewIds.credits)!!.visibility = View.INVISIBLE
        findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!.visibility = View.VISIBLE
        findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!.requestFocus()

        // Open the keyboard
        Util.showKeyboard(context, findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!)

        // Move the cursor to the end of the text
        findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!.setSelection(
            findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!.text!!.length
        )

        if (findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!.text.toString() == "0") {
            findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!.setText("")
        }
    }


    private fun confirmApplyOne() {
        try {
            // Empty text counts as 0 and "12" parses to 12; text that is not a valid Int, such as
            // anything above 2147483647, throws and goes to the catch.
            val uncoverPrice =
                if (findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!.text.toString().isEmpty()) 0
                else findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!.text.toString().toInt()
            // Hides the keyboard before dismissing, so it does not stay open over the screen
            // underneath.
            Util.hideKeyboard(requireContext(), findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!, 0L)
            listener?.onApplyToOne(uncoverPrice)
            dismiss()
        } catch (e: NumberFormatException) {
            // On a parse failure the dialog stays open and the listener is not called.
            AlertDialogFragment.showNetworkError(parentFragmentManager)
        }

    }

    /**
     * Works the same way as confirmApplyOne but reports through onApplyToAll.
     */
    private fun confirmApplyAll() {
        try {
            val uncoverPrice =
                if (findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!.text.toString().isEmpty()) 0
                else findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!.text.toString().toInt()
            Util.hideKeyboard(requireContext(), findCachedView<EditTextFontNunitoRegular>(ViewIds.editText)!!, 0L)
            listener?.onApplyToAll(uncoverPrice)
            dismiss()
        } catch (e: NumberFormatException) {
            AlertDialogFragment.showNetworkError(parentFragmentManager)
        }
    }

    private fun dismissOnCancel() {
        dismiss()
    }

    /**
     * onDestroyView calls this so cached views never outlive their hierarchy.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    // Looks up a view by id, caching it until the view hierarchy is destroyed
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        var cached = viewCache[id]
        if (cached == null) {
            // Returns null while no view exists, i.e. before onCreateView or after onDestroyView,
            // and caches nothing in that case.
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        // The cast is unchecked, so a wrong T only fails where the caller uses the result.
        return cached as T
    }

}
