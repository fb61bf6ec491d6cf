/*
 * Holds a list of video URIs and a loop count for a file video source; isValied reports whether a
 * list has been set.
 */
package net.lanvarel.nanoStream.settings;

import android.net.Uri;

import java.util.List;

public class FileSourceSettings {

    private List<Uri> videoUriList;
    private int loopCount;

    public FileSourceSettings() {
        videoUriList = null;
        loopCount = 0;
    }

    public FileSourceSettings(List<Uri> videoUriList, int loopCount) {
        this.videoUriList = videoUriList;
        this.loopCount = loopCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public List<Uri> getVideoUriList() {
        return videoUriList;
    }

    /**
     * True for any non-null list, even an empty one. The no-argument constructor leaves this false
     * until setVideoUris supplies a list.
     */
    public boolean isValied() {
        return this.videoUriList != null;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to the list show up
     * here.
     */
    public void setVideoUris(List<Uri> videoUriList) {
        this.videoUriList = videoUriList;
    }
}
