/*
 * Holds int constants that identify views, one public static final field per view, with no methods
 * and no state beyond these values. Callers read the fields directly, for example to find a view
 * by its id or to branch on which view an event came from, so no call order applies. Each field
 * with an initializer is a compile-time constant, so the Java compiler copies its value into every
 * class that reads it, and a changed value only reaches classes that are recompiled against it.
 * The assigned values rise down the file in steps of at least one, so no two initialized fields
 * share a value.
 */
package app.resources2;

// Resource identifier constants for views.
public final class ViewIds {
  /**
   * The value 0x7f0a0a50 is 2131364432 in decimal, the form an int takes when printed with
   * Integer.toString or string concatenation. The next field is one higher, so
   * places_autocomplete_content prints as 2131364433, and a decimal id seen in output can be
   * matched to its field by that arithmetic.
   */
  public static final int places_autocomplete_clear_button = 0x7f0a0a50;

  public static final int places_autocomplete_content = 0x7f0a0a51;

  public static final int places_autocomplete_error_message = 0x7f0a0a52;

  public static final int places_autocomplete_list = 0x7f0a0a53;

  public static final int places_autocomplete_powered_by_google = 0x7f0a0a54;

  public static final int places_autocomplete_powered_by_google_separator = 0x7f0a0a55;

  public static final int places_autocomplete_prediction_primary_text = 0x7f0a0a56;

  public static final int places_autocomplete_prediction_secondary_text = 0x7f0a0a57;

  public static final int places_autocomplete_progress = 0x7f0a0a58;

  public static final int places_autocomplete_sad_cloud = 0x7f0a0a59;

  public static final int places_autocomplete_search_bar = 0x7f0a0a5a;

  public static final int places_autocomplete_search_bar_container = 0x7f0a0a5b;

  public static final int places_autocomplete_search_bar_separator = 0x7f0a0a5c;

  public static final int places_autocomplete_search_button = 0x7f0a0a5d;

  public static final int places_autocomplete_search_input = 0x7f0a0a5e;

  public static final int places_autocomplete_try_again = 0x7f0a0a5f;

  /**
   * The places_autocomplete fields run from 0x7f0a0a50 through this 0x7f0a0a60 with no gaps, which
   * makes seventeen consecutive values, one per field. No other initialized field in the class
   * falls inside that range, so a check against these two bounds selects exactly this group.
   */
  public static final int places_autocomplete_try_again_progress = 0x7f0a0a60;

  public static final int play;

  public static final int playBtn;

  /**
   * The class also has a field named playBtn. Java compares these ids as plain ints, so a view
   * found or matched through one name never matches a view tagged with the other, and both names
   * must be kept distinct where they are used.
   */
  public static final int playButton = 0x7f0a0a63;

  public static final int playWrapper;

  public static final int playerControls;

  public static final int playerControlsRoot = 0x7f0a0a66;

  public static final int playerProgress;

  public static final int player_view;

  public static final int plus;

  public static final int plusIcon = 0x7f0a0a6a;

  public static final int plusNum;

  /**
   * The fields point and points differ by one letter and by one in value, 0x7f0a0a6c and
   * 0x7f0a0a6d. A slip between the two names still compiles and quietly selects the neighbouring
   * id.
   */
  public static final int point = 0x7f0a0a6c;

  public static final int points = 0x7f0a0a6d;

  public static final int pointsContainer = 0x7f0a0a6e;

  public static final int pointsIcon = 0x7f0a0a6f;

  public static final int pointsNum = 0x7f0a0a70;

  public static final int pointsSent;

  public static final int pointsText;

  public static final int poleInfoText;

  public static final int poleInfoTextStar = 0x7f0a0a74;

  public static final int pollAnswerImage = 0x7f0a0a75;

  public static final int pollAnswerText = 0x7f0a0a76;

  public static final int pollAnswersContainer;

  public static final int pollContentScroller = 0x7f0a0a78;

  public static final int pollEndWrap;

  public static final int pollEndsSeperator = 0x7f0a0a7a;

  public static final int pollEndsText = 0x7f0a0a7b;

  public static final int pollEndsTime;

  public static final int pollEndsTitle;

  public static final int pollEndsValue;

  /**
   * The fields pollImage and pollImageText take the adjacent values 0x7f0a0a7f and 0x7f0a0a80. The
   * low byte carries from 0x7f to 0x80 here, but the step is still exactly one.
   */
  public static final int pollImage = 0x7f0a0a7f;

  public static final int pollImageText = 0x7f0a0a80;

  public static final int pollQuestionContainer;

  public static final int pollQuestionEnds;

  public static final int pollQuestionImage;

  public static final int pollQuestionText;

  public static final int pollQuestionTextsWrapper = 0x7f0a0a85;

  public static final int pollReminder;

  public static final int pollResultsHeader;

  public static final int pollTabImage = 0x7f0a0a88;

  public static final int pollTabNum = 0x7f0a0a89;

  public static final int pollTabText = 0x7f0a0a8a;

  public static final int pooling_container_listener_holder_tag = 0x7f0a0a8b;

  public static final int position = 0x7f0a0a8c;

  public static final int postLayout = 0x7f0a0a8d;

  /**
   * The name ppm is used exactly as written. The next field, ppmContainer, is 0x7f0a0a8f, one
   * higher than this field's 0x7f0a0a8e.
   */
  public static final int ppm = 0x7f0a0a8e;

  public static final int ppmContainer = 0x7f0a0a8f;

  public static final int ppmIcon;

  public static final int ppmLine = 0x7f0a0a91;

  public static final int ppmPackagesContainer;

  public static final int ppmRadio;

  public static final int ppmSelector = 0x7f0a0a94;

  public static final int ppmSubTitle;

  public static final int ppmTitle = 0x7f0a0a96;

  public static final int ppm_dot;

  public static final int pppContainer;

  public static final int pppRadio;

  public static final int preBottomEditText = 0x7f0a0a9a;

  public static final int preBottomEditTextCounter = 0x7f0a0a9b;

  public static final int preBottomEditTextWrapper = 0x7f0a0a9c;

  public static final int preBroadcastBackground = 0x7f0a0a9d;

  public static final int preBroadcastWrapper = 0x7f0a0a9e;

  /**
   * The name repeats both preBroadcast and Background, and every reference has to use this exact
   * spelling. Renaming the field changes what callers must write but leaves its value, 0x7f0a0a9f,
   * untouched, so recompiled callers still see the same id.
   */
  public static final int preBroadcastpreBroadcastBackgroundBackground = 0x7f0a0a9f;

  public static final int preLiveThemeImg = 0x7f0a0aa0;

  public static final int preLiveThemeImgEmpty = 0x7f0a0aa1;

  public static final int preLiveThemeImgTxt = 0x7f0a0aa2;

  public static final int preLiveThemeImgWrapper = 0x7f0a0aa3;

  public static final int preOrientHint = 0x7f0a0aa4;

  public static final int preStreamAddTags = 0x7f0a0aa5;

  public static final int preStreamAddTagsIcon = 0x7f0a0aa6;

  public static final int preStreamAddTagsTxt = 0x7f0a0aa7;

  public static final int preStreamAnimation = 0x7f0a0aa8;

  public static final int preStreamBots = 0x7f0a0aa9;

  /**
   * The five preStreamBroadcastImage fields, from this one through preStreamBroadcastImageWrapper,
   * hold 0x7f0a0aaa to 0x7f0a0aae in declaration order. Inserting a field between them with a
   * value in that range would break the rule that values rise down the file.
   */
  public static final int preStreamBroadcastImage = 0x7f0a0aaa;

  public static final int preStreamBroadcastImageCard = 0x7f0a0aab;

  public static final int preStreamBroadcastImageEmpty = 0x7f0a0aac;

  public static final int preStreamBroadcastImageMissing = 0x7f0a0aad;

  public static final int preStreamBroadcastImageWrapper = 0x7f0a0aae;

  /**
   * Because the initialized fields are constant expressions, they can serve as case labels in a
   * switch over an int id. The compiler rejects two case labels with equal values, and that cannot
   * happen among these fields because each value is distinct.
   */
  public static final int preStreamCancel = 0x7f0a0aaf;

  public static final int preStreamClickHelper = 0x7f0a0ab0;

  public static final int preStreamCount = 0x7f0a0ab1;

  public static final int preStreamDescription = 0x7f0a0ab2;

  public static final int preStreamDescriptionHeader = 0x7f0a0ab3;

  public static final int preStreamDescriptionIcon = 0x7f0a0ab4;

  public static final int preStreamDescriptionTxt = 0x7f0a0ab5;

  public static final int preStreamEnded = 0x7f0a0ab6;

  public static final int preStreamFlipCamera = 0x7f0a0ab7;

  public static final int preStreamLocation = 0x7f0a0ab8;

  public static final int preStreamSave = 0x7f0a0ab9;

  public static final int preStreamTagsHeader = 0x7f0a0aba;

  public static final int preStreamText1 = 0x7f0a0abb;

  public static final int preStreamWheel = 0x7f0a0abc;

  public static final int preStreamWheelHeader = 0x7f0a0abd;

  public static final int preStreamWheelIcon = 0x7f0a0abe;

  public static final int preStreamWheelTxt = 0x7f0a0abf;

  public static final int preStreamWrapper = 0x7f0a0ac0;

  /**
   * The field premium is 0x7f0a0ac1 and premiumChatBadgeIndividualReceiver follows at 0x7f0a0ac2.
   * A shared name prefix gives no link between the values beyond their order in the file.
   */
  public static final int premium = 0x7f0a0ac1;

  public static final int premiumChatBadgeIndividualReceiver = 0x7f0a0ac2;

  public static final int premiumChatBadgeIndividualSender = 0x7f0a0ac3;

  public static final int premiumChatIndicator = 0x7f0a0ac4;

  public static final int premiumChatPackagesFragment = 0x7f0a0ac5;

  public static final int premiumChatStripContainer = 0x7f0a0ac6;

  public static final int premiumChatStripFilter = 0x7f0a0ac7;

  public static final int premiumChatWrapper;

  public static final int premiumChatWrapperSeparator = 0x7f0a0ac9;

  public static final int premiumEdit = 0x7f0a0aca;

  public static final int premiumExpires;

  public static final int premiumGroupName;

  public static final int premiumGroupSectionWrapper = 0x7f0a0acd;

  public static final int premiumGroupSeparator = 0x7f0a0ace;

  public static final int premiumGroupTitle = 0x7f0a0acf;

  public static final int premiumIcon;

  /**
   * The field premiumIcon2 is 0x7f0a0ad1 and stands apart from premiumIcon. The digit suffix is
   * part of the name only, so nothing can derive one id from the other.
   */
  public static final int premiumIcon2 = 0x7f0a0ad1;

  public static final int premiumImage;

  public static final int premiumOwnedRecycler;

  public static final int premiumPackageNum = 0x7f0a0ad4;

  public static final int premiumPackageTitle = 0x7f0a0ad5;

  public static final int premiumSwitch = 0x7f0a0ad6;

  public static final int premiumText;

  public static final int premiumText2;

  public static final int premiumsYouOwnArrow = 0x7f0a0ad9;

  public static final int premiumsYouOwnSeparator = 0x7f0a0ada;

  public static final int premiumsYouOwnTitle = 0x7f0a0adb;

  public static final int pressed = 0x7f0a0adc;

  public static final int prev = 0x7f0a0add;

  public static final int previewView;

  /**
   * The fields preview_view and previewView differ only in an underscore and letter case. Java
   * identifiers are case sensitive, so these are two separate fields, and code must use the one
   * that matches the view it is looking for.
   */
  public static final int preview_view = 0x7f0a0adf;

  public static final int price;

  public static final int priceBtn = 0x7f0a0ae1;

  public static final int priceEdit = 0x7f0a0ae2;

  public static final int priceEditText = 0x7f0a0ae3;

  public static final int priceForImageText = 0x7f0a0ae4;

  public static final int priceForLiveItem = 0x7f0a0ae5;

  public static final int pricePerMessage;

  public static final int pricePerUnit;

  public static final int priceTag = 0x7f0a0ae8;

  public static final int priceToWatch;

  public static final int priceToWatchText;

  public static final int priceWrapper;

  public static final int privacy_layout = 0x7f0a0aec;

  public static final int privateButton = 0x7f0a0aed;

  public static final int privateCheckBox = 0x7f0a0aee;

  public static final int privateImage;

  public static final int privateSub = 0x7f0a0af0;

  public static final int privateText;

  public static final int profAgentZone = 0x7f0a0af2;

  public static final int profLiveLevelTxt = 0x7f0a0af3;

  public static final int profileBadge = 0x7f0a0af4;

  public static final int profileBottomBar = 0x7f0a0af5;

  public static final int profileContainer = 0x7f0a0af6;

  public static final int profileHeaderInnerWrapper = 0x7f0a0af7;

  public static final int profileImage;

  public static final int profileImageTtl = 0x7f0a0af9;

  public static final int profileImageWrapper;

  public static final int profileInterestsLayout;

  public static final int profileMoreComponents;

  public static final int profileRecyclerView = 0x7f0a0afd;

  public static final int profileSwitch = 0x7f0a0afe;

  public static final int profileText = 0x7f0a0aff;

  public static final int profile_info = 0x7f0a0b00;

  public static final int profile_info_title = 0x7f0a0b01;

  public static final int profile_info_value = 0x7f0a0b02;

  public static final int profilesViewPager;

  public static final int progress;

  public static final int progressBar;

  /**
   * The fields progressBar, progressBar2 and progress_bar all exist side by side. Here
   * progressBar2 is 0x7f0a0b06, and progress_bar further down is 0x7f0a0b0c, six higher, so
   * choosing the wrong name selects a different view.
   */
  public static final int progressBar2 = 0x7f0a0b06;

  public static final int progressBase = 0x7f0a0b07;

  public static final int progressContainer = 0x7f0a0b08;

  public static final int progressDummy1;

  public static final int progressDummy2;

  public static final int progressFill = 0x7f0a0b0b;

  public static final int progress_bar = 0x7f0a0b0c;

  public static final int progress_circular = 0x7f0a0b0d;

  public static final int progress_horizontal = 0x7f0a0b0e;

  /**
   * The fields promoCodeBtn, promoCodeField and promoField take 0x7f0a0b0f, 0x7f0a0b10 and
   * 0x7f0a0b11. The last two differ only by the word Code, which makes them easy to confuse when
   * wiring a lookup.
   */
  public static final int promoCodeBtn = 0x7f0a0b0f;

  public static final int promoCodeField = 0x7f0a0b10;

  public static final int promoField = 0x7f0a0b11;

  public static final int publicButton = 0x7f0a0b12;

  public static final int publicGroupBlackLayer = 0x7f0a0b13;

  public static final int publicGroupDescriptionContainer = 0x7f0a0b14;

  public static final int publicGroupExtra = 0x7f0a0b15;

  public static final int publicGroupMenu = 0x7f0a0b16;

  public static final int publicGroupSeparator = 0x7f0a0b17;

  public static final int publicGroupShare = 0x7f0a0b18;

  public static final int publicGroupTagContainer = 0x7f0a0b19;

  public static final int publicGroupToolTip = 0x7f0a0b1a;

  public static final int publicGroupsIManageContainer = 0x7f0a0b1b;

  public static final int publicGroupsIManageListView = 0x7f0a0b1c;

  public static final int publicGroupsImInContainer = 0x7f0a0b1d;

  public static final int publicGroupsImInListView = 0x7f0a0b1e;

  public static final int publicPrivateRadioGroup = 0x7f0a0b1f;

  public static final int publicSub = 0x7f0a0b20;

  /**
   * This field is spelled pumaPayBottomWrapper with a capital P, while the other pumapay fields
   * use a lowercase p. Each spelling is its own identifier, so the casing must be copied exactly.
   */
  public static final int pumaPayBottomWrapper = 0x7f0a0b21;

  public static final int pumapayBottomTextView;

  public static final int pumapayButton;

  public static final int pumapayContainer;

  public static final int pumapayHeader = 0x7f0a0b25;

  public static final int pumapayImg = 0x7f0a0b26;

  public static final int pumapayRadioGroup;

  public static final int pumapayText = 0x7f0a0b28;

  public static final int pumapayTop = 0x7f0a0b29;

  public static final int purchaseBtn = 0x7f0a0b2a;

  public static final int query = 0x7f0a0b2b;

  public static final int questionCharCounter;

  public static final int questionContainer;

  public static final int questionImage;

  public static final int questionImageView;

  public static final int questionLower = 0x7f0a0b30;

  /**
   * The name questionSeperator is kept with this spelling, the same as pollEndsSeperator further
   * up. A corrected spelling would be a different identifier and would not compile against this
   * class.
   */
  public static final int questionSeperator = 0x7f0a0b31;

  public static final int questionText;

  public static final int radio = 0x7f0a0b33;

  public static final int radioAudioOnly = 0x7f0a0b34;

  public static final int radioAudioVideo = 0x7f0a0b35;

  public static final int radioButton;

  public static final int radioGroup;

  public static final int rateSelector = 0x7f0a0b38;

  public static final int ratio = 0x7f0a0b39;

  public static final int reactionBack;

  public static final int reactionWrapper = 0x7f0a0b3b;

  public static final int reasonText = 0x7f0a0b3c;

  public static final int rec;

  public static final int recProcText = 0x7f0a0b3e;

  public static final int recProcWrap;

  public static final int receiveTrfBtn = 0x7f0a0b40;

  public static final int receivedGiftLayout;

  public static final int receivedTipLayout;

  public static final int receiver;

  public static final int recipient_contact_row_frame_image = 0x7f0a0b44;

  public static final int recipient_contact_row_image;

  public static final int recipient_contact_row_name;

  public static final int recipient_contact_row_progressbar = 0x7f0a0b47;

  public static final int recipient_contact_row_state_text;

  public static final int recipient_contact_row_text_layout = 0x7f0a0b49;

  public static final int recipient_non_contact_phone = 0x7f0a0b4a;

  public static final int recipient_non_contact_row_name = 0x7f0a0b4b;

  public static final int recipient_non_contact_row_text_layout = 0x7f0a0b4c;

  public static final int recordAudioUpperLayout;

  public static final int recordButton = 0x7f0a0b4e;

  public static final int recordModeTabLayout = 0x7f0a0b4f;

  public static final int recordVideoBtn = 0x7f0a0b50;

  public static final int recordedCredits;

  public static final int recordedLiveTitle;

  public static final int recordedNotification;

  public static final int recordedViewers;

  public static final int recordingsLoading;

  public static final int rectangle = 0x7f0a0b56;

  public static final int rectangles = 0x7f0a0b57;

  public static final int recycler;

  public static final int recyclerGroups;

  public static final int recyclerGuideline = 0x7f0a0b5a;

  public static final int recyclerView;

  public static final int recyclerWrapper = 0x7f0a0b5c;

  public static final int redBanner = 0x7f0a0b5d;

  public static final int redStrip;

  public static final int redStripAction;

  public static final int redStripText = 0x7f0a0b60;

  public static final int redeemBtn;

  public static final int redeemEditText;

  public static final int redeemRateTtl = 0x7f0a0b63;

  public static final int redeemWrapper = 0x7f0a0b64;

  public static final int redeemed;

  /**
   * The fields from referIcon through referUserTxt take the six consecutive values 0x7f0a0b66 to
   * 0x7f0a0b6b in declaration order.
   */
  public static final int referIcon = 0x7f0a0b66;

  public static final int referTalents = 0x7f0a0b67;

  public static final int referTruffleCash = 0x7f0a0b68;

  public static final int referTxt = 0x7f0a0b69;

  public static final int referUserIcon = 0x7f0a0b6a;

  public static final int referUserTxt = 0x7f0a0b6b;

  public static final int reference;

  public static final int refreshUsers = 0x7f0a0b6d;

  public static final int registerAs = 0x7f0a0b6e;

  public static final int regularProgressBar;

  public static final int rejectUsers = 0x7f0a0b70;

  public static final int relationshipContainer = 0x7f0a0b71;

  /**
   * The digit in remark1 and remark2 follows their values, 0x7f0a0b72 and 0x7f0a0b73. Their order
   * in the file is the only thing that guarantees this, so code should not count on the pattern.
   */
  public static final int remark1 = 0x7f0a0b72;

  public static final int remark2 = 0x7f0a0b73;

  public static final int reminderBotFragment = 0x7f0a0b74;

  public static final int reminderBotWrapper;

  public static final int reminderImage = 0x7f0a0b76;

  public static final int remoteStreamBtn = 0x7f0a0b77;

  public static final int remoteVideo;

  public static final int remoteVideoBtn = 0x7f0a0b79;

  public static final int remove;

  public static final int removeButton;

  public static final int removeOption = 0x7f0a0b7c;

  public static final int removeOptionWrap;

  public static final int removeUserTxt;

  public static final int repeat = 0x7f0a0b7f;

  public static final int repeatReminderTitle;

  public static final int repeatReminderWrapper;

  public static final int replaceImage = 0x7f0a0b82;

  public static final int repliesContainer;

  public static final int repliesContainerExpandable;

  public static final int replyArrow;

  public static final int replyText;

  public static final int report;

  public static final int representingYesLayout;

  public static final int reqStatHeader = 0x7f0a0b89;

  public static final int requestButtons = 0x7f0a0b8a;

  public static final int requestContainer = 0x7f0a0b8b;

  public static final int requestMemberImage;

  public static final int requestOverlay;

  public static final int requestTime;

  public static final int requestTitle = 0x7f0a0b8f;

  public static final int resendCode;

  public static final int restart = 0x7f0a0b91;

  public static final int restrictCheckBox = 0x7f0a0b92;

  public static final int restrictText = 0x7f0a0b93;

  public static final int retake = 0x7f0a0b94;

  public static final int retryOrCancelButton;

  public static final int revShare = 0x7f0a0b96;

  public static final int reverse = 0x7f0a0b97;

  public static final int reverseSawtooth = 0x7f0a0b98;

  public static final int reviewButton = 0x7f0a0b99;

  public static final int revshare;

  public static final int revshareDetails;

  public static final int revshareDetails2;

  public static final int rew = 0x7f0a0b9d;

  public static final int right = 0x7f0a0b9e;

  public static final int rightButtonsWrapper = 0x7f0a0b9f;

  /**
   * The names rightComponenet and rightComponent are both declared, with 0x7f0a0ba0 and
   * 0x7f0a0ba1. They differ by one transposed letter, and each selects its own id, so the spelling
   * at each call decides which view is used.
   */
  public static final int rightComponenet = 0x7f0a0ba0;

  public static final int rightComponent = 0x7f0a0ba1;

  public static final int rightGuide = 0x7f0a0ba2;

  /**
   * The fields rightGuide and rightGuideline are also distinct, at 0x7f0a0ba2 and 0x7f0a0ba3. The
   * shorter name is not an alias of the longer one.
   */
  public static final int rightGuideline = 0x7f0a0ba3;

  public static final int rightSideHeaderContainer = 0x7f0a0ba4;

  public static final int rightToLeft = 0x7f0a0ba5;

  public static final int right_icon = 0x7f0a0ba6;

  public static final int right_side = 0x7f0a0ba7;

  public static final int rightsContainer = 0x7f0a0ba8;

  public static final int roleChooser = 0x7f0a0ba9;

  public static final int rootLayout;

  public static final int rootScroll = 0x7f0a0bab;

  public static final int rootView;

  public static final int rotateLayout;

  public static final int round = 0x7f0a0bae;

  public static final int rounded = 0x7f0a0baf;

  public static final int row = 0x7f0a0bb0;

  public static final int rowWrapper;

  public static final int row_contact_layout = 0x7f0a0bb2;

  public static final int row_contact_title = 0x7f0a0bb3;

  public static final int row_index_key = 0x7f0a0bb4;

  public static final int row_reverse = 0x7f0a0bb5;

  public static final int rtl = 0x7f0a0bb6;

  public static final int satellite = 0x7f0a0bb7;

  public static final int saveForeverText;

  public static final int saveLiveChooser = 0x7f0a0bb9;

  public static final int saveLiveTxt = 0x7f0a0bba;

  public static final int saveLiveWrapper;

  public static final int saveMedia;

  public static final int saveMediaSwitch;

  public static final int saveRecordsTitle = 0x7f0a0bbe;

  public static final int save_non_transition_alpha = 0x7f0a0bbf;

  public static final int save_overlay_view = 0x7f0a0bc0;

  public static final int sawtooth = 0x7f0a0bc1;

  public static final int scale = 0x7f0a0bc2;

  public static final int screen = 0x7f0a0bc3;

  public static final int screenLoader;

  public static final int screenShot = 0x7f0a0bc5;

  public static final int screenShotEnabled = 0x7f0a0bc6;

  public static final int screenShotEnabledSwitch;

  public static final int screenShotFlash = 0x7f0a0bc8;

  public static final int screenShotFontGuideline1 = 0x7f0a0bc9;

  public static final int screenShotFontGuideline2 = 0x7f0a0bca;

  /**
   * For screenShotGuideline1 through screenShotGuideline4 the values are 0x7f0a0bcb to 0x7f0a0bce,
   * so each value equals 0x7f0a0bca plus its suffix digit; for example, 4 gives 0x7f0a0bce. Any
   * arithmetic built on that pattern depends on this order and breaks if a field is inserted among
   * them.
   */
  public static final int screenShotGuideline1 = 0x7f0a0bcb;

  public static final int screenShotGuideline2 = 0x7f0a0bcc;

  public static final int screenShotGuideline3 = 0x7f0a0bcd;

  public static final int screenShotGuideline4 = 0x7f0a0bce;

  public static final int screenShotLoader = 0x7f0a0bcf;

  public static final int screenShotMenu = 0x7f0a0bd0;

  /**
   * The same holds for the options. For screenShotOption1 to screenShotOption3 the value is
   * 0x7f0a0bd0 plus the digit, for example 0x7f0a0bd0 + 3 = 0x7f0a0bd3, and that works only while
   * these stay consecutive.
   */
  public static final int screenShotOption1 = 0x7f0a0bd1;

  public static final int screenShotOption2 = 0x7f0a0bd2;

  public static final int screenShotOption3 = 0x7f0a0bd3;

  public static final int screenShotOverlay = 0x7f0a0bd4;

  public static final int screenShotText = 0x7f0a0bd5;

  public static final int screenShotWrapper = 0x7f0a0bd6;

  public static final int screenTitle;

  public static final int scroll = 0x7f0a0bd8;

  public static final int scrollBarWrapper = 0x7f0a0bd9;

  public static final int scrollChild = 0x7f0a0bda;

  public static final int scrollContainer;

  /**
   * The fields scrollIndicatorDown and scrollIndicatorUp are 0x7f0a0bdc and 0x7f0a0bdd. Their
   * order follows their names, not any direction, so the larger value carries no meaning of its
   * own.
   */
  public static final int scrollIndicatorDown = 0x7f0a0bdc;

  public static final int scrollIndicatorUp = 0x7f0a0bdd;

  public static final int scrollView;

  public static final int scrollable = 0x7f0a0bdf;

  public static final int scrollviewProfile = 0x7f0a0be0;

  public static final int scrollviewTag;

  public static final int search;

  public static final int searchArea = 0x7f0a0be3;

  public static final int searchCancelWrapper = 0x7f0a0be4;

  public static final int searchContainer;

  public static final int searchEditText;

  public static final int searchElement;

  public static final int searchEmpty;

  public static final int searchGlass = 0x7f0a0be9;

  public static final int searchIcon = 0x7f0a0bea;

  public static final int searchQuery;

  public static final int searchTerm = 0x7f0a0bec;

  public static final int searchText = 0x7f0a0bed;

  public static final int searchUnselectedWrapper;

  public static final int searchView;

  public static final int searchWrapper = 0x7f0a0bf0;

  public static final int search_Main_Activity;

  public static final int search_badge = 0x7f0a0bf2;

  public static final int search_bar = 0x7f0a0bf3;

  public static final int search_bar_text_view = 0x7f0a0bf4;

  public static final int search_button = 0x7f0a0bf5;

  public static final int search_close_btn = 0x7f0a0bf6;

  public static final int search_edit_frame = 0x7f0a0bf7;

  public static final int search_go_btn = 0x7f0a0bf8;

  public static final int search_mag_icon = 0x7f0a0bf9;

  public static final int search_plate = 0x7f0a0bfa;

  public static final int search_src_text = 0x7f0a0bfb;

  /**
   * The search_view fields run from this 0x7f0a0bfc through search_view_toolbar_container at
   * 0x7f0a0c08, thirteen consecutive values. The step from search_view_divider at 0x7f0a0bff to
   * search_view_dummy_toolbar at 0x7f0a0c00 carries into the next hex digit but is still one.
   */
  public static final int search_view_background = 0x7f0a0bfc;

  public static final int search_view_clear_button = 0x7f0a0bfd;

  public static final int search_view_content_container = 0x7f0a0bfe;

  public static final int search_view_divider = 0x7f0a0bff;

  public static final int search_view_dummy_toolbar = 0x7f0a0c00;

  public static final int search_view_edit_text = 0x7f0a0c01;

  public static final int search_view_header_container = 0x7f0a0c02;

  public static final int search_view_root = 0x7f0a0c03;

  public static final int search_view_scrim = 0x7f0a0c04;

  public static final int search_view_search_prefix = 0x7f0a0c05;

  public static final int search_view_status_bar_spacer = 0x7f0a0c06;

  public static final int search_view_toolbar = 0x7f0a0c07;

  public static final int search_view_toolbar_container = 0x7f0a0c08;

  public static final int search_voice_btn = 0x7f0a0c09;

  public static final int searchedKey = 0x7f0a0c0a;

  public static final int sectionHeader;

  public static final int seeAllGroups;

  public static final int seeMoreFrame;

  public static final int seeMoreLeftIcon;

  /**
   * The fields seeMorePublicGroupsIManage and seeMorePublicGroupsImIn are separate from
   * publicGroupsIManageContainer and publicGroupsImInContainer declared earlier. Each of the four
   * has its own value, so a shared phrase in the names does not make them interchangeable.
   */
  public static final int seeMorePublicGroupsIManage = 0x7f0a0c0f;

  public static final int seeMorePublicGroupsImIn = 0x7f0a0c10;

  public static final int seeMoreRightIcon;

  public static final int seeMoreText;

  public static final int seeMoreWrapper;

  public static final int seekBar;

  public static final int seekBarBlockTouchView = 0x7f0a0c15;

  public static final int seekBarContainer;

  public static final int seekBarPercentage = 0x7f0a0c17;

  public static final int selectAll = 0x7f0a0c18;

  public static final int selectAllCheckBox;

  public static final int selectAllContainer = 0x7f0a0c1a;

  public static final int selectAllPayingText = 0x7f0a0c1b;

  public static final int selectAllText = 0x7f0a0c1c;

  public static final int selectAllWrapper;

  public static final int selectTagsEmpty;

  public static final int select_dialog_listview = 0x7f0a0c1f;

  public static final int selected = 0x7f0a0c20;

  public static final int selectedArea = 0x7f0a0c21;

  public static final int selectedCountText;

  public static final int selectedFrame;

  public static final int selectedRecycler;

  public static final int selectedTagsFragmentContainer = 0x7f0a0c25;

  public static final int selectedTagsFragmentView = 0x7f0a0c26;

  public static final int selectedTagsPencil;

  public static final int selectedTagsWrapper = 0x7f0a0c28;

  public static final int selectedText;

  public static final int selected_v;

  public static final int selection_type = 0x7f0a0c2b;

  public static final int selector = 0x7f0a0c2c;

  public static final int selectorItemRoot = 0x7f0a0c2d;

  public static final int send;

  public static final int sendBtn;

  public static final int sendButton;

  public static final int sendButtonWrapper = 0x7f0a0c31;

  public static final int sendGiftBtn;

  public static final int sendGiftFloating = 0x7f0a0c33;

  public static final int sendGiftTop = 0x7f0a0c34;

  public static final int sendInfoText = 0x7f0a0c35;

  public static final int sendLocationButton;

  public static final int sendMoreText = 0x7f0a0c37;

  public static final int sendReminderText;

  public static final int sendReminderWrap;

  public static final int sendTip = 0x7f0a0c3a;

  public static final int sendTipBtn;

  public static final int sendTipIcn = 0x7f0a0c3c;

  public static final int sendWrapper;

  public static final int send_location_no_search_results;

  public static final int sentByPeriod;

  public static final int sentSinceLastVisit;

  public static final int separator;

  public static final int separator1;

  public static final int separator2;

  public static final int separator3;

  /**
   * The fields separator4 and separator5 are 0x7f0a0c45 and 0x7f0a0c46. The numbered separator
   * fields before them are declared in the same order as their digits.
   */
  public static final int separator4 = 0x7f0a0c45;

  public static final int separator5 = 0x7f0a0c46;

  public static final int setAmountEdItText;

  public static final int setAmountTtl;

  public static final int setBotsBtn;

  public static final int setBotsText;

  /**
   * The fields setCallPrice, setCallPriceHeader and setCodeContainer take 0x7f0a0c4b through
   * 0x7f0a0c4d. Their values follow the alphabetical order of their names, as most of the fields
   * here do.
   */
  public static final int setCallPrice = 0x7f0a0c4b;

  public static final int setCallPriceHeader = 0x7f0a0c4c;

  public static final int setCodeContainer = 0x7f0a0c4d;

  public static final int setLimitationTtl;

  public static final int setMsgEdItText;

  public static final int setMsgTtl;

  public static final int setPaymentMethodTitle;

  public static final int setPriceTtl = 0x7f0a0c52;

  public static final int setPriceValue = 0x7f0a0c53;

  public static final int setPrices = 0x7f0a0c54;

  public static final int setPricesBtn;

  public static final int setUpStream;

  public static final int setUpStreamSwitch;

  public static final int setUpStreamText = 0x7f0a0c58;

  public static final int setUserNameBtn = 0x7f0a0c59;

  public static final int settingThirdPartyLayout = 0x7f0a0c5a;

  public static final int settingsAccountButton = 0x7f0a0c5b;

  /**
   * This field, 0x7f0a0c5c, holds the largest value in the class: 524 above
   * places_autocomplete_clear_button, since 0xc5c − 0xa50 = 3164 − 2640. In decimal it is
   * 2131364956, still well below Integer.MAX_VALUE, so every id here is a positive int.
   */
  public static final int settingsBlockedPeopleButton = 0x7f0a0c5c;
}
