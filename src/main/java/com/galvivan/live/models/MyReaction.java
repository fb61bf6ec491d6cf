/*
 * Carries one reaction entry with the reacting person's details, all held as strings, and lets it
 * cross Android components as a Parcelable. The Parcel constructor and writeToParcel must list the
 * fields in the same order, because the parcel stores only values. Everything else is plain
 * getters and setters with no checks.
 */
package com.galvivan.live.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MyReaction implements Parcelable{

	private String phoneNumber;
	private String reactionType;
	private String dateCreated;
	/**
	 * isOnline, distance and hideDistance are kept as strings rather than booleans or numbers, so
	 * any parsing and null handling is left to callers.
	 */
	private String isOnline;
	private String name;
	private String internationalFormat;
	private String picture;
	private String altPicture;
	private String screenPhoneFormat;
	private String screenNameFormat;
	private String distance;
	private String hideDistance;
	private String companyType;
	private String type;
	
	/**
	 * Leaves every field null.
	 */
	public MyReaction(){}

	/**
	 * Reads fourteen strings in the same order writeToParcel writes them; readString returns null
	 * where a null was written, so null fields round-trip.
	 */
	protected MyReaction(Parcel in) {
		phoneNumber = in.readString();
		reactionType = in.readString();
		dateCreated = in.readString();
		isOnline = in.readString();
		name = in.readString();
		internationalFormat = in.readString();
		picture = in.readString();
		altPicture = in.readString();
		screenPhoneFormat = in.readString();
		screenNameFormat = in.readString();
		distance = in.readString();
		hideDistance = in.readString();
		companyType = in.readString();
		type = in.readString();
	}

	/**
	 * Android uses this required public static CREATOR field to rebuild a MyReaction from a parcel
	 * or to allocate arrays of it.
	 */
	public static final Creator<MyReaction> CREATOR = new Creator<MyReaction>() {
		@Override
		public MyReaction createFromParcel(Parcel in) {
			return new MyReaction(in);
		}

		@Override
		public MyReaction[] newArray(int size) {
			return new MyReaction[size];
		}
	};

	public String getAltPicture() {
		return altPicture;
	}

	public String getCompanyType() {
		return companyType;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public String getDistance() {
		return distance;
	}

	public String getHideDistance() {
		return hideDistance;
	}

	public String getInternationalFormat() {
		return internationalFormat;
	}

	public String getIsOnline() {
		return isOnline;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPicture() {
		return picture;
	}

	public String getReactionType() {
		return reactionType;
	}

	public String getScreenNameFormat() {
		return screenNameFormat;
	}

	public String getScreenPhoneFormat() {
		return screenPhoneFormat;
	}

	public String getType() {
		return type;
	}

	public void setAltPicture(String altPicture) {
		this.altPicture = altPicture;
	}

	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setHideDistance(String hideDistance) {
		this.hideDistance = hideDistance;
	}

	public void setInternationalFormat(String internationalFormat) {
		this.internationalFormat = internationalFormat;
	}

	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setReactionType(String reactionType) {
		this.reactionType = reactionType;
	}

	public void setScreenNameFormat(String screenNameFormat) {
		this.screenNameFormat = screenNameFormat;
	}

	public void setScreenPhoneFormat(String screenPhoneFormat) {
		this.screenPhoneFormat = screenPhoneFormat;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * No file descriptors are written, so 0 is returned.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(phoneNumber);
		dest.writeString(reactionType);
		dest.writeString(dateCreated);
		dest.writeString(isOnline);
		dest.writeString(name);
		dest.writeString(internationalFormat);
		dest.writeString(picture);
		dest.writeString(altPicture);
		dest.writeString(screenPhoneFormat);
		dest.writeString(screenNameFormat);
		dest.writeString(distance);
		dest.writeString(hideDistance);
		dest.writeString(companyType);
		dest.writeString(type);
	}
}
