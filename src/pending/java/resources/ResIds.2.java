/*
 * Holds only a flat table of named int constants, with no methods, no instance state and no logic,
 * so readers simply refer to a field as ResIds.name. Fields are declared in ascending code-unit
 * order of their names: digits first, then uppercase letters, then the underscore, then lowercase
 * letters. Shown values rise down the list, and an initialised field right after another
 * initialised field holds that value plus one, as settingsButton 2131364957 and settingsChatButton
 * 2131364958. Every field written with a literal is a compile-time constant, so Java copies its
 * value into each class that reads it, and those classes must be recompiled after a number here
 * changes.
 */
package resources;

/**
 * Declared final and holding only static members, so no subclass can add to the table and no
 * instance is needed to read any field.
 */
public final class ResIds {
    /**
     * Constants starting with settings come in two spellings, camelCase such as settingsHelpButton
     * and snake_case such as settings_help_button. Java treats these as separate fields, so
     * choosing the wrong spelling still compiles but refers to a different constant.
     */
    public static final int settingsButton = 2131364957;
    public static final int settingsChatButton = 2131364958;
    public static final int settingsContainer = 2131364959;
    public static final int settingsDevelopersButton = 2131364960;
    public static final int settingsForTalentsBtn = 2131364961;
    public static final int settingsHelpButton = 2131364962;
    public static final int settingsLanguageButton = 2131364963;
    public static final int settingsLiveFeedButton = 2131364964;
    public static final int settingsLoggedWithText = 2131364965;
    public static final int settingsNotificationsButton = 2131364966;
    public static final int settingsPatronStatusButton = 2131364967;
    public static final int settingsPromoBtn = 2131364968;
    /**
     * settingsUGCFiltering is 2131364969 and sorts before every settings_ name, because its ninth
     * character is the uppercase 'U' (code 85), which comes before '_' (code 95).
     */
    public static final int settingsUGCFiltering = 2131364969;
    /**
     * The snake_case settings block starts here. '_' sorts after every uppercase letter and before
     * every lowercase one, so a new settings_ name belongs in this block and not among the
     * camelCase settings names above.
     */
    public static final int settings_about_button;
    public static final int settings_agent_zone_button = 2131364971;
    public static final int settings_backup_button = 2131364972;
    public static final int settings_cash_program_button;
    public static final int settings_change_number_body_text = 2131364974;
    public static final int settings_change_number_button = 2131364975;
    public static final int settings_change_number_main_text = 2131364976;
    /**
     * The change-number fields share one long prefix and run consecutively from 2131364974 for the
     * body text to 2131364982 for the new phone number. Each suffix sorts in code-unit order, so
     * country_code (2131364977) comes before country_code_layout (2131364978).
     */
    public static final int settings_change_number_new_number_country_code = 2131364977;
    public static final int settings_change_number_new_number_country_code_layout = 2131364978;
    public static final int settings_change_number_new_number_country_name = 2131364979;
    public static final int settings_change_number_new_number_layout = 2131364980;
    /**
     * The spelling phoe is part of this field's name and must be used exactly as written. This
     * field is 2131364981, and settings_change_number_new_phone_number on the next line is a
     * separate field with 2131364982.
     */
    public static final int settings_change_number_new_phoe_number_layout = 2131364981;
    public static final int settings_change_number_new_phone_number = 2131364982;
    public static final int settings_community_standards_button;
    public static final int settings_contact_us_button;
    public static final int settings_contact_us_email_text = 2131364985;
    public static final int settings_contact_us_email_text_counter = 2131364986;
    public static final int settings_delete_account_button = 2131364987;
    public static final int settings_dmca_button;
    public static final int settings_header_layout = 2131364989;
    public static final int settings_help_button;
    public static final int settings_invite_friends_button = 2131364991;
    /**
     * Each of the three visibility options (everyone, mycontacts, noncontacts) has a checkbox,
     * layout and text field. Those suffixes sort in that order, so each option takes three
     * consecutive values: everyone runs 2131364992 to 2131364994, mycontacts 2131364995 to
     * 2131364997 and noncontacts 2131364998 to 2131365000. The shared
     * settings_my_info_privacy_visibility_text follows at 2131365001.
     */
    public static final int settings_my_info_privacy_visibility_everyone_option_checkbox = 2131364992;
    public static final int settings_my_info_privacy_visibility_everyone_option_layout = 2131364993;
    public static final int settings_my_info_privacy_visibility_everyone_option_text = 2131364994;
    public static final int settings_my_info_privacy_visibility_mycontacts_option_checkbox = 2131364995;
    public static final int settings_my_info_privacy_visibility_mycontacts_option_layout = 2131364996;
    public static final int settings_my_info_privacy_visibility_mycontacts_option_text = 2131364997;
    public static final int settings_my_info_privacy_visibility_noncontacts_option_checkbox = 2131364998;
    public static final int settings_my_info_privacy_visibility_noncontacts_option_layout = 2131364999;
    public static final int settings_my_info_privacy_visibility_noncontacts_option_text = 2131365000;
    public static final int settings_my_info_privacy_visibility_text = 2131365001;
    /**
     * The notification fields are grouped by the word after settings_notifications_ (activities,
     * contact, group, incoming_calls, members_i_follow), and every one of them has a value,
     * running from 2131365002 to 2131365016 without a gap.
     */
    public static final int settings_notifications_activities_alert_layout = 2131365002;
    public static final int settings_notifications_activities_notifications_header = 2131365003;
    public static final int settings_notifications_contact_alert_layout = 2131365004;
    public static final int settings_notifications_contact_message_tone_layout = 2131365005;
    public static final int settings_notifications_contact_message_tone_next_button = 2131365006;
    public static final int settings_notifications_contact_message_tone_text = 2131365007;
    public static final int settings_notifications_contact_message_tone_title = 2131365008;
    public static final int settings_notifications_contact_notifications_header = 2131365009;
    public static final int settings_notifications_group_alert_layout = 2131365010;
    public static final int settings_notifications_group_notifications_header = 2131365011;
    public static final int settings_notifications_incoming_calls_layout = 2131365012;
    public static final int settings_notifications_incoming_calls_notifications_header = 2131365013;
    /**
     * The bare name sorts first because it is a prefix of the other two, so members_i_follow is
     * 2131365014, members_i_follow_sub_title is 2131365015 and members_i_follow_title is
     * 2131365016; "sub" comes before "title" in code-unit order.
     */
    public static final int settings_notifications_members_i_follow = 2131365014;
    public static final int settings_notifications_members_i_follow_sub_title = 2131365015;
    public static final int settings_notifications_members_i_follow_title = 2131365016;
    public static final int settings_privacy_button = 2131365017;
    public static final int settings_privacy_policy_button;
    public static final int settings_profile_button = 2131365019;
    public static final int settings_profile_phone_gallery = 2131365020;
    public static final int settings_profile_remove_photo = 2131365021;
    public static final int settings_profile_take_image = 2131365022;
    public static final int settings_profile_truffle_gallery = 2131365023;
    public static final int settings_profile_view_image = 2131365024;
    public static final int settings_special_agent_button = 2131365025;
    public static final int settings_talent_hub_button = 2131365026;
    public static final int settings_terms_of_use_button;
    public static final int settings_third_party = 2131365028;
    public static final int settings_tips_button;
    public static final int settings_truffle_cash_button = 2131365030;
    public static final int settings_virtual_items_button;
    public static final int settings_your_referrer_button = 2131365032;
    /**
     * shadowBackground and shadowBackgroundd are two distinct fields whose names differ only by
     * the doubled final letter. Code that reads one does not see the other, so the name must be
     * matched exactly.
     */
    public static final int shadow;
    public static final int shadowBackground;
    public static final int shadowBackgroundd;
    public static final int shadowUploadingLoader = 2131365036;
    public static final int share = 2131365037;
    public static final int shareBroadcast = 2131365038;
    public static final int shareBtn;
    /**
     * shareBtn and shareButton are separate fields, and shareButton holds 2131365040. The shorter
     * shareBtn sorts first because 'B' followed by 't' comes before 'B' followed by 'u'.
     */
    public static final int shareButton = 2131365040;
    public static final int shareCodeLink = 2131365041;
    public static final int shareCodeNum;
    public static final int shareCodeWrapper;
    public static final int shareEditText;
    public static final int shareGroupBtn;
    public static final int shareProfileLink;
    public static final int shareRefferalLink;
    public static final int shareStream;
    public static final int shareText = 2131365049;
    public static final int shareToClipboardIcon = 2131365050;
    public static final int shareToClipboardText = 2131365051;
    public static final int shareToImg;
    public static final int shareToText;
    public static final int shareToTruffleImg = 2131365054;
    public static final int shareToTruffleTxt = 2131365055;
    public static final int shareToTruffleWrapper;
    public static final int shareToWrapper;
    /**
     * sharedValueSet (2131365058) follows shareToWrapper even though it reads as a shorter word,
     * because the character after "share" is 'T' (code 84) in one name and 'd' (code 100) in the
     * other.
     */
    public static final int sharedValueSet = 2131365058;
    public static final int sharedValueUnset = 2131365059;
    public static final int shellImg = 2131365060;
    public static final int shortcut = 2131365061;
    public static final int showAll;
    public static final int showAnimationSwitch = 2131365063;
    /**
     * showAnimationText is 2131365064 and showAnimationsText on the next line is 2131365065. The
     * two names differ only by the plural s, so an edit that picks the wrong one still compiles
     * and yields a neighbouring number.
     */
    public static final int showAnimationText = 2131365064;
    public static final int showAnimationsText = 2131365065;
    public static final int showCustom = 2131365066;
    public static final int showHistoryContainer = 2131365067;
    public static final int showHistorySwitch = 2131365068;
    public static final int showHome = 2131365069;
    public static final int showKeysContainer = 2131365070;
    public static final int showKeysSwitch;
    public static final int showLocationSwitch = 2131365072;
    public static final int showMore;
    public static final int showMoreMembersArrow = 2131365074;
    public static final int showMoreMembersSeparator = 2131365075;
    public static final int showMoreMembersText = 2131365076;
    public static final int showMoreMembersWrapper;
    public static final int showRecOnlyIcon = 2131365078;
    public static final int showRecOnlyText = 2131365079;
    public static final int showTitle = 2131365080;
    public static final int shrink;
    public static final int sin = 2131365082;
    public static final int single = 2131365083;
    public static final int single_image_viewer_save_photo_dialog_option = 2131365084;
    public static final int single_image_viewer_share_dialog_option = 2131365085;
    public static final int size;
    public static final int skip = 2131365087;
    public static final int skipAnimation = 2131365088;
    /**
     * skipBtn and skipButton are independent fields with different names, in the same way as
     * shareBtn and shareButton, so each must be used as spelled.
     */
    public static final int skipBtn;
    public static final int skipButton;
    public static final int skipCollapsed = 2131365091;
    public static final int skip_tour = 2131365092;
    public static final int skipped = 2131365093;
    public static final int slide = 2131365094;
    public static final int slidingContent;
    public static final int slidingPanel;
    /**
     * The snake_case sliding_pane names sort after slidingPanel because at the eighth character
     * 'P' (code 80) precedes '_' (code 95). They hold 2131365097 and 2131365098.
     */
    public static final int sliding_pane_detail_container = 2131365097;
    public static final int sliding_pane_layout = 2131365098;
    public static final int small = 2131365099;
    public static final int snackbar_action = 2131365100;
    public static final int snackbar_text = 2131365101;
    public static final int snap = 2131365102;
    public static final int snapMargins = 2131365103;
    public static final int snapshotImage;
    public static final int snapshotText;
    /**
     * social1, social2 and social3 are consecutive, 2131365106 to 2131365108, so socialN equals
     * 2131365105 plus N for N from 1 to 3.
     */
    public static final int social1 = 2131365106;
    public static final int social2 = 2131365107;
    public static final int social3 = 2131365108;
    public static final int software = 2131365109;
    public static final int sort;
    public static final int sortBtn;
    /**
     * sortBy (2131365112) comes before every sortByX name because it is their prefix. Each sort
     * criterion then groups its own fields: for Viewers, the base name is 2131365139, CheckMark
     * 2131365140, Icon 2131365141, LinearLayout 2131365142 and Txt 2131365143, following the
     * code-unit order of the suffixes.
     */
    public static final int sortBy = 2131365112;
    public static final int sortByBroadcast = 2131365113;
    public static final int sortByBroadcastCheckMark = 2131365114;
    public static final int sortByCredits = 2131365115;
    public static final int sortByCreditsCheckMark = 2131365116;
    public static final int sortByDropDown;
    public static final int sortByLastSeen = 2131365118;
    public static final int sortByLastSeenIcon = 2131365119;
    public static final int sortByLastSeenLinearLayout = 2131365120;
    public static final int sortByLastSeenTxt = 2131365121;
    public static final int sortByLocation = 2131365122;
    public static final int sortByLocationAddress = 2131365123;
    public static final int sortByLocationCheckMark = 2131365124;
    public static final int sortByRecommendation = 2131365125;
    public static final int sortByRecommendationCheckMark = 2131365126;
    public static final int sortByStatus = 2131365127;
    public static final int sortByStatusCheckMark = 2131365128;
    public static final int sortByText = 2131365129;
    public static final int sortByTime = 2131365130;
    public static final int sortByTimeIcon = 2131365131;
    public static final int sortByTimeLinearLayout = 2131365132;
    public static final int sortByTimeTxt = 2131365133;
    public static final int sortByTitle = 2131365134;
    /**
     * The Truffles criterion has no CheckMark field and runs from sortByTruffles at 2131365135
     * through Icon and LinearLayout to Txt at 2131365138. Location instead has Address and
     * CheckMark fields, at 2131365123 and 2131365124.
     */
    public static final int sortByTruffles = 2131365135;
    public static final int sortByTrufflesIcon = 2131365136;
    public static final int sortByTrufflesLinearLayout = 2131365137;
    public static final int sortByTrufflesTxt = 2131365138;
    public static final int sortByViewers = 2131365139;
    public static final int sortByViewersCheckMark = 2131365140;
    public static final int sortByViewersIcon = 2131365141;
    public static final int sortByViewersLinearLayout = 2131365142;
    public static final int sortByViewersTxt = 2131365143;
    public static final int sortByWrapper = 2131365144;
    public static final int sortMenu = 2131365145;
    public static final int sortMenuContainer = 2131365146;
    public static final int sortName;
    public static final int sound;
    public static final int source;
    public static final int source2;
    public static final int source3;
    /**
     * source4 is 2131365152. It still sorts before sourceName, because the digit '4' (code 52)
     * precedes 'N' (code 78).
     */
    public static final int source4 = 2131365152;
    public static final int sourceName;
    public static final int south = 2131365154;
    public static final int space;
    public static final int spaceForAnimation = 2131365156;
    /**
     * The three space_ fields follow spaceForAnimation (2131365156), since 'F' precedes '_'. They
     * run 2131365157 for around, 2131365158 for between and 2131365159 for evenly.
     */
    public static final int space_around = 2131365157;
    public static final int space_between = 2131365158;
    public static final int space_evenly = 2131365159;
    public static final int spacer = 2131365160;
    public static final int specAgentContainer;
    public static final int specialOffer;
    public static final int special_effects_controller_view_tag = 2131365163;
    public static final int spherical_gl_surface_view = 2131365164;
    public static final int spinButton;
    public static final int spinButtonBg = 2131365166;
    public static final int spinTopText = 2131365167;
    public static final int spinValueText = 2131365168;
    public static final int spline = 2131365169;
    public static final int splitView = 2131365170;
    public static final int split_action_bar = 2131365171;
    public static final int sponsor;
    public static final int sponsorImg = 2131365173;
    public static final int sponsorMarginSpacer = 2131365174;
    public static final int sponsorTxt;
    public static final int spread = 2131365176;
    public static final int spread_inside = 2131365177;
    public static final int spring = 2131365178;
    public static final int square = 2131365179;
    /**
     * src_atop, src_in and src_over are consecutive, 2131365180 to 2131365182, and sort by the
     * text after the underscore.
     */
    public static final int src_atop = 2131365180;
    public static final int src_in = 2131365181;
    public static final int src_over = 2131365182;
    public static final int standard = 2131365183;
    /**
     * star1 to star8 run from 2131365184 to 2131365191, so starN equals 2131365183 plus N. For
     * example, star5 is 2131365183 + 5 = 2131365188. The field standard just above holds
     * 2131365183.
     */
    public static final int star1 = 2131365184;
    public static final int star2 = 2131365185;
    public static final int star3 = 2131365186;
    public static final int star4 = 2131365187;
    public static final int star5 = 2131365188;
    public static final int star6 = 2131365189;
    public static final int star7 = 2131365190;
    public static final int star8 = 2131365191;
    public static final int start = 2131365192;
    public static final int startDate = 2131365193;
    public static final int startFromSet;
    public static final int startFromText;
    public static final int startHorizontal = 2131365196;
    public static final int startPointEnvironment = 2131365197;
    public static final int startToEnd = 2131365198;
    public static final int startVertical = 2131365199;
    public static final int startWithSound = 2131365200;
    public static final int startWithSoundSwitch;
    public static final int startWithSoundText = 2131365202;
    /**
     * startsFromWrapper follows startWithSoundText because the character after "start" is 'W'
     * (code 87) in one and 's' (code 115) in the other.
     */
    public static final int startsFromWrapper;
    public static final int statementsWrap = 2131365204;
    public static final int staticLayout = 2131365205;
    public static final int staticPostLayout = 2131365206;
    public static final int status;
    public static final int statusFrame = 2131365208;
    public static final int statusImage = 2131365209;
    public static final int statusImg;
    public static final int statusInclude = 2131365211;
    public static final int statusMarginSpacer = 2131365212;
    public static final int statusName;
    public static final int statusPlate;
    public static final int statusTxt = 2131365215;
    public static final int statusValue;
    public static final int statusWrapper;
    /**
     * status_bar_latest_event_content (2131365218) comes before statusesExplainedFragment
     * (2131365219) because '_' precedes 'e'. Both come after every camelCase status name, since
     * '_' follows all uppercase letters.
     */
    public static final int status_bar_latest_event_content = 2131365218;
    public static final int statusesExplainedFragment = 2131365219;
    public static final int statusesInfoWrapper;
    public static final int sticky_message = 2131365221;
    public static final int sticky_message_content = 2131365222;
    public static final int stop = 2131365223;
    public static final int stopAutoplaying = 2131365224;
    public static final int stopAutoplayingContainer = 2131365225;
    public static final int stopAutoplayingSwitch;
    public static final int stopPollText;
    public static final int stopPollWrapper;
    public static final int stopWatchContainer;
    public static final int stopWatchContainer1 = 2131365230;
    public static final int storageIcon;
    public static final int storageProgress;
    public static final int streamDuration = 2131365233;
    public static final int streamImage;
    /**
     * streamImagePre (2131365235) is a separate field from streamImage on the line above, and its
     * name has the extra suffix Pre.
     */
    public static final int streamImagePre = 2131365235;
    public static final int streamPlayButton;
    public static final int streamWrapper = 2131365237;
    public static final int stretch = 2131365238;
    public static final int strip1;
    /**
     * strip1Guideline1, strip1Guideline2 and strip1Shadow sort after strip1 as longer names with
     * that prefix, and hold 2131365240 to 2131365242. strip2 follows at 2131365243, because '1'
     * precedes '2' at the sixth character.
     */
    public static final int strip1Guideline1 = 2131365240;
    public static final int strip1Guideline2 = 2131365241;
    public static final int strip1Shadow = 2131365242;
    public static final int strip2 = 2131365243;
    public static final int stripe = 2131365244;
    public static final int stroke = 2131365245;
    public static final int subBottom = 2131365246;
    public static final int subHeader = 2131365247;
    public static final int subHeader1 = 2131365248;
    public static final int subName = 2131365249;
    public static final int subNameWrapper = 2131365250;
    public static final int subOptions;
    public static final int subTitle;
    /**
     * submenuarrow (2131365253) sorts after subTitle because 'T' is uppercase and 'm' is
     * lowercase. subtitle further down is a third, separate field, since Java names are
     * case-sensitive.
     */
    public static final int submenuarrow = 2131365253;
    public static final int submit = 2131365254;
    public static final int submitBtn;
    public static final int submitPB;
    public static final int submitPoll;
    public static final int submit_area = 2131365258;
    public static final int subscriptionIs = 2131365259;
    public static final int subtitle;
    public static final int suggestedTags = 2131365261;
    public static final int sumTruff;
    public static final int sumTruffPremium;
    public static final int supportScrollUp = 2131365264;
    public static final int surfaceRotate = 2131365265;
    /**
     * surfaceView is 2131365266 and surface_view is 2131365268. They read alike but are different
     * fields with different values, and surfaceWrapper (2131365267) sits between them.
     */
    public static final int surfaceView = 2131365266;
    public static final int surfaceWrapper = 2131365267;
    public static final int surface_view = 2131365268;
    public static final int swipeContainer = 2131365269;
    public static final int swipeRefresh;
    public static final int switchChatType = 2131365271;
    public static final int switchText = 2131365272;
    public static final int switch_camera_button;
    public static final int tabHeader = 2131365274;
    public static final int tabIcon = 2131365275;
    public static final int tabLayout;
    public static final int tabMode = 2131365277;
    public static final int tabText = 2131365278;
    public static final int tabValue = 2131365279;
    public static final int tabs;
    public static final int tabsSeparator = 2131365281;
    public static final int tagBack = 2131365282;
    public static final int tagBackground = 2131365283;
    public static final int tagBubbleContainer = 2131365284;
    public static final int tagCurrentAnimator = 2131365285;
    public static final int tagDescription;
    public static final int tagDescriptionContainer = 2131365287;
    public static final int tagDescriptionContainerforgroupInfo;
    public static final int tagDescriptionText;
    public static final int tagDescriptionTitle;
    public static final int tagImage;
    public static final int tagIndicator = 2131365292;
    public static final int tagMottoExplanation;
    public static final int tagName;
    public static final int tagNameLayout = 2131365295;
    public static final int tagNameText;
    public static final int tagNameTitle;
    public static final int tagQuote = 2131365298;
    public static final int tagText = 2131365299;
    /**
     * The tag_ fields form one unbroken run from tag_accessibility_actions at 2131365300 to tag_x
     * at 2131365313, ordered by the text after "tag_".
     */
    public static final int tag_accessibility_actions = 2131365300;
    public static final int tag_accessibility_clickable_spans = 2131365301;
    public static final int tag_accessibility_heading = 2131365302;
    public static final int tag_accessibility_pane_title = 2131365303;
    public static final int tag_on_apply_window_listener = 2131365304;
    public static final int tag_on_receive_content_listener = 2131365305;
    public static final int tag_on_receive_content_mime_types = 2131365306;
    public static final int tag_screen_reader_focusable = 2131365307;
    public static final int tag_state_description = 2131365308;
    public static final int tag_transition_group = 2131365309;
    public static final int tag_unhandled_key_event_manager = 2131365310;
    public static final int tag_unhandled_key_listeners = 2131365311;
    public static final int tag_window_insets_animation_callback = 2131365312;
    public static final int tag_x = 2131365313;
    /**
     * tags follows tag_x because '_' (code 95) precedes 's' (code 115), so camelCase tagX names,
     * the tag_ block and then the tags names appear in that order.
     */
    public static final int tags;
    public static final int tagsContainer;
    public static final int tagsDescription = 2131365316;
    public static final int tagsEditText = 2131365317;
    public static final int tagsFragment = 2131365318;
    public static final int tagsHeader = 2131365319;
    public static final int tagsTextView = 2131365320;
    public static final int tagsTitle = 2131365321;
    public static final int tagsTtl = 2131365322;
    public static final int tagsWrapper;
    public static final int takeControlBtn;
    public static final int takeControlImage;
    /**
     * talentBalance (2131365326) and talent_balance (2131365343) further down are separate fields
     * with different values. The snake_case one comes after every camelCase talent name.
     */
    public static final int talentBalance = 2131365326;
    public static final int talentBalanceContainer = 2131365327;
    public static final int talentEarnings = 2131365328;
    public static final int talentEarningsContainer = 2131365329;
    public static final int talentEarningsLine = 2131365330;
    public static final int talentEarningsTitle = 2131365331;
    public static final int talentHeader = 2131365332;
    public static final int talentHub;
    public static final int talentHubSwitch;
    public static final int talentHubText = 2131365335;
    public static final int talentLevel = 2131365336;
    public static final int talentLevelIcon = 2131365337;
    public static final int talentLevelLinearLayout = 2131365338;
    public static final int talentLevelTxt = 2131365339;
    public static final int talentName = 2131365340;
    public static final int talentZoneInfoImg = 2131365341;
    public static final int talentZoneSeparator = 2131365342;
    public static final int talent_balance = 2131365343;
    public static final int tellUs = 2131365344;
    public static final int tellUsAbout;
    public static final int termsCheckBox = 2131365346;
    public static final int termsText = 2131365347;
    public static final int terrain = 2131365348;
    public static final int testEnvironmentStrip = 2131365349;
    public static final int testText = 2131365350;
    public static final int text;
    /**
     * text1 to text4 hold 2131365352 to 2131365355, so textN equals 2131365351 plus N for N from 1
     * to 4. The bare text field sorts before them as their prefix.
     */
    public static final int text1 = 2131365352;
    public static final int text2 = 2131365353;
    public static final int text3 = 2131365354;
    public static final int text4 = 2131365355;
    public static final int textButton;
    public static final int textButtonWrapper;
    public static final int textCount;
    public static final int textEnd = 2131365359;
    public static final int textEndView = 2131365360;
    public static final int textGuideline = 2131365361;
    public static final int textSpacerNoButtons = 2131365362;
    public static final int textSpacerNoTitle = 2131365363;
    public static final int textStart = 2131365364;
    public static final int textSwitcher = 2131365365;
    public static final int textTop = 2131365366;
    public static final int textView;
    public static final int textView2 = 2131365368;
    public static final int textView3 = 2131365369;
    public static final int textViewFontAwesomeSolid = 2131365370;
    public static final int textWildCard = 2131365371;
    public static final int textWrapper;
    /**
     * text_input_* (2131365373 to 2131365375) and textinput_* (2131365376 to 2131365381) are two
     * differently spelled families. The underscored one comes first because '_' precedes 'i', so
     * textinput_error is 2131365377, not a sibling of text_input_error_icon.
     */
    public static final int text_input_end_icon = 2131365373;
    public static final int text_input_error_icon = 2131365374;
    public static final int text_input_start_icon = 2131365375;
    public static final int textinput_counter = 2131365376;
    public static final int textinput_error = 2131365377;
    public static final int textinput_helper_text = 2131365378;
    public static final int textinput_placeholder = 2131365379;
    public static final int textinput_prefix_text = 2131365380;
    public static final int textinput_suffix_text = 2131365381;
    public static final int texts = 2131365382;
    public static final int texture_view = 2131365383;
    public static final int thankYou;
    public static final int thankYouContainer;
    public static final int thankYouEmpty;
    public static final int thankYouFilled;
    /**
     * thankYouFilledPencil (2131365388) and thankYouFilledTitle (2131365389) sort after
     * thankYouFilled as longer names with that prefix. thankYouLayout (2131365391) sorts after
     * them because 'F' precedes 'L'.
     */
    public static final int thankYouFilledPencil = 2131365388;
    public static final int thankYouFilledTitle = 2131365389;
    public static final int thankYouFilledValue;
    public static final int thankYouLayout = 2131365391;
    public static final int thankYouTtl;
    public static final int thankYouWrapper;
    public static final int themeImageExplanation = 2131365394;
    public static final int themeImageInnerWrapper;
    public static final int themeImageWrapper;
    public static final int themeImg;
    public static final int themeImgBtn = 2131365398;
    public static final int themeImgPencil;
    public static final int themeImgTxt;
    public static final int third_party_privacy_switch = 2131365401;
    public static final int third_party_privacy_text = 2131365402;
    public static final int thumb;
    public static final int thumbImageView = 2131365404;
    public static final int time;
    public static final int timeAndStateContainer = 2131365406;
    public static final int timeBasedPackage;
    public static final int timeContainer = 2131365408;
    public static final int timeContainerGifts = 2131365409;
    public static final int timeIcon = 2131365410;
    public static final int timeIconGifts = 2131365411;
    public static final int timeLayout = 2131365412;
    public static final int timeLeft;
    public static final int timeLeftContainer;
    /**
     * timeLeftContainerGuide1 and timeLeftContainerGuide2 are 2131365415 and 2131365416, and sort
     * after timeLeftContainer as longer names with that prefix.
     */
    public static final int timeLeftContainerGuide1 = 2131365415;
    public static final int timeLeftContainerGuide2 = 2131365416;
    public static final int timePicker = 2131365417;
    public static final int timePurchasedTitle = 2131365418;
    public static final int timePurchasedValue = 2131365419;
    public static final int timeStreamed = 2131365420;
    public static final int timeStreamedContainer = 2131365421;
    public static final int timeStreamedLine = 2131365422;
    public static final int timeStreamedTitle = 2131365423;
    public static final int timeText;
    public static final int timeTextGifts;
    /**
     * time_current (2131365426) follows timeTextGifts because 'T' precedes '_', and timer follows
     * it because '_' precedes 'r'.
     */
    public static final int time_current = 2131365426;
    public static final int timer;
    public static final int timerIcon;
    public static final int tipBg = 2131365429;
    public static final int tipChooser = 2131365430;
    public static final int tipChooserContainer = 2131365431;
    public static final int tipExtraText;
    public static final int tipIcon;
    public static final int tipImage = 2131365434;
    public static final int tipImg = 2131365435;
    public static final int tipNowButton = 2131365436;
    /**
     * tipOption1 to tipOption3 hold 2131365437 to 2131365439, so tipOptionN equals 2131365436 plus
     * N. tipOther (2131365440) sorts after them because the digits precede 'h'.
     */
    public static final int tipOption1 = 2131365437;
    public static final int tipOption2 = 2131365438;
    public static final int tipOption3 = 2131365439;
    public static final int tipOther = 2131365440;
    public static final int tipPrice;
    public static final int tipText;
    public static final int tipWithCredits = 2131365443;
    public static final int tipsCoinsIcon = 2131365444;
    public static final int tipsContainer = 2131365445;
    public static final int tipsGiftsNum = 2131365446;
    public static final int tipsGiftsTitle = 2131365447;
    public static final int title;
    public static final int titleContainer = 2131365449;
    public static final int titleDividerNoCustom = 2131365450;
    public static final int titleGuideline = 2131365451;
    public static final int titleText;
    public static final int titleView;
    public static final int titleWrapper = 2131365454;
    /**
     * title_dialog, title_layout and title_template (2131365455 to 2131365457) come before
     * titlecontact_option_dialog (2131365458) because '_' precedes 'c'. The titledImage names
     * follow because 'c' precedes 'd'.
     */
    public static final int title_dialog = 2131365455;
    public static final int title_layout = 2131365456;
    public static final int title_template = 2131365457;
    public static final int titlecontact_option_dialog = 2131365458;
    public static final int titledImageImage = 2131365459;
    public static final int titledImageText = 2131365460;
    /**
     * titledImageTextContainer holds 2131365461, the largest value in the class, and its name is
     * last in code-unit order, after titledImageText as a longer name with that prefix.
     */
    public static final int titledImageTextContainer = 2131365461;
}
