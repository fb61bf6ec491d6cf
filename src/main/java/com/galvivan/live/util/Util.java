/*
 * Static helpers used across the app for chat screens, user records, media files, text styling and
 * small view tasks. Several keep shared state in static fields. The current user is cached in
 * myUser and mirrored to preferences by getMyUser and setMyUser. The last MediaPlayer started by
 * playSound is the one stopSound stops, and the first screen size read is cached for all later
 * calls. User and chat data move between the server API, the local database and preferences:
 * server responses are parsed, merged with stored rows, then written back, and the file helpers
 * rethrow failures unchecked through sneakyThrow.
 */
package com.galvivan.live.util;

import app.ads.CustomTypefaceSpan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.live.broadcast.AppModelManager;
import app.live.broadcast.AppPreferences;
import app.live.broadcast.GiftsManager;
import app.live.broadcast.LocationTracker;
import app.live.broadcast.PubnubManager;
import app.live.broadcast.SdCardManager;
import app.live.broadcast.ShareLauncher;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.facebook.login.LoginManager;
import com.google.android.material.tabs.TabLayout;
import com.galvivan.live.MyApplication;
import com.galvivan.live.R;
import com.galvivan.live.bliilngmatrix.BillingMatrixManager;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.gui.activities.BaseActivity;
import com.galvivan.live.gui.activities.MainActivity;
import com.galvivan.live.gui.activities.NewMessageActivity;
import com.galvivan.live.gui.activities.WebViewActivity;
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity;
import com.galvivan.live.live_elements.settings.BroadcastSettings;
import com.galvivan.live.managers.sinch.SinchService;
import com.galvivan.live.models.Chat;
import com.galvivan.live.models.ChatBgItem;
import com.galvivan.live.models.ChatUser;
import com.galvivan.live.models.Message;
import com.galvivan.live.models.User;
import com.galvivan.live.models.enums.Consts;

import cz.msebera.android.httpclient.Header;

import app.feed.TrackingHelper;

import app.api.JsonResponseHandler;
import app.api.ServerApi;

import app.elnonor.ChatPackageSender;

import dialogs.GeneralPopupDialog;

import gui.chat.actions.ActivityNavigator;
import gui.chat.actions.OpenChatWithHistoryKt;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and nothing is kept per instance, so the class is used without
 * construction.
 */
public class Util {
    private static final Context context = null;
    /**
     * Cached copy of the current user. getMyUser fills it lazily from preferences and setMyUser
     * replaces it. It is null until the first read, and null again after logout clears it.
     */
    private static User myUser = null;
    /**
     * Last player created by playSound. stopSound acts only on this one, so each new sound
     * replaces the player that stopSound can reach.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Replays still allowed for the current counted sound; the completion listener in playSound
     * decrements it.
     */
    private static int numLoops;
    /**
     * Screen size stored on the first successful call to getScreenDimensions and returned
     * unchanged afterwards, whatever context is passed later.
     */
    private static Point screenSize;

    /**
     * Hides the soft keyboard for the window that holds viewToHide. A delay of zero or less hides
     * it at once on the calling thread. A positive delay posts the call to the main looper, so it
     * runs after that many milliseconds even when called from another thread.
     */
    public static void hideKeyboard(Context context, View viewToHide, long timeDelay) {
        final InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (viewToHide != null && viewToHide.hasFocus()) {
            viewToHide.requestFocus();

        }
        if (timeDelay <= 0) {
            imm.hideSoftInputFromWindow(viewToHide == null ? null : viewToHide.getWindowToken(), 0);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> imm.hideSoftInputFromWindow(viewToHide == null ? null : viewToHide.getWindowToken(), 0), timeDelay);
        }
    }

    /**
     * Applies the saved chat background to the whole activity window. The preference holds a
     * ChatBgItem: the id "item0" selects the user's own picture stored on disk, any other item
     * names a drawable resource, and no saved item falls back to bg1.
     */
    public static void setChatBg(Activity activity) {
        ChatBgItem chosenItem = AppPreferences.getInstance().getObject("chosen_chat_background", ChatBgItem.class);
        // For item0, nothing changes when the stored file is missing, so the window keeps its
        // current background.
        if (chosenItem != null && chosenItem.getItemId().equals("item0")) {
            File file = new File(SdCardManager.obtain(activity.getApplicationContext()).customChatBgPath);
            if (file.exists()) {
                // The custom picture is center-cropped to the cached screen size so it fills the
                // window without distortion. Height is passed before width to match the parameter
                // order of scaleCenterCrop.
                Bitmap bitmap = Util.scaleCenterCrop(new BitmapDrawable(activity.getResources(), SdCardManager.obtain(activity.getApplicationContext()).loadCustomChatBackground(activity)).getBitmap(), getScreenDimensions(activity).y, getScreenDimensions(activity).x);
                Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                activity.getWindow().setBackgroundDrawable(drawable);
            }
        } else if (chosenItem != null) {
            // Other items hold a resource name in getBgUrl; getIdentifier resolves it at run time
            // and returns 0 when no such resource exists.
            int id = activity.getResources().getIdentifier(chosenItem.getBgUrl(), null, activity.getPackageName());
            Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), id);
            // Built-in backgrounds are repeated in both directions rather than stretched to the
            // window size.
            Drawable d = new BitmapDrawable(activity.getResources(), bm);
            ((BitmapDrawable) d).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            activity.getWindow().setBackgroundDrawable(d);
        } else {
            // With no saved choice, the default pattern bg1 is used and tiled the same way.
            int id = activity.getResources().getIdentifier("@drawable/bg1", null, activity.getPackageName());
            Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), id);
            Drawable d = new BitmapDrawable(activity.getResources(), bm);
            ((BitmapDrawable) d).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            activity.getWindow().setBackgroundDrawable(d);
        }
    }

    /**
     * Loads a user's avatar into imageView and returns the final URL it chose. The relative URL
     * from getUrlForUser gets the CDN base for SVG images or the web base for all others, each
     * only when not already present; an empty URL stays empty. A null imageView still returns that
     * URL but loads nothing.
     */
    public static String setUserImage(String name, String picture,
                                      String sPlaceholder, String phoneNumber, final ImageView imageView, final ProgressBar progressBar, final int imageSize, boolean useTrufflePlaceholder) {
        String url = getUrlForUser(name, picture, sPlaceholder, imageSize);

        if (imageView != null) {

            // SVG images go straight to Glide with no progress bar, tags or placeholder.
            if (url.endsWith("svg")) {
                if (!url.startsWith(ServerApi.cdnUrl)) {
                    url = ServerApi.cdnUrl + url;
                }
                Glide.with(imageView.getContext()).load(url).into(imageView);
            } else {
                if (!url.isEmpty() && !url.startsWith(ServerApi.webUrl)) {
                    url = ServerApi.webUrl + url;
                }

                if (progressBar != null) {
                    // Posting defers the visibility change to the progress bar's UI queue, so this
                    // line also works when called from another thread.
                    progressBar.post(() -> progressBar.setVisibility(View.VISIBLE));
                }

                // The phone number and the raw picture value are kept as view tags, so other code
                // holding the view can tell which user it currently shows.
                imageView.setTag(R.integer.imageViewTag, phoneNumber);
                imageView.setTag(R.integer.imageViewTag3, picture);
                if (!url.isEmpty()) {
                    try {

                        if (imageView.getContext() != null) {
                            if (useTrufflePlaceholder) {
                                // The width query is appended only when the URL has no query yet
                                // and is not a placeholder URL. getUrlForUser already adds "?w="
                                // to real pictures, so this check keeps the parameter from
                                // appearing twice. useTrufflePlaceholder decides whether the
                                // placeholder drawable shows while loading.
                                Glide.with(imageView.getContext()).load(url + ((url.contains("?") || url.contains(sPlaceholder)) ? "" : "?w=" + imageSize)).placeholder(R.drawable.truffle_placeholder).into(imageView);
                            } else {
                                Glide.with(imageView.getContext()).load(url + ((url.contains("?") || url.contains(sPlaceholder)) ? "" : "?w=" + imageSize)).into(imageView);
                            }
                        }
                    } catch (Exception ex) {
                        // Errors raised while starting the Glide request are logged and swallowed,
                        // leaving the view as it was.
                        Log.e("error", ex.getMessage());
                    }
                } else {
                    imageView.setImageResource(R.drawable.avatar_unloaded);
                }
            }
        }
        return url;
    }

    /**
     * Shows the create-chat options popup. The first button depends on whether the database
     * already has lists: new_list_header_title when none exist, manage_lists otherwise. Button
     * labels are keys, and the same key comes back as the action in onButtonClicked, where it
     * selects what to open.
     */
    /** True when the local database holds at least one list (a chat of type 3). */
    private static boolean hasLists() {
        for (Chat chat : AppDatabase.getInstance().getUserDao().getAllChats()) {
            if (chat.isList()) return true;
        }
        return false;
    }

    public static void showDialogChooseTypeGroup(FragmentActivity activity, Dialog dialogAdduser) {
        ArrayList<GeneralPopupButton> buttons = new ArrayList<>();
        if (!hasLists()) {
            buttons.add(new GeneralPopupButton("new_list_header_title", R.color.black, true, 20, false));
        } else {
            buttons.add(new GeneralPopupButton("manage_lists", R.color.black, true, 20, false));
        }

        buttons.add(new GeneralPopupButton("new_chatstream_title_group", R.color.black, true, 20, false));
        buttons.add(new GeneralPopupButton("new_chatstream_title_channel", R.color.black, true, 20, false));
        // The invite button differs from the others in colour and in its last flag, which is true.
        buttons.add(new GeneralPopupButton("new_message_invite", R.color.donor_color, true, 20, true));

        GeneralPopupDialog generalPopupDialog = GeneralPopupDialog
                .newInstance(buttons, "settings_delete_account_dialog_cancel_button");
        generalPopupDialog.setListener(new GeneralPopupDialog.ButtonClickListener() {
            @Override
            public void onButtonClicked(String action) {
                // The list action passes 3 as the third argument of openGroupCreate and the group
                // actions pass 2; the channel action differs from the group action only in the
                // fourth argument being true. Only the group and channel actions dismiss
                // dialogAdduser; the list, manage and invite actions leave it open.
                if (action.equals("manage_lists")) {
                    Intent i = new Intent(activity, NewMessageActivity.class);
                    activity.startActivity(i);

                } else if (action.equals("new_list_header_title")) {
                    ActivityNavigator.getSharedInstance().openGroupCreate(activity, null, 3, false, false, null, true);


                } else if (action.equals("new_chatstream_title_group")) {
                    ActivityNavigator.getSharedInstance().openGroupCreate(activity, null, 2, false, false, null, true);
                    dialogAdduser.dismiss();
                } else if (action.equals("new_chatstream_title_channel")) {
                    ActivityNavigator.getSharedInstance().openGroupCreate(activity, null, 2, true, false, null, true);
                    dialogAdduser.dismiss();
                } else if (action.equals("new_message_invite")) {
                    if (activity != null) {
                        ShareLauncher.INSTANCE.showInviteDialog(activity.getSupportFragmentManager());
                    }
                }
            }
        });
        generalPopupDialog.showSafely(activity.getSupportFragmentManager());
        // The screen is tracked as soon as the popup is requested, not when the user picks an
        // option.
        TrackingHelper.INSTANCE.trackScreen("Create Chat Options");
    }

    /**
     * Hides the keyboard for whatever view has focus in the activity. With no focused view, a new
     * unattached View stands in; its window token is null, and the call still runs without failing
     * on a null currentFocus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);

        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    /**
     * Variant of the create-chat popup, used when choosing a group for live broadcasts or from
     * inside a chat. When isLiveSelect is true, a small non-bold header button with already
     * translated text comes first. That label is none of the keys handled below, so tapping it
     * does nothing. select_group appears only when the user owns at least one group, looked up by
     * the stored phone number.
     */
    public static void showDialogChooseTypeGroup(AppCompatActivity activity, DialogFragment dialogAdduser, boolean isLiveSelect, boolean fromInner) {
        ArrayList<GeneralPopupButton> buttons = new ArrayList<>();

        if (isLiveSelect) {
            buttons.add(new GeneralPopupButton(AppModelManager.getInstance().translate("set_default_live_group"), R.color.prof_text_color_3, false, 13, false));
        }
        buttons.add(new GeneralPopupButton("new_chatstream_title_group", R.color.black, true, 20, false));
        buttons.add(new GeneralPopupButton("new_chatstream_title_channel", R.color.black, true, 20, false));
        List<Chat> listMyGroups = AppDatabase.getInstance().getUserDao().getChatsForPhone(Util.getMyPhoneNumber());
        if (listMyGroups != null && !listMyGroups.isEmpty()) {
            buttons.add(new GeneralPopupButton("select_group", R.color.black, true, 20, false));
        }

        GeneralPopupDialog generalPopupDialog = GeneralPopupDialog.Companion
                .newInstance(buttons, AppModelManager.getInstance().translate("settings_delete_account_dialog_cancel_button"));
        generalPopupDialog.setListener(new GeneralPopupDialog.ButtonClickListener() {
            @Override
            public void onButtonClicked(String action) {
                // Every handled action closes this popup and also dialogAdduser when one was
                // given; fromInner is passed through to openGroupCreate unchanged.
                switch (action) {
                    case "new_chatstream_title_group":
                        ActivityNavigator.getSharedInstance().openGroupCreate(activity, null, 2, false, fromInner, null, true);
                        generalPopupDialog.dismiss();
                        if (dialogAdduser != null) {
                            dialogAdduser.dismiss();
                        }
                        break;
                    case "new_chatstream_title_channel":
                        ActivityNavigator.getSharedInstance().openGroupCreate(activity, null, 2, true, fromInner, null, true);
                        generalPopupDialog.dismiss();
                        if (dialogAdduser != null) {
                            dialogAdduser.dismiss();
                        }
                        break;
                    case "select_group":
                        ActivityNavigator.getSharedInstance().openSelectDefaultLiveGroup(activity);
                        generalPopupDialog.dismiss();
                        if (dialogAdduser != null) {
                            dialogAdduser.dismiss();
                        }
                        break;
                }

            }
        });
        generalPopupDialog.showSafely(activity.getSupportFragmentManager());
    }

    /**
     * Same background rules as setChatBg(Activity), but the drawable goes on the given view
     * instead of the window, so only that view's area shows it.
     */
    public static void setChatBg(Activity activity, View lyContent) {
        ChatBgItem chosenItem = AppPreferences.getInstance().getObject("chosen_chat_background", ChatBgItem.class);
        if (chosenItem != null && chosenItem.getItemId().equals("item0")) {
            File file = new File(SdCardManager.obtain(activity.getApplicationContext()).customChatBgPath);
            if (file.exists()) {
                Bitmap bitmap = Util.scaleCenterCrop(new BitmapDrawable(activity.getResources(), SdCardManager.obtain(activity.getApplicationContext()).loadCustomChatBackground(activity)).getBitmap(), getScreenDimensions(activity).y, getScreenDimensions(activity).x);
                Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                lyContent.setBackgroundDrawable(drawable);
            }
        } else if (chosenItem != null) {
            int id = activity.getResources().getIdentifier(chosenItem.getBgUrl(), null, activity.getPackageName());
            Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), id);
            Drawable d = new BitmapDrawable(activity.getResources(), bm);
            ((BitmapDrawable) d).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            lyContent.setBackgroundDrawable(d);
        } else {
            int id = activity.getResources().getIdentifier("@drawable/bg1", null, activity.getPackageName());
            Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), id);
            Drawable d = new BitmapDrawable(activity.getResources(), bm);
            ((BitmapDrawable) d).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            lyContent.setBackgroundDrawable(d);
        }
    }

    /**
     * Convenience overload that reads the fields from a User. The alternative picture becomes the
     * placeholder prefix, and setFlag is inverted, so passing true turns the placeholder drawable
     * off.
     */
    public static String setUserImage(User user, final ImageView imageView, final ProgressBar progressBar, final int imageSize, boolean setFlag) {
        return setUserImage(user.getName(), user.getPicture(), user.getAltPicture(), user.getPhoneNumber(), imageView, progressBar, imageSize, !setFlag);
    }

    /**
     * Linear scan that returns true on the first element equal to keyToSearch ignoring case. An
     * empty list gives false, and a null element throws on equalsIgnoreCase.
     */
    public static boolean StringArrayListContainsIgnoreCase(ArrayList<String> arrayList, String keyToSearch) {
        for (String keyStr : arrayList) {
            if (keyStr.equalsIgnoreCase(keyToSearch)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Stores a new group chat and asks the chat list to refresh. shareUrl is set only when not
     * null, so otherwise any value already on newChat is kept. The refresh broadcast is skipped
     * while the application context is not available. With insertOnMe, the group is also added to
     * the cached user, and setMyUser persists that change to preferences.
     */
    public static void addNewGroupChat(Chat newChat, ArrayList<String> participants, String shareUrl, boolean insertOnMe) {
        if (shareUrl != null) {
            newChat.setShareUrl(shareUrl);
        }
        AppDatabase.getInstance().getUserDao().insertChat(newChat);
        if (MyApplication.Companion.getAppContext() != null) {
            LocalBroadcastManager.getInstance(MyApplication.Companion.getAppContext()).sendBroadcast(new Intent("refreshChatList"));
        }
        if (insertOnMe) {
            User myUser = getMyUser();
            myUser.addGroup(newChat.asGroup());
            setMyUser(myUser);
        }


    }

    /**
     * Stores a one-to-one chat and links both members to it with a ChatUser row each: the other
     * user by withUserId and the current user by the cached phone number. getMyUser must return a
     * user here, or the second row cannot be built.
     */
    public static void addNewIndividualChat(Chat newChat, String withUserId) {
        AppDatabase.getInstance().getUserDao().insertChat(newChat);
        // the other user as the server's chat names it, stored for the lookups by the chat's other phone
        User otherUser = newChat.getOtherUserObject();
        if (otherUser != null && AppDatabase.getInstance().getNotificationDao().getUserByPhone(otherUser.getPhoneNumber()) == null) addOrUpdateDbUser(otherUser);

        ChatUser otherUserChat = new ChatUser(newChat.getId(), withUserId, null);
        AppDatabase.getInstance().getChatDao().insertUser(otherUserChat);

        ChatUser myChat = new ChatUser(newChat.getId(), getMyUser().getPhoneNumber(), null);
        AppDatabase.getInstance().getChatDao().insertUser(myChat);
    }

    /**
     * Inserts or refreshes a user row keyed by phone number and returns the same object it was
     * given, now updated. A new row starts as "non truffle contact". When its number matches the
     * one saved under preference "11128", the "~" marks are stripped from the name and the state
     * becomes "truffle contact". An existing row keeps its stored state and connected flag, and
     * for "truffle contact" rows the stored name wins over the incoming one.
     */
    public static User addOrUpdateDbUser(User user) {
        User dbUser = AppDatabase.getInstance().getNotificationDao().getUserByPhone(user.getPhoneNumber());
        if (dbUser == null) {
            user.setState("non truffle contact");
            if (user.getPhoneNumber().equals(AppPreferences.getInstance().getStringOrNull("11128"))) {
                user.setName(user.getName().replace("~", ""));
                user.setState("truffle contact");
            }
            AppDatabase.getInstance().getNotificationDao().insertUser(user);
        } else {
            user.setState(dbUser.getState());
            if (user.getState().equals("truffle contact")) {
                user.setName(dbUser.getName());
            }
            user.setConnected(dbUser.getConnected());
            AppDatabase.getInstance().getNotificationDao().updateUser(user);
        }
        return user;
    }

    /**
     * Formats how long ago the calendar time was as a short label, flooring elapsed time to whole
     * minutes, hours and days. For example, 5,400 seconds is 90 minutes, which gives "1h", and 25
     * hours gives "1d". Anything under a minute gives "now", including a future time where the
     * difference is negative. A null calendar gives an empty string.
     */
    public static String calculateTimeAgo(Calendar calendar) {
        if (calendar != null) {

            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            long totalSecondsAgo = (timeInMillis - calendar.getTimeInMillis()) / 1000;

            long minutes = totalSecondsAgo / 60;
            if (minutes < 1) {
                return "now";
            } else if (minutes < 60) {
                return minutes + "m";
            }

            long hours = minutes / 60;

            if (hours < 24) {
                return hours + "h";
            }

            long days = hours / 24;
            return days + "d";
        } else {
            return "";
        }
    }

    /**
     * Returns true when the status bar is taller than 24 dp converted to pixels. At 480 dpi, 24 dp
     * is 72 px, so a 96 px status bar returns true and a 72 px one returns false.
     */
    public static boolean checkIfPunchHoleDisplay(Activity context) {
        if (getStatusBarHeight(context) > convertDpToPixel(24f, context)) {
            return true;
        }
        return false;
    }

    /**
     * Resets the launcher badge count to zero through the content provider at that URI. The update
     * runs only if the query returns a cursor with at least one row. A null cursor, an empty one
     * or any exception leaves everything untouched, and exceptions are ignored.
     */
    public static void clearAppBadge(Context context) {
        try {
            Uri uri = Uri.parse("content://com.sec.badge/apps");
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            boolean hasRow = cursor != null && cursor.moveToFirst();
            if (cursor != null) {
                cursor.close();
            }
            if (hasRow) {
                ContentValues values = new ContentValues();
                values.put("badgecount", 0);
                context.getContentResolver().update(uri, values, "package=?", new String[]{context.getPackageName()});
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Animates a view's height from its measured height down to zero over 500 ms, then hides it.
     * At interpolatedTime 0.25, a 200 px view is 200 - 50 = 150 px tall. On the last frame the
     * view becomes GONE and its layout height is restored to the start value, so showing it again
     * gives its full height.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                    v.getLayoutParams().height = initialHeight;
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            // Returning true tells the animation system that the view's bounds change, so layout
            // is redone during the animation.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A final layout request after the end, so the parent picks up the GONE state and
                // the restored height.
                v.requestLayout();
            }
        });
        a.setDuration(500);
        v.startAnimation(a);
    }

    /**
     * Converts dp to pixels using densityDpi over the 160 dpi baseline and rounds to the nearest
     * pixel; 24 dp at 480 dpi is 24 * 3 = 72 px. dpToPx rounds up instead, so the two can differ
     * by one pixel.
     */
    public static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return Math.round(px);
    }

    /**
     * Renders a drawable into a new ARGB_8888 bitmap of the given size; setBounds stretches the
     * drawable over the whole bitmap. A width or height of zero makes createBitmap throw.
     */
    private static Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels) {
        Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        drawable.setBounds(0, 0, widthPixels, heightPixels);
        drawable.draw(canvas);

        return mutableBitmap;
    }

    /**
     * Copies src to dst in 1 KB chunks. Failures opening either file propagate as IOException,
     * and errors during the transfer are printed and rethrown, though dst can be left partial. The
     * nested finally blocks close the output first and the input last, each even when the other
     * step failed.
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at the end of the stream; the loop also stops on a zero-length
                // read.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public static void copyDummyFromUri(Context context, Uri contentUri, File destinationUri) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        in = context.getContentResolver().openInputStream(contentUri);
        out = new FileOutputStream(destinationUri);

        in.close();
        out.close();

    }

    /**
     * Copies a file in 1 KB chunks and closes both streams, also when a step fails. An IOException from
     * opening, reading or writing propagates to the caller.
     */
    public static void copyFile(File in, File out) throws IOException {
        FileInputStream fis = new FileInputStream(in);
        try {
            FileOutputStream fos = new FileOutputStream(out);
            try {
                byte[] buf = new byte[1024];
                int i = 0;
                while ((i = fis.read(buf)) > 0) {
                    fos.write(buf, 0, i);
                }
            } finally {
                fos.close();
            }
        } finally {
            fis.close();
        }
    }

    /**
     * Copies the content behind a URI into a local file. Any failure, including an unreadable URI
     * or a null stream from the resolver, is rethrown unchecked through sneakyThrow. Callers
     * therefore see the original exception even though the method declares none.
     */
    public static void copyFileFromUri(Context context, Uri contentUri, File destinationUri) {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = context.getContentResolver().openInputStream(contentUri);
            out = new FileOutputStream(destinationUri);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();

        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Copies a file into the given output stream and closes both, so the caller's stream is closed
     * when this returns. Errors are rethrown through sneakyThrow with their original type.
     */
    public static void copyFileToInputStream(File in, OutputStream out) throws FileNotFoundException {
        try {
            InputStream input = new FileInputStream(in);
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = input.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            input.close();
            out.close();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Puts an image on the clipboard as a content URI. A MediaStore row whose data column points
     * at imagePath is inserted first, and the URI of that row is what gets copied, so pasting apps
     * read the image through the media provider.
     */
    public static void copyImageToClipBoard(String imagePath, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ContentValues values = new ContentValues(2);
        values.put(MediaStore.Images.Media.MIME_TYPE, "Image/jpg");
        values.put(MediaStore.Images.Media.DATA, imagePath);
        Uri uri = context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        ClipData clip = ClipData.newUri(context.getContentResolver(), "Image", uri);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Copies text to the clipboard and shows the translated "copy_text" toast. Null text does
     * nothing, and failures are printed only in debug mode.
     */
    public static void copyTextToClipBoard(String text, Context context) {
        if (text != null) {
            try {
                ClipboardManager clipboard = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("textKey label", text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, AppModelManager.getInstance().translate("copy_text"), Toast.LENGTH_SHORT)
                        .show();
            } catch (Exception ex) {
                if (isDebug()) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads a frame from the message's video URL at the requested size and shows it; when no frame
     * comes back, the view keeps its current image. The retrieval is a direct call, so it runs on
     * the calling thread.
     */
    public static void displayThumbForVideo(final ImageView videoThumb, final Message message, final int imageSize) {
        Bitmap b = BitmapUtils.retrieveVideoFrameFromVideo(message.fixedUrl(imageSize));
        if (b != null) {
            videoThumb.setImageBitmap(b);
        }
    }

    /**
     * Converts dp to pixels with the platform helper and rounds up, so 1.5 px becomes 2 px;
     * convertDpToPixel rounds to the nearest pixel instead.
     */
    public static int dpToPx(int dp, Context context) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return (int) Math.ceil(px);
    }

    /**
     * Renders a drawable resource into a bitmap of the given size. Returns null when the resource
     * yields no drawable or any exception occurs, such as a missing resource or a zero size.
     */
    public static Bitmap drawableToBitMap(Context context, int drawableRes, int width, int height) {
        try {
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), drawableRes, null);
            if (drawable == null) {
                return null;
            }

            return convertToBitmap(drawable, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reverse of collapse. It measures the natural height, starts the view at 1 px and makes it
     * visible, then grows it over 500 ms; with a 200 px target it is 100 px tall halfway. On the
     * last frame the height becomes WRAP_CONTENT, so later content changes resize the view
     * normally.
     */
    public static void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.requestLayout();
            }
        });
        a.setDuration(500);
        v.startAnimation(a);
    }

    /**
     * Prefixes relative image paths with the web base URL. Anything starting with "http", which
     * includes "https", is returned unchanged, and null stays null.
     */
    public static String fixImageUrl(String ImageUrl) {
        if (ImageUrl != null && !ImageUrl.startsWith("http")) {
            ImageUrl = ServerApi.webUrl + "" + ImageUrl;
        }
        return ImageUrl;
    }

    /**
     * Applies the same prefix rule as fixImageUrl to the settings' image and theme image, in
     * place; null fields are left alone.
     */
    public static void fixImagesPaths(BroadcastSettings broadcastSettings) {
        if (broadcastSettings.getImage() != null && !broadcastSettings.getImage().startsWith("http")) {
            broadcastSettings.setImage(ServerApi.webUrl + "" + broadcastSettings.getImage());
        }

        if (broadcastSettings.getThemeImage() != null && !broadcastSettings.getThemeImage().startsWith("http")) {
            broadcastSettings.setThemeImage(ServerApi.webUrl + "" + broadcastSettings.getThemeImage());
        }
    }

    /**
     * Returns the installed versionCode. A NameNotFoundException for the app's own package is
     * turned into an unchecked RuntimeException, so callers need no try block.
     */
    public static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Same package lookup as getAppVersion, but returns versionName, which is null when the
     * manifest sets none.
     */
    public static String getAppVersionName(Context context) {

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }

    }

    /**
     * Maps the stored education code to translated text: 1 home schooled, 2 high school, 3 college
     * or university, 4 graduate college. 0 and any other value give an empty string.
     */
    public static String getEducationText(int value) {
        if (value == 0) {
            return "";
        } else if (value == 2) {
            return AppModelManager.getInstance().translate("settings_education_high_school_option");
        } else if (value == 1) {
            return AppModelManager.getInstance().translate("settings_education_home_schooled_option");
        } else if (value == 3) {
            return AppModelManager.getInstance().translate("settings_education_college_university_option");
        } else if (value == 4) {
            return AppModelManager.getInstance().translate("settings_education_grad_college_option");
        } else {
            return "";
        }

    }

    /**
     * Maps gender codes 1 to 4 to the translated male, female, non-binary and other labels. Any
     * other code gives an empty string when returnEmptyText is true and the untranslated word
     * "them" otherwise.
     */
    public static String getGenderText(int gender, boolean returnEmptyText) {
        if (gender == 1) {
            return AppModelManager.getInstance().translate("settings_gender_male_option");
        } else if (gender == 2) {
            return AppModelManager.getInstance().translate("settings_gender_female_option");
        } else if (gender == 3) {
            return AppModelManager.getInstance().translate("settings_gender_non_binary_option");
        } else if (gender == 4) {
            return AppModelManager.getInstance().translate("settings_gender_other_option");
        } else {
            return returnEmptyText ? "" : "them";
        }
    }

    /**
     * Returns the host part of a URL. A string that fails to parse gives an empty string, while a
     * parsable one without a host, such as a bare path, gives null from getHost.
     */
    public static String getHostName(String canonicalUrl) {
        String hostName;
        try {
            URI uri = new URI(canonicalUrl);
            hostName = uri.getHost();
        } catch (URISyntaxException e) {
            hostName = "";
            e.printStackTrace();
        }
        return hostName;
    }

    /**
     * Returns the value of the first entry whose key matches sIn ignoring case, scanning every
     * entry. When several keys differ only in case, which one wins depends on the map's iteration
     * order. No match returns null.
     */
    public static <T> T getIgnoreCase(Map<String, T> map, String sIn) {
        for (Map.Entry<String, T> element : map.entrySet()) {
            if (element.getKey().equalsIgnoreCase(sIn)) {
                return element.getValue();
            }
        }
        return null;
    }

    /**
     * Returns the current user's number as last written by setMyUser, or an empty string when
     * nothing has been stored under that key.
     */
    public static String getMyPhoneNumber() {
        return AppPreferences.getInstance().getStringWithDefault("my_phone_number", "");
    }

    /**
     * Lazily loads the current user from preference "11122" on first use and keeps it in myUser.
     * If nothing is stored, the result is null and the next call reads the preferences again.
     */
    public static User getMyUser() {

        if (myUser == null) {
            myUser = AppPreferences.getInstance().getObject("11122", User.class);
        }
        return myUser;

    }

    /**
     * Resolves a content or file URI to a filesystem path where it can. Document URIs are
     * rewritten first: external-storage ones are answered directly, downloads ones become a row in
     * the public downloads table, and media ones become a query on the image, video or audio
     * collection filtered by id. The rewritten URI is then read through its _data column; file
     * URIs return their path, and anything else returns null.
     */
    @SuppressLint("NewApi")
    public static String getRealPathFromURIV2(final Context context, final Uri uri) {
        Uri resolvedUri = uri;
        String selection = null;
        String[] selectionArgs = null;
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                // External-storage document ids have the form volume:relative/path. For example,
                // "primary:DCIM/a.jpg" becomes the external storage directory plus "/DCIM/a.jpg";
                // the volume part is not used.
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                // The downloads document id is parsed as a number, so a non-numeric id throws
                // NumberFormatException out of this method.
                final String id = DocumentsContract.getDocumentId(uri);
                resolvedUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // The part before the colon names the collection, and the part after it is the row
                // id matched by the "_id=?" selection. An unknown type keeps the original document
                // URI but still applies that selection.
                final String type = split[0];
                if ("image".equals(type)) {
                    resolvedUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    resolvedUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    resolvedUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{
                        split[1]
                };
            }
        }
        if ("content".equalsIgnoreCase(resolvedUri.getScheme())) {

            // URIs from this photos authority are answered with their last path segment instead of
            // a query.
            if (isGooglePhotosUri(resolvedUri))
                return resolvedUri.getLastPathSegment();
            Cursor cursor = null;
            final String column = "_data";
            final String[] projection = {column};
            try {
                cursor = context.getContentResolver().query(resolvedUri, projection, selection, selectionArgs,
                        null);
                // A failed query or a missing _data column is printed, and the method falls
                // through to null; an empty cursor also ends in null.
                int column_index = cursor.getColumnIndexOrThrow(column);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } else if ("file".equalsIgnoreCase(resolvedUri.getScheme())) {
            return resolvedUri.getPath();
        }
        return null;
    }

    /**
     * Maps relationship codes 1 to 5 to the translated single, taken, married, divorced and
     * widowed labels. 0 and unknown codes give an empty string.
     */
    public static String getRelationShipText(int value) {
        if (value == 0) {
            return "";
        } else if (value == 1) {
            return AppModelManager.getInstance().translate("settings_relationship_single_option");
        } else if (value == 2) {
            return AppModelManager.getInstance().translate("settings_relationship_taken_option");
        } else if (value == 3) {
            return AppModelManager.getInstance().translate("settings_relationship_married_option");
        } else if (value == 4) {
            return AppModelManager.getInstance().translate("settings_relationship_divorced_option");
        } else if (value == 5) {
            return AppModelManager.getInstance().translate("settings_relationship_widowed_option");
        } else {
            return "";
        }

    }

    /**
     * Looks up a resource id by name through reflection on a generated resource class, reading the
     * static int field named resName. For a static field the object passed to getInt is ignored. A
     * missing field or any other failure prints the error and returns -1.
     */
    public static int getResId(String resName, Class<?> c) {

        try {
            Field idField = c.getDeclaredField(resName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @SuppressLint("NewApi")
    public static Point getScreenDimensions(Context context) {
        if (screenSize == null) {
            if (context == null) {
                return null;
            }

            Display display = ((WindowManager) context.getSystemService( // WINDOW_SERVICE
                    Context.WINDOW_SERVICE)).getDefaultDisplay();

            screenSize = new Point();

            screenSize.x = display.getWidth();
            screenSize.y = display.getHeight();
        }

        return screenSize;
    }

    /**
     * Returns the view's current laid-out size in a new Point; both values are 0 before the view
     * has been laid out.
     */
    @SuppressLint("NewApi")
    public static Point getScreenDimensionsForTag(Context context, View view) {

        Point screenSize = new Point();

        screenSize.x = view.getWidth();
        screenSize.y = view.getHeight();

        return screenSize;
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels, or 0 when that resource is not
     * found.
     */
    public static int getStatusBarHeight(Activity context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns the default locale in its toString form, such as "en_US", not just the language
     * code.
     */
    public static String getSystemLanguage() {
        Locale locale = Locale.getDefault();

        return locale.toString();
    }

    /**
     * Builds the relative avatar URL. With no real picture (null, the text "null" or empty), it is
     * sPlaceholder plus the upper-case first letter of the name after removing "~"; for "~anna"
     * that is the placeholder plus "A". A name that is null or only "~" gives an empty string. A
     * real picture gets "?w=" plus imageSize, such as "p.png?w=100", except SVG files, which are
     * left as they are.
     */
    @NonNull
    public static String getUrlForUser(String name, String picture, String sPlaceholder, int imageSize) {
        String url = "";
        if ((picture == null || picture.equals("null") || picture.equals(""))) {
            if (name != null) {
                String placeHolderName = name.replace("~", "");
                if (!placeHolderName.equals("")) {
                    String initial = placeHolderName.substring(0, 1).toUpperCase();

                    url = sPlaceholder + initial + "";
                }
            }
        } else {
            url = picture + ((picture.endsWith("svg") ? "" : "?w=" + imageSize));
        }
        return url;
    }

    public static float getUtcOffset() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getOffset(new Date().getTime()) / 1000 / 3600f;
    }

    /**
     * Returns a best-effort width: the laid-out width, then the natural width from an unspecified
     * measure, then the layout parameter. That parameter can be a negative constant such as
     * MATCH_PARENT (-1) or WRAP_CONTENT (-2), and missing layout params throw.
     */
    public static int getViewWidth(View view) {
        view.measure(0, 0);
        int width = view.getWidth();
        if (width <= 0) {
            width = view.getMeasuredWidth();
        }
        if (width <= 0) {
            width = view.getLayoutParams().width;

        }

        return width;
    }

    /**
     * Reads the debug flag from preferences on every call; the helpers here use it to decide
     * whether to print caught exceptions.
     */
    public static boolean isDebug() {
        return AppPreferences.getInstance().getBoolean("debug mode");
    }

    /**
     * These four checks compare the URI authority exactly with the provider authorities that
     * getRealPathFromURIV2 distinguishes; a URI with no authority returns false.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri
                .getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri
                .getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri
                .getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Reports whether a network is connected or still connecting, so a link that is only being set
     * up counts as available. Returns false while the application context is not set.
     */
    public static boolean isNetworkConnected() {
        if (MyApplication.Companion.getAppContext() != null) {
            ConnectivityManager conemanager = (ConnectivityManager) MyApplication.Companion.getAppContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conemanager.getActiveNetworkInfo();

            if (info != null && (info.isConnectedOrConnecting())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Same check as isNetworkConnected, but shows the translated "error_no_internet" toast when
     * there is no network. No toast appears when the application context is missing.
     */
    public static boolean isNetworkConnectedWithToast() {
        if (MyApplication.Companion.getAppContext() != null) {
            ConnectivityManager conemanager = (ConnectivityManager) MyApplication.Companion.getAppContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conemanager.getActiveNetworkInfo();

            if (info != null && (info.isConnectedOrConnecting())) {
                return true;
            } else {
                Toast.makeText(MyApplication.Companion.getAppContext(), AppModelManager.getInstance().translate("error_no_internet"), Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Replaces one URLSpan with a ClickableSpan over the same range and flags, so taps run the
     * app's own handler instead of the default URL action. On click, the URL is routed by the
     * first substring it contains, tested in this order: profile, group, chat, "purchase_package",
     * "purchase_ppm", "about_premium". Null, empty and unmatched URLs do nothing.
     */
    static void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span, final User creator, FragmentManager fragmentManager, Context context) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                String url = span.getURL();
                if (url != null && !url.isEmpty()) {
                    if (url.contains("://profile/")) {
                        UtilsV2.openProfile(url, (AppCompatActivity) context);
                    } else if (url.contains("trufflelive://group/")) {

                        String[] segments = url.split("trufflelive://group/");
                        if (segments.length > 0) {
                            // The group id is whatever follows the group prefix; it opens only
                            // while MainActivity has a live instance.
                            String groupId = segments[1];
                            if (groupId != null && !groupId.isEmpty() && MainActivity.instance != null) {
                                MainActivity.instance.openChatById(groupId);
                            }
                        }
                    } else if (url.contains("trufflelive://chat/")) {
                        String[] segments = url.split("trufflelive://chat/");
                        if (segments.length > 0) {
                            String chatId = segments[1];
                            if (chatId != null && !chatId.isEmpty()) {
                                try {
                                    // Chat links use the last path segment as the chat id. A known
                                    // chat opens through MainActivity when an instance exists, an
                                    // unknown id shows the group-not-available dialog, and a
                                    // database error ends the click silently.
                                    Chat chatToOpen = AppDatabase.getInstance().getUserDao().getChatById(url.substring(url.lastIndexOf("/") + 1));
                                    if (chatToOpen != null) {
                                        if (MainActivity.instance != null) {
                                            OpenChatWithHistoryKt.openChatWithHistory(MainActivity.instance, chatToOpen, chatToOpen.getId(), chatToOpen.getName(), null);
                                        }
                                    } else {
                                        UtilsV2.INSTANCE.openGroupNotAvailableDialog(fragmentManager);
                                    }
                                } catch (Exception ex) {
                                    return;
                                }
                            }
                        }

                    } else if (url.contains("purchase_package")) {
                        Chat chatToOpen;
                        try {
                            chatToOpen = AppDatabase.getInstance().getUserDao().getChatById(url.substring(url.lastIndexOf("/") + 1));
                        } catch (Exception ex) {
                            return;
                        }
                        if (chatToOpen == null) {
                            UtilsV2.INSTANCE.openGroupNotAvailableDialog(fragmentManager);
                            return;
                        }
                        // A package purchase is offered only in the three states where another
                        // member activated the plan (not paid, expired or paid); in every other
                        // state the click does nothing.
                        Consts.PremiumChatState state = chatToOpen.getPremiumChatState();
                        if ((state == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID || state == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED || state == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_PAID)) {
                            ChatPackageSender.INSTANCE.sendChatPackage(creator, chatToOpen.getId(), chatToOpen.getType(), chatToOpen.isChannel(), chatToOpen.getChatPackage(), fragmentManager, null);
                        }
                    } else if (url.contains("purchase_ppm")) {

                        Chat chatToOpen;
                        try {
                            chatToOpen = AppDatabase.getInstance().getUserDao().getChatById(url.substring(url.lastIndexOf("/") + 1));
                        } catch (Exception ex) {
                            return;
                        }
                        if (chatToOpen == null) {
                            return;
                        }
                        Consts.PremiumChatState state = chatToOpen.getPremiumChatState();
                        // The pay-per-message link reacts only in the not-yet-approved state, and
                        // only by refreshing the premium strip when the span was built with a
                        // ChatInnerActivity as context. Unlike the package link, an unknown chat
                        // shows no dialog.
                        if (state == Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_NOT_APPROVED) {
                            if (context instanceof ChatInnerActivity) {
                                ChatInnerActivity activity = (ChatInnerActivity) context;
                                activity.refreshPremiumStrip();
                            }
                        }

                    } else if (url.contains("about_premium")) {
                        // context must be an Activity here or the cast fails; the page URL is the
                        // app model's "elnoNor" external URL.
                        ActivityNavigator.getSharedInstance().openWebView((Activity) context, AppModelManager.getInstance().getExternalUrl("elnoNor"), AppModelManager.getInstance().translate("settings_faq_title"), WebViewActivity.HelpSection.NONE.getValue());

                    }
                }

            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        // The original URLSpan is removed, so LinkMovementMethod finds only the new handler on
        // this range.
        strBuilder.removeSpan(span);
    }

    /**
     * Opens the one-to-one chat with phoneNumber. Returns true when a local chat already exists
     * and navigation starts at once. Otherwise it returns false right away. If the number and name
     * are known and dontRetrieve is false, the chat is created on the server, then stored locally
     * and opened when the response arrives, so the chat screen can appear after this method has
     * returned.
     */
    public static Boolean openChatWithUser(final String phoneNumber, final String firstName, final Activity activity, Boolean dontRetrieve, Boolean returnToPrevious) {

        Chat chat = null;
        if (phoneNumber != null) {
            chat = AppDatabase.getInstance().getUserDao().getChatByPhone(phoneNumber);
        }
        if (chat == null) {
            if (phoneNumber != null && firstName != null && !dontRetrieve) {
                ServerApi.createChat(phoneNumber, firstName, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // The server wraps the chat in "value"; the name is replaced with
                            // firstName before storing. Parse or storage errors are printed only
                            // in debug mode, and the chat is then not opened.
                            Chat newChat = GsonHelper.getFullGsonSerializer()
                                    .fromJson(response.getJSONObject("value").toString(), Chat.class);
                            newChat.setName(firstName);
                            Util.addNewIndividualChat(newChat, phoneNumber);
                            if (ChatInnerActivity.instance != null && ChatInnerActivity.instance.clearMessagesHandler != null) {
                                ChatInnerActivity.instance.clearMessagesHandler.sendEmptyMessage(1);
                            }
                            ActivityNavigator.getSharedInstance().openChatInnerFromPush(activity, newChat.getId(), null, null, null, null, null, returnToPrevious);

                        } catch (Exception ex) {
                            if (Util.isDebug()) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });

            }
            return false;
        } else {
            // When the chat being opened is the one already on screen, its messages handler gets
            // message 1 first; both branches then open the same chat screen.
            if (ChatInnerActivity.instance != null && ChatInnerActivity.instance.chatId != null && chat.getId() != null && ChatInnerActivity.instance.chatId.equals(chat.getId())) {
                ChatInnerActivity.instance.clearMessagesHandler.sendEmptyMessage(1);
                ActivityNavigator.getSharedInstance().openChatInnerFromPush(activity, chat.getId(), null, null, null, null, null, returnToPrevious);
            } else {
                ActivityNavigator.getSharedInstance().openChatInnerFromPush(activity, chat.getId(), null, null, null, null, null, returnToPrevious);
            }


            return true;
        }
    }

    /**
     * Copies a JSON array into a list of strings using optString, so non-string values arrive in
     * their string form. A null array gives an empty list.
     */
    public static ArrayList<String> parseJsonArrayToArrayList(JSONArray jArr1) {
        ArrayList<String> newArraList = new ArrayList<>();
        if (jArr1 != null) {
            for (int j = 0; j < jArr1.length(); j++) {
                try {
                    newArraList.add(jArr1.optString(j));
                } catch (Exception e) {
                    if (isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return newArraList;
    }

    /**
     * Plays a raw sound resource at volume v on both channels, unless sound is off in preferences
     * or the ring volume is zero. loopCount -1 loops forever. Any other count plays the sound
     * loopCount + 1 times: with 2, the completion listener replays at numLoops 1 and 0 and stops
     * when it reaches -1.
     */
    public static void playSound(Context context, int soundId, int loopCount, float v) {

        if (AppPreferences.getInstance().isSoundOn()) {

            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audio.getStreamVolume(AudioManager.STREAM_RING) == 0.0f) {
                return;
            }
            // The new player replaces the shared static reference, so stopSound can only reach the
            // most recent sound.
            mediaPlayer = MediaPlayer.create(context, soundId);
            mediaPlayer.setVolume(v, v);
            if (loopCount == -1) {
                mediaPlayer.setLooping(true);
            } else {
                // numLoops is shared static state, so starting another counted sound resets the
                // count that an earlier listener reads.
                numLoops = loopCount;
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        numLoops--;

                        if (numLoops >= 0) {
                            mp.seekTo(0);
                            mp.setOnCompletionListener(this);
                            mp.start();
                        } else {
                            mp.release();
                            if (mp == mediaPlayer) {
                                mediaPlayer = null;
                            }
                        }
                    }
                });
            }
            mediaPlayer.start();
        }
    }

    public static void removeGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {

        v.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);

    }

    /**
     * Turns a system message into readable text by rewriting words that name users. Words are
     * split on single spaces, and a one-word text is treated as a translation key instead. Words
     * starting with "~" are user tags, resolved in a fixed order: the current user, the caller's
     * map, the sender, the chat's other member, the database, then the contact name or the chat
     * owner. Plain words equal to the user's number become "You" or "you".
     */
    public static String replaceNameIndicator(Message message, HashMap<String, User> usersInMapByPhoneNumber, Chat currentChat) {
        if (isDebug()) {
            Log.d("", "replaceNameIndicator");
        }
        StringBuilder stringBuilder = new StringBuilder();

        String myPhoneNumber = Util.getMyPhoneNumber();
        // A missing map or chat is replaced by an empty map and a database lookup, so callers may
        // pass null for either.
        if (usersInMapByPhoneNumber == null) {
            usersInMapByPhoneNumber = new HashMap<>();
        }
        if (currentChat == null) {
            currentChat = AppDatabase.getInstance().getUserDao().getChatById(message.getChatId());
        }
        if (currentChat != null && message.getText() != null) {
            String[] words = message.getText().split(" ");

            if (words.length > 1) {
                for (int j = 0; j < words.length; j++) {
                    String word = words[j];
                    // Empty words from repeated spaces are skipped together with their separating
                    // space, so runs of spaces collapse to one.
                    if (!word.equals("")) {
                        if (word.equals("~date")) {
                            if (j != 0) {
                                stringBuilder.append(" ");
                            }
                            stringBuilder.append(DateUtil.printCalendar1(message.getDateCreated()));
                        } else if (word.charAt(0) == '~') {
                            word = word.replace("~", "");
                            User userInTag = AppDatabase.getInstance().getNotificationDao().getUserByPhone(word);

                            if (j != 0) {
                                stringBuilder.append(" ");
                            }
                            // The current user's tag reads "You" as the first word, "you" as the
                            // last and "your" in between. For example, "~111 added ~222" with own
                            // number 222 and 111 mapped to Ann becomes "Ann added you".
                            if (word.contains(myPhoneNumber)) {
                                if (j == 0) {
                                    stringBuilder.append("You");
                                } else {
                                    if (j == words.length - 1) {
                                        stringBuilder.append("you");
                                    } else {
                                        stringBuilder.append("your");
                                    }
                                }
                            } else {
                                if (usersInMapByPhoneNumber.get(word) != null) {
                                    stringBuilder.append(usersInMapByPhoneNumber.get(word).getName());
                                } else if (message.getSender() != null && message.getSenderScreenName() != null && word.contains(message.getSender())) {
                                    stringBuilder.append(word.replace(message.getSender(), message.getSenderScreenName()));
                                } else if (message.getSenderScreenName() != null && message.getSenderScreenName().contains(word)) {

                                    stringBuilder.append(word);
                                } else if (currentChat.getOtherUserObject() != null && word.contains(currentChat.getOtherUserObject().getPhoneNumber())) {
                                    stringBuilder.append(word.replace(currentChat.getOtherUserObject().getPhoneNumber(),
                                            currentChat.getOtherUserObject().getName()));
                                } else if (userInTag != null) {
                                    stringBuilder.append(userInTag.getName());
                                } else if (message.getExtra() != null) {

                                    // The attached contact name is used only when it does not
                                    // already appear in the message text. Otherwise the chat
                                    // owner's tag becomes the name from getUserInChat with the
                                    // current number, or stays as the raw number.
                                    if (message.getExtra().getContactName() != null && !message.getText().contains(message.getExtra().getContactName())) {
                                        stringBuilder.append(message.getExtra().getContactName());
                                    } else {
                                        if (word.equals(currentChat.getOwner())) {
                                            User chatCreator = AppDatabase.getInstance().getNotificationDao().getUserInChat(currentChat.getId(),
                                                    myPhoneNumber);
                                            if (chatCreator != null) {
                                                stringBuilder.append(chatCreator.getName());
                                            } else {
                                                stringBuilder.append(word);
                                            }
                                        } else {
                                            stringBuilder.append(word);
                                        }
                                    }
                                } else {
                                    stringBuilder.append(word);
                                }
                            }
                        } else {
                            if (j != 0) {
                                stringBuilder.append(" ");
                            }
                            if (word.equals(myPhoneNumber)) {
                                if (j == 0) {
                                    stringBuilder.append("You");
                                } else {
                                    stringBuilder.append("you");
                                }
                            } else {
                                // A plain "contact" word becomes the attached contact name when
                                // the message carries one.
                                if (word.equals("contact") && message.getExtra() != null && message.getExtra().getContactName() != null) {
                                    stringBuilder.append(message.getExtra().getContactName());
                                } else {
                                    stringBuilder.append(word);
                                }
                            }
                        }
                    }
                }

            } else {
                // A single-word text is looked up as a translation key, so a message made of one
                // key becomes its translated sentence.
                stringBuilder.append(AppModelManager.getInstance().translate(message.getText()));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Simpler rewrite of "~" tags. Each word containing "~" loses its first character and is read
     * as a phone number. The current user becomes the translated "you_key" as the first word and
     * "you" elsewhere, a stored contact becomes its name, and any other number becomes the
     * message's international-format number. Words are rejoined with single spaces, and getMyUser
     * must not be null.
     */
    public static String replaceTildaWithContact(Message message) {
        String[] tildaDelimiters = message.getText().split(" ");
        String ret = "";
        for (int i = 0; i < tildaDelimiters.length; i++) {
            String part = tildaDelimiters[i];
            if (part.contains("~")) {
                String contactPhoneNumber = part.substring(1);
                if (contactPhoneNumber.equals(Util.getMyUser().getPhoneNumber())) {
                    if (i == 0) {
                        part = AppModelManager.getInstance().translate(("you_key"));
                    } else {
                        part = "you";
                    }
                } else {
                    User contact = AppDatabase.getInstance().getNotificationDao().getUserByPhone(contactPhoneNumber);
                    if (contact != null) {
                        part = contact.getName();
                    } else {
                        Chat c = AppDatabase.getInstance().getUserDao().getChatById(message.getChatId());
                        if (c != null && c.getType() == 2) {
                            part = message.getInternationalFormat();
                        } else if (c != null && c.getType() == 5) {
                            part = message.getInternationalFormat();

                        } else {
                            part = message.getInternationalFormat();
                        }

                    }
                }
            }
            if (i < tildaDelimiters.length - 1) {
                ret += part + " ";
            } else {
                ret += part;
            }
        }

        return ret;
    }

    /**
     * Clears local account data. Every call stops location tracking, wipes the database, resets
     * preference "11121" to 0, marks the user logged out, shuts down the call service and logs out
     * of billing, then deletes the stored user picture. Only with logOut true does it also drop
     * realtime subscriptions, the social login, the cached user and shared preferences, and close
     * MainActivity.
     */
    public static void resetUserData(Activity activity, Boolean logOut) {
        LocationTracker.getInstance().stopTracking();
        AppDatabase.clearAllData();
        AppPreferences.getInstance().setInt("11121", 0);
        AppPreferences.getInstance().setLoggedIn(false);
        SinchService.ServiceAccess.getService().shutdown(activity);
        BillingMatrixManager.INSTANCE.logout();
        try {
            // An ExceptionInInitializerError from the storage manager is ignored so the reset
            // continues; other errors propagate.
            SdCardManager.obtain(activity.getApplicationContext()).deleteFile(SdCardManager.obtain(activity.getApplicationContext()).userPicPath);
        } catch (ExceptionInInitializerError error) {

        }

        if (logOut) {
            PubnubManager.INSTANCE.unsubscribeAll();
            // Set logged in on false
            AppPreferences.getInstance().setLoggedIn(false);
            // the next sign-in syncs the user's data, as the first one in a new process does
            BaseActivity.syncPending = true;

            LoginManager.getInstance().logOut();

            // Clears the cached user and writes null for the stored user and phone number.
            setMyUser(null);
            UtilsV2.INSTANCE.cleanSharedPrefs(activity);
            GiftsManager.Companion.getInstance().clear();
            // The tracking id is written after the shared-preference cleanup, so that cleanup
            // cannot remove it.
            AppPreferences.getInstance().setAppsFlyerId(AppsFlyerLib.getInstance().getAppsFlyerUID(activity.getApplicationContext()));
            TrackingUtils.INSTANCE.trackLogoutEvent();
            if (MyApplication.analytics() != null) MyApplication.analytics().reset();
            // Finishing the main screen and clearing its static instance makes the MainActivity
            // null checks in this class skip routing links and chats to it.
            if (MainActivity.instance != null) {
                MainActivity.instance.finish();
                MainActivity.instance = null;
            }
        }
    }

    /**
     * Restarts the app by scheduling MainActivity to open about 100 ms from now through
     * AlarmManager, then ending the process with System.exit. FLAG_CANCEL_CURRENT replaces any
     * earlier pending intent with the same request code.
     */
    public static void restartApp(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        PendingIntent mPendingIntent = PendingIntent.getActivity(activity, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }

    /**
     * Saves a bitmap as a JPEG in the shared pictures area and returns where it went. From Q
     * onward, the image goes through MediaStore into Pictures/TruffleLive and the content URI
     * string is returned. Before Q, name.jpeg is written to a TruffleLive folder on external
     * storage, registered by path, and its absolute path returned. Any failure is rethrown
     * unchecked via sneakyThrow.
     */
    public static String saveImageToPicturesFolder(Context context, String name, String extStorageDirectory, Bitmap bitmap) {
        String jpgPath = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/TruffleLive");
                // IS_PENDING hides the new entry from other apps until it is cleared below, after
                // the stream has been written and closed.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, true);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                if (uri != null) {
                    try {
                        // The bitmap is rotated through BitmapUtils before writing, a step the
                        // older branch does not take.
                        Bitmap rotatedBitmap = BitmapUtils.rotateImageIfRequired(context, bitmap, uri);
                        saveImageToStream(rotatedBitmap, context.getContentResolver().openOutputStream(uri));
                    } catch (FileNotFoundException fileNotFound) {
                        fileNotFound.printStackTrace();
                    }

                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, false);
                    context.getContentResolver().update(uri, contentValues, null, null);
                }
                return uri.toString();
            } else {
                File extStoreDir = new File(Environment.getExternalStorageDirectory().toString() + "/TruffleLive");
                if (!extStoreDir.exists()) {
                    extStoreDir.mkdirs();
                }
                jpgPath = name + ".jpeg";
                File file = new File(extStoreDir, jpgPath);
                FileOutputStream fOut = new FileOutputStream(file);
                saveImageToStream(bitmap, fOut);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                return file.getAbsolutePath();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 and closes the stream. A null stream is ignored,
     * and errors are printed.
     */
    private static void saveImageToStream(Bitmap bitmap, OutputStream outputStream) {
        if (outputStream != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Video counterpart of saveImageToPicturesFolder. From Q onward it inserts a pending
     * MediaStore entry named name in Movies/TruffleLive Videos, copies sourceFile into it, clears
     * the pending flag and returns the URI string, or "" when the insert fails. Earlier versions
     * copy the file to TruffleLive/name.mp4 on external storage and return that path; copy
     * failures there are printed only in debug mode and return an empty string.
     */
    public static String saveVideoToPicturesFolder(Context context, String name, File sourceFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/TruffleLive Videos");
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, true);
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);

            if (uri != null) {
                try {
                    copyFileToInputStream(sourceFile, context.getContentResolver().openOutputStream(uri));
                } catch (FileNotFoundException fileNotFound) {
                    fileNotFound.printStackTrace();
                }

                contentValues.put(MediaStore.MediaColumns.IS_PENDING, false);
                try {
                    context.getContentResolver().update(uri, contentValues, null, null);
                } catch (Exception e) {
                    if (Util.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            if (uri != null) {
                return uri.toString();
            }
            return "";
        } else {
            File extStoreDir = new File(Environment.getExternalStorageDirectory().toString() + "/TruffleLive");
            if (!extStoreDir.exists()) {
                extStoreDir.mkdirs();
            }
            String jpgPath = name + ".mp4";
            File file = new File(extStoreDir, jpgPath);
            try {
                copyFile(sourceFile, file);
            } catch (Exception e) {
                if (Util.isDebug()) {
                    e.printStackTrace();
                }
                return "";
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            return file.getAbsolutePath();
        }
    }

    /**
     * Scales source until it covers a newHeight by newWidth bitmap and crops the overflow equally
     * on both sides. For example, a 1000x500 source into 300 wide by 600 high gives xScale 0.3 and
     * yScale 1.2. The larger factor, 1.2, makes it 1200x600, drawn from left -450, so only the
     * central 300 pixels remain.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap will now
        // be
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;
    }

    /**
     * Formats a millisecond count as mm:ss, or hh:mm:ss once it reaches an hour, padding each part
     * to two digits. 3,725,000 ms gives "01:02:05" and 125,000 ms gives "02:05". Hours wrap every
     * 24, so 90,000,000 ms (25 hours) shows as "01:00:00".
     */
    public static String setCurrentTimeFromMiliInt(int currentValue) {
        int seconds, minutes, hours;
        seconds = (int) (currentValue / 1000) % 60;
        minutes = (int) ((currentValue / (1000 * 60)) % 60);
        hours = (int) ((currentValue / (1000 * 60 * 60)) % 24);
        if (hours > 0) {
            if (seconds < 10) {
                if (minutes < 10) {
                    if (hours < 10) {
                        return String.format("0%d:0%d:0%d", hours, minutes, seconds);
                    } else {
                        return String.format("%d:0%d:0%d", hours, minutes, seconds);
                    }
                } else {
                    if (hours < 10) {
                        return String.format("0%d:%d:0%d", hours, minutes, seconds);
                    } else {
                        return String.format("%d:%d:0%d", hours, minutes, seconds);
                    }
                }
            } else {
                if (minutes < 10) {
                    if (hours < 10) {
                        return String.format("0%d:0%d:%d", hours, minutes, seconds);
                    } else {
                        return String.format("%d:0%d:%d", hours, minutes, seconds);
                    }
                } else {
                    if (hours < 10) {
                        return String.format("0%d:%d:%d", hours, minutes, seconds);
                    } else {
                        return String.format("%d:%d:%d", hours, minutes, seconds);
                    }
                }
            }
        } else {
            if (seconds < 10) {
                if (minutes < 10) {
                    return String.format("0%d:0%d", minutes, seconds);
                } else {
                    return String.format("%d:0%d", minutes, seconds);
                }
            } else {
                if (minutes < 10) {
                    return String.format("0%d:%d", minutes, seconds);
                } else {
                    return String.format("%d:%d", minutes, seconds);
                }
            }
        }

    }

    /**
     * Formats a count of seconds as hours and minutes once it reaches an hour, and as minutes and
     * seconds below that. 3,725 gives "01h02m" and 125 gives "02m05s". The hour form drops the
     * seconds, parts are truncated to whole units, and hours wrap every 24.
     */
    public static String setCurrentTimeFromSeconds(double currentValue) {

        int seconds = (int) currentValue % 60;
        int minutes = (int) ((currentValue / 60) % 60);
        int hours = (int) ((currentValue / 3600) % 24);
        if (hours > 0) {
            if (seconds < 10) {
                if (minutes < 10) {
                    if (hours < 10) {
                        return String.format("0%dh0%dm", hours, minutes, seconds);
                    } else {
                        return String.format("%dh0%dm", hours, minutes, seconds);
                    }
                } else {
                    if (hours < 10) {
                        return String.format("0%dh%dm", hours, minutes, seconds);
                    } else {
                        return String.format("%dh%dm", hours, minutes, seconds);
                    }
                }
            } else {
                if (minutes < 10) {
                    if (hours < 10) {
                        return String.format("0%dh0%dm", hours, minutes, seconds);
                    } else {
                        return String.format("%dh0%dm", hours, minutes, seconds);
                    }
                } else {
                    if (hours < 10) {
                        return String.format("0%dh%dm", hours, minutes, seconds);
                    } else {
                        return String.format("%dh%dm", hours, minutes, seconds);
                    }
                }
            }
        } else {
            if (seconds < 10) {
                if (minutes < 10) {
                    return String.format("0%dm0%ds", minutes, seconds);
                } else {
                    return String.format("%dm0%ds", minutes, seconds);
                }
            } else {
                if (minutes < 10) {
                    return String.format("0%dm%ds", minutes, seconds);
                } else {
                    return String.format("%dm%ds", minutes, seconds);
                }
            }
        }

    }

    /**
     * Sets a ListView's height to fit all rows. Each row view from the adapter is measured with an
     * unspecified height and the heights are summed, then the dividers between rows are added.
     * Three 50 px rows with a 2 px divider give 150 + 4 = 154 px. A missing adapter leaves the
     * view unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row is passed back as convertView. Only the first row gets explicit
            // layout params, which later rows keep when the adapter reuses that view.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Replaces the cached user and persists it under preference "11122", with its phone number
     * under "my_phone_number", which getMyPhoneNumber reads. Passing null clears the cache and
     * stores null for both.
     */
    public static void setMyUser(User newUser) {
        Log.e("hey im here", "4");
        myUser = newUser;
        AppPreferences.getInstance().saveObject("11122", newUser);
        AppPreferences.getInstance().applyString("my_phone_number", newUser != null ? newUser.getPhoneNumber() : null);
    }

    /**
     * Applies inline style markers to a TextView's text. The first "<$...$>" at or after
     * LastStrippedIndex becomes bold, and the first "<&...&>" gets the Nunito Bold font from
     * assets, with the markers removed. Each marker type is handled at most once per call.
     */
    public static void setSpannableText(TextView tv, Context context, int LastStrippedIndex) {
        SpannableStringBuilder builder = new SpannableStringBuilder(tv.getText());
        int indexTagBolStart = builder.toString().indexOf("<$", LastStrippedIndex);
        if (indexTagBolStart > -1) {
            // The end is moved back by 2 because removing the two-character opening marker shifts
            // the closing one left. In "Hi <$Bob$>!", the opening is at 3 and "$>" at 8, so the
            // end is 6; after both removals the text is "Hi Bob!", and 3 to 6 covers "Bob".
            int indexTagBolEnd = builder.toString().indexOf("$>", indexTagBolStart) - 2;
            if (indexTagBolEnd > -1 && indexTagBolEnd > indexTagBolStart) {
                builder = builder.replace(indexTagBolStart, indexTagBolStart + 2, "").replace(indexTagBolEnd, indexTagBolEnd + 2, "");

                builder.setSpan(new StyleSpan(Typeface.BOLD), indexTagBolStart, indexTagBolEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

        }

        // The font pass searches the text already shortened by the bold pass, so its indexes refer
        // to that text.
        int indexTagNunitoBoldFontStart = builder.toString().indexOf("<&", LastStrippedIndex);

        if (indexTagNunitoBoldFontStart > -1) {
            int indexTagNunitoBoldFontEnd = builder.toString().indexOf("&>", indexTagNunitoBoldFontStart) - 2;

            if (indexTagNunitoBoldFontEnd > 0 && indexTagNunitoBoldFontEnd > indexTagNunitoBoldFontStart) {

                builder = builder.replace(indexTagNunitoBoldFontStart, indexTagNunitoBoldFontStart + 2, "").replace(indexTagNunitoBoldFontEnd, indexTagNunitoBoldFontEnd + 2, "");

                // A new Typeface is created from the asset file on every call that finds a font
                // marker.
                builder.setSpan(new CustomTypefaceSpan(null, Typeface.createFromAsset(context.getAssets(), "fonts/Nunito-Bold.ttf")), indexTagNunitoBoldFontStart, indexTagNunitoBoldFontEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        tv.setText(builder);
    }

    /**
     * Gives every tab in a TabLayout equal width and the given side margins. The first child is
     * taken as the tab strip, and each tab loses its padding and gets weight 1 with zero width.
     * The dip values are converted to pixels with the system display metrics. If that child is not
     * a ViewGroup, nothing changes.
     */
    public static void setTabIndicatorMargin(TabLayout tabs, int leftDip, int rightDip) {
        View tabStrip = tabs.getChildAt(0);

        if (tabStrip instanceof ViewGroup) {

            ViewGroup tabStripGroup = (ViewGroup) tabStrip;

            int leftDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
            int rightDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

            for (int i = 0; i < ((ViewGroup) tabStrip).getChildCount(); i++) {

                View tabView = tabStripGroup.getChildAt(i);

                tabView.setPadding(0, 0, 0, 0);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

                layoutParams.leftMargin = leftDp;

                layoutParams.rightMargin = rightDp;

                tabView.setLayoutParams(layoutParams);

                tabView.invalidate();

            }

        }

    }

    /**
     * Parses html into styled text, shows it in the TextView and returns the builder. The literal
     * marker "<$initiator$>" becomes the word "initiator" before parsing. Links become in-app
     * handlers through makeLinkClickable only when openProfile is true, and LinkMovementMethod is
     * set only then, so taps reach them. Otherwise links stay plain URLSpans and no movement
     * method is set.
     */
    public static SpannableStringBuilder setTextViewHTML(TextView text, String html, User creator, Boolean openProfile, FragmentManager fragmentManager) {

        html = html.replace("<$initiator$>", "initiator");
        CharSequence sequence;
        SpannableStringBuilder strBuilder;
        // From N onward the flag-taking form with legacy mode is used; older versions call the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
            strBuilder = new SpannableStringBuilder(sequence);
        } else {
            sequence = Html.fromHtml(html);
            strBuilder = new SpannableStringBuilder(sequence);
        }
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        if (openProfile) {
            for (URLSpan span : urls) {
                makeLinkClickable(strBuilder, span, creator, fragmentManager, text.getContext());
            }
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }
        text.setText(strBuilder);

        return strBuilder;
    }

    /**
     * Avatar loader that goes through ImageLoader first and falls back to Glide. With no real
     * picture, it needs a non-empty placeholder prefix and name to build web base + prefix +
     * initial; otherwise the URL stays empty. Non-SVG pictures get the web base and a fixed width
     * of 150, SVG ones the CDN base. The progress bar shows while loading and is hidden on every
     * outcome.
     */
    public static String setUserImageByName(String name, String picture,
                                            String sPlaceholder, final ImageView imageView, final ProgressBar progressBar) {
        String url = "";
        if ((picture == null || picture.equals("null") || picture.equals(""))) {
            if (sPlaceholder != null && !sPlaceholder.isEmpty()) {
                name = name.replace("~", "");
                if (!name.equals("")) {
                    String initial = name.substring(0, 1).toUpperCase();
                    url = ServerApi.webUrl + sPlaceholder + initial;
                }
            }
        } else {
            if (!picture.endsWith(".svg")) {
                url = ServerApi.webUrl + picture + "?w=150";
            } else {
                url = ServerApi.cdnUrl + picture;
            }
        }
        if (imageView != null) {
            String finalUrl = url;
            ImageLoader.getInstance().displayImage(url, imageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    mLogger.printInfo("UTIL setUserImage start ", imageUri);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    try {
                        mLogger.printInfo("UTIL onLoadingFailed start ", imageUri);
                        // When ImageLoader fails, the same URL is retried with Glide and the app
                        // placeholder; errors from that retry are ignored.
                        Glide.with(imageView.getContext()).load(finalUrl).placeholder(R.drawable.truffle_placeholder).into(imageView);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    mLogger.printInfo("UTIL onLoadingComplete start ", imageUri);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    mLogger.printInfo("UTIL onLoadingCancelled start ", imageUri);
                }
            });
        }
        return url;
    }

    @SuppressLint("NewApi")
    public static void setViewAlpha(View v, float alpha) {
        v.setAlpha(alpha);
    }

    /**
     * Gives a view press feedback by dimming it. On touch down, alpha drops by 0.5 when fully
     * opaque and by 0.2 otherwise; on up or cancel it rises again, so 1.0 goes to 0.5 and back to
     * 1.0.
     */
    @SuppressLint("NewApi")
    public static void setViewTouchSelector(View v) {

        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        if (Util.isDebug()) {
                            Log.d(this.getClass().getName(), "alpha = " + view.getAlpha());
                        }

                        setViewAlpha(view, view.getAlpha() - (view.getAlpha() < 1 ? 0.2f : 0.5f));

                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:

                        setViewAlpha(view, view.getAlpha() + (view.getAlpha() + 0.5f < 1 ? 0.2f : 0.5f));

                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;

                }
                // Returning false lets the view's own click handling run. setClickable below makes
                // the view keep receiving the gesture after ACTION_DOWN, so the up event that
                // restores alpha arrives.
                return false;
            }
        });
        v.setClickable(true);

    }

    /**
     * Opens the system chooser to share the message text as plain text, titled with the translated
     * invite title.
     */
    public static void shareTextMessageWithFriends(Context context, Message message) {


        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message.getText());
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, AppModelManager.getInstance().translate("invite_settings_message_title")));
    }

    /**
     * Shares the voice message's local file as a file URI through a chooser; getFilePath must
     * return a path to an existing file.
     */
    public static void shareVoiceMessageWithFriends(Context context, Message message) {

        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        // A file:// URI may not leave the app from Android 7 on; the app's FileProvider hands it out.
        i.putExtra(Intent.EXTRA_STREAM, androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(message.getFilePath())));
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setType("audio/*");
        context.startActivity(Intent.createChooser(i, AppModelManager.getInstance().translate("invite_settings_message_title")));
    }

    /**
     * Asks the input method to show the keyboard for view; the view normally needs focus for this
     * to take effect.
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * Marks every word starting with "#" in text. Offsets are tracked by adding each word's length
     * plus one for the space, which stays aligned with repeated spaces because split keeps the
     * empty words between them. In "hi #tag", the tag spans 3 to 7. Clickable tags get red_3 and a
     * click listener through spanText; others become bold in black_9.
     */
    public static Spannable spanHashTagText(Context context, String text, boolean clicable, final OnWordClickedEvent listener) {
        Spannable spannable = new SpannableString(text);
        int wordStartIndex = 0;
        String[] words = text.split(" ");
        for (int i = 0; i < words.length; i++) {
            final String word = words[i];
            if (word.startsWith("#")) {
                if (clicable) {
                    spanText(context, spannable, word, R.color.red_3, wordStartIndex, wordStartIndex + word.length(), false, listener);
                } else {
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), wordStartIndex, wordStartIndex + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_9)), wordStartIndex, wordStartIndex + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }

            }
            wordStartIndex += word.length() + 1;

        }
        return spannable;
    }

    /**
     * Colours the range and, for a non-empty word, adds a click span that passes the word to
     * listener. The click span ends at wordStartIndex plus the word's length rather than at
     * wordEndIndex. updateDrawState sets the link underline according to underLine.
     */
    public static void spanText(Context context, Spannable spannable, final String word, int textColorResource, int wordStartIndex, int wordEndIndex, final boolean underLine, final OnWordClickedEvent listener) {
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(textColorResource)), wordStartIndex, wordEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!word.equals("")) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onWordClicked(word);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(underLine);
                }
            }, wordStartIndex, wordStartIndex + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
    }

    /**
     * Stops the last player started by playSound if it is still playing; players started earlier
     * are not reachable here.
     */
    public static void stopSound() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Refreshes the current user from the server. The request starts from the main looper, but the
     * response is parsed on a new thread, so setMyUser runs off the main thread. A malformed
     * response is printed, and the cached user stays as it was.
     */
    public static void updateMyUser() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                ServerApi.getUser(Util.getMyPhoneNumber(), true, true, null, false, true, new JsonResponseHandler() {

                    private void parseUser(JSONObject response) {
                        try {
                            JSONObject userJson = response.getJSONObject("value");
                            User user = GsonHelper.getFullGsonSerializer().fromJson(userJson.toString(), User.class);
                            setMyUser(user);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        new Thread(() -> parseUser(response)).start();
                    }
                });
            }
        });
    }

    /**
     * Prepares a user from a server list for display and syncs it with the stored copy. A distance
     * under 500 becomes one decimal plus the translated km label, formatted with the default
     * locale, so 12.34 gives "12.3" plus the label; anything else becomes "500+". The stored copy
     * comes from the cached current user, then MainActivity's map, then the database.
     */
    public static User updateUser(Activity activity, User user) {
        if (user.getDistance() < 500) {
            user.setDistanceText(String.format("%.1f", user.getDistance()) + " " + AppModelManager.getInstance().translate("km_key"));
        } else {
            user.setDistanceText("500+ " + AppModelManager.getInstance().translate("km_key"));
        }
        User usersInMapByPhoneNumber = null;
        if (user.getPhoneNumber().equals(Util.getMyPhoneNumber())) {
            usersInMapByPhoneNumber = Util.getMyUser();
        } else if (activity != null && activity instanceof MainActivity) {
            MainActivity m = (MainActivity) activity;
            if (m.usersByPhoneNumber != null) {
                usersInMapByPhoneNumber = m.usersByPhoneNumber.get(user.getPhoneNumber());
            }

        }

        if (usersInMapByPhoneNumber == null) {
            usersInMapByPhoneNumber = AppDatabase.getInstance().getNotificationDao().getUserByPhone(user.getPhoneNumber());
        }
        // Fresh server fields are copied onto the stored copy and saved. For contacts, the
        // incoming user then takes the stored name and state. When this is the current user, the
        // cached object itself is changed and written to the database but not to preferences.
        if (usersInMapByPhoneNumber != null) {
            usersInMapByPhoneNumber.setHideDistance(user.getHideDistance());
            usersInMapByPhoneNumber.setDistanceText(user.getDistanceText());
            usersInMapByPhoneNumber.setOnline(user.isOnline());
            usersInMapByPhoneNumber.setLastOnline(user.getLastOnline());
            usersInMapByPhoneNumber.setPicture(user.getPicture());
            usersInMapByPhoneNumber.setId(user.getId());
            AppDatabase.getInstance().getNotificationDao().updateUser(usersInMapByPhoneNumber);
            if (usersInMapByPhoneNumber.isContact()) {
                user.setName(usersInMapByPhoneNumber.getName());
                user.setState(usersInMapByPhoneNumber.getState());
            }
        }
        return user;
    }

    /**
     * Replaces the current user's favourite tags with tagsName and sends them as objects of the
     * form {"Text": name} with the notify flag. The local database and preferences are updated
     * right away, before the server answers. The follow popup appears only after a successful
     * response, and only when showPopUp is true.
     */
    public static void updateWithServerMyFavLiveTags(ArrayList<String> tagsName, Boolean followNewLiveFromTheseTags, final FragmentManager fragmentManager, final Boolean showPopUp) {
        User myUser = getMyUser();
        myUser.getFavTags().clear();
        for (String name : tagsName) {
            myUser.getFavTags().add(name);
        }
        JSONArray jtAgsJsonArr = new JSONArray();

        for (String tagString : myUser.getFavTags()) {
            JSONObject json = new JSONObject();
            try {
                json.put("Text", tagString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jtAgsJsonArr.put(json);
        }
        myUser.setNotifyWhenTagsLive(followNewLiveFromTheseTags);
        ServerApi.addFavoriteTags(jtAgsJsonArr, followNewLiveFromTheseTags, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (showPopUp) {
                    UtilsV2.onFirstTimeFollowTalentOrTagOpenDialog(fragmentManager);
                }
            }
        });

        AppDatabase.getInstance().getNotificationDao().updateUser(myUser);
        setMyUser(myUser);
    }

    /**
     * Exact, case-sensitive membership test, unlike StringArrayListContainsIgnoreCase; an empty
     * list returns false.
     */
    public static boolean wasPackageAdded(ArrayList<String> groupPackages, String packageToAdd) {
        for (String packageName : groupPackages) {
            if (packageName.equals(packageToAdd)) {
                return true;
            }
        }
        return false;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T, which callers leave inferred as RuntimeException, satisfies the compiler;
        // it is erased at run time, so checked exceptions pass through unchanged. The declared
        // return type only lets callers write throw sneakyThrow(t); the method never returns
        // normally.
        throw (T) thrown;
    }

    /**
     * Callback for clickable hashtags built by spanText; it receives the whole word, including its
     * "#".
     */
    public interface OnWordClickedEvent {
        void onWordClicked(final String word);
    }

}
