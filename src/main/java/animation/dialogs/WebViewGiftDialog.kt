/*
 * Plays a gift animation from a downloaded JSON file inside a WebView, using an HTML template from
 * the app assets. onViewCreated first configures the WebView and registers the JavaScript bridge.
 * It then either loads the gift's file or, when the files are missing, shows a one-time drop-down
 * and starts a download. The page signals completion through GiftJsBridge, which ends the dialog
 * after a short delay. Every path ends in sendSuccessAndDismiss, with a delay of 0, 500 or 5000
 * ms.
 */
package animation.dialogs

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import app.dialog.AnimationQueue.MissingAnimationPopupType
import app.dialog.GiftDownloadManager
import app.live.broadcast.GiftsManager
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.SendTipResponse
import dialogs2.TopInfoDropDown
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

open class WebViewGiftDialog : LiveAnimationDialog() {

    /**
     * The page reaches this bridge through the global object named Android, registered in
     * setupWebView. Methods marked JavascriptInterface are called on the WebView's own thread, not
     * the main thread.
     */
    inner class GiftJsBridge(private val context: Context) {

        @JavascriptInterface
        fun onAnimationComplete(){
            // Success is sent with a 500 ms delay before the dialog is dismissed.
            sendSuccessAndDismiss(500)
            notifyAnimationEnded()
        }
    }

    companion object Factory {
        fun create(
            animationUrl: String?,
            soundResourceId: Int,
            giftId: String?,
            price: Double,
            isJoker: Boolean,
            isAngel: Boolean,
            startLocationX: Int,
            startLocationY: Int,
            finalLocationX: Int,
            finalLocationY: Int,
            playSound: Boolean,
            playMaxVolume: Boolean,
            sendTipResponse: SendTipResponse?,
            showSkipAnimations: Boolean,
            missingAnimationPopupType: MissingAnimationPopupType,
        ): WebViewGiftDialog {
            val dialog = WebViewGiftDialog()
            dialog.setGiftArguments(
                animationUrl,
                soundResourceId,
                giftId,
                price,
                isJoker,
                isAngel,
                startLocationX,
                startLocationY,
                finalLocationX,
                finalLocationY,
                playSound,
                playMaxVolume,
                sendTipResponse,
                showSkipAnimations,
                missingAnimationPopupType
            )

            return dialog
        }
    }

    /**
     * With NONE, the dialog finishes at once. Otherwise each popup type has its own stored flag,
     * so each drop-down appears at most once for the app's stored preferences.
     */
    private fun showMissingAnimationPopup() {
        if (missingAnimationPopupType == MissingAnimationPopupType.NONE) {
            sendSuccessAndDismiss(0)
            return
        }

        val sharedPreferences =
            requireContext().getSharedPreferences("animationsSharedPreferences", Context.MODE_PRIVATE)

        //showing viewer drop down
        if (missingAnimationPopupType == MissingAnimationPopupType.VIEWER_TOP_DROPDOWN) {
            if (!sharedPreferences.getBoolean("showedViewerTopDropdown", false)) {
                // The flag is written before the drop-down is shown, so a crash or dismissal
                // during display still counts as shown.
                sharedPreferences.edit().putBoolean("showedViewerTopDropdown", true).apply()
                val dialog =
                    TopInfoDropDown.newInstance(
                        "!Some gift animations still need to download. In just a few moments you’ll see it all.",
                        null,
                        null,
                        null,
                        null,
                        true,
                        5000
                    )
                dialog.show(childFragmentManager)
                // This 5000 ms delay matches the drop-down's 5000 argument, so the dialog stays
                // until the drop-down's time is over.
                sendSuccessAndDismiss(5000)
            } else {
                //just skip animation
                sendSuccessAndDismiss(0)
            }
            //showing talent drop down
        } else if (missingAnimationPopupType == MissingAnimationPopupType.TALENT_TOP_DROPDOWN) {
            if (!sharedPreferences.getBoolean("showedTalentTopDropdown", false)) {
                sharedPreferences.edit().putBoolean("showedTalentTopDropdown", true).apply()

                val dialog =
                    TopInfoDropDown.newInstance(
                        "!Some of the gifts sent to you need their animation downloaded. In just a few moments you’ll see it all.",
                        null,
                        null,
                        null,
                        null,
                        true,
                        5000
                    )
                dialog.show(childFragmentManager)
                sendSuccessAndDismiss(5000)
            } else {
                sendSuccessAndDismiss(0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_gift_webview_animated_view, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * setupWebView runs before the arguments check, so the WebView is configured even when nothing
     * is loaded.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWebView()

        if (arguments == null) {
            return
        }

        // Without a giftId argument, nothing is loaded and no dismissal is scheduled here.
        if(requireArguments().containsKey("giftId")) {
            val giftId: String = requireArguments().getString("giftId")!!
            // The current showing does not wait for the download. It shows the popup or finishes,
            // and a later gift can use the downloaded files.
            if (GiftDownloadManager.hasAnimationFiles(requireContext(), giftId, false)) {
                loadGiftAnimation(giftId)
            } else {
                showMissingAnimationPopup()
                // A download starts only when none is pending, so repeated missing gifts do not
                // start parallel downloads.
                if (!GiftDownloadManager.hasPendingDownloads(requireContext())) {
                    GiftDownloadManager.downloadGifts(requireContext())
                }
            }
        }
    }

    private fun setupWebView() {
        requireView().findViewById<WebView>(ViewIds.webView).settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.NORMAL
        // JavaScript must be enabled for the template to play the animation and to call the
        // bridge.
        requireView().findViewById<WebView>(ViewIds.webView).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(ViewIds.webView).isVerticalScrollBarEnabled = false
        requireView().findViewById<WebView>(ViewIds.webView).isHorizontalScrollBarEnabled = false
        requireView().findViewById<WebView>(ViewIds.webView).isLongClickable = false
        requireView().findViewById<WebView>(ViewIds.webView)
            .addJavascriptInterface(GiftJsBridge(requireContext()), "Android")
        // A transparent background lets the content behind the dialog show around the animation.
        requireView().findViewById<WebView>(ViewIds.webView).setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * If the JSON file cannot be read, an empty string is inserted into the template.
     */
    private fun loadGiftAnimation(giftId: String) {
        var animationData = readGiftAnimationFile(giftId)
        // Replace the placeholder texts of the animation with the gift's name
        if (GiftsManager.instance.gifts != null) {
            val gift = GiftsManager.instance.gifts?.get(giftId)
            if (gift != null) {
                // Each placeholder text in the JSON is replaced with the gift's name. gift.name!!
                // throws if the name is null.
                animationData = animationData
                    .replace(
                        "QWERTYUIOPASDFGHJKLZXCVBNM !?",
                        gift.name!!
                    )
                    .replace(
                        "QWERTYUIOPASDFGHJKLZXCVBNM !?",
                        gift.name!!
                    )
                    .replace(
                        "abcdefghijklmnopqrstuvwxyz?!",
                        gift.name!!
                    )
                    .replace(
                        "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890\\r!&\$#%-=+;: @?.,’\\\"",
                        gift.name!!
                    )
            }
        }

        // The marker animationDataToReplace in the template is replaced by the raw JSON text.
        loadAnimationHtml(readAssetFile("animation_template.html").replace("animationDataToReplace", animationData))
    }

    private fun loadAnimationHtml(animationString: String) {
        val mimeType = "text/html"
        val encoding = ""

        // The base URL is the downloaded "gifts animations" folder, so relative paths in the page
        // resolve against the downloaded files.
        requireView().findViewById<WebView>(ViewIds.webView).loadDataWithBaseURL(
            Uri.fromFile(File(requireContext().getExternalFilesDir(null), "gifts animations")).toString(),
            animationString,
            mimeType,
            encoding,
            ""
        )
    }

    /**
     * Reads <external files dir>/gifts animations/<giftId>.json. Any IOException, including a
     * missing file, gives an empty string.
     */
    private fun readGiftAnimationFile(giftId: String): String {
        try {
            val inputStream: InputStream =
                FileInputStream(
                    File(
                        requireContext().getExternalFilesDir(null),
                        "gifts animations"
                    ).absolutePath + "/" + giftId + ".json"
                )
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            // The bytes are decoded with the platform default charset.
            return String(buffer)
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Reads a file bundled in the app's assets. An IOException gives an empty string.
     */
    private fun readAssetFile(fileName: String): String {
        try {
            val inputStream: InputStream = requireContext().assets.open(fileName)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            return String(buffer)
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }
    }
}
