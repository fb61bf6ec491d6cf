/*
 * Static helpers for the messaging screens, exposed to Java through @JvmStatic. They trim the
 * notification list stored in AppPreferences, highlight a flagged word range in an EditText, and
 * build the app's alert dialogs from translated strings. They also open profiles and system
 * settings, and put phone numbers back into the user's PPM exception list. The object keeps no
 * state except the coroutine exception handler; shared data lives in AppPreferences, in Util's
 * cached user and under MyFcmListenerService's notification key. Some dialog helpers show their
 * dialog, while others only return it for the caller to show.
 */
package com.galvivan.live.util

import android.app.Activity
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.provider.Settings
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import api.ApiClient
import com.galvivan.live.R
import com.galvivan.live.fcm.MyFcmListenerService
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import dialogs2.AlertDialogFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listeners.DismissListener
import gui.chat.actions.ActivityNavigator
import notification.NotificationObject
import pr.d1_2
import app.repositories.UserRepository
import app.ads.TranslatorHolder

object UtilsV2 {

    /**
     * Added to the coroutine context in putUsersBackIntoPPMExcluded, so an exception thrown by the
     * launched profile update goes to this handler instead of the default one.
     */
    private val coroutineExceptionHandler: CoroutineExceptionHandler

    @JvmStatic
    fun removeMessageNotificationsByChatId(mNotificationManager: NotificationManager?, chatId: String) {
        // remove notifications with chat id
        val storedData = AppPreferences.getInstance().getNotificationList(
            MyFcmListenerService.getNotificationsKey()
        )
        // Matches are collected first and removed after both loops, so storedData is never changed
        // while it is being iterated.
        val removeThese: MutableSet<NotificationObject> = HashSet()
        for (m in storedData) {
            if (m.getChatId() == chatId) {
                removeThese.add(m)
            }
        }
        for (m in storedData) {
            UtilsV2.initializeCurrentNotification(mNotificationManager,""+m.getNotificationId())

        }
        // removeAll compares entries with NotificationObject equality, and the shortened list is
        // then written back under the same key it was read from.
        storedData.removeAll(removeThese)
        //save list
        AppPreferences.getInstance().saveItemList(MyFcmListenerService.getNotificationsKey(), storedData)
    }

    @JvmStatic
    fun sendSmsTo(
        activity: Activity,
        smsDestinationString: String,
        body: String,
    ) = run {
        // The smsto scheme carries the recipient in the URI, and the body goes in the sms_body
        // extra; the chooser and the actual sending are left to the messaging app that answers
        // ACTION_SENDTO.
        val uri = Uri.parse("smsto:$smsDestinationString")
        val smsIntent = Intent(Intent.ACTION_SENDTO, uri).apply {
            putExtra("sms_body", body)
        }
        activity.startActivity(smsIntent)
    }

    @JvmStatic
    fun openForbiddenWordsDialog(activity: FragmentActivity) : AlertDialogFragment{
        // Only one button is offered, so the user's only choice is to go back and edit the text.
        val buttons = ArrayList<String>().apply {
            this += TranslatorHolder.translator("trap_let_correct_btn")
        }
        // The dialog is returned without being shown; the caller must show it and attach a button
        // listener.
        val dialog = AlertDialogFragment.factory
            .newInstance(
                TranslatorHolder.translator("trap_violation_header"),
                TranslatorHolder.translator("trap_violation_msg"),
                buttons,
                null
            )
        dialog.setLinkListener(object : AlertDialogFragment.LinkClickListener{
            override fun onLinkClicked(linkString: String) {
                // Every link in the dialog opens the same config file display with argument 0,
                // whatever linkString is passed.
                ActivityNavigator.accessor.getInstance().openConfigFileDisplayer(activity, 0)
            }
        })
        dialog.setLinkTexts(ArrayList<String>().apply {
            // The backslash stops Kotlin from reading $ as a string template, so the dialog gets
            // the literal marker text with the dollar signs.
            this += "<\$community guidelines\$>"
        })
        return dialog
    }

    @JvmStatic
    fun openSuspiciousWordsDialog(activity: FragmentActivity) : AlertDialogFragment{
        // The second button lets the user send the flagged text anyway; this helper attaches no
        // button listener, so the caller handles both choices.
        val buttons = ArrayList<String>().apply {
            this += TranslatorHolder.translator("trap_let_correct_btn")
            this += TranslatorHolder.translator("trap_send_anyway_btn")
        }
        val dialog = AlertDialogFragment.factory
            .newInstance(
                TranslatorHolder.translator("trap_violation_header"),
                TranslatorHolder.translator("trap_suspected_msg"),
                buttons,
                null
            )
        dialog.setLinkTexts(ArrayList<String>().apply {
            this += "<\$community guidelines\$>"
        })
        dialog.setLinkListener(object : AlertDialogFragment.LinkClickListener{
            override fun onLinkClicked(linkString: String) {
                ActivityNavigator.accessor.getInstance().openConfigFileDisplayer(activity, 0)
            }
        })
        return dialog
    }

    @JvmStatic
    fun paintForbiddenWord(textView: EditText, word: IntArray) {

        // The spans are applied to a fresh copy of the plain text, so any earlier highlighting is
        // dropped before the new range is painted.
        val sb: Spannable = SpannableString(textView.text.toString())
        sb.setSpan(
            BackgroundColorSpan(
                Color.parseColor("#ED3D00")
            ), word[0], word[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFFFFF")),
            word[0],
            word[1],
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if (word[1] == textView.text.length) {
            textView.setText("" + sb.toString() + " ", TextView.BufferType.SPANNABLE)
        }

        // SPANNABLE buffer type keeps the spans attached when the EditText stores the text.
        textView.setText(sb, TextView.BufferType.SPANNABLE)

        // remove the glitch when writing in edittext
        var alreadyPaint  = false
        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // before != count is true when the edit changes the length. Typing one character
                // gives before 0 and count 1, so the highlight is cleared. A replacement of equal
                // length leaves it in place.
                if (alreadyPaint == false && before != count) {
                    // The flag is set before setText, because setText runs onTextChanged again on
                    // this same watcher; without the flag it would recurse.
                    alreadyPaint = true
                    val spansToRemove: Spannable = SpannableString(textView.text.toString())
                    textView.setText(spansToRemove, TextView.BufferType.SPANNABLE)
                    // Replacing the text moves the cursor, so it is put back at the end, which
                    // assumes the user was typing at the end.
                    textView.setSelection(textView.length())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }


    @JvmStatic
    fun paintSuspiciousWord(textView: EditText, word: IntArray) {

        // Works like paintForbiddenWord with the softer suspicious-word colours, and uses the same
        // [start, end) index pair.
        val sb: Spannable = SpannableString(textView.text.toString())
        sb.setSpan(
            BackgroundColorSpan(
                Color.parseColor("#FFD6D6")
            ), word[0], word[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#ED3D00")),
            word[0],
            word[1],
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        if (word[1] == textView.text.length) {
            textView.setText("" + sb.toString() + " ", TextView.BufferType.SPANNABLE)
        }
        textView.setText(sb, TextView.BufferType.SPANNABLE)

        // remove the glitch when writing in edittext
        var alreadyPaint = false
        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (alreadyPaint == false && before != count) {
                    alreadyPaint = true
                    val spansToRemove: Spannable = SpannableString(textView.text.toString())
                    textView.setText(spansToRemove, TextView.BufferType.SPANNABLE)
                    textView.setSelection(textView.length())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }


    @JvmStatic
    fun otherUserHasPPmCallOnMe(user: User?): Boolean {
        // A null user is treated as having no PPM call on the current user.
        if(user != null) {
            // The local name says the number contains separating spaces; it is passed on
            // unchanged.
            val myPhoneNumberWithSeparatingSpaces = Util.getMyPhoneNumber()
            return user.hasPPMCallsOnOtherUser(myPhoneNumberWithSeparatingSpaces)
        }
        return false
    }

    @JvmStatic
    fun openDialogProfileInaccessible(activity: AppCompatActivity,
                                      name: String,
                                      closeActivity: Boolean){
        val title = AppModelManager.getInstance().getString("lv_user_blocked_you_alert_title")
        // The <$username$> placeholder in the translated description is replaced with the given
        // name.
        val message = AppModelManager.getInstance().getString("lv_user_blocked_you_alert_description").replace("<\$username\$>",name)
        val cancel = AppModelManager.getInstance().getString("lv_user_blocked_you_alert_ok")
        val buttons = ArrayList<String>().apply {
            this += cancel
        }
        val alertDialog = AlertDialogFragment.factory
            .newInstance(title, message, buttons,null)

        // The dialog is finished from both the button and the dismiss listener, so the activity
        // closes whichever way the dialog goes away when closeActivity is true.
        alertDialog.setButtonListener(object : AlertDialogFragment.ButtonListener {
            override fun onButtonClicked(buttonText: String) {
                alertDialog.dismiss()
                if(closeActivity) activity.finish()
            }

            override fun onBottomButtonClicked() {
            }
        })
        alertDialog.setDismissListener(object : DismissListener{
            override fun onDismiss() {
                if(closeActivity) activity.finish()
            }
        })
        alertDialog.showIfAbsent(activity.supportFragmentManager)
    }

    @JvmStatic
    fun openDialogUploadVideo(
        fragmentManager: FragmentManager,
        onButtonClickedListener: AlertDialogFragment.ButtonListener
    ): AlertDialogFragment {
        val dialog = AlertDialogFragment.factory
            .newInstance(
                TranslatorHolder.translator("upload_video_header"),
                AppModelManager.getInstance().getLocalizedText("upload_video_body"),
                arrayListOf(TranslatorHolder.translator("upload_video_action")),
                TranslatorHolder.translator("upload_video_cancel")
            )
        // Not cancelable, so the back key and outside taps cannot close it; only the buttons,
        // through the caller's listener, decide what happens.
        dialog.isCancelable = false
        dialog.setButtonListener(onButtonClickedListener)
        dialog.showIfAbsent(fragmentManager)
        return dialog
    }

    @JvmStatic
    fun openDialogUserBlocked(activity: FragmentActivity,
                              phoneNumber: String,
                              username: String,
                              userGender: Int) {
        val title = TranslatorHolder.translator("lv_user_blocked_alert_title")
        // The description is fetched with the user's gender so the text can be gendered, and
        // <$username$> is then replaced with the username.
        val description = AppModelManager.getInstance().translate("lv_user_blocked_alert_description", userGender)
        val generalAlertDialog = AlertDialogFragment.factory
            .newInstance(
                title,
                description.replace("<\$username\$>", username),
                arrayListOf(TranslatorHolder.translator("lv_user_blocked_alert_unblock")),
                TranslatorHolder.translator("lv_user_blocked_alert_cancel")
            )
        generalAlertDialog.setButtonListener(object : AlertDialogFragment.ButtonListener {
            override fun onBottomButtonClicked() {
                generalAlertDialog.dismiss()
            }

            override fun onButtonClicked(buttonText: String) {
                // The unblock request runs asynchronously and Util.onUserUnblocked is called only
                // in its callback; the dialog is dismissed right away without waiting for the
                // result.
                ApiClient.unblockUser(phoneNumber) {
                    Util.onUserUnblocked(activity, phoneNumber)
                }
                generalAlertDialog.dismiss()
            }
        })
        generalAlertDialog.showIfAbsent(activity.supportFragmentManager)
    }

    @JvmStatic
    fun openGroupNotAccessible(fragmentManager: FragmentManager, onOk: () -> Unit){
        val title = AppModelManager.getInstance().getString("lv_group_blocked_you_alert_title")
        val message = AppModelManager.getInstance().getString("lv_group_blocked_you_alert_description")
        val cancel = AppModelManager.getInstance().getString("not_available_group_act_ok")
        // The OK text is the only button, and its callback runs onOk.
        AlertDialogFragment.factory.showCustom(fragmentManager,title, message, arrayListOf(cancel)) {
            onOk.invoke()
        }
    }

    @JvmStatic
    fun openMyProfile(activity: AppCompatActivity) {
        // Opens the current user's own profile by passing their phone number and fixed default
        // values for the other arguments.
        ActivityNavigator.accessor.getInstance().openUserProfile(
            activity, Util.getMyPhoneNumber(), "", 0, null, false, -1, false, false, null)
    }

    @JvmStatic
    fun openProfile(url: String, activity: AppCompatActivity) {
        // the phone number follows the profile link prefix
        val parts = url.split(Regex("exampleapp://profile/")).toTypedArray()
        if (parts.size > 1) {
            val phoneNumber = parts[1]
            if (!phoneNumber.isNullOrEmpty()) {
                openProfileCheckUserExists(activity, phoneNumber, 0, false)
            }
        }
    }

    @JvmStatic
    fun popShareContactDialog(name: String,
                              phoneOrEmail: String,
                              context: Context,
                              clickableCallback: () -> Unit) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(AppModelManager.getInstance().getString("send_contact_popup_title"))
        // The message shows the contact on two lines: name first, then the phone or email.
        builder.setMessage(name + "\n" + phoneOrEmail)
        // Only a positive button is set; clickableCallback runs when it is tapped, and the
        // framework then closes the dialog.
        builder.setPositiveButton(AppModelManager.getInstance().getString("send_contact_popup_button_confirm")) { _, _ ->
            clickableCallback.invoke()
        }
        val dialog = builder.create()
        dialog.show()
        // The buttons are coloured after show(), because AlertDialog creates its button views only
        // when it is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.resources.getColor(R.color.black_9))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.resources.getColor(R.color.black_9))
    }

    @JvmStatic
    fun popUpLocationServicesIsOff(activity: FragmentActivity) {
        val dialog = AlertDialogFragment.factory
            .newInstance(
                null,
                TranslatorHolder.translator("activities_no_location2"),
                arrayListOf(TranslatorHolder.translator("privacy_gps_popup_settings")),
                TranslatorHolder.translator("privacy_gps_popup_later"),
                false,
                false
            )
        dialog.setButtonListener(object : AlertDialogFragment.ButtonListener {
            override fun onButtonClicked(buttonText: String) {
                // ACTION_LOCATION_SOURCE_SETTINGS opens the system location settings page so the
                // user can turn location on.
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                activity.startActivity(intent)
                // dismissAllowingStateLoss does not throw if the activity's state was already
                // saved, which can happen once the settings screen is in front.
                dialog.dismissAllowingStateLoss()
            }

            override fun onBottomButtonClicked() {
                dialog.dismissAllowingStateLoss()
            }
        })
        dialog.showIfAbsent(activity.supportFragmentManager)
    }

    /**
     * Fills in a NotificationChannel before it is registered; Android ignores later changes to
     * sound and importance on a channel that already exists, except through the user's settings.
     */
    private fun setChannelDetails(
        currentChannel: NotificationChannel,
        description: String,
        canShowBadge: Boolean,
        context: Context,
        sound: Uri,
        importance: Int
    ) {
        currentChannel.description = description
        currentChannel.setShowBadge(canShowBadge)

        // use the sound only when the ringer mode is normal
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // In silent or vibrate mode no sound is set here, so the channel keeps whatever sound it
        // already had.
        if (am.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            currentChannel.setSound(
                sound,
                audioAttributes
            )
        }
        // VISIBILITY_PUBLIC shows the full notification content on the lock screen.
        currentChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        currentChannel.importance = importance
    }

    @JvmStatic
    fun removeMessageNotificationsByMessageId(messageId: String) {
        // remove notifications with message id
        val storedData = AppPreferences.getInstance().getNotificationList(
            MyFcmListenerService.getNotificationsKey()
        )
        // Entries are matched on notification id, so the given message id must equal the stored
        // notification id.
        val removeThese: MutableSet<NotificationObject> = HashSet()
        for (m in storedData) {
            if (m.getNotificationId() == messageId) {
                removeThese.add(m)
            }
        }
        // Only the stored list changes here; no posted notification is cancelled.
        storedData.removeAll(removeThese.toSet())
        //save list
        AppPreferences.getInstance().saveItemList(MyFcmListenerService.getNotificationsKey(), storedData)
    }

    @JvmStatic
    fun setAllRead(messages: ArrayList<Message>) {
        // Marks the messages in memory only; nothing here persists the change.
        for (i in messages) i.setViewed("viewed")
    }

    @JvmStatic
    fun putIdInIdsToRemoveFromPPMExcluded(phoneNumber: String) {
        // Appends to the pending list with no duplicate check; putUsersBackIntoPPMExcluded later
        // reads this list and skips numbers already present in the exceptions.
        val removedPhonesFromPPMException = AppPreferences.getInstance()
            .getStringList("idsToRemoveFromPPMExceptions")
        removedPhonesFromPPMException.add(phoneNumber)
        AppPreferences.getInstance()
            .saveStringList("idsToRemoveFromPPMExceptions", removedPhonesFromPPMException)

    }

    @JvmStatic
    fun putUsersBackIntoPPMExcluded(){
        val removedPhonesFromPPMException = AppPreferences.getInstance()
            .getStringList("idsToRemoveFromPPMExceptions")
        val myUserToModify = Util.getMyUser()
        var didAddException = false

        myUserToModify.getPpmSetting()?.getExceptions()

        //also, don't do any of the below if you don't have removed any phone number from exceptions yet
        if(removedPhonesFromPPMException.isEmpty() || myUserToModify.getPpmSetting() == null) {
            return
        }
        // A missing exceptions list is replaced by an empty one so the loop below can add to it.
        if(myUserToModify.getPpmSetting()!!.getExceptions() == null)
            myUserToModify.getPpmSetting()!!.setExceptions(ArrayList())

        for(phoneNumber in removedPhonesFromPPMException){
            // Only numbers not already in the exceptions are added, so a number queued twice is
            // added once.
            if(!myUserToModify.getPpmSetting()!!.getExceptions()!!.contains(phoneNumber)) {
                //add phone number into the list of excluded users
                myUserToModify.getPpmSetting()!!.getExceptions()!!.add(phoneNumber)
                didAddException = true
            }
        }

        // If every pending number was already present, no request is sent and the pending list
        // stays stored.
        if(didAddException){
            // The scope combines the dispatcher from d1_2.b() with the handler above; it is
            // created per call and is not tied to any lifecycle.
            val coroutineScope = CoroutineScope(d1_2.b() + coroutineExceptionHandler)
            coroutineScope.launch {
                val data = UserRepository().updateProfile(myUserToModify) ?: null
                // Only a successful update replaces the cached user and clears the pending list;
                // after a failure both stay as they were, so a later call retries the same
                // numbers.
                if (data != null && data.isSuccess()) {
                    //update the current user data normally
                    Util.setMyUser(myUserToModify)
                    AppPreferences.getInstance().saveStringList("idsToRemoveFromPPMExceptions",
                        ArrayList())
                }
            }
        }
    }
}
