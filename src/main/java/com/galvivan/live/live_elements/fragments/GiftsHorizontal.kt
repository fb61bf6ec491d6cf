/*
 * Shows a horizontal strip of gifts from the default category and sends the one the user taps
 * through the parent LiveBaseFragment. setupParams must be called first to supply the live item
 * and credit area; until then, taps do nothing. The gift list is built once and shared by
 * reference with the adapter, so any removal from it must be followed by an adapter notification.
 * After a gift's animation ends, a free gift is dropped from the list, and refreshGifts later
 * prunes free gifts that GiftsManager marks with status -1.
 */
package com.galvivan.live.live_elements.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.databinding.HorizontalGiftsFragmentBinding
import app.live.adapters.GiftsHorizontalAdapter
import app.live.broadcast.GiftsManager
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.models.enums.Consts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.GiftAnimationListener
import live.player.LiveBaseFragment

class GiftsHorizontal : Fragment() {
    lateinit var binding: HorizontalGiftsFragmentBinding
    private var liveItem: LiveItem? = null
    private var liveId: String? = null
    /**
     * Passed unchanged to every sendGift call; it stays RECORDED unless setupParams replaces it.
     */
    private var creditArea: CreditTrsArea = CreditTrsArea.RECORDED

    /**
     * The same mutable list instance is handed to the adapter, so the positions used here are
     * adapter positions.
     */
    private val gifts: ArrayList<Gift>
    init {
        val manager = GiftsManager.getInstance()
        gifts = manager.getGiftsByCategory(Consts.DEFAULT_GIFTS_CATEGORY.toInt())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = HorizontalGiftsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = GiftsHorizontalAdapter(gifts, this)
        // Stable IDs are switched on before the adapter is attached, because RecyclerView rejects
        // this change once an adapter has registered observers.
        adapter.setHasStableIds(true)
        binding.horizontalGiftsRecycler.adapter = adapter

        adapter.listener = object : GiftsHorizontalAdapter.GiftClickListener {
            override fun onGiftSelected(gift: Gift, position: Int, giftImg: ImageView) {
                val parent = parentFragment
                val item = liveItem
                // A tap is ignored when the fragment is not nested in a LiveBaseFragment or
                // setupParams has not been called yet.
                if (parent is LiveBaseFragment && item != null) {
                    val liveUser = item.liveUser

                    if (liveUser != null) {
                        val animationListener = object : GiftAnimationListener {

                            override fun onAnimationEnd(
                                giftId: String?,
                                value: Double,
                                isJoker: Boolean
                            ) {

                                // The list and adapter changes run on the main thread, since the
                                // animation callback's thread is not guaranteed here.
                                CoroutineScope(Dispatchers.Main).launch {
                                    // Once the animation is done, drop a sent free gift from the list
                                    val position = gifts.indexOfFirst { it === gift }
                                    if (position != -1) {
                                        // Check if the gift is a free gift
                                        if (gifts[position].isFree) {
                                            // Remove free gifts completely from the list
                                            gifts.removeAt(position)
                                            binding.horizontalGiftsRecycler.adapter?.notifyItemRemoved(position)
                                        } else {
                                            // For other gifts, just notify that the data has changed
                                            binding.horizontalGiftsRecycler.adapter?.notifyItemChanged(position)
                                        }
                                    }
                                    (parentFragment as? LiveBaseFragment)?.updateCounters(true)
                                }
                            }

                            override fun onSendSuccess(
                                giftId: String?,
                                value: Double,
                                isJoker: Boolean,
                                sendTipResponse: SendTipResponse?
                            ) {
                            }
                        }

                        // Call sendGift on the parent fragment
                        parent.sendGift(
                            liveUser = liveUser,
                            liveId = item.id!!,
                            giftId = gift.giftId!!,
                            creditTrsArea = creditArea,
                            animationEndX = -1,
                            animationEndY = -1,
                            giftImageView = giftImg,
                            onSendSuccessListener = animationListener
                        )
                    }
                }
            }
        }
    }

    /**
     * Removes free gifts whose GiftsManager entry has status -1, then redraws the whole strip
     * because several rows may have gone; it needs the view to exist, since binding is lateinit.
     */
    fun refreshGifts() {
        val gifts = gifts
        gifts.removeIf(InvalidFreeGiftFilter())
        val adapter = binding.horizontalGiftsRecycler.adapter as? GiftsHorizontalAdapter
        adapter?.notifyDataSetChanged()
    }

    /**
     * The item's id is copied into liveId at this point, so later changes to the item's id are not
     * reflected here.
     */
    fun setupParams(liveItem: LiveItem, creditArea: CreditTrsArea) {
        this.liveItem = liveItem
        this.liveId = liveItem.id
        this.creditArea = creditArea
        Log.d("GiftsHorizontal", "setupParams: $liveId")
    }

    fun isParentPlayerReady(): Boolean {
        // Returns false when there is no LiveBaseFragment parent, as well as when that parent does
        // not allow closing.
        return (parentFragment as? LiveBaseFragment)?.isCloseAllowed == true
    }

    /**
     * Only cancels the adapter's timers and does not rebind any rows.
     */
    fun refreshAdapter() {
        (binding.horizontalGiftsRecycler.adapter as? GiftsHorizontalAdapter)?.cancelTimers()
    }

    /**
     * Used as the predicate for removeIf: it returns true only for a free gift whose GiftsManager
     * entry exists and has status -1. Paid gifts and free gifts with no entry are kept.
     */
    private class InvalidFreeGiftFilter : (Gift) -> Boolean {
        override fun invoke(gift: Gift): Boolean {
            if (!gift.isFree) {
                return false
            }
            // The giftId is force-unwrapped, but only for free gifts.
            val localGift = GiftsManager.getInstance().gifts[gift.giftId!!]
            return localGift?.status == -1
        }
    }


}
