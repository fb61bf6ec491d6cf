/*
 * A Parcelable record of a media album, holding path, name and bucket id strings plus count,
 * parent and media type ints. The parcel layout is positional, so the constructor and
 * writeToParcel must keep the same field order.
 */
package com.galvivan.live.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Album implements Parcelable {
    private String path, name, bucketId;
    private int count, parent, mediaType;

    public Album() {
    }

    /**
     * The order here is path, count, name, bucketId, parent, mediaType. Reading in any other order
     * would put a string where an int belongs and shift every later field.
     */
    protected Album(Parcel in) {
        path = in.readString();
        count = in.readInt();
        name = in.readString();
        bucketId = in.readString();
        parent = in.readInt();
        mediaType = in.readInt();
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public String getBucketId() {
        return bucketId;
    }

    public int getCount() {
        return count;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getName() {
        return name;
    }

    public int getParent() {
        return parent;
    }

    public String getPath() {
        return path;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads. A new field must be added at the same
     * position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeInt(this.count);
        dest.writeString(this.name);
        dest.writeString(this.bucketId);
        dest.writeInt(this.parent);
        dest.writeInt(this.mediaType);
    }
}
