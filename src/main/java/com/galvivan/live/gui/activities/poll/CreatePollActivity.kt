/*
 * Builds and sends a chat poll message with a question and optional image, two to eight answer
 * rows that each hold text and/or an uploaded image, a multi-answer switch and an end date.
 * onCreate reads the chat id and, when a message id is given, loads that message's poll to prefill
 * the form. setupQuestionView and populateAnswers create the views, and every text change or
 * upload re-runs checkFormComplete to recolor the submit button. Images go from camera, phone
 * gallery or in-app gallery through MaskCropActivity via onActivityResult, and uploadAnswerImage
 * then stores the uploaded link in the image view's tag, which is where buildPollMessage reads it.
 * Submitting passes a bad-word check and validateAndSubmit, then calls either sendPoll directly
 * or, for an active edited poll, closeExistingPoll followed by sendPoll.
 */
package com.galvivan.live.gui.activities.poll

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TimePicker

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat

import app.ads.PermissionManager
import app.api.JsonResponseHandler
import app.api.ServerApi
import callbacks.ActionCallback
import com.nostra13.universalimageloader.core.ImageLoader
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.SdCardManager
import app.model.TextFieldType
import app.resources2.ViewIds
import app.util.CacheKeys
import app.util.FileDeleter
import gui.chat.actions.ActivityNavigator

import com.makeramen.roundedimageview.RoundedImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MaskCropActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.models.Message
import com.galvivan.live.models.MessageExtra
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.models.poll.Poll
import com.galvivan.live.models.poll.PollAnswer
import com.galvivan.live.models.poll.PollQuestion
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.FileUploadUtil
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.ObjectId
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath

import cz.msebera.android.httpclient.Header

import org.json.JSONObject

import java.util.Calendar
import java.util.EnumSet
import java.util.UUID

class CreatePollActivity : BaseActivity() {

    /**
     * Poll attached to the message being edited, or null when creating a new poll. Its isActive
     * flag decides whether submitting must first close it.
     */
    private var poll: Poll? = null
    /**
     * Message loaded from the database by the messageId extra. closeExistingPoll dereferences it
     * with !!, and it is only reached when poll is non-null, which is only set from this message.
     */
    private var editMessage: Message? = null
    /**
     * populateAnswers iterates 0..initialAnswerCount inclusive, so with 3 a new poll starts with
     * four rows.
     */
    private val initialAnswerCount = 3
    /**
     * The add-more handler stops adding rows and dims its button once answers reaches this size.
     */
    private val maxAnswers = 8
    /**
     * Enforced by an InputFilter.LengthFilter on each answer field. The row counter shows the
     * characters remaining, counting down from this value.
     */
    private val maxAnswerLength = 25
    /**
     * Applied to the question field the same way. The question counter starts at this value and
     * counts down as text is typed.
     */
    private val maxQuestionLength = 250
    /**
     * One holder per answer row, in on-screen order. selectedAnswerIndex points into this list,
     * and removing a row shifts the later rows down by one.
     */
    private var answers = ArrayList<AnswerHolder>()
    /**
     * Filled by hasConsistentAnswerTypes when the check passes, adding holders without duplicates.
     * collectAnswers builds the sent answers from this list rather than from answers, so the list
     * must be filled before buildPollMessage runs.
     */
    private var filledAnswers = ArrayList<AnswerHolder>()
    /**
     * Starts with a null wrapper. Every method that dereferences wrapper relies on
     * setupQuestionView having replaced this holder during onCreate.
     */
    private var questionHolder: QuestionHolder? = QuestionHolder(null)
    private var selectedBitmap: Bitmap? = null
    private var selectedImagePath = ""
    // 999 marks the question image, any other value is an index into answers
    private var selectedAnswerIndex = 999
    /**
     * Target chat read from the chatId extra, and left empty when the extra is missing. It is also
     * passed as the upload target and used in the reminder preference key.
     */
    private var chatId = ""
    /**
     * Created by showDateTimePicker. updateEndDate reads these with !!, so it may only run after
     * the picker dialog has been built.
     */
    private var datePicker: DatePicker? = null
    private var timePicker: TimePicker? = null
    /**
     * End time sent with the message. onCreate moves it one day ahead for a new or inactive poll,
     * the end-date presets rebuild it from the current time, and updateEndDate overwrites its
     * fields from the pickers.
     */
    private var endDate = Calendar.getInstance()
    /**
     * Checks and requests the camera permission for the take-photo option. The permission result
     * comes back through onRequestPermissionsResult.
     */
    private val permissionHelper = PermissionManager(this)


    /**
     * Shows the loader and disables submit, so repeated taps do nothing while the request runs. It
     * then marks the edited message's poll CLOSED and sends it to closePoll. Only after a
     * successful response does it build a fresh message from the current form and send it, so the
     * new poll gets its own ObjectId instead of the closed one's.
     */
    private fun closeExistingPoll() {
        this.findViewById<WaveLoader>(ViewIds.submitPB).visibility = View.VISIBLE
        this.findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll).alpha = 0.5f
        findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll).isEnabled = false
        val myClosedPoll : Message?= editMessage
        myClosedPoll!!.extra?.poll?.pollStatus = Poll.PollStatus.CLOSED
        ServerApi.closePoll(myClosedPoll, object : JsonResponseHandler(this@CreatePollActivity, false) {
            override fun onSuccess(statusCode: Int, headers: Array<Header?>?, response: JSONObject?) {
                super.onSuccess(statusCode, headers, response)
                sendPoll(buildPollMessage())
            }

            override fun onFailure(statusCode: Int, headers: Array<Header?>?, throwable: Throwable?, errorResponse: JSONObject?) {
                super.onFailure(statusCode, headers, throwable, errorResponse)
                resetSubmitState()
            }
        })
    }

    /**
     * Binds questionHolder to the layout's question container, so it must run before anything
     * reads questionHolder.wrapper. The question field gets a length filter and a live counter,
     * and its TextWatcher recolors the submit button on every change.
     */
    private fun setupQuestionView(pollQuestion: PollQuestion?) {
        questionHolder = QuestionHolder(findViewById(ViewIds.questionContainer))
        questionHolder?.wrapper!!.findViewById<EditText>(ViewIds.questionText).hint = AppModelManager.getInstance().translate("enter_question")

        val filterArray = arrayOfNulls<InputFilter>(1)
        filterArray[0] = InputFilter.LengthFilter(maxQuestionLength)
        findViewById<EditText>(ViewIds.questionText).setFilters(filterArray)
        findViewById<TextViewFontNunitoRegular>(ViewIds.questionCharCounter).text =
            maxQuestionLength.toString() + ""
        // Tapping the question image first sets the target back to the question. The crop result
        // and the remove action then apply to the question, not to an answer row.
        questionHolder!!.wrapper!!.findViewById<RoundedImageView>(ViewIds.questionImage).setOnClickListener {
            selectedBitmap = null
            selectedAnswerIndex = 999
            showPhotoOptions(questionHolder!!.wrapper!!.findViewById<RoundedImageView>(ViewIds.questionImage).tag != null)
        }
        questionHolder!!.wrapper!!.findViewById<EditText>(ViewIds.questionText).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Shows the characters remaining. With the 250 limit, 40 typed characters show
                    // 210.
                    findViewById<TextViewFontNunitoRegular>(ViewIds.questionCharCounter).text =
                        (maxQuestionLength - s!!.length).toString() + ""
                    if (checkFormComplete()) {
                        findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll).setBackgroundResource(R.drawable.rounded_corners_btn_red)
                    } else {
                        findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll).setBackgroundResource(R.drawable.rounded_corners_btn)
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })

        if (pollQuestion != null) {

            questionHolder!!.wrapper!!.findViewById<EditText>(ViewIds.questionText).setText(pollQuestion.text)
            // Stored images are relative paths, shown by prefixing ServerApi.webUrl. The tag keeps
            // the path without the prefix, and that is what buildPollMessage resends if the image
            // is left unchanged.
            ImageLoader.getInstance().displayImage(
                ServerApi.webUrl + pollQuestion.image,
                questionHolder!!.wrapper!!.findViewById<RoundedImageView>(ViewIds.questionImage)
            )
            questionHolder!!.wrapper!!.findViewById<RoundedImageView>(ViewIds.questionImage).tag =
                pollQuestion.image
            findViewById<TextViewFontNunitoRegular>(ViewIds.questionCharCounter).text =
                (maxQuestionLength - findViewById<EditText>(ViewIds.questionText).length()).toString() + ""
        }
    }



    /**
     * Reads the form fresh on each call: question text and image tag, answers from collectAnswers,
     * the switch state, and endDate converted to server format. Each call creates a new ObjectId
     * for the message and sets the current phone number as sender. The question text is copied
     * into both the poll question and the message text.
     */
    private fun buildPollMessage(): Message {
        val poll = Poll()
        val question = PollQuestion()
        question.text = questionHolder!!.wrapper!!.findViewById<EditText>(ViewIds.questionText).text.toString()
        if (questionHolder!!.wrapper!!.findViewById<RoundedImageView>(ViewIds.questionImage).tag != null) {
            question.image = questionHolder!!.wrapper!!.findViewById<RoundedImageView>(ViewIds.questionImage).tag.toString()
        }
        poll.question = question
        poll.answers = ArrayList<PollAnswer>()
        poll.answers = collectAnswers()
        poll.isMultiAnswers = findViewById<SwitchCompat>(ViewIds.multiOptionsSwitch).isChecked
        poll.endDate = DateUtil.convertCalendarToServerFormat(endDate)
        poll.dateCreated = DateUtil.getCurrentTimeUtc()
        val objectId = ObjectId()
        val message = Message(objectId.toString())
        message.type = 36
        message.chatId = chatId
        message.sender = Util.getMyPhoneNumber()
        message.dateCreated = Calendar.getInstance()
        message.destroySeconds = -1
        message.viewed = "viewed"
        message.text = questionHolder!!.wrapper!!.findViewById<EditText>(ViewIds.questionText).text.toString()
        val extra = MessageExtra()
        extra.poll = poll
        message.extra = extra
        return message
    }

    /**
     * While the edited poll is still active, sending goes through showDuplicateDialog and
     * closeExistingPoll instead. Every other case, including an inactive edited poll, builds and
     * sends the message straight away with the loader shown.
     */
    private fun submitPoll(){
        if (poll != null && poll!!.isActive){
            showDuplicateDialog()
        }else{
            this.findViewById<WaveLoader>(ViewIds.submitPB).visibility = View.VISIBLE
            this.findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll).alpha = 0.5f
            findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll).isEnabled = false
            val myMessage = buildPollMessage()
            sendPoll(myMessage)
        }
    }

    /**
     * Hands the source image to MaskCropActivity with the poll image path as the output, so every
     * crop targets the same file. The result returns with 6599. onActivityResult expects imageSrc
     * back together with a retake extra, so it can reopen the same source.
     */
    private fun startMaskCrop(imageUri: Uri, imageSrc: String, isPollImage: Boolean) {
        val i = Intent(this, MaskCropActivity::class.java)
        i.putExtra(
            "imageUri",
            imageUri
        )
        i.putExtra(
            "outputUri",
            Uri.parse(
                "file://" + SdCardManager.getInstance(applicationContext).getCustomPollImagePath()
            )
        )
        i.putExtra("imageSrc", imageSrc)
        i.putExtra("isPollImage", isPollImage)
        startActivityForResult(i, Consts.MASK_CROP_ACTIVITY)
    }


    /**
     * Uploads the cropped file under a random UUID name that keeps the file's extension, so a crop
     * path ending in .jpg is uploaded as "<uuid>.jpg". Disk and memory cache entries for the crop
     * file's URI are dropped first: every crop reuses one path, and ImageLoader keys its caches by
     * that URI. On success the link goes into imageView.tag, which checkFormComplete,
     * determineAnswerType and collectAnswers read as "has an image". On upload error nothing
     * changes.
     */
    private fun uploadAnswerImage(imageView: ImageView, ans: AnswerHolder?) {
        FileDeleter.deleteFile(
            "file://" + SdCardManager.getInstance(applicationContext).getCustomPollImagePath(),
            ImageLoader.getInstance().diskCache
        )
        CacheKeys.removeWithPrefix(
            "file://" + SdCardManager.getInstance(applicationContext).getCustomPollImagePath(),
            ImageLoader.getInstance().memoryCache
        )
        val sgPhotoPath = SdCardManager.getInstance(applicationContext).getCustomPollImagePath()
        val uniqueFilename = UUID.randomUUID().toString()
        val extenstion = sgPhotoPath.substring(sgPhotoPath.lastIndexOf("."))
        val fileName = uniqueFilename + extenstion
        FileUploadUtil.uploadFileToServer(
            1,
            sgPhotoPath,
            fileName,
            chatId,
            null,
            object : FileUploadUtil.FileUploadSuccessListener {
                override fun onUploadSuccess(uploadLink: String) {
                    ImageLoader.getInstance().displayImage(
                        uploadLink.fixMediaPath(null), imageView
                    )
                    imageView.tag = uploadLink
                    if (checkFormComplete()) {
                        findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll).setBackgroundResource(R.drawable.rounded_corners_btn_red)
                    } else {
                        findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll).setBackgroundResource(R.drawable.rounded_corners_btn)
                    }
                    // ans is null for the question image, so only answer rows get their type
                    // recomputed, from the current text combined with the new tag.
                    if (selectedAnswerIndex != 999) {
                        if (ans != null) {
                            determineAnswerType(
                                ans.answerText!!.text.toString(),
                                imageView,
                                ans
                            )
                        }
                    }
                }

                override fun onUploadError() {}
            })
    }



    /**
     * Called by the picker dialog's done button. A picker year of 0 clears the label and leaves
     * endDate as it was. Otherwise the label is formatted from an "M/d/yyyy H:m" string, where the
     * zero-based DatePicker month is shifted up by one and nothing is zero-padded, so month index
     * 0 and minute 5 appear as "1/" and ":5". endDate itself is set with the zero-based month that
     * Calendar expects.
     */
    private fun updateEndDate(){
        if (datePicker!!.year == 0 ){
            findViewById<TextViewFontNunitoRegular>(ViewIds.pollEndsTime).text = ""
        }else {
            val date = "" + (datePicker!!.month + 1) + "/" + datePicker!!.dayOfMonth + "/" + datePicker!!.year + " " + timePicker!!.currentHour.toInt() + ":" + timePicker!!.currentMinute.toInt()
            val formattedDate = DateUtil.getFormattedPollDate(date)
            endDate.set(datePicker!!.year, datePicker!!.month, datePicker!!.dayOfMonth, timePicker!!.currentHour.toInt(), timePicker!!.currentMinute)
            findViewById<TextViewFontNunitoRegular>(ViewIds.pollEndsTime).text = formattedDate
        }
    }


    /**
     * Posts the message, and the screen finishes only when the response has isSuccess true.
     * getString throws if errorCode is absent; that exception lands in the catch and leaves the
     * screen open. A returned state higher than the local one is written into the message and
     * saved through phoneDao, so the local copy's state only ever rises here. On success the
     * chat's reminder preference is reset to 0 and pollCreated=true is returned to the caller with
     * RESULT_OK.
     */
    private fun sendPoll(pollMessage: Message) {

        ServerApi.sendMessage(pollMessage, object : JsonResponseHandler(this@CreatePollActivity, false) {
            override fun onSuccess(statusCode: Int, headers: Array<Header?>?, jsonObject: JSONObject?) {
                super.onSuccess(statusCode, headers, jsonObject)
                try {
                    val isSuccess = jsonObject!!.getBoolean("isSuccess")
                    jsonObject.getString("errorCode")
                    if (isSuccess) {
                        val dataObj = jsonObject.optJSONObject("value")
                        val serverMessageState = dataObj.optInt("state")
                        if (serverMessageState > pollMessage.state) {
                            pollMessage.state = serverMessageState
                            val mPhoneDao = AppDatabase.getDatabase().phoneDao
                            mPhoneDao.saveUpdatedMessage(pollMessage)
                        }
                        AppPreferences.getInstance().saveLivePosition("chat_reminder_date_" + this@CreatePollActivity.chatId, 0L)
                        val resultIntent = Intent()
                        resultIntent.putExtra("pollCreated", true)
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    }
                } catch (e: Exception) {
                    resetSubmitState()
                    if (Util.isDebug()) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailed() {
                resetSubmitState()
            }
        })
    }

    /**
     * Builds a 24-hour date and time picker dialog limited to the range from today to seven days
     * ahead. Both bounds are made with Calendar.set on year, month and day only, which keeps the
     * current time of day, so the upper bound is the exact moment seven days from now. The date
     * and time listeners both call applyDateTimeLimits. Only the done button writes back, through
     * updateEndDate; cancel leaves endDate unchanged.
     */
    private fun showDateTimePicker() {
        val dialog: View =
            layoutInflater.inflate(R.layout.date_and_time_picker, null)
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setView(dialog)
        datePicker = dialog.findViewById(R.id.datePicker)
        timePicker = dialog.findViewById(R.id.timePicker)
        datePicker!!.descendantFocusability = DatePicker.FOCUS_BLOCK_DESCENDANTS
        val c: Calendar = Calendar.getInstance()
        val year: Int = c.get(Calendar.YEAR) - 12
        val month: Int = c.get(Calendar.MONTH)
        val day: Int = c.get(Calendar.DAY_OF_MONTH)
        val hour: Int = c.get(Calendar.HOUR_OF_DAY)
        val minute: Int = c.get(Calendar.MINUTE)
        datePicker!!.updateDate(year, month, day)
        timePicker!!.setIs24HourView(true)
        timePicker!!.hour = hour
        timePicker!!.minute = minute
        val currentDate = Calendar.getInstance()
        currentDate[Calendar.getInstance()[Calendar.YEAR], Calendar.getInstance()[Calendar.MONTH]] = Calendar.getInstance()[Calendar.DATE]
        val minDateMin = currentDate.time.time
        val currentDateWeek = Calendar.getInstance()
        // Adding seven to the day of month rolls into the next month through Calendar's lenient
        // handling, so day 28 of a 30-day month becomes day 5 of the following month.
        currentDateWeek[Calendar.getInstance()[Calendar.YEAR], Calendar.getInstance()[Calendar.MONTH]] = Calendar.getInstance()[Calendar.DATE] + 7
        val maxDateMax = currentDateWeek.time.time
        datePicker!!.minDate = minDateMin
        datePicker!!.maxDate = maxDateMax
        // init replaces the date set just above and installs the date listener. That listener
        // passes the picker's current time, so a date change also re-clamps the time.
        datePicker!!.init(year, month, day) { _, selectedYear, selectedMonth, selectedDay ->
            applyDateTimeLimits(datePicker!!, timePicker!!, timePicker!!.currentHour.toInt(), timePicker!!.currentMinute)
        }
        timePicker!!.setOnTimeChangedListener { _, hourOfDay, minuteOfHour ->
            applyDateTimeLimits(datePicker!!, timePicker!!, hourOfDay, minuteOfHour)
        }
        dialogBuilder.setPositiveButton(AppModelManager.getInstance().translate("settings_date_choose_dialog_done_button"),
            DialogInterface.OnClickListener { dialog, whichButton -> updateEndDate() })
        dialogBuilder.setNegativeButton(AppModelManager.getInstance().translate("settings_date_choose_dialog_cancel_button"),
            DialogInterface.OnClickListener { dialog, whichButton -> })
        val alertDialog = dialogBuilder.create()
        alertDialog.show()
        // AlertDialog buttons exist only after show, so their colors are applied afterwards.
        val positiveButton: Button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setTextColor(resources.getColor(R.color.black_9))
        val negativeButton: Button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        negativeButton.setTextColor(resources.getColor(R.color.black_9))
    }


    /**
     * Reuses the profile-picture bottom sheet to choose an image source, with the view option
     * hidden. The caller must set selectedAnswerIndex first, because both the remove action and
     * the later crop result use it to find the target. The camera button goes through the
     * permission check, and the phone gallery button starts the picker with 9751, which
     * onActivityResult handles.
     */
    private fun showPhotoOptions(hasImg: Boolean) {
        val attachDialog = Dialog(this, R.style.DialogSlideAnim)
        attachDialog.setContentView(R.layout.settings_profile_picture_dialog)
        attachDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        attachDialog.window!!.setGravity(Gravity.BOTTOM)
        val viewImage = attachDialog.findViewById<Button>(R.id.settings_profile_view_image)
        val takeImage = attachDialog.findViewById<Button>(R.id.settings_profile_take_image)
        val phoneGallery = attachDialog.findViewById<Button>(R.id.settings_profile_phone_gallery)
        val truffleGallery = attachDialog.findViewById<Button>(R.id.settings_profile_truffle_gallery)
        val removePhoto = attachDialog.findViewById<Button>(R.id.settings_profile_remove_photo)
        viewImage.visibility = View.GONE
        takeImage.text = AppModelManager.getInstance().translate("bg_choose_take_photo")
        phoneGallery.text = AppModelManager.getInstance().translate("bg_choose_img_from_gal")
        truffleGallery.text =
            AppModelManager.getInstance().translate("bg_choose_img_from_app_gal")
        removePhoto.text = AppModelManager.getInstance().translate("poll_image_remove")
        // Remove is offered only when the target view already carries an image tag.
        if (hasImg) {
            removePhoto.visibility = View.VISIBLE
        } else {
            removePhoto.visibility = View.GONE
        }
        takeImage.setOnClickListener {
            if (permissionHelper.checkCamera()) {
                onReadyForCalls()
            } else {
                permissionHelper.requestCamera()
            }
            attachDialog.dismiss()
        }

        phoneGallery.setOnClickListener {
            ActivityNavigator.instance.openImagePicker(
                this@CreatePollActivity,
                9751,
                false
            )
            attachDialog.dismiss()
        }

        truffleGallery.setOnClickListener {
            attachDialog.dismiss()
            ActivityNavigator.instance.openTruffleGallery(this@CreatePollActivity,
                Util.getMyUser().name, true, false)
        }

        removePhoto.setOnClickListener {
            attachDialog.dismiss()

            // Drops cached copies of the shared crop file, so a later crop at the same path is not
            // shown from a stale cache.
            FileDeleter.deleteFile("file://" + SdCardManager.getInstance(applicationContext).getCustomPollImagePath(), ImageLoader.getInstance().diskCache)
            CacheKeys.removeWithPrefix("file://" + SdCardManager.getInstance(applicationContext).getCustomPollImagePath(), ImageLoader.getInstance().memoryCache)
            // Clearing the tag is what marks the target as having no image for checkFormComplete
            // and buildPollMessage. An answer row then falls back to TEXT_ONLY or EMPTY, depending
            // on whether it has text.
            if (selectedAnswerIndex == 999) {
                questionHolder!!.wrapper!!.findViewById<RoundedImageView>(ViewIds.questionImage).setImageBitmap(null)
                questionHolder!!.wrapper!!.findViewById<RoundedImageView>(ViewIds.questionImage).setImageResource(R.drawable.createpoll_icon_add_img_invert)
                questionHolder!!.wrapper!!.findViewById<RoundedImageView>(ViewIds.questionImage).tag = null
            } else {
                answers[selectedAnswerIndex].answerImage!!.findViewById<RoundedImageView>(ViewIds.answerImage).setImageBitmap(null)
                answers[selectedAnswerIndex].answerImage!!.findViewById<RoundedImageView>(ViewIds.answerImage).setBackgroundResource(R.drawable.createpoll_icon_add_img)
                answers[selectedAnswerIndex].answerImage!!.findViewById<RoundedImageView>(ViewIds.answerImage).tag = null
                if (answers[selectedAnswerIndex].answerText!!.text.toString() == ""){
                    answers[selectedAnswerIndex].answerType = AnswerHolder.AnswerType.EMPTY
                }else{
                    answers[selectedAnswerIndex].answerType = AnswerHolder.AnswerType.TEXT_ONLY
                }
            }
            if (checkFormComplete()) {
                findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll).setBackgroundResource(R.drawable.rounded_corners_btn_red)
            } else {
                findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll).setBackgroundResource(R.drawable.rounded_corners_btn)
            }
        }
        attachDialog.show()
    }


    /**
     * Classifies one answer from its text and image tag: both give FULL, an image alone gives
     * IMG_ONLY, text alone gives TEXT_ONLY, and neither gives EMPTY. hasConsistentAnswerTypes
     * compares these values, so every change to an answer's text or image has to call this to keep
     * answerType current.
     */
    private fun determineAnswerType(text: String, img: ImageView, ans: AnswerHolder) {
        val hasText = text.isNotEmpty()
        val hasImage = img.tag != null

        when {
            hasText && hasImage -> ans.answerType = AnswerHolder.AnswerType.FULL
            !hasText && hasImage -> ans.answerType = AnswerHolder.AnswerType.IMG_ONLY
            hasText && !hasImage -> ans.answerType = AnswerHolder.AnswerType.TEXT_ONLY
            else -> ans.answerType = AnswerHolder.AnswerType.EMPTY
        }
    }


    /**
     * Ignores EMPTY answers and returns true only when at least two answers remain and all share
     * the first one's type. A single non-empty answer therefore leaves the result false.
     * TEXT_ONLY, EMPTY, TEXT_ONLY passes, while TEXT_ONLY, FULL fails at the second entry. On
     * success filledAnswers is refilled with the non-empty holders.
     */
    private fun hasConsistentAnswerTypes(): Boolean {
        val filteredAnswers = answers
        var resulting = false
        val arr = ArrayList<AnswerHolder>()
        for (i in filteredAnswers.indices) {
            if (filteredAnswers[i].answerType != AnswerHolder.AnswerType.EMPTY) {
                arr.add(filteredAnswers[i])
            }
        }
        for (j in arr.indices) {
            if (j != 0) {
                resulting = false
                if (arr[j].answerType == arr[0].answerType) {
                    resulting = true
                } else {
                    resulting = false
                    break
                }
            }
        }
        if(resulting){
            filledAnswers.clear()
            for (a in arr.indices) {
                if(!filledAnswers.contains(arr[a])) {
                    filledAnswers.add(arr[a])
                }
            }
        }
        return resulting
    }

    /**
     * True when the question has text and at least two answer rows have text or an image tag. A
     * filled question with the answers "Yes", an empty row and an image-only row counts 2, so the
     * form is complete. Answer types are not compared here; mixed text and image answers are
     * caught later by hasConsistentAnswerTypes.
     */
    private fun checkFormComplete(): Boolean {
        val isComplete: Boolean
        isComplete =
            if (questionHolder!!.wrapper!!.findViewById<EditText>(ViewIds.questionText).text != null && questionHolder!!.wrapper!!.findViewById<EditText>(
                    ViewIds.questionText
                ).text.toString() != ""
            ) {
                var counter = 0
                for (i in answers.indices) {
                    var ans = false
                    ans =
                        if (answers[i].answerText!!.findViewById<EditText>(ViewIds.answerText).text != null && answers[i].answerText!!.findViewById<EditText>(
                                ViewIds.answerText
                            ).text.toString() != ""
                        ) true else answers[i].answerImage!!.findViewById<RoundedImageView>(
                            ViewIds.answerImage
                        ).tag != null
                    if (ans) {
                        counter++
                    }
                }
                counter >= 2
            } else false
        return isComplete
    }

    /**
     * Worked example: if the picker opened at 10:30, the upper bound is 10:30 seven days later.
     * Choosing 11:15 on that last day sets the time back to 10:30. Choosing a time before now on
     * today's date moves it forward to the current hour and minute.
     */
    private fun applyDateTimeLimits(datePicker: DatePicker, timePicker: TimePicker, hourOfDay: Int, minuteOfHour: Int) {
        // On today's date, a time earlier than now is moved up to now
        val today = Calendar.getInstance()
        if (datePicker.year == today.get(Calendar.YEAR) &&
            datePicker.month == today.get(Calendar.MONTH) &&
            datePicker.dayOfMonth == today.get(Calendar.DAY_OF_MONTH) &&
            (hourOfDay < today.get(Calendar.HOUR_OF_DAY) || (hourOfDay == today.get(Calendar.HOUR_OF_DAY) && minuteOfHour < today.get(Calendar.MINUTE)))
        ) {
            timePicker.currentHour = today.get(Calendar.HOUR_OF_DAY)
            timePicker.currentMinute = today.get(Calendar.MINUTE)
        }

        // On the picker's max date, a time later than the max is moved back to it
        val sevenDaysFromNow = Calendar.getInstance()
        sevenDaysFromNow.timeInMillis = datePicker.maxDate

        if (datePicker.year == sevenDaysFromNow.get(Calendar.YEAR) &&
            datePicker.month == sevenDaysFromNow.get(Calendar.MONTH) &&
            datePicker.dayOfMonth == sevenDaysFromNow.get(Calendar.DAY_OF_MONTH) &&
            (hourOfDay > sevenDaysFromNow.get(Calendar.HOUR_OF_DAY) || (hourOfDay == sevenDaysFromNow.get(Calendar.HOUR_OF_DAY) && minuteOfHour > sevenDaysFromNow.get(Calendar.MINUTE)))
        ) {
            timePicker.currentHour = sevenDaysFromNow.get(Calendar.HOUR_OF_DAY)
            timePicker.currentMinute = sevenDaysFromNow.get(Calendar.MINUTE)
        }
    }


    /**
     * Confirming runs closeExistingPoll, which closes the edited poll and then sends the form as a
     * new poll. Cancel does nothing and leaves the form as it is.
     */
    fun showDuplicateDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setMessage(AppModelManager.getInstance().translate("poll_duplicate_alert_message"))
        builder.setPositiveButton(AppModelManager.getInstance().translate("poll_duplicate_alert_ok"),
            DialogInterface.OnClickListener { dialog, which ->
                closeExistingPoll()
            })
        builder.setNegativeButton(AppModelManager.getInstance().translate("duplicate_alert_cancel"),
            DialogInterface.OnClickListener { dialog, which -> })
        val alert11: AlertDialog = builder.create()
        alert11.show()
        val positiveButton: Button = alert11.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setTextColor(this.resources.getColor(R.color.black_9))
    }


    /**
     * Dispatches image results. Each source is routed into startMaskCrop with a tag naming where
     * it came from, and the crop result (6599) is uploaded to the question or to the answer row at
     * selectedAnswerIndex. A cancelled crop that carries a retake extra reopens the source named
     * by imageSrc. Exceptions in each branch are swallowed and printed only in debug builds.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Util.isDebug()) {
            Log.i("onActivityResult", requestCode.toString() + "")
        }
        // Any successful result first evicts cached copies of the shared crop file, so the next
        // image shown at that URI is loaded fresh.
        if (resultCode == RESULT_OK) {
            FileDeleter.deleteFile(
                "file://" + SdCardManager.getInstance(applicationContext).getCustomPollImagePath(),
                ImageLoader.getInstance().diskCache
            )
            CacheKeys.removeWithPrefix(
                "file://" + SdCardManager.getInstance(applicationContext).getCustomPollImagePath(),
                ImageLoader.getInstance().memoryCache
            )
            when (requestCode) {
                // Handles a result carrying a file_path extra. Plain paths are turned into file
                // URIs, while values containing "http" are parsed as they are.
                0x7b -> try {
                    val bundle = (data?.getExtras())
                    var imageUrl = bundle!!.getString("file_path")
                    if (imageUrl != null && !imageUrl.contains("http")) {
                        imageUrl = "file://$imageUrl"
                    }
                    val uri = Uri.parse(imageUrl!!)
                    startMaskCrop(uri, "truffleGallery", true)
                } catch (e: Exception) {
                    if (Util.isDebug()) {
                        e.printStackTrace()
                    }
                }
                // startMaskCrop named the poll image path as the crop output, and
                // uploadAnswerImage uploads from that path. selectedAnswerIndex, set when the
                // image was tapped, decides whether the upload belongs to the question or to an
                // answer row.
                Consts.MASK_CROP_ACTIVITY -> try {
                    val uri = Uri.parse(
                        "file://" + SdCardManager.getInstance(
                            applicationContext
                        ).getCustomPollImageFile().absolutePath
                    )
                    if (selectedAnswerIndex == 999) {
                        uploadAnswerImage(
                            questionHolder!!.wrapper!!.findViewById<RoundedImageView>(
                                ViewIds.questionImage
                            ), null
                        )

                    }else{
                        uploadAnswerImage(
                            answers[selectedAnswerIndex].answerImage!!.findViewById<RoundedImageView>(
                                ViewIds.answerImage
                            ),answers[selectedAnswerIndex]
                        )
                    }
                } catch (e: Exception) {
                    if (Util.isDebug()) {
                        e.printStackTrace()
                    }
                }
                // Result of the camera capture started in onReadyForCalls. The file at the chat
                // background path is sent on to the crop screen.
                9750 -> try {
                    val uri = Uri.parse(
                        "file://" + SdCardManager.getInstance(applicationContext).customChatBgPath
                    )
                    startMaskCrop(uri, "camera", true)
                } catch (e: Exception) {
                    if (Util.isDebug()) {
                        e.printStackTrace()
                    }
                }
                // Gallery pick: the returned URI goes to the crop screen. A null URI throws at !!,
                // and the catch swallows it.
                9751 -> try {
                    val imageUri =
                        data?.getData()
                    selectedImagePath = imageUri!!.path!!
                    startMaskCrop(
                        imageUri,
                        "gallery",
                        true
                    )
                } catch (e: Exception) {
                    if (Util.isDebug()) {
                        e.printStackTrace()
                    }
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // The strings matched here are the imageSrc values this class passes to startMaskCrop,
            // so each retake reopens the source the image came from.
            if (requestCode == Consts.MASK_CROP_ACTIVITY) {
                if (data != null) {
                    if (data!!.hasExtra("retake")) {
                        val imageSrc: String? = data!!.getStringExtra("imageSrc")
                        if (imageSrc != null) {
                            when (imageSrc) {
                                "truffleGallery" -> ActivityNavigator.instance.openTruffleGallery(this@CreatePollActivity,
                                    Util.getMyUser().name, true, false)
                                "gallery" -> ActivityNavigator.instance.openImagePicker(
                                    this@CreatePollActivity,
                                    9751,
                                    false
                                )
                                "camera" -> onReadyForCalls()
                            }
                        }
                    }
                }
            }
        }
    }


    // CLASSES
    class QuestionHolder(wrapper: View?) {
        /**
         * Root view of the question container. The initial holder has null here until
         * setupQuestionView replaces it.
         */
        val wrapper: View?

        init {
            this.wrapper = wrapper
        }
    }

    /**
     * Extends PollAnswer but serves as the view holder for one answer row. addAnswerView fills its
     * view fields, and answerType is kept current by determineAnswerType and by the remove-photo
     * action.
     */
    class AnswerHolder : PollAnswer() {
        var answerText: EditText? = null
        var answerImage: RoundedImageView? = null
        var charCounter: TextViewFontNunitoRegular? = null
        var removeWrap: RelativeLayout? = null
        var answerType: AnswerType = AnswerType.EMPTY

        /**
         * Each constant stores its constructor code, 1 to 4, through setCode when it is
         * initialized. The companion's lookup maps those codes back to the constants.
         */
        enum class AnswerType(code: Int) {
            EMPTY(1), IMG_ONLY(2), TEXT_ONLY(3), FULL(4);

            private var code = 0

            fun getCode(): Int {
                return code
            }

            fun setCode(code: Int) {
                this.code = code
            }

            companion object {
                private val lookup: MutableMap<Int?, AnswerType> =
                    HashMap()

                /**
                 * Runs after all constants exist, so each getCode already returns its assigned
                 * value when lookup is filled.
                 */
                init {
                    for (s in EnumSet.allOf(
                        AnswerType::class.java
                    )) lookup[s.getCode()] = s
                }
            }

            init {
                setCode(code)
            }
        }
    }


    /**
     * Inflates one answer row, appends it to the container and registers an AnswerHolder for it.
     * pos only feeds the hint: pos 3 gives the translated "poll_option" label followed by 3. The
     * holder is added to answers last, after prefilling, so the TextWatcher fired by setText runs
     * checkFormComplete without the half-built holder in the list.
     */
    private fun addAnswerView(pos: Int, pollAnswer: PollAnswer?){
        val ansView = LayoutInflater.from(this).inflate(R.layout.poll_answer_layout, null)
        this@CreatePollActivity.findViewById<LinearLayout>(ViewIds.answersContainer).addView(ansView)
        ansView.findViewById<EditText>(ViewIds.answerText).maxLines = 1
        val answer = AnswerHolder()
        answer.answerType = AnswerHolder.AnswerType.EMPTY
        val filterArray = arrayOfNulls<InputFilter>(1)
        filterArray[0] = InputFilter.LengthFilter(maxAnswerLength)
        ansView.findViewById<EditText>(ViewIds.answerText).setFilters(filterArray)
        ansView.findViewById<TextViewFontNunitoRegular>(ViewIds.charCounter).text =
            maxAnswerLength.toString() + ""
        ansView.findViewById<EditText>(ViewIds.answerText).hint =
            AppModelManager.getInstance().translate("poll_option") + " " + pos
        ansView.findViewById<EditText>(ViewIds.answerText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

                ansView.findViewById<TextViewFontNunitoRegular>(ViewIds.charCounter).text =
                    (maxAnswerLength - s!!.length).toString() + ""
                if (checkFormComplete()) {
                    findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll).setBackgroundResource(R.drawable.rounded_corners_btn_red)
                } else {
                    findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll).setBackgroundResource(R.drawable.rounded_corners_btn)
                }
                // The row's image tag is read on every keystroke, so typing into a row that
                // already has an image gives FULL, and clearing its text gives IMG_ONLY.
                determineAnswerType(
                    s.toString(),
                    ansView.findViewById<RoundedImageView>(ViewIds.answerImage).findViewById<RoundedImageView>(
                        ViewIds.answerImage),
                    answer
                )
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Removal is allowed only while more than two rows exist, which keeps the two answers that
        // checkFormComplete needs. The remaining hints are renumbered from 1 in list order, and
        // the add-more button returns to full opacity.
        ansView.findViewById<RelativeLayout>(ViewIds.removeOptionWrap).setOnClickListener { view ->
            if (answers.size > 2) {
                answers.remove(answer)
                this@CreatePollActivity.findViewById<LinearLayout>(ViewIds.answersContainer).removeView(ansView)
                var i = 0
                while (i < answers.size) {
                    answers[i].answerText!!.findViewById<EditText>(ViewIds.answerText).hint =
                        AppModelManager.getInstance().translate("poll_option") + " " + (i + 1)
                    i++
                }
            }
            this@CreatePollActivity.findViewById<LinearLayout>(ViewIds.addMoreWrap).alpha = 1.0f
        }

        // The index is looked up at tap time, so it stays correct after earlier rows have been
        // removed.
        ansView.findViewById<RoundedImageView>(ViewIds.answerImage).setOnClickListener { view ->
            selectedAnswerIndex = answers.indexOf(answer)
            if (ansView.findViewById<RoundedImageView>(ViewIds.answerImage).tag != null) {
                showPhotoOptions(true)
            } else {
                showPhotoOptions(false)
            }
        }

        // Prefill sets the image tag before the text, so the TextWatcher fired by setText already
        // sees the image when it classifies the answer.
        if (pollAnswer != null){
            ImageLoader.getInstance().displayImage(
                ServerApi.webUrl + pollAnswer.image,
                ansView.findViewById<RoundedImageView>(ViewIds.answerImage)
            )
            ansView.findViewById<RoundedImageView>(ViewIds.answerImage).tag = pollAnswer.image
            ansView.findViewById<EditText>(ViewIds.answerText).setText(pollAnswer.text)
        }

        answer.answerImage = ansView.findViewById<RoundedImageView>(ViewIds.answerImage)
        answer.answerText = ansView.findViewById<EditText>(ViewIds.answerText)
        answer.charCounter =
            ansView.findViewById<TextViewFontNunitoRegular>(ViewIds.charCounter)
        answer.removeWrap = ansView.findViewById<RelativeLayout>(ViewIds.removeOptionWrap)
        answers.add(answer)
    }

    /**
     * When editing, creates one row per stored answer in stored order. A new poll gets rows for
     * 0..initialAnswerCount, which is four rows numbered 1 to 4.
     */
    fun populateAnswers() {
        if (poll != null) {
            var i = 0
            val size = poll!!.answers.size
            while (i < size) {
                addAnswerView(i + 1, poll!!.answers[i] as PollAnswer?)
                i++
            }
        } else {
            for (i in 0..initialAnswerCount) {
                addAnswerView(i + 1, null)
            }
        }
    }



    /**
     * Builds the sent answers from filledAnswers, with ids numbered from "0" in list order. An
     * image is included only when the answer's view has a tag. The text is always sent, even when
     * it is empty, as for an image-only answer.
     */
    fun collectAnswers(): ArrayList<PollAnswer> {
        val answersCollected = ArrayList<PollAnswer>()
        for (i in filledAnswers.indices) {
            val answer = PollAnswer()
            answer.id = i.toString()+""
            answer.text = filledAnswers[i].answerText!!.text.toString()
            if (filledAnswers[i].answerImage!!.tag != null) {
                answer.image = filledAnswers[i].answerImage!!.tag.toString()
            }
            answersCollected.add(answer)
        }
        return answersCollected
    }

    private fun resetSubmitState() {
        findViewById<WaveLoader>(ViewIds.submitPB).visibility = View.GONE
        findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll).alpha = 1.0f
        findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll).isEnabled = true
    }


    /**
     * Request code 3 is handled as the camera request, and a grant goes straight to capture. On
     * denial, the rationale is shown when the helper still reports isCameraAllowed; otherwise the
     * settings dialog is shown.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 3) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onReadyForCalls()
            } else {
                if (!permissionHelper.checkCamera() && permissionHelper.isCameraAllowed()) {
                    permissionHelper.showCameraRationale({
                    })
                } else if (!permissionHelper.checkCamera()) {
                    permissionHelper.showCameraSettingsDialog()
                }
            }
        }
    }

    /**
     * Starts the camera with the chat background file as the output. The result returns with 9750
     * and is then cropped.
     */
    override fun onReadyForCalls() {
        ActivityNavigator.instance.captureImage(this, 9750, SdCardManager.getInstance(applicationContext).getCustomChatBgFile())
    }

    /**
     * The order of steps matters. The extras load poll before the end date and button text are
     * chosen. setupQuestionView must run before populateAnswers and checkFormComplete, because
     * both dereference questionHolder.wrapper. The initial button color is set only once the rows
     * exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.create_poll_layout)
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        setupHeader("create_poll_page_title", null, null)
        headerBackButton?.setOnClickListener { view -> finish() }

        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("chatId")) {
                chatId = extras.getString("chatId")!!
            }
            if (extras.containsKey("messageId")) {
                // The message comes from the local database. poll stays null if the message has no
                // extra or its extra has no poll.
                editMessage = AppDatabase.getDatabase().phoneDao.getMessageById(extras.getString("messageId")!!)
                poll = editMessage!!.extra?.poll
            }
        }
        if (poll != null){
            endDate = DateUtil.convertServerFormatToCalendarUTC(poll!!.endDate)
            // An ended poll is sent again as a new one, so its end date resets to one day from now
            // instead of the stored past date. An active poll keeps its stored end date and
            // formatted label.
            if (!poll!!.isActive){
                endDate = Calendar.getInstance()
                endDate.add(Calendar.DAY_OF_MONTH, 1)
                findViewById<TextViewFontNunitoRegular>(ViewIds.pollEndsTime).text = AppModelManager.getInstance().translate("end_date_one_day")
            }else{
                findViewById<TextViewFontNunitoRegular>(ViewIds.pollEndsTime).text = poll!!.endDateFormatted
            }

            if (poll!!.isMultiAnswers){
                findViewById<SwitchCompat>(ViewIds.multiOptionsSwitch).isChecked = true
            }
            findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll).text = AppModelManager.getInstance().translate("poll_send_button")
        }else{
            endDate.add(Calendar.DAY_OF_MONTH, 1)
        }

        findViewById<TextViewFontNunitoRegular>(ViewIds.answersInstructions).text =
                        AppModelManager.getInstance().translate("poll_page_details")
        if (poll != null) {
            setupQuestionView(poll!!.question)
        } else {
            setupQuestionView(null)
        }

        // New rows are numbered after the current count, and the button dims once eight rows
        // exist.
        findViewById<LinearLayout>(ViewIds.addMoreWrap).setOnClickListener { view ->
            if (answers.size < maxAnswers) {
                addAnswerView(answers.size + 1, null)
            }
            if (answers.size >= maxAnswers){
                findViewById<LinearLayout>(ViewIds.addMoreWrap).alpha = 0.5f
            }
        }
        populateAnswers()
        findViewById<RelativeLayout>(ViewIds.pollEndWrap).setOnClickListener { view -> this@CreatePollActivity.showEndDateOptions()}

        if (checkFormComplete()) {
            findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll).setBackgroundResource(R.drawable.rounded_corners_btn_red)
        } else {
            findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll).setBackgroundResource(R.drawable.rounded_corners_btn)
        }

        // When the keyboard hides, every answer field and the question are checked for bad words
        // with no follow-up action.
        KeyboardChangeHelper().setKeyboardChangeListener(findViewById<RelativeLayout>(ViewIds.rootView)) { isKeyboardShown ->
            if (!isKeyboardShown) {
                val elements = ArrayList<BadWordEditTextContainer>()
                for (holder in answers) {
                    if (holder.answerText != null) {
                        elements.add(BadWordEditTextContainer(holder.answerText!!, "GROUP_POLLS Answer",true))
                    }
                }
                elements.add(BadWordEditTextContainer(findViewById<EditText>(ViewIds.questionText), "GROUP_POLLS Question", true))
                UtilsV2.checkBadWords(null, elements, this@CreatePollActivity, TextFieldType.GROUP_POLLS.value, "", "", "")
            }
        }

        // Submit runs the same bad-word check but passes a callback, so validateAndSubmit runs
        // only when the check calls onAction.
        findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll).setOnClickListener { view ->
            Util.hideKeyboard(this, findViewById<TextViewFontNunitoRegular>(ViewIds.submitPoll), 0L)
            val badwords: ActionCallback = object : ActionCallback {
                override fun onAction() {
                    validateAndSubmit()
                }
            }
            val elements = ArrayList<BadWordEditTextContainer>()
            for (holder in answers) {
                if (holder.answerText != null) {
                    elements.add(BadWordEditTextContainer(holder.answerText!!, "GROUP_POLLS Answer", true))
                }
            }
            elements.add(BadWordEditTextContainer(findViewById<EditText>(ViewIds.questionText), "GROUP_POLLS Question", true))
            UtilsV2.checkBadWords(badwords, elements, this@CreatePollActivity, TextFieldType.GROUP_POLLS.value, "", "", "")
        }
    }

    /**
     * An incomplete form does nothing here, and the submit button's color is the only signal. A
     * complete form with mixed answer types shows the image error instead of sending.
     * hasConsistentAnswerTypes must run before submitPoll because it fills filledAnswers for
     * collectAnswers.
     */
    private fun  validateAndSubmit(){
        if (checkFormComplete()) {
            if (hasConsistentAnswerTypes()) {
                submitPoll()
            } else {
                showImageAnswerError()
            }
        }
    }

    /**
     * Informational only: the OK button just closes the dialog and the form stays unchanged.
     */
    fun showImageAnswerError() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(AppModelManager.getInstance().translate("new_poll_img_ansser_err"))
        builder.setMessage(AppModelManager.getInstance().translate("images_for_all_options_message"))
        builder.setPositiveButton(AppModelManager.getInstance().translate("new_poll_img_ansser_ok"),
            DialogInterface.OnClickListener { dialog, which -> })
        val alert11: AlertDialog = builder.create()
        alert11.show()
        val positiveButton: Button = alert11.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setTextColor(this.resources.getColor(R.color.black_9))
    }

    /**
     * Reuses the photo-options sheet with its buttons relabelled: the camera button means one day,
     * the phone gallery button one week, and the in-app gallery button a custom date. The presets
     * compute endDate from the moment of the tap. The custom choice opens showDateTimePicker, and
     * any exception while building it is only logged.
     */
    fun showEndDateOptions() {
        val attachDialog = Dialog(this, R.style.DialogSlideAnim)
        attachDialog.setContentView(R.layout.settings_profile_picture_dialog)
        attachDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        attachDialog.window!!.setGravity(Gravity.BOTTOM)
        val viewImage = attachDialog.findViewById<Button>(R.id.settings_profile_view_image)
        val removePhoto = attachDialog.findViewById<Button>(R.id.settings_profile_remove_photo)
        val takeImage = attachDialog.findViewById<Button>(R.id.settings_profile_take_image)
        val phoneGallery = attachDialog.findViewById<Button>(R.id.settings_profile_phone_gallery)
        val truffleGallery = attachDialog.findViewById<Button>(R.id.settings_profile_truffle_gallery)
        viewImage.visibility = View.GONE
        removePhoto.visibility = View.GONE
        takeImage.text = AppModelManager.getInstance().translate("poll_end_date_day")
        phoneGallery.text = AppModelManager.getInstance().translate("poll_end_date_week")
        truffleGallery.text = AppModelManager.getInstance().translate("poll_end_date_custom")

        takeImage.setOnClickListener {
            attachDialog.dismiss()
            endDate = Calendar.getInstance()
            endDate.add(Calendar.DAY_OF_MONTH, 1)
            findViewById<TextViewFontNunitoRegular>(ViewIds.pollEndsTime).text = AppModelManager.getInstance().translate("end_date_one_day")
        }

        phoneGallery.setOnClickListener {
            attachDialog.dismiss()
            findViewById<TextViewFontNunitoRegular>(ViewIds.pollEndsTime).text = AppModelManager.getInstance().translate("end_date_one_week")
            endDate = Calendar.getInstance()
            endDate.add(Calendar.DAY_OF_MONTH, 7)
        }

        truffleGallery.setOnClickListener {
            try {
                attachDialog.dismiss()
                showDateTimePicker()
            }catch (ex: Exception){
                Log.d("Exeption", ex.printStackTrace().toString())
            }
        }

        attachDialog.show()
    }


}
