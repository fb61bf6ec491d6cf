/*
 * The app's user: the profile the server sends, the row of the local users table, and the object
 * passed between screens. The stored fields are the 92 columns of the users table, written and
 * read by UserDaoImpl through the accessors below; the others come only from the server or the
 * cached own user. JSON keys are the field names (counters and myBlocks keep the table's
 * underscored column names as fields). A User parcels as its JSON text, so every field, nested
 * objects included, travels between screens.
 */
package com.galvivan.live.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.chat.Sharable;
import app.model.UserType;
import com.galvivan.live.automatedmessages.entities.AutoMessageBot;
import com.galvivan.live.content_packs.entities.ContentPack;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.live_elements.entities.DonationUser;
import com.galvivan.live.live_elements.entities.LiveItem;
import com.galvivan.live.live_elements.entities.LiveUser;
import com.galvivan.live.live_elements.entities.UserPrivacy;
import com.galvivan.live.live_elements.entities.ViewerStatuses;
import com.galvivan.live.models.broadcast.AgentData;
import com.galvivan.live.models.broadcast.PatronStatus;
import com.galvivan.live.models.credit.Credit;
import com.galvivan.live.models.credit.CreditLog;
import com.galvivan.live.models.documents.DocumentFileStatus;
import com.galvivan.live.models.enums.DeviceOS;
import com.galvivan.live.models.enums.UserState;
import com.galvivan.live.util.GsonHelper;
import com.galvivan.live.valnenex.entities.PayPerMinuteSettings;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import kotlinx.serialization.json.JsonObject;

/**
 * Adding a field needs no change to the parcel code, because the whole object goes through Gson;
 * only a field marked transient is left out. The field initializers below also matter on reading:
 * Gson builds a User with the no-argument constructor first, so a key missing from the JSON leaves
 * the initializer value in place.
 */
public class User implements Parcelable, Sharable {
    // Plain Gson, so a parcelled user comes back with exactly the values it was written with.
    private static final Gson PARCEL_GSON = new Gson();

    /**
     * Starts empty rather than null. The phone number is the key used for blocking, for following
     * checks, for the database lookup in fixNameAndStateFromDb, and as the id of the live user
     * that generateLiveUser builds.
     */
    private String phoneNumber = "";
    /**
     * Kept apart from the phone number. makeSmallUserToPass copies both, but generateLiveUser puts
     * the phone number, not this id, into the live user's id.
     */
    private String id;
    /**
     * Empty by default, so a bare User shows an empty string rather than null. For contacts,
     * fixNameAndStateFromDb replaces it with the stored name.
     */
    private String name = "";
    private int gender;
    private String birthDate;
    private String occupation;
    private int education;
    private int relationship;
    private int reactionType;
    private String aboutMe;
    private String myMotto;
    private String picture;
    private ProfileBadges badges;
    private String altPicture;
    private String internationalFormat;
    private Calendar dateCreated;
    @SerializedName("counters")
    private UserCounter _counters = new UserCounter();
    private ArrayList<String> tags = new ArrayList<>();
    @SerializedName("myBlocks")
    private ArrayList<String> _myBlocks = new ArrayList<>();
    private ArrayList<HashTag> hashTags;
    private ArrayList<String> userTags;
    private ArrayList<String> myContacts = new ArrayList<>();
    /**
     * A boxed Double, so it stays null when the server sends no distance. Unboxing it into a
     * double in that case would throw.
     */
    private Double distance;
    private String distanceText;
    private String uniqueId;
    private boolean isOnline;
    private boolean isVisible;
    private boolean isAdmin;
    private boolean isReported;
    private boolean hideDistance;
    private int status;
    /**
     * The values are untyped, so Gson reads any JSON number in this map as a Double: a flag sent
     * as 1 comes back as 1.0.
     */
    private HashMap<String, Object> extraFlags = new HashMap<>();
    private String affId;
    private boolean isCompanyAuthorized;
    private String homepage;
    private String branches;
    private int companyType;
    /**
     * An Integer rather than an int, so an absent value stays null instead of 0. The ShowPaypal
     * enum at the end of the class pairs No with 0 and Yes with 1.
     */
    private Integer showPaypal;
    private Gps companyLocation;
    private String address;
    /**
     * Defaults to the private type. isCharityUser tests it against the two charity types, and both
     * makeSmallUserToPass and generateLiveUser copy it.
     */
    private UserType type = UserType.USER_TYPE_PRIVATE;
    private int connected;
    private UserCompany userCompany;
    private ArrayList<Group> publicGroupsIManage = new ArrayList<>();
    private ArrayList<Group> myPublicGroups = new ArrayList<>();
    private ArrayList<Group> myPrivateGroups = new ArrayList<>();
    /**
     * Ids of the group chats that blocked this user, read by isBlockedFromGroup.
     */
    private ArrayList<String> blockedFrom = new ArrayList<>();
    private ArrayList<UserInteraction> interactions;
    /**
     * A string that isContact compares with UserState.TRUFFLE_CONTACT. fixNameAndStateFromDb
     * overwrites it with the state of the stored row.
     */
    private String state;
    private String originalPhone;
    /**
     * An int, and isNew returns the int itself, so callers compare it with numbers rather than
     * read it as a boolean.
     */
    private int isNew;
    private int groupColor;
    private boolean isDivider;
    /** Picked in a selection list; kept on screen only, never sent or stored (transient). */
    private transient boolean isSelected;
    private String lastOnline;
    private UserCompany connection;
    /**
     * Maps each followed user's id to the moment the follow began. followOtherUser adds and
     * removes keys, while isFollowingOtherUser only checks that a key is present and ignores the
     * time.
     */
    private HashMap<String, Calendar> followingDates = new HashMap<>();
    private int followersCount;
    private boolean notifyWhenTagsLive;
    private boolean isFollowingYou;
    private ArrayList<String> favTags = new ArrayList<>();
    private int broadcasterStatus;
    private int broadcasterStage;
    private int viewerStage;
    private int incomeCredits;
    private UserPrivacy privacy;
    private int bonusCredits;
    private double refShare;
    /**
     * This user-level flag and Additional.isLive are separate fields, and no code in this class
     * copies one into the other.
     */
    private boolean isLive;
    /**
     * Created by default so that a freshly built user has an object here. getCreditsSpentOnMe,
     * getCreditSpentOn, getUserGiftReceiver and generateLiveUser still check for null, because a
     * JSON null or setAdditional(null) clears it.
     */
    private Additional additional = new Additional();
    private Credit credit = new Credit();
    private ArrayList<String> favGifts = new ArrayList<>();
    private AgentData agentData;
    private String lastSeen;
    /**
     * Created by default. isPatron delegates to it, and generateLiveUser hands this same object to
     * the live user.
     */
    private ViewerStatuses viewerStatuses = new ViewerStatuses();
    private PatronStatus patronStatus;
    private DonationUser donationUser;
    private boolean hasDonated;
    private boolean isFresh;
    private boolean wantsToReceiveTruffles;
    /**
     * Defaults to NONE, so the status is never null on a new user.
     */
    private DocumentFileStatus uploadContentApprovedStatus = DocumentFileStatus.NONE;
    private BillingMatrixGroup billingMatrixGroup;
    private HashMap<String, Double> donatedToCharities;
    private ViewerTalentLevelStatus viewerTalentLevelStatus;
    private String userName;
    /**
     * Read by hasPPMCallsOnOtherUser. makeSmallUserToPass passes on this same object, not a copy.
     */
    private PayPerMinuteSettings ppmSetting;
    /**
     * Defaults to DeviceOS.None rather than null.
     */
    private DeviceOS deviceOS = DeviceOS.None;
    private boolean isTalent;
    private CallAvailability callAvailability;
    private HashMap<Integer, AutoMessageBot> autoMessageBot;
    private ContentPack contentPackage;
    private boolean hasViewerRoulettes;
    private boolean hasBroadcasterRoulettes;

    // Sent by the server or kept on the cached own user; not columns of the users table.
    private HashMap<String, Calendar> freeGifts = new HashMap<>();
    /**
     * Copied onto the live user by generateLiveUser.
     */
    private LiveUser.DefaultLiveGroup defaultLiveGroup;
    /**
     * Statuses as seen from another user's side, kept apart from viewerStatuses. generateLiveUser
     * passes both on.
     */
    private ViewerStatuses viewerStatusesRelativeToOtherUser;
    /**
     * Only Gson fills this field when reading, since the class offers a getter but no setter. The
     * same holds for liveStatus, isAvailableForCall and isBusy below.
     */
    private ArrayList<PatronStatus> patronStatusHistory;
    private LiveStatus liveStatus;
    private boolean isAvailableForCall;
    private boolean isBusy;
    private boolean newRegister;

    /**
     * Leaves phoneNumber and name empty and id null. Gson, and so the parcel creator, builds users
     * through this constructor, so every initializer above runs before the JSON values are
     * applied.
     */
    public User() {
    }

    /**
     * The name stays the empty string and id stays null.
     */
    public User(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public User(String phoneNumber, String id) {
        this(phoneNumber);
        this.id = id;
    }

    /**
     * Gives the same result as the two-argument constructor.
     */
    public static User newUser(String phoneNumber, String id) {
        return new User(phoneNumber, id);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public int getReactionType() {
        return reactionType;
    }

    public void setReactionType(int reactionType) {
        this.reactionType = reactionType;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public String getMyMotto() {
        return myMotto;
    }

    public void setMyMotto(String myMotto) {
        this.myMotto = myMotto;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public ProfileBadges getBadges() {
        return badges;
    }

    public void setBadges(ProfileBadges badges) {
        this.badges = badges;
    }

    public String getAltPicture() {
        return altPicture;
    }

    public void setAltPicture(String altPicture) {
        this.altPicture = altPicture;
    }

    public String getInternationalFormat() {
        return internationalFormat;
    }

    public void setInternationalFormat(String internationalFormat) {
        this.internationalFormat = internationalFormat;
    }

    public Calendar getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Calendar dateCreated) {
        this.dateCreated = dateCreated;
    }

    public UserCounter getCounters() {
        return _counters;
    }

    public void setCounters(UserCounter counters) {
        this._counters = counters;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<String> getMyBlocks() {
        // Returns the list itself, so edits made through it change this user directly. Only
        // addBlockedUser guards against duplicates.
        return _myBlocks;
    }

    public void setMyBlocks(ArrayList<String> myBlocks) {
        this._myBlocks = myBlocks;
    }

    public ArrayList<HashTag> getHashTags() {
        return hashTags;
    }

    public void setHashTags(ArrayList<HashTag> hashTags) {
        this.hashTags = hashTags;
    }

    public ArrayList<String> getUserTags() {
        return userTags;
    }

    public void setUserTags(ArrayList<String> userTags) {
        this.userTags = userTags;
    }

    public ArrayList<String> getMyContacts() {
        return myContacts;
    }

    public void setMyContacts(ArrayList<String> myContacts) {
        this.myContacts = myContacts;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public boolean isReported() {
        return isReported;
    }

    public void setReported(boolean isReported) {
        this.isReported = isReported;
    }

    public boolean getHideDistance() {
        return hideDistance;
    }

    public void setHideDistance(boolean hideDistance) {
        this.hideDistance = hideDistance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public HashMap<String, Object> getExtraFlags() {
        return extraFlags;
    }

    public void setExtraFlags(HashMap<String, Object> extraFlags) {
        this.extraFlags = extraFlags;
    }

    public String getAffId() {
        return affId;
    }

    public void setAffId(String affId) {
        this.affId = affId;
    }

    public boolean isCompanyAuthorized() {
        return isCompanyAuthorized;
    }

    public void setCompanyAuthorized(boolean isCompanyAuthorized) {
        this.isCompanyAuthorized = isCompanyAuthorized;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public String getBranches() {
        return branches;
    }

    public void setBranches(String branches) {
        this.branches = branches;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public Integer getShowPaypal() {
        return showPaypal;
    }

    public void setShowPaypal(Integer showPaypal) {
        this.showPaypal = showPaypal;
    }

    public Gps getCompanyLocation() {
        return companyLocation;
    }

    public void setCompanyLocation(Gps companyLocation) {
        this.companyLocation = companyLocation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public UserType getType() {
        return type;
    }

    public void setType(UserType type) {
        this.type = type;
    }

    public int getConnected() {
        return connected;
    }

    public void setConnected(int connected) {
        this.connected = connected;
    }

    public UserCompany getUserCompany() {
        return userCompany;
    }

    public void setUserCompany(UserCompany userCompany) {
        this.userCompany = userCompany;
    }

    public ArrayList<Group> getPublicGroupsIManage() {
        return publicGroupsIManage;
    }

    public void setPublicGroupsIManage(ArrayList<Group> publicGroupsIManage) {
        this.publicGroupsIManage = publicGroupsIManage;
    }

    public ArrayList<Group> getMyPublicGroups() {
        return myPublicGroups;
    }

    public void setMyPublicGroups(ArrayList<Group> myPublicGroups) {
        this.myPublicGroups = myPublicGroups;
    }

    public ArrayList<Group> getMyPrivateGroups() {
        return myPrivateGroups;
    }

    public void setMyPrivateGroups(ArrayList<Group> myPrivateGroups) {
        this.myPrivateGroups = myPrivateGroups;
    }

    public ArrayList<String> getBlockedFrom() {
        return blockedFrom;
    }

    public void setBlockedFrom(ArrayList<String> blockedFrom) {
        this.blockedFrom = blockedFrom;
    }

    /** True when the group chatId is among the groups that blocked this user. */
    public boolean isBlockedFromGroup(String chatId) {
        // A null list counts as not blocked.
        return blockedFrom != null && blockedFrom.contains(chatId);
    }

    public ArrayList<UserInteraction> getInteractions() {
        return interactions;
    }

    public void setInteractions(ArrayList<UserInteraction> interactions) {
        this.interactions = interactions;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOriginalPhone() {
        return originalPhone;
    }

    public void setOriginalPhone(String originalPhone) {
        this.originalPhone = originalPhone;
    }

    public int isNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getGroupColor() {
        return groupColor;
    }

    public void setGroupColor(int groupColor) {
        this.groupColor = groupColor;
    }

    public boolean isDivider() {
        return isDivider;
    }

    public void setDivider(boolean isDivider) {
        this.isDivider = isDivider;
    }

    public String getLastOnline() {
        return lastOnline;
    }

    public void setLastOnline(String lastOnline) {
        this.lastOnline = lastOnline;
    }

    public UserCompany getConnection() {
        return connection;
    }

    public void setConnection(UserCompany connection) {
        this.connection = connection;
    }

    public HashMap<String, Calendar> getFollowingDates() {
        return followingDates;
    }

    public void setFollowingDates(HashMap<String, Calendar> followingDates) {
        this.followingDates = followingDates;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public boolean getNotifyWhenTagsLive() {
        return notifyWhenTagsLive;
    }

    public void setNotifyWhenTagsLive(boolean notifyWhenTagsLive) {
        this.notifyWhenTagsLive = notifyWhenTagsLive;
    }

    public boolean isFollowingYou() {
        return isFollowingYou;
    }

    public void setFollowingYou(boolean isFollowingYou) {
        this.isFollowingYou = isFollowingYou;
    }

    public boolean isSelected() {
        // Always false on a User that came out of a parcel or out of JSON, because Gson skips
        // transient fields.
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public ArrayList<String> getFavTags() {
        return favTags;
    }

    public void setFavTags(ArrayList<String> favTags) {
        this.favTags = favTags;
    }

    public int getBroadcasterStatus() {
        return broadcasterStatus;
    }

    public void setBroadcasterStatus(int broadcasterStatus) {
        this.broadcasterStatus = broadcasterStatus;
    }

    public int getBroadcasterStage() {
        return broadcasterStage;
    }

    public void setBroadcasterStage(int broadcasterStage) {
        this.broadcasterStage = broadcasterStage;
    }

    public int getViewerStage() {
        return viewerStage;
    }

    public void setViewerStage(int viewerStage) {
        this.viewerStage = viewerStage;
    }

    public int getIncomeCredits() {
        return incomeCredits;
    }

    public void setIncomeCredits(int incomeCredits) {
        this.incomeCredits = incomeCredits;
    }

    public UserPrivacy getPrivacy() {
        return privacy;
    }

    public void setPrivacy(UserPrivacy privacy) {
        this.privacy = privacy;
    }

    public int getBonusCredits() {
        return bonusCredits;
    }

    public void setBonusCredits(int bonusCredits) {
        this.bonusCredits = bonusCredits;
    }

    public double getRefShare() {
        return refShare;
    }

    public void setRefShare(double refShare) {
        this.refShare = refShare;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public Additional getAdditional() {
        return additional;
    }

    public void setAdditional(Additional additional) {
        this.additional = additional;
    }

    public Credit getCredit() {
        return credit;
    }

    public void setCredit(Credit credit) {
        this.credit = credit;
    }

    public ArrayList<String> getFavGifts() {
        return favGifts;
    }

    public void setFavGifts(ArrayList<String> favGifts) {
        this.favGifts = favGifts;
    }

    public AgentData getAgentData() {
        return agentData;
    }

    public void setAgentData(AgentData agentData) {
        this.agentData = agentData;
    }

    public String getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(String lastSeen) {
        this.lastSeen = lastSeen;
    }

    public ViewerStatuses getViewerStatuses() {
        return viewerStatuses;
    }

    public void setViewerStatuses(ViewerStatuses viewerStatuses) {
        this.viewerStatuses = viewerStatuses;
    }

    public PatronStatus getPatronStatus() {
        return patronStatus;
    }

    public void setPatronStatus(PatronStatus patronStatus) {
        this.patronStatus = patronStatus;
    }

    public DonationUser getDonationUser() {
        return donationUser;
    }

    public void setDonationUser(DonationUser donationUser) {
        this.donationUser = donationUser;
    }

    public boolean getHasDonated() {
        return hasDonated;
    }

    public void setHasDonated(boolean hasDonated) {
        this.hasDonated = hasDonated;
    }

    public boolean isFresh() {
        return isFresh;
    }

    public void setFresh(boolean isFresh) {
        this.isFresh = isFresh;
    }

    public boolean getWantsToReceiveTruffles() {
        return wantsToReceiveTruffles;
    }

    public void setWantsToReceiveTruffles(boolean wantsToReceiveTruffles) {
        this.wantsToReceiveTruffles = wantsToReceiveTruffles;
    }

    public DocumentFileStatus getUploadContentApprovedStatus() {
        return uploadContentApprovedStatus;
    }

    public void setUploadContentApprovedStatus(DocumentFileStatus uploadContentApprovedStatus) {
        this.uploadContentApprovedStatus = uploadContentApprovedStatus;
    }

    public BillingMatrixGroup getBillingMatrixGroup() {
        return billingMatrixGroup;
    }

    public void setBillingMatrixGroup(BillingMatrixGroup billingMatrixGroup) {
        this.billingMatrixGroup = billingMatrixGroup;
    }

    public HashMap<String, Double> getDonatedToCharities() {
        return donatedToCharities;
    }

    public void setDonatedToCharities(HashMap<String, Double> donatedToCharities) {
        this.donatedToCharities = donatedToCharities;
    }

    public ViewerTalentLevelStatus getViewerTalentLevelStatus() {
        return viewerTalentLevelStatus;
    }

    public void setViewerTalentLevelStatus(ViewerTalentLevelStatus viewerTalentLevelStatus) {
        this.viewerTalentLevelStatus = viewerTalentLevelStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public PayPerMinuteSettings getPpmSetting() {
        return ppmSetting;
    }

    public void setPpmSetting(PayPerMinuteSettings ppmSetting) {
        this.ppmSetting = ppmSetting;
    }

    public DeviceOS getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(DeviceOS deviceOS) {
        this.deviceOS = deviceOS;
    }

    public boolean isTalent() {
        return isTalent;
    }

    public void setTalent(boolean isTalent) {
        this.isTalent = isTalent;
    }

    public CallAvailability getCallAvailability() {
        return callAvailability;
    }

    public void setCallAvailability(CallAvailability callAvailability) {
        this.callAvailability = callAvailability;
    }

    public HashMap<Integer, AutoMessageBot> getAutoMessageBot() {
        return autoMessageBot;
    }

    public void setAutoMessageBot(HashMap<Integer, AutoMessageBot> autoMessageBot) {
        this.autoMessageBot = autoMessageBot;
    }

    public ContentPack getContentPackage() {
        return contentPackage;
    }

    public void setContentPackage(ContentPack contentPackage) {
        this.contentPackage = contentPackage;
    }

    public boolean getHasViewerRoulettes() {
        return hasViewerRoulettes;
    }

    public void setHasViewerRoulettes(boolean hasViewerRoulettes) {
        this.hasViewerRoulettes = hasViewerRoulettes;
    }

    public boolean getHasBroadcasterRoulettes() {
        return hasBroadcasterRoulettes;
    }

    public void setHasBroadcasterRoulettes(boolean hasBroadcasterRoulettes) {
        this.hasBroadcasterRoulettes = hasBroadcasterRoulettes;
    }

    public HashMap<String, Calendar> getFreeGifts() {
        return freeGifts;
    }

    public void setFreeGifts(HashMap<String, Calendar> freeGifts) {
        this.freeGifts = freeGifts;
    }

    public LiveUser.DefaultLiveGroup getDefaultLiveGroup() {
        return defaultLiveGroup;
    }

    public void setDefaultLiveGroup(LiveUser.DefaultLiveGroup defaultLiveGroup) {
        this.defaultLiveGroup = defaultLiveGroup;
    }

    public ViewerStatuses getViewerStatusesRelativeToOtherUser() {
        return viewerStatusesRelativeToOtherUser;
    }

    public void setViewerStatusesRelativeToOtherUser(ViewerStatuses viewerStatusesRelativeToOtherUser) {
        this.viewerStatusesRelativeToOtherUser = viewerStatusesRelativeToOtherUser;
    }

    public ArrayList<PatronStatus> getPatronStatusHistory() {
        return patronStatusHistory;
    }

    public LiveStatus getLiveStatus() {
        return liveStatus;
    }

    public boolean isAvailableForCall() {
        return isAvailableForCall;
    }

    public boolean isBusy() {
        return isBusy;
    }

    // The same flag as isBusy, under the name the call-state views read.
    public boolean isUserBusy() {
        return isBusy;
    }

    public boolean getNewRegister() {
        return newRegister;
    }

    public void setNewRegister(boolean newRegister) {
        this.newRegister = newRegister;
    }

    public boolean isContact() {
        // A null state gives false. When state equals the contact constant, fixNameAndStateFromDb
        // also takes the name from the database.
        return UserState.TRUFFLE_CONTACT.equals(state);
    }

    public boolean isCharityUser() {
        // Either charity type counts; every other type, the private default included, gives false.
        return type == UserType.USER_TYPE_CHARITY || type == UserType.USER_TYPE_CHARITY_CONTROL;
    }

    public boolean isPatron() {
        // A user without viewer statuses is not a patron.
        return viewerStatuses != null && viewerStatuses.isPatron();
    }

    // Whether the user accepts credits, gifts and paid chats at all.
    public boolean canReceiveTruffles() {
        // Only the wantsToReceiveTruffles flag decides this. generateLiveUser passes the result on
        // to the live user.
        return wantsToReceiveTruffles;
    }

    public String getPictureOrAltPicture() {
        // An empty picture counts as missing. For example, picture "" with altPicture "b.jpg"
        // gives "b.jpg". When both are missing, the result is whatever altPicture holds, which may
        // be null.
        return picture != null && !picture.isEmpty() ? picture : altPicture;
    }

    // A free gift is blocked until the time stored for it; a gift with no entry can be sent.
    public boolean canSendFreeGift(String giftId) {
        // When there is no map, or no entry for this gift id, there is no time to wait for.
        Calendar availableAt = freeGifts == null ? null : freeGifts.get(giftId);
        // Blocked only while the stored time is later than now, because after() is strict. An
        // entry one hour ahead blocks the gift, and an entry equal to now or in the past allows
        // it.
        return availableAt == null || !availableAt.after(Calendar.getInstance());
    }

    public boolean isBlockingOtherUser(String phoneNumber) {
        // Searches by phone number. A null list means this user blocks nobody.
        return _myBlocks != null && _myBlocks.contains(phoneNumber);
    }

    public void addBlockedUser(String phoneNumber) {
        // Creates the list on first use, so blocking works even after setMyBlocks(null).
        if (_myBlocks == null) _myBlocks = new ArrayList<>();
        // The contains check keeps each number in the list at most once.
        if (!_myBlocks.contains(phoneNumber)) _myBlocks.add(phoneNumber);
    }

    public void removeBlockedUser(String phoneNumber) {
        // ArrayList.remove(Object) drops only the first equal entry. That clears a number fully
        // unless setMyBlocks put duplicates in the list.
        if (_myBlocks != null) _myBlocks.remove(phoneNumber);
    }

    // followingDates holds, for each user this user follows, the time the follow started.
    public boolean isFollowingOtherUser(String userId) {
        return followingDates != null && followingDates.containsKey(userId);
    }

    public void followOtherUser(String userId, boolean follow) {
        // Creates the map on first use, so a follow works even when the JSON had no
        // followingDates.
        if (followingDates == null) followingDates = new HashMap<>();
        if (follow) {
            // Following a user again replaces the start time with now rather than keeping the
            // first one.
            followingDates.put(userId, Calendar.getInstance());
        } else {
            // Unfollowing a user who is not in the map changes nothing.
            followingDates.remove(userId);
        }
    }

    public boolean isFollowingMe(String myPhoneNumber) {
        // Either source is enough: the isFollowingYou flag from the server, or the given number as
        // a key in this user's followingDates.
        return isFollowingYou || isFollowingOtherUser(myPhoneNumber);
    }

    // Credits this user spent on the given user, summed over the credit log.
    public double getCreditSpentOn(String userId) {
        // Example: log entries (a, 5), (b, 2) and (a, 3) give 8.0 for "a" and 2.0 for "b". Without
        // an Additional or a log the result is 0.0.
        double total = 0.0;
        if (additional != null && additional.creditLog != null) {
            for (CreditLog log : additional.creditLog) {
                // userId is the receiver of equals, so it must not be null. Log entries with a
                // null user id simply never match.
                if (userId.equals(log.getUserId())) total += log.getAmountOfCredits();
            }
        }
        return total;
    }

    public double getCreditsSpentOnMe() {
        // Reads the server-computed total in Additional rather than summing the credit log as
        // getCreditSpentOn does.
        return additional == null ? 0.0 : additional.creditSpentOnMe;
    }

    // Pay-per-minute calls are on for everyone except the numbers listed as exceptions.
    public boolean hasPPMCallsOnOtherUser(String otherPhoneNumber) {
        // Needs a setting that is active. Example: with exceptions ["x"], the result is false for
        // "x" and true for "y". With null exceptions it is true for every number, and with no
        // setting or an inactive one it is false.
        return ppmSetting != null && ppmSetting.getActive()
                && (ppmSetting.getExceptions() == null || !ppmSetting.getExceptions().contains(otherPhoneNumber));
    }

    public boolean isMemberOfPublicGroup(String groupId) {
        // Looks in the groups this user joined, then in those they manage; a hit in either list is
        // enough.
        return findGroup(myPublicGroups, groupId) != null || findGroup(publicGroupsIManage, groupId) != null;
    }

    public boolean isMemberOfPrivateGroup(String groupId) {
        return findGroup(myPrivateGroups, groupId) != null;
    }

    public boolean isMemberOfGroup(String groupId) {
        // Combines the public and private checks, so a group found in any of the three lists
        // counts.
        return isMemberOfPublicGroup(groupId) || isMemberOfPrivateGroup(groupId);
    }

    // Member of the public group and not on its blocked list.
    public boolean isMemberOfPublicGroupNotBlocked(String groupId) {
        // myPublicGroups is searched first. If the same id is in both lists, the copy in
        // myPublicGroups and its blocked list decide.
        Group group = findGroup(myPublicGroups, groupId);
        if (group == null) group = findGroup(publicGroupsIManage, groupId);
        // Membership holds only while this user's own phoneNumber is absent from that group's
        // blocked list.
        return group != null && !group.getBlocked().contains(phoneNumber);
    }

    // Private groups (chat type 2) and public ones go to their own lists; a group already listed
    // under the same id is replaced.
    public void addGroup(Group group) {
        // Only the list that matches the new type is cleaned first. A group that switched from
        // public to private therefore stays in myPublicGroups until removeGroupWithId drops it,
        // and publicGroupsIManage is never touched here.
        if (group.getType() == 2) {
            // Removing before adding keeps one entry per id but moves the replaced group to the
            // end of the list. For example, adding a new g1 to [g1, g2, g3] gives [g2, g3, g1].
            removePrivateGroupWithId(group.getId());
            if (myPrivateGroups == null) myPrivateGroups = new ArrayList<>();
            myPrivateGroups.add(group);
        } else {
            removePublicGroupWithId(group.getId());
            if (myPublicGroups == null) myPublicGroups = new ArrayList<>();
            myPublicGroups.add(group);
        }
    }

    public void removePrivateGroupWithId(String groupId) {
        // groupId is the receiver of equals, so it must not be null. Groups with a null id are
        // never removed.
        if (myPrivateGroups != null) myPrivateGroups.removeIf(g -> groupId.equals(g.getId()));
    }

    public void removePublicGroupWithId(String groupId) {
        if (myPublicGroups != null) myPublicGroups.removeIf(g -> groupId.equals(g.getId()));
    }

    // Drops the group from both lists, whatever its type.
    public void removeGroupWithId(String groupId) {
        // Covers the joined public groups and the private groups only; publicGroupsIManage is left
        // as it is.
        removePrivateGroupWithId(groupId);
        removePublicGroupWithId(groupId);
    }

    // The paid groups among the public groups this user manages or belongs to, each id once.
    public ArrayList<Group> getMyPremiumGroupsAndPremiumGroupsImMemberNotPrivate() {
        ArrayList<Group> result = new ArrayList<>();
        // Managed groups come first, so when an id is in both lists, the managed copy is the one
        // kept.
        for (ArrayList<Group> groups : Arrays.asList(publicGroupsIManage, myPublicGroups)) {
            if (groups == null) continue;
            for (Group group : groups) {
                // Example: managing paid p1, and being a member of paid p1, paid p2 and free f,
                // gives [p1 from the managed list, p2].
                if (group.checkPayingGroup() && findGroup(result, group.getId()) == null) result.add(group);
            }
        }
        return result;
    }

    // The live group among the public groups this user manages, or null.
    public Group searchForDefaultLiveGroup() {
        if (publicGroupsIManage != null) {
            for (Group group : publicGroupsIManage) {
                // Returns the first match in list order. Groups this user has only joined are not
                // searched.
                if (group.isLiveGroupDefault()) return group;
            }
        }
        return null;
    }

    /**
     * A linear search that returns the first group whose id equals groupId, or null for a null
     * list. The membership checks and the duplicate check of the premium list go through it, so
     * groupId must not be null.
     */
    private static Group findGroup(ArrayList<Group> groups, String groupId) {
        if (groups != null) {
            for (Group group : groups) {
                if (groupId.equals(group.getId())) return group;
            }
        }
        return null;
    }

    // The stored row decides the contact state, and for contacts also the name shown.
    public void fixNameAndStateFromDb() {
        // Looks the user up by phone number through the notification DAO of the app database
        // singleton.
        User dbUser = AppDatabase.getInstance().getNotificationDao().getUserByPhone(phoneNumber);
        if (dbUser != null) {
            // The stored state replaces this one even when it is null. When there is no stored
            // row, neither state nor name changes.
            state = dbUser.getState();
            // A user who is not a contact keeps the name they came with.
            if (UserState.TRUFFLE_CONTACT.equals(state)) name = dbUser.getName();
        }
    }

    public UserGiftReceiver getUserGiftReceiver() {
        // maxCreditsToSend is null when there is no Additional. favGifts is handed over as this
        // user's own list reference.
        return new UserGiftReceiver(phoneNumber, name,
                additional == null ? null : additional.maxCreditsToSend, favGifts);
    }

    // The fields another screen needs to show and call this user, without lists and logs.
    public User makeSmallUserToPass() {
        // Built with the two-argument constructor, so every field not copied below keeps its
        // initializer: empty lists and maps, a fresh Additional and Credit, and zero counters.
        User small = new User(phoneNumber, id);
        small.name = name;
        small.userName = userName;
        small.picture = picture;
        small.altPicture = altPicture;
        small.gender = gender;
        small.state = state;
        small.type = type;
        small.isTalent = isTalent;
        small.isOnline = isOnline;
        small.broadcasterStatus = broadcasterStatus;
        small.broadcasterStage = broadcasterStage;
        small.viewerStage = viewerStage;
        small.deviceOS = deviceOS;
        // ppmSetting and callAvailability are shared with this user, not copied, so a change made
        // through either object shows on both.
        small.ppmSetting = ppmSetting;
        small.callAvailability = callAvailability;
        return small;
    }

    public LiveUser generateLiveUser() {
        LiveUser liveUser = new LiveUser();
        liveUser.setName(name);
        // The live user's id is the phone number, not the id field.
        liveUser.setId(phoneNumber);
        // picture becomes the live user's img, and altPicture its userImage, with no fallback
        // between them as in getPictureOrAltPicture.
        liveUser.setImg(picture);
        liveUser.setUserImage(altPicture);
        liveUser.setDefaultLiveGroup(defaultLiveGroup);
        liveUser.setFavGifts(favGifts);
        liveUser.setBroadcasterStatus(broadcasterStatus);
        liveUser.setBroadcasterStage(broadcasterStage);
        liveUser.setViewerStage(viewerStage);
        liveUser.setViewerStatuses(viewerStatuses);
        liveUser.setViewerStatusesRelativeToOtherUser(viewerStatusesRelativeToOtherUser);
        liveUser.setType(type);
        liveUser.setDonationUser(donationUser);
        liveUser.setCanReceiveTruffles(canReceiveTruffles());
        liveUser.setFresh(isFresh);
        // Without an Additional, the live user keeps its own default for maxCreditsToSend.
        if (additional != null) liveUser.setMaxCreditsToSend(additional.maxCreditsToSend);
        // Passes the computed contact check, not the raw state string.
        liveUser.setContact(isContact());
        liveUser.setUserName(userName);
        liveUser.setTalent(isTalent);
        liveUser.setFollowersCount(followersCount);
        liveUser.setDeviceOS(deviceOS);
        liveUser.setAboutMe(aboutMe);
        liveUser.setContentPackage(contentPackage);
        return liveUser;
    }

    // The tracking properties of this user as the target of an event.
    public JsonObject getTargetTrackingData(Context context) {
        // Builds a new LiveUser on every call, so the tracking data always reflects the current
        // fields. The context may be null, and the overload below passes null.
        return generateLiveUser().getTrackingData(context);
    }

    public JsonObject getTargetTrackingData() {
        return getTargetTrackingData(null);
    }

    /** A user shared to is reported with the same data as a targeted user. */
    @Override
    public JsonObject generateTrackingObjectForShare() {
        return getTargetTrackingData();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The whole user, nested objects included, goes into the parcel as one JSON string, and
        // flags are ignored. Gson leaves null fields out of the text, so on reading they take
        // their initializer values again: a user whose tags were set to null comes back with an
        // empty list.
        parcel.writeString(PARCEL_GSON.toJson(this));
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel parcel) {
            // Reads the single string written by writeToParcel, with the same plain Gson, so both
            // sides agree on the format.
            return PARCEL_GSON.fromJson(parcel.readString(), User.class);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Registered for User in the full Gson. The object is read with the basic Gson, which has the
     * same calendar format, so this deserializer is not entered again for the same object.
     */
    public static class CustomUserGsonDeserializer implements JsonDeserializer<User> {
        @Override
        public User deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // The context is not used, so nested fields are read only with what the basic Gson
            // knows, not with adapters registered on the full Gson alone.
            return GsonHelper.getBasicGson().fromJson(json, User.class);
        }
    }

    /**
     * Extra figures from the server. Any of them may be missing from the JSON, which leaves zero,
     * false or null.
     */
    public static class Additional {
        public double totalCredit;
        public double creditSpentOnMe;
        public double creditSpentOnMe_thisStream;
        public double creditSpentOnHim;
        /**
         * Summed per target user by getCreditSpentOn.
         */
        public ArrayList<CreditLog> creditLog;
        public float totalTruffles;
        public double donatedToThisUser;
        public double donatedByThisUser;
        public String existingCharityName;
        public boolean isRobinHood;
        /**
         * Boxed so that a missing value stays null. getUserGiftReceiver and generateLiveUser pass
         * it on as it is.
         */
        public Double maxCreditsToSend;
        public ArrayList<String> purchasedContentPackages;
        public Calendar chatExpiry;
        /** When the user asked to join the group (member requests). */
        public Calendar approvalRequestDate;
        public ArrayList<LiveItem> recorded;
        public double userTimeUsedSeconds;
        public double maxRecordTimeAllowedSeconds;
        public int userPhotosUsed;
        public int maxPhotosAllowed;
        /**
         * A separate field from User.isLive, with a value of its own.
         */
        public boolean isLive;
        public boolean isLive_removed;
        public String liveId;
        /**
         * Gson matches the JSON string to a constant by name; a name it does not know is read as
         * null.
         */
        public SubUserType subType;
        public AmazonasUserOptions amazonaOptions;
        public ArrayList<Promotion> promotions;

        public double getUserTimeUsedSeconds() {
            return userTimeUsedSeconds;
        }

        public double getMaxRecordTimeAllowedSeconds() {
            return maxRecordTimeAllowedSeconds;
        }

        public int getUserPhotosUsed() {
            return userPhotosUsed;
        }

        public int getMaxPhotosAllowed() {
            return maxPhotosAllowed;
        }
    }

    /**
     * Read from the JSON key counters. Both counts are 0 when absent.
     */
    public static class UserCounter {
        public int totalStreamTimeMinutes;
        public int amountOfLivesEver;
    }

    public static class ViewerTalentLevelStatus {
        /**
         * Null when the server sends no talent level.
         */
        public LevelStatus asTalent;

        public static class LevelStatus {
            public String currentStatusName;
            public double trufflesToNextReward;
        }
    }

    public static class BillingMatrixGroup {
        public String name;
    }

    /**
     * Has no fields, so Gson reads each interaction as an empty object and only the number of
     * entries in the list is kept.
     */
    public static class UserInteraction {
    }

    public static class Promotion {
        public String id;
        public String name;

        // The promotion is listed and picked by this text.
        @Override
        public String toString() {
            // Falls back to the id when there is no name. For example, a promotion with id "p1"
            // and no name shows as "p1", and one with neither shows as null.
            return name != null ? name : id;
        }
    }

    public static class AmazonasUserOptions {
        public boolean isActive;
    }

    public static class LiveStatus {
        public String liveId;
    }

    public enum SubUserType {
        /**
         * The only sub-type; a missing or unknown subType stays null.
         */
        Amazonas
    }

    public enum ShowPaypal {
        No(0),
        Yes(1);

        /**
         * The number each constant stands for: 0 for No and 1 for Yes, matching the values the
         * Integer showPaypal field can hold.
         */
        public final int value;

        ShowPaypal(int value) {
            this.value = value;
        }
    }
}
