/*
 * Lets the user review media picked for a chat before sending it: a pager and two rows of
 * thumbnails show the selection held in selectedMedia, which is keyed by path, while a
 * caption box, a stop watch seek bar and an uncover price dialog change settings for one item or
 * for all of them. onCreate builds the pager, wires the keyboard and caption listeners, adds any
 * URIs passed in the intent to the selection, and marks the last item as current. It then calls
 * setupListeners, updateSelectedRows and the tutorial, in that order. currentMediaObject is the
 * one item being edited; the pager, the thumbnails and the trash can all move it, and
 * updateSelectedRows redraws the rows from each item's selected flag. Sending runs a bad word
 * check, then goes through every item on an IO coroutine, passes each one to
 * ChatInnerActivity.instance on the main thread, and closes this screen and the earlier gallery
 * screens.
 */
package com.galvivan.live.gui.activities.multiselectgallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.api.ServerApi
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.models.Chat
import com.galvivan.live.models.MediaObject
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.ToolTipDisplayer
import com.galvivan.live.util.TrackingUtils
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import dialogs.UncoverDialog
import app.model.MediaSourceType
import app.model.TextFieldType
import fragments.ImageFragment
import app.ads.LiveUtils
import io.github.rockerhieu.emojicon.EmojiconEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import callbacks.ActionCallback
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.BroadcastFlowManager
import app.live.broadcast.SdCardManager
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import org.json.JSONException
import org.json.JSONObject
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Activity shown after the user has selected pictures from the gallery.
 * They can confirm the pictures they selected.
 *
 * Here is where they can also turn on and off the stop watch
 * functionality.
 */
class GalleryConfirmPicturesActivity : GallerySelectBaseActivity() {

    /**
     * The item whose caption and price the footer edits. selectMedia keeps its isSelected flag
     * true and clears the flag of the item it replaces, so only one row shows the selected marker.
     */
    private var currentMediaObject: MediaObject? = null
    private lateinit var screenSlidePagerAdapter: ScreenSlidePagerAdapter
    /**
     * Read from the intent extras and used only to fill the cancel result.
     */
    private var shareFromChatId: String? = null
    /**
     * The keyboard state last seen by the global layout listener, so each open or close transition
     * is handled once even though layout passes repeat.
     */
    private var keyboardVisible = false
    /**
     * Set to false before code fills the caption box, so the TextWatcher skips the next change
     * instead of writing it back into currentMediaObject. The watcher sets it to true again after
     * every change.
     */
    private var captionSavable = true
    /**
     * Turned off once media arrives through the intent, which removes the add tile from the rows.
     */
    private var canAddMore = true

    // Turns the stop watch off, makes its image white
    // and hides the seek bar
    private fun hideStopWatch() {
        // -1 means the stop watch is off. The send path measures video durations only when this is
        // not -1, and it passes this value to sendImageMessage.
        selectedIndex = -1
        isPending = false

        // This method is also called from the send coroutine on an IO thread, so the view changes
        // are posted to the container's UI thread rather than made directly.
        seekBarContainer.post({
            // 1. Set the image to the off position
            ivStopWatch.setImageResource(R.drawable.stop_on_white)

            // 2. Hide the counter
            seekBarContainer.visibility = View.GONE
        })
    }

    // Updates the UI of the stop watch
    private fun updateStopWatchUI() {
        // Don't update if do not show
        if (!isPending) {
            // When the stop watch is off, this returns without touching any view.
            return
        }

        // With several items, the seek bar shows if at least one item is not a video (type 3),
        // using the value saved under preference key "11138", default 5. For example, two photos
        // with no saved value show 5 and set selectedIndex to 5; two videos hide the bar and set
        // selectedIndex to 0.
        if (selectedMedia.size > 1) {
            // Show the seek bar if any of the selected media is not a video
            var show = false
            for (key in selectedMedia.keys) {
                val mediaObject = selectedMedia[key]

                // A null entry falls into the else branch, so it counts as a non-video.
                if (mediaObject != null && mediaObject.mediaType == 3) {
                } else {
                    show = true // show if any is a non video
                }
            }

            if (show) {
                val time = AppPreferences.getInstance().getInt("11138", 5)

                // 1. Show the counter
                seekBarContainer.visibility = View.VISIBLE

                // 2. Show the time
                tvStopWatchTime.text = time.toString() + ""

                // 3. Set the seek bar
                seekBar.setProgress(time)

                // 4. set the selected index field
                selectedIndex = time
            } else {
                // Only videos are selected
                seekBarContainer.visibility = View.GONE
                tvStopWatchTime.text = ""
                selectedIndex = 0
            }
        } else {
            // A single video shows its own length in seconds instead of the timer. For example, a
            // 12500 ms clip shows "12", and selectedIndex is set to 0.
            if (selectedMedia.size == 1) {
                // 1. Get the first object, single picture
                val firstMediaObject = selectedMedia.values.toTypedArray()[0]

                // 2. If only one item only display the video time counter
                if (firstMediaObject.mediaType == 3) {
                    seekBarContainer.visibility = View.GONE

                    // If only one item is selected then only show the seek time
                    try {
                        // The path is parsed exactly as stored. Any exception while reading the
                        // duration leaves the time text empty.
                        val mediaPlayer = MediaPlayer.create(this, Uri.parse(selectedMedia.values.toTypedArray()[0].path))
                        val duration = mediaPlayer.duration
                        mediaPlayer.release()

                        val seconds = TimeUnit.MILLISECONDS.toSeconds(duration.toLong()).toString()
                        tvStopWatchTime.text = seconds
                    } catch (e: Exception) {
                        tvStopWatchTime.text = ""
                    }

                    selectedIndex = 0

                    return
                }
            }

            // Reached with a single photo or an empty selection. Both show the saved time and make
            // it the selected index.
            val time = AppPreferences.getInstance().getInt("11138", 5)

            tvStopWatchTime.text = time.toString() + ""
            seekBar.setProgress(time)
            selectedIndex = time

            // 1. Show the counter
            seekBarContainer.visibility = View.VISIBLE

            // 2. Show the time
            tvStopWatchTime.text = time.toString() + ""
        }
    }

    /**
     * captionSavable is cleared first because currentMediaObject still points at the previous item
     * while setText runs. Without this, the TextWatcher would copy the new item's caption onto the
     * old one.
     */
    private fun selectMedia(mediaObject: MediaObject) {
        captionSavable = false

        if (mediaObject.caption == null || mediaObject.caption == "") {
            etTypingBox.setText("")
            etTypingBox.setBackgroundResource(R.drawable.media_confirm_textbox_disabled)
        } else {
            etTypingBox.setText(mediaObject.caption)
            etTypingBox.setBackgroundResource(R.drawable.media_confirm_textbox_enabled)
        }

        // The old item's flag is cleared so that updateSelectedRows marks only the new one.
        if (currentMediaObject != null) {
            currentMediaObject!!.isSelected = false
        }
        mediaObject.isSelected = true
        currentMediaObject = mediaObject

        // The rows are rebuilt, which moves the selected marker and fills the caption box again.
        updateSelectedRows()
    }

    // Shows and hides the footer container containing
    // the done button.
    // If we detect the keyboard, we show the done button
    // otherwise we show the trash can
    private fun registerKeyboardListener() {
        // onGlobalLayout runs on every layout pass. The keyboardVisible checks let each branch run
        // only when the state actually changes.
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // With adjustResize set in onCreate, the layout shrinks while the keyboard is
                // open. A difference above 300 pixels is treated as the keyboard being open, and
                // one below 300 as closed.
                val heightDiff = rootLayout.rootView.height - rootLayout.height

                val self = this@GalleryConfirmPicturesActivity

                // Keyboard is in view
                if (heightDiff > 300 && !keyboardVisible) {
                    keyboardVisible = true // set this first as it is our global variable

                    // When the keyboard is open a tap above the footer bar
                    // closes it and saves the caption
                    clickContainer.visibility = View.VISIBLE
                    // A tap here hides this container and saves the caption, and saving the
                    // caption also hides the keyboard and brings back the trash.
                    clickContainer.setOnClickListener({
                        clickContainer.visibility = View.GONE

                        saveCaption()
                    })

                    // Make the footer background opaque
                    typingBoxContainer.setBackgroundColor(ContextCompat.getColor(self, R.color.new_activity_background))

                    etTypingBox.setBackgroundResource(R.drawable.media_confirm_textbox_enabled)

                    // remove the footer
                    footerContainer.visibility = View.GONE

                    seekBarContainer.visibility = View.GONE

                    sendButton.setTextColor(ContextCompat.getColor(self, R.color.button_enabled))

                    etTypingBox.isCursorVisible = true
                } else if (heightDiff < 300 && keyboardVisible) {
                    keyboardVisible = false // set this first as it is our global variable

                    clickContainer.visibility = View.GONE

                    // Show the trash again after a short delay,
                    // unless the click container is shown again
                    val handler = Handler()
                    // The footer is restored only if, after 200 ms, the click container is still
                    // hidden. This stops a keyboard that reopens quickly from getting the trash
                    // layout.
                    handler.postDelayed(Runnable {
                        if (!clickContainer.isShown) {
                            hideKeyboardShowTrash()
                        }
                    }, 200)

                    // Make the footer background transparent
                    typingBoxContainer.setBackgroundColor(ContextCompat.getColor(self, R.color.transparent))

                    sendButton.setTextColor(ContextCompat.getColor(self, R.color.white_2))

                    // An empty caption box goes back to the disabled background once the keyboard
                    // closes.
                    if (!(etTypingBox.text.toString().length != 0)) {
                        etTypingBox.setBackgroundResource(R.drawable.media_confirm_textbox_disabled)
                    }
                    footerContainer.visibility = View.VISIBLE

                    // The seek bar was hidden when the keyboard opened, and it comes back only
                    // while the stop watch is on.
                    if (isPending) {
                        seekBarContainer.visibility = View.VISIBLE
                    }

                    etTypingBox.isCursorVisible = false
                }
            }
        })
    }

    // Attempts to set up all listeners for this activity
    private fun setupListeners(chat: Chat?) {
        // 0. Listener for the trash can
        ivTrash.setOnClickListener {
            // If the user taps the trash we should 1. Delete the current
            // object from the selection list and then if there is still some left
            // just update the gui elements.
            // If there is no more current object, then close the activity
            // because we don't support selecting 0 pictures

            // 1. Remove the object
            if (currentMediaObject == null) {
            } else if (currentMediaObject?.path == null) {
            } else {
                // The current item is removed by value, so it goes even if its path was replaced.
                selectedMedia.values.remove(currentMediaObject!!)

                // 2. Select another image manually if there are at least 1
                // remaining object
                if (selectedMedia.size != 0) {
                    // The last remaining item becomes current, which is the same item
                    // setupViewPager selects and shows when it rebuilds the adapter.
                    currentMediaObject = selectedMedia.values.toTypedArray()[selectedMedia.size - 1]
                    currentMediaObject?.isSelected = true
                    // A fresh adapter is built so the pager's pages match the smaller selection.
                    setupViewPager()
                    updateSelectedRows()
                } else {
                    // 2.1 Reload the gui
                    screenSlidePagerAdapter.notifyDataSetChanged()

                    // Nothing is left to send once the last item is removed, so the screen closes
                    // after refreshing.
                    updateStopWatchUI()
                    // Otherwise we close the activity as
                    // you need an image in order to send it
                    finish()
                }
            }
        }

        // This runs before the other listeners are set, so the shell icon is hidden or wired when
        // the screen appears.
        updateShellVisibility(chat)

        // 1. Listener for the check icon
        doneButton.setOnClickListener {
            // When the done button is selected from the
            // text box we save caption
            saveCaption()
        }

        // Only activate the stop watch button for chat types 1 and 3
        if (chat != null && (chat.type == 1 || chat.type == 3)) {
            // Allow the stop watch to be open
            stopWatchContainer.setOnClickListener { toggleStopWatch() }
        } else {
            // Don't allow it to be opened
            stopWatchContainer.isEnabled = false
            // For any other chat type, or when no chat was found, the stop watch stays visible but
            // dimmed and cannot be tapped.
            stopWatchContainer.alpha = 0.5f
        }

        // 3. Add listener to the send button
        sendButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Two helpers are called to hide the keyboard before validation starts.
                LiveUtils.hideKeyboard(etTypingBox)
                Util.hideKeyboard(this@GalleryConfirmPicturesActivity, etTypingBox, 0L)

                // Sends all selected media once the caption passed the bad word check
                val callback = object : ActionCallback {
                    override fun onAction() {
                        // One timestamp is taken for the whole batch. Each item is sent with
                        // timeInMillis + index * 5, so three items get +5, +10 and +15 and keep
                        // their order.
                        val currentTimestamp = Calendar.getInstance()
                        sendButton.setTextColor(resources.getColor(R.color.button_disabled))
                        // Sending is disabled right away so a second tap cannot start another
                        // batch while the coroutine runs.
                        sendButton.isEnabled = false
                        progressBar.visibility = View.VISIBLE

                        // The loop runs on IO because MediaPlayer is created to read video
                        // lengths. Each send call switches to the main thread.
                        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                            // If no chat screen instance exists, nothing is sent, but the gallery
                            // screens still close.
                            if (ChatInnerActivity.instance != null) {
                                var index = 0
                                var isMultiple = false
                                for (mediaObject in selectedMedia.values) {
                                    // index is 1-based after the increment. isMultiple turns true
                                    // from the second item on, and index == 1 or index == size
                                    // marks the first and last item sent.
                                    if (++index > 1) {
                                        isMultiple = true
                                    }

                                    if (mediaObject.mediaType == 3) {
                                        // Video duration in seconds, only needed with the stop watch
                                        var duration = -1
                                        if (selectedIndex != -1) {
                                            val mediaPlayer = MediaPlayer.create(this@GalleryConfirmPicturesActivity,
                                                    Uri.parse(if (mediaObject.path.startsWith("content")) mediaObject.path else "file://" + mediaObject.path))
                                            if (mediaPlayer != null) {
                                                duration = mediaPlayer.duration / 1000
                                                mediaPlayer.release()
                                            }
                                        }

                                        // These come from a message attached to the item and are
                                        // null for media taken straight from the device.
                                        val sas = mediaObject.message?.extra?.sas
                                        val filePath = mediaObject.message?.filePath
                                        var url = mediaObject.path
                                        // If the path holds a JSON object, its link field becomes
                                        // the url. For any other path, the JSONException leaves
                                        // the url as the path.
                                        try {
                                            url = JSONObject(url).getString("link")
                                        } catch (e: JSONException) {
                                        }
                                        // An attached message overrides the url with webUrl
                                        // plus the message text.
                                        if (mediaObject.message != null) {
                                            url = ServerApi.webUrl + mediaObject.message.text
                                        }

                                        withContext(Dispatchers.Main) {
                                            ChatInnerActivity.instance?.sendVideoMessage(mediaObject.isTruffleGallery, url,
                                                    currentTimestamp.timeInMillis + index * 5, sas, filePath, duration,
                                                    mediaObject.uncoverPrice, mediaObject.caption, isMultiple,
                                                    index == 1, index == selectedMedia.size)
                                        }
                                        // The video has been sent, so the image branch below is
                                        // skipped.
                                        continue
                                    }

                                    var sas = mediaObject.message?.extra?.sas
                                    // The message text is used only when there is both a sas value
                                    // and a text. Every other case falls back to the item's path.
                                    val imagePath = if (sas != null) {
                                        if (mediaObject.message?.text != null) {
                                            mediaObject.message?.text
                                        } else {
                                            mediaObject.path
                                        }
                                    } else {
                                        mediaObject.path
                                    }

                                    withContext(Dispatchers.Main) {
                                        // For images, selectedIndex is sent as the stop watch
                                        // value, and -1 means it is off.
                                        ChatInnerActivity.instance?.sendImageMessage(imagePath, sas, selectedIndex,
                                                currentTimestamp.timeInMillis + index * 5, mediaObject.uncoverPrice,
                                                mediaObject.caption, isMultiple, index == 1,
                                                index == selectedMedia.size)
                                    }
                                }
                            }

                            // The album and picture screens that led here are closed together with
                            // this one.
                            GallerySelectAlbumActivity.instance?.finish()
                            GallerySelectPicturesActivity.instance?.finish()

                            hideStopWatch()
                            finish()
                        }
                    }
                }

                // The send check passes true in the container and uses the chat id. The check that
                // runs when the keyboard closes in onCreate passes false and has no callback.
                val editTextContainers: MutableList<BadWordEditTextContainer> = ArrayList()
                val container2 = BadWordEditTextContainer(etTypingBox, "GROUP_MESSAGE", true)
                editTextContainers.add(container2)
                UtilsV2.checkBadWords(callback, editTextContainers, this@GalleryConfirmPicturesActivity, TextFieldType.GROUP_MESSAGE.value, "", chat?.id.toString(), "")
            }
        })

        // 4. Add listener to the cancel button
        cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Cancelling also closes the earlier gallery screens, so the user goes straight
                // back past the pickers.
                if (GallerySelectPicturesActivity.instance != null) {
                    GallerySelectPicturesActivity.instance!!.finish()
                }

                if (GallerySelectAlbumActivity.instance != null) {
                    GallerySelectAlbumActivity.instance!!.finish()
                }

                // This will make sure the stop watch info disappears
                hideStopWatch()

                // The result carries shareFromChatId back to the caller even when it is null.
                val intent = Intent()
                intent.putExtra("shareFromChatId", shareFromChatId)
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
        })
    }

    // The uncover media icon is hidden unless the chat is of type 1 or owned by the user,
    // and it is hidden when the chat is premium by another user
    private fun updateShellVisibility(chat: Chat?) {
        val user = Util.getMyUser()
        chat?.premiumChatState
        // && binds tighter than ||, so the icon is hidden when the chat is neither type 1 nor
        // owned by the user, or when it is premium by another user. For example, a type 3 chat
        // owned by the user shows the icon, and the same chat owned by someone else hides it.
        if (!(chat != null && chat.type == 1) && chat?.owner != user.phoneNumber || chat?.isPremiumByOther() == true) {
            ivShell.visibility = View.GONE
        } else {
            ivShell.setOnClickListener { v ->
                showUncoverDialog()
            }
        }
    }

    private fun showUncoverDialog() {
        // The price dialog is opened from the callback passed to startFlow, not directly from the
        // tap.
        BroadcastFlowManager.checkAgeAndRun(this, MediaSourceType.None, null, supportFragmentManager, true, false, true) { activity, _ ->
            showUncoverPriceDialog(activity, supportFragmentManager)
        }
    }

    /**
     * A positive price shows its number and the full shell icon. Zero or less clears the text and
     * shows the empty shell.
     */
    private fun updateUncoverPrice(unCoverPriceNum: Int) {
        if (unCoverPriceNum > 0) {
            uncoverPrice.text = unCoverPriceNum.toString()
            ivShell.setImageResource(R.drawable.shell_full)
        } else {
            uncoverPrice?.text = ""
            ivShell.setImageResource(R.drawable.shell)
        }
    }

    /**
     * The pager and the initial selection go through this method so the price icon always matches
     * the shown item.
     */
    private fun selectMediaAndPrice(mediaObject: MediaObject) {
        selectMedia(mediaObject)
        updateUncoverPrice(mediaObject.uncoverPrice)
    }

    /**
     * Attempts to initialize the view pager.
     * The view pager allows the user to swipe
     * the add pictures they selected.
     */
    private fun setupViewPager() {
        // Instantiate a ViewPager and a PagerAdapter.
        screenSlidePagerAdapter = ScreenSlidePagerAdapter(supportFragmentManager)
        // Each call creates a new adapter and adds another page change listener.
        viewPager.setAdapter(screenSlidePagerAdapter)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // A pager position is an index into the selection's value order. This is the same
                // order the rows and the trash use.
                val mediaObject = selectedMedia.values.toTypedArray()[position]
                selectMediaAndPrice(mediaObject)
            }
        })

        // Select the last media of the selection
        if (selectedMedia.isNotEmpty()) {
            // The last item is selected and shown, matching the item onCreate made current.
            val lastMediaObject = selectedMedia.values.toTypedArray()[selectedMedia.size - 1]
            selectMediaAndPrice(lastMediaObject)
            viewPager.currentItem = selectedMedia.size - 1
        }
    }

    private fun showUncoverTutorial() {
        // The tooltip is attached to the shell icon one second after the call, on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            val tooltipDisplayer = ToolTipDisplayer(this@GalleryConfirmPicturesActivity, null, R.layout.popup)
            tooltipDisplayer.addTooltip(ivShell, "uncover_media_tutorial", "got_it", null, false, -1, true, null)
            tooltipDisplayer.startDisplayingTooltips()
        }
    }

    private fun showUncoverPriceDialog(shareActivity: Activity, fragmentManager: FragmentManager) {
        if (currentMediaObject != null) {
            // The dialog is told whether several items are selected, so it can offer to apply the
            // price to all of them, and it starts from the current item's price.
            val dialog = UncoverDialog.newInstance(selectedMedia.size > 1, currentMediaObject!!.uncoverPrice)

            dialog.setListener(object : UncoverDialog.UncoverPriceListener {
                // Every item gets the price, and one tracking event is sent per item, labelled
                // video for type 3 and photo otherwise.
                override fun onApplyToAll(uncoverPrice: Int) {
                    for (key in selectedMedia.keys) {
                        val mediaObject = selectedMedia[key]
                        mediaObject?.uncoverPrice = uncoverPrice

                        updateUncoverPrice(uncoverPrice)

                        val mediaType = if (mediaObject != null && mediaObject.mediaType == 3) "video" else "photo"
                        TrackingUtils.trackChatPaidContentConfiguredEvent(mediaType, mediaObject?.caption, uncoverPrice)
                    }
                }

                override fun onApplyToOne(uncoverPrice: Int) {
                    // Single image
                    currentMediaObject?.uncoverPrice = uncoverPrice
                    updateUncoverPrice(uncoverPrice)
                    TrackingUtils.trackChatPaidContentConfiguredEvent(if (currentMediaObject != null && currentMediaObject!!.mediaType == 3) "video" else "photo", currentMediaObject?.caption, uncoverPrice)
                }
            })

            dialog.showIfAbsent(supportFragmentManager)
        }
    }

    // Saves the caption of the current media and hides the keyboard
    private fun saveCaption() {
        if (currentMediaObject != null) {
            // Characters at or below a space are trimmed only to test for blank input. A blank
            // caption is stored as null, and any other caption is stored untrimmed, so "  hi " is
            // saved as "  hi ".
            val emptyString = etTypingBox.text.toString().trim { it <= ' ' }
            if (emptyString == "") {
                currentMediaObject!!.caption = null
            } else {
                currentMediaObject!!.caption = etTypingBox.text.toString()
            }

            // Hide after we have closed the typing keyboard
            hideKeyboardShowTrash()
        }
    }

    /**
     * Tapping the stop watch switches it between on and off.
     */
    private fun toggleStopWatch() {
        if (!isPending) {
            showStopWatch()
        } else {
            hideStopWatch()
        }
    }

    private fun showStopWatch() {
        // isPending is set first because updateStopWatchUI returns early while it is false.
        isPending = true

        seekBarContainer.visibility = View.VISIBLE
        // Progress 0 turns the timer off for sending (selectedIndex -1) while the bar stays open.
        // Every change, including the setProgress call in updateStopWatchUI, is saved to the
        // preference so it becomes the next default.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (progress == 0) {
                    // remove icon and add white stop watch
                    ivStopWatch.setImageResource(R.drawable.stop_on_white)
                    tvStopWatchTime.text = ""

                    selectedIndex = -1
                } else {
                    // Show the red icon since it means we are at an index greater than 0
                    ivStopWatch.setImageResource(R.drawable.stop_on_red)
                    tvStopWatchTime.visibility = View.VISIBLE
                    tvStopWatchTime.text = progress.toString() + ""

                    selectedIndex = progress
                }

                // Save the default preference
                AppPreferences.getInstance().setInt("11138", progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        updateStopWatchUI()

        // Once we have updated the UI
        // show the red stop watch icon
        ivStopWatch.setImageResource(R.drawable.stop_on_red)
    }

    /**
     * Rebuilds the displayed gui selection
     */
    private fun updateSelectedRows() {
        // Both rows are cleared and rebuilt from scratch on every call.
        upperRow.removeAllViews()
        bottomRow.removeAllViews()

        var count = 0
        for (key in selectedMedia.keys) {
            val mediaObject = selectedMedia[key]

            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rowView = inflater.inflate(R.layout.confirm_pictures_row, null) ?: return

            val iv = rowView.findViewById<View>(R.id.iv) as ImageView
            val ivSelected = rowView.findViewById<View>(R.id.ivSelectedImage) as ImageView
            val ivVideo = rowView.findViewById<View>(R.id.ivVideo) as ImageView

            // Load the thumbnail from the message url, the message thumbnail or the media path
            if (mediaObject?.message != null && mediaObject.message.url != null && !mediaObject.message.url.isNullOrEmpty()) {
                ImageLoader.getInstance().displayImage("file://" + mediaObject.message.url, iv)
            } else if (mediaObject?.message != null && mediaObject.message.extra != null
                    && mediaObject.message.extra?.thumbnail != null && !mediaObject.message.extra?.thumbnail.isNullOrEmpty()) {
                ImageLoader.getInstance().displayImage(ServerApi.webUrl + mediaObject.message.extra?.thumbnail, iv)
            } else {
                // A path that ends with the placeholder name is replaced on the item itself by the
                // SD card's local path, so later sends use the replaced path.
                if (mediaObject != null && mediaObject.path != null && mediaObject.path.endsWith(SdCardManager.getShareVideoSuffix())) {
                    mediaObject.path = SdCardManager.getInstance(applicationContext).getShareVideoPath()
                }

                val imageUri = if (mediaObject != null && mediaObject.path != null && mediaObject.path.startsWith("content")) {
                    mediaObject.path
                } else if (mediaObject != null && mediaObject.path != null && mediaObject.path.startsWith("http")) {
                    mediaObject.path
                } else {
                    "file://" + mediaObject?.path
                }

                // All four callbacks only write a debug log line.
                ImageLoader.getInstance().displayImage(imageUri, iv, object : ImageLoadingListener {
                    override fun onLoadingFailed(imageUri: String, view: View?, failReason: FailReason) {
                        Log.d(javaClass.name, "onLoadingFailed")
                    }

                    override fun onLoadingStarted(imageUri: String, view: View?) {
                        Log.d(javaClass.name, "onLoadingStarted")
                    }

                    override fun onLoadingComplete(imageUri: String, view: View?, loadedImage: Bitmap) {
                        Log.d(javaClass.name, "onLoadingComplete")
                    }

                    override fun onLoadingCancelled(imageUri: String, view: View?) {
                        Log.d(javaClass.name, "onLoadingCancelled")
                    }
                })
            }

            // The selected row shows its marker and fills the caption box. captionSavable is
            // cleared first so the TextWatcher does not write the text back, and the large video
            // icon follows the item's type.
            if (mediaObject?.isSelected == true) {
                ivSelected.visibility = View.VISIBLE
                captionSavable = false

                if (mediaObject.caption == null || mediaObject.caption == "") {
                    etTypingBox.setText("")
                    etTypingBox.setBackgroundResource(R.drawable.media_confirm_textbox_disabled)
                } else {
                    etTypingBox.setText(mediaObject.caption)
                    etTypingBox.setBackgroundResource(R.drawable.media_confirm_textbox_enabled)
                }

                if (mediaObject.mediaType == 3) {
                    ivVideoIcon.visibility = View.VISIBLE
                } else {
                    ivVideoIcon.visibility = View.GONE
                }
            }

            if (mediaObject != null && mediaObject.mediaType == 3) {
                ivVideo.visibility = View.VISIBLE
            }

            // The tag carries the item to the click handler, since the loop variable is not
            // captured per row.
            iv.tag = mediaObject
            iv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val taggedMediaObject = view.tag as MediaObject

                    // When we click the picture we should show it. Achieve this
                    // by getting this mediaObject's index in relation in the the view pager
                    val paths = ArrayList(selectedMedia.keys)
                    // The index comes from the value list, which has the pager's order. setCurrentItem
                    // fires onPageSelected, which also refreshes the price icon unless the page is
                    // already showing.
                    val index = selectedMedia.values.indexOf(taggedMediaObject)

                    // Selects the proper index and applies changes
                    viewPager.setCurrentItem(index, true)
                    selectMedia(taggedMediaObject)
                }
            })

            // Items 0 to 4 go to the bottom row and the rest go to the upper row, so seven items
            // give five below and two above.
            if (count > 4) {
                upperRow.visibility = View.VISIBLE
                upperRow.addView(rowView)
            } else {
                bottomRow.addView(rowView)
            }

            count++
        }

        // if we can add more images
        val selectedSize = selectedMedia.size
        // The add tile appears only while fewer than 10 items are selected and the media did not
        // come from the intent. It follows the items into the upper row once there are more than
        // four, and tapping it finishes this screen.
        if (selectedSize < 10 && canAddMore) {
            val li = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val rowView = li.inflate(R.layout.confirm_pictures_row, null)

            if (rowView != null) {
                val iv = rowView.findViewById<View>(R.id.iv) as ImageView
                iv.setImageResource(R.drawable.add_image_thumbnail)
                iv.setOnClickListener({
                    finish()
                })

                if (selectedSize > 4) {
                    upperRow.visibility = View.VISIBLE
                    upperRow.addView(rowView)
                } else {
                    bottomRow.addView(rowView)
                }
            }
        }

        // Reload the gui
        screenSlidePagerAdapter.notifyDataSetChanged()

        // The stop watch is refreshed because whether its bar shows depends on the current mix of
        // photos and videos.
        updateStopWatchUI()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        var activity = this
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 139 with an OK result reopens the price dialog.
            if (requestCode == 139) {
                showUncoverPriceDialog(activity, supportFragmentManager)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_confirm_pictures)

        // Items from the intent are added after this point. The notifyDataSetChanged in
        // updateSelectedRows at the end of onCreate brings the pager's count up to date.
        setupViewPager()

        // When the keyboard is closed run a bad word check without a listener
        var keyboardChangeListener = KeyboardChangeHelper()

        var activity = this
        // When the keyboard closes, the caption is checked with no callback, a false flag and no
        // chat id, so nothing else happens on the result.
        keyboardChangeListener.setKeyboardChangeListener(rootLayout) { isOpen ->
            if(!isOpen) {
                val editTextContainers: MutableList<BadWordEditTextContainer> = ArrayList()
                editTextContainers.add(BadWordEditTextContainer(etTypingBox, "GROUP_MESSAGE", false))
                UtilsV2.checkBadWords(null, editTextContainers, activity, TextFieldType.GROUP_MESSAGE.value, "", "", "")
            }
        }

        // confirm on the on screen keyboard
        etTypingBox.setOnEditorActionListener { v, keyboardActionId, keyboardActionEvent ->
            val keyupCode = KeyEvent.KEYCODE_ENTER
            // Either an Enter key event or the IME done action starts the check, and the caption
            // is saved only when the check calls back.
            if ((keyboardActionEvent != null && (keyboardActionEvent.keyCode == keyupCode)) || (keyboardActionId == EditorInfo.IME_ACTION_DONE)) {
                val callback = object : ActionCallback {
                    override fun onAction() {
                        saveCaption()
                    }
                }

                val editTextContainers: MutableList<BadWordEditTextContainer> = ArrayList()
                val container2 = BadWordEditTextContainer(etTypingBox, "GROUP_MESSAGE", true)
                editTextContainers.add(container2)
                UtilsV2.checkBadWords(callback, editTextContainers, this@GalleryConfirmPicturesActivity, TextFieldType.GROUP_MESSAGE.value, "", ChatInnerActivity.instance?.chatId, "")
            }

            // Returning false lets the editor continue its default handling of the action.
            false
        }

        // register for when they change the caption
        etTypingBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // don't save the caption when the text was set from the selected media
                if (currentMediaObject != null && captionSavable) {
                    // This uses the same blank rule as saveCaption but leaves the keyboard open.
                    val emptyString = etTypingBox.text.toString().trim { it <= ' ' }
                    if (emptyString == "") {
                        currentMediaObject!!.caption = null
                    } else {
                        currentMediaObject!!.caption = etTypingBox.text.toString()
                    }
                }

                // Resetting here means only the one change caused by code is skipped.
                captionSavable = true
            }
        })

        // resize for the keyboard and keep it hidden at start
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // only have the cursor on when the keyboard is shown
        etTypingBox.isCursorVisible = false

        // The listener relies on the adjustResize mode set just above to detect the keyboard.
        registerKeyboardListener()

        var chat: Chat? = null
        if (ChatInnerActivity.instance != null) {
            // The chat is looked up by the chat screen's chatId and stays null when that screen
            // has no instance.
            val chatDao = AppDatabase.getInstance().userDao
            chat = chatDao.getChatById(ChatInnerActivity.instance?.chatId.toString())
        }

        if (chat != null) {
            // A type 1 chat is titled with ChatInnerActivity's current user name; any other type
            // uses the chat name.
            if (chat.type == 1) {
                if (ChatInnerActivity.currentUser != null) {
                    tvTitle.text = "Send to " + ChatInnerActivity.currentUser?.name
                }
            } else {
                tvTitle.text = "Send to " + chat.name
            }
        }

        val bundle = getIntent().getExtras()
        if (bundle != null && bundle.containsKey("mediaUris")) {
            // Each shared URI becomes an item, using its file path when one can be resolved and
            // the URI string otherwise. Two URIs that resolve to the same path leave only the
            // later item in the map.
            val mediaPaths = bundle.getParcelableArrayList<Uri>("mediaUris")
            shareFromChatId = bundle.getString("shareFromChatId")

            if (mediaPaths != null) {
                for (mediaUri in mediaPaths) {
                    val mediaObject = MediaObject()

                    val filePath = LiveUtils.getFilePathFromUri(this, mediaUri)
                    if (filePath != null && filePath.isNotEmpty()) {
                        mediaObject.path = filePath
                    } else {
                        mediaObject.path = mediaUri.toString()
                    }

                    mediaObject.isSelected = false
                    val mimeType = getMimeType(mediaObject.path)

                    // mime type tells us if it is a video
                    if (mimeType != null && (mimeType.contains("video") || mimeType.contains("mpeg"))) {
                        mediaObject.mediaType = 3
                    } else {
                        // maybe mime type cannot determine if is video, then
                        // check the path
                        if (mediaObject.path.contains("mp4")) {
                            mediaObject.mediaType = 3
                        } else {
                            mediaObject.mediaType = 1
                        }
                    }

                    mediaObject.isTruffleGallery = false

                    selectedMedia[mediaObject.path] = mediaObject

                    // Disable add more
                    canAddMore = false
                }
            }
        }

        // Set the current media object
        for (key in selectedMedia.keys) {
            // All flags are cleared first, so the last item is the only one marked as current.
            val mediaObject = selectedMedia[key]
            if (mediaObject != null) {
                mediaObject.isSelected = false
            }
        }

        if (selectedMedia.size > 0) {
            currentMediaObject = selectedMedia.values.toTypedArray()[selectedMedia.size - 1]
            currentMediaObject?.isSelected = true
        }

        // The count label always says photos, even when videos are included.
        tvNumber.text = selectedMedia.size.toString() + " photos"

        // Populate those translations
        sendButton.text = AppModelManager.getInstance().translate("gallery_image_accept_send_button")
        cancelButton.text = AppModelManager.getInstance().translate("mutli_select_gallery_cancel")

        etTypingBox.hint = AppModelManager.getInstance().translate("add_caption")

        doneButton.text = "Done"

        // The stop watch UI is restored from isPending. Hiding it also resets selectedIndex to -1.
        if (isPending) {
            showStopWatch()
        } else {
            hideStopWatch()
        }

        // The listeners are set before the rows are built, and the rows also refresh the pager and
        // the stop watch.
        setupListeners(chat)
        updateSelectedRows()
        if (selectedMedia.isNotEmpty()) {
            viewPager.currentItem = selectedMedia.size - 1
        }
        showUncoverTutorial()
    }

    /**
     * Restores the footer with the trash instead of the done button, then asks the input method
     * manager to close the keyboard for the caption box.
     */
    private fun hideKeyboardShowTrash() {
        doneButton.visibility = View.GONE
        ivTrash.visibility = View.VISIBLE
        footerContainer.visibility = View.VISIBLE

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etTypingBox.windowToken, 0)
    }

    /**
     * The fragment manager is forced non-null with !!, so a null argument throws here. Pages are
     * counted from the selection size, and each ImageFragment receives only its position.
     */
    private inner class ScreenSlidePagerAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {

        override fun getCount(): Int {
            return selectedMedia.size
        }

        override fun getItem(position: Int): Fragment {
            return ImageFragment.newInstance(position)
        }
    }

    companion object {
        /**
         * Looks up the MIME type from the URL's file extension. Unknown extensions give null,
         * which onCreate treats as a non-video and then falls back to checking the path.
         */
        fun getMimeType(url: String?): String? {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(url)

            return if (fileExtension != null) MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension) else null
        }
    }

}

// The views of activity_gallery_confirm_pictures, looked up by id.
private val GalleryConfirmPicturesActivity.bottomRow get() = android.widget.LinearLayout::class.java.cast(findViewById<View>(R.id.bottomRow))
private val GalleryConfirmPicturesActivity.cancelButton get() = android.widget.TextView::class.java.cast(findViewById<View>(R.id.cancelButton))
private val GalleryConfirmPicturesActivity.clickContainer get() = android.widget.FrameLayout::class.java.cast(findViewById<View>(R.id.clickContainer))
private val GalleryConfirmPicturesActivity.doneButton get() = android.widget.TextView::class.java.cast(findViewById<View>(R.id.doneButton))
private val GalleryConfirmPicturesActivity.etTypingBox get() = android.widget.EditText::class.java.cast(findViewById<View>(R.id.etTypingBox))
private val GalleryConfirmPicturesActivity.footerContainer get() = android.widget.LinearLayout::class.java.cast(findViewById<View>(R.id.footerContainer))
private val GalleryConfirmPicturesActivity.ivShell get() = ImageView::class.java.cast(findViewById<View>(R.id.ivShell))
private val GalleryConfirmPicturesActivity.ivStopWatch get() = ImageView::class.java.cast(findViewById<View>(R.id.ivStopWatch))
private val GalleryConfirmPicturesActivity.ivTrash get() = ImageView::class.java.cast(findViewById<View>(R.id.ivTrash))
private val GalleryConfirmPicturesActivity.ivVideoIcon get() = ImageView::class.java.cast(findViewById<View>(R.id.ivVideoIcon))
private val GalleryConfirmPicturesActivity.progressBar get() = android.widget.ProgressBar::class.java.cast(findViewById<View>(R.id.progressBar))
private val GalleryConfirmPicturesActivity.rootLayout get() = androidx.constraintlayout.widget.ConstraintLayout::class.java.cast(findViewById<View>(R.id.rootLayout))
private val GalleryConfirmPicturesActivity.seekBar get() = android.widget.SeekBar::class.java.cast(findViewById<View>(R.id.seekBar))
private val GalleryConfirmPicturesActivity.seekBarContainer get() = android.widget.LinearLayout::class.java.cast(findViewById<View>(R.id.seekBarContainer))
private val GalleryConfirmPicturesActivity.sendButton get() = android.widget.TextView::class.java.cast(findViewById<View>(R.id.sendButton))
private val GalleryConfirmPicturesActivity.stopWatchContainer get() = android.widget.LinearLayout::class.java.cast(findViewById<View>(R.id.stopWatchContainer))
private val GalleryConfirmPicturesActivity.tvNumber get() = android.widget.TextView::class.java.cast(findViewById<View>(R.id.tvNumber))
private val GalleryConfirmPicturesActivity.tvStopWatchTime get() = android.widget.TextView::class.java.cast(findViewById<View>(R.id.tvStopWatchTime))
private val GalleryConfirmPicturesActivity.tvTitle get() = android.widget.TextView::class.java.cast(findViewById<View>(R.id.tvTitle))
private val GalleryConfirmPicturesActivity.typingBoxContainer get() = android.widget.LinearLayout::class.java.cast(findViewById<View>(R.id.typingBoxContainer))
private val GalleryConfirmPicturesActivity.uncoverPrice get() = android.widget.TextView::class.java.cast(findViewById<View>(R.id.uncoverPrice))
private val GalleryConfirmPicturesActivity.upperRow get() = android.widget.LinearLayout::class.java.cast(findViewById<View>(R.id.upperRow))
private val GalleryConfirmPicturesActivity.viewPager get() = ViewPager::class.java.cast(findViewById<View>(R.id.viewPager))
