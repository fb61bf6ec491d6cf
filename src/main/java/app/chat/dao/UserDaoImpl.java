/*
 * Stores User objects in the SQLite `users` table and rebuilds them from its rows. The constructor
 * prepares five statement objects on one shared database object: insert and update adapters that
 * bind all 92 User columns, a delete adapter keyed on phoneNumber, and two fixed statements. Each
 * write wraps one adapter call with d and e before it, D after it and j in finally. Each read
 * binds its parameters into a RoomSQLiteQuery, opens a Cursor, looks up column indexes by name and copies
 * every row into a new User through its setters. Complex fields travel as strings through the
 * INSTANCE converters, and booleans as 1 or 0.
 */
package app.chat.dao;

import android.database.Cursor;

import com.galvivan.live.models.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import static app.converters.JsonSerializers.INSTANCE;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.CursorUtil;

/**
 * Declared final, so each UserDao method it overrides behaves only as written here. Its state is
 * the six final fields set once in the constructor. No method keeps anything between calls, and
 * every read opens and closes its own cursor, so calls need no particular order among themselves.
 */
public final class UserDaoImpl extends UserDao {
    /**
     * The one database object that every adapter, fixed statement and query in this class is built
     * on or run against. The writes call d, e, D and j on it; the reads call d on it and then hand
     * it to DBUtil.query together with their statement.
     */
    private final RoomDatabase database;

    /**
     * Runs the INSERT OR REPLACE statement: insertUser hands it one User through k, updateUsers a
     * whole list through j. Its binder fills all 92 placeholders, so a User stored through it
     * supplies every column, including fields the caller never set.
     */
    private final EntityInsertionAdapter<User> insertAdapter;

    /**
     * Deletes a row matched only on phoneNumber. Every other field of the User passed in is
     * ignored, so a User that carries just the right phone number is enough for deleteUser.
     */
    private final EntityDeletionOrUpdateAdapter<User> deleteAdapter;

    /**
     * Rewrites all 92 columns of the row whose phoneNumber equals the User's own phoneNumber, and
     * updateUser returns the int its j call yields. The stored row is never read first, so fields
     * left empty on the object overwrite the stored values.
     */
    private final EntityDeletionOrUpdateAdapter<User> updateAdapter;

    /**
     * Holds the fixed rename statement. Its two placeholders are the new name and an originalPhone
     * to match, and it is created in the constructor next to the adapters and kept for the
     * object's lifetime.
     */
    private final SharedSQLiteStatement updateNameStatement;

    /**
     * Holds the fixed statement that empties the whole `users` table. Unlike the delete adapter it
     * takes no parameters and matches every row.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Returns Collections.emptyList(), the shared immutable empty list. No class is ever listed,
     * an add call on the result throws UnsupportedOperationException, and every call returns the
     * same instance.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

    /**
     * Builds every statement object once, all on the same database object, and keeps them in final
     * fields. Nothing here touches the table, so construction does no reads or writes. The
     * anonymous subclasses differ only in the SQL that e returns and, for the adapters, in how i
     * binds a User.
     */
    public UserDaoImpl(final RoomDatabase database) {
        this.database = database;
        // The insert adapter: e supplies the SQL, and i fills its 92 placeholders from one User in
        // exactly the order of the column list.
        this.insertAdapter = new EntityInsertionAdapter<User>(database) {


            // Uses SQLite's INSERT OR REPLACE. When the new row breaks a uniqueness constraint,
            // the conflicting row is deleted and the new one stored in its place instead of the
            // statement failing, which is why insertUser also works for a user that is already
            // stored.
            @Override
            public String createQuery() {
                // Column n in this list is filled from placeholder n, for example phoneNumber is
                // 1, dateCreated 16, `_counters` 17, isNew 51 and hasBroadcasterRoulettes 92. To
                // add, remove or reorder a column, change this list, the update SQL, both binders
                // and every read block together, or values land in the wrong columns.
                return "INSERT OR REPLACE INTO `users` (`phoneNumber`,`id`,`name`,`gender`,`birthDate`,`occupation`,`education`,`relationship`,`reactionType`,`aboutMe`,`myMotto`,`picture`,`badges`,`altPicture`,`internationalFormat`,`dateCreated`,`_counters`,`tags`,`_myBlocks`,`hashTags`,`userTags`,`myContacts`,`distance`,`distanceText`,`uniqueId`,`isOnline`,`isVisible`,`isAdmin`,`isReported`,`hideDistance`,`status`,`extraFlags`,`affId`,`isCompanyAuthorized`,`homepage`,`branches`,`companyType`,`showPaypal`,`companyLocation`,`address`,`type`,`connected`,`userCompany`,`publicGroupsIManage`,`myPublicGroups`,`myPrivateGroups`,`blockedFrom`,`interactions`,`state`,`originalPhone`,`isNew`,`groupColor`,`isDivider`,`lastOnline`,`connection`,`followingDates`,`followersCount`,`notifyWhenTagsLive`,`isFollowingYou`,`favTags`,`broadcasterStatus`,`broadcasterStage`,`viewerStage`,`incomeCredits`,`privacy`,`bonusCredits`,`refShare`,`isLive`,`additional`,`credit`,`favGifts`,`agentData`,`lastSeen`,`viewerStatuses`,`patronStatus`,`donationUser`,`hasDonated`,`isFresh`,`wantsToReceiveTruffles`,`uploadContentApprovedStatus`,`billingMatrixGroup`,`donatedToCharities`,`viewerTalentLevelStatus`,`userName`,`ppmSetting`,`deviceOS`,`isTalent`,`callAvailability`,`autoMessageBot`,`contentPackage`,`hasViewerRoulettes`,`hasBroadcasterRoulettes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Copies one User into the 92 placeholders of the insert statement. Each index is hard
            // coded to match the column list in e, and every slot is written exactly once per
            // call, so nothing from a previous User can carry over into the next row.
            @Override
            public void bind(final SupportSQLiteStatement statement, final User entity) {
                // Pattern for nullable strings: a null getter result goes to z0 with the index
                // alone, and anything else goes to e0 with index and value. The getter is called
                // twice, once for the test and once for the value, so it must return the same
                // thing both times.
                if (entity.getPhoneNumber() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getPhoneNumber());
                }
                // id is a string of its own, separate from phoneNumber, and may be null
                // independently. On the read side it is applied with setId only after the User has
                // been constructed from phoneNumber.
                if (entity.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getId());
                }
                // name fills slot 3. The chat-user queries sort by this column, and the rename
                // statement rewrites it, so the value stored here drives both.
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                // gender is a primitive int bound with m0 and has no null branch. The readers take
                // it back with getInt and no isNull check, so it always round-trips as a number.
                statement.bindLong(4, entity.getGender());
                // birthDate is kept as a plain string with no date conversion, unlike dateCreated
                // at 16, which goes through a timestamp converter.
                if (entity.getBirthDate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getBirthDate());
                }
                if (entity.getOccupation() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getOccupation());
                }
                // education, relationship and reactionType are plain ints like gender. They sit at
                // 7, 8 and 9 between the occupation and aboutMe strings, and their order here must
                // stay in step with the column list.
                statement.bindLong(7, entity.getEducation());
                statement.bindLong(8, entity.getRelationship());
                statement.bindLong(9, entity.getReactionType());
                // aboutMe, myMotto and picture at 10 to 12 are free strings stored without
                // conversion, each with its own null test.
                if (entity.getAboutMe() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getAboutMe());
                }
                if (entity.getMyMotto() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getMyMotto());
                }
                if (entity.getPicture() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getPicture());
                }
                // Pattern for structured fields: the value is first turned into a string by an
                // INSTANCE converter, and only that string is tested for null. The converter's
                // answer, not the raw getter, decides between z0 and e0 for badges.
                final String _tmp = INSTANCE.profileBadgesToJson(entity.getBadges());
                if (_tmp == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp);
                }
                // altPicture and internationalFormat at 14 and 15 are plain strings between the
                // converted badges and the converted dateCreated.
                if (entity.getAltPicture() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getAltPicture());
                }
                if (entity.getInternationalFormat() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getInternationalFormat());
                }
                // dateCreated goes through dateToTimestamp and straight to m0 with no null branch,
                // unlike every string column. The readers take it back with getLong and
                // timestampToDate, also with no isNull check.
                statement.bindLong(16, INSTANCE.calendarToMillis(entity.getDateCreated()));
                // Stored in the column named `_counters`, with a leading underscore that the
                // getter name lacks. The read code looks it up by that exact name, so renaming
                // either side alone breaks the mapping.
                final String _tmp_1 = INSTANCE.userCounterToJson(entity.getCounters());
                if (_tmp_1 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp_1);
                }
                // tags, myBlocks, myContacts, blockedFrom, favTags and favGifts all share
                // listToString here and stringToList on the way back. A change to that converter
                // therefore changes the stored form of all six columns at once.
                final String _tmp_2 = INSTANCE.stringListToJson(entity.getTags());
                if (_tmp_2 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_2);
                }
                // myBlocks is stored in `_myBlocks`, which also carries a leading underscore, so
                // the column name differs from the getter just as `_counters` does.
                final String _tmp_3 = INSTANCE.stringListToJson(entity.getMyBlocks());
                if (_tmp_3 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_3);
                }
                // hashTags and userTags at 20 and 21 each have their own converter pair, unlike
                // the plain string lists around them: hashTagsToString with stringToHashTags, and
                // userTagsToString with stringToUserTags.
                final String _tmp_4 = INSTANCE.hashTagListToJson(entity.getHashTags());
                if (_tmp_4 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _tmp_4);
                }
                final String _tmp_5 = INSTANCE.stringListToJson(entity.getUserTags());
                if (_tmp_5 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp_5);
                }
                // myContacts at 22 is the third list through listToString, after tags and
                // myBlocks.
                final String _tmp_6 = INSTANCE.stringListToJson(entity.getMyContacts());
                if (_tmp_6 == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, _tmp_6);
                }
                // distance is a nullable Double: null goes to z0, and any other value goes to g.
                // The read side mirrors this with isNull before getDouble, so a missing distance
                // comes back as null and not as a number.
                if (entity.getDistance() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindDouble(23, entity.getDistance());
                }
                // distanceText is a separate string column, not derived from distance here. The
                // two are written independently and can disagree.
                if (entity.getDistanceText() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getDistanceText());
                }
                // uniqueId at 25 is another plain string. It is not used as a key by any statement
                // in this class.
                if (entity.getUniqueId() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getUniqueId());
                }
                // Booleans are written as 1 for true and 0 for false through m0. The readers turn
                // them back with != 0, so any nonzero stored value also reads as true. isOnline,
                // isVisible, isAdmin and isReported fill slots 26 to 29.
                statement.bindLong(26, entity.isOnline() ? 1 : 0);
                statement.bindLong(27, entity.isVisible() ? 1 : 0);
                statement.bindLong(28, entity.isAdmin() ? 1 : 0);
                statement.bindLong(29, entity.isReported() ? 1 : 0);
                // hideDistance is read through a getter named getHideDistance rather than
                // isHideDistance, but it is stored the same 1-or-0 way at slot 30.
                statement.bindLong(30,  entity.getHideDistance() ? 1 : 0 );
                // status is a plain int at slot 31. getNonContacts filters on it with
                // `status != 99`, so the value written here decides whether the user appears in
                // that list.
                statement.bindLong(31, entity.getStatus());
                // extraFlags passes through extraFlagsToString. A null converter result sends slot
                // 32 down the z0 path, like the other converted fields.
                final String _tmp_7 = INSTANCE.objectMapToJson(entity.getExtraFlags());
                if (_tmp_7 == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, _tmp_7);
                }
                // affId at 33 is a plain nullable string.
                if (entity.getAffId() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.getAffId());
                }
                // isCompanyAuthorized at 34 follows the 1-or-0 boolean rule. The company-related
                // homepage, branches and companyType follow it at 35 to 37.
                statement.bindLong(34, entity.isCompanyAuthorized() ? 1 : 0);
                if (entity.getHomepage() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, entity.getHomepage());
                }
                // branches is stored as a single string as the getter returns it, with no list
                // conversion.
                if (entity.getBranches() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.getBranches());
                }
                // companyType is a primitive int with no null branch, unlike showPaypal right
                // after it.
                statement.bindLong(37, entity.getCompanyType());
                // showPaypal is a nullable Integer, so unlike companyType it can take the z0 path.
                // The readers check isNull and give back null, which keeps "not set" apart from 0.
                if (entity.getShowPaypal() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindLong(38, entity.getShowPaypal());
                }
                // companyLocation uses its own converter. The readers rebuild it with
                // stringToCompanyLocation, and the two must agree on the string form.
                final String _tmp_8 = INSTANCE.gpsToJson(entity.getCompanyLocation());
                if (_tmp_8 == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, _tmp_8);
                }
                // address at 40 is a plain string, separate from the converted companyLocation at
                // 39.
                if (entity.getAddress() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, entity.getAddress());
                }
                // type goes through typeToInt and straight to m0 with no null branch, so typeToInt
                // must produce an int for whatever getType returns. intToType reverses it on read.
                statement.bindLong(41, INSTANCE.enumValueOf(entity.getType()));
                // connected at 42 is a plain int, read back with getInt and no null check.
                statement.bindLong(42, entity.getConnected());
                // userCompany and connection (slot 55) both go through companyToString and come
                // back through stringToCompany, so both columns hold the same string form for the
                // same kind of object.
                final String _tmp_9 = INSTANCE.userCompanyToJson(entity.getUserCompany());
                if (_tmp_9 == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, _tmp_9);
                }
                // The three group lists at 44, 45 and 46 share groupsToString. On read each goes
                // through stringToGroups into its own setter, so their order here matters only for
                // the slot numbers.
                final String _tmp_10 = INSTANCE.groupListToJson(entity.getPublicGroupsIManage());
                if (_tmp_10 == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindString(44, _tmp_10);
                }
                final String _tmp_11 = INSTANCE.groupListToJson(entity.getMyPublicGroups());
                if (_tmp_11 == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindString(45, _tmp_11);
                }
                final String _tmp_12 = INSTANCE.groupListToJson(entity.getMyPrivateGroups());
                if (_tmp_12 == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, _tmp_12);
                }
                // blockedFrom at 47 is another list through listToString, placed just before
                // interactions.
                final String _tmp_13 = INSTANCE.stringListToJson(entity.getBlockedFrom());
                if (_tmp_13 == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindString(47, _tmp_13);
                }
                // interactions has its own converter pair, interactionsToString with
                // stringToInteractions, and fills slot 48.
                final String _tmp_14 = INSTANCE.userInteractionListToJson(entity.getInteractions());
                if (_tmp_14 == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindString(48, _tmp_14);
                }
                // state is a free string at 49. getNonContacts drops rows whose state
                // is 'truffle contact', and because its `!=` test is never true for NULL, a null
                // state written here also keeps a user out of that list.
                if (entity.getState() == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindString(49, entity.getState());
                }
                // originalPhone at 50 is the column that getUserByOriginalPhone searches and that
                // the rename statement matches on, so those lookups find the value written here.
                if (entity.getOriginalPhone() == null) {
                    statement.bindNull(50);
                } else {
                    statement.bindString(50, entity.getOriginalPhone());
                }
                // isNew is passed through as an int, not turned into 1 or 0, and is read back with
                // getInt into setIsNew. The chat-user queries sort by it in descending order, so
                // stored values 2, 0 and 1 come out in the order 2, 1, 0.
                statement.bindLong(51, entity.isNew());
                // groupColor is a plain int at 52, followed by the isDivider boolean at 53.
                statement.bindLong(52, entity.getGroupColor());
                statement.bindLong(53, entity.isDivider() ? 1 : 0);
                // lastOnline is stored as a plain string, not through a date converter.
                if (entity.getLastOnline() == null) {
                    statement.bindNull(54);
                } else {
                    statement.bindString(54, entity.getLastOnline());
                }
                // connection reuses companyToString, the converter used for userCompany at 43, so
                // both columns share one format.
                final String _tmp_15 = INSTANCE.userCompanyToJson(entity.getConnection());
                if (_tmp_15 == null) {
                    statement.bindNull(55);
                } else {
                    statement.bindString(55, _tmp_15);
                }
                // followingDates has its own converter pair, followingDatesToString with
                // stringToFollowingDates, at slot 56.
                final String _tmp_16 = INSTANCE.calendarMapToJson(entity.getFollowingDates());
                if (_tmp_16 == null) {
                    statement.bindNull(56);
                } else {
                    statement.bindString(56, _tmp_16);
                }
                // followersCount is a plain int at 57. The booleans notifyWhenTagsLive and
                // isFollowingYou follow at 58 and 59.
                statement.bindLong(57, entity.getFollowersCount());
                statement.bindLong(58, entity.getNotifyWhenTagsLive() ? 1 : 0);
                statement.bindLong(59, entity.isFollowingYou() ? 1 : 0);
                // favTags at 60 is the fifth column that goes through listToString.
                final String _tmp_17 = INSTANCE.stringListToJson(entity.getFavTags());
                if (_tmp_17 == null) {
                    statement.bindNull(60);
                } else {
                    statement.bindString(60, _tmp_17);
                }
                // broadcasterStatus, broadcasterStage, viewerStage and incomeCredits at 61 to 64
                // are plain ints bound directly with m0 and never null.
                statement.bindLong(61, entity.getBroadcasterStatus());
                statement.bindLong(62, entity.getBroadcasterStage());
                statement.bindLong(63, entity.getViewerStage());
                statement.bindLong(64, entity.getIncomeCredits());
                // privacy has its own converter pair, privacyToString with stringToPrivacy, at 65.
                final String _tmp_18 = INSTANCE.userPrivacyToJson(entity.getPrivacy());
                if (_tmp_18 == null) {
                    statement.bindNull(65);
                } else {
                    statement.bindString(65, _tmp_18);
                }
                statement.bindLong(66, entity.getBonusCredits());
                // refShare is a primitive double bound with g and no null branch, unlike distance
                // at 23. The readers use getDouble without isNull, so this column always holds a
                // number.
                statement.bindDouble(67, entity.getRefShare());
                statement.bindLong(68, entity.isLive() ? 1 : 0);
                // additional at 69 and credit at 70 each go through their own converter, with the
                // usual null test on the converted string.
                final String _tmp_19 = INSTANCE.additionalToJson(entity.getAdditional());
                if (_tmp_19 == null) {
                    statement.bindNull(69);
                } else {
                    statement.bindString(69, _tmp_19);
                }
                final String _tmp_20 = INSTANCE.creditToJson(entity.getCredit());
                if (_tmp_20 == null) {
                    statement.bindNull(70);
                } else {
                    statement.bindString(70, _tmp_20);
                }
                // favGifts at 71 is the last of the six listToString columns.
                final String _tmp_21 = INSTANCE.stringListToJson(entity.getFavGifts());
                if (_tmp_21 == null) {
                    statement.bindNull(71);
                } else {
                    statement.bindString(71, _tmp_21);
                }
                // agentData has its own converter pair, agentDataToString with stringToAgentData,
                // at 72.
                final String _tmp_22 = INSTANCE.agentDataToJson(entity.getAgentData());
                if (_tmp_22 == null) {
                    statement.bindNull(72);
                } else {
                    statement.bindString(72, _tmp_22);
                }
                // lastSeen at 73 is a plain string, like lastOnline, and has no conversion.
                if (entity.getLastSeen() == null) {
                    statement.bindNull(73);
                } else {
                    statement.bindString(73, entity.getLastSeen());
                }
                // viewerStatuses, patronStatus and donationUser at 74 to 76 each have a dedicated
                // converter and the same converted-string null test.
                final String _tmp_23 = INSTANCE.viewerStatusesToJson(entity.getViewerStatuses());
                if (_tmp_23 == null) {
                    statement.bindNull(74);
                } else {
                    statement.bindString(74, _tmp_23);
                }
                final String _tmp_24 = INSTANCE.patronStatusToJson(entity.getPatronStatus());
                if (_tmp_24 == null) {
                    statement.bindNull(75);
                } else {
                    statement.bindString(75, _tmp_24);
                }
                final String _tmp_25 = INSTANCE.donationUserToJson(entity.getDonationUser());
                if (_tmp_25 == null) {
                    statement.bindNull(76);
                } else {
                    statement.bindString(76, _tmp_25);
                }
                // hasDonated, isFresh and wantsToReceiveTruffles at 77 to 79 are booleans written
                // as 1 or 0.
                statement.bindLong(77, entity.getHasDonated() ? 1 : 0);
                statement.bindLong(78, entity.isFresh() ? 1 : 0);
                statement.bindLong(79, entity.getWantsToReceiveTruffles() ? 1 : 0);
                // uploadContentApprovedStatus is turned into an int with approvedStatusToInt and
                // bound with no null branch, like type. intToApprovedStatus rebuilds it on read.
                statement.bindLong(80, INSTANCE.documentFileStatusValue(entity.getUploadContentApprovedStatus()));
                final String _tmp_26 = INSTANCE.billingMatrixGroupToJson(entity.getBillingMatrixGroup());
                if (_tmp_26 == null) {
                    statement.bindNull(81);
                } else {
                    statement.bindString(81, _tmp_26);
                }
                // donatedToCharities at 82 follows billingMatrixGroup at 81. Both are converted
                // fields with their own pairs.
                final String _tmp_27 = INSTANCE.doubleMapToJson(entity.getDonatedToCharities());
                if (_tmp_27 == null) {
                    statement.bindNull(82);
                } else {
                    statement.bindString(82, _tmp_27);
                }
                // viewerTalentLevelStatus uses talentLevelStatusToString, a converter whose name
                // drops the viewer prefix. The read side pairs it with stringToTalentLevelStatus.
                final String _tmp_28 = INSTANCE.viewerTalentLevelStatusToJson(entity.getViewerTalentLevelStatus());
                if (_tmp_28 == null) {
                    statement.bindNull(83);
                } else {
                    statement.bindString(83, _tmp_28);
                }
                // userName at 84 is a plain string, stored apart from name at 3. The two are
                // independent columns.
                if (entity.getUserName() == null) {
                    statement.bindNull(84);
                } else {
                    statement.bindString(84, entity.getUserName());
                }
                final String _tmp_29 = INSTANCE.payPerMinuteSettingsToJson(entity.getPpmSetting());
                if (_tmp_29 == null) {
                    statement.bindNull(85);
                } else {
                    statement.bindString(85, _tmp_29);
                }
                // deviceOS uses deviceOsToString and stringToDeviceOs, with a lower-case s in the
                // converter names unlike the column and the getter.
                final String _tmp_30 = INSTANCE.deviceOsToString(entity.getDeviceOS());
                if (_tmp_30 == null) {
                    statement.bindNull(86);
                } else {
                    statement.bindString(86, _tmp_30);
                }
                // isTalent at 87 is a 1-or-0 boolean between the converted deviceOS and
                // callAvailability.
                statement.bindLong(87, entity.isTalent() ? 1 : 0);
                final String _tmp_31 = INSTANCE.callAvailabilityToJson(entity.getCallAvailability());
                if (_tmp_31 == null) {
                    statement.bindNull(88);
                } else {
                    statement.bindString(88, _tmp_31);
                }
                // autoMessageBot at 89 and contentPackage at 90 are the last converted columns.
                final String _tmp_32 = INSTANCE.autoMessageBotMapToJson(entity.getAutoMessageBot());
                if (_tmp_32 == null) {
                    statement.bindNull(89);
                } else {
                    statement.bindString(89, _tmp_32);
                }
                final String _tmp_33 = INSTANCE.contentPackToJson(entity.getContentPackage());
                if (_tmp_33 == null) {
                    statement.bindNull(90);
                } else {
                    statement.bindString(90, _tmp_33);
                }
                // The final two booleans fill 91 and 92, the last placeholders. 92 is the count of
                // question marks in the VALUES list, so a binder that stops short or goes further
                // no longer matches the statement.
                statement.bindLong(91, entity.getHasViewerRoulettes() ? 1 : 0);
                statement.bindLong(92, entity.getHasBroadcasterRoulettes() ? 1 : 0);

            }
        };
        // The delete adapter shares the database object and needs only the phoneNumber of the User
        // it is given.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<User>(database) {


            // One placeholder, the phoneNumber key. Rows are matched by exact equality, so the
            // stored number must be written exactly as passed.
            @Override
            public String createQuery() {
                return "DELETE FROM `users` WHERE `phoneNumber` = ?";
            }


            // Binds only placeholder 1 and reads no getter other than getPhoneNumber.
            @Override
            public void bind(final SupportSQLiteStatement statement, final User entity) {
                // A User without a phoneNumber takes the z0 path for the only placeholder. No
                // other field can widen or narrow the match.
                if (entity.getPhoneNumber() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getPhoneNumber());
                }
            }
        };
        // The update adapter. Its binder repeats the insert binder's 92 calls and adds one for the
        // WHERE key.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<User>(database) {


            // UPDATE OR ABORT: when a constraint is violated, SQLite stops this statement and
            // backs out the changes it made, and reports the error. The SET list mirrors the
            // insert column order one for one.
            @Override
            public String createQuery() {
                // Placeholders 1 to 92 follow the insert column order, and 93 is the phoneNumber
                // in the WHERE clause. A User whose phoneNumber matches no stored row changes no
                // row.
                return "UPDATE OR ABORT `users` SET `phoneNumber` = ?,`id` = ?,`name` = ?,`gender` = ?,`birthDate` = ?,`occupation` = ?,`education` = ?,`relationship` = ?,`reactionType` = ?,`aboutMe` = ?,`myMotto` = ?,`picture` = ?,`badges` = ?,`altPicture` = ?,`internationalFormat` = ?,`dateCreated` = ?,`_counters` = ?,`tags` = ?,`_myBlocks` = ?,`hashTags` = ?,`userTags` = ?,`myContacts` = ?,`distance` = ?,`distanceText` = ?,`uniqueId` = ?,`isOnline` = ?,`isVisible` = ?,`isAdmin` = ?,`isReported` = ?,`hideDistance` = ?,`status` = ?,`extraFlags` = ?,`affId` = ?,`isCompanyAuthorized` = ?,`homepage` = ?,`branches` = ?,`companyType` = ?,`showPaypal` = ?,`companyLocation` = ?,`address` = ?,`type` = ?,`connected` = ?,`userCompany` = ?,`publicGroupsIManage` = ?,`myPublicGroups` = ?,`myPrivateGroups` = ?,`blockedFrom` = ?,`interactions` = ?,`state` = ?,`originalPhone` = ?,`isNew` = ?,`groupColor` = ?,`isDivider` = ?,`lastOnline` = ?,`connection` = ?,`followingDates` = ?,`followersCount` = ?,`notifyWhenTagsLive` = ?,`isFollowingYou` = ?,`favTags` = ?,`broadcasterStatus` = ?,`broadcasterStage` = ?,`viewerStage` = ?,`incomeCredits` = ?,`privacy` = ?,`bonusCredits` = ?,`refShare` = ?,`isLive` = ?,`additional` = ?,`credit` = ?,`favGifts` = ?,`agentData` = ?,`lastSeen` = ?,`viewerStatuses` = ?,`patronStatus` = ?,`donationUser` = ?,`hasDonated` = ?,`isFresh` = ?,`wantsToReceiveTruffles` = ?,`uploadContentApprovedStatus` = ?,`billingMatrixGroup` = ?,`donatedToCharities` = ?,`viewerTalentLevelStatus` = ?,`userName` = ?,`ppmSetting` = ?,`deviceOS` = ?,`isTalent` = ?,`callAvailability` = ?,`autoMessageBot` = ?,`contentPackage` = ?,`hasViewerRoulettes` = ?,`hasBroadcasterRoulettes` = ? WHERE `phoneNumber` = ?";
            }


            // Binds a User into the update. The first 92 calls match the insert binder slot for
            // slot, and one more fills placeholder 93. The two binders are separate copies, so a
            // column change must be made in both.
            @Override
            public void bind(final SupportSQLiteStatement statement, final User entity) {
                // phoneNumber is written into the SET list here and again as the key at 93, both
                // from getPhoneNumber. The update can therefore only rewrite the row that already
                // has this number and cannot move a user to a new number. For example, a User
                // whose number changed from A to B updates row B if it exists and leaves row A
                // untouched.
                if (entity.getPhoneNumber() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getPhoneNumber());
                }
                if (entity.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                // gender again has no null branch. Every update writes a number here, even when
                // the caller meant to change only another field.
                statement.bindLong(4, entity.getGender());
                if (entity.getBirthDate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getBirthDate());
                }
                if (entity.getOccupation() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getOccupation());
                }
                statement.bindLong(7, entity.getEducation());
                statement.bindLong(8, entity.getRelationship());
                statement.bindLong(9, entity.getReactionType());
                if (entity.getAboutMe() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getAboutMe());
                }
                if (entity.getMyMotto() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getMyMotto());
                }
                if (entity.getPicture() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getPicture());
                }
                // As in the insert binder, the converted string, not the badges value itself, gets
                // the null test. Slots 13 to 92 keep the insert numbering unchanged.
                final String _tmp = INSTANCE.profileBadgesToJson(entity.getBadges());
                if (_tmp == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp);
                }
                if (entity.getAltPicture() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getAltPicture());
                }
                if (entity.getInternationalFormat() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getInternationalFormat());
                }
                // dateCreated is rewritten on every update from the object's value through
                // dateToTimestamp. A User built from scratch, rather than loaded, replaces the
                // stored creation time with whatever it carries.
                statement.bindLong(16, INSTANCE.calendarToMillis(entity.getDateCreated()));
                final String _tmp_1 = INSTANCE.userCounterToJson(entity.getCounters());
                if (_tmp_1 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp_1);
                }
                // The list columns use the same listToString calls as the insert, so inserted and
                // updated rows store lists in one format.
                final String _tmp_2 = INSTANCE.stringListToJson(entity.getTags());
                if (_tmp_2 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_2);
                }
                final String _tmp_3 = INSTANCE.stringListToJson(entity.getMyBlocks());
                if (_tmp_3 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_3);
                }
                final String _tmp_4 = INSTANCE.hashTagListToJson(entity.getHashTags());
                if (_tmp_4 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _tmp_4);
                }
                final String _tmp_5 = INSTANCE.stringListToJson(entity.getUserTags());
                if (_tmp_5 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp_5);
                }
                final String _tmp_6 = INSTANCE.stringListToJson(entity.getMyContacts());
                if (_tmp_6 == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, _tmp_6);
                }
                // distance keeps its nullable handling here. A null distance is sent down the z0
                // path and is not left out of the SET list, because every column is always part of
                // it.
                if (entity.getDistance() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindDouble(23, entity.getDistance());
                }
                if (entity.getDistanceText() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getDistanceText());
                }
                if (entity.getUniqueId() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getUniqueId());
                }
                // Booleans are written as 1 or 0 here exactly as in the insert, so the readers' !=
                // 0 test treats both paths alike.
                statement.bindLong(26, entity.isOnline() ? 1 : 0);
                statement.bindLong(27, entity.isVisible() ? 1 : 0);
                statement.bindLong(28, entity.isAdmin() ? 1 : 0);
                statement.bindLong(29, entity.isReported() ? 1 : 0);
                statement.bindLong(30,  entity.getHideDistance() ? 1 : 0 );
                statement.bindLong(31, entity.getStatus());
                final String _tmp_7 = INSTANCE.objectMapToJson(entity.getExtraFlags());
                if (_tmp_7 == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, _tmp_7);
                }
                if (entity.getAffId() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.getAffId());
                }
                statement.bindLong(34, entity.isCompanyAuthorized() ? 1 : 0);
                if (entity.getHomepage() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, entity.getHomepage());
                }
                if (entity.getBranches() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.getBranches());
                }
                statement.bindLong(37, entity.getCompanyType());
                // showPaypal keeps its nullable Integer handling, so a null value takes the z0
                // path here as well. The SET list always names the column, so no update leaves it
                // as it was.
                if (entity.getShowPaypal() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindLong(38, entity.getShowPaypal());
                }
                final String _tmp_8 = INSTANCE.gpsToJson(entity.getCompanyLocation());
                if (_tmp_8 == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, _tmp_8);
                }
                if (entity.getAddress() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, entity.getAddress());
                }
                // type is written through typeToInt with no null branch, same as on insert.
                statement.bindLong(41, INSTANCE.enumValueOf(entity.getType()));
                statement.bindLong(42, entity.getConnected());
                final String _tmp_9 = INSTANCE.userCompanyToJson(entity.getUserCompany());
                if (_tmp_9 == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, _tmp_9);
                }
                final String _tmp_10 = INSTANCE.groupListToJson(entity.getPublicGroupsIManage());
                if (_tmp_10 == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindString(44, _tmp_10);
                }
                final String _tmp_11 = INSTANCE.groupListToJson(entity.getMyPublicGroups());
                if (_tmp_11 == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindString(45, _tmp_11);
                }
                final String _tmp_12 = INSTANCE.groupListToJson(entity.getMyPrivateGroups());
                if (_tmp_12 == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, _tmp_12);
                }
                final String _tmp_13 = INSTANCE.stringListToJson(entity.getBlockedFrom());
                if (_tmp_13 == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindString(47, _tmp_13);
                }
                final String _tmp_14 = INSTANCE.userInteractionListToJson(entity.getInteractions());
                if (_tmp_14 == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindString(48, _tmp_14);
                }
                // state is rewritten on each update. Changing it to or from 'truffle contact'
                // moves the user out of or into getNonContacts.
                if (entity.getState() == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindString(49, entity.getState());
                }
                // originalPhone is part of the SET list, so updating a User with a different
                // originalPhone changes what getUserByOriginalPhone and the rename statement match
                // for this row.
                if (entity.getOriginalPhone() == null) {
                    statement.bindNull(50);
                } else {
                    statement.bindString(50, entity.getOriginalPhone());
                }
                // isNew is rewritten from the object. A caller that loaded a user and left isNew
                // alone keeps the stored sort value, while a freshly built User writes whatever
                // that object holds.
                statement.bindLong(51, entity.isNew());
                statement.bindLong(52, entity.getGroupColor());
                statement.bindLong(53, entity.isDivider() ? 1 : 0);
                if (entity.getLastOnline() == null) {
                    statement.bindNull(54);
                } else {
                    statement.bindString(54, entity.getLastOnline());
                }
                final String _tmp_15 = INSTANCE.userCompanyToJson(entity.getConnection());
                if (_tmp_15 == null) {
                    statement.bindNull(55);
                } else {
                    statement.bindString(55, _tmp_15);
                }
                final String _tmp_16 = INSTANCE.calendarMapToJson(entity.getFollowingDates());
                if (_tmp_16 == null) {
                    statement.bindNull(56);
                } else {
                    statement.bindString(56, _tmp_16);
                }
                // followersCount and the following booleans carry over unchanged from the insert
                // layout at 57 to 59.
                statement.bindLong(57, entity.getFollowersCount());
                statement.bindLong(58, entity.getNotifyWhenTagsLive() ? 1 : 0);
                statement.bindLong(59, entity.isFollowingYou() ? 1 : 0);
                final String _tmp_17 = INSTANCE.stringListToJson(entity.getFavTags());
                if (_tmp_17 == null) {
                    statement.bindNull(60);
                } else {
                    statement.bindString(60, _tmp_17);
                }
                statement.bindLong(61, entity.getBroadcasterStatus());
                statement.bindLong(62, entity.getBroadcasterStage());
                statement.bindLong(63, entity.getViewerStage());
                statement.bindLong(64, entity.getIncomeCredits());
                final String _tmp_18 = INSTANCE.userPrivacyToJson(entity.getPrivacy());
                if (_tmp_18 == null) {
                    statement.bindNull(65);
                } else {
                    statement.bindString(65, _tmp_18);
                }
                statement.bindLong(66, entity.getBonusCredits());
                // refShare is again bound with g and no null branch, so the update always writes a
                // number.
                statement.bindDouble(67, entity.getRefShare());
                statement.bindLong(68, entity.isLive() ? 1 : 0);
                final String _tmp_19 = INSTANCE.additionalToJson(entity.getAdditional());
                if (_tmp_19 == null) {
                    statement.bindNull(69);
                } else {
                    statement.bindString(69, _tmp_19);
                }
                final String _tmp_20 = INSTANCE.creditToJson(entity.getCredit());
                if (_tmp_20 == null) {
                    statement.bindNull(70);
                } else {
                    statement.bindString(70, _tmp_20);
                }
                final String _tmp_21 = INSTANCE.stringListToJson(entity.getFavGifts());
                if (_tmp_21 == null) {
                    statement.bindNull(71);
                } else {
                    statement.bindString(71, _tmp_21);
                }
                final String _tmp_22 = INSTANCE.agentDataToJson(entity.getAgentData());
                if (_tmp_22 == null) {
                    statement.bindNull(72);
                } else {
                    statement.bindString(72, _tmp_22);
                }
                if (entity.getLastSeen() == null) {
                    statement.bindNull(73);
                } else {
                    statement.bindString(73, entity.getLastSeen());
                }
                final String _tmp_23 = INSTANCE.viewerStatusesToJson(entity.getViewerStatuses());
                if (_tmp_23 == null) {
                    statement.bindNull(74);
                } else {
                    statement.bindString(74, _tmp_23);
                }
                final String _tmp_24 = INSTANCE.patronStatusToJson(entity.getPatronStatus());
                if (_tmp_24 == null) {
                    statement.bindNull(75);
                } else {
                    statement.bindString(75, _tmp_24);
                }
                final String _tmp_25 = INSTANCE.donationUserToJson(entity.getDonationUser());
                if (_tmp_25 == null) {
                    statement.bindNull(76);
                } else {
                    statement.bindString(76, _tmp_25);
                }
                statement.bindLong(77, entity.getHasDonated() ? 1 : 0);
                statement.bindLong(78, entity.isFresh() ? 1 : 0);
                statement.bindLong(79, entity.getWantsToReceiveTruffles() ? 1 : 0);
                // uploadContentApprovedStatus goes through approvedStatusToInt, with no null
                // branch, on updates too.
                statement.bindLong(80, INSTANCE.documentFileStatusValue(entity.getUploadContentApprovedStatus()));
                final String _tmp_26 = INSTANCE.billingMatrixGroupToJson(entity.getBillingMatrixGroup());
                if (_tmp_26 == null) {
                    statement.bindNull(81);
                } else {
                    statement.bindString(81, _tmp_26);
                }
                final String _tmp_27 = INSTANCE.doubleMapToJson(entity.getDonatedToCharities());
                if (_tmp_27 == null) {
                    statement.bindNull(82);
                } else {
                    statement.bindString(82, _tmp_27);
                }
                final String _tmp_28 = INSTANCE.viewerTalentLevelStatusToJson(entity.getViewerTalentLevelStatus());
                if (_tmp_28 == null) {
                    statement.bindNull(83);
                } else {
                    statement.bindString(83, _tmp_28);
                }
                // userName at 84 is updated independently of name. The rename statement touches
                // only name.
                if (entity.getUserName() == null) {
                    statement.bindNull(84);
                } else {
                    statement.bindString(84, entity.getUserName());
                }
                final String _tmp_29 = INSTANCE.payPerMinuteSettingsToJson(entity.getPpmSetting());
                if (_tmp_29 == null) {
                    statement.bindNull(85);
                } else {
                    statement.bindString(85, _tmp_29);
                }
                final String _tmp_30 = INSTANCE.deviceOsToString(entity.getDeviceOS());
                if (_tmp_30 == null) {
                    statement.bindNull(86);
                } else {
                    statement.bindString(86, _tmp_30);
                }
                statement.bindLong(87, entity.isTalent() ? 1 : 0);
                final String _tmp_31 = INSTANCE.callAvailabilityToJson(entity.getCallAvailability());
                if (_tmp_31 == null) {
                    statement.bindNull(88);
                } else {
                    statement.bindString(88, _tmp_31);
                }
                final String _tmp_32 = INSTANCE.autoMessageBotMapToJson(entity.getAutoMessageBot());
                if (_tmp_32 == null) {
                    statement.bindNull(89);
                } else {
                    statement.bindString(89, _tmp_32);
                }
                final String _tmp_33 = INSTANCE.contentPackToJson(entity.getContentPackage());
                if (_tmp_33 == null) {
                    statement.bindNull(90);
                } else {
                    statement.bindString(90, _tmp_33);
                }
                statement.bindLong(91, entity.getHasViewerRoulettes() ? 1 : 0);
                // These are slots 91 and 92 of the SET list. Only the WHERE key follows.
                statement.bindLong(92, entity.getHasBroadcasterRoulettes() ? 1 : 0);
                // Key of the row to update
                if (entity.getPhoneNumber() == null) {
                    // Slot 93 reads the same getter as slot 1, so the new phoneNumber value and
                    // the key are always equal. When getPhoneNumber is null, both positions take
                    // the z0 path.
                    statement.bindNull(93);
                } else {
                    statement.bindString(93, entity.getPhoneNumber());
                }

            }
        };
        // Holds a fixed rename statement with no binder of its own here. Whoever runs it supplies
        // the two values, name first.
        this.updateNameStatement = new SharedSQLiteStatement(database) {


            @Override
            public String createQuery() {
                // Matches on originalPhone rather than phoneNumber, so every row sharing that
                // originalPhone gets the new name at once. Placeholder 1 is the name and
                // placeholder 2 the originalPhone.
                return "UPDATE users SET name = ? WHERE originalPhone = ?";
            }
        };
        // A fixed statement with no placeholders at all.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {


            @Override
            public String createQuery() {
                // A DELETE with no WHERE clause: every row of `users` is removed, whatever its
                // numbers. Rows in chatUsers are not part of this statement.
                return "DELETE FROM users";
            }
        };
    }

    /**
     * Deletes the row whose phoneNumber matches user.getPhoneNumber(). A number that is not stored
     * changes nothing, and the method still returns normally because no count is checked.
     */
    public void deleteUser(final User user) {
        // d and then e are called on the database before the adapter runs. Every write method here
        // opens with the same two calls in the same order.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The delete runs here. If it throws, control jumps to finally and D is skipped.
            deleteAdapter.handle(user);
            // D is reached only after the adapter call returns normally. Keep it after the call
            // and inside try, or it would also run for a failed delete.
            database.setTransactionSuccessful();
        } finally {
            // j runs on every path, success or exception, and closes the bracket that e opened.
            // Without the finally, an error would leave the bracket open.
            database.endTransaction();
        }
    }

    /**
     * Stores one user. A conflicting row is replaced, as the INSERT OR REPLACE statement dictates,
     * and nothing is returned, so a caller cannot tell a fresh insert from a replacement.
     */
    @Override
    public void insertUser(final User user) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // One User goes through the adapter's k. The list method below uses j instead.
            insertAdapter.insert(user);
            // As in deleteUser, D follows the adapter call inside try, so an exception during the
            // insert reaches finally without passing D.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // The same INSERT OR REPLACE as insertUser.
    @Override
    public void upsertUser(final User user) {
        insertUser(user);
    }

    /**
     * Rewrites the stored row that has this user's phoneNumber and returns the int the update
     * adapter reports. The value is captured before D and the finally block run.
     */
    @Override
    public int updateUser(final User user) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The count is held in a local so it can still be returned after D, and after the
            // finally block has called j.
            final int _total = updateAdapter.handle(user);
            database.setTransactionSuccessful();
            // Returning inside try still runs finally first, so j is called before the caller
            // receives the count.
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Stores a whole list with one adapter call inside a single d/e … D/j bracket, not one bracket
     * per user. An exception for any element skips D for the batch as a whole.
     */
    @Override
    public void updateUsers(final ArrayList<User> users) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The list goes to the adapter's j in one call, in contrast to k for the single-user
            // insert.
            insertAdapter.insert(users);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // The other member of the given chat
    @Override
    public User getUserInChat(String chatId, String number) {
        // Joins users to chatUsers on phoneNumber and keeps the members of the given chat whose
        // number differs from the one passed in. For example, chat c1 with members A and B,
        // queried with (c1, A), yields B's row. A three-member chat yields two rows, only the
        // first is used, and without ORDER BY which one comes first is not fixed.
        final String _sql = "SELECT users.* FROM users JOIN chatUsers ON users.phoneNumber = chatUsers.phoneNumber WHERE (chatUsers.chatId = ? AND chatUsers.phoneNumber != ?)";
        // The 2 is the number of placeholders in the SQL. The binding below fills exactly
        // positions 1 and 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // chatId fills placeholder 1, the chatUsers.chatId test. A null chatId takes z0 instead of
        // e0, as every nullable argument in this class does.
        if (chatId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chatId);
        }
        _argIndex = 2;
        // number fills placeholder 2, the != test that leaves out the caller's own membership in
        // the chat.
        if (number == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, number);
        }
        // Reads call only d on the database before querying. Unlike the writes, they use no e/D/j
        // bracket.
        database.assertNotSuspendingTransaction();
        // The cursor is opened just before try and everything after it is inside, so once it
        // exists it is always closed in finally.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Each column index is looked up by name once, before any row is read, and reused
            // afterwards. The query selects users.*, so these names are the `users` columns, and
            // the chatUsers columns of the join are not read at all.
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
            final int _cursorIndexOfOccupation = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation");
            final int _cursorIndexOfEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "education");
            final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
            final int _cursorIndexOfReactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionType");
            final int _cursorIndexOfAboutMe = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutMe");
            final int _cursorIndexOfMyMotto = CursorUtil.getColumnIndexOrThrow(_cursor, "myMotto");
            final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
            final int _cursorIndexOfBadges = CursorUtil.getColumnIndexOrThrow(_cursor, "badges");
            final int _cursorIndexOfAltPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "altPicture");
            final int _cursorIndexOfInternationalFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "internationalFormat");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
            // The lookup uses the stored name `_counters`, underscore included. Looking up
            // "counters" would not match that column.
            final int _cursorIndexOfCounters = CursorUtil.getColumnIndexOrThrow(_cursor, "_counters");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfMyBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "_myBlocks");
            final int _cursorIndexOfHashTags = CursorUtil.getColumnIndexOrThrow(_cursor, "hashTags");
            final int _cursorIndexOfUserTags = CursorUtil.getColumnIndexOrThrow(_cursor, "userTags");
            final int _cursorIndexOfMyContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "myContacts");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfDistanceText = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceText");
            final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
            final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
            final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
            final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
            final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "isReported");
            final int _cursorIndexOfHideDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "hideDistance");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfExtraFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "extraFlags");
            final int _cursorIndexOfAffId = CursorUtil.getColumnIndexOrThrow(_cursor, "affId");
            final int _cursorIndexOfIsCompanyAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompanyAuthorized");
            final int _cursorIndexOfHomepage = CursorUtil.getColumnIndexOrThrow(_cursor, "homepage");
            final int _cursorIndexOfBranches = CursorUtil.getColumnIndexOrThrow(_cursor, "branches");
            final int _cursorIndexOfCompanyType = CursorUtil.getColumnIndexOrThrow(_cursor, "companyType");
            final int _cursorIndexOfShowPaypal = CursorUtil.getColumnIndexOrThrow(_cursor, "showPaypal");
            final int _cursorIndexOfCompanyLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLocation");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "connected");
            final int _cursorIndexOfUserCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "userCompany");
            final int _cursorIndexOfPublicGroupsIManage = CursorUtil.getColumnIndexOrThrow(_cursor, "publicGroupsIManage");
            final int _cursorIndexOfMyPublicGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "myPublicGroups");
            final int _cursorIndexOfMyPrivateGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "myPrivateGroups");
            final int _cursorIndexOfBlockedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedFrom");
            final int _cursorIndexOfInteractions = CursorUtil.getColumnIndexOrThrow(_cursor, "interactions");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfOriginalPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPhone");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
            final int _cursorIndexOfGroupColor = CursorUtil.getColumnIndexOrThrow(_cursor, "groupColor");
            final int _cursorIndexOfIsDivider = CursorUtil.getColumnIndexOrThrow(_cursor, "isDivider");
            final int _cursorIndexOfLastOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOnline");
            final int _cursorIndexOfConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "connection");
            final int _cursorIndexOfFollowingDates = CursorUtil.getColumnIndexOrThrow(_cursor, "followingDates");
            final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followersCount");
            final int _cursorIndexOfNotifyWhenTagsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyWhenTagsLive");
            final int _cursorIndexOfIsFollowingYou = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowingYou");
            final int _cursorIndexOfFavTags = CursorUtil.getColumnIndexOrThrow(_cursor, "favTags");
            final int _cursorIndexOfBroadcasterStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcasterStatus");
            final int _cursorIndexOfBroadcasterStage = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcasterStage");
            final int _cursorIndexOfViewerStage = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerStage");
            final int _cursorIndexOfIncomeCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "incomeCredits");
            final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
            final int _cursorIndexOfBonusCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusCredits");
            final int _cursorIndexOfRefShare = CursorUtil.getColumnIndexOrThrow(_cursor, "refShare");
            final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
            final int _cursorIndexOfAdditional = CursorUtil.getColumnIndexOrThrow(_cursor, "additional");
            final int _cursorIndexOfCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
            final int _cursorIndexOfFavGifts = CursorUtil.getColumnIndexOrThrow(_cursor, "favGifts");
            final int _cursorIndexOfAgentData = CursorUtil.getColumnIndexOrThrow(_cursor, "agentData");
            final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeen");
            final int _cursorIndexOfViewerStatuses = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerStatuses");
            final int _cursorIndexOfPatronStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "patronStatus");
            final int _cursorIndexOfDonationUser = CursorUtil.getColumnIndexOrThrow(_cursor, "donationUser");
            final int _cursorIndexOfHasDonated = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDonated");
            final int _cursorIndexOfIsFresh = CursorUtil.getColumnIndexOrThrow(_cursor, "isFresh");
            final int _cursorIndexOfWantsToReceiveTruffles = CursorUtil.getColumnIndexOrThrow(_cursor, "wantsToReceiveTruffles");
            final int _cursorIndexOfUploadContentApprovedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadContentApprovedStatus");
            final int _cursorIndexOfBillingMatrixGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "billingMatrixGroup");
            final int _cursorIndexOfDonatedToCharities = CursorUtil.getColumnIndexOrThrow(_cursor, "donatedToCharities");
            final int _cursorIndexOfViewerTalentLevelStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerTalentLevelStatus");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfPpmSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "ppmSetting");
            final int _cursorIndexOfDeviceOS = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOS");
            final int _cursorIndexOfIsTalent = CursorUtil.getColumnIndexOrThrow(_cursor, "isTalent");
            final int _cursorIndexOfCallAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "callAvailability");
            final int _cursorIndexOfAutoMessageBot = CursorUtil.getColumnIndexOrThrow(_cursor, "autoMessageBot");
            final int _cursorIndexOfContentPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "contentPackage");
            final int _cursorIndexOfHasViewerRoulettes = CursorUtil.getColumnIndexOrThrow(_cursor, "hasViewerRoulettes");
            final int _cursorIndexOfHasBroadcasterRoulettes = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBroadcasterRoulettes");
            // _result is final and assigned on both branches of the if, so the compiler checks
            // that no path returns it unassigned.
            final User _result;
            // moveToFirst is false for an empty cursor, which leads to the null result below.
            // Otherwise only the first row becomes a User, and any further rows are ignored.
            if(_cursor.moveToFirst()) {
                final String _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _tmpPhoneNumber = null;
                } else {
                    _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                // The User is constructed from its phoneNumber alone, and everything else arrives
                // through setters. A column left out of this block would keep whatever the
                // constructor gives that field.
                _result = new User(_tmpPhoneNumber);
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                // The null test uses isNull before getString, so a NULL column reaches setId as a
                // Java null and not as text.
                _result.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final int _tmpGender;
                // Primitive columns such as gender are read with getInt and no isNull check. A
                // NULL stored here is not turned into null; the value getInt yields is used as is.
                _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                _result.setGender(_tmpGender);
                final String _tmpBirthDate;
                if (_cursor.isNull(_cursorIndexOfBirthDate)) {
                    _tmpBirthDate = null;
                } else {
                    _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
                }
                _result.setBirthDate(_tmpBirthDate);
                final String _tmpOccupation;
                if (_cursor.isNull(_cursorIndexOfOccupation)) {
                    _tmpOccupation = null;
                } else {
                    _tmpOccupation = _cursor.getString(_cursorIndexOfOccupation);
                }
                _result.setOccupation(_tmpOccupation);
                final int _tmpEducation;
                _tmpEducation = _cursor.getInt(_cursorIndexOfEducation);
                _result.setEducation(_tmpEducation);
                final int _tmpRelationship;
                _tmpRelationship = _cursor.getInt(_cursorIndexOfRelationship);
                _result.setRelationship(_tmpRelationship);
                final int _tmpReactionType;
                _tmpReactionType = _cursor.getInt(_cursorIndexOfReactionType);
                _result.setReactionType(_tmpReactionType);
                final String _tmpAboutMe;
                if (_cursor.isNull(_cursorIndexOfAboutMe)) {
                    _tmpAboutMe = null;
                } else {
                    _tmpAboutMe = _cursor.getString(_cursorIndexOfAboutMe);
                }
                _result.setAboutMe(_tmpAboutMe);
                final String _tmpMyMotto;
                if (_cursor.isNull(_cursorIndexOfMyMotto)) {
                    _tmpMyMotto = null;
                } else {
                    _tmpMyMotto = _cursor.getString(_cursorIndexOfMyMotto);
                }
                _result.setMyMotto(_tmpMyMotto);
                final String _tmpPicture;
                if (_cursor.isNull(_cursorIndexOfPicture)) {
                    _tmpPicture = null;
                } else {
                    _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                }
                _result.setPicture(_tmpPicture);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfBadges)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfBadges);
                }
                // Converted columns are read as strings, null-checked and then handed to the
                // matching INSTANCE parser. The parser therefore receives null for a NULL column
                // and must handle it.
                _result.setBadges(INSTANCE.parseProfileBadges(_tmp));
                final String _tmpAltPicture;
                if (_cursor.isNull(_cursorIndexOfAltPicture)) {
                    _tmpAltPicture = null;
                } else {
                    _tmpAltPicture = _cursor.getString(_cursorIndexOfAltPicture);
                }
                _result.setAltPicture(_tmpAltPicture);
                final String _tmpInternationalFormat;
                if (_cursor.isNull(_cursorIndexOfInternationalFormat)) {
                    _tmpInternationalFormat = null;
                } else {
                    _tmpInternationalFormat = _cursor.getString(_cursorIndexOfInternationalFormat);
                }
                _result.setInternationalFormat(_tmpInternationalFormat);
                final long _tmp_1;
                // dateCreated is read with getLong and no null check, then turned back with
                // timestampToDate. This mirrors the m0 call used when writing it.
                _tmp_1 = _cursor.getLong(_cursorIndexOfDateCreated);
                _result.setDateCreated(INSTANCE.calendarFromMillis(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCounters)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCounters);
                }
                _result.setCounters(INSTANCE.parseUserCounter(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfTags);
                }
                // tags is rebuilt with stringToList, the inverse of the listToString used when
                // writing. The same parser serves myBlocks, myContacts, blockedFrom, favTags and
                // favGifts.
                _result.setTags(INSTANCE.parseStringList(_tmp_3));
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfMyBlocks)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfMyBlocks);
                }
                _result.setMyBlocks(INSTANCE.parseStringList(_tmp_4));
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfHashTags)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfHashTags);
                }
                // hashTags uses its dedicated parser, not stringToList, matching the dedicated
                // converter on the write side.
                _result.setHashTags(INSTANCE.parseHashTagList(_tmp_5));
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfUserTags)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfUserTags);
                }
                _result.setUserTags(INSTANCE.parseStringList(_tmp_6));
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfMyContacts)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfMyContacts);
                }
                _result.setMyContacts(INSTANCE.parseStringList(_tmp_7));
                final Double _tmpDistance;
                if (_cursor.isNull(_cursorIndexOfDistance)) {
                    _tmpDistance = null;
                } else {
                    // distance keeps the NULL case: isNull is checked first and getDouble runs
                    // only for a stored value, so setDistance can receive null.
                    _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                }
                _result.setDistance(_tmpDistance);
                final String _tmpDistanceText;
                if (_cursor.isNull(_cursorIndexOfDistanceText)) {
                    _tmpDistanceText = null;
                } else {
                    _tmpDistanceText = _cursor.getString(_cursorIndexOfDistanceText);
                }
                _result.setDistanceText(_tmpDistanceText);
                final String _tmpUniqueId;
                if (_cursor.isNull(_cursorIndexOfUniqueId)) {
                    _tmpUniqueId = null;
                } else {
                    _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                }
                _result.setUniqueId(_tmpUniqueId);
                final boolean _tmpIsOnline;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsOnline);
                // A stored 1 or 0 becomes a boolean here through != 0. 1 gives true, 0 gives
                // false, and any other nonzero number also gives true.
                _tmpIsOnline = _tmp_8 != 0;
                _result.setOnline(_tmpIsOnline);
                final boolean _tmpIsVisible;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsVisible);
                _tmpIsVisible = _tmp_9 != 0;
                _result.setVisible(_tmpIsVisible);
                final boolean _tmpIsAdmin;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsAdmin);
                _tmpIsAdmin = _tmp_10 != 0;
                _result.setAdmin(_tmpIsAdmin);
                final boolean _tmpIsReported;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsReported);
                _tmpIsReported = _tmp_11 != 0;
                _result.setReported(_tmpIsReported);
                final boolean _tmpHideDistance;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfHideDistance);
                _tmpHideDistance = _tmp_12 != 0;
                _result.setHideDistance(_tmpHideDistance);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                // status is read back unchanged. This method applies no filter on it, so a user
                // with status 99 can still be returned as the chat partner.
                _result.setStatus(_tmpStatus);
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfExtraFlags)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfExtraFlags);
                }
                // extraFlags comes back through stringToExtraFlags, with null passed in for a NULL
                // column.
                _result.setExtraFlags(INSTANCE.parseObjectMap(_tmp_13));
                final String _tmpAffId;
                if (_cursor.isNull(_cursorIndexOfAffId)) {
                    _tmpAffId = null;
                } else {
                    _tmpAffId = _cursor.getString(_cursorIndexOfAffId);
                }
                _result.setAffId(_tmpAffId);
                final boolean _tmpIsCompanyAuthorized;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsCompanyAuthorized);
                _tmpIsCompanyAuthorized = _tmp_14 != 0;
                _result.setCompanyAuthorized(_tmpIsCompanyAuthorized);
                final String _tmpHomepage;
                if (_cursor.isNull(_cursorIndexOfHomepage)) {
                    _tmpHomepage = null;
                } else {
                    _tmpHomepage = _cursor.getString(_cursorIndexOfHomepage);
                }
                _result.setHomepage(_tmpHomepage);
                final String _tmpBranches;
                if (_cursor.isNull(_cursorIndexOfBranches)) {
                    _tmpBranches = null;
                } else {
                    _tmpBranches = _cursor.getString(_cursorIndexOfBranches);
                }
                _result.setBranches(_tmpBranches);
                final int _tmpCompanyType;
                _tmpCompanyType = _cursor.getInt(_cursorIndexOfCompanyType);
                _result.setCompanyType(_tmpCompanyType);
                final Integer _tmpShowPaypal;
                if (_cursor.isNull(_cursorIndexOfShowPaypal)) {
                    _tmpShowPaypal = null;
                } else {
                    // showPaypal reads back as an Integer that is null when the column is NULL,
                    // matching the z0 branch used when writing it.
                    _tmpShowPaypal = _cursor.getInt(_cursorIndexOfShowPaypal);
                }
                _result.setShowPaypal(_tmpShowPaypal);
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfCompanyLocation)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getString(_cursorIndexOfCompanyLocation);
                }
                // companyLocation is parsed with stringToCompanyLocation, the counterpart of
                // companyLocationToString.
                _result.setCompanyLocation(INSTANCE.parseGps(_tmp_15));
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _result.setAddress(_tmpAddress);
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfType);
                // type is rebuilt from its int with intToType. There is no null check because the
                // column is always written through typeToInt.
                _result.setType(INSTANCE.intToEnum(_tmp_16));
                final int _tmpConnected;
                _tmpConnected = _cursor.getInt(_cursorIndexOfConnected);
                _result.setConnected(_tmpConnected);
                final String _tmp_17;
                if (_cursor.isNull(_cursorIndexOfUserCompany)) {
                    _tmp_17 = null;
                } else {
                    _tmp_17 = _cursor.getString(_cursorIndexOfUserCompany);
                }
                // userCompany and connection below both use stringToCompany, matching the shared
                // companyToString on the write side.
                _result.setUserCompany(INSTANCE.parseUserCompany(_tmp_17));
                final String _tmp_18;
                if (_cursor.isNull(_cursorIndexOfPublicGroupsIManage)) {
                    _tmp_18 = null;
                } else {
                    _tmp_18 = _cursor.getString(_cursorIndexOfPublicGroupsIManage);
                }
                // The three group columns are each parsed with stringToGroups into their own
                // setter.
                _result.setPublicGroupsIManage(INSTANCE.parseGroupList(_tmp_18));
                final String _tmp_19;
                if (_cursor.isNull(_cursorIndexOfMyPublicGroups)) {
                    _tmp_19 = null;
                } else {
                    _tmp_19 = _cursor.getString(_cursorIndexOfMyPublicGroups);
                }
                _result.setMyPublicGroups(INSTANCE.parseGroupList(_tmp_19));
                final String _tmp_20;
                if (_cursor.isNull(_cursorIndexOfMyPrivateGroups)) {
                    _tmp_20 = null;
                } else {
                    _tmp_20 = _cursor.getString(_cursorIndexOfMyPrivateGroups);
                }
                _result.setMyPrivateGroups(INSTANCE.parseGroupList(_tmp_20));
                final String _tmp_21;
                if (_cursor.isNull(_cursorIndexOfBlockedFrom)) {
                    _tmp_21 = null;
                } else {
                    _tmp_21 = _cursor.getString(_cursorIndexOfBlockedFrom);
                }
                _result.setBlockedFrom(INSTANCE.parseStringList(_tmp_21));
                final String _tmp_22;
                if (_cursor.isNull(_cursorIndexOfInteractions)) {
                    _tmp_22 = null;
                } else {
                    _tmp_22 = _cursor.getString(_cursorIndexOfInteractions);
                }
                // interactions is parsed with stringToInteractions, its dedicated counterpart.
                _result.setInteractions(INSTANCE.parseUserInteractionList(_tmp_22));
                final String _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getString(_cursorIndexOfState);
                }
                _result.setState(_tmpState);
                final String _tmpOriginalPhone;
                if (_cursor.isNull(_cursorIndexOfOriginalPhone)) {
                    _tmpOriginalPhone = null;
                } else {
                    _tmpOriginalPhone = _cursor.getString(_cursorIndexOfOriginalPhone);
                }
                _result.setOriginalPhone(_tmpOriginalPhone);
                final int _tmpIsNew;
                _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew);
                // isNew stays an int on the way back, and setIsNew receives the stored number
                // unchanged.
                _result.setIsNew(_tmpIsNew);
                final int _tmpGroupColor;
                _tmpGroupColor = _cursor.getInt(_cursorIndexOfGroupColor);
                _result.setGroupColor(_tmpGroupColor);
                final boolean _tmpIsDivider;
                final int _tmp_23;
                _tmp_23 = _cursor.getInt(_cursorIndexOfIsDivider);
                _tmpIsDivider = _tmp_23 != 0;
                _result.setDivider(_tmpIsDivider);
                final String _tmpLastOnline;
                if (_cursor.isNull(_cursorIndexOfLastOnline)) {
                    _tmpLastOnline = null;
                } else {
                    _tmpLastOnline = _cursor.getString(_cursorIndexOfLastOnline);
                }
                _result.setLastOnline(_tmpLastOnline);
                final String _tmp_24;
                if (_cursor.isNull(_cursorIndexOfConnection)) {
                    _tmp_24 = null;
                } else {
                    _tmp_24 = _cursor.getString(_cursorIndexOfConnection);
                }
                _result.setConnection(INSTANCE.parseUserCompany(_tmp_24));
                final String _tmp_25;
                if (_cursor.isNull(_cursorIndexOfFollowingDates)) {
                    _tmp_25 = null;
                } else {
                    _tmp_25 = _cursor.getString(_cursorIndexOfFollowingDates);
                }
                // followingDates is rebuilt with stringToFollowingDates, the inverse of
                // followingDatesToString.
                _result.setFollowingDates(INSTANCE.parseCalendarMap(_tmp_25));
                final int _tmpFollowersCount;
                _tmpFollowersCount = _cursor.getInt(_cursorIndexOfFollowersCount);
                _result.setFollowersCount(_tmpFollowersCount);
                final boolean _tmpNotifyWhenTagsLive;
                final int _tmp_26;
                _tmp_26 = _cursor.getInt(_cursorIndexOfNotifyWhenTagsLive);
                _tmpNotifyWhenTagsLive = _tmp_26 != 0;
                _result.setNotifyWhenTagsLive(_tmpNotifyWhenTagsLive);
                final boolean _tmpIsFollowingYou;
                final int _tmp_27;
                _tmp_27 = _cursor.getInt(_cursorIndexOfIsFollowingYou);
                _tmpIsFollowingYou = _tmp_27 != 0;
                _result.setFollowingYou(_tmpIsFollowingYou);
                final String _tmp_28;
                if (_cursor.isNull(_cursorIndexOfFavTags)) {
                    _tmp_28 = null;
                } else {
                    _tmp_28 = _cursor.getString(_cursorIndexOfFavTags);
                }
                _result.setFavTags(INSTANCE.parseStringList(_tmp_28));
                final int _tmpBroadcasterStatus;
                _tmpBroadcasterStatus = _cursor.getInt(_cursorIndexOfBroadcasterStatus);
                _result.setBroadcasterStatus(_tmpBroadcasterStatus);
                final int _tmpBroadcasterStage;
                _tmpBroadcasterStage = _cursor.getInt(_cursorIndexOfBroadcasterStage);
                _result.setBroadcasterStage(_tmpBroadcasterStage);
                final int _tmpViewerStage;
                _tmpViewerStage = _cursor.getInt(_cursorIndexOfViewerStage);
                _result.setViewerStage(_tmpViewerStage);
                final int _tmpIncomeCredits;
                _tmpIncomeCredits = _cursor.getInt(_cursorIndexOfIncomeCredits);
                _result.setIncomeCredits(_tmpIncomeCredits);
                final String _tmp_29;
                if (_cursor.isNull(_cursorIndexOfPrivacy)) {
                    _tmp_29 = null;
                } else {
                    _tmp_29 = _cursor.getString(_cursorIndexOfPrivacy);
                }
                // privacy is rebuilt with stringToPrivacy. A NULL column gives it null.
                _result.setPrivacy(INSTANCE.parseUserPrivacy(_tmp_29));
                final int _tmpBonusCredits;
                _tmpBonusCredits = _cursor.getInt(_cursorIndexOfBonusCredits);
                _result.setBonusCredits(_tmpBonusCredits);
                final double _tmpRefShare;
                // refShare is read with getDouble and no null check, just as it is written without
                // one.
                _tmpRefShare = _cursor.getDouble(_cursorIndexOfRefShare);
                _result.setRefShare(_tmpRefShare);
                final boolean _tmpIsLive;
                final int _tmp_30;
                _tmp_30 = _cursor.getInt(_cursorIndexOfIsLive);
                _tmpIsLive = _tmp_30 != 0;
                _result.setIsLive(_tmpIsLive);
                final String _tmp_31;
                if (_cursor.isNull(_cursorIndexOfAdditional)) {
                    _tmp_31 = null;
                } else {
                    _tmp_31 = _cursor.getString(_cursorIndexOfAdditional);
                }
                _result.setAdditional(INSTANCE.parseAdditional(_tmp_31));
                final String _tmp_32;
                if (_cursor.isNull(_cursorIndexOfCredit)) {
                    _tmp_32 = null;
                } else {
                    _tmp_32 = _cursor.getString(_cursorIndexOfCredit);
                }
                // credit is rebuilt with stringToCredit. Like every converted field, it arrives as
                // null when the column is NULL.
                _result.setCredit(INSTANCE.parseCredit(_tmp_32));
                final String _tmp_33;
                if (_cursor.isNull(_cursorIndexOfFavGifts)) {
                    _tmp_33 = null;
                } else {
                    _tmp_33 = _cursor.getString(_cursorIndexOfFavGifts);
                }
                _result.setFavGifts(INSTANCE.parseStringList(_tmp_33));
                final String _tmp_34;
                if (_cursor.isNull(_cursorIndexOfAgentData)) {
                    _tmp_34 = null;
                } else {
                    _tmp_34 = _cursor.getString(_cursorIndexOfAgentData);
                }
                _result.setAgentData(INSTANCE.parseAgentData(_tmp_34));
                final String _tmpLastSeen;
                if (_cursor.isNull(_cursorIndexOfLastSeen)) {
                    _tmpLastSeen = null;
                } else {
                    _tmpLastSeen = _cursor.getString(_cursorIndexOfLastSeen);
                }
                _result.setLastSeen(_tmpLastSeen);
                final String _tmp_35;
                if (_cursor.isNull(_cursorIndexOfViewerStatuses)) {
                    _tmp_35 = null;
                } else {
                    _tmp_35 = _cursor.getString(_cursorIndexOfViewerStatuses);
                }
                // viewerStatuses, patronStatus and donationUser each go through their own parser
                // in the same order as on the write side.
                _result.setViewerStatuses(INSTANCE.parseViewerStatuses(_tmp_35));
                final String _tmp_36;
                if (_cursor.isNull(_cursorIndexOfPatronStatus)) {
                    _tmp_36 = null;
                } else {
                    _tmp_36 = _cursor.getString(_cursorIndexOfPatronStatus);
                }
                _result.setPatronStatus(INSTANCE.parsePatronStatus(_tmp_36));
                final String _tmp_37;
                if (_cursor.isNull(_cursorIndexOfDonationUser)) {
                    _tmp_37 = null;
                } else {
                    _tmp_37 = _cursor.getString(_cursorIndexOfDonationUser);
                }
                _result.setDonationUser(INSTANCE.parseDonationUser(_tmp_37));
                final boolean _tmpHasDonated;
                final int _tmp_38;
                _tmp_38 = _cursor.getInt(_cursorIndexOfHasDonated);
                _tmpHasDonated = _tmp_38 != 0;
                _result.setHasDonated(_tmpHasDonated);
                final boolean _tmpIsFresh;
                final int _tmp_39;
                _tmp_39 = _cursor.getInt(_cursorIndexOfIsFresh);
                _tmpIsFresh = _tmp_39 != 0;
                _result.setFresh(_tmpIsFresh);
                final boolean _tmpWantsToReceiveTruffles;
                final int _tmp_40;
                _tmp_40 = _cursor.getInt(_cursorIndexOfWantsToReceiveTruffles);
                _tmpWantsToReceiveTruffles = _tmp_40 != 0;
                _result.setWantsToReceiveTruffles(_tmpWantsToReceiveTruffles);
                final int _tmp_41;
                _tmp_41 = _cursor.getInt(_cursorIndexOfUploadContentApprovedStatus);
                // uploadContentApprovedStatus comes back through intToApprovedStatus, the inverse
                // of approvedStatusToInt.
                _result.setUploadContentApprovedStatus(INSTANCE.documentFileStatusFromInt(_tmp_41));
                final String _tmp_42;
                if (_cursor.isNull(_cursorIndexOfBillingMatrixGroup)) {
                    _tmp_42 = null;
                } else {
                    _tmp_42 = _cursor.getString(_cursorIndexOfBillingMatrixGroup);
                }
                _result.setBillingMatrixGroup(INSTANCE.parseBillingMatrixGroup(_tmp_42));
                final String _tmp_43;
                if (_cursor.isNull(_cursorIndexOfDonatedToCharities)) {
                    _tmp_43 = null;
                } else {
                    _tmp_43 = _cursor.getString(_cursorIndexOfDonatedToCharities);
                }
                _result.setDonatedToCharities(INSTANCE.parseDoubleMap(_tmp_43));
                final String _tmp_44;
                if (_cursor.isNull(_cursorIndexOfViewerTalentLevelStatus)) {
                    _tmp_44 = null;
                } else {
                    _tmp_44 = _cursor.getString(_cursorIndexOfViewerTalentLevelStatus);
                }
                // viewerTalentLevelStatus is parsed with stringToTalentLevelStatus, matching
                // talentLevelStatusToString.
                _result.setViewerTalentLevelStatus(INSTANCE.parseViewerTalentLevelStatus(_tmp_44));
                final String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null;
                } else {
                    _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }
                _result.setUserName(_tmpUserName);
                final String _tmp_45;
                if (_cursor.isNull(_cursorIndexOfPpmSetting)) {
                    _tmp_45 = null;
                } else {
                    _tmp_45 = _cursor.getString(_cursorIndexOfPpmSetting);
                }
                _result.setPpmSetting(INSTANCE.parsePayPerMinuteSettings(_tmp_45));
                final String _tmp_46;
                if (_cursor.isNull(_cursorIndexOfDeviceOS)) {
                    _tmp_46 = null;
                } else {
                    _tmp_46 = _cursor.getString(_cursorIndexOfDeviceOS);
                }
                // deviceOS is rebuilt with stringToDeviceOs, matching deviceOsToString.
                _result.setDeviceOS(INSTANCE.parseDeviceOs(_tmp_46));
                final boolean _tmpIsTalent;
                final int _tmp_47;
                _tmp_47 = _cursor.getInt(_cursorIndexOfIsTalent);
                _tmpIsTalent = _tmp_47 != 0;
                _result.setTalent(_tmpIsTalent);
                final String _tmp_48;
                if (_cursor.isNull(_cursorIndexOfCallAvailability)) {
                    _tmp_48 = null;
                } else {
                    _tmp_48 = _cursor.getString(_cursorIndexOfCallAvailability);
                }
                _result.setCallAvailability(INSTANCE.parseCallAvailability(_tmp_48));
                final String _tmp_49;
                if (_cursor.isNull(_cursorIndexOfAutoMessageBot)) {
                    _tmp_49 = null;
                } else {
                    _tmp_49 = _cursor.getString(_cursorIndexOfAutoMessageBot);
                }
                _result.setAutoMessageBot(INSTANCE.parseAutoMessageBotMap(_tmp_49));
                final String _tmp_50;
                if (_cursor.isNull(_cursorIndexOfContentPackage)) {
                    _tmp_50 = null;
                } else {
                    _tmp_50 = _cursor.getString(_cursorIndexOfContentPackage);
                }
                _result.setContentPackage(INSTANCE.parseContentPack(_tmp_50));
                final boolean _tmpHasViewerRoulettes;
                final int _tmp_51;
                _tmp_51 = _cursor.getInt(_cursorIndexOfHasViewerRoulettes);
                _tmpHasViewerRoulettes = _tmp_51 != 0;
                // The last two booleans use the same != 0 rule as the others, so the User is
                // complete once hasBroadcasterRoulettes is set.
                _result.setHasViewerRoulettes(_tmpHasViewerRoulettes);
                final boolean _tmpHasBroadcasterRoulettes;
                final int _tmp_52;
                _tmp_52 = _cursor.getInt(_cursorIndexOfHasBroadcasterRoulettes);
                _tmpHasBroadcasterRoulettes = _tmp_52 != 0;
                _result.setHasBroadcasterRoulettes(_tmpHasBroadcasterRoulettes);
            } else {
                // No matching row gives null, so callers must handle a missing chat as well as a
                // chat with no other member.
                _result = null;
            }
            // The return value is computed before finally runs, so the User returned has already
            // been fully read from the cursor.
            return _result;
        } finally {
            // The cursor is closed and h is called on the statement on every path, including when
            // a parser throws while the User is being built.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds a user by the originalPhone column instead of phoneNumber. If several rows share it,
     * only the first one the cursor yields is returned, and with no ORDER BY that choice is not
     * fixed. No match gives null.
     */
    @Override
    public User getUserByOriginalPhone(String number) {
        // The double space before = makes no difference to the SQL. The single placeholder is the
        // originalPhone to look for.
        final String _sql = "SELECT * FROM users WHERE originalPhone  = ?";
        // One placeholder, so the statement is created with an argument count of 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The number fills placeholder 1. A null number takes z0, like every nullable argument
        // here.
        if (number == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, number);
        }
        // As in every read, only d is called on the database before the query, with no transaction
        // bracket around it.
        database.assertNotSuspendingTransaction();
        // Opened before try so that finally only ever closes a cursor that exists.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are found by name, not by position, so the column order of SELECT *
            // does not matter to the mapping below.
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
            final int _cursorIndexOfOccupation = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation");
            final int _cursorIndexOfEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "education");
            final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
            final int _cursorIndexOfReactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionType");
            final int _cursorIndexOfAboutMe = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutMe");
            final int _cursorIndexOfMyMotto = CursorUtil.getColumnIndexOrThrow(_cursor, "myMotto");
            final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
            final int _cursorIndexOfBadges = CursorUtil.getColumnIndexOrThrow(_cursor, "badges");
            final int _cursorIndexOfAltPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "altPicture");
            final int _cursorIndexOfInternationalFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "internationalFormat");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
            final int _cursorIndexOfCounters = CursorUtil.getColumnIndexOrThrow(_cursor, "_counters");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfMyBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "_myBlocks");
            final int _cursorIndexOfHashTags = CursorUtil.getColumnIndexOrThrow(_cursor, "hashTags");
            final int _cursorIndexOfUserTags = CursorUtil.getColumnIndexOrThrow(_cursor, "userTags");
            final int _cursorIndexOfMyContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "myContacts");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfDistanceText = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceText");
            final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
            final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
            final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
            final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
            final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "isReported");
            final int _cursorIndexOfHideDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "hideDistance");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfExtraFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "extraFlags");
            final int _cursorIndexOfAffId = CursorUtil.getColumnIndexOrThrow(_cursor, "affId");
            final int _cursorIndexOfIsCompanyAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompanyAuthorized");
            final int _cursorIndexOfHomepage = CursorUtil.getColumnIndexOrThrow(_cursor, "homepage");
            final int _cursorIndexOfBranches = CursorUtil.getColumnIndexOrThrow(_cursor, "branches");
            final int _cursorIndexOfCompanyType = CursorUtil.getColumnIndexOrThrow(_cursor, "companyType");
            final int _cursorIndexOfShowPaypal = CursorUtil.getColumnIndexOrThrow(_cursor, "showPaypal");
            final int _cursorIndexOfCompanyLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLocation");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "connected");
            final int _cursorIndexOfUserCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "userCompany");
            final int _cursorIndexOfPublicGroupsIManage = CursorUtil.getColumnIndexOrThrow(_cursor, "publicGroupsIManage");
            final int _cursorIndexOfMyPublicGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "myPublicGroups");
            final int _cursorIndexOfMyPrivateGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "myPrivateGroups");
            final int _cursorIndexOfBlockedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedFrom");
            final int _cursorIndexOfInteractions = CursorUtil.getColumnIndexOrThrow(_cursor, "interactions");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfOriginalPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPhone");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
            final int _cursorIndexOfGroupColor = CursorUtil.getColumnIndexOrThrow(_cursor, "groupColor");
            final int _cursorIndexOfIsDivider = CursorUtil.getColumnIndexOrThrow(_cursor, "isDivider");
            final int _cursorIndexOfLastOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOnline");
            final int _cursorIndexOfConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "connection");
            final int _cursorIndexOfFollowingDates = CursorUtil.getColumnIndexOrThrow(_cursor, "followingDates");
            final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followersCount");
            final int _cursorIndexOfNotifyWhenTagsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyWhenTagsLive");
            final int _cursorIndexOfIsFollowingYou = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowingYou");
            final int _cursorIndexOfFavTags = CursorUtil.getColumnIndexOrThrow(_cursor, "favTags");
            final int _cursorIndexOfBroadcasterStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcasterStatus");
            final int _cursorIndexOfBroadcasterStage = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcasterStage");
            final int _cursorIndexOfViewerStage = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerStage");
            final int _cursorIndexOfIncomeCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "incomeCredits");
            final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
            final int _cursorIndexOfBonusCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusCredits");
            final int _cursorIndexOfRefShare = CursorUtil.getColumnIndexOrThrow(_cursor, "refShare");
            final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
            final int _cursorIndexOfAdditional = CursorUtil.getColumnIndexOrThrow(_cursor, "additional");
            final int _cursorIndexOfCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
            final int _cursorIndexOfFavGifts = CursorUtil.getColumnIndexOrThrow(_cursor, "favGifts");
            final int _cursorIndexOfAgentData = CursorUtil.getColumnIndexOrThrow(_cursor, "agentData");
            final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeen");
            final int _cursorIndexOfViewerStatuses = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerStatuses");
            final int _cursorIndexOfPatronStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "patronStatus");
            final int _cursorIndexOfDonationUser = CursorUtil.getColumnIndexOrThrow(_cursor, "donationUser");
            final int _cursorIndexOfHasDonated = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDonated");
            final int _cursorIndexOfIsFresh = CursorUtil.getColumnIndexOrThrow(_cursor, "isFresh");
            final int _cursorIndexOfWantsToReceiveTruffles = CursorUtil.getColumnIndexOrThrow(_cursor, "wantsToReceiveTruffles");
            final int _cursorIndexOfUploadContentApprovedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadContentApprovedStatus");
            final int _cursorIndexOfBillingMatrixGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "billingMatrixGroup");
            final int _cursorIndexOfDonatedToCharities = CursorUtil.getColumnIndexOrThrow(_cursor, "donatedToCharities");
            final int _cursorIndexOfViewerTalentLevelStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerTalentLevelStatus");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfPpmSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "ppmSetting");
            final int _cursorIndexOfDeviceOS = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOS");
            final int _cursorIndexOfIsTalent = CursorUtil.getColumnIndexOrThrow(_cursor, "isTalent");
            final int _cursorIndexOfCallAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "callAvailability");
            final int _cursorIndexOfAutoMessageBot = CursorUtil.getColumnIndexOrThrow(_cursor, "autoMessageBot");
            final int _cursorIndexOfContentPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "contentPackage");
            final int _cursorIndexOfHasViewerRoulettes = CursorUtil.getColumnIndexOrThrow(_cursor, "hasViewerRoulettes");
            final int _cursorIndexOfHasBroadcasterRoulettes = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBroadcasterRoulettes");
            final User _result;
            // Only the first row is used. A second row with the same originalPhone would be
            // skipped without any sign to the caller.
            if(_cursor.moveToFirst()) {
                final String _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _tmpPhoneNumber = null;
                } else {
                    _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                // phoneNumber is read first because it is the constructor argument. All later
                // fields are applied with setters in column order.
                _result = new User(_tmpPhoneNumber);
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                // setId receives null when the id column is NULL, since isNull is checked before
                // getString.
                _result.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final int _tmpGender;
                _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                _result.setGender(_tmpGender);
                final String _tmpBirthDate;
                if (_cursor.isNull(_cursorIndexOfBirthDate)) {
                    _tmpBirthDate = null;
                } else {
                    _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
                }
                _result.setBirthDate(_tmpBirthDate);
                final String _tmpOccupation;
                if (_cursor.isNull(_cursorIndexOfOccupation)) {
                    _tmpOccupation = null;
                } else {
                    _tmpOccupation = _cursor.getString(_cursorIndexOfOccupation);
                }
                _result.setOccupation(_tmpOccupation);
                final int _tmpEducation;
                _tmpEducation = _cursor.getInt(_cursorIndexOfEducation);
                _result.setEducation(_tmpEducation);
                final int _tmpRelationship;
                _tmpRelationship = _cursor.getInt(_cursorIndexOfRelationship);
                _result.setRelationship(_tmpRelationship);
                final int _tmpReactionType;
                _tmpReactionType = _cursor.getInt(_cursorIndexOfReactionType);
                _result.setReactionType(_tmpReactionType);
                final String _tmpAboutMe;
                if (_cursor.isNull(_cursorIndexOfAboutMe)) {
                    _tmpAboutMe = null;
                } else {
                    _tmpAboutMe = _cursor.getString(_cursorIndexOfAboutMe);
                }
                _result.setAboutMe(_tmpAboutMe);
                final String _tmpMyMotto;
                if (_cursor.isNull(_cursorIndexOfMyMotto)) {
                    _tmpMyMotto = null;
                } else {
                    _tmpMyMotto = _cursor.getString(_cursorIndexOfMyMotto);
                }
                _result.setMyMotto(_tmpMyMotto);
                final String _tmpPicture;
                if (_cursor.isNull(_cursorIndexOfPicture)) {
                    _tmpPicture = null;
                } else {
                    _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                }
                _result.setPicture(_tmpPicture);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfBadges)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfBadges);
                }
                // badges comes back through stringToBadges, the inverse of badgesToString used by
                // both binders.
                _result.setBadges(INSTANCE.parseProfileBadges(_tmp));
                final String _tmpAltPicture;
                if (_cursor.isNull(_cursorIndexOfAltPicture)) {
                    _tmpAltPicture = null;
                } else {
                    _tmpAltPicture = _cursor.getString(_cursorIndexOfAltPicture);
                }
                _result.setAltPicture(_tmpAltPicture);
                final String _tmpInternationalFormat;
                if (_cursor.isNull(_cursorIndexOfInternationalFormat)) {
                    _tmpInternationalFormat = null;
                } else {
                    _tmpInternationalFormat = _cursor.getString(_cursorIndexOfInternationalFormat);
                }
                _result.setInternationalFormat(_tmpInternationalFormat);
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(_cursorIndexOfDateCreated);
                // The stored timestamp is converted back with timestampToDate. Reading and writing
                // dateCreated must use the same unit for the value to round-trip.
                _result.setDateCreated(INSTANCE.calendarFromMillis(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCounters)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCounters);
                }
                // counters is read from `_counters` and parsed with stringToCounters.
                _result.setCounters(INSTANCE.parseUserCounter(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfTags);
                }
                _result.setTags(INSTANCE.parseStringList(_tmp_3));
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfMyBlocks)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfMyBlocks);
                }
                _result.setMyBlocks(INSTANCE.parseStringList(_tmp_4));
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfHashTags)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfHashTags);
                }
                _result.setHashTags(INSTANCE.parseHashTagList(_tmp_5));
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfUserTags)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfUserTags);
                }
                _result.setUserTags(INSTANCE.parseStringList(_tmp_6));
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfMyContacts)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfMyContacts);
                }
                // myContacts shares stringToList with the other plain list columns.
                _result.setMyContacts(INSTANCE.parseStringList(_tmp_7));
                final Double _tmpDistance;
                if (_cursor.isNull(_cursorIndexOfDistance)) {
                    _tmpDistance = null;
                } else {
                    _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                }
                _result.setDistance(_tmpDistance);
                final String _tmpDistanceText;
                if (_cursor.isNull(_cursorIndexOfDistanceText)) {
                    _tmpDistanceText = null;
                } else {
                    _tmpDistanceText = _cursor.getString(_cursorIndexOfDistanceText);
                }
                _result.setDistanceText(_tmpDistanceText);
                final String _tmpUniqueId;
                if (_cursor.isNull(_cursorIndexOfUniqueId)) {
                    _tmpUniqueId = null;
                } else {
                    _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                }
                _result.setUniqueId(_tmpUniqueId);
                final boolean _tmpIsOnline;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsOnline);
                _tmpIsOnline = _tmp_8 != 0;
                // isOnline is restored from the stored 1 or 0. The database keeps whatever was
                // last written, so it reflects the value at the time of the last insert or update.
                _result.setOnline(_tmpIsOnline);
                final boolean _tmpIsVisible;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsVisible);
                _tmpIsVisible = _tmp_9 != 0;
                _result.setVisible(_tmpIsVisible);
                final boolean _tmpIsAdmin;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsAdmin);
                _tmpIsAdmin = _tmp_10 != 0;
                _result.setAdmin(_tmpIsAdmin);
                final boolean _tmpIsReported;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsReported);
                _tmpIsReported = _tmp_11 != 0;
                _result.setReported(_tmpIsReported);
                final boolean _tmpHideDistance;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfHideDistance);
                _tmpHideDistance = _tmp_12 != 0;
                _result.setHideDistance(_tmpHideDistance);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                // status is restored as a plain int, with no filtering on it in this lookup.
                _result.setStatus(_tmpStatus);
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfExtraFlags)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfExtraFlags);
                }
                _result.setExtraFlags(INSTANCE.parseObjectMap(_tmp_13));
                final String _tmpAffId;
                if (_cursor.isNull(_cursorIndexOfAffId)) {
                    _tmpAffId = null;
                } else {
                    _tmpAffId = _cursor.getString(_cursorIndexOfAffId);
                }
                _result.setAffId(_tmpAffId);
                final boolean _tmpIsCompanyAuthorized;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsCompanyAuthorized);
                _tmpIsCompanyAuthorized = _tmp_14 != 0;
                _result.setCompanyAuthorized(_tmpIsCompanyAuthorized);
                final String _tmpHomepage;
                if (_cursor.isNull(_cursorIndexOfHomepage)) {
                    _tmpHomepage = null;
                } else {
                    _tmpHomepage = _cursor.getString(_cursorIndexOfHomepage);
                }
                _result.setHomepage(_tmpHomepage);
                final String _tmpBranches;
                if (_cursor.isNull(_cursorIndexOfBranches)) {
                    _tmpBranches = null;
                } else {
                    _tmpBranches = _cursor.getString(_cursorIndexOfBranches);
                }
                _result.setBranches(_tmpBranches);
                final int _tmpCompanyType;
                _tmpCompanyType = _cursor.getInt(_cursorIndexOfCompanyType);
                _result.setCompanyType(_tmpCompanyType);
                final Integer _tmpShowPaypal;
                if (_cursor.isNull(_cursorIndexOfShowPaypal)) {
                    _tmpShowPaypal = null;
                } else {
                    _tmpShowPaypal = _cursor.getInt(_cursorIndexOfShowPaypal);
                }
                // A NULL showPaypal becomes a null Integer here, which stays distinct from a
                // stored 0.
                _result.setShowPaypal(_tmpShowPaypal);
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfCompanyLocation)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getString(_cursorIndexOfCompanyLocation);
                }
                _result.setCompanyLocation(INSTANCE.parseGps(_tmp_15));
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _result.setAddress(_tmpAddress);
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfType);
                _result.setType(INSTANCE.intToEnum(_tmp_16));
                final int _tmpConnected;
                _tmpConnected = _cursor.getInt(_cursorIndexOfConnected);
                _result.setConnected(_tmpConnected);
                final String _tmp_17;
                if (_cursor.isNull(_cursorIndexOfUserCompany)) {
                    _tmp_17 = null;
                } else {
                    _tmp_17 = _cursor.getString(_cursorIndexOfUserCompany);
                }
                // userCompany is parsed with stringToCompany.
                _result.setUserCompany(INSTANCE.parseUserCompany(_tmp_17));
                final String _tmp_18;
                if (_cursor.isNull(_cursorIndexOfPublicGroupsIManage)) {
                    _tmp_18 = null;
                } else {
                    _tmp_18 = _cursor.getString(_cursorIndexOfPublicGroupsIManage);
                }
                _result.setPublicGroupsIManage(INSTANCE.parseGroupList(_tmp_18));
                final String _tmp_19;
                if (_cursor.isNull(_cursorIndexOfMyPublicGroups)) {
                    _tmp_19 = null;
                } else {
                    _tmp_19 = _cursor.getString(_cursorIndexOfMyPublicGroups);
                }
                _result.setMyPublicGroups(INSTANCE.parseGroupList(_tmp_19));
                final String _tmp_20;
                if (_cursor.isNull(_cursorIndexOfMyPrivateGroups)) {
                    _tmp_20 = null;
                } else {
                    _tmp_20 = _cursor.getString(_cursorIndexOfMyPrivateGroups);
                }
                _result.setMyPrivateGroups(INSTANCE.parseGroupList(_tmp_20));
                final String _tmp_21;
                if (_cursor.isNull(_cursorIndexOfBlockedFrom)) {
                    _tmp_21 = null;
                } else {
                    _tmp_21 = _cursor.getString(_cursorIndexOfBlockedFrom);
                }
                _result.setBlockedFrom(INSTANCE.parseStringList(_tmp_21));
                final String _tmp_22;
                if (_cursor.isNull(_cursorIndexOfInteractions)) {
                    _tmp_22 = null;
                } else {
                    _tmp_22 = _cursor.getString(_cursorIndexOfInteractions);
                }
                // interactions is parsed with its own dedicated stringToInteractions.
                _result.setInteractions(INSTANCE.parseUserInteractionList(_tmp_22));
                final String _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getString(_cursorIndexOfState);
                }
                _result.setState(_tmpState);
                final String _tmpOriginalPhone;
                if (_cursor.isNull(_cursorIndexOfOriginalPhone)) {
                    _tmpOriginalPhone = null;
                } else {
                    _tmpOriginalPhone = _cursor.getString(_cursorIndexOfOriginalPhone);
                }
                // The originalPhone read back here equals the number searched for, since the WHERE
                // clause compares this column with it.
                _result.setOriginalPhone(_tmpOriginalPhone);
                final int _tmpIsNew;
                _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew);
                // isNew is passed on as the stored int.
                _result.setIsNew(_tmpIsNew);
                final int _tmpGroupColor;
                _tmpGroupColor = _cursor.getInt(_cursorIndexOfGroupColor);
                _result.setGroupColor(_tmpGroupColor);
                final boolean _tmpIsDivider;
                final int _tmp_23;
                _tmp_23 = _cursor.getInt(_cursorIndexOfIsDivider);
                _tmpIsDivider = _tmp_23 != 0;
                _result.setDivider(_tmpIsDivider);
                final String _tmpLastOnline;
                if (_cursor.isNull(_cursorIndexOfLastOnline)) {
                    _tmpLastOnline = null;
                } else {
                    _tmpLastOnline = _cursor.getString(_cursorIndexOfLastOnline);
                }
                _result.setLastOnline(_tmpLastOnline);
                final String _tmp_24;
                if (_cursor.isNull(_cursorIndexOfConnection)) {
                    _tmp_24 = null;
                } else {
                    _tmp_24 = _cursor.getString(_cursorIndexOfConnection);
                }
                // connection reuses stringToCompany, the same parser as userCompany.
                _result.setConnection(INSTANCE.parseUserCompany(_tmp_24));
                final String _tmp_25;
                if (_cursor.isNull(_cursorIndexOfFollowingDates)) {
                    _tmp_25 = null;
                } else {
                    _tmp_25 = _cursor.getString(_cursorIndexOfFollowingDates);
                }
                _result.setFollowingDates(INSTANCE.parseCalendarMap(_tmp_25));
                final int _tmpFollowersCount;
                _tmpFollowersCount = _cursor.getInt(_cursorIndexOfFollowersCount);
                _result.setFollowersCount(_tmpFollowersCount);
                final boolean _tmpNotifyWhenTagsLive;
                final int _tmp_26;
                _tmp_26 = _cursor.getInt(_cursorIndexOfNotifyWhenTagsLive);
                _tmpNotifyWhenTagsLive = _tmp_26 != 0;
                _result.setNotifyWhenTagsLive(_tmpNotifyWhenTagsLive);
                final boolean _tmpIsFollowingYou;
                final int _tmp_27;
                _tmp_27 = _cursor.getInt(_cursorIndexOfIsFollowingYou);
                _tmpIsFollowingYou = _tmp_27 != 0;
                _result.setFollowingYou(_tmpIsFollowingYou);
                final String _tmp_28;
                if (_cursor.isNull(_cursorIndexOfFavTags)) {
                    _tmp_28 = null;
                } else {
                    _tmp_28 = _cursor.getString(_cursorIndexOfFavTags);
                }
                _result.setFavTags(INSTANCE.parseStringList(_tmp_28));
                final int _tmpBroadcasterStatus;
                _tmpBroadcasterStatus = _cursor.getInt(_cursorIndexOfBroadcasterStatus);
                _result.setBroadcasterStatus(_tmpBroadcasterStatus);
                final int _tmpBroadcasterStage;
                _tmpBroadcasterStage = _cursor.getInt(_cursorIndexOfBroadcasterStage);
                _result.setBroadcasterStage(_tmpBroadcasterStage);
                final int _tmpViewerStage;
                _tmpViewerStage = _cursor.getInt(_cursorIndexOfViewerStage);
                _result.setViewerStage(_tmpViewerStage);
                final int _tmpIncomeCredits;
                _tmpIncomeCredits = _cursor.getInt(_cursorIndexOfIncomeCredits);
                _result.setIncomeCredits(_tmpIncomeCredits);
                final String _tmp_29;
                if (_cursor.isNull(_cursorIndexOfPrivacy)) {
                    _tmp_29 = null;
                } else {
                    _tmp_29 = _cursor.getString(_cursorIndexOfPrivacy);
                }
                _result.setPrivacy(INSTANCE.parseUserPrivacy(_tmp_29));
                final int _tmpBonusCredits;
                _tmpBonusCredits = _cursor.getInt(_cursorIndexOfBonusCredits);
                _result.setBonusCredits(_tmpBonusCredits);
                final double _tmpRefShare;
                _tmpRefShare = _cursor.getDouble(_cursorIndexOfRefShare);
                // refShare is read directly with getDouble, with no nullable wrapper.
                _result.setRefShare(_tmpRefShare);
                final boolean _tmpIsLive;
                final int _tmp_30;
                _tmp_30 = _cursor.getInt(_cursorIndexOfIsLive);
                _tmpIsLive = _tmp_30 != 0;
                _result.setIsLive(_tmpIsLive);
                final String _tmp_31;
                if (_cursor.isNull(_cursorIndexOfAdditional)) {
                    _tmp_31 = null;
                } else {
                    _tmp_31 = _cursor.getString(_cursorIndexOfAdditional);
                }
                _result.setAdditional(INSTANCE.parseAdditional(_tmp_31));
                final String _tmp_32;
                if (_cursor.isNull(_cursorIndexOfCredit)) {
                    _tmp_32 = null;
                } else {
                    _tmp_32 = _cursor.getString(_cursorIndexOfCredit);
                }
                _result.setCredit(INSTANCE.parseCredit(_tmp_32));
                final String _tmp_33;
                if (_cursor.isNull(_cursorIndexOfFavGifts)) {
                    _tmp_33 = null;
                } else {
                    _tmp_33 = _cursor.getString(_cursorIndexOfFavGifts);
                }
                _result.setFavGifts(INSTANCE.parseStringList(_tmp_33));
                final String _tmp_34;
                if (_cursor.isNull(_cursorIndexOfAgentData)) {
                    _tmp_34 = null;
                } else {
                    _tmp_34 = _cursor.getString(_cursorIndexOfAgentData);
                }
                _result.setAgentData(INSTANCE.parseAgentData(_tmp_34));
                final String _tmpLastSeen;
                if (_cursor.isNull(_cursorIndexOfLastSeen)) {
                    _tmpLastSeen = null;
                } else {
                    _tmpLastSeen = _cursor.getString(_cursorIndexOfLastSeen);
                }
                _result.setLastSeen(_tmpLastSeen);
                final String _tmp_35;
                if (_cursor.isNull(_cursorIndexOfViewerStatuses)) {
                    _tmp_35 = null;
                } else {
                    _tmp_35 = _cursor.getString(_cursorIndexOfViewerStatuses);
                }
                _result.setViewerStatuses(INSTANCE.parseViewerStatuses(_tmp_35));
                final String _tmp_36;
                if (_cursor.isNull(_cursorIndexOfPatronStatus)) {
                    _tmp_36 = null;
                } else {
                    _tmp_36 = _cursor.getString(_cursorIndexOfPatronStatus);
                }
                _result.setPatronStatus(INSTANCE.parsePatronStatus(_tmp_36));
                final String _tmp_37;
                if (_cursor.isNull(_cursorIndexOfDonationUser)) {
                    _tmp_37 = null;
                } else {
                    _tmp_37 = _cursor.getString(_cursorIndexOfDonationUser);
                }
                _result.setDonationUser(INSTANCE.parseDonationUser(_tmp_37));
                final boolean _tmpHasDonated;
                final int _tmp_38;
                _tmp_38 = _cursor.getInt(_cursorIndexOfHasDonated);
                _tmpHasDonated = _tmp_38 != 0;
                _result.setHasDonated(_tmpHasDonated);
                final boolean _tmpIsFresh;
                final int _tmp_39;
                _tmp_39 = _cursor.getInt(_cursorIndexOfIsFresh);
                _tmpIsFresh = _tmp_39 != 0;
                _result.setFresh(_tmpIsFresh);
                final boolean _tmpWantsToReceiveTruffles;
                final int _tmp_40;
                _tmp_40 = _cursor.getInt(_cursorIndexOfWantsToReceiveTruffles);
                _tmpWantsToReceiveTruffles = _tmp_40 != 0;
                _result.setWantsToReceiveTruffles(_tmpWantsToReceiveTruffles);
                final int _tmp_41;
                _tmp_41 = _cursor.getInt(_cursorIndexOfUploadContentApprovedStatus);
                // The int column is converted back into the approved-status value by
                // intToApprovedStatus.
                _result.setUploadContentApprovedStatus(INSTANCE.documentFileStatusFromInt(_tmp_41));
                final String _tmp_42;
                if (_cursor.isNull(_cursorIndexOfBillingMatrixGroup)) {
                    _tmp_42 = null;
                } else {
                    _tmp_42 = _cursor.getString(_cursorIndexOfBillingMatrixGroup);
                }
                _result.setBillingMatrixGroup(INSTANCE.parseBillingMatrixGroup(_tmp_42));
                final String _tmp_43;
                if (_cursor.isNull(_cursorIndexOfDonatedToCharities)) {
                    _tmp_43 = null;
                } else {
                    _tmp_43 = _cursor.getString(_cursorIndexOfDonatedToCharities);
                }
                _result.setDonatedToCharities(INSTANCE.parseDoubleMap(_tmp_43));
                final String _tmp_44;
                if (_cursor.isNull(_cursorIndexOfViewerTalentLevelStatus)) {
                    _tmp_44 = null;
                } else {
                    _tmp_44 = _cursor.getString(_cursorIndexOfViewerTalentLevelStatus);
                }
                _result.setViewerTalentLevelStatus(INSTANCE.parseViewerTalentLevelStatus(_tmp_44));
                final String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null;
                } else {
                    _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }
                _result.setUserName(_tmpUserName);
                final String _tmp_45;
                if (_cursor.isNull(_cursorIndexOfPpmSetting)) {
                    _tmp_45 = null;
                } else {
                    _tmp_45 = _cursor.getString(_cursorIndexOfPpmSetting);
                }
                _result.setPpmSetting(INSTANCE.parsePayPerMinuteSettings(_tmp_45));
                final String _tmp_46;
                if (_cursor.isNull(_cursorIndexOfDeviceOS)) {
                    _tmp_46 = null;
                } else {
                    _tmp_46 = _cursor.getString(_cursorIndexOfDeviceOS);
                }
                // deviceOS is rebuilt with stringToDeviceOs.
                _result.setDeviceOS(INSTANCE.parseDeviceOs(_tmp_46));
                final boolean _tmpIsTalent;
                final int _tmp_47;
                _tmp_47 = _cursor.getInt(_cursorIndexOfIsTalent);
                _tmpIsTalent = _tmp_47 != 0;
                _result.setTalent(_tmpIsTalent);
                final String _tmp_48;
                if (_cursor.isNull(_cursorIndexOfCallAvailability)) {
                    _tmp_48 = null;
                } else {
                    _tmp_48 = _cursor.getString(_cursorIndexOfCallAvailability);
                }
                _result.setCallAvailability(INSTANCE.parseCallAvailability(_tmp_48));
                final String _tmp_49;
                if (_cursor.isNull(_cursorIndexOfAutoMessageBot)) {
                    _tmp_49 = null;
                } else {
                    _tmp_49 = _cursor.getString(_cursorIndexOfAutoMessageBot);
                }
                _result.setAutoMessageBot(INSTANCE.parseAutoMessageBotMap(_tmp_49));
                final String _tmp_50;
                if (_cursor.isNull(_cursorIndexOfContentPackage)) {
                    _tmp_50 = null;
                } else {
                    _tmp_50 = _cursor.getString(_cursorIndexOfContentPackage);
                }
                _result.setContentPackage(INSTANCE.parseContentPack(_tmp_50));
                final boolean _tmpHasViewerRoulettes;
                final int _tmp_51;
                _tmp_51 = _cursor.getInt(_cursorIndexOfHasViewerRoulettes);
                _tmpHasViewerRoulettes = _tmp_51 != 0;
                _result.setHasViewerRoulettes(_tmpHasViewerRoulettes);
                final boolean _tmpHasBroadcasterRoulettes;
                final int _tmp_52;
                _tmp_52 = _cursor.getInt(_cursorIndexOfHasBroadcasterRoulettes);
                _tmpHasBroadcasterRoulettes = _tmp_52 != 0;
                _result.setHasBroadcasterRoulettes(_tmpHasBroadcasterRoulettes);
            } else {
                // No row with this originalPhone gives null.
                _result = null;
            }
            // The User is returned after every column has been copied. A throw before this point
            // discards the partly built object.
            return _result;
        } finally {
            // close and h run in finally on every path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks a user up by phoneNumber, the same column the delete and update adapters use as their
     * key. It returns the first matching row's User, or null when there is none.
     */
    @Override
    public User getUserByPhone(String number) {
        // An exact-match lookup, so the number must be formatted exactly as it was stored.
        final String _sql = "SELECT * FROM users WHERE phoneNumber = ?";
        // Created with an argument count of 1, matching the single placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The number fills placeholder 1. A null number takes z0 instead of e0.
        if (number == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, number);
        }
        // Only d is called before the query, as in the other reads.
        database.assertNotSuspendingTransaction();
        // The cursor comes from DBUtil.query with the database object and the bound statement.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indexes are resolved once by column name and reused for the single row read below.
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
            final int _cursorIndexOfOccupation = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation");
            final int _cursorIndexOfEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "education");
            final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
            final int _cursorIndexOfReactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionType");
            final int _cursorIndexOfAboutMe = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutMe");
            final int _cursorIndexOfMyMotto = CursorUtil.getColumnIndexOrThrow(_cursor, "myMotto");
            final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
            final int _cursorIndexOfBadges = CursorUtil.getColumnIndexOrThrow(_cursor, "badges");
            final int _cursorIndexOfAltPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "altPicture");
            final int _cursorIndexOfInternationalFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "internationalFormat");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
            final int _cursorIndexOfCounters = CursorUtil.getColumnIndexOrThrow(_cursor, "_counters");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfMyBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "_myBlocks");
            final int _cursorIndexOfHashTags = CursorUtil.getColumnIndexOrThrow(_cursor, "hashTags");
            final int _cursorIndexOfUserTags = CursorUtil.getColumnIndexOrThrow(_cursor, "userTags");
            final int _cursorIndexOfMyContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "myContacts");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfDistanceText = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceText");
            final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
            final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
            final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
            final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
            final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "isReported");
            final int _cursorIndexOfHideDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "hideDistance");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfExtraFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "extraFlags");
            final int _cursorIndexOfAffId = CursorUtil.getColumnIndexOrThrow(_cursor, "affId");
            final int _cursorIndexOfIsCompanyAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompanyAuthorized");
            final int _cursorIndexOfHomepage = CursorUtil.getColumnIndexOrThrow(_cursor, "homepage");
            final int _cursorIndexOfBranches = CursorUtil.getColumnIndexOrThrow(_cursor, "branches");
            final int _cursorIndexOfCompanyType = CursorUtil.getColumnIndexOrThrow(_cursor, "companyType");
            final int _cursorIndexOfShowPaypal = CursorUtil.getColumnIndexOrThrow(_cursor, "showPaypal");
            final int _cursorIndexOfCompanyLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLocation");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "connected");
            final int _cursorIndexOfUserCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "userCompany");
            final int _cursorIndexOfPublicGroupsIManage = CursorUtil.getColumnIndexOrThrow(_cursor, "publicGroupsIManage");
            final int _cursorIndexOfMyPublicGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "myPublicGroups");
            final int _cursorIndexOfMyPrivateGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "myPrivateGroups");
            final int _cursorIndexOfBlockedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedFrom");
            final int _cursorIndexOfInteractions = CursorUtil.getColumnIndexOrThrow(_cursor, "interactions");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfOriginalPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPhone");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
            final int _cursorIndexOfGroupColor = CursorUtil.getColumnIndexOrThrow(_cursor, "groupColor");
            final int _cursorIndexOfIsDivider = CursorUtil.getColumnIndexOrThrow(_cursor, "isDivider");
            final int _cursorIndexOfLastOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOnline");
            final int _cursorIndexOfConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "connection");
            final int _cursorIndexOfFollowingDates = CursorUtil.getColumnIndexOrThrow(_cursor, "followingDates");
            final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followersCount");
            final int _cursorIndexOfNotifyWhenTagsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyWhenTagsLive");
            final int _cursorIndexOfIsFollowingYou = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowingYou");
            final int _cursorIndexOfFavTags = CursorUtil.getColumnIndexOrThrow(_cursor, "favTags");
            final int _cursorIndexOfBroadcasterStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcasterStatus");
            final int _cursorIndexOfBroadcasterStage = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcasterStage");
            final int _cursorIndexOfViewerStage = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerStage");
            final int _cursorIndexOfIncomeCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "incomeCredits");
            final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
            final int _cursorIndexOfBonusCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusCredits");
            final int _cursorIndexOfRefShare = CursorUtil.getColumnIndexOrThrow(_cursor, "refShare");
            final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
            final int _cursorIndexOfAdditional = CursorUtil.getColumnIndexOrThrow(_cursor, "additional");
            final int _cursorIndexOfCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
            final int _cursorIndexOfFavGifts = CursorUtil.getColumnIndexOrThrow(_cursor, "favGifts");
            final int _cursorIndexOfAgentData = CursorUtil.getColumnIndexOrThrow(_cursor, "agentData");
            final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeen");
            final int _cursorIndexOfViewerStatuses = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerStatuses");
            final int _cursorIndexOfPatronStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "patronStatus");
            final int _cursorIndexOfDonationUser = CursorUtil.getColumnIndexOrThrow(_cursor, "donationUser");
            final int _cursorIndexOfHasDonated = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDonated");
            final int _cursorIndexOfIsFresh = CursorUtil.getColumnIndexOrThrow(_cursor, "isFresh");
            final int _cursorIndexOfWantsToReceiveTruffles = CursorUtil.getColumnIndexOrThrow(_cursor, "wantsToReceiveTruffles");
            final int _cursorIndexOfUploadContentApprovedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadContentApprovedStatus");
            final int _cursorIndexOfBillingMatrixGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "billingMatrixGroup");
            final int _cursorIndexOfDonatedToCharities = CursorUtil.getColumnIndexOrThrow(_cursor, "donatedToCharities");
            final int _cursorIndexOfViewerTalentLevelStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerTalentLevelStatus");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfPpmSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "ppmSetting");
            final int _cursorIndexOfDeviceOS = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOS");
            final int _cursorIndexOfIsTalent = CursorUtil.getColumnIndexOrThrow(_cursor, "isTalent");
            final int _cursorIndexOfCallAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "callAvailability");
            final int _cursorIndexOfAutoMessageBot = CursorUtil.getColumnIndexOrThrow(_cursor, "autoMessageBot");
            final int _cursorIndexOfContentPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "contentPackage");
            final int _cursorIndexOfHasViewerRoulettes = CursorUtil.getColumnIndexOrThrow(_cursor, "hasViewerRoulettes");
            final int _cursorIndexOfHasBroadcasterRoulettes = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBroadcasterRoulettes");
            // Assigned on both branches, either a fully built User or null.
            final User _result;
            // An empty cursor means no user has this number, which leads to the null branch.
            if(_cursor.moveToFirst()) {
                final String _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _tmpPhoneNumber = null;
                } else {
                    _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                // The phoneNumber read from the row becomes the constructor argument of the new
                // User.
                _result = new User(_tmpPhoneNumber);
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                // name may come back null when the column is NULL, so callers cannot assume a
                // display name.
                _result.setName(_tmpName);
                final int _tmpGender;
                _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                _result.setGender(_tmpGender);
                final String _tmpBirthDate;
                if (_cursor.isNull(_cursorIndexOfBirthDate)) {
                    _tmpBirthDate = null;
                } else {
                    _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
                }
                // birthDate is returned as the stored string, with no date parsing.
                _result.setBirthDate(_tmpBirthDate);
                final String _tmpOccupation;
                if (_cursor.isNull(_cursorIndexOfOccupation)) {
                    _tmpOccupation = null;
                } else {
                    _tmpOccupation = _cursor.getString(_cursorIndexOfOccupation);
                }
                _result.setOccupation(_tmpOccupation);
                final int _tmpEducation;
                _tmpEducation = _cursor.getInt(_cursorIndexOfEducation);
                _result.setEducation(_tmpEducation);
                final int _tmpRelationship;
                _tmpRelationship = _cursor.getInt(_cursorIndexOfRelationship);
                _result.setRelationship(_tmpRelationship);
                final int _tmpReactionType;
                _tmpReactionType = _cursor.getInt(_cursorIndexOfReactionType);
                _result.setReactionType(_tmpReactionType);
                final String _tmpAboutMe;
                if (_cursor.isNull(_cursorIndexOfAboutMe)) {
                    _tmpAboutMe = null;
                } else {
                    _tmpAboutMe = _cursor.getString(_cursorIndexOfAboutMe);
                }
                _result.setAboutMe(_tmpAboutMe);
                final String _tmpMyMotto;
                if (_cursor.isNull(_cursorIndexOfMyMotto)) {
                    _tmpMyMotto = null;
                } else {
                    _tmpMyMotto = _cursor.getString(_cursorIndexOfMyMotto);
                }
                _result.setMyMotto(_tmpMyMotto);
                final String _tmpPicture;
                if (_cursor.isNull(_cursorIndexOfPicture)) {
                    _tmpPicture = null;
                } else {
                    _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                }
                _result.setPicture(_tmpPicture);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfBadges)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfBadges);
                }
                // badges is parsed from its stored string with stringToBadges.
                _result.setBadges(INSTANCE.parseProfileBadges(_tmp));
                final String _tmpAltPicture;
                if (_cursor.isNull(_cursorIndexOfAltPicture)) {
                    _tmpAltPicture = null;
                } else {
                    _tmpAltPicture = _cursor.getString(_cursorIndexOfAltPicture);
                }
                _result.setAltPicture(_tmpAltPicture);
                final String _tmpInternationalFormat;
                if (_cursor.isNull(_cursorIndexOfInternationalFormat)) {
                    _tmpInternationalFormat = null;
                } else {
                    _tmpInternationalFormat = _cursor.getString(_cursorIndexOfInternationalFormat);
                }
                _result.setInternationalFormat(_tmpInternationalFormat);
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(_cursorIndexOfDateCreated);
                _result.setDateCreated(INSTANCE.calendarFromMillis(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCounters)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCounters);
                }
                // counters is parsed from `_counters` with stringToCounters.
                _result.setCounters(INSTANCE.parseUserCounter(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfTags);
                }
                _result.setTags(INSTANCE.parseStringList(_tmp_3));
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfMyBlocks)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfMyBlocks);
                }
                _result.setMyBlocks(INSTANCE.parseStringList(_tmp_4));
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfHashTags)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfHashTags);
                }
                _result.setHashTags(INSTANCE.parseHashTagList(_tmp_5));
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfUserTags)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfUserTags);
                }
                _result.setUserTags(INSTANCE.parseStringList(_tmp_6));
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfMyContacts)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfMyContacts);
                }
                _result.setMyContacts(INSTANCE.parseStringList(_tmp_7));
                final Double _tmpDistance;
                if (_cursor.isNull(_cursorIndexOfDistance)) {
                    _tmpDistance = null;
                } else {
                    _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                }
                // distance can come back null, while refShare further down cannot.
                _result.setDistance(_tmpDistance);
                final String _tmpDistanceText;
                if (_cursor.isNull(_cursorIndexOfDistanceText)) {
                    _tmpDistanceText = null;
                } else {
                    _tmpDistanceText = _cursor.getString(_cursorIndexOfDistanceText);
                }
                _result.setDistanceText(_tmpDistanceText);
                final String _tmpUniqueId;
                if (_cursor.isNull(_cursorIndexOfUniqueId)) {
                    _tmpUniqueId = null;
                } else {
                    _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                }
                // uniqueId is a plain nullable string.
                _result.setUniqueId(_tmpUniqueId);
                final boolean _tmpIsOnline;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsOnline);
                _tmpIsOnline = _tmp_8 != 0;
                // isOnline is rebuilt through != 0.
                _result.setOnline(_tmpIsOnline);
                final boolean _tmpIsVisible;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsVisible);
                _tmpIsVisible = _tmp_9 != 0;
                _result.setVisible(_tmpIsVisible);
                final boolean _tmpIsAdmin;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsAdmin);
                _tmpIsAdmin = _tmp_10 != 0;
                _result.setAdmin(_tmpIsAdmin);
                final boolean _tmpIsReported;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsReported);
                _tmpIsReported = _tmp_11 != 0;
                _result.setReported(_tmpIsReported);
                final boolean _tmpHideDistance;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfHideDistance);
                _tmpHideDistance = _tmp_12 != 0;
                _result.setHideDistance(_tmpHideDistance);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfExtraFlags)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfExtraFlags);
                }
                // extraFlags is parsed with stringToExtraFlags.
                _result.setExtraFlags(INSTANCE.parseObjectMap(_tmp_13));
                final String _tmpAffId;
                if (_cursor.isNull(_cursorIndexOfAffId)) {
                    _tmpAffId = null;
                } else {
                    _tmpAffId = _cursor.getString(_cursorIndexOfAffId);
                }
                _result.setAffId(_tmpAffId);
                final boolean _tmpIsCompanyAuthorized;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsCompanyAuthorized);
                _tmpIsCompanyAuthorized = _tmp_14 != 0;
                _result.setCompanyAuthorized(_tmpIsCompanyAuthorized);
                final String _tmpHomepage;
                if (_cursor.isNull(_cursorIndexOfHomepage)) {
                    _tmpHomepage = null;
                } else {
                    _tmpHomepage = _cursor.getString(_cursorIndexOfHomepage);
                }
                _result.setHomepage(_tmpHomepage);
                final String _tmpBranches;
                if (_cursor.isNull(_cursorIndexOfBranches)) {
                    _tmpBranches = null;
                } else {
                    _tmpBranches = _cursor.getString(_cursorIndexOfBranches);
                }
                _result.setBranches(_tmpBranches);
                final int _tmpCompanyType;
                _tmpCompanyType = _cursor.getInt(_cursorIndexOfCompanyType);
                _result.setCompanyType(_tmpCompanyType);
                final Integer _tmpShowPaypal;
                if (_cursor.isNull(_cursorIndexOfShowPaypal)) {
                    _tmpShowPaypal = null;
                } else {
                    _tmpShowPaypal = _cursor.getInt(_cursorIndexOfShowPaypal);
                }
                _result.setShowPaypal(_tmpShowPaypal);
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfCompanyLocation)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getString(_cursorIndexOfCompanyLocation);
                }
                _result.setCompanyLocation(INSTANCE.parseGps(_tmp_15));
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _result.setAddress(_tmpAddress);
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfType);
                // type is rebuilt with intToType from the stored int.
                _result.setType(INSTANCE.intToEnum(_tmp_16));
                final int _tmpConnected;
                _tmpConnected = _cursor.getInt(_cursorIndexOfConnected);
                _result.setConnected(_tmpConnected);
                final String _tmp_17;
                if (_cursor.isNull(_cursorIndexOfUserCompany)) {
                    _tmp_17 = null;
                } else {
                    _tmp_17 = _cursor.getString(_cursorIndexOfUserCompany);
                }
                _result.setUserCompany(INSTANCE.parseUserCompany(_tmp_17));
                final String _tmp_18;
                if (_cursor.isNull(_cursorIndexOfPublicGroupsIManage)) {
                    _tmp_18 = null;
                } else {
                    _tmp_18 = _cursor.getString(_cursorIndexOfPublicGroupsIManage);
                }
                _result.setPublicGroupsIManage(INSTANCE.parseGroupList(_tmp_18));
                final String _tmp_19;
                if (_cursor.isNull(_cursorIndexOfMyPublicGroups)) {
                    _tmp_19 = null;
                } else {
                    _tmp_19 = _cursor.getString(_cursorIndexOfMyPublicGroups);
                }
                _result.setMyPublicGroups(INSTANCE.parseGroupList(_tmp_19));
                final String _tmp_20;
                if (_cursor.isNull(_cursorIndexOfMyPrivateGroups)) {
                    _tmp_20 = null;
                } else {
                    _tmp_20 = _cursor.getString(_cursorIndexOfMyPrivateGroups);
                }
                _result.setMyPrivateGroups(INSTANCE.parseGroupList(_tmp_20));
                final String _tmp_21;
                if (_cursor.isNull(_cursorIndexOfBlockedFrom)) {
                    _tmp_21 = null;
                } else {
                    _tmp_21 = _cursor.getString(_cursorIndexOfBlockedFrom);
                }
                _result.setBlockedFrom(INSTANCE.parseStringList(_tmp_21));
                final String _tmp_22;
                if (_cursor.isNull(_cursorIndexOfInteractions)) {
                    _tmp_22 = null;
                } else {
                    _tmp_22 = _cursor.getString(_cursorIndexOfInteractions);
                }
                // interactions is rebuilt with stringToInteractions.
                _result.setInteractions(INSTANCE.parseUserInteractionList(_tmp_22));
                final String _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getString(_cursorIndexOfState);
                }
                _result.setState(_tmpState);
                final String _tmpOriginalPhone;
                if (_cursor.isNull(_cursorIndexOfOriginalPhone)) {
                    _tmpOriginalPhone = null;
                } else {
                    _tmpOriginalPhone = _cursor.getString(_cursorIndexOfOriginalPhone);
                }
                // originalPhone is read like any other string here. In this lookup it plays no
                // part in the match.
                _result.setOriginalPhone(_tmpOriginalPhone);
                final int _tmpIsNew;
                _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew);
                _result.setIsNew(_tmpIsNew);
                final int _tmpGroupColor;
                _tmpGroupColor = _cursor.getInt(_cursorIndexOfGroupColor);
                _result.setGroupColor(_tmpGroupColor);
                final boolean _tmpIsDivider;
                final int _tmp_23;
                _tmp_23 = _cursor.getInt(_cursorIndexOfIsDivider);
                _tmpIsDivider = _tmp_23 != 0;
                _result.setDivider(_tmpIsDivider);
                final String _tmpLastOnline;
                if (_cursor.isNull(_cursorIndexOfLastOnline)) {
                    _tmpLastOnline = null;
                } else {
                    _tmpLastOnline = _cursor.getString(_cursorIndexOfLastOnline);
                }
                _result.setLastOnline(_tmpLastOnline);
                final String _tmp_24;
                if (_cursor.isNull(_cursorIndexOfConnection)) {
                    _tmp_24 = null;
                } else {
                    _tmp_24 = _cursor.getString(_cursorIndexOfConnection);
                }
                // connection is rebuilt with stringToCompany.
                _result.setConnection(INSTANCE.parseUserCompany(_tmp_24));
                final String _tmp_25;
                if (_cursor.isNull(_cursorIndexOfFollowingDates)) {
                    _tmp_25 = null;
                } else {
                    _tmp_25 = _cursor.getString(_cursorIndexOfFollowingDates);
                }
                _result.setFollowingDates(INSTANCE.parseCalendarMap(_tmp_25));
                final int _tmpFollowersCount;
                _tmpFollowersCount = _cursor.getInt(_cursorIndexOfFollowersCount);
                _result.setFollowersCount(_tmpFollowersCount);
                final boolean _tmpNotifyWhenTagsLive;
                final int _tmp_26;
                _tmp_26 = _cursor.getInt(_cursorIndexOfNotifyWhenTagsLive);
                _tmpNotifyWhenTagsLive = _tmp_26 != 0;
                _result.setNotifyWhenTagsLive(_tmpNotifyWhenTagsLive);
                final boolean _tmpIsFollowingYou;
                final int _tmp_27;
                _tmp_27 = _cursor.getInt(_cursorIndexOfIsFollowingYou);
                _tmpIsFollowingYou = _tmp_27 != 0;
                _result.setFollowingYou(_tmpIsFollowingYou);
                final String _tmp_28;
                if (_cursor.isNull(_cursorIndexOfFavTags)) {
                    _tmp_28 = null;
                } else {
                    _tmp_28 = _cursor.getString(_cursorIndexOfFavTags);
                }
                _result.setFavTags(INSTANCE.parseStringList(_tmp_28));
                final int _tmpBroadcasterStatus;
                _tmpBroadcasterStatus = _cursor.getInt(_cursorIndexOfBroadcasterStatus);
                _result.setBroadcasterStatus(_tmpBroadcasterStatus);
                final int _tmpBroadcasterStage;
                _tmpBroadcasterStage = _cursor.getInt(_cursorIndexOfBroadcasterStage);
                _result.setBroadcasterStage(_tmpBroadcasterStage);
                final int _tmpViewerStage;
                _tmpViewerStage = _cursor.getInt(_cursorIndexOfViewerStage);
                _result.setViewerStage(_tmpViewerStage);
                final int _tmpIncomeCredits;
                _tmpIncomeCredits = _cursor.getInt(_cursorIndexOfIncomeCredits);
                _result.setIncomeCredits(_tmpIncomeCredits);
                final String _tmp_29;
                if (_cursor.isNull(_cursorIndexOfPrivacy)) {
                    _tmp_29 = null;
                } else {
                    _tmp_29 = _cursor.getString(_cursorIndexOfPrivacy);
                }
                _result.setPrivacy(INSTANCE.parseUserPrivacy(_tmp_29));
                final int _tmpBonusCredits;
                _tmpBonusCredits = _cursor.getInt(_cursorIndexOfBonusCredits);
                _result.setBonusCredits(_tmpBonusCredits);
                final double _tmpRefShare;
                _tmpRefShare = _cursor.getDouble(_cursorIndexOfRefShare);
                // refShare is read directly as a double.
                _result.setRefShare(_tmpRefShare);
                final boolean _tmpIsLive;
                final int _tmp_30;
                _tmp_30 = _cursor.getInt(_cursorIndexOfIsLive);
                _tmpIsLive = _tmp_30 != 0;
                _result.setIsLive(_tmpIsLive);
                final String _tmp_31;
                if (_cursor.isNull(_cursorIndexOfAdditional)) {
                    _tmp_31 = null;
                } else {
                    _tmp_31 = _cursor.getString(_cursorIndexOfAdditional);
                }
                _result.setAdditional(INSTANCE.parseAdditional(_tmp_31));
                final String _tmp_32;
                if (_cursor.isNull(_cursorIndexOfCredit)) {
                    _tmp_32 = null;
                } else {
                    _tmp_32 = _cursor.getString(_cursorIndexOfCredit);
                }
                _result.setCredit(INSTANCE.parseCredit(_tmp_32));
                final String _tmp_33;
                if (_cursor.isNull(_cursorIndexOfFavGifts)) {
                    _tmp_33 = null;
                } else {
                    _tmp_33 = _cursor.getString(_cursorIndexOfFavGifts);
                }
                _result.setFavGifts(INSTANCE.parseStringList(_tmp_33));
                final String _tmp_34;
                if (_cursor.isNull(_cursorIndexOfAgentData)) {
                    _tmp_34 = null;
                } else {
                    _tmp_34 = _cursor.getString(_cursorIndexOfAgentData);
                }
                // agentData is parsed with stringToAgentData.
                _result.setAgentData(INSTANCE.parseAgentData(_tmp_34));
                final String _tmpLastSeen;
                if (_cursor.isNull(_cursorIndexOfLastSeen)) {
                    _tmpLastSeen = null;
                } else {
                    _tmpLastSeen = _cursor.getString(_cursorIndexOfLastSeen);
                }
                _result.setLastSeen(_tmpLastSeen);
                final String _tmp_35;
                if (_cursor.isNull(_cursorIndexOfViewerStatuses)) {
                    _tmp_35 = null;
                } else {
                    _tmp_35 = _cursor.getString(_cursorIndexOfViewerStatuses);
                }
                _result.setViewerStatuses(INSTANCE.parseViewerStatuses(_tmp_35));
                final String _tmp_36;
                if (_cursor.isNull(_cursorIndexOfPatronStatus)) {
                    _tmp_36 = null;
                } else {
                    _tmp_36 = _cursor.getString(_cursorIndexOfPatronStatus);
                }
                _result.setPatronStatus(INSTANCE.parsePatronStatus(_tmp_36));
                final String _tmp_37;
                if (_cursor.isNull(_cursorIndexOfDonationUser)) {
                    _tmp_37 = null;
                } else {
                    _tmp_37 = _cursor.getString(_cursorIndexOfDonationUser);
                }
                _result.setDonationUser(INSTANCE.parseDonationUser(_tmp_37));
                final boolean _tmpHasDonated;
                final int _tmp_38;
                _tmp_38 = _cursor.getInt(_cursorIndexOfHasDonated);
                _tmpHasDonated = _tmp_38 != 0;
                _result.setHasDonated(_tmpHasDonated);
                final boolean _tmpIsFresh;
                final int _tmp_39;
                _tmp_39 = _cursor.getInt(_cursorIndexOfIsFresh);
                _tmpIsFresh = _tmp_39 != 0;
                _result.setFresh(_tmpIsFresh);
                final boolean _tmpWantsToReceiveTruffles;
                final int _tmp_40;
                _tmp_40 = _cursor.getInt(_cursorIndexOfWantsToReceiveTruffles);
                _tmpWantsToReceiveTruffles = _tmp_40 != 0;
                _result.setWantsToReceiveTruffles(_tmpWantsToReceiveTruffles);
                final int _tmp_41;
                _tmp_41 = _cursor.getInt(_cursorIndexOfUploadContentApprovedStatus);
                // uploadContentApprovedStatus goes back through intToApprovedStatus.
                _result.setUploadContentApprovedStatus(INSTANCE.documentFileStatusFromInt(_tmp_41));
                final String _tmp_42;
                if (_cursor.isNull(_cursorIndexOfBillingMatrixGroup)) {
                    _tmp_42 = null;
                } else {
                    _tmp_42 = _cursor.getString(_cursorIndexOfBillingMatrixGroup);
                }
                _result.setBillingMatrixGroup(INSTANCE.parseBillingMatrixGroup(_tmp_42));
                final String _tmp_43;
                if (_cursor.isNull(_cursorIndexOfDonatedToCharities)) {
                    _tmp_43 = null;
                } else {
                    _tmp_43 = _cursor.getString(_cursorIndexOfDonatedToCharities);
                }
                _result.setDonatedToCharities(INSTANCE.parseDoubleMap(_tmp_43));
                final String _tmp_44;
                if (_cursor.isNull(_cursorIndexOfViewerTalentLevelStatus)) {
                    _tmp_44 = null;
                } else {
                    _tmp_44 = _cursor.getString(_cursorIndexOfViewerTalentLevelStatus);
                }
                _result.setViewerTalentLevelStatus(INSTANCE.parseViewerTalentLevelStatus(_tmp_44));
                final String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null;
                } else {
                    _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }
                _result.setUserName(_tmpUserName);
                final String _tmp_45;
                if (_cursor.isNull(_cursorIndexOfPpmSetting)) {
                    _tmp_45 = null;
                } else {
                    _tmp_45 = _cursor.getString(_cursorIndexOfPpmSetting);
                }
                _result.setPpmSetting(INSTANCE.parsePayPerMinuteSettings(_tmp_45));
                final String _tmp_46;
                if (_cursor.isNull(_cursorIndexOfDeviceOS)) {
                    _tmp_46 = null;
                } else {
                    _tmp_46 = _cursor.getString(_cursorIndexOfDeviceOS);
                }
                // deviceOS is parsed with stringToDeviceOs.
                _result.setDeviceOS(INSTANCE.parseDeviceOs(_tmp_46));
                final boolean _tmpIsTalent;
                final int _tmp_47;
                _tmp_47 = _cursor.getInt(_cursorIndexOfIsTalent);
                _tmpIsTalent = _tmp_47 != 0;
                _result.setTalent(_tmpIsTalent);
                final String _tmp_48;
                if (_cursor.isNull(_cursorIndexOfCallAvailability)) {
                    _tmp_48 = null;
                } else {
                    _tmp_48 = _cursor.getString(_cursorIndexOfCallAvailability);
                }
                _result.setCallAvailability(INSTANCE.parseCallAvailability(_tmp_48));
                final String _tmp_49;
                if (_cursor.isNull(_cursorIndexOfAutoMessageBot)) {
                    _tmp_49 = null;
                } else {
                    _tmp_49 = _cursor.getString(_cursorIndexOfAutoMessageBot);
                }
                _result.setAutoMessageBot(INSTANCE.parseAutoMessageBotMap(_tmp_49));
                final String _tmp_50;
                if (_cursor.isNull(_cursorIndexOfContentPackage)) {
                    _tmp_50 = null;
                } else {
                    _tmp_50 = _cursor.getString(_cursorIndexOfContentPackage);
                }
                _result.setContentPackage(INSTANCE.parseContentPack(_tmp_50));
                final boolean _tmpHasViewerRoulettes;
                final int _tmp_51;
                _tmp_51 = _cursor.getInt(_cursorIndexOfHasViewerRoulettes);
                _tmpHasViewerRoulettes = _tmp_51 != 0;
                _result.setHasViewerRoulettes(_tmpHasViewerRoulettes);
                final boolean _tmpHasBroadcasterRoulettes;
                final int _tmp_52;
                _tmp_52 = _cursor.getInt(_cursorIndexOfHasBroadcasterRoulettes);
                _tmpHasBroadcasterRoulettes = _tmp_52 != 0;
                // hasBroadcasterRoulettes is the last column, and after it the User is complete.
                _result.setHasBroadcasterRoulettes(_tmpHasBroadcasterRoulettes);
            } else {
                // No row matches this number, so null is returned.
                _result = null;
            }
            // Returned from inside try, so finally still runs before the caller receives the User.
            return _result;
        } finally {
            // The cursor is closed and h is called on the statement whether or not building the
            // User succeeded.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fetches every stored user whose phoneNumber is in the given list, in one query whose IN list
     * has one placeholder per element. The result holds only the numbers that exist, at most one
     * User per stored row.
     */
    @Override
    public List<User> getUsersByIds(ArrayList<String> phoneNumbers) {
        // The SQL is assembled at run time because the number of placeholders depends on the list
        // size. The builder comes from StringUtil.newStringBuilder.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM users WHERE phoneNumber IN (");
        // size() is called on phoneNumbers directly, so the list must not be null.
        final int _inputSize = phoneNumbers.size();
        // StringUtil.appendPlaceholders receives the builder and the count, and what it appends sits between the two
        // parentheses. The binding loop below fills positions 1 to _inputSize, so the two must
        // agree.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // No fixed parameters come before the list, hence 0 plus the list size. Three numbers, for
        // example, give an _argCount of 3.
        final int _argCount =  0  + _inputSize;
        // One placeholder per element means a very large list can run into SQLite's limit on host
        // parameters in one statement. Callers with long lists need to stay within it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds in list order starting at 1. For [A, B, C], A goes to 1, B to 2 and C to 3, and
        // _argIndex ends at 4. A null element takes z0 at its own position.
        for (String _item : phoneNumbers) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // d is called only after all arguments are bound, just before the query runs.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // The column indexes are resolved once and reused for every row in the loop below.
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
            final int _cursorIndexOfOccupation = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation");
            final int _cursorIndexOfEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "education");
            final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
            final int _cursorIndexOfReactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionType");
            final int _cursorIndexOfAboutMe = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutMe");
            final int _cursorIndexOfMyMotto = CursorUtil.getColumnIndexOrThrow(_cursor, "myMotto");
            final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
            final int _cursorIndexOfBadges = CursorUtil.getColumnIndexOrThrow(_cursor, "badges");
            final int _cursorIndexOfAltPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "altPicture");
            final int _cursorIndexOfInternationalFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "internationalFormat");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
            final int _cursorIndexOfCounters = CursorUtil.getColumnIndexOrThrow(_cursor, "_counters");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfMyBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "_myBlocks");
            final int _cursorIndexOfHashTags = CursorUtil.getColumnIndexOrThrow(_cursor, "hashTags");
            final int _cursorIndexOfUserTags = CursorUtil.getColumnIndexOrThrow(_cursor, "userTags");
            final int _cursorIndexOfMyContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "myContacts");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfDistanceText = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceText");
            final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
            final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
            final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
            final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
            final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "isReported");
            final int _cursorIndexOfHideDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "hideDistance");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfExtraFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "extraFlags");
            final int _cursorIndexOfAffId = CursorUtil.getColumnIndexOrThrow(_cursor, "affId");
            final int _cursorIndexOfIsCompanyAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompanyAuthorized");
            final int _cursorIndexOfHomepage = CursorUtil.getColumnIndexOrThrow(_cursor, "homepage");
            final int _cursorIndexOfBranches = CursorUtil.getColumnIndexOrThrow(_cursor, "branches");
            final int _cursorIndexOfCompanyType = CursorUtil.getColumnIndexOrThrow(_cursor, "companyType");
            final int _cursorIndexOfShowPaypal = CursorUtil.getColumnIndexOrThrow(_cursor, "showPaypal");
            final int _cursorIndexOfCompanyLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLocation");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "connected");
            final int _cursorIndexOfUserCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "userCompany");
            final int _cursorIndexOfPublicGroupsIManage = CursorUtil.getColumnIndexOrThrow(_cursor, "publicGroupsIManage");
            final int _cursorIndexOfMyPublicGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "myPublicGroups");
            final int _cursorIndexOfMyPrivateGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "myPrivateGroups");
            final int _cursorIndexOfBlockedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedFrom");
            final int _cursorIndexOfInteractions = CursorUtil.getColumnIndexOrThrow(_cursor, "interactions");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfOriginalPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPhone");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
            final int _cursorIndexOfGroupColor = CursorUtil.getColumnIndexOrThrow(_cursor, "groupColor");
            final int _cursorIndexOfIsDivider = CursorUtil.getColumnIndexOrThrow(_cursor, "isDivider");
            final int _cursorIndexOfLastOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOnline");
            final int _cursorIndexOfConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "connection");
            final int _cursorIndexOfFollowingDates = CursorUtil.getColumnIndexOrThrow(_cursor, "followingDates");
            final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followersCount");
            final int _cursorIndexOfNotifyWhenTagsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyWhenTagsLive");
            final int _cursorIndexOfIsFollowingYou = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowingYou");
            final int _cursorIndexOfFavTags = CursorUtil.getColumnIndexOrThrow(_cursor, "favTags");
            final int _cursorIndexOfBroadcasterStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcasterStatus");
            final int _cursorIndexOfBroadcasterStage = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcasterStage");
            final int _cursorIndexOfViewerStage = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerStage");
            final int _cursorIndexOfIncomeCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "incomeCredits");
            final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
            final int _cursorIndexOfBonusCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusCredits");
            final int _cursorIndexOfRefShare = CursorUtil.getColumnIndexOrThrow(_cursor, "refShare");
            final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
            final int _cursorIndexOfAdditional = CursorUtil.getColumnIndexOrThrow(_cursor, "additional");
            final int _cursorIndexOfCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
            final int _cursorIndexOfFavGifts = CursorUtil.getColumnIndexOrThrow(_cursor, "favGifts");
            final int _cursorIndexOfAgentData = CursorUtil.getColumnIndexOrThrow(_cursor, "agentData");
            final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeen");
            final int _cursorIndexOfViewerStatuses = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerStatuses");
            final int _cursorIndexOfPatronStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "patronStatus");
            final int _cursorIndexOfDonationUser = CursorUtil.getColumnIndexOrThrow(_cursor, "donationUser");
            final int _cursorIndexOfHasDonated = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDonated");
            final int _cursorIndexOfIsFresh = CursorUtil.getColumnIndexOrThrow(_cursor, "isFresh");
            final int _cursorIndexOfWantsToReceiveTruffles = CursorUtil.getColumnIndexOrThrow(_cursor, "wantsToReceiveTruffles");
            final int _cursorIndexOfUploadContentApprovedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadContentApprovedStatus");
            final int _cursorIndexOfBillingMatrixGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "billingMatrixGroup");
            final int _cursorIndexOfDonatedToCharities = CursorUtil.getColumnIndexOrThrow(_cursor, "donatedToCharities");
            final int _cursorIndexOfViewerTalentLevelStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerTalentLevelStatus");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfPpmSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "ppmSetting");
            final int _cursorIndexOfDeviceOS = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOS");
            final int _cursorIndexOfIsTalent = CursorUtil.getColumnIndexOrThrow(_cursor, "isTalent");
            final int _cursorIndexOfCallAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "callAvailability");
            final int _cursorIndexOfAutoMessageBot = CursorUtil.getColumnIndexOrThrow(_cursor, "autoMessageBot");
            final int _cursorIndexOfContentPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "contentPackage");
            final int _cursorIndexOfHasViewerRoulettes = CursorUtil.getColumnIndexOrThrow(_cursor, "hasViewerRoulettes");
            final int _cursorIndexOfHasBroadcasterRoulettes = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBroadcasterRoulettes");
            // The list is presized to the cursor's row count. IN matches each stored row at most
            // once, so a number repeated in the argument yields one User, and numbers with no row
            // yield nothing. The result can be shorter than the input.
            final List<User> _result = new ArrayList<User>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits every row including the
            // first and runs zero times for an empty result.
            while (_cursor.moveToNext()) {
                final User _item_1;
                final String _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _tmpPhoneNumber = null;
                } else {
                    _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                // A fresh User for each row, named _item_1 because _item is already the variable
                // of the binding loop above.
                _item_1 = new User(_tmpPhoneNumber);
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item_1.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item_1.setName(_tmpName);
                final int _tmpGender;
                _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                _item_1.setGender(_tmpGender);
                final String _tmpBirthDate;
                if (_cursor.isNull(_cursorIndexOfBirthDate)) {
                    _tmpBirthDate = null;
                } else {
                    _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
                }
                _item_1.setBirthDate(_tmpBirthDate);
                final String _tmpOccupation;
                if (_cursor.isNull(_cursorIndexOfOccupation)) {
                    _tmpOccupation = null;
                } else {
                    _tmpOccupation = _cursor.getString(_cursorIndexOfOccupation);
                }
                _item_1.setOccupation(_tmpOccupation);
                final int _tmpEducation;
                _tmpEducation = _cursor.getInt(_cursorIndexOfEducation);
                _item_1.setEducation(_tmpEducation);
                final int _tmpRelationship;
                _tmpRelationship = _cursor.getInt(_cursorIndexOfRelationship);
                _item_1.setRelationship(_tmpRelationship);
                final int _tmpReactionType;
                _tmpReactionType = _cursor.getInt(_cursorIndexOfReactionType);
                _item_1.setReactionType(_tmpReactionType);
                final String _tmpAboutMe;
                if (_cursor.isNull(_cursorIndexOfAboutMe)) {
                    _tmpAboutMe = null;
                } else {
                    _tmpAboutMe = _cursor.getString(_cursorIndexOfAboutMe);
                }
                _item_1.setAboutMe(_tmpAboutMe);
                final String _tmpMyMotto;
                if (_cursor.isNull(_cursorIndexOfMyMotto)) {
                    _tmpMyMotto = null;
                } else {
                    _tmpMyMotto = _cursor.getString(_cursorIndexOfMyMotto);
                }
                _item_1.setMyMotto(_tmpMyMotto);
                final String _tmpPicture;
                if (_cursor.isNull(_cursorIndexOfPicture)) {
                    _tmpPicture = null;
                } else {
                    _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                }
                _item_1.setPicture(_tmpPicture);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfBadges)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfBadges);
                }
                _item_1.setBadges(INSTANCE.parseProfileBadges(_tmp));
                final String _tmpAltPicture;
                if (_cursor.isNull(_cursorIndexOfAltPicture)) {
                    _tmpAltPicture = null;
                } else {
                    _tmpAltPicture = _cursor.getString(_cursorIndexOfAltPicture);
                }
                _item_1.setAltPicture(_tmpAltPicture);
                final String _tmpInternationalFormat;
                if (_cursor.isNull(_cursorIndexOfInternationalFormat)) {
                    _tmpInternationalFormat = null;
                } else {
                    _tmpInternationalFormat = _cursor.getString(_cursorIndexOfInternationalFormat);
                }
                _item_1.setInternationalFormat(_tmpInternationalFormat);
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(_cursorIndexOfDateCreated);
                _item_1.setDateCreated(INSTANCE.calendarFromMillis(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCounters)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCounters);
                }
                _item_1.setCounters(INSTANCE.parseUserCounter(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfTags);
                }
                // Each row's tags are parsed separately, so no parsed object is shared between
                // Users in the result.
                _item_1.setTags(INSTANCE.parseStringList(_tmp_3));
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfMyBlocks)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfMyBlocks);
                }
                _item_1.setMyBlocks(INSTANCE.parseStringList(_tmp_4));
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfHashTags)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfHashTags);
                }
                _item_1.setHashTags(INSTANCE.parseHashTagList(_tmp_5));
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfUserTags)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfUserTags);
                }
                _item_1.setUserTags(INSTANCE.parseStringList(_tmp_6));
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfMyContacts)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfMyContacts);
                }
                _item_1.setMyContacts(INSTANCE.parseStringList(_tmp_7));
                final Double _tmpDistance;
                if (_cursor.isNull(_cursorIndexOfDistance)) {
                    _tmpDistance = null;
                } else {
                    _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                }
                _item_1.setDistance(_tmpDistance);
                final String _tmpDistanceText;
                if (_cursor.isNull(_cursorIndexOfDistanceText)) {
                    _tmpDistanceText = null;
                } else {
                    _tmpDistanceText = _cursor.getString(_cursorIndexOfDistanceText);
                }
                _item_1.setDistanceText(_tmpDistanceText);
                final String _tmpUniqueId;
                if (_cursor.isNull(_cursorIndexOfUniqueId)) {
                    _tmpUniqueId = null;
                } else {
                    _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                }
                _item_1.setUniqueId(_tmpUniqueId);
                final boolean _tmpIsOnline;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsOnline);
                _tmpIsOnline = _tmp_8 != 0;
                _item_1.setOnline(_tmpIsOnline);
                final boolean _tmpIsVisible;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsVisible);
                _tmpIsVisible = _tmp_9 != 0;
                _item_1.setVisible(_tmpIsVisible);
                final boolean _tmpIsAdmin;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsAdmin);
                _tmpIsAdmin = _tmp_10 != 0;
                _item_1.setAdmin(_tmpIsAdmin);
                final boolean _tmpIsReported;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsReported);
                _tmpIsReported = _tmp_11 != 0;
                _item_1.setReported(_tmpIsReported);
                final boolean _tmpHideDistance;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfHideDistance);
                _tmpHideDistance = _tmp_12 != 0;
                _item_1.setHideDistance(_tmpHideDistance);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item_1.setStatus(_tmpStatus);
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfExtraFlags)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfExtraFlags);
                }
                // extraFlags is parsed for each row with stringToExtraFlags.
                _item_1.setExtraFlags(INSTANCE.parseObjectMap(_tmp_13));
                final String _tmpAffId;
                if (_cursor.isNull(_cursorIndexOfAffId)) {
                    _tmpAffId = null;
                } else {
                    _tmpAffId = _cursor.getString(_cursorIndexOfAffId);
                }
                _item_1.setAffId(_tmpAffId);
                final boolean _tmpIsCompanyAuthorized;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsCompanyAuthorized);
                _tmpIsCompanyAuthorized = _tmp_14 != 0;
                _item_1.setCompanyAuthorized(_tmpIsCompanyAuthorized);
                final String _tmpHomepage;
                if (_cursor.isNull(_cursorIndexOfHomepage)) {
                    _tmpHomepage = null;
                } else {
                    _tmpHomepage = _cursor.getString(_cursorIndexOfHomepage);
                }
                _item_1.setHomepage(_tmpHomepage);
                final String _tmpBranches;
                if (_cursor.isNull(_cursorIndexOfBranches)) {
                    _tmpBranches = null;
                } else {
                    _tmpBranches = _cursor.getString(_cursorIndexOfBranches);
                }
                _item_1.setBranches(_tmpBranches);
                final int _tmpCompanyType;
                _tmpCompanyType = _cursor.getInt(_cursorIndexOfCompanyType);
                _item_1.setCompanyType(_tmpCompanyType);
                final Integer _tmpShowPaypal;
                if (_cursor.isNull(_cursorIndexOfShowPaypal)) {
                    _tmpShowPaypal = null;
                } else {
                    _tmpShowPaypal = _cursor.getInt(_cursorIndexOfShowPaypal);
                }
                _item_1.setShowPaypal(_tmpShowPaypal);
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfCompanyLocation)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getString(_cursorIndexOfCompanyLocation);
                }
                _item_1.setCompanyLocation(INSTANCE.parseGps(_tmp_15));
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item_1.setAddress(_tmpAddress);
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfType);
                // type is converted for each row with intToType.
                _item_1.setType(INSTANCE.intToEnum(_tmp_16));
                final int _tmpConnected;
                _tmpConnected = _cursor.getInt(_cursorIndexOfConnected);
                _item_1.setConnected(_tmpConnected);
                final String _tmp_17;
                if (_cursor.isNull(_cursorIndexOfUserCompany)) {
                    _tmp_17 = null;
                } else {
                    _tmp_17 = _cursor.getString(_cursorIndexOfUserCompany);
                }
                _item_1.setUserCompany(INSTANCE.parseUserCompany(_tmp_17));
                final String _tmp_18;
                if (_cursor.isNull(_cursorIndexOfPublicGroupsIManage)) {
                    _tmp_18 = null;
                } else {
                    _tmp_18 = _cursor.getString(_cursorIndexOfPublicGroupsIManage);
                }
                _item_1.setPublicGroupsIManage(INSTANCE.parseGroupList(_tmp_18));
                final String _tmp_19;
                if (_cursor.isNull(_cursorIndexOfMyPublicGroups)) {
                    _tmp_19 = null;
                } else {
                    _tmp_19 = _cursor.getString(_cursorIndexOfMyPublicGroups);
                }
                _item_1.setMyPublicGroups(INSTANCE.parseGroupList(_tmp_19));
                final String _tmp_20;
                if (_cursor.isNull(_cursorIndexOfMyPrivateGroups)) {
                    _tmp_20 = null;
                } else {
                    _tmp_20 = _cursor.getString(_cursorIndexOfMyPrivateGroups);
                }
                _item_1.setMyPrivateGroups(INSTANCE.parseGroupList(_tmp_20));
                final String _tmp_21;
                if (_cursor.isNull(_cursorIndexOfBlockedFrom)) {
                    _tmp_21 = null;
                } else {
                    _tmp_21 = _cursor.getString(_cursorIndexOfBlockedFrom);
                }
                _item_1.setBlockedFrom(INSTANCE.parseStringList(_tmp_21));
                final String _tmp_22;
                if (_cursor.isNull(_cursorIndexOfInteractions)) {
                    _tmp_22 = null;
                } else {
                    _tmp_22 = _cursor.getString(_cursorIndexOfInteractions);
                }
                _item_1.setInteractions(INSTANCE.parseUserInteractionList(_tmp_22));
                final String _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getString(_cursorIndexOfState);
                }
                _item_1.setState(_tmpState);
                final String _tmpOriginalPhone;
                if (_cursor.isNull(_cursorIndexOfOriginalPhone)) {
                    _tmpOriginalPhone = null;
                } else {
                    _tmpOriginalPhone = _cursor.getString(_cursorIndexOfOriginalPhone);
                }
                _item_1.setOriginalPhone(_tmpOriginalPhone);
                final int _tmpIsNew;
                _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew);
                // isNew is copied unchanged, and the rows are not sorted by it here.
                _item_1.setIsNew(_tmpIsNew);
                final int _tmpGroupColor;
                _tmpGroupColor = _cursor.getInt(_cursorIndexOfGroupColor);
                _item_1.setGroupColor(_tmpGroupColor);
                final boolean _tmpIsDivider;
                final int _tmp_23;
                _tmp_23 = _cursor.getInt(_cursorIndexOfIsDivider);
                _tmpIsDivider = _tmp_23 != 0;
                _item_1.setDivider(_tmpIsDivider);
                final String _tmpLastOnline;
                if (_cursor.isNull(_cursorIndexOfLastOnline)) {
                    _tmpLastOnline = null;
                } else {
                    _tmpLastOnline = _cursor.getString(_cursorIndexOfLastOnline);
                }
                _item_1.setLastOnline(_tmpLastOnline);
                final String _tmp_24;
                if (_cursor.isNull(_cursorIndexOfConnection)) {
                    _tmp_24 = null;
                } else {
                    _tmp_24 = _cursor.getString(_cursorIndexOfConnection);
                }
                _item_1.setConnection(INSTANCE.parseUserCompany(_tmp_24));
                final String _tmp_25;
                if (_cursor.isNull(_cursorIndexOfFollowingDates)) {
                    _tmp_25 = null;
                } else {
                    _tmp_25 = _cursor.getString(_cursorIndexOfFollowingDates);
                }
                _item_1.setFollowingDates(INSTANCE.parseCalendarMap(_tmp_25));
                final int _tmpFollowersCount;
                _tmpFollowersCount = _cursor.getInt(_cursorIndexOfFollowersCount);
                _item_1.setFollowersCount(_tmpFollowersCount);
                final boolean _tmpNotifyWhenTagsLive;
                final int _tmp_26;
                _tmp_26 = _cursor.getInt(_cursorIndexOfNotifyWhenTagsLive);
                _tmpNotifyWhenTagsLive = _tmp_26 != 0;
                _item_1.setNotifyWhenTagsLive(_tmpNotifyWhenTagsLive);
                final boolean _tmpIsFollowingYou;
                final int _tmp_27;
                _tmp_27 = _cursor.getInt(_cursorIndexOfIsFollowingYou);
                _tmpIsFollowingYou = _tmp_27 != 0;
                _item_1.setFollowingYou(_tmpIsFollowingYou);
                final String _tmp_28;
                if (_cursor.isNull(_cursorIndexOfFavTags)) {
                    _tmp_28 = null;
                } else {
                    _tmp_28 = _cursor.getString(_cursorIndexOfFavTags);
                }
                _item_1.setFavTags(INSTANCE.parseStringList(_tmp_28));
                final int _tmpBroadcasterStatus;
                _tmpBroadcasterStatus = _cursor.getInt(_cursorIndexOfBroadcasterStatus);
                _item_1.setBroadcasterStatus(_tmpBroadcasterStatus);
                final int _tmpBroadcasterStage;
                _tmpBroadcasterStage = _cursor.getInt(_cursorIndexOfBroadcasterStage);
                _item_1.setBroadcasterStage(_tmpBroadcasterStage);
                final int _tmpViewerStage;
                _tmpViewerStage = _cursor.getInt(_cursorIndexOfViewerStage);
                _item_1.setViewerStage(_tmpViewerStage);
                final int _tmpIncomeCredits;
                _tmpIncomeCredits = _cursor.getInt(_cursorIndexOfIncomeCredits);
                _item_1.setIncomeCredits(_tmpIncomeCredits);
                final String _tmp_29;
                if (_cursor.isNull(_cursorIndexOfPrivacy)) {
                    _tmp_29 = null;
                } else {
                    _tmp_29 = _cursor.getString(_cursorIndexOfPrivacy);
                }
                _item_1.setPrivacy(INSTANCE.parseUserPrivacy(_tmp_29));
                final int _tmpBonusCredits;
                _tmpBonusCredits = _cursor.getInt(_cursorIndexOfBonusCredits);
                _item_1.setBonusCredits(_tmpBonusCredits);
                final double _tmpRefShare;
                _tmpRefShare = _cursor.getDouble(_cursorIndexOfRefShare);
                _item_1.setRefShare(_tmpRefShare);
                final boolean _tmpIsLive;
                final int _tmp_30;
                _tmp_30 = _cursor.getInt(_cursorIndexOfIsLive);
                _tmpIsLive = _tmp_30 != 0;
                _item_1.setIsLive(_tmpIsLive);
                final String _tmp_31;
                if (_cursor.isNull(_cursorIndexOfAdditional)) {
                    _tmp_31 = null;
                } else {
                    _tmp_31 = _cursor.getString(_cursorIndexOfAdditional);
                }
                _item_1.setAdditional(INSTANCE.parseAdditional(_tmp_31));
                final String _tmp_32;
                if (_cursor.isNull(_cursorIndexOfCredit)) {
                    _tmp_32 = null;
                } else {
                    _tmp_32 = _cursor.getString(_cursorIndexOfCredit);
                }
                _item_1.setCredit(INSTANCE.parseCredit(_tmp_32));
                final String _tmp_33;
                if (_cursor.isNull(_cursorIndexOfFavGifts)) {
                    _tmp_33 = null;
                } else {
                    _tmp_33 = _cursor.getString(_cursorIndexOfFavGifts);
                }
                _item_1.setFavGifts(INSTANCE.parseStringList(_tmp_33));
                final String _tmp_34;
                if (_cursor.isNull(_cursorIndexOfAgentData)) {
                    _tmp_34 = null;
                } else {
                    _tmp_34 = _cursor.getString(_cursorIndexOfAgentData);
                }
                _item_1.setAgentData(INSTANCE.parseAgentData(_tmp_34));
                final String _tmpLastSeen;
                if (_cursor.isNull(_cursorIndexOfLastSeen)) {
                    _tmpLastSeen = null;
                } else {
                    _tmpLastSeen = _cursor.getString(_cursorIndexOfLastSeen);
                }
                _item_1.setLastSeen(_tmpLastSeen);
                final String _tmp_35;
                if (_cursor.isNull(_cursorIndexOfViewerStatuses)) {
                    _tmp_35 = null;
                } else {
                    _tmp_35 = _cursor.getString(_cursorIndexOfViewerStatuses);
                }
                _item_1.setViewerStatuses(INSTANCE.parseViewerStatuses(_tmp_35));
                final String _tmp_36;
                if (_cursor.isNull(_cursorIndexOfPatronStatus)) {
                    _tmp_36 = null;
                } else {
                    _tmp_36 = _cursor.getString(_cursorIndexOfPatronStatus);
                }
                _item_1.setPatronStatus(INSTANCE.parsePatronStatus(_tmp_36));
                final String _tmp_37;
                if (_cursor.isNull(_cursorIndexOfDonationUser)) {
                    _tmp_37 = null;
                } else {
                    _tmp_37 = _cursor.getString(_cursorIndexOfDonationUser);
                }
                _item_1.setDonationUser(INSTANCE.parseDonationUser(_tmp_37));
                final boolean _tmpHasDonated;
                final int _tmp_38;
                _tmp_38 = _cursor.getInt(_cursorIndexOfHasDonated);
                _tmpHasDonated = _tmp_38 != 0;
                _item_1.setHasDonated(_tmpHasDonated);
                final boolean _tmpIsFresh;
                final int _tmp_39;
                _tmp_39 = _cursor.getInt(_cursorIndexOfIsFresh);
                _tmpIsFresh = _tmp_39 != 0;
                _item_1.setFresh(_tmpIsFresh);
                final boolean _tmpWantsToReceiveTruffles;
                final int _tmp_40;
                _tmp_40 = _cursor.getInt(_cursorIndexOfWantsToReceiveTruffles);
                _tmpWantsToReceiveTruffles = _tmp_40 != 0;
                _item_1.setWantsToReceiveTruffles(_tmpWantsToReceiveTruffles);
                final int _tmp_41;
                _tmp_41 = _cursor.getInt(_cursorIndexOfUploadContentApprovedStatus);
                _item_1.setUploadContentApprovedStatus(INSTANCE.documentFileStatusFromInt(_tmp_41));
                final String _tmp_42;
                if (_cursor.isNull(_cursorIndexOfBillingMatrixGroup)) {
                    _tmp_42 = null;
                } else {
                    _tmp_42 = _cursor.getString(_cursorIndexOfBillingMatrixGroup);
                }
                _item_1.setBillingMatrixGroup(INSTANCE.parseBillingMatrixGroup(_tmp_42));
                final String _tmp_43;
                if (_cursor.isNull(_cursorIndexOfDonatedToCharities)) {
                    _tmp_43 = null;
                } else {
                    _tmp_43 = _cursor.getString(_cursorIndexOfDonatedToCharities);
                }
                _item_1.setDonatedToCharities(INSTANCE.parseDoubleMap(_tmp_43));
                final String _tmp_44;
                if (_cursor.isNull(_cursorIndexOfViewerTalentLevelStatus)) {
                    _tmp_44 = null;
                } else {
                    _tmp_44 = _cursor.getString(_cursorIndexOfViewerTalentLevelStatus);
                }
                _item_1.setViewerTalentLevelStatus(INSTANCE.parseViewerTalentLevelStatus(_tmp_44));
                final String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null;
                } else {
                    _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }
                _item_1.setUserName(_tmpUserName);
                final String _tmp_45;
                if (_cursor.isNull(_cursorIndexOfPpmSetting)) {
                    _tmp_45 = null;
                } else {
                    _tmp_45 = _cursor.getString(_cursorIndexOfPpmSetting);
                }
                _item_1.setPpmSetting(INSTANCE.parsePayPerMinuteSettings(_tmp_45));
                final String _tmp_46;
                if (_cursor.isNull(_cursorIndexOfDeviceOS)) {
                    _tmp_46 = null;
                } else {
                    _tmp_46 = _cursor.getString(_cursorIndexOfDeviceOS);
                }
                _item_1.setDeviceOS(INSTANCE.parseDeviceOs(_tmp_46));
                final boolean _tmpIsTalent;
                final int _tmp_47;
                _tmp_47 = _cursor.getInt(_cursorIndexOfIsTalent);
                _tmpIsTalent = _tmp_47 != 0;
                _item_1.setTalent(_tmpIsTalent);
                final String _tmp_48;
                if (_cursor.isNull(_cursorIndexOfCallAvailability)) {
                    _tmp_48 = null;
                } else {
                    _tmp_48 = _cursor.getString(_cursorIndexOfCallAvailability);
                }
                _item_1.setCallAvailability(INSTANCE.parseCallAvailability(_tmp_48));
                final String _tmp_49;
                if (_cursor.isNull(_cursorIndexOfAutoMessageBot)) {
                    _tmp_49 = null;
                } else {
                    _tmp_49 = _cursor.getString(_cursorIndexOfAutoMessageBot);
                }
                _item_1.setAutoMessageBot(INSTANCE.parseAutoMessageBotMap(_tmp_49));
                final String _tmp_50;
                if (_cursor.isNull(_cursorIndexOfContentPackage)) {
                    _tmp_50 = null;
                } else {
                    _tmp_50 = _cursor.getString(_cursorIndexOfContentPackage);
                }
                _item_1.setContentPackage(INSTANCE.parseContentPack(_tmp_50));
                final boolean _tmpHasViewerRoulettes;
                final int _tmp_51;
                _tmp_51 = _cursor.getInt(_cursorIndexOfHasViewerRoulettes);
                _tmpHasViewerRoulettes = _tmp_51 != 0;
                _item_1.setHasViewerRoulettes(_tmpHasViewerRoulettes);
                final boolean _tmpHasBroadcasterRoulettes;
                final int _tmp_52;
                _tmp_52 = _cursor.getInt(_cursorIndexOfHasBroadcasterRoulettes);
                _tmpHasBroadcasterRoulettes = _tmp_52 != 0;
                _item_1.setHasBroadcasterRoulettes(_tmpHasBroadcasterRoulettes);
                // Rows are appended in cursor order. With no ORDER BY, that order need not follow
                // the input list, so callers pairing results with inputs should use each User's
                // phoneNumber.
                _result.add(_item_1);
            }
            // An empty list, never null, is returned when nothing matches.
            return _result;
        } finally {
            // The cursor is closed and h is called on the statement even when a row fails to
            // convert partway through the loop.
            _cursor.close();
            _statement.release();
        }
    }

    // Like getContacts, but also leaves out plain contacts and users with status 99
    @Override
    public List<User> getNonContacts(String phone, String origPhone) {
        // The subquery takes every phoneNumber in chatUsers from any chat, so membership in one
        // chat is enough, and IN yields each users row at most once. The state test is never true
        // for a NULL state, so such users are left out as well. For example, rows with isNew 1
        // 'Bea', 0 'Al' and 1 'Ann' come out as Ann, Bea, Al.
        final String _sql = "SELECT * FROM users WHERE users.phoneNumber IN (SELECT chatUsers.phoneNumber FROM chatUsers) AND users.phoneNumber != ? AND users.state != 'truffle contact' AND users.phoneNumber != ? AND users.status != 99 ORDER BY users.isNew DESC, users.name ASC";
        // Two placeholders, both compared with users.phoneNumber.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // phone fills placeholder 1 and origPhone fills 2. Passing the same number twice simply
        // repeats one exclusion.
        if (phone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phone);
        }
        _argIndex = 2;
        if (origPhone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, origPhone);
        }
        // Only d is called before the query, with no bracket as in the writes.
        database.assertNotSuspendingTransaction();
        // The cursor is opened just before try so that finally always has it to close.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indexes are resolved by name once, before the row loop starts.
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
            final int _cursorIndexOfOccupation = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation");
            final int _cursorIndexOfEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "education");
            final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
            final int _cursorIndexOfReactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionType");
            final int _cursorIndexOfAboutMe = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutMe");
            final int _cursorIndexOfMyMotto = CursorUtil.getColumnIndexOrThrow(_cursor, "myMotto");
            final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
            final int _cursorIndexOfBadges = CursorUtil.getColumnIndexOrThrow(_cursor, "badges");
            final int _cursorIndexOfAltPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "altPicture");
            final int _cursorIndexOfInternationalFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "internationalFormat");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
            final int _cursorIndexOfCounters = CursorUtil.getColumnIndexOrThrow(_cursor, "_counters");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfMyBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "_myBlocks");
            final int _cursorIndexOfHashTags = CursorUtil.getColumnIndexOrThrow(_cursor, "hashTags");
            final int _cursorIndexOfUserTags = CursorUtil.getColumnIndexOrThrow(_cursor, "userTags");
            final int _cursorIndexOfMyContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "myContacts");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfDistanceText = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceText");
            final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
            final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
            final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
            final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
            final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "isReported");
            final int _cursorIndexOfHideDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "hideDistance");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfExtraFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "extraFlags");
            final int _cursorIndexOfAffId = CursorUtil.getColumnIndexOrThrow(_cursor, "affId");
            final int _cursorIndexOfIsCompanyAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompanyAuthorized");
            final int _cursorIndexOfHomepage = CursorUtil.getColumnIndexOrThrow(_cursor, "homepage");
            final int _cursorIndexOfBranches = CursorUtil.getColumnIndexOrThrow(_cursor, "branches");
            final int _cursorIndexOfCompanyType = CursorUtil.getColumnIndexOrThrow(_cursor, "companyType");
            final int _cursorIndexOfShowPaypal = CursorUtil.getColumnIndexOrThrow(_cursor, "showPaypal");
            final int _cursorIndexOfCompanyLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLocation");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "connected");
            final int _cursorIndexOfUserCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "userCompany");
            final int _cursorIndexOfPublicGroupsIManage = CursorUtil.getColumnIndexOrThrow(_cursor, "publicGroupsIManage");
            final int _cursorIndexOfMyPublicGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "myPublicGroups");
            final int _cursorIndexOfMyPrivateGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "myPrivateGroups");
            final int _cursorIndexOfBlockedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedFrom");
            final int _cursorIndexOfInteractions = CursorUtil.getColumnIndexOrThrow(_cursor, "interactions");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfOriginalPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPhone");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
            final int _cursorIndexOfGroupColor = CursorUtil.getColumnIndexOrThrow(_cursor, "groupColor");
            final int _cursorIndexOfIsDivider = CursorUtil.getColumnIndexOrThrow(_cursor, "isDivider");
            final int _cursorIndexOfLastOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOnline");
            final int _cursorIndexOfConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "connection");
            final int _cursorIndexOfFollowingDates = CursorUtil.getColumnIndexOrThrow(_cursor, "followingDates");
            final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followersCount");
            final int _cursorIndexOfNotifyWhenTagsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyWhenTagsLive");
            final int _cursorIndexOfIsFollowingYou = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowingYou");
            final int _cursorIndexOfFavTags = CursorUtil.getColumnIndexOrThrow(_cursor, "favTags");
            final int _cursorIndexOfBroadcasterStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcasterStatus");
            final int _cursorIndexOfBroadcasterStage = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcasterStage");
            final int _cursorIndexOfViewerStage = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerStage");
            final int _cursorIndexOfIncomeCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "incomeCredits");
            final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
            final int _cursorIndexOfBonusCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusCredits");
            final int _cursorIndexOfRefShare = CursorUtil.getColumnIndexOrThrow(_cursor, "refShare");
            final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
            final int _cursorIndexOfAdditional = CursorUtil.getColumnIndexOrThrow(_cursor, "additional");
            final int _cursorIndexOfCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
            final int _cursorIndexOfFavGifts = CursorUtil.getColumnIndexOrThrow(_cursor, "favGifts");
            final int _cursorIndexOfAgentData = CursorUtil.getColumnIndexOrThrow(_cursor, "agentData");
            final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeen");
            final int _cursorIndexOfViewerStatuses = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerStatuses");
            final int _cursorIndexOfPatronStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "patronStatus");
            final int _cursorIndexOfDonationUser = CursorUtil.getColumnIndexOrThrow(_cursor, "donationUser");
            final int _cursorIndexOfHasDonated = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDonated");
            final int _cursorIndexOfIsFresh = CursorUtil.getColumnIndexOrThrow(_cursor, "isFresh");
            final int _cursorIndexOfWantsToReceiveTruffles = CursorUtil.getColumnIndexOrThrow(_cursor, "wantsToReceiveTruffles");
            final int _cursorIndexOfUploadContentApprovedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadContentApprovedStatus");
            final int _cursorIndexOfBillingMatrixGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "billingMatrixGroup");
            final int _cursorIndexOfDonatedToCharities = CursorUtil.getColumnIndexOrThrow(_cursor, "donatedToCharities");
            final int _cursorIndexOfViewerTalentLevelStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerTalentLevelStatus");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfPpmSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "ppmSetting");
            final int _cursorIndexOfDeviceOS = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOS");
            final int _cursorIndexOfIsTalent = CursorUtil.getColumnIndexOrThrow(_cursor, "isTalent");
            final int _cursorIndexOfCallAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "callAvailability");
            final int _cursorIndexOfAutoMessageBot = CursorUtil.getColumnIndexOrThrow(_cursor, "autoMessageBot");
            final int _cursorIndexOfContentPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "contentPackage");
            final int _cursorIndexOfHasViewerRoulettes = CursorUtil.getColumnIndexOrThrow(_cursor, "hasViewerRoulettes");
            final int _cursorIndexOfHasBroadcasterRoulettes = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBroadcasterRoulettes");
            // Presized to the row count reported by the cursor.
            final List<User> _result = new ArrayList<User>(_cursor.getCount());
            // Visits rows in the SQL ORDER BY order: higher isNew first, then name in ascending
            // order.
            while (_cursor.moveToNext()) {
                final User _item;
                final String _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _tmpPhoneNumber = null;
                } else {
                    _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                // Each row gets its own User, built from that row's phoneNumber.
                _item = new User(_tmpPhoneNumber);
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                // name here is the sort key within each isNew group. In ascending order SQLite
                // places NULL names before all others.
                _item.setName(_tmpName);
                final int _tmpGender;
                _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                _item.setGender(_tmpGender);
                final String _tmpBirthDate;
                if (_cursor.isNull(_cursorIndexOfBirthDate)) {
                    _tmpBirthDate = null;
                } else {
                    _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
                }
                _item.setBirthDate(_tmpBirthDate);
                final String _tmpOccupation;
                if (_cursor.isNull(_cursorIndexOfOccupation)) {
                    _tmpOccupation = null;
                } else {
                    _tmpOccupation = _cursor.getString(_cursorIndexOfOccupation);
                }
                _item.setOccupation(_tmpOccupation);
                final int _tmpEducation;
                _tmpEducation = _cursor.getInt(_cursorIndexOfEducation);
                _item.setEducation(_tmpEducation);
                final int _tmpRelationship;
                _tmpRelationship = _cursor.getInt(_cursorIndexOfRelationship);
                _item.setRelationship(_tmpRelationship);
                final int _tmpReactionType;
                _tmpReactionType = _cursor.getInt(_cursorIndexOfReactionType);
                _item.setReactionType(_tmpReactionType);
                final String _tmpAboutMe;
                if (_cursor.isNull(_cursorIndexOfAboutMe)) {
                    _tmpAboutMe = null;
                } else {
                    _tmpAboutMe = _cursor.getString(_cursorIndexOfAboutMe);
                }
                _item.setAboutMe(_tmpAboutMe);
                final String _tmpMyMotto;
                if (_cursor.isNull(_cursorIndexOfMyMotto)) {
                    _tmpMyMotto = null;
                } else {
                    _tmpMyMotto = _cursor.getString(_cursorIndexOfMyMotto);
                }
                _item.setMyMotto(_tmpMyMotto);
                final String _tmpPicture;
                if (_cursor.isNull(_cursorIndexOfPicture)) {
                    _tmpPicture = null;
                } else {
                    _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                }
                _item.setPicture(_tmpPicture);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfBadges)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfBadges);
                }
                _item.setBadges(INSTANCE.parseProfileBadges(_tmp));
                final String _tmpAltPicture;
                if (_cursor.isNull(_cursorIndexOfAltPicture)) {
                    _tmpAltPicture = null;
                } else {
                    _tmpAltPicture = _cursor.getString(_cursorIndexOfAltPicture);
                }
                _item.setAltPicture(_tmpAltPicture);
                final String _tmpInternationalFormat;
                if (_cursor.isNull(_cursorIndexOfInternationalFormat)) {
                    _tmpInternationalFormat = null;
                } else {
                    _tmpInternationalFormat = _cursor.getString(_cursorIndexOfInternationalFormat);
                }
                _item.setInternationalFormat(_tmpInternationalFormat);
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(_cursorIndexOfDateCreated);
                _item.setDateCreated(INSTANCE.calendarFromMillis(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCounters)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCounters);
                }
                _item.setCounters(INSTANCE.parseUserCounter(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfTags);
                }
                _item.setTags(INSTANCE.parseStringList(_tmp_3));
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfMyBlocks)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfMyBlocks);
                }
                _item.setMyBlocks(INSTANCE.parseStringList(_tmp_4));
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfHashTags)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfHashTags);
                }
                _item.setHashTags(INSTANCE.parseHashTagList(_tmp_5));
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfUserTags)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfUserTags);
                }
                _item.setUserTags(INSTANCE.parseStringList(_tmp_6));
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfMyContacts)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfMyContacts);
                }
                _item.setMyContacts(INSTANCE.parseStringList(_tmp_7));
                final Double _tmpDistance;
                if (_cursor.isNull(_cursorIndexOfDistance)) {
                    _tmpDistance = null;
                } else {
                    _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                }
                _item.setDistance(_tmpDistance);
                final String _tmpDistanceText;
                if (_cursor.isNull(_cursorIndexOfDistanceText)) {
                    _tmpDistanceText = null;
                } else {
                    _tmpDistanceText = _cursor.getString(_cursorIndexOfDistanceText);
                }
                _item.setDistanceText(_tmpDistanceText);
                final String _tmpUniqueId;
                if (_cursor.isNull(_cursorIndexOfUniqueId)) {
                    _tmpUniqueId = null;
                } else {
                    _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                }
                _item.setUniqueId(_tmpUniqueId);
                final boolean _tmpIsOnline;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsOnline);
                _tmpIsOnline = _tmp_8 != 0;
                _item.setOnline(_tmpIsOnline);
                final boolean _tmpIsVisible;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsVisible);
                _tmpIsVisible = _tmp_9 != 0;
                _item.setVisible(_tmpIsVisible);
                final boolean _tmpIsAdmin;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsAdmin);
                _tmpIsAdmin = _tmp_10 != 0;
                _item.setAdmin(_tmpIsAdmin);
                final boolean _tmpIsReported;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsReported);
                _tmpIsReported = _tmp_11 != 0;
                _item.setReported(_tmpIsReported);
                final boolean _tmpHideDistance;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfHideDistance);
                _tmpHideDistance = _tmp_12 != 0;
                _item.setHideDistance(_tmpHideDistance);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                // status is read back as stored. No row here has status 99, because the WHERE
                // clause excluded those rows.
                _item.setStatus(_tmpStatus);
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfExtraFlags)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfExtraFlags);
                }
                _item.setExtraFlags(INSTANCE.parseObjectMap(_tmp_13));
                final String _tmpAffId;
                if (_cursor.isNull(_cursorIndexOfAffId)) {
                    _tmpAffId = null;
                } else {
                    _tmpAffId = _cursor.getString(_cursorIndexOfAffId);
                }
                _item.setAffId(_tmpAffId);
                final boolean _tmpIsCompanyAuthorized;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsCompanyAuthorized);
                _tmpIsCompanyAuthorized = _tmp_14 != 0;
                _item.setCompanyAuthorized(_tmpIsCompanyAuthorized);
                final String _tmpHomepage;
                if (_cursor.isNull(_cursorIndexOfHomepage)) {
                    _tmpHomepage = null;
                } else {
                    _tmpHomepage = _cursor.getString(_cursorIndexOfHomepage);
                }
                _item.setHomepage(_tmpHomepage);
                final String _tmpBranches;
                if (_cursor.isNull(_cursorIndexOfBranches)) {
                    _tmpBranches = null;
                } else {
                    _tmpBranches = _cursor.getString(_cursorIndexOfBranches);
                }
                _item.setBranches(_tmpBranches);
                final int _tmpCompanyType;
                _tmpCompanyType = _cursor.getInt(_cursorIndexOfCompanyType);
                _item.setCompanyType(_tmpCompanyType);
                final Integer _tmpShowPaypal;
                if (_cursor.isNull(_cursorIndexOfShowPaypal)) {
                    _tmpShowPaypal = null;
                } else {
                    _tmpShowPaypal = _cursor.getInt(_cursorIndexOfShowPaypal);
                }
                _item.setShowPaypal(_tmpShowPaypal);
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfCompanyLocation)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getString(_cursorIndexOfCompanyLocation);
                }
                _item.setCompanyLocation(INSTANCE.parseGps(_tmp_15));
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.setAddress(_tmpAddress);
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfType);
                _item.setType(INSTANCE.intToEnum(_tmp_16));
                final int _tmpConnected;
                _tmpConnected = _cursor.getInt(_cursorIndexOfConnected);
                _item.setConnected(_tmpConnected);
                final String _tmp_17;
                if (_cursor.isNull(_cursorIndexOfUserCompany)) {
                    _tmp_17 = null;
                } else {
                    _tmp_17 = _cursor.getString(_cursorIndexOfUserCompany);
                }
                _item.setUserCompany(INSTANCE.parseUserCompany(_tmp_17));
                final String _tmp_18;
                if (_cursor.isNull(_cursorIndexOfPublicGroupsIManage)) {
                    _tmp_18 = null;
                } else {
                    _tmp_18 = _cursor.getString(_cursorIndexOfPublicGroupsIManage);
                }
                _item.setPublicGroupsIManage(INSTANCE.parseGroupList(_tmp_18));
                final String _tmp_19;
                if (_cursor.isNull(_cursorIndexOfMyPublicGroups)) {
                    _tmp_19 = null;
                } else {
                    _tmp_19 = _cursor.getString(_cursorIndexOfMyPublicGroups);
                }
                _item.setMyPublicGroups(INSTANCE.parseGroupList(_tmp_19));
                final String _tmp_20;
                if (_cursor.isNull(_cursorIndexOfMyPrivateGroups)) {
                    _tmp_20 = null;
                } else {
                    _tmp_20 = _cursor.getString(_cursorIndexOfMyPrivateGroups);
                }
                _item.setMyPrivateGroups(INSTANCE.parseGroupList(_tmp_20));
                final String _tmp_21;
                if (_cursor.isNull(_cursorIndexOfBlockedFrom)) {
                    _tmp_21 = null;
                } else {
                    _tmp_21 = _cursor.getString(_cursorIndexOfBlockedFrom);
                }
                _item.setBlockedFrom(INSTANCE.parseStringList(_tmp_21));
                final String _tmp_22;
                if (_cursor.isNull(_cursorIndexOfInteractions)) {
                    _tmp_22 = null;
                } else {
                    _tmp_22 = _cursor.getString(_cursorIndexOfInteractions);
                }
                _item.setInteractions(INSTANCE.parseUserInteractionList(_tmp_22));
                final String _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getString(_cursorIndexOfState);
                }
                // state is never 'truffle contact' and never NULL for rows in this result, because
                // of the WHERE clause.
                _item.setState(_tmpState);
                final String _tmpOriginalPhone;
                if (_cursor.isNull(_cursorIndexOfOriginalPhone)) {
                    _tmpOriginalPhone = null;
                } else {
                    _tmpOriginalPhone = _cursor.getString(_cursorIndexOfOriginalPhone);
                }
                _item.setOriginalPhone(_tmpOriginalPhone);
                final int _tmpIsNew;
                _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew);
                // Rows arrive sorted by this value from highest to lowest, so the list keeps that
                // grouping.
                _item.setIsNew(_tmpIsNew);
                final int _tmpGroupColor;
                _tmpGroupColor = _cursor.getInt(_cursorIndexOfGroupColor);
                _item.setGroupColor(_tmpGroupColor);
                final boolean _tmpIsDivider;
                final int _tmp_23;
                _tmp_23 = _cursor.getInt(_cursorIndexOfIsDivider);
                _tmpIsDivider = _tmp_23 != 0;
                _item.setDivider(_tmpIsDivider);
                final String _tmpLastOnline;
                if (_cursor.isNull(_cursorIndexOfLastOnline)) {
                    _tmpLastOnline = null;
                } else {
                    _tmpLastOnline = _cursor.getString(_cursorIndexOfLastOnline);
                }
                _item.setLastOnline(_tmpLastOnline);
                final String _tmp_24;
                if (_cursor.isNull(_cursorIndexOfConnection)) {
                    _tmp_24 = null;
                } else {
                    _tmp_24 = _cursor.getString(_cursorIndexOfConnection);
                }
                _item.setConnection(INSTANCE.parseUserCompany(_tmp_24));
                final String _tmp_25;
                if (_cursor.isNull(_cursorIndexOfFollowingDates)) {
                    _tmp_25 = null;
                } else {
                    _tmp_25 = _cursor.getString(_cursorIndexOfFollowingDates);
                }
                _item.setFollowingDates(INSTANCE.parseCalendarMap(_tmp_25));
                final int _tmpFollowersCount;
                _tmpFollowersCount = _cursor.getInt(_cursorIndexOfFollowersCount);
                _item.setFollowersCount(_tmpFollowersCount);
                final boolean _tmpNotifyWhenTagsLive;
                final int _tmp_26;
                _tmp_26 = _cursor.getInt(_cursorIndexOfNotifyWhenTagsLive);
                _tmpNotifyWhenTagsLive = _tmp_26 != 0;
                _item.setNotifyWhenTagsLive(_tmpNotifyWhenTagsLive);
                final boolean _tmpIsFollowingYou;
                final int _tmp_27;
                _tmp_27 = _cursor.getInt(_cursorIndexOfIsFollowingYou);
                _tmpIsFollowingYou = _tmp_27 != 0;
                _item.setFollowingYou(_tmpIsFollowingYou);
                final String _tmp_28;
                if (_cursor.isNull(_cursorIndexOfFavTags)) {
                    _tmp_28 = null;
                } else {
                    _tmp_28 = _cursor.getString(_cursorIndexOfFavTags);
                }
                _item.setFavTags(INSTANCE.parseStringList(_tmp_28));
                final int _tmpBroadcasterStatus;
                _tmpBroadcasterStatus = _cursor.getInt(_cursorIndexOfBroadcasterStatus);
                _item.setBroadcasterStatus(_tmpBroadcasterStatus);
                final int _tmpBroadcasterStage;
                _tmpBroadcasterStage = _cursor.getInt(_cursorIndexOfBroadcasterStage);
                _item.setBroadcasterStage(_tmpBroadcasterStage);
                final int _tmpViewerStage;
                _tmpViewerStage = _cursor.getInt(_cursorIndexOfViewerStage);
                _item.setViewerStage(_tmpViewerStage);
                final int _tmpIncomeCredits;
                _tmpIncomeCredits = _cursor.getInt(_cursorIndexOfIncomeCredits);
                _item.setIncomeCredits(_tmpIncomeCredits);
                final String _tmp_29;
                if (_cursor.isNull(_cursorIndexOfPrivacy)) {
                    _tmp_29 = null;
                } else {
                    _tmp_29 = _cursor.getString(_cursorIndexOfPrivacy);
                }
                _item.setPrivacy(INSTANCE.parseUserPrivacy(_tmp_29));
                final int _tmpBonusCredits;
                _tmpBonusCredits = _cursor.getInt(_cursorIndexOfBonusCredits);
                _item.setBonusCredits(_tmpBonusCredits);
                final double _tmpRefShare;
                _tmpRefShare = _cursor.getDouble(_cursorIndexOfRefShare);
                _item.setRefShare(_tmpRefShare);
                final boolean _tmpIsLive;
                final int _tmp_30;
                _tmp_30 = _cursor.getInt(_cursorIndexOfIsLive);
                _tmpIsLive = _tmp_30 != 0;
                _item.setIsLive(_tmpIsLive);
                final String _tmp_31;
                if (_cursor.isNull(_cursorIndexOfAdditional)) {
                    _tmp_31 = null;
                } else {
                    _tmp_31 = _cursor.getString(_cursorIndexOfAdditional);
                }
                _item.setAdditional(INSTANCE.parseAdditional(_tmp_31));
                final String _tmp_32;
                if (_cursor.isNull(_cursorIndexOfCredit)) {
                    _tmp_32 = null;
                } else {
                    _tmp_32 = _cursor.getString(_cursorIndexOfCredit);
                }
                _item.setCredit(INSTANCE.parseCredit(_tmp_32));
                final String _tmp_33;
                if (_cursor.isNull(_cursorIndexOfFavGifts)) {
                    _tmp_33 = null;
                } else {
                    _tmp_33 = _cursor.getString(_cursorIndexOfFavGifts);
                }
                _item.setFavGifts(INSTANCE.parseStringList(_tmp_33));
                final String _tmp_34;
                if (_cursor.isNull(_cursorIndexOfAgentData)) {
                    _tmp_34 = null;
                } else {
                    _tmp_34 = _cursor.getString(_cursorIndexOfAgentData);
                }
                _item.setAgentData(INSTANCE.parseAgentData(_tmp_34));
                final String _tmpLastSeen;
                if (_cursor.isNull(_cursorIndexOfLastSeen)) {
                    _tmpLastSeen = null;
                } else {
                    _tmpLastSeen = _cursor.getString(_cursorIndexOfLastSeen);
                }
                _item.setLastSeen(_tmpLastSeen);
                final String _tmp_35;
                if (_cursor.isNull(_cursorIndexOfViewerStatuses)) {
                    _tmp_35 = null;
                } else {
                    _tmp_35 = _cursor.getString(_cursorIndexOfViewerStatuses);
                }
                _item.setViewerStatuses(INSTANCE.parseViewerStatuses(_tmp_35));
                final String _tmp_36;
                if (_cursor.isNull(_cursorIndexOfPatronStatus)) {
                    _tmp_36 = null;
                } else {
                    _tmp_36 = _cursor.getString(_cursorIndexOfPatronStatus);
                }
                _item.setPatronStatus(INSTANCE.parsePatronStatus(_tmp_36));
                final String _tmp_37;
                if (_cursor.isNull(_cursorIndexOfDonationUser)) {
                    _tmp_37 = null;
                } else {
                    _tmp_37 = _cursor.getString(_cursorIndexOfDonationUser);
                }
                _item.setDonationUser(INSTANCE.parseDonationUser(_tmp_37));
                final boolean _tmpHasDonated;
                final int _tmp_38;
                _tmp_38 = _cursor.getInt(_cursorIndexOfHasDonated);
                _tmpHasDonated = _tmp_38 != 0;
                _item.setHasDonated(_tmpHasDonated);
                final boolean _tmpIsFresh;
                final int _tmp_39;
                _tmp_39 = _cursor.getInt(_cursorIndexOfIsFresh);
                _tmpIsFresh = _tmp_39 != 0;
                _item.setFresh(_tmpIsFresh);
                final boolean _tmpWantsToReceiveTruffles;
                final int _tmp_40;
                _tmp_40 = _cursor.getInt(_cursorIndexOfWantsToReceiveTruffles);
                _tmpWantsToReceiveTruffles = _tmp_40 != 0;
                _item.setWantsToReceiveTruffles(_tmpWantsToReceiveTruffles);
                final int _tmp_41;
                _tmp_41 = _cursor.getInt(_cursorIndexOfUploadContentApprovedStatus);
                // uploadContentApprovedStatus is restored with intToApprovedStatus for each row.
                _item.setUploadContentApprovedStatus(INSTANCE.documentFileStatusFromInt(_tmp_41));
                final String _tmp_42;
                if (_cursor.isNull(_cursorIndexOfBillingMatrixGroup)) {
                    _tmp_42 = null;
                } else {
                    _tmp_42 = _cursor.getString(_cursorIndexOfBillingMatrixGroup);
                }
                _item.setBillingMatrixGroup(INSTANCE.parseBillingMatrixGroup(_tmp_42));
                final String _tmp_43;
                if (_cursor.isNull(_cursorIndexOfDonatedToCharities)) {
                    _tmp_43 = null;
                } else {
                    _tmp_43 = _cursor.getString(_cursorIndexOfDonatedToCharities);
                }
                _item.setDonatedToCharities(INSTANCE.parseDoubleMap(_tmp_43));
                final String _tmp_44;
                if (_cursor.isNull(_cursorIndexOfViewerTalentLevelStatus)) {
                    _tmp_44 = null;
                } else {
                    _tmp_44 = _cursor.getString(_cursorIndexOfViewerTalentLevelStatus);
                }
                _item.setViewerTalentLevelStatus(INSTANCE.parseViewerTalentLevelStatus(_tmp_44));
                final String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null;
                } else {
                    _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }
                _item.setUserName(_tmpUserName);
                final String _tmp_45;
                if (_cursor.isNull(_cursorIndexOfPpmSetting)) {
                    _tmp_45 = null;
                } else {
                    _tmp_45 = _cursor.getString(_cursorIndexOfPpmSetting);
                }
                _item.setPpmSetting(INSTANCE.parsePayPerMinuteSettings(_tmp_45));
                final String _tmp_46;
                if (_cursor.isNull(_cursorIndexOfDeviceOS)) {
                    _tmp_46 = null;
                } else {
                    _tmp_46 = _cursor.getString(_cursorIndexOfDeviceOS);
                }
                _item.setDeviceOS(INSTANCE.parseDeviceOs(_tmp_46));
                final boolean _tmpIsTalent;
                final int _tmp_47;
                _tmp_47 = _cursor.getInt(_cursorIndexOfIsTalent);
                _tmpIsTalent = _tmp_47 != 0;
                _item.setTalent(_tmpIsTalent);
                final String _tmp_48;
                if (_cursor.isNull(_cursorIndexOfCallAvailability)) {
                    _tmp_48 = null;
                } else {
                    _tmp_48 = _cursor.getString(_cursorIndexOfCallAvailability);
                }
                _item.setCallAvailability(INSTANCE.parseCallAvailability(_tmp_48));
                final String _tmp_49;
                if (_cursor.isNull(_cursorIndexOfAutoMessageBot)) {
                    _tmp_49 = null;
                } else {
                    _tmp_49 = _cursor.getString(_cursorIndexOfAutoMessageBot);
                }
                _item.setAutoMessageBot(INSTANCE.parseAutoMessageBotMap(_tmp_49));
                final String _tmp_50;
                if (_cursor.isNull(_cursorIndexOfContentPackage)) {
                    _tmp_50 = null;
                } else {
                    _tmp_50 = _cursor.getString(_cursorIndexOfContentPackage);
                }
                _item.setContentPackage(INSTANCE.parseContentPack(_tmp_50));
                final boolean _tmpHasViewerRoulettes;
                final int _tmp_51;
                _tmp_51 = _cursor.getInt(_cursorIndexOfHasViewerRoulettes);
                _tmpHasViewerRoulettes = _tmp_51 != 0;
                _item.setHasViewerRoulettes(_tmpHasViewerRoulettes);
                final boolean _tmpHasBroadcasterRoulettes;
                final int _tmp_52;
                _tmp_52 = _cursor.getInt(_cursorIndexOfHasBroadcasterRoulettes);
                _tmpHasBroadcasterRoulettes = _tmp_52 != 0;
                _item.setHasBroadcasterRoulettes(_tmpHasBroadcasterRoulettes);
                // Appended in the SQL order, so the list keeps the isNew-then-name sorting.
                _result.add(_item);
            }
            // An empty list is returned when no other chat member qualifies.
            return _result;
        } finally {
            // The cursor is closed and h is called on the statement on every path out of the loop.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists every user who appears in any chatUsers row, except the two given numbers, with no
     * further filtering. Contacts, status-99 users and users with a NULL state are all included.
     */
    @Override
    public List<User> getContacts(String phone, String origPhone) {
        // Same membership subquery and ORDER BY as getNonContacts, without the state
        // and status conditions. A user in several chats still appears once, because IN tests
        // membership and does not join.
        final String _sql = "SELECT * FROM users WHERE users.phoneNumber IN (SELECT chatUsers.phoneNumber FROM chatUsers) AND users.phoneNumber != ? AND users.phoneNumber != ? ORDER BY users.isNew DESC, users.name ASC";
        // Created with an argument count of 2, for phone and origPhone.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // phone fills placeholder 1. A null value takes z0.
        if (phone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phone);
        }
        _argIndex = 2;
        // origPhone fills placeholder 2, the second exclusion on users.phoneNumber.
        if (origPhone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, origPhone);
        }
        // d is called on the database before the query, as in every read.
        database.assertNotSuspendingTransaction();
        // Opened outside try, and closed in finally.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Index lookup by name happens once, before the loop.
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
            final int _cursorIndexOfOccupation = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation");
            final int _cursorIndexOfEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "education");
            final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
            final int _cursorIndexOfReactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionType");
            final int _cursorIndexOfAboutMe = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutMe");
            final int _cursorIndexOfMyMotto = CursorUtil.getColumnIndexOrThrow(_cursor, "myMotto");
            final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
            final int _cursorIndexOfBadges = CursorUtil.getColumnIndexOrThrow(_cursor, "badges");
            final int _cursorIndexOfAltPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "altPicture");
            final int _cursorIndexOfInternationalFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "internationalFormat");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
            final int _cursorIndexOfCounters = CursorUtil.getColumnIndexOrThrow(_cursor, "_counters");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfMyBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "_myBlocks");
            final int _cursorIndexOfHashTags = CursorUtil.getColumnIndexOrThrow(_cursor, "hashTags");
            final int _cursorIndexOfUserTags = CursorUtil.getColumnIndexOrThrow(_cursor, "userTags");
            final int _cursorIndexOfMyContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "myContacts");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfDistanceText = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceText");
            final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
            final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
            final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
            final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
            final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "isReported");
            final int _cursorIndexOfHideDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "hideDistance");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfExtraFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "extraFlags");
            final int _cursorIndexOfAffId = CursorUtil.getColumnIndexOrThrow(_cursor, "affId");
            final int _cursorIndexOfIsCompanyAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompanyAuthorized");
            final int _cursorIndexOfHomepage = CursorUtil.getColumnIndexOrThrow(_cursor, "homepage");
            final int _cursorIndexOfBranches = CursorUtil.getColumnIndexOrThrow(_cursor, "branches");
            final int _cursorIndexOfCompanyType = CursorUtil.getColumnIndexOrThrow(_cursor, "companyType");
            final int _cursorIndexOfShowPaypal = CursorUtil.getColumnIndexOrThrow(_cursor, "showPaypal");
            final int _cursorIndexOfCompanyLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLocation");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "connected");
            final int _cursorIndexOfUserCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "userCompany");
            final int _cursorIndexOfPublicGroupsIManage = CursorUtil.getColumnIndexOrThrow(_cursor, "publicGroupsIManage");
            final int _cursorIndexOfMyPublicGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "myPublicGroups");
            final int _cursorIndexOfMyPrivateGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "myPrivateGroups");
            final int _cursorIndexOfBlockedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedFrom");
            final int _cursorIndexOfInteractions = CursorUtil.getColumnIndexOrThrow(_cursor, "interactions");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfOriginalPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPhone");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
            final int _cursorIndexOfGroupColor = CursorUtil.getColumnIndexOrThrow(_cursor, "groupColor");
            final int _cursorIndexOfIsDivider = CursorUtil.getColumnIndexOrThrow(_cursor, "isDivider");
            final int _cursorIndexOfLastOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOnline");
            final int _cursorIndexOfConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "connection");
            final int _cursorIndexOfFollowingDates = CursorUtil.getColumnIndexOrThrow(_cursor, "followingDates");
            final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followersCount");
            final int _cursorIndexOfNotifyWhenTagsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyWhenTagsLive");
            final int _cursorIndexOfIsFollowingYou = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowingYou");
            final int _cursorIndexOfFavTags = CursorUtil.getColumnIndexOrThrow(_cursor, "favTags");
            final int _cursorIndexOfBroadcasterStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcasterStatus");
            final int _cursorIndexOfBroadcasterStage = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcasterStage");
            final int _cursorIndexOfViewerStage = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerStage");
            final int _cursorIndexOfIncomeCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "incomeCredits");
            final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
            final int _cursorIndexOfBonusCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusCredits");
            final int _cursorIndexOfRefShare = CursorUtil.getColumnIndexOrThrow(_cursor, "refShare");
            final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
            final int _cursorIndexOfAdditional = CursorUtil.getColumnIndexOrThrow(_cursor, "additional");
            final int _cursorIndexOfCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
            final int _cursorIndexOfFavGifts = CursorUtil.getColumnIndexOrThrow(_cursor, "favGifts");
            final int _cursorIndexOfAgentData = CursorUtil.getColumnIndexOrThrow(_cursor, "agentData");
            final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeen");
            final int _cursorIndexOfViewerStatuses = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerStatuses");
            final int _cursorIndexOfPatronStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "patronStatus");
            final int _cursorIndexOfDonationUser = CursorUtil.getColumnIndexOrThrow(_cursor, "donationUser");
            final int _cursorIndexOfHasDonated = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDonated");
            final int _cursorIndexOfIsFresh = CursorUtil.getColumnIndexOrThrow(_cursor, "isFresh");
            final int _cursorIndexOfWantsToReceiveTruffles = CursorUtil.getColumnIndexOrThrow(_cursor, "wantsToReceiveTruffles");
            final int _cursorIndexOfUploadContentApprovedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadContentApprovedStatus");
            final int _cursorIndexOfBillingMatrixGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "billingMatrixGroup");
            final int _cursorIndexOfDonatedToCharities = CursorUtil.getColumnIndexOrThrow(_cursor, "donatedToCharities");
            final int _cursorIndexOfViewerTalentLevelStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerTalentLevelStatus");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfPpmSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "ppmSetting");
            final int _cursorIndexOfDeviceOS = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOS");
            final int _cursorIndexOfIsTalent = CursorUtil.getColumnIndexOrThrow(_cursor, "isTalent");
            final int _cursorIndexOfCallAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "callAvailability");
            final int _cursorIndexOfAutoMessageBot = CursorUtil.getColumnIndexOrThrow(_cursor, "autoMessageBot");
            final int _cursorIndexOfContentPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "contentPackage");
            final int _cursorIndexOfHasViewerRoulettes = CursorUtil.getColumnIndexOrThrow(_cursor, "hasViewerRoulettes");
            final int _cursorIndexOfHasBroadcasterRoulettes = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBroadcasterRoulettes");
            // Presized to the cursor's count.
            final List<User> _result = new ArrayList<User>(_cursor.getCount());
            // Runs once for each row in ORDER BY order, and zero times when no chat member remains
            // after the exclusions.
            while (_cursor.moveToNext()) {
                final User _item;
                final String _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _tmpPhoneNumber = null;
                } else {
                    _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                // Constructed from the row's phoneNumber, which is never one of the two numbers
                // passed in.
                _item = new User(_tmpPhoneNumber);
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                // Rows with a NULL name sort first within their isNew group, since SQLite orders
                // NULL before other values in ascending order.
                _item.setName(_tmpName);
                final int _tmpGender;
                _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                _item.setGender(_tmpGender);
                final String _tmpBirthDate;
                if (_cursor.isNull(_cursorIndexOfBirthDate)) {
                    _tmpBirthDate = null;
                } else {
                    _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
                }
                _item.setBirthDate(_tmpBirthDate);
                final String _tmpOccupation;
                if (_cursor.isNull(_cursorIndexOfOccupation)) {
                    _tmpOccupation = null;
                } else {
                    _tmpOccupation = _cursor.getString(_cursorIndexOfOccupation);
                }
                _item.setOccupation(_tmpOccupation);
                final int _tmpEducation;
                _tmpEducation = _cursor.getInt(_cursorIndexOfEducation);
                _item.setEducation(_tmpEducation);
                final int _tmpRelationship;
                _tmpRelationship = _cursor.getInt(_cursorIndexOfRelationship);
                _item.setRelationship(_tmpRelationship);
                final int _tmpReactionType;
                _tmpReactionType = _cursor.getInt(_cursorIndexOfReactionType);
                _item.setReactionType(_tmpReactionType);
                final String _tmpAboutMe;
                if (_cursor.isNull(_cursorIndexOfAboutMe)) {
                    _tmpAboutMe = null;
                } else {
                    _tmpAboutMe = _cursor.getString(_cursorIndexOfAboutMe);
                }
                _item.setAboutMe(_tmpAboutMe);
                final String _tmpMyMotto;
                if (_cursor.isNull(_cursorIndexOfMyMotto)) {
                    _tmpMyMotto = null;
                } else {
                    _tmpMyMotto = _cursor.getString(_cursorIndexOfMyMotto);
                }
                _item.setMyMotto(_tmpMyMotto);
                final String _tmpPicture;
                if (_cursor.isNull(_cursorIndexOfPicture)) {
                    _tmpPicture = null;
                } else {
                    _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                }
                _item.setPicture(_tmpPicture);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfBadges)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfBadges);
                }
                _item.setBadges(INSTANCE.parseProfileBadges(_tmp));
                final String _tmpAltPicture;
                if (_cursor.isNull(_cursorIndexOfAltPicture)) {
                    _tmpAltPicture = null;
                } else {
                    _tmpAltPicture = _cursor.getString(_cursorIndexOfAltPicture);
                }
                _item.setAltPicture(_tmpAltPicture);
                final String _tmpInternationalFormat;
                if (_cursor.isNull(_cursorIndexOfInternationalFormat)) {
                    _tmpInternationalFormat = null;
                } else {
                    _tmpInternationalFormat = _cursor.getString(_cursorIndexOfInternationalFormat);
                }
                _item.setInternationalFormat(_tmpInternationalFormat);
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(_cursorIndexOfDateCreated);
                _item.setDateCreated(INSTANCE.calendarFromMillis(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCounters)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCounters);
                }
                _item.setCounters(INSTANCE.parseUserCounter(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfTags);
                }
                _item.setTags(INSTANCE.parseStringList(_tmp_3));
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfMyBlocks)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfMyBlocks);
                }
                _item.setMyBlocks(INSTANCE.parseStringList(_tmp_4));
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfHashTags)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfHashTags);
                }
                _item.setHashTags(INSTANCE.parseHashTagList(_tmp_5));
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfUserTags)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfUserTags);
                }
                _item.setUserTags(INSTANCE.parseStringList(_tmp_6));
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfMyContacts)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfMyContacts);
                }
                _item.setMyContacts(INSTANCE.parseStringList(_tmp_7));
                final Double _tmpDistance;
                if (_cursor.isNull(_cursorIndexOfDistance)) {
                    _tmpDistance = null;
                } else {
                    _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                }
                _item.setDistance(_tmpDistance);
                final String _tmpDistanceText;
                if (_cursor.isNull(_cursorIndexOfDistanceText)) {
                    _tmpDistanceText = null;
                } else {
                    _tmpDistanceText = _cursor.getString(_cursorIndexOfDistanceText);
                }
                _item.setDistanceText(_tmpDistanceText);
                final String _tmpUniqueId;
                if (_cursor.isNull(_cursorIndexOfUniqueId)) {
                    _tmpUniqueId = null;
                } else {
                    _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                }
                _item.setUniqueId(_tmpUniqueId);
                final boolean _tmpIsOnline;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsOnline);
                _tmpIsOnline = _tmp_8 != 0;
                _item.setOnline(_tmpIsOnline);
                final boolean _tmpIsVisible;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsVisible);
                _tmpIsVisible = _tmp_9 != 0;
                _item.setVisible(_tmpIsVisible);
                final boolean _tmpIsAdmin;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsAdmin);
                _tmpIsAdmin = _tmp_10 != 0;
                _item.setAdmin(_tmpIsAdmin);
                final boolean _tmpIsReported;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsReported);
                _tmpIsReported = _tmp_11 != 0;
                _item.setReported(_tmpIsReported);
                final boolean _tmpHideDistance;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfHideDistance);
                _tmpHideDistance = _tmp_12 != 0;
                _item.setHideDistance(_tmpHideDistance);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                // status is copied as stored, and 99 can appear here, unlike in
                // getNonContacts.
                _item.setStatus(_tmpStatus);
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfExtraFlags)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfExtraFlags);
                }
                _item.setExtraFlags(INSTANCE.parseObjectMap(_tmp_13));
                final String _tmpAffId;
                if (_cursor.isNull(_cursorIndexOfAffId)) {
                    _tmpAffId = null;
                } else {
                    _tmpAffId = _cursor.getString(_cursorIndexOfAffId);
                }
                _item.setAffId(_tmpAffId);
                final boolean _tmpIsCompanyAuthorized;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsCompanyAuthorized);
                _tmpIsCompanyAuthorized = _tmp_14 != 0;
                _item.setCompanyAuthorized(_tmpIsCompanyAuthorized);
                final String _tmpHomepage;
                if (_cursor.isNull(_cursorIndexOfHomepage)) {
                    _tmpHomepage = null;
                } else {
                    _tmpHomepage = _cursor.getString(_cursorIndexOfHomepage);
                }
                _item.setHomepage(_tmpHomepage);
                final String _tmpBranches;
                if (_cursor.isNull(_cursorIndexOfBranches)) {
                    _tmpBranches = null;
                } else {
                    _tmpBranches = _cursor.getString(_cursorIndexOfBranches);
                }
                _item.setBranches(_tmpBranches);
                final int _tmpCompanyType;
                _tmpCompanyType = _cursor.getInt(_cursorIndexOfCompanyType);
                _item.setCompanyType(_tmpCompanyType);
                final Integer _tmpShowPaypal;
                if (_cursor.isNull(_cursorIndexOfShowPaypal)) {
                    _tmpShowPaypal = null;
                } else {
                    _tmpShowPaypal = _cursor.getInt(_cursorIndexOfShowPaypal);
                }
                _item.setShowPaypal(_tmpShowPaypal);
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfCompanyLocation)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getString(_cursorIndexOfCompanyLocation);
                }
                _item.setCompanyLocation(INSTANCE.parseGps(_tmp_15));
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.setAddress(_tmpAddress);
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfType);
                _item.setType(INSTANCE.intToEnum(_tmp_16));
                final int _tmpConnected;
                _tmpConnected = _cursor.getInt(_cursorIndexOfConnected);
                _item.setConnected(_tmpConnected);
                final String _tmp_17;
                if (_cursor.isNull(_cursorIndexOfUserCompany)) {
                    _tmp_17 = null;
                } else {
                    _tmp_17 = _cursor.getString(_cursorIndexOfUserCompany);
                }
                _item.setUserCompany(INSTANCE.parseUserCompany(_tmp_17));
                final String _tmp_18;
                if (_cursor.isNull(_cursorIndexOfPublicGroupsIManage)) {
                    _tmp_18 = null;
                } else {
                    _tmp_18 = _cursor.getString(_cursorIndexOfPublicGroupsIManage);
                }
                _item.setPublicGroupsIManage(INSTANCE.parseGroupList(_tmp_18));
                final String _tmp_19;
                if (_cursor.isNull(_cursorIndexOfMyPublicGroups)) {
                    _tmp_19 = null;
                } else {
                    _tmp_19 = _cursor.getString(_cursorIndexOfMyPublicGroups);
                }
                _item.setMyPublicGroups(INSTANCE.parseGroupList(_tmp_19));
                final String _tmp_20;
                if (_cursor.isNull(_cursorIndexOfMyPrivateGroups)) {
                    _tmp_20 = null;
                } else {
                    _tmp_20 = _cursor.getString(_cursorIndexOfMyPrivateGroups);
                }
                _item.setMyPrivateGroups(INSTANCE.parseGroupList(_tmp_20));
                final String _tmp_21;
                if (_cursor.isNull(_cursorIndexOfBlockedFrom)) {
                    _tmp_21 = null;
                } else {
                    _tmp_21 = _cursor.getString(_cursorIndexOfBlockedFrom);
                }
                _item.setBlockedFrom(INSTANCE.parseStringList(_tmp_21));
                final String _tmp_22;
                if (_cursor.isNull(_cursorIndexOfInteractions)) {
                    _tmp_22 = null;
                } else {
                    _tmp_22 = _cursor.getString(_cursorIndexOfInteractions);
                }
                _item.setInteractions(INSTANCE.parseUserInteractionList(_tmp_22));
                final String _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getString(_cursorIndexOfState);
                }
                // state can hold anything here, including 'truffle contact' or null.
                _item.setState(_tmpState);
                final String _tmpOriginalPhone;
                if (_cursor.isNull(_cursorIndexOfOriginalPhone)) {
                    _tmpOriginalPhone = null;
                } else {
                    _tmpOriginalPhone = _cursor.getString(_cursorIndexOfOriginalPhone);
                }
                _item.setOriginalPhone(_tmpOriginalPhone);
                final int _tmpIsNew;
                _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew);
                // The list is grouped by this value from highest to lowest.
                _item.setIsNew(_tmpIsNew);
                final int _tmpGroupColor;
                _tmpGroupColor = _cursor.getInt(_cursorIndexOfGroupColor);
                _item.setGroupColor(_tmpGroupColor);
                final boolean _tmpIsDivider;
                final int _tmp_23;
                _tmp_23 = _cursor.getInt(_cursorIndexOfIsDivider);
                _tmpIsDivider = _tmp_23 != 0;
                _item.setDivider(_tmpIsDivider);
                final String _tmpLastOnline;
                if (_cursor.isNull(_cursorIndexOfLastOnline)) {
                    _tmpLastOnline = null;
                } else {
                    _tmpLastOnline = _cursor.getString(_cursorIndexOfLastOnline);
                }
                _item.setLastOnline(_tmpLastOnline);
                final String _tmp_24;
                if (_cursor.isNull(_cursorIndexOfConnection)) {
                    _tmp_24 = null;
                } else {
                    _tmp_24 = _cursor.getString(_cursorIndexOfConnection);
                }
                _item.setConnection(INSTANCE.parseUserCompany(_tmp_24));
                final String _tmp_25;
                if (_cursor.isNull(_cursorIndexOfFollowingDates)) {
                    _tmp_25 = null;
                } else {
                    _tmp_25 = _cursor.getString(_cursorIndexOfFollowingDates);
                }
                _item.setFollowingDates(INSTANCE.parseCalendarMap(_tmp_25));
                final int _tmpFollowersCount;
                _tmpFollowersCount = _cursor.getInt(_cursorIndexOfFollowersCount);
                _item.setFollowersCount(_tmpFollowersCount);
                final boolean _tmpNotifyWhenTagsLive;
                final int _tmp_26;
                _tmp_26 = _cursor.getInt(_cursorIndexOfNotifyWhenTagsLive);
                _tmpNotifyWhenTagsLive = _tmp_26 != 0;
                _item.setNotifyWhenTagsLive(_tmpNotifyWhenTagsLive);
                final boolean _tmpIsFollowingYou;
                final int _tmp_27;
                _tmp_27 = _cursor.getInt(_cursorIndexOfIsFollowingYou);
                _tmpIsFollowingYou = _tmp_27 != 0;
                _item.setFollowingYou(_tmpIsFollowingYou);
                final String _tmp_28;
                if (_cursor.isNull(_cursorIndexOfFavTags)) {
                    _tmp_28 = null;
                } else {
                    _tmp_28 = _cursor.getString(_cursorIndexOfFavTags);
                }
                _item.setFavTags(INSTANCE.parseStringList(_tmp_28));
                final int _tmpBroadcasterStatus;
                _tmpBroadcasterStatus = _cursor.getInt(_cursorIndexOfBroadcasterStatus);
                _item.setBroadcasterStatus(_tmpBroadcasterStatus);
                final int _tmpBroadcasterStage;
                _tmpBroadcasterStage = _cursor.getInt(_cursorIndexOfBroadcasterStage);
                _item.setBroadcasterStage(_tmpBroadcasterStage);
                final int _tmpViewerStage;
                _tmpViewerStage = _cursor.getInt(_cursorIndexOfViewerStage);
                _item.setViewerStage(_tmpViewerStage);
                final int _tmpIncomeCredits;
                _tmpIncomeCredits = _cursor.getInt(_cursorIndexOfIncomeCredits);
                _item.setIncomeCredits(_tmpIncomeCredits);
                final String _tmp_29;
                if (_cursor.isNull(_cursorIndexOfPrivacy)) {
                    _tmp_29 = null;
                } else {
                    _tmp_29 = _cursor.getString(_cursorIndexOfPrivacy);
                }
                _item.setPrivacy(INSTANCE.parseUserPrivacy(_tmp_29));
                final int _tmpBonusCredits;
                _tmpBonusCredits = _cursor.getInt(_cursorIndexOfBonusCredits);
                _item.setBonusCredits(_tmpBonusCredits);
                final double _tmpRefShare;
                _tmpRefShare = _cursor.getDouble(_cursorIndexOfRefShare);
                _item.setRefShare(_tmpRefShare);
                final boolean _tmpIsLive;
                final int _tmp_30;
                _tmp_30 = _cursor.getInt(_cursorIndexOfIsLive);
                _tmpIsLive = _tmp_30 != 0;
                _item.setIsLive(_tmpIsLive);
                final String _tmp_31;
                if (_cursor.isNull(_cursorIndexOfAdditional)) {
                    _tmp_31 = null;
                } else {
                    _tmp_31 = _cursor.getString(_cursorIndexOfAdditional);
                }
                _item.setAdditional(INSTANCE.parseAdditional(_tmp_31));
                final String _tmp_32;
                if (_cursor.isNull(_cursorIndexOfCredit)) {
                    _tmp_32 = null;
                } else {
                    _tmp_32 = _cursor.getString(_cursorIndexOfCredit);
                }
                _item.setCredit(INSTANCE.parseCredit(_tmp_32));
                final String _tmp_33;
                if (_cursor.isNull(_cursorIndexOfFavGifts)) {
                    _tmp_33 = null;
                } else {
                    _tmp_33 = _cursor.getString(_cursorIndexOfFavGifts);
                }
                _item.setFavGifts(INSTANCE.parseStringList(_tmp_33));
                final String _tmp_34;
                if (_cursor.isNull(_cursorIndexOfAgentData)) {
                    _tmp_34 = null;
                } else {
                    _tmp_34 = _cursor.getString(_cursorIndexOfAgentData);
                }
                _item.setAgentData(INSTANCE.parseAgentData(_tmp_34));
                final String _tmpLastSeen;
                if (_cursor.isNull(_cursorIndexOfLastSeen)) {
                    _tmpLastSeen = null;
                } else {
                    _tmpLastSeen = _cursor.getString(_cursorIndexOfLastSeen);
                }
                _item.setLastSeen(_tmpLastSeen);
                final String _tmp_35;
                if (_cursor.isNull(_cursorIndexOfViewerStatuses)) {
                    _tmp_35 = null;
                } else {
                    _tmp_35 = _cursor.getString(_cursorIndexOfViewerStatuses);
                }
                _item.setViewerStatuses(INSTANCE.parseViewerStatuses(_tmp_35));
                final String _tmp_36;
                if (_cursor.isNull(_cursorIndexOfPatronStatus)) {
                    _tmp_36 = null;
                } else {
                    _tmp_36 = _cursor.getString(_cursorIndexOfPatronStatus);
                }
                _item.setPatronStatus(INSTANCE.parsePatronStatus(_tmp_36));
                final String _tmp_37;
                if (_cursor.isNull(_cursorIndexOfDonationUser)) {
                    _tmp_37 = null;
                } else {
                    _tmp_37 = _cursor.getString(_cursorIndexOfDonationUser);
                }
                _item.setDonationUser(INSTANCE.parseDonationUser(_tmp_37));
                final boolean _tmpHasDonated;
                final int _tmp_38;
                _tmp_38 = _cursor.getInt(_cursorIndexOfHasDonated);
                _tmpHasDonated = _tmp_38 != 0;
                _item.setHasDonated(_tmpHasDonated);
                final boolean _tmpIsFresh;
                final int _tmp_39;
                _tmp_39 = _cursor.getInt(_cursorIndexOfIsFresh);
                _tmpIsFresh = _tmp_39 != 0;
                _item.setFresh(_tmpIsFresh);
                final boolean _tmpWantsToReceiveTruffles;
                final int _tmp_40;
                _tmp_40 = _cursor.getInt(_cursorIndexOfWantsToReceiveTruffles);
                _tmpWantsToReceiveTruffles = _tmp_40 != 0;
                _item.setWantsToReceiveTruffles(_tmpWantsToReceiveTruffles);
                final int _tmp_41;
                _tmp_41 = _cursor.getInt(_cursorIndexOfUploadContentApprovedStatus);
                _item.setUploadContentApprovedStatus(INSTANCE.documentFileStatusFromInt(_tmp_41));
                final String _tmp_42;
                if (_cursor.isNull(_cursorIndexOfBillingMatrixGroup)) {
                    _tmp_42 = null;
                } else {
                    _tmp_42 = _cursor.getString(_cursorIndexOfBillingMatrixGroup);
                }
                _item.setBillingMatrixGroup(INSTANCE.parseBillingMatrixGroup(_tmp_42));
                final String _tmp_43;
                if (_cursor.isNull(_cursorIndexOfDonatedToCharities)) {
                    _tmp_43 = null;
                } else {
                    _tmp_43 = _cursor.getString(_cursorIndexOfDonatedToCharities);
                }
                _item.setDonatedToCharities(INSTANCE.parseDoubleMap(_tmp_43));
                final String _tmp_44;
                if (_cursor.isNull(_cursorIndexOfViewerTalentLevelStatus)) {
                    _tmp_44 = null;
                } else {
                    _tmp_44 = _cursor.getString(_cursorIndexOfViewerTalentLevelStatus);
                }
                _item.setViewerTalentLevelStatus(INSTANCE.parseViewerTalentLevelStatus(_tmp_44));
                final String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null;
                } else {
                    _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }
                _item.setUserName(_tmpUserName);
                final String _tmp_45;
                if (_cursor.isNull(_cursorIndexOfPpmSetting)) {
                    _tmp_45 = null;
                } else {
                    _tmp_45 = _cursor.getString(_cursorIndexOfPpmSetting);
                }
                _item.setPpmSetting(INSTANCE.parsePayPerMinuteSettings(_tmp_45));
                final String _tmp_46;
                if (_cursor.isNull(_cursorIndexOfDeviceOS)) {
                    _tmp_46 = null;
                } else {
                    _tmp_46 = _cursor.getString(_cursorIndexOfDeviceOS);
                }
                _item.setDeviceOS(INSTANCE.parseDeviceOs(_tmp_46));
                final boolean _tmpIsTalent;
                final int _tmp_47;
                _tmp_47 = _cursor.getInt(_cursorIndexOfIsTalent);
                _tmpIsTalent = _tmp_47 != 0;
                _item.setTalent(_tmpIsTalent);
                final String _tmp_48;
                if (_cursor.isNull(_cursorIndexOfCallAvailability)) {
                    _tmp_48 = null;
                } else {
                    _tmp_48 = _cursor.getString(_cursorIndexOfCallAvailability);
                }
                _item.setCallAvailability(INSTANCE.parseCallAvailability(_tmp_48));
                final String _tmp_49;
                if (_cursor.isNull(_cursorIndexOfAutoMessageBot)) {
                    _tmp_49 = null;
                } else {
                    _tmp_49 = _cursor.getString(_cursorIndexOfAutoMessageBot);
                }
                _item.setAutoMessageBot(INSTANCE.parseAutoMessageBotMap(_tmp_49));
                final String _tmp_50;
                if (_cursor.isNull(_cursorIndexOfContentPackage)) {
                    _tmp_50 = null;
                } else {
                    _tmp_50 = _cursor.getString(_cursorIndexOfContentPackage);
                }
                _item.setContentPackage(INSTANCE.parseContentPack(_tmp_50));
                final boolean _tmpHasViewerRoulettes;
                final int _tmp_51;
                _tmp_51 = _cursor.getInt(_cursorIndexOfHasViewerRoulettes);
                _tmpHasViewerRoulettes = _tmp_51 != 0;
                _item.setHasViewerRoulettes(_tmpHasViewerRoulettes);
                final boolean _tmpHasBroadcasterRoulettes;
                final int _tmp_52;
                _tmp_52 = _cursor.getInt(_cursorIndexOfHasBroadcasterRoulettes);
                _tmpHasBroadcasterRoulettes = _tmp_52 != 0;
                _item.setHasBroadcasterRoulettes(_tmpHasBroadcasterRoulettes);
                // Appended in cursor order, so the list keeps the SQL sorting.
                _result.add(_item);
            }
            // Returns an empty list, not null, when no other chat member exists.
            return _result;
        } finally {
            // The cursor is always closed here.
            _cursor.close();
            // h is called on the statement after the cursor is closed, on every path.
            _statement.release();
        }
    }
}
