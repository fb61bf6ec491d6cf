/*
 * Lets the user edit three automated messages (follow, gift, call), each in its own
 * AutomatedMessageView filled from the cached user's stored bots. Any text change in the three
 * views recolors the header icon through updateIcon. The done button builds a new bot map keyed by
 * AutoMessageType value and sends it to the repository on an IO coroutine. On success the cached
 * user is updated and the activity finishes; otherwise the loader is hidden and a network error
 * dialog is shown. The back button finishes without saving.
 */
package com.galvivan.live.automatedmessages.activities

import javax.inject.Inject
import android.os.Bundle
import android.view.View
import com.galvivan.live.R
import com.galvivan.live.automatedmessages.customviews.AutomatedMessageView
import com.galvivan.live.automatedmessages.entities.AutoMessageBot
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.util.Util
import app.databinding.ActivityAutomatedMessagesBinding
import dialogs2.AlertDialogFragment
import enums.AutoMessageType
import app.api.AppComponentHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repositories.UserRepository
import tracing.ClickTracer

class AutomatedMessagesActivity : BaseActivity() {

    private lateinit var binding: ActivityAutomatedMessagesBinding

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * The init block runs at construction, before onCreate and any click, so the lateinit
     * userRepository is assigned before saveJalreLor reads it.
     */
    init {
        AppComponentHolder.instance.getComponent().inject(this)
    }

    private fun updateIcon() {
        // The icon is green if any one of the three views has text; for example, with only the
        // call message filled it is green, and with all three empty it is plain.
        if (binding.automatedFollow.hasText() || binding.automatedGifting.hasText() || binding.automatedCall.hasText()) {
            binding.autoMessIcon.setImageResource(R.drawable.auto_mess_icon_green)
        } else {
            binding.autoMessIcon.setImageResource(R.drawable.auto_mess_icon)
        }
    }

    private fun onSaveClick(view: View) {
        // onClickExit runs on both the normal and the throwing path before the rethrow, so every
        // onClickEnter is paired with an exit.
        ClickTracer.onClickEnter(view)
        try {
            saveJalreLor()
            ClickTracer.onClickExit()
        } catch (e: Throwable) {
            ClickTracer.onClickExit()
            throw e
        }
    }

    private fun onCancelClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            closeActivity()
            ClickTracer.onClickExit()
        } catch (e: Throwable) {
            ClickTracer.onClickExit()
            throw e
        }
    }

    private fun setDoneClickListener() = binding.doneBtn.setOnClickListener {
        onSaveClick(it)
    }

    private fun saveJalreLor() {
        // The loader stays visible until the outcome is known: the failure path hides it, and the
        // success path finishes the activity instead.
        binding.fullScreenLoader.root.visibility = View.VISIBLE
        // All three bots are always sent, even for empty views, so the saved map replaces the
        // whole set rather than merging into it.
        val bots =
            hashMapOf<Int, AutoMessageBot?>(
                AutoMessageType.Follow.value to binding.automatedFollow.createBot(),
                AutoMessageType.Gift.value to binding.automatedGifting.createBot(),
                AutoMessageType.Call.value to binding.automatedCall.createBot()
            )

        // Views may only be touched on the main thread, so both outcomes are posted back through
        // runOnUiThread.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val res = userRepository.updateAutoMessageBots(bots)
            // A null response is treated the same as an unsuccessful one.
            if (res != null && res.isSuccess) {
                val currUser = Util.getMyUser()
                // The cached user gets the same map that was sent, so reopening the screen binds
                // the saved texts. With no cached user, null is passed to setMyUser.
                currUser?.autoMessageBot = bots
                Util.setMyUser(currUser)
                runOnUiThread {
                    finishAfterSave()
                }
            } else {
                runOnUiThread {
                    showFailureDialog()
                }
            }
        }
    }

    private fun finishAfterSave() {
        finish()
    }

    private fun showFailureDialog() {
        // Hiding the loader here leaves the screen usable, so the user can press done again.
        binding.fullScreenLoader.root.visibility = View.GONE
        if (isDestroyed || supportFragmentManager.isStateSaved) return
        AlertDialogFragment.showNetworkError(supportFragmentManager)
    }

    private fun setupViews() {
        val myUser = Util.getMyUser()
        binding.backButton.setOnClickListener {
            onCancelClick(it)
        }
        setDoneClickListener()

        // Lookups use the same keys as saveJalreLor. If there is no user or no map, bind
        // receives null.
        val followBot = myUser?.autoMessageBot?.get(AutoMessageType.Follow.value)
        val giftingBot = myUser?.autoMessageBot?.get(AutoMessageType.Gift.value)
        val callBot = myUser?.autoMessageBot?.get(AutoMessageType.Call.value)

        binding.automatedFollow.bind("auto_follow_title", "auto_follow_hint", followBot)
        binding.automatedGifting.bind("auto_gifting_title", "auto_gifting_hint", giftingBot)
        binding.automatedCall.bind("auto_call_title", "auto_call_hint", callBot)

        // Each listener ignores its text argument and recomputes the icon from all three views.
        binding.automatedFollow.autoMessageViewListener = object :
            AutomatedMessageView.AutoMessageViewListener {
            override fun onTextChange(text: String) {
                updateIcon()
            }

        }
        binding.automatedGifting.autoMessageViewListener = object :
            AutomatedMessageView.AutoMessageViewListener {
            override fun onTextChange(text: String) {
                updateIcon()
            }

        }
        binding.automatedCall.autoMessageViewListener = object :
            AutomatedMessageView.AutoMessageViewListener {
            override fun onTextChange(text: String) {
                updateIcon()
            }

        }
    }

    private fun closeActivity() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before setupViews, which reads this lateinit field throughout.
        binding = ActivityAutomatedMessagesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }
}
