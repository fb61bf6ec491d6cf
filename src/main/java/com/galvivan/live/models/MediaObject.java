/*
 * Parcelable description of one media item: its path, name and caption, selection and gallery
 * flags, an int media type, a disappear duration, an uncover price and an optional attached
 * Message. Callers fill it through setters. The Parcel constructor and writeToParcel move the same
 * nine values in one fixed order, so a field added to one must be added to the other at the same
 * position.
 */
package com.galvivan.live.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaObject implements Parcelable {
    private String path;
    private String name;
    private String caption;
    private boolean isSelected;
    private boolean isTruffleGallery;
    private int mediaType;
    private int durationToDisappear;
    private Message message;
    /**
     * The price is zero until it is set.
     */
    private int uncoverPrice=0;
    private String sas;

    public MediaObject() {
    }

    /**
     * Mirrors writeToParcel value for value. Booleans come back from single bytes, with any
     * non-zero byte meaning true. The Message is read with its own class loader and cast back, so
     * whatever was written there, including null, is restored.
     */
    protected MediaObject(Parcel in) {
        path = in.readString();
        name = in.readString();
        caption = in.readString();
        isSelected = in.readByte() != 0;
        isTruffleGallery = in.readByte() != 0;
        mediaType = in.readInt();
        durationToDisappear = in.readInt();
        message = (Message) in.readParcelable(Message.class.getClassLoader());
        uncoverPrice = in.readInt();
    }



    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setDurationToDisappear(int durationToDisappear) {
        this.durationToDisappear = durationToDisappear;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTruffleGallery(boolean truffleGallery) {
        isTruffleGallery = truffleGallery;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getCaption() {
        return caption;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isTruffleGallery() {
        return isTruffleGallery;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getDurationToDisappear() {
        return durationToDisappear;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public int getUncoverPrice() {
        return uncoverPrice;
    }

    public void setUncoverPrice(int uncoverPrice) {
        this.uncoverPrice = uncoverPrice;
    }

    /**
     * Returns 0 because no file descriptors are among the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes path, name and caption, then the two flags as 1 or 0 bytes, then media type,
     * duration, the nested Message and the price, in the order the Parcel constructor expects. The
     * sas field is not written, so it is null after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(caption);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isTruffleGallery ? 1 : 0));
        dest.writeInt(mediaType);
        dest.writeInt(durationToDisappear);
        dest.writeParcelable(message, flags);
        dest.writeInt(uncoverPrice);
    }

    /**
     * Lets Android rebuild single media objects and arrays of them from a Parcel through the
     * protected constructor.
     */
    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel in) {
            return new MediaObject(in);
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };
}
