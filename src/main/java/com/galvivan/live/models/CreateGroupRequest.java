/*
 * Mutable bag of settings for creating a group: name, description, portrait and landscape image
 * URLs, chat type, member phone numbers, hash tags and several boolean flags. Callers fill it
 * through setters and read it back through getters. Nothing is validated or copied, so the list
 * setters and getters share the caller's ArrayList instances. getTagsString flattens the stored
 * HashTag list into its text values.
 */
package com.galvivan.live.models;

import java.util.ArrayList;

public class CreateGroupRequest {
    private int chatType;
    private String description;
    private String imageUrl;
    private boolean IsApprovalRequired;
    private String landscapeImageUrl;
    private String name;
    private ArrayList<String> phones;
    private ArrayList<HashTag> tags;
    private boolean isChannel;
    private boolean hidden;
    private boolean historyVisible;
    private boolean isLiveGroupDefault;

    /**
     * Approval starts off not required. Every other flag also starts false, the number field
     * starts at zero and references start null until they are set.
     */
    public CreateGroupRequest() {
        IsApprovalRequired = false;
    }

    public int getChatType() {
        return chatType;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getIsApprovalRequired() {
        return IsApprovalRequired;
    }

    public String getLandscapeImageUrl() {
        return landscapeImageUrl;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getPhones() {
        return phones;
    }

    public ArrayList<HashTag> getTags() {
        return tags;
    }

    /**
     * Builds a new list holding each tag's getText value in the same order; for example, tags with
     * texts a and b give ["a", "b"]. Precondition: setTags must have been called with a non-null
     * list. An empty list yields an empty result.
     */
    public ArrayList<String> getTagsString(){
      ArrayList<String> tagsString=new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
           tagsString.add(tags.get(i).getText());
        }
        return tagsString;
    }



    public boolean isChannel() {
        return isChannel;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isHistoryVisible() {
        return historyVisible;
    }

    public boolean isLiveGroupDefault() {
        return isLiveGroupDefault;
    }

    public void setChannel(boolean channel) {
        isChannel = channel;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setHistoryVisible(boolean historyVisible) {
        this.historyVisible = historyVisible;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsApprovalRequired(boolean isApprovalRequired) {
        IsApprovalRequired = isApprovalRequired;
    }

    public void setLandscapeImageUrl(String landscapeImageUrl) {
        this.landscapeImageUrl = landscapeImageUrl;
    }

    public void setLiveGroupDefault(boolean liveGroupDefault) {
        isLiveGroupDefault = liveGroupDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this request.
     */
    public void setPhones(ArrayList<String> phones) {
        this.phones = phones;
    }

    /**
     * Same sharing as phones: the stored list is the caller's instance, and getTagsString reads
     * whatever it holds at call time.
     */
    public void setTags(ArrayList<HashTag> tags) {
        this.tags = tags;
    }
}
