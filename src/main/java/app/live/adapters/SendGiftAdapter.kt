/*
 * Shows a list of gifts in which each row has a name and an image, plus either a whole-coin price
 * for paid gifts or a free-gift banner. A free gift the current user cannot send yet is dimmed and
 * shows a countdown. The countdown comes from a Timer that ticks once a second and is kept in a
 * SparseArray keyed by adapter position. When the gift becomes sendable, the timer cancels itself
 * and calls notifyItemChanged, which runs bind again and hides the countdown. The owner calls
 * cancelAllTimers to stop every countdown that is still running, and taps are passed to listener.
 */
package app.live.adapters

import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import images.GiftImageLoader
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.live_elements.customviews.KeyTextView
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util
import tracing.ClickTracer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

class SendGiftAdapter(private val gifts: ArrayList<Gift>) :
    RecyclerView.Adapter<SendGiftAdapter.GiftViewHolder>() {
    /**
     * Holds at most one Timer per adapter position. An entry exists only while its countdown runs;
     * binding the same position again replaces its timer.
     */
    private var timers = SparseArray<Timer>()

    /**
     * Optional: when it is null, a tap on a row does nothing except the click tracing.
     */
    var listener: OnGiftClickListener? = null

    override fun getItemCount(): Int {
        return gifts.size
    }

    interface OnGiftClickListener {
        fun onGiftClick(gift: Gift, itemPosition: Int, giftImg: View)
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        val gift = gifts[position]
        holder.bind(gift)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.send_gift_item, parent, false)

        return GiftViewHolder(view)
    }

    inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(gift: Gift) {
            itemView.findViewById<TextViewFontNunitoBold>(R.id.favGiftName).text = gift.name


            // Tagging the countdown text with the gift id lets a running timer check whether this
            // recycled view still shows the gift the timer was started for.
            itemView.findViewById<TextView>(R.id.timeLeft).tag = gift.giftId

            // Paid gifts show the price truncated to an integer, so 12.9 shows as 12, and they
            // hide the banner and the countdown.
            if (!gift.isFree) {
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.favGiftPrice).text = gift.price.toInt().toString()
                itemView.findViewById<ConstraintLayout>(R.id.timeLeftContainer).visibility =
                    View.GONE
                itemView.findViewById<KeyTextView>(R.id.freeGiftBanner).visibility = View.GONE
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.favGiftPrice).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.coins).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.favGiftImg).alpha = 1f
            } else {
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.favGiftPrice).visibility =
                    View.GONE
                itemView.findViewById<ImageView>(R.id.coins).visibility =
                    View.GONE
                itemView.findViewById<KeyTextView>(R.id.freeGiftBanner)
                    .setVisibility(View.VISIBLE)
                // For free gifts giftId must be non-null, or the !! throws during bind.
                val canSendFreeGift = Util.getMyUser().canSendFreeGift(gift.giftId!!)
                if (canSendFreeGift) {
                    itemView.findViewById<KeyTextView>(R.id.freeGiftBanner).alpha = 1f
                    itemView.findViewById<ImageView>(R.id.favGiftImg).alpha = 1f
                    itemView.findViewById<ConstraintLayout>(R.id.timeLeftContainer).visibility =
                        View.GONE // hide time left
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.timeLeftContainer).visibility =
                        View.VISIBLE
                    itemView.findViewById<KeyTextView>(R.id.freeGiftBanner).alpha = .5f
                    itemView.findViewById<ImageView>(R.id.favGiftImg).alpha = .5f

                    val timeLeft = itemView.findViewById<TextView>(R.id.timeLeft)

                    // This position keys the timer map, and the timer later passes it to
                    // notifyItemChanged.
                    val adapterPosition = absoluteAdapterPosition
                    startFreeGiftTimer(timeLeft, gift, adapterPosition)
                }
            }

            val giftImage = itemView.findViewById<ImageView>(R.id.favGiftImg)
            GiftImageLoader.loadGiftImage(
                giftImage,
                gift
            )

            // The lambda captures this bind's gift but reads absoluteAdapterPosition at tap time,
            // so the listener gets the position the row has when it is tapped.
            itemView.setOnClickListener { view ->
                ClickTracer.onClickEnter(view)
                try {
                    if (listener != null) listener!!.onGiftClick(
                        gift,
                        absoluteAdapterPosition,
                        itemView.findViewById(R.id.favGiftImg)
                    )
                }finally {
                    ClickTracer.onClickExit()
                }
            }
        }

    }

    /**
     * Cancels any timer registered for adapterPosition and registers a new one whose task runs
     * immediately and then every 1000 ms on the Timer's own thread.
     */
    fun startFreeGiftTimer(
        timeLeft: TextView,
        gift: Gift,
        adapterPosition: Int
    ) {
        // A timer left from an earlier bind may watch a recycled view, so a new one replaces it.
        timers[adapterPosition]?.cancel()
        run {
            val timer = Timer()
            timers.put(adapterPosition, timer)

            timer.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    Log.d("SendGiftAdapter", "timerTask adapterPosition: $adapterPosition")
                    // A tag that differs means the view now shows another gift, so the timer
                    // removes itself without touching the view.
                    if (timeLeft.tag == gift.giftId) {
                        // Updates to the view text and calls to the adapter are posted to the main
                        // thread.
                        CoroutineScope(Dispatchers.Main).launch {
                            if (Util.getMyUser() != null) {
                                val canSendFreeGift = Util.getMyUser().canSendFreeGift(gift.giftId!!)
                                if (!canSendFreeGift) {
                                    // The entry stored in getFreeGifts for this gift id is
                                    // formatted as the short countdown text. If there is no entry,
                                    // the !! throws.
                                    val calendar = Util.getMyUser().getFreeGifts()[gift.giftId]
                                    timeLeft.text = DateUtil.getFormattedTimeForFreeGiftSmall(calendar!!)
                                } else {
                                    // The map entry is removed before the rebind, so bind can
                                    // register a fresh timer at this position if one is ever
                                    // needed again.
                                    timers.remove(adapterPosition) // remove timer and tell the list to update
                                    timer.cancel()
                                    notifyItemChanged(adapterPosition)
                                }
                            } else {
                                timers.remove(adapterPosition) // remove timer and tell the list to update
                                timer.cancel()
                                notifyItemChanged(adapterPosition)
                            }
                        }
                    } else {
                        timer.cancel()
                        CoroutineScope(Dispatchers.Main).launch {
                            if (timers[adapterPosition] === timer) timers.remove(adapterPosition) // remove timer
                        }
                    }
                }
            }, 0, 1000)
        }
    }

    /**
     * Cancels every registered timer and empties the map, so the next bind of a waiting free gift
     * starts a new timer.
     */
    fun cancelAllTimers() {
        val size = timers.size()
        for (i in 0 until size) {
            val timer = timers.valueAt(i)
            timer?.cancel()
        }
        timers.clear()
    }

}
