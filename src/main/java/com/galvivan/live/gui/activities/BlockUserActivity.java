/*
 * Shows a screen for a blocked user that holds a non-cancelable alert whose single action opens
 * the support chat, and ignores back presses. The alert fragment is built on the first resume and
 * kept in a field. Later resumes re-show it only when it is not attached.
 */
package com.galvivan.live.gui.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvivan.live.R;

import app.live.broadcast.AppModelManager;

import dialogs2.AlertDialogFragment;

import gui.chat.actions.ActivityNavigator;

import java.util.ArrayList;

import kotlin.Unit;

public class BlockUserActivity extends BaseActivity {
    /**
     * Points at the most recently created instance; assigned in onCreate, cleared in onDestroy.
     */
    public static BlockUserActivity instance;
    AlertDialogFragment blockedPopup = null;

    /**
     * Action callback for the alert's button; returns Unit.INSTANCE to fit the Kotlin function
     * type the dialog expects.
     */
    private Unit logoutAndExit() {
        ActivityNavigator.getSharedInstance().openSupportChat(this);
        return Unit.INSTANCE;
    }

    public void showBlockedPopup() {
        Fragment fragment = blockedPopup;
        if (fragment == null) {
            ArrayList actionButtonLabels = new ArrayList<>();
            actionButtonLabels.add(AppModelManager.getInstance().translate("blocked_popup_contact_us"));
            blockedPopup = AlertDialogFragment.showCustom(
                    getSupportFragmentManager(),
                    AppModelManager.getInstance().getText("blocked_popup_title"),
                    AppModelManager.getInstance().getText("blocked_popup_text"),
                    actionButtonLabels,
                    this::logoutAndExit);
            blockedPopup.setCancelable(false);
        }else{
            // Skipping an attached fragment keeps repeated resumes from stacking copies of the
            // alert.
            if(!fragment.isAdded()){
                blockedPopup.showIfAbsent(getSupportFragmentManager());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.block_user_activity);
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
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the alert comes back whenever the screen returns to the
        // foreground.
        showBlockedPopup();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled while the user is blocked.
    }
}
