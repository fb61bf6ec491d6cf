/*
 * Lists broadcasts as expandable rows showing start time, viewer and credit totals split into live
 * and recorded parts, description, duration and privacy. A row tap expands or collapses it, and
 * the state is kept on the LiveItem so it survives view recycling. For recordings kept one day,
 * bind starts a per-row Timer stored in the expiresValue view's tag; its task runs on the timer
 * thread and posts UI changes back to the row, and cancels the Timer once the row has left the
 * window. A row coming back to the window is bound again, which starts a new one. Taps on the REC
 * label go to the optional ItemClickListener with the row's current adapter position.
 */
package app.live.adapters

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads.CustomTypefaceSpan
import app.ads.LiveUtils
import app.live.broadcast.AppModelManager
import app.resources2.ViewIds
import com.github.aakira.expandablelayout.ExpandableRelativeLayout
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.BroadcastUtils
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import tracing.ClickTracer

class BroadcastAdapter(private val items: ArrayList<LiveItem>) : RecyclerView.Adapter<BroadcastAdapter.BroadcastViewHolder>() {

    private var listener: ItemClickListener? = null
    /**
     * Shared by all rows for the credit total; groups thousands and keeps at most two decimals,
     * e.g. 1234567.5 becomes "1,234,567.5". Its rounding mode is set in onCreateViewHolder.
     */
    val decimalFormat = DecimalFormat("#,###,###.##")

    /**
     * Receives the item and its adapter position when a row's REC label is tapped.
     */
    interface ItemClickListener {
        fun onItemClick(liveItem: LiveItem?, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BroadcastViewHolder {
        // Set on every holder creation, so it is in place before any bind formats with it.
        decimalFormat.roundingMode = Consts.roundingMode
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.broadcast_management_row, parent, false)
        return BroadcastViewHolder(itemView)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BroadcastViewHolder, position: Int) = holder.bind(items[position])

    override fun onViewAttachedToWindow(holder: BroadcastViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) holder.bind(items[position])
    }

    fun getListener(): ItemClickListener? = listener

    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    private fun notifyItemSelected(adapter: BroadcastAdapter, item: LiveItem, holder: BroadcastViewHolder, view: View) {
        // With no listener set, taps are dropped. adapterPosition is read at tap time, so it
        // reflects moves since binding and is RecyclerView.NO_POSITION (-1) once the row has left
        // the adapter.
        if (adapter.listener != null) {
            adapter.listener?.onItemClick(item, holder.adapterPosition)
        }
    }

    inner class BroadcastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(liveItem: LiveItem) {
            // Start time is shown on two lines, day/month/year over 24-hour hour:minute, in
            // English locale; a missing start shows a dash on each line.
            var timeFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            if (liveItem.started != null) {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.date).text = timeFormat.format(liveItem.started?.time) + "\n" + SimpleDateFormat("HH:mm", Locale.ENGLISH).format(liveItem.started?.time)
            }
            else {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.date).text = "-\n-"
            }
            if (liveItem.counters != null) {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.viewers).text = liveItem.counters!!.views.toString()
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).text = decimalFormat.format(liveItem.counters!!.credits)
                // Live figures are totals minus the recorded share, e.g. 120 views with 45
                // recorded views gives 75 live; live and recorded credits use toString, not
                // decimalFormat.
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.liveViewers).text = (liveItem.counters!!.views - liveItem.counters!!.recviews).toString()
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.recordedViewers).text = liveItem.counters!!.recviews.toString()
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.liveCredits).text = (liveItem.counters!!.credits - liveItem.counters!!.reccredits).toString()
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.recordedCredits).text = liveItem.counters!!.reccredits.toString()
            }
            else {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.viewers).text = "0"
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).text = "0"
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.liveViewers).text = "0"
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.recordedViewers).text = "0"
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.liveCredits).text = "0"
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.recordedCredits).text = "0"
            }
            var str = SpannableString("${AppModelManager.getInstance().translate("lv_stream_states_descr")}: ${liveItem.description}")
            val f: Typeface = Typeface.createFromAsset(itemView.context.assets, "fonts/Nunito-Bold.ttf")
            // Bolds the translated label plus the two-character ": " after it, e.g. an 11-letter
            // label gives a span from 0 to 13; the span end must track the separator in the string
            // above.
            str.setSpan(CustomTypefaceSpan(null, f), 0, 2 + AppModelManager.getInstance().translate("lv_stream_states_descr").length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.description).text = str

            // Uploaded items and photos hide both bottom layouts; everything else shows them.
            if (liveItem.isUploaded || liveItem.isPhoto) {
                itemView.findViewById<LinearLayout>(ViewIds.bottomLayout1).visibility = View.GONE
                itemView.findViewById<LinearLayout>(ViewIds.bottomLayout2).visibility = View.GONE
            }
            else {
                itemView.findViewById<LinearLayout>(ViewIds.bottomLayout1).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.bottomLayout2).visibility = View.VISIBLE
            }

            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.duration).text = LiveUtils.formatSeconds(liveItem.duration).toString()

            // Reapplies the item's stored isExpanded state with a zero first argument, and the
            // arrow's matching rotation, so a recycled row shows this item's state, not that of the
            // last item bound to it.
            if (!liveItem.isExpanded)
                itemView.findViewById<ExpandableRelativeLayout>(ViewIds.bottomLayoutWrapper).collapse(0, LinearInterpolator())
            else
                itemView.findViewById<ExpandableRelativeLayout>(ViewIds.bottomLayoutWrapper).expand(0, LinearInterpolator())
            itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.expandView).rotation = if (liveItem.isExpanded) 180.0f else 0.0f

            // Tapping anywhere on the row toggles expansion.
            itemView.setOnClickListener { v -> handleExpandClick(this, liveItem, v) }
            // A Timer left in the tag by an earlier bind of this view is cancelled first, so a
            // recycled row stops counting down for its old item.
            if (itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.expiresValue).tag != null) {
                (itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.expiresValue).tag as Timer).cancel()
            }
            // REC and the expiry line start hidden and are shown below only for matching
            // recordings.
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.rec).visibility = View.INVISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.expiresWrapper).visibility = View.INVISIBLE
            if (liveItem.record != null) {
                // Any save duration other than NEVER shows REC and makes it report taps to the
                // listener.
                if (liveItem.record!!.type != BroadcastSettings.RecordedSaveDuration.NEVER) {
                    itemView.findViewById<TextViewFontNunitoBold>(ViewIds.rec).visibility = View.VISIBLE
                    itemView.findViewById<TextViewFontNunitoBold>(ViewIds.rec).setOnClickListener { v -> handleItemClick(this@BroadcastAdapter, liveItem, this@BroadcastViewHolder, v) }
                    // Only DAY recordings show a countdown: a new Timer is kept in the tag and
                    // runs ExpiryCountdownTask at once and then every 1000 ms.
                    if (liveItem.record!!.type == BroadcastSettings.RecordedSaveDuration.DAY) {
                        itemView.findViewById<LinearLayout>(ViewIds.expiresWrapper).visibility = View.VISIBLE
                        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.expiresValue).tag = Timer()
                        (itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.expiresValue).tag as Timer).scheduleAtFixedRate(ExpiryCountdownTask(liveItem, this@BroadcastViewHolder), 0, 1000)
                    }
                }
            }
            if (liveItem.isPrivate) {
                itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.isPrivate).visibility = View.VISIBLE
            }
            else {
                itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.isPrivate).visibility = View.INVISIBLE
            }
        }

        // counts down the time left until one day after the broadcast end
        inner class ExpiryCountdownTask(private val item: LiveItem, private val holder: BroadcastViewHolder) : TimerTask() {

            private val timer = holder.itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.expiresValue).tag as Timer

            /**
             * With no end time, expiry is start plus duration seconds plus one day, e.g. a 10:00
             * start with duration 3600 expires at 11:00 the next day. Cloning keeps the item's own
             * Calendar unchanged. When ended is null, started must be set.
             */
            override fun run() {
                if (!holder.itemView.isAttachedToWindow) {
                    timer.cancel()
                    return
                }
                var cal = if (item.ended != null) item.ended!!.clone() as Calendar else item.started!!.clone() as Calendar
                if (item.ended == null) {
                    cal.add(Calendar.SECOND, item.duration.toInt())
                }
                cal.add(Calendar.DAY_OF_MONTH, 1)
                val diff = cal.timeInMillis - Calendar.getInstance().timeInMillis
                // This runs on the Timer's thread, so views change only through post. At zero or
                // below the Timer stops and REC is hidden; otherwise the remaining milliseconds
                // are shown.
                if (diff <= 0) {
                    (holder.itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.expiresValue).tag!! as Timer).cancel()
                    holder.itemView.post(HideRecordTask(holder))
                }
                else {
                    holder.itemView.post(ExpiryTextUpdater(holder, diff))
                }
            }
        }

        inner class HideRecordTask(private val holder: BroadcastViewHolder) : Runnable {
            override fun run() {
                holder.itemView.findViewById<TextViewFontNunitoBold>(ViewIds.rec).visibility = View.INVISIBLE
            }
        }

        inner class ExpiryTextUpdater(private val holder: BroadcastViewHolder, private val diff: Long) : Runnable {
            override fun run() {
                // A fresh BroadcastUtils formats the remaining milliseconds on each tick.
                holder.itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.expiresValue).text = BroadcastUtils().get24HoursElapsedString(diff)
            }
        }

        private fun onExpandClick(holder: BroadcastViewHolder, liveItem: LiveItem, v: View) {
            // Toggles the wrapper, then flips the stored flag so bind can restore the same state
            // later; the expand arrow turns to 180 degrees while expanded and back to 0 when
            // collapsed.
            holder.itemView.findViewById<ExpandableRelativeLayout>(ViewIds.bottomLayoutWrapper).toggle()
            liveItem.isExpanded = !liveItem.isExpanded
            if (!liveItem.isExpanded) {
                itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.expandView).rotation = 0.0f
            }
            else {
                itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.expandView).rotation = 180.0f
            }
        }

        /**
         * Wraps the toggle between ClickTracer.onClickEnter and ClickTracer.onClickExit, with onClickExit in finally so it runs even if the
         * toggle throws.
         */
        private fun handleExpandClick(holder: BroadcastViewHolder, view: LiveItem, v: View) {
            ClickTracer.onClickEnter(v)
            try {
                onExpandClick(holder, view, v)
            }
            finally {
                ClickTracer.onClickExit()
            }
        }

        /**
         * Same bracketing for REC taps, forwarding to notifyItemSelected.
         */
        private fun handleItemClick(adapter: BroadcastAdapter, view: LiveItem, holder: BroadcastViewHolder, v: View) {
            ClickTracer.onClickEnter(v)
            try {
                notifyItemSelected(adapter, view, holder, v)
            }
            finally {
                ClickTracer.onClickExit()
            }
        }
    }
}
