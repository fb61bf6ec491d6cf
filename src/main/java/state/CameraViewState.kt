/*
 * The states the camera overlay's host pushes: the effect panels (Mask, Luts), the timer and its
 * countdown, recording and pause (each also with a running timer), and Default. Every state carries
 * the flags of the controls it shows.
 */
package state

import providers.TimerState

sealed class CameraViewState {

    abstract val flags: ViewStateFlags

    class Default(override val flags: ViewStateFlags = ViewStateFlags()) : CameraViewState()

    class Mask(override val flags: ViewStateFlags = ViewStateFlags()) : CameraViewState()

    class Luts(override val flags: ViewStateFlags = ViewStateFlags()) : CameraViewState()

    class Timer(override val flags: ViewStateFlags = ViewStateFlags()) : CameraViewState()

    class Countdown(override val flags: ViewStateFlags = ViewStateFlags()) : CameraViewState()

    class Recording(override val flags: ViewStateFlags = ViewStateFlags()) : CameraViewState()

    class RecordingTimer(
        val timerState: TimerState? = null,
        override val flags: ViewStateFlags = ViewStateFlags(),
    ) : CameraViewState()

    class Paused(override val flags: ViewStateFlags = ViewStateFlags()) : CameraViewState()

    class PausedTimer(
        val timerState: TimerState? = null,
        override val flags: ViewStateFlags = ViewStateFlags(),
    ) : CameraViewState()
}
