/*
 * A notification settings screen that shows one switch per alert category plus a message tone
 * picker. The switches start from the stored Settings row and are shown on only when the app may
 * also post notifications. Each toggle re-reads that row, sets one field to 0 or 1 and hands it to
 * saveSettings, which writes it locally and then sends it to the server. The picked tone is kept
 * as a NotificationSound under the "new messages" preference key, and setupTexts reads it back
 * when the screen next opens.
 */
package com.galvivan.live.gui.activities.settings;

import app.ads.PermissionManager;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.live.broadcast.AppModelManager;
import app.live.broadcast.AppPreferences;

import com.galvivan.live.R;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.gui.activities.BaseActivity;
import com.galvivan.live.gui.activities.broadcast.FollowersActivity;
import gui.chat.actions.ActivityNavigator;
import com.galvivan.live.models.NotificationSound;
import com.galvivan.live.models.Settings;
import com.galvivan.live.util.Util;

import cz.msebera.android.httpclient.Header;

import app.api.JsonResponseHandler;
import app.api.ServerApi;

import tracing.ClickTracer;

import kotlin.Unit;

import org.json.JSONObject;

public class SettingsNotificationsActivity extends BaseActivity implements View.OnClickListener {

    private TextView contactNotificationsHeader;
    private TextView groupNotificationsHeader, toneTitle;

    private SwitchCompat newMessagesSwitch, groupMessagesSwitch, incomingCallsSwitch, newActivitiesSwitch, activityReminderSwitch, membersIFollowSwitch;
    private RelativeLayout toneLayout, membersIFollowLayout;
    private TextView incomingCallsHeader, toneText, membersIFollowTitle, activityReminderTitle;

    /**
     * Stays null until a stored or newly picked tone exists; onClick then falls back to the system
     * default notification URI for the picker's preselection.
     */
    private NotificationSound notificationSound;
    private PermissionManager permissionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notifications);

        // Created before requestNotificationPermissionOnce and the switch setup, since both call
        // it.
        permissionManager = new PermissionManager(this);

        // Runs before any views are bound; it only touches the permission manager and preferences.
        requestNotificationPermissionOnce();

        setupHeader("settings_notifications_header_title", null, null);

        newMessagesSwitch = (SwitchCompat) findViewById(R.id.newMessagesSwitch);
        groupMessagesSwitch = (SwitchCompat) findViewById(R.id.groupMessagesSwitch);
        incomingCallsSwitch = (SwitchCompat) findViewById(R.id.incomingCallsSwitch);
        newActivitiesSwitch = (SwitchCompat) findViewById(R.id.newActivitiesSwitch);
        activityReminderSwitch = (SwitchCompat) findViewById(R.id.activityReminderSwitch);
        membersIFollowSwitch = (SwitchCompat) findViewById(R.id.membersIFollowSwitch);

        toneLayout = (RelativeLayout) findViewById(R.id.settings_notifications_contact_message_tone_layout);
        membersIFollowLayout = (RelativeLayout) findViewById(R.id.settings_notifications_members_i_follow);
        toneText = (TextView) findViewById(R.id.settings_notifications_contact_message_tone_text);
        membersIFollowTitle = (TextView) findViewById(R.id.settings_notifications_members_i_follow_title);

        contactNotificationsHeader = (TextView) findViewById(R.id.settings_notifications_contact_notifications_header);
        groupNotificationsHeader = (TextView) findViewById(R.id.settings_notifications_group_notifications_header);
        incomingCallsHeader = (TextView) findViewById(R.id.settings_notifications_incoming_calls_notifications_header);

        toneTitle = (TextView) findViewById(R.id.settings_notifications_contact_message_tone_title);
        activityReminderTitle = (TextView) findViewById(R.id.tvActivityReminder);

        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.traceClick(v);
                try {
                    finish();
                } finally {
                    ClickTracer.endClick();
                }
            }
        });

        toneLayout.setOnClickListener(this);
        membersIFollowLayout.setOnClickListener(this);

        setupTexts();

        // Read once here for the initial switch states; the listeners below each read a fresh copy
        // instead of reusing this one.
        Settings settings = AppDatabase.getDatabase().getPaymentDao().getOrCreateSettings();

        // A switch only shows as on while notifications are enabled for the app
        newMessagesSwitch.setChecked(settings.getNewMessagesAlert() == 1 && permissionManager.areNotificationsEnabled());
        groupMessagesSwitch.setChecked(settings.getGroupMessagesAlert() == 1 && permissionManager.areNotificationsEnabled());
        incomingCallsSwitch.setChecked(settings.getIncomingCallsAlert() == 1 && permissionManager.areNotificationsEnabled());
        newActivitiesSwitch.setChecked(settings.getNewActivitiesAlert() == 1 && permissionManager.areNotificationsEnabled());
        activityReminderSwitch.setChecked(settings.getActivityReminder() == 1 && permissionManager.areNotificationsEnabled());
        membersIFollowSwitch.setChecked(settings.getNotifyWhenLive() == 1 && permissionManager.areNotificationsEnabled());

        // Listeners are attached only after the setChecked calls above, so loading the initial
        // state does not trigger saves or server updates.
        newMessagesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Re-reading the row picks up changes saved by the other switches, because
                // saveSettings writes the whole object back and a stale copy would overwrite them.
                Settings settings = AppDatabase.getDatabase().getPaymentDao().getSettings();
                // Stored as an int flag, so checked becomes 1 and unchecked becomes 0.
                settings.setNewMessagesAlert(!isChecked ? 0 : 1);
                saveSettings(settings);

            }
        });

        groupMessagesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Settings settings = AppDatabase.getDatabase().getPaymentDao().getSettings();
                settings.setGroupMessagesAlert(!isChecked ? 0 : 1);
                saveSettings(settings);

            }
        });

        incomingCallsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings settings = AppDatabase.getDatabase().getPaymentDao().getSettings();
                settings.setIncomingCallsAlert(!isChecked ? 0 : 1);
                saveSettings(settings);
            }
        });
        newActivitiesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings settings = AppDatabase.getDatabase().getPaymentDao().getSettings();
                settings.setNewActivitiesAlert(!isChecked ? 0 : 1);
                saveSettings(settings);
            }
        });
        activityReminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings settings = AppDatabase.getDatabase().getPaymentDao().getSettings();
                settings.setActivityReminder(!isChecked ? 0 : 1);
                saveSettings(settings);
            }
        });

        // The members-I-follow switch gets its listener last and separately, because turning it on
        // also has to check the notification permission.
        setupMembersIFollowSwitch();

    }

    // Asks for the notification permission only the first time this page is opened
    private void requestNotificationPermissionOnce() {
        // Nothing is asked when notifications are already enabled, and in that case the flag is
        // not set either.
        if (!permissionManager.areNotificationsEnabled()) {
            // The "pn_page" flag is set right after the first request, so later visits never ask
            // again, even if the user denied it.
            if(!AppPreferences.getInstance().getBooleanOr("pn_page",false)) {
                permissionManager.requestNotificationPermission(notificationPermissionLauncher,
                        ()-> {
                    return Unit.INSTANCE;
                });
                AppPreferences.getInstance().setBoolean("pn_page", true);
            }
        }
    }

    private void setupTexts() {
        // With no stored tone, toneText keeps its layout text and notificationSound stays null.
        NotificationSound sound = AppPreferences.getInstance().getObject("new messages", NotificationSound.class);
        if (sound != null) {
            notificationSound = sound;
            this.toneText.setText(sound.getName());
        }
        // All labels come from AppModelManager translation keys instead of string resources.
        this.contactNotificationsHeader.setText(AppModelManager.getInstance().translate("settings_notifications_contact_notifications_text"));
        this.groupNotificationsHeader.setText(AppModelManager.getInstance().translate("settings_notifications_group_notifications_text"));
        this.incomingCallsHeader.setText(AppModelManager.getInstance().translate("settings_notifications_incoming_calls"));
        this.toneTitle.setText(AppModelManager.getInstance().translate("notifications_tone"));
        this.activityReminderTitle.setText(AppModelManager.getInstance().translate("settings_notifications_activity_reminder"));
        this.membersIFollowTitle.setText(AppModelManager.getInstance().translate("notifications_members_i_follow"));
    }

    /**
     * Only turning the switch on is gated; turning it off is always saved.
     */
    private void onMembersIFollowChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the switch on without notification permission asks for it and resets the switch
        if (isChecked) {
            if (!permissionManager.areNotificationsEnabled()) {
                permissionManager.requestNotificationPermission(
                        notificationPermissionLauncher,
                        ()->{
                            return Unit.INSTANCE;
                        }
                );
                // Setting the switch back fires this listener again with isChecked false, which
                // goes on to store NotifyWhenLive as 0 and sync it.
                membersIFollowSwitch.setChecked(false);
                return;
            }
        }

        Settings settings = AppDatabase.getDatabase().getPaymentDao().getSettings();
        // The ternary here is written the other way round from the other listeners, but it gives
        // the same mapping: on is 1 and off is 0.
        settings.setNotifyWhenLive(isChecked ? 1 : 0);
        saveSettings(settings);
    }

    private void setupMembersIFollowSwitch() {
        membersIFollowSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onMembersIFollowChanged(buttonView,isChecked));
    }

    /**
     * The local database is updated first, so the UI and later reads reflect the change even
     * before the server call finishes.
     */
    private void saveSettings(Settings settings) {
        AppDatabase.getDatabase().getPaymentDao().updateSettings(settings);

        // The whole Settings object is sent, so the server always receives every flag, not just
        // the one that changed.
        ServerApi.updatePushNotifications(settings, new JsonResponseHandler(this,true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 is the one onClick uses to launch the ringtone picker.
        if (resultCode == RESULT_OK && requestCode == 5) {
            if (data.hasExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)) {
                try {
                    // A null URI comes back when the user picks no tone, and then nothing is
                    // stored.
                    Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    String ringtoneName = null;
                    if (uri != null) {
                        Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                        ringtoneName = ringtone.getTitle(this);
                        notificationSound = new NotificationSound();
                        notificationSound.setName(ringtoneName);
                        notificationSound.setUriString(uri.toString());
                        // Saving under "new messages" is what setupTexts reads on the next open;
                        // the in-memory field is also replaced so that reopening the picker
                        // preselects this tone.
                        AppPreferences.getInstance().saveObject("new messages", notificationSound);
                        toneText.setText(ringtoneName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 144) {
            // For this request code the switch is set again from the stored NotifyWhenLive flag;
            // unlike onCreate, it does not also check whether notifications are enabled.
            Settings settings = AppDatabase.getDatabase().getPaymentDao().getSettings();
            membersIFollowSwitch.setChecked(settings.getNotifyWhenLive() == 1);
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracer.traceClick(v);
        try {
            if (v.getId() == R.id.settings_notifications_contact_message_tone_layout) {
                // The current tone is preselected in the picker: the stored URI if there is one,
                // otherwise the system's current default notification sound.
                Uri actualUri = notificationSound != null ? Uri.parse(notificationSound.getUriString())
                        : RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION);

                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
                // The silent option is hidden, so the picker always returns a real tone or
                // nothing.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, actualUri);
                startActivityForResult(intent, 5);
            } else if (v.getId() == R.id.settings_notifications_members_i_follow) {
                // The members row opens the current user's own followers screen
                // instead of changing any setting.
                ActivityNavigator.getSharedInstance().openFollowers(SettingsNotificationsActivity.this, Util.getMyUser(), FollowersActivity.Companion.getMODE_MY_FOLLOWERS());
            }
        } finally {
            ClickTracer.endClick();
        }
    }

}
