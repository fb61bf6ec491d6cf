/*
 * Stand-in for the transcoder's output-format presets (part of the same engine as
 * MediaTranscoderOverride, not served here): the video format the uploads ask for.
 */
package transcoding

import com.galvivan.live.util.mediatranscoder.MediaTranscoderOverride

object ResIds {
    @JvmStatic
    fun videoFormatStrategy(): MediaTranscoderOverride.FormatStrategy = MediaTranscoderOverride.FormatStrategy()
}
