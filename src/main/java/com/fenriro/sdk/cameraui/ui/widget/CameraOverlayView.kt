/*
 * Draws the camera screen's controls over the preview and keeps them in step with the recording
 * state pushed in by its host. Init inflates the layout, reads every icon pair and style option
 * from the view's attributes, places the music button and guidelines, then paints all buttons
 * once. After that, callers push state through setters. Each setter stores a flag or list, then
 * calls an update method that picks the icon by that flag and sets visibility. setCameraViewState
 * applies a whole set of visibility flags and keeps the previous state. onInterceptTouchEvent and
 * handleRecordTouch later read that state, together with interceptDisabled and recordingActive, to
 * route touches.
 */
package com.fenriro.sdk.cameraui.ui.widget

import actions.ActionPerIntervalHandler
import actions.EffectImageLoader
import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import camera.facing.CameraFacing
import com.fenriro.sdk.cameraui.R
import com.fenriro.sdk.core.ui.widget.TitledImageView
import com.google.android.material.tabs.TabLayout
import app.effects.ui.AnimationListener
import app.effects.ui.EffectsAdapter
import extensions.getLocationRect
import extensions.index
import extensions.runWhenLifecycleAtLeast
import formatter.DurationFormatter
import gallery.BgEffectsAdapter
import gallery.BgEffectThumb
import providers.RecordingAnimationProvider
import ui.control.TimerActionProvider
import providers.TimerAnimationProvider
import providers.TimerState
import ui.control.TimerStateProvider
import ui.control.TimerUpdateProvider
import ui.control.ZoomController
import state.CameraViewState
import state.RecordMode
import state.SpeedOption
import state.ViewStateFlags
import app.ui.createSlideDownAnimator
import app.ui.createSlideUpAnimator
import app.ui.layoutInflater
import app.ui.playTogetherWithListeners
import app.ui.resolveIntAttributeFromStyle

/**
 * A ConstraintLayout whose children come from one inflated layout and are found by id on each
 * update, so every update method assumes init has already inflated the layout.
 */
class CameraOverlayView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

        /**
         * Says which of the two music buttons in the layout is used: posId is the integer read
         * from the icon_music_screen_position attribute.
         */
        private enum class MusicScreenPosition(val posId: Int) {

            LEFT(0),
            TOP(1);

            companion object {

                /**
                 * Any id with no matching entry falls back to LEFT, so an attribute value of 5
                 * gives LEFT.
                 */
                fun fromPosId(id: Int): MusicScreenPosition {
                    return values().find { it.posId == id } ?: LEFT
                }
            }
        }

        /**
         * Capability flags set from outside. Setting one does not refresh any view; the value is
         * read the next time an update method that checks it runs, e.g. supportsFlashlight takes
         * effect on the next setCameraFacing.
         */
        private var supportsFlashlight = false
        private var supportsMuteMic = false
        private var supportsPip = false
        private var supportsMultiRecords = false
        private var supportsGallery = true

        /**
         * flashAllowed follows the camera facing (true only for the back camera) and, with
         * supportsFlashlight, decides whether the flashlight button shows.
         */
        private var flashAllowed = false
        private var flashlightOn = false
        private var beautyOn = false
        private var cameraBack = false
        private var pipOn = false
        private var maskApplied = false
        private var colorEffectApplied = false
        private var muteMicOn = false

        /**
         * Chooses which of the two speed icon maps setRecordingSpeedIcon reads.
         */
        private var speedIconSelected = false
        private var supportRemainingTime = false
        private var supportsAllRecordingMode = true
        private var videoRecordingProgress = 0
        private var supportsSpeedRecording = true
        private var supportsExternalMusic = true
        private var supportsSwitchFacing = true
        private var animateSwitch = true
        private var showMusicTrackName = false
        /**
         * The previous view state is kept so that a return to Default can undo what the earlier
         * state turned on; onInterceptTouchEvent also reads it.
         */
        private var cameraViewState: CameraViewState = CameraViewState.Default()
        private var recordMode: RecordMode = RecordMode.Photo

        private var selectedMusicTitle: String? = null

        /**
         * The default listener forwards only while supportRemainingTime is set;
         * setRemainingTimeListener replaces it as a whole, including that check.
         */
        private var remainingTimeListener: (Long) -> Unit = {
            if (supportRemainingTime) {
                onRemainingTimeChanged(it)
            }
        }
        /**
         * Durations of recorded pieces. Only whether the list is empty is used: it drives the
         * delete button, the gallery/next swap and whether music can be changed.
         */
        private val videoDurations = mutableListOf<Long>()

        private lateinit var actionHandler: ActionPerIntervalHandler

        /**
         * One Rect is reused by every onInterceptTouchEvent call, so hit tests allocate nothing
         * per touch event.
         */
        private val hitRect = Rect()

        private var musicScreenPosition = MusicScreenPosition.LEFT

        /**
         * Each icon array holds two resource ids built in init as [off, on] and is read with the
         * matching Boolean flag's index.
         */
        private var maskIcons = IntArray(0)
        private var beautyIcons = IntArray(0)
        private var flashlightIcons = IntArray(0)
        private var pipIcons = IntArray(0)
        private var musicIcons = IntArray(0)
        private var switchIcons = IntArray(0)
        private var colorIcons = IntArray(0)
        private var muteMicIcons = IntArray(0)
        /**
         * True once recording has started (the provider's onStart or a Recording state). Cleared
         * only when Default follows Recording or RecordingTimer. It gates the record button's onUp
         * and the drag zoom.
         */
        private var recordingActive = false
        private var deleteIcon = 0
        private var emptyGalleryIcon = 0
        private var galleryBackground: Int = 0
        private var galleryRadius: Float = 0f

        /**
         * Last speed passed to setRecordingSpeedIcon.
         */
        private var currentSpeed: SpeedOption? = null
        private val speedIconMap = mutableMapOf<SpeedOption, Int>()

        private val speedIconSelectedMap = mutableMapOf<SpeedOption, Int>()

        /**
         * Created with the view so that setImageLoader and setCheckedEffectActionCallback work
         * before or after init attaches it to the list.
         */
        private val effectsAdapter = EffectsAdapter(R.layout.item_camera_effect)
        private var lutIntensityEnabled = false

        /**
         * Set in the Paused states so onInterceptTouchEvent falls straight through to the default;
         * cleared whenever a Default state is set.
         */
        private var interceptDisabled = false
        /**
         * Raw Y of the last down or move on the record button; starts at 0.
         */
        private var lastTouchY = 0f

        /**
         * Time of the last ACTION_DOWN on the record button, in ms; -1 means no tap yet.
         */
        private var lastTapTime = -1L

        /**
         * Inflating with this view as root adds the layout's children directly to it, which is why
         * findViewById works immediately after.
         */
        private fun inflateLayout(context: Context) {
            context.layoutInflater.inflate(R.layout.view_camera_overlay, this)
        }

        /**
         * Turns the theme's integer description position into the enum and lays out the action
         * icons for it.
         */
        private fun setTitledPosition(titledPosition: Int) {
            applyActionIconPosition(TitledImageView.DescriptionPosition.fromId(titledPosition))
        }

        /**
         * Listener for the timer animation. isForVideo is set by showTimerContainer before each
         * run and decides whether the end of the animation also calls back. End and cancel both
         * hide the timer container.
         */
        private val timerAnimatorListener = object : AnimationListener {

            private var isForVideo = true

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
            }

            fun setForVideo(isForVideo: Boolean) {
                this.isForVideo = isForVideo
            }

            override fun onAnimationCancel(animation: Animator) {
                hideBlankState()
            }

            override fun onAnimationEnd(animation: Animator) {
                if (isForVideo) {
                    getActionCallback()
                }
                hideBlankState()
            }

            // INVISIBLE rather than GONE keeps the container's layout space, so constraints that
            // depend on it do not shift.
            private fun hideBlankState() {
                val blankState = findViewById<FrameLayout>(R.id.cameraOverlayTimerContainer)
                blankState.visibility = View.INVISIBLE
            }
        }

        private fun onRemainingTimeChanged(remainingTime: Long) {
            if (supportRemainingTime) {
                findViewById<TextView>(R.id.cameraOverlayRemainingTime).text = ""
            }
        }

        /**
         * Order matters: the layout must exist before any findViewById; all attributes must be
         * read before the TypedArray is recycled; the music position must be set before
         * updateAllControls, because getMusicIconView depends on it.
         */
        init {
            inflateLayout(context)

            // Lets child views draw outside their own bounds instead of being clipped by this
            // layout.
            clipChildren = false

            // Styled attributes of this view; every read falls back to ic_default or 0 when the
            // attribute is not set.
            val array = context.obtainStyledAttributes(attributeSet, R.styleable.CameraOverlayView)

            val defMaskOn = array.getResourceId(R.styleable.CameraOverlayView_icon_mask_on, R.drawable.ic_default)
            val defMaskOff = array.getResourceId(R.styleable.CameraOverlayView_icon_mask_off, R.drawable.ic_default)
            // Stored off first, on second, so a flag's index selects the matching icon; the same
            // pattern follows for each pair below.
            maskIcons = intArrayOf(defMaskOff, defMaskOn)

            // Reads descriptionPosition from the theme's cameraActionButtonStyle (NONE when
            // absent) and moves the guidelines before the rest of setup.
            setTitledPosition(context.resolveIntAttributeFromStyle(R.attr.cameraActionButtonStyle, R.attr.descriptionPosition, TitledImageView.DescriptionPosition.NONE.id))

            val defBeautyOn = array.getResourceId(R.styleable.CameraOverlayView_icon_beauty_on, R.drawable.ic_default)
            val defBeautyOff = array.getResourceId(R.styleable.CameraOverlayView_icon_beauty_off, R.drawable.ic_default)
            beautyIcons = intArrayOf(defBeautyOff, defBeautyOn)

            val defFlashlightOn = array.getResourceId(R.styleable.CameraOverlayView_icon_flashlight_on, R.drawable.ic_default)
            val defFlashlightOff = array.getResourceId(R.styleable.CameraOverlayView_icon_flashlight_off, R.drawable.ic_default)
            flashlightIcons = intArrayOf(defFlashlightOff, defFlashlightOn)

            val defPipOn = array.getResourceId(R.styleable.CameraOverlayView_icon_pip_on, R.drawable.ic_default)
            val defPipOff = array.getResourceId(R.styleable.CameraOverlayView_icon_pip_off, R.drawable.ic_default)
            pipIcons = intArrayOf(defPipOff, defPipOn)

            val defMusicOn = array.getResourceId(R.styleable.CameraOverlayView_icon_music_on, R.drawable.ic_default)
            val defMusicOff = array.getResourceId(R.styleable.CameraOverlayView_icon_music_off, R.drawable.ic_default)
            musicIcons = intArrayOf(defMusicOff, defMusicOn)

            val defSwitchOn = array.getResourceId(R.styleable.CameraOverlayView_icon_camera_switch_on, R.drawable.ic_default)
            val defSwitchOff = array.getResourceId(R.styleable.CameraOverlayView_icon_camera_switch_off, R.drawable.ic_default)
            switchIcons = intArrayOf(defSwitchOff, defSwitchOn)

            val defColorOn = array.getResourceId(R.styleable.CameraOverlayView_icon_color_on, R.drawable.ic_default)
            val defColorOff = array.getResourceId(R.styleable.CameraOverlayView_icon_color_off, R.drawable.ic_default)
            colorIcons = intArrayOf(defColorOff, defColorOn)

            val defMuteMicOn = array.getResourceId(R.styleable.CameraOverlayView_icon_mute_mic_on, R.drawable.ic_default)
            val defMuteMicOff = array.getResourceId(R.styleable.CameraOverlayView_icon_mute_mic_off, R.drawable.ic_default)
            muteMicIcons = intArrayOf(defMuteMicOff, defMuteMicOn)

            // speed icons

            val defaultX05 = array.getResourceId(R.styleable.CameraOverlayView_icon_recording_speed_x0_5, R.drawable.ic_default)
            val defaultX1 = array.getResourceId(R.styleable.CameraOverlayView_icon_recording_speed_x1, R.drawable.ic_default)
            val defaultX2 = array.getResourceId(R.styleable.CameraOverlayView_icon_recording_speed_x2, R.drawable.ic_default)
            val defaultX3 = array.getResourceId(R.styleable.CameraOverlayView_icon_recording_speed_x3, R.drawable.ic_default)
            val defaultSelectedX05 = array.getResourceId(R.styleable.CameraOverlayView_icon_recording_speed_x0_5_selected, R.drawable.ic_default)
            val defaultSelectedX1 = array.getResourceId(R.styleable.CameraOverlayView_icon_recording_speed_x1_selected, R.drawable.ic_default)
            val defaultSelectedX2 = array.getResourceId(R.styleable.CameraOverlayView_icon_recording_speed_x2_selected, R.drawable.ic_default)
            val defaultSelectedX3 = array.getResourceId(R.styleable.CameraOverlayView_icon_recording_speed_x3_selected, R.drawable.ic_default)

            // Plain and selected icons are kept in two maps keyed by SpeedOption, so
            // setRecordingSpeedIcon can look up either set by the current speed.
            speedIconMap[SpeedOption.X05] = defaultX05
            speedIconMap[SpeedOption.X1] = defaultX1
            speedIconMap[SpeedOption.X2] = defaultX2
            speedIconMap[SpeedOption.X3] = defaultX3

            speedIconSelectedMap[SpeedOption.X05] = defaultSelectedX05
            speedIconSelectedMap[SpeedOption.X1] = defaultSelectedX1
            speedIconSelectedMap[SpeedOption.X2] = defaultSelectedX2
            speedIconSelectedMap[SpeedOption.X3] = defaultSelectedX3

            // The timer and back icons are set once here; no later method changes them.
            val defTimer = array.getResourceId(R.styleable.CameraOverlayView_icon_timer, R.drawable.ic_default)

            findViewById<TitledImageView>(R.id.cameraOverlayTimerBtn).setImageResource(defTimer)

            val defBack = array.getResourceId(R.styleable.CameraOverlayView_icon_back, R.drawable.ic_default)
            findViewById<TitledImageView>(R.id.cameraOverlayCloseView).setImageResource(defBack)
            findViewById<AppCompatImageView>(R.id.cameraConfigViewerCloseView).setImageResource(defBack)

            // The delete icon resource is kept in a field as well as set on the delete button.
            deleteIcon = array.getResourceId(R.styleable.CameraOverlayView_icon_remove_last_piece, R.drawable.ic_default)
            findViewById<AppCompatImageView>(R.id.cameraOverlayDeleteLastBtn).setImageResource(deleteIcon)

            emptyGalleryIcon = array.getResourceId(R.styleable.CameraOverlayView_icon_empty_gallery, R.drawable.ic_default)

            // A resource id of 0 here means no gallery background was given; the radius defaults
            // to 0 when unset.
            galleryBackground = array.getResourceId(R.styleable.CameraOverlayView_icon_gallery_background, 0)
            galleryRadius = array.getDimension(R.styleable.CameraOverlayView_icon_gallery_radius, 0f)

            // A gradient view is changed only when its attribute is set; with 0 it keeps whatever
            // visibility the layout gave it.
            val topGradient = array.getResourceId(R.styleable.CameraOverlayView_camera_gradient_top, 0)
            if (topGradient != 0) {
                val topGradientView = findViewById<AppCompatImageView>(R.id.cameraTopFadeGradient)
                topGradientView.setImageResource(topGradient)
                topGradientView.isVisible = true
            }

            val bottomGradient = array.getResourceId(R.styleable.CameraOverlayView_camera_gradient_bottom, 0)
            if (bottomGradient != 0) {
                val bottomGradientView = findViewById<AppCompatImageView>(R.id.cameraBottomFadeGradient)
                bottomGradientView.setImageResource(bottomGradient)
                bottomGradientView.isVisible = true
            }

            // An unknown or missing position value becomes LEFT through fromPosId.
            musicScreenPosition = MusicScreenPosition.fromPosId(
                array.getInt(
                    R.styleable.CameraOverlayView_icon_music_screen_position,
                    MusicScreenPosition.LEFT.posId
                )
            )
            // Hides the music button that the chosen position does not use.
            applyMusicButtonPosition()

            showMusicTrackName =
                array.getBoolean(R.styleable.CameraOverlayView_icon_music_show_track_name, false)

            // With no attribute, 0 is passed to setBackgroundResource, which clears the panel's
            // background.
            val effectsListBgRes =
                array.getResourceId(R.styleable.CameraOverlayView_camera_effects_list_background, 0)
            findViewById<LinearLayout>(R.id.cameraEffectsParentView).setBackgroundResource(
                effectsListBgRes
            )

            val speedPickerBackgroundRes = array.getResourceId(
                R.styleable.CameraOverlayView_camera_speed_picker_background,
                0
            )
            findViewById<LinearLayout>(R.id.cameraOverlaySpeedPickerParentView).setBackgroundResource(
                speedPickerBackgroundRes
            )

            // When false, setCameraFacing changes the switch icon without the rotation animation.
            animateSwitch = array.getBoolean(R.styleable.CameraOverlayView_icon_camera_switch_animate, true)

            // The TypedArray must not be read after this point.
            array.recycle()

            // Init icon of speed drop down button.
            speedIconMap[SpeedOption.X1]?.let { speedBtnRes ->
                findViewById<TitledImageView>(R.id.cameraOverlaySpeedBtn).setImageResource(
                    speedBtnRes
                )
            }
            // Paints every button from the default flags, so the first frame shows off-state icons
            // and correct visibility.
            updateAllControls()

            // Builds one TextView per SpeedOption, tagged with that option so setSpeed can later
            // select an item by tag; only the first item gets the rounded background.
            val picker = findViewById<ItemPickerView>(R.id.cameraOverlaySpeedPickerView)
            val inflater = context.layoutInflater
            val items = SpeedOption.values().map { speed ->
                (inflater.inflate(R.layout.item_speed_picker, picker, false) as TextView).apply {
                    tag = speed
                    setText(speed.textRes)
                }
            }
            items.first().background =
                ContextCompat.getDrawable(context, R.drawable.bg_rounded_speed_option)

            picker.setItems(items)
            picker.changeCallback = object : ItemPickerView.SelectionChangeListener {
                override fun onItemSelected(view: View) {
                    getActionCallback()
                }
            }

            // Horizontal effects list. With no item animator, changes to selected items redraw
            // without animation.
            findViewById<RecyclerView>(R.id.cameraEffectsRv).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = effectsAdapter
                itemAnimator = null
            }

            // Each progress change also writes the number into the label, so progress 42 shows
            // "42".
            findViewById<AppCompatSeekBar>(R.id.lutIntensitySeekBar).setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    getActionCallback()
                    findViewById<TextView>(R.id.lutIntensityValue).text = progress.toString()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // NOP
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // NOP
                }
            })
        }

        fun setActionPerIntervalHandler(actionHandler: ActionPerIntervalHandler) {
            this.actionHandler = actionHandler
        }

        /**
         * Each call creates a new timer view and adds it to the timer container.
         */
        fun setTimerAnimationProvider(timerAnimationProvider: TimerAnimationProvider) {
            val view = timerAnimationProvider.create(context)
            val timerContainer = findViewById<FrameLayout>(R.id.cameraOverlayTimerContainer)
            timerContainer.addView(view)
        }

        fun setTimerStateProvider(timerStateProvider: TimerStateProvider) {
        }

        fun setTimerUpdateProvider(timerUpdateProvider: TimerUpdateProvider) {
        }

        fun setTimerActionProvider(timerActionProvider: TimerActionProvider) {
        }

        @SuppressLint("ClickableViewAccessibility")
        fun setRecordingAnimationProvider(recordingAnimationProvider: RecordingAnimationProvider) {
            val view = recordingAnimationProvider.create(context)
            view.setOnTouchListener { touchedView, event ->
                onRecordTouch(touchedView, event)
            }
            findViewById<FrameLayout>(R.id.cameraOverlayRecordButtonContainer).apply {
                removeAllViews()
                addView(view)
            }

            recordingAnimationProvider.onStart {
                recordingActive = true
            }
            recordingAnimationProvider.onVisibility {
                findViewById<FrameLayout>(R.id.cameraOverlayRecordButtonContainer).isVisible = it
            }
            recordingAnimationProvider.onStop {
                getActionCallback()
            }
        }

        /**
         * Returns false so the record button view still receives the touch.
         */
        private fun onRecordTouch(playBtnView: View, event: MotionEvent): Boolean {
            handleRecordTouch(
                playBtnView,
                event
            )

            // Return false, so that the record button view still receives the touch.
            return false
        }

        /**
         * ACTION_DOWN stores the time and tells the handler. ACTION_UP reaches onUp only when
         * recording is allowed, active and the press lasted over 800 ms: a down at 1000 and an up
         * at 1500 gives 500 ≤ 800, so nothing is sent; an up at 2000 gives 1000, so onUp runs.
         * ACTION_MOVE changes zoom.
         */
        private fun handleRecordTouch(
            playBtnView: View,
            event: MotionEvent
        ) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTapTime = System.currentTimeMillis()
                    lastTouchY = event.rawY
                    actionHandler.onDown()
                }
                MotionEvent.ACTION_UP -> {
                    if (recordMode != RecordMode.Disabled && recordingActive && !isRecentTap()) {
                        actionHandler.onUp()
                    }
                }
                // Zoom changes only when the finger is above the button's top and the event
                // carries more than one history sample. diff is positive when the finger moves up,
                // e.g. from Y 900 to 850 gives 50.
                MotionEvent.ACTION_MOVE -> {
                    // Only moves above the record button adjust the zoom.
                    if (recordingActive && event.historySize > 1 &&
                        event.rawY.toInt() < playBtnView.getLocationRect().top
                    ) {
                        val diff = lastTouchY - event.rawY
                        ZoomController.adjustZoom(diff) { getActionCallback() }
                    }
                    lastTouchY = event.rawY
                }
            }
        }

        /**
         * False when no tap has been seen yet. Otherwise true while at most 800 ms have passed
         * since the last ACTION_DOWN.
         */
        private fun isRecentTap() : Boolean {
            return lastTapTime != -1L && System.currentTimeMillis() - lastTapTime <= 800
        }

        /**
         * Passes on the effect the adapter reports as selected; null when it reports none.
         */
        fun getEffectTypeId(): Int? {
            return effectsAdapter.firstTypeId
        }

        fun setLutIntensityEnabled(value: Boolean) {
            lutIntensityEnabled = value
        }

        /**
         * Only the back camera allows the flashlight. The rotation runs only when animateSwitch is
         * set. The content description is updated for accessibility, and then the switch icon pair
         * is picked by facing.
         */
        fun setCameraFacing(newFacing: CameraFacing) {
            cameraBack = newFacing == CameraFacing.BACK
            setFlashAllowed(cameraBack)

            if (animateSwitch) {
                rotateSwitchIcon(newFacing)
            }

            findViewById<TitledImageView>(R.id.cameraOverlaySwitchBtn).contentDescription =
                context.getString(if (cameraBack) R.string.camera_mode_back else R.string.camera_mode_front)
            updateSwitchButton()
        }

        private fun setFlashAllowed(allowed: Boolean) {
            flashAllowed = allowed
            updateFlashlightButton()
        }

        /**
         * Back rotates to 0° and front to -180° over 300 ms; any other facing leaves the icon as
         * it is.
         */
        private fun rotateSwitchIcon(cameraFacing: CameraFacing) {
            val view = findViewById<TitledImageView>(R.id.cameraOverlaySwitchBtn).getImageView()
            when (cameraFacing) {
                CameraFacing.BACK -> view.animate().rotation(0f).setDuration(300)
                CameraFacing.FRONT -> view.animate().rotation(-180f).setDuration(300)
                else -> Unit
            }
        }

        /**
         * Stores the flag, then repaints the masks button from it.
         */
        fun setMaskApplied(applied: Boolean) {
            maskApplied = applied
            updateMasksButton()
        }

        fun setColorEffectApplied(applied: Boolean) {
            colorEffectApplied = applied
            updateColorEffectButton()
        }

        /**
         * Sets the icon and activated state directly but leaves visibility alone; visibility
         * changes only in updateMuteMicButton and applyViewStates.
         */
        fun setMuteMicEnabled(enabled: Boolean) {
            muteMicOn = enabled
            findViewById<TitledImageView>(R.id.cameraOverlayMuteMicBtn).apply {
                setImageResource(muteMicIcons[enabled.index])
                isActivated = enabled
            }
        }

        /**
         * The speed controls and the mute mic button both depend on the mode, so both are
         * refreshed.
         */
        fun setRecordMode(value: RecordMode) {
            recordMode = value
            updateSpeedControls()
            updateMuteMicButton()
        }

        fun getRecordMode() = recordMode

        /**
         * Applies the new state's flags, then its side effects. The Mask and Luts states also set
         * the panel label and slide the panel in. A Default state undoes what the previous state
         * turned on: it hides the panel after Mask or Luts, turns interception back on after
         * Paused, and clears recordingActive after Recording. cameraViewState is assigned last, so
         * the Default branch still sees the old state.
         */
        fun setCameraViewState(newState: CameraViewState) {
            when (newState) {
                is CameraViewState.Mask -> {
                    applyViewStates(newState.flags)
                    findViewById<TextView>(R.id.cameraEffectsLabel).setText(R.string.label_camera_effects_mask)
                    showEffectsPanel()
                }
                is CameraViewState.Luts -> {
                    applyViewStates(newState.flags)
                    findViewById<TextView>(R.id.cameraEffectsLabel).setText(R.string.label_camera_effects_luts)
                    showEffectsPanel()
                }
                is CameraViewState.Timer -> {
                    applyViewStates(newState.flags)
                }
                is CameraViewState.Countdown -> {
                    applyViewStates(newState.flags)
                }
                is CameraViewState.Recording -> {
                    if (!recordingActive) recordingActive = true
                    applyViewStates(newState.flags)
                }
                is CameraViewState.RecordingTimer -> {
                    // The timer container is shown for video, so the end of its animation also
                    // calls back.
                    recordingActive = true
                    showTimerContainer(isForVideo = true, newState.timerState)
                    applyViewStates(newState.flags)
                }
                is CameraViewState.Paused -> {
                    interceptDisabled = true
                    applyViewStates(newState.flags)
                }
                is CameraViewState.PausedTimer -> {
                    // With interception off, touches reach children directly while paused.
                    interceptDisabled = true
                    showTimerContainer(isForVideo = false, newState.timerState)
                    applyViewStates(newState.flags)
                }
                is CameraViewState.Default -> {
                    interceptDisabled = false
                    applyViewStates(newState.flags)

                    when (cameraViewState) {
                        is CameraViewState.Mask,
                        is CameraViewState.Luts,
                        -> {
                            hideEffectsPanel()
                        }
                        is CameraViewState.Paused -> {
                            interceptDisabled = false
                        }
                        is CameraViewState.PausedTimer -> {
                            interceptDisabled = false
                        }
                        is CameraViewState.Recording -> {
                            recordingActive = false
                        }
                        is CameraViewState.RecordingTimer -> {
                            recordingActive = false
                        }
                        else -> Unit
                    }
                }
            }
            // Updated only after the side effects above, which read the previous value.
            cameraViewState = newState
        }

        fun getCameraViewState() = cameraViewState

        /**
         * Always returns null as written, so every getActionCallback() call in this view yields
         * null and its result is not used.
         */
        fun getActionCallback(): ActionCallback? {
            return null
        }

        fun setActionCallback(actionCallback: ActionCallback?) {
        }

        fun setCheckedEffectActionCallback(actionCallback: EffectsAdapter.EffectClickListener) {
            effectsAdapter.setClickListener(actionCallback)
        }

        internal fun setCameraGestureCallback(cameraGestureCallback: CameraGesturesView.GestureCallback) {
            findViewById<CameraGesturesView>(R.id.cameraGesturesView).cameraGestureCallback = cameraGestureCallback
        }

        /**
         * Copies the list so later changes by the caller do not affect it. An empty list shows
         * gallery, hides next and delete, and enables music. One or more pieces show next and
         * delete (when multi-records are supported), and dim music to 0.5 alpha.
         */
        fun setVideoDurations(newDurations: List<Long>) {
            videoDurations.clear()
            videoDurations.addAll(newDurations)

            updateRecordedPiecesControls()
            setMusicEnabled(isVideoDurationsEmpty())
        }

        /**
         * Stores the value and passes it to the timeline view; the getter returns the stored copy.
         */
        fun setVideoRecordingProgress(value: Int) {
            videoRecordingProgress = value
            findViewById<TimeLineRecorderView>(R.id.cameraOverlayTimeLineRecorderView).setRecordingProgress(
                value.toLong()
            )
        }

        fun getVideoRecordingProgress() = videoRecordingProgress

        fun setTimeLineMode(timeLineMode: TimeLineRecorderView.TimeLineMode) {
            findViewById<TimeLineRecorderView>(R.id.cameraOverlayTimeLineRecorderView).setTimeLineMode(timeLineMode)
        }

        /**
         * Selects the picker item whose tag equals this option; the tags were set in init.
         */
        fun setSpeed(speed: SpeedOption) {
            findViewById<ItemPickerView>(R.id.cameraOverlaySpeedPickerView).setSelectedByTag(
                speed
            )
        }

        /**
         * The button is marked activated whenever the speed is not the default option. If a speed
         * has no map entry, the icon and activated state stay as they were.
         */
        fun setRecordingSpeedIcon(cameraSpeed: SpeedOption) {
            currentSpeed = cameraSpeed
            val iconRes = if (speedIconSelected) {
                speedIconSelectedMap[cameraSpeed]
            } else {
                speedIconMap[cameraSpeed]
            }
            iconRes?.let { res ->
                findViewById<TitledImageView>(R.id.cameraOverlaySpeedBtn).apply {
                    setImageResource(res)
                    isActivated = cameraSpeed != SpeedOption.default()
                }
            }
        }

        fun setRenderFps(fps: Int) {
            findViewById<TextView>(R.id.cameraOverlayRenderFpsView).text = "Render fps: $fps"
        }

        fun setCameraFps(fps: Int) {
            findViewById<TextView>(R.id.cameraOverlayCameraFpsView).text = "Camera fps: $fps"
        }

        /**
         * Shows the timer container, tells the animation listener whether this run is for video,
         * and runs the timer's seconds as an animation that the listener ends.
         */
        private fun showTimerContainer(
            isForVideo: Boolean,
            timerState: TimerState?
        ) {
            findViewById<View>(R.id.cameraOverlayTimerContainer).isVisible = true
            timerAnimatorListener.setForVideo(isForVideo)
            ValueAnimator.ofInt(timerState?.seconds ?: 0, 0).apply {
                duration = (timerState?.seconds ?: 0) * 1000L
                addListener(timerAnimatorListener)
                start()
            }
        }

        fun setRemainingTimeListener(listener: (Long) -> Unit) {
            this.remainingTimeListener = listener
        }

        fun getRemainingTimeListener() = remainingTimeListener

        /**
         * The list and the empty text are shown in turn by whether thumbs is empty. The scroll
         * runs only after the adapter has finished applying the new list.
         */
        fun setBackgroundMaskThumbs(thumbs: List<BgEffectThumb>) {
            findViewById<RecyclerView>(R.id.bgEffectGalleryListView).isVisible = thumbs.isNotEmpty()
            findViewById<TextView>(R.id.bgEffectEmptyTextView).isVisible = thumbs.isEmpty()
            getBgEffectsAdapter().submitList(thumbs) {
                scrollToActiveThumb(thumbs)
            }
        }

        /**
         * Scrolls to the first thumb marked selected and does nothing when none is. It runs only
         * once the lifecycle reaches CREATED.
         */
        private fun scrollToActiveThumb(thumbs: List<BgEffectThumb>) {
            runWhenLifecycleAtLeast(Lifecycle.State.CREATED) {
                val activeThumb = thumbs.withIndex().firstOrNull { it.value.isChecked }
                    ?: return@runWhenLifecycleAtLeast
                findViewById<RecyclerView>(R.id.bgEffectGalleryListView).scrollToPosition(
                    activeThumb.index
                )
                getActionCallback()
            }
        }

        /**
         * With permission the thumbnail list is wired up; without it, only the permission button
         * and its hint show.
         */
        fun setupBackgroundMaskContainer(hasGalleryPermission: Boolean) {
            if (hasGalleryPermission) {
                showBgEffectGallery()
            } else {
                showBgEffectPermissionPrompt()
            }
        }

        private fun showBgEffectPermissionPrompt() {
            findViewById<TextView>(R.id.bgEffectGalleryPermissionBtn).isVisible = true
            findViewById<RecyclerView>(R.id.bgEffectGalleryListView).isVisible = false
            findViewById<TextView>(R.id.bgEffectEmptyTextView).isVisible = false
            findViewById<ImageView>(R.id.bgEffectOpenGalleryBtn).isVisible = false
            findViewById<TextView>(R.id.bgEffectHintView).text =
                context.getString(R.string.background_effect_list_permission)
        }

        /**
         * Places the panel one full measured height below its spot, then slides it up over 250 ms.
         * It is made visible when the animation starts, so it never shows at the old position. If
         * the panel has not been measured yet, it starts from 0.
         */
        private fun showEffectsPanel() {
            findViewById<LinearLayout>(R.id.cameraEffectsParentView).let { effectsPanel ->
                effectsPanel.translationY = effectsPanel.measuredHeight * 1f
                val slideUpAnimator = effectsPanel.createSlideUpAnimator()
                arrayOf(slideUpAnimator).playTogetherWithListeners(
                    250L,
                    { effectsPanel.isVisible = true },
                    { },
                    0L,
                    { }
                )
            }
        }

        /**
         * Slides the panel down over 250 ms and sets it INVISIBLE only when the animation ends, so
         * it stays visible while moving.
         */
        private fun hideEffectsPanel() {
            findViewById<LinearLayout>(R.id.cameraEffectsParentView).let { effectsPanel ->
                val slideDownAnimator = effectsPanel.createSlideDownAnimator()
                arrayOf(slideDownAnimator).playTogetherWithListeners(
                    250L,
                    { },
                    { findViewById<LinearLayout>(R.id.cameraEffectsParentView).visibility = View.INVISIBLE },
                    0L,
                    { }
                )
            }
        }

        /**
         * Attaches the adapter here, so getBgEffectsAdapter returns this attached one from then
         * on.
         */
        private fun showBgEffectGallery() {
            findViewById<TextView>(R.id.bgEffectGalleryPermissionBtn).isVisible = false
            findViewById<TextView>(R.id.bgEffectHintView).text =
                context.getString(R.string.background_effect_list_hint)
            findViewById<ImageView>(R.id.bgEffectOpenGalleryBtn).isVisible = true
            findViewById<RecyclerView>(R.id.bgEffectGalleryListView).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = getBgEffectsAdapter()
                itemAnimator = null
            }
        }

        /**
         * Returns the list's adapter when it is a BgEffectsAdapter; otherwise it returns a new,
         * unattached one each call.
         */
        private fun getBgEffectsAdapter(): BgEffectsAdapter {
            return findViewById<RecyclerView>(R.id.bgEffectGalleryListView).adapter as? BgEffectsAdapter
                ?: BgEffectsAdapter(null, null) { getActionCallback() }
        }


        fun setDurationFormatter(durationFormatter: DurationFormatter) {
        }

        fun setImageLoader(imageLoader: EffectImageLoader) {
            effectsAdapter.imageLoader = imageLoader
        }

        fun setTimeLineDurationFormatter(durationFormatter: DurationFormatter) {
        }

        /**
         * Puts the given text in the camera config viewer as is.
         */
        fun setCameraInfoText(infoText: String) {
            findViewById<TextView>(R.id.cameraConfigViewerText).text = infoText
        }

        fun setSupportsExternalMusic(value: Boolean) {
            supportsExternalMusic = value
        }

        fun getSupportsExternalMusic() = supportsExternalMusic

        fun setSupportsSpeedRecording(value: Boolean) {
            supportsSpeedRecording = value
        }

        fun getSupportsSpeedRecording() = supportsSpeedRecording

        fun setSupportsSwitchFacing(value: Boolean) {
            supportsSwitchFacing = value
        }

        fun getSupportsSwitchFacing() = supportsSwitchFacing

        fun setSupportsAllRecordingMode(value: Boolean) {
            supportsAllRecordingMode = value
        }

        fun getSupportsAllRecordingMode() = supportsAllRecordingMode

        fun setSupportRemainingTime(value: Boolean) {
            supportRemainingTime = value
        }

        fun getSupportRemainingTime() = supportRemainingTime

        fun setSupportsFlashlight(value: Boolean) {
            supportsFlashlight = value
        }

        fun getSupportsFlashlight() = supportsFlashlight

        fun setSupportsMultiRecords(value: Boolean) {
            supportsMultiRecords = value
        }

        fun getSupportsMultiRecords() = supportsMultiRecords

        fun setSupportsGallery(value: Boolean) {
            supportsGallery = value
        }

        fun getSupportsGallery() = supportsGallery

        fun setSupportsMuteMic(value: Boolean) {
            supportsMuteMic = value
        }

        fun getSupportsMuteMic() = supportsMuteMic

        fun setSupportsPip(value: Boolean) {
            supportsPip = value
        }

        fun getSupportsPip() = supportsPip

        /**
         * Sets each control's visibility straight from the flags and overrides what the update
         * methods chose, e.g. flashlightVisible wins over the flashAllowed check. The tab layout,
         * timeline and close view take raw visibility values, so a flag can choose INVISIBLE over
         * GONE.
         */
        private fun applyViewStates(states: ViewStateFlags) {
            findViewById<FrameLayout>(R.id.cameraOverlayRecordButtonContainer).isVisible = states.recordButtonVisible
            findViewById<TitledImageView>(R.id.cameraOverlaySpeedBtn).isVisible = states.speedVisible
            findViewById<LinearLayout>(R.id.cameraOverlaySpeedPickerParentView).isVisible = states.speedVisible
            getMusicIconView().isVisible = states.musicVisible
            findViewById<TitledImageView>(R.id.cameraOverlayMuteMicBtn).isVisible = states.muteMicVisible
            findViewById<TitledImageView>(R.id.cameraOverlayPipBtn).isVisible = states.pipVisible
            findViewById<TabLayout>(R.id.recordModeTabLayout).visibility = states.recordModeVisibility
            findViewById<TextView>(R.id.cameraOverlayCameraFpsView).isVisible = states.debugInfoVisible
            findViewById<TextView>(R.id.cameraOverlayRenderFpsView).isVisible = states.debugInfoVisible
            findViewById<TextView>(R.id.cameraOverlayDebugBtn).isVisible = states.debugInfoVisible
            findViewById<TextView>(R.id.cameraOverlayExposureInfo).isVisible = states.debugInfoVisible
            findViewById<TitledImageView>(R.id.cameraOverlayTimerBtn).isVisible = states.timerVisible
            findViewById<TitledImageView>(R.id.cameraOverlaySwitchBtn).isVisible = states.cameraSwitchVisible
            findViewById<TitledImageView>(R.id.cameraOverlayFlashlightBtn).isVisible = states.flashlightVisible
            findViewById<TimeLineRecorderView>(R.id.cameraOverlayTimeLineRecorderView).visibility = states.timeLineVisibility
            findViewById<TitledImageView>(R.id.cameraOverlayBeautyBtn).isVisible = states.beautyVisible
            findViewById<TitledImageView>(R.id.cameraOverlayMasksBtn).isVisible = states.masksVisible
            findViewById<TitledImageView>(R.id.cameraOverlayColorEffectsBtn).isVisible = states.colorEffectsVisible
            findViewById<AppCompatImageView>(R.id.cameraOverlayDeleteLastBtn).isVisible = states.deleteLastVisible
            findViewById<TitledImageView>(R.id.cameraOverlayGalleryBtn).isVisible = states.galleryVisible
            findViewById<TextView>(R.id.cameraOverlayNextBtn).isVisible = states.nextVisible
            findViewById<TitledImageView>(R.id.cameraOverlayCloseView).visibility = states.closeVisibility
        }

        /**
         * Repaints every toggle button from its current flag; it is used once, at the end of init.
         */
        private fun updateAllControls() {
            updateMusicButton()
            updateBeautyButton()
            updateFlashlightButton()
            updatePipButton()
            updateMasksButton()
            updateSwitchButton()
            updateColorEffectButton()
            updateMuteMicButton()
            updateSpeedControls()
        }

        /**
         * Delete shows only when pieces exist and multi-records are supported. The next button is
         * reset to not activated on every change.
         */
        private fun updateRecordedPiecesControls() {
            findViewById<AppCompatImageView>(R.id.cameraOverlayDeleteLastBtn).isVisible =
                !isVideoDurationsEmpty() && supportsMultiRecords
            updateGalleryAndNextButtons(isVideoDurationsEmpty())
            findViewById<TextView>(R.id.cameraOverlayNextBtn).isActivated = false
        }

        /**
         * The gallery button is visible and clickable only when requested and supported. The next
         * button is its opposite by request alone, so with no gallery support and no pieces,
         * neither shows.
         */
        private fun updateGalleryAndNextButtons(showGalleryBtn: Boolean) {
            findViewById<TitledImageView>(R.id.cameraOverlayGalleryBtn).apply {
                isVisible = showGalleryBtn && supportsGallery
                isClickable = showGalleryBtn && supportsGallery
            }
            findViewById<TextView>(R.id.cameraOverlayNextBtn).isVisible = !showGalleryBtn
        }

        private fun isVideoDurationsEmpty(): Boolean {
            return videoDurations.isEmpty()
        }

        /**
         * Icon index follows cameraBack, so the back camera uses the "on" switch icon.
         */
        private fun updateSwitchButton() {
            findViewById<TitledImageView>(R.id.cameraOverlaySwitchBtn).apply {
                setImageResource(switchIcons[cameraBack.index])
            }
        }

        private fun updateBeautyButton() {
            findViewById<TitledImageView>(R.id.cameraOverlayBeautyBtn).apply {
                setImageResource(beautyIcons[beautyOn.index])
                isActivated = beautyOn
            }
        }

        /**
         * Visible only with the back camera and flashlight support, e.g. a front camera hides it
         * even when supported.
         */
        private fun updateFlashlightButton() {
            findViewById<TitledImageView>(R.id.cameraOverlayFlashlightBtn).apply {
                setImageResource(flashlightIcons[flashlightOn.index])
                isActivated = flashlightOn
                isVisible = flashAllowed && supportsFlashlight
            }
        }

        private fun updatePipButton() {
            findViewById<TitledImageView>(R.id.cameraOverlayPipBtn).apply {
                setImageResource(pipIcons[pipOn.index])
                isActivated = pipOn
            }
        }

        private fun updateMasksButton() {
            findViewById<TitledImageView>(R.id.cameraOverlayMasksBtn).apply {
                setImageResource(maskIcons[maskApplied.index])
                isActivated = maskApplied
            }
        }

        private fun updateColorEffectButton() {
            findViewById<TitledImageView>(R.id.cameraOverlayColorEffectsBtn).apply {
                setImageResource(colorIcons[colorEffectApplied.index])
                isActivated = colorEffectApplied
            }
        }

        /**
         * Shown only in Photo mode with mute mic support.
         */
        private fun updateMuteMicButton() {
            findViewById<TitledImageView>(R.id.cameraOverlayMuteMicBtn).apply {
                setImageResource(muteMicIcons[muteMicOn.index])
                isActivated = muteMicOn
                isVisible = supportsMuteMic && recordMode == RecordMode.Photo
            }
        }

        /**
         * TOP uses the top music button and LEFT uses the bottom one; the other button was hidden
         * in init.
         */
        fun getMusicIconView(): TitledImageView {
            return when (musicScreenPosition) {
                MusicScreenPosition.TOP -> findViewById(R.id.cameraOverlayMusicTopBtn)
                MusicScreenPosition.LEFT -> findViewById(R.id.cameraOverlayMusicBottomBtn)
            }
        }

        /**
         * A disabled music button is also dimmed to half opacity.
         */
        private fun setMusicEnabled(enabled: Boolean) {
            getMusicIconView().apply {
                this.isEnabled = enabled
                alpha = if (enabled) 1f else 0.5f
            }
        }

        /**
         * The "on" icon and activated state follow whether a music title is selected. The button
         * is enabled only while no pieces are recorded.
         */
        private fun updateMusicButton() {
            getMusicIconView().setImageResource(musicIcons[(selectedMusicTitle != null).index])
            setMusicEnabled(isVideoDurationsEmpty())
            getMusicIconView().isActivated = selectedMusicTitle != null
        }

        /**
         * Both controls share one rule: visible only when speed recording is supported, PiP is
         * not, and the mode is Photo. The picker's rule is the same test, negated and compared
         * with false; e.g. supported, no PiP, Photo gives inner false, so the picker is visible.
         */
        private fun updateSpeedControls() {
            findViewById<TitledImageView>(R.id.cameraOverlaySpeedBtn).isVisible =
                supportsSpeedRecording && !supportsPip && recordMode == RecordMode.Photo

            findViewById<LinearLayout>(R.id.cameraOverlaySpeedPickerParentView).isVisible =
                (!supportsSpeedRecording || supportsPip || recordMode != RecordMode.Photo) == false
        }

        /**
         * Only hides the unused button; it never makes the used one visible.
         */
        private fun applyMusicButtonPosition() {
            when (musicScreenPosition) {
                MusicScreenPosition.TOP ->
                    findViewById<TitledImageView>(R.id.cameraOverlayMusicBottomBtn).isVisible = false
                MusicScreenPosition.LEFT ->
                    findViewById<TitledImageView>(R.id.cameraOverlayMusicTopBtn).isVisible = false
            }
        }

        /**
         * Places the right guideline a fixed margin from the end. For BOTTOM descriptions, the
         * left guideline moves in by half an icon container width, and the left-bottom icons are
         * centered on it: a 16 px margin and a 56 px width give 16 + 28 = 44 px. Otherwise the
         * guideline sits at the margin and the icons align to its start.
         */
        private fun applyActionIconPosition(titledImagePosition: TitledImageView.DescriptionPosition) {
            val deviceGuideline =
                context.resources.getDimensionPixelSize(R.dimen.camera_action_icon_start_margin)

            findViewById<Guideline>(R.id.guidelineRight).setGuidelineEnd(deviceGuideline)

            when (titledImagePosition) {
                TitledImageView.DescriptionPosition.BOTTOM -> {
                    val topButtonWidth =
                        context.resources.getDimensionPixelSize(R.dimen.action_icon_container_width)

                    findViewById<Guideline>(R.id.guidelineLeft).setGuidelineBegin(
                        deviceGuideline + topButtonWidth / 2
                    )
                    findViewById<LinearLayout>(R.id.cameraOverlayLeftBottomIconsContainer).gravity =
                        Gravity.CENTER

                    // Clones the current constraints, rewires the icon containers to the
                    // guidelines, then applies the result back to this layout.
                    ConstraintSet().apply {
                        clone(this@CameraOverlayView)
                        connect(
                            findViewById<LinearLayout>(R.id.cameraOverlayLeftBottomIconsContainer).id,
                            ConstraintSet.END,
                            findViewById<Guideline>(R.id.guidelineLeft).id,
                            ConstraintSet.END
                        )
                        connect(
                            findViewById<LinearLayout>(R.id.cameraOverlayLeftBottomIconsContainer).id,
                            ConstraintSet.START,
                            findViewById<Guideline>(R.id.guidelineLeft).id,
                            ConstraintSet.START
                        )
                        connect(
                            findViewById<CustomIconsContainerLayout>(R.id.cameraOverlayTopRightIconsContainer).id,
                            ConstraintSet.END,
                            findViewById<Guideline>(R.id.guidelineRight).id,
                            ConstraintSet.END
                        )
                        applyTo(this@CameraOverlayView)
                    }
                }
                else -> {
                    findViewById<Guideline>(R.id.guidelineLeft).setGuidelineBegin(
                        deviceGuideline
                    )
                    findViewById<LinearLayout>(R.id.cameraOverlayLeftBottomIconsContainer).gravity =
                        Gravity.START
                    // Only the start side is tied to the guideline here, so the container grows to
                    // the right from it.
                    ConstraintSet().apply {
                        clone(this@CameraOverlayView)

                        connect(
                            findViewById<LinearLayout>(R.id.cameraOverlayLeftBottomIconsContainer).id,
                            ConstraintSet.START,
                            findViewById<Guideline>(R.id.guidelineLeft).id,
                            ConstraintSet.START
                        )

                        connect(
                            findViewById<CustomIconsContainerLayout>(R.id.cameraOverlayTopRightIconsContainer).id,
                            ConstraintSet.END,
                            findViewById<Guideline>(R.id.guidelineRight).id,
                            ConstraintSet.END
                        )
                        applyTo(this@CameraOverlayView)
                    }
                }
            }
        }

        /**
         * While the effects panel is open (Mask or Luts), this layout takes every touch except
         * those on the switch button, the flashlight button or the panel itself, and a taken touch
         * clicks the close button. With interceptDisabled set, or in any other state, default
         * intercept handling applies.
         */
        override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
            if (interceptDisabled) return super.onInterceptTouchEvent(ev)
            if (ev != null) {
                when (cameraViewState) {
                    is CameraViewState.Luts, is CameraViewState.Mask -> {
                        // The button bounds are in screen coordinates, so they are compared with
                        // the event's raw coordinates.
                        findViewById<TitledImageView>(R.id.cameraOverlaySwitchBtn)
                            .getGlobalVisibleRect(hitRect)
                        if (hitRect.contains(
                                ev.rawX.toInt(),
                                ev.rawY.toInt()
                            )
                        ) return super.onInterceptTouchEvent(ev)

                        findViewById<TitledImageView>(R.id.cameraOverlayFlashlightBtn)
                            .getGlobalVisibleRect(hitRect)
                        if (hitRect.contains(
                                ev.rawX.toInt(),
                                ev.rawY.toInt()
                            )
                        ) return super.onInterceptTouchEvent(ev)

                        // The panel's hit rect is in its parent's coordinates, so it is compared
                        // with the event's local x and y.
                        findViewById<LinearLayout>(R.id.cameraEffectsParentView).getHitRect(hitRect)
                        if (hitRect.contains(
                                ev.x.toInt(),
                                ev.y.toInt()
                            )
                        ) return super.onInterceptTouchEvent(ev)


                        // A touch outside the effects panel closes it.
                        findViewById<TitledImageView>(R.id.cameraOverlayCloseView).performClick()
                        // Returning true takes the gesture from the children after the close
                        // button has been clicked.
                        return true
                    }
                    else -> Unit
                }
            }
            return super.onInterceptTouchEvent(ev)
        }

        /**
         * Type returned by getActionCallback and taken by setActionCallback; it declares no
         * members.
         */
        interface ActionCallback

        companion object

    }
