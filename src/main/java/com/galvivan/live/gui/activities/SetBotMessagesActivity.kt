/*
 * Shows the welcome, gift-thank-you and reminder bot settings of the broadcast settings passed in
 * through the intent, and opens a separate editor for each one. onCreate reads the settings, fills
 * in any missing bots, finds the three fragments and binds each to its bot. Tapping a bot row
 * starts BotsActivity for that bot type. When the editor returns, onActivityResult copies the
 * edited values back, rebinds the fragments and sets them as this activity's own result so the
 * caller gets the changes.
 */
package com.galvivan.live.gui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.AppComponentHolder
import app.live.broadcast.AppPreferences
import app.repositories.LiveRepository
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.gui.activities.broadcast.BotsActivity
import com.galvivan.live.gui.fragments.broadcast.BotSettingsFragment
import com.galvivan.live.live_elements.settings.Bot
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.live_elements.settings.WishBot
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import tracing.ClickTracer
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SetBotMessagesActivity : BaseActivity() {

    /**
     * Filled by the injection in the init block, which runs when the activity is constructed,
     * before onCreate, so initBots can use it.
     */
    @Inject
    lateinit var liveRepository: LiveRepository

    private var welcomeBotFragment: BotSettingsFragment? = null
    private var giftThankYouBotFragment: BotSettingsFragment? = null
    private var reminderBotFragment: BotSettingsFragment? = null
    private var resultData: Intent? = null
    /**
     * Readable from outside but set only here: loaded from the intent, then updated from editor
     * results.
     */
    var broadcastSettings: BroadcastSettings? = null
        private set

    init {
        AppComponentHolder.getComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_bot_messages)

        applyLightStatusBar(getCachedView(ViewIds.rootView) as ConstraintLayout, findViewById<View>(R.id.header))

        // This must run before initBots, and initBots before refreshBotFragments, so the fragments
        // are bound to a settings object that already has every bot.
        broadcastSettings = savedInstanceState?.getParcelable<BroadcastSettings>("broadcastSettings")
            ?: intent.extras?.getParcelable<BroadcastSettings>("broadcastSettings")
        savedInstanceState?.getParcelable<Intent>("resultData")?.let {
            resultData = it
            setResult(Activity.RESULT_OK, it)
        }
        initBots()

        // The fragments are looked up before refreshBotFragments is called, because it skips any
        // fragment reference that is still null.
        welcomeBotFragment = supportFragmentManager.findFragmentById(R.id.welcomeBotFragment) as BotSettingsFragment
        giftThankYouBotFragment = supportFragmentManager.findFragmentById(R.id.giftThankYouBotFragment) as BotSettingsFragment
        reminderBotFragment = supportFragmentManager.findFragmentById(R.id.reminderBotFragment) as BotSettingsFragment

        setupBotClickListeners()
        refreshBotFragments()

        (getCachedView(ViewIds.back_button) as ImageView).setOnClickListener { onBackButtonClick(this, it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("broadcastSettings", broadcastSettings)
        outState.putParcelable("resultData", resultData)
    }

    private fun refreshBotFragments() {
        // Only these three types have fragments. The SUGGEST_GIFTS bot and the stream thanks
        // message are filled in by initBots but are not shown here.
        welcomeBotFragment?.bindBot(Bot.BotType.WELCOME, broadcastSettings?.getBotWithType(Bot.BotType.WELCOME))
        giftThankYouBotFragment?.bindBot(Bot.BotType.GIFT_THANK_YOU, broadcastSettings?.getBotWithType(Bot.BotType.GIFT_THANK_YOU))
        reminderBotFragment?.bindBot(Bot.BotType.AUTO_REMINDER, broadcastSettings?.getBotWithType(Bot.BotType.AUTO_REMINDER))
    }

    // Adds any missing bots, drops the legacy wish bot and persists the settings if anything changed.
    private fun initBots() {
        if (broadcastSettings?.bots == null) {
            broadcastSettings?.bots = ArrayList()
        }
        
        // Example: bots holding WELCOME and WISH gain GIFT_THANK_YOU, AUTO_REMINDER and
        // SUGGEST_GIFTS and lose WISH, so needToSave becomes true.
        var needToSave = false
        
        if (broadcastSettings?.getBotWithType(Bot.BotType.WELCOME) == null) {
            broadcastSettings?.bots?.add(Bot(Bot.BotType.WELCOME))
            needToSave = true
        }
        if (broadcastSettings?.getBotWithType(Bot.BotType.GIFT_THANK_YOU) == null) {
            broadcastSettings?.bots?.add(Bot(Bot.BotType.GIFT_THANK_YOU))
            needToSave = true
        }
        if (broadcastSettings?.getBotWithType(Bot.BotType.AUTO_REMINDER) == null) {
            broadcastSettings?.bots?.add(Bot(Bot.BotType.AUTO_REMINDER))
            needToSave = true
        }
        if (broadcastSettings?.getBotWithType(Bot.BotType.SUGGEST_GIFTS) == null) {
            broadcastSettings?.bots?.add(Bot(Bot.BotType.SUGGEST_GIFTS))
            needToSave = true
        }
        if (broadcastSettings?.streamThanksMessage == null) {
            broadcastSettings?.streamThanksMessage = Bot(Bot.BotType.STREAM_THANKS_MESSAGE)
            needToSave = true
        }
        if (broadcastSettings?.wishBot == null) {
            broadcastSettings?.wishBot = WishBot()
            needToSave = true
        }
        
        // This removes the WISH-type entry from the bots list. It is separate from the wishBot
        // field set above, which is kept.
        val wishBot = broadcastSettings?.getBotWithType(Bot.BotType.WISH)
        if (wishBot != null) {
            broadcastSettings?.bots?.remove(wishBot)
            needToSave = true
        }
        
        if (needToSave) {
            // The repository update runs on IO in a new scope and is not awaited. The preferences
            // write below runs right away on the calling thread, so the two can finish in either
            // order.
            CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                broadcastSettings?.let { liveRepository.saveLiveSettings(it) }
            }
            AppPreferences.getInstance().saveObject("11163", broadcastSettings)
        }
    }

    private fun setupBotClickListeners() {
        (getCachedView(ViewIds.welcomeBotWrapper) as RelativeLayout?)?.setOnClickListener { onWelcomeBotClick(this, it) }
        (getCachedView(ViewIds.giftThankYouBotWrapper) as RelativeLayout?)?.setOnClickListener { onGiftBotClick(this, it) }
        (getCachedView(ViewIds.reminderBotWrapper) as RelativeLayout?)?.setOnClickListener { onReminderBotClick(this, it) }
    }

    /**
     * The editor gets the bot type's value and the whole settings object. Its reply is handled
     * under request code 143 in onActivityResult.
     */
    private fun openBotEditor(botType: Bot.BotType) {
        val intent = Intent(this, BotsActivity::class.java)
        intent.putExtra("botType", botType.value)
        intent.putExtra("defaultBroadcastSettings", broadcastSettings)
        startActivityForResult(intent, Consts.BOTS_ACTIVITY_1)
    }

    @JvmField
    val cachedViews = mutableMapOf<Int, View>()
    
    /**
     * Inside getOrPut, return null exits the whole function, so a view that is not found is never
     * cached and is looked up again on the next call.
     */
    fun getCachedView(id: Int): View? {
        return cachedViews.getOrPut(id) { findViewById(id) ?: return null }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK leave the settings unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Consts.BOTS_ACTIVITY_1 -> {
                    // The four values from the editor replace the local ones. If the useBots extra
                    // is absent, it falls back to false.
                    broadcastSettings?.bots = data?.getParcelableArrayListExtra("bots")!!
                    broadcastSettings?.streamThanksMessage = data!!.getParcelableExtra("streamThanksMessage")!!
                    broadcastSettings?.wishBot = data!!.getParcelableExtra("wishBot")!!
                    broadcastSettings?.useBots = data!!.getBooleanExtra("useBots", false)
                    refreshBotFragments()
                    // The same four values are set as this activity's result, so whoever started
                    // it gets the edits when it finishes.
                    val intent = Intent()
                    intent.putExtra("bots", broadcastSettings?.bots)
                    intent.putExtra("streamThanksMessage", broadcastSettings?.streamThanksMessage)
                    intent.putExtra("wishBot", broadcastSettings?.wishBot)
                    intent.putExtra("useBots", broadcastSettings?.useBots)
                    resultData = intent
                    setResult(Activity.RESULT_OK, intent)
                }
                Consts.FAVORITE_GIFTS_ACTIVITY -> {
                    // The SUGGEST_GIFTS editor opens only when the current user has at least one
                    // favourite gift.
                    if (!Util.getMyUser().favGifts.isNullOrEmpty()) {
                        openBotEditor(Bot.BotType.SUGGEST_GIFTS)
                    }
                }
            }
        }
    }

    companion object {
        // Click handlers are wrapped with enter/exit tracing calls.
        private fun onBackButtonClick(activity: SetBotMessagesActivity, view: View) {
            // The exit call is in finally, so it runs even when the handler throws.
            ClickTracer.onClickEnter(view)
            try {
                // Going through the dispatcher lets any registered back callbacks run before the
                // default finish, which delivers the result set in onActivityResult.
                activity.onBackPressedDispatcher.onBackPressed()
            } finally {
                ClickTracer.onClickExit()
            }
        }

        /**
         * Each bot handler opens the editor for its own bot type and differs from the others only
         * in that type.
         */
        private fun onWelcomeBotClick(activity: SetBotMessagesActivity, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                activity.openBotEditor(Bot.BotType.WELCOME)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun onGiftBotClick(activity: SetBotMessagesActivity, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                activity.openBotEditor(Bot.BotType.GIFT_THANK_YOU)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun onReminderBotClick(activity: SetBotMessagesActivity, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                activity.openBotEditor(Bot.BotType.AUTO_REMINDER)
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }
}
