/*
 * Shows the user's recorded broadcasts in a list and lets them view, share, save, manage or delete
 * each one. onCreate builds the empty-case text and the RecyclerView, then getDataFromServer
 * fetches recordings on an IO coroutine, then refills liveItems, the same list the adapter holds,
 * and redraws on the main thread. Tapping a row opens a GeneralPopupDialog whose button keys pick the
 * action. Save and delete change the item's record type locally, send it through
 * ServerApi.updateLiveRecord and redraw that row, while the back button finishes the activity
 * inside ClickTracer calls.
 */
package com.galvivan.live.gui.activities.broadcast

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.AppComponentHolder
import app.api.JsonResponseHandler
import app.api.ServerApi
import com.galvivan.live.R
import app.live.adapters.BroadcastAdapter as BroadcastManagementAdapter
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.PlayStreamParams
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.Util
import cz.msebera.android.httpclient.Header
import dialogs.GeneralPopupDialog
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.live.broadcast.AppModelManager
import app.live.broadcast.BroadcastFlowManager
import app.live.broadcast.ShareLauncher
import app.live.broadcast.StreamPlayerLauncher
import gui.chat.actions.ActivityNavigator
import org.json.JSONObject
import app.repositories.LiveRepository
import app.resources2.ViewIds
import tracing.ClickTracer

class BroadcastsManagementActivity : BaseActivity() {

    /**
     * Filled by the injection in init, which runs during construction, so it is set before
     * onCreate calls getDataFromServer.
     */
    @Inject
    lateinit var liveRepository: LiveRepository

    /**
     * Adds no overrides, so the server's reply to a save is handled only by JsonResponseHandler's
     * own behaviour.
     */
    private class SaveForeverCallback : JsonResponseHandler()

    /**
     * Keeps the deleted item so the success handler can check whether it was a photo.
     */
    private class DeleteRecordCallback(private val item: LiveItem) : JsonResponseHandler() {
        /**
         * The base handler runs first; the quota change happens only on success, never on failure.
         */
        override fun onSuccess(statusCode: Int, headers: Array<out Header>?, response: JSONObject?) {
            super.onSuccess(statusCode, headers, response)
            // A deleted photo frees one slot of the user's photo quota
            if(item.isPhoto)
            {
                val user = Util.getMyUser()
                // Reads the stored user, lowers the count and writes it back through
                // Util.setMyUser, so 3 used photos become 2.
                user.additional.userPhotosUsed = user.additional.userPhotosUsed - 1
                Util.setMyUser(user)
            }
        }
    }

    /**
     * Shared by reference with BroadcastManagementAdapter, so refilling this list and calling
     * notifyDataSetChanged is how new data reaches the screen.
     */
    private val liveItems = ArrayList<LiveItem>()

    init {
        AppComponentHolder.getInstance().inject(this)
    }

    /**
     * A failed response or a null value leaves the list and the views as they were.
     */
    private fun getDataFromServer() {
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val responseBundle = liveRepository.getLiveHistory()
            if (responseBundle.isSuccess && responseBundle.value != null) {
                val newItems = responseBundle.value!!

                // View changes must run on the main thread, so the list is refilled and redrawn
                // there, where the adapter reads it.
                CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
                    this@BroadcastsManagementActivity.liveItems.clear()
                    this@BroadcastsManagementActivity.liveItems.addAll(newItems)
                    findViewById<RecyclerView>(ViewIds.recycler).adapter?.notifyDataSetChanged()

                    // An empty result shows the empty-case text and hides the displayElements
                    // group; any items do the reverse.
                    if (this@BroadcastsManagementActivity.liveItems.isEmpty()) {
                        findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCaseText).visibility = View.VISIBLE
                        findViewById<Group>(ViewIds.displayElements).visibility = View.GONE
                    } else {
                        findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCaseText).visibility = View.GONE
                        findViewById<Group>(ViewIds.displayElements).visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    /**
     * setupRecycler must run before getDataFromServer so the adapter exists when the refresh
     * notifies it, although the safe call on adapter tolerates a missing one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_broadcasts_management)

        val root = findViewById<ConstraintLayout>(ViewIds.rootView)
        val header = findViewById<View>(ViewIds.header)
        applyLightStatusBar(root, header)

        findViewById<ImageView>(ViewIds.back_button).setOnClickListener { handleBackClick(this, it) }

        // Only sets the text here; getDataFromServer decides whether it is shown.
        showEmptyCaseText()
        setupRecycler()
        getDataFromServer()
    }

    companion object {

        private fun finishActivity(activity: BroadcastsManagementActivity, button: View) {
            activity.finish()
        }

        /**
         * The finally block makes sure onClickExit runs even if finishing throws, so every
         * onClickEnter is matched.
         */
        private fun handleBackClick(activity: BroadcastsManagementActivity, button: View) {
            ClickTracer.onClickEnter(button)
            try {
                finishActivity(activity, button)
            } finally {
                ClickTracer.onClickExit()
            }
        }

    }

    private fun showEmptyCaseText() {
        val theString = AppModelManager.getInstance().translate("lv_recs_empty_case")
        val markedPartKey = "<\$marked_part\$>"
        // The index is taken from the untranslated-marker text; it still fits after replace
        // because only text from this point on changes.
        val markedPartStart = theString.indexOf(markedPartKey)
        // Text that takes the place of the marker
        val markedPartValue = AppModelManager.getInstance().translate("lv_recs_empty_case_marked_part")
        // replace swaps every occurrence of the marker, but the spans below use only the first
        // one's position.
        val modifiedString = theString.replace(markedPartKey, markedPartValue)
        val spannable = SpannableString(modifiedString)
        // Highlight the marked part
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.red_3))
        // For example, "Tap <$marked_part$> now" gives start 4; with "here" as the value, both
        // spans cover 4 to 8 of "Tap here now".
        val encodedStringStart = markedPartStart
        spannable.setSpan(colorSpan, encodedStringStart, encodedStringStart + markedPartValue.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the marked part would not react to taps.
        findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCaseText).movementMethod = LinkMovementMethod.getInstance()
        // Clicking the marked part opens the broadcast flow
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                BroadcastFlowManager.startStreamingFlow(this@BroadcastsManagementActivity, this@BroadcastsManagementActivity.supportFragmentManager)
            }
        }
        spannable.setSpan(clickableSpan, encodedStringStart, encodedStringStart + markedPartValue.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCaseText).setText(spannable)
    }

    private fun setupRecycler() {
        findViewById<RecyclerView>(ViewIds.recycler).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        findViewById<RecyclerView>(ViewIds.recycler).addItemDecoration(dividerItemDecoration)

        // The adapter receives liveItems itself, not a copy made here, which ties it to later
        // refills of that list.
        findViewById<RecyclerView>(ViewIds.recycler).adapter = BroadcastManagementAdapter(liveItems)
        (findViewById<RecyclerView>(ViewIds.recycler).adapter as BroadcastManagementAdapter).setListener(object : BroadcastManagementAdapter.ItemClickListener {
            override fun onItemClick(liveItem: LiveItem?, position: Int) {
                val item = liveItem ?: return
                // Each GeneralPopupButton key is both the translation key of its label and the
                // value handed back to onButtonClicked.
                var buttons: ArrayList<GeneralPopupButton>

                // Only records kept for a day can still be saved
                if(item.record!!.type == BroadcastSettings.RecordedSaveDuration.DAY) {
                    buttons = arrayListOf(

                            GeneralPopupButton("lv_rec_change_opt_view", R.color.red_3),
                            GeneralPopupButton("lv_rec_change_opt_share", R.color.red_3),
                            GeneralPopupButton("lv_rec_change_opt_save", R.color.red_3),
                            GeneralPopupButton("lv_rec_change_opt_manage", R.color.red_3),
                            GeneralPopupButton("lv_rec_change_opt_delete", R.color.red_3)
                    )
                }
                else
                {
                    buttons = arrayListOf(

                            GeneralPopupButton("lv_rec_change_opt_view", R.color.red_3),
                            GeneralPopupButton("lv_rec_change_opt_share", R.color.red_3),
                            GeneralPopupButton("lv_rec_change_opt_manage", R.color.red_3),
                            GeneralPopupButton("lv_rec_change_opt_delete", R.color.red_3)
                    )
                }

                // "lv_rec_change_opt_cancel" is passed apart from the buttons, and any key not
                // matched below does nothing.
                GeneralPopupDialog.create(buttons,"lv_rec_change_opt_cancel").apply {
                    setListener(object : GeneralPopupDialog.ButtonClickListener {
                        override fun onButtonClicked(key: String) {
                            // Each branch matches one of the keys built above, so a new button
                            // needs a new branch here too.
                            when (key) {

                                "lv_rec_change_opt_view" -> {
                                    StreamPlayerLauncher.openStream(this@BroadcastsManagementActivity, item.id!!, PlayStreamParams(), isLive = false)
                                }

                                "lv_rec_change_opt_share" -> {
                                    ShareLauncher.showLiveItemPurchase(item, supportFragmentManager)
                                }

                                "lv_rec_change_opt_save" -> {
                                    if(item.record != null) {
                                        // Set locally before the request so the redrawn row
                                        // already shows FOREVER; it stays set even if the request
                                        // fails.
                                        item.record!!.type = BroadcastSettings.RecordedSaveDuration.FOREVER
                                        ServerApi.updateLiveRecord(item.id, BroadcastSettings.RecordedSaveDuration.FOREVER, SaveForeverCallback())

                                        val recycler = this@BroadcastsManagementActivity.findViewById<RecyclerView>(ViewIds.recycler)
                                        if(recycler.adapter != null)
                                            // Redraws only this row, using the position the
                                            // adapter reported for the tap.
                                            recycler.adapter!!.notifyItemChanged(position)
                                    }
                                }

                                "lv_rec_change_opt_manage" -> {
                                    ActivityNavigator.getInstance().openLiveBroadcastById(this@BroadcastsManagementActivity, item.id)
                                }

                                "lv_rec_change_opt_delete" -> {
                                    if(item.record != null) {

                                        // The item stays in liveItems and its row is redrawn with
                                        // type NEVER rather than removed from the list.
                                        item.record!!.type = BroadcastSettings.RecordedSaveDuration.NEVER
                                        // DeleteRecordCallback lowers the user's photo count once
                                        // the server confirms, and only for photo items.
                                        ServerApi.updateLiveRecord(item.id, BroadcastSettings.RecordedSaveDuration.NEVER, DeleteRecordCallback(item))
                                        val recycler = this@BroadcastsManagementActivity.findViewById<RecyclerView>(ViewIds.recycler)
                                        if(recycler.adapter != null)
                                            recycler.adapter!!.notifyItemChanged(position)
                                    }
                                }

                                else -> {
                                    //nothing
                                }
                            }
                        }
                    })
                }.show(supportFragmentManager, GeneralPopupDialog::class.java.name)
            }
        })
    }
}
