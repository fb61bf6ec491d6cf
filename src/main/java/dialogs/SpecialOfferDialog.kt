/*
 * Presents a timed special offer for a single Product in a dialog that is 80% of the screen width.
 * It shows the offer's headline percentage, a price line, a countdown that refreshes every second,
 * and a purchase button. A PurchaseManager is built and connected in onViewCreated, and its
 * connection is ended in onDestroy. When the store products load, the product is swapped for the
 * matching entry in BillingMatrixManager so that the price can use store formatting. The dialog
 * closes after a successful purchase or once the offer ends, and every dismissal notifies the
 * DismissListener.
 */
package dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.credits.inject.PurchaseManager
import com.galvivan.live.R
import com.galvivan.live.bliilngmatrix.BillingMatrixManager
import com.galvivan.live.bliilngmatrix.Product
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util
import app.ads.TranslatorHolder
import app.live.broadcast.AppModelManager
import app.databinding.SpecialOfferDialogBinding
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.credits.redeem.TrufflesPackagesDialog.DismissListener

class SpecialOfferDialog : DialogFragment() {

    private var listener: DismissListener? = null
    /**
     * newInstance assigns this directly on the instance, since the bundle it attaches carries
     * nothing. It must be set before onViewCreated reads it.
     */
    lateinit var product: Product

    companion object {
        fun newInstance(product: Product): SpecialOfferDialog {
            val frag = SpecialOfferDialog().apply { this.product = product }
            val args = Bundle()
            frag.arguments = args
            return frag
        }
    }


    lateinit var binding: SpecialOfferDialogBinding
    /**
     * Lives from onViewCreated until onDestroy ends its connection.
     */
    private lateinit var purchaseManager: PurchaseManager
    /**
     * Created along with the fragment and cancelled in onDestroyView, which stops the countdown
     * task.
     */
    private var timer: Timer? = Timer()
    /**
     * Prints up to two decimals and drops trailing zeros: 4.5 prints as "4.5", and 4.999 rounds to
     * "5".
     */
    private val priceFormat = DecimalFormat("#.##")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SpecialOfferDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        purchaseManager.endConnection()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires for every dismissal, including the automatic ones after a purchase or when the
        // offer expires.
        listener?.onDismiss()
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog

        if (dialog != null) {
            // For example, a screen 1080 pixels wide gives a width of 864, while the height wraps
            // the content.
            val display_width = Util.getScreenDimensions(context)!!.x
            val desired_width = (display_width * 0.80).toInt()
            val desired_height = WindowManager.LayoutParams.WRAP_CONTENT

            dialog.window?.setLayout(desired_width, desired_height)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
            dialog.window?.attributes?.gravity = Gravity.CENTER
            dialog.window?.attributes?.dimAmount = 0.7f
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        purchaseManager = PurchaseManager(
            requireActivity() as AppCompatActivity,
            object : PurchaseManager.PurchaseListener {
                override fun onPurchaseStarted() {
                    // Switches to the main dispatcher before touching the view, then shows the
                    // loader while the server is being updated.
                    CoroutineScope(Dispatchers.Main).launch {
                        binding.loader.root.visibility = View.VISIBLE
                    }
                }

                override fun onPurchaseFinished() {}
                override fun onProductsLoaded() {
                    // Looks the product up again by id. If no match is found, the current product
                    // and price stay as they are.
                    val p = BillingMatrixManager.getProductWithId(product.productId)

                    if (p != null) {
                        product = p
                        updatePrice()
                    }
                }

                override fun onPurchaseResult(isSuccess: Boolean, value: Double) {
                    // Only success closes the dialog; after a failure it stays open so the user
                    // can try again.
                    if (isSuccess) {
                        dismissAllowingStateLoss()
                    }
                }
            })

        // Must come after purchaseManager is assigned, because the listener above relies on it.
        purchaseManager.initBillingClient()

        // Fills the placeholder with the gain percentage, so 30 gives "30% MORE".
        binding.text2.text =
            TranslatorHolder.translator("<\$num\$>% MORE").replace(
                "<\$num\$>", product.gainPercentage.toString(), false
            )

        updatePrice()

        startTimeLeftCounter()

        // The click listener makes the loader consume taps so that they don't reach the views
        // beneath it.
        binding.loader.root.setOnClickListener {
            //NO ACTION
        }

        binding.purchaseBtn.setOnClickListener {
            purchaseManager.launchPurchaseFlow(
                product, "special_offer", "", null
            )
        }
    }

    private fun updatePrice() {
        // Uses the store's formatted price once the product details have loaded; otherwise it
        // falls back to "$" plus priceFormat, so 4.99 becomes "$4.99".
        val price = product.productDetails?.oneTimePurchaseOfferDetails?.formattedPrice
            ?: "$${priceFormat.format(product.price)}"
        binding.text3.text = TranslatorHolder.translator("<\$num1\$> Truffles for only <\$num2\$>")
            .replace("<\$num1\$>", product.credits.toInt().toString(), false)
            .replace("<\$num2\$>", price, false)
    }

    private fun startTimeLeftCounter() {
        // Starts at once and repeats every 1000 ms on the timer thread. Each tick hops to the main
        // thread, dismisses the dialog if the offer has ended, and otherwise rewrites the
        // remaining time, which requires a non-null expiration.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // UI updates have to run on the main thread
                CoroutineScope(Dispatchers.Main).launch {
                    if (product.isSpecialOfferEnded) {
                        dismissAllowingStateLoss()
                    } else {
                        binding.timeLeft.text = AppModelManager.getInstance()
                            .translate("special_offer_time_left")
                            .replace(
                                "<\$time\$>",
                                DateUtil.getFormattedSpecialOfferEnds(product.expiration!!),
                                false
                            )
                    }
                }
            }
        }, 0, 1000)
    }

    fun setListener(listener: DismissListener?) {
        this.listener = listener
    }

    fun show(fragmentManager: FragmentManager) {
        // Shows the dialog only when no fragment with this tag is already in the manager.
        if (fragmentManager.findFragmentByTag("javaClass") == null) {
            show(fragmentManager, "javaClass")
        }
    }
}
