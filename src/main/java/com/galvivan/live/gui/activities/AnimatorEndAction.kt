/*
 * When an animation ends, this listener runs the supplied callback and then hides the Bluetooth
 * button and the speaker switch button.
 */
package com.galvivan.live.gui.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView
import app.resources2.ViewIds

class AnimatorEndAction(
    private val onEnd: () -> Unit,
    private val activity: VideoChatActivity
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // The callback runs before the buttons are hidden, so it still sees their earlier
        // visibility.
        onEnd()
        activity.findViewById<ImageView>(ViewIds.bluetooth_button).visibility = View.GONE
        activity.findViewById<ImageView>(ViewIds.audio_outgoing_speaker_button_switch).visibility = View.GONE
    }
}
