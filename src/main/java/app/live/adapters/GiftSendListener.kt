/*
 * Reacts to a successful gift send for one bound wide live row. It hides the keyboard, adds the
 * gift value to the item's credit counter, redraws that row, and then shows the gift popup over
 * the activity's root layout. The adapter, item and holder are fixed for each instance, so each
 * listener serves a single row. End-of-animation events are ignored.
 */
package app.live.adapters

import app.live.adapters.LiveFeedAdapter.WideViewHolder
import android.app.Activity
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvivan.live.R
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import listeners.GiftAnimationListener

class GiftSendListener(private val adapter: LiveFeedAdapter, private val item: LiveItem, private val holder: WideViewHolder) :
    GiftAnimationListener {
    override fun onAnimationEnd(
        giftId: String?,
        value: Double,
        isJoker: Boolean,
    ) {}

    override fun onSendSuccess(
        giftId: String?,
        value: Double,
        isJoker: Boolean,
        sendTipResponse: SendTipResponse?,
    ) {
        Util.hideKeyboard(adapter.context as Activity)
        // When counters is null, the credits stay unchanged and the row is not redrawn. For
        // example, credits of 10.0 with a value of 5.0 become 15.0 before notifyItemChanged is
        // called.
        item.counters?.let {
            item.counters!!.credits += value
            // The position is read when the callback fires, so it reflects where the holder is
            // bound at that moment.
            adapter.notifyItemChanged(holder.bindingAdapterPosition)
        }
        try {
            // MainActivity nests rootView inside mainActivityRoot, so the lookup goes through that
            // layout first, while other activities search for rootView directly.
            val rootView =
                if (adapter.context is MainActivity)
                    (adapter.context as Activity)
                        .findViewById<RelativeLayout>(R.id.mainActivityRoot)
                        .findViewById<ConstraintLayout>(R.id.rootView)
                else
                    (adapter.context as Activity)
                        .findViewById<ConstraintLayout>(R.id.rootView)
            // The popup gets a no-op listener and false, so finishing it triggers nothing else.
            with(UtilsV2) { (adapter.context as Activity).animateGiftPopup(
                giftId,
                value,
                rootView,
                isJoker,
                sendTipResponse,
                NoOpGiftAnimationListener(),
                false
            ) }
        } catch (e: ClassCastException) {
            // Only a ClassCastException is caught here: it is printed, the popup is skipped, and
            // the credit update above is kept.
            e.printStackTrace()
        }
    }
}
