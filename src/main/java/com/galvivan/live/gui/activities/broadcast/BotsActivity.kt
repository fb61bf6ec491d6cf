/*
 * Lets the user edit the messages and options of one broadcast bot, chosen by the "botType" intent
 * extra, and returns the edited settings to the caller. onCreate takes the bot from the parcelable
 * BroadcastSettings and renders each message as an inflated row in messagesContainer. A WELCOME
 * bot also gets a second row in messagesContainer2, and SUGGEST_GIFTS and WISH get extra gift or
 * wish controls. Each row switches between a read-only TextView and a CounterEditText, and leaving
 * edit mode, adding a row or going back first passes the rows through UtilsV2.checkBadWords.
 * finish() always calls collectBotsResult, which reads the rows back into the bot and sets a
 * RESULT_OK intent. All view lookups go through findCachedView, so setContentView must run before
 * any of them.
 */
package com.galvivan.live.gui.activities.broadcast

import app.live.adapters.FavGiftAdapter
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.ActionCallback
import com.galvivan.live.R
import com.galvivan.live.customviews.CounterEditText
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.live_elements.fragments.FilterSelectorFragment
import com.galvivan.live.live_elements.settings.Bot
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.live_elements.settings.WishBot
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.GiftsManager
import gui.chat.actions.ActivityNavigator
import app.resources2.ViewIds
import app.ads.TranslatorHolder
import app.model.TextFieldType

/**
 * Activity for configuring bots
 */
class BotsActivity : BaseActivity() {

    /**
     * The bot being edited, taken from broadcastSettings in onCreate. Its messages list is rebuilt
     * from the rows when the activity finishes.
     */
    private var currentBot: Bot? = null
    /**
     * Settings parcel received under "defaultBroadcastSettings". It is updated in place and sent
     * back whole in the result intent.
     */
    private var broadcastSettings: BroadcastSettings? = null

    /**
     * Set once in onCreate from the "botType" extra. getMessageTypeKey reads it, so it must be
     * initialised before any bad-word check runs.
     */
    lateinit var botType: Bot.BotType

    /**
     * Memo of findViewById results keyed by view id. Entries are never removed, which holds
     * because the content view is set only once.
     */
    private val viewCache = mutableMapOf<Int, View>()


    /**
     * Upper bound on rows in messagesContainer. It stays 1 until bindHeaderTexts reads the real
     * limit, so updateAddMoreVisibility must run after bindHeaderTexts.
     */
    private var maxMessages = 1



    /**
     * Collect result on back
     */
    private fun collectBotsResult() {
        // Uses the same three-way lookup as onCreate. STREAM_THANKS_MESSAGE and WISH have their
        // own fields in the settings, and every other type is found by getBotWithType.
        var changedBot: Bot? = if (currentBot?.type!! == Bot.BotType.STREAM_THANKS_MESSAGE)
            broadcastSettings?.streamThanksMessage
        else if (currentBot?.type!! == Bot.BotType.WISH)
            broadcastSettings?.wishBot
        else
            broadcastSettings?.getBotWithType(currentBot?.type!!)

        // A wish bot is saved from its two dedicated fields and the rate selector. The message
        // rows are ignored in this case.
        if (changedBot?.type == Bot.BotType.WISH) {
            val wishBot = changedBot as WishBot

            // The amount field is numeric, so it parses with toFloat. For example, "12" becomes
            // 12.0f, and a value shown from an earlier save such as "5.0" parses back to 5.0f.
            val amount = findCachedView(ViewIds.wishAmount)!!.findViewById<CounterEditText>(R.id.counterEditText)
                .editText.text.toString().trim()

            val wish = findCachedView(ViewIds.wishExample)!!.findViewById<CounterEditText>(R.id.counterEditText)
                .editText.text.toString().trim()


            // The wish is saved only when both amount and example text are filled. Otherwise the
            // else branch resets it to no messages, duration 3 and 0 points.
            if (amount.isNotEmpty() && wish.isNotEmpty()) {
                wishBot.points = amount.toFloat()

                // Duration is the id of the selected rate item, 1 to 3, as registered in
                // setupWishReminderOptions.
                val rateFragment = supportFragmentManager.findFragmentById(R.id.rateSelector) as FilterSelectorFragment
                wishBot.duration = rateFragment.selectedId

                // The example text becomes the only message. It goes through currentBot's list so
                // both references see the same content.
                currentBot?.messages?.clear()
                currentBot?.messages?.add(wish)
                wishBot.messages = currentBot?.messages!!
            } else {
                wishBot.messages = arrayListOf()
                wishBot.duration = 3
                wishBot.points = 0f
            }
        }
        else if ((findCachedView(ViewIds.messagesContainer) as LinearLayout).childCount > 0 &&
            !(findCachedView(ViewIds.messagesContainer) as LinearLayout).getChildAt(0)
                .findViewById<CounterEditText>(R.id.counterEditText).editText.text.toString().isEmpty() ||
            (findCachedView(ViewIds.messagesContainer2) as LinearLayout).childCount > 0 &&
            !(findCachedView(ViewIds.messagesContainer2) as LinearLayout).getChildAt(0)
                .findViewById<CounterEditText>(R.id.counterEditText).editText.text.toString().isEmpty()
        ) {
            // Reached when the first row of either container holds text. The messages are rebuilt
            // in order: every messagesContainer row first, then the messagesContainer2 rows.
            currentBot?.messages?.clear()
            for (i in 0 until (findCachedView(ViewIds.messagesContainer) as LinearLayout).childCount) {
                currentBot?.messages?.add(
                    (findCachedView(ViewIds.messagesContainer) as LinearLayout).getChildAt(i)
                        .findViewById<CounterEditText>(R.id.counterEditText).editText.text.toString().trim()
                )
            }
            // Rows in messagesContainer2 must land at index 1 and later, because
            // showWelcomeMessages reads messages[1]. If the first container added nothing, an
            // empty string is inserted first, so a lone "Back" in container 2 is saved as ["",
            // "Back"].
            for (i in 0 until (findCachedView(ViewIds.messagesContainer2) as LinearLayout).childCount) {
                if (currentBot?.messages?.size == 0)
                    currentBot?.messages?.add("")
                currentBot?.messages?.add(
                    (findCachedView(ViewIds.messagesContainer2) as LinearLayout).getChildAt(i)
                        .findViewById<CounterEditText>(R.id.counterEditText).editText.text.toString().trim()
                )
            }

            // The rebuilt list is stored on the looked-up bot that is sent back inside
            // broadcastSettings.
            changedBot?.messages = currentBot?.messages!!


            // Only SUGGEST_GIFTS stores a reminder rate, taken as the selected item id (1, 2 or 3)
            // from the same rate selector that setupGiftReminderOptions filled.
            if (changedBot?.type == Bot.BotType.SUGGEST_GIFTS) {
                val rateFragment = supportFragmentManager.findFragmentById(R.id.rateSelector) as FilterSelectorFragment
                changedBot.reminderRate = rateFragment.selectedId
            }
        } else {
            // When both first rows are empty the bot has no messages. A SUGGEST_GIFTS rate of -1
            // falls outside the "> 0" test in setupGiftReminderOptions, so no item is preselected
            // next time.
            changedBot?.messages = arrayListOf()
            if (changedBot?.type == Bot.BotType.SUGGEST_GIFTS)
                changedBot.reminderRate = -1
        }

        // check if bots were already configured and can be used by default
        if (broadcastSettings?.areBotsConfigured() == true && !AppPreferences.getInstance()!!.getBooleanOr("wereBotsConfigured", false)) {
            // This runs only once, because the "wereBotsConfigured" flag is set afterwards. It
            // switches useBots on in the stored settings object and in the settings returned to
            // the caller.
            val storedSettings = AppPreferences.getInstance().getObject("11163", BroadcastSettings::class.java)
            storedSettings.useBots = true
            AppPreferences.getInstance().saveObject("11163", storedSettings)
            AppPreferences.getInstance().setBoolean("wereBotsConfigured", true)
            broadcastSettings?.useBots = true
        }

        // The result always carries RESULT_OK with the bot list, the two special bots and the
        // useBots flag. The caller reads them under these extra keys.
        val resIntent = Intent()
        resIntent.putExtra("bots", broadcastSettings?.bots)
        resIntent.putExtra("streamThanksMessage", broadcastSettings?.streamThanksMessage)
        resIntent.putExtra("wishBot", broadcastSettings?.wishBot)
        resIntent.putExtra("useBots", broadcastSettings?.useBots)
        setResult(RESULT_OK, resIntent)
    }


    /**
     * Edit bot line messages
     */
    private fun enterEditMode(
        botMessageText: TextView,
        counterEditText: CounterEditText,
        checkShowMore: Boolean
    ) {
        // show input field and hide text view
        counterEditText.visibility = View.VISIBLE
        // The TextView and the CounterEditText in a row are never visible at the same time.
        // exitEditMode reverses this swap.
        botMessageText.visibility = View.GONE

        // focus on EditText and show keyboard
        counterEditText.editText.requestFocus()

        // A new helper is created on each entry. Its listener clears itself after the first
        // keyboard close, so one close triggers one check.
        val keyboardChangeHelper = KeyboardChangeHelper()
        keyboardChangeHelper.setKeyboardChangeListener(findCachedView(ViewIds.rootView) as ConstraintLayout) { isKeyboardOpen ->
            if (!isKeyboardOpen) {
                // Every row of both containers is checked, keyed by the type key plus the row
                // index within its container. Indexes restart at 0 for messagesContainer2, so a
                // WELCOME bot yields "BOT_REMINDER 0" for both containers.
                val bwetcArray = ArrayList<BadWordEditTextContainer>()

                if ((findCachedView(ViewIds.messagesContainer) as LinearLayout).childCount > 0) {
                    for (i in 0 until (findCachedView(ViewIds.messagesContainer) as LinearLayout).childCount) {
                        bwetcArray.add(
                            BadWordEditTextContainer(
                                (findCachedView(ViewIds.messagesContainer) as LinearLayout).getChildAt(i)
                                    .findViewById<CounterEditText>(R.id.counterEditText).editText,
                                getMessageTypeKey() + " " + i
                            )
                        )
                    }
                }
                if ((findCachedView(ViewIds.messagesContainer2) as LinearLayout).childCount > 0) {
                    for (i in 0 until (findCachedView(ViewIds.messagesContainer2) as LinearLayout).childCount) {
                        bwetcArray.add(
                            BadWordEditTextContainer(
                                (findCachedView(ViewIds.messagesContainer2) as LinearLayout).getChildAt(i)
                                    .findViewById<CounterEditText>(R.id.counterEditText).editText,
                                getMessageTypeKey() + " " + i
                            )
                        )
                    }
                }

                // exitEditMode runs from the callback, so a row returns to display mode only when
                // checkBadWords calls onAction.
                UtilsV2.checkBadWords(
                    object : ActionCallback {
                        override fun onAction() {
                            exitEditMode(counterEditText, botMessageText, checkShowMore)
                        }
                    }, bwetcArray, this, TextFieldType.BOT.value, "", "", ""
                )

                keyboardChangeHelper.clearKeyboardChangedListener()
            } else {
                Log.d("scroll", "scrollY = " + (findCachedView(ViewIds.scrollView) as ScrollView).scrollY)
            }
        }


        // Losing focus checks only this row, under the bare type key with no index. Either this
        // path or the keyboard-close path can end the edit.
        counterEditText.editText.onFocusChangeListener = View.OnFocusChangeListener { view1, hasFocus ->
            if (!hasFocus) {
                UtilsV2.checkBadWords(
                    object : ActionCallback {
                        override fun onAction() {
                            exitEditMode(counterEditText, botMessageText, checkShowMore)
                        }
                    }, listOf(
                        BadWordEditTextContainer(
                            counterEditText.editText,
                            getMessageTypeKey()
                        )
                    ), this, TextFieldType.BOT.value, "", "", ""
                )
            }
        }

        // The keyboard is requested 200 ms after the field is made visible and focused, not
        // synchronously.
        counterEditText.editText.postDelayed({
            Util.showKeyboard(this, counterEditText.editText)
        }, 200)

        // A new blank row counts toward maxMessages, so the "Add more" state is recomputed on
        // entry.
        updateAddMoreVisibility()

        // Places the cursor after the existing text so typing appends to it.
        counterEditText.editText.setSelection(counterEditText.editText.text.length)
    }


    /**
     * Exit bot line edit mode
     */
    private fun exitEditMode(
        counterEditText: CounterEditText,
        botMessageText: TextView,
        checkShowMore: Boolean
    ) {
        // The edited text is trimmed and copied back into the display TextView.
        counterEditText.visibility = View.GONE
        botMessageText.visibility = View.VISIBLE

        // show updated text
        botMessageText.text = counterEditText.editText.text.toString().trim()

        // show placeholder or remove line if it's empty
        if (botMessageText.text.toString().trim().isEmpty()) {
            // An emptied row shows a grey placeholder instead of being removed for
            // STREAM_THANKS_MESSAGE, SUGGEST_GIFTS and WELCOME. GIFT_THANK_YOU and AUTO_REMINDER
            // show one only when theirs is the sole row in messagesContainer.
            if (currentBot?.type == Bot.BotType.STREAM_THANKS_MESSAGE) {
                botMessageText.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))
                botMessageText.text = TranslatorHolder.getTranslator()("lv_bot_placeholder_0_100")
            } else if (currentBot?.type == Bot.BotType.GIFT_THANK_YOU && (findCachedView(ViewIds.messagesContainer) as LinearLayout).childCount == 1) {
                botMessageText.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))
                botMessageText.text = TranslatorHolder.getTranslator()("lv_bot_placeholder_0_2")
            } else if (currentBot?.type == Bot.BotType.AUTO_REMINDER && (findCachedView(ViewIds.messagesContainer) as LinearLayout).childCount == 1) {
                botMessageText.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))
                botMessageText.text = TranslatorHolder.getTranslator()("lv_bot_placeholder_0_3")
            } else if (currentBot?.type == Bot.BotType.SUGGEST_GIFTS) {
                botMessageText.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))
                botMessageText.text = TranslatorHolder.getTranslator()("lv_bot_placeholder_0_4")
            } else if (currentBot?.type == Bot.BotType.WELCOME) {
                botMessageText.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color_3))
                // counterEditText.parent is the inflated row, so parent.parent is the container.
                // This picks the placeholder for the second WELCOME row versus the first.
                if (counterEditText.parent.parent == findCachedView(ViewIds.messagesContainer2))
                    botMessageText.text = TranslatorHolder.getTranslator()("lv_bot_placeholder_2_1")
                else
                    botMessageText.text = TranslatorHolder.getTranslator()("lv_bot_placeholder_1_1")
            } else
                try {
                    (findCachedView(ViewIds.messagesContainer) as ViewGroup).removeView(counterEditText.parent as View)
                } catch (e: java.lang.NullPointerException) {
                }
        } else {
            // Real text uses the normal colour, replacing the placeholder colour set earlier.
            botMessageText.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color))
        }

        // update visibility of "Add more" button
        if (checkShowMore) {
            // Removing a row frees a slot, so the "Add more" button and the count left may change.
            updateAddMoreVisibility()
        }
    }

    /**
     * WELCOME stores messages[0] in messagesContainer and messages[1] in messagesContainer2.
     * Container 2 holds at most one row, so its "Add more" wrapper is hidden whenever a row exists
     * there.
     */
    private fun showWelcomeMessages() {
        (findCachedView(ViewIds.welcomeGeneralHeaders) as LinearLayout).visibility = View.VISIBLE
        (findCachedView(ViewIds.welcomeBackerHeaders) as LinearLayout).visibility = View.VISIBLE
        (findCachedView(ViewIds.addMoreWrapper2) as LinearLayout).visibility = View.VISIBLE

        // A saved second message is shown read-only, and since container 2 is then full its add
        // button is hidden.
        if (currentBot!!.messages.size > 1) {
            addMessageView(
                currentBot!!.messages[1],
                false,
                findCachedView(ViewIds.messagesContainer2) as LinearLayout,
                false
            )
            (findCachedView(ViewIds.addMoreWrapper2) as LinearLayout).visibility = View.GONE
        }

        (findCachedView(ViewIds.addMoreWrapper2) as LinearLayout).setOnClickListener(object : View.OnClickListener {
            // The wrapper hides itself after adding, which keeps container 2 at one row. Removing
            // that row through its cross button shows it again.
            override fun onClick(v: View) {
                addMessageRow(findCachedView(ViewIds.messagesContainer2) as LinearLayout)
                (findCachedView(ViewIds.addMoreWrapper2) as LinearLayout).visibility = View.GONE
            }
        })
    }


    /**
     * Load favs gifts
     */
    private fun loadFavGifts() {
        // The user's favGifts list gives both the set of gifts to show and their order.
        val user =Util.getMyUser()

        // no favorite gifts set
        if (user.favGifts == null || user.favGifts.isEmpty()) {
            // An empty or missing favorites list starts the same back flow as the back button,
            // which runs the bad-word check before finishing.
            onBackPressed()
            return
        }

        // get all gifts
        val allGifts = GiftsManager.getInstance().gifts.values
        // Only gifts whose giftId is present in favGifts are kept.
        val filteredGifts = ArrayList<Gift>()

        // get only gifts from favs
        allGifts.filter { gift ->
            user.favGifts.contains(gift.giftId)
        }.forEach { gift ->
            filteredGifts.add(gift)
        }

        // sort gifts by order in favGifts
        val sortedGifts = ArrayList(filteredGifts.sortedWith { gift1, gift2 ->
            val favGifts = user.favGifts
            // Gifts are sorted by their position in favGifts and the first three are kept. With
            // favGifts [7, 3, 9, 5] and all four loaded, the grid shows 7, 3, 9.
            favGifts.indexOf(gift1.giftId).compareTo(favGifts.indexOf(gift2.giftId))
        }.take(3))


        // Each item gets 8 dp on the left and right, so neighbours in the 3-column grid end up 16
        // dp apart.
        val dp8 = Util.dpToPx(8, this)

        (findCachedView(ViewIds.giftsRecycler) as RecyclerView).layoutManager = GridLayoutManager(this, 3)
        (findCachedView(ViewIds.giftsRecycler) as RecyclerView).adapter = FavGiftAdapter(sortedGifts, null)
        if ((findCachedView(ViewIds.giftsRecycler) as RecyclerView).itemDecorationCount == 0) {
            (findCachedView(ViewIds.giftsRecycler) as RecyclerView).addItemDecoration(
                ItemSpacingDecoration(dp8)
            )
        }
    }

    /**
     * Show gift bot settings
     */
    private fun showGiftBotSettings() {
        (findCachedView(ViewIds.favGiftsContainer) as ConstraintLayout).visibility = View.VISIBLE
        (findCachedView(ViewIds.repeatReminderWrapper) as LinearLayout).visibility = View.VISIBLE
        // The rate selector has to be filled before the favorites load. Both belong to the
        // SUGGEST_GIFTS view.
        setupGiftReminderOptions()
        loadFavGifts()
        (findCachedView(ViewIds.favGiftsEdit) as TextViewFontAwesomeSolid).setOnClickListener {
            // The result of this screen comes back through onActivityResult, which reloads the
            // favorites.
            ActivityNavigator.getInstance().openFavoriteGifts(this)
        }


    }


    /**
     * Fills the shared rateSelector fragment with three reminder options, ids 1 to 3.
     * collectBotsResult later reads the chosen id as reminderRate.
     */
    private fun setupGiftReminderOptions() {
        val rateFragment = supportFragmentManager.findFragmentById(R.id.rateSelector) as FilterSelectorFragment
        rateFragment.selectedMiddleBackground = R.drawable.filter_save_live_seleced_item_bg
        rateFragment.selectedStartBackground = R.drawable.filter_save_live_seleced_item_bg
        rateFragment.selectedEndBackground = R.drawable.filter_save_live_seleced_item_bg
        rateFragment.background = R.drawable.filter_seleced_save_live_bg
        rateFragment.unselectedTextColor = R.color.prof_text_color
        rateFragment.selectedTextColor = R.color.prof_text_color

        rateFragment.addItem(1, AppModelManager.getInstance().translate("lv_gift_bot_remind_1"), null, true)
        rateFragment.addItem(2, AppModelManager.getInstance().translate("lv_gift_bot_remind_2"), null, false)
        rateFragment.addItem(3, AppModelManager.getInstance().translate("lv_gift_bot_remind_3"), null, false)
        // A saved rate above 0 is reselected. The -1 stored for an empty bot leaves the fragment's
        // own default in place.
        if (currentBot?.reminderRate!! > 0) {
            rateFragment.selectItem(currentBot?.reminderRate!!)
        }


    }

    /**
     * Reuses the same rateSelector fragment for the wish duration, ids 1 to 3, and then selects
     * the stored wishBot.duration.
     */
    private fun setupWishReminderOptions() {

        val rateFragment = supportFragmentManager.findFragmentById(R.id.rateSelector) as FilterSelectorFragment
        rateFragment.selectedMiddleBackground = R.drawable.filter_save_live_seleced_item_bg
        rateFragment.selectedStartBackground = R.drawable.filter_save_live_seleced_item_bg
        rateFragment.selectedEndBackground = R.drawable.filter_save_live_seleced_item_bg
        rateFragment.background = R.drawable.filter_seleced_save_live_bg
        rateFragment.unselectedTextColor = R.color.prof_text_color
        rateFragment.selectedTextColor = R.color.prof_text_color

        rateFragment.addItem(1, AppModelManager.getInstance().translate("lv_wish_bot_remind_1"), null, false)
        rateFragment.addItem(2, AppModelManager.getInstance().translate("lv_wish_bot_remind_2"), null, false)
        rateFragment.addItem(3, AppModelManager.getInstance().translate("lv_wish_bot_remind_3"), null, true)

        // Only reached for WISH, where currentBot comes from broadcastSettings.wishBot, so the
        // cast matches the lookup in onCreate.
        val wishBot = currentBot as WishBot
        rateFragment.selectItem(wishBot.duration)
    }

    /**
     * The wishAmount include reuses the message-row layout as a single-line, wrap-height numeric
     * input. Its cross button clears both the display text and the input.
     */
    private fun setupWishAmountField() {
        val wishAmount = findCachedView(ViewIds.wishAmount)!!.findViewById<TextView>(R.id.botMessageText)
        val wishAmountCounter = findCachedView(ViewIds.wishAmount)!!.findViewById<CounterEditText>(R.id.counterEditText)
        val crossButton = findCachedView(ViewIds.wishAmount)!!.findViewById<TextView>(R.id.x)
        wishAmountCounter.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wishAmountCounter.nestedScrollView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wishAmountCounter.editText.inputType = InputType.TYPE_CLASS_NUMBER
        wishAmountCounter.editText.maxLines = 1

        wishAmount.setOnClickListener {
            enterEditMode(wishAmount, wishAmountCounter, true)
        }

        crossButton.setOnClickListener {
            wishAmount.text = ""
            wishAmountCounter.editText.setText("")
        }

        val wishBot = currentBot as WishBot
        // A stored amount appears only when it is positive. Float.toString renders 5f as "5.0",
        // which toFloat reads back unchanged.
        if (wishBot.points > 0) {
            wishAmount.text = wishBot.points.toString()
            wishAmountCounter.editText.setText(wishBot.points.toString())
        }
    }



    /**
     * The WISH layout swaps the message list's "Add more" control for the wish wrapper. It also
     * relabels the shared reminder row as a duration choice.
     */
    private fun showWishBotSettings() {
        (findCachedView(ViewIds.addMoreWrapper) as LinearLayout).visibility = View.GONE
        (findCachedView(ViewIds.wishBotWrapper) as LinearLayout).visibility = View.VISIBLE

        setupWishAmountField()
        setupWishExampleField()

        (findCachedView(ViewIds.repeatReminderWrapper) as LinearLayout).visibility = View.VISIBLE

        (findCachedView(ViewIds.repeatReminderTitle) as TextViewFontNunitoRegular).text = AppModelManager.getInstance().translate("lv_add_wish_bot_duration_hint")

        setupWishReminderOptions()

    }

    /**
     * The example field is 105 dp tall and capped at 200 characters. It shows the first stored
     * message, or a translated default when there is none.
     */
    private fun setupWishExampleField() {
        val wishExample = findCachedView(ViewIds.wishExample)!!.findViewById<TextView>(R.id.botMessageText)
        val wishExampleCounter = findCachedView(ViewIds.wishExample)!!.findViewById<CounterEditText>(R.id.counterEditText)
        val crossButton = findCachedView(ViewIds.wishExample)!!.findViewById<TextView>(R.id.x)
        wishExampleCounter.layoutParams.height = Util.dpToPx(105, this)
        wishExampleCounter.setMaxChars(200)



        wishExample.setOnClickListener {
            enterEditMode(
                wishExample,
                wishExampleCounter,
                true
            )
        }

        crossButton.setOnClickListener {
            wishExample.text = ""
            wishExampleCounter.editText.setText("")
        }

        val wishBot = currentBot as WishBot
        if (wishBot.messages.isEmpty()) {
            wishExample.text = AppModelManager.getInstance().translate("!Liked what you saw? I’ll be glad to get tip for what you will learn in the next part of this stream.\nOtherwise this stream are not gonna be available for you when the time is up.")
            wishExampleCounter.editText.setText(AppModelManager.getInstance().translate("!Liked what you saw? I’ll be glad to get tip for what you will learn in the next part of this stream.\nOtherwise this stream are not gonna be available for you when the time is up."))
        } else {
            wishExample.text = wishBot.messages[0]
            wishExampleCounter.editText.setText(wishBot.messages[0])
        }
    }

    /**
     * Add message to layout
     */
    private fun addMessageView(
        message: String,
        showEditMode: Boolean,
        messagesContainer: LinearLayout,
        checkShowMore: Boolean
    ) {
        // The row is inflated without attaching and then added at the end of this method, after
        // all listeners are wired.
        val row = layoutInflater.inflate(R.layout.bot_messages_row, messagesContainer, false)

        val botMessageText = row.findViewById<TextView>(R.id.botMessageText)
        val counterEditText = row.findViewById<CounterEditText>(R.id.counterEditText)
        // The input type is multi-line text with sentence capitalisation.
        counterEditText.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        val crossButton = row.findViewById<TextView>(R.id.x)



        // The real message goes into both views, and an empty message then gets a grey placeholder
        // in the TextView only.
        botMessageText.text = message
        counterEditText.editText.setText(message)
        if (message.isEmpty()) {
            if (currentBot?.type == Bot.BotType.STREAM_THANKS_MESSAGE) {
                botMessageText.setTextColor(ContextCompat.getColor(this, R.color.dialog_gray_1))
                botMessageText.text =
                    TranslatorHolder.getTranslator()("lv_bot_placeholder_0_100")
            } else if (currentBot?.type == Bot.BotType.GIFT_THANK_YOU) {
                botMessageText.setTextColor(ContextCompat.getColor(this, R.color.dialog_gray_1))
                botMessageText.text = TranslatorHolder.getTranslator()("lv_bot_placeholder_0_2")
            } else if (currentBot?.type == Bot.BotType.AUTO_REMINDER) {
                botMessageText.setTextColor(ContextCompat.getColor(this, R.color.dialog_gray_1))
                botMessageText.text = TranslatorHolder.getTranslator()("lv_bot_placeholder_0_3")
            } else if (currentBot?.type == Bot.BotType.SUGGEST_GIFTS) {
                botMessageText.setTextColor(ContextCompat.getColor(this, R.color.dialog_gray_1))
                botMessageText.text = TranslatorHolder.getTranslator()("lv_bot_placeholder_0_4")
            } else if (currentBot?.type == Bot.BotType.WELCOME) {
                botMessageText.setTextColor(ContextCompat.getColor(this, R.color.dialog_gray_1))
                if (messagesContainer == findCachedView(ViewIds.messagesContainer2))
                    botMessageText.text = TranslatorHolder.getTranslator()("lv_bot_placeholder_2_1")
                else
                    botMessageText.text = TranslatorHolder.getTranslator()("lv_bot_placeholder_1_1")


            }
        }
        // Tapping the displayed text opens the row for editing with the "Add more" check enabled.
        botMessageText.setOnClickListener {
            enterEditMode(botMessageText, counterEditText, true)
        }

        crossButton.setOnClickListener {
            // The cross button clears a row instead of deleting it for STREAM_THANKS_MESSAGE,
            // SUGGEST_GIFTS and WELCOME. GIFT_THANK_YOU and AUTO_REMINDER clear only their last
            // remaining row, and every other case removes the row.
            if (currentBot?.type == Bot.BotType.STREAM_THANKS_MESSAGE) {
                counterEditText.editText.setText("")
                botMessageText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dialog_gray_1
                    )
                )
                botMessageText.text =
                    TranslatorHolder.getTranslator()("lv_bot_placeholder_0_100")
            } else if (currentBot?.type == Bot.BotType.GIFT_THANK_YOU && messagesContainer.childCount == 1) {
                counterEditText.editText.setText("")
                botMessageText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dialog_gray_1
                    )
                )
                botMessageText.text = TranslatorHolder.getTranslator()("lv_bot_placeholder_0_2")
            } else if (currentBot?.type == Bot.BotType.AUTO_REMINDER && messagesContainer.childCount == 1) {
                counterEditText.editText.setText("")
                botMessageText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dialog_gray_1
                    )
                )
                botMessageText.text = TranslatorHolder.getTranslator()("lv_bot_placeholder_0_3")
            } else if (currentBot?.type == Bot.BotType.SUGGEST_GIFTS) {
                counterEditText.editText.setText("")
                botMessageText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dialog_gray_1
                    )
                )
                botMessageText.text = TranslatorHolder.getTranslator()("lv_bot_placeholder_0_4")
            } else if (currentBot?.type == Bot.BotType.WELCOME) {
                counterEditText.editText.setText("")
                botMessageText.setTextColor(ContextCompat.getColor(this, R.color.dialog_gray_1))
                if (messagesContainer == findCachedView(ViewIds.messagesContainer2))
                    botMessageText.text = TranslatorHolder.getTranslator()("lv_bot_placeholder_2_1")
                else
                    botMessageText.text = TranslatorHolder.getTranslator()("lv_bot_placeholder_1_1")
            } else {
                // The focus listener is detached before removal, so focus lost by the removed row
                // does not start a bad-word check and exitEditMode on it.
                counterEditText.editText.onFocusChangeListener = null
                messagesContainer.removeView(row)

                if (checkShowMore) {
                    updateAddMoreVisibility()
                }

                // Emptying container 2 lets the user add its single row again.
                if (messagesContainer == findCachedView(ViewIds.messagesContainer2))
                    (findCachedView(ViewIds.addMoreWrapper2) as LinearLayout).visibility = View.VISIBLE
            }
        }

        messagesContainer.addView(row)

        // New rows added through addMessageRow open straight into edit mode. Rows built from saved
        // messages do not.
        if (showEditMode) {
            enterEditMode(botMessageText, counterEditText, true)
        }
    }

    /**
     * Adds a blank row in edit mode, except when the container's only row is already empty. For
     * example, one row with "" makes the call return without adding.
     */
    private fun addMessageRow(messagesContainer: LinearLayout) {
        if (messagesContainer.childCount == 1 && messagesContainer.getChildAt(0)
                .findViewById<CounterEditText>(R.id.counterEditText).editText.text.toString().isEmpty()
        ) {
            return
        }

        addMessageView("", true, messagesContainer, true)
        Util.showKeyboard(this, findCachedView(ViewIds.rootView) as ConstraintLayout)
    }




    /**
     * Set texts for all visible views
     */
    private fun bindHeaderTexts() {
        // set page title
        (findCachedView(ViewIds.pageTitle) as TextViewFontNunitoRegular).text = AppModelManager.getInstance().translate("lv_edit_bot_head_" + currentBot?.type?.value)
        (findCachedView(ViewIds.subTitle) as TextViewFontNunitoRegular).text = AppModelManager.getInstance().translate("lv_edit_bot_hint_" + currentBot?.type?.value)

        // get max number of lines
        val liveSettings = AppModelManager.getInstance().liveSettings2
        // The per-type row limit comes from the live settings. updateAddMoreVisibility depends on
        // it.
        maxMessages = liveSettings.getMaxMessagesForBot(currentBot!!.type!!)
    }

    /**
     * Update visibility of "Add more" button
     */
    private fun updateAddMoreVisibility() {
        // "Add more" shows only while messagesContainer has fewer rows than maxMessages, and never
        // for WISH. With maxMessages 3 and 1 row, the label has its count placeholder replaced by
        // "2".
        if ((findCachedView(ViewIds.messagesContainer) as LinearLayout).childCount < maxMessages &&
            currentBot?.type != Bot.BotType.WISH) {


            if (maxMessages > 1) {
                // set num left
                (findCachedView(ViewIds.numLeft) as TextViewFontNunitoRegular).text = AppModelManager.getInstance().translate("lv_bot_msgs_left").replace("<\$count\$>",(maxMessages - (findCachedView(ViewIds.messagesContainer) as LinearLayout).childCount).toString() + "")
            } else {
                (findCachedView(ViewIds.numLeft) as TextViewFontNunitoRegular).visibility = View.GONE
            }
            (findCachedView(ViewIds.addMoreWrapper) as LinearLayout).visibility = View.VISIBLE
        } else {
            (findCachedView(ViewIds.addMoreWrapper) as LinearLayout).visibility = View.GONE
        }
    }

    /**
     * Get BadWordContainer key
     */
    private fun getMessageTypeKey(): String {
        // Builds the key passed to BadWordEditTextContainer. AUTO_REMINDER and WELCOME share
        // "BOT_REMINDER", and types not listed fall back to "BOT".
        return when (botType) {
            Bot.BotType.AUTO_REMINDER, Bot.BotType.WELCOME -> {
                "BOT_REMINDER"
            }
            Bot.BotType.GIFT_THANK_YOU -> {
                "BOT_THANK_YOU"
            }
            Bot.BotType.STREAM_THANKS_MESSAGE -> {
                "BOT_STREAM_THANK_YOU"
            }
            else -> {
                "BOT"
            }
        }
    }

    /**
     * Lookups that return null are not stored, so a later call tries findViewById again.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }


    /**
     * On Bot activity quit or back button
     */
    override fun finish() {
        // The result must be set before super.finish(), so every way of closing the screen,
        // including the back callback, sends the edited settings.
        collectBotsResult()
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // After a result for request code 149 the favorite gift grid is rebuilt.
        if (requestCode == 149) {
            loadFavGifts()
        }
    }

    /**
     * On "Back" button
     */
    override fun onBackPressed() {
        // Every row of both containers is checked before leaving, using the same keys as the
        // keyboard-close check in enterEditMode.
        val bwetcArray = ArrayList<BadWordEditTextContainer>()
        if ((findCachedView(ViewIds.messagesContainer) as LinearLayout).childCount > 0) {
            for (i in 0 until (findCachedView(ViewIds.messagesContainer) as LinearLayout).childCount) {
                bwetcArray.add(
                    BadWordEditTextContainer(
                        (findCachedView(ViewIds.messagesContainer) as LinearLayout).getChildAt(i)
                            .findViewById<CounterEditText>(R.id.counterEditText).editText,
                        getMessageTypeKey() + " " + i
                    )
                )
            }
        }

        if ((findCachedView(ViewIds.messagesContainer2) as LinearLayout).childCount > 0) {
            for (i in 0 until (findCachedView(ViewIds.messagesContainer2) as LinearLayout).childCount) {
                bwetcArray.add(
                    BadWordEditTextContainer(
                        (findCachedView(ViewIds.messagesContainer2) as LinearLayout).getChildAt(i)
                            .findViewById<CounterEditText>(R.id.counterEditText).editText,
                        getMessageTypeKey() + " " + i
                    )
                )
            }
        }

        // finish(), and with it collectBotsResult, runs from the checkBadWords callback and not
        // directly here.
        UtilsV2.checkBadWords(
            object : ActionCallback {
                override fun onAction() {
                    finish()
                }
            }, bwetcArray, this, TextFieldType.BOT.value, "", "", ""
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setContentView has to come first, because every findCachedView call after it depends on
        // the inflated layout.
        setContentView(R.layout.activity_bot_1)
        applyLightStatusBar(findCachedView(ViewIds.rootView) as ConstraintLayout, findCachedView(ViewIds.header))

        // get bot type from intent
        val type = Bot.BotType.fromInt(intent.extras?.getInt("botType")!!)
        // A "botType" value that fromInt cannot map fails here, before any view or settings are
        // used.
        botType = type!!

        // get data from intent
        broadcastSettings = intent.extras?.getParcelable("defaultBroadcastSettings") as BroadcastSettings?

        currentBot = if (botType == Bot.BotType.STREAM_THANKS_MESSAGE)
            // Same lookup as in collectBotsResult, so both methods work on the bot selected by the
            // same type.
            broadcastSettings?.streamThanksMessage
        else if (botType == Bot.BotType.WISH)
            broadcastSettings?.wishBot
        else
            broadcastSettings?.getBotWithType(botType)

        // add existing messages to layout
        if (currentBot != null && currentBot?.type != Bot.BotType.WISH) {
            // Only non-empty messages become rows. A WELCOME bot stops after messages[0], because
            // messages[1] is rendered separately by showWelcomeMessages.
            for (message in currentBot?.messages!!) {
                if (message.isNotEmpty()) {
                    addMessageView(message, false, findCachedView(ViewIds.messagesContainer) as LinearLayout, true)
                }

                if (currentBot!!.type == Bot.BotType.WELCOME)
                    break
            }

            // With messages ["", "Back"], the loop adds nothing, showWelcomeMessages puts "Back"
            // in container 2, and the block below adds a blank first row.
            if (currentBot?.type == Bot.BotType.WELCOME) {
                showWelcomeMessages()
            }

            // set page header title
            (findCachedView(ViewIds.headerTitle) as TextViewFontNunitoBold).text =
                TranslatorHolder.getTranslator().invoke("lv_bot_" + currentBot!!.type!!.value)
        }

        // if bot shouldn't be disabled, but doesn't have messages, add one blank row
        if (currentBot?.type == Bot.BotType.STREAM_THANKS_MESSAGE || currentBot?.type == Bot.BotType.GIFT_THANK_YOU || currentBot?.type == Bot.BotType.AUTO_REMINDER || currentBot?.type == Bot.BotType.SUGGEST_GIFTS) {
            // These types always keep at least one row, so an empty bot gets one blank row to
            // edit.
            if (currentBot?.messages!!.isEmpty()) {
                addMessageView("", false, findCachedView(ViewIds.messagesContainer) as LinearLayout, true)
            }
        } else if (currentBot?.type == Bot.BotType.WELCOME) {
            // WELCOME needs a blank first row when messages is empty or messages[0] is "", since
            // the loop above skipped it.
            if (currentBot?.messages!!.isEmpty() || currentBot?.messages!![0] == "") {
                addMessageView("", false, findCachedView(ViewIds.messagesContainer) as LinearLayout, true)
            }
            // With fewer than two messages container 2 gets a blank row, so it always holds
            // exactly one. Its add button is hidden for that reason.
            if (currentBot!!.messages.size < 2) {
                addMessageView("", false, findCachedView(ViewIds.messagesContainer2) as LinearLayout, true)
                (findCachedView(ViewIds.addMoreWrapper2) as LinearLayout).visibility = View.GONE
            }
        }

        // Header texts and maxMessages have to be set before updateAddMoreVisibility uses the
        // limit.
        bindHeaderTexts()
        updateAddMoreVisibility()

        // The gift or wish controls are added only after the message rows and the limit are in
        // place.
        if (botType == Bot.BotType.SUGGEST_GIFTS) {
            showGiftBotSettings()
        }
        if (botType == Bot.BotType.WISH) {
            showWishBotSettings()
        }

        // check for "bad word usage"
        (findCachedView(ViewIds.addMoreWrapper) as LinearLayout).setOnClickListener(View.OnClickListener { view ->
            val bwetcArray = ArrayList<BadWordEditTextContainer>()
            // Adding a row first checks all current rows, keyed as in onBackPressed. addMessageRow
            // runs only from the callback.
            if ((findCachedView(ViewIds.messagesContainer) as LinearLayout).childCount > 0) {
                for (i in 0 until (findCachedView(ViewIds.messagesContainer) as LinearLayout).childCount) {
                    bwetcArray.add(
                        BadWordEditTextContainer(
                            (findCachedView(ViewIds.messagesContainer) as LinearLayout).getChildAt(i)
                                .findViewById<CounterEditText>(R.id.counterEditText).editText,
                            getMessageTypeKey() + " " + i
                        )
                    )
                }
            }

            // Rows of messagesContainer2 are keyed with indexes that start again at 0.
            if ((findCachedView(ViewIds.messagesContainer2) as LinearLayout).childCount > 0) {
                for (i in 0 until (findCachedView(ViewIds.messagesContainer2) as LinearLayout).childCount) {
                    bwetcArray.add(
                        BadWordEditTextContainer(
                            (findCachedView(ViewIds.messagesContainer2) as LinearLayout).getChildAt(i)
                                .findViewById<CounterEditText>(R.id.counterEditText).editText,
                            getMessageTypeKey() + " " + i
                        )
                    )
                }
            }

            // The new row is always added to messagesContainer, never to container 2.
            UtilsV2.checkBadWords(
                object : ActionCallback {
                    override fun onAction() {
                        addMessageRow(findCachedView(ViewIds.messagesContainer) as LinearLayout)
                    }
                }, bwetcArray, this, TextFieldType.BOT.value, "", "", ""
            )

        })
        (findCachedView(ViewIds.back_button) as ImageView).setOnClickListener { onBackPressed() }
    }

    // Horizontal spacing between favorite gift items
    inner class ItemSpacingDecoration(private var spacing: Int) : RecyclerView.ItemDecoration() {
        /**
         * Each item is given the same inset on both sides, so adjacent items are 2 × spacing apart
         * and the outer edges get spacing.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The superclass call runs first, and the left and right insets are then assigned
            // directly rather than added to its values.
            super.getItemOffsets(outRect, view, parent, state)
            outRect.right = spacing
            outRect.left = spacing
        }


    }


}
