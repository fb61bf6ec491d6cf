/*
 * Holds a flat table of int constants that name view ids, one public static final field per id,
 * with no methods and no mutable state. Callers read the fields statically, and because each
 * initialized field is a compile-time constant, Java copies its number into every class that reads
 * it, so a changed value only takes effect once those classes are rebuilt. The initialized values
 * climb by exactly one in declaration order. The names run in character-code order, with capitals
 * before underscore and underscore before lowercase letters, so a field's position in the list
 * fixes its number.
 */
package app.resources2;

// View resource ids.
public final class ViewIds {
    /**
     * The two half ids are adjacent numbers, 2131363933 and 2131363934, but each is its own
     * constant; neither is computed from the other, and reading one says nothing about the other.
     */
    public static final int mainElementsFirstHalf = 2131363933;
    public static final int mainElementsSecondHalf = 2131363934;
    public static final int mainGroupsButton = 2131363935;
    public static final int mainLayout = 2131363936;
    public static final int mainListView = 2131363937;
    public static final int mainScrollView = 2131363938;
    public static final int mainShadowBackground = 2131363939;
    public static final int mainView;
    /**
     * Snake-case and camel-case names share one numbering. main_chat_button, at 2131363941, sorts
     * after every mainX camel name because underscore's character code falls between the capitals
     * and the lowercase letters.
     */
    public static final int main_chat_button = 2131363941;
    public static final int main_chat_header_layout = 2131363942;
    public static final int main_chat_table_center_layout = 2131363943;
    /**
     * Each main_chat_table_ id that has a _group twin sits directly before it, so the plain and
     * group forms differ by one, for example 2131363943 and 2131363944; swapping the two names
     * swaps which id a caller receives.
     */
    public static final int main_chat_table_center_layout_group = 2131363944;
    public static final int main_chat_table_row_chat_image = 2131363945;
    public static final int main_chat_table_row_chat_image_group = 2131363946;
    public static final int main_chat_table_row_group_layout = 2131363947;
    public static final int main_chat_table_row_layout = 2131363948;
    public static final int main_chat_table_row_message_seen = 2131363949;
    public static final int main_chat_table_row_message_seen_group = 2131363950;
    public static final int main_chat_table_row_state_image = 2131363951;
    public static final int main_chat_table_row_state_image_group = 2131363952;
    public static final int main_contacts_header_divider = 2131363953;
    public static final int main_contacts_header_layout = 2131363954;
    public static final int main_contacts_tabs = 2131363955;
    public static final int main_contacts_viewpager = 2131363956;
    public static final int main_settings_header_divider = 2131363957;
    /**
     * makeMoneySwitch, makeMoneySwitchParent and makeMoneySwitchText are three adjacent ids,
     * 2131363958 to 2131363960; the word Parent in a name sets up no hierarchy inside this class,
     * they are just three ints.
     */
    public static final int makeMoneySwitch = 2131363958;
    public static final int makeMoneySwitchParent = 2131363959;
    public static final int makeMoneySwitchText = 2131363960;
    /**
     * male through maleTxt take 2131363961 to 2131363965: the bare name sorts first as a prefix of
     * the rest, then the capitals I, L, O and T fall in alphabetical order.
     */
    public static final int male = 2131363961;
    public static final int maleIcon = 2131363962;
    public static final int maleLinearLayout = 2131363963;
    public static final int maleOption = 2131363964;
    public static final int maleTxt = 2131363965;
    public static final int manageBy = 2131363966;
    public static final int manageContent = 2131363967;
    public static final int manageStorageButton = 2131363968;
    public static final int managerIcon = 2131363969;
    public static final int mandatoryAmount;
    public static final int mandatoryFields = 2131363971;
    public static final int mandatoryMsg;
    public static final int mandatoryText = 2131363973;
    public static final int mandatoryTextAsterisk = 2131363974;
    public static final int mandatoryTextWrapper;
    public static final int map = 2131363976;
    public static final int mapContainer = 2131363977;
    public static final int marquee = 2131363978;
    public static final int maskImage;
    public static final int masked = 2131363980;
    public static final int masksRecycler = 2131363981;
    /**
     * match_constraint, match_parent and match_view are ordinary id constants here, 2131363982 to
     * 2131363984, and nothing in this class ties them to any sizing value of a similar name.
     */
    public static final int match_constraint = 2131363982;
    public static final int match_parent = 2131363983;
    public static final int match_view = 2131363984;
    /**
     * matchingMe through matchingMeTxt occupy the six values 2131363985 to 2131363990;
     * matchingMeFilter and matchingMeFilterTxt are separate ids one apart, not a container and its
     * child.
     */
    public static final int matchingMe = 2131363985;
    public static final int matchingMeFilter = 2131363986;
    public static final int matchingMeFilterTxt = 2131363987;
    public static final int matchingMeIcon = 2131363988;
    public static final int matchingMeLinearLayout = 2131363989;
    public static final int matchingMeTxt = 2131363990;
    /**
     * The material_clock_, material_hour, material_label, material_minute, material_textinput,
     * material_timepicker_ and material_value fields run unbroken from 2131363991 to 2131364010,
     * twenty values, with their order here fixing every number.
     */
    public static final int material_clock_display = 2131363991;
    public static final int material_clock_display_and_toggle = 2131363992;
    public static final int material_clock_face = 2131363993;
    public static final int material_clock_hand = 2131363994;
    public static final int material_clock_level = 2131363995;
    public static final int material_clock_period_am_button = 2131363996;
    public static final int material_clock_period_pm_button = 2131363997;
    public static final int material_clock_period_toggle = 2131363998;
    public static final int material_hour_text_input = 2131363999;
    public static final int material_hour_tv = 2131364000;
    public static final int material_label = 2131364001;
    public static final int material_minute_text_input = 2131364002;
    public static final int material_minute_tv = 2131364003;
    public static final int material_textinput_timepicker = 2131364004;
    public static final int material_timepicker_cancel_button = 2131364005;
    public static final int material_timepicker_container = 2131364006;
    public static final int material_timepicker_mode_button = 2131364007;
    public static final int material_timepicker_ok_button = 2131364008;
    public static final int material_timepicker_view = 2131364009;
    public static final int material_value_index = 2131364010;
    public static final int matrix = 2131364011;
    public static final int maxMsgChars;
    public static final int maxPrice = 2131364013;
    /**
     * The eleven mcsdk_iam_ ids form one unbroken run from 2131364014 through 2131364024, sorted
     * by suffix, so mcsdk_iam_body is lowest and mcsdk_iam_title highest.
     */
    public static final int mcsdk_iam_body = 2131364014;
    public static final int mcsdk_iam_button_barrier = 2131364015;
    public static final int mcsdk_iam_buttons = 2131364016;
    public static final int mcsdk_iam_close = 2131364017;
    public static final int mcsdk_iam_container = 2131364018;
    public static final int mcsdk_iam_content_barrier = 2131364019;
    public static final int mcsdk_iam_media = 2131364020;
    public static final int mcsdk_iam_media_group = 2131364021;
    public static final int mcsdk_iam_parent = 2131364022;
    public static final int mcsdk_iam_space = 2131364023;
    public static final int mcsdk_iam_title = 2131364024;
    /**
     * mediaItem1 to mediaItem3 are 2131364025 to 2131364027, so the digit in each name matches its
     * offset from mediaItem1 plus one, for example mediaItem3 minus mediaItem1 is 2; any
     * arithmetic on that spacing holds only while nothing is declared between them.
     */
    public static final int mediaItem1 = 2131364025;
    public static final int mediaItem2 = 2131364026;
    public static final int mediaItem3 = 2131364027;
    public static final int mediaItemsCard = 2131364028;
    public static final int mediaItemsMoreNum = 2131364029;
    public static final int media_actions = 2131364030;
    public static final int media_controller_compat_view_tag = 2131364031;
    public static final int media_viewer_grid_item_image;
    public static final int media_viewer_grid_item_video_play_icon;
    public static final int media_viewer_gridview = 2131364034;
    /**
     * mediacontroller_progress, 2131364035, follows media_viewer_gridview, 2131364034, because the
     * underscore after media sorts before the letter c.
     */
    public static final int mediacontroller_progress = 2131364035;
    public static final int memberName;
    public static final int membersBar = 2131364037;
    public static final int membersCount;
    public static final int membersCountIcon = 2131364039;
    public static final int membersFilterDropDown;
    public static final int membersHeader;
    public static final int membersHeaderWrapper = 2131364042;
    public static final int membersIFollowSwitch = 2131364043;
    public static final int membersRecycler;
    public static final int membersRecyclerWrapper = 2131364045;
    public static final int membersWrapper = 2131364046;
    public static final int menuBtn;
    public static final int menuItemPaste = 2131364048;
    /**
     * message at 2131364049 is independent of messageButton and messageContainer that follow; a
     * shorter name does not make it a base or parent of the longer ones.
     */
    public static final int message = 2131364049;
    public static final int messageAllFollowersBtn;
    public static final int messageAllPayersBtn;
    public static final int messageButton = 2131364052;
    public static final int messageContainer = 2131364053;
    public static final int messageDestroyHeaderContainer = 2131364054;
    public static final int messageGift;
    public static final int messageImage;
    public static final int messageImageView;
    /**
     * messageReadSwitch (2131364058) is directly followed by message_info_received_header
     * (2131364059), since capital R sorts before underscore, and underscore before the lowercase s
     * of messagesContainer.
     */
    public static final int messageReadSwitch = 2131364058;
    public static final int message_info_received_header = 2131364059;
    public static final int messagesContainer;
    public static final int messagesContainer2;
    public static final int metaDataContainer = 2131364062;
    public static final int metaDataImage;
    public static final int metadataDescription;
    public static final int metadataLink;
    public static final int metadataTitle;
    public static final int metadataWrapper;
    public static final int microphoneBtn = 2131364068;
    public static final int midGuideline = 2131364069;
    public static final int middle = 2131364070;
    public static final int minRedeem;
    public static final int mini = 2131364072;
    public static final int minimumAmount;
    public static final int minute = 2131364074;
    public static final int mirror = 2131364075;
    public static final int missingImage = 2131364076;
    public static final int miter = 2131364077;
    public static final int mobileBtn;
    public static final int monetizationButton = 2131364079;
    /**
     * month_grid through month_title are six consecutive ids, 2131364080 to 2131364085, with the
     * five month_navigation_ names sorting between month_grid and month_title.
     */
    public static final int month_grid = 2131364080;
    public static final int month_navigation_bar = 2131364081;
    public static final int month_navigation_fragment_toggle = 2131364082;
    public static final int month_navigation_next = 2131364083;
    public static final int month_navigation_previous = 2131364084;
    public static final int month_title = 2131364085;
    public static final int moreActions = 2131364086;
    public static final int moreBtn;
    public static final int moreIcon = 2131364088;
    public static final int moreImg = 2131364089;
    public static final int moreInfo;
    public static final int moreOptions = 2131364091;
    public static final int moreTxt = 2131364092;
    public static final int moreWrapper;
    public static final int mostPopular;
    public static final int motion_base = 2131364095;
    public static final int motto;
    public static final int mottoCharCount = 2131364097;
    public static final int mottoCharCountWrapper = 2131364098;
    public static final int mottoContainer = 2131364099;
    /**
     * The mtrl_ run covers 2131364100 to 2131364122, twenty-three consecutive values; several of
     * the names end in _tag, yet here they are declared and numbered exactly like the view ids
     * around them.
     */
    public static final int mtrl_anchor_parent = 2131364100;
    public static final int mtrl_calendar_day_selector_frame = 2131364101;
    public static final int mtrl_calendar_days_of_week = 2131364102;
    public static final int mtrl_calendar_frame = 2131364103;
    public static final int mtrl_calendar_main_pane = 2131364104;
    public static final int mtrl_calendar_months = 2131364105;
    public static final int mtrl_calendar_selection_frame = 2131364106;
    public static final int mtrl_calendar_text_input_frame = 2131364107;
    public static final int mtrl_calendar_year_selector_frame = 2131364108;
    public static final int mtrl_card_checked_layer_id = 2131364109;
    public static final int mtrl_child_content_container = 2131364110;
    public static final int mtrl_internal_children_alpha_tag = 2131364111;
    public static final int mtrl_motion_snapshot_view = 2131364112;
    public static final int mtrl_picker_fullscreen = 2131364113;
    public static final int mtrl_picker_header = 2131364114;
    public static final int mtrl_picker_header_selection_text = 2131364115;
    public static final int mtrl_picker_header_title_and_selection = 2131364116;
    public static final int mtrl_picker_header_toggle = 2131364117;
    public static final int mtrl_picker_text_input_date = 2131364118;
    public static final int mtrl_picker_text_input_range_end = 2131364119;
    public static final int mtrl_picker_text_input_range_start = 2131364120;
    public static final int mtrl_picker_title_text = 2131364121;
    public static final int mtrl_view_tag_bottom_padding = 2131364122;
    /**
     * Sort position follows spelling: muliSwitchText (2131364123) and muliSwitchWrap (2131364124)
     * precede multi (2131364125) because l comes before t.
     */
    public static final int muliSwitchText = 2131364123;
    public static final int muliSwitchWrap = 2131364124;
    public static final int multi = 2131364125;
    public static final int multiChoiceDetails;
    public static final int multiChoiceDetailsStar = 2131364127;
    public static final int multiOptionsSwitch;
    public static final int multiSelectContainer = 2131364129;
    public static final int multiSelectFlag = 2131364130;
    public static final int multiSelectGift = 2131364131;
    public static final int multiSwitchSeperator = 2131364132;
    public static final int multiply = 2131364133;
    public static final int multisample = 2131364134;
    public static final int myAvailabilityRadioGroup = 2131364135;
    public static final int myAvailabilityTtl = 2131364136;
    public static final int myGroupsContainer = 2131364137;
    public static final int myInterestsContainer = 2131364138;
    public static final int myProfileActionButtons;
    public static final int myProfileButtonText = 2131364140;
    public static final int myProfileContainer = 2131364141;
    public static final int myProfilePic;
    public static final int myProfilePicForSplitScreen;
    /**
     * my_profile_donor_row_1 and my_profile_donor_row_2 sort after every myProfile camel name and
     * take 2131364144 and 2131364145, so the row digit and the value differ by the same step of
     * one.
     */
    public static final int my_profile_donor_row_1 = 2131364144;
    public static final int my_profile_donor_row_2 = 2131364145;
    public static final int name;
    public static final int nameAndActivityContainer = 2131364147;
    public static final int nameContainer;
    public static final int nameEditText = 2131364149;
    public static final int nameElement = 2131364150;
    public static final int nameTtl = 2131364151;
    public static final int nameWrapper = 2131364152;
    public static final int nav_controller_view_tag = 2131364153;
    public static final int nav_host_fragment_container = 2131364154;
    /**
     * The six navigation_bar_item_ ids run 2131364155 to 2131364160 in name order, so
     * active_indicator_view is lowest and small_label_view highest.
     */
    public static final int navigation_bar_item_active_indicator_view = 2131364155;
    public static final int navigation_bar_item_icon_container = 2131364156;
    public static final int navigation_bar_item_icon_view = 2131364157;
    public static final int navigation_bar_item_labels_group = 2131364158;
    public static final int navigation_bar_item_large_label_view = 2131364159;
    public static final int navigation_bar_item_small_label_view = 2131364160;
    public static final int navigation_header_container = 2131364161;
    public static final int nestedScrollView = 2131364162;
    /**
     * never, neverCompleteToEnd, neverCompleteToStart and never_display are four separate ids,
     * 2131364163 to 2131364166; the shared stem gives them adjacent numbers and no other link.
     */
    public static final int never = 2131364163;
    public static final int neverCompleteToEnd = 2131364164;
    public static final int neverCompleteToStart = 2131364165;
    public static final int never_display = 2131364166;
    public static final int newActivitiesSwitch = 2131364167;
    public static final int newGiftAnimationWrapper = 2131364168;
    public static final int newIcon = 2131364169;
    public static final int newInd;
    public static final int newMessagesIndicator;
    public static final int newMessagesSwitch = 2131364172;
    public static final int newSearch = 2131364173;
    public static final int newTrufflesBadge = 2131364174;
    public static final int new_contact_row_image = 2131364175;
    public static final int new_contact_row_title = 2131364176;
    public static final int new_group_header_edit_members_add_members_button = 2131364177;
    public static final int new_group_header_edit_members_add_more_members_text = 2131364178;
    public static final int new_group_header_edit_members_members_listview = 2131364179;
    public static final int new_group_phone_gallery = 2131364180;
    public static final int new_group_take_image = 2131364181;
    public static final int new_message_empty_contact_list;
    public static final int new_message_empty_groups_list = 2131364183;
    public static final int new_message_groups_listview = 2131364184;
    public static final int new_message_groups_no_search_results = 2131364185;
    /**
     * next, nextBilling, nextBtn and nextLevel hold 2131364186 to 2131364189; the bare name sorts
     * first, then B before L.
     */
    public static final int next = 2131364186;
    public static final int nextBilling = 2131364187;
    public static final int nextBtn = 2131364188;
    public static final int nextLevel = 2131364189;
    public static final int noBlockedUsersText;
    public static final int noCharityEmptyCase;
    public static final int noContainer = 2131364192;
    public static final int noExistsBtn;
    public static final int noExistsImage;
    public static final int noExistsText;
    public static final int noHistoryWarning = 2131364196;
    public static final int noImage;
    public static final int noLocationContainer;
    public static final int noPermissionContainer = 2131364199;
    public static final int noRepresentingBtn;
    public static final int noResults = 2131364201;
    public static final int noScroll = 2131364202;
    public static final int noState = 2131364203;
    public static final int noText;
    public static final int none = 2131364205;
    public static final int normal = 2131364206;
    public static final int north = 2131364207;
    public static final int notBelongToGroupContainer = 2131364208;
    public static final int notificationBody = 2131364209;
    public static final int notificationBtn = 2131364210;
    public static final int notificationBtnPager;
    public static final int notificationData;
    public static final int notificationHeader = 2131364213;
    public static final int notificationImage;
    public static final int notificationImageRound;
    public static final int notificationTime;
    /**
     * notification_background and the two notification_main_column ids sit after every camel-case
     * notification name, at 2131364217 to 2131364219, because underscore sorts after the capitals.
     */
    public static final int notification_background = 2131364217;
    public static final int notification_main_column = 2131364218;
    public static final int notification_main_column_container = 2131364219;
    public static final int notificationsRecycler;
    public static final int notifySwitch;
    public static final int notifyWhenLiveWrapper;
    public static final int nowText = 2131364223;
    public static final int nowrap = 2131364224;
    public static final int numCredits;
    public static final int numCreditsIcon;
    public static final int numCreditsWrapper;
    public static final int numEarned;
    public static final int numFilesChosen = 2131364229;
    public static final int numFollowers = 2131364230;
    public static final int numFollowersIcon = 2131364231;
    public static final int numFollowersLinearLayout = 2131364232;
    public static final int numFollowersTxt = 2131364233;
    public static final int numLeft;
    public static final int numLikes;
    public static final int numMembers;
    public static final int numMembersIcon = 2131364237;
    public static final int numMinutes;
    /**
     * numOfStreams (2131364239) and num_of_streams (2131364250) spell the same words yet hold
     * values 11 apart; each is its own id, and using one where the other is expected yields a
     * different number.
     */
    public static final int numOfStreams = 2131364239;
    public static final int numOfTagsChosen = 2131364240;
    public static final int numReplies;
    public static final int numTruffles;
    public static final int numTrufflesGift;
    public static final int numTrufflesWrapper;
    public static final int numTrufflesYou;
    public static final int numUnread;
    public static final int numUsersGifts;
    public static final int numUsersGiftsIcon;
    public static final int numViews;
    public static final int num_of_streams = 2131364250;
    public static final int numberElement = 2131364251;
    /**
     * numberOfFollowers at 2131364252 is a separate id from numFollowers at 2131364230, twenty-two
     * values lower; the two names sort far apart because numb follows num_.
     */
    public static final int numberOfFollowers = 2131364252;
    public static final int number_changed_dialog_from_text = 2131364253;
    public static final int number_changed_dialog_ok_button = 2131364254;
    public static final int number_changed_dialog_title = 2131364255;
    public static final int number_changed_dialog_to_text = 2131364256;
    /**
     * The seven nunito_ ids, 2131364257 to 2131364263, are numbered in the same sequence as the
     * view ids around them, and nothing in this class loads a font with them.
     */
    public static final int nunito_black = 2131364257;
    public static final int nunito_bold = 2131364258;
    public static final int nunito_extrabold = 2131364259;
    public static final int nunito_extralight = 2131364260;
    public static final int nunito_italic = 2131364261;
    public static final int nunito_regular = 2131364262;
    public static final int nunito_semibold = 2131364263;
    public static final int occupationContainer = 2131364264;
    public static final int ofYourIncome = 2131364265;
    /**
     * off at 2131364266 and on at 2131364270 are unrelated ids four apart, not a boolean pair, and
     * their values carry no on or off meaning.
     */
    public static final int off = 2131364266;
    public static final int offerName;
    public static final int ok;
    public static final int okButton = 2131364269;
    public static final int on = 2131364270;
    public static final int onInterceptTouchReturnSwipe = 2131364271;
    public static final int on_preview = 2131364272;
    public static final int one = 2131364273;
    public static final int oneOnOneCallFragment;
    public static final int oneOnOneCallImg = 2131364275;
    public static final int oneOnOneImage;
    public static final int oneOnOneText;
    /**
     * onlineDot and onlineDot1 hold 2131364278 and 2131364279, so the unsuffixed name takes the
     * lower value and the digit in onlineDot1 is not its offset from onlineDot.
     */
    public static final int onlineDot = 2131364278;
    public static final int onlineDot1 = 2131364279;
    public static final int onlineDot2;
    public static final int openBtn;
    public static final int openGifts;
    public static final int open_graph = 2131364283;
    public static final int option1;
    public static final int option2;
    /**
     * option3 and option4 are 2131364286 and 2131364287; the digit in each name is not derived
     * from its value, and the two stay one apart only while the sort order keeps them adjacent.
     */
    public static final int option3 = 2131364286;
    public static final int option4 = 2131364287;
    public static final int optionButtons = 2131364288;
    public static final int optionFrame = 2131364289;
    public static final int optionText;
    public static final int option_dialog_layout = 2131364291;
    public static final int optionsLayout = 2131364292;
    public static final int otherBtn;
    public static final int otherEditText;
    public static final int otherImage;
    public static final int otherOption = 2131364296;
    public static final int otherProfileActionButtons = 2131364297;
    public static final int other_donor_top = 2131364298;
    public static final int ourPackagesTitle = 2131364299;
    public static final int outerContainer = 2131364300;
    public static final int outgoingOrLiveAudioCallLayout;
    public static final int outline = 2131364302;
    public static final int outward = 2131364303;
    public static final int oval = 2131364304;
    public static final int overlay = 2131364305;
    public static final int overlayWrapper = 2131364306;
    public static final int overshoot = 2131364307;
    public static final int owner;
    public static final int ownerImage = 2131364309;
    public static final int ownerText = 2131364310;
    public static final int pBar;
    /**
     * packageImage through packageRecycler, 2131364312 to 2131364317, are one consecutive run;
     * pckgPrice at 2131364375 is a separate id from packagePrice at 2131364316 even though both
     * names end in Price.
     */
    public static final int packageImage = 2131364312;
    public static final int packageName = 2131364313;
    public static final int packageNameTitle = 2131364314;
    public static final int packageNameValue = 2131364315;
    public static final int packagePrice = 2131364316;
    public static final int packageRecycler = 2131364317;
    public static final int packed = 2131364318;
    public static final int page = 2131364319;
    public static final int pageSubTitleTitle;
    public static final int pageTitle;
    public static final int pageTitleTitle = 2131364322;
    public static final int paidCallBanner;
    public static final int paidCallBannerButton;
    public static final int paidCallBannerText;
    public static final int parallax = 2131364326;
    public static final int parent;
    public static final int parentPanel = 2131364328;
    public static final int parentRelative = 2131364329;
    public static final int parentRequestHeader;
    /**
     * parent_matrix at 2131364331 falls between parentRequestHeader and parentalCountdownTitle
     * because underscore sorts after capital R and before lowercase a.
     */
    public static final int parent_matrix = 2131364331;
    public static final int parentalCountdownTitle = 2131364332;
    public static final int parentalCountdownValue;
    public static final int parentalProgress;
    public static final int parentalRequestCounterWrap;
    public static final int password_toggle = 2131364336;
    public static final int path = 2131364337;
    public static final int pathRelative = 2131364338;
    public static final int patron;
    public static final int patronCrown = 2131364340;
    public static final int patronDialogText = 2131364341;
    public static final int patronDialogTitle = 2131364342;
    public static final int patronType = 2131364343;
    public static final int pause = 2131364344;
    public static final int paxumBottomTextView;
    public static final int paxumBottomWrapper = 2131364346;
    public static final int paxumButton;
    public static final int paxumContainer;
    public static final int paxumHeader = 2131364349;
    public static final int paxumImg = 2131364350;
    public static final int paxumRadioGroup;
    public static final int paxumText = 2131364352;
    public static final int paxumTop = 2131364353;
    public static final int payForImageButton;
    public static final int payForVideoButton;
    public static final int payForVideoButtonWrapper = 2131364356;
    public static final int payPalButton;
    public static final int payPalContainer;
    public static final int payPalTop = 2131364359;
    public static final int payingCheckBox;
    public static final int payingContainer;
    public static final int paymentMethodContainer = 2131364362;
    public static final int paymentMethodEditText;
    public static final int paymentMethodHeader;
    public static final int paymentMethodImg;
    public static final int paymentMethodText;
    public static final int paymentMethodTitle = 2131364367;
    public static final int paymentMethodTop;
    public static final int paypalBottomTextView;
    public static final int paypalBottomWrapper = 2131364370;
    /**
     * paypalHeader (2131364371) and payPalTop (2131364359) differ only in capitalisation and so
     * sort in separate places; Java names are case-sensitive, so each spelling is its own field.
     */
    public static final int paypalHeader = 2131364371;
    public static final int paypalImg = 2131364372;
    public static final int paypalRadioGroup;
    public static final int paypalText = 2131364374;
    public static final int pckgPrice = 2131364375;
    public static final int peekHeight = 2131364376;
    public static final int pencil;
    public static final int pendingTrufflesEarned = 2131364378;
    public static final int peopleButtonContainer = 2131364379;
    public static final int peopleButtonText = 2131364380;
    public static final int peopleFeedRecycler = 2131364381;
    public static final int peopleImg = 2131364382;
    public static final int peopleSwipeRefresh = 2131364383;
    public static final int peopleTab;
    public static final int peopleTabSwitch;
    public static final int peopleTabText = 2131364386;
    public static final int peopleTxt = 2131364387;
    /**
     * peopleUnit1 to peopleUnit4 are 2131364388 to 2131364391, so for these four, peopleUnitN
     * equals peopleUnit1 plus N minus 1, for example peopleUnit4 is 2131364388 plus 3.
     */
    public static final int peopleUnit1 = 2131364388;
    public static final int peopleUnit2 = 2131364389;
    public static final int peopleUnit3 = 2131364390;
    public static final int peopleUnit4 = 2131364391;
    public static final int perMinute = 2131364392;
    public static final int percent;
    public static final int percentCashback = 2131364394;
    public static final int performance = 2131364395;
    public static final int period;
    public static final int periodValue;
    public static final int phoneBtn = 2131364398;
    public static final int phoneBtnImg = 2131364399;
    public static final int phoneNumber;
    public static final int phoneNumberWrapper = 2131364401;
    /**
     * The phone_contact_row_ and phone_contacts_ ids occupy 2131364402 to 2131364409, all after
     * phoneNumberWrapper because underscore sorts after the capital N.
     */
    public static final int phone_contact_row_checkbox = 2131364402;
    public static final int phone_contact_row_title = 2131364403;
    public static final int phone_contacts_empty_textview = 2131364404;
    public static final int phone_contacts_invite_button = 2131364405;
    public static final int phone_contacts_no_search_results = 2131364406;
    public static final int phone_contacts_progressbar = 2131364407;
    public static final int phone_contacts_select_all_button = 2131364408;
    public static final int phone_contacts_select_all_header = 2131364409;
    public static final int picContainer = 2131364410;
    public static final int pickersContainer = 2131364411;
    public static final int pictureContainer;
    public static final int pieView = 2131364413;
    public static final int pieViewOuterWrapper = 2131364414;
    /**
     * pin at 2131364415 comes before pingMocLocation at 2131364416 because a name that is a prefix
     * of another sorts first; pinned_message_ then follows since g precedes n.
     */
    public static final int pin = 2131364415;
    public static final int pingMocLocation = 2131364416;
    public static final int pingMocLocationContainer;
    public static final int pinned_message_container = 2131364418;
    public static final int pinned_message_filter = 2131364419;
    /**
     * The pipHeadphonesAlert, pipLayoutSetting and pipSetting ids run from 2131364420 to
     * 2131364430 with no gaps, eleven values in name order.
     */
    public static final int pipHeadphonesAlertDescriptionText = 2131364420;
    public static final int pipHeadphonesAlertParentView = 2131364421;
    public static final int pipHeadphonesAlertStartOverButton = 2131364422;
    public static final int pipHeadphonesAlertTitleText = 2131364423;
    public static final int pipLayoutSettingDescription = 2131364424;
    public static final int pipLayoutSettingImage = 2131364425;
    public static final int pipLayoutSettingParent = 2131364426;
    public static final int pipSettingActionsRecyclerView = 2131364427;
    public static final int pipSettingLayoutRecyclerView = 2131364428;
    public static final int pipSettingParentView = 2131364429;
    public static final int pipSettingTitleText = 2131364430;
    /**
     * places_autocomplete_back_button, 2131364431, is the highest value in the table and 16119216
     * below Integer.MAX_VALUE of 2147483647, so every shown id is a positive int.
     */
    public static final int places_autocomplete_back_button = 2131364431;
}
