/*
 * Lets the user pick one of their chat groups as the default group for live broadcasts. The list
 * comes from the local database, filtered by the user's phone number. A row tap stores the chat id
 * and enables the Done header. Done sends the choice to the server, and only on a successful
 * response is the local database updated and the screen closed.
 */
package com.galvivan.live.gui.activities.broadcast

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.live.broadcast.AppPreferences
import app.live.adapters.ChatGroupAdapter
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.util.Util
import cz.msebera.android.httpclient.Header
import org.json.JSONObject
import app.resources2.ViewIds

class SelectDefaultLiveGroupActivity : BaseActivity() {

    /**
     * Null until a row is tapped. Each tap overwrites it, so only the last selected chat is sent.
     */
    var selectedGroupId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_default_live)

        findViewById<ConstraintLayout>(ViewIds.rootView).apply {
            applyLightStatusBar(this, this@SelectDefaultLiveGroupActivity.findViewById(ViewIds.header))
        }

        val groupsRecyclerView = findViewById<RecyclerView>(ViewIds.groupsRecycler).apply {
            layoutManager = LinearLayoutManager(
                this@SelectDefaultLiveGroupActivity,
                RecyclerView.VERTICAL,
                false
            )
        }

        val groups = AppDatabase.requireDatabase().getUserDao().getChatsForPhone(Util.getMyPhoneNumber())
        // Copied into a new ArrayList so the adapter gets its own mutable list.
        val adapter = ChatGroupAdapter(ArrayList(groups), this@SelectDefaultLiveGroupActivity)
        adapter.listener = (object : ChatGroupAdapter.ChatSelectListener{
            override fun onChatSelected(chatId: String?) {
                selectedGroupId = chatId
                findViewById<TextViewFontNunitoBold>(ViewIds.headerDone).isEnabled = true
                findViewById<TextViewFontNunitoBold>(ViewIds.headerDone).setTextColor(
                    ContextCompat.getColor(this@SelectDefaultLiveGroupActivity, R.color.button_enabled)
                )
            }
        })
        // Stable ids let the RecyclerView track rows by id across updates. This relies on the
        // adapter returning a distinct id for each item.
        adapter.setHasStableIds(true)
        groupsRecyclerView.adapter = adapter

        findViewById<TextViewFontNunitoBold>(ViewIds.headerDone).setOnClickListener {
            onDoneClicked(it)
        }

        findViewById<ImageView>(ViewIds.back_button).setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onDoneClicked(view: View) {
        saveDefaultGroup(view)
    }

    private fun onBackClicked(view: View) {
        finishActivity(view)
    }

    private fun finishActivity(view: View) {
        this@SelectDefaultLiveGroupActivity.finish()
    }

    private fun saveDefaultGroup(view: View) {
        // With no selection, the preference flag is reset and the request is still sent with the
        // null or empty id.
        if (selectedGroupId.isNullOrEmpty()) {
            AppPreferences.getInstance().setBoolean("didShowDetailsDot", false)
        }
        ServerApi.setDefaultLiveGroup(selectedGroupId, object : JsonResponseHandler(this, false) {
            override fun onFailure(
                statusCode: Int,
                headers: Array<out Header>?,
                throwable: Throwable?,
                errorResponse: JSONObject?
            ) {
                // Failure handling is left to the base handler, and finish() is not called, so the
                // screen stays open.
                super.onFailure(statusCode, headers, throwable, errorResponse)
            }

            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, response: JSONObject?) {
                super.onSuccess(statusCode, headers, response)
                // The flag is read, and the local default group is updated only when it is true
                if (response?.optBoolean("isSuccess", false) != true) return
                // The old default is cleared before the new one is set. If the same chat is chosen
                // again, it is read twice: it is set false, then read again and set true, so it
                // ends up as the default.
                val oldDefaultGroup = AppDatabase.requireDatabase().getUserDao().getSelfChat(Util.getMyPhoneNumber())
                if (oldDefaultGroup != null) {
                    oldDefaultGroup.isLiveGroupDefault = false
                    AppDatabase.requireDatabase().getUserDao().updateChat(oldDefaultGroup)
                }
                if (!selectedGroupId.isNullOrEmpty()) {
                    // The !! cannot fail here, because the isNullOrEmpty check above has already
                    // ruled out null.
                    val selectedDefaultGroup = AppDatabase.requireDatabase().getUserDao().getChatById(selectedGroupId!!)
                    if (selectedDefaultGroup != null) {
                        selectedDefaultGroup.isLiveGroupDefault = true
                        AppDatabase.requireDatabase().getUserDao().updateChat(selectedDefaultGroup)
                    }
                }
                // Closes the screen only after the local flags are written on success.
                finish()
            }
        })
    }
}
