/*
 * Shows a two-button message banner at the top of the screen as a DialogFragment. A caller builds
 * it with newInstance, which puts the message and both labels into the arguments bundle,
 * optionally registers a ButtonListener, then calls show. onCreateDialog and onStart style the
 * window, and onViewCreated reads the arguments back into the inflated binding and wires both
 * buttons. Each button first requests dismissal and then calls its listener method. The listener
 * lives only in a field, not in the arguments, so it is not restored when the framework recreates
 * the fragment.
 */
package dialogs2

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.annotation.Keep
import app.databinding.TopYesNoDropdownBinding
import com.galvivan.live.R

class MessageDialog : DialogFragment() {
    private var text: String? = null
    private var button1Text: String? = null
    private var button2Text: String? = null

    private lateinit var binding: TopYesNoDropdownBinding
    private var listener: ButtonListener? = null
    /**
     * Chooses between the framework's default dialog and ThemedDialog in onCreateDialog; only the
     * ThemedDialog path turns off cancelling on an outside touch.
     */
    private var useDefaultDialog = true

    companion object {
        @Keep
        fun newInstance(text: String?, button1: String?, button2: String?): MessageDialog {
            val fragment = MessageDialog()
            val args = Bundle()
            // These keys must match the ones read back in onViewCreated.
            args.putString("textKey", text)
            args.putString("button1", button1)
            args.putString("button2", button2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = if (useDefaultDialog) {
            super.onCreateDialog(savedInstanceState)
        } else {
            ThemedDialog(activity, theme)
        }
        // The `!!` requires the dialog to have a window at this point; onStart sets the same
        // animation again.
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation3
        if (!useDefaultDialog) {
            dialog.setCanceledOnTouchOutside(false)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = TopYesNoDropdownBinding.inflate(layoutInflater)
        return binding.root
    }

    // Forwards the back press to the hosting activity instead of closing the dialog.
    inner class ThemedDialog(hostActivity: FragmentActivity?, theme: Int) :
        Dialog(hostActivity as AppCompatActivity, theme) {
        override fun onBackPressed() {
            // Dialog has no getActivity of its own, so this inner class calls the enclosing
            // fragment's method, which can be null once the fragment is detached.
            val activity = getActivity()
            activity?.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // Full width with height wrapping the content; together with Gravity.TOP below, this draws
        // the dialog as a banner along the top edge.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params: WindowManager.LayoutParams? = window?.attributes
        if (params != null) {
            params.windowAnimations = R.style.DialogAnimation3
            params.gravity = Gravity.TOP
            params.dimAmount = 0.3f
        }
        // From API 30 the window is told not to fit system windows; older versions get the same
        // edge-to-edge, fullscreen layout through systemUiVisibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.setDecorFitsSystemWindows(false)
        } else {
            window?.decorView?.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
        // Writing the attributes back makes the gravity, dim and animation changes take effect.
        window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read here rather than in onCreate because the binding they fill is only
        // inflated in onCreateView.
        text = arguments?.getString("textKey")
        button1Text = arguments?.getString("button1")
        button2Text = arguments?.getString("button2")
        binding.topElementTitle.text = text
        binding.button1Text.text = button1Text
        binding.button2Text.text = button2Text
        binding.button1Container.setOnClickListener { view ->
            onButton1Click(view)
        }
        binding.button2Container.setOnClickListener { view ->
            onButton2Click(view)
        }
    }

    fun setListener(h: ButtonListener?) {
        this.listener = h
    }

    fun show(fragmentManager: FragmentManager) {
        val tag = MessageDialog::class.java.name
        // The tag is the class name, so while any MessageDialog is already added under that tag,
        // this call adds nothing.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            val ft: FragmentTransaction = fragmentManager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        }
    }

    interface ButtonListener {
        fun onButton1Clicked()
        fun onButton2Clicked()
    }

    private fun onButton1Click(view: View) {
        // The AllowingStateLoss variant avoids an exception when the click arrives after the host
        // has saved its state.
        dismissAllowingStateLoss()
        listener?.onButton1Clicked()
    }

    private fun onButton2Click(view: View) {
        dismissAllowingStateLoss()
        listener?.onButton2Clicked()
    }

}
