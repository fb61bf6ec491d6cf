/*
 * A Parcelable description of a company type, with an int type, a name and two image strings. The
 * only constructor is protected and takes a Parcel, so other classes obtain instances through
 * CREATOR.
 */
package com.galvivan.live.models;

import android.os.Parcel;
import android.os.Parcelable;

public class  CompanyType implements Parcelable {
    private int type;
    private String name;
    private String img_white,img_brown;

    /**
     * Reads type, name, img_white and img_brown in the exact order writeToParcel writes them.
     */
    protected CompanyType(Parcel in) {
        type = in.readInt();
        name = in.readString();
        img_white = in.readString();
        img_brown = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild CompanyType objects and arrays from
     * a Parcel.
     */
    public static final Creator<CompanyType> CREATOR = new Creator<CompanyType>() {
        @Override
        public CompanyType createFromParcel(Parcel in) {
            return new CompanyType(in);
        }

        @Override
        public CompanyType[] newArray(int size) {
            return new CompanyType[size];
        }
    };

    public String getImg_brown() {
        return img_brown;
    }

    public String getImg_white() {
        return img_white;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setImg_brown(String img_brown) {
        this.img_brown = img_brown;
    }

    public void setImg_white(String img_white) {
        this.img_white = img_white;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.img_white);
        dest.writeString(this.img_brown);
    }
}
