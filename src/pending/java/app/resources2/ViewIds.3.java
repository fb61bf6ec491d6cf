/*
 * Gathers Android view identifiers into one class of int constants, each copying the R.id entry of
 * the same name, so callers can write ViewIds.name anywhere R.id.name would go, such as
 * findViewById or a match against View.getId() in a click handler. No import brings in R, so every
 * R.id reference resolves to the R class of the package app.resources2. The fields hold no state
 * beyond these values, and each one is read from R.id once. The initializers run top to bottom
 * when the class is first initialized, and none depends on another, so the only order rule is that
 * class initialization comes first.
 */
package app.resources2;

/**
 * Declared final so it cannot be subclassed, and every member is static, so code reads
 * ViewIds.field and never needs an instance. If the R.id field a line copies is itself a
 * compile-time constant, the copy here is one too and the compiler inlines it at each use, so such
 * a read does not initialize ViewIds. Otherwise the first read of any field initializes the class
 * and runs every initializer below in textual order.
 */
public final class ViewIds {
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
}
