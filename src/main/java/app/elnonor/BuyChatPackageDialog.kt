/*
 * Shows a bottom-anchored dialog that lists one chat package's price levels in a two-column grid
 * and passes the chosen level on to a single-purchase dialog. The create method packs the
 * receiver, chat id, chat type, channel flag, gender and package into the fragment arguments, and
 * it stores the tracked other user in AppPreferences under "trackedOtherUser". When the view is
 * created, onViewCreated reads those arguments back, records a screen view and builds the grid.
 * Picking a price reads the stored user back, opens BuyPremiumChatSingleDialog with the same
 * animation listener, and dismisses this dialog.
 */
package app.elnonor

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
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.TrackingHelper
import listeners.GiftAnimationListener
import app.live.broadcast.AppPreferences
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.bliilngmatrix.BillingMatrixManager
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.models.UserGiftReceiver
import com.galvivan.live.elnonor.models.ChatInnerPackage
import com.galvivan.live.elnonor.models.PriceLevel
import gui.chat.actions.ActivityNavigator

class BuyChatPackageDialog: DialogFragment() {

    private var giftReceiver: UserGiftReceiver? = null

    /**
     * A chatType of 1 selects the chat tracking name and info screen, and any other value falls
     * through to the isChannel checks.
     */
    private var chatType = 0
    private var userGender = 0
    private var isChannel = false


    /**
     * These are assigned only in onViewCreated, and only when the arguments contain "chatPackage".
     * setupPackageList and the price callback both read them, so they must not run before that
     * point.
     */
    lateinit var chatPackage: ChatInnerPackage
    lateinit var chatId: String

    /**
     * This is handed unchanged to the purchase dialog, so it has to be set before the user picks a
     * price.
     */
    var listener: GiftAnimationListener? = null

    /**
     * It returns early when the fragment is not attached, because requireView and requireContext
     * would throw otherwise.
     */
    private fun setupPackageList() {
        if (!isAdded) {
            return
        }
        val rv = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        val layoutManager = GridLayoutManager(requireContext(), 2)
        rv.layoutManager = layoutManager
        if (rv.layoutManager != null) {
            // with an odd number of price levels the last one spans both columns
            (rv.layoutManager as GridLayoutManager).spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    // With 5 levels, 5 % 2 is 1, so position 4 gets span 2 and positions 0 to 3
                    // get span 1. With 4 levels, every position gets span 1.
                    override fun getSpanSize(position: Int): Int {
                        return if (chatPackage.packagePricingLevel
                                .size % 2 == 0 || position != chatPackage.packagePricingLevel
                                .size - 1
                        ) {
                            1
                        } else 2
                    }
                }
        }
        // The adapter is created only once the billing matrix has loaded, and it is paired with
        // the billing entry whose productId equals packageId. Before that, the grid has no
        // adapter, and the listener step below is skipped.
        if (BillingMatrixManager.billingMatrix.value != null) {
            rv.adapter = PriceGridAdapter(
                chatPackage,
                BillingMatrixManager.billingMatrix.value?.chatPackages?.find { it.productId == chatPackage.packageId }!!)
        }
        if (rv.adapter != null) {
            (rv.adapter as PriceGridAdapter).listener = object: PriceGridAdapter.OnPriceSelectedListener {
                override fun onPriceSelected(priceLevel: PriceLevel) {
                    // The tracked other user comes from AppPreferences, where create saved it, and
                    // not from the arguments.
                    val c =
                        BuyPremiumChatSingleDialog.newInstance(
                            CreditTrsArea.CHAT_PACKAGE,
                            giftReceiver,
                            chatId,
                            chatType, isChannel,
                            4,
                            -1, -1,
                            priceLevel,
                            AppPreferences.getInstance().getObject("trackedOtherUser", LiveUser::class.java))
                    c.animationListener = listener
                    // It is shown on the parent's manager and not on this fragment's child
                    // manager, so dismissing this dialog on the next line does not take the new
                    // one with it.
                    c.showTipDialog(parentFragmentManager)
                    dismissAllowingStateLoss()
                }
            }
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // onStart sets the same animation style again when it adjusts the window.
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_buy_premium_chat_packages, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * The window is made full-width with content height and a transparent background, anchored to
     * the bottom, and the screen behind it is dimmed to 0.4.
     */
    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.window
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val windowParams = window?.attributes
            windowParams?.windowAnimations = R.style.DialogAnimation
            windowParams?.gravity = Gravity.BOTTOM
            windowParams?.dimAmount = 0.4f
            // The edited attributes are assigned back so that the window applies them.
            window?.attributes = windowParams

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments lack "chatPackage", no fields are read and the grid stays empty. The
        // info and close buttons are still wired, and info then runs with chatType 0 and isChannel
        // false.
        if (arguments != null && requireArguments().containsKey("chatPackage")) {
            chatPackage = requireArguments().getParcelable("chatPackage")!!
            chatId = requireArguments().getString("chatId")!!
            chatType = requireArguments().getInt("chatType")
            isChannel = requireArguments().getBoolean("isChannel")
            giftReceiver = requireArguments().getParcelable("userGiftReceiver")
            userGender = requireArguments().getInt("userGender", 0)
            if(chatType == 1){
                TrackingHelper.trackScreen("Premium Chat Package Selection Popup")
            } else {
                if(isChannel){
                    TrackingHelper.trackScreen("Premium Channel Package Selection Popup")
                } else {
                    TrackingHelper.trackScreen("Premium Group Package Selection Popup")
                }
            }
            setupPackageList()
        }
        requireView().findViewById<ImageView>(ViewIds.info).setOnClickListener { view -> onInfoClick(view) }
        requireView().findViewById<ImageView>(ViewIds.closeDialogArrow).setOnClickListener { view -> onCloseClick(view) }
    }

    private fun onInfoClick(view: View) {
        showInfo(view)
    }

    private fun onCloseClick(view: View) {
        dismissDialog(view)
    }

    /**
     * It follows the same chat, channel and group branching as the tracking call, passes a
     * different fixed code for each case along with userGender, and then closes this dialog.
     */
    private fun showInfo(view: View){
        if(chatType == 1) {
            ActivityNavigator.instance.openAboutPremium(requireActivity(), 2, userGender)
        } else if (isChannel){
            ActivityNavigator.instance.openAboutPremium(requireActivity(), 6, userGender)
        } else {
            ActivityNavigator.instance.openAboutPremium(requireActivity(), 4, userGender)
        }
        dismissAllowingStateLoss()
    }

    private fun dismissDialog(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * The class name is used as the tag, so a second call while an instance is already added does
     * nothing.
     */
    fun showIfNotShown(fragmentManager: FragmentManager) {
        if (fragmentManager.findFragmentByTag(BuyChatPackageDialog::class.java.name) == null) {
            show(fragmentManager, BuyChatPackageDialog::class.java.name)
        }
    }

    companion object{
        /**
         * trackedOtherUser is not placed in the bundle. When it is null, whatever was stored
         * earlier under "trackedOtherUser" stays, and the price callback reads that value.
         */
        fun create(userGiftReceiver: UserGiftReceiver?, userGender: Int, chatId: String, chatType: Int,
                   isChannel: Boolean, chatPackage: ChatInnerPackage, trackedOtherUser: LiveUser?): BuyChatPackageDialog {
            val fragment = BuyChatPackageDialog()
            val arguments = Bundle()
            arguments.putParcelable("userGiftReceiver", userGiftReceiver)
            arguments.putInt("chatType", chatType)
            arguments.putString("chatId", chatId)
            arguments.putInt("userGender", userGender)
            arguments.putBoolean("isChannel", isChannel)
            arguments.putParcelable("chatPackage", chatPackage)
            if(trackedOtherUser != null) {
                AppPreferences.getInstance().saveObject("trackedOtherUser", trackedOtherUser)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
