/*
 * Persists app settings, session tokens, server endpoints and cached JSON objects in a single
 * private SharedPreferences file named by Consts.APP_ID. The file handle lives in a static field
 * that setupPrefs fills once, either directly or from the singleton's constructor. Every instance
 * method reads that shared handle, so getInstance can be used anywhere once the application
 * context exists. Most accessors return a fallback or do nothing while the handle is null, and
 * they swallow exceptions. Objects are stored as JSON through GsonHelper's Gson, tokens pass
 * through ShareMoreDialog encrypt and decrypt, and the server URL setters also copy their value
 * into static fields on ServerApi.
 */
package app.live.broadcast;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvivan.live.MyApplication;
import com.galvivan.live.connectivity.apiservices.SearchApiService;
import com.galvivan.live.live_elements.entities.Gift;
import com.galvivan.live.live_elements.entities.LiveItem;
import com.galvivan.live.models.User;
import com.galvivan.live.models.enums.Consts;
import com.galvivan.live.translation.models.Language;
import com.galvivan.live.util.DateUtil;
import com.galvivan.live.util.GsonHelper;
import com.galvivan.live.util.Util;
import com.galvivan.live.util.mLogger;

import app.api.LocalBackend;
import app.api.ServerApi;
import inviteusers.InvitedUsersModel;
import notification.NotificationObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AppPreferences {

	/**
	 * Shared by every caller and stays null until setupPrefs receives a non-null context, which is
	 * why most accessors check it before use.
	 */
	private static SharedPreferences prefs;
	private static volatile AppPreferences instance;

	/**
	 * Only a suffix: the stored key is the package name followed by this text, with no separator.
	 */
	private final String developerModeKey = "developerModeOn";

	/**
	 * Binds the preferences through the application context; this does nothing if setupPrefs
	 * already ran.
	 */
	private AppPreferences() {
        setupPrefs(MyApplication.Companion.getAppContext());
	}

	/**
	 * Builds the singleton lazily under a class lock, with a second null check inside so that two
	 * threads racing past the first check still create only one instance.
	 */
	public static AppPreferences getInstance() {
		if (instance == null) {
			synchronized (AppPreferences.class) {
				if (instance == null) {
					instance = new AppPreferences();
				}
			}
		}
		return instance;
	}

	/**
	 * Binds the file only the first time a non-null context arrives, so later calls, even with
	 * another context, keep the first handle. It can be called statically before getInstance.
	 */
	public static void setupPrefs(Context context) {
		if (prefs == null && context != null) {
			prefs = context.getSharedPreferences(Consts.APP_ID, Context.MODE_PRIVATE);
		}
	}

	/**
	 * Lets a fresh chat sync start from the signed-in user's creation date in server format. With
	 * no user or no creation date it falls back to the fixed 2001 timestamp.
	 */
	private String getUserCreatedDateOrDefault() {
		String userCreatedData = "2001-01-01T00:00:00Z";
		if (Util.getMyUser() != null && Util.getMyUser().getDateCreated() != null) {
			userCreatedData = DateUtil.convertCalendarToServerFormat(Util.getMyUser().getDateCreated());
		}
		return userCreatedData;
	}

	/**
	 * commit writes synchronously; a write failure or a missing handle is silently dropped.
	 */
	public void setBoolean(String key, boolean value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(key, value).commit();
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Reads false both for an absent key and when the handle is missing.
	 */
	public boolean getBoolean(String key) {
		boolean result = false;
		try {
			if (prefs != null) {
				result = prefs.getBoolean(key, false);
			}
		} catch (Exception ignored) {
		}
		return result;
	}

	/**
	 * The key is namespaced by package name, so package com.a stores under com.adeveloperModeOn;
	 * isDeveloperMode must get a context with the same package to read it back.
	 */
	public void setDeveloperMode(Context context, boolean value) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(context.getPackageName() + developerModeKey, value);
			editor.commit();
		}
	}

	public boolean isDeveloperMode(Context context) {
		if (prefs != null) {
			return prefs.getBoolean(context.getPackageName() + developerModeKey, false);
		}
		return false;
	}

	public boolean getBooleanOr(String key, boolean defaultValue) {
		boolean result = defaultValue;
		try {
			if (prefs != null) {
				result = prefs.getBoolean(key, defaultValue);
			}
		} catch (Exception ignored) {
		}
		return result;
	}

	public void setInt(String key, int value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt(key, value).commit();
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Returns defValue when the key is absent.
	 */
	public int getInt(String key, int defValue) {
		int result = 0;
		try {
			if (prefs != null) {
				result = prefs.getInt(key, defValue);
			}
		} catch (Exception ignored) {
		}
		return result;
	}

	public void setFloat(String key, float value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putFloat(key, value);
				editor.commit();
			}
		} catch (Exception ignored) {
		}
	}

	public float getFloat(String key) {
		float result = 0;
		try {
			if (prefs != null) {
				result = prefs.getFloat(key, 0);
			}
		} catch (Exception ignored) {
		}
		return result;
	}

	/**
	 * Stored as a float, so precision drops to float: 0.1 saved here reads back from getDouble as
	 * 0.10000000149011612.
	 */
	public void setDouble(String key, double value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putFloat(key, (float) value).commit();
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Reads the float slot written by setDouble or setFloat and widens it to double. A key holding
	 * another type throws inside, and 0 is returned.
	 */
	public double getDouble(String key, double defValue) {
		double result = 0;
		try {
			if (prefs != null) {
				result = prefs.getFloat(key, (float) defValue);
			}
		} catch (Exception ignored) {
		}
		return result;
	}

	public void setString(String key, String value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(key, value).commit();
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Returns an empty string both for an absent key and for a missing handle, so callers cannot
	 * tell the two apart.
	 */
	public String getString(String key) {
		String result = "";
		try {
			if (prefs != null) {
				result = prefs.getString(key, "");
			}
		} catch (Exception ignored) {
		}
		return result;
	}

	/**
	 * Writes the value to disk and also to ServerApi.socketUrl, so the in-memory field changes at
	 * once. The static field is set only when the handle exists.
	 */
	public void setStaticServerUrl(String value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("app_models_static_server_url", value).commit();
				ServerApi.socketUrl = value;
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * The video CDN value is also copied into ServerApi.chatUrl in memory.
	 */
	public void setVideoCdn(String value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("app_models_video_cdn", value).commit();
				ServerApi.chatUrl = value;
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Also updates ServerApi.cdnUrl in memory.
	 */
	public void setAnimationServerUrl(String value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("app_models_animation_server_url", value).commit();
				ServerApi.cdnUrl = value;
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Also updates ServerApi.webUrl in memory.
	 */
	public void setImageServerUrl(String value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("app_models_image_server_url", value).commit();
				ServerApi.webUrl = value;
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * The raw value is stored, but ServerApi.baseUrl always ends with a slash: x.example/api
	 * becomes x.example/api/ in memory, and getModelServerUrl adds the same slash on read.
	 */
	public void setModelServerUrl(String value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("app_model_server_url", value).commit();
				ServerApi.baseUrl = LocalBackend.url(value);
				if (!ServerApi.baseUrl.endsWith("/")) {
					ServerApi.baseUrl += "/";
				}
			}
		} catch (Exception ignored) {
		}
	}

	public void setAppId(String value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("app_model_app_id", value).commit();
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * The value is passed through ShareMoreDialog.encrypt before storing; getAuthToken reads this
	 * key only when auth_token is empty.
	 */
	public void setAppModelAuthToken(String value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("app_model_auth_token", new ShareMoreDialog(MyApplication.Companion.getAppContext()).encrypt(value)).commit();
			}
		} catch (Exception ignored) {
		}
	}

	public void setAppsFlyerId(String value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("app_model_appsflyer_id", value).commit();
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Uses apply, so reads see the new value at once while the disk write happens in the
	 * background.
	 */
	public void setLastUpdate(String value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("app_model_last_update", value).apply();
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Only moves the sync mark forward: the value is stored only when it is strictly later than
	 * the current one, so an equal or older timestamp is ignored. Any exception is printed, and
	 * nothing is stored.
	 */
	public void setChatSyncLastUpdate(String value) {
		try {
			// Read before the null check; getChatSyncLastUpdate supplies the account-creation
			// fallback when no mark is stored yet.
			Calendar currentServerDataTime = DateUtil.convertServerFormatToCalendarUTC(getChatSyncLastUpdate());

			if (prefs != null) {
				Calendar newServerDataTime = DateUtil.convertServerFormatToCalendarUTC(value);
				if (newServerDataTime.after(currentServerDataTime)) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("chat_sync_last_update", value).apply();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stored through ShareMoreDialog.encrypt; getAuthSecret runs the matching decrypt.
	 */
	public void setAuthSecret(String value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("auth_secret", new ShareMoreDialog(MyApplication.Companion.getAppContext()).encrypt(value)).commit();
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Stored through ShareMoreDialog.encrypt; getAuthToken decrypts this key first and the app
	 * model token only as a fallback.
	 */
	public void setAuthToken(String value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("auth_token", new ShareMoreDialog(MyApplication.Companion.getAppContext()).encrypt(value)).commit();
			}
		} catch (Exception ignored) {
		}
	}

	public void setGcmRegId(String value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("gcm_reg_id", value).commit();
			}
		} catch (Exception ignored) {
		}
	}

	public void setVerifyNumberNeeded(int value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("is_verify_number_needed", value).commit();
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Returns null when the key was never set, but an empty string when the handle is missing.
	 */
	public String getImageServerUrl() {
		String imageServerUrl = "";
		try {
			if (prefs != null) {
				imageServerUrl = prefs.getString("app_models_image_server_url", null);
			}
		} catch (Exception e) {
		}
		return imageServerUrl;
	}

	/**
	 * The result always ends with a slash. With no handle the default is kept, and if reading
	 * throws, the empty fallback becomes just "/".
	 */
	public String getModelServerUrl() {
		String modelServerUrl = "https://server.example/";
		try {
			if (prefs != null) {
				modelServerUrl = prefs.getString("app_model_server_url", "https://server.example/");
			} else {
				if (Util.isDebug()) {
					mLogger.printResonce("ma koreprefs is null");
				}
			}
		} catch (Exception e) {
			if (Util.isDebug()) {
				mLogger.printResonce("ma koreprefs is null" + e.getMessage());
			}
			modelServerUrl = "";
		}
		return LocalBackend.url(modelServerUrl.endsWith("/") ? modelServerUrl : modelServerUrl + "/");
	}

	public String getAnimationServerUrl() {
		String animationServerUrl = "";
		try {
			if (prefs != null) {
				animationServerUrl = prefs.getString("app_models_animation_server_url", "");
			}
		} catch (Exception e) {
		}
		return animationServerUrl;
	}

	/**
	 * Like the image URL, this returns null for a key that was never set and an empty string when
	 * the handle is missing.
	 */
	public String getStaticServerUrl() {
		String staticServerUrl = "";
		try {
			if (prefs != null) {
				staticServerUrl = prefs.getString("app_models_static_server_url", null);
			}
		} catch (Exception e) {
		}
		return staticServerUrl;
	}

	public String getVideoCdn() {
		String videoCdn = "";
		try {
			if (prefs != null) {
				videoCdn = prefs.getString("app_models_video_cdn", "");
			}
		} catch (Exception e) {
		}
		return videoCdn;
	}


	public String getAppsFlyerId() {
		String appsFlyerId = "";
		try {
			if (prefs != null) {
				appsFlyerId = prefs.getString("app_model_appsflyer_id", "");
			}
		} catch (Exception e) {
		}
		return appsFlyerId;
	}

	/**
	 * Returns an empty string, not the 2001 default, when the handle is missing; only an absent
	 * key yields the default.
	 */
	public String getLastUpdate() {
		String result = "2001-01-01T00:00:00Z";
		try {
			if (prefs != null) {
				result = prefs.getString("app_model_last_update", "2001-01-01T00:00:00Z");
			} else {
				return "";
			}
		} catch (Exception ignored) {
		}
		return result;
	}

	public String getChatSyncLastUpdate() {
		String result;
		try {
			// There is no null check on prefs, so a missing handle throws here and lands in the
			// catch, which gives the same fallback as an absent key.
			result = prefs.getString("chat_sync_last_update", null);

			if (result == null) {
				result = getUserCreatedDateOrDefault();
			}
		} catch (Exception e) {
			result = getUserCreatedDateOrDefault();
		}
		return result;
	}

	public String getAuthSecret() {
		String result = "";
		try {
			if (prefs != null) {
				result = prefs.getString("auth_secret", "");
				// Decryption runs on whatever was read, including the empty string when the key is
				// absent.
				result = new ShareMoreDialog(MyApplication.Companion.getAppContext()).decrypt(result);

			}
		} catch (Exception ignored) {
		}
		return result;
	}

	public String getAuthToken() {
		String result = "";
		try {
			if (prefs != null) {
				result = prefs.getString("auth_token", "");
				// fall back to the app model token when no auth token is stored
				if (result == null || result.isEmpty()) result = prefs.getString("app_model_auth_token", "");
				// Decryption runs after the fallback choice, so both keys must hold values written
				// through the encrypting setters.
				result = new ShareMoreDialog(MyApplication.Companion.getAppContext()).decrypt(result);
			}
		} catch (Exception ignored) {
		}
		return result;
	}

	public String getGcmRegId() {
		if (prefs != null) {
			return prefs.getString("gcm_reg_id", "");
		}
		return "";
	}

	public void resetUpdateProfileBadge() {
		setBoolean("updateProfileBadge", false);
	}

	public boolean isUpdateProfileBadge() {
		boolean value = false;
		if (prefs != null) {
			value = prefs.getBoolean("updateProfileBadge", false);
		}
		return value;
	}

	/**
	 * Boxed, but never null: the result is false when the handle or the key is missing.
	 */
	public Boolean isFirstTimeTruffleCash() {
		Boolean isFirstTimeTC = false;
		if (prefs != null) {
			isFirstTimeTC = prefs.getBoolean("firstTimeTruffleCash", false);
		}
		return isFirstTimeTC;
	}

	/**
	 * One-way: this only ever writes true, and no method here sets the flag back to false.
	 */
	public void setFirstTimeTruffleCash() {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("firstTimeTruffleCash", true).commit();
			}
		} catch (Exception ignored) {

		}

	}

	/**
	 * Reads, increments and writes back with apply: the first call stores 1, the next 2.
	 */
	public void incrementTransPopupCount() {
		if (prefs != null) {
			int c = prefs.getInt("timesShowedTransPopup", 0) + 1;
			prefs.edit().putInt("timesShowedTransPopup", c).apply();
		}
	}

	public int getTransPopupCount() {
		if (prefs != null) {
			return prefs.getInt("timesShowedTransPopup", 0);
		}
		return 0;
	}

	/**
	 * Parses the saved JSON into a Language. With no handle or no saved language, the default from
	 * Language.Companion is returned.
	 */
	public Language getPreferredLanguage() {
		if (prefs != null) {
			String userDataJson = prefs.getString("preferredTranslationLanguage", null);
			if (userDataJson != null) {
				return GsonHelper.getFullGsonSerializer().fromJson(userDataJson, Language.class);
			}
			return Language.Companion.getDefaultLanguage();
		} else {
			return Language.Companion.getDefaultLanguage();
		}
	}

	/**
	 * A null language is ignored, so the previous choice stays.
	 */
	public void savePreferredLanguage(Language language) {
		if (prefs != null && language != null) {
			final String userJson = GsonHelper.getFullGsonSerializer().toJson(language);
			prefs.edit().putString("preferredTranslationLanguage", userJson).apply();
		}
	}


	/**
	 * apply variant: returns at once and writes to disk in the background.
	 */
	public void applyString(String key, String value) {
		try {
			if (prefs != null) {
				prefs.edit().putString(key, value).apply();
			}
		} catch (Exception ignored) {

		}
	}

	/**
	 * commit variant: blocks until the write finishes.
	 */
	public void storeString(String key, String value) {
		try {
			if (prefs != null) {
				prefs.edit().putString(key, value).commit();
			}
		} catch (Exception ignored) {

		}
	}

	public String getStringWithDefault(String key, String defVal) {
		if (prefs != null) {
			return prefs.getString(key, defVal);
		}
		return defVal;
	}

	/**
	 * Unlike getString, an absent key yields null here, which lets callers detect that nothing was
	 * saved.
	 */
	public String getNullableString(String key) {
		if (prefs != null) {
			return prefs.getString(key, null);
		}
		return "";
	}

	public String getStringOrNull(String key) {
		return getNullableString(key);
	}

	/**
	 * Sound counts as on when the key was never written; the method returns false only when the
	 * handle is missing or the read fails.
	 */
	public boolean isSoundOn() {
		try {
			if (prefs != null) {
				return prefs.getBoolean("is_sound_on", true);
			}
		} catch (Exception ignored) {

		}
		return false;
	}


	public boolean isLoggedIn() {
		boolean result = false;
		try {
			if (prefs != null) {
				result = prefs.getBoolean("is_logged_in", false);
			}
		} catch (Exception ignored) {
		}
		return result;
	}

	public void setLoggedIn(boolean value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("is_logged_in", value).commit();
			}
		} catch (Exception ignored) {
		}
	}

	public boolean isFirstAppModelLoading() {
		boolean result = false;
		try {
			if (prefs != null) {
				result = prefs.getBoolean("first_app_model_loading", false);
			}
		} catch (Exception ignored) {
		}
		return result;
	}

	public void setFirstAppModelLoading(boolean value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("first_app_model_loading", value).commit();
			}
		} catch (Exception ignored) {
		}
	}

	public String getChangeNumberPhone() {
		String result = "";
		try {
			if (prefs != null) {
				result = prefs.getString("change_number_phone", "");
			}
		} catch (Exception ignored) {
		}
		return result;
	}

	public void setChangeNumberPhone(String value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("change_number_phone", value).commit();
			}
		} catch (Exception ignored) {
		}
	}

	public String getChangeOldNumberPhone() {
		String result = "";
		try {
			if (prefs != null) {
				result = prefs.getString("change_old_number_phone", "");
			}
		} catch (Exception ignored) {
		}
		return result;
	}

	public void setChangeOldNumberPhone(String value) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("change_old_number_phone", value).commit();
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Returns the stored long or defaultVal. A key holding another type throws inside, and 0 is
	 * returned.
	 */
	public long getLong(String key, long defaultVal) {
		long result = 0;
		try {
			if (prefs != null) {
				return prefs.getLong(key, defaultVal);
			}
		} catch (Exception ignored) {

		}
		return result;
	}

	/**
	 * The position is stored under the bare item id as its key, so these ids share one namespace
	 * with every other key. The debug log fires only for one fixed id.
	 */
	public void saveLivePosition(String liveItemId, long savePosition) {
		try {
			if (liveItemId.equals("6280c9d7625d5f18d0056481")) {
				Log.d("LiveFeedAdapter", "saving, liveItemId = " + liveItemId + ",  savePosition = " + savePosition);
			}
			if (prefs != null) {
				prefs.edit().putLong(liveItemId, savePosition).commit();
			}
		} catch (Exception ignored) {

		}
	}

	/**
	 * Each country is written under filter_country_ plus its code, with its own editor and apply.
	 * Two entries with the same code leave only the later one.
	 */
	public void saveCountryFilters(ArrayList<SearchApiService.GetCountriesOutput> countries) {
		if (prefs != null) {
			for (SearchApiService.GetCountriesOutput c : countries) {
				prefs.edit().putString("filter_country_" + c.getCode(), GsonHelper.getFullGsonSerializer().toJson(c)).apply();
			}
		}
	}

	/**
	 * Returns null when no country with that code was saved.
	 */
	public SearchApiService.GetCountriesOutput getCountryFilter(String code) {
		if (prefs != null) {
			String countryJson = prefs.getString("filter_country_" + code, null);
			if (countryJson != null) {
				return GsonHelper.getFullGsonSerializer().fromJson(countryJson, SearchApiService.GetCountriesOutput.class);
			}
		}
		return null;
	}

	/**
	 * The map is serialized even when the handle is missing, but it is written only when the
	 * handle exists.
	 */
	public void saveMap(String key, HashMap<String, String> map) {
		String valueJson = GsonHelper.getFullGsonSerializer().toJson(map);
		if (prefs != null) {
			prefs.edit().putString(key, valueJson).commit();
		}
	}

	/**
	 * Returns the result of commit, which is true once the write has reached disk.
	 */
	public boolean commitMap(String key, HashMap<String, String> map) {
		String valueJson = GsonHelper.getFullGsonSerializer().toJson(map);
		return prefs.edit().putString(key, valueJson).commit();
	}

	/**
	 * Parsed with the raw HashMap.class, so Gson picks value types from the JSON; maps saved by
	 * saveMap hold strings and come back as strings. A missing key or handle gives a fresh empty
	 * map.
	 */
	public HashMap<String, String> getMap(String key) {
		if (prefs != null) {
			String res = prefs.getString(key, null);
			if (res != null) {
				return GsonHelper.getFullGsonSerializer().fromJson(res, HashMap.class);
			}
			return new HashMap<String, String>();
		}
		return new HashMap<String, String>();
	}

	/**
	 * Keys carry the invited_ prefix, matching saveInvited and removeInvited.
	 */
	public InvitedUsersModel getInvited(String code) {
		if (prefs != null) {
			String countryJson = prefs.getString("invited_" + code, null);
			if (countryJson != null) {
				return GsonHelper.getFullGsonSerializer().fromJson(countryJson, InvitedUsersModel.class);
			}
		}
		return null;
	}

	public void removeInvited(String code) {
		if (prefs != null) {
			prefs.edit().remove("invited_" + code).apply();
		}
	}

	/**
	 * A null list is ignored, which leaves any earlier list in place.
	 */
	public void saveLiveItems(String key, ArrayList<LiveItem> importantAccounts) {
		if (prefs != null) {
			if (importantAccounts != null) {
				String items = GsonHelper.getFullGsonSerializer().toJson(importantAccounts);
				prefs.edit().putString(key, items).apply();
			}
		}
	}

	public ArrayList<LiveItem> getLiveItems(String key) {
		if (prefs != null) {
			String itemsJson = prefs.getString(key, null);
			if (itemsJson != null) {
				// The TypeToken keeps the LiveItem element type; with a plain ArrayList.class,
				// Gson would fill the list with generic maps.
				Type type = new TypeToken<ArrayList<LiveItem>>() {
				}.getType();
				return GsonHelper.getFullGsonSerializer().fromJson(itemsJson, type);
			}
		}
		return new ArrayList<>();
	}

	public void saveUserList(String key, List<User> result) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		String json = GsonHelper.getFullGsonSerializer().toJson(result);
		prefsEditor.putString(key, json);
		prefsEditor.commit();
	}

	/**
	 * The invited_ prefix is added here, so callers pass the bare code.
	 */
	public void saveInvited(String key, InvitedUsersModel result) {
		if (prefs != null && key != null && result != null) {
			String json = GsonHelper.getFullGsonSerializer().toJson(result);
			prefs.edit().putString("invited_" + key, json).apply();
		}
	}

	public void saveGifts(ArrayList<Gift> gifts) {
		if (prefs != null && gifts != null) {
			String json = GsonHelper.getFullGsonSerializer().toJson(gifts);
			prefs.edit().putString("giftsJson", json).apply();
		}
	}

	/**
	 * Returns null, not an empty list, when the key is absent or parsing fails. A present list is
	 * copied into an ArrayList because Arrays.asList has a fixed size.
	 */
	public ArrayList<User> getUserList(String key) {
		ArrayList<User> userArrayList = null;
		try {
			if (prefs.contains(key)) {
				String jsonPreferences = prefs.getString(key, null);
				User[] usersArray = GsonHelper.getFullGsonSerializer().fromJson(jsonPreferences, User[].class);
				List<User> userList = Arrays.asList(usersArray);
				userArrayList = new ArrayList<>(userList);
			}
		} catch (Exception e) {
		}
		return userArrayList;
	}

	public boolean contains(String key) {
		if (prefs != null)
			return prefs.contains(key);
		return false;
	}

	public void saveItemList(String key, List<NotificationObject> result) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		String json = GsonHelper.getFullGsonSerializer().toJson(result);
		prefsEditor.putString(key, json);
		prefsEditor.commit();
	}

	/**
	 * Unlike getUserList, every failure path here gives an empty list.
	 */
	public ArrayList<NotificationObject> getItemList(String key) {
		try {
			if (prefs.contains(key)) {
				String jsonPreferences = prefs.getString(key, null);
				NotificationObject[] usersArray = GsonHelper.getFullGsonSerializer().fromJson(jsonPreferences, NotificationObject[].class);
				List<NotificationObject> userList = Arrays.asList(usersArray);
				return new ArrayList<>(userList);
			} else {
				return new ArrayList<>();
			}
		} catch (Exception e) {
			return new ArrayList<>();
		}
	}

	public void saveStringList(String key, List<String> result) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		String json = GsonHelper.getFullGsonSerializer().toJson(result);
		prefsEditor.putString(key, json);
		// Uses apply, unlike the commit used by the other list savers.
		prefsEditor.apply();
	}

	/**
	 * An absent key gives an empty list, and the parsed array is copied so the result can grow.
	 */
	public ArrayList<String> getStringList(String key) {
		if (prefs.contains(key)) {
			String jsonPreferences = prefs.getString(key, null);
			String[] usersArray = GsonHelper.getFullGsonSerializer().fromJson(jsonPreferences, String[].class);
			List<String> userList = Arrays.asList(usersArray);
			return new ArrayList<>(userList);
		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * Returns null, not an empty list, when no gifts are saved, so callers must check for null.
	 */
	public ArrayList<Gift> getGifts() {
		if (prefs != null) {
			String itemsJson = prefs.getString("giftsJson", null);
			if (itemsJson != null) {
				Type type = new TypeToken<ArrayList<Gift>>() {
				}.getType();
				return GsonHelper.getFullGsonSerializer().fromJson(itemsJson, type);
			}
		}
		return null;
	}

	/**
	 * apply writes in the background; any exception during serialization or the write is
	 * swallowed.
	 */
	public void saveObject(String key, Object result) {
		SharedPreferences.Editor prefsEditor = null;
		if (prefs != null) prefsEditor = prefs.edit();
		Gson gson = GsonHelper.getFullGsonSerializer();
		try {
			String json = gson.toJson(result);
			prefsEditor.putString(key, json).apply();
		} catch (Exception ignored) {

		}
	}

	/**
	 * Returns null when the handle or the key is missing; Gson syntax exceptions from malformed
	 * JSON reach the caller.
	 */
	public <T> T getObject(String key, Class<T> classOfT) {
		String userDataJson = null;
		if (prefs != null) {
			userDataJson = prefs.getString(key, null);
		}

		if (userDataJson != null) {
			return GsonHelper.getFullGsonSerializer().fromJson(userDataJson, classOfT);
		}
		return null;
	}

	/**
	 * Removes every key, tokens and server URLs included, but the ServerApi static fields set by
	 * the URL setters keep their in-memory values.
	 */
	public void clearAll() {
		if (prefs != null) {
			prefs.edit().clear().commit();
		}
	}

	/**
	 * Each removal is its own synchronous commit. Afterwards the token getters read empty strings
	 * from storage.
	 */
	public void clearAuthTokens() {
		prefs.edit().remove("auth_token").commit();
		prefs.edit().remove("app_model_auth_token").commit();
		prefs.edit().remove("auth_secret").commit();
	}

	public void removeKey(String key) {
		if (prefs != null) {
			prefs.edit().remove(key).apply();
		}
	}

	/**
	 * Gson writes null as the text null, so the key exists and contains returns true, while
	 * getObject parses it back to null.
	 */
	public void markProfileRefreshed() {
		AppPreferences.getInstance().saveObject("profileRefreshed", null);
	}
}
