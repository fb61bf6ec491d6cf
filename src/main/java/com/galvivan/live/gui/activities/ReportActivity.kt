/*
 * Lets the user report a profile, a live, a comment, a message, or a chat, which is shown as a
 * channel or a group. onCreate reads the target ids from the intent extras and picks a header
 * title from them. onStart loads the report reasons on a background dispatcher and fills the list
 * on the main thread. Picking a reason either opens another report screen or switches to a
 * free-text step whose submit button calls onSubmitClicked. The shared sending flag blocks double
 * submits, and back press returns from the text step to the list.
 */
package com.galvivan.live.gui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import app.live.broadcast.AppModelManager

import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.BaseServices
import com.galvivan.live.customviews.ButtonFontNunitoRegular
import com.galvivan.live.customviews.GeneralFormField
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.models.ReportReason

import app.api.AppComponentHolder
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.chat.dao.ChatDao
import app.repositories.BaseRepository
import app.live.adapters.ReportReasonsAdapter
import dialogs2.AlertDialogFragment
import gui.chat.actions.ActivityNavigator

import cz.msebera.android.httpclient.Header

import org.json.JSONObject

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job

class ReportActivity : BaseActivity() {
    companion object {
        /**
         * Request code checked in onActivityResult: a result under this code with RESULT_OK closes
         * this screen as well.
         */
        private const val REQ_ABORT = 305
    }

    private var userId: String? = null
    private var commentId: String? = null
    private var liveId: String? = null
    private var messageId: String? = null
    private var chatId: String? = null
    private var chat: Chat? = null
    /**
     * True from a submit until a failure, an unsuccessful response, or the delayed finish after
     * success; onSubmitClicked returns early while it is set.
     */
    private var sending: Boolean = false
    /**
     * Chooses between the basic and advanced reason lists for live reports, and whether the title
     * and subtitle are shown.
     */
    private var firstPage: Boolean = false
    private var reasonsJob: Job? = null
    @Inject
    lateinit var baseRepository: BaseRepository

    /**
     * These three lists stay null until the reasons request in onStart succeeds.
     */
    private var basicReasons: ArrayList<ReportReason>? = null
    private var advancedReasons: ArrayList<ReportReason>? = null
    private var usersList: ArrayList<ReportReason>? = null


    /**
     * Injection runs at construction, before onCreate, so baseRepository is ready by the time
     * onStart uses it.
     */
    init {
        AppComponentHolder.getComponent().inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_ABORT) {
            if (resultCode == RESULT_OK) {
                finish()
            }
        }
    }

    /**
     * A hidden list means the free-text step is showing, so back restores the list, the header
     * texts and a hidden submit button instead of leaving the screen.
     */
    override fun onBackPressed() {
        if (findViewById<RecyclerView>(R.id.headerListView).visibility == View.GONE) {
            findViewById<TextViewFontNunitoRegular>(R.id.tvSTitle).text =
                AppModelManager.getInstance().translate("report_header")
            findViewById<TextViewFontNunitoRegular>(R.id.tvSubtitle).text =
                AppModelManager.getInstance().translate("report_subheader")

            findViewById<RecyclerView>(R.id.headerListView).visibility = View.VISIBLE
            findViewById<GeneralFormField>(R.id.etMain).visibility = View.GONE
            findViewById<View>(R.id.headerContainer)?.findViewById<ButtonFontNunitoRegular>(R.id.headerButton)?.visibility =
                View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)

        // getString with a null default leaves each id null when its extra is absent; which ids
        // are non-null decides the report target.
        userId = intent.extras?.getString("user_id", null)
        commentId = intent.extras?.getString("comment_id", null)
        liveId = intent.extras?.getString("live_id", null)
        messageId = intent.extras?.getString("message_id", null)
        chatId = intent.extras?.getString("chat_id", null)
        // Uses !! on the extras, so the screen must be started with extras or this line throws.
        firstPage = intent.extras!!.getBoolean("first_page", false)
        chat = intent.extras!!.getParcelable("chat_object")

        // The target is chosen by precedence: comment, then message, then chat, then live, then
        // profile. For example, with both comment_id and live_id set, the comment header is used.
        if (commentId != null) {
            setupHeader("contact_option_report_this_comment", "report_send_button", null)
        } else if (messageId != null) {
            setupHeader("contact_option_report_this_message", "report_send_button", null)
        } else if (chatId != null) {
            if (chat == null) {
                val chatDao: ChatDao = AppDatabase.getInstance().userDao
                chat = chatDao.getChatById(chatId!!)
            }

           if(chat!!.isChannel){
                setupHeader("contact_option_report_this_channel", "report_send_button", null)
            }
            else{
                setupHeader("contact_option_report_this_group", "report_send_button", null)

            }
        } else if (liveId != null) {
            setupHeader("report_content_title", "report_send_button", null)
        }
        else  { // user
            setupHeader("contact_option_report_this_profile", "report_send_button", null)
        }

        // The submit button stays hidden and disabled until a reason is picked and some text is
        // typed.
        findViewById<View>(R.id.headerContainer)?.findViewById<ButtonFontNunitoRegular>(R.id.headerButton)?.visibility = View.GONE
        findViewById<View>(R.id.headerContainer)?.findViewById<ButtonFontNunitoRegular>(R.id.headerButton)?.isEnabled = false

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        if (firstPage) {
            findViewById<TextViewFontNunitoRegular>(R.id.tvSTitle).text =
                AppModelManager.getInstance().translate("report_header")
            findViewById<TextViewFontNunitoRegular>(R.id.tvSubtitle).text =
                AppModelManager.getInstance().translate("report_subheader")
        } else {
            // On later pages the title and subtitle are hidden, and the list is shifted up by 6
            // pixels to close the gap.
            findViewById<RecyclerView>(R.id.headerListView).translationY = -6f
            findViewById<TextViewFontNunitoRegular>(R.id.tvSTitle).visibility = View.GONE
            findViewById<TextViewFontNunitoRegular>(R.id.tvSubtitle).visibility = View.GONE
        }

        findViewById<TextViewFontNunitoBold>(R.id.tvThankYou).text =
            AppModelManager.getInstance().translate("report_thank_you")
        findViewById<TextViewFontNunitoRegular>(R.id.tvReportSent).text =
            AppModelManager.getInstance().translate("report_sent_text")

        findViewById<GeneralFormField>(R.id.etMain)?.getEditText()?.hint =
            AppModelManager.getInstance().translate("report_input_hint")
        findViewById<GeneralFormField>(R.id.etMain)?.textChangeListener = (object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Enables the submit button and sets its color from whether the field is empty.
            // Whitespace-only text counts as non-empty here, although it is trimmed on submit.
            override fun afterTextChanged(s: Editable) {
                if (findViewById<GeneralFormField>(R.id.etMain)?.getEditTextText().toString().isEmpty()) {
                    findViewById<View>(R.id.headerContainer)
                        ?.findViewById<ButtonFontNunitoRegular>(R.id.headerButton)?.isEnabled = false
                    findViewById<View>(R.id.headerContainer)
                        ?.findViewById<ButtonFontNunitoRegular>(R.id.headerButton)?.setTextColor(
                            resources.getColor(
                                R.color.button_disabled
                            )
                        )

                } else {
                    findViewById<View>(R.id.headerContainer)
                        ?.findViewById<ButtonFontNunitoRegular>(R.id.headerButton)?.isEnabled = true
                    findViewById<View>(R.id.headerContainer)
                        ?.findViewById<ButtonFontNunitoRegular>(R.id.headerButton)?.setTextColor(
                            resources.getColor(
                                R.color.button_enabled
                            )
                        )
                }
            }

        })

        // Closing finishes the screen without setting a result.
        findViewById<View>(R.id.closeButton)?.setOnClickListener { finish() }
    }

    /**
     * onStart runs each time the screen becomes visible, so the reasons are fetched again on every
     * start, off the main thread.
     */
    override fun onStart() {
        super.onStart()
        reasonsJob?.cancel()
        reasonsJob = CoroutineScope(Dispatchers.Default + exceptionHandler).launch {
            val responseBody = baseRepository.getReportReasons()

            // The list is filled only if the response exists, reports success and carries a value;
            // otherwise it stays empty.
            if (responseBody != null && responseBody.isSuccess && responseBody.value != null) {
                val gpres = responseBody.value as BaseServices.GetReportsResponse?
                basicReasons = gpres?.contentBasic as ArrayList<ReportReason>?
                advancedReasons = gpres?.contentAdvanced as ArrayList<ReportReason>?
                usersList = gpres?.usersBasic as ArrayList<ReportReason>?
                launch(Dispatchers.Main) {
                    // Profile, comment, message and chat reports have no liveId, so they always
                    // get usersList. Live reports get basicReasons on the first page and
                    // advancedReasons after that. The chosen list must be non-null because of
                    // items!!.
                    val items = when {
                        liveId == null -> usersList
                        firstPage -> basicReasons
                        else -> advancedReasons
                    }
                    // Replaces any earlier adapter, so a repeated onStart rebuilds the list.
                    findViewById<RecyclerView>(R.id.headerListView).adapter =
                        ReportReasonsAdapter(items!!) { reportReason ->
                            if (reportReason.id == 11) {
                                // A reason with id 11 opens another report screen through
                                // ActivityNavigator. It passes the same target ids and false, and
                                // this screen stays open underneath.
                                ActivityNavigator.getInstance().openReport(
                                    this@ReportActivity,
                                    userId,
                                    messageId,
                                    chatId,
                                    commentId,
                                    liveId,
                                    false,
                                    null
                                )
                            } else {
                                // Any other reason moves to the text step. The subtitle shows the
                                // chosen reason, the list is swapped for the input field, and the
                                // keyboard is requested.
                                findViewById<TextViewFontNunitoRegular>(R.id.tvSubtitle).text =
                                    reportReason.reason
                                findViewById<RecyclerView>(R.id.headerListView).visibility = View.GONE
                                findViewById<GeneralFormField>(R.id.etMain).visibility = View.VISIBLE
                                (this@ReportActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                                    findViewById<GeneralFormField>(
                                        R.id.etMain
                                    ), InputMethodManager.SHOW_IMPLICIT
                                )
                                findViewById<View>(R.id.headerContainer)?.findViewById<ButtonFontNunitoRegular>(R.id.headerButton)?.visibility =
                                    View.VISIBLE
                                // The click listener is rebound on every pick, so the last reason
                                // chosen is the one submitted.
                                findViewById<View>(R.id.headerContainer)?.findViewById<ButtonFontNunitoRegular>(R.id.headerButton)?.setOnClickListener { onSubmitClicked(reportReason) }
                            }
                        }


                }

            }
        }

    }

    override fun onStop() {
        reasonsJob?.cancel()
        reasonsJob = null
        super.onStop()
    }

    /**
     * Sends the report for the chosen reason together with the typed text. The sending flag is
     * cleared on every path that ends without closing the screen.
     */
    private fun onSubmitClicked(reason: ReportReason) {

        if (sending) {
            return
        }
        // Set before the network call so taps during the request are ignored.
        sending = true;

        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                findViewById<GeneralFormField>(R.id.etMain).windowToken, 0)

        // The comment is trimmed of all characters up to and including space. For example, "  spam
        // \n" is sent as "spam".
        ServerApi.addReport(userId,
                liveId,
                commentId,
                messageId,
                reason.id,
                chatId,
                findViewById<GeneralFormField>(R.id.etMain).getEditTextText().toString().trim { it <= ' ' },
                null,
                object : JsonResponseHandler(this, true) {
                    // Failure clears the flag so the user can submit again after the base handler
                    // has run.
                    override fun onFailure(statusCode: Int, headers: Array<Header>, throwable: Throwable, errorResponse: JSONObject) {
                        super.onFailure(statusCode, headers, throwable, errorResponse)

                        sending = false;
                    }

                    override fun onSuccess(statusCode: Int, headers: Array<Header>, json: JSONObject) {
                        super.onSuccess(statusCode, headers, json)
                        // HTTP success is not enough. The JSON body must have isSuccess true, and
                        // otherwise a network error dialog is shown and the flag is cleared.
                        if (json.optBoolean("isSuccess", false)) {
                            findViewById<RelativeLayout>(R.id.thankYouContainer).visibility = View.VISIBLE

                            // The thank-you view stays up for 3000 ms before RESULT_OK is set and
                            // the screen finishes. The flag stays true through the delay, so taps
                            // in that time are ignored.
                            Handler().postDelayed({
                                sending = false;
                                setResult(Activity.RESULT_OK)
                                finish()
                            }, 3000)
                        } else {
                            sending = false;
                            AlertDialogFragment.showNetworkError(supportFragmentManager)
                        }
                    }
                })
    }
}
