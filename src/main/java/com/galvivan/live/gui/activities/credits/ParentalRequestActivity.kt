/*
 * Lets the user choose a parent to send a parental request to, from a searchable list of users
 * split into sections. Three source lists (contacts, chat partners and server search results) are
 * merged by filterUsers into displayedUsers. The adapter holds that same list, so each change is
 * followed by notifyDataSetChanged. Text longer than two characters also queries the server, while
 * shorter text only filters the local lists. Tapping a row sends the request, reloads broadcast
 * settings, stores them and closes the screen with RESULT_OK.
 */
package com.galvivan.live.gui.activities.credits

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.live.adapters.ParentalRequestAdapter
import app.api.AppComponentHolder
import app.api.JsonResponseHandler
import app.api.ServerApi
import com.google.gson.reflect.TypeToken
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.models.User
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import app.ads.PermissionManager
import app.ads.TranslatorHolder
import cz.msebera.android.httpclient.Header
import dialogs2.AlertDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.model.ErrorCode
import org.json.JSONArray
import org.json.JSONObject
import app.repositories.DocumentRepository
import app.repositories.LiveRepository

class ParentalRequestActivity : BaseActivity() {

    /**
     * Rows given to the adapter, including header placeholder rows, so it is cleared and refilled
     * in place and never replaced.
     */
    private val displayedUsers = ArrayList<User>()
    /**
     * Source lists that filterUsers reads from but never changes.
     */
    private val contactUsers = ArrayList<User>()
    private val chatUsers = ArrayList<User>()
    private val nonContactUsers = ArrayList<User>()

    private var currentSearchText = ""

    private var presenter: PermissionManager? = null;

    @Inject
    lateinit var documentRepository: DocumentRepository

    @Inject
    lateinit var liveRepository: LiveRepository

    init{
        // Runs at construction, so both repositories are set before onCreate or any click.
        AppComponentHolder.component.inject(this)
    }

    /**
     * Rebuilds displayedUsers as a header row followed by its matches for each section that is not
     * empty, in the order contacts, chats, app users. For example, 2 contact matches, 0 chat
     * matches and 3 non-contacts give 1+2+1+3 = 7 rows.
     */
    private fun filterUsers(text: String) {
        displayedUsers.clear()
        val filteredContactUsers = contactUsers.filter { it.name.contains(text, ignoreCase = true) }
        val filteredChatUsers = chatUsers.filter { it.name.contains(text, ignoreCase = true) }
        // Non-contacts are used as the server returned them, because that search already applied
        // the text.
        val filteredNonContactUsers = nonContactUsers

        if (filteredContactUsers.isNotEmpty()) {
            // A User with a header id and an empty name stands for a section title row.
            val separator = User(ParentalRequestAdapter.contactsHeader, "")
            displayedUsers.add(separator)
            displayedUsers.addAll(filteredContactUsers)
        }

        if (filteredChatUsers.isNotEmpty()) {
            val separator = User(ParentalRequestAdapter.mutualChatHeader, "")
            displayedUsers.add(separator)
            displayedUsers.addAll(filteredChatUsers)
        }

        if (filteredNonContactUsers.isNotEmpty()) {
            val separator = User(ParentalRequestAdapter.appUsersHeader, "")
            displayedUsers.add(separator)
            displayedUsers.addAll(filteredNonContactUsers)
        }

        if (recycler.adapter != null) {
            // Posted to the UI thread because this also runs from the network callback.
            runOnUiThread { recycler.adapter!!.notifyDataSetChanged() }
        }
        updateEmptyState()
    }

    private fun loadUsersIHaveChatsWith() {
        GlobalScope.launch(Dispatchers.Main) {
            // Runs on the main dispatcher. The section is added straight to displayedUsers and
            // also kept in chatUsers, so later filtering can rebuild it.
            val usersWithChatNonApp = AppDatabase.getDatabase().notificationDao.getUsersWithChats(true)
            if (usersWithChatNonApp != null && !usersWithChatNonApp.isEmpty()) {
                val separator = User(ParentalRequestAdapter.mutualChatHeader, "")
                displayedUsers.add(separator)
                displayedUsers.addAll(usersWithChatNonApp)
                chatUsers.addAll(usersWithChatNonApp)
                withContext(Dispatchers.Main) {
                    recycler.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Обработчик нажатия
     */
    private fun onClearSearchClick(view: View) {
        clearSearchText(view)
    }

    private fun onCancelSearchClick(view: View) {
        cancelSearch(view)
    }

    private fun clearSearchText(view: View) {
        // Clearing fires the text watcher, which empties nonContactUsers and shows the full local
        // lists again.
        searchEditText.setText("")
    }

    private fun cancelSearch(view: View) {
        onBackPressed()
    }

    private fun searchNonContacts(text: String) {
        // Cleared before the request, so old results are not mixed into a later filter while this
        // one is pending.
        currentSearchText = text
        nonContactUsers.clear()
        val params = JSONArray()
        val filterItem = JSONObject()
        filterItem.put("type", "notcontact")
        filterItem.put("params", params)
        val filter = JSONArray()
        filter.put(filterItem)
        ServerApi.searchHashtags(0, 200, filter, 10, 0, false, false, text, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                super.onSuccess(statusCode, headers, response)
                // Nothing is refreshed when the response is missing, not successful or for text
                // that is no longer current, so the list keeps its previous rows.
                if (response != null && response.getBoolean("isSuccess") && text == currentSearchText) {
                    val gsonSer = GsonHelper.getFullGsonSerializer()
                    val valueObject = response.getJSONObject("value")
                    val listType = object: TypeToken<ArrayList<User>>() {}.type
                    if (valueObject.has("users")) {
                        val users = gsonSer.fromJson<ArrayList<User>>(valueObject.getJSONArray("users").toString(), listType)
                        nonContactUsers.clear()
                        nonContactUsers.addAll(users)

                        // Only the first result is checked against the user's own number, so the
                        // user does not appear as a choice.
                        if (nonContactUsers.isNotEmpty() && nonContactUsers[0].phoneNumber == Util.getMyPhoneNumber()) {
                            nonContactUsers.removeAt(0)
                        }

                    }
                    filterUsers(text)
                }
            }
        })
    }

    /**
     * Обработчик текста
     */
    private fun setupSearchField() {
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = searchEditText.text.toString()
                // For example, "ann" queries the server, while "an" only filters the local lists.
                if (text.length > 2) {
                    searchNonContacts(text)
                }
                else{
                    currentSearchText = text
                    nonContactUsers.clear()
                    filterUsers(text)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    private fun setupRecyclerView() {
        recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter receives displayedUsers by reference, which is why refreshData clears it
        // before this call.
        recycler.adapter = ParentalRequestAdapter(displayedUsers, this)
        (recycler.adapter as ParentalRequestAdapter).listener =
            object : ParentalRequestAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // Position indexes displayedUsers directly, header rows included.
                    val user = displayedUsers[position]
                    CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                        // Settings are fetched again only after the request succeeds, so a failed
                        // request leaves the stored settings unchanged.
                        var response = documentRepository.parentRequest(user.phoneNumber)
                        if(response.isSuccess) {
                            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                                val settingsResponse = liveRepository.getLiveSettings()
                                if (settingsResponse.isSuccess) {
                                    val updatedSettings = settingsResponse.value as BroadcastSettings?
                                    // The refreshed settings are stored under this preference key
                                    // before the result is set.
                                    AppPreferences.getInstance().saveObject("11163", updatedSettings)
                                    withContext(Dispatchers.Main) {
                                        setResult(RESULT_OK)
                                        onBackPressed()
                                    }
                                }
                            }
                        } else {
                            // show alert error
                            if(response.errorCode == ErrorCode.ParentIsUnderAge.value){
                                // Only an under-age parent error shows a dialog. Other failures
                                // show nothing.
                                showRequestError()
                            }
                        }
                    }
                }
            }
    }

    private fun refreshData() {
        // Emptied first so that a repeated call, such as after a permission result, starts from an
        // empty screen.
        displayedUsers.clear()
        contactUsers.clear()
        chatUsers.clear()
        nonContactUsers.clear()

        setupRecyclerView()
        loadUsersIHaveChatsWith()
        setupSearchField()

        presenter = PermissionManager(this)
    }

    fun updateEmptyState() {
        // The empty view shows only when there are no rows and the progress bar is hidden.
        if (displayedUsers.isEmpty() && progressBar.visibility == View.GONE) {
            emptyCase.visibility = View.VISIBLE
        } else {
            emptyCase.visibility = View.GONE
        }
    }

    fun showRequestError() {
        // The title and message come from AppModelManager translations, and the single button
        // label comes from TranslatorHolder.
        AlertDialogFragment.showCustom(
            supportFragmentManager,
            AppModelManager.getInstance().translate("parent_send_request_error_header"),
            AppModelManager.getInstance().translate("parent_send_request_error_message"),
            ArrayList<String>().apply {
                add(TranslatorHolder.getTranslator().invoke("parent_send_request_error_ok"))
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before refreshData and the click handlers, which use views from this layout.
        setContentView(R.layout.activity_parental_request)

        applyLightStatusBar(rootView, header)

        // Обновление данных
        refreshData()

        this.clearSearch.setOnClickListener(::onClearSearchClick)
        this.cancelSearch.setOnClickListener(::onCancelSearchClick)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reloads the lists and the adapter after any permission answer, granted or not.
        refreshData()
    }
}

// The views of activity_parental_request, looked up by id.
private val ParentalRequestActivity.emptyCase get() = android.widget.LinearLayout::class.java.cast(findViewById<View>(R.id.emptyCase))
private val ParentalRequestActivity.header get() = View::class.java.cast(findViewById<View>(R.id.header))
private val ParentalRequestActivity.progressBar get() = android.widget.ProgressBar::class.java.cast(findViewById<View>(R.id.progressBar))
private val ParentalRequestActivity.recycler get() = RecyclerView::class.java.cast(findViewById<View>(R.id.recycler))
private val ParentalRequestActivity.rootView get() = androidx.constraintlayout.widget.ConstraintLayout::class.java.cast(findViewById<View>(R.id.rootView))
private val ParentalRequestActivity.searchEditText get() = android.widget.EditText::class.java.cast(findViewById<View>(R.id.searchEditText))
private val ParentalRequestActivity.clearSearch get() = View::class.java.cast(findViewById<View>(R.id.clearSearch))
private val ParentalRequestActivity.cancelSearch get() = View::class.java.cast(findViewById<View>(R.id.cancelSearch))
