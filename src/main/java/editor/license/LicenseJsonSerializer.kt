/*
 * Turns a raw license token string into an EditorLicense, or into null when the JSON is malformed
 * or a required field is missing or of the wrong type. fromJson parses the text and hands it to
 * parseLicense. parseLicense reads the top-level fields, builds the dates, then fills feature
 * flags from a veSdk object, or failing that from a veApi object. Flags start false and the effect
 * list starts empty, so absent sections leave features off.
 */
package editor.license

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import editor.json.JsonObjects
import java.util.Calendar

/**
 * Parses an EditorLicense from the license token JSON.
 */
object LicenseJsonSerializer {

	private fun parseLicense(tokenJson: JSONObject): EditorLicense {

		val clientId = tokenJson.getString("client_id")
		// If both trial and enterprise are true, trial wins; if neither is true, the result is
		// COMMERCIAL.
		val clientType = when {
			tokenJson.optBoolean("trial", false) -> EditorLicense.ClientType.TRIAL
			tokenJson.optBoolean("enterprise", false) -> EditorLicense.ClientType.ENTERPRISE
			else -> EditorLicense.ClientType.COMMERCIAL
		}
		// This is ANDed with veSdk's collectAnalytics when the license is built, so analytics stay
		// off without a veSdk section.
		val collectAnalytics = tokenJson.optBoolean("stats", false)
		val supportsFaceAr = tokenJson.has("features")
		// Only an integer value counts; a missing key or a value such as "2" or 2.5 falls back to
		// 1.
		val maxFaces = when (val maxFacesAny = tokenJson.opt("max_faces")) {
			is Int -> maxFacesAny
			else -> 1
		}
		val effectsUrl = tokenJson.opt("ar_cloud_url") as? String
		// This field is required: if platforms is missing, it throws and fromJson returns null.
		val platforms = tokenJson.getJSONArray("platforms")

		// the platform is supported only if the token lists Android
		var isPlatformSupported = false
		run {
			for (i in 0 until platforms.length()) {
				if (platforms.optString(i).equals("Android", true)) {
					isPlatformSupported = true
					break
				}
			}
		}

		// clear() zeroes all fields once, so reusing cal for both dates gives midnight each time;
		// an absent time_bomb leaves the value null.
		val timeBombInfo = tokenJson.optJSONObject("time_bomb")?.let { timeBombJson ->
			val cal = Calendar.getInstance().apply { clear() }

			// Token months are 1-based while Calendar's are 0-based, so mon_begin 3 becomes
			// Calendar.MARCH.
			cal.set(
				timeBombJson.getInt("year_begin"),
				timeBombJson.getInt("mon_begin") - 1,
				timeBombJson.getInt("day_begin"),
			)
			val begin = cal.time

			cal.set(
				timeBombJson.getInt("year_end"),
				timeBombJson.getInt("mon_end") - 1,
				timeBombJson.getInt("day_end"),
			)
			val end = cal.time

			EditorLicense.TimeBombInfo(begin, end)
		}

		var collectVeSdkAnalytics = false
		var giphyApiKey = ""
		var postProcessingEffects: List<Long> = listOf()
		var supportsPiP = false
		var supportsFHD = false
		var supportsBgSeparation = false
		var supportsAudioBrowser = false
		var supportsPixelateEffects = false
		var supportsVesdk = false
		var supportsPlaybackApi = false
		var supportsExportApi = false

		var tokenJsonVeSdk = JsonObjects.optObject(tokenJson, "veSdk")

		// A veSdk section turns playback and export on outright. Otherwise those come from veApi's
		// isEnabled flags, and PiP, background separation, audio browser and pixelate stay false.
		if (tokenJsonVeSdk != null) {
			// VE SDK
			supportsVesdk = true
			supportsPlaybackApi = true
			supportsExportApi = true
			collectVeSdkAnalytics = tokenJsonVeSdk.optBoolean("collectAnalytics", false)
			giphyApiKey = tokenJsonVeSdk.optString("giphyApiKey")

			tokenJsonVeSdk.optJSONArray("ppEffects")?.let { ppEffectsJsonArray ->
				postProcessingEffects = ArrayList<Long>().apply {
					for (i in 0 until ppEffectsJsonArray.length())
						// A non-numeric entry makes getLong throw, which fails the whole parse.
						add(i, ppEffectsJsonArray.getLong(i))
				}
			}
			supportsPiP = tokenJsonVeSdk.optBoolean("supportsPiP", false)
			supportsFHD = tokenJsonVeSdk.optBoolean("supportsFHD", false)
			supportsBgSeparation = tokenJsonVeSdk.optBoolean("supportsBgSeparation", false)
			supportsAudioBrowser = tokenJsonVeSdk.optBoolean("supportsAudioBrowser", false)
			supportsPixelateEffects = tokenJsonVeSdk.optBoolean("supportsBlur", false)
		} else {
			val tokenJsonVeApi = JsonObjects.optObject(tokenJson, "veApi")
			val tokenJsonPlaybackApi = tokenJsonVeApi?.let { JsonObjects.optObject(it, "playbackApi")}
			// A playbackApi object without a boolean isEnabled throws and fails the whole parse;
			// exportApi behaves the same way.
			supportsPlaybackApi = when (tokenJsonPlaybackApi) {
				null -> false
				else -> tokenJsonPlaybackApi.getBoolean("isEnabled")
			}
			val tokenJsonExportApi = tokenJsonVeApi?.let { JsonObjects.optObject(it, "exportApi")}
			supportsExportApi = when (tokenJsonExportApi) {
				null -> false
				else -> tokenJsonExportApi.getBoolean("isEnabled")
			}

			if (tokenJsonVeApi != null) {
				supportsFHD = tokenJsonVeApi.optBoolean("supportsFHD", false)
				tokenJsonVeApi.optJSONArray("ppEffects")?.let { ppEffectsJsonArray ->
					postProcessingEffects = ArrayList<Long>().apply {
						for (i in 0 until ppEffectsJsonArray.length())
							add(i, ppEffectsJsonArray.getLong(i))
					}
				}
			}
		}

		// Duplicate effect ids collapse when the list is converted with toSet.
		return EditorLicense(
			clientId = clientId,
			clientType = clientType,
			collectAnalytics = collectAnalytics && collectVeSdkAnalytics,
			timeBombInfo = timeBombInfo,
			supportsFaceAR = supportsFaceAr,
			maxFaces = maxFaces,
			postProcessingEffects = postProcessingEffects.toSet(),
			alveVoUrl = effectsUrl,
			supportsPip = supportsPiP,
			isPlatformSupported = isPlatformSupported,
			trialGiphyApiKey = giphyApiKey,
			supportsFHD = supportsFHD,
			supportsBgSeparation = supportsBgSeparation,
			supportsAudioBrowser = supportsAudioBrowser,
			supportsPixelateEffects = supportsPixelateEffects,
			supportsVeSdk = supportsVesdk,
			supportsPlaybackApi = supportsPlaybackApi,
			supportsExportApi = supportsExportApi,
		)
	}

	/**
	 * Parse failures are logged as warnings and reported as null rather than thrown.
	 */
	fun fromJson(rawTokenJson: String): EditorLicense? {
		return try {
			val json = JSONObject(rawTokenJson)
			parseLicense(json)
		} catch (e: JSONException) {
			Log.w("LicenseJsonSerializer", e)
			null
		}
	}
}
