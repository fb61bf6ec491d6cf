/*
 * Collects a six-digit backup code one digit per field, then either restores chat history from a
 * server backup (mode 1) or sets a new code after the user types it twice. Text watchers move
 * focus forward as each digit arrives, and key listeners move it back on delete. A change in the
 * sixth field hands the joined digits to onStepAdvance, which acts on the shared step value. In
 * restore mode pollBackupStatus asks the server about the code every two seconds until the backup
 * is ready; the file is then downloaded, unzipped, parsed as JSON and written into the local
 * database off the main thread. Every ending goes through finishFlow or finish, and both paths
 * also close SettingsBackupActivity when it is open.
 */
package com.galvivan.live.gui.activities.backup;

import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.api.FileResponseHandler;
import app.api.JsonResponseHandler;
import app.api.ServerApi;
import app.live.broadcast.AppModelManager;
import app.live.broadcast.SdCardManager;

import com.galvivan.live.R;
import com.galvivan.live.customviews.EditTextFontLatoRegular;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.gui.activities.BaseActivity;
import com.galvivan.live.gui.activities.signup.RegistrationActivity;
import com.galvivan.live.models.BackupObject;
import com.galvivan.live.models.Chat;
import com.galvivan.live.models.ChatUser;
import com.galvivan.live.models.Message;
import com.galvivan.live.models.User;
import com.galvivan.live.util.DateUtil;
import com.galvivan.live.util.GsonHelper;
import com.galvivan.live.util.Util;
import com.galvivan.live.util.mLogger;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BackupSetCodeActivity extends BaseActivity {


    /**
     * Static handle set in onCreate to the most recently created instance of this screen, so other
     * screens can reach it.
     */
    public static BackupSetCodeActivity instance;

    /**
     * Tells onStepAdvance which pass over the digit fields the sixth-field watcher is reporting: 1
     * for the first entry of the code, 2 for the confirming entry in set-code mode. It goes back
     * to 1 whenever the fields are cleared after an error.
     */
    private int step = 1;

    /**
     * Read once in onCreate from the intent extras and not changed afterwards.
     */
    private int mode; // mode == 1 - user is going to restore chat history with an existing code
                      // otherwise - user is setting a new backup code

    private String enteredCode;
    /**
     * enteredCode holds the six fields joined at step 1 and is the code sent to the server;
     * confirmedCode holds the second entry at step 2 and is only compared against enteredCode.
     */
    private String confirmedCode;


    private TextViewFontNunitoRegular subtitleText;

    /**
     * The six single-digit inputs, read left to right. Their texts are joined in this order to
     * form the code, so the order here must match the watchers and key listeners.
     */
    private EditTextFontLatoRegular firstDigitField;
    private EditTextFontLatoRegular secondDigitField;
    private EditTextFontLatoRegular thirdDigitField;
    private EditTextFontLatoRegular fourthDigitField;
    private EditTextFontLatoRegular fifthDigitField;
    private EditTextFontLatoRegular sixthDigitField;

    private TextViewFontNunitoRegular errorText;

    /**
     * One watcher per field, created once and kept in fields so the same instances can be removed
     * and re-added around text changes made by the code.
     */
    private TextWatcher firstDigitWatcher;
    private TextWatcher secondDigitWatcher;
    private TextWatcher thirdDigitWatcher;
    private TextWatcher fourthDigitWatcher;
    private TextWatcher fifthDigitWatcher;
    private TextWatcher sixthDigitWatcher;

    /**
     * Shown once the two entries match, with confirmationText inside it, until the screen closes
     * three seconds later.
     */
    private RelativeLayout setCodeContainer;

    private TextViewFontNunitoRegular confirmationText;

    /**
     * Shown while a restore is running, from the first server reply that is not the wrong-code
     * case until the flow ends.
     */
    private RelativeLayout waitContainer;
    private TextViewFontNunitoRegular waitTitleText;
    private TextViewFontNunitoRegular waitSubtitleText;

    /**
     * Counts every pollBackupStatus call since the activity was created; the eleventh call gives
     * up and ends the flow.
     */
    int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_backup_set_code);
        instance = this;

        bindViews();

        // The window resizes when the soft keyboard opens instead of panning.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The wait texts are set in both modes, but only the restore path ever shows the wait
        // container.
        waitTitleText.setText(AppModelManager.getInstance().translate("recovering_first_line"));
        waitSubtitleText.setText(AppModelManager.getInstance().translate("recovering_second_line"));

        // getExtras returns null when the intent has no extras, so callers must always pass this
        // int extra. Any value other than 1 selects the set-code flow.
        mode = getIntent().getExtras().getInt("11141");

        if (mode == 1) {
            setupHeader(AppModelManager.getInstance().translate("chat_recovery_header_title"), null, null);
            subtitleText.setText(AppModelManager.getInstance().translate("chat_recovery_subtitle"));
            errorText.setText(AppModelManager.getInstance().translate("chat_recovery_no_code_text"));

            // In restore mode the header button lets the user skip recovery. The skip is reported
            // to the server first, and the screen only moves on after a successful reply.
            headerButton.setVisibility(View.VISIBLE);
            headerButton.setText(AppModelManager.getInstance().translate("skip_recovery_button"));

            headerButton.setTextColor(getResources().getColor(R.color.red_3));
            headerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServerApi.skipRecovery(new JsonResponseHandler(BackupSetCodeActivity.this, true) {
                        @Override
                        public void onSuccess(final int statusCode, Header[] headers, final JSONObject response) {
                            super.onSuccess(statusCode, headers, response);

                            // Sets syncPending before closing screens. If the registration screen
                            // is still alive it is asked to save the registration and this screen
                            // stays open; otherwise this screen finishes. Exceptions from those
                            // screens are swallowed and printed only in debug builds.
                            syncPending = true;

                            try {
                                if (SettingsBackupActivity.instance != null) {
                                    SettingsBackupActivity.instance.finish();
                                }
                                if (RegistrationActivity.instance != null) {
                                    RegistrationActivity.instance.saveRegistration();
                                }
                                else {
                                    mLogger.printInfo(getClass().getName(), "finish 3");
                                    BackupSetCodeActivity.this.finish();
                                }
                            } catch (Exception e) {
                                if (Util.isDebug()) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                }
            });
        }
        else {
            setupHeader(AppModelManager.getInstance().translate("backup_code_header_title"), null, null);
            subtitleText.setText(AppModelManager.getInstance().translate("backup_code_subtitle"));
            errorText.setText(AppModelManager.getInstance().translate("backup_code_no_match_error"));
            confirmationText.setText(AppModelManager.getInstance().translate("backup_code_set_success"));

            // Setting a new code offers no skip button.
            headerButton.setVisibility(View.GONE);
        }

        // Back only finishes this screen and sends nothing to the server.
        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLogger.printInfo(getClass().getName(), "finish 4");
                finish();
            }
        });

        // mutate() gives each field its own copy of its background drawable, so the red tint does
        // not reach other views built from the same drawable resource.
        firstDigitField.getBackground().mutate().setColorFilter(getResources().getColor(R.color.red_3), PorterDuff.Mode.SRC_ATOP);
        secondDigitField.getBackground().mutate().setColorFilter(getResources().getColor(R.color.red_3), PorterDuff.Mode.SRC_ATOP);
        thirdDigitField.getBackground().mutate().setColorFilter(getResources().getColor(R.color.red_3), PorterDuff.Mode.SRC_ATOP);
        fourthDigitField.getBackground().mutate().setColorFilter(getResources().getColor(R.color.red_3), PorterDuff.Mode.SRC_ATOP);
        fifthDigitField.getBackground().mutate().setColorFilter(getResources().getColor(R.color.red_3), PorterDuff.Mode.SRC_ATOP);
        sixthDigitField.getBackground().mutate().setColorFilter(getResources().getColor(R.color.red_3), PorterDuff.Mode.SRC_ATOP);

        // The watchers must exist before addCodeWatchers attaches them. The key listeners are
        // separate and stay attached for the life of the screen.
        createCodeWatchers();
        addCodeWatchers();
        setKeyListeners();

        firstDigitField.requestFocus();

        // The keyboard is opened 500 ms later through a main-thread Handler, not right after
        // requestFocus.
        final Handler keyboardHandler = new Handler();
        keyboardHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.showKeyboard(BackupSetCodeActivity.this, firstDigitField);
            }
        }, 500);

    }

    /**
     * Shared exit for the restore path and for each restore failure. It closes the settings backup
     * screen if it is open. A live registration screen then refreshes itself and this screen
     * stays; otherwise this screen finishes. Exceptions are swallowed and printed only in debug
     * builds.
     */
    private void finishFlow() {
        try {
            if (SettingsBackupActivity.instance != null) {
                SettingsBackupActivity.instance.finish();
            }
            if (RegistrationActivity.instance != null) {
                RegistrationActivity.instance.refreshOnUiThread();
            }
            else {
                mLogger.printInfo(getClass().getName(), "finish 6");
                finish();
            }
        } catch (Exception e) {
            if (Util.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Post-increment compares the old count. Calls 1 to 10 see 0 to 9 and send a request; call 11
     * sees 10 and ends the flow through finishFlow without a request. The wait is therefore
     * bounded at ten requests, about twenty seconds apart from network time.
     */
    private void pollBackupStatus() {
        if (retryCount++ == 10) {
            finishFlow();
            return;
        }

        ServerApi.getBackup(enteredCode, new JsonResponseHandler(BackupSetCodeActivity.this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                mLogger.printResonce("getBackup BackupSetCodeActivity \n" + response.toString());
                try {
                    // An errorCode of 32 is treated as a wrong code. The message is shown and the
                    // fields are cleared with the watchers detached, so clearing does not call
                    // onStepAdvance again. The screen goes back to step 1 and reopens the keyboard
                    // after 500 ms. A reply without errorCode makes getInt throw, which the catch
                    // below turns into another poll.
                    if (response.getInt("errorCode") == 32) {
                        errorText.setText(AppModelManager.getInstance().translate("wrong_code_error"));
                        errorText.setVisibility(View.VISIBLE);

                        removeCodeWatchers();
                        firstDigitField.setText("");
                        secondDigitField.setText("");
                        thirdDigitField.setText("");
                        fourthDigitField.setText("");
                        fifthDigitField.setText("");
                        sixthDigitField.setText("");
                        addCodeWatchers();

                        step = 1;

                        firstDigitField.requestFocus();
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Util.showKeyboard(BackupSetCodeActivity.this, firstDigitField);
                            }
                        }, 500);
                    }
                    else {
                        // Any other reply shows the wait container, which stays visible until the
                        // flow ends.
                        waitContainer.setVisibility(View.VISIBLE);

                        JSONObject valueObject = response.optJSONObject("value");
                        // Only a value object whose recoveryProcessStatus is 1 starts the
                        // download. A missing value object, or any other status (optInt gives 0
                        // when the key is absent), leads to another poll after 2000 ms.
                        if (valueObject != null && valueObject.optInt("recoveryProcessStatus") == 1) {
                            // A failed download ends the flow at once. A downloaded file goes to
                            // restoreFromFile, which ends the flow itself after importing.
                            ServerApi.downloadBackupFile(enteredCode, BackupSetCodeActivity.this, new FileResponseHandler(BackupSetCodeActivity.this) {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                                    super.onFailure(statusCode, headers, throwable, file);
                                    System.out.println("statusCode = " + statusCode);

                                    finishFlow();
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, File response) {
                                    super.onSuccess(statusCode, headers, response);
                                    mLogger.printResonce("getBackupFile BackupSetCodeActivity \n" + response.getName());
                                    restoreFromFile(response);
                                }
                            });
                        }
                        else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pollBackupStatus();
                                }
                            }, 2000);
                        }
                    }
                }
                catch (JSONException e) {
                    // A malformed reply is handled like a not-ready one and polled again after
                    // 2000 ms; it still counts toward the ten-request limit.
                    e.printStackTrace();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pollBackupStatus();
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * Called by the sixth field's watcher with the current step. Step 1 joins the fields into
     * enteredCode, so digits 1,2,3,4,5,6 give "123456". The length is never checked, so empty
     * earlier fields give a shorter code. In restore mode that code goes straight to the server;
     * in set-code mode the fields are cleared and the user types it again for step 2.
     */
    private void onStepAdvance(int focusedStep) {

        if (focusedStep == 1) {
            enteredCode = firstDigitField.getText().toString() + secondDigitField.getText().toString() + thirdDigitField.getText().toString() + fourthDigitField.getText().toString() + fifthDigitField.getText().toString() + sixthDigitField.getText().toString();
            if (mode == 1) {
                pollBackupStatus();
            }
            else {
                // The watchers are detached while clearing because the sixth watcher reacts to any
                // change, including its field becoming empty, and would call onStepAdvance again.
                // They are reattached before step becomes 2.
                removeCodeWatchers();
                firstDigitField.setText("");
                secondDigitField.setText("");
                thirdDigitField.setText("");
                fourthDigitField.setText("");
                fifthDigitField.setText("");
                sixthDigitField.setText("");
                subtitleText.setText(AppModelManager.getInstance().translate("verify_code_subtitle"));
                addCodeWatchers();

                // The step-2 block below is not entered in this same call, because it tests the
                // parameter focusedStep, which is still 1.
                step = 2;
                firstDigitField.requestFocus();
            }
        }

        if (focusedStep == 2) {
            confirmedCode = firstDigitField.getText().toString() + secondDigitField.getText().toString() + thirdDigitField.getText().toString() + fourthDigitField.getText().toString() + fifthDigitField.getText().toString() + sixthDigitField.getText().toString();

            // enteredCode is always set at step 1 before step 2 can be reached, so it is not null
            // here. A match shows the confirmation and sends the code to the server without
            // waiting for its reply; closing happens on a fixed 3000 ms timer.
            if (enteredCode.equals(confirmedCode)) {
                setCodeContainer.setVisibility(View.VISIBLE);

                ServerApi.setPasswordRecovery(enteredCode, new JsonResponseHandler(BackupSetCodeActivity.this, true) {
                    @Override
                    public void onSuccess(final int statusCode, Header[] headers, final JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                    }
                });

                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (SettingsBackupActivity.instance != null) {
                            SettingsBackupActivity.instance.finish();
                        }
                        // Stamps the user's "hasrecoverypassowrd" extra flag with the current UTC
                        // time and saves the user before finishing. This timer runs whatever the
                        // server answered to setPasswordRecovery.
                        User myUser = Util.getMyUser();
                        myUser.getExtraFlags().put("hasrecoverypassowrd", DateUtil.getCurrentTimeUtc());
                        Util.setMyUser(myUser);
                        mLogger.printInfo(getClass().getName(), "finish 5");
                        finish();
                    }
                }, 3000);
            }
            else {
                // A mismatch restarts from step 1. The next full entry replaces enteredCode, and
                // the subtitle goes back to the first-entry text.
                errorText.setVisibility(View.VISIBLE);
                subtitleText.setText(AppModelManager.getInstance().translate("backup_code_subtitle"));
                removeCodeWatchers();
                firstDigitField.setText("");
                secondDigitField.setText("");
                thirdDigitField.setText("");
                fourthDigitField.setText("");
                fifthDigitField.setText("");
                sixthDigitField.setText("");
                addCodeWatchers();

                step = 1;

                firstDigitField.requestFocus();
            }
        }
    }

    /**
     * Looks up every view the other methods use. It must run after setContentView and before any
     * of these fields are touched.
     */
    private void bindViews() {
        subtitleText = findViewById(R.id.tvSubtitle);
        firstDigitField = findViewById(R.id.et1);
        secondDigitField = findViewById(R.id.et2);
        thirdDigitField = findViewById(R.id.et3);
        fourthDigitField = findViewById(R.id.et4);
        fifthDigitField = findViewById(R.id.et5);
        sixthDigitField = findViewById(R.id.et6);

        errorText = findViewById(R.id.tvError);

        setCodeContainer = findViewById(R.id.setCodeContainer);

        confirmationText = findViewById(R.id.tvSetCodeConfirmation);

        waitContainer = findViewById(R.id.waitContainer);
        waitTitleText = findViewById(R.id.tvWaitTitle);
        waitSubtitleText = findViewById(R.id.tvWaitSubtitle);
    }

    /**
     * Each of the first five watchers moves focus to the next field once its own field holds text,
     * so typing a digit advances the cursor. The sixth watcher instead hides the keyboard and
     * passes the current step to onStepAdvance on every change to its field, including the field
     * being emptied.
     */
    private void createCodeWatchers() {
        firstDigitWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing this field does not move focus, because focus only moves when the field
                // holds text.
                if (!firstDigitField.getText().toString().equals("")) {
                    secondDigitField.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };

        secondDigitWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!secondDigitField.getText().toString().equals("")) {
                    thirdDigitField.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };

        thirdDigitWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!thirdDigitField.getText().toString().equals("")) {
                    fourthDigitField.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };

        fourthDigitWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!fourthDigitField.getText().toString().equals("")) {
                    fifthDigitField.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };

        fifthDigitWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!fifthDigitField.getText().toString().equals("")) {
                    sixthDigitField.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };

        sixthDigitWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Hides the keyboard with no delay, using the first field as the view reference.
                Util.hideKeyboard(BackupSetCodeActivity.this, firstDigitField, 0L);

                onStepAdvance(step);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };
    }

    /**
     * Attaches the same watcher instances that removeCodeWatchers detaches. Calls must stay
     * paired: adding twice without a removal would attach a watcher twice and run it twice per
     * change.
     */
    private void addCodeWatchers() {
        firstDigitField.addTextChangedListener(firstDigitWatcher);
        secondDigitField.addTextChangedListener(secondDigitWatcher);
        thirdDigitField.addTextChangedListener(thirdDigitWatcher);
        fourthDigitField.addTextChangedListener(fourthDigitWatcher);
        fifthDigitField.addTextChangedListener(fifthDigitWatcher);
        sixthDigitField.addTextChangedListener(sixthDigitWatcher);
    }

    /**
     * Detaches all six watchers, so setText calls and focus moves made by the code neither advance
     * focus nor call onStepAdvance.
     */
    private void removeCodeWatchers() {
        firstDigitField.removeTextChangedListener(firstDigitWatcher);
        secondDigitField.removeTextChangedListener(secondDigitWatcher);
        thirdDigitField.removeTextChangedListener(thirdDigitWatcher);
        fourthDigitField.removeTextChangedListener(fourthDigitWatcher);
        fifthDigitField.removeTextChangedListener(fifthDigitWatcher);
        sixthDigitField.removeTextChangedListener(sixthDigitWatcher);
    }

    /**
     * Each listener consumes only the Enter key, so Enter never submits or leaves a field; every
     * other key still reaches the field.
     */
    private void setKeyListeners() {
        firstDigitField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });
        secondDigitField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A delete key press in fields two to six moves focus back to the previous field
                // and selects its text, so the next digit typed replaces it. The watchers are
                // detached around the move so no focus jump or step runs meanwhile.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if (secondDigitField.isFocusable()) {
                        removeCodeWatchers();
                        firstDigitField.requestFocus();
                        firstDigitField.selectAll();
                        addCodeWatchers();
                    }
                }
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });
        thirdDigitField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if (thirdDigitField.isFocusable()) {
                        removeCodeWatchers();
                        secondDigitField.requestFocus();
                        secondDigitField.selectAll();
                        addCodeWatchers();
                    }
                }
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });
        fourthDigitField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if (fourthDigitField.isFocusable()) {
                        removeCodeWatchers();
                        thirdDigitField.requestFocus();
                        thirdDigitField.selectAll();
                        addCodeWatchers();
                    }
                }
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });
        fifthDigitField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if (fifthDigitField.isFocusable()) {
                        removeCodeWatchers();
                        fourthDigitField.requestFocus();
                        fourthDigitField.selectAll();
                        addCodeWatchers();
                    }
                }
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });
        sixthDigitField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if (sixthDigitField.isFocusable()) {
                        removeCodeWatchers();
                        sixthDigitField.setText("");
                        fifthDigitField.requestFocus();
                        fifthDigitField.selectAll();
                        addCodeWatchers();
                    }
                }
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    /**
     * Copies the downloaded file to external storage and imports it on a pool thread. On the main
     * thread, after a successful import, it then asks the server to remove the backup and ends the
     * flow whatever that request returns; a failed import ends the flow without that request.
     */
    private void restoreFromFile(final File filename) {
        // The pattern gives two-digit month, day and year, an underscore, then hour and minute, so
        // the file names are unique only to the minute.
        final String timestamp = new SimpleDateFormat("MMddyy_HHmm", Locale.ENGLISH).format(new Date());

        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... voids) {
                // The zip copy and the JSON later unzipped from it share this timestamp, which is
                // passed on to importBackupFile.
                String newFilename = SdCardManager.obtain(getApplicationContext()).externalPath + "/backup" + timestamp + ".zip";
                try {
                    File newFile = new File(newFilename);

                    Util.copyFile(filename, newFile);
                    mLogger.printInfo("backup time", "file " + newFile.getName());
                    mLogger.printInfo("backup time", "file " + newFile.exists() +  " " + filename.exists());
                    return importBackupFile(newFile, timestamp);

                } catch (Exception e) {
                    if (Util.isDebug()) {
                        e.printStackTrace();
                    }
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean imported) {
                if (!imported) {
                    finishFlow();
                    return;
                }

                // Both outcomes of the removal request call finishFlow, so the screen always
                // leaves the restore path at this point.
                ServerApi.removeBackup(new JsonResponseHandler(BackupSetCodeActivity.this, true) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        finishFlow();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        finishFlow();
                    }
                });
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Unzips backupFile into a JSON file in the same external directory and reads it fully into
     * memory. It parses the text with Gson into a BackupObject and inserts its chat users, chats,
     * users and messages, in that order. Returns true when every step completes, or false on the
     * first exception after printing it.
     */
    private boolean importBackupFile(File backupFile, String timestamp) {
        // Start time for the timings logged below; each log shows the total time since this point,
        // not the time of one phase.
        long s = Calendar.getInstance().getTimeInMillis();

        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedReader br = null;

        // Unzip the backup into a JSON file
        try  {
            FileInputStream fileInputStream = new FileInputStream(backupFile);

            zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
            ZipEntry zipEntry = null;
            byte[] buffer = new byte[1024];
            int count;
            String jsonFilename;

            jsonFilename = SdCardManager.obtain(getApplicationContext()).externalPath + "/backup" + timestamp + ".json";

            // Every file entry is streamed to the same jsonFilename, so the file read below holds
            // the last file entry of the archive.
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // zapis do souboru
                String filePath = jsonFilename;
                // Directory entries only create directories
                if (zipEntry.isDirectory()) {
                    File fmd = new File(filePath).getParentFile();
                    fmd.mkdirs();
                    continue;
                }

                long s2 = Calendar.getInstance().getTimeInMillis();
                mLogger.printInfo("backup time", "jsonFilename " + (s2 - s));

                fileOutputStream = new FileOutputStream(filePath);

                // Copies the entry in 1024-byte chunks. read returns -1 at the end of the current
                // entry, not at the end of the archive.
                while ((count = zipInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, count);
                }

                fileOutputStream.close();
                zipInputStream.closeEntry();
            }
            zipInputStream.close();

            StringBuilder text = new StringBuilder();

            File file = new File(jsonFilename);

            // Each line read back gets a '\n' appended, including the last one; Gson ignores that
            // extra whitespace.
            br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();

            long s3 = Calendar.getInstance().getTimeInMillis();
            mLogger.printInfo("backup time", "StringBuilder " + (s3 - s));

            // Gson returns null for empty input, so an empty JSON file makes the next line throw,
            // and the method returns false.
            BackupObject backupObject = GsonHelper.getFullGsonSerializer().fromJson(text.toString(), BackupObject.class);

            // Each list goes to its DAO straight from the parsed object. If a later insert throws,
            // the method returns false after the earlier inserts have already run.
            ArrayList<ChatUser> chatUsers = backupObject.getChatUsers();
            AppDatabase.getDatabase().getChatDao().insertUsers(chatUsers);

            long s4 = Calendar.getInstance().getTimeInMillis();
            mLogger.printInfo("backup time", "chatUsers " + (s4 - s));

            ArrayList<Chat> chats = backupObject.getChats();
            AppDatabase.getDatabase().getUserDao().insertChats(chats);

            long s5 = Calendar.getInstance().getTimeInMillis();
            mLogger.printInfo("backup time", "chats " + (s5 - s));

            ArrayList<User> users = backupObject.getUsers();
            AppDatabase.getDatabase().getNotificationDao().updateUsers(users);

            ArrayList<Message> messages = backupObject.getMessages();
            AppDatabase.getDatabase().getPhoneDao().insertMessages(messages);

            long s6 = Calendar.getInstance().getTimeInMillis();
            mLogger.printInfo("backup time", "messages " + (s6 - s));

        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            closeQuietly(fileOutputStream);
            closeQuietly(zipInputStream);
            closeQuietly(br);
        }

        return true;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
