/*
 * Maps names to fixed int identifiers so other code can refer to each resource by name instead of
 * by a raw number. Every member is a public static final int on a final class, so nothing changes
 * after the class is initialized, no state is shared and no call order applies. Names follow
 * case-sensitive character-code order, so every capitalized name comes before every lowercase one.
 * Counting every declaration row in that order, values rise by one per row, starting at ADD.
 *
 * Holds only a flat table of named int constants, with no methods, no instance state and no logic,
 * so readers simply refer to a field as ResIds.name. Fields are declared in ascending code-unit
 * order of their names: digits first, then uppercase letters, then the underscore, then lowercase
 * letters. Shown values rise down the list, and an initialised field right after another
 * initialised field holds that value plus one, as settingsButton 2131364957 and settingsChatButton
 * 2131364958. Every field written with a literal is a compile-time constant, so Java copies its
 * value into each class that reads it, and those classes must be recompiled after a number here
 * changes.
 *
 * Holds named int constants, one public static final field per name, with no methods and no
 * mutable state. Callers only read the fields, so there is no call order to follow. Apart from
 * toTitle, the names are declared in character-code order, where digits sort before uppercase,
 * uppercase before underscore, and underscore before lowercase. The literal values rise with that
 * order. Fields without an initializer are blank finals, which Java requires to be assigned
 * exactly once during class initialization, so their values exist only once the class has been
 * initialized. Fields with literals are compile-time constants and behave differently from the
 * blank ones wherever constancy matters.
 */
package resources;

/*
 * View identifier constants, from titledImageTextSubtitle to zoomableImageView.
 */
/**
 * Resource identifier constants.
 *
 * Declared final and holding only static members, so no subclass can add to the table and no
 * instance is needed to read any field.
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
  public static final int META = 2131361810;
  public static final int MULTIPLY = 2131361811;
  public static final int NO_DEBUG = 2131361812;
  public static final int OVERLAY = 2131361813;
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
  /**
   * aboutMeCharCount, at 2131361835, precedes aboutMeCharCountWrapper, at 2131361836, because a
   * name that is a prefix of a longer one sorts first.
   */
  public static final int aboutMeCharCount = 2131361835;
  public static final int aboutMeCharCountWrapper = 2131361836;
  public static final int accelerate = 2131361841;
  public static final int accelerateDecelerate = 2131361842;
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
  public static final int active = 2131361905;
  public static final int activeIcon = 2131361906;
  public static final int activeWrapper = 2131361907;
  public static final int active_poll = 2131361908;
  public static final int active_poll_image = 2131361909;
  public static final int activityReminderContainer = 2131361912;
  public static final int activityReminderSwitch = 2131361913;
  public static final int activityWheelHeader = 2131361916;
  public static final int activityWheelWrapper = 2131361917;
  public static final int activity_chooser_view_content = 2131361918;
  /**
   * Java identifiers are case-sensitive, so add and ADD are separate fields. add holds 2131361919
   * and ADD holds 2131361792.
   */
  public static final int add = 2131361919;
  public static final int addBotsWrapperBottom = 2131361922;
  public static final int addBotsWrapperTop = 2131361923;
  public static final int addContactButton = 2131361925;
  public static final int addDaysBtn = 2131361928;
  public static final int addDescriptionMandatory = 2131361929;
  public static final int addMessage = 2131361934;
  public static final int addMessage2 = 2131361935;
  public static final int addMore = 2131361936;
  public static final int addMoreOptions = 2131361937;
  public static final int addMoreSeperator = 2131361938;
  public static final int addTagWrapper = 2131361943;
  public static final int addTagsMandatory = 2131361944;
  public static final int addTimeClose = 2131361945;
  public static final int addTimeText = 2131361946;
  public static final int addTimeWrapper = 2131361947;
  public static final int addToContacts = 2131361948;
  /**
   * add_button, at 2131361950, is distinct from addButton. It sorts after addToListBtn because '_'
   * is above 'T', and before additionalSettings because '_' is below 'i'.
   */
  public static final int add_button = 2131361950;
  public static final int additionalSettings = 2131361951;
  public static final int adjust_height = 2131361952;
  public static final int adjust_width = 2131361953;
  /**
   * admin_chooser_text comes after adminManager because uppercase 'M' sorts below '_'.
   */
  public static final int admin_chooser_text = 2131361955;
  public static final int afterRelease = 2131361958;
  public static final int agentAsTalentDesc = 2131361959;
  public static final int agentAsTalentEditText = 2131361961;
  public static final int agentAsTalentTitleLine = 2131361967;
  public static final int agentAsTalentWrapperContainer = 2131361969;
  public static final int agentCodeShare = 2131361970;
  public static final int agentCodeTitle = 2131361971;
  public static final int agentEarned = 2131361974;
  public static final int agentEarnings = 2131361975;
  public static final int agentEarningsByDate = 2131361976;
  public static final int agentEarningsByDateContainer = 2131361977;
  public static final int agentEarningsContainer = 2131361978;
  public static final int agentEarningsLine = 2131361979;
  public static final int agentEarningsTitle = 2131361980;
  public static final int agentLinkExplanation = 2131361981;
  public static final int agentLinkTitle = 2131361982;
  public static final int agentSeparator = 2131361984;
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
  public static final int allPackagesTitle = 2131362003;
  public static final int allStates = 2131362004;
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
  public static final int anchored = 2131362028;
  public static final int androidx_window_activity_scope = 2131362029;
  public static final int angelExtraText = 2131362031;
  public static final int angelImg = 2131362032;
  public static final int angelMarginSpacer = 2131362033;
  public static final int animateToEnd = 2131362035;
  public static final int animateToStart = 2131362036;
  public static final int animationValueTxt = 2131362038;
  public static final int answerBtn = 2131362042;
  public static final int answerCancel = 2131362043;
  public static final int answerIcon = 2131362045;
  public static final int answerResponsesCount = 2131362051;
  public static final int answerSelectedOverlay = 2131362052;
  public static final int answerSubtitle = 2131362053;
  /**
   * antiClockwise, at 2131362057, precedes anticipate, at 2131362058, because uppercase 'C' sorts
   * below lowercase 'c'.
   */
  public static final int antiClockwise = 2131362057;
  public static final int anticipate = 2131362058;
  public static final int anticipateOvershoot = 2131362059;
  public static final int appIcon = 2131362060;
  public static final int applyButton = 2131362062;
  public static final int approveUsers = 2131362066;
  public static final int arBtnImage = 2131362068;
  public static final int arBtnOn = 2131362069;
  public static final int arDone = 2131362070;
  public static final int arFlipCamera = 2131362071;
  /**
   * arReset comes before arc for the same case reason, holding 2131362073 against arc's
   * 2131362074.
   */
  public static final int arReset = 2131362073;
  public static final int arc = 2131362074;
  public static final int arrow = 2131362075;
  public static final int arrow2 = 2131362076;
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
  /**
   * audiouncoverPlayNowText is not the same field as AudiouncoverPlayNow near the top of the
   * class. The two differ in the case of the first letter and in the suffix.
   */
  public static final int audiouncoverPlayNowText = 2131362090;
  public static final int auto = 2131362091;
  public static final int autoCardView = 2131362092;
  public static final int autoComplete = 2131362093;
  public static final int autoCompleteToEnd = 2131362095;
  public static final int autoCompleteToStart = 2131362096;
  public static final int autoDivider = 2131362097;
  public static final int autoPlay = 2131362100;
  public static final int autoPlayText = 2131362102;
  public static final int autocomplete_fragment = 2131362105;
  public static final int automatic = 2131362109;
  /**
   * availability247, at 2131362110, precedes availabilityPerDay, at 2131362111, because digits
   * sort below letters.
   */
  public static final int availability247 = 2131362110;
  public static final int availabilityPerDay = 2131362111;
  public static final int availableForCallsContent = 2131362113;
  public static final int availableLine1 = 2131362114;
  public static final int availableLine2 = 2131362115;
  public static final int availableSwitch = 2131362117;
  public static final int availableSwitchWrapper = 2131362118;
  public static final int availableText = 2131362119;
  public static final int backOrSkipContainer = 2131362124;
  public static final int backgroundPremium = 2131362127;
  public static final int badge = 2131362129;
  public static final int badgesLayout = 2131362130;
  /**
   * balance2, balance3 and balance4 hold 2131362132, 2131362133 and 2131362134. Here single-digit
   * suffixes happen to match row order.
   */
  public static final int balance2 = 2131362132;
  public static final int balance3 = 2131362133;
  public static final int balance4 = 2131362134;
  public static final int balanceAndRedemptionBtn = 2131362135;
  public static final int balanceBox = 2131362136;
  public static final int balanceIcon = 2131362139;
  public static final int balanceTxt = 2131362141;
  public static final int barrier = 2131362142;
  public static final int baseline = 2131362143;
  public static final int basicPriceSelector = 2131362144;
  public static final int beAnAngelIcon = 2131362148;
  public static final int beAnAngelText = 2131362149;
  public static final int beSponsorIcon = 2131362150;
  public static final int beSponsorText = 2131362151;
  public static final int beginOnFirstDraw = 2131362157;
  public static final int beginning = 2131362158;
  public static final int below_preview = 2131362159;
  public static final int bestChoice = 2131362160;
  public static final int bevel = 2131362161;
  public static final int bg1 = 2131362162;
  public static final int bgEffectEmptyTextView = 2131362164;
  public static final int bgEffectGalleryListView = 2131362165;
  public static final int bgEffectGalleryPermissionBtn = 2131362166;
  public static final int bgEffectHintView = 2131362167;
  public static final int bgEffectOpenGalleryBtn = 2131362168;
  public static final int bigAmpersand = 2131362171;
  public static final int birthdayContainer = 2131362177;
  public static final int blackBackground = 2131362178;
  public static final int blackOverlay = 2131362179;
  public static final int blockedListContainer = 2131362183;
  public static final int blockedMembersSeparator = 2131362185;
  public static final int blockedMembersText = 2131362186;
  public static final int blocked_user_row_frame_image = 2131362190;
  public static final int blocked_user_row_progressbar = 2131362193;
  public static final int blocked_user_row_text_layout = 2131362194;
  public static final int blocking = 2131362195;
  public static final int blurredImage = 2131362199;
  public static final int blurredImageTop = 2131362200;
  /**
   * bod8, at 2131362201, is its own field and sorts just before body1. It is not body8, which
   * appears eight rows later.
   */
  public static final int bod8 = 2131362201;
  /**
   * bold, at 2131362210, precedes bold_italic, at 2131362211, because it is a prefix of the longer
   * name.
   */
  public static final int bold = 2131362210;
  public static final int bold_italic = 2131362211;
  public static final int bonus = 2131362212;
  public static final int botBtn = 2131362214;
  public static final int botBtnImage = 2131362215;
  public static final int botBtnOn = 2131362216;
  public static final int botIcon = 2131362224;
  public static final int botMessageText = 2131362225;
  public static final int botUnfilledTapToSet = 2131362226;
  public static final int botsInStreamTtl = 2131362229;
  /**
   * bottmRightButtonsContainer sorts before bottom because 'm' is below 'o'. It holds 2131362230,
   * one under bottom's 2131362231.
   */
  public static final int bottmRightButtonsContainer = 2131362230;
  public static final int bottom = 2131362231;
  public static final int bottomContainer = 2131362233;
  public static final int bottomControls = 2131362234;
  public static final int bottomDisclamer = 2131362235;
  public static final int bottomDivider = 2131362236;
  public static final int bottomElementsWrapper = 2131362237;
  public static final int bottomExplanation = 2131362238;
  public static final int bottomExplanationAction = 2131362239;
  public static final int bottomExplanationText = 2131362240;
  public static final int bottomLine = 2131362245;
  public static final int bottomOverlay = 2131362246;
  public static final int bottomShell = 2131362249;
  public static final int bottomStrip = 2131362250;
  public static final int bottomWrapper = 2131362255;
  public static final int bounce = 2131362256;
  public static final int bounceBoth = 2131362257;
  public static final int bounceEnd = 2131362258;
  public static final int bounceStart = 2131362259;
  /**
   * box1Header, at 2131362263, and box2Header, at 2131362270, are seven apart because seven rows
   * separate them, not because of the digit in their names.
   */
  public static final int box1Header = 2131362263;
  public static final int box1Icon = 2131362264;
  public static final int box2Header = 2131362270;
  public static final int box2Icon = 2131362271;
  public static final int box3Header = 2131362276;
  public static final int box3Icon = 2131362277;
  /**
   * box_count, at 2131362280, follows every box1, box2 and box3 name because '_' sorts above
   * digits.
   */
  public static final int box_count = 2131362280;
  public static final int boxesBarrier = 2131362281;
  /**
   * bracket_1 to bracket_3 are consecutive, at 2131362283 to 2131362285. bracketsContainer follows
   * because '_' is below 's'.
   */
  public static final int bracket_1 = 2131362283;
  public static final int bracket_2 = 2131362284;
  public static final int bracket_3 = 2131362285;
  public static final int branchesContainer = 2131362287;
  public static final int broadcastImageMandatory = 2131362289;
  public static final int broadcastImg = 2131362290;
  public static final int broadcastImgBtn = 2131362292;
  public static final int broadcastImgCircle = 2131362293;
  public static final int broadcastImgEdit = 2131362294;
  public static final int broadcastImgTxt = 2131362295;
  public static final int broadcastRouletteIndicator = 2131362296;
  public static final int broadcastSelector = 2131362297;
  public static final int broadcastSelectorExplanation = 2131362298;
  public static final int broadcastSelectorWrapper = 2131362299;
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
  /**
   * bullet1 to bullet3 hold 2131362308 to 2131362310, directly after bullet.
   */
  public static final int bullet1 = 2131362308;
  public static final int bullet2 = 2131362309;
  public static final int bullet3 = 2131362310;
  public static final int bulletTextDummy = 2131362312;
  /**
   * bulletText_1 comes after bulletTextDummy because '_' sorts above uppercase 'D'. At 521 rows
   * past ADD it holds 2131361792 plus 521, which is 2131362313.
   */
  public static final int bulletText_1 = 2131362313;
    /**
     * Constants starting with settings come in two spellings, camelCase such as settingsHelpButton
     * and snake_case such as settings_help_button. Java treats these as separate fields, so
     * choosing the wrong spelling still compiles but refers to a different constant.
     */
    public static final int settingsButton = 2131364957;
    public static final int settingsChatButton = 2131364958;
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
    public static final int settings_agent_zone_button = 2131364971;
    public static final int settings_backup_button = 2131364972;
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
    public static final int settings_contact_us_email_text = 2131364985;
    public static final int settings_contact_us_email_text_counter = 2131364986;
    public static final int settings_delete_account_button = 2131364987;
    public static final int settings_header_layout = 2131364989;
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
    public static final int settings_profile_button = 2131365019;
    public static final int settings_profile_phone_gallery = 2131365020;
    public static final int settings_profile_remove_photo = 2131365021;
    public static final int settings_profile_take_image = 2131365022;
    public static final int settings_profile_truffle_gallery = 2131365023;
    public static final int settings_profile_view_image = 2131365024;
    public static final int settings_special_agent_button = 2131365025;
    public static final int settings_talent_hub_button = 2131365026;
    public static final int settings_third_party = 2131365028;
    public static final int settings_truffle_cash_button = 2131365030;
    public static final int settings_your_referrer_button = 2131365032;
    /**
     * shadowBackground and shadowBackgroundd are two distinct fields whose names differ only by
     * the doubled final letter. Code that reads one does not see the other, so the name must be
     * matched exactly.
     */
    public static final int shadow = 2131365033;
    // shadowBackground at 2131365034 and shadowBackgroundd at 2131365035 differ by one
    // trailing letter and are two separate fields.
    public static final int shadowBackgroundd = 2131365035;
    public static final int shadowUploadingLoader = 2131365036;
    public static final int shareBroadcast = 2131365038;
    /**
     * shareBtn and shareButton are separate fields, and shareButton holds 2131365040. The shorter
     * shareBtn sorts first because 'B' followed by 't' comes before 'B' followed by 'u'.
     */
    public static final int shareButton = 2131365040;
    public static final int shareCodeLink = 2131365041;
    public static final int shareText = 2131365049;
    public static final int shareToClipboardIcon = 2131365050;
    public static final int shareToClipboardText = 2131365051;
    public static final int shareToTruffleImg = 2131365054;
    public static final int shareToTruffleTxt = 2131365055;
    /**
     * sharedValueSet (2131365058) follows shareToWrapper even though it reads as a shorter word,
     * because the character after "share" is 'T' (code 84) in one name and 'd' (code 100) in the
     * other.
     */
    public static final int sharedValueSet = 2131365058;
    public static final int sharedValueUnset = 2131365059;
    public static final int shellImg = 2131365060;
    public static final int shortcut = 2131365061;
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
    public static final int showLocationSwitch = 2131365072;
    public static final int showMore = 2131365073;
    public static final int showMoreMembersArrow = 2131365074;
    public static final int showMoreMembersSeparator = 2131365075;
    public static final int showMoreMembersText = 2131365076;
    public static final int showMoreMembersWrapper = 2131365077;
    public static final int showRecOnlyIcon = 2131365078;
    public static final int showRecOnlyText = 2131365079;
    public static final int showTitle = 2131365080;
    public static final int sin = 2131365082;
    public static final int single = 2131365083;
    public static final int single_image_viewer_save_photo_dialog_option = 2131365084;
    public static final int single_image_viewer_share_dialog_option = 2131365085;
    public static final int size = 2131365086;
    public static final int skip = 2131365087;
    public static final int skipAnimation = 2131365088;
    public static final int skipButton = 2131365090;
    public static final int skipCollapsed = 2131365091;
    public static final int skip_tour = 2131365092;
    public static final int skipped = 2131365093;
    public static final int slide = 2131365094;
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
    /**
     * social1, social2 and social3 are consecutive, 2131365106 to 2131365108, so socialN equals
     * 2131365105 plus N for N from 1 to 3.
     */
    public static final int social1 = 2131365106;
    public static final int social2 = 2131365107;
    public static final int social3 = 2131365108;
    public static final int software = 2131365109;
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
    public static final int sortByDropDown = 2131365117;
    public static final int sortByLocation = 2131365122;
    public static final int sortByLocationAddress = 2131365123;
    public static final int sortByLocationCheckMark = 2131365124;
    public static final int sortByRecommendation = 2131365125;
    public static final int sortByRecommendationCheckMark = 2131365126;
    public static final int sortByStatus = 2131365127;
    public static final int sortByStatusCheckMark = 2131365128;
    public static final int sortByText = 2131365129;
    public static final int sortByViewersCheckMark = 2131365140;
    public static final int sortByWrapper = 2131365144;
    public static final int sortMenu = 2131365145;
    public static final int sortMenuContainer = 2131365146;
    /**
     * source4 is 2131365152. It still sorts before sourceName, because the digit '4' (code 52)
     * precedes 'N' (code 78).
     */
    public static final int source4 = 2131365152;
    public static final int south = 2131365154;
    public static final int spaceForAnimation = 2131365156;
    /**
     * The three space_ fields follow spaceForAnimation (2131365156), since 'F' precedes '_'. They
     * run 2131365157 for around, 2131365158 for between and 2131365159 for evenly.
     */
    public static final int space_around = 2131365157;
    public static final int space_between = 2131365158;
    public static final int space_evenly = 2131365159;
    public static final int spacer = 2131365160;
    public static final int specAgentContainer = 2131365161;
    public static final int special_effects_controller_view_tag = 2131365163;
    public static final int spherical_gl_surface_view = 2131365164;
    public static final int spinButtonBg = 2131365166;
    public static final int spinTopText = 2131365167;
    public static final int spinValueText = 2131365168;
    public static final int spline = 2131365169;
    public static final int splitView = 2131365170;
    public static final int split_action_bar = 2131365171;
    public static final int sponsorImg = 2131365173;
    public static final int sponsorMarginSpacer = 2131365174;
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
    public static final int startHorizontal = 2131365196;
    public static final int startPointEnvironment = 2131365197;
    public static final int startToEnd = 2131365198;
    public static final int startVertical = 2131365199;
    public static final int startWithSound = 2131365200;
    public static final int startWithSoundText = 2131365202;
    public static final int statementsWrap = 2131365204;
    public static final int staticLayout = 2131365205;
    public static final int staticPostLayout = 2131365206;
    public static final int statusFrame = 2131365208;
    public static final int statusImage = 2131365209;
    public static final int statusInclude = 2131365211;
    public static final int statusMarginSpacer = 2131365212;
    public static final int statusTxt = 2131365215;
    /**
     * status_bar_latest_event_content (2131365218) comes before statusesExplainedFragment
     * (2131365219) because '_' precedes 'e'. Both come after every camelCase status name, since
     * '_' follows all uppercase letters.
     */
    public static final int status_bar_latest_event_content = 2131365218;
    public static final int statusesExplainedFragment = 2131365219;
    public static final int sticky_message = 2131365221;
    public static final int sticky_message_content = 2131365222;
    public static final int stop = 2131365223;
    public static final int stopAutoplaying = 2131365224;
    public static final int stopAutoplayingContainer = 2131365225;
    public static final int stopWatchContainer = 2131365229;
    public static final int stopWatchContainer1 = 2131365230;
    /**
     * streamImagePre (2131365235) is a separate field from streamImage on the line above, and its
     * name has the extra suffix Pre.
     */
    public static final int streamImagePre = 2131365235;
    public static final int stretch = 2131365238;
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
    public static final int subHeader1 = 2131365248;
    public static final int subName = 2131365249;
    public static final int subNameWrapper = 2131365250;
    /**
     * submenuarrow (2131365253) sorts after subTitle because 'T' is uppercase and 'm' is
     * lowercase. subtitle further down is a third, separate field, since Java names are
     * case-sensitive.
     */
    public static final int submenuarrow = 2131365253;
    public static final int submit = 2131365254;
    public static final int submit_area = 2131365258;
    public static final int subscriptionIs = 2131365259;
    public static final int suggestedTags = 2131365261;
    public static final int supportScrollUp = 2131365264;
    public static final int surfaceRotate = 2131365265;
    /**
     * surfaceView is 2131365266 and surface_view is 2131365268. They read alike but are different
     * fields with different values, and surfaceWrapper (2131365267) sits between them.
     */
    public static final int surfaceView = 2131365266;
    public static final int surface_view = 2131365268;
    public static final int swipeContainer = 2131365269;
    public static final int switchChatType = 2131365271;
    public static final int switchText = 2131365272;
    public static final int switch_camera_button = 2131365273;
    public static final int tabHeader = 2131365274;
    public static final int tabIcon = 2131365275;
    public static final int tabMode = 2131365277;
    public static final int tabText = 2131365278;
    public static final int tabValue = 2131365279;
    public static final int tagBack = 2131365282;
    public static final int tagBackground = 2131365283;
    public static final int tagCurrentAnimator = 2131365285;
    public static final int tagDescriptionContainer = 2131365287;
    public static final int tagDescriptionContainerforgroupInfo = 2131365288;
    public static final int tagDescriptionText = 2131365289;
    public static final int tagDescriptionTitle = 2131365290;
    public static final int tagIndicator = 2131365292;
    public static final int tagMottoExplanation = 2131365293;
    public static final int tagNameLayout = 2131365295;
    public static final int tagNameText = 2131365296;
    public static final int tagNameTitle = 2131365297;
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
    public static final int tagsDescription = 2131365316;
    public static final int tagsEditText = 2131365317;
    public static final int tagsHeader = 2131365319;
    public static final int tagsTextView = 2131365320;
    public static final int tagsWrapper = 2131365323;
    public static final int takeControlBtn = 2131365324;
    public static final int takeControlImage = 2131365325;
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
    public static final int talentHubText = 2131365335;
    public static final int talentZoneInfoImg = 2131365341;
    public static final int talentZoneSeparator = 2131365342;
    public static final int talent_balance = 2131365343;
    public static final int tellUs = 2131365344;
    public static final int tellUsAbout = 2131365345;
    public static final int termsCheckBox = 2131365346;
    public static final int termsText = 2131365347;
    public static final int terrain = 2131365348;
    public static final int testText = 2131365350;
    /**
     * text1 to text4 hold 2131365352 to 2131365355, so textN equals 2131365351 plus N for N from 1
     * to 4. The bare text field sorts before them as their prefix.
     */
    public static final int text1 = 2131365352;
    public static final int text2 = 2131365353;
    public static final int text3 = 2131365354;
    public static final int text4 = 2131365355;
    public static final int textCount = 2131365358;
    public static final int textEnd = 2131365359;
    public static final int textEndView = 2131365360;
    public static final int textGuideline = 2131365361;
    public static final int textSpacerNoButtons = 2131365362;
    public static final int textSpacerNoTitle = 2131365363;
    public static final int textStart = 2131365364;
    public static final int textSwitcher = 2131365365;
    public static final int textTop = 2131365366;
    public static final int textView2 = 2131365368;
    public static final int textView3 = 2131365369;
    public static final int textViewFontAwesomeSolid = 2131365370;
    public static final int textWildCard = 2131365371;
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
    public static final int thankYou = 2131365384;
    public static final int thankYouContainer = 2131365385;
    public static final int thankYouEmpty = 2131365386;
    public static final int thankYouFilled = 2131365387;
    /**
     * thankYouFilledPencil (2131365388) and thankYouFilledTitle (2131365389) sort after
     * thankYouFilled as longer names with that prefix. thankYouLayout (2131365391) sorts after
     * them because 'F' precedes 'L'.
     */
    public static final int thankYouFilledPencil = 2131365388;
    public static final int thankYouFilledTitle = 2131365389;
    public static final int thankYouFilledValue = 2131365390;
    public static final int thankYouLayout = 2131365391;
    public static final int thankYouTtl = 2131365392;
    public static final int thankYouWrapper = 2131365393;
    public static final int themeImageExplanation = 2131365394;
    public static final int themeImageInnerWrapper = 2131365395;
    public static final int themeImageWrapper = 2131365396;
    public static final int themeImg = 2131365397;
    public static final int themeImgBtn = 2131365398;
    public static final int themeImgPencil = 2131365399;
    public static final int themeImgTxt = 2131365400;
    public static final int third_party_privacy_switch = 2131365401;
    public static final int third_party_privacy_text = 2131365402;
    public static final int time = 2131365405;
    public static final int timeAndStateContainer = 2131365406;
    public static final int timeContainer = 2131365408;
    public static final int timeContainerGifts = 2131365409;
    public static final int timeIcon = 2131365410;
    public static final int timeIconGifts = 2131365411;
    public static final int timeLayout = 2131365412;
    public static final int timeLeftContainer = 2131365414;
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
    /**
     * time_current (2131365426) follows timeTextGifts because 'T' precedes '_', and timer follows
     * it because '_' precedes 'r'.
     */
    public static final int time_current = 2131365426;
    public static final int timerIcon = 2131365428;
    public static final int tipBg = 2131365429;
    public static final int tipChooser = 2131365430;
    public static final int tipChooserContainer = 2131365431;
    public static final int tipImage = 2131365434;
    public static final int tipImg = 2131365435;
    public static final int tipNowButton = 2131365436;
    public static final int tipPrice = 2131365441;
    public static final int tipText = 2131365442;
    public static final int tipWithCredits = 2131365443;
    public static final int tipsGiftsNum = 2131365446;
    public static final int tipsGiftsTitle = 2131365447;
    public static final int titleContainer = 2131365449;
    public static final int titleDividerNoCustom = 2131365450;
    public static final int titleGuideline = 2131365451;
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


    /**
     * Literal-valued fields such as this one are compile-time constants, so javac copies the
     * number into every class that reads them. If a value here changes, a caller compiled earlier
     * keeps the old number until it is recompiled as well. Blank fields are read through the field
     * at run time and do not have this effect.
     */
    public static final int titledImageTextSubtitle = 2131365462;

    public static final int titlesContainer = 2131365463;

    /**
     * toPicker is 2131365464 and toggle is 2131365466, with no declaration between them in this
     * order, so one value in the sequence is skipped here. Because of this, counting declarations
     * cannot reliably give the number of a field, and a blank field's value cannot be worked out
     * from its neighbours.
     */
    public static final int toPicker = 2131365464;

    public static final int toggle = 2131365466;


    public static final int toggleArrow = 2131365468;



    public static final int tooltipImg = 2131365471;

    /**
     * Worked gap: top is 2131365472 and topDivider is 2131365478, a difference of 6. That equals
     * one step for each of the five blank names declared between them, top1 through topContainer,
     * plus the step to topDivider. Outside the skip after toPicker, the literals advance by
     * exactly one per declared name.
     */
    public static final int top = 2131365472;






    public static final int topDivider = 2131365478;

    public static final int topElementTitle = 2131365479;



    public static final int topInfo = 2131365482;

    public static final int topLayout = 2131365483;

    public static final int topLeftContainer = 2131365484;

    public static final int topOverlay = 2131365485;

    public static final int topPanel = 2131365486;

    public static final int topRecContainer = 2131365487;

    public static final int topRecordedLayout = 2131365488;

    public static final int topRecordingsTitle = 2131365489;

    public static final int topStrip = 2131365490;


    public static final int topText = 2131365492;




    public static final int totalCreditsToRedeem = 2131365496;

    public static final int totalCreditsToRedeemValue = 2131365497;

    public static final int totalDonated = 2131365498;

    public static final int totalDonatedText = 2131365499;

    public static final int totalLine = 2131365500;



    public static final int totalPeriodLine = 2131365503;

    public static final int totalPeriodTitle = 2131365504;

    public static final int totalPointsSent = 2131365505;

    public static final int totalPointsWrapper = 2131365506;

    public static final int totalRedeemed = 2131365507;

    public static final int totalRedeemedContainer = 2131365508;


    public static final int totalSentCardView = 2131365510;






    public static final int totalTrufflesEarned = 2131365516;

    public static final int totalTrufflesEarnedValue = 2131365517;


    public static final int totalTrufflesText = 2131365519;

    public static final int totalTtl = 2131365520;

    public static final int touch = 2131365521;


    /**
     * Underscore, character code 95, sorts after uppercase letters and before lowercase ones. That
     * is why touchDisableView (2131365522) precedes touch_outside (2131365523). Later,
     * truffleToDollar precedes truffle_contact_row_chat_image, which in turn precedes
     * truffleaCount.
     */
    public static final int touch_outside = 2131365523;

    public static final int transIcn = 2131365524;




    /**
     * transaction4 is the only one of the four transaction names with a literal. At 2131365528 it
     * is four above transIcn at 2131365524, one step for each of the three blank siblings plus its
     * own.
     */
    public static final int transaction4 = 2131365528;

    public static final int transactionHeader = 2131365529;

    public static final int transactionsButton = 2131365530;

    public static final int transitionToEnd = 2131365531;

    public static final int transitionToStart = 2131365532;

    public static final int transition_current_scene = 2131365533;

    public static final int transition_layout_save = 2131365534;

    public static final int transition_position = 2131365535;

    public static final int transition_scene_layoutid_cache = 2131365536;

    public static final int transition_transform = 2131365537;



    public static final int translatedText = 2131365540;


    public static final int translationLine = 2131365542;


    public static final int translationWrapper = 2131365544;


    public static final int triangle = 2131365546;


    public static final int trufNum = 2131365548;


    public static final int truffleCashImage = 2131365550;

    public static final int truffleCoin = 2131365551;

    public static final int truffleLogo = 2131365552;


    public static final int truffle_contact_row_chat_image = 2131365554;

    public static final int truffle_contact_row_frame_image = 2131365555;

    public static final int truffle_contact_row_image = 2131365556;

    public static final int truffle_contact_row_name = 2131365557;

    public static final int truffle_contact_row_progressbar = 2131365558;

    public static final int truffle_contact_row_text_layout = 2131365559;

    public static final int truffle_contacts_listview = 2131365560;

    public static final int truffle_contacts_no_search_results = 2131365561;

    public static final int truffle_gallery_date_strip = 2131365562;

    public static final int truffle_gallery_date_text = 2131365563;


    public static final int truffles = 2131365565;

    public static final int trufflesEarned = 2131365566;

    public static final int trufflesHeader = 2131365567;

    public static final int trufflesRedeemed = 2131365568;

    public static final int trufflesSentInGroup = 2131365569;

    public static final int trufflesSentSeparator = 2131365570;

    public static final int trufflesSentToYou = 2131365571;

    public static final int trufflesText = 2131365572;

    public static final int trufflesTxt = 2131365573;

    public static final int trufflesValue = 2131365574;

    public static final int trufflesYouSent = 2131365575;


    public static final int truffsPerMinute = 2131365577;

    public static final int truffsPerMinuteWrapper = 2131365578;

    public static final int turnCallsSwitch = 2131365579;

    public static final int turnOnValneNexSwitch = 2131365580;

    public static final int turnOnValneNexText = 2131365581;

    public static final int turnOnPremium = 2131365582;

    public static final int turnOnSwitch = 2131365583;

    /**
     * Digits sort before uppercase letters, so tv1, tv2 and tv3 (2131365584 to 2131365586) come
     * ahead of tvAboutMeTitle at 2131365587. By the same rule tvTitle precedes tvTitle1, and
     * wildCard precedes wildCard1.
     */
    public static final int tv1 = 2131365584;

    public static final int tv2 = 2131365585;

    public static final int tv3 = 2131365586;

    public static final int tvAboutMeTitle = 2131365587;

    public static final int tvActivityReminder = 2131365588;

    /**
     * This starts a run of four blank fields, tvAddContact to tvAlreadyGroupCreated. The literals
     * around it are tvActivityReminder at 2131365588 and tvBadge at 2131365593, which differ by 5.
     */
    public static final int tvAddContact = 2131365589;

    public static final int tvAddress = 2131365590;


    public static final int tvAlreadyGroupCreated = 2131365592;

    public static final int tvBadge = 2131365593;


    public static final int tvBigAngry = 2131365595;

    public static final int tvBigLaughing = 2131365596;

    public static final int tvBigLike = 2131365597;

    public static final int tvBigSad = 2131365598;

    public static final int tvBigWow = 2131365599;

    public static final int tvBirthday = 2131365600;

    public static final int tvBirthdayTitle = 2131365601;

    public static final int tvBlockedList = 2131365602;

    public static final int tvBranchesTitle = 2131365603;


    public static final int tvButton = 2131365605;

    public static final int tvBy = 2131365606;



    public static final int tvCompanyType = 2131365609;

    public static final int tvCompanyTypeTitle = 2131365610;


    public static final int tvCount = 2131365612;

    public static final int tvCounter = 2131365613;

    public static final int tvCountryCode = 2131365614;

    public static final int tvCreatePublicGroup = 2131365615;

    public static final int tvDarkFilter = 2131365616;

    public static final int tvDate = 2131365617;

    public static final int tvDebugMode = 2131365618;

    public static final int tvDescriptionBar = 2131365619;



    public static final int tvDistance = 2131365622;

    public static final int tvEditDescription = 2131365623;

    public static final int tvEducation = 2131365624;

    public static final int tvEducationTitle = 2131365625;




    public static final int tvExcludedList = 2131365629;

    public static final int tvExcludedListTitle = 2131365630;

    public static final int tvExplanation = 2131365631;

    public static final int tvGenderText = 2131365632;

    public static final int tvGenderTitle = 2131365633;

    public static final int tvGroupName = 2131365634;

    public static final int tvHeaderName = 2131365635;

    public static final int tvHeaderSeeMore = 2131365636;

    public static final int tvHeaderSeeMoreIcon = 2131365637;


    public static final int tvHomepageTitle = 2131365639;

    public static final int tvJoin = 2131365640;

    public static final int tvJustSave = 2131365641;

    public static final int tvLastSeen = 2131365642;

    public static final int tvLastUpdate = 2131365643;

    public static final int tvLearnMore = 2131365644;

    public static final int tvLocationText = 2131365645;

    public static final int tvLocationTitle = 2131365646;

    public static final int tvMain = 2131365647;

    public static final int tvMakeTagChat = 2131365648;

    public static final int tvMembers = 2131365649;

    public static final int tvMembersBar = 2131365650;

    public static final int tvMessage = 2131365651;

    public static final int tvMessageRead = 2131365652;

    public static final int tvMottoTitle = 2131365653;

    public static final int tvMyGroups = 2131365654;

    public static final int tvMyGroupsTitle = 2131365655;

    public static final int tvMyInterests = 2131365656;

    public static final int tvMyInterestsTitle = 2131365657;

    public static final int tvName = 2131365658;

    public static final int tvNameTitle = 2131365659;




    public static final int tvNotBelongToGroup = 2131365663;

    public static final int tvNotNow = 2131365664;

    public static final int tvNumber = 2131365665;

    public static final int tvOccupationTitle = 2131365666;

    public static final int tvOptionTagName = 2131365667;

    public static final int tvPhoneNumber = 2131365668;

    public static final int tvPhoneTitle = 2131365669;

    public static final int tvPublicGroupDescription = 2131365670;

    public static final int tvPublicGroupJoin = 2131365671;

    public static final int tvPublicGroupMenuJoinButton = 2131365672;

    public static final int tvPublicGroupNotJoinText = 2131365673;




    public static final int tvRelationshipText = 2131365677;

    public static final int tvRelationshipTitle = 2131365678;

    public static final int tvRemoveTag = 2131365679;

    public static final int tvReportSent = 2131365680;

    public static final int tvRights = 2131365681;

    /**
     * tvSTitle sits before tvSelectedMessagesNum because uppercase 'T' sorts before lowercase 'e'.
     * It is a separate field from both tvSubTitle and tvSubtitle, which are declared further down.
     */
    public static final int tvSTitle = 2131365682;

    public static final int tvSelectedMessagesNum = 2131365683;

    public static final int tvSelectedNum = 2131365684;

    public static final int tvSendConfirmation = 2131365685;


    public static final int tvSetCodeConfirmation = 2131365687;


    public static final int tvShowHistory = 2131365689;

    public static final int tvShowHistoryExplain = 2131365690;


    public static final int tvStartChat = 2131365692;

    public static final int tvStopWatchTime = 2131365693;

    public static final int tvSubCategoryCharactersCount = 2131365694;

    /**
     * This blank field precedes tvSubCategoryCharactersCountforgroupInfo because 'T' sorts before
     * 'f'. That places it between the literals 2131365694 and 2131365696.
     */
    public static final int tvSubCategoryCharactersCountTitle = 2131365695;

    public static final int tvSubCategoryCharactersCountforgroupInfo = 2131365696;

    public static final int tvSubTitle = 2131365697;

    /**
     * tvSubtitle and tvSubTitle (2131365697) differ only in the case of one letter, so they are
     * distinct fields. Mistyping the capital letter silently selects the other one without any
     * compile error. Only tvSubTitle is a compile-time constant.
     */
    public static final int tvSubtitle = 2131365698;

    public static final int tvTagBar = 2131365699;

    public static final int tvTagsError = 2131365700;



    public static final int tvThankYou = 2131365703;


    /**
     * This ends a run of five blank names, tvTermsOfService to tvTitle, between tvTagsError at
     * 2131365700 and tvTitle1 at 2131365706.
     */
    public static final int tvTitle = 2131365705;

    public static final int tvTitle1 = 2131365706;

    public static final int tvToolTip = 2131365707;

    public static final int tvTypeCall = 2131365708;

    public static final int tvTyping = 2131365709;

    public static final int tvUserName = 2131365710;

    public static final int tvVersion = 2131365711;

    public static final int tvWaitSubtitle = 2131365712;

    public static final int tvWaitTitle = 2131365713;

    public static final int tvWhoCanSeeMy = 2131365714;

    public static final int tvYes = 2131365715;


    public static final int type1Message = 2131365717;

    public static final int typeHeader = 2131365718;

    public static final int typingBoxContainer = 2131365719;



    /**
     * unClickContainer (2131365722) precedes unchecked (2131365723) because uppercase 'C' sorts
     * before lowercase 'c'. The ordering is strictly by character code, not case-insensitive.
     */
    public static final int unClickContainer = 2131365722;

    public static final int unchecked = 2131365723;

    /**
     * This starts a run of eight blank names, uncoverAudio to uncoverCenterWrapper. The literals
     * around it are unchecked at 2131365723 and uncoverContainer at 2131365732.
     */
    public static final int uncoverAudio = 2131365724;

    public static final int uncoverBottom = 2131365725;

    public static final int uncoverBottomText = 2131365726;



    public static final int uncoverCenterTextAudio = 2131365729;


    public static final int uncoverCenterWrapper = 2131365731;

    public static final int uncoverContainer = 2131365732;

    public static final int uncoverPlayNow = 2131365733;

    public static final int uncoverPlayNowText = 2131365734;

    public static final int uncoverPrice = 2131365735;

    public static final int uncoverText = 2131365736;

    public static final int uncoveredNum = 2131365737;

    public static final int uncoveredTitle = 2131365738;

    public static final int uniform = 2131365739;

    public static final int uniqueName = 2131365740;

    public static final int uniqueNameContainer = 2131365741;

    public static final int uniqueNameHeader = 2131365742;

    public static final int uniqueNameText = 2131365743;

    public static final int uniqueNameUnavailable = 2131365744;

    /**
     * uniqueUserName and uniqueUsernameWrapper differ in the case of 'N'/'n'. uniqueUserName is
     * blank, while the wrapper has the literal 2131365746.
     */
    public static final int uniqueUserName = 2131365745;

    public static final int uniqueUsernameWrapper = 2131365746;

    public static final int unknown = 2131365747;

    public static final int unlabeled = 2131365748;


    public static final int unread_count = 2131365750;

    public static final int untilRelease = 2131365751;

    public static final int up = 2131365752;

    public static final int updateButton = 2131365753;

    public static final int updateSettingsDone = 2131365754;

    public static final int uploadBtn = 2131365755;


    public static final int uploadRecordingBtn = 2131365757;

    public static final int uploadVid = 2131365758;

    public static final int uploadVideoBtn = 2131365759;



    public static final int uploadVideoProgressChecker = 2131365762;

    public static final int uploadingLoader = 2131365763;




    public static final int upperContainer = 2131365767;

    public static final int upperPart = 2131365768;

    public static final int upperRow = 2131365769;

    public static final int upperWrapper = 2131365770;

    public static final int useBotsSeparator = 2131365771;

    public static final int useBotsSwitch = 2131365772;

    public static final int useBotsTitle = 2131365773;

    public static final int useLogo = 2131365774;

    public static final int useWildCardContainer = 2131365775;


    public static final int userBotsHint = 2131365777;

    public static final int userBotsSwitch = 2131365778;

    public static final int userBotsText = 2131365779;


    public static final int userHeader = 2131365781;


    public static final int userImageBg = 2131365783;


    public static final int userInfoContainer = 2131365785;



    public static final int userLine = 2131365788;


    public static final int userNameContainer = 2131365790;




    public static final int userNameSeparator = 2131365794;



    public static final int userStateImg = 2131365797;

    public static final int userStateText = 2131365798;



    public static final int userStorageFragmentContainer = 2131365801;

    public static final int userStorageImagesFragmentContainer = 2131365802;


    /**
     * This starts a run of five blank names, userTypeRadio to username, bounded by
     * userStorageImagesFragmentContainer at 2131365802 and usernameEditText at 2131365808.
     */
    // userTypeRadio to userTypeRadio2 take 2131365804 to 2131365806 with no gap.
    public static final int userTypeRadio = 2131365804;

    public static final int userTypeRadio1 = 2131365805;

    public static final int userTypeRadio2 = 2131365806;


    public static final int usernameEditText = 2131365808;



    public static final int usersNum = 2131365811;

    public static final int v = 2131365812;


    public static final int validFromTitle = 2131365814;

    public static final int validFromValue = 2131365815;


    public static final int value = 2131365817;


    public static final int valueTitle = 2131365819;

    /**
     * Snake-case and camel-case names are ordered together. The verify_ names sort before vertical
     * because 'i' precedes 't' at the fourth character. They end with verify_number_header_divider
     * at 2131365828, immediately followed by vertical at 2131365829.
     */
    public static final int verify_code_error_text = 2131365820;

    public static final int verify_code_text = 2131365821;

    public static final int verify_number_dialog_cancel_button = 2131365822;

    public static final int verify_number_dialog_ok_button = 2131365823;

    public static final int verify_number_dialog_phone_text = 2131365824;

    public static final int verify_number_dialog_phone_text_end = 2131365825;

    public static final int verify_number_dialog_text = 2131365826;

    public static final int verify_number_dialog_title = 2131365827;

    public static final int verify_number_header_divider = 2131365828;

    public static final int vertical = 2131365829;

    public static final int verticalGuide = 2131365830;

    public static final int verticalGuideline = 2131365831;

    public static final int vertical_only = 2131365832;

    public static final int videoCard = 2131365833;

    public static final int videoChatButton = 2131365834;



    public static final int videoPriceTopText = 2131365837;

    public static final int videoSurfaceContainer = 2131365838;

    public static final int videoView = 2131365839;


    public static final int video_decoder_gl_surface_view = 2131365841;

    public static final int video_player_frame_layout = 2131365842;

    public static final int video_player_view = 2131365843;



    public static final int view1 = 2131365846;

    public static final int view2 = 2131365847;

    public static final int view3 = 2131365848;

    public static final int view4 = 2131365849;

    public static final int view5 = 2131365850;

    public static final int view6 = 2131365851;

    public static final int view7 = 2131365852;

    public static final int viewEnd = 2131365853;


    public static final int viewForTouchListener = 2131365855;

    public static final int viewNum = 2131365856;


    public static final int viewStart = 2131365858;



    public static final int viewTitle = 2131365861;

    public static final int view_offset_helper = 2131365862;

    public static final int view_transition = 2131365863;

    public static final int view_tree_lifecycle_owner = 2131365864;

    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131365865;

    public static final int view_tree_saved_state_registry_owner = 2131365866;

    public static final int view_tree_view_model_store_owner = 2131365867;

    public static final int viewerContainer = 2131365868;



    public static final int viewerLevelPolygon = 2131365871;

    public static final int viewerLevelTxt = 2131365872;

    public static final int viewerRouletteIndicator = 2131365873;



    public static final int viewerStatusesContainer = 2131365876;

    /**
     * viewer_level (2131365877) and viewerLevel (2131365869) are separate constants eight apart.
     * The underscore form sorts after every viewerXxx name that continues with an uppercase
     * letter.
     */
    public static final int viewer_level = 2131365877;




    public static final int viewersRecycler = 2131365881;


    public static final int viewsImg = 2131365883;


    public static final int visible = 2131365885;

    public static final int visible_removing_fragment_view_tag = 2131365886;

    public static final int voiceChatRowImage = 2131365887;

    public static final int voiceChatRowSeekbar = 2131365888;

    public static final int voiceChatRowTimerText = 2131365889;


    public static final int voice_chat_row_player_control_layout = 2131365891;

    public static final int votedV = 2131365892;

    public static final int waitContainer = 2131365893;

    public static final int waitDialogBlurView = 2131365894;

    public static final int waitDialogImageView = 2131365895;

    public static final int waitDialogNoteView = 2131365896;

    public static final int waitingBg = 2131365897;






    public static final int wantToBeAgentWrapper = 2131365903;

    public static final int wantToBeExplanation = 2131365904;

    public static final int wantToBeSwitch = 2131365905;

    public static final int wantToBeTitle = 2131365906;


    public static final int warningTextTitle = 2131365908;



    public static final int watchingAStreamText = 2131365911;

    public static final int wave = 2131365912;

    public static final int waveLoader = 2131365913;


    public static final int webViewContainer = 2131365915;


    public static final int welcomeBackerSubTitle = 2131365917;

    public static final int welcomeBackerTitle = 2131365918;

    public static final int welcomeBotFragment = 2131365919;



    public static final int welcomeGeneralSubTitle = 2131365922;

    public static final int welcomeGeneralTitle = 2131365923;

    public static final int welcomeText = 2131365924;

    public static final int west = 2131365925;



    public static final int wheelLiveIcon = 2131365928;

    public static final int wheelLiveText = 2131365929;

    public static final int wheelShadow = 2131365930;


    public static final int when_playing = 2131365932;

    public static final int whiteGlow = 2131365933;


    public static final int wide = 2131365935;

    /**
     * This starts a run of five blank names, wildCard to wishAmount, between wide at 2131365935
     * and wishAmountTitle at 2131365941.
     */
    // wildCard, wildCard1 and wildCard2 take 2131365936 to 2131365938, and wilds follows at
    // 2131365939.
    public static final int wildCard = 2131365936;





    public static final int wishAmountTitle = 2131365941;




    public static final int wishExampleTitle = 2131365945;

    public static final int wishInfo = 2131365946;


    public static final int wishSettingsSubTitle = 2131365948;

    public static final int wishSettingsTitle = 2131365949;

    public static final int wishStop = 2131365950;

    public static final int wishTime = 2131365951;

    public static final int wish_counter = 2131365952;

    public static final int with = 2131365953;

    public static final int withText = 2131365954;

    public static final int with_icon = 2131365955;

    public static final int withinBounds = 2131365956;


    public static final int wrap = 2131365958;

    public static final int wrap_content = 2131365959;

    public static final int wrap_content_constrained = 2131365960;

    public static final int wrap_reverse = 2131365961;


    public static final int wrapper1 = 2131365963;

    public static final int writeInChatButton = 2131365964;

    public static final int writeInChatText = 2131365965;

    public static final int writeMessegeConteiner = 2131365966;

    public static final int x = 2131365967;

    public static final int xBtn = 2131365968;

    public static final int xDummy = 2131365969;

    public static final int xTextView = 2131365970;

    public static final int x_button_pinned = 2131365971;


    public static final int x_left = 2131365973;

    public static final int x_right = 2131365974;

    public static final int yesContainer = 2131365975;

    /**
     * This starts a run of eight blank names, yesExistsBtn to yourName. The literals around it are
     * yesContainer at 2131365975 and yourReferral at 2131365984, which differ by 9.
     */
    public static final int yesExistsBtn = 2131365976;

    public static final int yesExistsImage = 2131365977;

    public static final int yesExistsText = 2131365978;

    public static final int yesImage = 2131365979;

    public static final int yesRepresentingBtn = 2131365980;

    public static final int yesText = 2131365981;

    public static final int yourEmail = 2131365982;

    public static final int yourName = 2131365983;

    public static final int yourReferral = 2131365984;


    public static final int yourReferrerTitle = 2131365986;

    // yourRole holds the largest value, 2131365987, which is 4193 above the smallest,
    // 2131361794. It is 16117660 below Integer.MAX_VALUE, 2147483647, so every literal fits in
    // an int without a long suffix; a literal above that limit would not compile.
    public static final int yourRole = 2131365987;

    public static final int zoom = 2131365988;

    /**
     * zoomableImageView, the highest literal, is 2131365989, which is 527 above
     * titledImageTextSubtitle at 2131365462. The 526 declarations after titledImageTextSubtitle
     * account for 526 steps, and the skipped value after toPicker accounts for the last one.
     */
    public static final int zoomableImageView = 2131365989;
}
