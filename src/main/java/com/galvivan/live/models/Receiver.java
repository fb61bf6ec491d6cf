/*
 * Plain holder for a receiver's icon, type, two pictures, a phone number in three formats and a
 * date, all set and read through setters and getters with no conversion between them. Nothing
 * keeps the three phone formats consistent with one another, and every string may stay null.
 */
package com.galvivan.live.models;

public class Receiver {
    /**
     * icon and type are ints that default to 0. The class gives them no fixed set of allowed
     * values.
     */
    private int icon;
    private int type;
    private String picture;
    private String altPicture;
    private String phone;
    private String internationalFormat;
    private String screenFormat;
    /**
     * Kept as a String; no parsing or format is enforced here.
     */
    private String date;

    public Receiver() {
    }

    public String getAltPicture() {
        return altPicture;
    }

    public String getDate() {
        return date;
    }

    public int getIcon() {
        return icon;
    }

    public String getInternationalFormat() {
        return internationalFormat;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }

    public String getScreenFormat() {
        return screenFormat;
    }

    public int getType() {
        return type;
    }

    public void setAltPicture(String altPicture) {
        this.altPicture = altPicture;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setInternationalFormat(String internationalFormat) {
        this.internationalFormat = internationalFormat;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setScreenFormat(String screenFormat) {
        this.screenFormat = screenFormat;
    }

    public void setType(int type) {
        this.type = type;
    }
}
