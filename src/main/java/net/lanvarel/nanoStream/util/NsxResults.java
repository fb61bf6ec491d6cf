/*
 * Texts for the result codes the streamer throws and logs, as its callers raise them; any other
 * code is described by its number.
 */
package net.lanvarel.nanoStream.util;

public final class NsxResults {
    private NsxResults() {}

    public static String GetDescription(int code) {
        switch (code) {
            case 0: return "Success";
            case 7: return "Invalid external video source";
            case 10: return "Operation not allowed in this state";
            case 20: return "No second camera available";
            case 22: return "Video source format not available";
            case 25: return "Screen capture needs a media projection";
            case 26: return "File source could not be opened";
            case 27: return "Stream URL or stream name missing";
            case 28: return "Stream URL is not an RTMP URL";
            default: return "Result " + code;
        }
    }
}
