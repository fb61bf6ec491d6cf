/*
 * Gathers the program's shared named values in one final holder: String keys, int codes, boolean
 * flags, environment names, a few mutable static settings and key lists, and four nested enums
 * that pair each constant with an integer code. The only logic is class initialization, which
 * builds the key lists and fills the NotificationType reverse map. Most fields are public static
 * final primitives or Strings with literal values, so the compiler copies them into every class
 * that reads them, and changing one means recompiling its readers. The non-final statics are the
 * only state here that other code can change at run time, and every reader sees the same copy.
 */
package com.galvivan.live.models.enums;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members and nested enums, so every value is reached as Consts.NAME without an
 * instance. Static fields initialize in declaration order when the class is first used. Reading a
 * compile-time constant never starts that initialization, because its value is already inlined
 * where it is read.
 */
public final class Consts {
    //BAD WORDS
    public static final String BAD_WORDS_REGEX_SUSPECTED = "111431";
    /**
     * Keys in this group are digit strings, not numbers. They match only by String equality, so
     * the int with the same digits is a different value, and so are the same digits with a leading
     * zero or a trailing space.
     */
    public static final String BAD_WORDS_REGEX_FORBIDDEN = "111432";
    public static final String BAD_WORDS_REGEX_FORBIDDEN_EXTENDED = "111433";
    public static final String MESSAGE_ID_YOU_CREATE_GROUP = "11111";
    public static final String MESSAGE_ID_YOU_CREATE_LIST = "11112";
    public static final String INCOMING_CALL = "11113";
    public static final String INCOMING_CALL_TYPE = "11114";
    public static final String SIGN_UP_STAGE = "11121";
    public static final String ALL_CONTACTS = "11119";
    public static final String TRUFFLE_CONTACTS = "11120";
    public static final String ALL_CONTACTS_EXCLUDE_TRUFFLE_CONTACTS = "11124";
    public static final String NUM_OF_NEW_ACTIVITIES = "11116";
    public static final String ACTIVITY_LOCATION_OBJECT = "11133";
    public static final String LOCATION_FOR_ACTIVITIES_LATITUDE = "11117";
    public static final String LOCATION_FOR_ACTIVITIES_LONGITUDE = "11118";
    public static final String GPS_OBJECT = "11129";
    public static final String BROADCAST_SETTINGS = "11163";
    public static final String MY_ACTIVITIES_SELECTED_TAB = "11131";
    public static final String CONFERENCE_ID = "11130";
    public static final String SYSTEM_PHONE = "11128";
    public static final String CALL_TYPE = "11126";
    public static final String CALL_DIRECTION = "11127";
    public static final String STRINGS_MAP = "11125";
    public static final String DESTROY_MESSAGE_TIME = "11138";
    public static final String OBJECT_IDS_MAP = "11136";
    public static final String TYPE = "11141";
    public static final String USER_SELECT_SOME_LOCATION = "11142";
    public static final String ENDPOINTS_MAP = "11123";
    public static final String HEIGHT = "11137";
    public static final String DISABLE_TYPE_MESSAGE_NOT_SENT = "11135";
    public static final String FROM_ACTIVITY = "11134";
    public static final String MY_CONTACT = "11122";
    public static final String APPROVED_NUM = "11149";
    public static final String OBJECT = "11151";
    public static final String JOINED_NUM = "11148";
    public static final String SIGN_UP_FINISHED = "11150";
    /**
     * From here the keys mix digit strings and readable text, and both kinds are plain Strings.
     * Every character is part of the key, including the spaces in values such as the debug and
     * logs mode keys below. A key written with an underscore instead of a space would therefore
     * not match.
     */
    public static final String LAUNCH_VIDEO_URL = "launchVideoUrl";
    public static final String NEVER_SHOW_NO_LOCATION_LAYOUT = "11145";
    public static final String GROUP_IS_LIVE_GROUP_DEFAULT = "11166";
    public static final String GROUP_IS_CHANNEL = "11161";
    public static final String GROUP_HISTORY_VISIBLE = "11162";
    public static final String IS_CHANNEL = "11163";
    public static final String IS_PREMIUM_CHAT = "11167";
    public static final String GREY_TOUR_WATCHED_SCREENS = "11146";
    public static final String GREY_TOUR_IS_SLIDE = "11147";
    public static final String MY_PHONE_NUMBER = "my_phone_number";
    public static final String PING_MOC_LOCATION_ON = "11158";
    public static final String PING_MOC_LOCATION_LATITUDE = "11159";
    public static final String PING_MOC_LOCATION_LONGITUDE = "11160";
    public static final String DEBUG_MODE = "debug mode";
    public static final String LOGS_MODE = "logs mode";
    public static final String SHOWED_ABOUT_LIVE = "11165";
    public static final String LAST_BROADCAST_SETTINGS = "11164";
    public static final String MY_ACTIVITIES_BROADCAST_RECEIVER = "my_activities_broadcast_receiver";
    public static final String HAS_MENU = "has_menu";
    public static final String SHOW_BACK_BUTTON = "show_back_button";
    public static final String OLD_CHAT_NAME = "old_chat_name";
    public static final String ONLY_IMAGES = "only_images";
    public static final String REP_USER = "rep user";
    public static final String HASHED_USER_ID = "hashed_user_id";
    public static final String INNER_CHAT_CALLBACK = "inner_chat_callback";
    public static final String USER_WAS_IN_ACTIVITIES_SCREEN = "user was in activities screen";
    //*********** ID Verification*******//
    public static final int ID_UPLOAD_PHONE_GALLERY = 7781;
    /**
     * The int codes from here on are compile-time constants, so they can appear as case labels in
     * a switch over an int and are compared with ==. Their numbers carry no order or meaning
     * beyond being told apart by value.
     */
    public static final int ID_TAKE_PICTURE = 7782;
    //*********** Create Profile ********//
    public static final int SELECT_PICTURE_CREATE_PROFILE = 3164;
    /**
     * These two are plain ints compared by value, unlike the String keys around them, so a code
     * held as text would have to be parsed before it could be compared with them.
     */
    public static final int USER_NOT_EXIST_ERROR = 4;
    public static final int NEED_VERIFY_ERROR = 34;
    public static final int VERIFY_CODE_FRAGMENT = 7796;
    //*********** Profile Settings ********//
    public static final int SETTINGS_BLOCKED_LIST_ACTIVITY = 165;
    /**
     * The settings keys in this block share the settings_ prefix, but the Java name and the text
     * are not always the same. SETTINGS_GENDER_OPTION holds settings_selected_gender, so anything
     * matching on the text must use the value, not the constant's name.
     */
    public static final String SETTINGS_BLOCKED_USER_FLAG = "settings_blocked_user_flag";
    public static final String SETTINGS_BLOCKED_USER_LIST = "settings_blocked_user_list";
    public static final String SETTINGS_GROUP_NOTIFICATION_FLAG = "settings_group_notification_flag";
    public static final String SETTINGS_BLOCKED_USER_CONTACT_LIST = "settings_blocked_user_contact_list";
    public static final String SETTINGS_NOTIFICATION_SOUND_LIST = "settings_notification_sound_list";
    public static final String SETTINGS_GENDER_OPTION = "settings_selected_gender";
    public static final String SETTINGS_EDUCATION_OPTION = "settings_selected_education";
    public static final String SETTINGS_RELATIONSHIP_OPTION = "settings_selected_relationship";
    public static final String SETTINGS_PROFILE_VISIBILITY_OPTION = "settings_profile_visibility";
    //****Notifications*
    public static final String FIRST_TIME_EDIT_PROFILE = "ft_edit_profile";
    public static final String SECOND_TIME_EDIT_PROFILE = "nd_edit_profile";
    public static final String PUSH_NOTIFICATION_CHATS = "pn_chats";
    /**
     * Differs from the key above by one character: pn_chat_ ends with an underscore where the
     * other ends with s. A prefix test such as startsWith("pn_chat") is true for both, so only
     * full equality tells them apart.
     */
    public static final String PUSH_NOTIFICATION_CHAT = "pn_chat_";
    public static final String PUSH_NOTIFICATION_PREMIUM = "pn_premium";
    public static final String PUSH_NOTIFICATION_PUBLISH = "pn_publish";
    public static final String EX_DATA = "ExData";
    public static final String PUSH_NOTIFICATION_PAGE = "pn_page";
    public static final String END_LIVE_CALL = "end_live_call";
    public static final String REDIRECT_MESSAGE_ID = "redirectMessageId";
    public static final String REDIRECTION_CALL_PRICE = "redirectionCallPrice";
    public static final String NEW_CREDITS_TAG = "newCreditsTag";
    public static final String CAN_USER_RECEIVE_TRUFFLES = "canUserReceiveTruffles";
    public static final String PUSH_NOTIFICATION_REDEEM = "pn_redeem";
    /**
     * Holds liveId in camel case, while LIVE_ID further down holds live_id. The two are separate
     * keys and cannot replace each other, even though their names differ only in case.
     */
    public static final String LiveId = "liveId";
    //Notifications Widget
    public static final String ACTIVITIES_BADGE = "11115";
    public static final String ACTIVITIES_REMOVE_DIALOG = "1154";
    public static final String WATCHED_STREAMS_POSITIONS = "watchedStreamsPositions";
    public static final String PUSH_NOTIFICATION_TAGS_PER_SESSION = "pn_tags";
    public static final int CONTACT_DETAILS_ACTIVITY = 137;
    /**
     * The camel-case values in this file, like this one, are compared case-sensitively, so
     * startActivityForResults and startactivityforresults are different keys.
     */
    public static final String START_ACTIVITY_FOR_RESULTS = "startActivityForResults";
    public static final String MY_ACTIVITIES_LIST = "my_activities_list";
    public static final String MY_ACTIVITIES_CATEGORIES_LIST = "my_activities_categories_list";
    public static final String CHECKED_CONTACT_LIST = "checked_contact_list";
    public static final String EDIT_CHECKED_CONTACT_LIST = "edit_checked_contact_list";
    public static final String ALREADY_CONTACT_LIST = "already_contact_list";
    public static final String GROUP_CONTACT_LIST = "group_contact_list";
    public static final String MESSAGE_LIST = "message_list";
    public static final String CONTACT_LIST_RECEIVED = "contact_list_received";
    public static final String CONTACT_LIST_READ = "contact_list_read";
    public static final String CONTACT_LIST = "contact_list";
    public static final String GROUP_NAME = "group_name";
    public static final String GROUP_ID = "group_id";
    public static final String GROUP_CREATED = "group_created";
    public static final String HIGH_ACCURACY_ENABLED = "high_accuracy_enabled";
    public static final String LIST_NAME = "list_name";
    public static final String LOCATION_OBJECT = "location_object";
    public static final String ACTIVITY_OBJECT = "activity_object";
    public static final String BITMAP_OBJECT = "bitmap_object";
    public static final String IGNORE_CHOOSER_SCREEN = "ignore_chooser_screen";
    public static final String VERIFY_CODE_PHONE_OBJECT = "verify_code_phone_object";
    public static final String VERIFY_CODE_OBJECT = "verify_code_object";
    public static final String PAID_CONTENT = "paid_content";
    public static final String CONTACT_PHONE_NUMBER = "contact_phone_number";
    public static final String MEDIA_SOURCE = "media_source";
    public static final String MEDIA_URIS = "mediaUris";
    public static final String MEDIA_FILE_DESCRIPTION = "Acme Media File";
    public static final String CHAT_OWNER = "chatOwner";
    public static final String MANAGER_ID = "ManagerId";
    public static final String MEDIA_SHOW_ID = "media_show_id";
    public static final String MEDIA_SHOW_TYPE = "media_show_type";
    public static final String LIVE_ID = "live_id";
    public static final String DEFAULT_LOCATION = "defaultLocation";
    public static final String MINIMIZED_STREAM_ID = "minimized_stream_id";
    public static final String INCIDENTAL_SEXUAL_CONTENT_APPROVED = "incidental_sexual_content_approved";
    public static final String PHOTO_SENSITIVITY_SHOWED = "photo_sensitivity";
    public static final String LAST_SEEN_ALREADY_SHOWN = "lastSeenShowed";
    public static final String NO_LOCATION_ALREADY_SHOWN = "noLocationShown";
    public static final String MUTE_FEED_VIDEOS = "mutedFirstVideoAfterMinimize";
    public static final String SCREENSHOT_ENABLED = "screenshot_enabled";
    public static final String SELECTED_USERS = "selectedUsers";
    public static final String SHARE_TEXT = "shareText";
    public static final String SHARE_FROM_CHAT_ID = "shareFromChatId";
    public static final String EXCLUDED_PEOPLE_SHARING = "excludedPeopleSharing";
    public static final String REDIRECTED_FROM_LIVE = "redirectedFromLive";
    public static final String LAST_SAVED_SEARCHES_PEOPLE = "last_save_searches_people";
    public static final String LAST_SAVED_SEARCHES_GROUPS = "last_save_searches_groups";
    public static final int STREAMING_TYPE = 304;
    public static final int REPORT_ACTIVITY = 305;
    public static final String POSITION = "position";
    public static final String DESCRIPTION = "description";
    public static final String DRIVE_ID = "drive_id";
    public static final String INVITE_TEXT = "invite_text";
    public static final int GALLERY_CHAT_BG_IMAGE = 9598;
    public static final int TAKE_CHAT_BG_IMAGE = 9265;
    public static final int SELECT_PICTURE_SETTINGS = 1346;
    public static final int TRUFFLE_GALLERY_ACTIVITY = 123;
    public static final int SEND_LOCATION_ACTIVITY = 124;
    public static final int LIST_CHANGE_NAME_ACTIVITY = 125;
    public static final int GROUP_CHANGE_NAME_ACTIVITY = 164;
    public static final int ACTIVITY_CATEGORY_FILTER_FRAGMENT = 7797;
    public static final int FILTER_TAG_ACTIVITY = 126;
    public static final int MAP_ACTIVITY = 127;
    public static final int TAKE_PICTURE_IN_CHAT = 1425;
    public static final int TAKE_VIDEO_IN_CHAT = 4758;
    public static final int PRIVATE_GROUP_DETAILS_ACTIVITY = 128;
    public static final int PUBLIC_GROUP_DETAILS_ACTIVITY = 129;
    public static final int PEOPLE_TOUR_ACTIVITY = 130;
    public static final int ACTIVITY_GALLERY_CONFIRM_PICTURES = 132;
    public static final int GROUP_MESSAGE_HISTORY_ACTIVITY = 135;
    public static final int GALLERY_PICTURE_PROFILE = 6598;
    public static final String FROM_CREATE_GROUP = "fromCreateGroup";
    public static final String FROM_PEOPLE_FEED = "fromPeopleFeed";
    public static final String SEARCH_TERM = "search_term";
    public static final String PROFILE_TYPE = "profile_type";
    /**
     * Ends with an underscore, so appending an id gives a distinct key per id. For example,
     * appending 42 gives new_truffles_for_chat_42.
     */
    public static final String NEW_TRUFFLES_FOR_CHAT = "new_truffles_for_chat_";
    public static final String CHAT_OBJECT = "chat_object";
    public static final String CHAT_ID = "chat_id";
    public static final String MESSAGE_ID = "message_id";
    public static final String COMMENT_ID = "comment_id";
    public static final String CAMPAIGN = "campaign";
    public static final String CAMPAIGN_ID = "campaign_id";
    public static final String AD_NAME = "ad_name";
    public static final String FROM_PUSH_NOTIFICATION = "fromPushNotification";
    public static final int CREATE_PACKAGE_PICTURE = 5558;
    public static final int CREATE_PROFILE_GALLERY_PICTURE = 5558;
    public static final int CREATE_POLL_ACTIVITY = 134;
    public static final int ACTIVITY_POLL_DETAILS = 133;
    //chat constants - sync - pubnub
    public static final int CHAT_SYNC = 0;
    public static final int PUBNUB = 1;
    public static final int WELCOME_ACTIVITY = 6700;
    /**
     * Declared as a boxed Integer, so unlike the int codes it is not a compile-time constant. It
     * is read from Consts at run time and cannot be a case label. Comparing it with another
     * Integer should use equals, because == compares references.
     */
    public static final Integer DEFAULT_GIFTS_CATEGORY = 1;
    public static final String SHARE_OUTSIDE_START = "share_outside_start";
    public static final String SHARE_OUTSIDE_END = "share_outside_end";
    public static final String SHARE_LIVE_STREAM = "share_live_stream";
    public static final String SHARE_PROFILE = "share_profile";
    public static final int SETTINGS_BLOCKED_LIST_FRAGMENT = 5644;
    public static final int SETTINGS_GENDER_FRAGMENT = 5243;
    public static final int SETTINGS_EDUCATION_FRAGMENT = 5244;
    public static final int SETTINGS_RELATIONSHIP_FRAGMENT = 5344;
    public static final int SETTINGS_PROFILE_VISIBILITY_FRAGMENT = 5544;
    public static final int SETTINGS_NOTIFICATION_SOUND_SELECT_FRAGMENT = 5744;
    public static final String DONT_SEND_END_LIVE_TAG = "dontSendEndLiveTag";
    public static final int CHAT_FRAGMENT = 7773;
    public static final int INNER_CHAT_FRAGMENT = 7774;
    public static final int CONTACT_DETAILS_FRAGMENT = 7775;
    public static final int SET_PAYMENT_METHOD_ACTIVITY = 146;
    public static final int ACCOUNT_TRANSACTIONS_ACTIVITY = 147;
    public static final int OUR_PACKAGES_ACTIVITY = 148;
    public static final int FAVORITE_GIFTS_ACTIVITY = 149;
    public static final int BROADCAST_STATUSES_ACTIVITY = 150;
    public static final int RECORDED_BROADCAST_ACTIVITY = 151;
    public static final int RECORDED_USER_BROADCAST_ACTIVITY = 152;
    public static final int LIVE_SEARCH_ACTIVITY = 153;
    public static final int PARENTAL_CONSENT_ACTIVITY = 155;
    public static final int DOCUMENT_UPLOAD_ACTIVITY = 156;
    public static final int SPONSORS_ACTIVITY = 157;
    public static final int ANGELS_ACTIVITY = 158;
    public static final int ADD_TAG_DESCRIPTION_ACTIVITY = 159;
    public static final int BOTS_ACTIVITY_1 = 143;
    public static final int ADD_GROUP_MEMBERS_ACTIVITY = 166;
    public static final int SET_BOT_MESSAGES_ACTIVITY = 160;
    public static final int RECORDED_MY_BROADCAST_ACTIVITY = 161;
    public static final int WHEEL_SETTINGS_ACTIVITY = 162;
    public static final int ADD_WHEEL_ACTIVITY = 163;
    public static final int PARENTAL_REQUEST_ACTIVITY = 154;
    public static final int BROADCAST_PLAYER_ACTIVITY = 142;
    public static final int GET_PAID_ACTIVITY = 145;
    public static final int FOLLOWERS_ACTIVITY = 144;
    /**
     * The INTENT_OPEN values are lowercase words joined without separators. String equality is
     * case-sensitive, so Live or chat_list would not match live or chatlist.
     */
    public static final String INTENT_OPEN_LIVE = "live";
    public static final String INTENT_OPEN_CHATS = "chatlist";
    public static final String INTENT_OPEN_EXPLORE = "explorefeed";
    public static final String INTENT_OPEN_PROFILE = "myprofile";
    public static final String INTENT_OPEN_PEOPLE = "peoplefeed";
    public static final String INTENT_OPEN_GROUP_FEED = "groupfeed";
    public static final String INTENT_OPEN_GO_LIVE = "golive";
    public static final String INTENT_OPEN_PURCHASE_TRUFFLES = "purchasetruffles";
    public static final String INTENT_OPEN_CALL_SETTINGS = "mycallsettings";
    public static final String INTENT_OPEN_SPECIAL_AGENT = "specialagentform";
    public static final String INTENT_RECREATE = "recreate";
    public static final String INTENT_CLOSE = "close";
    public static final String INTENT_OPEN = "open";
    public static final int BECOME_SPECIAL_AGENT_ACTIVITY = 179;
    public static final int REMOVE_IMAGES = 180;
    public static final int UPDATE_IMAGE = 181;
    /**
     * By value the order is people 0, groups 1, videos 2, which is not the order of the lines.
     * Anything that indexes by these numbers follows the values, not the declaration order.
     */
    public static final int GROUPS_FRAGMENT = 1;
    public static final int PEOPLE_FRAGMENT = 0;
    public static final int VIDEOS_FRAGMENT = 2;
    public static final String ACTIVITIES_ARRAY = "activities_array";
    public static final String CATEGORY_OBJ = "category_obj";
    public static final String SUB_CATEGORY_OBJ = "sub_category_obj";
    public static final String EDITABLE_SUBCATEGORY = "editable_subcategory";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    /**
     * These two ids are Strings, so they match only another String with exactly the same digits.
     * They are never equal to an int id of the same number.
     */
    public static final String SYSTEM_USER_ID = "3";
    public static final String CUSTOMER_SUPPORT_ID = "4";
    public static final String REGISTER_TYPE = "registerType";
    public static final String REFERRAL = "referral";

    public static final String FAKE_MESSAGE_FOR_CLEAR_CHAT = "FAKE_MESSAGE_FOR_CLEAR_CHAT";
    public static final String PHONE_NUMBER_OBJECT = "phone_number_object";
    public static final int PHONE_GALLERY = 2536;
    public static final String APP_MODEL_TOKEN = "YOUR_APP_MODEL_TOKEN";
    public static final String APP_MODEL_RESPONSE = "appModelResponse";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String USER_LAST_CHAT_PACKAGE_PPM_PRICE = "userLastChatPackagePPMPrice";
    public static final String USER_LAST_CHAT_PACKAGE_PPP_ID = "userLastChatPackagePPPId";
    public static final String USER_LAST_CHAT_PACKAGE_PPP_PRICE_LEVELS = "userLastChatPackagePPPPriceLevels";
    /**
     * The Unicode escape is resolved when the source is compiled, so the value is a one-character
     * String. The same holds for the non-breaking space below.
     */
    public static final String NON_BREAKING_HYPHEN = "\u2011";
    public static final String NON_BREAKING_SPACE = "\u00a0";
    /**
     * Not final, so any code can reassign it, and every later reader sees the new mode. With
     * HALF_UP, ties round away from zero: 2.5 to an integer gives 3, -2.5 gives -3, and 2.45 to
     * one decimal place gives 2.5.
     */
    public static RoundingMode roundingMode = RoundingMode.HALF_UP;
    /**
     * Built by copying Arrays.asList into a new ArrayList, so the list can grow, shrink and be
     * changed in place. The field is also non-final, so both the reference and the contents are
     * shared state across the program. It holds 13 entries in the order written, and that order is
     * kept by iteration and index access.
     */
    public static ArrayList<String> talentHubKeys = new ArrayList<String>(Arrays.asList(
            "lv_black_tour_text_-4", "lv_black_tour_text_-12", "lv_black_tour_text_-6",
            "lv_black_tour_text_-9", "lv_black_tour_text_-18", "lv_black_tour_text_-14",
            "lv_black_tour_text_0", "lv_black_tour_text_-19", "lv_black_tour_text_-17",
            "lv_black_tour_text_20", "lv_black_tour_text_-3", "lv_black_tour_text_-7",
            "lv_black_tour_text_-11"));
    /**
     * Same construction as the list above: a resizable copy holding 7 entries in written order,
     * open to change by any code holding the reference.
     */
    public static ArrayList<String> setupSteammKeys = new ArrayList<String>(Arrays.asList(
            "lv_black_tour_broadcast_general", "lv_black_tour_broadcast_image",
            "lv_black_tour_broadcast_theme_image", "lv_black_tour_broadcast_save_image",
            "lv_black_tour_broadcast_description", "lv_black_tour_broadcast_tags",
            "lv_black_tour_broadcast_golive"));
    /**
     * Holds 8 entries in written order. Like the other key lists, it is non-final and its contents
     * can be changed.
     */
    public static ArrayList<String> liveStreamingKeys = new ArrayList<String>(Arrays.asList(
            "lv_black_tour_broadcast_general_welcome", "lv_black_tour_broadcast_general_respond",
            "lv_black_tour_broadcast_private", "lv_black_tour_broadcast_metric",
            "lv_black_tour_broadcast_vip", "lv_black_tour_broadcast_more",
            "lv_black_tour_broadcast_final", "lv_black_tour_broadcast_general_thank_you"));
    /**
     * Holds a single entry, but it is still a resizable ArrayList, so code can add to it.
     */
    public static ArrayList<String> watchingStreamsKeys = new ArrayList<String>(Arrays.asList(
            "lv_black_tour_viewer_gift"));
    /**
     * Holds 3 entries in written order, in a resizable list that any caller can change.
     */
    public static ArrayList<String> chatKeys = new ArrayList<String>(Arrays.asList(
            "black_tour_chats_3", "you_are_using_sinch", "chat_tour_uncover"));
    /**
     * Holds 2 entries in written order, in a resizable list that any caller can change.
     */
    public static ArrayList<String> peopleTabKeys = new ArrayList<String>(Arrays.asList(
            "black_tour_people_4", "black_tour_people_6"));
    /**
     * Each environment value is the same text as its constant name, so the text and the name can
     * be compared directly. Matching is case-sensitive, so prod would not equal PROD.
     */
    public static final String PROD = "PROD";
    public static final String STAGING = "STAGING";
    public static final String PREPROD = "PREPROD";
    public static final String TEST = "TEST";
    public static final String ENVIRONMENT = "ENVIRONMENT";
    /**
     * Not final, so unlike the constants around it, it is read from Consts at run time, and a
     * reassignment is seen by every reader. The same holds for the broadcast key on the next line.
     */
    public static String APP_ID = "TRUFFLE";
    public static String FEED_LIVE_MESSAGE_BROADCAST = "feedLiveMessageBroadcast";
    public static final String USERS_LIST_CHANGED_RECEIVER = ".usersListChangedReceiver.Receive";
    public static final String BROADCAST_IMAGE_BROADCAST_TAG = "broadcastImageBroadcastTag";
    public static final String THEME_IMAGE_BROADCAST_TAG = "themeImageBroadcastTag";

    /**
     * A long, so it cannot be a switch label, because Java does not allow long in a switch.
     * Comparisons with it use == or relational operators.
     */
    public final static long APP_VERSION = 4;
    /**
     * An object reference rather than a primitive or String literal, so it is not inlined. It is
     * read from Consts at run time once the class has initialized. It is held apart from the
     * OS_NAME text below, and nothing here links the two.
     */
    public static final DeviceOS DEVICE_OS = DeviceOS.Android;
    public static final String OS_NAME = "Android";
    public static final String VOLLEY_USER_AGENT = "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/39.0.2171.95 Safari/537.36";
    public static final String USER_AGENT_STRING = "okhttp/5.0.0-alpha.2";
    /**
     * Starts as null and is not final, so it stays null until other code assigns it. Readers must
     * handle null before that assignment.
     */
    public static String AD_ID = null;
    public static final int CHARITIES_ACTIVITY = 303;
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static final int TAKE_PICTURE_PROFILE = 3265;

    public static final int SWITCH_TO_TAB = 1882;

    public static final int MASK_CROP_ACTIVITY = 6599;

    public static final String MULTIPLE_SELECTION_HIDE_DELETE_DIALOG = "1153";

    public static final String PARENT_ID = "1152";
    public static final int REQUEST_CHARITY = 1112;
    public static final int NEW_GROUP_PHONE_GALLERY = 7778;
    public static final int NEW_GROUP_TAKE_PICTURE = 7777;

    public static final String TAG_FROM_PEOPLE_TOUR = "1157";
    public static final String MAIN_ACTIVITY_EXTRA = "1156";
    public static final int GROUP_INFO_DESCRIPTION_AND_TAGS = 7780;
    public static final String ENTERED_PUBLIC_GROUPS = "entered_public_groups";
    public static final int ADD_CONTACTS_TO_GROUP = 6547;
    public static final int EDIT_MEMBERS_FRAGMENT = 6548;
    public static final int ADD_MEMBERS_FRGAMENT = 6549;
    public static final int REFRESH_MEMBERS_GROUP_INFO = 202;
    public static final int MANAGE_VIDEO_ACTIVITY = 175;
    public static final int DONATION_HISTORY_ACTIVITY = 176;
    public static final int PAY_PER_CALL_ACTIVITY = 177;
    public static final int VIDEO_CHAT_ACTIVITY = 178;
    public static final int SHARE_PREVIEW_ACTIVITY = 169;
    public static final int SHARE_TO_LIST_ACTIVITY = 168;
    public static final int MAKING_MONEY_ACTIVITY = 170;
    public static final String SHOW_PEOPLE_FRAGMENT = "1155";
    /**
     * Two named booleans for the two flag states. Passing one of them where a boolean parameter is
     * expected gives the same value as the bare literal.
     */
    public static final boolean DONT_SHOW_AFTER_CREATE = false;
    public static final boolean SHOW_AFTER_CREATE = true;
    public static final int PROFILE_SETTINGS_ACTIVITY = 140;
    public static final int PREMIUM_PACKAGES_ACTIVITY = 171;
    public static final int EXTERNAL_CONTENT_REQUEST_PRIVATE_ACTIVITY = 172;
    public static final int EXTERNAL_CONTENT_REQUEST_COMPANY_ACTIVITY = 173;
    public static final int QR_READER_ACTIVITY = 174;
    public static final int SELECT_DEFAULT_LIVE_ACTIVITY = 141;
    public static final int BROADCAST_SETTINGS_ACTIVITY = 139;
    public static final int CONNECTION_SETTINGS_THIRD_PART_ACTIVITY = 136;
    public static final int MY_TAGS_NEW_ACTIVITY = 138;
    public static final int EDIT_ACTIVATE_MY_ACTIVITY = 7776;


    public static final String HASH_TAG = "hashTag";
    public static final String COMPANY_TYPES_HM = "company_types_hashmap";

    /* Video / Voice call constants*/

    // shows if we are in a call as an (1)  incoming/(2) outgoing video call or as an (3) incoming /(4) outgoing voice call
    public static final int INCOMING_VIDEO_CALL = 1;
    public static final int OUTGOING_VIDEO_CALL = 2;
    public static final int INCOMING_VOICE_CALL = 3;
    public static final int OUTGOING_VOICE_CALL = 4;

    /* Profile type */
    public static final int PROFILE_TYPE_PRIVATE = 1;
    /**
     * Profile types are 1 and 2 with no code for 0, so an unset int field holding 0 matches
     * neither type.
     */
    public static final int PROFILE_TYPE_COMPANY = 2;

    public static final String WATCHED_STREAMS = "watchedStreams";
    public static final String SHOW_KEYS = "show_keys";
    public static final String OPEN_CHAT_AFTER_CREATION = "openChatAfterCreation";
    public static final String NAME = "name";
    public static final String FILE_PATH = "file_path";
    public static final String IMAGE_PATH = "image_path";
    public static final String VERIFY_CODE_TYPE = "verify_code_type";
    public static final String SAVE_MEDIA_TO_DEVICE = "saveMediaToDevice";
    public static final String RESTART_HAPPEND = "restart_happend";
    public static final String FIRST_PAGE = "first_page";
    public static final String IMAGE_TYPE = "image_type";
    public static final String START_INDEX = "startIndex";
    public static final String USER_PHONE = "user_phone";
    public static final int SLIDER_IMAGES_ACTIVITY = 1340;
    public static final String WITH_HEADER = "with_header";
    public static final String CONFIG_FILE = "config_file";
    public static final String VALID_CODE_FLAG = "valid_code_flag";
    public static final String ORIGIN_ID = "origin_id";
    public static final String ORIGIN_TYPE = "origin_type";
    public static final String MESSAGE_OBJECT = "message_object";
    public static final String CONTACT_OBJECT = "contact_object";
    public static final String USER_ID = "user_id";
    public static final int GALLERY_POLL_IMAGE = 9751;
    public static final int TAKE_POLL_IMAGE = 9750;

    /**
     * Types of notifications (enum)
     */
    public enum NotificationType {
        /**
         * Codes are distinct but not continuous. Nothing is defined for 46, 49 to 54, 62 to 69, 72
         * to 79, 82, 86 or 87, so a lookup of one of those numbers finds no constant. DEFAULT uses
         * -1, which sits outside the positive range used by the message types.
         */
        DEFAULT(-1),
        NONE(0),
        TEXT_MESSAGE(1),
        IMAGE_MESSAGE(2),
        VIDEO_MESSAGE(3),
        VOICE_MESSAGE(4),
        LOCATION_MESSAGE(5),
        GROUP_TEXT_MESSAGE(6),
        GROUP_IMAGE_MESSAGE(7),
        GROUP_VIDEO_MESSAGE(8),
        GROUP_VOICE_MESSAGE(9),
        GROUP_LOCATION_MESSAGE(10),
        ADDED_TO_GROUP(11),
        CS_BLOCK_EMAIL(12),
        REMOVED_BY_GROUP_ADMIN(13),
        CONTACT_JOINED_TO_TRUFFLE(14),
        SPARK(15),
        MISSED_VIDEO_CALL(16),
        CS_UNBLOCK_USER(17),
        IMAGE_DECLINED_BLURRY(18),
        GROUP_ASSIGNED_MEMBER_AS_ADMIN(19),
        GROUP_APPOINTED_NEW_MANAGER(20),
        IMAGE_DECLINED_NUDITY(21),
        BAD_WORDS_FIRST_TIME(22),
        NEW_ACTIVITY_CREATED(23),
        JOIN_ACTIVITY(24),
        CALL_REQUEST(25),
        VOICE_CALL(26),
        ACCEPTED_JOIN_REQUEST(27),
        VIDEO_CALL(28),
        NOT_EDIT_PROFILE(29),
        APPROVED_CALL_REQUEST(30),
        SOMETHING(31),
        GROUP_ACTIVITY(32),
        MANAGER_CANCEL_YOUR_ADMIN_ASSIGNMENT(33),
        SEND_CONTACT(34),
        ACTIVITY_ALERT_MEMBER(35),
        ACTIVITY_ALERT_OWNER(36),
        CLOSE_PUBLIC_GROUP(37),
        BLOCK_PUBLIC_GROUP_MEMBER(38),
        UNBLOCK_PUBLIC_GROUP_MEMBER(39),
        JOIN_PUBLIC_GROUP(40),
        DECLINE_CALL_REQUEST(41),
        MESSAGE_PINNED(42),
        DUMMY1(43),
        DUMMY2(44),
        REACTION(45),
        POLL_REMINDER(47),
        POLL_ENDED(48),
        SHARE_PROFILE(55),
        SHARE_BROADCAST(56),
        SHARE_GROUP(57),
        SHARE_CHANNEL(58),
        SHARE_GROUP_WITH_AUTO_MESSAGE(59),
        FAVORITE_GONE_LIVE(60),
        FAV_TAG_LIVE(61),
        StatusUp(70),
        BroadcasterStatusChanged(71),
        TIP(80),
        GIFT(81),
        GROUP_TIP(83),
        GROUP_GIFT(84),
        ACTIVATED_PREMIUM_CHAT(85),
        DEACTIVATED_PREMIUM_CHAT(88),
        agreedToPPM(89),
        Purchase(90),
        ReceivedMessagesInExpiredGroup(91),
        SendMessageRequest(92),
        AcceptedMessageRequest(93),
        DeclinedMessageRequest(94),
        PackageExpiryInitiator(95),
        GroupRequestApproved(96),
        DELETE_NOTIFICATION(97),
        ChannelRequestApproved(98),
        WelcomeInfluencer(99),
        FREE_GIFT_IS_READY(100),
        AvailableForCallHasBeenRevoked(101);

        /**
         * Maps each code to its constant and is filled once, when the enum initializes. If two
         * constants were ever given the same code, the later one in declaration order would
         * replace the earlier in this map.
         */
        private static final Map<Integer, NotificationType> lookup = new HashMap<>();
        /**
         * Set once in the constructor. It is independent of ordinal(): DEFAULT has ordinal 0 but
         * code -1, and POLL_REMINDER has ordinal 46 but code 47.
         */
        private final int code;

        static {
            // Runs after every constant has been built, because enum constants initialize first.
            // An enum constructor may not refer to this non-constant static map, so registration
            // has to happen here rather than in the constructor. EnumSet.allOf visits the
            // constants in declaration order.
            for (NotificationType type : EnumSet.allOf(NotificationType.class)) {
                lookup.put(type.code, type);
            }
        }

        NotificationType(int code) {
            this.code = code;
        }

        // The look up function.
        public static NotificationType get(int code) {
            // Returns the constant registered for the code, or null when none is. For example,
            // get(47) returns POLL_REMINDER, while get(46) returns null, so callers must check
            // before calling methods on the result.
            return lookup.get(code);
        }

        /**
         * Gives the integer the constant was declared with, which is what the lookup map uses as
         * its key, so get(x.getCode()) returns x.
         */
        public int getCode() {
            return this.code;
        }
    }

    /**
     * Delete type(enum)
     */
    public enum DeleteType {
        /**
         * The codes are 1 and 2, one more than the ordinals. This enum has no reverse lookup, so
         * turning an int back into a constant means scanning values() and comparing getCode().
         */
        JustForMe(1),
        ForAll(2);

        private final int code;

        DeleteType(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * Chat main filter type(enum)
     */
    public enum ChatMainFilterType {
        /**
         * The codes 0 to 3 currently equal the ordinals. Because the code is stored separately,
         * reordering the constants would change ordinal() but not getCode(). There is no lookup
         * from int back to constant.
         */
        ALL_CHATS(0),
        ALL_PREMIUM_CHATS(1),
        ACTIVE_PREMIUM_CHATS(2),
        PREMIUM_GROUPS(3);

        private final int code;

        ChatMainFilterType(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    public enum PremiumChatState {
        /**
         * The codes run 0 to 13 in declaration order, so each code equals its constant's position.
         * There is no get(int) here, so mapping a received int to a state means searching values()
         * by getCode().
         */
        PACKAGES_NOT_SET(0),
        PPP_PACKAGES_SET_NOT_ACTIVATED(1),
        PPP_ACTIVATED_BY_ME_NOT_PAID(2),
        PPP_ACTIVATED_BY_OTHER_NOT_PAID(3),
        PPP_ACTIVATED_BY_ME_PAID(4),
        PPP_ACTIVATED_BY_OTHER_PAID(5),
        PPP_ACTIVATED_BY_ME_EXPIRED(6),
        PPP_ACTIVATED_BY_OTHER_EXPIRED(7),
        PPM_PACKAGES_SET_NOT_ACTIVATED(8),
        PPM_ACTIVATED_BY_ME(9),
        PPM_ACTIVATED_BY_OTHER_NOT_APPROVED(10),
        PPM_ACTIVATED_BY_OTHER_APPROVED(11),
        PPP_ACTIVATED_BY_OTHER_NO_NEED_TO_PAY(12),
        PPP_PAYING_TO_OTHER_OWNER_GROUP(13);

        private final int code;

        PremiumChatState(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

}
