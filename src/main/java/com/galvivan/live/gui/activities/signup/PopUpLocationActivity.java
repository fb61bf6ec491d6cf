/*
 * A signup step that asks for location permission before registration, carrying the "user_id"
 * extra on to the registration screen. Tapping "got it" requests pending permissions only while
 * location is unavailable. Skip, back and a grant result all open registration. A denial shows a
 * rationale or a dialog instead.
 */
package com.galvivan.live.gui.activities.signup;

import app.ads.PermissionManager;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvivan.live.R;
import com.galvivan.live.gui.activities.BaseActivity;
import gui.chat.actions.ActivityNavigator;

import tracing.ClickTracer;

public class PopUpLocationActivity extends BaseActivity implements View.OnClickListener {

    TextView skipButton;
    /**
     * Set in onCreate and used to finish this screen from the click and permission callbacks.
     */
    public static PopUpLocationActivity instance;
    private String userId;
    private TextView gotItButton;
    PermissionManager permissionHelper;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Registration is opened even on back, so leaving this screen never returns to the
        // previous step.
        ActivityNavigator.getSharedInstance().openRegistration(PopUpLocationActivity.this, userId);

    }

    @Override
    public void onClick(View v) {
        ClickTracer.traceClick(v);
        try {
            if (v.getId() == R.id.got_it) {
                // When location is already available this tap does nothing, and the screen waits
                // for skip or back.
                if (!permissionHelper.checkLocation()) {
                    permissionHelper.requestPendingPermissions(null);
                }
            } else if (v.getId() == R.id.skip) {
                ActivityNavigator.getSharedInstance().openRegistration(PopUpLocationActivity.this,userId);
                instance.finish();
            }
        } finally {
            ClickTracer.endClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pop_up_location_activity);
        permissionHelper = new PermissionManager(this);

        setupFullscreenWindow();
        Intent intentExtras = getIntent();
        // May be null if the extra is missing; it is passed on unchanged.
        userId = intentExtras.getStringExtra("user_id" );
        gotItButton = (TextView) findViewById(R.id.got_it);
        skipButton = (TextView) findViewById(R.id.skip);
        gotItButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        if(permsRequestCode == 5) {
            // The screen also moves on when checkLocation reports access even though the first
            // result was not a grant.
            if((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) || permissionHelper.checkLocation()) {
                ActivityNavigator.getSharedInstance().openRegistration(PopUpLocationActivity.this,userId);
                instance.finish();
            }else if (!permissionHelper.checkLocation() && permissionHelper.isLocationAllowed()) {
                permissionHelper.showLocationRationale();
            } else if (!permissionHelper.checkLocation()) {
                permissionHelper.showLocationDialog();
            }
        }
    }
}
