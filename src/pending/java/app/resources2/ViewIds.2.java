/*
 * Holds int identifiers that other code uses to pick out particular view elements; the class has
 * no methods, no mutable state and no call order to respect. Fields are sorted by the character
 * codes of their names, so uppercase letters sort before an underscore, which sorts before
 * lowercase letters. Every numbered value is one above the numbered field before it, plus one for
 * each valueless field between them. The first numbered field, display_always at 2131362840, and
 * the last, groupImageAdapter at 2131363402, are 562 apart across 563 declarations. Numbered
 * fields are compile-time constants, while valueless ones are read from the class at run time.
 */
package app.resources2;

// View identifier constants; those declared without a value are assigned elsewhere in the class.
public final class ViewIds {
    /**
     * A blank final like this is not a compile-time constant, so it cannot appear as a switch case
     * label or an annotation value, and callers read its current value from the class at run time
     * instead of having it copied into their own code.
     */
    public static final int displayElements;
    /**
     * Because this field has a constant initializer, the Java compiler copies 2131362840 straight
     * into every class that reads it, so changing the value here has no effect on those classes
     * until they are recompiled as well.
     */
    public static final int display_always = 2131362840;
    public static final int divider = 2131362841;
    public static final int docErrBg = 2131362842;
    public static final int docErrTxt = 2131362843;
    /**
     * The step from 2131362844 here to 2131362847 at donationImageProfile is 3, matching the rule
     * of one per declaration across the two valueless fields donation and donationImage that sit
     * between them.
     */
    public static final int documentErrCam = 2131362844;
    public static final int donation;
    public static final int donationImage;
    public static final int donationImageProfile = 2131362847;
    public static final int donationImageProfileRound = 2131362848;
    public static final int donationSeparator;
    public static final int donationWrapper;
    public static final int donationsContainer = 2131362851;
    public static final int donatorIcon;
    public static final int donatorIconWide;
    public static final int donatorImage = 2131362854;
    public static final int donatorText = 2131362855;
    /**
     * done, doneBtn, doneButton and done_button are four separate fields, and done_button is the
     * only one of them with a value shown here, so code must name the exact field it means, since
     * a near match picks out a different element.
     */
    public static final int done;
    public static final int doneBtn;
    public static final int doneButton;
    public static final int done_button = 2131362859;
    /**
     * dot1, dot2 and dot3 run 2131362860 to 2131362862 with no gap, so each is one above the
     * previous, but nothing in this class requires callers to rely on that spacing.
     */
    public static final int dot1 = 2131362860;
    public static final int dot2 = 2131362861;
    public static final int dot3 = 2131362862;
    public static final int dotLastSeen;
    public static final int dotsWrapper;
    public static final int down_unread = 2131362865;
    public static final int downloadVideoProgress;
    public static final int downloadVideoProgressChecker = 2131362867;
    public static final int downloadingAnimationView;
    public static final int downloadingText;
    public static final int downloadingWrapper;
    /**
     * The eight drag fields run from 2131362871 to 2131362878 without gaps; their order is by
     * character code, so dragAnticlockwise comes first and dragUp last, not in any order of
     * direction.
     */
    public static final int dragAnticlockwise = 2131362871;
    public static final int dragClockwise = 2131362872;
    public static final int dragDown = 2131362873;
    public static final int dragEnd = 2131362874;
    public static final int dragLeft = 2131362875;
    public static final int dragRight = 2131362876;
    public static final int dragStart = 2131362877;
    public static final int dragUp = 2131362878;
    /**
     * dropArrow, dropDown and dropdown differ only in letter case and are distinct fields because
     * Java names are case-sensitive; by character-code order, dropDown and its relatives all come
     * before dropdown.
     */
    public static final int dropArrow;
    public static final int dropDown;
    public static final int dropDownArrow = 2131362881;
    public static final int dropDownButton;
    public static final int dropDownLayout;
    public static final int dropDownLine1Icon = 2131362884;
    public static final int dropDownLine1Wrapper;
    /**
     * dropdown and dropdown2 are both valueless, while dropdownButtonIcon and dropdown_menu below
     * them are constants, so only the latter two can be used where a compile-time constant is
     * required.
     */
    public static final int dropdown;
    public static final int dropdown2;
    public static final int dropdownButtonIcon = 2131362888;
    public static final int dropdown_menu = 2131362889;
    public static final int dummy = 2131362890;
    public static final int dummy1 = 2131362891;
    public static final int dummyBg = 2131362892;
    public static final int dummyForFinding = 2131362893;
    public static final int dummyForKeyboard;
    public static final int dummyForScreenShotMenu = 2131362895;
    public static final int dummySquare = 2131362896;
    public static final int dummyTabsSeparator = 2131362897;
    public static final int dummyWebViewFrame = 2131362898;
    /**
     * duration, durationSeparator and durationView are three different fields; only durationView
     * has an inline value, 2131362901, two above dummyWebViewFrame at 2131362898 with duration and
     * durationSeparator between them.
     */
    public static final int duration;
    public static final int durationSeparator;
    public static final int durationView = 2131362901;
    public static final int earnedDescription = 2131362902;
    public static final int earnedImg = 2131362903;
    public static final int earnedTxt;
    public static final int easeIn = 2131362905;
    public static final int easeInOut = 2131362906;
    public static final int easeOut = 2131362907;
    public static final int east = 2131362908;
    public static final int edge = 2131362909;
    public static final int edit = 2131362910;
    public static final int editAboutMe;
    public static final int editBg;
    public static final int editCommission = 2131362913;
    public static final int editDescription = 2131362914;
    public static final int editField;
    public static final int editGroupDescription;
    public static final int editGroupName;
    public static final int editImageBtn = 2131362918;
    public static final int editInterests;
    public static final int editLocation = 2131362920;
    public static final int editMask = 2131362921;
    public static final int editMediaItems = 2131362922;
    public static final int editPackages;
    public static final int editPriceButton;
    public static final int editSettingsImage;
    public static final int editSettingsText;
    public static final int editTags;
    /**
     * editText is valueless, but editTextDrawable right after it is the constant 2131362929, so
     * treating the two alike in a switch statement fails to compile for editText only.
     */
    public static final int editText;
    public static final int editTextDrawable = 2131362929;
    public static final int editTextHint;
    public static final int editTextWrapper;
    public static final int editUserName;
    /**
     * The six edit_members_contact_row fields run from 2131362933 to 2131362938 in a gapless
     * block; they sort after editUserName because an underscore has a higher character code than
     * any uppercase letter.
     */
    public static final int edit_members_contact_row_chat_image = 2131362933;
    public static final int edit_members_contact_row_frame_image = 2131362934;
    public static final int edit_members_contact_row_image = 2131362935;
    public static final int edit_members_contact_row_name = 2131362936;
    public static final int edit_members_contact_row_progressbar = 2131362937;
    public static final int edit_members_contact_row_text_layout = 2131362938;
    public static final int edit_query = 2131362939;
    /**
     * editorSearchCancelButton sorts after every edit_ field because the lowercase o outranks the
     * underscore, which is why it lands at 2131362940, just after edit_query at 2131362939.
     */
    public static final int editorSearchCancelButton = 2131362940;
    public static final int editorSearchTextView = 2131362941;
    public static final int educationContainer = 2131362942;
    public static final int effectDownloadBtn;
    public static final int effectImageView = 2131362944;
    public static final int effectTitleView = 2131362945;
    public static final int elastic = 2131362946;
    public static final int elementEditText = 2131362947;
    public static final int elementEditable = 2131362948;
    public static final int elementIconTop = 2131362949;
    public static final int elementText;
    public static final int elementTitle = 2131362951;
    public static final int elementsContainer = 2131362952;
    public static final int email;
    public static final int emailBtn;
    public static final int emailConfirm;
    public static final int emailErr;
    public static final int emailRemark;
    public static final int emailSub = 2131362958;
    public static final int embed = 2131362959;
    /**
     * emojicon_icon is one field, while the emojis_ block below it is a separate group;
     * emojis_backspace and the rest follow at consecutive values from 2131362961.
     */
    public static final int emojicon_icon = 2131362960;
    public static final int emojis_backspace = 2131362961;
    public static final int emojis_pager = 2131362962;
    public static final int emojis_tab = 2131362963;
    /**
     * The six emojis_tab fields run from 2131362964 to 2131362969, so emojis_tab_5_punctuation
     * minus emojis_tab_0_recents is 5, the same as the digits in their names; that lines up only
     * because no other field sorts between them.
     */
    public static final int emojis_tab_0_recents = 2131362964;
    public static final int emojis_tab_1_people = 2131362965;
    public static final int emojis_tab_2_nature = 2131362966;
    public static final int emojis_tab_3_objects = 2131362967;
    public static final int emojis_tab_4_cars = 2131362968;
    public static final int emojis_tab_5_punctuation = 2131362969;
    public static final int emoticonsInnerContainer = 2131362970;
    public static final int emotionsBigContainer = 2131362971;
    public static final int emotionsSmallContainer;
    public static final int emptyAction = 2131362973;
    /**
     * emptyBody through emptyCaseAction are four valueless fields in a row; emptyCaseButton then
     * takes 2131362978, five above emptyAction at 2131362973, which matches those four fields in
     * between.
     */
    public static final int emptyBody;
    public static final int emptyButton;
    public static final int emptyCase;
    public static final int emptyCaseAction;
    public static final int emptyCaseButton = 2131362978;
    public static final int emptyCaseContainer = 2131362979;
    public static final int emptyCaseImage = 2131362980;
    public static final int emptyCaseText;
    public static final int emptyCaseWrapper;
    public static final int emptyCreateBtn = 2131362983;
    public static final int emptyElementText;
    public static final int emptyFolder = 2131362985;
    public static final int emptyIcon = 2131362986;
    public static final int emptySubTitle = 2131362987;
    public static final int emptyTitle = 2131362988;
    public static final int emptyTtl;
    public static final int enableSwitch = 2131362990;
    /**
     * end, endBtn, endContainer and endToStart are each their own field; end_padder at 2131362996
     * comes after endToStart, and endsBySet with its two neighbours comes after that, since s
     * outranks an underscore.
     */
    public static final int end = 2131362991;
    public static final int endBroadcastContainer = 2131362992;
    public static final int endBtn = 2131362993;
    public static final int endContainer = 2131362994;
    public static final int endToStart = 2131362995;
    public static final int end_padder = 2131362996;
    public static final int endsBySet;
    public static final int endsByText;
    public static final int endsByWrapper;
    public static final int enterAlways = 2131363000;
    public static final int enterAlwaysCollapsed = 2131363001;
    public static final int enterYourOwnBtn;
    public static final int environmentContainer;
    public static final int environmentValue;
    public static final int epayBottomTextView;
    public static final int epayBottomWrapper = 2131363006;
    public static final int epayButton;
    public static final int epayContainer;
    public static final int epayHeader = 2131363009;
    public static final int epayImg = 2131363010;
    public static final int epayRadioGroup;
    public static final int epayText = 2131363012;
    public static final int epayTop = 2131363013;
    public static final int err;
    public static final int errLayer = 2131363015;
    public static final int errMessage = 2131363016;
    public static final int errorText = 2131363017;
    /**
     * et1 through et6 are six valueless fields with numeric suffixes; they hold no inline values,
     * so nothing here ties their numbers to their order.
     */
    public static final int et1;
    public static final int et2;
    public static final int et3;
    public static final int et4;
    public static final int et5;
    public static final int et6;
    /**
     * etAboutMe takes 2131363024, six above errorText at 2131363017 with the six et fields in
     * between, matching one step per declaration.
     */
    public static final int etAboutMe = 2131363024;
    public static final int etBranches = 2131363025;
    public static final int etCountryCode = 2131363026;
    public static final int etEmailAddress;
    public static final int etGroupName = 2131363028;
    public static final int etHomepage = 2131363029;
    public static final int etMain;
    public static final int etMessage = 2131363031;
    public static final int etMotto = 2131363032;
    public static final int etName = 2131363033;
    public static final int etOccupation = 2131363034;
    public static final int etPhone = 2131363035;
    public static final int etTagDescription;
    public static final int etTagName = 2131363037;
    public static final int etTypingBox;
    public static final int etTypingBoxBackground = 2131363039;
    public static final int exampleTagsWrapper = 2131363040;
    public static final int excludedArrow = 2131363041;
    public static final int excludedContactsContainer = 2131363042;
    public static final int excludedNum = 2131363043;
    public static final int excludedUsersText = 2131363044;
    public static final int excludedUsersWrapper = 2131363045;
    public static final int exitUntilCollapsed = 2131363046;
    /**
     * exoControlRoot comes before every exo_ field because the uppercase C has a lower character
     * code than the underscore.
     */
    public static final int exoControlRoot = 2131363047;
    public static final int exo_ad_overlay = 2131363048;
    public static final int exo_artwork = 2131363049;
    public static final int exo_audio_track = 2131363050;
    public static final int exo_basic_controls = 2131363051;
    public static final int exo_bottom_bar = 2131363052;
    public static final int exo_buffering = 2131363053;
    public static final int exo_center_controls = 2131363054;
    public static final int exo_check = 2131363055;
    public static final int exo_content_frame = 2131363056;
    public static final int exo_controller = 2131363057;
    public static final int exo_controller_placeholder = 2131363058;
    public static final int exo_controls_background = 2131363059;
    /**
     * exo_duration and exo_duration_server are valueless, unlike most of the exo_ group;
     * exo_error_message, just after them, resumes at 2131363062.
     */
    public static final int exo_duration;
    public static final int exo_duration_server;
    public static final int exo_error_message = 2131363062;
    public static final int exo_extra_controls = 2131363063;
    public static final int exo_extra_controls_scroll_view = 2131363064;
    public static final int exo_ffwd = 2131363065;
    public static final int exo_ffwd_with_amount = 2131363066;
    public static final int exo_fullscreen = 2131363067;
    public static final int exo_icon = 2131363068;
    public static final int exo_main_text = 2131363069;
    public static final int exo_minimal_controls = 2131363070;
    public static final int exo_minimal_fullscreen = 2131363071;
    public static final int exo_next = 2131363072;
    public static final int exo_overflow_hide = 2131363073;
    public static final int exo_overflow_show = 2131363074;
    public static final int exo_overlay = 2131363075;
    public static final int exo_pause = 2131363076;
    public static final int exo_play = 2131363077;
    /**
     * exo_play_dummy is valueless and sits between two constants, exo_play at 2131363077 and
     * exo_play_pause at 2131363079, a gap of 2.
     */
    public static final int exo_play_dummy;
    public static final int exo_play_pause = 2131363079;
    public static final int exo_playback_speed = 2131363080;
    /**
     * exo_position and exo_progress are valueless, while exo_prev and exo_progress_placeholder
     * next to them are constants.
     */
    public static final int exo_position;
    public static final int exo_prev = 2131363082;
    public static final int exo_progress;
    public static final int exo_progress_placeholder = 2131363084;
    public static final int exo_repeat_toggle = 2131363085;
    public static final int exo_rew = 2131363086;
    public static final int exo_rew_with_amount = 2131363087;
    public static final int exo_settings = 2131363088;
    public static final int exo_settings_listview = 2131363089;
    public static final int exo_shuffle = 2131363090;
    public static final int exo_shutter = 2131363091;
    public static final int exo_sub_text = 2131363092;
    public static final int exo_subtitle = 2131363093;
    public static final int exo_subtitles = 2131363094;
    public static final int exo_text = 2131363095;
    public static final int exo_time = 2131363096;
    public static final int exo_time_separator = 2131363097;
    public static final int exo_track_selection_view = 2131363098;
    public static final int exo_vr = 2131363099;
    public static final int expandView;
    public static final int expand_activities_button = 2131363101;
    public static final int expandableContent;
    public static final int expandableContentLayout;
    public static final int expandableGroupsLayout;
    public static final int expandableLayout;
    public static final int expandableLine = 2131363106;
    public static final int expandableMembers;
    public static final int expandablePremiumGroups;
    public static final int expandableWrapper;
    public static final int expanded = 2131363110;
    public static final int expanded_menu = 2131363111;
    public static final int expandingLayout = 2131363112;
    public static final int expiredAtTitle = 2131363113;
    public static final int expiredAtValue = 2131363114;
    public static final int expiresTitle = 2131363115;
    public static final int expiresValue;
    public static final int expiresWrapper;
    public static final int explanation;
    /**
     * Character-code order puts explanation10 at 2131363120, between explanation1 at 2131363119
     * and explanation2 at 2131363121, so explanation2 minus explanation1 is 2 and the values do
     * not follow the numeric suffixes.
     */
    public static final int explanation1 = 2131363119;
    public static final int explanation10 = 2131363120;
    public static final int explanation2 = 2131363121;
    public static final int explanation3 = 2131363122;
    public static final int explanation4 = 2131363123;
    public static final int explanation5 = 2131363124;
    public static final int explanation6 = 2131363125;
    public static final int explanation7 = 2131363126;
    public static final int explanation8 = 2131363127;
    public static final int explanation9 = 2131363128;
    public static final int explanationTextViewRecordedBroadcast;
    public static final int explanationTextViewUserGroups;
    public static final int extraFieldsContainer;
    public static final int extraHeader = 2131363132;
    public static final int extraIcon;
    public static final int extraSpace = 2131363134;
    public static final int extraTextView;
    /**
     * eye, eye1, eye2 and eyeDetailed are separate fields, and eyeShrinked, eyeShrinkedTxt and
     * eyeTxt form a gapless run from 2131363140 to 2131363142.
     */
    public static final int eye;
    public static final int eye1 = 2131363137;
    public static final int eye2 = 2131363138;
    public static final int eyeDetailed;
    public static final int eyeShrinked = 2131363140;
    public static final int eyeShrinkedTxt = 2131363141;
    public static final int eyeTxt = 2131363142;
    public static final int eyeWrapper;
    public static final int facebookBtn;
    public static final int facebookLoginButton;
    public static final int fade = 2131363146;
    public static final int fanGroupTag = 2131363147;
    /**
     * fastOutLinearIn and fastOutSlowIn sort before fastadapter_item because the uppercase O comes
     * before the lowercase a, giving 2131363148 and 2131363149 ahead of 2131363150.
     */
    public static final int fastOutLinearIn = 2131363148;
    public static final int fastOutSlowIn = 2131363149;
    public static final int fastadapter_item = 2131363150;
    public static final int fastadapter_item_adapter = 2131363151;
    public static final int favGiftImg;
    public static final int favGiftName;
    public static final int favGiftPrice;
    public static final int favGiftsContainer;
    public static final int favGiftsEdit;
    public static final int favGiftsTitle = 2131363157;
    public static final int favTagsWrapper = 2131363158;
    public static final int fee;
    public static final int feeSeparator;
    public static final int feeWrapper;
    public static final int feedButtonContainer = 2131363162;
    public static final int feedButtonText = 2131363163;
    public static final int female = 2131363164;
    public static final int femaleIcon = 2131363165;
    public static final int femaleLinearLayout = 2131363166;
    public static final int femaleOption = 2131363167;
    public static final int femaleTxt = 2131363168;
    public static final int ffwd = 2131363169;
    public static final int field = 2131363170;
    public static final int fieldFilled;
    public static final int fieldIcon;
    public static final int fieldIconEnd = 2131363173;
    public static final int fieldText = 2131363174;
    public static final int fieldUnFilled;
    /**
     * The fill fields run from fill at 2131363176 to filled at 2131363182; fill_horizontal and
     * fill_vertical come after fillStart and before filled because an underscore sorts between
     * uppercase and lowercase letters.
     */
    public static final int fill = 2131363176;
    public static final int fillCenter = 2131363177;
    public static final int fillEnd = 2131363178;
    public static final int fillStart = 2131363179;
    public static final int fill_horizontal = 2131363180;
    public static final int fill_vertical = 2131363181;
    public static final int filled = 2131363182;
    public static final int filledContainer;
    public static final int filter;
    public static final int filterBar = 2131363185;
    /**
     * filterDropDown and filterDropdown differ only in the case of one letter, are both valueless
     * and are distinct fields, so a caller that picks the wrong spelling gets a different element.
     */
    public static final int filterButton;
    public static final int filterBy;
    public static final int filterByDate;
    public static final int filterByDateOnClick = 2131363189;
    public static final int filterByTitle = 2131363190;
    public static final int filterByType;
    public static final int filterDropDown;
    public static final int filterDropdown;
    public static final int filterFollowing = 2131363194;
    public static final int filterFromTtl = 2131363195;
    public static final int filterListView;
    public static final int filterRecorded;
    public static final int filterSelector = 2131363198;
    public static final int filterSelectorContainer;
    public static final int findOutMoreBtn = 2131363200;
    public static final int fire = 2131363201;
    public static final int fireBtn = 2131363202;
    public static final int fireCount;
    public static final int fireIcon;
    public static final int fireTxt = 2131363205;
    public static final int firstElement = 2131363206;
    public static final int firstNameEditText = 2131363207;
    public static final int firstNameField;
    public static final int firstRow = 2131363209;
    public static final int firstStream;
    public static final int firstStreamSwitch;
    public static final int firstStreamText = 2131363212;
    /**
     * fit through fixed_width run gaplessly from 2131363213 to 2131363221, so these nine names
     * take nine consecutive values.
     */
    public static final int fit = 2131363213;
    public static final int fitCenter = 2131363214;
    public static final int fitEnd = 2131363215;
    public static final int fitStart = 2131363216;
    public static final int fitToContents = 2131363217;
    public static final int fitXY = 2131363218;
    public static final int fixed = 2131363219;
    public static final int fixed_height = 2131363220;
    public static final int fixed_width = 2131363221;
    public static final int flex_end = 2131363222;
    public static final int flex_start = 2131363223;
    public static final int flingDetector = 2131363224;
    public static final int flip = 2131363225;
    public static final int flipCameraButton = 2131363226;
    public static final int flipCameraText = 2131363227;
    public static final int floating = 2131363228;
    public static final int followAnimationContainer = 2131363229;
    public static final int followAnimationView = 2131363230;
    public static final int followBtn;
    public static final int followBtnImg = 2131363232;
    public static final int followBtnText = 2131363233;
    public static final int followElement = 2131363234;
    public static final int followIndicator = 2131363235;
    public static final int followInnerImage = 2131363236;
    public static final int followMeBtn;
    public static final int followMeIcon;
    public static final int followText;
    public static final int followTextDesc;
    /**
     * followers is a constant at 2131363241, while the seven fields from followersAndPayingWrapper
     * to following are valueless; followingTxt then takes 2131363249, eight above it.
     */
    public static final int followers = 2131363241;
    public static final int followersAndPayingWrapper;
    public static final int followersContainer;
    public static final int followersInfo;
    public static final int followersText;
    public static final int followersTextCheckBox;
    public static final int followesNum;
    public static final int following;
    public static final int followingTxt = 2131363249;
    public static final int font_awesome = 2131363250;
    public static final int footer = 2131363251;
    public static final int footerContainer;
    public static final int footerFilter = 2131363253;
    public static final int footerGift = 2131363254;
    public static final int footerLoader = 2131363255;
    public static final int footerTbsHider = 2131363256;
    public static final int footerText = 2131363257;
    public static final int forever = 2131363258;
    public static final int forwardContainer;
    public static final int forwardIcon = 2131363260;
    public static final int forwardText;
    public static final int forwardWrapper;
    public static final int fragment_container_view_tag = 2131363263;
    public static final int fragmentsContainer = 2131363264;
    public static final int frameImageContainer = 2131363265;
    public static final int frameLayout = 2131363266;
    /**
     * freeGiftBanner, freeTimeCounter and the valueless fields near them mix with constants such
     * as freeText at 2131363268, so each field must be checked on its own before being used where
     * a constant is needed.
     */
    public static final int freeGiftBanner;
    public static final int freeText = 2131363268;
    public static final int freeTimeCounter;
    public static final int freeTimeRemark = 2131363270;
    public static final int freeTimeTtl = 2131363271;
    public static final int freeTimeValue = 2131363272;
    public static final int freshInd;
    public static final int from;
    public static final int fromLine = 2131363275;
    public static final int fromPicker = 2131363276;
    public static final int fromTitle;
    public static final int frost = 2131363278;
    public static final int fullImage = 2131363279;
    public static final int fullName;
    public static final int fullScreenLoader;
    public static final int fullscreen = 2131363282;
    public static final int fullscreen_header = 2131363283;
    public static final int galleryBtn = 2131363284;
    public static final int gallery_gridview = 2131363285;
    public static final int gallery_pager;
    public static final int gas = 2131363287;
    public static final int gasArrow = 2131363288;
    public static final int gasHeader = 2131363289;
    public static final int gasWrapper = 2131363290;
    public static final int genderContainer = 2131363291;
    public static final int genderOptions = 2131363292;
    public static final int genderTtl = 2131363293;
    public static final int generalPopupRoot;
    /**
     * gestCont1 through gestCont8 are eight valueless fields; gestureRootLayout then takes
     * 2131363303, ten above genderTtl at 2131363293, matching generalPopupRoot plus these eight.
     */
    public static final int gestCont1;
    public static final int gestCont2;
    public static final int gestCont3;
    public static final int gestCont4;
    public static final int gestCont5;
    public static final int gestCont6;
    public static final int gestCont7;
    public static final int gestCont8;
    public static final int gestureRootLayout = 2131363303;
    public static final int gesturesBtn = 2131363304;
    public static final int gesturesLine1 = 2131363305;
    public static final int gesturesLine2 = 2131363306;
    public static final int ghost_view = 2131363307;
    public static final int ghost_view_holder = 2131363308;
    /**
     * gift, gift1 through gift3Wrapper and, further down, gift_1 through gift_3 are all separate
     * valueless fields; gift1 and gift_1 are different names, not two spellings of one field.
     */
    public static final int gift;
    public static final int gift1;
    public static final int gift1Text;
    public static final int gift1Wrapper;
    public static final int gift2;
    public static final int gift2Text;
    public static final int gift2Wrapper;
    public static final int gift3;
    public static final int gift3Text;
    public static final int gift3Wrapper;
    public static final int giftBg = 2131363319;
    public static final int giftBgWrapper;
    public static final int giftButton;
    public static final int giftCoin = 2131363322;
    public static final int giftColorIcon;
    public static final int giftColorNum;
    public static final int giftFav;
    public static final int giftIcon = 2131363326;
    public static final int giftImage = 2131363327;
    public static final int giftImagesContainer;
    public static final int giftImg;
    public static final int giftImg1;
    /**
     * giftImg2 is a constant at 2131363331, while giftImg and giftImg1 just above it are
     * valueless, so only giftImg2 of the three can serve as a case label.
     */
    public static final int giftImg2 = 2131363331;
    public static final int giftName;
    public static final int giftPopup1 = 2131363333;
    public static final int giftPrice;
    public static final int giftSentImg = 2131363335;
    public static final int giftSubtext = 2131363336;
    public static final int giftText;
    public static final int giftThankYouBotFragment = 2131363338;
    public static final int giftThankYouBotWrapper;
    public static final int giftTitle;
    public static final int giftValue;
    public static final int giftWrapper;
    public static final int gift_1;
    public static final int gift_2;
    public static final int gift_3;
    public static final int giftsContainer;
    public static final int giftsContainerWrapper;
    public static final int giftsHeaderBtn = 2131363348;
    public static final int giftsHeaderBtn1 = 2131363349;
    public static final int giftsHeaderTxt = 2131363350;
    public static final int giftsHorizontal = 2131363351;
    public static final int giftsRecycler;
    public static final int giftsTextsOuterWrapper = 2131363353;
    public static final int giftsTextsWrapper = 2131363354;
    public static final int giftsWrapper;
    public static final int glide_custom_view_target_tag = 2131363356;
    public static final int globeIcon = 2131363357;
    public static final int glow = 2131363358;
    public static final int glowSun = 2131363359;
    public static final int glowSunBig;
    public static final int glowSunSmall;
    public static final int goBackArrow;
    public static final int goBackBtn;
    public static final int goLIveInfo;
    public static final int goLiveBtn;
    public static final int goLiveImg = 2131363366;
    public static final int goLiveText = 2131363367;
    public static final int goLiveWrapper = 2131363368;
    public static final int goToFeed = 2131363369;
    /**
     * go_live_cam and go_live_txt come after goToFeed because an underscore outranks uppercase
     * letters, and goalAmountBlack follows them because lowercase a outranks the underscore.
     */
    public static final int go_live_cam = 2131363370;
    public static final int go_live_txt = 2131363371;
    /**
     * The goal fields mostly run in consecutive constants from 2131363372; goalImage and goalText
     * are the valueless exceptions, each bringing a gap of 2 with its neighbours.
     */
    public static final int goalAmountBlack = 2131363372;
    public static final int goalAmountWhite = 2131363373;
    public static final int goalBtn = 2131363374;
    public static final int goalBtnImage = 2131363375;
    public static final int goalBtnWrapper = 2131363376;
    public static final int goalCheckMark = 2131363377;
    public static final int goalDescription = 2131363378;
    public static final int goalDescriptionHeader = 2131363379;
    public static final int goalFragment = 2131363380;
    public static final int goalImage;
    public static final int goalOn = 2131363382;
    public static final int goalPrice = 2131363383;
    public static final int goalPriceHeader = 2131363384;
    public static final int goalRoot = 2131363385;
    public static final int goalText;
    public static final int gone = 2131363387;
    public static final int googleBtn;
    public static final int got_it = 2131363389;
    public static final int gradient = 2131363390;
    public static final int gradientTop = 2131363391;
    public static final int graph = 2131363392;
    public static final int graph_wrap = 2131363393;
    public static final int gravity = 2131363394;
    public static final int gridView = 2131363395;
    public static final int groupCreatedAt;
    public static final int groupDescription;
    public static final int groupDescriptionHeader = 2131363398;
    public static final int groupDescriptionWrapper;
    public static final int groupDetailsContainer = 2131363400;
    public static final int groupImage;
    /**
     * As the last field, groupImageAdapter at 2131363402 is two above groupDetailsContainer at
     * 2131363400, with the valueless groupImage between them.
     */
    public static final int groupImageAdapter = 2131363402;
}
