/*
 * Lists the user's pending chats, filtered by the search field, so that one can be opened to start
 * messaging. An add button either opens group creation or shows invite and add-contact options.
 * Each onResume rebuilds contactAdapter from the database through loadChatList, then calls
 * refreshContactList, which attaches it or shows an empty-state message. Every change to the
 * search text calls refreshContactList again, so the pending chats are queried anew and the
 * current filter is reapplied. The companion exposes the live instance until it is destroyed, and
 * the chat click handler navigates from the activity that owns the adapter.
 */
package com.galvivan.live.gui.activities

import app.live.adapters.ChatSearchAdapter
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.galvivan.live.R
import com.galvivan.live.customviews.ButtonFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.live.broadcast.AppModelManager
import app.live.broadcast.ShareLauncher
import app.ads.LiveUtils
import app.ads.PermissionManager
import gui.chat.actions.ActivityNavigator
import app.resources2.ViewIds

class NewMessageActivity : BaseActivity(), View.OnClickListener {
    private val permissionHelper: PermissionManager = PermissionManager(this)

    /**
     * Chooses what the add button does: 0 shows the options dialog and 1 opens group creation; it
     * starts at 1.
     */
    private var mode: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Published through the companion until this activity is destroyed.
        instance = this
        setContentView(R.layout.activity_new_message)
        findViewById<ImageButton>(ViewIds.addButton).setOnClickListener(this)
        findViewById<ImageButton>(ViewIds.backButton).setOnClickListener { onBackPressed() }
        setupSearch()
    }

    override fun onDestroy() {
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Copied into an ArrayList because loadChatList takes a MutableList; this reload runs
        // every time the screen resumes.
        loadChatList(ArrayList(AppDatabase.getInstance().getUserDao().getPendingChats()))
        // Must come after loadChatList so that contactAdapter already refers to the adapter built
        // from the fresh data.
        refreshContactList()
    }

    private fun loadChatList(chatList: MutableList<Chat>) {
        // Add the divider only once, onResume runs this again
        if (findViewById<RecyclerView>(ViewIds.filterListView).itemDecorationCount == 0) {
            findViewById<RecyclerView>(ViewIds.filterListView).addItemDecoration(
                DividerItemDecoration(findViewById<RecyclerView>(ViewIds.filterListView).context, DividerItemDecoration.VERTICAL)
            )
        }
        val myUser = Util.getMyUser()
        val filteredChatList: MutableList<Chat> = ArrayList()

        // For example, a chat with type 2 whose id is not among the user's private groups is
        // skipped, and any chat with status 2 is skipped whatever its type.
        for (chat in chatList) {
            // Skip private groups the user is not a member of, and chats with status 2
            if ((chat.type == 2 && !myUser.isMemberOfPrivateGroup(chat.id))
                || chat.status == 2) {
                continue
            }
            filteredChatList.add(chat)
        }

        // A new adapter is created on every resume; it is not attached to the list until
        // refreshContactList runs.
        this.contactAdapter = ChatSearchAdapter(filteredChatList, onPressed = fun(it: Chat){
            // The chat is re-read by id before navigating, so a chat deleted since the list was
            // built leads nowhere.
            if (Util.isNetworkConnectedWithToast()) {
                AppDatabase.getInstance().getUserDao().getChatById(it.id)
                    ?.let {
                        // Navigates from this NewMessageActivity, with every optional argument
                        // null.
                        ActivityNavigator.getInstance().openChatInner(this@NewMessageActivity, it.id,null,null,null,null,null)
                    }
            }
        })
    }

    private var contactAdapter: ChatSearchAdapter? = null

    override fun onClick(v: View) {
        val viewId = v.id
        // The keyboard is hidden for every click before the id check, including clicks that are
        // not on the add button.
        LiveUtils.hideKeyboard(v)

        if (viewId == R.id.addButton) {
            when (mode) {
                0 -> showAddOptions()
                1 -> {
                    ActivityNavigator.getInstance().openGroupCreate(
                        this,
                        null,
                        3,
                        false,
                        false,
                        null,
                        true
                    )
                }
            }
        }
    }

    private fun setupSearch() {
        findViewById<EditText>(ViewIds.search_Main_Activity).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Each text change queries the database again and re-filters with the whole current
            // search text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                refreshContactList()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // The hint overlay depends only on focus: it is hidden while the field is focused and
        // shown again on blur, whatever the field contains.
        findViewById<EditText>(ViewIds.search_Main_Activity).setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                findViewById<LinearLayout>(ViewIds.editTextHint).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(ViewIds.editTextHint).visibility = View.VISIBLE
            }
        }
    }

    private fun showAddOptions() {
        // Create the dialog
        val dialog = Dialog(this, R.style.DialogSlideAnim)
        dialog.setContentView(R.layout.options_dialog)

        // Set the background of the dialog to transparent
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Set the gravity (position) of the dialog to bottom
        dialog.window?.setGravity(Gravity.BOTTOM)

        // Create the buttons
        val layout = dialog.findViewById<View>(R.id.option_dialog_layout) as LinearLayout

        val addFriends = this.layoutInflater.inflate(R.layout.option_dialog_item_button, null, false).findViewById<View>(R.id.group_option_view_media) as ButtonFontNunitoRegular
        val addContacts = this.layoutInflater.inflate(R.layout.option_dialog_item_button, null, false).findViewById<View>(R.id.group_option_view_media) as ButtonFontNunitoRegular
        // The invite button is styled apart from the other button with its own color and bold
        // font; the add-contacts button keeps the item layout's default style.
        addFriends.text = AppModelManager.getInstance().translate("invite_contacts")
        addFriends.setTextColor(ContextCompat.getColor(addFriends.context, R.color.donor_color))
        addFriends.setTypeface(ResourcesCompat.getFont(addFriends.context, R.font.nunito_bold));
        addContacts.text = AppModelManager.getInstance().translate("add_contacts")


        layout.addView(addFriends)
        layout.addView(addContacts)

        // The dialog is created anew on each call, so this check only guards this one instance.
        if (!dialog.isShowing) {
            dialog.show()
        }

        // Set up the buttons
        addFriends.setOnClickListener {
            // Opens the share invite dialog on this activity's fragment manager and then closes
            // the options sheet.
            supportFragmentManager.let { fragmentManager -> ShareLauncher.showInviteDialog(fragmentManager) }
            dialog.dismiss()
        }

        addContacts.setOnClickListener {
            // Opens the system's insert-contact screen through the standard ContactsContract
            // content URI.
            startActivity(
                Intent(
                    Intent.ACTION_INSERT,
                    ContactsContract.Contacts.CONTENT_URI
                )
            )
            dialog.dismiss()
        }
    }

    private fun refreshContactList() {
        // Emptiness is judged on the query after the same filtering that loadChatList applies.
        val myUser = Util.getMyUser()
        val pendingChats = AppDatabase.getInstance().getUserDao().getPendingChats()
            .filterNot { (it.type == 2 && !myUser.isMemberOfPrivateGroup(it.id)) || it.status == 2 }
        if (pendingChats.isEmpty()) {
            findViewById<TextViewFontNunitoRegular>(ViewIds.new_message_empty_contact_list).visibility = View.VISIBLE
            findViewById<RecyclerView>(ViewIds.filterListView).visibility = View.GONE
            val redTextView = findViewById<TextViewFontNunitoRegular>(ViewIds.new_message_empty_contact_list)
            redTextView.text = AppModelManager.getInstance().translate("list_recipient_no_lists_text")
            // Make the text clickable
            redTextView.movementMethod = LinkMovementMethod.getInstance()
            // Only the phrase "Create one now!" inside the translated text becomes clickable, and
            // it opens group creation with the same arguments as the add button in mode 1.
            UtilsV2.setClickableRedText(findViewById(ViewIds.new_message_empty_contact_list), listOf("Create one now!"), { it ->
                ActivityNavigator.getInstance().openGroupCreate(
                    this,
                    null,
                    3,
                    false,
                    false,
                    null,
                    true
                )
            })
        } else {
            // The adapter is reassigned on every call so that the list shows the one built by the
            // latest loadChatList, filtered by the current search text.
            findViewById<RecyclerView>(ViewIds.filterListView).adapter = contactAdapter
            findViewById<RecyclerView>(ViewIds.filterListView).visibility = View.VISIBLE
            findViewById<TextViewFontNunitoRegular>(ViewIds.new_message_empty_contact_list).visibility = View.GONE
            contactAdapter?.filter(findViewById<EditText>(ViewIds.search_Main_Activity).text.toString())
        }
    }


    /**
     * Holds a static reference to the last created instance; the getter returns whatever was
     * stored most recently, or null before any onCreate.
     */
    companion object {
        private var instance: NewMessageActivity? = null
        val activity: NewMessageActivity?
            get() = instance
    }
}
