/*
 * Holds the feature flags and limits read from a license token; LicenseJsonSerializer builds it,
 * and as a data class it offers value equality and copying.
 */
package editor.license

import java.util.Date

data class EditorLicense(
	val clientId: String,
	val clientType: ClientType,

	val collectAnalytics: Boolean,

	val timeBombInfo: TimeBombInfo?,

	val supportsFaceAR: Boolean,

	val maxFaces: Int,

	val postProcessingEffects: Set<Long>,

	/** URL which the AR-Cloud effects are loaded from. */
	val alveVoUrl: String?,

	val supportsPip: Boolean,

	val isPlatformSupported: Boolean,

	val trialGiphyApiKey: String,

	val supportsFHD: Boolean,

	val supportsBgSeparation: Boolean,

	val supportsAudioBrowser: Boolean,

	val supportsPixelateEffects: Boolean,

	val supportsVeSdk: Boolean,

	val supportsPlaybackApi: Boolean,

	val supportsExportApi: Boolean,
) {

	enum class ClientType {
		TRIAL,
		COMMERCIAL,
		ENTERPRISE
	}

	/**
	 * Both dates fall at midnight in the default time zone on the token's begin and end days.
	 */
	data class TimeBombInfo(val begin: Date, val end: Date)
}
