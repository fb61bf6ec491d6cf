/*
 * Filled by the native RTMP reader (RTMPSource.GetMetaData): the latest metadata text of the
 * stream and its timestamp in milliseconds.
 */
package net.dortavo.rtmp.jni;

public class MetaData {
    public String metaData = "";
    public long pts = 0;
}
