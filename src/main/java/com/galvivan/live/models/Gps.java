/*
 * A point given by latitude and longitude in degrees, as a chat location message and a company
 * location carry it; Parcelable so that it travels inside ActivityLocationObject.
 */
package com.galvivan.live.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Gps implements Parcelable {
    public float latitude;
    public float longitude;

    public Gps(float latitude, float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    protected Gps(Parcel in) {
        latitude = in.readFloat();
        longitude = in.readFloat();
    }

    public static final Creator<Gps> CREATOR = new Creator<Gps>() {
        @Override
        public Gps createFromParcel(Parcel in) {
            return new Gps(in);
        }

        @Override
        public Gps[] newArray(int size) {
            return new Gps[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(latitude);
        dest.writeFloat(longitude);
    }
}
