/*
 * Holds optional data that travels with a message (contact, gift, poll, call, pricing and totals
 * fields) and moves it between JSON and Android parcels. JSON comes in through
 * MessageExtraDeserializer, which first runs a base Gson parse of the whole object. It then fills
 * poll, site_metadata and combinedMessageExtraParams from their own keys. Parcelling is a fixed
 * sequence: writeToParcel writes the fields in one order and the Parcel constructor reads them
 * back in exactly that order, so the two must always change together. Accessors are plain reads
 * and writes with no validation, so any field may be null or at its default.
 */
package com.galvivan.live.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.galvivan.live.models.poll.Poll;
import com.galvivan.live.valnenex.entities.PackagePriceInformation;
import com.galvivan.live.util.GsonHelper;

import java.lang.reflect.Type;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageExtra implements Parcelable{
	
	@Expose
	private String contactName;
	@Expose
	private String contactPhone;
	@Expose
	@SerializedName(value = "giftname", alternate = "giftName")
	private String giftName;
	@Expose
	private String phone;
	@Expose
	private String internationalFormat;
	@Expose
	@SerializedName(value = "phonenumber", alternate = "phoneNumber")
	private String phoneNumber;
	@Expose
	private String picture;
	@Expose
	private String altPicture;
	@Expose
	private String caption;
	@Expose
	private String thumbnail;
	@Expose
	private String not_update_chat_date;
	@Expose
	private String api_data;
	@Expose
	private String not_send_push_notification;
	@Expose
	@SerializedName(value = "listmessage", alternate = "listMessage")
	protected boolean listMessage;
	@Expose
	private boolean isMagmaUser;
	/**
	 * Starts at 0; a copy rebuilt from a parcel carries the written value, and nothing here
	 * restricts its range.
	 */
	@Expose
	private int myEmotionType = 0;
	@Expose
	private String pinnedMessageId;
	/**
	 * MessageExtraDeserializer sets this from the raw poll key after the base parse; in a parcel
	 * it goes through writeValue/readValue, so a null poll survives the round trip.
	 */
	@Expose(deserialize = false)
	private Poll poll;
	@Expose
	@SerializedName(value = "poll_reminder")
	protected boolean pollReminder;
	/**
	 * MessageExtraDeserializer sets this from the site_metadata key, parsed with the same Gson as
	 * the rest of the object; it is parcelled with writeValue, so null is allowed.
	 */
	@Expose(deserialize = false)
	private SiteMetadata site_metadata;
	@Expose
	private String contentMine;
	@Expose
	private String name;
	@Expose
	private String groupname;
	@Expose
	@SerializedName(value= "internationalphone", alternate = "internationalPhone")
	private String internationalPhone;
	@Expose
	private String text;
	@Expose
	private boolean isJoker;
	@Expose
	private String thumb;
	@Expose
	private String description;
	@Expose
	private String liveid;
	/**
	 * Not written to the parcel, so an instance rebuilt from a Parcel always has false here
	 * whatever the original held.
	 */
	@Expose
	@SerializedName(value = "isphoto", alternate = "isPhoto")
	private boolean isPhoto = false;
	@Expose
	@SerializedName(value = "missedcall", alternate = "missedCall")
	private boolean missedcall;
	@Expose
	@SerializedName(value = "missedvideocall", alternate = "missedVideoCall")
	private boolean missedvideocall;
	@Expose
	private int totalUncoverContentSent;
	@Expose
	private int senders;
	@Expose
	@SerializedName(value = "indicator_type")
	private int indicatorType;
	/**
	 * Kept apart from combinedMessageExtraParams: the deserializer never sets initiator or
	 * nonInitiator itself, and both are parcelled with writeValue, so either may be null.
	 */
	@Expose
	private CombinedMessageExtraObject initiator;
	@Expose
	private CombinedMessageExtraObject nonInitiator;
	/**
	 * Only set when the JSON has a params object that contains an initiator key; the whole params
	 * subtree is then parsed into this type.
	 */
	@Expose
	private CombinedMessageExtraParams combinedMessageExtraParams;
	@Expose
	private boolean systemMessage;
	@Expose
	@SerializedName(value = "redeemrequest", alternate = "redeemRequest")
	private String redeemrequest;
	@Expose
	private String sas;
	/**
	 * totalTrufflesSent, totalGiftsSent and totalTipsSent are parcelled as doubles right after
	 * sas; the two content totals below are not parcelled.
	 */
	@Expose
	private double totalTrufflesSent;
	@Expose
	private double totalGiftsSent;
	@Expose
	private double totalTipsSent;
	@Expose
	private double totalContentGiftsSent;
	@Expose
	private double totalContentTipsSent;
	/**
	 * imageBase64, sentFromPackage and creditSpentOnThis are not parcelled either, so a copy built
	 * from a Parcel gets null, false and 0.0 for them.
	 */
	@Expose
	private String imageBase64;
	@Expose
	private boolean sentFromPackage;
	@Expose
	private double creditSpentOnThis = 0f;
	/**
	 * Null until set; it is the last value in the parcel and goes through writeValue/readValue, so
	 * null round-trips.
	 */
	@Expose
	private PackagePriceInformation packagePriceInformation = null;
	
	/**
	 * Leaves every field at its initializer; Gson can create the object through this no-argument
	 * constructor before filling fields.
	 */
	public MessageExtra(){}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Parcel data carries no
	 * field names, so inserting or moving one read without the matching write shifts every later
	 * value onto the wrong field.
	 */
	protected MessageExtra(Parcel in) {
		contactName = in.readString();
		contactPhone = in.readString();
		giftName = in.readString();
		phone = in.readString();
		internationalFormat = in.readString();
		phoneNumber = in.readString();
		picture = in.readString();
		altPicture = in.readString();
		caption = in.readString();
		thumbnail = in.readString();
		not_update_chat_date = in.readString();
		api_data = in.readString();
		not_send_push_notification = in.readString();
		// Booleans are stored as one byte: writeToParcel writes 1 or 0, and any nonzero byte reads
		// back as true.
		listMessage = in.readByte() != 0;
		isMagmaUser = in.readByte() != 0;
		myEmotionType = in.readInt();
		pinnedMessageId = in.readString();
		// readValue needs a class loader able to load the type written by writeValue, and it
		// returns null when null was written.
		poll = (Poll) in.readValue(Poll.class.getClassLoader());
		pollReminder = in.readByte() != 0;
		site_metadata = (SiteMetadata) in.readValue(SiteMetadata.class.getClassLoader());
		contentMine = in.readString();
		name = in.readString();
		groupname = in.readString();
		internationalPhone = in.readString();
		text = in.readString();
		isJoker = in.readByte() != 0;
		thumb = in.readString();
		description = in.readString();
		liveid = in.readString();
		missedcall = in.readByte() != 0;
		missedvideocall = in.readByte() != 0;
		totalUncoverContentSent = in.readInt();
		senders = in.readInt();
		indicatorType = in.readInt();
		initiator = (CombinedMessageExtraObject) in.readValue(CombinedMessageExtraObject.class.getClassLoader());
		nonInitiator = (CombinedMessageExtraObject) in.readValue(CombinedMessageExtraObject.class.getClassLoader());
		combinedMessageExtraParams = (CombinedMessageExtraParams) in.readValue(CombinedMessageExtraParams.class.getClassLoader());
		systemMessage = in.readByte() != 0;
		redeemrequest = in.readString();
		sas = in.readString();
		totalTrufflesSent = in.readDouble();
		totalGiftsSent = in.readDouble();
		totalTipsSent = in.readDouble();
		packagePriceInformation = (PackagePriceInformation) in.readValue(PackagePriceInformation.class.getClassLoader());

	}

	/**
	 * Android looks up this public static CREATOR field to rebuild instances. createFromParcel
	 * delegates to the Parcel constructor, and newArray builds typed arrays when arrays are
	 * parcelled.
	 */
	public static final Creator<MessageExtra> CREATOR = new Creator<MessageExtra>() {
		@Override
		public MessageExtra createFromParcel(Parcel in) {
			return new MessageExtra(in);
		}

		@Override
		public MessageExtra[] newArray(int size) {
			return new MessageExtra[size];
		}
	};

	public String getAltPicture() {
		return altPicture;
	}

	public String getApi_data() {
		return api_data;
	}

	public String getCaption() {
		return caption;
	}

	public CombinedMessageExtraParams getCombinedMessageExtraParams() {
		return combinedMessageExtraParams;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public String getContentMine() {
		return contentMine;
	}

	public double getCreditSpentOnThis() {
		return creditSpentOnThis;
	}

	public String getDescription() {
		return description;
	}

	public String getGiftName() {
		return giftName;
	}

	public String getGroupname() {
		return groupname;
	}

	public String getImageBase64() {
		return imageBase64;
	}

	public int getIndicatorType() {
		return indicatorType;
	}

	public CombinedMessageExtraObject getInitiator() {
		return initiator;
	}

	public String getInternationalFormat() {
		return internationalFormat;
	}

	public String getInternationalPhone() {
		return internationalPhone;
	}

	/**
	 * Returns the same field as isMagmaUser(), so the two getters are interchangeable.
	 */
	public boolean getIsMagmaUser() {
		return this.isMagmaUser;
	}

	public String getLiveid() {
		return liveid;
	}

	public int getMyEmotionType() {
		return myEmotionType;
	}

	public String getName() {
		return name;
	}

	public CombinedMessageExtraObject getNonInitiator() {
		return nonInitiator;
	}

	public String getNot_send_push_notification() {
		return this.not_send_push_notification;
	}

	public String getNot_update_chat_date() {
		return this.not_update_chat_date;
	}
	
	public PackagePriceInformation getPackagePriceInformation(){
		return this.packagePriceInformation;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPicture() {
		return picture;
	}

	public String getPinnedMessageId() {
		return pinnedMessageId;
	}

	public Poll getPoll() {
		return poll;
	}

	public String getRedeemrequest() {
		return redeemrequest;
	}

	public String getSas() {
		return sas;
	}

	public int getSenders() {
		return senders;
	}

	public SiteMetadata getSiteMetadata() {
		return this.site_metadata;
	}

	public String getText() {
		return text;
	}

	public String getThumb() {
		return thumb;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public double getTotalGiftsSent() {
		return totalGiftsSent;
	}

	public double getTotalTipsSent() {
		return totalTipsSent;
	}

	public double getTotalTrufflesSent() {
		return totalTrufflesSent;
	}

	public int getTotalUncoverContentSent() {
		return totalUncoverContentSent;
	}
	
	public boolean isJoker() {
		return this.isJoker;
	}
	
	public boolean isListMessage() {
		return this.listMessage;
	}
	
	public boolean isMagmaUser() {
		return isMagmaUser;
	}
	
	public boolean isMissedcall() {
		return missedcall;
	}

	public boolean isMissedvideocall() {
		return missedvideocall;
	}

	public boolean isPhoto() {
		return isPhoto;
	}

	public boolean isPollReminder() {
		return pollReminder;
	}

	public boolean isSentFromPackage() {
		return sentFromPackage;
	}

	public boolean isSystemMessage() {
		return systemMessage;
	}

	public void setAltPicture(String altPicture) {
		this.altPicture = altPicture;
	}
	
	public void setApi_data(String api_data) {
		this.api_data = api_data;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setCombinedMessageExtraParams(CombinedMessageExtraParams combinedMessageExtraParams) {
		this.combinedMessageExtraParams = combinedMessageExtraParams;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setContentMine(String contentMine) {
		this.contentMine = contentMine;
	}
	
	public void setCreditSpentOnThis(double creditSpentOnThis) {
		this.creditSpentOnThis = creditSpentOnThis;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
	
	public void setImageBase64(String imageBase64) {
		this.imageBase64 = imageBase64;
	}

	public void setIndicatorType(int indicatorType) {
		this.indicatorType = indicatorType;
	}

	public void setInitiator(CombinedMessageExtraObject initiator) {
		this.initiator = initiator;
	}

	public void setInternationalFormat(String internationalFormat) {
		this.internationalFormat = internationalFormat;
	}

	public void setInternationalPhone(String internationalPhone) {
		this.internationalPhone = internationalPhone;
	}
	
	/**
	 * Same effect as setMagmaUser; both write isMagmaUser.
	 */
	public void setIsMagmaUser(boolean isMagmaUser) {
		this.isMagmaUser = isMagmaUser;
	}

	public void setIsPhoto(boolean isPhoto) {
		this.isPhoto = isPhoto;
	}

	public void setJoker(boolean isJoker) {
		this.isJoker = isJoker;
	}

	public void setListMessage(boolean listMessage) {
		this.listMessage = listMessage;
	}

	public void setLiveid(String liveid) {
		this.liveid = liveid;
	}

	public void setMagmaUser(boolean isMagmaUser) {
		this.isMagmaUser = isMagmaUser;
	}
	
	public void setMissedcall(boolean missedcall) {
		this.missedcall = missedcall;
	}
	
	public void setMissedvideocall(boolean missedvideocall) {
		this.missedvideocall = missedvideocall;
	}
	
	public void setMyEmotionType(int myEmotionType) {
		this.myEmotionType = myEmotionType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNonInitiator(CombinedMessageExtraObject nonInitiator) {
		this.nonInitiator = nonInitiator;
	}

	public void setNot_send_push_notification(String not_send_push_notification) {
		this.not_send_push_notification = not_send_push_notification;
	}

	public void setNot_update_chat_date(String not_update_chat_date) {
		this.not_update_chat_date = not_update_chat_date;
	}
	
	public void setPackagePriceInformation(PackagePriceInformation packagePriceInformation) {
		this.packagePriceInformation = packagePriceInformation;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setPinnedMessageId(String pinnedMessageId) {
		this.pinnedMessageId = pinnedMessageId;
	}

	public void setPoll(Poll poll) {
		this.poll = poll;
	}

	public void setPollReminder(boolean pollReminder) {
		this.pollReminder = pollReminder;
	}

	public void setRedeemrequest(String redeemrequest) {
		this.redeemrequest = redeemrequest;
	}

	public void setSas(String sas) {
		this.sas = sas;
	}

	public void setSenders(int senders) {
		this.senders = senders;
	}
	
	public void setSentFromPackage(boolean sentFromPackage) {
		this.sentFromPackage = sentFromPackage;
	}

	public void setSiteMetadata(SiteMetadata site_metadata) {
		this.site_metadata = site_metadata;
	}

	public void setSystemMessage(boolean systemMessage) {
		this.systemMessage = systemMessage;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setTotalTrufflesSent(double totalTrufflesSent) {
		this.totalTrufflesSent = totalTrufflesSent;
	}

	public void setTotalUncoverContentSent(int totalUncoverContentSent) {
		this.totalUncoverContentSent = totalUncoverContentSent;
	}

	/**
	 * 0 reports no special contents such as file descriptors for this parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(contactName);
		dest.writeString(contactPhone);
		dest.writeString(giftName);
		dest.writeString(phone);
		dest.writeString(internationalFormat);
		dest.writeString(phoneNumber);
		dest.writeString(picture);
		dest.writeString(altPicture);
		dest.writeString(caption);
		dest.writeString(thumbnail);
		dest.writeString(not_update_chat_date);
		dest.writeString(api_data);
		dest.writeString(not_send_push_notification);
		// Mirrors the readByte() != 0 in the Parcel constructor.
		dest.writeByte((byte) (listMessage ? 1 : 0));
		dest.writeByte((byte) (isMagmaUser ? 1 : 0));
		dest.writeInt(myEmotionType);
		dest.writeString(pinnedMessageId);
		// writeValue stores a type tag before the object and accepts null, which is why the
		// reading side uses readValue with a class loader.
		dest.writeValue(poll);
		dest.writeByte((byte) (pollReminder ? 1 : 0));
		dest.writeValue(site_metadata);
		dest.writeString(contentMine);
		dest.writeString(name);
		dest.writeString(groupname);
		dest.writeString(internationalPhone);
		dest.writeString(text);
		dest.writeByte((byte) (isJoker ? 1 : 0));
		dest.writeString(thumb);
		dest.writeString(description);
		dest.writeString(liveid);
		dest.writeByte((byte) (missedcall ? 1 : 0));
		dest.writeByte((byte) (missedvideocall ? 1 : 0));
		dest.writeInt(totalUncoverContentSent);
		dest.writeInt(senders);
		dest.writeInt(indicatorType);
		dest.writeValue(initiator);
		dest.writeValue(nonInitiator);
		dest.writeValue(combinedMessageExtraParams);
		dest.writeByte((byte) (systemMessage ? 1 : 0));
		dest.writeString(redeemrequest);
		dest.writeString(sas);
		dest.writeDouble(totalTrufflesSent);
		dest.writeDouble(totalGiftsSent);
		dest.writeDouble(totalTipsSent);
		dest.writeValue(packagePriceInformation);

	}

	/**
	 * Parses in two stages: a base Gson pass fills the flat fields, then three nested keys are
	 * parsed on their own and set through setters.
	 */
	public static class MessageExtraDeserializer implements JsonDeserializer<MessageExtra> {
		
		@Override
		public MessageExtra deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
			// The type and context arguments are ignored; the message-extra Gson from GsonHelper
			// does the base parse.
			Gson gson = GsonHelper.getMessageExtraGson();
			MessageExtra message = gson.fromJson(element, MessageExtra.class);
			
			// All three nested steps share one try. An exception in the poll step also skips
			// site_metadata and params, and the message keeps whatever the base parse and any
			// earlier steps set.
			try{
				// has only checks that the key exists; a key whose value is JSON null is handled
				// by the check below.
				if (element.getAsJsonObject().has("poll")){
					String string = element.getAsJsonObject().get("poll").toString();
					string.replace("\"", "");
					// A JSON null serialises to the text null, so {"poll": null} leaves the poll
					// field untouched instead of being parsed.
					if (!string.equals("null")){
		            	// The poll is parsed with the basic Gson, not the message-extra Gson used
		            	// for the other parts.
		            	Poll poll = GsonHelper.getBasicGson().fromJson(string, Poll.class);
		            	message.setPoll(poll);
					}
				}
				if (element.getAsJsonObject().has("site_metadata")){
	            	// The subtree is turned back into JSON text and parsed again with the
	            	// message-extra Gson.
	            	SiteMetadata siteMetadata = gson.fromJson(element.getAsJsonObject().get("site_metadata").toString(), SiteMetadata.class);
	            	message.setSiteMetadata(siteMetadata);
				}
	            // Example: {"params": {"initiator": {...}}} is parsed into
	            // CombinedMessageExtraParams, while {"params": {}} leaves it unset. If params is
	            // not an object, getAsJsonObject throws and the catch below swallows it.
	            if (element.getAsJsonObject().has("params") 
	            			&& element.getAsJsonObject().getAsJsonObject("params").has("initiator")){	                   
	            	CombinedMessageExtraParams wrapper = gson.fromJson(element.getAsJsonObject().get("params").toString(), CombinedMessageExtraParams.class);
	            	message.setCombinedMessageExtraParams(wrapper);
	            }
			}catch (Exception e){
				// malformed nested objects leave the fields as the base parse set them
			}
			
			// Returned even when nested parsing failed, so the result of the base parse is never
			// discarded.
			return message;
		}
	}
}
