/*
 * Shows a bottom-anchored sheet that lists patron subscription products and runs their purchase.
 * Once the view exists, the dialog reads the shared billing matrix. Only if the matrix is loaded
 * does it build a SubscriptionManager, fill the recycler with the matrix's patron products and ask
 * the manager to refresh them. A tap on a product starts the manager's purchase flow. The flow's
 * callbacks show or hide a loading overlay, and a successful result dismisses the dialog and tells
 * successListener. showIfAllowed is the entry point: it turns away charity users and avoids
 * stacking a second copy.
 */
package app.dialogs

import dialogs2.AlertDialogFragment
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.credits.inject.SubscriptionManager
import com.galvivan.live.R
import app.live.adapters.ProductAdapter as BuyPatronAdapter
import com.galvivan.live.bliilngmatrix.BillingMatrixManager
import com.galvivan.live.bliilngmatrix.Product
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import app.databinding.BuyPatronDialogBinding
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import listeners.GiftAnimationListener

class BuyPatronDialog : DialogFragment() {
    private var binding: BuyPatronDialogBinding? = null
    /**
     * Non-null view of binding, valid only between onCreateView and onDestroy; reading it outside
     * that window throws.
     */
    private val b get() = binding!!
    val viewCache = mutableMapOf<Int, View>()
    fun clearViews() = viewCache.clear()
    /**
     * Defaults to 5 when no "theme" argument is present; only the value 4 changes the look, in
     * onViewCreated.
     */
    private var theme = 5
    private var user: User? = null
    var dismissListener: DismissListener? = null
    var successListener: GiftAnimationListener? = null
    private lateinit var subscriptionManager: SubscriptionManager
    /**
     * Never set to false in this class, so dismissListener fires on every dismissal whenever one
     * is set.
     */
    private var dismissEnabled = true

    companion object Factory {
        /**
         * The theme goes into the arguments bundle, so the framework restores it when it recreates
         * the fragment.
         */
        fun newInstance(theme: Int): BuyPatronDialog {
            val dialog = BuyPatronDialog()
            val args = Bundle()
            args.putInt("theme", theme)
            dialog.arguments = args
            return dialog
        }
    }

    private fun handleCloseClick(v: View) {
        dismissOnClick(v)
    }

    /**
     * Returning true marks every touch as handled, so taps never reach the product list behind the
     * loading overlay while it is visible.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun consumeTouch(v: View, event: MotionEvent?) = true

    private fun dismissOnClick(v: View) {
        dialog?.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sets the enter and exit animation as soon as the dialog exists; onStart sets it again
        // along with the other window attributes.
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        user = Util.getMyUser()
        binding = BuyPatronDialogBinding.inflate(inflater, container, false)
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
            // Full width with a height fitted to the content, and a transparent window background
            // so that only the layout's own background shows.
            dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog?.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
            val window = dialog?.window
            val wlp = window?.attributes
            wlp?.windowAnimations = R.style.DialogAnimation
            // Gravity BOTTOM pins the sheet to the bottom edge of the screen, and 0.75 on the
            // 0-to-1 dim scale darkens the activity behind it.
            wlp?.gravity = Gravity.BOTTOM
            wlp?.dimAmount = 0.75f
            window?.attributes = wlp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a "theme" key in the arguments overrides the default; newInstance always puts one
        // there.
        if (requireArguments().containsKey("theme")) theme = arguments?.getInt("theme")!!
        if (theme == 4) b.wrapper.setBackgroundResource(R.drawable.live_more_dialog_bg)
        b.loadingLayout.root.setOnTouchListener { v: View, event: MotionEvent -> consumeTouch(v, event) }
        b.closeDialogArrow.setOnClickListener { v: View -> handleCloseClick(v) }
        // With no matrix loaded, the recycler gets no adapter and subscriptionManager stays
        // uninitialised, so no product click can reach it.
        val billingMatrix = BillingMatrixManager.billingMatrix.value
        if (billingMatrix != null) {
            subscriptionManager =
                SubscriptionManager(
                    requireActivity() as AppCompatActivity,
                    object : SubscriptionManager.EventsListener {
                        override fun onProductsLoaded() {
                            // The adapter is not replaced on load; this rebinds every row from the
                            // product list it already holds.
                            binding?.recycler?.adapter?.notifyDataSetChanged()
                        }

                        override fun onPurchaseStarted() {
                            // isAdded stops the callback from touching the activity after the
                            // fragment has left it, where requireActivity would throw.
                            if (isAdded) {
                                requireActivity().runOnUiThread {
                                    b.loadingLayout.root.visibility = View.VISIBLE
                                }
                            }
                        }

                        override fun onPurchaseFlowFailed() {
                            if (isAdded) {
                                requireActivity().runOnUiThread {
                                    b.loadingLayout.root.visibility = View.GONE
                                }
                            }
                        }

                        override fun onPurchaseResult(success: Boolean) {
                            // A failed result leaves the dialog open. Success dismisses it with
                            // state loss allowed, so dismissal still works after the activity has
                            // saved its state.
                            if (success) {
                                dismissAllowingStateLoss()
                                successListener?.onSendSuccess(null, 0.0, false, null)
                            }
                        }
                    },
                )
            // Must run after subscriptionManager is assigned, because the click listener set up
            // here calls into it.
            setupPatronList()
            subscriptionManager.refreshProducts()
        }
    }

    private fun setupPatronList() {
        b.recycler.layoutManager = LinearLayoutManager(context)

        // Items
        val billingMatrix = BillingMatrixManager.billingMatrix.value!!
        // The !! above holds because onViewCreated calls this only after finding the matrix
        // non-null.
        b.recycler.adapter = BuyPatronAdapter(billingMatrix.patronProducts)
        (b.recycler.adapter as BuyPatronAdapter).listener = object : BuyPatronAdapter.OnProductClickListener {
            // Each tapped product starts the store purchase flow, and its progress returns through
            // the EventsListener built in onViewCreated.
            override fun onProductClick(item: Product) {
                subscriptionManager.launchPurchaseFlow(item)
            }
        }
    }

    fun showIfAllowed(fragmentManager: FragmentManager) {
        val myUser = Util.getMyUser()
        // Charity users get an error alert instead of the purchase sheet.
        if (myUser.isCharityUser) {
            AlertDialogFragment.Builder.showCharityError(fragmentManager)
            return
        }
        // The class name serves as the tag, so a call while a copy is already added does nothing.
        if (fragmentManager.findFragmentByTag((BuyPatronDialog::class.java.name)) == null) show(fragmentManager, BuyPatronDialog::class.java.name)
    }
}
