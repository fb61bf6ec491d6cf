/*
 * Shows one bot's settings card, switching between an empty state and a filled state that lists
 * the bot's messages. bindBot stores the type and bot, then refreshView sets the title label and
 * either builds the message rows, adding favourite gifts or wish details by bot type, or shows the
 * empty state. Every view lookup goes through findCachedView, which memoizes findViewById results
 * until onDestroyView clears them. bindBot needs the fragment's view to exist, because lookups
 * return null before then and the casts that follow require non-null views.
 */
package com.galvivan.live.gui.fragments.broadcast

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.ads.CustomTypefaceSpan
import app.live.broadcast.AppModelManager
import app.live.broadcast.GiftsManager
import app.resources2.ViewIds

import images.GiftImageLoader

import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.live_elements.settings.Bot
import com.galvivan.live.live_elements.settings.Bot.BotType
import com.galvivan.live.live_elements.settings.WishBot
import com.galvivan.live.models.User
import com.galvivan.live.util.Util

/**
 * Card that shows the configured messages of a single bot, plus its
 * favourite gifts or wish details depending on the bot type.
 */
class BotSettingsFragment : Fragment() {

    private var botType: BotType? = null
    private var bot: Bot? = null
    /**
     * Maps a view id to its found view; entries belong to one view hierarchy only.
     */
    private val viewCache = HashMap<Int, View>()

    fun clearViews() { viewCache.clear() }

    /**
     * Returns the cached view, or searches the fragment's root view and caches a hit; misses are
     * not cached, so a later call searches again once the view exists.
     */
    fun findCachedView(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            val view = view
            if (view != null) {
                v = view.findViewById(id)
                if (v != null) viewCache[id] = v
            }
        }
        return v
    }

    fun bindBot(botType: BotType, bot: Bot?) {
        this.botType = botType
        this.bot = bot
        refreshView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_bot_settings, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached references would otherwise point into the destroyed hierarchy when the view is
        // recreated.
        clearViews()
    }

    private fun refreshView() {
        updateUnfilledText()
        // A null bot, a null message list and an empty list all lead to the empty state.
        if (bot != null && bot!!.messages != null && bot!!.messages!!.isNotEmpty()) {
            (findCachedView(ViewIds.botEmpty) as ConstraintLayout).visibility = View.GONE
            (findCachedView(ViewIds.filledContainer) as LinearLayout).visibility = View.VISIBLE
            showMessages()
            // Other bot types show only their messages.
            if (this.bot?.type == BotType.SUGGEST_GIFTS) {
                showFavGifts()
            } else if (this.bot?.type == BotType.WISH) {
                showWishInfo()
            }
        } else {
            showEmptyState()
        }
    }

    private fun showEmptyState() {
        (findCachedView(ViewIds.botEmpty) as ConstraintLayout).visibility = View.VISIBLE
        (findCachedView(ViewIds.filledContainer) as LinearLayout).visibility = View.GONE
        (findCachedView(ViewIds.wishContainer) as ConstraintLayout).visibility = View.GONE
        (findCachedView(ViewIds.favGiftsContainer) as LinearLayout).visibility = View.GONE
    }

    /**
     * The three slots are cleared first so gifts from an earlier bind do not remain when fewer
     * favourites match now.
     */
    private fun showFavGifts() {
        (findCachedView(ViewIds.gift1) as ImageView).setImageResource(0)
        (findCachedView(ViewIds.gift2) as ImageView).setImageResource(0)
        (findCachedView(ViewIds.gift3) as ImageView).setImageResource(0)
        (findCachedView(ViewIds.favGiftsContainer) as LinearLayout).visibility = View.VISIBLE
        val myUser = Util.getMyUser()
        val favGifts = myUser.favGifts
        if (!favGifts.isNullOrEmpty()) {
            // Copies the gift map's values so the filter and sort work on a separate list.
            val giftsFullList = ArrayList(GiftsManager.getInstance().gifts.values)
            // Keeps only known gifts whose id appears in the user's favourites, ordered by their
            // position there; favourite ids with no matching gift are dropped.
            val filtered = giftsFullList.filter { favGifts.contains(it.giftId) }
                .sortedWith(FavGiftComparator(myUser))
            for ((i, g) in filtered.withIndex()) {
                // Only slots 0 to 2 exist, so with five matching favourites, indices 3 and 4 end
                // the loop.
                if (i > 2) break
                setGiftImage(g, i)
            }
        }

        val timeText = findCachedView(ViewIds.timeTextGifts) as TextViewFontNunitoRegular
        // The string key is built from the reminder rate, for example rate 2 gives
        // "lv_gift_bot_remind_2".
        timeText.text = AppModelManager.getInstance().getString("lv_gift_bot_remind_" + bot?.reminderRate)
    }

    private fun setGiftImage(gift: Gift, number: Int) {
        val giftImages = findCachedView(ViewIds.giftImagesContainer) as LinearLayout
        // The index selects the child ImageView of the container, so the container must hold at
        // least three ImageView children.
        GiftImageLoader.loadInto(giftImages.getChildAt(number) as ImageView, gift)
    }

    private fun showWishInfo() {
        // WISH bots are expected to be WishBot instances here; any other class makes this cast
        // throw.
        val wishBot = bot as WishBot
        // Zero or negative points switch the whole card to the empty state, hiding the messages
        // already built.
        if (wishBot.points > 0) {
            (findCachedView(ViewIds.wishContainer) as ConstraintLayout).visibility = View.VISIBLE
            var text = AppModelManager.getInstance().getString("lv_wish_bot_truffles")
            // Replaces the placeholder with the point count, matching case exactly.
            text = text.replace("<\$num\$>", wishBot.points.toString(), false)
            (findCachedView(ViewIds.pointsText) as TextViewFontNunitoRegular).text = text
            // The duration value picks the long reminder string, for example duration 7 gives
            // "lv_wish_bot_remind_long_7".
            var reminderText = AppModelManager.getInstance().getString("lv_wish_bot_remind_long_" + wishBot.duration)
            val timeText = findCachedView(ViewIds.timeText) as TextViewFontNunitoRegular
            timeText.text = reminderText
        } else {
            showEmptyState()
        }
    }

    private fun showMessages() {
        (findCachedView(ViewIds.messagesContainer) as LinearLayout).removeAllViews()
        // Rows are rebuilt from scratch after removeAllViews, so repeated binds do not duplicate
        // them.
        for (i in bot!!.messages!!.indices) {
            val m = bot!!.messages!![i]
            val t = TextViewFontNunitoRegular(context)
            t.includeFontPadding = false
            t.textSize = 16f
            t.setTextColor(ContextCompat.getColor(requireContext(), R.color.prof_text_color_3))
            var p = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            )
            if (i > 0) {
                t.text = m
            } else {
                // The first message is prefixed with the bot's title in semi-bold
                var label = AppModelManager.getInstance().getString("lv_bot_" + botType?.value)
                val builder = SpannableStringBuilder(label)
                builder.setSpan(
                    CustomTypefaceSpan(
                        null,
                        Typeface.createFromAsset(context?.assets, "fonts/Nunito-SemiBold.ttf"),
                    ),
                    0, label.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                builder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.prof_text_color)),
                    0, label.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                // Appended after the spans were set with exclusive bounds, so the message text
                // keeps the view's default font and colour.
                builder.append(" $m")
                t.text = builder
            }
            (findCachedView(ViewIds.messagesContainer) as LinearLayout).addView(t, p)

            // Adds a divider after every message except the last; gift and wish bots also get one
            // after the last, separating messages from the section below. Three messages give two
            // dividers for a plain bot and three for a gifts bot.
            if (bot?.type == BotType.SUGGEST_GIFTS || bot?.type == BotType.WISH ||
                i != bot!!.messages!!.size - 1
            ) {
                val line = View(context)
                line.setBackgroundResource(R.drawable.bot_dashed_line)
                p = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Util.dpToPx(3, context))
                p.topMargin = Util.dpToPx(15, context)
                p.bottomMargin = Util.dpToPx(15, context)
                line.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                (findCachedView(ViewIds.messagesContainer) as LinearLayout).addView(line, p)
            }
        }

        // The per-type maximum number of messages, read from live settings.
        val maxRep = AppModelManager.getInstance().liveSettings2
            .getMaxMessagesForBot(bot!!.type!!)
        // Shows how many messages can still be added, for example a maximum of 5 with 3 messages
        // shows 2; nothing is shown at or above the maximum.
        if (maxRep - bot!!.messages!!.size > 0) {
            val t = TextViewFontNunitoRegular(context)
            t.includeFontPadding = false
            t.textSize = 14f
            t.setTextColor(ContextCompat.getColor(requireContext(), R.color.prof_text_color_3))
            t.gravity = Gravity.END
            var left = AppModelManager.getInstance().getString("lv_bots_num_left")
            left = left.replace("<\$num\$>", (maxRep - bot!!.messages!!.size).toString(), false)
            t.text = left
            val p = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            )
            p.topMargin = Util.dpToPx(5, context)
            p.marginEnd = Util.dpToPx(10, context)
            (findCachedView(ViewIds.messagesContainer) as LinearLayout).addView(t, p)
        }
    }

    /**
     * The stream-thanks type has its own label; other types reuse the title key that prefixes
     * their first message.
     */
    private fun updateUnfilledText() {
        if (botType == BotType.STREAM_THANKS_MESSAGE) {
            (findCachedView(ViewIds.botUnfilledText) as TextViewFontNunitoSemiBold).text =
                AppModelManager.getInstance().getString("lv_sttgs_thnks")
        } else {
            (findCachedView(ViewIds.botUnfilledText) as TextViewFontNunitoSemiBold).text =
                AppModelManager.getInstance().getString("lv_bot_${botType?.value}")
        }
    }

    /** Orders favorite gifts by the user's own favorite ordering. */
    class FavGiftComparator(private val user: User) : Comparator<Gift> {
        /**
         * Orders by index in favGifts; an absent id would give -1 and sort first, but showFavGifts
         * only passes gifts whose ids are present.
         */
        override fun compare(g1: Gift, g2: Gift): Int =
            user.favGifts.indexOf(g1.giftId).compareTo(user.favGifts.indexOf(g2.giftId))
    }
}
