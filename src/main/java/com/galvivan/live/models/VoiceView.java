/*
 * Public mutable playback state for one voice item: the player, the progress, playing and seek-bar
 * flags, and a progress Handler.
 */
package com.galvivan.live.models;

import android.media.MediaPlayer;
import android.os.Handler;

public class VoiceView {
    public MediaPlayer mp;
    public int currentProgress = 0;
    public boolean isPlaying = false;
    public boolean isSeekBarChange = false;
    public Handler updateProgressHandler;
}
