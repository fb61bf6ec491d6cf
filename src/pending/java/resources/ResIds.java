/*
 * Maps names to fixed int identifiers so other code can refer to each resource by name instead of
 * by a raw number. Every member is a public static final int on a final class, so nothing changes
 * after the class is initialized, no state is shared and no call order applies. Names follow
 * case-sensitive character-code order, so every capitalized name comes before every lowercase one.
 * Counting every declaration row in that order, values rise by one per row, starting at ADD.
 */
package resources;

/**
 * Resource identifier constants.
 */
public final class ResIds {
  /**
   * Each initialized field is a compile-time constant, so Java copies its number into every class
   * that reads it. Changing a value here only reaches callers once they are recompiled. Constants
   * like this can also be used as switch case labels, which fails to compile if two labels hold
   * the same number, so values must stay distinct.
   */
  public static final int ADD = 2131361792;
  /**
   * ALT is 2131361793, one above ADD, because it is the next row. Any initialized row can be
   * checked the same way: ADD plus the number of rows between them.
   */
  public static final int ALT = 2131361793;
  public static final int AudiouncoverPlayNow;
  /**
   * BOTTOM_END sits two rows after ALT and holds 2131361795, which is ALT plus two. This matches
   * the one-per-row rule.
   */
  public static final int BOTTOM_END = 2131361795;
  public static final int BOTTOM_START = 2131361796;
  public static final int CLEAR = 2131361797;
  public static final int CTRL = 2131361798;
  public static final int DARKEN = 2131361799;
  /**
   * DST comes before DST_ATOP, DST_IN, DST_OUT and DST_OVER because a name that is a prefix of
   * another sorts first. So DST holds the lowest value of that group, 2131361800.
   */
  public static final int DST = 2131361800;
  public static final int DST_ATOP = 2131361801;
  public static final int DST_IN = 2131361802;
  public static final int DST_OUT = 2131361803;
  public static final int DST_OVER = 2131361804;
  /**
   * Emoji_GridView sits among the all-caps names because only the first differing character
   * decides the order. 'E' falls between 'D' and 'F', and the lowercase letters after it do not
   * matter.
   */
  public static final int Emoji_GridView = 2131361805;
  public static final int FUNCTION = 2131361806;
  public static final int LIGHTEN = 2131361807;
  /**
   * LikesImg follows LIGHTEN because its second character, lowercase 'i', has a higher code than
   * uppercase 'I'. The values agree: 2131361807 for LIGHTEN, then 2131361808.
   */
  public static final int LikesImg = 2131361808;
  public static final int LikesTxt;
  public static final int META = 2131361810;
  public static final int MULTIPLY = 2131361811;
  public static final int NO_DEBUG = 2131361812;
  public static final int OVERLAY = 2131361813;
  public static final int Points;
  public static final int RENDER_CONTINUOUS = 2131361815;
  public static final int RENDER_WHEN_DIRTY = 2131361816;
  public static final int SCREEN = 2131361817;
  public static final int SHIFT = 2131361818;
  public static final int SHOW_ALL = 2131361819;
  public static final int SHOW_PATH = 2131361820;
  public static final int SHOW_PROGRESS = 2131361821;
  /**
   * SRC and its SRC_ variants run from 2131361822 to 2131361826, mirroring the DST group above.
   * The plain name again comes first and holds the lowest number.
   */
  public static final int SRC = 2131361822;
  public static final int SRC_ATOP = 2131361823;
  public static final int SRC_IN = 2131361824;
  public static final int SRC_OUT = 2131361825;
  public static final int SRC_OVER = 2131361826;
  public static final int SYM = 2131361827;
  public static final int TOP_END = 2131361828;
  public static final int TOP_START = 2131361829;
  /**
   * Tip and Type come after TOP_START because lowercase 'i' and 'y' have higher codes than
   * uppercase 'O'. That puts them at 2131361830 and 2131361831.
   */
  public static final int Tip = 2131361830;
  public static final int Type = 2131361831;
  /**
   * XOR, at 2131361832, is the last capitalized name. The lowercase names begin on the next row,
   * so the case of a name's first letter decides which block it lands in.
   */
  public static final int XOR = 2131361832;
  public static final int aboutHeader;
  public static final int aboutMe;
  /**
   * aboutMeCharCount, at 2131361835, precedes aboutMeCharCountWrapper, at 2131361836, because a
   * name that is a prefix of a longer one sorts first.
   */
  public static final int aboutMeCharCount = 2131361835;
  public static final int aboutMeCharCountWrapper = 2131361836;
  public static final int aboutMeContainer;
  public static final int aboutMeHeader = 2131361838;
  public static final int aboutPremiumImage;
  public static final int aboutText;
  public static final int accelerate = 2131361841;
  public static final int accelerateDecelerate = 2131361842;
  public static final int acceptVideoCallText;
  public static final int acceptVideoCallWrapper;
  public static final int accessibility_action_clickable_span = 2131361845;
  /**
   * The numbered accessibility_custom_action names sort as text, not as numbers, so _1 is followed
   * by _10 through _19 before _2 appears. The suffix therefore cannot be added to the value of _0
   * to find another entry.
   */
  public static final int accessibility_custom_action_0 = 2131361846;
  public static final int accessibility_custom_action_1 = 2131361847;
  public static final int accessibility_custom_action_10 = 2131361848;
  public static final int accessibility_custom_action_11 = 2131361849;
  public static final int accessibility_custom_action_12 = 2131361850;
  public static final int accessibility_custom_action_13 = 2131361851;
  public static final int accessibility_custom_action_14 = 2131361852;
  public static final int accessibility_custom_action_15 = 2131361853;
  public static final int accessibility_custom_action_16 = 2131361854;
  public static final int accessibility_custom_action_17 = 2131361855;
  public static final int accessibility_custom_action_18 = 2131361856;
  public static final int accessibility_custom_action_19 = 2131361857;
  /**
   * Worked example of the text ordering: accessibility_custom_action_2 is 2131361858, not _0's
   * 2131361846 plus 2. The value 2131361848 belongs to _10 instead.
   */
  public static final int accessibility_custom_action_2 = 2131361858;
  public static final int accessibility_custom_action_20 = 2131361859;
  public static final int accessibility_custom_action_21 = 2131361860;
  public static final int accessibility_custom_action_22 = 2131361861;
  public static final int accessibility_custom_action_23 = 2131361862;
  public static final int accessibility_custom_action_24 = 2131361863;
  public static final int accessibility_custom_action_25 = 2131361864;
  public static final int accessibility_custom_action_26 = 2131361865;
  public static final int accessibility_custom_action_27 = 2131361866;
  public static final int accessibility_custom_action_28 = 2131361867;
  public static final int accessibility_custom_action_29 = 2131361868;
  public static final int accessibility_custom_action_3 = 2131361869;
  public static final int accessibility_custom_action_30 = 2131361870;
  public static final int accessibility_custom_action_31 = 2131361871;
  /**
   * _4 through _9 follow _31 for the same reason. The last of them, _9, ends the group at
   * 2131361877.
   */
  public static final int accessibility_custom_action_4 = 2131361872;
  public static final int accessibility_custom_action_5 = 2131361873;
  public static final int accessibility_custom_action_6 = 2131361874;
  public static final int accessibility_custom_action_7 = 2131361875;
  public static final int accessibility_custom_action_8 = 2131361876;
  public static final int accessibility_custom_action_9 = 2131361877;
  /**
   * action0 comes before actionBtn because the digit '0' has a lower code than any letter.
   * action_bar comes after actionUp because '_' sorts above uppercase letters but below lowercase
   * ones.
   */
  public static final int action0 = 2131361878;
  public static final int actionBtn = 2131361879;
  public static final int actionButton = 2131361880;
  public static final int actionButtonsContainer = 2131361881;
  public static final int actionDown = 2131361882;
  public static final int actionDownUp = 2131361883;
  public static final int actionText = 2131361884;
  public static final int actionUp = 2131361885;
  /**
   * Every action_ name sorts after actionUp, at 2131361885, and before actions, at 2131361903,
   * since '_' lies between 'U' and 's' in character codes.
   */
  public static final int action_bar = 2131361886;
  public static final int action_bar_activity_content = 2131361887;
  public static final int action_bar_container = 2131361888;
  public static final int action_bar_root = 2131361889;
  public static final int action_bar_spinner = 2131361890;
  public static final int action_bar_subtitle = 2131361891;
  public static final int action_bar_title = 2131361892;
  public static final int action_container = 2131361893;
  public static final int action_context_bar = 2131361894;
  public static final int action_divider = 2131361895;
  public static final int action_image = 2131361896;
  public static final int action_menu_divider = 2131361897;
  public static final int action_menu_presenter = 2131361898;
  public static final int action_mode_bar = 2131361899;
  public static final int action_mode_bar_stub = 2131361900;
  public static final int action_mode_close_button = 2131361901;
  /**
   * action_text, at 2131361902, and actionText, at 2131361884, are separate fields with different
   * values. Spelling them alike does not make them interchangeable.
   */
  public static final int action_text = 2131361902;
  public static final int actions = 2131361903;
  public static final int activate;
  public static final int active = 2131361905;
  public static final int activeIcon = 2131361906;
  public static final int activeWrapper = 2131361907;
  public static final int active_poll = 2131361908;
  public static final int active_poll_image = 2131361909;
  public static final int activitiesChosenTextView;
  public static final int activityName;
  public static final int activityReminderContainer = 2131361912;
  public static final int activityReminderSwitch = 2131361913;
  public static final int activityWheelEmpty;
  public static final int activityWheelFilled;
  public static final int activityWheelHeader = 2131361916;
  public static final int activityWheelWrapper = 2131361917;
  public static final int activity_chooser_view_content = 2131361918;
  /**
   * Java identifiers are case-sensitive, so add and ADD are separate fields. add holds 2131361919
   * and ADD holds 2131361792.
   */
  public static final int add = 2131361919;
  public static final int addAboutMe;
  public static final int addBg;
  public static final int addBotsWrapperBottom = 2131361922;
  public static final int addBotsWrapperTop = 2131361923;
  public static final int addButton;
  public static final int addContactButton = 2131361925;
  public static final int addContactContainer;
  public static final int addContentPackage;
  public static final int addDaysBtn = 2131361928;
  public static final int addDescriptionMandatory = 2131361929;
  public static final int addFreeMinutesBtn;
  public static final int addImageCam;
  public static final int addInvitationChoose = 2131361932;
  public static final int addInvitationText = 2131361933;
  public static final int addMessage = 2131361934;
  public static final int addMessage2 = 2131361935;
  public static final int addMore = 2131361936;
  public static final int addMoreOptions = 2131361937;
  public static final int addMoreSeperator = 2131361938;
  public static final int addMoreWrap;
  public static final int addMoreWrapper;
  public static final int addMoreWrapper2;
  public static final int addNewCharity;
  public static final int addTagWrapper = 2131361943;
  public static final int addTagsMandatory = 2131361944;
  public static final int addTimeClose = 2131361945;
  public static final int addTimeText = 2131361946;
  public static final int addTimeWrapper = 2131361947;
  public static final int addToContacts = 2131361948;
  public static final int addToListBtn;
  /**
   * add_button, at 2131361950, is distinct from addButton. It sorts after addToListBtn because '_'
   * is above 'T', and before additionalSettings because '_' is below 'i'.
   */
  public static final int add_button = 2131361950;
  public static final int additionalSettings = 2131361951;
  public static final int adjust_height = 2131361952;
  public static final int adjust_width = 2131361953;
  public static final int adminManager;
  /**
   * admin_chooser_text comes after adminManager because uppercase 'M' sorts below '_'.
   */
  public static final int admin_chooser_text = 2131361955;
  public static final int advanceSettingsExplained;
  public static final int advancedSettings;
  public static final int afterRelease = 2131361958;
  public static final int agentAsTalentDesc = 2131361959;
  public static final int agentAsTalentDone;
  public static final int agentAsTalentEditText = 2131361961;
  public static final int agentAsTalentEmptyDesc;
  public static final int agentAsTalentEmptyEditText;
  public static final int agentAsTalentEmptyWrapper;
  public static final int agentAsTalentHeader;
  public static final int agentAsTalentOuterWrapper;
  public static final int agentAsTalentTitleLine = 2131361967;
  public static final int agentAsTalentValue;
  public static final int agentAsTalentWrapperContainer = 2131361969;
  public static final int agentCodeShare = 2131361970;
  public static final int agentCodeTitle = 2131361971;
  public static final int agentCodeValue;
  public static final int agentCodeWrapper;
  public static final int agentEarned = 2131361974;
  public static final int agentEarnings = 2131361975;
  public static final int agentEarningsByDate = 2131361976;
  public static final int agentEarningsByDateContainer = 2131361977;
  public static final int agentEarningsContainer = 2131361978;
  public static final int agentEarningsLine = 2131361979;
  public static final int agentEarningsTitle = 2131361980;
  public static final int agentLinkExplanation = 2131361981;
  public static final int agentLinkTitle = 2131361982;
  public static final int agentName;
  public static final int agentSeparator = 2131361984;
  public static final int agentType;
  public static final int agentWrapper;
  /**
   * alertCancelButton through alertTitleText are nine consecutive initialized rows, holding
   * 2131361987 up to 2131361995.
   */
  public static final int alertCancelButton = 2131361987;
  public static final int alertDescriptionText = 2131361988;
  public static final int alertNegativeButton = 2131361989;
  public static final int alertParentView = 2131361990;
  public static final int alertPositiveButton = 2131361991;
  public static final int alertResetButton = 2131361992;
  public static final int alertStartOverButton = 2131361993;
  public static final int alertTitle = 2131361994;
  public static final int alertTitleText = 2131361995;
  public static final int aligned = 2131361996;
  public static final int all = 2131361997;
  public static final int allCountriesText = 2131361998;
  public static final int allGender = 2131361999;
  public static final int allGenderIcon = 2131362000;
  public static final int allGenderLinearLayout = 2131362001;
  public static final int allGenderTxt = 2131362002;
  public static final int allPackagesTitle = 2131362003;
  public static final int allStates = 2131362004;
  /**
   * allUsers and allUsersTxt come before allowButton because uppercase 'U' sorts below lowercase
   * 'o'.
   */
  public static final int allUsers = 2131362005;
  public static final int allUsersTxt = 2131362006;
  public static final int allowButton = 2131362007;
  public static final int allowCallSessionsText = 2131362008;
  public static final int allowCallSessionsWrapper = 2131362009;
  public static final int allowSessionsCheckBox = 2131362010;
  public static final int allowSessionsExpandable = 2131362011;
  public static final int allowSessionsRemark = 2131362012;
  public static final int alreadyPaidWrapper = 2131362013;
  public static final int always = 2131362014;
  public static final int amazonSwitch = 2131362015;
  public static final int amazonText = 2131362016;
  public static final int amazonWrapper = 2131362017;
  public static final int amount;
  public static final int amountEditText;
  /**
   * The amp_eeInfo names run from 2131362020 to 2131362024. The btn entries come before iv, and iv
   * before tv, by plain letter order.
   */
  public static final int amp_eeInfo_btn_copyDeviceId = 2131362020;
  public static final int amp_eeInfo_btn_copyUserId = 2131362021;
  public static final int amp_eeInfo_iv_close = 2131362022;
  public static final int amp_eeInfo_tv_deviceId = 2131362023;
  public static final int amp_eeInfo_tv_userId = 2131362024;
  public static final int anchorForGeneralTooltip = 2131362025;
  /**
   * anchorForGeneralTooltip2 directly follows anchorForGeneralTooltip, one value higher at
   * 2131362026, since the shorter name is its prefix.
   */
  public static final int anchorForGeneralTooltip2 = 2131362026;
  public static final int anchorForTooltip = 2131362027;
  public static final int anchored = 2131362028;
  public static final int androidx_window_activity_scope = 2131362029;
  public static final int angel;
  public static final int angelExtraText = 2131362031;
  public static final int angelImg = 2131362032;
  public static final int angelMarginSpacer = 2131362033;
  public static final int angelTxt;
  public static final int animateToEnd = 2131362035;
  public static final int animateToStart = 2131362036;
  public static final int animationSwitch;
  public static final int animationValueTxt = 2131362038;
  public static final int animation_view;
  public static final int anotherActivePollText;
  public static final int answerAwesome;
  public static final int answerBtn = 2131362042;
  public static final int answerCancel = 2131362043;
  public static final int answerContainer;
  public static final int answerIcon = 2131362045;
  public static final int answerImage;
  public static final int answerIncomingCallButton;
  public static final int answerMedia;
  public static final int answerMessage;
  public static final int answerName;
  public static final int answerResponsesCount = 2131362051;
  public static final int answerSelectedOverlay = 2131362052;
  public static final int answerSubtitle = 2131362053;
  public static final int answerText;
  public static final int answersContainer;
  public static final int answersInstructions;
  /**
   * antiClockwise, at 2131362057, precedes anticipate, at 2131362058, because uppercase 'C' sorts
   * below lowercase 'c'.
   */
  public static final int antiClockwise = 2131362057;
  public static final int anticipate = 2131362058;
  public static final int anticipateOvershoot = 2131362059;
  public static final int appIcon = 2131362060;
  public static final int apply = 2131362061;
  public static final int applyButton = 2131362062;
  public static final int applyContainer = 2131362063;
  public static final int applyToAllBtn;
  public static final int applyToOne;
  public static final int approveUsers = 2131362066;
  public static final int arBtn = 2131362067;
  public static final int arBtnImage = 2131362068;
  public static final int arBtnOn = 2131362069;
  public static final int arDone = 2131362070;
  public static final int arFlipCamera = 2131362071;
  public static final int arMasksWrapper;
  /**
   * arReset comes before arc for the same case reason, holding 2131362073 against arc's
   * 2131362074.
   */
  public static final int arReset = 2131362073;
  public static final int arc = 2131362074;
  public static final int arrow = 2131362075;
  public static final int arrow2 = 2131362076;
  public static final int arrowIcon;
  /**
   * arrow_down follows arrowIcon because '_' sorts above uppercase 'I'. arrow and arrow2 come
   * earlier still, since shorter prefixes sort first.
   */
  public static final int arrow_down = 2131362078;
  public static final int arrow_up = 2131362079;
  public static final int asConfigured = 2131362080;
  public static final int asterisk = 2131362081;
  public static final int async = 2131362082;
  public static final int audioChatButton = 2131362083;
  public static final int audioRecorderFragmentContainer = 2131362084;
  public static final int audioVideoCallContainer = 2131362085;
  public static final int audio_outgoing_mute_button;
  public static final int audio_outgoing_speaker_button;
  public static final int audio_outgoing_speaker_button_switch;
  public static final int audio_outgoing_speaker_button_wrapper;
  /**
   * audiouncoverPlayNowText is not the same field as AudiouncoverPlayNow near the top of the
   * class. The two differ in the case of the first letter and in the suffix.
   */
  public static final int audiouncoverPlayNowText = 2131362090;
  public static final int auto = 2131362091;
  public static final int autoCardView = 2131362092;
  public static final int autoComplete = 2131362093;
  public static final int autoCompleteListView;
  public static final int autoCompleteToEnd = 2131362095;
  public static final int autoCompleteToStart = 2131362096;
  public static final int autoDivider = 2131362097;
  public static final int autoGroupName;
  public static final int autoImage;
  public static final int autoPlay = 2131362100;
  public static final int autoPlaySwitch;
  public static final int autoPlayText = 2131362102;
  public static final int autoTextContent;
  public static final int auto_mess_icon = 2131362104;
  public static final int autocomplete_fragment = 2131362105;
  public static final int automatedCall = 2131362106;
  public static final int automatedFollow = 2131362107;
  public static final int automatedGifting = 2131362108;
  public static final int automatic = 2131362109;
  /**
   * availability247, at 2131362110, precedes availabilityPerDay, at 2131362111, because digits
   * sort below letters.
   */
  public static final int availability247 = 2131362110;
  public static final int availabilityPerDay = 2131362111;
  public static final int availableForCalls;
  public static final int availableForCallsContent = 2131362113;
  public static final int availableLine1 = 2131362114;
  public static final int availableLine2 = 2131362115;
  public static final int availablePointsWrapper;
  public static final int availableSwitch = 2131362117;
  public static final int availableSwitchWrapper = 2131362118;
  public static final int availableText = 2131362119;
  public static final int back;
  public static final int backButton;
  public static final int backButtonPager;
  public static final int backDoor;
  public static final int backOrSkipContainer = 2131362124;
  /**
   * back_button sorts after backOrSkipContainer, at 2131362124, and before background, since '_'
   * lies between uppercase 'O' and lowercase 'g'.
   */
  public static final int back_button;
  public static final int background;
  public static final int backgroundPremium = 2131362127;
  public static final int backgroundView;
  public static final int badge = 2131362129;
  public static final int badgesLayout = 2131362130;
  public static final int balance;
  /**
   * balance2, balance3 and balance4 hold 2131362132, 2131362133 and 2131362134. Here single-digit
   * suffixes happen to match row order.
   */
  public static final int balance2 = 2131362132;
  public static final int balance3 = 2131362133;
  public static final int balance4 = 2131362134;
  public static final int balanceAndRedemptionBtn = 2131362135;
  public static final int balanceBox = 2131362136;
  public static final int balanceBtn;
  public static final int balanceContainer;
  public static final int balanceIcon = 2131362139;
  public static final int balancePts;
  public static final int balanceTxt = 2131362141;
  public static final int barrier = 2131362142;
  public static final int baseline = 2131362143;
  public static final int basicPriceSelector = 2131362144;
  public static final int basicPriceTitle;
  /**
   * beASponsorBtn sorts before beAnAngelBtn because uppercase 'S' is below lowercase 'n'.
   */
  public static final int beASponsorBtn;
  public static final int beAnAngelBtn;
  public static final int beAnAngelIcon = 2131362148;
  public static final int beAnAngelText = 2131362149;
  public static final int beSponsorIcon = 2131362150;
  public static final int beSponsorText = 2131362151;
  public static final int becameAngel;
  public static final int becamePatron;
  public static final int becameSponsor;
  public static final int becomeSponsorButton;
  public static final int becomeSponsorTxt;
  public static final int beginOnFirstDraw = 2131362157;
  public static final int beginning = 2131362158;
  public static final int below_preview = 2131362159;
  public static final int bestChoice = 2131362160;
  public static final int bevel = 2131362161;
  public static final int bg1 = 2131362162;
  public static final int bgDummy;
  public static final int bgEffectEmptyTextView = 2131362164;
  public static final int bgEffectGalleryListView = 2131362165;
  public static final int bgEffectGalleryPermissionBtn = 2131362166;
  public static final int bgEffectHintView = 2131362167;
  public static final int bgEffectOpenGalleryBtn = 2131362168;
  public static final int bgImage;
  public static final int bgOptionsRecycler;
  public static final int bigAmpersand = 2131362171;
  public static final int bigAngry;
  public static final int bigLaughing;
  public static final int bigLike;
  public static final int bigSad;
  public static final int bigWow;
  public static final int birthdayContainer = 2131362177;
  public static final int blackBackground = 2131362178;
  public static final int blackOverlay = 2131362179;
  public static final int blockButton;
  public static final int blockIcon;
  public static final int blockUserTxt;
  public static final int blockedListContainer = 2131362183;
  public static final int blockedListView;
  public static final int blockedMembersSeparator = 2131362185;
  public static final int blockedMembersText = 2131362186;
  public static final int blockedMembersWrapper;
  public static final int blockedMessage;
  public static final int blockedUserLayout;
  public static final int blocked_user_row_frame_image = 2131362190;
  /**
   * The blocked_user_row names follow blockedUserLayout because '_' sorts above uppercase 'U'.
   * blocking then follows them, since 'e' is below 'i'.
   */
  public static final int blocked_user_row_image;
  public static final int blocked_user_row_name;
  public static final int blocked_user_row_progressbar = 2131362193;
  public static final int blocked_user_row_text_layout = 2131362194;
  public static final int blocking = 2131362195;
  public static final int bluetooth_button;
  public static final int blurLayer;
  public static final int blurView = 2131362198;
  public static final int blurredImage = 2131362199;
  public static final int blurredImageTop = 2131362200;
  /**
   * bod8, at 2131362201, is its own field and sorts just before body1. It is not body8, which
   * appears eight rows later.
   */
  public static final int bod8 = 2131362201;
  public static final int body1;
  public static final int body2;
  public static final int body3;
  public static final int body4;
  public static final int body5;
  public static final int body6;
  public static final int body7;
  public static final int body8;
  /**
   * bold, at 2131362210, precedes bold_italic, at 2131362211, because it is a prefix of the longer
   * name.
   */
  public static final int bold = 2131362210;
  public static final int bold_italic = 2131362211;
  public static final int bonus = 2131362212;
  public static final int border;
  public static final int botBtn = 2131362214;
  public static final int botBtnImage = 2131362215;
  public static final int botBtnOn = 2131362216;
  public static final int botButton1;
  public static final int botButton1Icn;
  public static final int botButton1Txt;
  public static final int botButton2;
  public static final int botButton2Icn;
  public static final int botButton2Txt;
  public static final int botEmpty;
  public static final int botIcon = 2131362224;
  public static final int botMessageText = 2131362225;
  public static final int botUnfilledTapToSet = 2131362226;
  public static final int botUnfilledText;
  public static final int botsEmpty;
  public static final int botsInStreamTtl = 2131362229;
  /**
   * bottmRightButtonsContainer sorts before bottom because 'm' is below 'o'. It holds 2131362230,
   * one under bottom's 2131362231.
   */
  public static final int bottmRightButtonsContainer = 2131362230;
  public static final int bottom = 2131362231;
  public static final int bottomBulletsContainer;
  public static final int bottomContainer = 2131362233;
  public static final int bottomControls = 2131362234;
  public static final int bottomDisclamer = 2131362235;
  public static final int bottomDivider = 2131362236;
  public static final int bottomElementsWrapper = 2131362237;
  public static final int bottomExplanation = 2131362238;
  public static final int bottomExplanationAction = 2131362239;
  public static final int bottomExplanationText = 2131362240;
  public static final int bottomGradient;
  public static final int bottomLayout1;
  public static final int bottomLayout2;
  public static final int bottomLayoutWrapper;
  public static final int bottomLine = 2131362245;
  public static final int bottomOverlay = 2131362246;
  public static final int bottomRow;
  public static final int bottomRowWrapper;
  public static final int bottomShell = 2131362249;
  public static final int bottomStrip = 2131362250;
  public static final int bottomSubsectionsContainer;
  public static final int bottomText;
  public static final int bottomText1;
  public static final int bottomText2;
  public static final int bottomWrapper = 2131362255;
  public static final int bounce = 2131362256;
  public static final int bounceBoth = 2131362257;
  public static final int bounceEnd = 2131362258;
  public static final int bounceStart = 2131362259;
  public static final int box1Arrow;
  public static final int box1ArrowCircle;
  public static final int box1Button;
  /**
   * box1Header, at 2131362263, and box2Header, at 2131362270, are seven apart because seven rows
   * separate them, not because of the digit in their names.
   */
  public static final int box1Header = 2131362263;
  public static final int box1Icon = 2131362264;
  public static final int box1Text;
  public static final int box1TextWrapper;
  public static final int box1Wrapper;
  public static final int box2Arrow;
  public static final int box2ArrowCircle;
  public static final int box2Header = 2131362270;
  public static final int box2Icon = 2131362271;
  public static final int box2Text;
  public static final int box2Wrapper;
  public static final int box3Arrow;
  public static final int box3ArrowCircle;
  public static final int box3Header = 2131362276;
  public static final int box3Icon = 2131362277;
  public static final int box3Text;
  public static final int box3Wrapper;
  /**
   * box_count, at 2131362280, follows every box1, box2 and box3 name because '_' sorts above
   * digits.
   */
  public static final int box_count = 2131362280;
  public static final int boxesBarrier = 2131362281;
  public static final int boxesGroup;
  /**
   * bracket_1 to bracket_3 are consecutive, at 2131362283 to 2131362285. bracketsContainer follows
   * because '_' is below 's'.
   */
  public static final int bracket_1 = 2131362283;
  public static final int bracket_2 = 2131362284;
  public static final int bracket_3 = 2131362285;
  public static final int bracketsContainer;
  public static final int branchesContainer = 2131362287;
  public static final int broadcastCard;
  public static final int broadcastImageMandatory = 2131362289;
  public static final int broadcastImg;
  public static final int broadcastImgBg;
  public static final int broadcastImgBtn = 2131362292;
  public static final int broadcastImgCircle;
  public static final int broadcastImgEdit;
  public static final int broadcastImgTxt = 2131362295;
  public static final int broadcastRouletteIndicator = 2131362296;
  public static final int broadcastSelector = 2131362297;
  public static final int broadcastSelectorExplanation = 2131362298;
  public static final int broadcastSelectorWrapper;
  /**
   * The browser_actions names form a consecutive run from 2131362300 to 2131362304.
   */
  public static final int browser_actions_header_text = 2131362300;
  public static final int browser_actions_menu_item_icon = 2131362301;
  public static final int browser_actions_menu_item_text = 2131362302;
  public static final int browser_actions_menu_items = 2131362303;
  public static final int browser_actions_menu_view = 2131362304;
  public static final int bubbleContainer = 2131362305;
  public static final int buffer = 2131362306;
  public static final int bullet;
  /**
   * bullet1 to bullet3 hold 2131362308 to 2131362310, directly after bullet.
   */
  public static final int bullet1 = 2131362308;
  public static final int bullet2 = 2131362309;
  public static final int bullet3 = 2131362310;
  public static final int bulletText;
  public static final int bulletTextDummy = 2131362312;
  /**
   * bulletText_1 comes after bulletTextDummy because '_' sorts above uppercase 'D'. At 521 rows
   * past ADD it holds 2131361792 plus 521, which is 2131362313.
   */
  public static final int bulletText_1 = 2131362313;
}
