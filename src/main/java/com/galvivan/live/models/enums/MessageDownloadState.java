/*
 * Integer transfer states for a message's media; 0 to 4 cover the download and upload phases, and
 * FAILED stands apart at -1.
 */
package com.galvivan.live.models.enums;

//Message Download State
public class MessageDownloadState {
    public static final int NOT_DOWNLOADED = 0;
    public static final int DOWNLOADING = 1;
    public static final int READY = 2;
    public static final int UPLOADING = 3;
    public static final int PRE_UPLOADING = 4;
    public static final int FAILED=-1;
}
