/*
 * Shows a horizontal strip of gifts with either a price or a free-gift banner. When the current
 * user cannot send a free gift yet, the item is dimmed, shows a clock, and gets a per-position
 * Timer that checks once a second until the gift becomes sendable, then rebinds the item. The
 * clock view's tag holds the gift id it shows, which lets bind skip reloading the image and lets a
 * timer notice that its view has been recycled for another gift. cancelTimers stops every timer
 * that is still running.
 */
package app.live.adapters

import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HorizontalGiftsItemBinding
import images.GiftImageLoader
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.live_elements.fragments.GiftsHorizontal
import com.galvivan.live.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

class GiftsHorizontalAdapter(
    private val gifts: ArrayList<Gift>,
    val parentFragment : GiftsHorizontal
    ) : RecyclerView.Adapter<GiftsHorizontalAdapter.GiftViewHolder>() {

    /**
     * Running timers keyed by adapter position; a rebind replaces the position's timer, so there
     * is at most one per position.
     */
    private var timers: SparseArray<Timer> = SparseArray()

    var listener: GiftClickListener? = null

    override fun getItemCount(): Int {
        return gifts.size
    }

    override fun getItemId(position: Int): Long {
        // Ids come from the gift id's hash, so giftId must be non-null for every item.
        return gifts[position].giftId!!.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        val gift = gifts[position]
        holder.bind(gift)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = HorizontalGiftsItemBinding.inflate(layoutInflater, parent, false)
        return GiftViewHolder(binding)
    }

    // Checks every second whether the free gift can be sent again
    fun startFreeGiftTimer(clockAnim: View, gift: Gift, adapterPosition: Int) {
        // A timer left from an earlier bind may watch a recycled view, so a new one replaces it.
        timers.get(adapterPosition)?.cancel()
        val timer = Timer()
        timers.put(adapterPosition, timer)
        // Starts right away and then fires every 1000 ms until the task cancels it.
        timer.scheduleAtFixedRate( FreeGiftTimerTask(adapterPosition, clockAnim, gift, this, timer), 0L, 1000L )
    }

    fun cancelTimers() {
        for ( i in 0 until timers.size() ) {
            val timer: Timer? = timers.valueAt(i)
            timer?.cancel()
        }
        timers.clear()
    }

    class FreeGiftTimerTask (
        private val adapterPosition: Int, private val view: View, private val gift: Gift,
        private val adapter: GiftsHorizontalAdapter, private val timer : Timer
    ) : TimerTask() {
        /**
         * Runs on the Timer's thread; the user check and notifyItemChanged are posted to the main
         * dispatcher.
         */
        override fun run() {
            Log.d("GiftsHorizontalAdapter", "timerTask adapterPosition: $adapterPosition")
            // A matching tag means the view still shows this gift; once the user can send it, the
            // timer is dropped and the item rebound, which switches it back to full opacity.
            if (view.tag == gift.giftId) {
                CoroutineScope(Dispatchers.Main).launch {
                    if (Util.getMyUser() != null) {
                        if (Util.getMyUser().canSendFreeGift(gift.giftId!!)) {
                            if (adapter.timers.get(adapterPosition) === timer) {
                                adapter.timers.remove(adapterPosition)
                            }
                            timer.cancel()
                            adapter.notifyItemChanged(adapterPosition)
                        }
                    }
                }
            } else {
                // The view now shows another gift, so this timer is no longer needed
                timer.cancel()
                CoroutineScope(Dispatchers.Main).launch {
                    if (adapter.timers.get(adapterPosition) === timer) {
                        adapter.timers.remove(adapterPosition)
                    }
                }
            }
        }
    }


    inner class GiftViewHolder(private val binding : HorizontalGiftsItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind(gift: Gift){
            // Reloads the gift image only when this holder previously showed a different gift id.
            if (binding.clockAnim.tag != gift.giftId) {
                GiftImageLoader.loadGift(binding.giftImage, gift)
            }
            binding.clockAnim.tag = gift.giftId
            if (!gift.isFree) {
                binding.price.text = "${gift.price.toInt()}"
                binding.price.visibility = View.VISIBLE
                binding.giftCoin.visibility = View.VISIBLE
                binding.freeGiftBanner.visibility = View.GONE
                binding.clockAnim.visibility = View.GONE
            } else {
                binding.price.visibility = View.GONE
                binding.giftCoin.visibility = View.GONE
                binding.freeGiftBanner.visibility = View.VISIBLE

                // Free gifts the user can send right now are shown at full opacity; otherwise they
                // are shown at half opacity with the clock, and the retry timer starts only when
                // the parent fragment's player is ready.
                if (Util.getMyUser().canSendFreeGift(gift.giftId!!)) {
                    binding.freeGiftBanner.alpha = 1f
                    binding.giftImage.alpha = 1f
                    binding.clockAnim.visibility = View.GONE
                } else {
                    binding.clockAnim.visibility = View.VISIBLE
                    binding.freeGiftBanner.alpha = .5f
                    binding.giftImage.alpha = .5f
                    if ( parentFragment.isParentPlayerReady() ) {
                        startFreeGiftTimer( binding.clockAnim, gift, absoluteAdapterPosition )
                    }
                }
            }

            binding.root.setOnClickListener {
                // Reports the position at click time, not at bind time, so the index stays correct
                // after items move.
                listener?.onGiftSelected(gift, absoluteAdapterPosition, binding.giftImage)
            }
        }
    }

    interface GiftClickListener {
        fun onGiftSelected(gift: Gift, index: Int, giftImg: ImageView)
    }
}
