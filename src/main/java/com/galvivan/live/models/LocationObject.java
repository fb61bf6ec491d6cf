/*
 * Parcelable holder for a place: a place id, a type, a primary and a secondary address line, and
 * latitude and longitude kept as strings. The Parcel constructor and writeToParcel handle the six
 * strings in one fixed order, so the two must stay in step when fields change.
 */
package com.galvivan.live.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationObject implements Parcelable
{
    /**
     * Every field starts as an empty string, so a default-constructed object returns empty strings
     * rather than null until a setter or a Parcel supplies other values. The fields are
     * package-private, so code in the same package can also write them directly.
     */
    String address = "";
    String secAddress = "";
    String type = "";
    String placeId = "";
    String lat = "", lon = "";

    public static final Creator<LocationObject> CREATOR = new Creator<LocationObject>()
    {
        @Override
        public LocationObject createFromParcel(Parcel in)
        {
            return new LocationObject(in);
        }

        @Override
        public LocationObject[] newArray(int size)
        {
            return new LocationObject[size];
        }
    };

    public LocationObject()
    {
    }

    /**
     * Sets only the id, the type and the primary address. The secondary address and both
     * coordinates stay empty.
     */
    public LocationObject(String id, String type, String address) {
        this.placeId = id;
        this.type = type;
        this.address = address;
    }

    public LocationObject(String id, String type, String address, String secAddress, String lat, String lon) {
        this.placeId = id;
        this.type = type;
        this.address = address;
        this.secAddress = secAddress;
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * Reads address, secondary address, type, place id, latitude and longitude, in the order
     * writeToParcel wrote them.
     */
    protected LocationObject(Parcel in)
    {
        this.address = in.readString();
        this.secAddress = in.readString();
        this.type = in.readString();
        this.placeId = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are among the contents.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes all six strings unconditionally, so a field that was set to null is restored as null.
     */
    @Override
    public void writeToParcel(Parcel dest,
                              int flags)
    {
        dest.writeString(this.address);
        dest.writeString(this.secAddress);
        dest.writeString(this.type);
        dest.writeString(this.placeId);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getSecAddress()
    {
        return secAddress;
    }

    public void setSecAddress(String secAddress)
    {
        this.secAddress = secAddress;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getPlaceId()
    {
        return placeId;
    }

    public void setPlaceId(String placeId)
    {
        this.placeId = placeId;
    }

    public String getLat()
    {
        return lat;
    }

    public void setLat(String lat)
    {
        this.lat = lat;
    }

    public String getLon()
    {
        return lon;
    }

    public void setLon(String lon)
    {
        this.lon = lon;
    }
}
