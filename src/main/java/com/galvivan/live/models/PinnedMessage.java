/*
 * Carries a pinned message's two ids, its text and a show flag, and turns them into and out of an
 * Android Parcel so instances can be passed wherever a Parcelable is accepted. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.galvivan.live.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PinnedMessage implements Parcelable {

    private String messageId;
    private String explicitMessageId;
    private String text;
    private boolean show;

    public PinnedMessage() {
    }

    /**
     * Reads three strings and then one byte. Reordering either this side or writeToParcel alone
     * shifts every value, so both must change together.
     */
    protected PinnedMessage(Parcel in) {
        messageId = in.readString();
        explicitMessageId = in.readString();
        text = in.readString();
        // Any non-zero byte means true, while writeToParcel only ever writes 1 or 0.
        show = in.readByte() != 0;
    }

    /**
     * Required by Parcelable: the platform calls it to rebuild single instances and arrays when
     * reading from a Parcel.
     */
    public static final Creator<PinnedMessage> CREATOR = new Creator<PinnedMessage>() {
        @Override
        public PinnedMessage createFromParcel(Parcel in) {
            return new PinnedMessage(in);
        }

        @Override
        public PinnedMessage[] newArray(int size) {
            return new PinnedMessage[size];
        }
    };

    public String getExplicitMessageId() {
        return explicitMessageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getText() {
        return text;
    }

    public boolean isShow() {
        return show;
    }

    public void setExplicitMessageId(String explicitMessageId) {
        this.explicitMessageId = explicitMessageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(messageId);
        parcel.writeString(explicitMessageId);
        parcel.writeString(text);
        parcel.writeByte((byte) (show ? 1 : 0));
    }
}
