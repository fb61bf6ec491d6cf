/*
 * Holds the app model sent by the server as one shared instance and spreads its settings across
 * the app. updateAppModel parses a JSON response and stores it. applyAppSettings then writes
 * server URLs, tags, messaging keys and endpoints into AppPreferences, ServerApi and
 * LiveConfiguration. applyLanguages saves one language's string maps and ends by calling
 * loadAppModel, which re-reads the stored response and refills strings and objectIds from the maps
 * just saved, so translate sees new text only after that step. translate maps an id through
 * objectIds to strings and falls back to the id itself.
 */
package app.live.broadcast;

import android.content.Context;
import android.util.Log;

import com.galvivan.live.MyApplication;
import com.galvivan.live.connectivity.apiservices.LiveAPIServices;
import com.galvivan.live.live_elements.settings.LiveConfiguration;
import com.galvivan.live.models.CompanyType;
import com.galvivan.live.models.DefaultSearchFilters;
import com.galvivan.live.models.appmodel.AppModel;
import com.galvivan.live.models.appmodel.EndPoint;
import com.galvivan.live.models.appmodel.JustDance;
import com.galvivan.live.models.appmodel.LiveSettings;
import com.galvivan.live.models.enums.Consts;
import com.galvivan.live.util.GsonHelper;
import com.galvivan.live.util.Util;
import com.galvivan.live.util.mLogger;

import app.api.ServerApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.json.JSONObject;

public class AppModelManager {

    /**
     * Created lazily by getInstance; the constructor is public, so other instances can still be
     * made directly.
     */
    private static volatile AppModelManager instance = null;
    /**
     * Last parsed model, set by updateAppModel or loadAppModel; most getters return null or false
     * while it is null.
     */
    private                 AppModel       appModel;
    /**
     * Text keyed either by a string key or by an object id's value; rebuilt by loadAppModel from
     * the map saved under preference key "11125".
     */
    private                 HashMap<String, String>   strings;
    /**
     * Maps an id to a key in strings; rebuilt by loadAppModel from the map saved under "11136".
     */
    private                 HashMap<String, String>   objectIds;
    /**
     * Service name to URL, rebuilt from the model's endpoint list each time applyAppSettings runs.
     */
    private                 HashMap<String, String>    endpoints;
    private HashMap<Integer, CompanyType> companyTypes;

    /**
     * Static and shared by all instances; only a non-null result from loadGroups replaces it.
     */
    private static Map<String, ArrayList<String>> groups;

    /**
     * Reads the group map through SdCardManager; a null read keeps whatever groups held before,
     * which may still be null.
     */
    private static void loadGroups(Context context){
        Map<String, ArrayList<String>> groups_ = SdCardManager.obtain(context).readConfigMap();
        if(groups_ != null){
            groups = groups_;
        }
    }

    /**
     * Rebuilds the model from the response saved under "appModelResponse" and does nothing when
     * none is saved. If both parse attempts throw, appModel keeps its previous value. The maps are
     * replaced only when the model has an app section, so a model without one leaves the old
     * translation maps in place.
     */
    private void loadAppModel(Context context){
        String json = AppPreferences.getInstance().getStringOrNull("appModelResponse");
        if(json != null) {
            try {
                appModel = GsonHelper.getFullGsonSerializer().fromJson(json, AppModel.class);
            } catch (Exception e) {
                // The stored response may be encrypted; try again after decrypting it
                try {
                    String decryptJson = CipherHelper.INSTANCE.decrypt(json);
                    appModel = GsonHelper.getFullGsonSerializer().fromJson(decryptJson, AppModel.class);
                } catch (Exception ecx) {
                }
            }

            if(appModel != null && appModel.getApp() != null) {
                strings = new HashMap<>();
                companyTypes = new HashMap<>();
                objectIds = new HashMap();
                // These are the maps applyLanguages saved under the same keys, so translations
                // follow the latest language data written there.
                Map strs = AppPreferences.getInstance().getMap("11125");

                strings.putAll(strs);
                objectIds.putAll(AppPreferences.getInstance().getMap("11136"));

                // Groups are read from storage only for a logged-in user; otherwise the static
                // groups map stays as it was.
                if (AppPreferences.getInstance().isLoggedIn()) {
                    loadGroups(context);
                }
            }
        }
    }
    public AppModelManager() {

    }

    /**
     * The unlocked null check skips the lock once the instance exists; the second check inside the
     * lock stops two threads that both saw null from each creating one.
     */
    public static AppModelManager getInstance() {
        if (instance == null) {
            synchronized (AppModelManager.class) {
                if (instance == null) {
                    instance = new AppModelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Saves one language's strings and objectids maps into preferences, then reloads the model so
     * the in-memory maps pick them up. A null or empty langs map skips both saving and reloading.
     */
    private void applyLanguages(Context context, AppModel appModel){
        Map<String, Map<String, Map<String, String>>> langs = appModel.getLangs();
        if(langs != null && langs.size()>0){
            // Only one language is used: the first key the map's key set yields.
            Optional<String> key = langs.keySet().stream().findFirst();
            if(key.isPresent()){
                Map<String, Map<String, String>> mainMap = langs.get(key.get());
                if(mainMap != null) {
                    Map<String, String> strs = mainMap.get("strings");
                    // A missing strings or objectids section leaves the map previously saved under
                    // that key unchanged.
                    if(strs != null){
                        HashMap<String, String> fs = new HashMap<>(strs);
                        AppPreferences.getInstance().commitMap("11125", fs);
                    }

                    Map<String, String> objs = mainMap.get("objectids");
                    if(objs != null) {
                        HashMap<String, String> fo = new HashMap<>(objs);
                        AppPreferences.getInstance().commitMap("11136", fo);
                    }
                }
                // Runs even when mainMap is null, so the model is still re-read from the stored
                // response.
                loadAppModel(context);
            }
        }

    }
    /**
     * Pushes the current model into shared state and does nothing without a model that has an app
     * section. It must run after appModel is assigned, and it ends by applying the live
     * configuration.
     */
    private void applyAppSettings() {


        if(appModel != null && appModel.getApp() != null) {

            AppPreferences.getInstance().applyString("11128", appModel.getApp().getSystemPhone());

            if (appModel.getToken() != null) {
                AppPreferences.getInstance().setAppModelAuthToken(appModel.getToken());
            }


            if (appModel.getApp().getAppId() != null) {
                AppPreferences.getInstance().setAppId(appModel.getApp().getAppId());
                Consts.APP_ID = appModel.getApp().getAppId();
            }

            // Chooses which override set below applies; a value other than the four cases keeps
            // every default URL.
            String ENVIRONMENT = AppPreferences.getInstance().getStringOrNull("ENVIRONMENT");
            String serverUrl = appModel.getApp().getServer();
            String imageServerUrl = appModel.getApp().getImageServer();
            String staticServerUrl = appModel.getApp().getStaticServer();
            String animationServerUrl = appModel.getApp().getAnimationServer();
            String videoCdn = appModel.getApp().getVideoCdn();

            // Environment-specific overrides from the live settings replace the default server URLs
            LiveSettings liveSettings = appModel.getApp().getLiveSettings();
            if (liveSettings != null && ENVIRONMENT != null) {
                // Each URL is overridden on its own. For example, with ENVIRONMENT "STAGING" and
                // only a staging server given, serverUrl changes while the image, static,
                // animation and video URLs keep the app's defaults.
                switch (ENVIRONMENT) {
                    case "STAGING":
                        if (appModel.getApp().getLiveSettings().getServer_STAGING() != null) {
                            serverUrl = appModel.getApp().getLiveSettings().getServer_STAGING();
                        }
                        if (appModel.getApp().getLiveSettings().getImageServer_STAGING() != null) {
                            imageServerUrl = appModel.getApp().getLiveSettings().getImageServer_STAGING();
                        }
                        if (appModel.getApp().getLiveSettings().getStaticServer_STAGING() != null) {
                            staticServerUrl = appModel.getApp().getLiveSettings().getStaticServer_STAGING();
                        }
                        if (appModel.getApp().getLiveSettings().getAnimationServer_STAGING() != null) {
                            animationServerUrl = appModel.getApp().getLiveSettings().getAnimationServer_STAGING();
                        }
                        if (appModel.getApp().getLiveSettings().getVideoCdn_STAGING() != null) {
                            videoCdn = appModel.getApp().getLiveSettings().getVideoCdn_STAGING();
                        }
                        break;
                    case "PREPROD":
                        if (appModel.getApp().getLiveSettings().getServer_PREPROD() != null) {
                            serverUrl = appModel.getApp().getLiveSettings().getServer_PREPROD();
                        }
                        if (appModel.getApp().getLiveSettings().getImageServer_PREPROD() != null) {
                            imageServerUrl = appModel.getApp().getLiveSettings().getImageServer_PREPROD();
                        }
                        if (appModel.getApp().getLiveSettings().getStaticServer_PREPROD() != null) {
                            staticServerUrl = appModel.getApp().getLiveSettings().getStaticServer_PREPROD();
                        }
                        if (appModel.getApp().getLiveSettings().getAnimationServer_PREPROD() != null) {
                            animationServerUrl = appModel.getApp().getLiveSettings().getAnimationServer_PREPROD();
                        }
                        if (appModel.getApp().getLiveSettings().getVideoCdn_PREPROD() != null) {
                            videoCdn = appModel.getApp().getLiveSettings().getVideoCdn_PREPROD();
                        }
                        break;
                    case "PROD":
                        if (appModel.getApp().getLiveSettings().getServer_PROD() != null) {
                            serverUrl = appModel.getApp().getLiveSettings().getServer_PROD();
                        }
                        if (appModel.getApp().getLiveSettings().getImageServer_PROD() != null) {
                            imageServerUrl = appModel.getApp().getLiveSettings().getImageServer_PROD();
                        }
                        if (appModel.getApp().getLiveSettings().getStaticServer_PROD() != null) {
                            staticServerUrl = appModel.getApp().getLiveSettings().getStaticServer_PROD();
                        }
                        if (appModel.getApp().getLiveSettings().getAnimationServer_PROD() != null) {
                            animationServerUrl = appModel.getApp().getLiveSettings().getAnimationServer_PROD();
                        }
                        if (appModel.getApp().getLiveSettings().getVideoCdn_PROD() != null) {
                            videoCdn = appModel.getApp().getLiveSettings().getVideoCdn_PROD();
                        }
                        break;
                    case "TEST":
                        if (appModel.getApp().getLiveSettings().getServer_TEST() != null) {
                            serverUrl = appModel.getApp().getLiveSettings().getServer_TEST();
                        }
                        if (appModel.getApp().getLiveSettings().getImageServer_TEST() != null) {
                            imageServerUrl = appModel.getApp().getLiveSettings().getImageServer_TEST();
                        }
                        if (appModel.getApp().getLiveSettings().getStaticServer_TEST() != null) {
                            staticServerUrl = appModel.getApp().getLiveSettings().getStaticServer_TEST();
                        }
                        if (appModel.getApp().getLiveSettings().getAnimationServer_TEST() != null) {
                            animationServerUrl = appModel.getApp().getLiveSettings().getAnimationServer_TEST();
                        }
                        if (appModel.getApp().getLiveSettings().getVideoCdn_TEST() != null) {
                            videoCdn = appModel.getApp().getLiveSettings().getVideoCdn_TEST();
                        }
                        break;
                }
            }

            Log.d("AppModelManager","serverUrl = " + serverUrl);
            // These setters receive the final URLs after overrides, so later readers of
            // preferences get the chosen environment's servers.
            AppPreferences.getInstance().setModelServerUrl(serverUrl);
            AppPreferences.getInstance().setImageServerUrl(imageServerUrl);
            AppPreferences.getInstance().setStaticServerUrl(staticServerUrl);
            AppPreferences.getInstance().setAnimationServerUrl(animationServerUrl);
            AppPreferences.getInstance().setVideoCdn(videoCdn);

            // Profile, group and live tag lists are each stored in a plain and an extended form
            // under separate keys.
            AppPreferences.getInstance().saveStringList("suggestedProfileTags", appModel.getSuggestedTags().getTags().getProfile());
            AppPreferences.getInstance().saveStringList("suggestedProfileTagsExtended", appModel.getSuggestedTags().getExtendedTags().getProfile());
            AppPreferences.getInstance().saveStringList("suggestedGroupTags", appModel.getSuggestedTags().getTags().getGroup());
            AppPreferences.getInstance().saveStringList("suggestedGroupTagsExtended", appModel.getSuggestedTags().getExtendedTags().getGroup());

            AppPreferences.getInstance().saveStringList("suggestedLiveTags", appModel.getSuggestedTags().getTags().getLive());
            AppPreferences.getInstance().saveStringList("suggestedLiveTagsExtended", appModel.getSuggestedTags().getExtendedTags().getLive());

            if (appModel.getApp().getLastUpdate() != null)
                AppPreferences.getInstance().setLastUpdate(appModel.getApp().getLastUpdate());

            AppPreferences.getInstance().setString("oovoo_app_token", appModel.getApp().getOovooKeys().getAppToken());

            // Publish, subscribe and secret messaging keys are stored under three fixed names.
            AppPreferences.getInstance().storeString("pubnub_publish_key", appModel.getApp().getPubnubKeys().getPublishKey());
            AppPreferences.getInstance().storeString("pubnub_subscribe_key", appModel.getApp().getPubnubKeys().getSubscribeKey());
            AppPreferences.getInstance().storeString("pubnub_secret_key", appModel.getApp().getPubnubKeys().getSecretKey());

            // A fresh map replaces the previous endpoints each time. When two entries share a
            // service name, the later URL wins because put overwrites.
            endpoints = new HashMap<>();
            ArrayList<EndPoint> endpoints2 = appModel.getApp().getEndpoints();
            for (int i = 0; i < endpoints2.size(); i++) {
                String service = endpoints2.get(i).getService();
                String url = endpoints2.get(i).getUrl();
                mLogger.printInfo("endPoint", service + " " + url);
                endpoints.put(service, url);
            }
            // The same map goes to ServerApi and is persisted under "11123".
            ServerApi.setEndpoints(endpoints);
            AppPreferences.getInstance().saveMap("11123", endpoints);

            applyLiveConfiguration();
        }

    }
    /**
     * Copies the live-stream values from the model's live settings into the LiveConfiguration
     * singleton. It is a no-op when the model, its app section or the live settings are missing.
     */
    public void applyLiveConfiguration() {
        if(appModel != null && appModel.getApp() != null && appModel.getApp().getLiveSettings() != null) {
            LiveConfiguration.Companion.getInstance().setAngelPurchaseAmount(appModel.getApp().getLiveSettings().getAngelPurchaseAmount());
            LiveConfiguration.Companion.getInstance().setMinWishBotAmount(appModel.getApp().getLiveSettings().getMinWishBotAmount());
            LiveConfiguration.Companion.getInstance().setSponsorPurchaseAmount(appModel.getApp().getLiveSettings().getSponsorPurchaseAmount());
            LiveConfiguration.Companion.getInstance().setCountdownseconds(appModel.getApp().getLiveSettings().getCountdownseconds());
            LiveConfiguration.Companion.getInstance().setExamplePreLiveTags(appModel.getApp().getLiveSettings().getExamplePreLiveTags());
            LiveConfiguration.Companion.getInstance().setRecommendedTagsNew(appModel.getApp().getLiveSettings().getRecommendedTagsNew());
            LiveConfiguration.Companion.getInstance().setDefaultBroadcastRouletteValues(appModel.getApp().getLiveSettings().getDefaultBroadcastRouletteValues());
            LiveConfiguration.Companion.getInstance().setNanoLicense(appModel.getApp().getLiveSettings().getNanoLicense());
            LiveConfiguration.Companion.getInstance().setTalentAnimationsCategory(appModel.getApp().getLiveSettings().getTalentAnimationsCategory());
            LiveConfiguration.Companion.getInstance().setJoinDelaySecsOnSwipes(appModel.getApp().getLiveSettings().getJoinDelaySecsOnSwipes());
            LiveConfiguration.Companion.getInstance().setWishbotExtraSeconds(appModel.getApp().getLiveSettings().getWishbotExtraSeconds());
            LiveConfiguration.Companion.getInstance().setNanoLiveSettings(appModel.getApp().getLiveSettings().getNanoLiveSettings());
        }

    }
    /**
     * Returns null when the model, its app section or the JustDance section is missing.
     */
    public JustDance.AzureTranslate getAzureTranslate2() {
        if(appModel != null && appModel.getApp() != null && appModel.getApp().getJustDance() != null)
            return appModel.getApp().getJustDance().getAzureTranslate();
        return null;
    }

    /**
     * The analytics write key of the JustDance section, or null when it is missing.
     */
    public String getSegmentKey() {
        if(appModel != null && appModel.getApp() != null && appModel.getApp().getJustDance() != null)
            return appModel.getApp().getJustDance().getSegmentKey();
        return null;
    }

    public HashMap<Integer, CompanyType> getCompanyTypes() {
        return companyTypes;
    }

    public DefaultSearchFilters getDefaultSearchFilters2() {
        if(appModel != null && appModel.getApp() != null)
            return appModel.getApp().getDefaultSearchFilters();
        return null;
    }

    /**
     * Looks up type in the app's external URL map; returns null when no model is loaded.
     */
    public String getExternalUrl(String type) {
        if(appModel != null && appModel.getApp() != null)
            return appModel.getApp().getExternalUrls().get(type);
        return null;
    }

    public LiveSettings getLiveSettings2() {
        if(appModel != null && appModel.getApp() != null)
            return appModel.getApp().getLiveSettings();
        return null;
    }

    /**
     * Returns 1 when the app has no version settings; needs a loaded model with an app section.
     */
    public long getMinAndroidVersion2() {
        if (appModel.getApp().getVersionSettings() == null)
            return 1;
        return appModel.getApp().getVersionSettings().getMinAndroidVersion();
    }

    /**
     * Resolves text in two steps. With objectIds {"btn_ok":"42"} and strings {"42":"OK"}, "btn_ok"
     * gives "OK". An id found only in strings, such as "hello" with {"hello":"Hi"}, gives "Hi". An
     * id in neither comes back unchanged. An id found in objectIds whose value is missing from
     * strings gives null.
     */
    public String translate (String id ) {
        try {
            // With the "show_keys" flag set, raw ids are returned instead of text.
            if (AppPreferences.getInstance().getBoolean("show_keys"))
                return id;

            // Loads the maps on first use when an app context exists; init fills them only if a
            // stored response parses with an app section.
            if(objectIds == null || strings == null) {
                if (MyApplication.Companion.getAppContext() != null) {
                    init(MyApplication.Companion.getAppContext());
                }
            }
            String oId = objectIds.get(id);
            if (oId != null) {
                return strings.get(oId);
            } else if (strings.get(id) != null) {
                return strings.get(id);
            } else {
                return id;
            }
        } catch (Exception e) {
            // Any exception during lookup returns the raw id; the stack trace is printed only in
            // debug builds.
            if(Util.isDebug())
                e.printStackTrace();
            return id;
        }
    }

    /**
     * Translates id and fills the "<$gender$>" placeholder: 1 gives "him", 2 gives "her", and any
     * other value, such as 0, gives "them". For example, "Follow <$gender$>" with gender 2 becomes
     * "Follow her". An id whose text is missing comes back unchanged, as translate gives an
     * unknown id.
     */
    public String translateForGender(String id, int gender){
        String text = translate(id);
        if (text == null)
            return id;
        switch (gender){
            case 1:
                return text.replace("<$gender$>", "him");
            case 2:
                return text.replace("<$gender$>", "her");
        }
        return text.replace("<$gender$>", "them");
    }
    /**
     * Needs a loaded model.
     */
    public LiveAPIServices.GetSuggestedTagsResponse getSuggestedTags() {
        return appModel.getSuggestedTags();
    }

    public String getTalentsGroupId() {
        if(appModel != null) {
            return appModel.getTalentsGroupId();
        } else {
            return null;
        }
    }

    /**
     * Values of 1000 ms or less fall back to 5000: 800 or 1000 returns 5000, while 1500 returns
     * 1500. Needs a loaded model with an app section.
     */
    public long getUpdateChatInterval() {
        if (appModel.getApp().getUpdateChatIntervalMillis() <= 1000)
            return 5000;
        return appModel.getApp().getUpdateChatIntervalMillis();
    }

    /**
     * Loads the stored model; translate also calls this when its maps are unset.
     */
    public void init(Context context) {

        loadAppModel(context);

    }

    /**
     * False when no model or app section is loaded; otherwise returns the app's available flag.
     */
    public boolean isAvailable(){
        if(appModel != null && appModel.getApp() != null) {
            return appModel.getApp().getAvailable();
        }

        return false;
    }

    /**
     * Takes a fresh server response. When it carries an app value, the response is parsed, saved
     * only if it has an app section, and applied. Otherwise the previously stored response is
     * reloaded and applied. Any exception stops the rest of the steps.
     */
    public void updateAppModel(Context context, JSONObject jobj) {
        try {
            // getString returns the value as text, so both an empty value and a JSON null,
            // rendered as "null", send control to the stored-response path.
            if (jobj.has("app") && !jobj.getString("app").equals("") && !jobj.getString("app").equals("null")) {

                appModel = GsonHelper.getFullGsonSerializer().fromJson(jobj.toString(), AppModel.class);

                if(appModel != null && appModel.getApp() != null) {
                    AppPreferences.getInstance().applyString("appModelResponse", jobj.toString());
                }
                // Settings are applied before languages. applyLanguages then re-reads the saved
                // response into a new model, so afterwards appModel is that reparsed copy.
                applyAppSettings();
                applyLanguages(context, appModel);
            } else {
                // Falls back to the saved copy; if none exists, appModel stays as it was and
                // applyAppSettings works from that.
                loadAppModel(context);
                applyAppSettings();
                applyLanguages(context, appModel);
            }

        } catch (Exception e) {
            if(Util.isDebug())
                e.printStackTrace();
        }
    }

    /**
     * getText and getTextForGender are plain aliases of translate and translateForGender.
     */
    public String getText(String id) {
        return translate(id);
    }
    public String getTextForGender(String id, int gender){
        return translateForGender(id, gender);
    }

    /**
     * The names the screens call: getString and its three namesakes are translate, initialize is
     * init, and the settings getters are those of the same name with the 2 suffix.
     */
    public String getString(String id) {
        return translate(id);
    }
    public String getTranslate(String id) {
        return translate(id);
    }
    public String getLocalizedText(String id) {
        return translate(id);
    }
    public void initialize(Context context) {
        init(context);
    }
    public LiveSettings getLiveSettings() {
        return getLiveSettings2();
    }
    public DefaultSearchFilters getDefaultSearchFilters() {
        return getDefaultSearchFilters2();
    }
    public long getMinAndroidVersion() {
        return getMinAndroidVersion2();
    }

}
