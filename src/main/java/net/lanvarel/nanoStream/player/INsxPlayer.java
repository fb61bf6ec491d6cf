/*
 * The RTMP player as the streamer hands it out (NanoStream.createNanostreamPlayer): settings,
 * listeners, the output surface, the playback controls and what it reports about the stream.
 */
package net.lanvarel.nanoStream.player;

import android.media.MediaFormat;
import android.view.Surface;

import net.lanvarel.nanoStream.streamer.Logging;

/**
 * Contract of the player that callers get; every member is abstract here, so what a call does, on
 * which thread it runs and in which PlayerState it is allowed all depend on the implementing
 * class.
 */
public interface INsxPlayer {
    void addMetaDataListener(IMetadataListener listener);

    void removeMetaDataListener(IMetadataListener listener);

    void setPlayerEventListener(IPlayerEventListener listener);

    void setSettings(PlayerSettings settings);

    PlayerSettings getSettings();

    void setLogSettings(Logging.LogSettings logSettings);

    void setContext(Object context);

    Object getContext();

    PlayerState getState();

    boolean canPause();

    /**
     * canPrepare and canPrepareAsync return a boxed Boolean, unlike the other can… queries, so
     * their type allows null and unboxing a null result throws NullPointerException.
     */
    Boolean canPrepare();

    Boolean canPrepareAsync();

    boolean canSeekBackward();

    boolean canSeekForward();

    void prepare();

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void seekTo(int ms);

    void close();

    void release();

    boolean isPlaying();

    int getDuration();

    int getCurrentPosition();

    int getBufferPercentage();

    MediaFormat getAudioFormat();

    MediaFormat getVideoFormat();

    int getAudioSessionId();

    int getAudioVolume();

    void setAudioVolume(int volume);

    /**
     * The three surface calls pass the player the Surface its video goes to as that surface is
     * created, changes (format and height only) and is destroyed.
     */
    void surfaceCreated(Surface surface);

    void surfaceChanged(Surface surface, int format, int height);

    void surfaceDestroyed(Surface surface);
}
