/*
 * Maps view names to fixed int ids, held as public static final fields of a final class. Callers
 * read them as ViewIds.name, with no instance and no setup. A field whose initializer is a literal
 * is a compile-time constant, which javac copies into every class that reads it, so a changed
 * value reaches those readers only once they are recompiled. Declarations run in character-code
 * order of the name, and literal values rise by one in that same order. Nothing here holds mutable
 * state or needs calls in any order.
 *
 * Holds int identifiers that other code uses to pick out particular view elements; the class has
 * no methods, no mutable state and no call order to respect. Fields are sorted by the character
 * codes of their names, so uppercase letters sort before an underscore, which sorts before
 * lowercase letters. Every numbered value is one above the numbered field before it, plus one for
 * each valueless field between them. The first numbered field, display_always at 2131362840, and
 * the last, groupImageAdapter at 2131363402, are 562 apart across 563 declarations. Numbered
 * fields are compile-time constants, while valueless ones are read from the class at run time.
 *
 * Gathers Android view identifiers into one class of int constants, each copying the R.id entry of
 * the same name, so callers can write ViewIds.name anywhere R.id.name would go, such as
 * findViewById or a match against View.getId() in a click handler. No import brings in R, so every
 * R.id reference resolves to the R class of the package app.resources2. The fields hold no state
 * beyond these values, and each one is read from R.id once. The initializers run top to bottom
 * when the class is first initialized, and none depends on another, so the only order rule is that
 * class initialization comes first.
 *
 * Holds a flat table of int constants that name view ids, one public static final field per id,
 * with no methods and no mutable state. Callers read the fields statically, and because each
 * initialized field is a compile-time constant, Java copies its number into every class that reads
 * it, so a changed value only takes effect once those classes are rebuilt. The initialized values
 * climb by exactly one in declaration order. The names run in character-code order, with capitals
 * before underscore and underscore before lowercase letters, so a field's position in the list
 * fixes its number.
 *
 * Holds int constants that identify views, one public static final field per view, with no methods
 * and no state beyond these values. Callers read the fields directly, for example to find a view
 * by its id or to branch on which view an event came from, so no call order applies. Each field
 * with an initializer is a compile-time constant, so the Java compiler copies its value into every
 * class that reads it, and a changed value only reaches classes that are recompiled against it.
 * The assigned values rise down the file in steps of at least one, so no two initialized fields
 * share a value.
 *
 * Holds named int identifiers as public static final fields of a final class, so other code reads
 * them as ViewIds.name and nothing can subclass it. Every field is a blank final: the declaration
 * gives no value, and the static block assigns each one exactly once when the class is first
 * initialized, so reading any single field first runs the whole block. The values are not constant
 * expressions, so other classes read them from this class at run time instead of copying them, and
 * they cannot be used as switch case labels or annotation values. The assignments list names in
 * character-code order with rising numbers, which makes a repeated number stand out next to its
 * neighbours.
 */
package app.resources2;
import com.galvivan.live.R;

// Static integer ids for the views in this range, from bulletText_2 through dismissWheel.
// View identifier constants; those declared without a value are assigned elsewhere in the class.
// View resource ids.
// Resource identifier constants for views.
/*
 * View resource identifier constants, set in a static block.
 */
/**
 * Declared final so it cannot be subclassed, and every member is static, so code reads
 * ViewIds.field and never needs an instance. If the R.id field a line copies is itself a
 * compile-time constant, the copy here is one too and the compiler inlines it at each use, so such
 * a read does not initialize ViewIds. Otherwise the first read of any field initializes the class
 * and runs every initializer below in textual order.
 */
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
   public final static int groupImg;
    public final static int groupInfo;
    public final static int groupInfoSub;
    /**
     * Each assigned field copies the R.id entry with exactly its own name. When a layout id is
     * renamed, the field and every caller must change with it, because this initializer names
     * R.id.groupImageBg directly and stops compiling once that entry is gone.
     */
    public final static int groupImageBg = R.id.groupImageBg;
    public final static int groupName;
    public final static int groupPicEdit;
    /**
     * Every field here is a plain int, so it says nothing about what kind of view carries the id.
     * The layout decides the view's type, and a caller that casts the result of a lookup to the
     * wrong class fails at run time, not when this line compiles.
     */
    public final static int groupMessagesSwitch = R.id.groupMessagesSwitch;
    public final static int groupNameSeparator = R.id.groupNameSeparator;
    public final static int groupNameWrapper = R.id.groupNameWrapper;
    public final static int groupParticipants = R.id.groupParticipants;
    public final static int groupTags = R.id.groupTags;
    public final static int groupType = R.id.groupType;
    /**
     * Field names keep the resource's spelling exactly, underscores included. Searching for this
     * text therefore finds the XML declaration, the R.id entry and this alias together. A rename
     * has to touch all three to keep compiling.
     */
    public final static int group_contact_details_go_to_gallery = R.id.group_contact_details_go_to_gallery;
    public final static int group_contact_details_go_to_truffle_gallery = R.id.group_contact_details_go_to_truffle_gallery;
    public final static int group_contact_details_remove_photo = R.id.group_contact_details_remove_photo;
    public final static int group_contact_details_take_group_image = R.id.group_contact_details_take_group_image;
    public final static int group_contact_details_view_group_image = R.id.group_contact_details_view_group_image;
    /**
     * Each of these button ids is its own resource name and so its own int, and a handler tells
     * them apart by comparing View.getId() with each field. For example, a view declared with the
     * id group_details_contact_click_call_button matches the field two lines below and none of its
     * neighbours.
     */
    public final static int group_details_contact_click_add_admin_button = R.id.group_details_contact_click_add_admin_button;
    /**
     * A switch over these fields needs case labels that are constant expressions. That holds only
     * when the R.id field each line copies is itself a constant. A chain of == comparisons against
     * the fields works either way.
     */
    public final static int group_details_contact_click_call_button = R.id.group_details_contact_click_call_button;
    public final static int group_details_contact_click_info_button = R.id.group_details_contact_click_info_button;
    public final static int group_details_contact_click_message_button = R.id.group_details_contact_click_message_button;
    public final static int group_details_contact_click_remove_admin_button = R.id.group_details_contact_click_remove_admin_button;
    public final static int group_details_contact_click_remove_and_block_button = R.id.group_details_contact_click_remove_and_block_button;
    public final static int group_details_contact_click_remove_button = R.id.group_details_contact_click_remove_button;
    public final static int group_divider = R.id.group_divider;
    /**
     * The group_option fields are plain ints like the rest. A handler that receives a menu item or
     * view compares its id against these values, and an id that appears in none of them falls
     * through every comparison rather than failing.
     */
    public final static int group_option_clear_chat = R.id.group_option_clear_chat;
    public final static int group_option_mute = R.id.group_option_mute;
    public final static int group_option_mute_reaction = R.id.group_option_mute_reaction;
    public final static int group_option_send_chat = R.id.group_option_send_chat;
    public final static int group_option_view_media = R.id.group_option_view_media;
    public final static int grouping = R.id.grouping;
    public final static int groups = R.id.groups;
    public final static int groupsFeedRecycler = R.id.groupsFeedRecycler;
    public final static int groupLinkContainer;
    public final static int groupLinkIcon;
    public final static int groupLinkTxt;
    public final static int groupRightWrapper;
    public final static int groupsTabs;
    public final static int groupsYouOwnWrapper;
    public final static int groupsRecycler;
    public final static int groupsSwipeRefresh = R.id.groupsSwipeRefresh;
    /**
     * guide1 to guide8 are separate resource ids. Nothing in this class makes their int values
     * consecutive or ordered, so code must name each field rather than compute one from another,
     * as guide1 + 2 would.
     */
    public final static int guide1 = R.id.guide1;
    public final static int guide2 = R.id.guide2;
    public final static int guide3 = R.id.guide3;
    public final static int guide4 = R.id.guide4;
    public final static int guide5 = R.id.guide5;
    public final static int guide6 = R.id.guide6;
    public final static int guide7 = R.id.guide7;
    public final static int guide8 = R.id.guide8;
    /**
     * guideline and guideline1 through guideline6 are distinct resource names with distinct
     * values. A lookup with guideline never finds a view declared as guideline1, even though one
     * name is a prefix of the other.
     */
    public final static int guideline = R.id.guideline;
    public final static int guideline1 = R.id.guideline1;
    public final static int guideline2 = R.id.guideline2;
    public final static int guideline3 = R.id.guideline3;
    public final static int guideline4 = R.id.guideline4;
    public final static int guideline5 = R.id.guideline5;
    public final static int guideline6 = R.id.guideline6;
    public final static int guidelineLeft = R.id.guidelineLeft;
    public final static int guidelineRight = R.id.guidelineRight;
    public final static int hamburger;
    /**
     * Copying an id here looks up no view. A handsFree view is found only when a caller passes one
     * of these values to a lookup on an inflated layout that contains it; if the layout lacks it,
     * that lookup finds nothing.
     */
    public final static int handsFreeParentView = R.id.handsFreeParentView;
    public final static int handsFreeRecordButton = R.id.handsFreeRecordButton;
    public final static int handsFreeTimeline = R.id.handsFreeTimeline;
    public final static int handsFreeTimelineCurrentDuration = R.id.handsFreeTimelineCurrentDuration;
    public final static int handsFreeTimelineGroup = R.id.handsFreeTimelineGroup;
    public final static int handsFreeTimelineHint = R.id.handsFreeTimelineHint;
    public final static int handsFreeTimelineMaxDuration = R.id.handsFreeTimelineMaxDuration;
    public final static int handsFreeTimelineMinDuration = R.id.handsFreeTimelineMinDuration;
    public final static int handsFreeTimerItemsParent = R.id.handsFreeTimerItemsParent;
    public final static int hangupButton;
    public final static int hardware = R.id.hardware;
    public final static int header;
    /**
     * header1 is its own resource name, not an offset from any other header field. Its value has
     * no numeric relation to the header entries around it.
     */
    public final static int header1 = R.id.header1;
    public final static int headerArrowDown = R.id.headerArrowDown;
    public final static int headerBackButton = R.id.headerBackButton;
    public final static int headerButton;
    public final static int headerCancel;
    public final static int headerCloseButton;
    public final static int headerContainer;
    public final static int headerCountries;
    public final static int headerDone;
    public final static int headerExcludedCountries;
    public final static int headerFilter = R.id.headerFilter;
    public final static int headerLayout = R.id.headerLayout;
    public final static int headerLine = R.id.headerLine;
    public final static int headerListView;
    public final static int headerSearchIcon;
    public final static int headerSeparator = R.id.headerSeparator;
    public final static int headerStatuses = R.id.headerStatuses;
    public final static int headerSubTitle;
    public final static int headerTalent = R.id.headerTalent;
    public final static int headerText;
    public final static int headerTitle;
    public final static int headerTtl = R.id.headerTtl;
    public final static int headerWrapper = R.id.headerWrapper;
    /**
     * header_title and headerTitle are different resource names and carry different values. A view
     * declared with one is never found by a lookup using the other, so a caller has to use the
     * field whose spelling matches the layout.
     */
    public final static int header_title = R.id.header_title;
    public final static int headertitleText;
    public final static int headertitleText2;
    public final static int heart = R.id.heart;
    public final static int heartBtn = R.id.heartBtn;
    public final static int heartTxt = R.id.heartTxt;
    public final static int heartsView = R.id.heartsView;
    public final static int heightDummy = R.id.heightDummy;
    public final static int helper = R.id.helper;
    public final static int helperWithError = R.id.helperWithError;
    public final static int hidden;
    /**
     * The hiddenContent fields each copy a separate id. Code that shows or hides the layer and its
     * lines has to address each view through its own field; nothing here groups them into a
     * collection.
     */
    public final static int hiddenContentEye = R.id.hiddenContentEye;
    public final static int hiddenContentLayer = R.id.hiddenContentLayer;
    public final static int hiddenContentLine1 = R.id.hiddenContentLine1;
    public final static int hiddenContentLine2 = R.id.hiddenContentLine2;
    public final static int hiddenContentUndo = R.id.hiddenContentUndo;
    public final static int hideSettings = R.id.hideSettings;
    public final static int hideSettingsArrow = R.id.hideSettingsArrow;
    public final static int hideSettingsText = R.id.hideSettingsText;
    public final static int hideable = R.id.hideable;
    public final static int historyInvisible;
    public final static int historyVisible;
    public final static int historyVisibleRadioGroup = R.id.historyVisibleRadioGroup;
    public final static int historyWrapper = R.id.historyWrapper;
    /**
     * The field named home copies R.id.home from this package's R, which is a separate entry from
     * the platform's android.R.id.home. The two need not be equal, so comparing
     * MenuItem.getItemId() with this field is not the same test as comparing it with the platform
     * id.
     */
    public final static int home = R.id.home;
    public final static int homeAsUp = R.id.homeAsUp;
    public final static int homePageContainer = R.id.homePageContainer;
    public final static int honorRequest = R.id.honorRequest;
    public final static int horizontal = R.id.horizontal;
    public final static int horizontalGiftsRecycler = R.id.horizontalGiftsRecycler;
    public final static int horizontalScrollView;
    public final static int horizontal_only = R.id.horizontal_only;
    public final static int hotColdView = R.id.hotColdView;
    public final static int hotOffers = R.id.hotOffers;
    public final static int hour = R.id.hour;
    public final static int hybrid = R.id.hybrid;
    public final static int icon;
    public final static int iconContacts = R.id.iconContacts;
    public final static int icon_black_screen = R.id.icon_black_screen;
    public final static int icon_group = R.id.icon_group;
    public final static int icon_location;
    public final static int icon_only = R.id.icon_only;
    public final static int iconsWrapper = R.id.iconsWrapper;
    /**
     * The field is named id, yet R.id.id on the right still works. The leading R is resolved
     * first: no variable called R exists in this class, so it is taken as the type, and its nested
     * id class is then searched for a member named id. Adding a field named R to this class would
     * change how every initializer here resolves.
     */
    public final static int id = R.id.id;
    public final static int idArrow;
    public final static int idHeader;
    public final static int idImage;
    public final static int idSubHeader;
    public final static int idUpload;
    public final static int idWrapper;
    /**
     * ifRoom, ignore and similar plain-word names are read exactly as they stand. Each copies the
     * R.id entry with that spelling and carries no meaning in this class beyond its int value.
     */
    public final static int ifRoom = R.id.ifRoom;
    public final static int ignore = R.id.ignore;
    public final static int ignoreRequest = R.id.ignoreRequest;
    public final static int image;
    public final static int imageButtonChangeName = R.id.imageButtonChangeName;
    public final static int imageButtonMenu = R.id.imageButtonMenu;
    public final static int imageButtonsContainer = R.id.imageButtonsContainer;
    public final static int imageChatRowImageWrapper = R.id.imageChatRowImageWrapper;
    public final static int imageContainer;
    public final static int image_chat_row_image;
    public final static int imageErrorText;
    public final static int imageIndicator;
    public final static int imageLoader = R.id.imageLoader;
    public final static int imageMandatory = R.id.imageMandatory;
    public final static int imageNumberContainer = R.id.imageNumberContainer;
    public final static int imageOverlay = R.id.imageOverlay;
    /**
     * imageRowMainContainer and the other image fields are independent values. Reusing one field
     * for two different views in separate layouts works only when both layouts declare that same
     * id name.
     */
    public final static int imageRowMainContainer = R.id.imageRowMainContainer;
    public final static int imageText;
    public final static int imageTitle = R.id.imageTitle;
    public final static int imageTruffleCash;
    public final static int imageView = R.id.imageView;
    public final static int imageView2 = R.id.imageView2;
    public final static int imageView3 = R.id.imageView3;
    public final static int imageView4 = R.id.imageView4;
    public final static int imageWrapper;
    public final static int image_dialog = R.id.image_dialog;
    public final static int image_viewer_delete_dialog_option = R.id.image_viewer_delete_dialog_option;
    public final static int image_viewer_footer_title;
    /**
     * The image_viewer fields keep their underscore spelling. A caller has to use this exact field
     * name, because the camelCase names elsewhere in the class are other resource names with other
     * values.
     */
    public final static int image_viewer_frame_layout = R.id.image_viewer_frame_layout;
    public final static int image_viewer_header_back_button;
    public final static int image_viewer_header_overflow_button;
    public final static int image_viewer_header_title;
    public final static int image_viewer_image = R.id.image_viewer_image;
    public final static int image_viewer_image_progressbar = R.id.image_viewer_image_progressbar;
    public final static int image_viewer_share_dialog_option = R.id.image_viewer_share_dialog_option;
    public final static int imagesContainer;
    public final static int imagesNumber = R.id.imagesNumber;
    public final static int imagesOnly = R.id.imagesOnly;
    public final static int imagesOnlyTxt = R.id.imagesOnlyTxt;
    public final static int imagesWrapper = R.id.imagesWrapper;
    public final static int imgAsterisk;
    public final static int imgLoader;
    public final static int img;
    public final static int img2;
    /**
     * immediateStop and importantNote copy their ids once during class initialization. Later
     * changes to the layouts cannot alter these fields, because each is final and is never
     * reassigned.
     */
    public final static int immediateStop = R.id.immediateStop;
    public final static int importantNote = R.id.importantNote;
    public final static int importantNoteText1 = R.id.importantNoteText1;
    public final static int importantNoteText2 = R.id.importantNoteText2;
    public final static int inCallFragmentContainer = R.id.inCallFragmentContainer;
    public final static int inLiveCallHeader = R.id.inLiveCallHeader;
    public final static int inLiveCallLayout = R.id.inLiveCallLayout;
    public final static int inLiveCallPrice = R.id.inLiveCallPrice;
    public final static int inLiveCallText = R.id.inLiveCallText;
    public final static int inLiveCallWrapper = R.id.inLiveCallWrapper;
    public final static int include_group = R.id.include_group;
    public final static int included = R.id.included;
    public final static int incomeLayout = R.id.incomeLayout;
    public final static int incomePercent;
    public final static int incomePercentTitle;
    public final static int incomingCallsSwitch = R.id.incomingCallsSwitch;
    /**
     * ind0 to ind4 follow the same rule as the guide fields. Code that walks over indicators has
     * to list the five fields itself, for example in an int array, rather than adding an index to
     * ind0.
     */
    public final static int ind0 = R.id.ind0;
    public final static int ind1 = R.id.ind1;
    public final static int ind2 = R.id.ind2;
    public final static int ind3 = R.id.ind3;
    public final static int ind4 = R.id.ind4;
    public final static int indeterminate = R.id.indeterminate;
    public final static int indicatorsWrapper = R.id.indicatorsWrapper;
    public final static int info;
    public final static int infoBtn;
    public final static int infoIcon;
    public final static int infoManagement = R.id.infoManagement;
    public final static int infoPopup = R.id.infoPopup;
    public final static int infoText = R.id.infoText;
    public final static int infoTop;
    public final static int infoTopButton;
    public final static int infoTopText;
    public final static int infoWrapper1 = R.id.infoWrapper1;
    public final static int ingoingCallLayout;
    public final static int inherit = R.id.inherit;
    public final static int inline = R.id.inline;
    public final static int innerCardView = R.id.innerCardView;
    public final static int innerContainer = R.id.innerContainer;
    public final static int innerFooterContainer = R.id.innerFooterContainer;
    public final static int innerLayout = R.id.innerLayout;
    public final static int innerText = R.id.innerText;
    public final static int innerWrapper;
    public final static int inner_chat_indicator_root = R.id.inner_chat_indicator_root;
    public final static int interestArrow = R.id.interestArrow;
    public final static int interestText = R.id.interestText;
    public final static int interestsTitle;
    public final static int invisible = R.id.invisible;
    public final static int invisibleViewToAvoidClick;
    public final static int invitationContainer = R.id.invitationContainer;
    public final static int inviteArrow = R.id.inviteArrow;
    public final static int inviteBtn = R.id.inviteBtn;
    public final static int inviteBtnImg = R.id.inviteBtnImg;
    public final static int inviteBtnText = R.id.inviteBtnText;
    public final static int inviteButton = R.id.inviteButton;
    public final static int inviteLinkBox = R.id.inviteLinkBox;
    public final static int inviteLinkInnerBox;
    public final static int invitePeopleRow = R.id.invitePeopleRow;
    public final static int invitePublicRow = R.id.invitePublicRow;
    public final static int invitePublicText = R.id.invitePublicText;
    public final static int inviteText1 = R.id.inviteText1;
    public final static int inviteText2;
    public final static int inward = R.id.inward;
    public final static int isAlreadyLayout;
    public final static int isApprovalRequiredSeparator = R.id.isApprovalRequiredSeparator;
    public final static int isApprovalRequiredSwitch;
    public final static int isApprovalRequiredTitle = R.id.isApprovalRequiredTitle;
    public final static int isApprovalRequiredWrapper;
    public final static int isOnline;
    public final static int isPayedVideo;
    public final static int isPayedVideoWide;
    public final static int isPrivate;
    public final static int isPrivateWide;
    /**
     * An R.id value is also accepted as a key for View.setTag(int, Object), which rejects keys
     * that are not resource ids. An entry like this one can therefore serve as a tag key as well
     * as a view id, and whichever way it is used, the value here is the same int.
     */
    public final static int is_pooling_container_tag = R.id.is_pooling_container_tag;
    public final static int italic = R.id.italic;
    public final static int itemId;
    public final static int itemId2 = R.id.itemId2;
    public final static int itemId3 = R.id.itemId3;
    public final static int itemId4 = R.id.itemId4;
    public final static int itemRoot = R.id.itemRoot;
    public final static int itemTitle = R.id.itemTitle;
    public final static int itemViewEditText = R.id.itemViewEditText;
    /**
     * Like the tag-style name above, this is just the R.id value of that name. Reading it through
     * this class or through R.id directly gives the same int after initialization.
     */
    public final static int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public final static int itemsContainer;
    /**
     * iv and iv1 are used as they stand. They are two separate resource names, so each matches
     * only the view declared with its exact id.
     */
    public final static int iv = R.id.iv;
    public final static int iv1 = R.id.iv1;
    public final static int ivAvatarGradient = R.id.ivAvatarGradient;
    public final static int ivBackButton = R.id.ivBackButton;
    public final static int ivBroadcast = R.id.ivBroadcast;
    public final static int ivClose = R.id.ivClose;
    public final static int ivCompanyType = R.id.ivCompanyType;
    public final static int ivCompanyTypeArrow = R.id.ivCompanyTypeArrow;
    public final static int ivCompanyTypeIcon = R.id.ivCompanyTypeIcon;
    public final static int ivContactImage;
    public final static int ivCreateGroup = R.id.ivCreateGroup;
    public final static int ivDescription = R.id.ivDescription;
    public final static int ivDestroyMessageEncode;
    public final static int ivDestroyMessageReceived;
    public final static int ivDestroyMessageSent;
    public final static int ivEdit = R.id.ivEdit;
    public final static int ivExcludedListNext = R.id.ivExcludedListNext;
    public final static int ivGroupImage = R.id.ivGroupImage;
    public final static int ivHexagonContainer = R.id.ivHexagonContainer;
    public final static int ivMessageDestroyClose = R.id.ivMessageDestroyClose;
    public final static int ivMain = R.id.ivMain;
    public final static int ivMultiSelectBack = R.id.ivMultiSelectBack;
    public final static int ivReaction;
    public final static int ivTrash;
    /**
     * The ivMultiSelect fields sit out of alphabetical order with their neighbours. Order in this
     * class affects only the sequence in which initializers run, and since each reads only its own
     * R.id entry, moving a line changes no value.
     */
    public final static int ivMultiSelectTrash = R.id.ivMultiSelectTrash;
    public final static int ivMultiSelectPin = R.id.ivMultiSelectPin;
    public final static int ivMultiSelectInfo = R.id.ivMultiSelectInfo;
    public final static int ivMask = R.id.ivMask;
    public final static int ivMute = R.id.ivMute;
    public final static int ivMultiSelectReact = R.id.ivMultiSelectReact;
    public final static int ivMultiSelectReplay = R.id.ivMultiSelectReplay;
    public final static int ivMultiSelectShare = R.id.ivMultiSelectShare;
    public final static int ivMultiSelectCopy = R.id.ivMultiSelectCopy;
    public final static int ivMyGroupsNextButton = R.id.ivMyGroupsNextButton;
    public final static int ivMyInterestsNextButton = R.id.ivMyInterestsNextButton;
    public final static int ivMyProfile = R.id.ivMyProfile;
    public final static int ivNewContact = R.id.ivNewContact;
    public final static int ivNextProfile = R.id.ivNextProfile;
    public final static int ivOnlineDot = R.id.ivOnlineDot;
    public final static int ivPeople = R.id.ivPeople;
    public final static int ivPlay1 = R.id.ivPlay1;
    public final static int ivPlayVideoIcon = R.id.ivPlayVideoIcon;
    public final static int ivPlusOrMinus = R.id.ivPlusOrMinus;
    public final static int ivProfile = R.id.ivProfile;
    public final static int ivProfileImage;
    public final static int ivProfileSendContact;
    public final static int ivPublicGroupStrip = R.id.ivPublicGroupStrip;
    public final static int ivSelectedImage = R.id.ivSelectedImage;
    public final static int ivSendButton = R.id.ivSendButton;
    public final static int ivShadow = R.id.ivShadow;
    public final static int ivShell;
    public final static int ivSmallAngry;
    public final static int ivSmallLaughing;
    public final static int ivSmallLike;
    public final static int ivSmallSad;
    public final static int ivSmallWow;
    public final static int ivSmiley = R.id.ivSmiley;
    public final static int ivSplash = R.id.ivSplash;
    public final static int ivState;
    public final static int ivTarget;
    public final static int ivStopWatch;
    public final static int ivUserImage = R.id.ivUserImage;
    public final static int ivViMark = R.id.ivViMark;
    public final static int ivVideo = R.id.ivVideo;
    public final static int ivVideoIcon;
    /**
     * joinDate here and joinedDate further down are different resource names. Each is matched only
     * by a view declared with that exact spelling, so the two are not interchangeable.
     */
    public final static int joinDate = R.id.joinDate;
    public final static int joinDateContainer = R.id.joinDateContainer;
    public final static int joinGroup1;
    public final static int joinGroup2;
    public final static int joinGroup3;
    public final static int joinGroup4;
    public final static int joinGroup5;
    public final static int joinGroupBtn;
    public final static int joinLoader = R.id.joinLoader;
    public final static int joinRequestsWrapper;
    public final static int joinRequestText;
    public final static int join_activity_dialog_join_button = R.id.join_activity_dialog_join_button;
    public final static int joinedDate = R.id.joinedDate;
    public final static int jumpToEnd = R.id.jumpToEnd;
    public final static int jumpToStart = R.id.jumpToStart;
    /**
     * kindOfCallTtl and kindOffCallRadioGroup keep their spelling from R.id exactly. Respelling
     * either field without the matching R.id entry and every caller breaks compilation.
     */
    public final static int kindOfCallTtl = R.id.kindOfCallTtl;
    public final static int kindOffCallRadioGroup = R.id.kindOffCallRadioGroup;
    public final static int labeled = R.id.labeled;
    public final static int languageArrow = R.id.languageArrow;
    public final static int languageName = R.id.languageName;
    public final static int languageText = R.id.languageText;
    public final static int large = R.id.large;
    public final static int lastBilled = R.id.lastBilled;
    public final static int lastNameEditText = R.id.lastNameEditText;
    public final static int lastNameField;
    public final static int lastSeen;
    public final static int lastSeenIcon = R.id.lastSeenIcon;
    public final static int lastSeenSwitch = R.id.lastSeenSwitch;
    public final static int lastSeenText = R.id.lastSeenText;
    public final static int lastSeenWrapper = R.id.lastSeenWrapper;
    public final static int lastSettingsBtn = R.id.lastSettingsBtn;
    public final static int lastSettingsText = R.id.lastSettingsText;
    /**
     * lastseenContanier matches its R.id entry letter for letter, including case. It is a
     * different name from the camelCase lastSeen fields nearby, so it does not share their values.
     */
    public final static int lastseenContanier = R.id.lastseenContanier;
    public final static int lat = R.id.lat;
    public final static int later;
    public final static int layout = R.id.layout;
    public final static int layout1 = R.id.layout1;
    public final static int layout2;
    public final static int lblListHeader = R.id.lblListHeader;
    public final static int learnMoreBtn = R.id.learnMoreBtn;
    public final static int leaveGroupButton = R.id.leaveGroupButton;
    public final static int leave_group_dialog_leave_button = R.id.leave_group_dialog_leave_button;
    public final static int leave_group_dialog_title_bottom = R.id.leave_group_dialog_title_bottom;
    public final static int leave_group_dialog_title_layout = R.id.leave_group_dialog_title_layout;
    /**
     * left, leftToRight and the leftGuide fields are separate entries. A lookup with one never
     * matches a view carrying another, even where the names overlap as prefixes.
     */
    public final static int left = R.id.left;
    public final static int leftButton = R.id.leftButton;
    public final static int leftButtonWrapper;
    public final static int leftContainer = R.id.leftContainer;
    public final static int leftGuide = R.id.leftGuide;
    public final static int leftGuideline = R.id.leftGuideline;
    public final static int leftSideContainer = R.id.leftSideContainer;
    public final static int leftToRight = R.id.leftToRight;
    public final static int legacy = R.id.legacy;
    public final static int level = R.id.level;
    public final static int levelDescription;
    public final static int levelInclude = R.id.levelInclude;
    public final static int levelNum = R.id.levelNum;
    public final static int levelText = R.id.levelText;
    public final static int levelTtl = R.id.levelTtl;
    public final static int levelValue;
    public final static int levelWrapper;
    public final static int levelsContainer = R.id.levelsContainer;
    public final static int light = R.id.light;
    public final static int limitText = R.id.limitText;
    /**
     * line and line1 through line5 are again independent ids with no guaranteed numeric order, so
     * any code that iterates over lines must enumerate the fields explicitly.
     */
    public final static int line = R.id.line;
    public final static int line1 = R.id.line1;
    public final static int line2 = R.id.line2;
    public final static int line3 = R.id.line3;
    public final static int line4 = R.id.line4;
    public final static int line5 = R.id.line5;
    public final static int lineSeparator;
    public final static int linear = R.id.linear;
    /**
     * linearLayout and linearLayout3 to linearLayout6 copy their own R.id entries. Only the lines
     * with an initializer draw a value from R here.
     */
    public final static int linearLayout = R.id.linearLayout;
    public final static int linearLayout2;
    public final static int linearLayout3 = R.id.linearLayout3;
    public final static int linearLayout4 = R.id.linearLayout4;
    public final static int linearLayout5 = R.id.linearLayout5;
    public final static int linearLayout6 = R.id.linearLayout6;
    public final static int linearOutSlowIn = R.id.linearOutSlowIn;
    public final static int link1;
    public final static int link2;
    public final static int linkData;
    public final static int linkGoIcon = R.id.linkGoIcon;
    public final static int linkShare = R.id.linkShare;
    public final static int linkText = R.id.linkText;
    public final static int linkTextTitle = R.id.linkTextTitle;
    public final static int linkWrapper = R.id.linkWrapper;
    public final static int listBtn;
    public final static int listHeader;
    public final static int listMode = R.id.listMode;
    public final static int listView;
    /**
     * list_item copies the R.id entry of that name. It is a view or item id, an int compared
     * against getId-style results, and not a layout resource.
     */
    public final static int list_item = R.id.list_item;
    public final static int liveAreaTtlTop = R.id.liveAreaTtlTop;
    public final static int liveCredits;
    public final static int liveFeedInfoItem = R.id.liveFeedInfoItem;
    public final static int liveFeedLoader = R.id.liveFeedLoader;
    public final static int liveFeedRecycler;
    public final static int liveFragmentRootLayout = R.id.liveFragmentRootLayout;
    public final static int liveGoalHeader = R.id.liveGoalHeader;
    public final static int liveGroup;
    public final static int liveGroupCheckBox = R.id.liveGroupCheckBox;
    public final static int liveGroupText = R.id.liveGroupText;
    public final static int liveGroupWrapper = R.id.liveGroupWrapper;
    public final static int liveIndicator;
    public final static int liveLevel2;
    public final static int liveLevelTxt = R.id.liveLevelTxt;
    public final static int liveNow;
    public final static int liveNowOnline = R.id.liveNowOnline;
    public final static int liveNowTxt;
    public final static int livePlay;
    public final static int livePlusButton = R.id.livePlusButton;
    public final static int liveSettings = R.id.liveSettings;
    public final static int liveSettingsButton = R.id.liveSettingsButton;
    public final static int liveSettingsText = R.id.liveSettingsText;
    public final static int liveStatusImage = R.id.liveStatusImage;
    public final static int liveStatusWrapper = R.id.liveStatusWrapper;
    public final static int liveVideoButton = R.id.liveVideoButton;
    public final static int liveViewers;
    /**
     * live_cam keeps its underscore spelling and is distinct from the camelCase live fields above
     * it, such as liveVideoButton. Each matches only a view declared with the identical id.
     */
    public final static int live_cam = R.id.live_cam;
    public final static int live_status;
    public final static int loader;
    public final static int loaderLayout = R.id.loaderLayout;
    public final static int loaderOverlay = R.id.loaderOverlay;
    public final static int loading;
    public final static int loadingContainer = R.id.loadingContainer;
    public final static int loadingLayer;
    public final static int loadingLayout = R.id.loadingLayout;
    public final static int loadingProgress;
    public final static int loadingResultsProgress = R.id.loadingResultsProgress;
    public final static int loadingResultsProgressVerify;
    public final static int loadingText;
    public final static int locImgWrapper = R.id.locImgWrapper;
    public final static int localVideo;
    public final static int locale = R.id.locale;
    public final static int locationBtn = R.id.locationBtn;
    public final static int locationChatRowText;
    public final static int locationContainer;
    public final static int locationIcon = R.id.locationIcon;
    public final static int locationImg1 = R.id.locationImg1;
    public final static int locationImg2 = R.id.locationImg2;
    public final static int locationLayout = R.id.locationLayout;
    public final static int locationSectionContainer = R.id.locationSectionContainer;
    public final static int locationSectionExp = R.id.locationSectionExp;
    public final static int locationSubTitle = R.id.locationSubTitle;
    public final static int locationSwitch;
    public final static int locationText = R.id.locationText;
    public final static int locationText1 = R.id.locationText1;
    public final static int locationText2 = R.id.locationText2;
    public final static int locationTimeWrapper = R.id.locationTimeWrapper;
    public final static int locationTitle = R.id.locationTitle;
    public final static int locationTypeImage;
    /**
     * The location_body and location_row fields copy one id each. Like the rest of the file,
     * reading them does no lookup, so they are safe to read before any layout is inflated.
     */
    public final static int location_body_text = R.id.location_body_text;
    public final static int location_body_title = R.id.location_body_title;
    public final static int location_chat_row_image;
    public final static int location_row_address = R.id.location_row_address;
    public final static int location_row_frame_image = R.id.location_row_frame_image;
    public final static int location_row_image = R.id.location_row_image;
    public final static int location_row_progressbar = R.id.location_row_progressbar;
    public final static int location_row_sec_address = R.id.location_row_sec_address;
    public final static int location_row_text_layout = R.id.location_row_text_layout;
    public final static int logOutBtn = R.id.logOutBtn;
    public final static int logo = R.id.logo;
    public final static int logsContainer = R.id.logsContainer;
    public final static int logsSwitch;
    public final static int longi = R.id.longi;
    /**
     * lottie11Wrapper sorts before lottie1Wrapper because the character 1 precedes W when names
     * are compared character by character. Position here has no effect on either value.
     */
    public final static int lottie1 = R.id.lottie1;
    public final static int lottie11Wrapper = R.id.lottie11Wrapper;
    public final static int lottie1Wrapper = R.id.lottie1Wrapper;
    public final static int lottie2 = R.id.lottie2;
    public final static int lottieAnimation1;
    public final static int lottieAnimation2;
    public final static int lottieAnimation3;
    public final static int lottie_layer_name = R.id.lottie_layer_name;
    public final static int lowerLayout = R.id.lowerLayout;
    public final static int lowerWrapper;
    public final static int ltr = R.id.ltr;
    public final static int luckyWheel = R.id.luckyWheel;
    public final static int luckyWheelRoot;
    public final static int lutIntensityContainer = R.id.lutIntensityContainer;
    public final static int lutIntensitySeekBar = R.id.lutIntensitySeekBar;
    public final static int lutIntensityValue = R.id.lutIntensityValue;
    public final static int lvChats = R.id.lvChats;
    public final static int lvContacts = R.id.lvContacts;
    public final static int lvExp = R.id.lvExp;
    public final static int lvlText1 = R.id.lvlText1;
    public final static int lvlText2 = R.id.lvlText2;
    /**
     * m3_side_sheet is used as it stands. It is simply the R.id value of that name as this
     * package's R exposes it.
     */
    public final static int m3_side_sheet = R.id.m3_side_sheet;
    /**
     * main, mainActivityRoot and mainContainer are separate ids. A caller that needs the root of a
     * screen must use the one its layout actually declares, since looking up another returns a
     * different view or none.
     */
    public final static int main = R.id.main;
    public final static int mainActivityGoLiveBtn = R.id.mainActivityGoLiveBtn;
    public final static int mainActivityRoot = R.id.mainActivityRoot;
    public final static int mainChatNewMessageButton = R.id.mainChatNewMessageButton;
    public final static int mainContainer;
    public final static int mainContainerWrapper;
    /**
     * A new field can be appended here with an initializer that reads its R.id entry. Because no
     * initializer reads another field of this class, where it is placed never changes any value.
     */
    public final static int mainElementsContainer = R.id.mainElementsContainer;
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
    /**
     * Names starting with a capital sort ahead of all lowercase names, because uppercase letters
     * have smaller character codes, so AudiouncoverPlayNow, LikesTxt and Points get 2131361794,
     * 2131361809 and 2131361814, all below aboutHeader at 2131361833. Java names are
     * case-sensitive, so a lowercase points would be a separate field. AudiouncoverPlayNow and
     * uncoverPlayNow are also separate, holding 2131361794 and 2131365733, and a lookup with the
     * wrong one finds a different view or none.
     */
    public static final int AudiouncoverPlayNow;
    public static final int LikesTxt;
    public static final int Points;
    /**
     * The about group does not use consecutive numbers: aboutMe is 2131361834 and aboutMeContainer
     * is 2131361837. No field in this class holds 2131361835 or 2131361836, so a count of fields
     * cannot be worked out by subtracting the first value from the last.
     */
    public static final int aboutHeader;
    public static final int aboutMe;
    public static final int aboutMeContainer;
    public static final int aboutPremiumImage;
    public static final int aboutText;
    /**
     * acceptVideoCallText and acceptVideoCallWrapper get the neighbouring values 2131361843 and
     * 2131361844. These values are literals in the static block, not offsets from each other, so
     * code must not compute the wrapper as text + 1; that works today only because of the current
     * numbers.
     */
    public static final int acceptVideoCallText;
    public static final int acceptVideoCallWrapper;
    /**
     * Every field declared here is a blank final. Adding one means declaring it here and giving it
     * exactly one assignment in the static block: the compiler rejects a blank final that is never
     * assigned, and it rejects a second assignment.
     */
    public static final int activate;
    public static final int activitiesChosenTextView;
    public static final int activityName;
    public static final int activityWheelEmpty;
    public static final int activityWheelFilled;
    /**
     * The add group has three fields that differ only by suffix: addMoreWrap, addMoreWrapper and
     * addMoreWrapper2 hold 2131361939, 2131361940 and 2131361941. They are three separate
     * identifiers, so swapping one for another compiles and then looks up a different view.
     */
    public static final int addAboutMe;
    public static final int addBg;
    public static final int addButton;
    public static final int addContactContainer;
    public static final int addContentPackage;
    public static final int addFreeMinutesBtn;
    public static final int addImageCam;
    public static final int addMoreWrap;
    public static final int addMoreWrapper;
    public static final int addMoreWrapper2;
    public static final int addNewCharity;
    public static final int addToListBtn;
    /**
     * The agent fields use the full name of each identifier with no shared prefix constant.
     * agentAsTalentEmptyDesc is 2131361962 and agentAsTalentEmptyEditText is 2131361963, and the
     * value 2131361961 between agentAsTalentDone and agentAsTalentEmptyDesc belongs to no field
     * here.
     */
    public static final int adminManager;
    public static final int advanceSettingsExplained;
    public static final int advancedSettings;
    public static final int agentAsTalentDone;
    public static final int agentAsTalentEmptyDesc;
    public static final int agentAsTalentEmptyEditText;
    public static final int agentAsTalentEmptyWrapper;
    public static final int agentAsTalentHeader;
    public static final int agentAsTalentOuterWrapper;
    public static final int agentAsTalentValue;
    public static final int agentCodeValue;
    public static final int agentCodeWrapper;
    public static final int agentName;
    public static final int agentType;
    public static final int agentWrapper;
    /**
     * amount and amountEditText hold 2131362018 and 2131362019. A short name is not a prefix in
     * any runtime sense; each field is its own int, and two fields sharing a prefix have no link
     * in the code.
     */
    public static final int amount;
    public static final int amountEditText;
    public static final int angel;
    public static final int angelTxt;
    public static final int animationSwitch;
    /**
     * animation_view uses underscores while its neighbours use camel case. The style has no
     * meaning to Java; the field must be written exactly as spelled, and an underscore sorts after
     * every letter, which places it after animationSwitch.
     */
    public static final int animation_view;
    public static final int anotherActivePollText;
    public static final int answerAwesome;
    public static final int answerContainer;
    public static final int answerImage;
    /**
     * The answer fields run from answerAwesome at 2131362041 to answerText at 2131362054, with
     * gaps. answersContainer at 2131362055 differs from answerContainer at 2131362044 only by one
     * letter, so each must be checked where it is used.
     */
    public static final int answerIncomingCallButton;
    public static final int answerMedia;
    public static final int answerMessage;
    public static final int answerName;
    public static final int answerText;
    public static final int answersContainer;
    public static final int answersInstructions;
    public static final int applyToAllBtn;
    public static final int applyToOne;
    public static final int arMasksWrapper;
    public static final int arrowIcon;
    /**
     * The four audio_outgoing fields take four consecutive numbers, 2131362086 to 2131362089, in
     * the order mute button, speaker button, speaker button switch, speaker button wrapper. Any
     * shorter name sorts before a longer name that begins with it, which is why speaker_button
     * precedes speaker_button_switch.
     */
    public static final int audio_outgoing_mute_button;
    public static final int audio_outgoing_speaker_button;
    public static final int audio_outgoing_speaker_button_switch;
    public static final int audio_outgoing_speaker_button_wrapper;
    public static final int autoCompleteListView;
    public static final int autoGroupName;
    public static final int autoImage;
    public static final int autoPlaySwitch;
    public static final int autoTextContent;
    public static final int availableForCalls;
    public static final int availablePointsWrapper;
    /**
     * back, backButton and back_button are three distinct fields holding 2131362120, 2131362121
     * and 2131362125. Only the spelling tells them apart, so a view found through backButton is
     * not the one found through back_button.
     */
    public static final int back;
    public static final int backButton;
    public static final int backButtonPager;
    public static final int backDoor;
    /**
     * back_button sorts after backOrSkipContainer, at 2131362124, and before background, since '_'
     * lies between uppercase 'O' and lowercase 'g'.
     */
    public static final int back_button;
    public static final int background;
    public static final int backgroundView;
    /**
     * balance, balanceBtn, balanceContainer and balancePts hold 2131362131, 2131362137, 2131362138
     * and 2131362140. The gap of six between the first two means that the numbers in between are
     * not assigned to any field in this class.
     */
    public static final int balance;
    public static final int balanceBtn;
    public static final int balanceContainer;
    public static final int balancePts;
    public static final int basicPriceTitle;
    /**
     * beASponsorBtn, beAnAngelBtn and becomeSponsorButton are three separate fields with
     * 2131362146, 2131362147 and 2131362155. beASponsorBtn sorts before beAnAngelBtn because the
     * capital A has a smaller character code than the lowercase n.
     */
    /**
     * beASponsorBtn sorts before beAnAngelBtn because uppercase 'S' is below lowercase 'n'.
     */
    public static final int beASponsorBtn;
    public static final int beAnAngelBtn;
    public static final int becameAngel;
    public static final int becamePatron;
    public static final int becameSponsor;
    public static final int becomeSponsorButton;
    public static final int becomeSponsorTxt;
    public static final int bgDummy;
    public static final int bgImage;
    public static final int bgOptionsRecycler;
    /**
     * The five big fields take 2131362172 to 2131362176 in the order angry, laughing, like, sad,
     * wow, and the five ivSmall fields take 2131363724 to 2131363728 in the same order. Code that
     * pairs a big field with a small one must name both fields; subtracting one block from the
     * other only happens to line up.
     */
    public static final int bigAngry;
    public static final int bigLaughing;
    public static final int bigLike;
    public static final int bigSad;
    public static final int bigWow;
    /**
     * The block fields mix styles: blockButton and blockedListView are camel case while
     * blocked_user_row_image and blocked_user_row_name use underscores. Each is an independent
     * int, and the underscore names sort after blockedUserLayout.
     */
    public static final int blockButton;
    public static final int blockIcon;
    public static final int blockUserTxt;
    public static final int blockedListView;
    public static final int blockedMembersWrapper;
    public static final int blockedMessage;
    public static final int blockedUserLayout;
    /**
     * The blocked_user_row names follow blockedUserLayout because '_' sorts above uppercase 'U'.
     * blocking then follows them, since 'e' is below 'i'.
     */
    public static final int blocked_user_row_image;
    public static final int blocked_user_row_name;
    public static final int bluetooth_button;
    public static final int blurLayer;
    /**
     * body1 through body8 hold the eight consecutive values 2131362202 to 2131362209. Nothing in
     * the class ties them together beyond their literals, so body1 + 1 equals body2 only because
     * of the numbers chosen, and code should keep naming each field instead of looping over a
     * computed range.
     */
    public static final int body1;
    public static final int body2;
    public static final int body3;
    public static final int body4;
    public static final int body5;
    public static final int body6;
    public static final int body7;
    public static final int body8;
    public static final int border;
    /**
     * botButton1, botButton1Icn and botButton1Txt take 2131362217 to 2131362219, and the same
     * three suffixes for botButton2 take 2131362220 to 2131362222. The numeral in the name comes
     * before the suffix, which keeps each button's three fields together.
     */
    public static final int botButton1;
    public static final int botButton1Icn;
    public static final int botButton1Txt;
    public static final int botButton2;
    public static final int botButton2Icn;
    public static final int botButton2Txt;
    /**
     * botEmpty is 2131362223 and botsEmpty is 2131362228; one letter separates two unrelated
     * fields, so a search for one name will not find uses of the other.
     */
    public static final int botEmpty;
    public static final int botUnfilledText;
    public static final int botsEmpty;
    /**
     * bottomText, bottomText1 and bottomText2 hold 2131362252, 2131362253 and 2131362254. The
     * unnumbered name sorts first because a shorter name ranks before any longer name that extends
     * it.
     */
    public static final int bottomBulletsContainer;
    public static final int bottomGradient;
    public static final int bottomLayout1;
    public static final int bottomLayout2;
    public static final int bottomLayoutWrapper;
    public static final int bottomRow;
    public static final int bottomRowWrapper;
    public static final int bottomSubsectionsContainer;
    public static final int bottomText;
    public static final int bottomText1;
    public static final int bottomText2;
    /**
     * box1Arrow, box1ArrowCircle and box1Button take 2131362260 to 2131362262, then box1Text jumps
     * to 2131362265 and box1TextWrapper and box1Wrapper follow at 2131362266 and 2131362267. The
     * suffix names, not the numbers, pair each box's parts.
     */
    public static final int box1Arrow;
    public static final int box1ArrowCircle;
    public static final int box1Button;
    public static final int box1Text;
    public static final int box1TextWrapper;
    public static final int box1Wrapper;
    /**
     * box2Arrow and box2Text are the last fields declared here, and both get their values from the
     * static block like every other field.
     */
    public static final int box2Arrow;
    public static final int box2Text;

    public static final int aboutMeHeader = 2131361838;
    public static final int addInvitationChoose = 2131361932;
    public static final int addInvitationText = 2131361933;
    public static final int allCountriesText = 2131361998;
    public static final int allGender = 2131361999;
    public static final int allGenderIcon = 2131362000;
    public static final int allGenderLinearLayout = 2131362001;
    public static final int allGenderTxt = 2131362002;
    /**
     * allUsers and allUsersTxt come before allowButton because uppercase 'U' sorts below lowercase
     * 'o'.
     */
    public static final int allUsers = 2131362005;
    public static final int allUsersTxt = 2131362006;
    /**
     * anchorForGeneralTooltip2 directly follows anchorForGeneralTooltip, one value higher at
     * 2131362026, since the shorter name is its prefix.
     */
    public static final int anchorForGeneralTooltip2 = 2131362026;
    public static final int anchorForTooltip = 2131362027;
    public static final int apply = 2131362061;
    public static final int applyContainer = 2131362063;
    public static final int arBtn = 2131362067;
    public static final int auto_mess_icon = 2131362104;
    public static final int automatedCall = 2131362106;
    public static final int automatedFollow = 2131362107;
    public static final int automatedGifting = 2131362108;
    public static final int blurView = 2131362198;
    public static final int box2ArrowCircle;
    public static final int box2Wrapper;
    public static final int box3Arrow;
    public static final int box3ArrowCircle;
    public static final int box3Text;
    public static final int box3Wrapper;
    public static final int boxesGroup;
    public static final int bracketsContainer;
    public static final int broadcastCard;
    public static final int broadcastImgBg;
    public static final int bullet;
    public static final int bulletText;
    public static final int settingsContainer = 2131364959;
    /**
     * The snake_case settings block starts here. '_' sorts after every uppercase letter and before
     * every lowercase one, so a new settings_ name belongs in this block and not among the
     * camelCase settings names above.
     */
    public static final int settings_about_button;
    public static final int settings_cash_program_button;
    public static final int settings_community_standards_button;
    public static final int settings_contact_us_button;
    public static final int settings_dmca_button;
    public static final int settings_help_button;
    public static final int settings_privacy_policy_button;
    public static final int settings_terms_of_use_button;
    public static final int settings_tips_button;
    public static final int settings_virtual_items_button;
    public static final int shadowBackground;
    public static final int share = 2131365037;
    public static final int shareBtn;
    public static final int shareCodeNum;
    public static final int shareCodeWrapper;
    public static final int shareEditText;
    public static final int shareGroupBtn;
    public static final int shareProfileLink;
    public static final int shareRefferalLink;
    public static final int shareStream;
    public static final int shareToImg;
    public static final int shareToText;
    public static final int shareToTruffleWrapper;
    public static final int shareToWrapper;
    public static final int showAll;
    public static final int showKeysSwitch;
    public static final int shrink;
    /**
     * skipBtn and skipButton are independent fields with different names, in the same way as
     * shareBtn and shareButton, so each must be used as spelled.
     */
    public static final int skipBtn;
    public static final int slidingContent;
    public static final int slidingPanel;
    public static final int snapshotImage;
    public static final int snapshotText;
    public static final int sort;
    public static final int sortBtn;
    public static final int sortByLastSeen = 2131365118;
    public static final int sortByLastSeenIcon = 2131365119;
    public static final int sortByLastSeenLinearLayout = 2131365120;
    public static final int sortByLastSeenTxt = 2131365121;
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
    public static final int sortByViewersIcon = 2131365141;
    public static final int sortByViewersLinearLayout = 2131365142;
    public static final int sortByViewersTxt = 2131365143;
    public static final int sortName;
    public static final int sound;
    public static final int source;
    public static final int source2;
    public static final int source3;
    public static final int sourceName;
    public static final int space;
    public static final int specialOffer;
    public static final int spinButton;
    public static final int sponsor;
    public static final int sponsorTxt;
    public static final int startFromSet;
    public static final int startFromText;
    public static final int startWithSoundSwitch;
    /**
     * startsFromWrapper follows startWithSoundText because the character after "start" is 'W'
     * (code 87) in one and 's' (code 115) in the other.
     */
    public static final int startsFromWrapper;
    public static final int status;
    public static final int statusImg;
    public static final int statusName;
    public static final int statusPlate;
    public static final int statusValue;
    public static final int statusWrapper;
    public static final int statusesInfoWrapper;
    public static final int stopAutoplayingSwitch;
    public static final int stopPollText;
    public static final int stopPollWrapper;
    public static final int storageIcon;
    public static final int storageProgress;
    public static final int streamDuration = 2131365233;
    public static final int streamImage;
    public static final int streamPlayButton;
    public static final int streamWrapper = 2131365237;
    public static final int strip1;
    public static final int subHeader = 2131365247;
    public static final int subOptions;
    public static final int subTitle;
    public static final int submitBtn;
    public static final int submitPB;
    public static final int submitPoll;
    public static final int subtitle;
    public static final int sumTruff;
    public static final int sumTruffPremium;
    public static final int surfaceWrapper = 2131365267;
    public static final int swipeRefresh;
    public static final int tabLayout;
    public static final int tabs;
    public static final int tabsSeparator = 2131365281;
    public static final int tagBubbleContainer = 2131365284;
    public static final int tagDescription;
    public static final int tagImage;
    public static final int tagName;
    /**
     * tags follows tag_x because '_' (code 95) precedes 's' (code 115), so camelCase tagX names,
     * the tag_ block and then the tags names appear in that order.
     */
    public static final int tags;
    public static final int tagsContainer;
    public static final int tagsFragment = 2131365318;
    public static final int tagsTitle = 2131365321;
    public static final int tagsTtl = 2131365322;
    public static final int talentHub;
    public static final int talentHubSwitch;
    public static final int talentLevel = 2131365336;
    public static final int talentLevelIcon = 2131365337;
    public static final int talentLevelLinearLayout = 2131365338;
    public static final int talentLevelTxt = 2131365339;
    public static final int talentName = 2131365340;
    public static final int testEnvironmentStrip = 2131365349;
    public static final int text;
    public static final int textButton;
    public static final int textButtonWrapper;
    public static final int textView;
    public static final int textWrapper;
    public static final int thumb;
    public static final int thumbImageView = 2131365404;
    public static final int timeBasedPackage;
    public static final int timeLeft;
    public static final int timeText;
    public static final int timeTextGifts;
    public static final int timer;
    public static final int tipExtraText;
    public static final int tipIcon;
    /**
     * tipOption1 to tipOption3 hold 2131365437 to 2131365439, so tipOptionN equals 2131365436 plus
     * N. tipOther (2131365440) sorts after them because the digits precede 'h'.
     */
    public static final int tipOption1 = 2131365437;
    public static final int tipOption2 = 2131365438;
    public static final int tipOption3 = 2131365439;
    public static final int tipOther = 2131365440;
    public static final int tipsCoinsIcon = 2131365444;
    public static final int tipsContainer = 2131365445;
    public static final int title;
    public static final int titleText;
    public static final int titleView;
    /**
     * toTitle is declared ahead of the sorted run. By character-code order it belongs between
     * toPicker and toggle, because uppercase 'T' sorts before lowercase 'g'. As a blank final it
     * is not a constant expression. It therefore cannot serve as a switch case label or an
     * annotation element value, while literal-valued neighbours such as toggle can.
     */
    public static final int toTitle;
    public static final int toggleAnimations = 2131365467;
    public static final int toolTipButton = 2131365469;
    public static final int toolTipContainer = 2131365470;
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
    public static final int topGradient;
    public static final int topGradient2;
    /**
     * topSubsectionsContainer is the single blank name between topStrip at 2131365490 and topText
     * at 2131365492. Single-step holes like this one recur throughout the list wherever one
     * uninitialized field sits between two literals.
     */
    public static final int topSubsectionsContainer;
    public static final int topWrapper;
    public static final int total;
    public static final int totalCreditsSent;
    public static final int totalNumGifts;
    public static final int totalPeriod;
    public static final int totalSent;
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
    public static final int totalTrufflesLayout;
    public static final int touchDisableView = 2131365522;
    public static final int transaction;
    public static final int transaction2;
    public static final int transaction3;
    public static final int translateBtn;
    public static final int translateContainer;
    public static final int translationBox;
    public static final int translationTvText;
    /**
     * Names such as trfls, truffleaCount and truffsCount must be referenced exactly as declared.
     * Java identifiers are case- and spelling-sensitive, and this class defines no alternative
     * names for any field.
     */
    public static final int trfls;
    public static final int trophy = 2131365547;
    public static final int trufNumText;
    public static final int truffleToDollar = 2131365553;
    public static final int truffleaCount;
    public static final int truffsCount;
    public static final int tvAdmin;
    public static final int tvBadgePager;
    public static final int tvBubbleText = 2131365604;
    public static final int tvCancel = 2131365607;
    public static final int tvCaption;
    public static final int tvContactName;
    public static final int tvDestroyMessageEncode;
    public static final int tvDestroyMessageEncodeTime;
    public static final int tvEmpty = 2131365626;
    public static final int tvEnvironment = 2131365627;
    public static final int tvError;
    public static final int tvHeaderTitle;
    public static final int tvNoLocation1;
    public static final int tvNoLocation2;
    public static final int tvNoSearchResults;
    public static final int tvPublicGroupsIManageBar = 2131365674;
    /**
     * Uppercase 'M' sorts before lowercase 'm', so tvPublicGroupsIManageBar at 2131365674 precedes
     * this field at 2131365675, even though both names share the prefix tvPublicGroupsI.
     */
    public static final int tvPublicGroupsImInBar = 2131365675;
    public static final int tvReactionNumber;
    public static final int tvSendLocation;
    public static final int tvSettings = 2131365688;
    public static final int tvShowKeys;
    public static final int tvTermsOfService;
    public static final int tvText;
    public static final int tvTime;
    /**
     * type and type1Message are a blank pair between tvYes at 2131365715 and typeHeader at
     * 2131365718. type sorts first because it is a prefix of type1Message, and a shorter prefix
     * always sorts before its extensions.
     */
    public static final int type;
    public static final int ugcFilteringDescription = 2131365720;
    public static final int ugcFilteringSwitch = 2131365721;
    public static final int uncoverCenter;
    public static final int uncoverCenterText;
    public static final int uncoverCenterTextPrice;
    /**
     * unreadText precedes unread_count (2131365750) because 'T' sorts before '_'. Mixed naming
     * styles share one sequence.
     */
    public static final int unreadText;
    public static final int uploadIdFragment;
    public static final int uploadVideoButton = 2131365760;
    public static final int uploadVideoProgress;
    public static final int uploadingText;
    public static final int uploadingTextBottom;
    public static final int uploadingWrapper;
    public static final int user;
    public static final int userDonationName;
    public static final int userImage;
    public static final int userImagePremium;
    public static final int userInfoWrapper;
    public static final int userLevel = 2131365787;
    /**
     * userName and username are two distinct blank fields that differ only in case. The camel-case
     * family, such as userNameContainer at 2131365790, and the lowercase family, such as
     * usernameEditText at 2131365808, sit far apart in the order because 'N' and 'n' sort in
     * different places.
     */
    public static final int userName;
    public static final int userNameField;
    public static final int userNameLayout;
    public static final int userNamePremium;
    public static final int userNameTextPhoto = 2131365795;
    public static final int userPhone;
    public static final int userStatus = 2131365799;
    public static final int userStatusWrapper = 2131365800;
    public static final int userStorageText;
    public static final int username;
    public static final int usernameWide;
    public static final int usersFromCard = 2131365810;
    public static final int vImage;
    public static final int validateBtn = 2131365816;
    public static final int valueInMoney;
    public static final int videoInfoText;
    public static final int videoNumberContainer = 2131365836;
    /**
     * video_chat_row_video_play_icon is blank and falls between videoView at 2131365839 and
     * video_decoder_gl_surface_view at 2131365841. Uppercase 'V' sorts before '_', and the next
     * character decides between the two underscore names.
     */
    public static final int video_chat_row_video_play_icon;
    public static final int videosNumber = 2131365844;
    public static final int view;
    public static final int viewForPaddingCheckbox;
    /**
     * viewPager here and viewpager further down are separate blank fields that differ only in the
     * case of 'P'. Like the tvSubTitle and tvSubtitle pair, using one for the other causes no
     * compile error.
     */
    public static final int viewPager;
    public static final int viewSubTitle;
    public static final int viewSwitcher;
    public static final int viewerLevel = 2131365869;
    public static final int viewerLevelImg = 2131365870;
    public static final int viewerStage;
    public static final int viewerStatus;
    public static final int viewers;
    public static final int viewersOnly = 2131365879;
    public static final int viewersOnlyTxt = 2131365880;
    public static final int viewpager;
    public static final int viewsTxt;
    public static final int voiceRowMainView;
    public static final int waitingForRecordingWrapper = 2131365898;
    public static final int waitingPbar = 2131365899;
    public static final int waitingText = 2131365900;
    public static final int waitingV = 2131365901;
    public static final int wallet;
    public static final int warningText;
    public static final int watchingAStream;
    public static final int watchingAStreamSwitch;
    public static final int webView;
    public static final int welcomeBackerHeaders;
    public static final int welcomeBotWrapper;
    public static final int welcomeGeneralHeaders;
    public static final int wheelIcon;
    public static final int wheelImage;
    public static final int wheelText;
    public static final int whiteOverlay;
    public static final int wildCard1;
    public static final int wildCard2;
    public static final int wilds;
    public static final int wishAmount;
    public static final int wishBotWrapper;
    public static final int wishContainer;
    public static final int wishExample;
    public static final int wishLayout = 2131365947;
    public static final int withinRange;
    /**
     * wrap_reverse (2131365961) precedes wrapper because '_' sorts before 'p'. wrapper1 follows at
     * 2131365963, so the blank wrapper sits between two consecutive-step literals.
     */
    public static final int wrapper;
    /**
     * x_clear is the only blank name in the x group. It falls between x_button_pinned at
     * 2131365971 and x_left at 2131365973, and xTextView precedes all the underscore names because
     * 'T' sorts before '_'.
     */
    public static final int x_clear;
    public static final int yourReferrerText;

    static {
        // The block runs once, when the class is first initialized, for example on the first read
        // of ViewIds.back; the JVM lets only one thread run it, and other threads wait until it
        // has finished. Each line assigns one blank final, so the compiler reports a field that is
        // assigned twice, or a declared field that is never assigned.
        AudiouncoverPlayNow = 2131361794;
        LikesTxt = 2131361809;
        Points = 2131361814;
        // Values rise together with the names in character-code order: aboutHeader 2131361833,
        // aboutMe 2131361834, aboutMeContainer 2131361837, aboutPremiumImage 2131361839. A new
        // line placed by name order should therefore get a number between its neighbours, and a
        // line whose number falls out of order points to a typing error.
        aboutHeader = 2131361833;
        aboutMe = 2131361834;
        aboutMeContainer = 2131361837;
        aboutPremiumImage = 2131361839;
        aboutText = 2131361840;
        acceptVideoCallText = 2131361843;
        acceptVideoCallWrapper = 2131361844;
        // activate jumps to 2131361904 from acceptVideoCallWrapper at 2131361844, a gap of 60 that
        // no field in this class fills.
        activate = 2131361904;
        activitiesChosenTextView = 2131361910;
        activityName = 2131361911;
        activityWheelEmpty = 2131361914;
        activityWheelFilled = 2131361915;
        addAboutMe = 2131361920;
        addBg = 2131361921;
        addButton = 2131361924;
        addContactContainer = 2131361926;
        addContentPackage = 2131361927;
        addFreeMinutesBtn = 2131361930;
        addImageCam = 2131361931;
        // addMoreWrap, addMoreWrapper and addMoreWrapper2 each get their own literal here;
        // changing one value leaves the others unchanged because nothing in the block derives one
        // field from another.
        addMoreWrap = 2131361939;
        addMoreWrapper = 2131361940;
        addMoreWrapper2 = 2131361941;
        addNewCharity = 2131361942;
        addToListBtn = 2131361949;
        adminManager = 2131361954;
        advanceSettingsExplained = 2131361956;
        advancedSettings = 2131361957;
        // The agentAsTalent assignments run 2131361960, 2131361962, 2131361963, 2131361964,
        // 2131361965, 2131361966, 2131361968, skipping 2131361961 and 2131361967, so rising
        // numbers do not mean adjacent numbers.
        agentAsTalentDone = 2131361960;
        agentAsTalentEmptyDesc = 2131361962;
        agentAsTalentEmptyEditText = 2131361963;
        agentAsTalentEmptyWrapper = 2131361964;
        agentAsTalentHeader = 2131361965;
        agentAsTalentOuterWrapper = 2131361966;
        agentAsTalentValue = 2131361968;
        agentCodeValue = 2131361972;
        agentCodeWrapper = 2131361973;
        agentName = 2131361983;
        agentType = 2131361985;
        agentWrapper = 2131361986;
        amount = 2131362018;
        amountEditText = 2131362019;
        angel = 2131362030;
        angelTxt = 2131362034;
        animationSwitch = 2131362037;
        // animation_view at 2131362039 comes after animationSwitch at 2131362037 because the
        // underscore has a larger character code than any uppercase letter.
        animation_view = 2131362039;
        anotherActivePollText = 2131362040;
        answerAwesome = 2131362041;
        answerContainer = 2131362044;
        answerImage = 2131362046;
        answerIncomingCallButton = 2131362047;
        answerMedia = 2131362048;
        answerMessage = 2131362049;
        answerName = 2131362050;
        answerText = 2131362054;
        answersContainer = 2131362055;
        answersInstructions = 2131362056;
        applyToAllBtn = 2131362064;
        applyToOne = 2131362065;
        arMasksWrapper = 2131362072;
        arrowIcon = 2131362077;
        // These four lines must stay in step with the four audio_outgoing declarations; removing
        // one assignment without its declaration fails to compile.
        audio_outgoing_mute_button = 2131362086;
        audio_outgoing_speaker_button = 2131362087;
        audio_outgoing_speaker_button_switch = 2131362088;
        audio_outgoing_speaker_button_wrapper = 2131362089;
        autoCompleteListView = 2131362094;
        autoGroupName = 2131362098;
        autoImage = 2131362099;
        autoPlaySwitch = 2131362101;
        autoTextContent = 2131362103;
        availableForCalls = 2131362112;
        availablePointsWrapper = 2131362116;
        // The back lines trace the ordering: back 2131362120, backButton 2131362121,
        // backButtonPager 2131362122, backDoor 2131362123, back_button 2131362125, background
        // 2131362126. back_button lands between backDoor and background because the underscore's
        // code lies between the capital D and the lowercase g.
        back = 2131362120;
        backButton = 2131362121;
        backButtonPager = 2131362122;
        backDoor = 2131362123;
        back_button = 2131362125;
        background = 2131362126;
        backgroundView = 2131362128;
        balance = 2131362131;
        balanceBtn = 2131362137;
        balanceContainer = 2131362138;
        balancePts = 2131362140;
        basicPriceTitle = 2131362145;
        beASponsorBtn = 2131362146;
        beAnAngelBtn = 2131362147;
        becameAngel = 2131362152;
        becamePatron = 2131362153;
        becameSponsor = 2131362154;
        becomeSponsorButton = 2131362155;
        becomeSponsorTxt = 2131362156;
        bgDummy = 2131362163;
        bgImage = 2131362169;
        bgOptionsRecycler = 2131362170;
        // bigAngry to bigWow hold 2131362172 to 2131362176, and the ivSmall lines further down
        // repeat the same five names with values 1552 higher; that difference holds only for the
        // current literals.
        bigAngry = 2131362172;
        bigLaughing = 2131362173;
        bigLike = 2131362174;
        bigSad = 2131362175;
        bigWow = 2131362176;
        blockButton = 2131362180;
        blockIcon = 2131362181;
        blockUserTxt = 2131362182;
        blockedListView = 2131362184;
        blockedMembersWrapper = 2131362187;
        blockedMessage = 2131362188;
        blockedUserLayout = 2131362189;
        blocked_user_row_image = 2131362191;
        blocked_user_row_name = 2131362192;
        bluetooth_button = 2131362196;
        blurLayer = 2131362197;
        // body1 to body8 are assigned 2131362202 to 2131362209 with no gap; inserting a new body
        // field between them would have no free number without renumbering.
        body1 = 2131362202;
        body2 = 2131362203;
        body3 = 2131362204;
        body4 = 2131362205;
        body5 = 2131362206;
        body6 = 2131362207;
        body7 = 2131362208;
        body8 = 2131362209;
        border = 2131362213;
        botButton1 = 2131362217;
        botButton1Icn = 2131362218;
        botButton1Txt = 2131362219;
        botButton2 = 2131362220;
        botButton2Icn = 2131362221;
        botButton2Txt = 2131362222;
        botEmpty = 2131362223;
        botUnfilledText = 2131362227;
        botsEmpty = 2131362228;
        bottomBulletsContainer = 2131362232;
        bottomGradient = 2131362241;
        bottomLayout1 = 2131362242;
        bottomLayout2 = 2131362243;
        bottomLayoutWrapper = 2131362244;
        bottomRow = 2131362247;
        bottomRowWrapper = 2131362248;
        bottomSubsectionsContainer = 2131362251;
        bottomText = 2131362252;
        bottomText1 = 2131362253;
        bottomText2 = 2131362254;
        // box1Arrow to box1Wrapper get values 2131362260 to 2131362267, with 2131362263 and
        // 2131362264 unused, so box1Wrapper minus box1Arrow is 7 while only six box1 fields exist.
        box1Arrow = 2131362260;
        box1ArrowCircle = 2131362261;
        box1Button = 2131362262;
        box1Text = 2131362265;
        box1TextWrapper = 2131362266;
        box1Wrapper = 2131362267;
        box2Arrow = 2131362268;
        box2ArrowCircle = 2131362269;
        box2Text = 2131362272;
        box2Wrapper = 2131362273;
        box3Arrow = 2131362274;
        box3ArrowCircle = 2131362275;
        box3Text = 2131362278;
        box3Wrapper = 2131362279;
        boxesGroup = 2131362282;
        bracketsContainer = 2131362286;
        broadcastCard = 2131362288;
        broadcastImgBg = 2131362291;
        bullet = 2131362307;
        bulletText = 2131362311;
        bulletsContainer = 2131362316;
        bulletsTitle = 2131362317;
        button2View = 2131362325;
        buttonsContainer = 2131362330;
        buttonsLayout = 2131362332;
        buyMoreCredits = 2131362335;
        buyNow = 2131362336;
        buyPointsBtn = 2131362337;
        byPeriodText = 2131362338;
        byPromotion = 2131362339;
        cacheReceivedWrapper = 2131362341;
        cacheRedeemedValue = 2131362343;
        callFromWrapper = 2131362349;
        callsButton = 2131362356;
        callsIcon = 2131362357;
        callsText = 2131362358;
        cam = 2131362359;
        cameraToggle = 2131362402;
        // cancel, cancelBtn and cancelButton get 2131362405, 2131362406 and 2131362407. Three
        // names with the same stem are three separate identifiers and cannot be swapped for one
        // another.
        cancel = 2131362405;
        cancelBtn = 2131362406;
        cancelButton = 2131362407;
        cancelSearch = 2131362409;
        caption = 2131362412;
        captionContainer = 2131362413;
        cashLoader = 2131362420;
        cashValue = 2131362421;
        cashbackContainer = 2131362422;
        cashbackDollar = 2131362423;
        cashbackValue = 2131362425;
        categoryGiftsNum = 2131362429;
        categoryName = 2131362430;
        categoryTitle = 2131362431;
        centerMessage = 2131362438;
        centerShell = 2131362439;
        centerText = 2131362441;
        charCounter = 2131362454;
        charityExistsMoreLayout = 2131362456;
        charityName = 2131362458;
        charitySocialMediaPage = 2131362460;
        charitySocialMediaPage2 = 2131362461;
        charityWebsite = 2131362463;
        // chat_row_indicator_2_text at 2131362495 comes before chat_row_indicator_text at
        // 2131362497 because the digit 2 has a smaller character code than the letter t.
        chat = 2131362464;
        chatBackground = 2131362465;
        chatBtn = 2131362467;
        chatHistorySwitch = 2131362475;
        chatHistoryWrapper = 2131362476;
        chatIcon = 2131362477;
        chatRecycler = 2131362483;
        chatSend = 2131362486;
        chatSwitch = 2131362487;
        chatTypeBox = 2131362490;
        chatTypeBoxWrapper = 2131362491;
        chat_row_indicator_2_text = 2131362495;
        chat_row_indicator_text = 2131362497;
        chatsButtonText = 2131362498;
        checkBoxConfirm = 2131362501;
        checkMark = 2131362504;
        // checkbox1 is 2131362511 and checkbox2 is 2131362513, so 2131362512 is unused; a numeral
        // in a name does not mean the numbers are consecutive.
        checkbox = 2131362510;
        checkbox1 = 2131362511;
        checkbox2 = 2131362513;
        checkboxConfirmed = 2131362515;
        childFullName = 2131362520;
        chooseCharity = 2131362521;
        chooseCharityText = 2131362522;
        chosenBg = 2131362524;
        circularProgressBar = 2131362528;
        clear = 2131362530;
        clearSearch = 2131362531;
        clearText = 2131362534;
        clickBite = 2131362537;
        clickContainer = 2131362538;
        // close, closeBtn and closeButton hold 2131362545, 2131362548 and 2131362549, and
        // closeAndDuplicate at 2131362546 sits between them by name order.
        close = 2131362545;
        closeAndDuplicate = 2131362546;
        closeBtn = 2131362548;
        closeButton = 2131362549;
        closeDialogArrow = 2131362551;
        // coinsIcn at 2131362561 and coinsIcon at 2131362562 are distinct fields despite
        // near-identical names.
        coins = 2131362559;
        coinsIcn = 2131362561;
        coinsIcon = 2131362562;
        coinsWrapper = 2131362565;
        collectedContainer = 2131362568;
        collectedTitle = 2131362570;
        combinedMessageImage = 2131362584;
        combinedMessageText = 2131362585;
        commentBtn = 2131362588;
        commentContainer = 2131362589;
        commentEditText = 2131362590;
        commentText = 2131362591;
        commentsCount = 2131362594;
        commentsRecycler = 2131362596;
        commentsSectionView = 2131362598;
        commentsTitle = 2131362599;
        configFileWebView = 2131362615;
        congratsButton = 2131362619;
        congratsIcon = 2131362620;
        congratsText = 2131362621;
        congratsTitle = 2131362622;
        constraintLayout = 2131362630;
        contactAudienceRootView = 2131362633;
        contactText = 2131362635;
        containerView = 2131362644;
        content = 2131362645;
        contentText = 2131362656;
        contextUncoverDisappear = 2131362674;
        continueWatching = 2131362677;
        copyToClipboard = 2131362683;
        countViewed = 2131362686;
        counterEditText = 2131362689;
        counterWrapper = 2131362690;
        countryCode = 2131362696;
        countryName = 2131362699;
        createdByTitle = 2131362710;
        createdByValue = 2131362711;
        credits = 2131362713;
        creditsCount = 2131362717;
        creditsForUseValue = 2131362719;
        creditsInThisBroadcast = 2131362721;
        creditsInfo = 2131362722;
        creditsStatsContainer = 2131362723;
        currentCharity = 2131362732;
        currentCharityWrapper = 2131362735;
        darkFilterContainer = 2131362744;
        // date, date2 and date3 take 2131362747 to 2131362749; the unnumbered field plays no
        // special role in the code.
        date = 2131362747;
        date2 = 2131362748;
        date3 = 2131362749;
        dateOfBirth = 2131362754;
        dateText = 2131362756;
        debugModeSwitch = 2131362766;
        // deduction to deduction4 take four consecutive values, 2131362772 to 2131362775.
        deduction = 2131362772;
        deduction2 = 2131362773;
        deduction3 = 2131362774;
        deduction4 = 2131362775;
        defaultBg = 2131362776;
        deleteListBtn = 2131362782;
        // desc at 2131362796 and description at 2131362797 are separate fields; the shorter name
        // is not an alias for the longer one.
        desc = 2131362796;
        description = 2131362797;
        descriptionContainer = 2131362798;
        descriptionEditText = 2131362799;
        descriptionEmpty = 2131362800;
        descriptionTitle = 2131362803;
        destroyMessageContainer = 2131362811;
        detailsLowLineContainer = 2131362814;
        dialogText = 2131362820;
        dialogTitle = 2131362821;
        differentSignupBtn = 2131362824;
        disabledOverlay = 2131362832;
        disclaimer = 2131362833;
        disconnectIncomingCallButton = 2131362834;
        discount = 2131362835;
        discountContainer = 2131362836;
        dismissWheel = 2131362838;
        displayElements = 2131362839;
        donation = 2131362845;
        donationImage = 2131362846;
        donationSeparator = 2131362849;
        donationWrapper = 2131362850;
        donatorIcon = 2131362852;
        donatorIconWide = 2131362853;
        // done, doneBtn and doneButton take 2131362856 to 2131362858, the same pattern as the
        // cancel group.
        done = 2131362856;
        doneBtn = 2131362857;
        doneButton = 2131362858;
        dotLastSeen = 2131362863;
        dotsWrapper = 2131362864;
        downloadVideoProgress = 2131362866;
        downloadingAnimationView = 2131362868;
        downloadingText = 2131362869;
        downloadingWrapper = 2131362870;
        // dropDown at 2131362880 and dropdown at 2131362886 differ only by the case of one letter.
        // dropDownButton and dropDownLayout fall between them because a capital D sorts before a
        // lowercase d.
        dropArrow = 2131362879;
        dropDown = 2131362880;
        dropDownButton = 2131362882;
        dropDownLayout = 2131362883;
        dropDownLine1Wrapper = 2131362885;
        dropdown = 2131362886;
        dropdown2 = 2131362887;
        dummyForKeyboard = 2131362894;
        duration = 2131362899;
        durationSeparator = 2131362900;
        earnedTxt = 2131362904;
        editAboutMe = 2131362911;
        editBg = 2131362912;
        editField = 2131362915;
        editGroupDescription = 2131362916;
        editGroupName = 2131362917;
        editInterests = 2131362919;
        editPackages = 2131362923;
        editPriceButton = 2131362924;
        editSettingsImage = 2131362925;
        editSettingsText = 2131362926;
        editTags = 2131362927;
        editText = 2131362928;
        editTextHint = 2131362930;
        editTextWrapper = 2131362931;
        editUserName = 2131362932;
        effectDownloadBtn = 2131362943;
        elementText = 2131362950;
        email = 2131362953;
        emailBtn = 2131362954;
        emailConfirm = 2131362955;
        emailErr = 2131362956;
        emailRemark = 2131362957;
        emotionsSmallContainer = 2131362972;
        emptyBody = 2131362974;
        emptyButton = 2131362975;
        emptyCase = 2131362976;
        emptyCaseAction = 2131362977;
        emptyCaseText = 2131362981;
        emptyCaseWrapper = 2131362982;
        emptyElementText = 2131362984;
        emptyTtl = 2131362989;
        endsBySet = 2131362997;
        endsByText = 2131362998;
        endsByWrapper = 2131362999;
        enterYourOwnBtn = 2131363002;
        environmentContainer = 2131363003;
        environmentValue = 2131363004;
        epayBottomTextView = 2131363005;
        epayButton = 2131363007;
        epayContainer = 2131363008;
        epayRadioGroup = 2131363011;
        err = 2131363014;
        // et1 to et6 take 2131363018 to 2131363023 with no gap between them.
        et1 = 2131363018;
        et2 = 2131363019;
        et3 = 2131363020;
        et4 = 2131363021;
        et5 = 2131363022;
        et6 = 2131363023;
        etEmailAddress = 2131363027;
        etMain = 2131363030;
        etTagDescription = 2131363036;
        etTypingBox = 2131363038;
        // exo_duration at 2131363060 and exo_duration_server at 2131363061 are two fields; the
        // longer name sorts second because it extends the shorter one.
        exo_duration = 2131363060;
        exo_duration_server = 2131363061;
        exo_play_dummy = 2131363078;
        exo_position = 2131363081;
        exo_progress = 2131363083;
        expandView = 2131363100;
        expandableContent = 2131363102;
        expandableContentLayout = 2131363103;
        expandableGroupsLayout = 2131363104;
        expandableLayout = 2131363105;
        expandableMembers = 2131363107;
        expandablePremiumGroups = 2131363108;
        expandableWrapper = 2131363109;
        expiresValue = 2131363116;
        expiresWrapper = 2131363117;
        explanation = 2131363118;
        explanationTextViewRecordedBroadcast = 2131363129;
        explanationTextViewUserGroups = 2131363130;
        extraFieldsContainer = 2131363131;
        extraIcon = 2131363133;
        extraTextView = 2131363135;
        eye = 2131363136;
        eyeDetailed = 2131363139;
        eyeWrapper = 2131363143;
        facebookBtn = 2131363144;
        facebookLoginButton = 2131363145;
        favGiftImg = 2131363152;
        favGiftName = 2131363153;
        favGiftPrice = 2131363154;
        favGiftsContainer = 2131363155;
        favGiftsEdit = 2131363156;
        fee = 2131363159;
        feeSeparator = 2131363160;
        feeWrapper = 2131363161;
        fieldFilled = 2131363171;
        fieldIcon = 2131363172;
        fieldUnFilled = 2131363175;
        filledContainer = 2131363183;
        filter = 2131363184;
        filterButton = 2131363186;
        filterBy = 2131363187;
        filterByDate = 2131363188;
        filterByType = 2131363191;
        // filterDropDown at 2131363192 and filterDropdown at 2131363193 are adjacent numbers that
        // differ only in letter case, so a reference written with the wrong case compiles and
        // finds the other view.
        filterDropDown = 2131363192;
        filterDropdown = 2131363193;
        filterListView = 2131363196;
        filterRecorded = 2131363197;
        filterSelectorContainer = 2131363199;
        fireCount = 2131363203;
        fireIcon = 2131363204;
        firstNameField = 2131363208;
        firstStream = 2131363210;
        firstStreamSwitch = 2131363211;
        followBtn = 2131363231;
        followMeBtn = 2131363237;
        followMeIcon = 2131363238;
        followText = 2131363239;
        followTextDesc = 2131363240;
        followersAndPayingWrapper = 2131363242;
        followersContainer = 2131363243;
        followersInfo = 2131363244;
        followersText = 2131363245;
        followersTextCheckBox = 2131363246;
        // followesNum is used exactly as spelled; its spelling has no effect on the value
        // 2131363247.
        followesNum = 2131363247;
        following = 2131363248;
        footerContainer = 2131363252;
        forwardContainer = 2131363259;
        forwardText = 2131363261;
        forwardWrapper = 2131363262;
        freeGiftBanner = 2131363267;
        freeTimeCounter = 2131363269;
        freshInd = 2131363273;
        from = 2131363274;
        fromTitle = 2131363277;
        fullName = 2131363280;
        fullScreenLoader = 2131363281;
        gallery_pager = 2131363286;
        generalPopupRoot = 2131363294;
        // gestCont1 to gestCont8 take eight consecutive values, 2131363295 to 2131363302.
        gestCont1 = 2131363295;
        gestCont2 = 2131363296;
        gestCont3 = 2131363297;
        gestCont4 = 2131363298;
        gestCont5 = 2131363299;
        gestCont6 = 2131363300;
        gestCont7 = 2131363301;
        gestCont8 = 2131363302;
        gift = 2131363309;
        // gift1, gift1Text and gift1Wrapper take 2131363310 to 2131363312, then gift2 starts at
        // 2131363313, so each numbered gift's three fields are grouped together.
        gift1 = 2131363310;
        gift1Text = 2131363311;
        gift1Wrapper = 2131363312;
        gift2 = 2131363313;
        gift2Text = 2131363314;
        gift2Wrapper = 2131363315;
        gift3 = 2131363316;
        gift3Text = 2131363317;
        gift3Wrapper = 2131363318;
        giftBgWrapper = 2131363320;
        giftButton = 2131363321;
        giftColorIcon = 2131363323;
        giftColorNum = 2131363324;
        giftFav = 2131363325;
        giftImagesContainer = 2131363328;
        giftImg = 2131363329;
        giftImg1 = 2131363330;
        giftName = 2131363332;
        giftPrice = 2131363334;
        giftText = 2131363337;
        giftThankYouBotWrapper = 2131363339;
        giftTitle = 2131363340;
        giftValue = 2131363341;
        giftWrapper = 2131363342;
        // gift_1 at 2131363343 is unrelated to gift1 at 2131363310; the underscore sorts after
        // every letter, which moves the underscore names after giftWrapper.
        gift_1 = 2131363343;
        gift_2 = 2131363344;
        gift_3 = 2131363345;
        giftsContainer = 2131363346;
        giftsContainerWrapper = 2131363347;
        giftsRecycler = 2131363352;
        giftsWrapper = 2131363355;
        glowSunBig = 2131363360;
        glowSunSmall = 2131363361;
        goBackArrow = 2131363362;
        goBackBtn = 2131363363;
        goLIveInfo = 2131363364;
        goLiveBtn = 2131363365;
        goalImage = 2131363381;
        goalText = 2131363386;
        googleBtn = 2131363388;
        groupCreatedAt = 2131363396;
        groupDescription = 2131363397;
        groupDescriptionWrapper = 2131363399;
        groupImage = 2131363401;
        groupImg = 2131363404;
        groupInfo = 2131363405;
        groupInfoSub = 2131363406;
        groupLinkContainer = 2131363407;
        groupLinkIcon = 2131363408;
        groupLinkTxt = 2131363409;
        groupName = 2131363411;
        groupPicEdit = 2131363415;
        groupRightWrapper = 2131363416;
        groupsRecycler = 2131363440;
        groupsTabs = 2131363442;
        groupsYouOwnWrapper = 2131363443;
        hamburger = 2131363461;
        // header and its longer relatives run from 2131363473 to 2131363499. headertitleText at
        // 2131363498 sorts after headerTitle at 2131363494 because a lowercase t sorts after a
        // capital T.
        hangupButton = 2131363471;
        header = 2131363473;
        headerButton = 2131363477;
        headerCancel = 2131363478;
        headerCloseButton = 2131363479;
        headerContainer = 2131363480;
        headerCountries = 2131363481;
        headerDone = 2131363482;
        headerExcludedCountries = 2131363483;
        headerListView = 2131363487;
        headerSearchIcon = 2131363488;
        headerSubTitle = 2131363491;
        headerText = 2131363493;
        headerTitle = 2131363494;
        headertitleText = 2131363498;
        headertitleText2 = 2131363499;
        hidden = 2131363507;
        historyInvisible = 2131363517;
        historyVisible = 2131363518;
        horizontalScrollView = 2131363527;
        icon = 2131363533;
        icon_location = 2131363537;
        idArrow = 2131363541;
        idHeader = 2131363542;
        idImage = 2131363543;
        idSubHeader = 2131363544;
        idUpload = 2131363545;
        idWrapper = 2131363546;
        // image at 2131363550 and img at 2131363587 are unrelated fields; the short name is not an
        // abbreviation the code recognizes.
        image = 2131363550;
        imageContainer = 2131363555;
        imageErrorText = 2131363556;
        imageIndicator = 2131363557;
        imageText = 2131363563;
        imageTruffleCash = 2131363565;
        imageWrapper = 2131363570;
        image_chat_row_image = 2131363571;
        image_viewer_footer_title = 2131363574;
        image_viewer_header_back_button = 2131363576;
        image_viewer_header_overflow_button = 2131363577;
        image_viewer_header_title = 2131363578;
        imagesContainer = 2131363582;
        img = 2131363587;
        img2 = 2131363588;
        imgAsterisk = 2131363589;
        imgLoader = 2131363590;
        incomePercent = 2131363604;
        incomePercentTitle = 2131363605;
        info = 2131363614;
        infoBtn = 2131363615;
        infoIcon = 2131363616;
        infoTop = 2131363620;
        infoTopButton = 2131363621;
        infoTopText = 2131363622;
        ingoingCallLayout = 2131363624;
        innerWrapper = 2131363632;
        interestsTitle = 2131363636;
        invisibleViewToAvoidClick = 2131363638;
        inviteLinkInnerBox = 2131363646;
        inviteText2 = 2131363651;
        isAlreadyLayout = 2131363653;
        isApprovalRequiredSwitch = 2131363655;
        isApprovalRequiredWrapper = 2131363657;
        isOnline = 2131363658;
        isPayedVideo = 2131363659;
        isPayedVideoWide = 2131363660;
        isPrivate = 2131363661;
        isPrivateWide = 2131363662;
        itemId = 2131363665;
        itemsContainer = 2131363673;
        ivContactImage = 2131363683;
        ivDestroyMessageEncode = 2131363686;
        ivDestroyMessageReceived = 2131363687;
        ivDestroyMessageSent = 2131363688;
        ivProfileImage = 2131363716;
        ivProfileSendContact = 2131363717;
        ivReaction = 2131363719;
        ivShell = 2131363723;
        ivSmallAngry = 2131363724;
        ivSmallLaughing = 2131363725;
        ivSmallLike = 2131363726;
        ivSmallSad = 2131363727;
        ivSmallWow = 2131363728;
        ivState = 2131363731;
        ivStopWatch = 2131363732;
        ivTarget = 2131363733;
        ivTrash = 2131363734;
        ivVideoIcon = 2131363738;
        // joinGroup1 to joinGroup5 take 2131363741 to 2131363745, and joinGroupBtn follows at
        // 2131363746 because a capital B sorts after the digits.
        joinGroup1 = 2131363741;
        joinGroup2 = 2131363742;
        joinGroup3 = 2131363743;
        joinGroup4 = 2131363744;
        joinGroup5 = 2131363745;
        joinGroupBtn = 2131363746;
        joinRequestText = 2131363748;
        joinRequestsWrapper = 2131363749;
        lastNameField = 2131363763;
        lastSeen = 2131363764;
        later = 2131363773;
        layout2 = 2131363776;
        leftButtonWrapper = 2131363785;
        levelDescription = 2131363793;
        levelValue = 2131363798;
        levelWrapper = 2131363799;
        lineSeparator = 2131363809;
        linearLayout2 = 2131363812;
        link1 = 2131363818;
        link2 = 2131363819;
        linkData = 2131363820;
        listBtn = 2131363826;
        listHeader = 2131363827;
        listView = 2131363829;
        liveCredits = 2131363832;
        liveFeedRecycler = 2131363835;
        liveGroup = 2131363838;
        liveIndicator = 2131363842;
        liveLevel2 = 2131363843;
        liveNow = 2131363845;
        liveNowTxt = 2131363847;
        livePlay = 2131363848;
        liveViewers = 2131363856;
        live_status = 2131363858;
        loader = 2131363859;
        loading = 2131363862;
        loadingLayer = 2131363864;
        loadingProgress = 2131363866;
        loadingResultsProgressVerify = 2131363868;
        loadingText = 2131363869;
        localVideo = 2131363871;
        locationChatRowText = 2131363874;
        locationContainer = 2131363875;
        locationSwitch = 2131363883;
        locationTypeImage = 2131363889;
        location_chat_row_image = 2131363892;
        logsSwitch = 2131363902;
        // lottieAnimation1 to lottieAnimation3 take three consecutive values, 2131363908 to
        // 2131363910.
        lottieAnimation1 = 2131363908;
        lottieAnimation2 = 2131363909;
        lottieAnimation3 = 2131363910;
        lowerWrapper = 2131363913;
        luckyWheelRoot = 2131363916;
        mainContainer = 2131363930;
        mainContainerWrapper = 2131363931;
        mainView = 2131363940;
        mandatoryAmount = 2131363970;
        mandatoryMsg = 2131363972;
        mandatoryTextWrapper = 2131363975;
        maskImage = 2131363979;
        maxMsgChars = 2131364012;
        media_viewer_grid_item_image = 2131364032;
        media_viewer_grid_item_video_play_icon = 2131364033;
        memberName = 2131364036;
        membersCount = 2131364038;
        membersFilterDropDown = 2131364040;
        membersHeader = 2131364041;
        membersRecycler = 2131364044;
        menuBtn = 2131364047;
        messageAllFollowersBtn = 2131364050;
        messageAllPayersBtn = 2131364051;
        messageGift = 2131364055;
        messageImage = 2131364056;
        messageImageView = 2131364057;
        messagesContainer = 2131364060;
        messagesContainer2 = 2131364061;
        metaDataImage = 2131364063;
        metadataDescription = 2131364064;
        metadataLink = 2131364065;
        metadataTitle = 2131364066;
        metadataWrapper = 2131364067;
        minRedeem = 2131364071;
        minimumAmount = 2131364073;
        mobileBtn = 2131364078;
        moreBtn = 2131364087;
        moreInfo = 2131364090;
        moreWrapper = 2131364093;
        mostPopular = 2131364094;
        motto = 2131364096;
        multiChoiceDetails = 2131364126;
        multiOptionsSwitch = 2131364128;
        myProfileActionButtons = 2131364139;
        myProfilePic = 2131364142;
        myProfilePicForSplitScreen = 2131364143;
        name = 2131364146;
        nameContainer = 2131364148;
        newInd = 2131364170;
        newMessagesIndicator = 2131364171;
        new_message_empty_contact_list = 2131364182;
        noBlockedUsersText = 2131364190;
        noCharityEmptyCase = 2131364191;
        noExistsBtn = 2131364193;
        noExistsImage = 2131364194;
        noExistsText = 2131364195;
        noImage = 2131364197;
        noLocationContainer = 2131364198;
        noRepresentingBtn = 2131364200;
        noText = 2131364204;
        notificationBtnPager = 2131364211;
        notificationData = 2131364212;
        notificationImage = 2131364214;
        notificationImageRound = 2131364215;
        notificationTime = 2131364216;
        notificationsRecycler = 2131364220;
        notifySwitch = 2131364221;
        notifyWhenLiveWrapper = 2131364222;
        numCredits = 2131364225;
        numCreditsIcon = 2131364226;
        numCreditsWrapper = 2131364227;
        numEarned = 2131364228;
        numLeft = 2131364234;
        numLikes = 2131364235;
        numMembers = 2131364236;
        numMinutes = 2131364238;
        numReplies = 2131364241;
        numTruffles = 2131364242;
        numTrufflesGift = 2131364243;
        numTrufflesWrapper = 2131364244;
        numTrufflesYou = 2131364245;
        numUnread = 2131364246;
        numUsersGifts = 2131364247;
        numUsersGiftsIcon = 2131364248;
        numViews = 2131364249;
        offerName = 2131364267;
        ok = 2131364268;
        oneOnOneCallFragment = 2131364274;
        oneOnOneImage = 2131364276;
        oneOnOneText = 2131364277;
        onlineDot2 = 2131364280;
        openBtn = 2131364281;
        openGifts = 2131364282;
        // option1 at 2131364284 and option2 at 2131364285 are separate fields with no array or
        // list tying them together.
        option1 = 2131364284;
        option2 = 2131364285;
        optionText = 2131364290;
        otherBtn = 2131364293;
        otherEditText = 2131364294;
        otherImage = 2131364295;
        outgoingOrLiveAudioCallLayout = 2131364301;
        owner = 2131364308;
        // pBar at 2131364311 follows owner and precedes pageSubTitleTitle at 2131364320 because a
        // capital B sorts before a lowercase a.
        pBar = 2131364311;
        pageSubTitleTitle = 2131364320;
        pageTitle = 2131364321;
        paidCallBanner = 2131364323;
        paidCallBannerButton = 2131364324;
        paidCallBannerText = 2131364325;
        parent = 2131364327;
        parentRequestHeader = 2131364330;
        parentalCountdownValue = 2131364333;
        parentalProgress = 2131364334;
        parentalRequestCounterWrap = 2131364335;
        patron = 2131364339;
        paxumBottomTextView = 2131364345;
        paxumButton = 2131364347;
        paxumContainer = 2131364348;
        paxumRadioGroup = 2131364351;
        payForImageButton = 2131364354;
        payForVideoButton = 2131364355;
        // payPalButton at 2131364357 and paypalBottomTextView at 2131364369 differ in the case of
        // one letter; the capital P puts every payPal name ahead of every paypal name.
        payPalButton = 2131364357;
        payPalContainer = 2131364358;
        payingCheckBox = 2131364360;
        payingContainer = 2131364361;
        paymentMethodEditText = 2131364363;
        paymentMethodHeader = 2131364364;
        paymentMethodImg = 2131364365;
        paymentMethodText = 2131364366;
        paymentMethodTop = 2131364368;
        paypalBottomTextView = 2131364369;
        paypalRadioGroup = 2131364373;
        pencil = 2131364377;
        peopleTab = 2131364384;
        peopleTabSwitch = 2131364385;
        percent = 2131364393;
        period = 2131364396;
        periodValue = 2131364397;
        phoneNumber = 2131364400;
        pictureContainer = 2131364412;
        pingMocLocationContainer = 2131364417;
        play = 2131364449;
        playBtn = 2131364450;
        playWrapper = 2131364452;
        playerControls = 2131364453;
        playerProgress = 2131364455;
        player_view = 2131364456;
        plus = 2131364457;
        plusNum = 2131364459;
        pointsSent = 2131364465;
        pointsText = 2131364466;
        poleInfoText = 2131364467;
        pollAnswersContainer = 2131364471;
        pollEndWrap = 2131364473;
        pollEndsTime = 2131364476;
        pollEndsTitle = 2131364477;
        pollEndsValue = 2131364478;
        pollQuestionContainer = 2131364481;
        pollQuestionEnds = 2131364482;
        pollQuestionImage = 2131364483;
        pollQuestionText = 2131364484;
        pollReminder = 2131364486;
        pollResultsHeader = 2131364487;
        ppmIcon = 2131364496;
        ppmPackagesContainer = 2131364498;
        ppmRadio = 2131364499;
        ppmSubTitle = 2131364501;
        // ppm_dot at 2131364503 comes after ppmSubTitle at 2131364501 because the underscore sorts
        // after the capital S.
        ppm_dot = 2131364503;
        pppContainer = 2131364504;
        pppRadio = 2131364505;
        premiumChatWrapper = 2131364552;
        premiumExpires = 2131364555;
        premiumGroupName = 2131364556;
        premiumIcon = 2131364560;
        premiumImage = 2131364562;
        premiumOwnedRecycler = 2131364563;
        premiumText = 2131364567;
        premiumText2 = 2131364568;
        previewView = 2131364574;
        price = 2131364576;
        pricePerMessage = 2131364582;
        pricePerUnit = 2131364583;
        priceToWatch = 2131364585;
        priceToWatchText = 2131364586;
        priceWrapper = 2131364587;
        privateImage = 2131364591;
        privateText = 2131364593;
        profileImage = 2131364600;
        profileImageWrapper = 2131364602;
        profileInterestsLayout = 2131364603;
        profileMoreComponents = 2131364604;
        profilesViewPager = 2131364611;
        // progress at 2131364612 and progressBar at 2131364613 are distinct from
        // circularProgressBar and regularProgressBar elsewhere in the block; a shared ending ties
        // nothing together.
        progress = 2131364612;
        progressBar = 2131364613;
        progressDummy1 = 2131364617;
        progressDummy2 = 2131364618;
        pumapayBottomTextView = 2131364642;
        pumapayButton = 2131364643;
        pumapayContainer = 2131364644;
        pumapayRadioGroup = 2131364647;
        questionCharCounter = 2131364652;
        questionContainer = 2131364653;
        questionImage = 2131364654;
        questionImageView = 2131364655;
        questionText = 2131364658;
        radioButton = 2131364662;
        radioGroup = 2131364663;
        reactionBack = 2131364666;
        rec = 2131364669;
        recProcWrap = 2131364671;
        receivedGiftLayout = 2131364673;
        receivedTipLayout = 2131364674;
        receiver = 2131364675;
        recipient_contact_row_image = 2131364677;
        recipient_contact_row_name = 2131364678;
        recipient_contact_row_state_text = 2131364680;
        recordAudioUpperLayout = 2131364685;
        recordedCredits = 2131364689;
        recordedLiveTitle = 2131364690;
        recordedNotification = 2131364691;
        recordedViewers = 2131364692;
        recordingsLoading = 2131364693;
        // recycler, recyclerGroups and recyclerView take 2131364696, 2131364697 and 2131364699.
        recycler = 2131364696;
        recyclerGroups = 2131364697;
        recyclerView = 2131364699;
        redStrip = 2131364702;
        redStripAction = 2131364703;
        redeemBtn = 2131364705;
        redeemEditText = 2131364706;
        redeemed = 2131364709;
        reference = 2131364716;
        regularProgressBar = 2131364719;
        reminderBotWrapper = 2131364725;
        remoteVideo = 2131364728;
        remove = 2131364730;
        removeButton = 2131364731;
        removeOptionWrap = 2131364733;
        removeUserTxt = 2131364734;
        repeatReminderTitle = 2131364736;
        repeatReminderWrapper = 2131364737;
        repliesContainer = 2131364739;
        repliesContainerExpandable = 2131364740;
        replyArrow = 2131364741;
        replyText = 2131364742;
        report = 2131364743;
        representingYesLayout = 2131364744;
        requestMemberImage = 2131364748;
        requestOverlay = 2131364749;
        requestTime = 2131364750;
        resendCode = 2131364752;
        retryOrCancelButton = 2131364757;
        revshare = 2131364762;
        revshareDetails = 2131364763;
        revshareDetails2 = 2131364764;
        rootLayout = 2131364778;
        rootView = 2131364780;
        rotateLayout = 2131364781;
        rowWrapper = 2131364785;
        saveForeverText = 2131364792;
        saveLiveWrapper = 2131364795;
        saveMedia = 2131364796;
        saveMediaSwitch = 2131364797;
        screenLoader = 2131364804;
        screenShotEnabledSwitch = 2131364807;
        screenTitle = 2131364823;
        scrollContainer = 2131364827;
        scrollView = 2131364830;
        scrollviewTag = 2131364833;
        search = 2131364834;
        searchContainer = 2131364837;
        searchEditText = 2131364838;
        searchElement = 2131364839;
        searchEmpty = 2131364840;
        searchQuery = 2131364843;
        searchUnselectedWrapper = 2131364846;
        searchView = 2131364847;
        search_Main_Activity = 2131364849;
        sectionHeader = 2131364875;
        seeAllGroups = 2131364876;
        seeMoreFrame = 2131364877;
        seeMoreLeftIcon = 2131364878;
        seeMoreRightIcon = 2131364881;
        seeMoreText = 2131364882;
        seeMoreWrapper = 2131364883;
        seekBar = 2131364884;
        seekBarContainer = 2131364886;
        selectAllCheckBox = 2131364889;
        selectAllWrapper = 2131364893;
        selectTagsEmpty = 2131364894;
        selectedCountText = 2131364898;
        selectedFrame = 2131364899;
        selectedRecycler = 2131364900;
        selectedTagsPencil = 2131364903;
        selectedText = 2131364905;
        selected_v = 2131364906;
        send = 2131364910;
        sendBtn = 2131364911;
        sendButton = 2131364912;
        sendGiftBtn = 2131364914;
        sendLocationButton = 2131364918;
        sendReminderText = 2131364920;
        sendReminderWrap = 2131364921;
        sendTipBtn = 2131364923;
        sendWrapper = 2131364925;
        send_location_no_search_results = 2131364926;
        sentByPeriod = 2131364927;
        sentSinceLastVisit = 2131364928;
        // separator to separator3 take 2131364929 to 2131364932 with no gap.
        separator = 2131364929;
        separator1 = 2131364930;
        separator2 = 2131364931;
        separator3 = 2131364932;
        setAmountEdItText = 2131364935;
        setAmountTtl = 2131364936;
        setBotsBtn = 2131364937;
        setBotsText = 2131364938;
        setLimitationTtl = 2131364942;
        setMsgEdItText = 2131364943;
        setMsgTtl = 2131364944;
        setPaymentMethodTitle = 2131364945;
        setPricesBtn = 2131364949;
        setUpStream = 2131364950;
        setUpStreamSwitch = 2131364951;
        // The settings_ assignments are far apart in value: settings_about_button 2131364970,
        // settings_privacy_policy_button 2131365018, settings_virtual_items_button 2131365031. The
        // unused numbers between them belong to no field in this class.
        settings_about_button = 2131364970;
        settings_cash_program_button = 2131364973;
        settings_community_standards_button = 2131364983;
        settings_contact_us_button = 2131364984;
        settings_dmca_button = 2131364988;
        settings_help_button = 2131364990;
        settings_privacy_policy_button = 2131365018;
        settings_terms_of_use_button = 2131365027;
        settings_tips_button = 2131365029;
        settings_virtual_items_button = 2131365031;
        shadowBackground = 2131365034;
        shareBtn = 2131365039;
        shareCodeNum = 2131365042;
        shareCodeWrapper = 2131365043;
        shareEditText = 2131365044;
        shareGroupBtn = 2131365045;
        shareProfileLink = 2131365046;
        shareRefferalLink = 2131365047;
        shareStream = 2131365048;
        shareToImg = 2131365052;
        shareToText = 2131365053;
        shareToTruffleWrapper = 2131365056;
        shareToWrapper = 2131365057;
        showAll = 2131365062;
        showKeysSwitch = 2131365071;
        shrink = 2131365081;
        // skipBtn at 2131365089 and skipButton at 2131365090 are separate identifiers, as with the
        // other Btn and Button pairs.
        skipBtn = 2131365089;
        slidingContent = 2131365095;
        slidingPanel = 2131365096;
        snapshotImage = 2131365104;
        snapshotText = 2131365105;
        sort = 2131365110;
        sortBtn = 2131365111;
        sortName = 2131365147;
        sound = 2131365148;
        // source, source2 and source3 take 2131365149 to 2131365151, and sourceName follows at
        // 2131365153.
        source = 2131365149;
        source2 = 2131365150;
        source3 = 2131365151;
        sourceName = 2131365153;
        space = 2131365155;
        specialOffer = 2131365162;
        spinButton = 2131365165;
        sponsor = 2131365172;
        sponsorTxt = 2131365175;
        startFromSet = 2131365194;
        startFromText = 2131365195;
        startWithSoundSwitch = 2131365201;
        startsFromWrapper = 2131365203;
        status = 2131365207;
        statusImg = 2131365210;
        statusName = 2131365213;
        statusPlate = 2131365214;
        statusValue = 2131365216;
        statusWrapper = 2131365217;
        statusesInfoWrapper = 2131365220;
        stopAutoplayingSwitch = 2131365226;
        stopPollText = 2131365227;
        stopPollWrapper = 2131365228;
        storageIcon = 2131365231;
        storageProgress = 2131365232;
        streamImage = 2131365234;
        streamPlayButton = 2131365236;
        strip1 = 2131365239;
        subOptions = 2131365251;
        subTitle = 2131365252;
        submitBtn = 2131365255;
        submitPB = 2131365256;
        submitPoll = 2131365257;
        // subtitle at 2131365260 is not subTitle at 2131365252; only the case of one letter
        // separates them.
        subtitle = 2131365260;
        sumTruff = 2131365262;
        sumTruffPremium = 2131365263;
        swipeRefresh = 2131365270;
        tabLayout = 2131365276;
        tabs = 2131365280;
        tagDescription = 2131365286;
        tagImage = 2131365291;
        tagName = 2131365294;
        tags = 2131365314;
        tagsContainer = 2131365315;
        talentHub = 2131365333;
        talentHubSwitch = 2131365334;
        text = 2131365351;
        textButton = 2131365356;
        textButtonWrapper = 2131365357;
        textView = 2131365367;
        textWrapper = 2131365372;
        thumb = 2131365403;
        timeBasedPackage = 2131365407;
        timeLeft = 2131365413;
        timeText = 2131365424;
        timeTextGifts = 2131365425;
        timer = 2131365427;
        tipExtraText = 2131365432;
        tipIcon = 2131365433;
        title = 2131365448;
        titleText = 2131365452;
        titleView = 2131365453;
        toTitle = 2131365465;
        // top1 to top3 take 2131365473 to 2131365475, just before topBulletsContainer.
        top1 = 2131365473;
        top2 = 2131365474;
        top3 = 2131365475;
        topBulletsContainer = 2131365476;
        topContainer = 2131365477;
        topGradient = 2131365480;
        topGradient2 = 2131365481;
        topSubsectionsContainer = 2131365491;
        topWrapper = 2131365493;
        total = 2131365494;
        totalCreditsSent = 2131365495;
        totalNumGifts = 2131365501;
        totalPeriod = 2131365502;
        totalSent = 2131365509;
        totalSentContainer = 2131365511;
        totalSentHdr = 2131365512;
        totalSentValue = 2131365513;
        totalText = 2131365514;
        totalTitle = 2131365515;
        totalTrufflesLayout = 2131365518;
        // transaction to transaction3 take 2131365525 to 2131365527.
        transaction = 2131365525;
        transaction2 = 2131365526;
        transaction3 = 2131365527;
        translateBtn = 2131365538;
        translateContainer = 2131365539;
        translationBox = 2131365541;
        translationTvText = 2131365543;
        trfls = 2131365545;
        trufNumText = 2131365549;
        truffleaCount = 2131365564;
        truffsCount = 2131365576;
        tvAdmin = 2131365591;
        tvBadgePager = 2131365594;
        tvCaption = 2131365608;
        tvContactName = 2131365611;
        tvDestroyMessageEncode = 2131365620;
        tvDestroyMessageEncodeTime = 2131365621;
        tvError = 2131365628;
        tvHeaderTitle = 2131365638;
        tvNoLocation1 = 2131365660;
        tvNoLocation2 = 2131365661;
        tvNoSearchResults = 2131365662;
        tvReactionNumber = 2131365676;
        tvSendLocation = 2131365686;
        tvShowKeys = 2131365691;
        tvTermsOfService = 2131365701;
        tvText = 2131365702;
        tvTime = 2131365704;
        type = 2131365716;
        uncoverCenter = 2131365727;
        uncoverCenterText = 2131365728;
        uncoverCenterTextPrice = 2131365730;
        unreadText = 2131365749;
        uploadIdFragment = 2131365756;
        uploadVideoProgress = 2131365761;
        uploadingText = 2131365764;
        uploadingTextBottom = 2131365765;
        uploadingWrapper = 2131365766;
        user = 2131365776;
        userDonationName = 2131365780;
        userImage = 2131365782;
        userImagePremium = 2131365784;
        userInfoWrapper = 2131365786;
        // userName at 2131365789 and username at 2131365807 differ only by letter case, and
        // uniqueUserName at 2131365745 is a third, unrelated field.
        userName = 2131365789;
        userNameField = 2131365791;
        userNameLayout = 2131365792;
        userNamePremium = 2131365793;
        userPhone = 2131365796;
        userStorageText = 2131365803;
        username = 2131365807;
        usernameWide = 2131365809;
        vImage = 2131365813;
        valueInMoney = 2131365818;
        videoInfoText = 2131365835;
        video_chat_row_video_play_icon = 2131365840;
        view = 2131365845;
        viewForPaddingCheckbox = 2131365854;
        viewPager = 2131365857;
        viewSubTitle = 2131365859;
        viewSwitcher = 2131365860;
        viewerStage = 2131365874;
        viewerStatus = 2131365875;
        viewers = 2131365878;
        // viewpager at 2131365882 is a different field from viewPager at 2131365857, 25 numbers
        // apart.
        viewpager = 2131365882;
        viewsTxt = 2131365884;
        voiceRowMainView = 2131365890;
        wallet = 2131365902;
        warningText = 2131365907;
        watchingAStream = 2131365909;
        watchingAStreamSwitch = 2131365910;
        webView = 2131365914;
        welcomeBackerHeaders = 2131365916;
        welcomeBotWrapper = 2131365920;
        welcomeGeneralHeaders = 2131365921;
        wheelIcon = 2131365926;
        wheelImage = 2131365927;
        wheelText = 2131365931;
        whiteOverlay = 2131365934;
        wildCard1 = 2131365937;
        wildCard2 = 2131365938;
        wilds = 2131365939;
        wishAmount = 2131365940;
        wishBotWrapper = 2131365942;
        wishContainer = 2131365943;
        wishExample = 2131365944;
        withinRange = 2131365957;
        wrapper = 2131365962;
        x_clear = 2131365972;
        yourReferrerText = 2131365985;
    }
}
