/*
 * The gift picker shown from lives, chats, profiles and donations: a grid of gifts for one
 * receiver, the sender's balance with a button to buy credits, and, when the caller asks for it,
 * an entry for a typed number of credits sent as a tip. newInstance packs the caller's settings
 * into the arguments that BaseTipDialog reads. A gift tap sends the gift through
 * BaseTipDialog.sendGift only when the balance covers its price, otherwise the no-credits tooltip
 * shows; the animation and the listeners follow the server's answer to the send, as in every
 * BaseTipDialog.
 */
package gift.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import app.credits.redeem.TrufflesPackagesDialog
import app.databinding.SendGiftDialogBinding
import app.live.adapters.SendGiftAdapter
import app.live.broadcast.AppPreferences
import app.live.broadcast.GiftsManager
import app.profile.BaseTipDialog
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.models.UserGiftReceiver
import com.galvivan.live.models.credit.CreditFormatter
import com.galvivan.live.util.Util
import listeners.GiftAnimationListener
import kotlin.math.min

class GiftSendDialog : BaseTipDialog() {

    private var binding: SendGiftDialogBinding? = null
    private var giftsAdapter: SendGiftAdapter? = null

    /** Shows the typed-credits entry; from the "showTipButton" argument. */
    private var showTipButton = false

    companion object FACTORY {
        /**
         * The keys are the ones BaseTipDialog.onViewCreated reads. The tracked user goes to the
         * preferences, where BaseTipDialog reads it back.
         */
        @JvmStatic
        fun newInstance(
            creditTrsArea: CreditTrsArea,
            userGiftReceiver: UserGiftReceiver?,
            liveId: String?,
            chatId: String?,
            messageId: String?,
            originalMessageType: Int,
            theme: Int,
            animationEndX: Int,
            animationEndY: Int,
            showTipButton: Boolean = false,
            isSoundOn: Boolean = true,
            feature: String? = null,
            tool: String? = null,
            trackedOtherUser: LiveUser? = null
        ): GiftSendDialog {
            val args = Bundle()
            args.putInt("creditTrsArea", creditTrsArea.value)
            if (userGiftReceiver != null) args.putParcelable("userGiftReceiver", userGiftReceiver)
            args.putString("liveId", liveId)
            args.putString("chatId", chatId)
            args.putString("messageId", messageId)
            args.putInt("originalMessageType", originalMessageType)
            args.putInt("theme", theme)
            args.putInt("animationEndX", animationEndX)
            args.putInt("animationEndY", animationEndY)
            args.putBoolean("showTipButton", showTipButton)
            args.putBoolean("isSoundOn", isSoundOn)
            args.putString("feature", feature)
            args.putString("tool", tool)
            if (trackedOtherUser != null) AppPreferences.getInstance().saveObject("trackedOtherUser", trackedOtherUser)
            val dialog = GiftSendDialog()
            dialog.arguments = args
            return dialog
        }
    }

    /** The names the live screens use for the listeners and for showing. */
    fun setGiftListener(listener: GiftAnimationListener?) {
        animationListener = listener
    }

    fun setOnDismissListener(listener: TrufflesPackagesDialog.DismissListener?) {
        dismissListener = listener
    }

    fun showDialog(fragmentManager: FragmentManager) = showTipDialog(fragmentManager)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = SendGiftDialogBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        giftsAdapter?.cancelAllTimers()
        binding = null
        super.onDestroyView()
    }

    override fun bindTip() {
        val b = binding ?: return
        showTipButton = arguments?.getBoolean("showTipButton", false) ?: false

        val adapter = SendGiftAdapter(giftsToShow())
        adapter.listener = object : SendGiftAdapter.OnGiftClickListener {
            override fun onGiftClick(gift: Gift, itemPosition: Int, giftImg: View) {
                onGiftClicked(gift, giftImg)
            }
        }
        giftsAdapter = adapter
        b.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        b.recyclerView.adapter = adapter

        b.tipOption1.visibility = View.GONE
        b.tipOption2.visibility = View.GONE
        b.tipOption3.visibility = View.GONE
        b.tipsContainer.visibility = if (showTipButton) View.VISIBLE else View.GONE
        b.customTipButton.setOnClickListener { onCustomTipClicked() }
        b.buyPointsBtn.setOnClickListener { openPackages() }
        updateBalanceText()
    }

    /**
     * The receiver's favourite gifts when it has any that are known, otherwise every gift that is
     * not withdrawn, in the catalogue's order.
     */
    private fun giftsToShow(): ArrayList<Gift> {
        val all = GiftsManager.instance.gifts
        val favourites = giftReceiver?.favGifts.orEmpty().mapNotNull { all[it] }.filter { it.status != -1 }
        if (favourites.isNotEmpty()) return ArrayList(favourites)
        return ArrayList(all.values.filter { it.status != -1 }.sortedWith(GiftsManager.GiftSortComparator()))
    }

    private fun onGiftClicked(gift: Gift, giftImg: View) {
        if (sending) return
        if (!canAffordCredits(gift.price)) {
            showNoTrufflesTooltip()
            return
        }
        sendGift(gift, giftImg)
    }

    /** Sends the typed whole number of credits; nothing, or more than the balance allows, sends nothing. */
    private fun onCustomTipClicked() {
        val b = binding ?: return
        val value = b.editText.text.toString().trim().toDoubleOrNull()
        if (sending || value == null || value <= 0) {
            b.errorText.visibility = View.VISIBLE
            return
        }
        b.errorText.visibility = View.GONE
        if (!canAffordCredits(value)) {
            showNoTrufflesTooltip()
            return
        }
        sendCredits(value)
    }

    /** Opens the credit packages over this dialog; the balance is read again when they close. */
    private fun openPackages() {
        val packages = TrufflesPackagesDialog.newInstance(2, feature, tool, trackedOtherUser, false)
        packages.listener = object : TrufflesPackagesDialog.DismissListener {
            override fun onDismiss() {
                user = Util.getMyUser()
                if (isAdded) updateBalanceText()
            }
        }
        packages.showIfNotShown(parentFragmentManager)
    }

    /** The balance as the sender may spend it here: capped by the receiver's limit for Robin Hood users. */
    private fun updateBalanceText() {
        val b = binding ?: return
        var credit = user.credit.totalCredit
        if (user.additional.isRobinHood) credit = min(credit, giftReceiver?.maxCreditsToSend ?: Double.MAX_VALUE)
        b.balancePts.text = CreditFormatter.format(credit.toLong())
    }
}
