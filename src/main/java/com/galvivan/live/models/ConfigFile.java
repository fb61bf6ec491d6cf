/*
 * A Parcelable configuration section made of a name, a map of string pairs and a list of keys.
 * Objects made with the public constructor start with both collections empty. Across a Parcel, the
 * list is preceded by a presence byte, so a null list comes back as null.
 */
package com.galvivan.live.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfigFile implements Parcelable {
    private String section_name;
    private HashMap<String,String> section_subsections=new HashMap<>();
    private ArrayList<String> keys=new ArrayList<>();

    public ConfigFile() {
    }

    protected ConfigFile(Parcel in) {
        section_name = in.readString();
        // readValue returns the map that writeValue stored. The cast is unchecked, so the key and
        // value types are not verified at runtime.
        section_subsections = (HashMap<String, String>) in.readValue(HashMap.class.getClassLoader());
        // Byte 0x01 means a list follows and 0x00 means keys was null; this must mirror
        // writeToParcel.
        if (in.readByte() == 0x01) {
            keys = new ArrayList<String>();
            in.readList(keys, String.class.getClassLoader());
        } else {
            keys = null;
        }
    }

    public static final Creator<ConfigFile> CREATOR = new Creator<ConfigFile>() {
        @Override
        public ConfigFile createFromParcel(Parcel in) {
            return new ConfigFile(in);
        }

        @Override
        public ConfigFile[] newArray(int size) {
            return new ConfigFile[size];
        }
    };

    public ArrayList<String> getKeys() {
        return keys;
    }

    public String getSection_name() {
        return section_name;
    }

    public HashMap<String, String> getSection_subsections() {
        return section_subsections;
    }

    public void setKeys(ArrayList<String> keys) {
        this.keys = keys;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public void setSection_subsections(HashMap<String, String> section_subsections) {
        this.section_subsections = section_subsections;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(section_name);
        dest.writeValue(section_subsections);
        // A null list writes only the 0x00 flag, so the reader never looks for list data that was
        // not written.
        if (keys == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(keys);
        }
    }
}
