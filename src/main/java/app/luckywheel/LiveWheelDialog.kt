/*
 * Shows a full-screen lucky-wheel dialog that plays an animation in a WebView and announces the
 * spin over live chat. The arguments written by Factory.create are read in onViewCreated, which
 * first prepares the WebView and then runs either the broadcaster or the viewer setup. Both setups
 * call buildSpinAnimation, which fills the animation's slot texts with wheel values, starting at
 * the picked one, and loads the result into the page. When the page reports the end of its
 * animation through the JavaScript bridge, a timer dismisses the dialog three seconds later. The
 * broadcaster also sends the WHEEL_START and WHEEL_STOP chat messages.
 */
package app.luckywheel

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import app.base.BroadcastBaseActivity
import app.resources2.ViewIds
import com.google.gson.GsonBuilder
import com.galvivan.live.R
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.chat.chatentities.WheelMessage
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import kotlin.random.Random
import org.json.JSONObject
import app.credits.redeem.TrufflesPackagesDialog.DismissListener

import java.io.IOException
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

class LiveWheelDialog : DialogFragment() {

    /* ===================== Types ===================== */

    enum class WheelType(val value: Int) {
        BROADCASTER(0),
        VIEWER(1);

        companion object {
            /**
             * Looks up a constant by its stored Int, so fromValue returns null for any number that
             * no constant uses.
             */
            private val map = values().associateBy { it.value }
            fun fromValue(type: Int) = map[type]
        }
    }

    /**
     * Runs the delayed dismissal on its own background thread, apart from the main thread.
     */
    private val timer = Timer()
    /**
     * Time between the animation finishing and the dialog dismissing itself.
     */
    private val delayMillis = 3_000.toLong()

    /* ===================== Args ===================== */

    private var wheelType = WheelType.BROADCASTER
    /**
     * Stays -1 until onViewCreated reads it from the arguments; for a broadcaster,
     * setupBroadcaster then replaces it with a random index.
     */
    private var selectedIndex = -1

    private lateinit var wheelValues: java.util.ArrayList<String>
    private lateinit var liveId: String

    /* ===================== JS Bridge ===================== */

    private var spinStarted = false

    /**
     * Registered on the WebView under the name "Android", so page script reaches these methods as
     * Android.methodName().
     */
    inner class JsBridge(private val context: Context) {

        @JavascriptInterface
        fun onAnimationComplete() {
            // Only the broadcaster reports the stop, so each spin produces a single WHEEL_STOP
            // message and not one from every viewer.
            if (wheelType == WheelType.BROADCASTER) {
                sendWheelStopMessage()
            }
            animationFinished = true
            timer.schedule(DismissTask(this@LiveWheelDialog), delayMillis)
        }

        /**
         * Runs on the Timer's thread. The isAdded check skips dialogs that were already removed,
         * and dismissAllowingStateLoss avoids a failure if the host state was saved during the
         * delay.
         */
        inner class DismissTask(
            private val dialog : LiveWheelDialog
        ) : TimerTask() {
            override fun run() {
                if (dialog.isAdded) {
                    dialog.dismissAllowingStateLoss()
                }
            }
        }
    }

    /* ===================== State ===================== */

    var animationFinished = false
    /**
     * Because this is always true, playSound uses the full music stream volume and never the
     * halved one.
     */
    private val useFullVolume = true
    private var mediaPlayer : MediaPlayer? = null

    private val extraSpinCount = 5
    private val checkIntervalMs = 500

    lateinit var soundAssetPath: String

    var dismissListener: DismissListener? = null

    /* ===================== WebView ===================== */

    private fun setupWebView() {
        val wv = requireView().findViewById<WebView>(ViewIds.webView)
        wv.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        wv.settings.javaScriptEnabled = true
        wv.isVerticalScrollBarEnabled = false
        wv.isHorizontalScrollBarEnabled = false
        wv.isLongClickable = false
        // Must be added before any page loads, because loadHtml runs right after this in
        // onViewCreated.
        wv.addJavascriptInterface(JsBridge(requireContext()), "Android")
        wv.setBackgroundColor(android.graphics.Color.TRANSPARENT)

        wv.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Shows the spin button only once the page has loaded, so a tap cannot call
                // playAnimation before the script exists.
                if (wheelType == WheelType.BROADCASTER) {
                    requireView().findViewById<ImageView>(ViewIds.spinButton).postDelayed({
                        requireView().findViewById<ImageView>(ViewIds.spinButton).visibility = View.VISIBLE
                    }, 70)
                }

            }
        }
    }

    /* ===================== Animation & Sound ===================== */

    private fun readAssetText(fileName : String) : String {
        // Reads the whole asset as UTF-8 text. On an IOException it logs the stack trace and
        // returns an empty string, so callers go on and run their replacements on empty text.
        return try {
            val input = requireContext().assets.open(fileName)
            val buffer = ByteArray(input.available())
            input.read(buffer)
            input.close()
            String(buffer, Charsets.UTF_8)
        } catch (ex : IOException) {
            ex.printStackTrace()
            ""
        }
    }

    private fun buildSpinAnimation() {
        val wheelValue = wheelValues[selectedIndex]
        // Picks one of the three animation variants, 1 to 3. The same number selects the sound
        // asset and the animation JSON, so audio and motion always match.
        val rand = Random.nextInt(1, 4)
        soundAssetPath = "activity_wheel_animations/activity_spin_0$rand.mp3"
        val animationData = readAssetText("activity_wheel_animations/activity_spin_0" + rand + ".json")
        // Slot in each variant whose placeholder receives the selected value.
        val targetPosition = when (rand) {
            1 -> 5
            2 -> 1
            3 -> 7
            else -> 1
        }
        var targetIndex = wheelValues.indexOf(wheelValue)
        val tmpPosition = targetPosition + 1

        // The placeholder text in the animation JSON ends in a slot number. Slot targetPosition+1
        // gets the selected value. For example, rand 2 gives targetPosition 1, so the placeholder
        // ending in _2 is replaced.
        val overlayToReplace = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890\\r!&$#%-=+;: @?.,’\\\"\\r_$tmpPosition"
        var updatedAnimation = animationData.replace(overlayToReplace, jsonStringContent(wheelValues[targetIndex]))

        // If the target slot is at or past the second-to-last value, the walk starts from 0
        // instead.
        var loopIndex = tmpPosition
        if (targetPosition >= wheelValues.size - 1) loopIndex = 0

        // Fill the remaining slot placeholders with the following wheel values, wrapping around the list
        while (loopIndex != targetPosition) {
            // Walks on through the values, wrapping at the end. With 8 values, rand 2 and selected
            // index 3, slots _3 to _8 get indices 4, 5, 6, 7, 0 and 1. loopIndex then wraps to 0,
            // slot _1 gets index 2, and the loop stops at targetPosition 1.
            targetIndex += 1
            if (targetIndex >= wheelValues.size) targetIndex = 0
            loopIndex++
            val overlay = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890\\r!&$#%-=+;: @?.,’\\\"\\r_${loopIndex}"
            updatedAnimation = updatedAnimation.replace(overlay, jsonStringContent(wheelValues[targetIndex]))
            if (loopIndex >= maxOf(wheelValues.size, tmpPosition)) loopIndex = 0
        }

        // The template's autoplay setting decides when the spin starts. The broadcaster's
        // animation waits for the spin button, while a viewer's animation starts as soon as it
        // loads.
        val template = readAssetText("animation_template.html")
            .replace("animationDataToReplace", updatedAnimation)
            .replace(
                "autoplay: true",
                if (wheelType == WheelType.BROADCASTER) "autoplay: false" else "autoplay: true"
            )

        loadHtml(template)
    }

    private fun jsonStringContent(value : String) : String {
        val quoted = JSONObject.quote(value)
        return quoted.substring(1, quoted.length - 1).replace("<", "\\u003c")
    }

    private fun playSound() {
        // Needs soundAssetPath, so buildSpinAnimation must run first. Returns quietly when the
        // fragment has no context.
        val afd = context?.assets?.openFd(soundAssetPath) ?: return
        val audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val volume = if (useFullVolume)
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        else
            (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / 2).toFloat()

        val player = MediaPlayer()
        mediaPlayer = player
        player.setVolume(volume, volume)
        // Releases the player when the sound ends and clears the reference to it.
        player.setOnCompletionListener {
            it.release()
            mediaPlayer = null
        }

        player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        afd.close()

        // Preparation is asynchronous. Playback begins in the prepared listener, not on this line.
        player.prepareAsync()
        player.setOnPreparedListener {
            it.start()
            Log.d("LiveAnimationDialog", "started playing sound: $soundAssetPath")
        }
    }

    private fun loadHtml(animation : String) {
        val webView = requireView().findViewById<WebView>(ViewIds.webView)
        webView.loadDataWithBaseURL("", animation, "text/html", "", "")
    }

    /* ===================== Chat ===================== */

    private fun sendWheelStartMessage() {
        val targetValue = wheelValues[selectedIndex]
        val targetPosition = wheelValues[selectedIndex]
        val wheelData = WheelMessage(targetValue, targetPosition, wheelValues)
        val liveChat = LiveChatMessage()
        liveChat.liveid = liveId
        liveChat.type = LiveChatMessage.Type.WHEEL_START
        liveChat.createdAt = Calendar.getInstance()
        liveChat.value = JSONObject(GsonBuilder().create().toJson(wheelData)).toString()

        if (requireActivity() is BroadcastBaseActivity) {
            (requireActivity() as BroadcastBaseActivity).sendLiveMessage(liveChat)
        }
    }

    /**
     * spinStarted makes sure at most one stop message is sent, even if the page reports completion
     * more than once.
     */
    private fun sendWheelStopMessage() {
        if (!spinStarted) {
            spinStarted = true
            val targetValue = wheelValues[selectedIndex]
            val targetPosition = wheelValues[selectedIndex]
            val wheelData = WheelMessage(targetValue, targetPosition, wheelValues)
            val liveChat = LiveChatMessage()
            liveChat.liveid = liveId
            liveChat.type = LiveChatMessage.Type.WHEEL_STOP
            liveChat.createdAt = Calendar.getInstance()
            liveChat.value = JSONObject(GsonBuilder().create().toJson(wheelData)).toString()

            if (requireActivity() is BroadcastBaseActivity) {
                (requireActivity() as BroadcastBaseActivity).sendLiveMessage(liveChat)
            }
        }
    }

    /* ===================== UI Modes ===================== */

    private fun setupBroadcaster() {
        // The broadcaster picks the result here from a random generator seeded with the current
        // time, replacing any index passed in the arguments.
        val seed = Calendar.getInstance().timeInMillis
        val rand = Random(seed)
        selectedIndex = rand.nextInt(0, wheelValues.size)

        buildSpinAnimation()

        requireView().findViewById<ImageView>(ViewIds.spinButton).setOnClickListener {
            playSound()
            // The sound starts at once and the animation 150 ms later. The isAdded check skips the
            // call if the dialog closed in between.
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAdded) {
                    requireView().findViewById<WebView>(ViewIds.webView).loadUrl("javascript:playAnimation()")
                }
            }, 150)

            sendWheelStartMessage()

            // Disabling the button and hiding the close control blocks a second spin and an early
            // dismissal while the spin runs.
            requireView().findViewById<ImageView>(ViewIds.spinButton).isEnabled = false
            requireView().findViewById<TextViewFontAwesomeSolid>(ViewIds.dismissWheel).visibility = View.GONE
        }

        requireView().findViewById<TextViewFontAwesomeSolid>(ViewIds.dismissWheel).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * A viewer has no controls. It uses the selectedIndex from the arguments, so its wheel lands
     * on the value the broadcaster picked, and the animation autoplays together with the sound.
     */
    private fun setupViewer() {
        updateLayoutVisibility()
        requireView().findViewById<ImageView>(ViewIds.spinButton).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(ViewIds.spinButton).isEnabled = false
        requireView().findViewById<TextViewFontAwesomeSolid>(ViewIds.dismissWheel).visibility = View.INVISIBLE

        buildSpinAnimation()
        playSound()
    }

    /* ===================== PiP ===================== */

    private fun isInPipMode() : Boolean {
        // Checking isAdded first keeps requireActivity from throwing once the fragment is
        // detached.
        return isAdded && requireActivity().isInPictureInPictureMode
    }

    /**
     * Hides the whole wheel while the host is in picture-in-picture mode and shows it otherwise.
     * Does nothing when the fragment is not added.
     */
    fun updateLayoutVisibility() {
        if (!isAdded) return
        if (isInPipMode()) {
            requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(ViewIds.luckyWheelRoot).visibility = View.GONE
        } else {
            requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(ViewIds.luckyWheelRoot).visibility = View.VISIBLE
        }
    }

    fun isFullscreen() : Boolean {
        // True only when the host activity's window has the fullscreen flag set. onCreateDialog
        // copies that flag to the dialog.
        return activity != null && (requireActivity().window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN
    }

    /* ===================== Lifecycle ===================== */

    fun showIfNotShown(fragmentManager : FragmentManager) {
        // Uses the class name as the tag, so a second call does nothing while a wheel dialog is
        // already in the FragmentManager.
        val dialogTag = LiveWheelDialog::class.java.name
        if (fragmentManager.findFragmentByTag(dialogTag) == null) {
            show(fragmentManager, dialogTag)
        }
    }

    override fun onCreateDialog(savedInstanceState : Bundle?) : Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (isFullscreen() == true) {
            dialog.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

        }
        dialog.window!!.setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.transparent))
        return dialog
    }

    override fun onCreateView(
        inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?
    ) : View? {
        return inflater.inflate(R.layout.dialog_activity_wheel_v2, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWebView()

        // An empty or missing list leaves wheelValues uninitialized, and the first read of it
        // would then throw.
        requireArguments().getStringArrayList("actWheelVals")?.let {
            if (it.size > 0) wheelValues = it
        }

        requireArguments().getString("liveId")?.let {
            if (it.isNotEmpty()) liveId = it
        }

        selectedIndex = requireArguments().getInt("selectedIndex", -1)

        // An unknown number makes fromValue return null, and the !! turns that into an exception.
        wheelType = WheelType.fromValue(requireArguments().getInt("WheelType", WheelType.BROADCASTER.value))!!

        // setupWebView has already run, so the bridge and the page client are in place before
        // either setup loads the animation.
        when (wheelType) {
            WheelType.BROADCASTER -> setupBroadcaster()
            WheelType.VIEWER -> setupViewer()
        }
    }

    /**
     * Tells the listener after every dismissal, whether it came from the close control, the timer
     * or elsewhere.
     */
    override fun onDismiss(dialog : DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    /**
     * Makes the window fill the screen with a transparent background, a 0.3 dim and no window
     * animation. Touches outside the content do not dismiss it.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))

            val windowParams = window?.attributes
            windowParams?.windowAnimations = 0
            windowParams?.gravity = Gravity.CENTER
            windowParams?.dimAmount = 0.3f
            window?.attributes = windowParams

            dialog.setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Stores all inputs in the arguments Bundle under the same keys that onViewCreated reads, so a
     * recreated fragment gets them back.
     */
    companion object Factory {

        fun create(
            actWheelVals : java.util.ArrayList<String>, liveId : String, wheelType : WheelType, selectedIndex : Int
        ) : LiveWheelDialog {
            return LiveWheelDialog().apply {
                arguments = Bundle().apply {
                    putStringArrayList("actWheelVals", actWheelVals)
                    putString("liveId", liveId)
                    putInt("WheelType", wheelType.value)
                    putInt("selectedIndex", selectedIndex)
                }
            }
        }
    }
}
