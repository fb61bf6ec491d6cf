/*
 * Base of the app's activities. It keeps static track of the activities alive and in front (for
 * code that has no activity at hand), loads the two shared Nunito typefaces once, fills the common
 * header (title, action button, back button) with translated texts, offers the status-bar and
 * full-screen window setups, a coroutine exception handler and a launcher for the notification
 * permission, and holds the process-wide flags the screens set around sync (a signed-in screen's
 * resume runs the sync that is due) and around leaving the app for an outside activity (gallery,
 * camera, share), and the hooks screens override when
 * camera and microphone become usable.
 */
package com.galvivan.live.gui.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ads.TranslatorHolder;
import app.live.broadcast.AppPreferences;
import com.galvivan.live.MyApplication;
import com.galvivan.live.util.UtilsV2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";

    public static Typeface typefaceRegular;
    public static Typeface typefaceItalic;
    /** The activity last resumed, while it is alive. */
    public static BaseActivity currentInstance;
    public static Activity currentActivity;
    /** The activity last created, while it is alive. */
    public static BaseActivity instance;
    /**
     * Set when a sync of the user's data is due, as it is when the process starts; the next resume
     * of a signed-in screen runs it (runSyncIfNeeded clears it).
     */
    public static boolean syncPending = true;
    public static boolean contactsInitialized;

    private static boolean debugLogging;
    private static boolean openingExternalActivity;
    private static boolean checkOnResume = true;

    public final CoroutineExceptionHandler exceptionHandler =
            CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, throwable) -> {
                Log.e(TAG, getClass().getSimpleName() + ": coroutine failed", throwable);
                return Unit.INSTANCE;
            });

    /** Run once when the permission asked through permissionLauncher is granted. */
    private Function0<Unit> permissionCallback;

    /**
     * Asks for one permission (POST_NOTIFICATIONS, or the one a screen passes); registered at
     * construction, as the result API requires. A grant runs the pending permission callback.
     */
    public final ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                Log.d(TAG, "permission granted: " + granted);
                Function0<Unit> callback = permissionCallback;
                if (granted && callback != null) {
                    permissionCallback = null;
                    callback.invoke();
                }
            });
    public final ActivityResultLauncher<String> permissionLauncher = notificationPermissionLauncher;

    public ActivityResultLauncher<String> getPermissionLauncher() {
        return permissionLauncher;
    }

    public void setPermissionCallback(Function0<Unit> callback) {
        permissionCallback = callback;
    }

    public TextView headerTitle;
    public TextView headerButton;
    public View headerBackButton;

    public static boolean isDebugLogging() {
        return debugLogging;
    }

    public static void setDebugLogging(boolean enabled) {
        debugLogging = enabled;
    }

    /** Set before starting an outside activity, so that leaving the app for it is expected. */
    public static void setOpeningExternalActivity(boolean opening) {
        openingExternalActivity = opening;
    }

    public static void setExternalActivityOpened(boolean opened) {
        openingExternalActivity = opened;
    }

    /** Turns the checks of the next onResume off, e.g. when coming back from the gallery. */
    public static void setCheckOnResume(boolean check) {
        checkOnResume = check;
    }

    /**
     * True while one of the app's activities is started (MyApplication counts them) or an outside
     * activity it opened is.
     */
    public static boolean isAppInForeground() {
        return MyApplication.isInForeground() || openingExternalActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (typefaceRegular == null) {
            typefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/Nunito-Regular.ttf");
            typefaceItalic = Typeface.createFromAsset(getAssets(), "fonts/Nunito-Italic.ttf");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentInstance = this;
        currentActivity = this;
        // Back from the outside activity: it was expected, and the skipped checks run again next time.
        openingExternalActivity = false;
        boolean check = checkOnResume;
        checkOnResume = true;
        if (check && syncPending && AppPreferences.getInstance().isLoggedIn()) UtilsV2.INSTANCE.runSyncIfNeeded(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
        if (currentInstance == this) currentInstance = null;
        if (currentActivity == this) currentActivity = null;
    }

    /**
     * Fills the header of the layout: the title is the translated titleKey followed by extra, the
     * action button shows the translated buttonKey or is hidden when there is none, and the back
     * button finishes the activity.
     */
    public void setupHeader(String titleKey, String buttonKey, String extra) {
        setupBaseViews();
        if (headerTitle != null && titleKey != null) {
            headerTitle.setText(getLocalizedString(titleKey) + (extra != null ? extra : ""));
        }
        if (headerButton != null) {
            if (buttonKey != null) {
                headerButton.setText(getLocalizedString(buttonKey));
                headerButton.setVisibility(View.VISIBLE);
            } else {
                headerButton.setVisibility(View.GONE);
            }
        }
    }

    public void initHeader(String titleKey, String buttonKey, String extra) {
        setupHeader(titleKey, buttonKey, extra);
    }

    /** Finds the header's views of the current layout and lets its back button finish the activity. */
    public void setupBaseViews() {
        headerTitle = (TextView) headerView("headerTitle");
        headerButton = (TextView) headerView("headerButton");
        headerBackButton = headerView("headerBackButton");
        if (headerBackButton != null) headerBackButton.setOnClickListener(v -> finish());
    }

    private View headerView(String idName) {
        int id = getResources().getIdentifier(idName, "id", getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    /**
     * Draws the layout under a transparent status bar with dark icons, and moves the header down
     * by the status bar's height so that its content stays below the icons.
     */
    public void applyLightStatusBar(View root, View header) {
        applyWindowInsets(root, header);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);
    }

    public void applyLightStatusBarFor(View root, View header) {
        applyLightStatusBar(root, header);
    }

    /** As applyLightStatusBar, with light icons for a dark header. */
    public void applyDarkStatusBar(View root, View header) {
        applyWindowInsets(root, header);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
    }

    /**
     * Lays the content out under a transparent status bar; the header (or the root when there is
     * none) is padded by the status bar's height, the root by the navigation bar's.
     */
    public void applyWindowInsets(View root, View header) {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (root == null) return;
        final View padded = header != null ? header : root;
        final int left = padded.getPaddingLeft(), top = padded.getPaddingTop();
        final int right = padded.getPaddingRight(), bottom = padded.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            padded.setPadding(left, top + bars.top, right, bottom);
            if (padded != v) v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(root);
    }

    /** Lays the content out behind transparent status and navigation bars. */
    public void setupFullscreenWindow() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    public void setupWindow() {
        setupFullscreenWindow();
    }

    public String getLocalizedString(String key) {
        return TranslatorHolder.getTranslate().invoke(key);
    }

    public CoroutineExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    public CoroutineExceptionHandler coroutineExceptionHandler() {
        return exceptionHandler;
    }

    public CoroutineContext baseCoroutineContext() {
        return exceptionHandler;
    }

    /** The display's rotation (Surface.ROTATION_*), from which a live's orientation is taken. */
    @SuppressWarnings("deprecation")
    public int getDisplayRotation() {
        return getWindowManager().getDefaultDisplay().getRotation();
    }

    /** True while a voice or video call holds the audio (the device is in communication mode). */
    public boolean isVideoChatActive() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        return audioManager != null && audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION;
    }

    /** Called once camera and microphone may be used; screens that take pictures start it here. */
    public void onReadyForCalls() {
    }

    /** A second hook of the same kind, for the screens that override it. */
    public void onReadyForCallsNoCam() {
    }

    /**
     * An item id picked in one of the screen's fragments (the profile's group list reports removed
     * groups here); screens that collect them, such as ProfilePagerActivity, override it.
     */
    public void onItemClicked(String itemId) {
    }

    /** The picked id was put back; the counterpart of onItemClicked. */
    public void onItemLongClicked(String itemId) {
    }
}
