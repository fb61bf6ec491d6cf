/*
 * Shows a bottom-anchored, full-screen dialog that lists truffle packages and runs purchases
 * through a PurchaseManager built for each view. newInstance puts the launch options in the
 * arguments and saves the tracked LiveUser in AppPreferences. onViewCreated reads those back,
 * wires touch handling and builds the PurchaseManager, whose listener toggles the loader and
 * refreshes the list; it then fills the balance and the package list and starts the billing
 * client. Tapping a package launches the purchase flow, and a successful result dismisses the
 * dialog. onDismiss notifies the listener, ends the billing connection and reports how long the
 * popup stayed open.
 */
package app.credits.redeem

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.TranslatorHolder
import app.credits.inject.PurchaseManager
import app.databinding.BuyCreditsDialogBinding
import app.feed.TrackingHelper
import app.live.broadcast.AppPreferences
import com.galvivan.live.R
import app.live.adapters.OurPackagesAdapter
import com.galvivan.live.bliilngmatrix.Product
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.models.User
import com.galvivan.live.models.credit.CreditFormatter
import com.galvivan.live.util.TrackingUtils
import com.galvivan.live.util.Util
import kotlin.math.min

class TrufflesPackagesDialog : DialogFragment() {

    private lateinit var binding: BuyCreditsDialogBinding
    private lateinit var purchaseManager: PurchaseManager

    /**
     * Stays 1 unless the arguments carry a fromScreen key.
     */
    private var fromScreen2: Int = 1
    var feature2: String? = null
        private set
    var tool2: String? = null
        private set

    /**
     * Set from the arguments; when true the header and subtitle switch to the
     * insufficient-truffles texts.
     */
    private var isInsufficient = false
    /**
     * Set in onViewCreated and subtracted from the dismiss time to give the viewed duration sent
     * in onDismiss.
     */
    private var openedAtMillis = 0L

    var listener: DismissListener? = null
    lateinit var myUser: User

    interface DismissListener { fun onDismiss() }

    companion object {
        fun newInstance(
            fromScreen: Int,
            feature: String?,
            tool: String?,
            trackedUser: LiveUser?,
            isInsufficient: Boolean = false
        ) = TrufflesPackagesDialog().apply {
            arguments = Bundle().apply {
                putInt("fromScreen", fromScreen)
                putString("feature", feature)
                putString("tool", tool)
                putBoolean("isInsufficient", isInsufficient)
            }
            // The tracked user goes into AppPreferences under trackedUser rather than into the
            // bundle, and purchases and dismiss tracking read it back from there; a null
            // trackedUser leaves whatever value was stored before.
            trackedUser?.let { AppPreferences.getInstance().saveObject("trackedUser", it) }
        }
    }

    // ---------------- Lifecycle ----------------
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also {
            // Sets the window animation when the dialog is created; onStart sets it again along
            // with the layout.
            it.window!!.attributes.windowAnimations = R.style.DialogAnimation
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        myUser = Util.getMyUser()
        binding = BuyCreditsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
        // Ends the billing connection opened by initBillingClient in onViewCreated.
        purchaseManager.endConnection()

        // Duration is measured from openedAtMillis, e.g. opened at 10000 and dismissed at 13500
        // reports 3500 milliseconds.
        TrackingUtils.trackBuyTrufflesPopupViewed(
            feature2, tool2,
            AppPreferences.getInstance().getObject("trackedUser", LiveUser::class.java),
            System.currentTimeMillis() - openedAtMillis
        )
    }

    override fun onStart() {
        super.onStart()
        dialog ?: return
        // Stretches the window to full screen with a transparent background so only the layout's
        // own panel shows.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        // Assigning the modified attributes back to the window makes it apply the bottom gravity
        // and the 0.3 dim.
        dialog?.window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            dimAmount = 0.3f
            dialog?.window?.attributes = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each value is copied only if its key is present, so missing keys keep the field
        // defaults.
        arguments?.let { b ->
            if (b.containsKey("fromScreen")) fromScreen2 = b.getInt("fromScreen")
            if (b.containsKey("feature")) feature2 = b.getString("feature")
            if (b.containsKey("tool")) tool2 = b.getString("tool")
            if (b.containsKey("isInsufficient")) isInsufficient = b.getBoolean("isInsufficient")
        }

        openedAtMillis = System.currentTimeMillis()

        // Both touch listeners return true: the loader overlay swallows touches so the list
        // beneath can't be tapped during a purchase, and the panel consumes touches its children
        // leave unhandled so they never reach the root's click listener, which dismisses the
        // dialog.
        binding.loaderOverlay.root.setOnTouchListener { _, _ -> onOverlayTouch() }
        binding.wrapper.setOnTouchListener { _, _ -> onPanelTouch() }
        binding.root.setOnClickListener { onCloseTapped(it) }
        binding.backButton.setOnClickListener { onCloseButtonTapped(it) }

        // The cast throws if the host activity is not an AppCompatActivity.
        val activity = requireActivity() as AppCompatActivity
        purchaseManager = PurchaseManager(
            activity,
            object : PurchaseManager.PurchaseListener {

                override fun onPurchaseFinished() {
                    // isAdded is checked first because requireActivity throws once the fragment is
                    // detached; the view change is then posted to the UI thread.
                    if (isAdded) requireActivity().runOnUiThread { hideLoader() }
                }

                override fun onPurchaseStarted() {
                    if (isAdded) requireActivity().runOnUiThread { showLoader() }
                }

                override fun onProductsLoaded() {
                    if (isAdded) requireActivity().runOnUiThread { refreshPackages() }
                }

                override fun onPurchaseResult(success: Boolean, amount: Double) {
                    // Only a successful purchase closes the dialog, and dismissAllowingStateLoss
                    // still works after the host has saved its state.
                    if (success) dismissAllowingStateLoss()
                }

                private fun showLoader() { binding.loaderOverlay.root.visibility = View.VISIBLE }
                private fun hideLoader() { binding.loaderOverlay.root.visibility = View.GONE }
                // Only notifies the adapter, so newly loaded products appear only if they were
                // placed in the same list handed to the adapter in setupPackages.
                private fun refreshPackages() { binding.recycler.adapter?.notifyDataSetChanged() }
            }
        )

        if (isInsufficient) {
            binding.headerTitle.text = TranslatorHolder.translate("insufficient_truffles_head")
            binding.subTitle.text = TranslatorHolder.translate("insufficient_truffles_desc")
            binding.subTitle.visibility = View.VISIBLE
            binding.recycler.isNestedScrollingEnabled = false
        }

        // setupPackages needs purchaseManager, so it runs after construction; initBillingClient
        // comes last so an adapter already exists when onProductsLoaded refreshes it.
        updateBalanceText()
        setupPackages()
        purchaseManager.initBillingClient()
        TrackingHelper.trackScreen("Stream Truffles Package List")
    }

    private fun updateBalanceText() {
        // Reloads the user before formatting so the balance reflects the latest stored credit.
        myUser = Util.getMyUser()
        // For isRobinHood users the shown balance is capped by maxCreditsToSend: with totalCredit
        // 500 and maxCreditsToSend 200 it shows 200, otherwise it shows 500. In that case
        // maxCreditsToSend must be non-null or the !! throws.
        binding.balancePts.text = CreditFormatter.format(
            if (!myUser.additional.isRobinHood) myUser.credit.totalCredit.toLong()
            else min(myUser.credit.totalCredit.toLong(), myUser.additional.maxCreditsToSend!!.toLong())
        )
    }

    private fun setupPackages() {
        binding.recycler.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        val packages: ArrayList<Product> = purchaseManager.products

        binding.recycler.adapter = OurPackagesAdapter(packages, 5).apply {
            listener = object : OurPackagesAdapter.OnItemClickListener {
                override fun onItemClick(item: Product) {
                    // Each tap starts a purchase carrying the dialog's feature and tool, plus the
                    // tracked user saved by newInstance.
                    purchaseManager.launchPurchaseFlow(
                        item, feature2, tool2,
                        AppPreferences.getInstance().getObject("trackedUser", LiveUser::class.java)
                    )
                }
            }
        }
    }

    // ---------------- Interactions ----------------
    private fun onOverlayTouch(): Boolean = true
    private fun onPanelTouch(): Boolean = true

    private fun onCloseTapped(@Suppress("UNUSED_PARAMETER") v: View) { dismissFromClose() }

    private fun onCloseButtonTapped(@Suppress("UNUSED_PARAMETER") v: View) { dismissFromButton() }

    /**
     * Both close paths end in dismissAllowingStateLoss, which runs onDismiss and its tracking.
     */
    private fun dismissFromClose() { dismissAllowingStateLoss() }
    private fun dismissFromButton() { dismissAllowingStateLoss() }

    /**
     * Uses the class name as the fragment tag, so a second call does nothing while an instance is
     * already in the fragment manager.
     */
    fun showIfNotShown(fragmentManager: FragmentManager) {
        val tag = TrufflesPackagesDialog::class.java.name
        if (fragmentManager.findFragmentByTag(tag) == null) show(fragmentManager, tag)
    }
}
