/*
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
 * View identifier constants, from titledImageTextSubtitle to zoomableImageView. Fields
 * declared here without a value are assigned elsewhere in the class.
 */
public final class ResIds {

    /**
     * toTitle is declared ahead of the sorted run. By character-code order it belongs between
     * toPicker and toggle, because uppercase 'T' sorts before lowercase 'g'. As a blank final it
     * is not a constant expression. It therefore cannot serve as a switch case label or an
     * annotation element value, while literal-valued neighbours such as toggle can.
     */
    public static final int toTitle;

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

    public static final int toggleAnimations = 2131365467;

    public static final int toggleArrow = 2131365468;

    public static final int toolTipButton = 2131365469;

    public static final int toolTipContainer = 2131365470;

    public static final int tooltipImg = 2131365471;

    /**
     * Worked gap: top is 2131365472 and topDivider is 2131365478, a difference of 6. That equals
     * one step for each of the five blank names declared between them, top1 through topContainer,
     * plus the step to topDivider. Outside the skip after toPicker, the literals advance by
     * exactly one per declared name.
     */
    public static final int top = 2131365472;

    /**
     * A blank final such as top1 reads as 0 if it is accessed while this class is still being
     * initialized, before its assignment runs. For example, a circular static initialization that
     * reaches back into this class would see 0. Once initialization finishes, the value never
     * changes, because a final field can be assigned only once.
     */
    public static final int top1;

    public static final int top2;

    public static final int top3;

    public static final int topBulletsContainer;

    public static final int topContainer;

    public static final int topDivider = 2131365478;

    public static final int topElementTitle = 2131365479;

    public static final int topGradient;

    public static final int topGradient2;

    public static final int topInfo = 2131365482;

    public static final int topLayout = 2131365483;

    public static final int topLeftContainer = 2131365484;

    public static final int topOverlay = 2131365485;

    public static final int topPanel = 2131365486;

    public static final int topRecContainer = 2131365487;

    public static final int topRecordedLayout = 2131365488;

    public static final int topRecordingsTitle = 2131365489;

    public static final int topStrip = 2131365490;

    /**
     * topSubsectionsContainer is the single blank name between topStrip at 2131365490 and topText
     * at 2131365492. Single-step holes like this one recur throughout the list wherever one
     * uninitialized field sits between two literals.
     */
    public static final int topSubsectionsContainer;

    public static final int topText = 2131365492;

    public static final int topWrapper;

    public static final int total;

    public static final int totalCreditsSent;

    public static final int totalCreditsToRedeem = 2131365496;

    public static final int totalCreditsToRedeemValue;

    public static final int totalDonated = 2131365498;

    public static final int totalDonatedText = 2131365499;

    public static final int totalLine = 2131365500;

    public static final int totalNumGifts;

    public static final int totalPeriod;

    public static final int totalPeriodLine = 2131365503;

    public static final int totalPeriodTitle = 2131365504;

    public static final int totalPointsSent;

    public static final int totalPointsWrapper = 2131365506;

    public static final int totalRedeemed = 2131365507;

    public static final int totalRedeemedContainer = 2131365508;

    public static final int totalSent;

    public static final int totalSentCardView = 2131365510;

    /**
     * This starts a run of eight consecutive blank fields, from totalSentContainer to
     * totalTrufflesLayout. The literals on either side are totalSentCardView at 2131365510 and
     * totalTrufflesText at 2131365519, which differ by 9: eight blank names plus the final step.
     */
    public static final int totalSentContainer;

    public static final int totalSentHdr;

    public static final int totalSentValue;

    /**
     * totalText comes before totalTitle because 'e' sorts before 'i'. A new name added here has to
     * be placed by the same character-code comparison to keep the literals ascending in
     * declaration order. Otherwise the visible numbering and the declaration order would no longer
     * agree.
     */
    public static final int totalText;

    public static final int totalTitle;

    public static final int totalTrufflesEarned;

    public static final int totalTrufflesEarnedValue;

    public static final int totalTrufflesLayout;

    public static final int totalTrufflesText = 2131365519;

    public static final int totalTtl = 2131365520;

    public static final int touch = 2131365521;

    public static final int touchDisableView = 2131365522;

    /**
     * Underscore, character code 95, sorts after uppercase letters and before lowercase ones. That
     * is why touchDisableView (2131365522) precedes touch_outside (2131365523). Later,
     * truffleToDollar precedes truffle_contact_row_chat_image, which in turn precedes
     * truffleaCount.
     */
    public static final int touch_outside = 2131365523;

    public static final int transIcn = 2131365524;

    public static final int transaction;

    public static final int transaction2;

    public static final int transaction3;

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

    public static final int translateBtn;

    public static final int translateContainer;

    public static final int translatedText;

    public static final int translationBox;

    public static final int translationLine = 2131365542;

    public static final int translationTvText;

    public static final int translationWrapper;

    /**
     * Names such as trfls, truffleaCount and truffsCount must be referenced exactly as declared.
     * Java identifiers are case- and spelling-sensitive, and this class defines no alternative
     * names for any field.
     */
    public static final int trfls;

    public static final int triangle = 2131365546;

    public static final int trophy = 2131365547;

    public static final int trufNum;

    public static final int trufNumText;

    public static final int truffleCashImage = 2131365550;

    public static final int truffleCoin = 2131365551;

    public static final int truffleLogo = 2131365552;

    public static final int truffleToDollar = 2131365553;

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

    public static final int truffleaCount;

    public static final int truffles = 2131365565;

    public static final int trufflesEarned = 2131365566;

    public static final int trufflesHeader;

    public static final int trufflesRedeemed = 2131365568;

    public static final int trufflesSentInGroup = 2131365569;

    public static final int trufflesSentSeparator;

    public static final int trufflesSentToYou;

    public static final int trufflesText = 2131365572;

    public static final int trufflesTxt = 2131365573;

    public static final int trufflesValue = 2131365574;

    public static final int trufflesYouSent;

    public static final int truffsCount;

    public static final int truffsPerMinute = 2131365577;

    public static final int truffsPerMinuteWrapper = 2131365578;

    public static final int turnCallsSwitch = 2131365579;

    public static final int turnOnValneNexSwitch = 2131365580;

    public static final int turnOnValneNexText = 2131365581;

    public static final int turnOnPremium;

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
    public static final int tvAddContact;

    public static final int tvAddress;

    public static final int tvAdmin;

    public static final int tvAlreadyGroupCreated;

    public static final int tvBadge = 2131365593;

    public static final int tvBadgePager;

    public static final int tvBigAngry = 2131365595;

    public static final int tvBigLaughing = 2131365596;

    public static final int tvBigLike = 2131365597;

    public static final int tvBigSad = 2131365598;

    public static final int tvBigWow = 2131365599;

    public static final int tvBirthday = 2131365600;

    public static final int tvBirthdayTitle = 2131365601;

    public static final int tvBlockedList = 2131365602;

    public static final int tvBranchesTitle = 2131365603;

    public static final int tvBubbleText = 2131365604;

    public static final int tvButton = 2131365605;

    public static final int tvBy = 2131365606;

    public static final int tvCancel = 2131365607;

    public static final int tvCaption;

    public static final int tvCompanyType = 2131365609;

    public static final int tvCompanyTypeTitle = 2131365610;

    public static final int tvContactName;

    public static final int tvCount = 2131365612;

    public static final int tvCounter;

    public static final int tvCountryCode;

    public static final int tvCreatePublicGroup;

    public static final int tvDarkFilter;

    public static final int tvDate = 2131365617;

    public static final int tvDebugMode = 2131365618;

    public static final int tvDescriptionBar = 2131365619;

    public static final int tvDestroyMessageEncode;

    public static final int tvDestroyMessageEncodeTime;

    public static final int tvDistance = 2131365622;

    public static final int tvEditDescription = 2131365623;

    public static final int tvEducation = 2131365624;

    public static final int tvEducationTitle = 2131365625;

    public static final int tvEmpty = 2131365626;

    public static final int tvEnvironment = 2131365627;

    public static final int tvError;

    public static final int tvExcludedList = 2131365629;

    public static final int tvExcludedListTitle = 2131365630;

    public static final int tvExplanation = 2131365631;

    public static final int tvGenderText = 2131365632;

    public static final int tvGenderTitle = 2131365633;

    public static final int tvGroupName = 2131365634;

    public static final int tvHeaderName = 2131365635;

    public static final int tvHeaderSeeMore = 2131365636;

    public static final int tvHeaderSeeMoreIcon = 2131365637;

    public static final int tvHeaderTitle;

    public static final int tvHomepageTitle = 2131365639;

    public static final int tvJoin = 2131365640;

    public static final int tvJustSave;

    public static final int tvLastSeen = 2131365642;

    public static final int tvLastUpdate = 2131365643;

    public static final int tvLearnMore = 2131365644;

    public static final int tvLocationText = 2131365645;

    public static final int tvLocationTitle = 2131365646;

    public static final int tvMain = 2131365647;

    public static final int tvMakeTagChat = 2131365648;

    public static final int tvMembers = 2131365649;

    public static final int tvMembersBar = 2131365650;

    public static final int tvMessage;

    public static final int tvMessageRead = 2131365652;

    public static final int tvMottoTitle = 2131365653;

    public static final int tvMyGroups = 2131365654;

    public static final int tvMyGroupsTitle = 2131365655;

    public static final int tvMyInterests = 2131365656;

    public static final int tvMyInterestsTitle = 2131365657;

    public static final int tvName;

    public static final int tvNameTitle = 2131365659;

    public static final int tvNoLocation1;

    public static final int tvNoLocation2;

    public static final int tvNoSearchResults;

    public static final int tvNotBelongToGroup = 2131365663;

    public static final int tvNotNow = 2131365664;

    public static final int tvNumber;

    public static final int tvOccupationTitle = 2131365666;

    public static final int tvOptionTagName = 2131365667;

    public static final int tvPhoneNumber = 2131365668;

    public static final int tvPhoneTitle = 2131365669;

    public static final int tvPublicGroupDescription = 2131365670;

    public static final int tvPublicGroupJoin = 2131365671;

    public static final int tvPublicGroupMenuJoinButton = 2131365672;

    public static final int tvPublicGroupNotJoinText = 2131365673;

    public static final int tvPublicGroupsIManageBar = 2131365674;

    /**
     * Uppercase 'M' sorts before lowercase 'm', so tvPublicGroupsIManageBar at 2131365674 precedes
     * this field at 2131365675, even though both names share the prefix tvPublicGroupsI.
     */
    public static final int tvPublicGroupsImInBar = 2131365675;

    public static final int tvReactionNumber;

    public static final int tvRelationshipText = 2131365677;

    public static final int tvRelationshipTitle = 2131365678;

    public static final int tvRemoveTag = 2131365679;

    public static final int tvReportSent;

    public static final int tvRights = 2131365681;

    /**
     * tvSTitle sits before tvSelectedMessagesNum because uppercase 'T' sorts before lowercase 'e'.
     * It is a separate field from both tvSubTitle and tvSubtitle, which are declared further down.
     */
    public static final int tvSTitle;

    public static final int tvSelectedMessagesNum = 2131365683;

    public static final int tvSelectedNum = 2131365684;

    public static final int tvSendConfirmation;

    public static final int tvSendLocation;

    public static final int tvSetCodeConfirmation = 2131365687;

    public static final int tvSettings = 2131365688;

    public static final int tvShowHistory = 2131365689;

    public static final int tvShowHistoryExplain = 2131365690;

    public static final int tvShowKeys;

    public static final int tvStartChat = 2131365692;

    public static final int tvStopWatchTime;

    public static final int tvSubCategoryCharactersCount = 2131365694;

    /**
     * This blank field precedes tvSubCategoryCharactersCountforgroupInfo because 'T' sorts before
     * 'f'. That places it between the literals 2131365694 and 2131365696.
     */
    public static final int tvSubCategoryCharactersCountTitle;

    public static final int tvSubCategoryCharactersCountforgroupInfo = 2131365696;

    public static final int tvSubTitle = 2131365697;

    /**
     * tvSubtitle and tvSubTitle (2131365697) differ only in the case of one letter, so they are
     * distinct fields. Mistyping the capital letter silently selects the other one without any
     * compile error. Only tvSubTitle is a compile-time constant.
     */
    public static final int tvSubtitle;

    public static final int tvTagBar = 2131365699;

    public static final int tvTagsError = 2131365700;

    public static final int tvTermsOfService;

    public static final int tvText;

    public static final int tvThankYou;

    public static final int tvTime;

    /**
     * This ends a run of five blank names, tvTermsOfService to tvTitle, between tvTagsError at
     * 2131365700 and tvTitle1 at 2131365706.
     */
    public static final int tvTitle;

    public static final int tvTitle1 = 2131365706;

    public static final int tvToolTip = 2131365707;

    public static final int tvTypeCall;

    public static final int tvTyping = 2131365709;

    public static final int tvUserName = 2131365710;

    public static final int tvVersion = 2131365711;

    public static final int tvWaitSubtitle = 2131365712;

    public static final int tvWaitTitle = 2131365713;

    public static final int tvWhoCanSeeMy = 2131365714;

    public static final int tvYes = 2131365715;

    /**
     * type and type1Message are a blank pair between tvYes at 2131365715 and typeHeader at
     * 2131365718. type sorts first because it is a prefix of type1Message, and a shorter prefix
     * always sorts before its extensions.
     */
    public static final int type;

    public static final int type1Message;

    public static final int typeHeader = 2131365718;

    public static final int typingBoxContainer;

    public static final int ugcFilteringDescription = 2131365720;

    public static final int ugcFilteringSwitch = 2131365721;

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
    public static final int uncoverAudio;

    public static final int uncoverBottom;

    public static final int uncoverBottomText;

    public static final int uncoverCenter;

    public static final int uncoverCenterText;

    public static final int uncoverCenterTextAudio;

    public static final int uncoverCenterTextPrice;

    public static final int uncoverCenterWrapper;

    public static final int uncoverContainer = 2131365732;

    public static final int uncoverPlayNow;

    public static final int uncoverPlayNowText;

    public static final int uncoverPrice;

    public static final int uncoverText = 2131365736;

    public static final int uncoveredNum = 2131365737;

    public static final int uncoveredTitle = 2131365738;

    public static final int uniform = 2131365739;

    public static final int uniqueName;

    public static final int uniqueNameContainer;

    public static final int uniqueNameHeader = 2131365742;

    public static final int uniqueNameText = 2131365743;

    public static final int uniqueNameUnavailable = 2131365744;

    /**
     * uniqueUserName and uniqueUsernameWrapper differ in the case of 'N'/'n'. uniqueUserName is
     * blank, while the wrapper has the literal 2131365746.
     */
    public static final int uniqueUserName;

    public static final int uniqueUsernameWrapper = 2131365746;

    public static final int unknown = 2131365747;

    public static final int unlabeled = 2131365748;

    /**
     * unreadText precedes unread_count (2131365750) because 'T' sorts before '_'. Mixed naming
     * styles share one sequence.
     */
    public static final int unreadText;

    public static final int unread_count = 2131365750;

    public static final int untilRelease = 2131365751;

    public static final int up = 2131365752;

    public static final int updateButton = 2131365753;

    public static final int updateSettingsDone = 2131365754;

    public static final int uploadBtn = 2131365755;

    public static final int uploadIdFragment;

    public static final int uploadRecordingBtn = 2131365757;

    public static final int uploadVid = 2131365758;

    public static final int uploadVideoBtn = 2131365759;

    public static final int uploadVideoButton = 2131365760;

    public static final int uploadVideoProgress;

    public static final int uploadVideoProgressChecker = 2131365762;

    public static final int uploadingLoader = 2131365763;

    public static final int uploadingText;

    public static final int uploadingTextBottom;

    public static final int uploadingWrapper;

    public static final int upperContainer = 2131365767;

    public static final int upperPart = 2131365768;

    public static final int upperRow;

    public static final int upperWrapper = 2131365770;

    public static final int useBotsSeparator = 2131365771;

    public static final int useBotsSwitch;

    public static final int useBotsTitle = 2131365773;

    public static final int useLogo = 2131365774;

    public static final int useWildCardContainer = 2131365775;

    public static final int user;

    public static final int userBotsHint = 2131365777;

    public static final int userBotsSwitch = 2131365778;

    public static final int userBotsText;

    public static final int userDonationName;

    public static final int userHeader = 2131365781;

    public static final int userImage;

    public static final int userImageBg = 2131365783;

    public static final int userImagePremium;

    public static final int userInfoContainer;

    public static final int userInfoWrapper;

    public static final int userLevel = 2131365787;

    public static final int userLine = 2131365788;

    /**
     * userName and username are two distinct blank fields that differ only in case. The camel-case
     * family, such as userNameContainer at 2131365790, and the lowercase family, such as
     * usernameEditText at 2131365808, sit far apart in the order because 'N' and 'n' sort in
     * different places.
     */
    public static final int userName;

    public static final int userNameContainer = 2131365790;

    public static final int userNameField;

    public static final int userNameLayout;

    public static final int userNamePremium;

    public static final int userNameSeparator = 2131365794;

    public static final int userNameTextPhoto = 2131365795;

    public static final int userPhone;

    public static final int userStateImg = 2131365797;

    public static final int userStateText = 2131365798;

    public static final int userStatus = 2131365799;

    public static final int userStatusWrapper = 2131365800;

    public static final int userStorageFragmentContainer = 2131365801;

    public static final int userStorageImagesFragmentContainer = 2131365802;

    public static final int userStorageText;

    /**
     * This starts a run of five blank names, userTypeRadio to username, bounded by
     * userStorageImagesFragmentContainer at 2131365802 and usernameEditText at 2131365808.
     */
    public static final int userTypeRadio;

    public static final int userTypeRadio1;

    public static final int userTypeRadio2;

    public static final int username;

    public static final int usernameEditText = 2131365808;

    public static final int usernameWide;

    public static final int usersFromCard = 2131365810;

    public static final int usersNum = 2131365811;

    public static final int v = 2131365812;

    public static final int vImage;

    public static final int validFromTitle = 2131365814;

    public static final int validFromValue = 2131365815;

    public static final int validateBtn = 2131365816;

    public static final int value = 2131365817;

    public static final int valueInMoney;

    public static final int valueTitle = 2131365819;

    /**
     * Snake-case and camel-case names are ordered together. The verify_ names sort before vertical
     * because 'i' precedes 't' at the fourth character. They end with verify_number_header_divider
     * at 2131365828, immediately followed by vertical at 2131365829.
     */
    public static final int verify_code_error_text;

    public static final int verify_code_text;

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

    public static final int videoInfoText;

    public static final int videoNumberContainer = 2131365836;

    public static final int videoPriceTopText;

    public static final int videoSurfaceContainer = 2131365838;

    public static final int videoView = 2131365839;

    /**
     * video_chat_row_video_play_icon is blank and falls between videoView at 2131365839 and
     * video_decoder_gl_surface_view at 2131365841. Uppercase 'V' sorts before '_', and the next
     * character decides between the two underscore names.
     */
    public static final int video_chat_row_video_play_icon;

    public static final int video_decoder_gl_surface_view = 2131365841;

    public static final int video_player_frame_layout = 2131365842;

    public static final int video_player_view;

    public static final int videosNumber = 2131365844;

    public static final int view;

    public static final int view1 = 2131365846;

    public static final int view2 = 2131365847;

    public static final int view3 = 2131365848;

    public static final int view4 = 2131365849;

    public static final int view5 = 2131365850;

    public static final int view6 = 2131365851;

    public static final int view7 = 2131365852;

    public static final int viewEnd = 2131365853;

    public static final int viewForPaddingCheckbox;

    public static final int viewForTouchListener = 2131365855;

    public static final int viewNum = 2131365856;

    /**
     * viewPager here and viewpager further down are separate blank fields that differ only in the
     * case of 'P'. Like the tvSubTitle and tvSubtitle pair, using one for the other causes no
     * compile error.
     */
    public static final int viewPager;

    public static final int viewStart = 2131365858;

    public static final int viewSubTitle;

    public static final int viewSwitcher;

    public static final int viewTitle = 2131365861;

    public static final int view_offset_helper = 2131365862;

    public static final int view_transition = 2131365863;

    public static final int view_tree_lifecycle_owner = 2131365864;

    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131365865;

    public static final int view_tree_saved_state_registry_owner = 2131365866;

    public static final int view_tree_view_model_store_owner = 2131365867;

    public static final int viewerContainer = 2131365868;

    public static final int viewerLevel = 2131365869;

    public static final int viewerLevelImg = 2131365870;

    public static final int viewerLevelPolygon = 2131365871;

    public static final int viewerLevelTxt = 2131365872;

    public static final int viewerRouletteIndicator = 2131365873;

    public static final int viewerStage;

    public static final int viewerStatus;

    public static final int viewerStatusesContainer = 2131365876;

    /**
     * viewer_level (2131365877) and viewerLevel (2131365869) are separate constants eight apart.
     * The underscore form sorts after every viewerXxx name that continues with an uppercase
     * letter.
     */
    public static final int viewer_level = 2131365877;

    public static final int viewers;

    public static final int viewersOnly = 2131365879;

    public static final int viewersOnlyTxt = 2131365880;

    public static final int viewersRecycler = 2131365881;

    public static final int viewpager;

    public static final int viewsImg = 2131365883;

    public static final int viewsTxt;

    public static final int visible = 2131365885;

    public static final int visible_removing_fragment_view_tag = 2131365886;

    public static final int voiceChatRowImage;

    public static final int voiceChatRowSeekbar = 2131365888;

    public static final int voiceChatRowTimerText = 2131365889;

    public static final int voiceRowMainView;

    public static final int voice_chat_row_player_control_layout = 2131365891;

    public static final int votedV = 2131365892;

    public static final int waitContainer = 2131365893;

    public static final int waitDialogBlurView = 2131365894;

    public static final int waitDialogImageView = 2131365895;

    public static final int waitDialogNoteView = 2131365896;

    public static final int waitingBg = 2131365897;

    public static final int waitingForRecordingWrapper = 2131365898;

    public static final int waitingPbar = 2131365899;

    public static final int waitingText = 2131365900;

    public static final int waitingV = 2131365901;

    public static final int wallet;

    public static final int wantToBeAgentWrapper = 2131365903;

    public static final int wantToBeExplanation = 2131365904;

    public static final int wantToBeSwitch = 2131365905;

    public static final int wantToBeTitle = 2131365906;

    public static final int warningText;

    public static final int warningTextTitle = 2131365908;

    public static final int watchingAStream;

    public static final int watchingAStreamSwitch;

    public static final int watchingAStreamText = 2131365911;

    public static final int wave = 2131365912;

    public static final int waveLoader = 2131365913;

    public static final int webView;

    public static final int webViewContainer = 2131365915;

    public static final int welcomeBackerHeaders;

    public static final int welcomeBackerSubTitle = 2131365917;

    public static final int welcomeBackerTitle = 2131365918;

    public static final int welcomeBotFragment = 2131365919;

    public static final int welcomeBotWrapper;

    public static final int welcomeGeneralHeaders;

    public static final int welcomeGeneralSubTitle = 2131365922;

    public static final int welcomeGeneralTitle = 2131365923;

    public static final int welcomeText = 2131365924;

    public static final int west = 2131365925;

    public static final int wheelIcon;

    public static final int wheelImage;

    public static final int wheelLiveIcon = 2131365928;

    public static final int wheelLiveText;

    public static final int wheelShadow = 2131365930;

    public static final int wheelText;

    public static final int when_playing = 2131365932;

    public static final int whiteGlow = 2131365933;

    public static final int whiteOverlay;

    public static final int wide = 2131365935;

    /**
     * This starts a run of five blank names, wildCard to wishAmount, between wide at 2131365935
     * and wishAmountTitle at 2131365941.
     */
    public static final int wildCard;

    public static final int wildCard1;

    public static final int wildCard2;

    public static final int wilds;

    public static final int wishAmount;

    public static final int wishAmountTitle = 2131365941;

    public static final int wishBotWrapper;

    public static final int wishContainer;

    public static final int wishExample;

    public static final int wishExampleTitle = 2131365945;

    public static final int wishInfo = 2131365946;

    public static final int wishLayout = 2131365947;

    public static final int wishSettingsSubTitle;

    public static final int wishSettingsTitle;

    public static final int wishStop = 2131365950;

    public static final int wishTime = 2131365951;

    public static final int wish_counter = 2131365952;

    public static final int with;

    public static final int withText = 2131365954;

    public static final int with_icon = 2131365955;

    public static final int withinBounds = 2131365956;

    public static final int withinRange;

    public static final int wrap = 2131365958;

    public static final int wrap_content = 2131365959;

    public static final int wrap_content_constrained = 2131365960;

    public static final int wrap_reverse = 2131365961;

    /**
     * wrap_reverse (2131365961) precedes wrapper because '_' sorts before 'p'. wrapper1 follows at
     * 2131365963, so the blank wrapper sits between two consecutive-step literals.
     */
    public static final int wrapper;

    public static final int wrapper1 = 2131365963;

    public static final int writeInChatButton = 2131365964;

    public static final int writeInChatText = 2131365965;

    public static final int writeMessegeConteiner = 2131365966;

    public static final int x = 2131365967;

    public static final int xBtn = 2131365968;

    public static final int xDummy = 2131365969;

    public static final int xTextView = 2131365970;

    public static final int x_button_pinned = 2131365971;

    /**
     * x_clear is the only blank name in the x group. It falls between x_button_pinned at
     * 2131365971 and x_left at 2131365973, and xTextView precedes all the underscore names because
     * 'T' sorts before '_'.
     */
    public static final int x_clear;

    public static final int x_left = 2131365973;

    public static final int x_right = 2131365974;

    public static final int yesContainer = 2131365975;

    /**
     * This starts a run of eight blank names, yesExistsBtn to yourName. The literals around it are
     * yesContainer at 2131365975 and yourReferral at 2131365984, which differ by 9.
     */
    public static final int yesExistsBtn;

    public static final int yesExistsImage;

    public static final int yesExistsText;

    public static final int yesImage;

    public static final int yesRepresentingBtn;

    public static final int yesText;

    public static final int yourEmail;

    public static final int yourName;

    public static final int yourReferral = 2131365984;

    public static final int yourReferrerText;

    public static final int yourReferrerTitle = 2131365986;

    public static final int yourRole;

    public static final int zoom = 2131365988;

    /**
     * zoomableImageView, the highest literal, is 2131365989, which is 527 above
     * titledImageTextSubtitle at 2131365462. The 526 declarations after titledImageTextSubtitle
     * account for 526 steps, and the skipped value after toPicker accounts for the last one.
     */
    public static final int zoomableImageView = 2131365989;
}
