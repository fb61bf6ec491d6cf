/*
 * Base for a full-screen, transparent, non-cancelable dialog that shows a gift or value-change
 * animation and can play a sound with it. Callers configure an instance through one of three
 * setter methods, each of which packs its values into the fragment arguments bundle. onViewCreated
 * unpacks that bundle into the public read-only properties, then shows the skip-animations toggle
 * and starts the sound. Subclasses report progress through notifyAnimationEnded, sendSuccess or
 * sendSuccessAndDismiss, and the animationEnded and successSent flags keep each listener event to
 * a single delivery. dismissListener is told every time the dialog is dismissed.
 */
package animation.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.live_elements.entities.SendTipResponse
import app.live.broadcast.GiftsManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import listeners.GiftAnimationListener
import app.dialog.AnimationQueue

abstract class LiveAnimationDialog : DialogFragment() {

    /**
     * Guards onAnimationEnd so it reaches the listener at most once, whether it comes from
     * notifyAnimationEnded or from sendSuccess.
     */
    private var animationEnded: Boolean = false

    /**
     * Set only while a sound is playing; the completion listener releases the player and resets
     * this field to null.
     */
    private var mediaPlayer: MediaPlayer? = null

    var dismissListener: DismissListener? = null
    var animationListener: GiftAnimationListener? = null

    /**
     * Resolved in onViewCreated by looking up ARG_GIFT_ID in GiftsManager; stays null when the id
     * is absent or not in that map.
     */
    var gift: Gift? = null
        private set
    /**
     * Stays 0.0 unless the arguments hold ARG_PRICE, and only setGiftArguments writes that key.
     */
    var price: Double = 0.toDouble()
        private set
    var isJoker: Boolean = false
        private set
    var isAngel: Boolean = false
        private set
    /**
     * Written only by setBasicArguments and setArgumentsWithValueNames, so gift dialogs keep 0 for
     * both values.
     */
    var oldValue: Int = 0
        private set
    var newValue: Int = 0
        private set
    /**
     * Only setArgumentsWithValueNames stores the two names; otherwise both stay null.
     */
    var oldValueName: String? = null
        private set
    var newValueName: String? = null
        private set

    private var showSkipAnimations = false

    /**
     * -1 means no bundled sound, in which case playGiftSound falls back to an mp3 file named after
     * the gift id.
     */
    @RawRes
    @DrawableRes
    private var soundResourceId = -1
    /**
     * When non-null, this is opened as an asset path, and its audio is played in place of any
     * resource or file sound.
     */
    private var animationUrl: String? = null

    /**
     * Chooses between the full and the halved current music stream volume in both sound paths.
     */
    private var playMaxVolume = false
    /**
     * Defaults to true; only setGiftArguments can switch sound off.
     */
    private var playSound = true
    /**
     * setGiftArguments never writes ARG_EXTRA_TEXT, so gift dialogs keep the empty default.
     */
    var extraText : String = ""
        private set
    var missingAnimationPopupType = AnimationQueue.MissingAnimationPopupType.NONE
        private set

    /**
     * Captured from resources in onViewCreated; the portrait default applies only before that.
     */
    var orientation = Configuration.ORIENTATION_PORTRAIT
        private set

    /**
     * -1 marks a coordinate that was not supplied; only setGiftArguments writes the start pair,
     * while all three setters write the final pair.
     */
    var startLocationX = -1f
    var startLocationY = -1f
    var finalLocationX = -1f
    var finalLocationY = -1f

    /**
     * Ensures onSendSuccess is attempted at most once per dialog instance.
     */
    private var successSent: Boolean = false

    /** Tip value */
    private var sendTipResponse: SendTipResponse? = null

    /** Cache used to store references to views in the view hierarchy we don't have to look up all the time. */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Handle click on toggle animations/audio button.
     * @param view the icon to show the selected state
     *
     * @see toggleAnimationsMute
     */
    private fun onToggleAnimationsClicked(view: AppCompatImageView, v: View) {
        toggleAnimationsMute(view, v)
    }


    /**
     * Source is chosen in this order: the asset at animationUrl, then soundResourceId, then the
     * file "<external files dir>/gifts animations/<giftId>.mp3". For example, gift id 42 gives
     * ".../gifts animations/42.mp3", and a null gift puts "null" in the file name. Nothing plays
     * when the fragment has no activity or sound is off.
     */
    private fun playGiftSound() {
        if (playSound && activity != null) {
            if (animationUrl != null) {
                playAssetSound()
            } else {
                val soundPath =
                    File(requireContext().getExternalFilesDir(null), "gifts animations").absolutePath + "/" + gift?.giftId + ".mp3"
                val f = File(soundPath)

                // Plays when either a resource id was given or the file exists; if both hold, the
                // resource wins at the create call below.
                if ((soundResourceId != -1) || f.exists()) {
                    val streamType = AudioManager.STREAM_MUSIC

                    val audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager

                    // The stream volume is scaled by its maximum into the 0..1 gain range, so a
                    // stream volume of 7 out of 15 gives 7/15 at max volume and 7/30 otherwise.
                    val maxVolume = audioManager.getStreamMaxVolume(streamType).toFloat()
                    var volume = if (playMaxVolume) {
                        audioManager.getStreamVolume(streamType) / maxVolume
                    } else {
                        audioManager.getStreamVolume(streamType) / (2 * maxVolume)
                    }

                    // MediaPlayer.create returns null when the source cannot be prepared; the
                    // apply block is then skipped and nothing plays.
                    mediaPlayer =
                        if (soundResourceId != -1)
                            MediaPlayer.create(context, soundResourceId)
                        else
                            MediaPlayer.create(context, Uri.parse(soundPath))
                    mediaPlayer?.apply {
                        setVolume(volume, volume)

                        // Releasing the player and clearing the field on completion means a
                        // finished player is never started again.
                        setOnCompletionListener {
                            release()
                            mediaPlayer = null
                        }
                        // Attempt to start playback
                        start()

                        Log.d("LiveAnimationDialog", "started playing sound: $soundPath")
                    }
                }
            }
        }
    }

    private fun playAssetSound() {
        // The !! holds because playGiftSound calls this only when animationUrl is non-null. With
        // no context, openFd is never reached and nothing plays.
        val soundFileRef = context?.assets?.openFd(animationUrl!!)
        soundFileRef?.let{
            val streamType = AudioManager.STREAM_MUSIC

            val audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager

            val maxVolume = audioManager.getStreamMaxVolume(streamType).toFloat()
            var volume = if (playMaxVolume) {
                audioManager.getStreamVolume(streamType) / maxVolume
            } else {
                audioManager.getStreamVolume(streamType) / (2 * maxVolume)
            }

            // Unlike MediaPlayer.create, a bare player needs its data source set and a synchronous
            // prepare() before start().
            mediaPlayer = MediaPlayer()
            mediaPlayer?.apply {
                setVolume(volume, volume)

                setOnCompletionListener {
                    release()
                    mediaPlayer = null
                }

                // The offset and length pick out the asset's bytes, because an asset descriptor
                // can span a larger file.
                setDataSource(it.fileDescriptor, it.startOffset, it.length)
                prepare()

                // Attempt to start playback
                start()

                Log.d("LiveAnimationDialog", "started playing sound: $animationUrl")

            }
        }
    }

    /**
     * Setup the toggle animations button.
     */
    private fun setupToggleButton() {
        // The button is shown only when the arguments asked for it and AnimationQueue is not
        // suppressed; otherwise it keeps the visibility set in the layout. This reads
        // showSkipAnimations, so it must run after the arguments are unpacked.
        view?.let {view ->
            (view.findViewById<AppCompatImageView>(R.id.toggleAnimations))?.let {button ->
                if (showSkipAnimations && !AnimationQueue.isSuppressed()) {
                    button.visibility = View.VISIBLE
                    button.setOnClickListener { onToggleAnimationsClicked(button, it) }
                }
            }
        }
    }

    /**
     * Change the current state of the animations queue and update the [button] image to show it.
     *
     * @see AnimationQueue.setEnabled
     */
    private fun toggleAnimationsMute(button: AppCompatImageView, v: View) {
        // Flips the global AnimationQueue enabled state, which every dialog shares, and swaps the
        // button icon to match.
        if (AnimationQueue.isEnabled()) {
            // we are muting
            button.setImageResource(2131230949)
            AnimationQueue.setEnabled(false)
        } else {
            button.setImageResource(2131230950)
            AnimationQueue.setEnabled(true)
        }
    }

    /**
     * @return True if the activity is in fullscreen mode
     */
    fun isFullscreen(): Boolean {
        // Masks the activity window flags to test the FLAG_FULLSCREEN bit. Returns false when the
        // fragment is detached, which also keeps requireActivity from throwing.
        return activity != null && requireActivity().window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == WindowManager.LayoutParams.FLAG_FULLSCREEN
    }

    /** To be called when the animation completes */
    protected fun notifyAnimationEnded() {
        // Ignored when the fragment is not added. Launching on lifecycleScope means the callback
        // is dropped if the view lifecycle owner is destroyed before it runs, and the
        // animationEnded flag makes repeat calls no-ops.
        if (isAdded) {
            lifecycleScope.launch {
                val giftId = gift?.giftId
                if (!animationEnded) {
                    animationListener?.onAnimationEnd(giftId, price, isJoker)
                    animationEnded = true
                }
            }
        }
    }

    /**
     * successSent is set before the isAdded and listener checks, so every later call is a no-op
     * even if this one delivered nothing.
     */
    protected fun sendSuccess() {
        if(!successSent) {
            successSent = true
            val listener = animationListener
            if (isAdded && listener != null) {
                val giftId = gift?.giftId
                animationListener?.onSendSuccess(giftId, price, isJoker, sendTipResponse)
                // send ended listener if needed
                successSent = true
                // If the animation has not already reported its end, the listener also gets
                // onAnimationEnd right after onSendSuccess, in that order.
                if (!animationEnded) {
                    listener.onAnimationEnd(giftId, price, isJoker)
                    animationEnded = true
                }
            }
        }
    }

    /**
     * Runs on a Main-dispatcher scope not tied to the fragment lifecycle, so it still fires after
     * the delay (for example 1500 ms) if the fragment has detached. The isAdded check then skips
     * the dismiss, and dismissAllowingStateLoss tolerates state that has already been saved.
     */
    protected fun sendSuccessAndDismiss(delay: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            delay(delay)
            sendSuccess()
            if(isAdded) {
                dismissAllowingStateLoss()
            }
        }
    }


    /**
     * Must be called before the dialog is shown, since onViewCreated reads the arguments. It
     * replaces any earlier bundle, dropping keys that this setter does not write.
     */
    fun setBasicArguments(
        animationUrl: String?,
        @DrawableRes @RawRes soundResourceId: Int,
        oldValue: Int,
        newValue: Int,
        finalLocationX: Int,
        finalLocationY: Int,
        extraText: String,
        showSkipAnimations: Boolean
    ) {
        val args = Bundle()
        args.putString(ARG_ANIM_URL, animationUrl)
        args.putInt(ARG_OLD_VALUE, oldValue)
        args.putInt(ARG_NEW_VALUE, newValue)
        args.putInt(ARG_LOCATION_X, finalLocationX)
        args.putInt(ARG_LOCATION_Y, finalLocationY)
        args.putBoolean(ARG_SHOW_SKIP_ANIMATIONS, showSkipAnimations)
        args.putInt(ARG_SOUND_RESOURCE_ID, soundResourceId)
        args.putString(ARG_EXTRA_TEXT, extraText)
        this.arguments = args
    }

    // Same as setBasicArguments, also storing the value names
    fun setArgumentsWithValueNames(animationUrl: String?,
                                   @DrawableRes @RawRes soundResourceId: Int,
                                   oldValue: Int,
                                   newValue: Int,
                                   oldValueName: String?,
                                   newValueName: String?,
                                   finalLocationX: Int,
                                   finalLocationY: Int,
                                   extraText: String,
                                   showSkipAnimations: Boolean
                                   ) {
        val args = Bundle()
        args.putString(ARG_ANIM_URL, animationUrl)
        args.putInt(ARG_OLD_VALUE, oldValue)
        args.putInt(ARG_NEW_VALUE, newValue)
        args.putString(ARG_OLD_VALUE_NAME, oldValueName)
        args.putString(ARG_NEW_VALUE_NAME, newValueName)
        args.putInt(ARG_LOCATION_X, finalLocationX)
        args.putInt(ARG_LOCATION_Y, finalLocationY)
        args.putBoolean(ARG_SHOW_SKIP_ANIMATIONS, showSkipAnimations)
        args.putInt(ARG_SOUND_RESOURCE_ID, soundResourceId)
        args.putString(ARG_EXTRA_TEXT, extraText)
        this.arguments = args
    }

    /**
     * Gift dialogs pass only the gift id here; onViewCreated resolves it against GiftsManager
     * later. Old and new values, their names and extraText are not written, so they keep their
     * defaults.
     */
    fun setGiftArguments(
        animationUrl: String?,
        @DrawableRes @RawRes soundResourceId: Int,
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
        missingAnimationPopupType: AnimationQueue.MissingAnimationPopupType?
    ) {
        val args = Bundle()
        args.putString(ARG_ANIM_URL, animationUrl)
        args.putString(ARG_GIFT_ID, giftId)
        args.putDouble(ARG_PRICE, price)
        args.putBoolean(ARG_IS_JOKER, isJoker)
        args.putBoolean(ARG_IS_ANGEL, isAngel)
        args.putBoolean(ARG_PLAY_SOUND, playSound)
        args.putBoolean(ARG_PLAY_MAX_VOLUME, playMaxVolume)
        args.putInt(ARG_START_LOCATION_X, startLocationX)
        args.putInt(ARG_START_LOCATION_Y, startLocationY)
        args.putInt(ARG_LOCATION_X, finalLocationX)
        args.putInt(ARG_LOCATION_Y, finalLocationY)
        args.putParcelable(ARG_TIP_VALUE, sendTipResponse)
        args.putBoolean(ARG_SHOW_SKIP_ANIMATIONS, showSkipAnimations)
        args.putInt(ARG_SOUND_RESOURCE_ID, soundResourceId)
        args.putParcelable(ARG_MISSING_ANIMATION_POPUP, missingAnimationPopupType)
        this.arguments = args
    }

    /**
     * Called from onDestroyView so that views from a destroyed hierarchy are not kept in the
     * cache.
     */
    open fun clearViewCache() {
        this.viewCache.clear()
    }

    /**
     * Copies the activity's fullscreen flag onto the dialog window so the dialog does not bring
     * the status bar back, and gives the status bar a transparent color.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (isFullscreen()) {
            dialog.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

        }
        val barColor = ContextCompat.getColor(requireContext(), R.color.transparent)
        dialog.window!!.statusBarColor = barColor


        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_basic_animated_view, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.clearViewCache()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own dismiss handling, on every dismissal path.
        dismissListener?.onDismiss()
    }

    /**
     * Makes the window fill the screen with a transparent background. Setting windowAnimations to
     * 0 disables the window's enter and exit animations, and reassigning the attributes is what
     * applies those changes.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.let {
            val window = dialog.window
            val params = window?.attributes
            window?.setLayout(MATCH_PARENT, MATCH_PARENT)
            // remove background
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // remove animations
            params?.run {
                windowAnimations = 0
                gravity = Gravity.CENTER
                window?.attributes = this
            }

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read here, after creation, so that subclasses see the current configuration.
        orientation = resources.configuration.orientation

        // Each key is checked with containsKey, so keys that the chosen setter did not write leave
        // their field defaults unchanged.
        arguments?.let {
            val giftId = arguments?.getString(ARG_GIFT_ID)
            val gifts = GiftsManager.getInstance().gifts
            if (gifts.containsKey(giftId)) {
                gift = gifts[giftId]
            }

            if (requireArguments().containsKey(ARG_SOUND_RESOURCE_ID)) {
                soundResourceId = arguments?.getInt(ARG_SOUND_RESOURCE_ID)!!
            }


            if (requireArguments().containsKey(ARG_START_LOCATION_X)) {
                startLocationX = arguments?.getInt(ARG_START_LOCATION_X)!!.toFloat()
            }
            if (requireArguments().containsKey(ARG_START_LOCATION_Y)) {
                startLocationY = arguments?.getInt(ARG_START_LOCATION_Y)!!.toFloat()
            }

            if (requireArguments().containsKey(ARG_LOCATION_X)) {
                finalLocationX = arguments?.getInt(ARG_LOCATION_X)!!.toFloat()
            }
            if (requireArguments().containsKey(ARG_LOCATION_Y)) {
                finalLocationY = arguments?.getInt(ARG_LOCATION_Y)!!.toFloat()
            }

            if (requireArguments().containsKey(ARG_PRICE)) {
                price = arguments?.getDouble(ARG_PRICE)!!
            }

            if (requireArguments().containsKey(ARG_IS_JOKER)) {
                isJoker = arguments?.getBoolean(ARG_IS_JOKER)!!
            }

            if (requireArguments().containsKey(ARG_IS_ANGEL)) {
                isAngel = arguments?.getBoolean(ARG_IS_ANGEL)!!
            }

            if (requireArguments().containsKey(ARG_PLAY_MAX_VOLUME)) {
                playMaxVolume = arguments?.getBoolean(ARG_PLAY_MAX_VOLUME)!!
            }

            if (requireArguments().containsKey(ARG_PLAY_SOUND)) {
                playSound = arguments?.getBoolean(ARG_PLAY_SOUND)!!
            }

            if (requireArguments().containsKey(ARG_OLD_VALUE)) {
                oldValue = arguments?.getInt(ARG_OLD_VALUE)!!
            }
            if (requireArguments().containsKey(ARG_NEW_VALUE)) {
                newValue = arguments?.getInt(ARG_NEW_VALUE)!!
            }

            if (requireArguments().containsKey(ARG_OLD_VALUE_NAME)) {
                oldValueName = arguments?.getString(ARG_OLD_VALUE_NAME)
            }
            if (requireArguments().containsKey(ARG_NEW_VALUE_NAME)) {
                newValueName = arguments?.getString(ARG_NEW_VALUE_NAME)
            }

            if (requireArguments().containsKey(ARG_EXTRA_TEXT)) {
                extraText = arguments?.getString(ARG_EXTRA_TEXT)!!
            }

            // Read without a containsKey check; when the key is absent, the response is null.
            sendTipResponse = arguments?.getParcelable(ARG_TIP_VALUE)
            if (requireArguments().containsKey(ARG_SHOW_SKIP_ANIMATIONS)) {
                showSkipAnimations = arguments?.getBoolean(ARG_SHOW_SKIP_ANIMATIONS)!!
            }

            if (requireArguments().containsKey(ARG_MISSING_ANIMATION_POPUP)) {
                missingAnimationPopupType = arguments?.getParcelable<AnimationQueue.MissingAnimationPopupType>(ARG_MISSING_ANIMATION_POPUP) ?: AnimationQueue.MissingAnimationPopupType.NONE
            }
        }


        // Back presses and outside touches cannot close the dialog; it ends through
        // sendSuccessAndDismiss or an explicit dismiss.
        setCancelable(false)
        // Both calls depend on fields unpacked above (showSkipAnimations, playSound,
        // soundResourceId, animationUrl, gift), so they must stay after argument parsing.
        setupToggleButton()
        playGiftSound()
    }

    /**
     * Bundle keys shared by the three setters and onViewCreated. ARG_LOCATION_X and ARG_LOCATION_Y
     * hold the final location, not the start location.
     */
    companion object {
        const val ARG_GIFT_ID = "giftId"
        const val ARG_IS_JOKER = "isJoker"
        const val ARG_IS_ANGEL = "isAngel"
        const val ARG_PRICE = "price"
        const val ARG_OLD_VALUE = "oldValue"
        const val ARG_NEW_VALUE = "newValue"
        const val ARG_OLD_VALUE_NAME = "oldValueName"
        const val ARG_NEW_VALUE_NAME = "newValueName"
        const val ARG_PLAY_MAX_VOLUME = "playMaxVolume"
        const val ARG_PLAY_SOUND = "playSound"
        const val ARG_START_LOCATION_X = "startLocationX"
        const val ARG_START_LOCATION_Y = "startLocationY"
        const val ARG_LOCATION_X = "finalLocationX"
        const val ARG_LOCATION_Y = "finalLocationY"
        const val ARG_TIP_VALUE = "sendTipResponse"
        const val ARG_SHOW_SKIP_ANIMATIONS = "showSkipAnimations"
        const val ARG_SOUND_RESOURCE_ID = "soundResourceId"
        const val ARG_MISSING_ANIMATION_POPUP = "missingAnimationPopupType"
        const val ARG_ANIM_URL = "animationUrl"
        const val ARG_EXTRA_TEXT = "extraText"
    }
}
