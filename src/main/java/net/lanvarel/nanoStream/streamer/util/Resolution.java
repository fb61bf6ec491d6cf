/*
 * Width/height pair that can travel in an Android Parcel. writeToParcel packs it as a two-int
 * array in the order width, height, and the private parcel constructor reads that order back, so
 * both sides must change together. The default constructor gives 0x0, and toString prints width
 * first, e.g. "1280x720".
 */
package net.lanvarel.nanoStream.streamer.util;

import android.os.Parcel;
import android.os.Parcelable;

public class Resolution implements Parcelable {
    public int h;
    public int w;

    public static final Creator CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new Resolution(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new Resolution[size];
        }
    };

    private Resolution(Parcel parcel) {
        int[] pv = new int[2];
        parcel.readIntArray(pv);
        this.w = pv[0];
        this.h = pv[1];
    }

    public Resolution() {
        this.w = 0;
        this.h = 0;
    }

    public Resolution(int width, int height) {
        this.w = width;
        this.h = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getHeight() {
        return this.h;
    }

    public int getWidth() {
        return this.w;
    }

    public String toString() {
        return this.w + "x" + this.h;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int[] pv = new int[2];
        pv[0] = w;
        pv[1] = h;

        parcel.writeIntArray(pv);
    }

}
