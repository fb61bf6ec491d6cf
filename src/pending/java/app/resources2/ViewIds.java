/*
 * Maps view names to fixed int ids, held as public static final fields of a final class. Callers
 * read them as ViewIds.name, with no instance and no setup. A field whose initializer is a literal
 * is a compile-time constant, which javac copies into every class that reads it, so a changed
 * value reaches those readers only once they are recompiled. Declarations run in character-code
 * order of the name, and literal values rise by one in that same order. Nothing here holds mutable
 * state or needs calls in any order.
 */
package app.resources2;

// Static integer ids for the views in this range, from bulletText_2 through dismissWheel.
public final class ViewIds {
  /**
   * bulletText_2 and bulletText_3 differ by exactly one, 0x7f0a020a and then 0x7f0a020b. Every
   * pair of neighbouring literal values in the class keeps that step. Every literal begins with
   * 0x7f, so each id is a positive int, and signed comparison gives the same order as the hex
   * digits.
   */
  public static final int bulletText_2 = 0x7f0a020a;

  public static final int bulletText_3 = 0x7f0a020b;

  public static final int bulletsContainer;

  public static final int bulletsTitle;

  public static final int butt = 0x7f0a020e;

  public static final int button = 0x7f0a020f;

  /**
   * The digit after "button" makes a separate field, not an index. button1Container is 0x7f0a0210
   * and button2Container is 0x7f0a0213, three apart, because button1Text and button1View sort
   * between them. Working out one id by adding an offset to another would break as soon as a name
   * is inserted in between, so read each id by its own field name.
   */
  public static final int button1Container = 0x7f0a0210;

  public static final int button1Text = 0x7f0a0211;

  public static final int button1View = 0x7f0a0212;

  public static final int button2Container = 0x7f0a0213;

  public static final int button2Text = 0x7f0a0214;

  public static final int button2View;

  public static final int button3View = 0x7f0a0216;

  /**
   * buttonPanel (0x7f0a0217) comes before buttonUpperLeft (0x7f0a0218), which comes before buttons
   * (0x7f0a0219). Capital P and U sort ahead of lowercase s, so names that share a prefix are
   * ordered by character code, not by dictionary order that ignores case.
   */
  public static final int buttonPanel = 0x7f0a0217;

  public static final int buttonUpperLeft = 0x7f0a0218;

  public static final int buttons = 0x7f0a0219;

  public static final int buttonsContainer;

  public static final int buttonsContainerScrollView = 0x7f0a021b;

  public static final int buttonsLayout;

  public static final int buttonsWrapper = 0x7f0a021d;

  public static final int buy = 0x7f0a021e;

  public static final int buyMoreCredits;

  public static final int buyNow;

  public static final int buyPointsBtn;

  public static final int byPeriodText;

  public static final int byPromotion;

  /**
   * by_layout follows byPromotion because the underscore's code, 95, falls between the capitals
   * (65 to 90) and the lowercase letters (97 to 122). The same rule puts cache_measures
   * (0x7f0a0228) after cacheRedeemed (0x7f0a0226).
   */
  public static final int by_layout = 0x7f0a0224;

  public static final int cacheReceivedWrapper;

  public static final int cacheRedeemed = 0x7f0a0226;

  public static final int cacheRedeemedValue;

  public static final int cache_measures = 0x7f0a0228;

  /**
   * callForFreeCheckBox, callForFreeSubtext, callForFreeText and callForFreeWrapper take
   * 0x7f0a0229 through 0x7f0a022c in a row. Their order follows the suffix letters C, S, T and W,
   * as the naming rule predicts.
   */
  public static final int callForFreeCheckBox = 0x7f0a0229;

  public static final int callForFreeSubtext = 0x7f0a022a;

  public static final int callForFreeText = 0x7f0a022b;

  public static final int callForFreeWrapper = 0x7f0a022c;

  public static final int callFromWrapper;

  public static final int callIcon = 0x7f0a022e;

  public static final int callMeImage = 0x7f0a022f;

  public static final int callMeasure = 0x7f0a0230;

  public static final int callPrice = 0x7f0a0231;

  public static final int callSessionsRecycler = 0x7f0a0232;

  public static final int calling = 0x7f0a0233;

  public static final int callsButton;

  public static final int callsIcon;

  public static final int callsText;

  public static final int cam;

  /**
   * camStills (0x7f0a0238) follows cam because a name that extends another always sorts after it.
   * Likewise coinIcon follows coin, and crown1 follows crown.
   */
  public static final int camStills = 0x7f0a0238;

  public static final int cameraBottomFadeGradient = 0x7f0a0239;

  public static final int cameraBtn = 0x7f0a023a;

  /**
   * The cameraConfigViewer fields run CloseView, ParentView and Text, from 0x7f0a023b to
   * 0x7f0a023d. The cameraEffects fields after them step from 0x7f0a023f to 0x7f0a0240, an
   * ordinary carry of the low hex digit.
   */
  public static final int cameraConfigViewerCloseView = 0x7f0a023b;

  public static final int cameraConfigViewerParentView = 0x7f0a023c;

  public static final int cameraConfigViewerText = 0x7f0a023d;

  public static final int cameraEffectsLabel = 0x7f0a023e;

  public static final int cameraEffectsListContainerView = 0x7f0a023f;

  public static final int cameraEffectsParentView = 0x7f0a0240;

  public static final int cameraEffectsRv = 0x7f0a0241;

  public static final int cameraGesturesView = 0x7f0a0242;

  public static final int cameraIcon = 0x7f0a0243;

  /**
   * cameraOverlayBeautyBtn is 0x7f0a0244 and cameraOverlayView is 0x7f0a0260, a difference of
   * 0x1c, or 28. Exactly 29 cameraOverlay declarations lie from the first to the last, each with a
   * literal, so the run has no gap and no repeated value.
   */
  public static final int cameraOverlayBeautyBtn = 0x7f0a0244;

  public static final int cameraOverlayCameraFpsView = 0x7f0a0245;

  public static final int cameraOverlayCloseView = 0x7f0a0246;

  public static final int cameraOverlayColorEffectsBtn = 0x7f0a0247;

  public static final int cameraOverlayDebugBtn = 0x7f0a0248;

  public static final int cameraOverlayDeleteLastBtn = 0x7f0a0249;

  public static final int cameraOverlayEffectBgContainer = 0x7f0a024a;

  public static final int cameraOverlayExposureInfo = 0x7f0a024b;

  public static final int cameraOverlayFlashlightBtn = 0x7f0a024c;

  public static final int cameraOverlayGalleryBtn = 0x7f0a024d;

  public static final int cameraOverlayLeftBottomIconsContainer = 0x7f0a024e;

  public static final int cameraOverlayMasksBtn = 0x7f0a024f;

  public static final int cameraOverlayMusicBottomBtn = 0x7f0a0250;

  public static final int cameraOverlayMusicTopBtn = 0x7f0a0251;

  public static final int cameraOverlayMuteMicBtn = 0x7f0a0252;

  public static final int cameraOverlayNextBtn = 0x7f0a0253;

  public static final int cameraOverlayPipBtn = 0x7f0a0254;

  public static final int cameraOverlayRecordButtonContainer = 0x7f0a0255;

  public static final int cameraOverlayRemainingTime = 0x7f0a0256;

  public static final int cameraOverlayRenderFpsView = 0x7f0a0257;

  public static final int cameraOverlaySpeedBtn = 0x7f0a0258;

  /**
   * cameraOverlaySpeedPickerParentView (0x7f0a0259) comes before cameraOverlaySpeedPickerView
   * (0x7f0a025a) because P sorts before V. The order reflects the names only, not any nesting
   * between the views.
   */
  public static final int cameraOverlaySpeedPickerParentView = 0x7f0a0259;

  public static final int cameraOverlaySpeedPickerView = 0x7f0a025a;

  public static final int cameraOverlaySwitchBtn = 0x7f0a025b;

  /**
   * cameraOverlayTimeLineRecorderView (0x7f0a025c) sorts before cameraOverlayTimerBtn
   * (0x7f0a025d). After the shared "Time", capital L (76) comes before lowercase r (114).
   */
  public static final int cameraOverlayTimeLineRecorderView = 0x7f0a025c;

  public static final int cameraOverlayTimerBtn = 0x7f0a025d;

  public static final int cameraOverlayTimerContainer = 0x7f0a025e;

  public static final int cameraOverlayTopRightIconsContainer = 0x7f0a025f;

  public static final int cameraOverlayView = 0x7f0a0260;

  public static final int cameraParentView = 0x7f0a0261;

  public static final int cameraToggle;

  public static final int cameraTopFadeGradient = 0x7f0a0263;

  public static final int cameraWaitDialog = 0x7f0a0264;

  public static final int cancel;

  public static final int cancelBtn;

  public static final int cancelButton;

  public static final int cancelContainer = 0x7f0a0268;

  public static final int cancelSearch;

  /**
   * cancel_action (0x7f0a026a) and cancel_button (0x7f0a026b) are fields separate from
   * cancelButton and cancelBtn. Java treats identifiers that differ by case or by an underscore as
   * different names, so a reference must use the exact spelling to get the intended id.
   */
  public static final int cancel_action = 0x7f0a026a;

  public static final int cancel_button = 0x7f0a026b;

  public static final int caption;

  public static final int captionContainer;

  public static final int captionFilter = 0x7f0a026e;

  /**
   * cardView, cardView1 and cardViewTable hold 0x7f0a026f, 0x7f0a0270 and 0x7f0a0271. The digit 1,
   * code 49, sorts before the letter T, code 84, which is why cardView1 comes second.
   */
  public static final int cardView = 0x7f0a026f;

  public static final int cardView1 = 0x7f0a0270;

  public static final int cardViewTable = 0x7f0a0271;

  public static final int carryVelocity = 0x7f0a0272;

  /**
   * cashBackValue, with a capital B, is a different field from cashbackValue further down. Both
   * spellings compile, so that one capital letter alone decides which field a caller reads.
   */
  public static final int cashBackValue = 0x7f0a0273;

  public static final int cashLoader;

  public static final int cashValue;

  public static final int cashbackContainer;

  public static final int cashbackDollar;

  public static final int cashbackText = 0x7f0a0278;

  public static final int cashbackValue;

  public static final int categoriesContainer = 0x7f0a027a;

  public static final int categoryArrow = 0x7f0a027b;

  public static final int categoryContainer = 0x7f0a027c;

  public static final int categoryGiftsNum;

  public static final int categoryName;

  public static final int categoryTitle;

  public static final int cellRoot = 0x7f0a0280;

  /**
   * center, centerContainer, centerCrop, centerGuideline and centerInside run from 0x7f0a0281 to
   * 0x7f0a0285. Each longer name sorts after the bare center it extends.
   */
  public static final int center = 0x7f0a0281;

  public static final int centerContainer = 0x7f0a0282;

  public static final int centerCrop = 0x7f0a0283;

  public static final int centerGuideline = 0x7f0a0284;

  public static final int centerInside = 0x7f0a0285;

  public static final int centerMessage;

  public static final int centerShell;

  public static final int centerShellAudio = 0x7f0a0288;

  public static final int centerText;

  /**
   * center_horizontal (0x7f0a028a) and center_vertical (0x7f0a028b) come after every capitalised
   * center name, such as centerShellAudio at 0x7f0a0288, because the underscore sorts after
   * capital letters.
   */
  public static final int center_horizontal = 0x7f0a028a;

  public static final int center_vertical = 0x7f0a028b;

  /**
   * chain, chain2 and chains hold 0x7f0a028c, 0x7f0a028d and 0x7f0a028e. The digit 2, code 50,
   * sorts well before the lowercase s, code 115.
   */
  public static final int chain = 0x7f0a028c;

  public static final int chain2 = 0x7f0a028d;

  public static final int chains = 0x7f0a028e;

  public static final int changeCommissionBox = 0x7f0a028f;

  public static final int changeGroupArrow = 0x7f0a0290;

  public static final int changeNum = 0x7f0a0291;

  public static final int changePrec = 0x7f0a0292;

  public static final int changeTxt = 0x7f0a0293;

  /**
   * change_group_name_edit_text (0x7f0a0294) follows changeTxt (0x7f0a0293) and every other
   * capitalised change name, because its underscore sorts after the capitals.
   */
  public static final int change_group_name_edit_text = 0x7f0a0294;

  public static final int channelsRecycler = 0x7f0a0295;

  public static final int charCounter;

  public static final int charityExistTV = 0x7f0a0297;

  public static final int charityExistsMoreLayout;

  public static final int charityIcon = 0x7f0a0299;

  public static final int charityName;

  public static final int charityOwnerAnswer = 0x7f0a029b;

  public static final int charitySocialMediaPage;

  public static final int charitySocialMediaPage2;

  public static final int charityText = 0x7f0a029e;

  public static final int charityWebsite;

  public static final int chat;

  public static final int chatBackground;

  public static final int chatBadge = 0x7f0a02a2;

  public static final int chatBtn;

  public static final int chatButton = 0x7f0a02a4;

  public static final int chatButtonContainer = 0x7f0a02a5;

  public static final int chatFragment = 0x7f0a02a6;

  public static final int chatFragmentWrapper = 0x7f0a02a7;

  public static final int chatHistoryHeader = 0x7f0a02a8;

  public static final int chatHistorySeparator = 0x7f0a02a9;

  public static final int chatHistorySubHeader = 0x7f0a02aa;

  public static final int chatHistorySwitch;

  public static final int chatHistoryWrapper;

  public static final int chatIcon;

  public static final int chatImg = 0x7f0a02ae;

  public static final int chatIncludingMedia = 0x7f0a02af;

  public static final int chatMainProgressBar = 0x7f0a02b0;

  public static final int chatName = 0x7f0a02b1;

  public static final int chatOnly = 0x7f0a02b2;

  public static final int chatRecycler;

  public static final int chatRestorationOverlay = 0x7f0a02b4;

  public static final int chatRoot = 0x7f0a02b5;

  public static final int chatSend;

  public static final int chatSwitch;

  /**
   * chatText (0x7f0a02b8) and chatTxt (0x7f0a02b9) sit side by side and hold ids one apart. A
   * caller that swaps the two spellings gets a different view id.
   */
  public static final int chatText = 0x7f0a02b8;

  public static final int chatTxt = 0x7f0a02b9;

  public static final int chatTypeBox;

  public static final int chatTypeBoxWrapper;

  /**
   * The three chat_adapter_ ids, 0x7f0a02bc to 0x7f0a02be, are plain ints like every other field
   * here. Their type is only int, so the compiler cannot stop one being passed where an id of
   * another kind is expected.
   */
  public static final int chat_adapter_general_item_id = 0x7f0a02bc;

  public static final int chat_adapter_indicator_item_id = 0x7f0a02bd;

  public static final int chat_adapter_unread_messages_id = 0x7f0a02be;

  public static final int chat_row_indicator_2_text;

  public static final int chat_row_indicator_layout = 0x7f0a02c0;

  public static final int chat_row_indicator_text;

  public static final int chatsButtonText;

  public static final int chatsEmptyCase = 0x7f0a02c3;

  /**
   * checkBox (0x7f0a02c4) and checkbox further down differ only in case. They are two distinct
   * fields, and the names alone show no link between them.
   */
  public static final int checkBox = 0x7f0a02c4;

  public static final int checkBoxConfirm;

  public static final int checkBoxText = 0x7f0a02c6;

  public static final int checkFollowersBtn = 0x7f0a02c7;

  public static final int checkMark;

  public static final int checkMarkBg = 0x7f0a02c9;

  public static final int checkMarkText = 0x7f0a02ca;

  public static final int check_dialog = 0x7f0a02cb;

  public static final int checkableThumbTrobber = 0x7f0a02cc;

  public static final int checkableThumbView = 0x7f0a02cd;

  public static final int checkbox;

  public static final int checkbox1;

  public static final int checkbox1Text = 0x7f0a02d0;

  public static final int checkbox2;

  public static final int checkbox2Text = 0x7f0a02d2;

  public static final int checkboxConfirmed;

  public static final int checkboxContainer = 0x7f0a02d4;

  public static final int checked = 0x7f0a02d5;

  /**
   * child1 and child2 take the consecutive values 0x7f0a02d6 and 0x7f0a02d7. The digit is part of
   * the name and cannot be used as an offset from a base id.
   */
  public static final int child1 = 0x7f0a02d6;

  public static final int child2 = 0x7f0a02d7;

  public static final int childFullName;

  public static final int chooseCharity;

  public static final int chooseCharityText;

  public static final int choosePayPerMinute = 0x7f0a02db;

  public static final int chosenBg;

  public static final int chronometer = 0x7f0a02dd;

  public static final int circle = 0x7f0a02de;

  public static final int circle_center = 0x7f0a02df;

  public static final int circularProgressBar;

  public static final int clamp = 0x7f0a02e1;

  public static final int clear;

  public static final int clearSearch;

  public static final int clearSearchTerm = 0x7f0a02e4;

  public static final int clearTag = 0x7f0a02e5;

  public static final int clearText;

  /**
   * clear_text (0x7f0a02e7) is a different field from clearText just above. The underscore
   * spelling comes after the capitalised one because of the character-code ordering.
   */
  public static final int clear_text = 0x7f0a02e7;

  public static final int clickAgree = 0x7f0a02e8;

  public static final int clickBite;

  public static final int clickContainer;

  public static final int clickDummy = 0x7f0a02eb;

  public static final int clip_horizontal = 0x7f0a02ec;

  public static final int clip_vertical = 0x7f0a02ed;

  /**
   * clock (0x7f0a02ee), clockAnim (0x7f0a02ef) and clockwise (0x7f0a02f0) show the case rule once
   * more: capital A sorts before lowercase w.
   */
  public static final int clock = 0x7f0a02ee;

  public static final int clockAnim = 0x7f0a02ef;

  public static final int clockwise = 0x7f0a02f0;

  public static final int close;

  public static final int closeAndDuplicate;

  public static final int closeAr = 0x7f0a02f3;

  public static final int closeBtn;

  public static final int closeButton;

  public static final int closeDialog = 0x7f0a02f6;

  public static final int closeDialogArrow;

  public static final int closePreStream = 0x7f0a02f8;

  public static final int closed_element = 0x7f0a02f9;

  public static final int closest = 0x7f0a02fa;

  public static final int codeLayout = 0x7f0a02fb;

  /**
   * coin, coinIcon and coinSpecialOffer hold 0x7f0a02fc, 0x7f0a02fd and 0x7f0a02fe. The plain name
   * comes first, and its extensions follow in order of their first added letter.
   */
  public static final int coin = 0x7f0a02fc;

  public static final int coinIcon = 0x7f0a02fd;

  public static final int coinSpecialOffer = 0x7f0a02fe;

  public static final int coins;

  public static final int coinsContainer = 0x7f0a0300;

  public static final int coinsIcn;

  public static final int coinsIcon;

  public static final int coinsImg = 0x7f0a0303;

  public static final int coinsTxt = 0x7f0a0304;

  public static final int coinsWrapper;

  public static final int collapseActionView = 0x7f0a0306;

  public static final int collapsed = 0x7f0a0307;

  public static final int collectedContainer;

  public static final int collectedLine = 0x7f0a0309;

  public static final int collectedTitle;

  public static final int colorView = 0x7f0a030b;

  public static final int column = 0x7f0a030c;

  public static final int column_reverse = 0x7f0a030d;

  /**
   * The com_facebook_ fields take ten consecutive values, 0x7f0a030e to 0x7f0a0317, for ten
   * declarations. They follow the same ordering and step as the rest of the class, with no
   * separate range. Inside the group, smart_instructions_0 sorts before smart_instructions_or
   * because the digit 0 comes before o.
   */
  public static final int com_facebook_body_frame = 0x7f0a030e;

  public static final int com_facebook_button_xout = 0x7f0a030f;

  public static final int com_facebook_device_auth_instructions = 0x7f0a0310;

  public static final int com_facebook_fragment_container = 0x7f0a0311;

  public static final int com_facebook_login_fragment_progress_bar = 0x7f0a0312;

  public static final int com_facebook_smart_instructions_0 = 0x7f0a0313;

  public static final int com_facebook_smart_instructions_or = 0x7f0a0314;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0a0315;

  public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0a0316;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0a0317;

  public static final int combinedMessageImage;

  public static final int combinedMessageText;

  public static final int commExp = 0x7f0a031a;

  public static final int commPencil = 0x7f0a031b;

  public static final int commentBtn;

  public static final int commentContainer;

  public static final int commentEditText;

  public static final int commentText;

  public static final int commentsBtn = 0x7f0a0320;

  public static final int commentsBtnImage = 0x7f0a0321;

  public static final int commentsCount;

  public static final int commentsNum = 0x7f0a0323;

  public static final int commentsRecycler;

  public static final int commentsSection = 0x7f0a0325;

  public static final int commentsSectionView;

  public static final int commentsTitle;

  public static final int commentsUpperWrapper = 0x7f0a0328;

  /**
   * commission (0x7f0a0329) and commissionContainer (0x7f0a032a) are adjacent. A name and its
   * extension stay next to each other whenever no other name sorts between them.
   */
  public static final int commission = 0x7f0a0329;

  public static final int commissionContainer = 0x7f0a032a;

  /**
   * compSocial, compSocialErr, compWeb and compWebErr hold 0x7f0a032b to 0x7f0a032e. Each Err
   * field comes right after its base name, and Social comes before Web because S sorts before W.
   */
  public static final int compSocial = 0x7f0a032b;

  public static final int compSocialErr = 0x7f0a032c;

  public static final int compWeb = 0x7f0a032d;

  public static final int compWebErr = 0x7f0a032e;

  public static final int company = 0x7f0a032f;

  public static final int companyEmail = 0x7f0a0330;

  public static final int companyIcon = 0x7f0a0331;

  public static final int companyName = 0x7f0a0332;

  public static final int companyNameErr = 0x7f0a0333;

  public static final int companyTypeContainer = 0x7f0a0334;

  public static final int compatible = 0x7f0a0335;

  public static final int compress = 0x7f0a0336;

  public static final int configFileWebView;

  public static final int confirm = 0x7f0a0338;

  public static final int confirm_button = 0x7f0a0339;

  public static final int confirmation_code = 0x7f0a033a;

  public static final int congratsButton;

  public static final int congratsIcon;

  public static final int congratsText;

  public static final int congratsTitle;

  public static final int connectAccountTtl = 0x7f0a033f;

  public static final int connect_btn = 0x7f0a0340;

  public static final int connect_company = 0x7f0a0341;

  public static final int connect_disconnect_icon = 0x7f0a0342;

  public static final int connect_disconnect_title = 0x7f0a0343;

  public static final int constraint = 0x7f0a0344;

  public static final int constraintCounter = 0x7f0a0345;

  public static final int constraintLayout;

  public static final int constraintLayout2 = 0x7f0a0347;

  public static final int constraintLayoutContainer = 0x7f0a0348;

  public static final int contactAudienceRootView;

  public static final int contactImage = 0x7f0a034a;

  public static final int contactText;

  public static final int contactUs = 0x7f0a034c;

  /**
   * The six contact_option_ ids run from 0x7f0a034d to 0x7f0a0352. Their order (add, clear,
   * notify, report, send, view) follows the first letter after the prefix.
   */
  public static final int contact_option_add_to_block_list = 0x7f0a034d;

  public static final int contact_option_clear_chat = 0x7f0a034e;

  public static final int contact_option_notify_activities = 0x7f0a034f;

  public static final int contact_option_report_this_profile = 0x7f0a0350;

  public static final int contact_option_send_chat = 0x7f0a0351;

  public static final int contact_option_view_media = 0x7f0a0352;

  public static final int container = 0x7f0a0353;

  public static final int containerView;

  public static final int content;

  public static final int contentAttached = 0x7f0a0356;

  public static final int contentFrame = 0x7f0a0357;

  public static final int contentImage = 0x7f0a0358;

  public static final int contentLayer = 0x7f0a0359;

  public static final int contentNum = 0x7f0a035a;

  public static final int contentPackTitle = 0x7f0a035b;

  public static final int contentPanel = 0x7f0a035c;

  public static final int contentProgress = 0x7f0a035d;

  public static final int contentProgressContainer = 0x7f0a035e;

  public static final int contentRequestText = 0x7f0a035f;

  public static final int contentText;

  public static final int contentTitle = 0x7f0a0361;

  /**
   * contentType1 to contentType3 hold 0x7f0a0362 to 0x7f0a0364. contentTypeCheckbox1 to
   * contentTypeCheckbox3 follow at 0x7f0a0365 to 0x7f0a0367, and contentTypeText3 ends the group
   * at 0x7f0a036c. Digits sort before capitals, so the numbered short names come before the
   * suffixed ones.
   */
  public static final int contentType1 = 0x7f0a0362;

  public static final int contentType2 = 0x7f0a0363;

  public static final int contentType3 = 0x7f0a0364;

  public static final int contentTypeCheckbox1 = 0x7f0a0365;

  public static final int contentTypeCheckbox2 = 0x7f0a0366;

  public static final int contentTypeCheckbox3 = 0x7f0a0367;

  public static final int contentTypeContainer = 0x7f0a0368;

  public static final int contentTypeImage = 0x7f0a0369;

  public static final int contentTypeText1 = 0x7f0a036a;

  public static final int contentTypeText2 = 0x7f0a036b;

  public static final int contentTypeText3 = 0x7f0a036c;

  public static final int contentUploaded = 0x7f0a036d;

  public static final int contentUploadedContainer = 0x7f0a036e;

  /**
   * contentUploaded, contentUploadedContainer, contentUploadedLine and contentUploadedTitle run
   * from 0x7f0a036d to 0x7f0a0370. This is another case where the step of one crosses a change in
   * the second-to-last hex digit.
   */
  public static final int contentUploadedLine = 0x7f0a036f;

  public static final int contentUploadedTitle = 0x7f0a0370;

  public static final int contentWrapper = 0x7f0a0371;

  public static final int contextUncoverDisappear;

  public static final int contiguous = 0x7f0a0373;

  public static final int continueBtn = 0x7f0a0374;

  public static final int continueWatching;

  public static final int continuousVelocity = 0x7f0a0376;

  public static final int controlsWrapper = 0x7f0a0377;

  public static final int coordinator = 0x7f0a0378;

  /**
   * coordinatorRoot (0x7f0a0379) comes right after coordinator (0x7f0a0378). As elsewhere,
   * adjacency reflects only the names.
   */
  public static final int coordinatorRoot = 0x7f0a0379;

  public static final int copyLinkImg = 0x7f0a037a;

  public static final int copyToClipboard;

  public static final int corner_fold = 0x7f0a037c;

  public static final int cos = 0x7f0a037d;

  public static final int countViewed;

  public static final int count_new_poll_messages = 0x7f0a037f;

  public static final int count_text = 0x7f0a0380;

  public static final int counterEditText;

  public static final int counterWrapper;

  /**
   * counterclockwise (0x7f0a0383) and clockwise (0x7f0a02f0) are far apart because ordering starts
   * from the first letter of the whole name. Related words therefore do not cluster unless they
   * share a prefix.
   */
  public static final int counterclockwise = 0x7f0a0383;

  public static final int countriesMoreNum = 0x7f0a0384;

  /**
   * country1, country2 and country3 hold 0x7f0a0385 to 0x7f0a0387. countryCounter follows at
   * 0x7f0a0389, after the digits, because digits sort before capitals.
   */
  public static final int country1 = 0x7f0a0385;

  public static final int country2 = 0x7f0a0386;

  public static final int country3 = 0x7f0a0387;

  public static final int countryCode;

  public static final int countryCounter = 0x7f0a0389;

  public static final int countryIcon = 0x7f0a038a;

  public static final int countryName;

  public static final int coverImageLoader = 0x7f0a038c;

  public static final int coverLoading = 0x7f0a038d;

  public static final int coverage = 0x7f0a038e;

  public static final int cradle = 0x7f0a038f;

  public static final int createDateText = 0x7f0a0390;

  public static final int create_profile_add_photo_layout = 0x7f0a0391;

  public static final int create_profile_divider_1 = 0x7f0a0392;

  public static final int create_profile_phone_gallery = 0x7f0a0393;

  public static final int create_profile_take_image = 0x7f0a0394;

  public static final int created = 0x7f0a0395;

  public static final int createdByTitle;

  public static final int createdByValue;

  public static final int creditSpentOn = 0x7f0a0398;

  public static final int credits;

  /**
   * credits2, credits3 and credits4 take 0x7f0a039a, 0x7f0a039b and 0x7f0a039c. Each suffix is a
   * separate field, so changing one value affects no other.
   */
  public static final int credits2 = 0x7f0a039a;

  public static final int credits3 = 0x7f0a039b;

  public static final int credits4 = 0x7f0a039c;

  public static final int creditsCount;

  public static final int creditsForUse = 0x7f0a039e;

  public static final int creditsForUseValue;

  public static final int creditsHeader = 0x7f0a03a0;

  public static final int creditsInThisBroadcast;

  public static final int creditsInfo;

  public static final int creditsStatsContainer;

  public static final int creditsStatsGuide = 0x7f0a03a4;

  public static final int creditsStatsLeft = 0x7f0a03a5;

  public static final int creditsStatsRight = 0x7f0a03a6;

  public static final int creditsTitle = 0x7f0a03a7;

  /**
   * crown, crown1 and crown2 hold 0x7f0a03a8, 0x7f0a03a9 and 0x7f0a03aa. The bare name comes
   * first, and the numbered ones follow in digit order.
   */
  public static final int crown = 0x7f0a03a8;

  public static final int crown1 = 0x7f0a03a9;

  public static final int crown2 = 0x7f0a03aa;

  public static final int currViewers = 0x7f0a03ab;

  public static final int currentCharity;

  public static final int currentCharityTitle = 0x7f0a03ad;

  public static final int currentCharityValue = 0x7f0a03ae;

  public static final int currentCharityWrapper;

  public static final int currentState = 0x7f0a03b0;

  public static final int cursorView = 0x7f0a03b1;

  public static final int custom = 0x7f0a03b2;

  public static final int customPanel = 0x7f0a03b3;

  public static final int customTipButton = 0x7f0a03b4;

  public static final int customValueWrapper = 0x7f0a03b5;

  public static final int cut = 0x7f0a03b6;

  public static final int dark = 0x7f0a03b7;

  public static final int darkFilterContainer;

  public static final int dashedLine = 0x7f0a03b9;

  public static final int dataWrapper = 0x7f0a03ba;

  public static final int date;

  public static final int date2;

  public static final int date3;

  public static final int date4 = 0x7f0a03be;

  public static final int dateBg = 0x7f0a03bf;

  public static final int dateHeader = 0x7f0a03c0;

  public static final int dateIcon = 0x7f0a03c1;

  public static final int dateOfBirth;

  public static final int datePicker = 0x7f0a03c3;

  public static final int dateText;

  public static final int dateView1 = 0x7f0a03c5;

  public static final int date_picker_actions = 0x7f0a03c6;

  public static final int datesContainer = 0x7f0a03c7;

  public static final int daysPicker = 0x7f0a03c8;

  /**
   * daysStreamed, daysStreamedContainer, daysStreamedLine and daysStreamedTitle run from
   * 0x7f0a03c9 to 0x7f0a03cc. The pattern matches the contentUploaded group: a base name, then
   * suffixes in letter order.
   */
  public static final int daysStreamed = 0x7f0a03c9;

  public static final int daysStreamedContainer = 0x7f0a03ca;

  public static final int daysStreamedLine = 0x7f0a03cb;

  public static final int daysStreamedTitle = 0x7f0a03cc;

  public static final int debugModeContainer = 0x7f0a03cd;

  public static final int debugModeSwitch;

  /**
   * decelerate (0x7f0a03cf) and decelerateAndComplete (0x7f0a03d0) differ by one. Here the step
   * carries the last hex digit from f to 0 and raises the digit before it.
   */
  public static final int decelerate = 0x7f0a03cf;

  public static final int decelerateAndComplete = 0x7f0a03d0;

  public static final int decline = 0x7f0a03d1;

  public static final int declineText = 0x7f0a03d2;

  public static final int decor_content_parent = 0x7f0a03d3;

  public static final int deduction;

  public static final int deduction2;

  public static final int deduction3;

  public static final int deduction4;

  public static final int defaultBg;

  public static final int defaultSettingsTxt = 0x7f0a03d9;

  public static final int default_activity_button = 0x7f0a03da;

  public static final int defineFreeButton = 0x7f0a03db;

  public static final int deleteAccount = 0x7f0a03dc;

  public static final int deleteBroadcastImage = 0x7f0a03dd;

  public static final int deleteListBtn;

  public static final int deletePackBtn = 0x7f0a03df;

  public static final int deleteThemeImage = 0x7f0a03e0;

  /**
   * The five delete_account_dialog_ ids run from 0x7f0a03e1 to 0x7f0a03e5. title_layout comes
   * right after title because it extends that name.
   */
  public static final int delete_account_dialog_cancel_button = 0x7f0a03e1;

  public static final int delete_account_dialog_change_number_button = 0x7f0a03e2;

  public static final int delete_account_dialog_leave_button = 0x7f0a03e3;

  public static final int delete_account_dialog_title = 0x7f0a03e4;

  public static final int delete_account_dialog_title_layout = 0x7f0a03e5;

  public static final int delete_button = 0x7f0a03e6;

  public static final int delete_list_dialog_delete_button = 0x7f0a03e7;

  public static final int delete_list_dialog_title = 0x7f0a03e8;

  public static final int delete_list_dialog_title_layout = 0x7f0a03e9;

  public static final int deltaRelative = 0x7f0a03ea;

  public static final int dependency_ordering = 0x7f0a03eb;

  public static final int desc;

  public static final int description;

  public static final int descriptionContainer;

  public static final int descriptionEditText;

  public static final int descriptionEmpty;

  public static final int descriptionLiveCredits = 0x7f0a03f1;

  public static final int descriptionText = 0x7f0a03f2;

  public static final int descriptionTitle;

  public static final int descriptionView = 0x7f0a03f4;

  public static final int descriptions = 0x7f0a03f5;

  /**
   * The design_ fields take 0x7f0a03f6 to 0x7f0a03fa. design_menu_item_action_area_stub sits
   * between design_menu_item_action_area and design_menu_item_text: it extends the first, and a
   * sorts before t.
   */
  public static final int design_bottom_sheet = 0x7f0a03f6;

  public static final int design_menu_item_action_area = 0x7f0a03f7;

  public static final int design_menu_item_action_area_stub = 0x7f0a03f8;

  public static final int design_menu_item_text = 0x7f0a03f9;

  public static final int design_navigation_view = 0x7f0a03fa;

  public static final int destroyMessageContainer;

  public static final int detailsButton = 0x7f0a03fc;

  public static final int detailsContainer = 0x7f0a03fd;

  public static final int detailsLowLineContainer;

  /**
   * determinate is 0x7f0a03ff and developerButtonDivider is 0x7f0a0400. Adding one to 0x3ff gives
   * 0x400, so the ids are ordinary consecutive integers even where several hex digits change at
   * once.
   */
  public static final int determinate = 0x7f0a03ff;

  public static final int developerButtonDivider = 0x7f0a0400;

  public static final int developersContainer = 0x7f0a0401;

  public static final int deviceDefault = 0x7f0a0402;

  public static final int dialogStreamImage = 0x7f0a0403;

  public static final int dialogText;

  public static final int dialogTitle;

  public static final int dialog_button = 0x7f0a0406;

  public static final int diamond = 0x7f0a0407;

  public static final int differentSignupBtn;

  public static final int dimensions = 0x7f0a0409;

  public static final int direct = 0x7f0a040a;

  /**
   * disableHome, disableIntraAutoTransition, disablePostScroll, disableScroll and
   * disableSwitchWrapper hold 0x7f0a040b to 0x7f0a040f. disableScroll follows disablePostScroll
   * because P sorts before S.
   */
  public static final int disableHome = 0x7f0a040b;

  public static final int disableIntraAutoTransition = 0x7f0a040c;

  public static final int disablePostScroll = 0x7f0a040d;

  public static final int disableScroll = 0x7f0a040e;

  public static final int disableSwitchWrapper = 0x7f0a040f;

  public static final int disabledOverlay;

  public static final int disclaimer;

  public static final int disconnectIncomingCallButton;

  public static final int discount;

  public static final int discountContainer;

  /**
   * disjoint, at 0x7f0a0415, holds the highest literal value in the class. To keep the class's
   * ordering, a new id goes where its name sorts, not simply at the end.
   */
  public static final int disjoint = 0x7f0a0415;

  public static final int dismissWheel;
}
