/*
 * Shows group details for the chat whose id comes in the "chat_id" intent extra, loading it
 * through a ChatViewModel built with that id and then observing it. Several API call handles are
 * kept as fields and are all disposed in onDestroy. Two receivers listen for local "parserFinish"
 * broadcasts: one is registered from onCreate to onDestroy, the other from onStart to onStop.
 * Views are looked up through a cache map. On destroy, the open chat screen is refreshed from the
 * database if it shows the same chat.
 */
package com.galvivan.live.gui.activities.group

import app.live.adapters.GroupMembersAdapter
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.models.Chat
import com.galvivan.live.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import gui.chat.actions.ActivityNavigator
import network.ApiCallback
import app.ads.PermissionManager
import app.resources2.ViewIds
import app.live.broadcast.SdCardManager
import app.inject.ChatViewModel

class GroupInfoActivity : BaseActivity() {
    /**
     * Each handle may stay null. The safe calls in onDestroy skip the unset ones.
     */
    private var deleteGroupCall: ApiCallback<BaseApiResponse>? = null
    private var pinChatCall: ApiCallback<BaseApiResponse>? = null
    private var payingMembersCall: ApiCallback<BaseApiResponse>? = null
    private var chatDetailsCall: ApiCallback<Chat>? = null
    private var groupRequestCall: ApiCallback<BaseApiResponse>? = null
    private var chatRequestCall: ApiCallback<BaseApiResponse>? = null
    private var apiResponse: ApiCallback<BaseApiResponse>? = null
    private var handler: ApiCallback<BaseApiResponse>? = null
    private var createChatCall: ApiCallback<ChatApiService.CreateChatResponse>? = null
    private lateinit var chatViewModel: ChatViewModel
    private lateinit var membersAdapter: GroupMembersAdapter
    private var chat: Chat? = null
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    private val permissionManager = PermissionManager(this)
    lateinit var itemKey: String

    /**
     * Each receiver must be unregistered in the callback paired with the one that registered it:
     * onDestroy for the counters receiver, onStop for the update receiver.
     */
    private lateinit var chatCountersReceiver: BroadcastReceiver
    private lateinit var chatUpdateReceiver: BroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_info)

        val rootView = findChildView(ViewIds.rootView) as ConstraintLayout
        applyLightStatusBar(rootView, findChildView(ViewIds.header))

        // This uses applicationContext, and so does the matching unregister in onDestroy.
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(this.chatCountersReceiver, IntentFilter("parserFinish"))


        // Any exception in this setup is caught and only logged, so the screen stays open with
        // whatever steps ran before it.
        try {
            val findViewById = findChildView(ViewIds.screenLoader) as LinearLayout
            findViewById.setOnTouchListener { view, motionEvent -> onScreenLoaderTouch(view, motionEvent) }
            // chatViewModel is assigned only here. refreshUsers needs it, so that method relies on
            // this extra having been present.
            if (intent.hasExtra("chat_id")) {
                val stringExtra = intent.getStringExtra("chat_id")!!
                val viewModel =
                    ViewModelProvider(this, ChatViewModel.Factory(stringExtra)).get(ChatViewModel::class.java)
                chatViewModel = viewModel
                viewModel.loadChat(stringExtra)
                observeChat()
            }
            (findChildView(ViewIds.back_button) as ImageView).setOnClickListener { view ->
                onTertiaryActionClick(
                    this@GroupInfoActivity,
                    view
                )
            }
        } catch (th: Exception) {
            Log.d("Dsadsadsa", "dsadsadsadsa")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        pinChatCall?.dispose()
        chatDetailsCall?.dispose()
        payingMembersCall?.dispose()
        deleteGroupCall?.dispose()
        chatRequestCall?.dispose()
        handler?.dispose()
        groupRequestCall?.dispose()
        createChatCall?.dispose()
        apiResponse?.dispose()

        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(this.chatCountersReceiver)

        // The chat screen gets the row read from AppDatabase only when its chatId7 equals this
        // chat's id.
        val chatInstance: ChatInnerActivity? = ChatInnerActivity.instance
        if (chatInstance != null && chatInstance.chatId7 == chat?.id) {
            ChatInnerActivity.instance?.updateChat(
                AppDatabase.getDatabase()
                    .getUserDao().getChatById(chat!!.id)
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // A first result of 0 is PackageManager.PERMISSION_GRANTED. On denial, the rationale is
        // shown when checkCamera() is true or isCameraAllowed() is false; otherwise the prohibited
        // dialog is shown. Other request codes go to the base class.
        if (requestCode == 3) {
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                onReadyForCalls()
                return
            } else if (permissionManager.checkCamera() || !permissionManager.isCameraAllowed()) {
                permissionManager.showCameraRationale()
                return
            } else {
                permissionManager.showCameraProhibitedDialog({ })
                return
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The review-requests strip is not checked until chat is set.
        if (chat == null) return
        checkReviewRequestsStripState()
    }

    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(this).registerReceiver(this.chatUpdateReceiver, IntentFilter("parserFinish"))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.chatUpdateReceiver)
    }

    override fun onReadyForCalls() {
        // This runs after the camera permission result above is granted. It passes this activity,
        // 7777 and the group image file from SdCardManager.
        ActivityNavigator.getInstance8().captureImage(
            this, 7777,
            SdCardManager.getInstance(applicationContext).getGroupImageFile()
        )
    }

    fun findChildView(i: Int): View? {
        // A null result is not stored, so an id that is not found is searched again on every call.
        // For example, the first call for header stores the view, and the second call returns it
        // from viewCache.
        var view = viewCache[i]
        if (view == null) {
            view = findViewById<View?>(i)
            if (view != null) {
                viewCache[i] = view
            }
        }
        return view
    }

    fun refreshUsers(getGroupMembersFilter: ChatApiService.GetGroupMembersFilter) {
        // Clears the member list to an empty ArrayList and resets the first request to page 0 with
        // the new filter before calling j on the adapter, so the next load starts from the first
        // page.
        val members = chatViewModel.getMembers()
        members.m(ArrayList())
        chatViewModel.getFirstMembersRequest().page = 0
        chatViewModel.getFirstMembersRequest().filter = getGroupMembersFilter
        membersAdapter.j()
        // Waits one second and then, only in debug builds, logs the adapter's item count next to
        // the chat's membersCount.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            if (Util.isDebug()) {
                Log.e(
                    ",e,e,e", "eeee" + membersAdapter.itemCount + "," + chat?.counters?.membersCount
                )
            }
        }
    }
}
