/*
 * Shows a list of blocked users and lets the user unblock them, in one of two modes read from the
 * launching intent. In mode 1 the list comes from the current user's own blocks: users are taken
 * from the local database where possible, the rest are fetched from the server, and then
 * BlockedUsersAdapter is bound. In mode 2 the blocked members of one chat come from
 * ChatViewModel's paged flow into BlockedUsersAdapter2, and the header count follows its
 * pageIndex. Both modes share showUnblockDialog, which passes one callback for the personal list
 * and one for the chat to UtilsV2.unblockUser.
 */
package com.galvivan.live.gui.activities.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.inject.ChatViewModel
import app.live.adapters.BlockedUsersAdapter
import app.live.adapters.BlockedUsersAdapter2
import app.live.broadcast.AppModelManager
import app.resources2.ViewIds
import app.resources2.ViewIds.backButton
import app.resources2.ViewIds.blockedListView
import app.resources2.ViewIds.headerTitle
import app.resources2.ViewIds.noBlockedUsersText
import app.resources2.ViewIds.rootView
import com.google.gson.reflect.TypeToken
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewWithKey
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.User
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import cz.msebera.android.httpclient.Header
import dialogs.GeneralPopupDialog
import kotlin.collections.toList
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class SettingsBlockedListActivity : BaseActivity() {

    private var mode = 0 //1 userBlocked, 2 chat

    /**
     * Phone numbers unblocked during this visit. Only the first unblock callback fills it, and
     * onBackPressed returns it to the caller.
     */
    private val unblockedList: ArrayList<String> = ArrayList()
    /**
     * This same list instance is handed to BlockedUsersAdapter, so removing an item here and then
     * calling notifyDataSetChanged updates the screen.
     */
    private var blockedUsers: ArrayList<User> = ArrayList()
    /**
     * Set only in mode 2, from the "chat_id" extra. In other modes it stays empty but is still
     * passed to unblockUser.
     */
    private var chatId = ""

    /**
     * Each adapter is initialized only on its own mode's path in onCreate, so each may be touched
     * only in that mode.
     */
    private lateinit var adapterContacts: BlockedUsersAdapter
    private lateinit var adapter: BlockedUsersAdapter2

    /**
     * Initialized only in mode 2.
     */
    private lateinit var chatViewModel: ChatViewModel

    /**
     * Outside mode 2 the list shows when at least one user is loaded, otherwise the empty-state
     * text shows. In mode 2 the choice follows chatViewModel.loading, where true shows the list.
     */
    private fun updateListVisibility(){
        if (mode != 2){
            if(blockedUsers.size > 0){
                findViewById<RecyclerView>(blockedListView).visibility = View.VISIBLE
                findViewById<TextViewWithKey>(noBlockedUsersText).visibility = View.GONE
            } else {
                findViewById<RecyclerView>(blockedListView).visibility = View.GONE
                findViewById<TextViewWithKey>(noBlockedUsersText).visibility = View.VISIBLE
            }
        } else {
            if(chatViewModel.loading.value == true){
                findViewById<RecyclerView>(blockedListView).visibility = View.VISIBLE
                findViewById<TextViewWithKey>(noBlockedUsersText).visibility = View.GONE
            } else {
                findViewById<RecyclerView>(blockedListView).visibility = View.GONE
                findViewById<TextViewWithKey>(noBlockedUsersText).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Appends the fetched users to those already found locally before binding, so the adapter sees
     * both.
     */
    private fun fetchUsers(usersToGetFromServer: ArrayList<String>) {
        ServerApi.getUsers(usersToGetFromServer, null, null, object: JsonResponseHandler() {
            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                throwable: Throwable?,
                errorResponse: JSONObject?
            ) {
                super.onFailure(statusCode, headers, throwable, errorResponse)
                //we are not updating from server aslo when error
                setupAdapter()
            }
            override fun onSuccess(statusCode: Int, headers: Array<Header>, response: JSONObject) {
                super.onSuccess(statusCode, headers, response)
                // A response without isSuccess set to true adds no server users, but the locally
                // found users are still bound and shown.
                if (response.optBoolean("isSuccess", false)) {
                    val type = object : TypeToken<ArrayList<User>>() {}.type
                    var usersFromServer: ArrayList<User>? = null
                    try {
                        usersFromServer = GsonHelper.getFullGsonSerializer().fromJson(
                        response.getJSONArray("value").toString(), type
                    )
                    } catch (e: JSONException) {
                        // A malformed "value" array is only logged and leaves usersFromServer
                        // null, so only the local users are shown.
                        e.printStackTrace()
                    }
                    usersFromServer?.let {
                        blockedUsers.addAll(it)
                    }
                }
                setupAdapter()
                updateListVisibility()
            }
        })
    }

    /**
     * Builds a new adapter over blockedUsers on each call. The position passed to the click
     * listener is later used to remove the item from that list.
     */
    private fun setupAdapter(){
        updateHeaderTitle()
        adapterContacts = BlockedUsersAdapter(this, blockedUsers)
        findViewById<RecyclerView>(blockedListView).adapter = adapterContacts
        adapterContacts.setOnItemClickListener(object: BlockedUsersAdapter.OnBlockedUserClickListener{
            override fun onItemClick(user: User, position: Int) {
                showUnblockDialog(user, position)
            }
        })
    }

    /**
     * The count is only set here in mode 1; in mode 2 the pageIndex observer in onCreate sets it.
     * For example, three blocked users give "... (3)".
     */
    private fun updateHeaderTitle() {
        if(mode == 1){
            // Update the title to include the count
            findViewById<TextViewFontNunitoBold>(ViewIds.headerTitle).text = "${AppModelManager.getInstance().translate("settings_privacy_blocked_list")} (${blockedUsers.size})"
        }
    }

    private fun showUnblockDialog(user: User, position: Int){
        val buttons = ArrayList<GeneralPopupButton>()
        buttons.add(GeneralPopupButton("lv_blocked_users_alert_unblock", R.color.black, true, 20))

        val dialog = GeneralPopupDialog.newInstance(buttons,"lv_blocked_users_alert_cancel")
        dialog.setListener(object : GeneralPopupDialog.ButtonClickListener{
            // The listener does not check the key, so every click that reaches it starts the
            // unblock.
            override fun onButtonClicked(key: String) {
                UtilsV2.unblockUser(
                    user.phoneNumber,
                    chatId, mode,
                    {
                        Util.getMyUser().removeBlockedUser(user.phoneNumber)
                        // Removing by position relies on the adapter position matching the index
                        // in blockedUsers, which holds because the adapter wraps this same list.
                        blockedUsers.removeAt(position)
                        adapterContacts.notifyDataSetChanged()
                        unblockedList.add(user.phoneNumber)
                        updateListVisibility()
                        updateHeaderTitle()
                    },

                    {
                        adapter.refresh()
                        // pageIndex serves as the displayed blocked count. For example, 1 becomes
                        // 0, which also sets loading to false, and updateListVisibility then shows
                        // the empty-state text.
                        val count = chatViewModel.pageIndex.value
                        if (count != null) {
                            chatViewModel.pageIndex.postValue(count - 1)
                            if (count - 1 == 0) {
                                chatViewModel.loading.postValue(false)
                            }
                        }
                        // Keeps the locally stored chat in step with the unblock: the member count
                        // rises by one and the number leaves its blocked collection.
                        val chat = AppDatabase.requireDatabase().userDao.getChatById(chatId)
                        // The unblocked user counts as a member again
                        chat?.counters?.let {
                            it.membersCount = it.membersCount + 1
                        }
                        chat?.blocked?.remove(user.phoneNumber)
                        if (chat != null) {
                            AppDatabase.requireDatabase().userDao.updateChat(chat)
                        }
                        // The result carries no extras; if the user later presses system back,
                        // onBackPressed replaces it with one that holds unblockedList.
                        setResult(RESULT_OK)
                    }
                )
            }
        })
        dialog.showSafely(supportFragmentManager)
    }

    /**
     * System back always returns RESULT_OK with unblockedList, even when it is empty.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("unblockedList", unblockedList)
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_blocked_list)
        setupHeader(null, null, null)
        // Goes through onBackPressed, so this button also returns unblockedList to the caller.
        findViewById<ImageButton>(backButton).setOnClickListener { onBackPressed() }
        applyLightStatusBar(findViewById<ConstraintLayout>(ViewIds.rootView), findViewById(R.id.headerContainer))
        
        // Defaults to 0 when the extra is missing. Any value other than 2 takes the personal-list
        // path below.
        mode = intent.getIntExtra("11141", 0)
        if(mode == 2){
            // The !! throws if the extra is missing, so mode 2 callers must supply the chat id.
            chatId = intent.getStringExtra("chat_id")!!
            chatViewModel = ViewModelProvider(this, ChatViewModel.Factory(chatId))[ChatViewModel::class.java]
            adapter = BlockedUsersAdapter2(this, object : BlockedUsersAdapter2.OnBlockedUserClickListener{
                override fun onUserClick(user: User?) {
                    // Passes -1 because in mode 2 the chat state is updated through the view
                    // model, not through blockedUsers.
                    showUnblockDialog(user!!, -1)
                }

            })
            findViewById<RecyclerView>(blockedListView).adapter = adapter
            // collectLatest drops work on an older page once a newer one arrives, and
            // lifecycleScope ends collection when the activity is destroyed.
            this.lifecycleScope.launch {
                chatViewModel.pagedMembersFlow.collectLatest {
                    adapter.submitData(it)
                }
            }
            chatViewModel.loading.observe(this){
                updateListVisibility()
                updateHeaderTitle()
                // Registered inside the loading observer, so each loading emission adds another
                // pageIndex observation.
                chatViewModel.pageIndex.observe(this){
                    if(mode != 1) {
                        findViewById<TextViewFontNunitoBold>(ViewIds.headerTitle).text = "${
                            AppModelManager.getInstance().translate("settings_privacy_blocked_list")
                        } ($it)"
                        updateListVisibility()
                    }
                }
            }
        } else {
            // Sorts the user's blocks into users already stored locally and phone numbers that
            // must be fetched.
            val usersToGetFromServer = arrayListOf<String>()
            for(user in Util.getMyUser().myBlocks.toList()){
                val userFromDB = AppDatabase.requireDatabase().notificationDao.getUserByPhone(user)
                if(userFromDB != null){
                    blockedUsers.add(userFromDB)
                } else {
                    usersToGetFromServer.add(user)
                }
            }
            if (usersToGetFromServer.isNotEmpty()) {
                fetchUsers(usersToGetFromServer)
            } else {
                // When every blocked user was found locally, the list binds immediately with no
                // network call.
                setupAdapter()
                updateListVisibility()
            }
        }
    }

    companion object
}
