/*
 * Lets the user enter a new phone number as a country dialling code plus a local number, then
 * checks it with the server and changes it. Text watchers keep two flags, countryCodeValid and
 * phoneNumberValid, and updateButtonState enables the header Done button only when both are true.
 * A Done click builds the full number, sends it to ServerApi.checkNumber, and on a valid result
 * submitNumber asks for confirmation in VerifyNumberDialog before calling changeNumber. On success
 * it stores the new and old numbers in AppPreferences, unsubscribes from Pubnub and opens the
 * verify-code screen. onStart also tries to prefill the dialling code from the last known location
 * through a Geocoder.
 */
package com.galvivan.live.gui.activities.settings;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.live.broadcast.AppModelManager;
import app.live.broadcast.AppPreferences;
import app.live.broadcast.LocationTracker;
import app.live.broadcast.PubnubManager;
import app.api.JsonResponseHandler;
import app.api.ServerApi;
import dialogs.VerifyNumberDialog;
import tracing.ClickTracer;
import gui.chat.actions.ActivityNavigator;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.gui.activities.BaseActivity;
import com.galvivan.live.gui.activities.MainActivity;
import com.galvivan.live.models.signup.RegisterType;
import com.galvivan.live.util.Util;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.droidparts.widget.ClearableEditText;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsChangeNumberActivity extends BaseActivity {
    private EditText                                countryCodeField;
    private ClearableEditText                       phoneNumberField;
    private TextViewFontNunitoRegular               countryNameView;
    /**
     * Maps the dialling code without '+' to the second comma-separated field of each
     * R.array.CountryCodes entry. It is filled once in onCreate and read by onCountryCodeFound.
     */
    private HashMap<String, String>                 countryCodeMap;
    private TextView                                mainTextView;
    private TextView                                bodyTextView;
    private RelativeLayout                          countryCodeLayout;
    private TextView                                errorView;
    /**
     * Set by the phone watcher when the local number field is non-empty; one of the two conditions
     * for enabling the Done button.
     */
    private boolean                                 phoneNumberValid = false;
    /**
     * Set by onCountryCodeFound only when the typed code is a key of countryCodeMap. Cleared by
     * clearCountryName and resetCountryCode.
     */
    private boolean                                 countryCodeValid = false;
    /**
     * Holds the fade-out animation while the error view is disappearing. It is null when no
     * fade-out is in progress, and showErrorMessage only starts a new display while it is null.
     */
    private Animation                               errorAnimation = null;
    /**
     * Full number being submitted. It is built with '+' by getFullNumber, then has the '+' removed
     * inside the verify callback before changeNumber and the preference writes.
     */
    private String                                  fullNumber;

    /**
     * Returns false only for text equal to the empty string. Callers pass the field's toString(),
     * so a lone "+" counts as not empty.
     */
    private boolean isNotEmpty(CharSequence s){
        if(s.equals("")) {
            return false;
        }else{
            return true;
        }
    }

    /**
     * Tapping anywhere on the country code row moves focus to the code field and raises the
     * keyboard.
     */
    private void setupTouchListener(){
        countryCodeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                countryCodeField.requestFocus();
                Handler handler = new Handler();
                // The keyboard request is delayed by 50 ms so that it runs after the focus change
                // has taken effect.
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        InputMethodManager inputMethodManager=(InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(countryCodeField, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 50);

                countryCodeField.setSelection(countryCodeField.getText().length());
                // Returning false leaves the touch unconsumed, so the layout's normal touch
                // handling still runs.
                return false;
            }
        });
    }
    /**
     * Reacts to every edit of the code field. Non-empty text is looked up as a dialling code.
     * Empty text goes to the reset branch, which puts the "+" prefix back. The reset's own setText
     * re-enters this watcher with "+" and ends up marking the code invalid.
     */
    private void setupCountryCodeWatcher() {
        countryCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isNotEmpty(countryCodeField.getText().toString())) {
                    // This branch also runs when the text is just "+". The lookup then uses an
                    // empty key and marks the code invalid.
                    onCountryCodeFound();
                } else {
                    if (countryCodeField.getText().toString().startsWith("+") && countryCodeField.getText().toString().length() == 1) {
                        clearCountryName();
                    } else {
                        resetCountryCode();
                    }
                }
                // if the cc code's length == +${cc}, request focus to the phone number fields
                if(countryCodeField.getText().toString().length() == 4){
                    // For example, "+972" has length 4, so focus jumps to the local number field.
                    // Shorter or longer codes keep focus until the user moves it.
                    phoneNumberField.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }
    /**
     * Keeps phoneNumberValid in step with whether the local number field has any text, and lets
     * the keyboard's Enter or Done key act like the header button.
     */
    private void setupPhoneNumberWatcher(){
        phoneNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text counts as valid here; real validation happens on the server
                // in validateNumber.
                if (isPhoneNotEmpty(phoneNumberField.getText().toString())) {
                    phoneNumberValid = true;
                    updateButtonState();
                } else {
                    phoneNumberValid = false;
                    updateButtonState();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        phoneNumberField.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for soft-keyboard actions, so the key code is only read when
                // an event exists. IME_ACTION_DONE covers the soft keyboard case.
                if((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE ) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // performClick runs the header button's listener, which validates and
                            // submits the current number.
                            headerButton.performClick();
                        }
                    });
                    // Returning true consumes the action, so the keyboard does not also do its
                    // default Done handling.
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Joins the code field and the local field into one string. A single leading '0' of a local
     * number longer than one character is removed first, and the field itself is rewritten. For
     * example, "+44" and "07911" give "+447911". A lone "0" is left unchanged.
     */
    private String getFullNumber(){
        if(phoneNumberField.getText().toString().length() > 1){
            if(phoneNumberField.getText().toString().charAt(0) == '0'){

                String newPhoneNum = phoneNumberField.getText().toString().substring(1);
                // Rewriting the field fires the phone watcher again; the text stays non-empty, so
                // phoneNumberValid stays true.
                phoneNumberField.setText(newPhoneNum);

            }
        }
        return (countryCodeField.getText().toString() + phoneNumberField.getText().toString());
    }
    private void submitNumber(){
        // Nothing happens unless both flags are set, even when the server has said the number is
        // valid.
        if(countryCodeValid && phoneNumberValid) {
            // The fields are joined again without stripping; the leading zero was already
            // stripped on the Done click, so the result matches what was checked.
            fullNumber = countryCodeField.getText().toString() + phoneNumberField.getText().toString();

            // The server change is only requested after the dialog reports a true result; a false
            // result leaves the screen as it is.
            new VerifyNumberDialog(this, fullNumber, new VerifyNumberDialog.VerifyResultListener() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        // The '+' is removed before the request, so the server, the stored
                        // preference and the verify screen all get digits only.
                        fullNumber = fullNumber.replace("+","");
                        ServerApi.getInstance().changeNumber(fullNumber,new JsonResponseHandler(SettingsChangeNumberActivity.this, true) {
                            @Override
                            public void onSuccess(int httpCode, Header[] headers, JSONObject response) {
                                super.onSuccess(httpCode, headers, response);
                                try {
                                    // getBoolean and getString throw when a key is missing. If
                                    // "status" or "errorCode" is absent, the catch below skips the
                                    // success steps even when isSuccess is true.
                                    boolean isSucceeded = response.getBoolean("isSuccess");
                                    String status = response.getString("status");
                                    String  error = response.getString("errorCode");
                                    if (isSucceeded) {
                                        // The new number is stored before the old one is read from
                                        // the current user, so both are in preferences before the
                                        // verify screen opens; the old one under the name the code
                                        // check reads (UtilsV2.checkIfNumberChanged).
                                        AppPreferences.getInstance().setChangeNumberPhone(fullNumber);
                                        String myNumber = Util.getMyUser().getPhoneNumber();
                                        AppPreferences.getInstance().setString("previousPhoneNumber", myNumber);
                                        // Pubnub subscriptions are dropped before leaving this
                                        // screen.
                                        PubnubManager.INSTANCE.unsubscribeAll();
                                        // Opens the verify-code flow with mode 2, the phone
                                        // register type, the new number and the current number
                                        // from Util.
                                        ActivityNavigator.getSharedInstance().openSignUpVerifyCode(SettingsChangeNumberActivity.this, 2, RegisterType.Phone.getType(), fullNumber, Util.getMyPhoneNumber());

                                        // MainActivity.instance may be null when the main screen
                                        // is not alive; its tab click is skipped in that case.
                                        MainActivity mainActivity = MainActivity.instance;
                                        if (mainActivity != null) {
                                            mainActivity.getBinding().peopleButtonContainer.callOnClick();
                                        }
                                        SettingsChangeNumberActivity.this.finish();
                                    }
                                } catch (Exception e) {
                                    if (Util.isDebug()) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }
            }).show();
        }
    }
    /**
     * Sends the number without '+' to ServerApi.checkNumber. A response whose value.isValid is
     * true goes on to submitNumber; any other result shows the timed error message.
     */
    private void validateNumber(String s){
        ServerApi.checkNumber(s.replace("+", ""), new JsonResponseHandler(this, true){
            @Override
            public void onSuccess(int httpCode, Header[] headers, JSONObject response) {
                super.onSuccess(httpCode, headers, response);
                try {
                    JSONObject value = response.getJSONObject("value");
                    // internationalFormat is read but not used. getString still throws if the key
                    // is missing, so that case also ends in the JSONException catch and nothing is
                    // shown.
                    String internationalFormat = value.getString("internationalFormat");
                    if(value.getBoolean("isValid")){
                        submitNumber();
                    } else {
                        showErrorMessage();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Builds countryCodeMap from entries split on commas. Only the first two fields are kept, and
     * a later entry with the same code replaces an earlier one.
     */
    private void loadCountryCodes(){
        try{
            String[] countryCodes = getResources().getStringArray(R.array.CountryCodes);
            countryCodeMap = new HashMap<>();
            for(String s: countryCodes){
                String[] temp = s.split(",");
                countryCodeMap.put(temp[0], temp[1]);
            }
        }catch (Exception e){
            if(Util.isDebug()){
                e.printStackTrace();
            }
        }
    }
    /**
     * Sets all translated texts and seeds the code field with "+".
     */
    private void populateTexts(){
        errorView.setText(AppModelManager.getInstance().translate("verify_number_error_text"));
        mainTextView.setText(AppModelManager.getInstance().translate("settings_change_number_main_text"));
        phoneNumberField.setHint(AppModelManager.getInstance().translate("settings_change_number_new_number_hint"));
        bodyTextView.setText(AppModelManager.getInstance().translate("settings_change_number_body_text"));
        // Setting "+" fires the code watcher, which is attached later in onCreate, so this first
        // value is not checked at this point.
        countryCodeField.setText("+");
    }
    /**
     * Same test as isNotEmpty: only exactly "" counts as empty.
     */
    private boolean isPhoneNotEmpty(CharSequence s){
        if(s.equals("")) {
            return false;
        }else{
            return true;
        }
    }
    /**
     * The only place the Done button's enabled state and colour change. It is called after every
     * change to either flag.
     */
    private void updateButtonState(){
        if(countryCodeValid && phoneNumberValid){
            headerButton.setEnabled(true);
            headerButton.setTextColor(getResources().getColor(R.color.button_enabled));
        }else{
            headerButton.setEnabled(false);
            headerButton.setTextColor(getResources().getColor(R.color.button_disabled));
        }
    }
    /**
     * Reverse-geocodes LocationTracker.currentLocation into one Address. It then looks for the
     * first CountryCodes entry whose second field matches the address's country code and writes
     * "+" plus that entry's first field into the code field.
     */
    private void detectCountryCode(){
        final Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
        final android.location.Location location = LocationTracker.currentLocation;
        // With no location yet, the code field keeps whatever it holds.
        if(location == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Geocoder lookups can do network I/O, so they run on this background thread;
                    // failures arrive as the IOException caught below.
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses.size() > 0) {
                        Address address = addresses.get(0);
                        String countryCode = address.getCountryCode();    // 'VE'

                        String[] countryCodes = getResources().getStringArray(R.array.CountryCodes);
                        for (int i = 0; i < countryCodes.length; i++) {
                            String[] temp = countryCodes[i].split(",");
                            // Both sides are trimmed, so spaces around the comma in the resource
                            // entries still match.
                            if (countryCode != null && temp[1].trim().equals(countryCode.trim())) {
                                final String code = temp[0];
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This setText goes through the code watcher, so
                                        // countryCodeValid and the country name are updated in
                                        // the same step.
                                        countryCodeField.setText("+" + code);
                                        phoneNumberField.requestFocus();
                                    }
                                });
                                break;
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Looks up the typed code without '+', shows the matched name and sets countryCodeValid. It
     * then makes sure the text starts with '+'.
     */
    private void onCountryCodeFound(){
        String search = countryCodeField.getText().toString().replace("+", "");
        // HashMap.get returns null for an unknown code, and string concatenation turns it into
        // "null ". That is why the test below checks for the text "null" rather than a null
        // reference.
        String name = countryCodeMap.get(search) + " ";
        // A trailing space is kept on a found name when it is shown; for example a match "X" is
        // shown as "X ".
        if(name != null && !name.trim().equals("null")){
            countryNameView.setText(name);
            countryCodeValid = true;
        }else{
            countryNameView.setText("");
            countryCodeValid = false;
        }
        // The text is never empty here because the watcher only calls this for non-empty text, so
        // charAt(0) is in range.
        if (countryCodeField.getText().toString().charAt(0) == '+') {
            // do  nothing
        } else {
            // For example, typed "44" becomes "+44". This setText fires the watcher again; the
            // second pass sees the '+' and does not prefix again.
            countryCodeField.setText("+" + countryCodeField.getText().toString());
            // The cursor is moved to the end, because replacing the text would otherwise leave it
            // elsewhere and the next digit would not go at the end.
            countryCodeField.setSelection(countryCodeField.getText().length());
        }
        updateButtonState();
    }
    /**
     * Clears the name and marks the code invalid but leaves the "+" in the field.
     */
    private void clearCountryName(){
        countryNameView.setText("");
        countryCodeField.setSelection(countryCodeField.getText().length());
        countryCodeValid = false;
        updateButtonState();
    }
    /**
     * Puts back the lone "+" prefix. The setText fires the watcher, which calls onCountryCodeFound
     * with an empty key and keeps the code invalid.
     */
    private void resetCountryCode(){
        countryNameView.setText("");
        countryCodeField.setText("+");
        countryCodeField.setSelection(countryCodeField.getText().length());
        countryCodeValid = false;
        updateButtonState();
    }
    /**
     * Fades the error view in and holds it visible by fillAfter. After the fade-in a 2500 ms timer
     * starts the fade-out, and at the end of the fade-out the view is set to GONE and
     * errorAnimation is reset to null.
     */
    private void showErrorMessage(){
        // errorAnimation is only assigned when the fade-out starts. A call during the fade-in or
        // the 2500 ms wait therefore passes this check and starts the fade-in again.
        if(errorAnimation == null){
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_view);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only onFinish matters; the 1000 ms tick interval does nothing.
                    new CountDownTimer(2500, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }
                        public void onFinish() {
                            errorAnimation = AnimationUtils.loadAnimation(SettingsChangeNumberActivity.this, R.anim.fade_out_view);
                            errorAnimation.setFillAfter(true);
                            errorAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    errorView.setVisibility(View.GONE);
                                    // Resetting to null is what allows the next showErrorMessage
                                    // call to show the error again.
                                    errorAnimation = null;
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            errorView.startAnimation(errorAnimation);
                        }
                    }.start();
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // The view is made visible before the fade-in starts; otherwise a GONE view would
            // animate without being seen.
            errorView.setVisibility(View.VISIBLE);
            errorView.startAnimation(animation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_change_number_fragment);

        // The header gets a title and a Done button, both from translation keys.
        setupHeader("settings_change_number_header_title", "settings_change_number_done_button", null);

        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    // The back button only closes the screen while no change-number phone is
                    // stored in preferences; once a change has been stored, pressing it does
                    // nothing.
                    if (AppPreferences.getInstance().getChangeNumberPhone().equals("")) {
                        finish();
                    }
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
                    // fullNumber is built here, with the leading zero removed, before validation.
                    // submitNumber builds it again if the server says it is valid.
                    fullNumber = getFullNumber();
                    validateNumber(fullNumber);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });

        countryCodeField        = (EditText) findViewById(R.id.settings_change_number_new_number_country_code);
        phoneNumberField        = (ClearableEditText) findViewById(R.id.settings_change_number_new_phone_number);
        countryNameView         = (TextViewFontNunitoRegular) findViewById(R.id.settings_change_number_new_number_country_name);
        errorView               = (TextView) findViewById(R.id.tvError);
        mainTextView            = (TextView) findViewById(R.id.settings_change_number_main_text);
        bodyTextView            = (TextView) findViewById(R.id.settings_change_number_body_text);
        countryCodeLayout       = (RelativeLayout) findViewById(R.id.settings_change_number_new_number_country_code_layout);

        // ADJUST_RESIZE shrinks the layout when the keyboard opens, so the fields above it stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The order matters: populateTexts writes "+" before the watchers exist, and
        // loadCountryCodes must fill the map before any watcher calls onCountryCodeFound.
        populateTexts();
        loadCountryCodes();
        setupTouchListener();
        setupCountryCodeWatcher();
        setupPhoneNumberWatcher();
    }

    /**
     * Runs each time the screen becomes visible, so the keyboard is raised and the location-based
     * code guess is repeated on every return to this screen.
     */
    @Override
    public void onStart() {
        super.onStart();

        countryCodeField.requestFocus();
        InputMethodManager inputMethodManager=(InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(countryCodeField, InputMethodManager.SHOW_IMPLICIT);
        // The guess runs after focus is given to the code field. A match then moves focus on to
        // the local number field.
        detectCountryCode();
    }
}
