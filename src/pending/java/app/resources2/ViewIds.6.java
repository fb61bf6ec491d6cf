/*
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

/*
 * View resource identifier constants, set in a static block.
 */
public final class ViewIds {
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
        broadcastImg = 2131362290;
        broadcastImgBg = 2131362291;
        broadcastImgCircle = 2131362293;
        broadcastImgEdit = 2131362294;
        broadcastSelectorWrapper = 2131362299;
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
        shadow = 2131365033;
        shadowBackground = 2131365034;
        // shadowBackground at 2131365034 and shadowBackgroundd at 2131365035 differ by one
        // trailing letter and are two separate fields.
        shadowBackgroundd = 2131365035;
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
        showMore = 2131365073;
        showMoreMembersWrapper = 2131365077;
        shrink = 2131365081;
        size = 2131365086;
        // skipBtn at 2131365089 and skipButton at 2131365090 are separate identifiers, as with the
        // other Btn and Button pairs.
        skipBtn = 2131365089;
        skipButton = 2131365090;
        slidingContent = 2131365095;
        slidingPanel = 2131365096;
        snapshotImage = 2131365104;
        snapshotText = 2131365105;
        sort = 2131365110;
        sortBtn = 2131365111;
        sortByDropDown = 2131365117;
        sortName = 2131365147;
        sound = 2131365148;
        // source, source2 and source3 take 2131365149 to 2131365151, and sourceName follows at
        // 2131365153.
        source = 2131365149;
        source2 = 2131365150;
        source3 = 2131365151;
        sourceName = 2131365153;
        space = 2131365155;
        specAgentContainer = 2131365161;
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
        stopWatchContainer = 2131365229;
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
        switch_camera_button = 2131365273;
        tabLayout = 2131365276;
        tabs = 2131365280;
        tagDescription = 2131365286;
        tagDescriptionContainerforgroupInfo = 2131365288;
        tagDescriptionText = 2131365289;
        tagDescriptionTitle = 2131365290;
        tagImage = 2131365291;
        tagMottoExplanation = 2131365293;
        tagName = 2131365294;
        tagNameText = 2131365296;
        tagNameTitle = 2131365297;
        tags = 2131365314;
        tagsContainer = 2131365315;
        tagsWrapper = 2131365323;
        takeControlBtn = 2131365324;
        takeControlImage = 2131365325;
        talentHub = 2131365333;
        talentHubSwitch = 2131365334;
        tellUsAbout = 2131365345;
        text = 2131365351;
        textButton = 2131365356;
        textButtonWrapper = 2131365357;
        textCount = 2131365358;
        textView = 2131365367;
        textWrapper = 2131365372;
        thankYou = 2131365384;
        thankYouContainer = 2131365385;
        thankYouEmpty = 2131365386;
        thankYouFilled = 2131365387;
        thankYouFilledValue = 2131365390;
        thankYouTtl = 2131365392;
        thankYouWrapper = 2131365393;
        themeImageInnerWrapper = 2131365395;
        themeImageWrapper = 2131365396;
        themeImg = 2131365397;
        themeImgPencil = 2131365399;
        themeImgTxt = 2131365400;
        thumb = 2131365403;
        time = 2131365405;
        timeBasedPackage = 2131365407;
        timeLeft = 2131365413;
        timeLeftContainer = 2131365414;
        timeText = 2131365424;
        timeTextGifts = 2131365425;
        timer = 2131365427;
        timerIcon = 2131365428;
        tipExtraText = 2131365432;
        tipIcon = 2131365433;
        tipPrice = 2131365441;
        tipText = 2131365442;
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
        totalCreditsToRedeemValue = 2131365497;
        totalNumGifts = 2131365501;
        totalPeriod = 2131365502;
        totalPointsSent = 2131365505;
        totalSent = 2131365509;
        totalSentContainer = 2131365511;
        totalSentHdr = 2131365512;
        totalSentValue = 2131365513;
        totalText = 2131365514;
        totalTitle = 2131365515;
        totalTrufflesEarned = 2131365516;
        totalTrufflesEarnedValue = 2131365517;
        totalTrufflesLayout = 2131365518;
        // transaction to transaction3 take 2131365525 to 2131365527.
        transaction = 2131365525;
        transaction2 = 2131365526;
        transaction3 = 2131365527;
        translateBtn = 2131365538;
        translateContainer = 2131365539;
        translatedText = 2131365540;
        translationBox = 2131365541;
        translationTvText = 2131365543;
        translationWrapper = 2131365544;
        trfls = 2131365545;
        trufNum = 2131365548;
        trufNumText = 2131365549;
        truffleaCount = 2131365564;
        trufflesHeader = 2131365567;
        trufflesSentSeparator = 2131365570;
        trufflesSentToYou = 2131365571;
        trufflesYouSent = 2131365575;
        truffsCount = 2131365576;
        turnOnPremium = 2131365582;
        tvAddContact = 2131365589;
        tvAddress = 2131365590;
        tvAdmin = 2131365591;
        tvAlreadyGroupCreated = 2131365592;
        tvBadgePager = 2131365594;
        tvCaption = 2131365608;
        tvContactName = 2131365611;
        tvCounter = 2131365613;
        tvCountryCode = 2131365614;
        tvCreatePublicGroup = 2131365615;
        tvDarkFilter = 2131365616;
        tvDestroyMessageEncode = 2131365620;
        tvDestroyMessageEncodeTime = 2131365621;
        tvError = 2131365628;
        tvHeaderTitle = 2131365638;
        tvJustSave = 2131365641;
        tvMessage = 2131365651;
        tvName = 2131365658;
        tvNoLocation1 = 2131365660;
        tvNoLocation2 = 2131365661;
        tvNoSearchResults = 2131365662;
        tvNumber = 2131365665;
        tvReactionNumber = 2131365676;
        tvReportSent = 2131365680;
        tvSTitle = 2131365682;
        tvSendConfirmation = 2131365685;
        tvSendLocation = 2131365686;
        tvShowKeys = 2131365691;
        tvStopWatchTime = 2131365693;
        tvSubCategoryCharactersCountTitle = 2131365695;
        tvSubtitle = 2131365698;
        tvTermsOfService = 2131365701;
        tvText = 2131365702;
        tvThankYou = 2131365703;
        tvTime = 2131365704;
        tvTitle = 2131365705;
        tvTypeCall = 2131365708;
        type = 2131365716;
        type1Message = 2131365717;
        typingBoxContainer = 2131365719;
        uncoverAudio = 2131365724;
        uncoverBottom = 2131365725;
        uncoverBottomText = 2131365726;
        uncoverCenter = 2131365727;
        uncoverCenterText = 2131365728;
        uncoverCenterTextAudio = 2131365729;
        uncoverCenterTextPrice = 2131365730;
        uncoverCenterWrapper = 2131365731;
        uncoverPlayNow = 2131365733;
        uncoverPlayNowText = 2131365734;
        uncoverPrice = 2131365735;
        uniqueName = 2131365740;
        uniqueNameContainer = 2131365741;
        uniqueUserName = 2131365745;
        unreadText = 2131365749;
        uploadIdFragment = 2131365756;
        uploadVideoProgress = 2131365761;
        uploadingText = 2131365764;
        uploadingTextBottom = 2131365765;
        uploadingWrapper = 2131365766;
        upperRow = 2131365769;
        useBotsSwitch = 2131365772;
        user = 2131365776;
        userBotsText = 2131365779;
        userDonationName = 2131365780;
        userImage = 2131365782;
        userImagePremium = 2131365784;
        userInfoContainer = 2131365785;
        userInfoWrapper = 2131365786;
        // userName at 2131365789 and username at 2131365807 differ only by letter case, and
        // uniqueUserName at 2131365745 is a third, unrelated field.
        userName = 2131365789;
        userNameField = 2131365791;
        userNameLayout = 2131365792;
        userNamePremium = 2131365793;
        userPhone = 2131365796;
        userStorageText = 2131365803;
        // userTypeRadio to userTypeRadio2 take 2131365804 to 2131365806 with no gap.
        userTypeRadio = 2131365804;
        userTypeRadio1 = 2131365805;
        userTypeRadio2 = 2131365806;
        username = 2131365807;
        usernameWide = 2131365809;
        vImage = 2131365813;
        valueInMoney = 2131365818;
        verify_code_error_text = 2131365820;
        verify_code_text = 2131365821;
        videoInfoText = 2131365835;
        videoPriceTopText = 2131365837;
        video_chat_row_video_play_icon = 2131365840;
        video_player_view = 2131365843;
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
        voiceChatRowImage = 2131365887;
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
        wheelLiveText = 2131365929;
        wheelText = 2131365931;
        whiteOverlay = 2131365934;
        // wildCard, wildCard1 and wildCard2 take 2131365936 to 2131365938, and wilds follows at
        // 2131365939.
        wildCard = 2131365936;
        wildCard1 = 2131365937;
        wildCard2 = 2131365938;
        wilds = 2131365939;
        wishAmount = 2131365940;
        wishBotWrapper = 2131365942;
        wishContainer = 2131365943;
        wishExample = 2131365944;
        wishSettingsSubTitle = 2131365948;
        wishSettingsTitle = 2131365949;
        with = 2131365953;
        withinRange = 2131365957;
        wrapper = 2131365962;
        x_clear = 2131365972;
        yesExistsBtn = 2131365976;
        yesExistsImage = 2131365977;
        yesExistsText = 2131365978;
        yesImage = 2131365979;
        yesRepresentingBtn = 2131365980;
        yesText = 2131365981;
        yourEmail = 2131365982;
        yourName = 2131365983;
        yourReferrerText = 2131365985;
        // yourRole holds the largest value, 2131365987, which is 4193 above the smallest,
        // 2131361794. It is 16117660 below Integer.MAX_VALUE, 2147483647, so every literal fits in
        // an int without a long suffix; a literal above that limit would not compile.
        yourRole = 2131365987;
    }
}
