/*
 * A Parcelable pair of an address string and a Gps value, so the pair can be passed between
 * Android components.
 */
package com.galvivan.live.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityLocationObject implements Parcelable {
    private String address;
    private Gps gps;

    public ActivityLocationObject() {
    }

    /**
     * Reads in the same order writeToParcel writes: the address string first, then the Gps value.
     */
    protected ActivityLocationObject(Parcel in) {
        address = in.readString();
        // readValue rebuilds the value from the type tag that writeValue stored, using Gps's class
        // loader. A null gps comes back as null.
        gps = (Gps) in.readValue(Gps.class.getClassLoader());
    }

    public static final Creator<ActivityLocationObject> CREATOR = new Creator<ActivityLocationObject>() {
        @Override
        public ActivityLocationObject createFromParcel(Parcel in) {
            return new ActivityLocationObject(in);
        }

        @Override
        public ActivityLocationObject[] newArray(int size) {
            return new ActivityLocationObject[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public Gps getGps() {
        return gps;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeValue(gps);
    }
}
