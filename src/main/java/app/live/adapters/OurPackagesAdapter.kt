/*
 * Shows purchasable credit packs in a RecyclerView, one row per product with credits, price and a
 * per-unit hint. Each row is styled as a special offer, a featured pack or a plain pack. Binding
 * fills in the text, then posts the styling so it runs later on the UI thread; that step picks the
 * visible badge and the border passed to the row's frame. A special offer that hasn't ended gets
 * its own Timer, kept in a map keyed by product ID, whose task rewrites the countdown every second
 * on the main thread. The row's tag holds the bound product ID, which lets a running task tell
 * that its row now shows another product.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.TranslatorHolder
import app.live.broadcast.AppModelManager
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.bliilngmatrix.Product
import com.galvivan.live.customviews.PackElementFrame
import com.galvivan.live.live_elements.customviews.KeyTextView
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util
import tracing.ClickTracer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

/**
 * Keeps the list it is given and reads it by position on every bind, so whoever changes that list
 * must send the matching notify calls; a theme of 5 switches text and border colours to the white
 * set.
 */
class OurPackagesAdapter(
    private val items: ArrayList<Product>,
    val theme: Int
) : RecyclerView.Adapter<OurPackagesAdapter.PackageViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: Product)
    }

    /**
     * While this is null, taps on rows do nothing.
     */
    var listener: OnItemClickListener? = null
    /**
     * At most one running Timer per product ID; every path that cancels a timer also removes its
     * entry, so the map holds only live countdowns.
     */
    private val timers = HashMap<String, Timer>()

    inner class PackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // The work is posted, so it runs after bind returns and after any layout already queued;
        // every measure call below happens inside that posted block.
        private fun styleItem(item: Product, itemView: View) {
            // Post the styling logic to run after layout is measured
            val mostPopularView = itemView.findViewById<KeyTextView>(ViewIds.mostPopular)

            mostPopularView.post {
                // Only the featured and plain branches use these two colours; the special offer
                // branch sets its own.
                val normalTextColor = if (theme != 5)
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.prof_text_color_4
                    ) else ContextCompat.getColor(itemView.context, R.color.white)

                val borderColor = if (theme != 5)
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.prof_text_color_4
                    ) else ContextCompat.getColor(itemView.context, R.color.white_30)


                // A product flagged as both a special offer and featured takes this first branch
                // and is shown as a special offer.
                if (item.isSpecialOffer) {
                    itemView.findViewById<KeyTextView>(ViewIds.mostPopular).visibility = View.GONE

                    itemView.findViewById<LinearLayout>(ViewIds.specialOffer).visibility =
                        View.VISIBLE
                    val mostPopularLayoutWidth: Int
                    // The offer type only chooses which translation key fills the offer name; any
                    // type without a case is looked up with an empty key.
                    when (item.type) {
                        Product.BillinMatrixItemType.WELCOME -> {
                            val welcomeText: String =
                                TranslatorHolder.translator("offer_type_1")
                            itemView.findViewById<TextView>(ViewIds.offerName).text =
                                welcomeText
                        }

                        Product.BillinMatrixItemType.DISCOUNT -> {
                            val discountText: String =
                                TranslatorHolder.translator("offer_type_2")
                            itemView.findViewById<TextView>(ViewIds.offerName).text =
                                discountText

                        }

                        Product.BillinMatrixItemType.SPECIAL -> {
                            val specialText: String =
                                TranslatorHolder.translator("offer_type_3")
                            itemView.findViewById<TextView>(ViewIds.offerName).text =
                                specialText


                        }

                        else -> {
                            val defaultText: String = TranslatorHolder.translator("")
                            itemView.findViewById<TextView>(ViewIds.offerName).text =
                                defaultText
                        }
                    }

                    // measure(0, 0) passes UNSPECIFIED for both dimensions, so the special offer
                    // block reports its natural wrap-content width even before the row has a size.
                    itemView.measure(0, 0)
                    itemView.findViewById<TextView>(ViewIds.creditsCount).setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.tooltip_color))
                    mostPopularLayoutWidth = itemView.findViewById<LinearLayout>(ViewIds.specialOffer).measuredWidth


                    val textColor = if (theme != 5)
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.prof_text_color_4
                        ) else ContextCompat.getColor(itemView.context, R.color.white)
                    val textTimeLeftColor = if (theme != 5)
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.tooltip_color
                        ) else ContextCompat.getColor(itemView.context, R.color.white)

                    itemView.findViewById<TextView>(ViewIds.offerName).setTextColor(textColor)
                    itemView.findViewById<TextView>(ViewIds.timeLeft)
                        .setTextColor(textTimeLeftColor)
                    // Draw border with the calculated width
                   drawSpecialOfferBorder(itemView,item)
                    startTimeLeftCounter(item, itemView)

                } else if (item.isFeatured) {
                    itemView.findViewById<KeyTextView>(ViewIds.mostPopular).visibility = View.VISIBLE
                    itemView.findViewById<LinearLayout>(ViewIds.specialOffer).visibility = View.GONE
                    // Reset opacity for non-special offer items
                    itemView.alpha = 1.0f
                    itemView.measure(0, 0)
                    itemView.findViewById<TextView>(ViewIds.creditsCount)
                        .setTextColor(normalTextColor)


                    val mostPopularLayoutWidth =
                        itemView.findViewById<KeyTextView>(ViewIds.mostPopular).measuredWidth

                    // Featured rows get a 2 dp border plus the badge's measured width; for
                    // example, a badge measuring 96 px passes 96f.
                    itemView.findViewById<PackElementFrame>(ViewIds.border).updateBorder(
                        borderColor,
                        Util.dpToPx(2, itemView.context).toFloat(),
                        mostPopularLayoutWidth.toFloat()
                    )
                } else {
                    itemView.findViewById<KeyTextView>(ViewIds.mostPopular).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(ViewIds.specialOffer).visibility = View.GONE
                    // Reset opacity for non-special offer items
                    itemView.alpha = 1.0f
                    itemView.findViewById<TextView>(ViewIds.creditsCount)
                        .setTextColor(normalTextColor)

                    // Plain rows get a thinner 1 dp border and 0f, since no badge is shown.
                    itemView.findViewById<PackElementFrame>(ViewIds.border).updateBorder(
                        borderColor,
                        Util.dpToPx(1, itemView.context).toFloat(),
                        0f
                    )
                }
            }
        }

        // The tag is set before styleItem starts a new countdown, so a task still running for the
        // row's previous product sees a different tag on its next tick and stops itself.
        fun bind(product: Product) {
            val context = itemView.context

            // Format credits
            itemView.findViewById<TextView>(ViewIds.creditsCount).text = product.credits.toInt().toString()

            // Store the product ID as a tag
            itemView.tag = product.productId

            // Apply styling for special offers
            styleItem(product, itemView)

            // Apply theme colors
            if (theme == 5) {
                itemView.findViewById<TextView>(ViewIds.pricePerUnit).setTextColor(
                    ContextCompat.getColor(
                        context, R.color.gray_3)
                )

                itemView.findViewById<TextView>(ViewIds.price).setTextColor(
                    ContextCompat.getColor(
                        context, R.color.white)
                )
            }

            // Set pricing information
            val priceAmount = product.productDetails?.oneTimePurchaseOfferDetails?.formattedPrice
                ?: "$${product.price.toInt()}"
            itemView.findViewById<TextView>(ViewIds.price).text = priceAmount

            // Set per-unit text
            val translatedText: String = TranslatorHolder.translator(
                "lv_package_hint_${product.credits.toInt()}points")
            itemView.findViewById<TextView>(ViewIds.pricePerUnit).text = translatedText

            // Set click listener
            itemView.setOnClickListener { view ->
                ClickTracer.onClickEnter(view)
                // The finally block makes sure every onClickEnter is paired with onClickExit, even
                // if the listener throws.
                try {
                    handleClick(product, view)
                } finally {
                    ClickTracer.onClickExit()
                }
            }
        }

        // Forwards taps on ordinary packs and on special offers that are still running; taps on an
        // ended special offer are dropped.
        private fun handleClick(product: Product, view: View)
        {
            if (!product.isSpecialOffer || !product.isSpecialOfferEnded) {
                listener?.onItemClick(product)
            }
        }

    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches it to the parent
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.our_packages_row, parent, false)
        return PackageViewHolder(view)
    }

    /**
     * Called from the posted styling each time a special offer row is bound, so any earlier
     * countdown for the same product is cancelled first and no two timers drive one product.
     */
    private fun startTimeLeftCounter(item: Product, itemView: View) {
        // Cancel existing timer for this product if it exists
        timers[item.productId]?.let { existingTimer ->
            existingTimer.cancel()
            timers.remove(item.productId)
        }

        // An offer that has already ended shows the ended label, is dimmed and keeps its border,
        // and no timer is started.
        if (item.isSpecialOfferEnded) {
            itemView.findViewById<TextView>(ViewIds.timeLeft).text =
                TranslatorHolder.translator("offer_ended")
            itemView.alpha = 0.5f
            drawSpecialOfferBorder(itemView, item)
            return
        }

        val newTimer = Timer()
        timers[item.productId] = newTimer
        // The first tick runs at once, with a delay of 0, and then every 1000 ms on the Timer's
        // own background thread.
        newTimer.scheduleAtFixedRate(TimeLeftCounterTask(itemView, item, newTimer), 0, 1000)
    }

    /**
     * Runs on the timer thread, so each tick launches onto Dispatchers.Main before it touches any
     * view.
     */
    private inner class TimeLeftCounterTask(
        private val view: View,
        private val product: Product,
        private val timer: Timer
    ) : TimerTask() {
        override fun run() {
            // Update the view on the main thread
            CoroutineScope(Dispatchers.Main).launch {
                // A different tag means this row was rebound to another product, so this countdown
                // stops and leaves the row to that product's code.
                if (view.tag != product.productId) {
                    timer.cancel()
                    timers.remove(product.productId)
                    return@launch
                }

                // When the offer ends during a countdown, the row switches to the same dimmed
                // ended state that startTimeLeftCounter uses for offers that were already over.
                if (product.isSpecialOfferEnded) {
                    timer.cancel()
                    timers.remove(product.productId)
                    view.findViewById<TextView>(ViewIds.timeLeft).text =
                        TranslatorHolder.translator("offer_ended")
                    view.alpha = 0.5f
                    drawSpecialOfferBorder(view, product)
                    return@launch
                }

                // The translated template holds the placeholder "<$time$>", which is replaced with
                // the formatted remaining time; the !! requires every running special offer to
                // have an expiration.
                val timeLeftText = AppModelManager.getInstance().translate("special_offer_time_left")
                val formattedTimeLeft = DateUtil.getFormattedSpecialOfferEnds(product.expiration!!)

                view.findViewById<TextView>(ViewIds.timeLeft).text = timeLeftText.replace(
                    "<\$time\$>",
                    formattedTimeLeft
                )

                // The border is drawn again on each tick because its width comes from re-measuring
                // the special offer block, whose text has just changed.
                drawSpecialOfferBorder(view, product)
            }
        }
    }

    /**
     * Re-measures the row with unspecified specs and sizes the border to the special offer block's
     * natural width, always 2 dp wide in the tooltip colour, whatever the theme.
     */
    private fun drawSpecialOfferBorder(itemView: View, item: Product) {
        // Calculate border width based on the special offer layout width
        itemView.measure(0, 0)


        val mostPopularLayoutWidth = itemView.findViewById<LinearLayout>(ViewIds.specialOffer).measuredWidth

            // Draw border with the calculated width
            itemView.findViewById<PackElementFrame>(ViewIds.border).updateBorder(
                ContextCompat.getColor(itemView.context,R.color.tooltip_color), Util.dpToPx(2, itemView.context).toFloat(),
                mostPopularLayoutWidth.toFloat()
            )
    }
}
