/*
 * Shows the backup-code settings screen. onCreate inflates the layout, caches its text views, and
 * styles the button and texts by whether the current user's extra flags hold a
 * "hasrecoverypassowrd" entry. Three click handlers then close the screen, open a help page built
 * from one of the app's config files, or open the set-code screen with the current mode. Each
 * handler sits between ClickTracer enter and exit calls, with the exit in a finally block so it
 * runs even if navigation throws.
 */
package com.galvivan.live.gui.activities.backup;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.live.broadcast.AppModelManager;
import tracing.ClickTracer;
import gui.chat.actions.ActivityNavigator;

import com.galvivan.live.MyApplication;
import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.gui.activities.BaseActivity;
import com.galvivan.live.models.ConfigFile;
import com.galvivan.live.models.User;
import com.galvivan.live.util.DateUtil;
import com.galvivan.live.util.Util;

public class SettingsBackupActivity extends BaseActivity {
    private ImageView viMarkImage;
    private TextViewFontNunitoRegular subtitleText;
    private TextViewFontNunitoRegular lastUpdateText;
    private TextViewFontNunitoRegular buttonText;
    private TextViewFontNunitoRegular learnMoreText;
    /**
     * Passed unchanged to openBackupSetCode when the button is tapped, and also picks which
     * subtitle the flagged branch sets.
     */
    private int mode = 0;
    /**
     * Assigned in onCreate and cleared in onDestroy while it still points at that screen, so it
     * does not outlive the screen once it is destroyed.
     */
    public static SettingsBackupActivity instance;

    private void initViews() {
        viMarkImage = (ImageView) findViewById(R.id.ivViMark);
        subtitleText = (TextViewFontNunitoRegular) findViewById(R.id.tvSubtitle);
        lastUpdateText = (TextViewFontNunitoRegular) findViewById(R.id.tvLastUpdate);
        buttonText = (TextViewFontNunitoRegular) findViewById(R.id.tvButton);
        learnMoreText = (TextViewFontNunitoRegular) findViewById(R.id.tvLearnMore);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_backup);
        // Must run before any field is used below, or every text view reference is still null.
        initViews();
        instance = this;
        setupHeader(AppModelManager.getInstance().getString("backup_code_header_title"), null, null);
        // The header's action button is hidden, leaving back as its only control, which just
        // finishes this activity.
        headerButton.setVisibility(View.GONE);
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
        // The returned user and its extra-flags map are dereferenced without checks, so both must
        // be non-null here.
        User myUser = Util.getMyUser();
        // the flag holds the server date of the last recovery password update
        if(myUser.getExtraFlags().get("hasrecoverypassowrd") != null){
            buttonText.setText(AppModelManager.getInstance().getString("backup_code_set_new"));
            buttonText.setBackgroundResource(R.drawable.rectangle_grey_solid_round_corners);
            buttonText.setTextColor(getResources().getColor(R.color.black_9));
            // The cast requires the flag value to be a String; any other type throws
            // ClassCastException.
            String recoveryDate = (String) myUser.getExtraFlags().get("hasrecoverypassowrd");
            // The label reads the localized "on" word, a space, then the converted date.
            lastUpdateText.setText(AppModelManager.getInstance().getString("on") + " " + DateUtil.convertServerDateToBackupUTC(recoveryDate));
            if (mode == 1){
                subtitleText.setText(AppModelManager.getInstance().getString("chat_recovery_subtitle"));
                buttonText.setText("");
            }else{
                subtitleText.setText(AppModelManager.getInstance().getString("backup_code_set_text"));
            }
            subtitleText.setText(AppModelManager.getInstance().getString("backup_code_set_text"));
            // The check mark is only shown when a code exists; otherwise its visibility stays as
            // the layout sets it.
            viMarkImage.setVisibility(View.VISIBLE);
        }else{
            buttonText.setText(AppModelManager.getInstance().getString("backup_code_set_button"));
            subtitleText.setText(AppModelManager.getInstance().getString("backup_code_pre_subtitle"));
            // Red marks the no-code state, while the branch above uses grey and a black text color
            // for replacing an existing code.
            buttonText.setBackgroundResource(R.drawable.rectangle_red_solid_round_corners);
        }

        learnMoreText.setText(AppModelManager.getInstance().getString("backup_code_learn_more"));
        learnMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    // Entry 7 of the config file list is cast to ConfigFile and must exist, or get
                    // throws.
                    ConfigFile faqConfigFile = (ConfigFile) MyApplication.instance.getConfigFiles().get(7);
                    ActivityNavigator.getSharedInstance().openSettingsHelpInner(SettingsBackupActivity.this, faqConfigFile, -1);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        buttonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    // SettingsBackupActivity.this is needed because plain this here refers to the
                    // anonymous listener, not the activity.
                    ActivityNavigator.getSharedInstance().openBackupSetCode(SettingsBackupActivity.this, mode);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
