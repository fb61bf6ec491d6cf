/*
 * Resets the images on the audio buttons. The outgoing speaker button gets bluetooth_on, the
 * switch gets speaker_on and the Bluetooth button gets speaker_off.
 */
package com.galvivan.live.gui.activities

import android.widget.ImageView
import app.resources2.ViewIds
import com.galvivan.live.R

class SpeakerButtonsResetAction(private val activity: VideoChatActivity) : () -> Unit {

    override fun invoke() {
        // With ?. any button not found in the current layout is skipped instead of throwing.
        activity.findViewById<ImageView>(ViewIds.audio_outgoing_speaker_button)?.setImageResource(R.drawable.bluetooth_on)
        activity.findViewById<ImageView>(ViewIds.audio_outgoing_speaker_button_switch)?.setImageResource(R.drawable.speaker_on)
        activity.findViewById<ImageView>(ViewIds.bluetooth_button)?.setImageResource(R.drawable.speaker_off)
    }
}
