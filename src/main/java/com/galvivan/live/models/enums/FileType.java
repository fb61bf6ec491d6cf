/*
 * Integer codes 1 to 9 that label a file's kind, from image, audio and video to profile, group, ID
 * document, live and content package.
 */
package com.galvivan.live.models.enums;

public class FileType {
    public static final int IMAGE = 1;
    public static final int AUDIO = 2;
    public static final int VIDEO = 3;
    public static final int PROFILE = 4;
    public static final int GROUP = 5;
    public static final int GROUP_LANDSCAPE = 6;
    public static final int ID_DOCUMENT = 7;
    public static final int LIVE = 8;
    public static final int CONTENT_PACKAGE = 9;

}
