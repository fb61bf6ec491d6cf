/*
 * A mutable holder for the data of a request that adds or updates an activity. It covers the
 * activity's description and category ids, its place as text and as coordinates, its timing and
 * recurrence, and follow and status settings. Getters and setters pass references straight
 * through, so the Calendar and ArrayList objects are shared with the caller, not copied.
 */
package com.galvivan.live.models;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Calendar;

public class AddOrUpdateActivityRequest {
    private String otherText;
    /**
     * Null until setId is called. Unset ints and booleans read as 0 and false.
     */
    private String id;
    private int activityType;
    private int subCategoryId;
    private int categoryId;
    private String text;
    /**
     * A LatLng from the Google Maps library, held separately from the free-text location.
     */
    private LatLng gpsLatLng;
    private String location;
    private boolean showLocation;
    /**
     * Calendar objects are mutable and stored as given, so changing one after setStartDate or
     * setEndDate also changes this request.
     */
    private Calendar startDate;
    private Calendar endDate;
    private boolean isAllDay;
    private boolean onGoing;
    private boolean reCurring;
    /**
     * A list of boxed Integers held by reference; null until setDays is called.
     */
    private ArrayList<Integer> days;
    /**
     * Stored as a float, so offsets that are not whole numbers can be held.
     */
    private float utcOffset;
    private boolean followMe;
    private int status;

    public int getActivityType() {
        return activityType;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Returns the stored list itself, so edits by the caller show up in the request.
     */
    public ArrayList<Integer> getDays() {
        return days;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public LatLng getGpsLatLng() {
        return gpsLatLng;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getOtherText() {
        return otherText;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public String getText() {
        return text;
    }

    public float getUtcOffset() {
        return utcOffset;
    }

    public boolean isAllDay() {
        return isAllDay;
    }

    public boolean isFollowMe() {
        return followMe;
    }


    public boolean isOnGoing() {
        return onGoing;
    }

    public boolean isReCurring() {
        return reCurring;
    }

    public boolean isShowLocation() {
        return showLocation;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }


    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDays(ArrayList<Integer> days) {
        this.days = days;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public void setFollowMe(boolean followMe) {
        this.followMe = followMe;
    }

    public void setGpsLatLng(LatLng gpsLatLng) {
        this.gpsLatLng = gpsLatLng;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAllDay(boolean isAllDay) {
        this.isAllDay = isAllDay;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOnGoing(boolean onGoing) {
        this.onGoing = onGoing;
    }

    public void setOtherText(String otherText) {
        this.otherText = otherText;
    }

    public void setReCurring(boolean reCurring) {
        this.reCurring = reCurring;
    }

    public void setShowLocation(boolean showLocation) {
        this.showLocation = showLocation;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUtcOffset(float utcOffset) {
        this.utcOffset = utcOffset;
    }
}
