/*
 * Holds a tag's text plus an optional id, phone number, user name, description, chat id, count,
 * status and view flags such as selected, header, expanded and popular. It travels between Android
 * components as a Parcelable. The constructor from a Parcel reads fields in exactly the order
 * writeToParcel writes them. The tag also carries a ColorPallet, which applyColorPallet builds
 * either from the shared palette tables or from the default tag resources. Equality rests on the
 * text alone.
 */
package com.galvivan.live.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.entities.BaseTag;
import com.galvivan.live.live_elements.entities.ColorPallet;
import com.galvivan.live.models.enums.PeopleFeedButtonType;

import java.util.UUID;

import app.colors.ColorPalettes;

public class HashTag implements Parcelable, BaseTag {

    private String id;
    private String phoneNumber;
    private String text;
    private String userName;
    private String description;
    private boolean isSystem;
    private boolean dateCreated;
    private boolean dateUpdated;
    private ColorPallet colorPallet;
    private boolean isSelected;
    private boolean isName = false;
    private int count;
    private boolean isHeader;
    private int status;
    private String chatId;

    private boolean isExpanded = false;
    private boolean isPopular = false;
    private boolean isContact = false;


    public boolean isContact() {
        return isContact;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isPopular() {
        return isPopular;
    }

    public void setContact(boolean contact) {
        isContact = contact;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setPopular(boolean popular) {
        isPopular = popular;
    }

    private PeopleFeedButtonType buttonType = PeopleFeedButtonType.NONE;

    /**
     * Only the text is set. Every flag stays false, id stays null and the button type stays NONE.
     */
    public HashTag(String text) {
        this.text = text;
    }

    /**
     * The UUID is stored in string form, so id must be non-null here.
     */
    public HashTag(String tagName, boolean isSystem, UUID id) {
        this.text = tagName;
        this.isSystem = isSystem;
        this.id = id.toString();
    }

    public HashTag(String tagName, boolean isSystem, UUID id, boolean isSelected) {
        this.text = tagName;
        this.isSystem = isSystem;
        this.id = id.toString();
        this.isSelected = isSelected;
    }

    public HashTag(String text, int status) {
        this.text = text;
        this.status = status;
    }

    public HashTag(String text, String phoneNumber) {
        this.text = text;
        this.phoneNumber = phoneNumber;
    }

    public HashTag(String text, String phoneNumber, boolean isName, boolean isContact) {
        this.text = text;
        this.phoneNumber = phoneNumber;
        this.isName = isName;
        this.isContact = isContact;
    }

    public HashTag() {
    }

    /**
     * Reads strings, then booleans as one byte each (any non-zero byte means true), then ints, in
     * the same sequence writeToParcel uses. Adding or reordering a field on one side without the
     * other shifts every later read.
     */
    protected HashTag(Parcel in) {
        id = in.readString();
        phoneNumber = in.readString();
        text = in.readString();
        userName = in.readString();
        description = in.readString();
        isSystem = in.readByte() != 0;
        dateCreated = in.readByte() != 0;
        dateUpdated = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        isName = in.readByte() != 0;
        count = in.readInt();
        isHeader = in.readByte() != 0;
        status = in.readInt();
        chatId = in.readString();
        isExpanded = in.readByte() != 0;
        isPopular = in.readByte() != 0;
        // a leading 1 marks that a color pallet follows
        if (in.readByte() == 1) {
            // The class loader of ColorPallet is passed so the nested Parcelable's class can be
            // found while reading.
            setColorPallet(in.readParcelable(ColorPallet.class.getClassLoader()));
        }
    }

    /**
     * Builds this tag's ColorPallet from slot itemIndex of four parallel palette arrays:
     * unselected drawable, color, selected drawable and highlight drawable. For example, index 2
     * takes the third entry of each array. Any index other than -1 must lie within those arrays,
     * or the lookup throws.
     */
    public void applyColorPallet(int itemIndex) {

        // -1 means no palette: fall back to the default tag style
        if (itemIndex != -1) {
            setColorPallet(new ColorPallet(ColorPalettes.getInstance().getBgColors()[itemIndex],
                    ColorPalettes.getInstance().getTextColors()[itemIndex],
                    ColorPalettes.getInstance().getSelectedBgColors()[itemIndex],
                    ColorPalettes.getInstance().getSelectedTextColors()[itemIndex]));
        } else {
            // Default style: the unselected and selected tag backgrounds with red, with the
            // selected background also serving as the highlight.
            setColorPallet(new ColorPallet(R.drawable.tag_bg_unselected, R.color.red, R.drawable.tag_bg_selected, R.drawable.tag_bg_selected));
        }
    }

    /**
     * Booleans are written as single bytes, 1 or 0. buttonType and isContact are not written, so a
     * tag rebuilt from the Parcel has NONE and false for them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(phoneNumber);
        dest.writeString(text);
        dest.writeString(userName);
        dest.writeString(description);
        dest.writeByte((byte) (isSystem ? 1 : 0));
        dest.writeByte((byte) (dateCreated ? 1 : 0));
        dest.writeByte((byte) (dateUpdated ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isName ? 1 : 0));
        dest.writeInt(count);
        dest.writeByte((byte) (isHeader ? 1 : 0));
        dest.writeInt(status);
        dest.writeString(chatId);

        dest.writeByte((byte) (isExpanded ? 1 : 0));
        dest.writeByte((byte) (isPopular ? 1 : 0));

        // A marker byte comes before the optional pallet so the reader knows whether a nested
        // Parcelable follows. A null pallet writes only the 0.
        if (getColorPallet() != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(getColorPallet(), flags);
        } else {
            dest.writeByte((byte) 0);
        }
    }

    /**
     * Returns 0 because no file descriptors are among the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild single tags and tag arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<HashTag> CREATOR = new Creator<HashTag>() {
        @Override
        public HashTag createFromParcel(Parcel in) {
            return new HashTag(in);
        }

        @Override
        public HashTag[] newArray(int size) {
            return new HashTag[size];
        }
    };

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    public boolean isSystem() {
        return isSystem;
    }

    /**
     * Same effect as setSystem.
     */
    public void setIsSystem(boolean system) {
        isSystem = system;
    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public void setButtonType(PeopleFeedButtonType buttonType) {
        this.buttonType = buttonType;
    }

    public PeopleFeedButtonType getButtonType() {
        return buttonType;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDateCreated(boolean dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateUpdated(boolean dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public boolean isName() {
        return isName;
    }

    /**
     * Same effect as setSelected.
     */
    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Same effect as setHeader.
     */
    public void setIsHeader(boolean header) {
        isHeader = header;
    }

    public boolean isDateCreated() {
        return dateCreated;
    }

    public boolean isDateUpdated() {
        return dateUpdated;
    }

    public void setSystem(boolean system) {
        isSystem = system;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setIsName(boolean name) {
        isName = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }


    @Override
    public String getText() {
        return text;
    }

    public String getId() {
        return id;
    }

    /**
     * Two tags match when they are the same class and have equal text. Id, phone number, flags and
     * pallet are ignored. The receiver's text must be non-null, or the comparison throws.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HashTag hashTag = (HashTag) o;
        if (!text.equals(hashTag.text)) return false;
        return true;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatId() {
        return chatId;
    }

    /**
     * Uses the text alone, as equals does, counting a null text as 0.
     */
    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        return result;
    }

    @Override
    public ColorPallet getColorPallet() {
        return colorPallet;
    }

    @Override
    public void setColorPallet(ColorPallet colorPallet) {
        this.colorPallet = colorPallet;
    }
}
