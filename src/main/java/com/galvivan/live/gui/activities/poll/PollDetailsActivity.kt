/*
 * Shows the details of one poll message (question, creator, end time and per-answer results) and
 * lets the poll's sender manage it. onCreate loads the Message named by the "messageId" extra,
 * fills the labels and picks owner or viewer controls, then setupPollTabs builds one
 * PollResultsFragment page and one custom tab per answer. Every later step reads the shared
 * message field. While the poll is active, a Timer posts to a main-thread Handler each second to
 * refresh the end-time label. Owner actions go through traced click wrappers into dialogs and
 * ServerApi calls, and a successful stop, reminder or duplicate finishes the activity.
 */
package com.galvivan.live.gui.activities.poll

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences

import com.google.android.material.tabs.TabLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Message
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.models.poll.Poll
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util

import cz.msebera.android.httpclient.Header

import app.api.JsonResponseHandler
import app.api.ServerApi

import app.poll.ui.PollResultsFragment

import app.resources2.ViewIds

import tracing.ClickTracer

import com.nostra13.universalimageloader.core.ImageLoader

import org.json.JSONObject

import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

class PollDetailsActivity : BaseActivity() {
    /**
     * Loaded once in onCreate and read by every tab, countdown, dialog and server call afterwards;
     * stays null when the extra is missing or the database has no such message.
     */
    private var message: Message? = null
    /**
     * Main-thread Handler created by startCountdown; a non-null value marks the countdown as
     * already started, so a second call schedules nothing.
     */
    private var handler: Handler? = null
    /**
     * Background timer whose ticks are forwarded through handler; cancelled by cancelCountdown
     * when the poll ends or the activity is destroyed.
     */
    private var timer: Timer? = null

    /**
     * Holds one results page per poll answer, filled by setupPollTabs in the same order as the
     * answers list, so page i and tab i both belong to answer i.
     */
    private inner class PollAnswerPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        private val fragments = ArrayList<PollResultsFragment>()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            // The page count comes from the answers list, not from the fragments list, so every
            // answer must get a fragment before the adapter is attached to the ViewPager.
            return message?.extra?.poll!!.answers.size
        }

        fun addFragment(fragment: PollResultsFragment) {
            fragments.add(fragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poll_details)

        findViewById<TextViewFontNunitoBold>(ViewIds.headerTitle).setText(
            AppModelManager.getInstance().translate("poll_details_page_title")
        )
        findViewById<TextViewFontNunitoRegular>(ViewIds.pollEndsTitle).setText(
            AppModelManager.getInstance().translate("poll_details_date")
        )
        findViewById<TextViewFontNunitoRegular>(ViewIds.createdByTitle).setText(
            AppModelManager.getInstance().translate("poll_details_sent_by")
        )
        findViewById<TextView>(ViewIds.pollResultsHeader).setText(AppModelManager.getInstance().translate("poll_details_results"))

        findViewById<TextViewFontNunitoRegular>(ViewIds.sendReminderText).setText(
            AppModelManager.getInstance().translate("poll_edit_send_reminder_lbl")
        )
        findViewById<TextViewFontNunitoRegular>(ViewIds.stopPollText).setText(
            AppModelManager.getInstance().translate("poll_edit_stop_pol_lbl")
        )

        // Without "messageId", or when the lookup finds nothing, the screen keeps only its
        // translated labels and the back button.
        val messageId = getIntent().getStringExtra("messageId")
        // Set by the caller when the chat already has another active poll; it only affects the
        // duplicate button shown to the owner.
        val anotherActivePoll = getIntent().getBooleanExtra("anotherActivePoll", false)
        if (messageId != null) {
            message = AppDatabase.requireDatabase().phoneDao.getMessageById(messageId)
            if (message != null) {
                val poll = message?.extra?.poll

                findViewById<TextViewFontNunitoRegular>(ViewIds.questionText).setText(poll!!.question.text)
                val image = poll.question.image
                if (image != null && !image.isEmpty()) {
                    // Absolute URLs are used as given, and anything else is treated as a server
                    // path, so an image "/img/q.png" loads from ServerApi.WEB_URL + "/img/q.png".
                    val uri = if (image.startsWith("http")) image else ServerApi.webUrl + image
                    ImageLoader.getInstance().displayImage(uri, findViewById<RoundedImageView>(ViewIds.questionImageView))
                } else {
                    findViewById<RoundedImageView>(ViewIds.questionImageView).setVisibility(View.GONE)
                }

                val userDao = AppDatabase.requireDatabase().getNotificationDao()
                // The sender is resolved through the local user table so that the creator's name
                // can be shown to viewers.
                val user = userDao.getUserByPhone(message!!.sender.orEmpty())

                // Owner branch: the current user sent this poll, so the screen turns on end-date
                // editing, stopping, reminders and close-and-duplicate.
                if (user?.phoneNumber.equals(Util.getMyPhoneNumber())) {
                    findViewById<TextViewFontNunitoRegular>(ViewIds.createdByValue).setText(
                        AppModelManager.getInstance().translate("poll_details_sent_by_me")
                    )

                    if (poll.isActive) {
                        findViewById<TextViewFontNunitoRegular>(ViewIds.pollEndsValue).setBackgroundResource(
                            R.drawable.poll_date_clickable
                        )
                        // Only an active poll gets a tappable end date; updatePollEndsDisplay
                        // removes this listener and its background again once the poll ends.
                        findViewById<TextViewFontNunitoRegular>(ViewIds.pollEndsValue).setOnClickListener(
                            View.OnClickListener { view -> onEndsValueClick(view) })
                    }

                    findViewById<TextViewFontNunitoRegular>(ViewIds.closeAndDuplicate).setVisibility(View.VISIBLE)
                    findViewById<TextViewFontNunitoRegular>(ViewIds.closeAndDuplicate).setOnClickListener(
                        View.OnClickListener { view -> onCloseAndDuplicateClick(view) })

                    findViewById<RelativeLayout>(ViewIds.stopPollWrapper).setOnClickListener(
                        View.OnClickListener { view -> onStopPollClick(view) })

                    // Time of the last successful reminder for this chat, saved by
                    // sendPollReminder; 0 means no reminder has been recorded.
                    val now = AppPreferences.getInstance().getLong("chat_reminder_date_" + message?.chatId, 0)
                    if (now != 0L) {
                        val cal = Calendar.getInstance()
                        cal.setTimeInMillis(now)
                        // Reminders stay disabled for one day after the last one: a reminder sent
                        // Monday at 10:00 keeps the row dimmed until Tuesday at 10:00.
                        cal.add(Calendar.DATE, 1)
                        if (cal.after(Calendar.getInstance())) {
                            findViewById<RelativeLayout>(ViewIds.sendReminderWrap).setEnabled(false)
                            findViewById<RelativeLayout>(ViewIds.sendReminderWrap).setAlpha(0.5f)
                        }
                    }

                    // The listener is attached even when the row was disabled above; the disabled
                    // state is what blocks repeat reminders within the day.
                    findViewById<RelativeLayout>(ViewIds.sendReminderWrap).setOnClickListener(
                        View.OnClickListener { view -> onSendReminderClick(view) })

                    // A closed poll can't be reminded or stopped, so both rows are dimmed, and the
                    // duplicate button gets the wording used for closed polls.
                    if (!poll.isActive) {
                        findViewById<RelativeLayout>(ViewIds.sendReminderWrap).setEnabled(false)
                        findViewById<RelativeLayout>(ViewIds.sendReminderWrap).setAlpha(0.5f)
                        findViewById<RelativeLayout>(ViewIds.stopPollWrapper).setEnabled(false)
                        findViewById<RelativeLayout>(ViewIds.stopPollWrapper).setAlpha(0.5f)

                        findViewById<TextViewFontNunitoRegular>(ViewIds.closeAndDuplicate).setText(
                            AppModelManager.getInstance().translate("poll_duplicate_closed")
                        )
                    } else {
                        findViewById<TextViewFontNunitoRegular>(ViewIds.closeAndDuplicate).setText(
                            AppModelManager.getInstance().translate("poll_duplicate_active")
                        )
                    }

                    // Duplicating is blocked while another poll is active in the chat, and a
                    // translated note explains why.
                    if (anotherActivePoll) {
                        findViewById<TextViewFontNunitoRegular>(ViewIds.closeAndDuplicate).setEnabled(false)
                        findViewById<TextViewFontNunitoRegular>(ViewIds.closeAndDuplicate).setAlpha(0.5f)

                        findViewById<TextViewFontNunitoRegular>(ViewIds.anotherActivePollText).setText(
                            AppModelManager.getInstance().translate("duplicate_disabled")
                        )
                        findViewById<TextViewFontNunitoRegular>(ViewIds.anotherActivePollText).setVisibility(
                            View.VISIBLE
                        )
                    }

                } else {
                    // Viewer branch: the reminder row collapses to zero height and the stop row is
                    // removed, leaving only the creator's name.
                    findViewById<RelativeLayout>(ViewIds.sendReminderWrap).getLayoutParams().height = 0
                    findViewById<RelativeLayout>(ViewIds.stopPollWrapper).setVisibility(View.GONE)

                    findViewById<TextViewFontNunitoRegular>(ViewIds.createdByValue).setText(
                        user?.name
                    )
                }

                // Active polls get a live end-time label that refreshes every second; ended polls
                // show a fixed "already ended" text and start no timer.
                if (poll.isActive) {
                    startCountdown()
                } else {
                    findViewById<TextViewFontNunitoRegular>(ViewIds.pollEndsValue).setText(
                        AppModelManager.getInstance().translate("poll_details_already_ended")
                    )
                }

                // Runs only after message is loaded, because the tabs and their pages are built
                // from message's poll answers.
                setupPollTabs()
            }
        }

        findViewById<ImageButton>(ViewIds.back).setOnClickListener(View.OnClickListener { view ->
            onBackClick(
                view
            )
        })
    }

    /**
     * Attaches the pager adapter, lets TabLayout create one tab per page, then replaces each tab
     * with a custom view showing the answer's text and/or image and its response count, and
     * colours the selected tab's text.
     */
    private fun setupPollTabs() {
        val fragmentManager = getSupportFragmentManager()
        val adapter = PollAnswerPagerAdapter(fragmentManager)
        for (answer in message?.extra?.poll!!.answers) {
            val fragment = PollResultsFragment()
            val args = Bundle()
            // Each page receives the ids of the users who chose this answer under the "userIds"
            // key.
            args.putStringArrayList("userIds", answer.responses)
            fragment.setArguments(args)
            adapter.addFragment(fragment)
        }

        findViewById<ViewPager>(ViewIds.viewpager).setAdapter(adapter)
        // setupWithViewPager creates the tabs from the adapter, so the custom views below can only
        // be set after this call.
        findViewById<TabLayout>(ViewIds.tabs).setupWithViewPager(findViewById<ViewPager>(ViewIds.viewpager))

        // Tabs wrap their content unless the first answer has both text and an image
        val firstAnswer = message?.extra?.poll!!.answers[0]
        if (firstAnswer.text == null || firstAnswer.text.isEmpty() ||
            firstAnswer.image == null || firstAnswer.image.isEmpty()
        ) {
            findViewById<TabLayout>(ViewIds.tabs).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        for (i in 0 until findViewById<TabLayout>(ViewIds.tabs).getTabCount()) {
            val view: View
            // Tabs and answers share indexes because the tab count comes from the adapter's count
            // of answers.
            val answer = message?.extra?.poll!!.answers[i]
            // Answers with text use the text layout; image-only answers use the second layout,
            // which is still searched for pollTabText, pollTabImage and pollTabNum.
            if (answer.text != null && !answer.text.isEmpty()) {
                view = LayoutInflater.from(this).inflate(R.layout.tab_poll_details, null)
            } else {
                view = LayoutInflater.from(this).inflate(R.layout.tab_poll_details_2, null)
            }

            if (answer.text != null && !answer.text.isEmpty()) {
                view.findViewById<TextView>(R.id.pollTabText).setText(answer.text)
            }

            if (answer.image != null && !answer.image.isEmpty()) {
                val uri = if (answer.image.startsWith("http")) answer.image else ServerApi.webUrl + answer.image
                ImageLoader.getInstance().displayImage(uri, view.findViewById<ImageView>(R.id.pollTabImage))
            } else {
                view.findViewById<ImageView>(R.id.pollTabImage).setVisibility(View.GONE)
            }

            // The badge shows the number of responders, for example 3 for three user ids; an
            // answer with no responses hides the badge instead of showing 0.
            if (answer.responses != null && !answer.responses.isEmpty()) {
                view.findViewById<TextView>(R.id.pollTabNum).setText(answer.responses.size.toString())
            } else {
                view.findViewById<TextView>(R.id.pollTabNum).setVisibility(View.GONE)
            }
            findViewById<TabLayout>(ViewIds.tabs).getTabAt(i)?.setCustomView(view)
        }

        // Selected tabs get red_3 text and the others black_9; the null checks cover views whose
        // layout has no pollTabText.
        findViewById<TabLayout>(ViewIds.tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val view = tab.getCustomView()
                if (view != null) {
                    val textView = view.findViewById<TextView>(R.id.pollTabText)
                    if (textView != null) {
                        textView.setTextColor(ContextCompat.getColor(this@PollDetailsActivity, R.color.red_3))
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val view = tab.getCustomView()
                if (view != null) {
                    val textView = view.findViewById<TextView>(R.id.pollTabText)
                    if (textView != null) {
                        textView.setTextColor(ContextCompat.getColor(this@PollDetailsActivity, R.color.black_9))
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // The listener fires only on later changes, so this pass applies the starting colours to
        // whichever tab is already selected.
        for (i in 0 until findViewById<TabLayout>(ViewIds.tabs).getTabCount() + 1) {
            val view = findViewById<TabLayout>(ViewIds.tabs).getTabAt(i)?.getCustomView()
            if (view != null) {
                if (findViewById<TabLayout>(ViewIds.tabs).getTabAt(i)!!.isSelected()) {
                    val textView = view.findViewById<TextView>(R.id.pollTabText)
                    if (textView != null) {
                        textView.setTextColor(ContextCompat.getColor(this, R.color.red_3))
                    }
                } else {
                    val textView = view.findViewById<TextView>(R.id.pollTabText)
                    if (textView != null) {
                        textView.setTextColor(ContextCompat.getColor(this, R.color.black_9))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so that no more ticks are posted after the activity is gone.
        cancelCountdown()
    }

    /**
     * Ticks at once and then every 1000 ms on the Timer's own thread; each tick posts
     * countdownRunnable to the Handler created here, so the view updates run on the thread that
     * called startCountdown.
     */
    private fun startCountdown() {
        if (handler == null) {
            handler = Handler()
            timer = Timer()
            val timerTask = object : TimerTask() {
                override fun run() {
                    if (handler != null) {
                        handler!!.post(countdownRunnable)
                    }
                }
            }

            timer!!.schedule(timerTask, 0, 1000)
        }
    }

    /**
     * Cancels the timer but leaves handler set, so startCountdown does not create a new timer
     * later in this activity's life.
     */
    fun cancelCountdown() {
        if (timer != null) {
            timer!!.cancel()
        }
    }

    /**
     * Built when the activity object is constructed, so it already exists when the first timer
     * tick posts it.
     */
    private val countdownRunnable = Runnable { updatePollEndsDisplay() }

    /**
     * Recomputes the time left until the poll's end date and picks one of three displays: ended,
     * underlined date for the sender, or plain date for others.
     */
    private fun updatePollEndsDisplay() {
        synchronized(this) {
            try {
                val endDateCal = Calendar.getInstance()
                endDateCal.setTime(DateUtil.getDateObjectFromUtcString(message?.extra?.poll!!.endDate))
                val diffInMillis = endDateCal.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()
                // Within a second of the end, or once stopPoll has marked the poll CLOSED locally,
                // the label switches to "already ended" without waiting for the server reply. For
                // example, an end 800 ms away gives a difference of 800, which is at most 1000, so
                // the countdown stops here.
                if (diffInMillis <= 1000 || message?.extra?.poll!!.pollStatus == Poll.PollStatus.CLOSED) {
                    findViewById<TextViewFontNunitoRegular>(ViewIds.pollEndsValue).setText(
                        AppModelManager.getInstance().translate("poll_details_already_ended")
                    )
                    // The ended state is final, so the timer is cancelled and the tappable look
                    // and click handler from onCreate are removed.
                    cancelCountdown()

                    findViewById<TextViewFontNunitoRegular>(ViewIds.pollEndsValue).setBackgroundResource(
                        0
                    )
                    findViewById<TextViewFontNunitoRegular>(ViewIds.pollEndsValue).setOnClickListener(
                        null
                    )
                    return@synchronized
                } else if (message?.sender.equals(Util.getMyPhoneNumber()) && diffInMillis >= 1000) {
                    val pollEndsWithEndDateFormatted = message?.extra?.poll!!.endDateFormatted
                    val spannableString = SpannableString(pollEndsWithEndDateFormatted)
                    spannableString.setSpan(
                        UnderlineSpan(),
                        0,
                        pollEndsWithEndDateFormatted.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    findViewById<TextViewFontNunitoRegular>(ViewIds.pollEndsValue).setText(
                        spannableString
                    )
                } else {
                    val pollEndsWithEndDateFormatted = message?.extra?.poll!!.endDateFormatted
                    findViewById<TextViewFontNunitoRegular>(ViewIds.pollEndsValue).setText(
                        pollEndsWithEndDateFormatted
                    )
                }
            } catch (exception: Exception) {
                // Missing poll data leaves the display unchanged
            }
        }
    }

    /**
     * Request 134 is the CreatePollActivity launched by close-and-duplicate; when it reports
     * RESULT_OK this screen closes too, and other results leave it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Consts.CREATE_POLL_ACTIVITY) {
                finish()
            }
        }
    }

    /**
     * Pulls the time picker back inside the date picker's range. When the chosen day is today, a
     * time before now becomes now (at 14:30, a choice of 13:10 becomes 14:30). When it is the
     * maximum day, a time past the maximum time becomes that time. Days in between are left alone.
     */
    private fun adjustTimeToBounds(
        datePicker: DatePicker,
        timePicker: TimePicker,
        hourOfDay: Int,
        minuteOfHour: Int
    ) {
        val minDateCal = Calendar.getInstance()
        if (datePicker.getYear() == minDateCal.get(Calendar.YEAR) &&
            datePicker.getMonth() == minDateCal.get(Calendar.MONTH) &&
            datePicker.getDayOfMonth() == minDateCal.get(Calendar.DAY_OF_MONTH)
        ) {
            if (hourOfDay < minDateCal.get(Calendar.HOUR_OF_DAY) ||
                (hourOfDay == minDateCal.get(Calendar.HOUR_OF_DAY) && minuteOfHour < minDateCal.get(Calendar.MINUTE))
            ) {
                timePicker.setCurrentHour(minDateCal.get(Calendar.HOUR_OF_DAY))
                timePicker.setCurrentMinute(minDateCal.get(Calendar.MINUTE))
            }
        }

        // The upper bound is whatever showDatePicker set as the date picker's max date, so both
        // bounds are checked against the picker rather than the poll.
        val maxDateCal = Calendar.getInstance()
        maxDateCal.setTimeInMillis(datePicker.getMaxDate())
        if (datePicker.getYear() == maxDateCal.get(Calendar.YEAR) &&
            datePicker.getMonth() == maxDateCal.get(Calendar.MONTH) &&
            datePicker.getDayOfMonth() == maxDateCal.get(Calendar.DAY_OF_MONTH)
        ) {

            if (hourOfDay > maxDateCal.get(Calendar.HOUR_OF_DAY) ||
                (hourOfDay == maxDateCal.get(Calendar.HOUR_OF_DAY) && minuteOfHour > maxDateCal.get(Calendar.MINUTE))
            ) {
                timePicker.setCurrentHour(maxDateCal.get(Calendar.HOUR_OF_DAY))
                timePicker.setCurrentMinute(maxDateCal.get(Calendar.MINUTE))
            }
        }
    }

    //    Click methods    //
    private fun onEndsValueClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onEndsValueClickImpl(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onCloseAndDuplicateClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onDuplicateClickImpl(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onStopPollClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onStopPollClickImpl(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onSendReminderClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onSendReminderClickImpl(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onBackClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onBackClickImpl(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    //    Click implementation methods    //
    private fun onEndsValueClickImpl(view: View) {
        showDatePicker()
    }

    /**
     * Opens CreatePollActivity with this poll's chat and message ids; its RESULT_OK comes back
     * through onActivityResult under request code 134.
     */
    private fun onDuplicateClickImpl(view: View) {
        val createPollIntent = Intent(this, CreatePollActivity::class.java)
        createPollIntent.putExtra("chatId", message?.chatId)
        createPollIntent.putExtra("messageId", message?.messageId)
        startActivityForResult(createPollIntent, Consts.CREATE_POLL_ACTIVITY)
    }

    private fun onStopPollClickImpl(view: View) {
        showStopPollDialog()
    }

    private fun onSendReminderClickImpl(view: View) {
        showSendReminderDialog()
    }

    private fun onBackClickImpl(view: View) {
        onBackPressed()
    }

    /**
     * Builds the chosen end time from both pickers and stores it in the in-memory poll in server
     * format, then shows the poll's formatted end date and sends the message through
     * ServerApi.closePoll with a handler that overrides nothing.
     */
    private fun applyEndDate(datePicker: DatePicker, timePicker: TimePicker) {
        val resultDate = Calendar.getInstance()
        // Calendar.set with five fields leaves seconds and milliseconds at their current values,
        // so only year through minute come from the pickers.
        resultDate.set(
            datePicker.getYear(),
            datePicker.getMonth(),
            datePicker.getDayOfMonth(),
            timePicker.getCurrentHour(),
            timePicker.getCurrentMinute()
        )
        message?.extra?.poll?.endDate = DateUtil.convertCalendarToServerFormat(resultDate)
        findViewById<TextViewFontNunitoRegular>(ViewIds.pollEndsValue).setText(
            message?.extra?.poll?.endDateFormatted
        )
        ServerApi.closePoll(message, object : JsonResponseHandler() {})
    }

    /**
     * Only a successful reply records the reminder time and finishes the screen; a failure is
     * logged and the screen stays open so the user can try again.
     */
    private fun sendPollReminder() {
        ServerApi.pollReminder(message, object : JsonResponseHandler() {
            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable, errorResponse: JSONObject?) {
                super.onFailure(statusCode, headers, throwable, errorResponse)
                Log.d(localClassName, "Send poll reminder : failure")
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                super.onSuccess(statusCode, headers, response)
                Log.d(localClassName, "Send poll reminder : success")
                // Saves under the same "chat_reminder_date_" + chatId key that onCreate reads to
                // dim the reminder row for a day.
                AppPreferences.getInstance().saveLivePosition(
                    "chat_reminder_date_" + message?.chatId,
                    Calendar.getInstance().getTimeInMillis()
                )
                finish()
            }
        })
    }

    //    Dialogs    //
    private fun showDatePicker() {
        val inflater = getLayoutInflater()
        val dialogView = inflater.inflate(R.layout.date_and_time_picker, null)

        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)

        val datePicker = dialogView.findViewById<DatePicker>(R.id.datePicker)
        val timePicker = dialogView.findViewById<TimePicker>(R.id.timePicker)
        val title = dialogView.findViewById<TextView>(R.id.title)
        title.setText(AppModelManager.getInstance().translate("poll_details_set_poll_date"))
        title.setVisibility(View.VISIBLE)
        datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        val cal = Calendar.getInstance()
        val markerYear = cal.get(Calendar.YEAR)
        val markerMonth = cal.get(Calendar.MONTH)
        val markerDay = cal.get(Calendar.DAY_OF_MONTH)
        val markerHour = cal.get(Calendar.HOUR_OF_DAY)
        val markerMinute = cal.get(Calendar.MINUTE)
        datePicker.init(
            markerYear - 12,
            markerMonth,
            markerDay,
            DatePicker.OnDateChangedListener { view, year, monthOfYear, dayOfMonth ->
                adjustTimeToBounds(
                    datePicker,
                    timePicker,
                    timePicker.getCurrentHour(),
                    timePicker.getCurrentMinute()
                )
            })
        timePicker.setIs24HourView(true)
        timePicker.setHour(markerHour)
        timePicker.setMinute(markerMinute)

        val today = Calendar.getInstance()
        // Setting only year, month and day keeps the current time of day, so the minimum is the
        // present moment and not midnight.
        today.set(
            Calendar.getInstance().get(Calendar.YEAR),
            Calendar.getInstance().get(Calendar.MONTH),
            Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        )
        datePicker.setMinDate(today.getTime().getTime())

        val dateCreated = message?.extra?.poll?.dateCreated
        if (dateCreated != null && !dateCreated.isEmpty()) {
            val maxDateCal = Calendar.getInstance()
            // Example: a poll created on the 3rd at 09:00 gets a latest end of the 10th at 09:00.
            maxDateCal.setTimeInMillis(DateUtil.convertServerFormatToCalendarUTC(dateCreated).getTimeInMillis())
            maxDateCal.add(Calendar.DATE, 7)
            datePicker.setMaxDate(maxDateCal.getTime().getTime())
        } else {
            datePicker.setMaxDate(DateUtil.convertServerFormatToCalendarUTC(message?.extra?.poll?.endDate).getTime().getTime())
        }

        builder.setPositiveButton(
            AppModelManager.getInstance().translate("settings_date_choose_dialog_done_button")
        ) { arg0, arg1 -> applyEndDate(datePicker, timePicker) }

        // Time changes are checked against the bounds too, because setMinDate and setMaxDate limit
        // only the date picker.
        timePicker.setOnTimeChangedListener { view, hourOfDay, minute ->
            adjustTimeToBounds(
                datePicker,
                timePicker,
                hourOfDay,
                minute
            )
        }

        builder.setNegativeButton(
            AppModelManager.getInstance().translate("settings_date_choose_dialog_cancel_button")
        ) { dialog, which ->
        }

        // Dialog buttons exist only after the dialog is shown, so their colours are set after
        // show.
        val dialog = builder.create()
        dialog.show()

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.black_9))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.black_9))
    }

    /**
     * Confirmation step before stopPoll; cancelling only closes the dialog.
     */
    private fun showStopPollDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(AppModelManager.getInstance().translate("poll_stop_alert_message"))
            .setPositiveButton(
                AppModelManager.getInstance().translate("poll_close_alert_ok")
            ) { dialog, id -> stopPoll() }

            .setNegativeButton(
                AppModelManager.getInstance().translate("poll_close_alert_cancel")
            ) { dialog, id ->
            }
        val dialog = builder.create()
        dialog.show()

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.black_9))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.black_9))
    }

    /**
     * Confirmation step before sendPollReminder; cancelling sends nothing and leaves the one-day
     * limit untouched.
     */
    private fun showSendReminderDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(AppModelManager.getInstance().translate("poll_send_reminder"))
            .setPositiveButton(AppModelManager.getInstance().translate("poll_send_reminder_send")) { dialog, id ->
                sendPollReminder()
            }

            .setNegativeButton(AppModelManager.getInstance().translate("poll_send_reminder_cancel")) { dialog, id ->
            }
        val dialog = builder.create()
        dialog.show()

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.black_9))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.black_9))
    }

    //end Dialogs    //

    private fun stopPoll() {
        val poll = message?.extra?.poll
        poll?.pollStatus = Poll.PollStatus.CLOSED
        ServerApi.closePoll(message, object : JsonResponseHandler() {
            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable, errorResponse: JSONObject?) {
                super.onFailure(statusCode, headers, throwable, errorResponse)
                Log.d(localClassName, "Poll stop : failure")
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                super.onSuccess(statusCode, headers, response)
                Log.d(localClassName, "Poll stop : success")
                finish()
            }
        })
    }

}
