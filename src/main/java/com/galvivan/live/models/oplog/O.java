/*
 * Holds one flat record of chat, message, user and count fields, and only stores and returns them.
 * Each getter hands back the stored reference and each setter replaces it, with no validation,
 * copying or derived values. Hand-written accessors sit beside ones Lombok generates from @Getter
 * and @Setter, and some fields have a getter only. The inner Counters class groups tallies and is
 * attached through setCounters. Unset object fields read as null, and unset numbers read as 0,
 * which callers cannot tell apart from a real 0.
 */
package com.galvivan.live.models.oplog;

import com.galvivan.live.models.Message;
import com.galvivan.live.models.MessageRequest;
import com.galvivan.live.models.PayersExpiryDateObject;
import com.galvivan.live.models.ProfileBadges;
import com.galvivan.live.models.Reaction;
import com.galvivan.live.models.User;
import com.galvivan.live.models.credit.Credit;
import com.galvivan.live.elnonor.models.ChatInnerPackage;

import java.util.ArrayList;
import java.util.HashMap;

import lombok.Getter;
import lombok.Setter;

public class O {
    private String id;
    /**
     * Its Admins, Chats and Phones lists are kept apart from this object's own admins, chats and
     * phones fields, and nothing here merges them.
     */
    private Pull pull;

    private String userId;
    private String olderId;
    private String sender;
    private String chatId;
    private String messageId;
    private String repliedMessageId;
    private String originMessageId;
    private String senderScreenName;
    private String senderPicture;
    private int companyType;
    private String name;

    /**
     * Lombok generates getInternationalFormat and setInternationalFormat. This string and the
     * internationalFormats map are stored independently, and nothing keeps the string as an entry
     * of the map.
     */
    @Getter
    @Setter
    private String internationalFormat;
    @Getter
    @Setter
    private HashMap<String, String> internationalFormats;
    /**
     * Unlike the other String fields this starts as an empty string rather than null, so
     * getChatName returns non-null until setChatName is given null.
     */
    private String chatName = "";
    private String owner;
    private String description;
    private String picture;
    /**
     * Dates are kept as Strings and are never parsed in this class, so their format is whatever
     * was stored.
     */
    private String dateCreated;
    private String dateUpdated;
    private String phoneNumber;
    /**
     * Boxed, so it stays null until assigned. The class offers getTalent but no setter, and a
     * caller that unboxes the result while it is null gets a NullPointerException.
     */
    private Boolean isTalent;
    /**
     * Boxed like isTalent, so isChannel can return null before setChannel runs. setChannel takes a
     * primitive, so it never stores null.
     */
    private Boolean isChannel;
    private String dateActivated;
    private User.ViewerTalentLevelStatus viewerTalentLevelStatus;

    /**
     * Lombok names the getters for these two flags isHasBroadcasterRoulettes and
     * isHasViewerRoulettes. No setter is declared and nothing in this class assigns them, so here
     * they keep their default false.
     */
    @Getter
    private boolean hasBroadcasterRoulettes;
    @Getter
    private boolean hasViewerRoulettes;
    /**
     * Lombok generates isWantsToReceiveTruffles and setWantsToReceiveTruffles for this primitive
     * flag, which defaults to false.
     */
    @Getter
    @Setter
    private boolean wantsToReceiveTruffles;

    private String appId;
    private String activityId;
    private String forwardMessageId;
    private String text;
    private String altPicture;
    /**
     * Held apart from Counters.membersCount, and nothing in this class copies one into the other,
     * so the two can disagree.
     */
    private int memberCount;
    /**
     * Push carries only Admins and Chats lists, one fewer than Pull.
     */
    private Push push;
    /**
     * This int and the ints down to uncoverCost default to 0. No method here checks their range or
     * gives any value a meaning.
     */
    private int destroySeconds;
    private int type;
    private int status;
    private int chatType;
    private int uncoverCost;
    private int state;
    /**
     * Like the other list and map fields, this is set and returned by reference without copying,
     * so editing a returned list changes this object.
     */
    private ArrayList<String> chats;
    private ArrayList<String> messages;
    private ArrayList<User> smallUsers;
    /**
     * Boxed and null until setHistoryVisible autoboxes a primitive into it. isHistoryVisible
     * returns the Boolean, so unboxing it before any set throws a NullPointerException.
     */
    private Boolean historyVisible;
    private ArrayList<String> admins;
    private ArrayList<String> removedFor;
    @Getter
    private ArrayList<String> phones;
    private ArrayList<String> blocked;
    private ArrayList<String> tags;
    private HashMap<String, PayersExpiryDateObject> payersExpiryDate;
    /**
     * Values are typed Object, so a reader must cast each one and gets a ClassCastException on a
     * type it did not expect.
     */
    private HashMap<String, Object> extra;
    private Reaction reaction;

    /**
     * These two boxed Integers have getters but no setters here, and unboxing either while it is
     * null throws a NullPointerException.
     */
    private Integer broadcasterStage;
    private Integer broadcasterStatus;

    private ChatInnerPackage chatPackage;

    /**
     * Null until setCounters runs, so callers must check getCounters before reading any count.
     */
    private Counters counters;
    private Credit credit;

    @Getter
    @Setter
    private String preview;
    @Setter
    @Getter
    private int badge;
    @Setter
    @Getter
    private ProfileBadges badges;
    @Getter
    @Setter
    private int userType;
    @Getter
    @Setter
    private ArrayList<String> sentCallRequest;
    @Getter
    @Setter
    private MessageRequest messageRequest;

    @Getter
    @Setter
    private Message repliedMessage;
    /**
     * Reached through getReactionCounter and setReactionCounter, whose names lack the s that this
     * field name has.
     */
    private Message.MessageReactionCounter reactionsCounter;

    @Getter
    @Setter
    private User.BillingMatrixGroup billingMatrixGroup;

    /**
     * Not static, so each instance is tied to an enclosing O and is built as o.new Counters()
     * outside O's own instance code. Three counts are private behind getters and setters, and the
     * rest are public fields that are read and written directly.
     */
    public class Counters {
        @Getter
        private int destroyers = 0;
        @Getter
        private int receivers = 0;
        @Getter
        private int viewers = 0;
        public int allTimePayers = 0;
        public int currentPayers = 0;
        public int currentExpired = 0;
        /**
         * Starts at 1 while every other count starts at 0, so a fresh Counters reports one member
         * before anything is set.
         */
        public int membersCount = 1;

        public int nonPayingMembers = 0;

        /**
         * These three names start with a capital letter, and code must use that exact spelling, as
         * in counters.PendingApproval.
         */
        public int PendingApproval = 0;

        public int RejectedRequests = 0;

        public int NewPendingApproval = 0;

        /**
         * These three setters store the value as given, with no check for negatives or against the
         * other counts.
         */
        public void setDestroyers(int destroyers) {
            this.destroyers=destroyers;
        }

        public void setReceivers(int receivers) {
            this.receivers=receivers;
        }

        public void setViewers(int viewers){
            this.viewers=viewers;
        }
    }

    public String getActivityId() {
        return activityId;
    }

    public ArrayList<String> getAdmins() {
        return admins;
    }

    public String getAltPicture() {
        return altPicture;
    }

    public String getAppId() {
        return appId;
    }

    public ArrayList<String> getBlocked() {
        return blocked;
    }

    public String getChatId() {
        return chatId;
    }

    public ChatInnerPackage getChatPackage() {
        return chatPackage;
    }

    public String getChatName(){
        return chatName;
    }

    public int getChatType() {
        return chatType;
    }

    public ArrayList<String> getChats() {
        return chats;
    }

    public Counters getCounters() {
        return counters;
    }

    public String getDateActivated() {
        return dateActivated;
    }
    public User.ViewerTalentLevelStatus getViewerTalentLevelStatus() {
        return viewerTalentLevelStatus;
    }

    public void setViewerTalentLevelStatus(User.ViewerTalentLevelStatus viewerTalentLevelStatus) {
        this.viewerTalentLevelStatus = viewerTalentLevelStatus;
    }
    public String getDateCreated() {
        return dateCreated;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public String getDescription() {
        return description;
    }

    public int getDestroySeconds() {
        return destroySeconds;
    }

    public HashMap<String, Object> getExtra() {
        return extra;
    }

    public String getForwardMessageId() {
        return forwardMessageId;
    }

    public String getId() {
        return id;
    }

    public Boolean isHistoryVisible() {
        return historyVisible;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getMessageId() {
        return messageId;
    }

    public ArrayList<String> getMessages() {
        return messages;
    }

    public String getName() {
        return name;
    }

    public String getOlderId() {
        return olderId;
    }

    public String getOriginMessageId() {
        return originMessageId;
    }

    public String getOwner() {
        return owner;
    }

    public HashMap<String, PayersExpiryDateObject> getPayersExpiryDate() {
        return payersExpiryDate;
    }

    public Message.MessageReactionCounter getReactionCounter() {
        return reactionsCounter;
    }

    public void setReactionCounter(Message.MessageReactionCounter reactionsCounter) {
        this.reactionsCounter = reactionsCounter;
    }

    public String getRepliedMessageId() {
        return repliedMessageId;
    }

    public ArrayList<User> getSmallUsers() {
        return smallUsers;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public Boolean getTalent() {
        return isTalent;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public Push getPush() {
        return push;
    }

    public int getUncoverCost() {
        return uncoverCost;
    }
    public void setCredit(Credit credit) {
        this.credit = credit;
    }

    public Credit getCredit() {
        return credit;
    }

    /**
     * Hand-written partner to the Lombok getter on phones. It keeps the caller's list itself, so
     * later changes to that list show through getPhones.
     */
    public void setPhones(ArrayList<String> phones) {
        this.phones = phones;
    }

    public Pull getPull() {
        return pull;
    }

    public ArrayList<String> getRemovedFor() {
        return removedFor;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderPicture() {
        return senderPicture;
    }

    public String getSenderScreenName() {
        return senderScreenName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPicture() {
        return picture;
    }

    public Reaction getReaction() {
        return reaction;
    }

    public Boolean isChannel() {
        return isChannel;
    }



    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setAdmins(ArrayList<String> admins) {
        this.admins = admins;
    }

    public void setAltPicture(String altPicture) {
        this.altPicture = altPicture;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBlocked(ArrayList<String> blocked) {
        this.blocked = blocked;
    }

    public void setChannel(boolean isChannel) {
        this.isChannel = isChannel;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChatPackage(ChatInnerPackage chatPackage) {
        this.chatPackage = chatPackage;
    }

    /**
     * Accepts null, which replaces the empty-string default, so getChatName can return null after
     * such a call.
     */
    public void setChatName(String chatName) { this.chatName = chatName; }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setChats(ArrayList<String> chats) {
        this.chats = chats;
    }

    public void setDateActivated(String dateActivated) {
        this.dateActivated = dateActivated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDestroySeconds(int destroySeconds) {
        this.destroySeconds = destroySeconds;
    }

    public void setExtra(HashMap<String, Object> extra) {
        this.extra = extra;
    }

    public void setHistoryVisible(boolean historyVisible) {
        this.historyVisible = historyVisible;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessages(ArrayList<String> messages) {
        this.messages = messages;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOlderId(String olderId) {
        this.olderId = olderId;
    }

    public void setOriginMessageId(String originMessageId) {
        this.originMessageId = originMessageId;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPayersExpiryDate(HashMap<String, PayersExpiryDateObject> payersExpiryDate) {
        this.payersExpiryDate = payersExpiryDate;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPull(Pull pull) {
        this.pull = pull;
    }

    public void setPush(Push push) {
        this.push = push;
    }

    public void setReaction(Reaction reaction) {
        this.reaction = reaction;
    }

    public void setRemovedFor(ArrayList<String> removedFor) {
        this.removedFor = removedFor;
    }

    public void setRepliedMessageId(String repliedMessageId) {
        this.repliedMessageId = repliedMessageId;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderPicture(String senderPicture) {
        this.senderPicture = senderPicture;
    }

    public void setSenderScreenName(String senderScreenName) {
        this.senderScreenName = senderScreenName;
    }

    public void setSmallUsers(ArrayList<User> smallUsers) {
        this.smallUsers = smallUsers;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUncoverCost(int uncoverCost) {
        this.uncoverCost = uncoverCost;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getBroadcasterStage() {
        return broadcasterStage;
    }

    public Integer getBroadcasterStatus() {
        return broadcasterStatus;
    }

    /**
     * Stores the given Counters as is. Because Counters is an inner class, the instance may have
     * been created against a different O than this one.
     */
    public void setCounters(Counters counters) {
        this.counters = counters;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

}
