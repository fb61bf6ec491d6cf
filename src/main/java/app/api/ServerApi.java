/*
 * Builds and sends the app's HTTP requests to its backend and to Google's Maps web APIs. Almost
 * every method takes the same path: look up an endpoint path by name in the shared endpoints map,
 * add it to baseUrl, build a JSON body that almost always carries appId and osName plus the
 * caller's phone, and hand it to RestClient as a UTF-8 POST with the caller's response handler.
 * All shared state sits in static fields that are read when the class first loads and at each
 * call. getStartUp and fetchAppModelFile run before the others, because they do not go through
 * endpoints or baseUrl. Any exception while the body is being built is caught and at most printed,
 * so the request is never sent and the handler is never called.
 */
package app.api;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.galvivan.live.MyApplication;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity;
import com.galvivan.live.live_elements.settings.BroadcastSettings;
import com.galvivan.live.models.Chat;
import com.galvivan.live.models.CreateGroupRequest;
import com.galvivan.live.models.Message;
import com.galvivan.live.models.MessageRequestStatus;
import com.galvivan.live.models.Settings;
import com.galvivan.live.models.User;
import com.galvivan.live.models.broadcast.LiveSearchResult;
import com.galvivan.live.models.enums.Consts;
import com.galvivan.live.models.enums.VideoSearchType;
import com.galvivan.live.models.poll.Poll;
import com.galvivan.live.util.DateUtil;
import com.galvivan.live.util.GsonHelper;
import com.galvivan.live.util.Util;
import com.galvivan.live.util.UtilsV2;
import com.galvivan.live.util.mLogger;

import app.live.broadcast.AppPreferences;
import app.live.broadcast.LocationTracker;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerApi {
    /**
     * Holds the one lazily created object. Every request method is static, so this object is only
     * needed for getWebUrl.
     */
    private static volatile ServerApi instance;

    // endpoint paths by name, loaded from the stored app model
    public static HashMap<String, String> endpoints = AppPreferences.getInstance().getMap("11123");

    /**
     * Double-checked creation: the outer null test skips locking once the object exists, and the
     * inner test under the class lock stops two threads that both saw null from each building one.
     */
    public static ServerApi getInstance() {
        if (instance == null) {
            synchronized (ServerApi.class) {
                if (instance == null) {
                    instance = new ServerApi();
                }
            }
        }

        return instance;
    }

    /**
     * Swaps the whole map reference rather than merging into it, so keys absent from the new map
     * stop resolving. The server URLs below are not touched by this call.
     */
    public static void setEndpoints(HashMap<String, String> endpoints) {
        ServerApi.endpoints = endpoints;
    }

    /**
     * These server URLs are read from AppPreferences once, when the class is initialised. That
     * happens after endpoints, in declaration order. Later changes to the stored values only reach
     * the request methods if these public fields are assigned again.
     */
    public static String baseUrl = AppPreferences.getInstance().getModelServerUrl();
    public static String webUrl = AppPreferences.getInstance().getImageServerUrl();
    public static String socketUrl = AppPreferences.getInstance().getStaticServerUrl();
    public static String cdnUrl = AppPreferences.getInstance().getAnimationServerUrl();
    public static String chatUrl = AppPreferences.getInstance().getVideoCdn();

    /**
     * Built from the lower-cased app id, so the same code produces a different startup path per
     * app id. It is used only by getStartUp, which joins it to a fixed host rather than to
     * baseUrl.
     */
    private static final String startupPath = "api/" + Consts.APP_ID.toLowerCase() + "/" + "getstartup";

    /**
     * An instance accessor for the static webUrl, so it returns whatever value the field holds at
     * call time.
     */
    public String getWebUrl() {
        return webUrl;
    }

    /**
     * Unlike the other backend calls, the caller passes the full URL as path, and it is used
     * unchanged. lastupdate comes from the stored last-update value, so the server can compare it
     * with its own model. The request is logged only after it has been handed to RestClient.
     */
    public static void fetchAppModelFile(String path, AsyncHttpResponseHandler handler) {
        String lastUpdate = AppPreferences.getInstance().getLastUpdate();
        try {
            JSONObject json = new JSONObject();
            json.put("appid", Consts.APP_ID);
            json.put("lastupdate", lastUpdate);
            json.put("key", "YOUR_APP_MODEL_KEY");
            json.put("lang",Util.getSystemLanguage());
            // SysVersion 3 and onlyAppEncrypt are fixed for every call. The same system version,
            // 3, is sent as sysVersion by register.
            json.put("SysVersion",3);
            json.put("onlyAppEncrypt",true);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(LocalBackend.url(path), entity, handler);
            mLogger.printHttpRequest("getAppModelFile " + path + "\n" + json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen recording-retention duration for a live broadcast. recordDuration is the
     * enum's getValue() result, not its name, so the server sees whatever number or string that
     * enum maps to.
     */
    public static void updateLiveRecord(String liveId, BroadcastSettings.RecordedSaveDuration recordedSaveDuration, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("UPDATELIVERECORD");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("liveid", liveId);
            json.put("recordDuration", recordedSaveDuration.getValue());
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Builds a Google Places autocomplete GET URL by hand and sends it through RestClient.get with
     * no extra parameters. For example, input "new york" with latLng "32.1,34.8" gives
     * ?input=new+york&location=32.1,34.8&radius=1000&key=... The key and latLng are appended as
     * given, without encoding.
     */
    public static void placeAutocomplete(String googleApiKey, String userInput,
                                         String latLng, AsyncHttpResponseHandler handler) {
        StringBuilder sb = new StringBuilder("https://maps.googleapis.com/maps/api/place" + "/autocomplete/json");
        try {
            // URLEncoder turns spaces into "+" and escapes other reserved characters, so free text
            // typed by the user cannot break the query string. Only the input goes through this
            // step.
            sb.append("?input=" + URLEncoder.encode(userInput, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Location biasing is added only for a non-null, non-empty coordinate string. The 1000
        // radius is always sent together with the location and never without it.
        if (latLng != null && !latLng.equals("")) {
            sb.append("&location=" + latLng);
            sb.append("&radius=1000");
        }
        sb.append("&key=" + googleApiKey);

        String url = LocalBackend.url(sb.toString());
        RestClient.get(url, null, handler);

    }

    /**
     * Closes or updates a poll carried inside a chat message. The message must have a non-null
     * extra holding a non-null poll, or the dereference throws inside the try and nothing is sent.
     */
    public static void closePoll(Message pollMessage, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("POLL");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("chatId", pollMessage.getChatId());
            json.put("messageId", pollMessage.getMessageId());
            json.put("endDate", pollMessage.getExtra().getPoll().getEndDate());
            // close is true only when the local poll status is CLOSED. Any other status sends
            // false, along with the end date, so the same endpoint can also just carry an end
            // date.
            json.put("close", pollMessage.getExtra().getPoll().getPollStatus() == Poll.PollStatus.CLOSED);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * The backup password goes in the JSON body, and the log line prints only the URL, not the
     * body. deviceOS comes from the enum's value, while osName is the fixed text "Android".
     */
    public static void getBackup(String backupPassword, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("GETBACKUP");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("password", backupPassword);
            json.put("deviceOS", Consts.DEVICE_OS.getValue());
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("getBackup " + url);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Copies every privacy setting from the Settings object into one body, so the server receives
     * the full set each time rather than a change. Unlike most methods here, any exception is
     * always printed, not only in debug builds.
     */
    public static void updatePrivacy(Settings settings, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("UPDATEPRIVACY");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("profileExposure", settings.getProfileVisibility());
            json.put("locationExposure", settings.getLocationVisibility());
            json.put("showMeOnline", settings.getShowMeOnline());
            json.put("showLastSeen", settings.getShowLastSeen());
            json.put("showMessageRead", settings.getShowMessageRead());
            json.put("acceptIncomingCalls", settings.getIncomingCallsPrivacy());
            json.put("showMyViewerLevel", settings.getShowMyViewerLevel());
            json.put("osName", "Android");
            // An empty ignore-countries list is left out of the body entirely, rather than sent as
            // an empty array. A null list throws on isEmpty and the request is dropped.
            if (!settings.getIgnoreCountries().isEmpty())
                json.put("ignoreCountries", new JSONArray(settings.getIgnoreCountries()));
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("UPDATEPRIVACY " + url + "\n" + json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same body shape as getBackup, but it goes through RestClient.postFile with a Context and a
     * file handler, so the response is received as a file rather than as text.
     */
    public static void downloadBackupFile(String password, Context context, FileAsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("GETBACKUPFILE");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("password", password);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.postFile(url, entity, context, handler);
            mLogger.printHttpRequest("getBackupFile " + url);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Sends the whole editable profile from the given User, while the requesting phone always
     * comes from the signed-in user, not from the user argument. The URL is built after the body,
     * so a missing signed-in user fails before any URL lookup.
     */
    public static void updateProfile(User user, AsyncHttpResponseHandler handler) {
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("name", user.getName());
            json.put("gender", user.getGender());
            json.put("birthDate", user.getBirthDate());
            json.put("occupation", user.getOccupation());
            json.put("picture", user.getPicture());
            json.put("education", user.getEducation());
            json.put("relationship", user.getRelationship());
            json.put("aboutMe", user.getAboutMe());
            json.put("myMotto", user.getMyMotto());
            json.put("homepage", user.getHomepage());
            json.put("branches", user.getBranches());
            json.put("address", user.getAddress());
            json.put("wantsToReceiveTruffles", user.getWantsToReceiveTruffles());
            json.put("userName", user.getUserName());
            json.put("osName", "Android");
            AppPreferences.getInstance().getStringOrNull("ENVIRONMENT");
            // IsTest always carries the stored "debug mode" flag, true or false. verifyNumber,
            // checkNumber and register instead add isTest only when the flag is true.
            json.put("IsTest", AppPreferences.getInstance().getBoolean("debug mode"));
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            String url = baseUrl + endpoints.get("UPDATEPROFILE");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs only the caller's identity. The response handler receives the list, and this class
     * does not parse or store it.
     */
    public static void getBlockedUsers(AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("GETBLOCKEDUSERS");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * The tags list replaces the group's tag set as a JSON array, in list order. chatId picks the
     * public group whose tags are sent.
     */
    public static void updatePublicGroupTags(ArrayList<String> tags, String chatId, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("UPDATEPUBLICGROUPTAGS");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("tags", new JSONArray(tags));
            json.put("chatId", chatId);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("updatePublicGroupTags " + url + "\n" + json);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Fetches one chat by id for the signed-in user. Util.getMyUser() must be non-null, otherwise
     * the request is dropped silently.
     */
    public static void getChat(String chatId, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("GETCHAT");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("chatId", chatId);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");

            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("GETCHAT " + url + "\n" + json);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Turns each stored alert setting, kept as an int, into the boolean the server expects: 0
     * becomes false and any other value becomes true. For example, a stored value of 2 for new
     * messages is sent as newMessage true.
     */
    public static void updatePushNotifications(Settings settings, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("UPDATEPUSHNOTIFICATIONS");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            boolean newMessage = settings.getNewMessagesAlert() == 0 ? false : true;
            json.put("newMessage", newMessage);
            boolean groupMessage = settings.getGroupMessagesAlert() == 0 ? false : true;
            json.put("groupMessage", groupMessage);
            boolean incomingCalls = settings.getIncomingCallsAlert() == 0 ? false : true;
            json.put("incomingCalls", incomingCalls);
            boolean joinRequest = settings.getJoinRequestsAlert() == 0 ? false : true;
            json.put("joinRequest", joinRequest);
            boolean callRequest = settings.getCallRequestAlert() == 0 ? false : true;
            json.put("callRequest", callRequest);
            boolean activityReminder = settings.getActivityReminder() == 0 ? false : true;
            json.put("activityReminder", activityReminder);
            boolean notifyWhenLive = settings.getNotifyWhenLive() == 0 ? false : true;
            json.put("notifyWhenLive", notifyWhenLive);
            // sound is always sent as an empty string, whatever the settings hold.
            json.put("sound", "");
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }

    }

    /**
     * Builds a Google Places nearby search GET with a fixed 500 radius around latLog, for example
     * ?location=32.1,34.8&radius=500&key=K. Neither the location nor the key is encoded, and there
     * is no try block, so the caller must pass well-formed values.
     */
    public static void searchNearbyPlaces(String key, String latLog, AsyncHttpResponseHandler handler) {

        String array = "?location=" + latLog;
        String placesUrl = "https://maps.googleapis.com/maps/api/place/search/json";
        placesUrl += array + "&radius=500";
        String googleMapsApiKey = key;
        String apikey = "&key=" + googleMapsApiKey;
        placesUrl += apikey;

        RestClient.get(LocalBackend.url(placesUrl), null, handler);

    }

    /**
     * Takes the phone from Util.getMyPhoneNumber() rather than from the signed-in user object, so
     * this call does not dereference Util.getMyUser().
     */
    public static void checkUsernameValidity(String userName, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("USERNAMEVALIDITY");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("userName", userName);
            json.put("osName", "Android");

            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Asks for the caller's join-approval status in one chat. The body is the same as in getChat,
     * but the endpoint key is different.
     */
    public static void getApprovalRequestStatus(String chatId, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("GETAPPROVALREQUESTSTATUS");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("chatId", chatId);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("GETCHAT " + url + "\n" + json);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * The phone is passed in rather than read from the signed-in user, because this runs during
     * verification, before a user is stored. Only the URL is logged, not the code.
     */
    public static void verifyCode(String code, String phone, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("VERIFYCODE2");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            json.put("appId", Consts.APP_ID);
            json.put("code", code);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("verifyCode2 " + url);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Lists the caller's groups. The full body is logged together with the URL through mLogger.
     */
    public static void getGroups(AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("GETGROUPS");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("getGroups " + url + "\n" + json);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }

    }

    /**
     * Starts phone verification. The phone and registerType come from the caller, and the
     * install-attribution id comes from preferences. The URL is built after the body, as in
     * updateProfile.
     */
    public static void verifyNumber(String phone, int registerType, AsyncHttpResponseHandler handler) {
        try {
            JSONObject json = new JSONObject();
            json.put("appsFlyerId", AppPreferences.getInstance().getAppsFlyerId());
            json.put("appId", Consts.APP_ID);
            json.put("registerType", registerType);
            json.put("phone", phone);
            json.put("osName", "Android");
            json.put("deviceOS", Consts.DEVICE_OS.getValue());
            AppPreferences.getInstance().getStringOrNull("ENVIRONMENT");
            // The isTest field is present only when the debug flag is set. Otherwise the server
            // simply never sees the key.
            if (AppPreferences.getInstance().getBoolean("debug mode")) {
                json.put("isTest", true);
            }
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            String verifyNumberUrl = baseUrl + endpoints.get("VERIFYNUMBER");
            RestClient.instance.postJson(verifyNumberUrl, entity, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does two things. It marks the given local messages as viewed on a background thread, and
     * then posts a chatId-only view request to the server. The debug log uses Log.e for visibility
     * only.
     */
    public static void viewChat(String chatId, ArrayList<Message> messages, AsyncHttpResponseHandler handler) {
        if (Util.isDebug()) {
            Log.e("viewChat", "chatId=" + chatId);
        }

        String url = baseUrl + endpoints.get("VIEWCHAT");
        int i;
        JSONArray viewedMessages = new JSONArray();
        if (messages != null)
            for (i = 0; i < messages.size(); i++) {
                Message chatMessage = messages.get(i);
                if (chatMessage.getViewed() == null || (!chatMessage.getViewed().equals("viewed") && chatMessage.getStatus() != 99)) {
                    viewedMessages.put(chatMessage.getMessageId());
                }
            }

        // The local marking starts before the network request and does not wait for it. The
        // database update therefore happens even when building the body fails or the server later
        // rejects the call.
        markMessagesViewedAsync(messages);

        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("chatId", chatId);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("VIEWCHAT " + url + "\n" + json);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Builds a Google Place Details GET. Only placeId is URL-encoded, and the key is appended as
     * given. If encoding fails, the URL is still sent without the placeid parameter.
     */
    public static void getPlaceDetails(String key, String placeId, AsyncHttpResponseHandler handler) {
        StringBuilder sb = new StringBuilder("https://maps.googleapis.com/maps/api/place" + "/details/json");
        try {
            sb.append("?placeid=" + URLEncoder.encode(placeId, "utf8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append("&key=" + key);

        String url = LocalBackend.url(sb.toString());
        RestClient.get(url, null, handler);
    }

    /**
     * The id is sent under MessageId, with a capital M, while other methods here use messageId.
     * The server's field names are case-sensitive in JSON, so this spelling must stay as it is.
     */
    public static void getMessageInfo(String messageId, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("GETMESSAGEINFO");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("MessageId", messageId);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * rows and startDate are passed as strings, exactly as the caller formats them, under pageSize
     * and fromDate. debugTag appears only in the log line, so the same call can be traced from
     * different screens.
     */
    public static void getPublicGroupHistory(String chatId, String rows, String startDate, AsyncHttpResponseHandler handler, String debugTag) {
        String url = baseUrl + endpoints.get("GETPUBLICGROUPHISTORY");

        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("chatId", chatId);
            json.put("pageSize", rows);
            json.put("fromDate", startDate);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("getPublicGroupHistory " + debugTag + " " + url + "\n" + json);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Always asks for the first page (page 0) of at most 50 entries. reactionType is added only
     * when it is non-null, so callers can ask without filtering by type.
     */
    public static void getReactionInfo(String messageId, Integer reactionType, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("GETREACTIONINFO");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("messageId", messageId);
            json.put("amount", 50);
            json.put("page", 0);
            if (reactionType != null)
                json.put("reactionType", reactionType);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Runs before endpoints and baseUrl are needed, so it posts to a fixed host and uses only the
     * environment name, the version and osName. Unlike the other backend calls, it sends no phone
     * or appId.
     */
    public static void getStartUp(AsyncHttpResponseHandler handler) {
        try {
            JSONObject json = new JSONObject();
            String environmentString = AppPreferences.getInstance().getStringOrNull("ENVIRONMENT");

            // default to production when no environment has been chosen yet
            if(environmentString == null){
                // Writes the default and then reads it back, so the value sent always matches what
                // is stored. Every later startup call finds it and skips this branch.
                AppPreferences.getInstance().applyString("ENVIRONMENT" , "PROD");
                environmentString = AppPreferences.getInstance().getStringOrNull("ENVIRONMENT");
            }

            // The version is sent as a long literal, 4.
            json.put("version", 4L);
            json.put("environment", environmentString);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            mLogger.printHttpRequest("getStartUp https://start.backend.example/" + startupPath + "\n" + entity);
            RestClient.instance.postJson(LocalBackend.url("https://start.backend.example/" + startupPath), entity, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Optional ids are given as empty strings, not null. An empty messageId, liveId or chatId is
     * left out of the body, while a null one throws on equals, so the request is dropped. The
     * endpoint is looked up inline, after the body is built.
     */
    public static void getUploadPath(int type, String messageId, String liveId, String chatId, String fileName, JsonResponseHandler handler) {

        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("fileType", type);

            // For example, type 1, messageId "m1", liveId "" and chatId "c9" produce a body with
            // messageId and chatId but no liveId.
            if (!messageId.equals(""))
                json.put("messageId", messageId);
            if (!liveId.equals(""))
                json.put("liveId", liveId);
            if(!chatId.equals(""))
                json.put("chatId", chatId);

            json.put("fileName", fileName);
            json.put("osName", "Android");

            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(baseUrl + endpoints.get("GETUPLOADPATH"), entity, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one user's profile with optional extras chosen by the boolean flags. The endpoint
     * URL is built before the try block, so a missing endpoints map would throw to the caller.
     */
    public static void getUser(String otherPhone, boolean includeTags, boolean includeGroupsInfo, String liveId, boolean includeSettings, boolean getUserLives, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("GETUSER");
        // Before any user is signed in, the looked-up number is also sent as the requester, so
        // this call works before registration. After sign-in, the signed-in number is always used.
        String phone = Util.getMyUser()!=null?Util.getMyUser().getPhoneNumber():otherPhone;
        try {
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            json.put("appId", Consts.APP_ID);
            json.put("otherPhone", otherPhone);
            json.put("includeTags", includeTags);
            json.put("includeGroupsInfo", includeGroupsInfo);
            // With Android's org.json, putting a null value removes the key. A null liveId
            // therefore leaves liveId out of the body instead of sending JSON null.
            json.put("liveId", liveId);
            json.put("includeSettings", includeSettings);
            json.put("osName", "Android");
            json.put("getUserLives", getUserLives);
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("getUser " + url + "\n" + json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A lightweight lookup of another user's status, with the same identity fields as getUser but
     * no option flags.
     */
    public static void getUserStatus(String otherPhone, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("GETUSERSTATUS");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("otherPhone", otherPhone);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Looks up several users in one call. getUserLives is always false here, unlike getUser, where
     * the caller chooses. otherPhone carries the preview number given by the caller.
     */
    public static void getUsers(ArrayList<String> phones, String liveId, String previewOtherPhone, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("GETUSERS");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("phones", new JSONArray(phones));
            json.put("liveId", liveId);
            json.put("otherPhone", previewOtherPhone);
            json.put("osName", "Android");
            json.put("getUserLives", false);
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * The terms are copied into the JSON array one by one, before the try block. A null list
     * therefore throws a NullPointerException to the caller instead of being swallowed like the
     * other errors.
     */
    public static void getGroupsCount(ArrayList<String> terms, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("GROUPSCOUNT");
        int i;
        JSONArray terms_list = new JSONArray();
        for (i = 0; i < terms.size(); i++) terms_list.put(terms.get(i));
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("terms", terms_list);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * searchForGroups is an int flag sent as given, and term is the user's partial text. The body
     * matches tagAutoComplete, and only the endpoint key differs.
     */
    public static void hashtagAutoComplete(String text, int searchForGroups, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("HASHTAGAUTOCOMPLETE");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("searchForGroups", searchForGroups);
            json.put("appId", Consts.APP_ID);
            json.put("term", text);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("hashtagAutoComplete " + url + "\n" + json);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Same body as hashtagAutoComplete, sent to the TAGAUTOCOMPLETE endpoint.
     */
    public static void tagAutoComplete(String text, int searchForGroups, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("TAGAUTOCOMPLETE");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("searchForGroups", searchForGroups);
            json.put("appId", Consts.APP_ID);
            json.put("term", text);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("hashtagAutoComplete " + url + "\n" + json);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Joins the signed-in user to a public group by chat id. The response goes straight to the
     * handler.
     */
    public static void joinPublicGroup(String chatId, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("JOINPUBLICGROUP");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("chatId", chatId);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }

    }

    /**
     * Runs on the worker thread started by markMessagesViewedAsync. It mutates the caller's
     * Message objects in place, so the caller must not edit that list while this runs.
     */
    private static void markMessagesViewed(ArrayList chatUpdateMessages) {
        for (Object chatMessageObject : chatUpdateMessages) {
            Message chatMessage = (Message) chatMessageObject;
            // Sets the flag on every message not already marked. The whole list, including
            // messages that were already viewed, is then written back in one update.
            if (chatMessage.getViewed() == null || !chatMessage.getViewed().equals("viewed")) {
                chatMessage.setViewed("viewed");
            }
        }
        // Resets a static counter owned by the chat screen, from this background thread, before
        // the database write finishes.
        ChatInnerActivity.unseenMessageCount = 0;
        // The flags are set before this call so that the rows written carry "viewed". Writing
        // first would persist the old state.
        AppDatabase.getDatabase().getPhoneDao().updateMessages(chatUpdateMessages);
    }

    /**
     * Builds the live-feed query in layers: base fields first, then optional users and gps, then
     * overrides from liveSearchResult and searchType. The order matters, because later puts
     * replace earlier values under the same key.
     */
    public static void searchLives(int limit, int skip, int searchType, String sortOption, ArrayList<String> tags, LatLng gps, ArrayList<String> users, LiveSearchResult liveSearchResult, boolean isMyLives, String liveState, boolean isFromProfile, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("LIVEFEED");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("limit", limit);
            json.put("skip", skip);
            json.put("searchType", searchType);
            json.put("sort", sortOption);
            json.put("tags", new JSONArray(tags));
            json.put("isGetMy", isMyLives);
            json.put("liveState", liveState);
            json.put("isProfileSearch", isFromProfile);

            // A null users list leaves the key out. An empty list is sent as an empty array.
            if (users != null)
                json.put("users", new JSONArray(users));
            // The location is nested as its own object with latitude and longitude, and only when
            // a LatLng is given.
            if (gps != null) {
                JSONObject location = new JSONObject();
                location.put("latitude", gps.latitude);
                location.put("longitude", gps.longitude);
                json.put("gps", location);
            }
            if (liveSearchResult != null) {
                // A "tag" result replaces the caller's tags array with a one-element array holding
                // the result's key. For example, type "tag" with key "music" sends tags ["music"],
                // whatever tags were passed in.
                if (liveSearchResult.getType().equals("tag")) {
                    ArrayList<String> tmpStringArray = new ArrayList<>();
                    tmpStringArray.add(liveSearchResult.getKey());
                    json.put("tags", new JSONArray(tmpStringArray));
                } else {
                    // Any other type is used directly as the JSON field name. For example, type
                    // "user" with key "u1" adds "user":"u1" next to the existing fields.
                    json.put(liveSearchResult.getType(), liveSearchResult.getKey());
                }
            }
            // A LIVE or RECORDED search type overrides the liveState argument with "live" or
            // "recorded". Any other search type keeps the value the caller passed.
            if (searchType == VideoSearchType.LIVE.getValue())
                json.put("liveState", "live");
            if (searchType == VideoSearchType.RECORDED.getValue())
                json.put("liveState", "recorded");
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Marks one chat as the default group for the caller's lives. The phone comes from
     * Util.getMyPhoneNumber(), not from the user object.
     */
    public static void setDefaultLiveGroup(String chatId, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("LIVESETDEFAULTGROUP");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("chatId", chatId);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Reports that a live video was maximised, naming both the live (as liveid, in lower case) and
     * its creator's phone.
     */
    public static void maximiseVideo(String liveId, String creatorPhone, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("MAXIMISEDVIDEO");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("liveid", liveId);
            json.put("creatorPhone", creatorPhone);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * The chatId argument is sent under the name field, with the other party's number under
     * WithPhone, capital W, as the server expects.
     */
    public static void createChat(String otherPhone, String chatId, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("CREATECHAT");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("WithPhone", otherPhone);
            json.put("name", chatId);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * isMute switches muting on or off, and minutes goes under mute as the duration. Both are sent
     * every time, including the minutes when unmuting.
     */
    public static void muteChat(String chatId, boolean isMute, int minutes, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("MUTE");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("chatId", chatId);
            json.put("isMute", isMute);
            json.put("mute", minutes);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("MUTE " + url + "\n" + json);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * The periodic presence report. It sends the device, app and OS versions, the UTC offset and,
     * when location services are on, the coordinates.
     */
    public static void ping(LatLng location, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("PING");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyPhoneNumber());
            json.put("appId", Consts.APP_ID);
            boolean isGPSOff = !LocationTracker.getInstance().isLocationEnabled();

            // Coordinates are added only when location is enabled. In that case location must be
            // non-null, or the dereference throws and the whole ping is dropped.
            if (!isGPSOff) {
                json.put("latitude", location.latitude);
                json.put("longitude", location.longitude);
            }

            // The offset from Util is cast to double so it is sent as a JSON number with a
            // fraction. For example, an offset of 2 goes out as 2.0.
            json.put("gmtOffset", (double) Util.getUtcOffset());
            json.put("isGPSOff", isGPSOff);
            // deviceId is the stored push-registration id, so the server can connect presence to
            // push delivery.
            json.put("deviceId", AppPreferences.getInstance().getGcmRegId());
            json.put("deviceOSVersion", Build.VERSION.RELEASE);

            json.put("appVersion", Util.getAppVersionName(MyApplication.Companion.getAppContext()));
            json.put("deviceOS", Consts.DEVICE_OS.getValue());
            json.put("osName", "Android");
            json.put("IDFA", Consts.AD_ID);
            Log.d("RemoteDAL", "sending ping");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Accepts a call request from otherPhone in the given chat. The body is logged before the
     * entity is built.
     */
    public static void acceptCallRequest(String otherPhone, String chatId, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("ACCEPTCALLREQUEST");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("otherPhone", otherPhone);
            json.put("chatId", chatId);
            json.put("osName", "Android");
            mLogger.printHttpRequest("acceptCallRequest " + url + "\n" + json);
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Sends the caller's poll answers already formatted by the poll object. The message's extra
     * and poll must be non-null, or nothing is sent.
     */
    public static void answerPoll(Message pollMessage, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("POLLANSWER");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("chatId", pollMessage.getChatId());
            json.put("messageId", pollMessage.getMessageId());
            json.put("answers", pollMessage.getExtra().getPoll().getMyAnswersFormatted());
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * The tags array is sent exactly as passed, with no copying or checks. notifyWhenLive goes
     * with the whole batch of tags.
     */
    public static void addFavoriteTags(JSONArray array, boolean isNofityWhenLive, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("ADDFAVORITETAGS");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("tags", array);
            json.put("notifyWhenLive", isNofityWhenLive);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Identifies the poll only by chatId and messageId. Everything else the reminder needs is left
     * to the server.
     */
    public static void pollReminder(Message pollMessage, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("POLLREMINDER");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("chatId", pollMessage.getChatId());
            json.put("messageId", pollMessage.getMessageId());
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Creates a hashtag, with the name sent as text and a free-form description.
     */
    public static void addHashtag(String tagName, String tagDescription, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("ADDHASHTAG");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("text", tagName);
            json.put("description", tagDescription);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Registers the account with device details taken from android.os.Build, the app version, and
     * attribution fields from the caller. The phone is passed in, because no user exists yet.
     */
    public static void register(String mediaSource, String name, String phoneNumber,
                                ArrayList<String> tags, String channel, String campaignId, String campaign, String adName,
                                String promoCode, AsyncHttpResponseHandler handler){
        String url = baseUrl + endpoints.get("REGISTER");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", phoneNumber);
            json.put("deviceOS", Consts.DEVICE_OS.getValue());
            json.put("deviceModel", Build.MANUFACTURER + " " + Build.MODEL);
            json.put("deviceOSVersion", Build.VERSION.RELEASE);
            json.put("appVersion", Util.getAppVersionName(MyApplication.Companion.getAppContext()));
            json.put("sysVersion", 3);
            json.put("mediaSource",channel);
            json.put("campaignId",campaignId);
            json.put("campaign",campaign);
            json.put("adName",adName);
            json.put("osName", "Android");
            json.put("IDFA", Consts.AD_ID);
            // promoCode must be non-null. An empty code is left out of the body, while a null one
            // throws on isEmpty and registration is not sent.
            if (!promoCode.isEmpty())
                json.put("promoCode", promoCode);
            AppPreferences.getInstance().getStringOrNull("ENVIRONMENT");
            if (AppPreferences.getInstance().getBoolean("debug mode")) {
                json.put("isTest", true);
            }

            json.put("name", name);
            // Tags are optional. A null list leaves the key out.
            if (tags != null)
                json.put("tags", new JSONArray(tags));


            json.put("appsFlyerId", AppPreferences.getInstance().getAppsFlyerId());


            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("verifyCode2 " + url + "\n" + json);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * The reaction id goes under type. chatId and messageId together identify the target message.
     */
    public static void addReaction(String chatId, String messageId,int reactionId, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("ADDREACTION");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("chatId", chatId);
            json.put("messageId", messageId);
            json.put("type", reactionId);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("ADDREACTION " + url + "\n" + json);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Removes the caller's stored backup. Only the caller's identity is sent.
     */
    public static void removeBackup(AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("REMOVEBACKUP");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * reportedPhone, reason, text and internalNote are always put. commentId, liveId, messageId
     * and chatId are added only when non-null, so one endpoint covers reports about a user, a
     * live, a comment or a message.
     */
    public static void addReport(String reportedPhone, String liveId, String commentId, String messageId,int reason ,String chatId, String text,String aiData, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("ADDREPORT");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("reportedPhone", reportedPhone);
            json.put("reason", reason);
            json.put("text",text);
            json.put("internalNote",aiData);
            if(text != null)
                json.put("text", text);

            if (commentId != null)
                json.put("commentId", commentId);

            if (liveId != null)
                json.put("liveId", liveId);

            if(messageId != null)
                json.put("messageId", messageId);

            if(chatId != null)
                json.put("chatId", chatId);

            json.put("osName", "Android");

            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * block is sent under the field name close, so the server decides from it whether removal also
     * closes the chat.
     */
    public static void removeChat(String chatId, boolean block, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("REMOVECHAT");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("chatId", chatId);
            json.put("close", block);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The status enum object is put directly, not a code from it, so the body contains whatever
     * org.json writes for that object.
     */
    public static void takeActionOnMessageRequest(MessageRequestStatus status, String chatId, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("TAKEACTIONONMESSAGEREQUEST");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("status", status);
            json.put("chatId", chatId);
            json.put("osName", "Android");
            mLogger.printHttpRequest("acceptChatRequest " + url + "\n" + json);
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Removes a hashtag by its server id, not by its text.
     */
    public static void removeHashtag(String tagId, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("REMOVEHASHTAG");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("tagId", tagId);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Blocks otherPhone. A null liveId is left out, because org.json drops null values.
     */
    public static void blockUser(String otherPhone, String liveId, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("BLOCKUSER");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("otherPhone", otherPhone);
            json.put("liveId", liveId);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Follows (follow 1) or unfollows (follow 0) another user for live notifications, with the
     * followPhone and follow fields of the FOLLOWLIVE request.
     */
    public static void followUser(String followPhone, int follow, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("FOLLOWLIVE");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("followPhone", followPhone);
            json.put("follow", follow == 1);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * The first page (30 members) of a group's approved members, all filters off, as the
     * GETCHATMEMBERS service request sends it by default.
     */
    public static void getGroupMembers(String chatId, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("GETCHATMEMBERS");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("chatId", chatId);
            json.put("page", 0);
            json.put("amount", 30);
            json.put("filter", "0");
            json.put("approvalStatus", "1");
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Removes the caller's profile image. No image id is sent.
     */
    public static void removeImage(AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("REMOVEIMAGE");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Renames a group, with the new name under name.
     */
    public static void changeGroupName(String chatId, String newName, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("CHANGEGROUPNAME");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("chatId", chatId);
            json.put("name", newName);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Only chat.getId() is taken from the Chat, and the affected member's number goes under
     * newPhone.
     */
    public static void removeAdmin(Chat chat, String phoneNumber, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("REMOVEADMIN");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("chatId", chat.getId());
            json.put("newPhone", phoneNumber);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * The list of numbers goes under toNotify, and the boolean argument is sent as isNotify.
     */
    public static void changeNotifyWhenLive(ArrayList<String> users, boolean isMute, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("CHANGENOTIFYMEWHENLIVE");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("toNotify", new JSONArray(users));
            json.put("isNotify", isMute);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Chooses the search origin in a fixed order. A stored location is used first, when its
     * preference flag is set and the stored value is non-zero. Otherwise the live device location
     * is used, if location is enabled and a fix exists. Otherwise GPS is an empty object and
     * isGpsOn stays false.
     */
    public static void searchHashtags(int start, int rows, JSONArray filters, int orderKey, int onlineMinutes, boolean isOnlineOnly,
                                      boolean isPictureOnly, String search, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("SERACHHASHTAGS");
        try {
            JSONObject json = new JSONObject();
            JSONObject gps = new JSONObject();
            json.put("isGpsOn", false);
            // A stored first value of exactly 0 counts as "not set", so that case falls through to
            // the live-location branch even when the flag is on.
            if (AppPreferences.getInstance().getBoolean("11142") && AppPreferences.getInstance().getFloat("11117") != 0) {
                gps.put("latitude", (double) AppPreferences.getInstance().getFloat("11117"));
                gps.put("Longitude", (double) AppPreferences.getInstance().getFloat("11118"));
                json.put("isGpsOn", true);
            } else {
                if (LocationTracker.getInstance().isLocationEnabled()) {
                    // currentLocation is a shared static field and is read a second time for the
                    // longitude. The null check on the first read is what guards both reads.
                    Location loc = LocationTracker.currentLocation;
                    if (loc != null) {
                        gps.put("latitude", loc.getLatitude());
                        gps.put("Longitude", LocationTracker.currentLocation.getLongitude());
                        json.put("isGpsOn", true);
                    }
                }
            }
            json.put("phone", Util.getMyPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("GPS", gps);
            json.put("start", start);
            json.put("rows", rows);
            json.put("filters", filters);
            json.put("orderBy", orderKey);
            json.put("onlineMinutes", onlineMinutes);
            json.put("isPictureOnly", isPictureOnly);
            // isFirstSearch is always false, and isOnlineOnly is not placed in the body.
            json.put("isFirstSearch", false);
            json.put("name", search);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * isTest comes from Util.isDebug() here, not from the stored "debug mode" preference that
     * verifyNumber and register use.
     */
    public static void changeNumber(String newPhoneNo, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("CHANGENUMBER");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("newPhone", newPhoneNo);
            json.put("isTest", Util.isDebug());
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Same body shape as acceptCallRequest and declineCallRequest. Only the endpoint key and the
     * log label differ.
     */
    public static void sendCallRequest(String otherPhone, String chatId, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("SENDCALLREQUEST");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("otherPhone", otherPhone);
            json.put("chatId", chatId);
            json.put("osName", "Android");
            mLogger.printHttpRequest("sendCallRequest " + url + "\n" + json);
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Checks whether a number is known, using the same body as verifyNumber minus registerType and
     * deviceOS. The phone is passed in, so it can run before sign-in.
     */
    public static void checkNumber(String phone, AsyncHttpResponseHandler handler) {
        try {
            JSONObject json = new JSONObject();
            json.put("appsFlyerId", AppPreferences.getInstance().getAppsFlyerId());
            json.put("appId", Consts.APP_ID);
            json.put("phone", phone);
            json.put("osName", "Android");
            AppPreferences.getInstance().getStringOrNull("ENVIRONMENT");
            if (AppPreferences.getInstance().getBoolean("debug mode")) {
                json.put("isTest", true);
            }
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            String checkNumberUrl = baseUrl + endpoints.get("CHECKNUMBER");
            RestClient.instance.postJson(checkNumberUrl, entity, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * checkOnly is a boxed Boolean. A null value removes the key, so the server sees no checkOnly
     * at all rather than false.
     */
    public static void sendChatRequest(String otherPhone, String chatId, Boolean checkOnly, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("SENDMESSAGEREQUEST");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("otherPhone", otherPhone);
            json.put("chatId", chatId);
            json.put("checkOnly", checkOnly);
            json.put("osName", "Android");
            mLogger.printHttpRequest("sendChatRequest " + url + "\n" + json);
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }

    }

    /**
     * The start date is formatted by DateUtil into the server's date format. Requests created
     * since that time are counted.
     */
    public static void countChatApprovalRequests(String chatId, Calendar startDate, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("COUNTCHATAPPROVALREQUESTS");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("chatId", chatId);
            json.put("from", DateUtil.convertCalendarToServerFormat(startDate));
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }

    }

    /**
     * emailType is always 1. The two string arguments go under emailAddress and emailMessage.
     */
    public static void sendEmail(String emaiType, String message, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("SENDEMAIL");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("emailType", 1);
            json.put("emailAddress", emaiType);
            json.put("emailMessage", message);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }

    }

    /**
     * Creates a broadcast list from the given numbers under the given name.
     */
    public static void createBroadcast(ArrayList<String> phones, String chatName, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("CREATEBROADCAST");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("phones", new JSONArray(phones));
            json.put("name", chatName);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Sends one message with its reply, forward, self-destruct and uncover-cost fields. Extra
     * content is nested only when the message has an extra object.
     */
    public static void sendMessage(Message message, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("SENDMESSAGE");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyPhoneNumber());
            json.put("type", message.getType());
            json.put("text", message.getText());
            json.put("chatId", message.getChatId());
            json.put("messageId", message.getMessageId());
            json.put("destroySeconds", message.getDestroySeconds());
            json.put("repliedMessageId", message.getRepliedMessageId());
            json.put("forwardedMessageId", message.getForwardedMessageId());
            json.put("uncoverCost", message.getUncoverCost());
            json.put("osName", "Android");
            if (message.getExtra() != null) {
                JSONObject extra = new JSONObject();
                extra.put("contactName", message.getExtra().getContactName());
                extra.put("phone", message.getExtra().getPhone());
                extra.put("phoneNumber", message.getExtra().getPhoneNumber());
                extra.put("internationalFormat", message.getExtra().getInternationalFormat());
                extra.put("picture", message.getExtra().getPicture());
                extra.put("altPicture", message.getExtra().getAltPicture());
                extra.put("caption", message.getExtra().getCaption());
                extra.put("thumbnail", message.getExtra().getThumbnail());
                extra.put("isPhoto", message.getExtra().isPhoto());
                extra.put("isMagmaUser", message.getExtra().getIsMagmaUser());
                extra.put("not_send_push_notification", message.getExtra().getNot_send_push_notification());
                extra.put("pinnedMessageId", message.getExtra().getPinnedMessageId());
                // The poll and site metadata are turned into JSON through the Gson helper's
                // serializer rather than put as Java objects, so org.json receives the
                // serializer's output.
                extra.put("poll", GsonHelper.getFullGsonSerializer().toJson(message.getExtra().getPoll()));
                extra.put("site_metadata", GsonHelper.getFullGsonSerializer().toJson(message.getExtra().getSiteMetadata()));
                extra.put("name", message.getExtra().getName());
                extra.put("Text", message.getExtra().getText());
                extra.put("internationalPhone", message.getExtra().getInternationalPhone());
                extra.put("listMessage", message.getExtra().isListMessage());
                // The systemMessage key is added only for system messages. Ordinary messages never
                // carry it, rather than carrying false.
                if(message.getExtra().isSystemMessage())
                    extra.put("systemMessage", true);
                json.put("extra", extra);

            }
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("sendMessage dsadas" +
                    "Success" + url + "\n" + json);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }


    /**
     * Creates a private group or channel. The tags list is checked for null and emptiness, but
     * what is sent is the string form from getTagsString().
     */
    public static void createGroup(CreateGroupRequest groupRequest, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("CREATEGROUP");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("name", groupRequest.getName());
            json.put("type", groupRequest.getChatType());
            json.put("description", groupRequest.getDescription());
            json.put("imageUrl", groupRequest.getImageUrl());
            json.put("isChannel", groupRequest.isChannel());
            json.put("historyVisible", groupRequest.isHistoryVisible());
            json.put("isLiveGroupDefault", groupRequest.isLiveGroupDefault());
            json.put("IsApprovalRequired", groupRequest.getIsApprovalRequired());
            json.put("osName", "Android");
            // Tags are sent only when the list is non-null and non-empty. Phones is sent whenever
            // the list is non-null, even when it is empty.
            if (groupRequest.getTags() != null && !groupRequest.getTags().isEmpty())
                json.put("tags", new JSONArray(groupRequest.getTagsString()));
            if (groupRequest.getPhones() != null)
                json.put("Phones", new JSONArray(groupRequest.getPhones()));


            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("createGroup " + url + "\n" + json);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Unlike createGroup, tags are always sent, with no check on the list, and landscapeImageUrl
     * and hidden are included. Phones is again sent only when non-null.
     */
    public static void createPublicGroup(CreateGroupRequest groupRequest, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("CREATEPUBLICGROUP");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());


            json.put("tags", new JSONArray(groupRequest.getTagsString()));
            json.put("name", groupRequest.getName());
            json.put("type", groupRequest.getChatType());
            json.put("imageUrl", groupRequest.getImageUrl());
            json.put("landscapeImageUrl", groupRequest.getLandscapeImageUrl());
            json.put("isApprovalRequired", groupRequest.getIsApprovalRequired());
            json.put("isChannel", groupRequest.isChannel());
            json.put("osName", "Android");
            if (groupRequest.getPhones() != null)
                json.put("Phones", new JSONArray(groupRequest.getPhones()));

            json.put("description", groupRequest.getDescription());
            json.put("hidden", groupRequest.isHidden());

            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("createPublicGroup " + url + "\n" + json);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Records the caller's last-seen point in one chat.
     */
    public static void setLastSeen(String chatId, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("SETLASTSEEN");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("chatId", chatId);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Declines a call request, with the same identifying fields as the accept call.
     */
    public static void declineCallRequest(String otherPhone, String chatId, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("DECLINECALLREQUEST");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("otherPhone", otherPhone);
            json.put("chatId", chatId);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Sends the full list of numbers that may not see the caller's location. This replaces the
     * list and does not add to it.
     */
    public static void setLocationBlockedList(ArrayList<String> phones, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("SETLOCATIONBLOCKEDLIST");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("phones", new JSONArray(phones));
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Sends a free-text explanation together with the numeric reason codes, as an array.
     */
    public static void deleteAccount(String reasonText, ArrayList<Integer> reasons, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("DELETEACCOUNT");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("extraDeleteExplanation", reasonText);
            json.put("deleteReasons", new JSONArray(reasons));
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * A null list starts no thread. Otherwise each call starts a new thread, so repeated views of
     * the same chat can write overlapping updates.
     */
    public static void markMessagesViewedAsync(ArrayList<Message> chatUpdateMessages) {
        if (chatUpdateMessages != null) {
            new Thread(() -> markMessagesViewed(chatUpdateMessages)).start();
        }

    }

    /**
     * The delete type is sent as its code from getCode(). All ids in one call must belong to the
     * given chat.
     */
    public static void deleteMessages(ArrayList<String> messageIds, String chatId, Consts.DeleteType deleteType, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("DELETEMESSAGE");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("chatId", chatId);
            json.put("messageIds", new JSONArray(messageIds));
            json.put("deleteType", deleteType.getCode());
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("DELETEMESSAGE " + url + "\n" + json);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Sets the backup recovery password that getBackup and downloadBackupFile later send back.
     */
    public static void setPasswordRecovery(String password, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("SETPASSWORDRECOVERY");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("password", password);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Asks the server to destroy one message by id. The log label names the countdown case.
     */
    public static void destroyMessage(String messageId, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("DESTROYMESSAGE");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("messageId", messageId);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("destroyCountDownMessage " + url + "\n" + json);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * The group id is sent under chatId together with the new description text.
     */
    public static void setPublicGroupDescription(String groupId, String description, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("SETPUBLICGROUPDESCRIPTION");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("chatId", groupId);
            json.put("description", description);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("setPublicGroupDescription " + url + "\n" + json);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Unlike the other methods, this returns RestClient's client object to the caller. The URL is
     * used as given, not joined to baseUrl.
     */
    public static AsyncHttpClient downloadFile(String url, Context context, FileAsyncHttpResponseHandler handler) {
        return RestClient.downloadFile(url, handler, context);
    }

    /**
     * A generic key/value store for per-user flags, with both sent as strings.
     */
    public static void setUserFlag(String flagKey, String flagValue, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("SETUSERFLAG");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("key", flagKey);
            json.put("value", flagValue);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
            mLogger.printHttpRequest("setUserFlag " + url + "\n" + json);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Searches users by free text, sent under textKey.
     */
    public static void findUser(String text, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("FINDUSER");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("textKey", text);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Records that the caller skipped setting up recovery. Only the caller's identity is sent.
     */
    public static void skipRecovery(AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("SKIPRECOVERY");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Fetches the chat's active poll. The phone comes from Util.getMyPhoneNumber().
     */
    public static void getActivePoll(String chatId, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("GETACTIVEPOLL");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("chatId", chatId);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }

    }

    /**
     * Unblocks several members of one public group in a single request.
     */
    public static void unblockPublicGroupMember(String chatId, ArrayList<String> phonesToUnblock, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("UNBLOCKPUBLICGROUPMEMBER");
        try {
            JSONObject json = new JSONObject();
            json.put("appId", Consts.APP_ID);
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("chatId", chatId);
            json.put("phones", new JSONArray(phonesToUnblock));
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * Builds a Google reverse-geocoding GET with English results, joining lat and log as
     * "lat,log". For example, "32.1" and "34.8" give latlng=32.1,34.8. The key comes from
     * UtilsV2.getMapsApiKey().
     */
    public static void geocodeLatLng(String lat, String log, Context context, AsyncHttpResponseHandler handler) {

        String googleMapsApiKey = UtilsV2.getMapsApiKey();
        String placesUrl = "https://maps.googleapis.com/maps/api/geocode/json?" +
                "key=" + googleMapsApiKey +
                "&sensor=false" +
                "&language=en" +
                "&latlng=" + lat + "," + log;

        RestClient.get(LocalBackend.url(placesUrl), null, handler);
    }

    /**
     * Reverses blockUser for one number. No liveId is sent here.
     */
    public static void unblockUser(String otherPhone, AsyncHttpResponseHandler handler) {
        String url = baseUrl + endpoints.get("UNBLOCKUSER");
        try {
            JSONObject json = new JSONObject();
            json.put("phone", Util.getMyUser().getPhoneNumber());
            json.put("appId", Consts.APP_ID);
            json.put("otherPhone", otherPhone);
            json.put("osName", "Android");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            RestClient.instance.postJson(url, entity, handler);
        } catch (Exception e) {
            if (Util.isDebug())
                e.printStackTrace();
        }
    }


}
