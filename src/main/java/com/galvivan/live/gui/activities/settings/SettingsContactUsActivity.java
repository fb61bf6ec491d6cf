/*
 * Sends a contact message with an optional email address. A text watcher keeps a
 * remaining-character counter up to date and enables the header Send button whenever the message
 * has text. Send calls ServerApi.sendEmail, and on a response with isSuccess true the screen hides the
 * keyboard, shows a thank-you overlay and closes itself after three seconds. The email field is
 * hidden when the stored environment is "PROD" and the user is not flagged as blocked.
 */
package com.galvivan.live.gui.activities.settings;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.live.broadcast.AppModelManager;
import app.live.broadcast.AppPreferences;
import app.api.JsonResponseHandler;
import app.api.ServerApi;
import tracing.ClickTracer;

import com.galvivan.live.R;
import com.galvivan.live.customviews.EditTextLatoRegularLeftGravNoBack;
import com.galvivan.live.gui.activities.BaseActivity;
import com.galvivan.live.util.Util;

import cz.msebera.android.httpclient.Header;

import org.droidparts.widget.ClearableEditText;
import org.json.JSONObject;

public class SettingsContactUsActivity extends BaseActivity {

    private ClearableEditText emailField;
    private EditTextLatoRegularLeftGravNoBack messageField;
    private TextView bodyTextView;
    private TextView counterView;
    private RelativeLayout thankYouLayout;
    private TextView thankYouView;
    /**
     * Never read or written in the code shown; the Send button state comes only from
     * updateCounter.
     */
    private boolean messageValid = false;

    /**
     * Every text change of the message field refreshes the counter and the Send button state.
     */
    private void setupMessageWatcher() {
        messageField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCounter();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * updateCounter is called here so that the counter and button are correct before the user
     * types anything.
     */
    private void populateTexts(){
        bodyTextView.setText(AppModelManager.getInstance().translate("settings_contact_us_body_text"));
        thankYouView.setText(AppModelManager.getInstance().translate("settings_contact_us_thank_you"));
        emailField.setHint(AppModelManager.getInstance().translate("settings_contact_us_email_hint"));
        messageField.setHint(AppModelManager.getInstance().translate("settings_contact_us_message_hint"));
        updateCounter();
    }
    /**
     * Shows 250 minus the message length in parentheses; for example a 10-character message gives
     * "(240)". Any non-empty message enables Send and colours it red_3; an empty one disables it.
     */
    private void updateCounter(){
        int length = 250 - messageField.getText().toString().length();
        counterView.setText("(" + String.valueOf(length) + ")");

        if (messageField.getText().toString().length() > 0) {
            headerButton.setEnabled(true);
            headerButton.setTextColor(getResources().getColor(R.color.red_3));
        } else {
            headerButton.setTextColor(getResources().getColor(R.color.button_disabled));
            headerButton.setEnabled(false);
        }
    }
    /**
     * Sends the email field text, even when that field is hidden, together with the message. The
     * JsonResponseHandler is built with this activity and true.
     */
    private void sendMessage(){
        ServerApi.sendEmail(emailField.getText().toString(), messageField.getText().toString(), new JsonResponseHandler(SettingsContactUsActivity.this, true) {
            @Override
            public void onSuccess(int httpCode, Header[] headers, JSONObject response) {
                super.onSuccess(httpCode, headers, response);
                try {

                    // status is read but not checked; the thank-you flow runs only when
                    // isSucceeded is true.
                    boolean isSucceeded = response.optBoolean("isSuccess");
                    String status = response.optString("value");
                    if (!isSucceeded) {
                        return;
                    }

                    hideKeyboard(emailField);

                    thankYouLayout.setVisibility(View.VISIBLE);
                    // The screen closes 3000 ms after the thank-you overlay appears.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 3000);
                } catch (Exception e) {
                    if(Util.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posts the hide request to the main looper so it runs after the current work, using the given
     * view's window token.
     */
    public void hideKeyboard(final View d) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(d.getWindowToken(), 0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_contact_us_activity);

        setupHeader("settings_contact_us_header_title", "settings_contact_us_header_send_button", null);

        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    finish();
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        headerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    sendMessage();
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });

        emailField = (ClearableEditText) findViewById(R.id.etEmailAddress);
        messageField  = (EditTextLatoRegularLeftGravNoBack) findViewById(R.id.etMessage);
        bodyTextView = (TextView) findViewById(R.id.settings_contact_us_email_text);
        counterView = (TextView) findViewById(R.id.settings_contact_us_email_text_counter);
        thankYouView = (TextView) findViewById(R.id.tvThankYou);
        thankYouLayout = (RelativeLayout)findViewById(R.id.thankYouLayout);

        // getStringOrNull suggests that the value may be null; here equals is called on it
        // directly. When the environment is "PROD" and "blocked" is false, the email field is
        // removed from the layout.
        if(AppPreferences.getInstance().getStringOrNull("ENVIRONMENT").equals("PROD") && !AppPreferences.getInstance().getBoolean("blocked")){
            emailField.setVisibility(View.GONE);
        }

        // The Done action on the header button sends the message directly, without the enabled
        // check that the Send click has.
        headerButton.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendMessage();
                    return true;
                }
                return false;
            }
        });

        // ADJUST_RESIZE lets the layout shrink above the keyboard so the message field and counter
        // stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Texts are filled before the watcher is attached; populateTexts already sets the counter
        // once, so no text change is needed for the first value.
        populateTexts();
        setupMessageWatcher();

    }
}
