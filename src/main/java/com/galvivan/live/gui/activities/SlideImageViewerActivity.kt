/*
 * Shows one chat's media messages in a full-screen swipeable pager. restoreState reads the chat
 * id, target message id, image path, start position and flags from the saved bundle or, failing
 * that, from the launching intent. loadMessages then queries the database, drops messages by
 * state, cover and download rules, fills the ViewPager and picks the start page. The page listener
 * keeps position in step and calls updateTitles, which writes an "n of total" header and a
 * sender-and-date footer. onCreate must run restoreState before loadMessages, because chatId is
 * lateinit.
 */
package com.galvivan.live.gui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import app.live.adapters.ImageSlidePagerAdapter
import app.live.broadcast.AppModelManager
import app.live.broadcast.ShareLauncher
import app.resources2.ViewIds
import dialogs.GeneralPopupDialog
import transformers.GalleryPageTransformer
import gui.chat.actions.ActivityNavigator
import io.github.rockerhieu.emojicon.EmojiconTextView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.gui.activities.chatinner.MessageItemBinder
import com.galvivan.live.models.Message
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2

class SlideImageViewerActivity: BaseActivity(), View.OnClickListener {
    /**
     * Backing list handed to the adapter. loadMessages reassigns it, deleteMessage removes from it
     * in place, and updateTitles and the overflow button index into it by pager position.
     */
    private var messages = mutableListOf<Message>()
    private lateinit var adapter: ImageSlidePagerAdapter
    private lateinit var chatId: String
    private var imagePath: String? = null
    private var messageId = ""
    private var paidContent = false
    /**
     * Start page requested by the caller; -1 means the page is located by messageId or imagePath
     * instead. It is updated on every page change, so it survives recreation.
     */
    private var position = -1

    /**
     * Read once, when the activity is constructed; every sender and cover check compares against
     * this value.
     */
    private val myPhoneNumber = Util.getMyUser().phoneNumber
    private var canUserReceiveTruffles = true

    /**
     * Grows with every message deleted in this session and is sent back whole as the activity
     * result.
     */
    private var removedMessages = mutableListOf<Message>()

    companion object {
        // Points at the most recently created instance, set in onCreate.
        lateinit var slideImageViewerActivity : SlideImageViewerActivity

        /** The open viewer, or null before the first one is created. */
        fun getInstance(): SlideImageViewerActivity? =
            if (this::slideImageViewerActivity.isInitialized) slideImageViewerActivity else null
    }

    /**
     * The caption disappears at once, while the header and footer fade out over 500 ms;
     * showOverlays brings all three back with no fade.
     */
    private fun hideOverlays() {
        findViewById<EmojiconTextView>(ViewIds.tvCaption).visibility = View.GONE
        findViewById<RelativeLayout>(ViewIds.headerContainer)?.let { with(UtilsV2) { it.fadeVisibility(View.GONE, 500L) } }
        findViewById<RelativeLayout>(ViewIds.footerContainer)?.let { with(UtilsV2) { it.fadeVisibility(View.GONE, 500L) } }
    }

    /**
     * A saved bundle takes priority over the intent, so a recreated viewer reopens on the page
     * last shown rather than the launch page. Missing strings become empty, and a missing position
     * becomes -1.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("image_path")
            chatId = savedInstanceState.getString("chat_id", "")
            messageId = savedInstanceState.getString("message_id", "")
            position = savedInstanceState.getInt("position", -1)
            paidContent = savedInstanceState.getBoolean("paid_content", false)
            canUserReceiveTruffles = savedInstanceState.getBoolean("canUserReceiveTruffles")
        } else {
            chatId = intent.getStringExtra("chat_id") ?: ""
            messageId = intent.getStringExtra("message_id") ?: ""
            imagePath = intent.getStringExtra("image_path")
            paidContent = intent.getBooleanExtra("paid_content", false)
            position = intent.getIntExtra("position", -1)
            canUserReceiveTruffles = intent.getBooleanExtra("canUserReceiveTruffles", true)
        }
    }

    private fun loadMessages() {
        // Only messages of types 3 and 4 for this chat are loaded before filtering.
        messages = AppDatabase.requireDatabase().phoneDao.getMessagesByTypes(chatId, arrayListOf<Int?>(3, 4))
            .filterNot {
                val restricted = if (it.state == 4 && it.sender != myPhoneNumber) true
                else if (canUserReceiveTruffles && it.isCoveredForPhone(myPhoneNumber)) true
                else it.destroySeconds > -1
                // restricted messages stay only when the sender is the own number
                restricted && it.sender != myPhoneNumber
            }.toMutableList()

        // This second pass also drops messages that are covered, or uncovered and timed, for this
        // phone whenever canUserReceiveTruffles is set, whatever the sender.
        messages = messages.filterNot {
            if (it.type == 4 && it.messageDownloadState != 2) true
            else if (it.state == 4 && it.sender != myPhoneNumber) true
            else if (it.status == 99) true
            else canUserReceiveTruffles && it.isCoveredOrUncoveredAndTimedForPhone(myPhoneNumber)
        }.toMutableList()

        // In paid mode only messages with at least one truffle sent are kept.
        if (paidContent) {
           messages = messages.filter { it.totalTrufflesSent > 0 }.toMutableList()
        }

        adapter = ImageSlidePagerAdapter(this, messages, this)
        findViewById<ViewPager>(ViewIds.gallery_pager).setPageTransformer(true, GalleryPageTransformer())
        findViewById<ViewPager>(ViewIds.gallery_pager).adapter = adapter

        // An explicit position wins. Otherwise an exact messageId match is used, and failing that,
        // the first message whose fixed URL contains imagePath or whose file path is contained in
        // imagePath. For example, imagePath ".../dir/b.jpg" matches a filePath of "b.jpg" by the
        // second test. If nothing matches, the pager stays on page 0.
        if (position == -1) {
            val message = messages.firstOrNull { it.messageId == messageId }
            if (message != null) {
                findViewById<ViewPager>(ViewIds.gallery_pager).currentItem = messages.indexOf(message)
            } else {
                for ((i, it) in messages.withIndex()) {
                    if ((it.fixedUrl(null).contains(imagePath.toString()) || imagePath?.contains(it.filePath.toString()) == true)) {
                        findViewById<ViewPager>(ViewIds.gallery_pager).currentItem = i
                        break
                    }
                }
            }
        } else {
            findViewById<ViewPager>(ViewIds.gallery_pager).currentItem = position
        }

        // The page listener is attached only after this method returns, so the first title has to
        // be written directly here.
        updateTitles(findViewById<ViewPager>(ViewIds.gallery_pager).currentItem)
    }

    /**
     * The header reads "(position + 1) <translated text> size", so index 2 of 7 messages shows "3
     * … 7". The footer changes only when the sender is found by the notification DAO. Covered
     * content that canReceiveTruffles allows shows the "uncovered for free" text and returns
     * early; otherwise the footer shows "You, date" for own messages or "name, date" for others.
     */
    private fun updateTitles(position: Int) {
        findViewById<TextViewFontNunitoRegular>(ViewIds.image_viewer_header_title).text = (position + 1).toString() + " " + AppModelManager.getInstance().translate("image_gallery_header_count_text") + " " + messages.size
        if (messages.isNotEmpty()) {
            val currentMessage = messages[position]
            AppDatabase.requireDatabase().notificationDao.getUserByPhone(currentMessage.sender)?.let { user ->
                if (currentMessage.isCoveredForPhone(myPhoneNumber) || currentMessage.isCoveredOrUncoveredAndTimedForPhone(myPhoneNumber)) {
                    if (MessageItemBinder.canReceiveTruffles(AppDatabase.requireDatabase().userDao.getChatById(chatId), currentMessage.sender, ChatInnerActivity.currentUser))  {
                        findViewById<TextViewFontNunitoRegular>(ViewIds.image_viewer_footer_title).text =  AppModelManager.getInstance().translate("this_content_uncovered_for_free")
                        return
                    }
                }
                if (user.phoneNumber == myPhoneNumber) {
                    findViewById<TextViewFontNunitoRegular>(ViewIds.image_viewer_footer_title).text = "You, " + DateUtil.getFormattedCreatedDate(currentMessage.dateCreated)
                } else {
                    findViewById<TextViewFontNunitoRegular>(ViewIds.image_viewer_footer_title).text = "${user.name}, ${DateUtil.getFormattedCreatedDate(currentMessage.dateCreated)}" }
            }
        }
    }

    private fun setupPageListener() {
        findViewById<ViewPager?>(ViewIds.gallery_pager)?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(arg0: Int) {
            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {
            }

            // Storing the index here lets onSaveInstanceState restore the same page later.
            override fun onPageSelected(position: Int) {
                this@SlideImageViewerActivity.position = position
                updateTitles(position)
            }
        })
    }

    private fun showOverlays() {
        findViewById<EmojiconTextView?>(ViewIds.tvCaption)?.let { with(UtilsV2) { it.fadeVisibility(View.VISIBLE, 0L) } }
        findViewById<RelativeLayout>(ViewIds.headerContainer)?.let { with(UtilsV2) { it.fadeVisibility(View.VISIBLE, 0L) } }
        findViewById<RelativeLayout>(ViewIds.footerContainer)?.let { with(UtilsV2) { it.fadeVisibility(View.VISIBLE, 0L) } }
    }

    /**
     * Type 2 messages are ignored. Once startDeleteMessage reports completion, the message leaves
     * the list, the adapter refreshes, and the result intent is rebuilt with every removed message
     * under the "message_id" key. If messages remain, titles use currentItem - 1 when currentItem
     * is past the end of the shortened list, and currentItem otherwise; for example, deleting the
     * last of four messages on index 3 titles index 2. An empty list closes the viewer.
     */
    fun deleteMessage(message: Message, deleteType: Consts.DeleteType) {
        if (message.type != 2)
            UtilsV2.startDeleteMessage(this, message, deleteType) {
                messages.remove(message)
                adapter.notifyDataSetChanged()
                removedMessages.add(message)
                Intent().putParcelableArrayListExtra("message_id", ArrayList(removedMessages)).let {
                    setResult(RESULT_OK, it)
                }
                if (messages.isNotEmpty()) {
                    if (findViewById<ViewPager>(ViewIds.gallery_pager).currentItem > messages.size - 1) {
                        updateTitles(findViewById<ViewPager>(ViewIds.gallery_pager).currentItem - 1)
                    } else {
                        updateTitles(findViewById<ViewPager>(ViewIds.gallery_pager).currentItem)
                    }
                } else {
                    finish()
                }
            }
    }

    /**
     * Type 4 messages open in the video player by file path. Any other type toggles the overlays,
     * using the header's visibility as the current state.
     */
    fun onMediaClicked(message: Message) {
        if (message.type == 4)
            ActivityNavigator.instance.openVideoPlayer(this, message.filePath)
        else
            if (findViewById<RelativeLayout>(ViewIds.headerContainer)?.visibility == View.VISIBLE) hideOverlays()
            else showOverlays()
    }

    /**
     * Types 3 and 4 open different option sheets; other types do nothing.
     */
    fun showMediaDialog(message: Message) {
        if (message.type == 3)
            ShareLauncher.showMessageOptions(message, supportFragmentManager, false)
        else if (message.type == 4)
            ShareLauncher.showMessageAction(message, supportFragmentManager, false)
    }

    /**
     * Back goes through ActivityNavigator rather than calling finish(). Overflow opens the popup
     * for the message on the current page.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.image_viewer_header_back_button -> ActivityNavigator.instance.finishSlideImageViewer()
            R.id.image_viewer_header_overflow_button -> GeneralPopupDialog.showMessageMenu(this, messages[findViewById<ViewPager>(ViewIds.gallery_pager).currentItem])
        }
    }

    /**
     * The chat user's name is written into the header first, but loadMessages then overwrites it
     * with the page count.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slide_image_viewer)
        slideImageViewerActivity = this
        findViewById<ImageButton>(ViewIds.image_viewer_header_overflow_button).setOnClickListener(this)
        findViewById<ImageButton>(ViewIds.image_viewer_header_back_button).setOnClickListener(this)
        restoreState(savedInstanceState)
        AppDatabase.requireDatabase().notificationDao.getUserInChat(chatId, myPhoneNumber)?.let {
            findViewById<TextViewFontNunitoRegular>(ViewIds.image_viewer_header_title).text = it.name
        }
        loadMessages()
        setupPageListener()
    }

    /**
     * The keys match the ones restoreState reads, so each field written here comes back on
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("chat_id", chatId)
        outState.putString("image_path", imagePath)
        outState.putString("message_id", messageId)
        outState.putInt("position", position)
        outState.putBoolean("paid_content", paidContent)
        outState.putBoolean("canUserReceiveTruffles", canUserReceiveTruffles)
        super.onSaveInstanceState(outState)
    }
}
