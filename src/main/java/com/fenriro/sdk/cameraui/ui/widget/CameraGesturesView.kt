/*
 * Turns raw touches into tap, double-tap and pinch gestures over the camera area. Every non-null
 * touch event goes to a ScaleDetectorHelper, and it also goes to a TapDetectorHelper while
 * exposureGestureEnabled is true. Each helper wraps a platform detector. Pinch span changes go to
 * the shared ZoomController.instance together with an adapter that forwards the resulting zoom
 * value to the helper's current scaleListener. Both helpers start with no-op listeners, so their
 * detectors can fire before any listener is assigned.
 */
package com.fenriro.sdk.cameraui.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import ui.control.ZoomController

/**
 * Transparent view for tracking gestures.
 */
internal class CameraGesturesView : View {

    /**
     * Both helpers must exist before the init block below assigns their listeners; Kotlin runs
     * property initializers and init blocks in declaration order, so these two lines have to stay
     * above it.
     */
    private val scaleHelper = ScaleDetectorHelper(context)
    private val tapHelper = TapDetectorHelper(context)

    /**
     * Always null; assigned values are ignored.
     */
    var cameraGestureCallback: GestureCallback?
        get() = null
        set(value) {}

    /**
     * When false, taps never reach the tap detector, so single and double taps go undetected while
     * pinch zoom keeps working.
     */
    var exposureGestureEnabled: Boolean = true

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        scaleHelper.scaleListener = { scale -> cameraGestureCallback }
        tapHelper.tapListener = { _, _, _ -> cameraGestureCallback }
        tapHelper.doubleTapListener = {
            cameraGestureCallback
        }
    }

    /**
     * Returning true for every non-null event keeps the whole gesture stream coming to this view,
     * and both detectors need that stream to recognise gestures that span several events.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean = event?.let {
        if (exposureGestureEnabled) {
            tapHelper.handleTouch(it)
        }
        scaleHelper.handleTouch(it)
        true
    } ?: super.onTouchEvent(event)

    private object NoOpDoubleTapListener : () -> Unit {
        override fun invoke() {}
    }

    private object NoOpTapListener : (MotionEvent, Float, Float) -> Unit {
        override fun invoke(motionEvent: MotionEvent, x: Float, y: Float) {}
    }

    private object NoOpScaleListener : (Int) -> Unit {
        override fun invoke(scale: Int) {}
    }

    private class TapDetectorHelper(ctx: Context) {
        private val detector = GestureDetector(
            ctx,
            object : GestureDetector.SimpleOnGestureListener() {
                // GestureDetector confirms a single tap only after the double-tap timeout passes
                // without a second tap, so a double tap never also reports a single tap.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    tapListener.invoke(e, e.x, e.y)
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    doubleTapListener.invoke()
                    return true
                }
            }
        )

        var tapListener: (MotionEvent, Float, Float) -> Unit = NoOpTapListener
        var doubleTapListener: () -> Unit = NoOpDoubleTapListener

        fun handleTouch(event: MotionEvent) {
            detector.onTouchEvent(event)
        }
    }

    private class ScaleDetectorHelper(ctx: Context) {

        private val scaleDetector = ScaleGestureDetector(
            ctx,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // The delta is positive when the fingers spread apart and negative when they
                    // pinch together; for example, a span going from 300 to 320 pixels sends 20.
                    val pointsDistanceDelta = detector.currentSpan - detector.previousSpan
                    ZoomController.adjustZoom(
                        pointsDistanceDelta,
                        ScaleCallbackAdapter(this@ScaleDetectorHelper)
                    )
                    return true
                }
            }
        )
        var scaleListener: (Int) -> Unit = NoOpScaleListener

        fun handleTouch(event: MotionEvent) {
            scaleDetector.onTouchEvent(event)
        }

        /**
         * Reads helper.scaleListener at call time, so a listener assigned after adjustZoom was
         * called still receives the value.
         */
        private class ScaleCallbackAdapter(private val helper: ScaleDetectorHelper) :
            ((Int) -> Unit) {
            override fun invoke(scale: Int) {
                helper.scaleListener.invoke(scale)
            }
        }
    }

    interface GestureCallback
}
