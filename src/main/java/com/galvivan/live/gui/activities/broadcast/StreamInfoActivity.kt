/*
 * Shows a pre-live tour screen and, when the current user has no user name, collects one before
 * going live. onCreate inflates the binding and fills the recycler with a GoingLiveTourAdapter
 * whose first row is a name-entry placeholder. It then picks the action button's behavior from
 * whether the user already has a name. For a user without a name, the button reads
 * adapter.pendingName, and updateUserName sends the profile to the server. Only after a successful
 * reply does saveSettings load or build BroadcastSettings, fill in default bots and call
 * liveRepository.createLive on the IO dispatcher. A successful create stores the settings under
 * preference key "11163", closes the activity and refreshes MainActivity, while any failure shows
 * a network error dialog.
 */
package com.galvivan.live.gui.activities.broadcast

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.AppComponentHolder
import app.api.JsonResponseHandler
import app.api.ServerApi
import com.galvivan.live.R
import app.live.adapters.UserNameListAdapter as GoingLiveTourAdapter
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.settings.Bot
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.live_elements.settings.WishBot
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import cz.msebera.android.httpclient.Header
import app.databinding.ActivityStreamInfoBinding
import dialogs2.AlertDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.model.MediaSourceType
import gui.chat.actions.ActivityNavigator
import org.json.JSONObject
import app.repositories.LiveRepository
import app.ads.TranslatorHolder
import javax.inject.Inject

class StreamInfoActivity : BaseActivity() {
    init {
        // Injection runs in the initializer, before onCreate, so liveRepository is set before any
        // click can reach saveSettings.
        AppComponentHolder.instance.component.inject(this)
    }
    /**
     * Assigned by the injector in init rather than in onCreate.
     */
    @Inject
    lateinit var liveRepository: LiveRepository
    private var mediaSourceType: MediaSourceType? = null
    /**
     * Stays true unless the intent carries a showMakeMoney extra.
     */
    private var showMakeMoney = true
    private lateinit var binding: ActivityStreamInfoBinding


    /**
     * Mutates the given settings in place and adds a Bot for each of WELCOME, GIFT_THANK_YOU,
     * AUTO_REMINDER and SUGGEST_GIFTS that getBotWithType does not find. It also creates the
     * stream thanks message and WishBot when they are null, then removes the WISH bot returned by
     * getBotWithType from the list. With a null argument every step does nothing.
     */
    private fun ensureDefaultBots(broadcastSettings: BroadcastSettings?) {
        // The list must exist first; otherwise each add below would be skipped by the safe call.
        if (broadcastSettings?.bots == null) {
            broadcastSettings?.bots = ArrayList()
        }
        if (broadcastSettings?.getBotWithType(Bot.BotType.WELCOME) == null) {
            broadcastSettings?.bots?.add(Bot(Bot.BotType.WELCOME))
        }
        if (broadcastSettings?.getBotWithType(Bot.BotType.GIFT_THANK_YOU) == null) {
            broadcastSettings?.bots?.add(Bot(Bot.BotType.GIFT_THANK_YOU))
        }
        if (broadcastSettings?.getBotWithType(Bot.BotType.AUTO_REMINDER) == null) {
            broadcastSettings?.bots?.add(Bot(Bot.BotType.AUTO_REMINDER))
        }
        if (broadcastSettings?.getBotWithType(Bot.BotType.SUGGEST_GIFTS) == null) {
            broadcastSettings?.bots?.add(Bot(Bot.BotType.SUGGEST_GIFTS))
        }
        if (broadcastSettings?.streamThanksMessage == null) {
            broadcastSettings?.streamThanksMessage =
                Bot(Bot.BotType.STREAM_THANKS_MESSAGE)
        }
        if (broadcastSettings?.wishBot == null) {
            broadcastSettings?.wishBot = WishBot()
        }
        // Only the one entry getBotWithType returns is removed per call.
        val wishBot = broadcastSettings?.getBotWithType(Bot.BotType.WISH)
        if (wishBot != null) {
            broadcastSettings?.bots?.remove(wishBot)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityStreamInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On punch-hole screens the container is pushed down by the status bar height so its
        // content clears the cutout.
        val isPunchHoleDisplay = Util.checkIfPunchHoleDisplay(this)
        if (isPunchHoleDisplay)
            binding.containerLayout.setPadding(
                0,
                Util.getStatusBarHeight(this),
                0,
                0
            )

        setupFullscreenWindow()
        // This must run before any action button click, because that click casts the recycler's
        // adapter to GoingLiveTourAdapter.
        setupBulletList()
        binding.learnMoreBtn.setOnClickListener {
            ActivityNavigator.instance
                .openWebView(this,
                    AppModelManager.getInstance().getExternalUrl("menuLiveStream")
                , "", 0)
        }

        val data: Bundle? = intent.extras

        // Presence is checked with get() because getInt returns 0 for a missing key.
        if (data?.get("streamingType") != null) {
            mediaSourceType =
                MediaSourceType.fromValue(data.getInt("streamingType"))!!
        }

        if (data?.get("showMakeMoney") != null) {
            showMakeMoney = data.getBoolean("showMakeMoney", true)
        }

        // The name check happens once at creation, and the listener chosen here stays for the life
        // of the activity.
        if(Util.getMyUser().userName.isNullOrEmpty()){
            binding.actionBtn.setOnClickListener {
                val adapter = binding.recycler.adapter as? GoingLiveTourAdapter
                // A null or empty pending name shows the translated error row instead of
                // contacting the server.
                if (adapter?.pendingName.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.uniqueNameUnavailable)?.apply {
                        text = TranslatorHolder.translate("unique_name_proceed_error")
                        visibility = View.VISIBLE
                    }
                } else {
                    updateUserName()
                }
            }
        }else{
            // Users who already have a name simply leave the screen.
            binding.actionBtn.setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        // Marks key 11165 as true every time this screen is created.
        AppPreferences.getInstance().setBoolean("11165", true)
    }

    /**
     * Reads the stored settings from key 11163, or builds a default with empty lists, a true flag
     * and FOREVER recorded save duration, before filling in bots and creating the live on the
     * server.
     */
    private fun saveSettings() {
        var broadcastSettings =
            AppPreferences.getInstance().getObject("11163", BroadcastSettings::class.java)
        if (broadcastSettings == null)
            broadcastSettings = BroadcastSettings(
                null,
                null,
                ArrayList(),
                false,
                ArrayList(),
                true,
                BroadcastSettings.RecordedSaveDuration.FOREVER,
                null,
                null
            )

        ensureDefaultBots(broadcastSettings)
        // The network call runs on the IO dispatcher, and each outcome switches back to Main
        // because finish and dialogs must run on the main thread.
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val result = liveRepository.saveLiveSettings(
                broadcastSettings
            )

            if (result != null && result.isSuccess) {
                // Settings are saved locally only after the server accepts them, so a failed
                // create leaves the stored copy unchanged.
                AppPreferences.getInstance()
                    .saveObject("11163", broadcastSettings)
                CoroutineScope(Dispatchers.Main).launch {
                    finish()

                    MainActivity.instance?.refresh()
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    binding.loading.root.visibility = View.GONE
                    AlertDialogFragment.showNetworkError(supportFragmentManager)
                }

            }
        }
    }

    private fun setupBulletList() {
        // When liveSettings2 has no tour bullets, the recycler is left without an adapter.
        val customBullets = AppModelManager.getInstance().liveSettings2.preliveTourBullets
        if (customBullets != null) {
            val bullets = ArrayList<String>()
            bullets.add("dummyForUserName") // placeholder for the user name row
            // Server bullets start at position 1. For example, three bullets yield four rows, with
            // the name row first.
            bullets.addAll(ArrayList(customBullets))

            val recyclerTourTip = binding.recycler
            val layoutManager1 =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recyclerTourTip.layoutManager = layoutManager1
            val adapter =
                GoingLiveTourAdapter(bullets, binding.root)
            binding.recycler.adapter?.setHasStableIds(true)
            binding.recycler.adapter = adapter
        }
    }

    /**
     * Shows the loading overlay and writes the pending name plus broadcaster stage and status 1
     * onto the local user object. It then sends that object to the server, and the result handlers
     * decide whether to continue to saveSettings.
     */
    private fun updateUserName() {
        binding.loading.root.visibility = View.VISIBLE

        val user = Util.getMyUser()
        val adapter = binding.recycler.adapter as GoingLiveTourAdapter
        user.userName = adapter.pendingName
        user.broadcasterStage = 1
        user.broadcasterStatus = 1
        ServerApi.updateProfile(user, object : JsonResponseHandler() {
            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                throwable: Throwable?,
                errorResponse: JSONObject?
            ) {
                super.onFailure(statusCode, headers, throwable, errorResponse)
                binding.loading.root.visibility = View.GONE
                AlertDialogFragment.showNetworkError(supportFragmentManager)
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                super.onSuccess(statusCode, headers, response)
                // An HTTP success is not enough, because the body must also carry isSuccess set to
                // true.
                if (response?.optBoolean("isSuccess", false) == true) {
                    // The server received the bare name, but the local copy is stored with an "@"
                    // prefix. For example, pendingName "host1" becomes "@host1".
                    user.userName = "@" + user.userName
                    Util.setMyUser(user)

                    // The loading overlay stays visible through saveSettings, whose success path
                    // finishes the activity.
                    saveSettings()
                } else {
                    // The overlay is hidden on this path so the user can retry.
                    binding.loading.root.visibility = View.GONE
                    AlertDialogFragment.showNetworkError(supportFragmentManager)

                }
            }
        })
    }
}
