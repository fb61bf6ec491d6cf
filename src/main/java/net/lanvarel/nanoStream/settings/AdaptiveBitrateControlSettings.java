/*
 * Holds the adaptive bitrate control choice: a mode, bitrate, send-buffer threshold and framerate
 * limits, and an audio flag. Every constructor ends in the five-argument one, which replaces an
 * out-of-range limit with its default instead of rejecting it. After construction, only the
 * maximum bitrate can still change, through SetMaximumBitrate. The audio flag is set only by the
 * six-argument constructor.
 */
package net.lanvarel.nanoStream.settings;

public class AdaptiveBitrateControlSettings {

    /**
     * These defaults are the fallbacks for out-of-range arguments, and they also bound the
     * accepted range of the minimum bitrate.
     */
    public static final int DEFAULT_MIN_BITRATE = 50000;
    public static final int DEFAULT_MAX_BITRATE = 2000000;
    public static final int DEFAULT_FLUSH_BUFFER_THRESHOLD = 50;
    public static final int DEFAULT_MIN_FRAMERATE = 5;

    private final AdaptiveBitrateControlMode mode;
    private final int minimumBitrate;
    private int maximumBitrate;
    private final int flushBufferThreshold;
    private final int minimumFramerate;
    /**
     * Only the six-argument constructor sets this, so every other way of building the object
     * leaves audio ABC off.
     */
    private boolean enableAudioAbc = false;

    /**
     * Constructor using the default values for all limits.
     */
    public AdaptiveBitrateControlSettings(final AdaptiveBitrateControlMode mode) {
        this(mode, DEFAULT_MIN_BITRATE, DEFAULT_MAX_BITRATE, DEFAULT_FLUSH_BUFFER_THRESHOLD, DEFAULT_MIN_FRAMERATE);
    }

    /**
     * Constructor with AudioABC enable flag
     */
    public AdaptiveBitrateControlSettings(final AdaptiveBitrateControlMode mode, final int minimumBitrate, int maximumBitrate, final int flushBufferThreshold, final int minimumFramerate, boolean enableAudioAbc){
        this(mode, minimumBitrate, maximumBitrate, flushBufferThreshold, minimumFramerate);
        // The flag is assigned after chaining because this() must come first and the chained
        // constructor never touches the flag.
        this.enableAudioAbc = enableAudioAbc;
    }

    /**
     * constructor for expert use
     * @param mode abc mode
     * @param minimumBitrate lowest bitrate abc is allowed to go down to
     * @param maximumBitrate highest bitrate abc is allowed to go up to
     * @param flushBufferThresholdPercent send buffer threshold in percent (0 - 100)
     * @param minimumFramerate lowest framerate the frame drop routine is allowed to go down to
     */
    public AdaptiveBitrateControlSettings(final AdaptiveBitrateControlMode mode, final int minimumBitrate, int maximumBitrate, final int flushBufferThresholdPercent, final int minimumFramerate){

        // limit values to realistic terrain
        int indexMinBr = minimumBitrate;
        // A minimum outside 50000..2000000 falls back to 50000 and is not clamped to the nearer
        // bound. For example, 20000 becomes 50000, and 3000000 also becomes 50000.
        if(minimumBitrate < DEFAULT_MIN_BITRATE || minimumBitrate > DEFAULT_MAX_BITRATE){
            indexMinBr = DEFAULT_MIN_BITRATE;
        }

        int indexMaxBr = maximumBitrate;
        // The maximum is checked against the already-corrected minimum and can only be raised. For
        // example, min 20000 with max 30000 gives min 50000 and max 50000. No upper cap applies,
        // so a maximum above DEFAULT_MAX_BITRATE is kept as given.
        if(maximumBitrate < indexMinBr){
            indexMaxBr = indexMinBr;
        }

        int indexFlushThreshold = flushBufferThresholdPercent;
        // A threshold outside 0..100 falls back to 50. For example, 150 becomes 50, while 0 and
        // 100 are kept.
        if(flushBufferThresholdPercent < 0 || flushBufferThresholdPercent > 100){
            indexFlushThreshold = DEFAULT_FLUSH_BUFFER_THRESHOLD;
        }

        int indexMinFps = minimumFramerate;
        // A framerate outside 5..60 falls back to 5. For example, 2 and 120 both become 5.
        if(minimumFramerate < 5 || minimumFramerate > 60){
            indexMinFps = DEFAULT_MIN_FRAMERATE;
        }

        // double-check
        if((indexMinBr >= 50000 && indexMinBr <= 10000000) &&
                (indexFlushThreshold >=0 && indexFlushThreshold <= 100) &&
                (indexMinFps >= 5 && indexMinFps <= 60)){
            // everything ok
        }else{
            throw new IllegalArgumentException();
        }

        // The mode is stored as given, with no null check.
        this.mode = mode;
        this.minimumBitrate = indexMinBr;
        this.maximumBitrate = indexMaxBr;
        this.flushBufferThreshold = indexFlushThreshold;
        this.minimumFramerate = indexMinFps;
    }

    public int GetFlushBufferThreshold(){
        return flushBufferThreshold;
    }

    public int GetMaximumBitrate(){
        return maximumBitrate;
    }

    public int GetMinimumBitrate(){
        return minimumBitrate;
    }

    public int GetMinimumFramerate(){
        return minimumFramerate;
    }

    public AdaptiveBitrateControlMode GetMode(){
        return mode;
    }

    /**
     * Unlike the constructor, this stores any value, even one below the minimum bitrate.
     */
    public void SetMaximumBitrate(int bitrate){
        maximumBitrate = bitrate;
    }

    public boolean isAudioABCEnabled(){
        return enableAudioAbc;
    }

    /**
     * Each constant carries an int code, read back through getValue.
     */
    public enum AdaptiveBitrateControlMode{
        DISABLED(0),
        QUALITY_DEGRADE(1),
        FRAME_DROP(2),
        QUALITY_DEGRADE_AND_FRAME_DROP(3);

        private int value = 0;

        AdaptiveBitrateControlMode(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }

        @Override
        public String toString(){
            // Labels are chosen by the int code rather than the constant name; for example,
            // QUALITY_DEGRADE prints as "quality degrade".
            switch(value){
                case 0:
                    return "disabled";
                case 1:
                    return "quality degrade";
                case 2:
                    return "frame drop";
                case 3:
                    return "quality degrade and frame drop";
                default:
                    return "unknown";
            }

        }
    }
}
