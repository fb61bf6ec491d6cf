/*
 * Models a user's link to a company: ids, dates, status, name, picture, type, phone, an optional
 * User and two privacy maps. It is built either from a JSON object, where each field is copied
 * only when its key is present and non-empty, or from a Parcel. getPrivacyJson turns the ordered
 * privacy settings back into a JSON object with different key names. The Parcel constructor and
 * writeToParcel share one order for the eleven scalar fields, and user and privacyKeyValue are not
 * written to the Parcel.
 */
package com.galvivan.live.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCompany implements Parcelable, Comparable<UserCompany> {

    String companyUniqueId;
    String userUniqueId;
    String createdDate;
    String dateUpdated;
    String companyUserId;
    int status;
    /**
     * Printed by toString, written by writeToParcel and read back by the Parcel constructor.
     */
    HashMap<String, Boolean> privacy=new HashMap<>();
    String name;
    String picture;
    int companyType;
    String companyPhoneNumber;
    String connectedDate;
    /**
     * Insertion-ordered, so getPrivacyJson visits settings in the order they arrived. It starts
     * empty rather than null, so the first setPrivacyKeyValue call has a map to clear.
     */
    LinkedHashMap<String, Boolean> privacyKeyValue=new LinkedHashMap<>();

    /**
     * Status codes from 0 to 5. The JSON constructor stores status as given without checking it
     * against these.
     */
    public static int IN_ACTIVE=0;
    public static int ACTIVE=1;
    public static int SUSPENDED=2;
    public static int DELETED=3;
    public static int IN_PROCESS=4;
    public static int FAILED=5;

    public User getUser() {
        return user;
    }
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Set only through setUser. Neither constructor nor the Parcel touches it, so it is null until
     * assigned.
     */
    User user;

    /**
     * Reads the eleven scalar fields in the same order writeToParcel writes them, then the privacy
     * marker and map. user stays null and privacyKeyValue keeps its empty default.
     */
    protected UserCompany(Parcel in) {
        companyUniqueId = in.readString();
        userUniqueId = in.readString();
        createdDate = in.readString();
        dateUpdated = in.readString();
        companyUserId = in.readString();
        status = in.readInt();
        name = in.readString();
        picture = in.readString();
        companyType = in.readInt();
        companyPhoneNumber = in.readString();
        connectedDate = in.readString();
        if (in.readByte() == 0x01) {
            privacy = new HashMap<>();
            in.readMap(privacy, Boolean.class.getClassLoader());
        } else {
            privacy = null;
        }
    }

    public static final Creator<UserCompany> CREATOR = new Creator<UserCompany>() {
        @Override
        public UserCompany createFromParcel(Parcel in) {
            return new UserCompany(in);
        }

        @Override
        public UserCompany[] newArray(int size) {
            return new UserCompany[size];
        }
    };

    public String getCompanyUniqueId() {
        return companyUniqueId;
    }

    public void setCompanyUniqueId(String companyUniqueId) {
        this.companyUniqueId = companyUniqueId;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public String getCompanyUserId() {
        return companyUserId;
    }

    public void setCompanyUserId(String companyUserId) {
        this.companyUserId = companyUserId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public String getCompanyPhoneNumber() {
        return companyPhoneNumber;
    }

    public void setCompanyPhoneNumber(String companyPhoneNumber) {
        this.companyPhoneNumber = companyPhoneNumber;
    }

    public String getConnectedDate() {
        return connectedDate;
    }

    public void setConnectedDate(String connectedDate) {
        this.connectedDate = connectedDate;
    }

    public HashMap<String, Boolean> getPrivacy() {
        return privacy;
    }

    public void setPrivacy(HashMap<String, Boolean> privacy) {
        this.privacy = privacy;
    }

    public LinkedHashMap<String, Boolean> getPrivacyKeyValue() {
        return privacyKeyValue;
    }

    /**
     * Empties the map currently held before switching to the given one, so a map obtained earlier
     * from getPrivacyKeyValue becomes empty. The new map is stored by reference. If null is
     * passed, the field becomes null and the next call fails at clear with a NullPointerException.
     */
    public void setPrivacyKeyValue(LinkedHashMap<String, Boolean> privacyKeyValue) {
        this.privacyKeyValue.clear();
        this.privacyKeyValue = privacyKeyValue;
    }

    public UserCompany() {
    }

    /**
     * Maps each stored setting name to an index, then maps the index to a JSON key, so
     * {settings_third_party_shared_data_status=true} yields {"shareProfile":true}. Names not in
     * the first switch become -1 and are skipped. On a JSONException, the object built so far is
     * returned.
     */
    public JSONObject getPrivacyJson() {
        JSONObject privacyJson = new JSONObject();
        try {
            for (String key : privacyKeyValue.keySet()) {
                int value;
                switch (key) {
                    case "settings_privacy_share_location":
                        value = 0;
                        break;
                    case "settings_third_party_share_tags":
                        value = 1;
                        break;
                    case "settings_third_party_share_my_public_groups":
                        value = 2;
                        break;
                    case "settings_third_party_share_joined_public_groups":
                        value = 3;
                        break;
                    case "settings_third_party_shared_data_status":
                        value = 4;
                        break;
                    default:
                        value = -1;
                        break;
                }
                switch (value) {
                    case 0:
                        privacyJson.put("shareLocation", privacyKeyValue.get(key));
                        break;
                    case 1:
                        privacyJson.put("shareTags", privacyKeyValue.get(key));
                        break;
                    case 2:
                        privacyJson.put("shareMyPublicGroups", privacyKeyValue.get(key));
                        break;
                    case 3:
                        privacyJson.put("shareJoinedPublicGroups", privacyKeyValue.get(key));
                        break;
                    case 4:
                        privacyJson.put("shareProfile", privacyKeyValue.get(key));
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return privacyJson;
    }

    /**
     * Copies fields from the JSON object one by one inside a single try. The first JSONException,
     * such as a non-numeric status, therefore leaves all later fields at their defaults while
     * earlier ones keep the values already set.
     */
    public UserCompany(JSONObject data) {
        try {
            // getString serves only as a presence and non-empty test. org.json converts non-string
            // values to text, so a numeric status or an array value still passes.
            if (data.has("companyUniqueId") && !data.getString("companyUniqueId").isEmpty()) {
                setCompanyUniqueId(data.getString("companyUniqueId"));
            }
            if (data.has("userUniqueId") && !data.getString("userUniqueId").isEmpty()) {
                setUserUniqueId(data.getString("userUniqueId"));
            }
            if (data.has("createdDate") && !data.getString("createdDate").isEmpty()) {
                setCreatedDate(data.getString("createdDate"));
            }
            if (data.has("dateUpdated") && !data.getString("dateUpdated").isEmpty()) {
                setDateUpdated(data.getString("dateUpdated"));
            }
            if (data.has("companyUserId") && !data.getString("companyUserId").isEmpty()) {
                setCompanyUserId(data.getString("companyUserId"));
            }
            if (data.has("status") && !data.getString("status").isEmpty()) {
                // The value must convert to an int; for example "status": "2" and "status": 2 both
                // give 2.
                setStatus(data.getInt("status"));
            }
            if (data.has("name") && !data.getString("name").isEmpty()) {
                setName(data.getString("name"));
            }
            if (data.has("picture") && !data.getString("picture").isEmpty()) {
                setPicture(data.getString("picture"));
            }
            if (data.has("companyType") && !data.getString("companyType").isEmpty()) {
                setCompanyType(data.getInt("companyType"));
            }
            if (data.has("companyPhoneNumber") && !data.getString("companyPhoneNumber").isEmpty()) {
                setCompanyPhoneNumber(data.getString("companyPhoneNumber"));
            }
            // Checked after companyPhoneNumber, so when both keys are present phoneNumber wins.
            if (data.has("phoneNumber") && !data.getString("phoneNumber").isEmpty()) {
                setCompanyPhoneNumber(data.getString("phoneNumber"));
            }
            if (data.has("connectedDate") && !data.getString("connectedDate").isEmpty()) {
                setConnectedDate(data.getString("connectedDate"));
            }
            if (data.has("privacyKeyValue") && !data.getString("privacyKeyValue").isEmpty()) {
                // Each array element must be an object with a string key and a boolean value, for
                // example [{"key":"settings_privacy_share_location","value":true}]. A repeated key
                // keeps its last value but its first position.
                JSONArray jsonArray = data.getJSONArray("privacyKeyValue");
                LinkedHashMap<String, Boolean> privacyKeyValue = new LinkedHashMap<String, Boolean>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    privacyKeyValue.put(jsonArray.getJSONObject(i).getString("key"), jsonArray.getJSONObject(i).getBoolean("value"));
                }
                // Going through the setter clears the default empty map before the new one
                // replaces it.
                setPrivacyKeyValue(privacyKeyValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "UserCompany{" +
                "companyUniqueId='" + companyUniqueId + '\'' +
                ", userUniqueId='" + userUniqueId + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", dateUpdated='" + dateUpdated + '\'' +
                ", companyUserId='" + companyUserId + '\'' +
                ", status=" + status +
                ", privacy=" + privacy +
                ", name='" + name + '\'' +
                ", picture='" + picture + '\'' +
                ", companyType=" + companyType +
                ", companyPhoneNumber='" + companyPhoneNumber + '\'' +
                ", connectedDate='" + connectedDate + '\'' +
                ", privacyKeyValue=" + privacyKeyValue +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyUniqueId);
        dest.writeString(userUniqueId);
        dest.writeString(createdDate);
        dest.writeString(dateUpdated);
        dest.writeString(companyUserId);
        dest.writeInt(status);
        dest.writeString(name);
        dest.writeString(picture);
        dest.writeInt(companyType);
        dest.writeString(companyPhoneNumber);
        dest.writeString(connectedDate);
        // A marker byte precedes the map: 1 when privacy is present, 0 when it is null.
        if (privacy == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeMap(privacy);
        }
    }

    @Override
    public int compareTo(UserCompany userCompany) {
        userCompany.getStatus();
        return 0;
    }
}
