/*
 * Shows the app's about screen: it sets the header and a back button that closes the screen, fills
 * two text views with translated strings, and then replaces the first text with a translated
 * version label followed by the installed package's versionName.
 */
package com.galvivan.live.gui.activities.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.live.broadcast.AppModelManager;
import tracing.ClickTracer;

import com.galvivan.live.R;
import com.galvivan.live.gui.activities.BaseActivity;

public class SettingsAboutActivity extends BaseActivity{

    /**
     * Both views are looked up once in onCreate after the layout is inflated; they are null before
     * that.
     */
    private TextView versionText, rightsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_about);

        setupHeader("settings_about_header_title", null, null);

        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is wrapped in onClickEnter/onClickExit with a finally block, so the
                // exit call runs even if finish throws.
                ClickTracer.onClickEnter(v);
                try {
                    finish();
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });

        versionText = (TextView) findViewById(R.id.tvVersion);
        rightsText = (TextView) findViewById(R.id.tvRights);

        // The title text is set first so that the view still has text if the package lookup below
        // fails.
        versionText.setText(AppModelManager.getInstance().translate("contact_details_about_title"));
        rightsText.setText(AppModelManager.getInstance().translate("settings_about_all_rights_reserved"));

        try {
            // The package info is read for this app's own package name with no flags; only
            // versionName is used.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // On success this overwrites the title text with the translated label, a space and the
            // versionName.
            versionText.setText(AppModelManager.getInstance().translate("settings_about_version") + " " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // On a failed lookup the translated title set above stays in place.
            e.printStackTrace();
        }
    }
}
