/*
 * Maps drawable names to the int resource identifiers that other code passes wherever an int
 * drawable ID is expected. Each field is a public static final int set to a literal, so it is a
 * compile-time constant: the compiler copies the number into every class that reads it, and a
 * changed value only reaches callers that are recompiled. The 342 values run without a gap from
 * 2131231217 to 2131231558, one per field. Their order matches the field names sorted character by
 * character. There are no methods and no mutable state, so no call order or shared data needs
 * care.
 */
package app.resources2;

/**
 * Drawable resource IDs, such as comment graphics, Google sign-in button images, emoji,
 * and dialog backgrounds.
 */
public final class DrawableIds {
  /**
   * Lowest value in the class. Every later field is exactly one more than the field above it, so a
   * field's value is 2131231217 plus its zero-based position from here; for example,
   * comments_rec_btn at position 2 gives 2131231219.
   */
  public static final int comments_hamburger_line = 2131231217;
  public static final int comments_header_bg = 2131231218;
  public static final int comments_rec_btn = 2131231219;
  /**
   * Because every value is a literal constant, any of these fields can serve as a case label in a
   * switch over a drawable ID. No two fields share a number, so fields from this class alone never
   * clash as duplicate labels.
   */
  public static final int common_full_open_on_phone = 2131231220;
  /**
   * The eighteen common_google_signin_btn fields split into an icon run (2131231221 to 2131231229)
   * and a text run (2131231230 to 2131231238) of nine each. Matching entries differ by exactly 9:
   * icon_dark 2131231221 lines up with text_dark 2131231230.
   */
  public static final int common_google_signin_btn_icon_dark = 2131231221;
  public static final int common_google_signin_btn_icon_dark_focused = 2131231222;
  public static final int common_google_signin_btn_icon_dark_normal = 2131231223;
  public static final int common_google_signin_btn_icon_dark_normal_background = 2131231224;
  /**
   * icon_disabled sits between the dark and light fields only because "disabled" sorts after
   * "dark" and before "light". Within one shade, the bare name comes before _focused, _normal and
   * _normal_background for the same reason.
   */
  public static final int common_google_signin_btn_icon_disabled = 2131231225;
  public static final int common_google_signin_btn_icon_light = 2131231226;
  public static final int common_google_signin_btn_icon_light_focused = 2131231227;
  public static final int common_google_signin_btn_icon_light_normal = 2131231228;
  public static final int common_google_signin_btn_icon_light_normal_background = 2131231229;
  /**
   * text_dark (2131231230) follows icon_light_normal_background (2131231229) with no gap. Code
   * that steps from the icon run to the text run must use the field names, not arithmetic across
   * the boundary.
   */
  public static final int common_google_signin_btn_text_dark = 2131231230;
  public static final int common_google_signin_btn_text_dark_focused = 2131231231;
  public static final int common_google_signin_btn_text_dark_normal = 2131231232;
  public static final int common_google_signin_btn_text_dark_normal_background = 2131231233;
  public static final int common_google_signin_btn_text_disabled = 2131231234;
  public static final int common_google_signin_btn_text_light = 2131231235;
  public static final int common_google_signin_btn_text_light_focused = 2131231236;
  public static final int common_google_signin_btn_text_light_normal = 2131231237;
  public static final int common_google_signin_btn_text_light_normal_background = 2131231238;
  /**
   * companies_icon (2131231239) precedes company_button (2131231240) because 'i' sorts before 'y'
   * at the seventh character. The numbering follows name order, not any grouping by feature.
   */
  public static final int companies_icon = 2131231239;
  public static final int company_button = 2131231240;
  public static final int congrats_bg = 2131231241;
  public static final int congrats_button = 2131231242;
  /**
   * contact_audience_bg_1, _user_list_bg and _user_list_header_bg take 2131231243 to 2131231245.
   * "bg_1" sorts before "user" because 'b' precedes 'u'.
   */
  public static final int contact_audience_bg_1 = 2131231243;
  public static final int contact_audience_user_list_bg = 2131231244;
  public static final int contact_audience_user_list_header_bg = 2131231245;
  public static final int contact_details_chat_button = 2131231246;
  public static final int contact_truffle = 2131231247;
  /**
   * contacts_off, contacts_off_tag and contacts_on are separate drawables with consecutive values
   * 2131231248 to 2131231250. Nothing here ties them together, so code that toggles between them
   * must name each field itself.
   */
  public static final int contacts_off = 2131231248;
  public static final int contacts_off_tag = 2131231249;
  public static final int contacts_on = 2131231250;
  /**
   * Field names must be unique identifiers within the class. A second field called copy would fail
   * to compile rather than replace this one.
   */
  public static final int copy = 2131231251;
  public static final int copylink_icon = 2131231252;
  public static final int copyright_icon = 2131231253;
  public static final int corner_fold = 2131231254;
  public static final int corner_shadow = 2131231255;
  public static final int counter = 2131231256;
  public static final int create_group = 2131231257;
  public static final int create_group_title_bg = 2131231258;
  public static final int create_grp_icon = 2131231259;
  public static final int create_profile_no_pic = 2131231260;
  /**
   * createpoll_icon_add_img and its _invert variant differ by one (2131231261 and 2131231262). The
   * suffix only lengthens the name, which keeps the two adjacent.
   */
  public static final int createpoll_icon_add_img = 2131231261;
  public static final int createpoll_icon_add_img_invert = 2131231262;
  /**
   * The five credits_stats and credits_tooltip fields after credits_profile run 2131231265 to
   * 2131231268. "left" before "right" and "down" before "up" are plain character order.
   */
  public static final int credits_prof_coins = 2131231263;
  public static final int credits_profile = 2131231264;
  public static final int credits_stats_left = 2131231265;
  public static final int credits_stats_right = 2131231266;
  public static final int credits_tooltip_down = 2131231267;
  public static final int credits_tooltip_up = 2131231268;
  public static final int curr_viewers = 2131231269;
  public static final int current_charity_bg = 2131231270;
  public static final int current_viewers_header_bg = 2131231271;
  /**
   * Trailing digits sort as characters, not as numbers. A field ending in _10 would land between
   * custom_radio_btn_1 and custom_radio_btn_2 and shift every value after it.
   */
  public static final int custom_radio_btn_1 = 2131231272;
  public static final int custom_radio_btn_2 = 2131231273;
  /**
   * custom_tip_edittext_bg (2131231274) and custom_tip_edittext_err_bg (2131231275) are distinct
   * IDs. Showing the error look means the caller swaps in the second field.
   */
  public static final int custom_tip_edittext_bg = 2131231274;
  public static final int custom_tip_edittext_err_bg = 2131231275;
  public static final int dashed_line = 2131231276;
  public static final int default_logo = 2131231277;
  public static final int del_msg_icon = 2131231278;
  public static final int delete_gift_reorder = 2131231279;
  public static final int deleted_user = 2131231280;
  /**
   * The design_ fields occupy 2131231281 to 2131231285. design_ic_visibility and
   * design_ic_visibility_off are adjacent because the _off suffix only extends the shorter name.
   */
  public static final int design_fab_background = 2131231281;
  public static final int design_ic_visibility = 2131231282;
  public static final int design_ic_visibility_off = 2131231283;
  public static final int design_password_eye = 2131231284;
  public static final int design_snackbar_background = 2131231285;
  /**
   * The dialog_ prefix covers eleven fields, 2131231286 to 2131231296. Variants such as
   * dialog_balance_dark and dialog_balance_err follow their base name directly.
   */
  public static final int dialog_background_shape = 2131231286;
  public static final int dialog_balance = 2131231287;
  public static final int dialog_balance_dark = 2131231288;
  public static final int dialog_balance_err = 2131231289;
  public static final int dialog_balance_err_hollow = 2131231290;
  public static final int dialog_bg_regular_error = 2131231291;
  public static final int dialog_buy_points = 2131231292;
  public static final int dialog_buy_points_loader_bg = 2131231293;
  /**
   * dialog_filter_element_header (2131231294) separates the dialog_buy_points pair from
   * dialog_go_back_bg because 'f' falls between 'b' and 'g'.
   */
  public static final int dialog_filter_element_header = 2131231294;
  public static final int dialog_go_back_bg = 2131231295;
  public static final int dialog_send_tip = 2131231296;
  public static final int donate_button_profile = 2131231297;
  public static final int donation_history_selected = 2131231298;
  public static final int donator_bg = 2131231299;
  public static final int donor_layout_bg_my = 2131231300;
  public static final int donor_layout_bg_other = 2131231301;
  public static final int donor_other_prof_top = 2131231302;
  /**
   * dot (2131231303) comes after donor_other_prof_top (2131231302) because 't' sorts after 'n' at
   * the third character, even though "dot" is the shorter name.
   */
  public static final int dot = 2131231303;
  public static final int down_arrow = 2131231304;
  public static final int down_icon = 2131231305;
  public static final int download_arrow_bg = 2131231306;
  public static final int drop_down_bg = 2131231307;
  public static final int drop_down_bg_grey = 2131231308;
  public static final int edit_group_img_bg = 2131231309;
  public static final int edit_live_settings = 2131231310;
  public static final int edit_profile_circle = 2131231311;
  /**
   * The edit_text_field_ fields come before editbtn: edit_text_field_ok is 2131231315 and editbtn
   * is 2131231318, because '_' sorts before 'b'.
   */
  public static final int edit_text_field_err = 2131231312;
  public static final int edit_text_field_err_round = 2131231313;
  public static final int edit_text_field_err_round_16dp = 2131231314;
  public static final int edit_text_field_ok = 2131231315;
  public static final int edit_text_field_ok_red_stroke = 2131231316;
  public static final int edit_text_field_validated_round = 2131231317;
  /**
   * editbtn (2131231318) precedes edittext_background_no_stroke (2131231319) because 'b' sorts
   * before 't' at the fifth character.
   */
  public static final int editbtn = 2131231318;
  public static final int edittext_background_no_stroke = 2131231319;
  public static final int edittext_bg_hollow_red = 2131231320;
  public static final int edittext_bg_round_hollow_red = 2131231321;
  public static final int edittext_states_1 = 2131231322;
  /**
   * egypt (2131231323) comes before ellipse (2131231324) because 'g' sorts before 'l'. Both
   * precede every emoji_ field because "el" sorts before "em".
   */
  public static final int egypt = 2131231323;
  public static final int ellipse = 2131231324;
  /**
   * Start of the emoji_ run, 234 fields from 2131231325 to 2131231558. Suffixes are groups of
   * digits and lowercase letters joined by underscores, and they are compared one character at a
   * time.
   */
  public static final int emoji_0023 = 2131231325;
  /**
   * emoji_002a_20e3 lands between emoji_0023 and emoji_0030 because '2' sorts before '3' at the
   * fourth suffix character. When two names agree up to the end of the shorter one, the shorter
   * name comes first.
   */
  public static final int emoji_002a_20e3 = 2131231326;
  public static final int emoji_0030 = 2131231327;
  public static final int emoji_0031 = 2131231328;
  public static final int emoji_0032 = 2131231329;
  public static final int emoji_0033 = 2131231330;
  public static final int emoji_0034 = 2131231331;
  public static final int emoji_0035 = 2131231332;
  public static final int emoji_0036 = 2131231333;
  public static final int emoji_0037 = 2131231334;
  public static final int emoji_0038 = 2131231335;
  public static final int emoji_0039 = 2131231336;
  public static final int emoji_00a9 = 2131231337;
  public static final int emoji_00ae = 2131231338;
  /**
   * emoji_1655 (2131231339) precedes emoji_1f004 (2131231340) because '6' sorts before 'f' at the
   * second suffix character. A four-character suffix can therefore sit ahead of five-character
   * ones.
   */
  public static final int emoji_1655 = 2131231339;
  /**
   * Suffixes that start with 1f are ordered among themselves by the later characters. Here '0' in
   * 1f004 precedes '1' in 1f170, which gives 2131231340 before 2131231342.
   */
  public static final int emoji_1f004 = 2131231340;
  public static final int emoji_1f0cf = 2131231341;
  public static final int emoji_1f170 = 2131231342;
  public static final int emoji_1f171 = 2131231343;
  public static final int emoji_1f17e = 2131231344;
  public static final int emoji_1f17f = 2131231345;
  public static final int emoji_1f18e = 2131231346;
  public static final int emoji_1f191 = 2131231347;
  public static final int emoji_1f192 = 2131231348;
  public static final int emoji_1f193 = 2131231349;
  public static final int emoji_1f194 = 2131231350;
  public static final int emoji_1f195 = 2131231351;
  public static final int emoji_1f196 = 2131231352;
  public static final int emoji_1f197 = 2131231353;
  public static final int emoji_1f198 = 2131231354;
  public static final int emoji_1f199 = 2131231355;
  public static final int emoji_1f19a = 2131231356;
  /**
   * Two-group suffixes begin here at 2131231357. Every one that follows has a first group starting
   * 1f1e or 1f1f, so the first group's fifth character and then the second group decide the order.
   */
  public static final int emoji_1f1e6_1f1e8 = 2131231357;
  public static final int emoji_1f1e6_1f1e9 = 2131231358;
  public static final int emoji_1f1e6_1f1ea = 2131231359;
  public static final int emoji_1f1e6_1f1eb = 2131231360;
  public static final int emoji_1f1e6_1f1ec = 2131231361;
  /**
   * The suffix can skip values while the number never does. 1f1e6_1f1ec (2131231361) is followed
   * by 1f1e6_1f1ee (2131231362), so a field's value comes only from its position, never from its
   * suffix.
   */
  public static final int emoji_1f1e6_1f1ee = 2131231362;
  public static final int emoji_1f1e6_1f1f1 = 2131231363;
  public static final int emoji_1f1e6_1f1f2 = 2131231364;
  public static final int emoji_1f1e6_1f1f4 = 2131231365;
  public static final int emoji_1f1e6_1f1f6 = 2131231366;
  public static final int emoji_1f1e6_1f1f7 = 2131231367;
  public static final int emoji_1f1e6_1f1f8 = 2131231368;
  public static final int emoji_1f1e6_1f1f9 = 2131231369;
  public static final int emoji_1f1e6_1f1fa = 2131231370;
  public static final int emoji_1f1e6_1f1fc = 2131231371;
  public static final int emoji_1f1e6_1f1fd = 2131231372;
  public static final int emoji_1f1e6_1f1ff = 2131231373;
  /**
   * The first group changes from 1f1e6 to 1f1e7 here: emoji_1f1e6_1f1ff is 2131231373 and
   * emoji_1f1e7_1f1e6 is 2131231374. The whole first group is compared before the second.
   */
  public static final int emoji_1f1e7_1f1e6 = 2131231374;
  public static final int emoji_1f1e7_1f1e7 = 2131231375;
  public static final int emoji_1f1e7_1f1e9 = 2131231376;
  public static final int emoji_1f1e7_1f1ea = 2131231377;
  public static final int emoji_1f1e7_1f1eb = 2131231378;
  public static final int emoji_1f1e7_1f1ec = 2131231379;
  public static final int emoji_1f1e7_1f1ed = 2131231380;
  public static final int emoji_1f1e7_1f1ee = 2131231381;
  public static final int emoji_1f1e7_1f1ef = 2131231382;
  public static final int emoji_1f1e7_1f1f1 = 2131231383;
  public static final int emoji_1f1e7_1f1f2 = 2131231384;
  public static final int emoji_1f1e7_1f1f3 = 2131231385;
  public static final int emoji_1f1e7_1f1f4 = 2131231386;
  public static final int emoji_1f1e7_1f1f6 = 2131231387;
  public static final int emoji_1f1e7_1f1f7 = 2131231388;
  public static final int emoji_1f1e7_1f1f8 = 2131231389;
  public static final int emoji_1f1e7_1f1f9 = 2131231390;
  public static final int emoji_1f1e7_1f1fb = 2131231391;
  public static final int emoji_1f1e7_1f1fc = 2131231392;
  public static final int emoji_1f1e7_1f1fe = 2131231393;
  public static final int emoji_1f1e7_1f1ff = 2131231394;
  /**
   * The 1f1e8_ group starts at 2131231395 and holds twenty fields, through emoji_1f1e8_1f1ff at
   * 2131231414.
   */
  public static final int emoji_1f1e8_1f1e6 = 2131231395;
  public static final int emoji_1f1e8_1f1e8 = 2131231396;
  public static final int emoji_1f1e8_1f1e9 = 2131231397;
  public static final int emoji_1f1e8_1f1eb = 2131231398;
  public static final int emoji_1f1e8_1f1ec = 2131231399;
  public static final int emoji_1f1e8_1f1ed = 2131231400;
  public static final int emoji_1f1e8_1f1ee = 2131231401;
  public static final int emoji_1f1e8_1f1f0 = 2131231402;
  public static final int emoji_1f1e8_1f1f1 = 2131231403;
  public static final int emoji_1f1e8_1f1f2 = 2131231404;
  public static final int emoji_1f1e8_1f1f3 = 2131231405;
  public static final int emoji_1f1e8_1f1f4 = 2131231406;
  public static final int emoji_1f1e8_1f1f5 = 2131231407;
  public static final int emoji_1f1e8_1f1f7 = 2131231408;
  public static final int emoji_1f1e8_1f1fa = 2131231409;
  public static final int emoji_1f1e8_1f1fb = 2131231410;
  public static final int emoji_1f1e8_1f1fc = 2131231411;
  public static final int emoji_1f1e8_1f1fd = 2131231412;
  public static final int emoji_1f1e8_1f1fe = 2131231413;
  public static final int emoji_1f1e8_1f1ff = 2131231414;
  public static final int emoji_1f1e9_1f1ea = 2131231415;
  public static final int emoji_1f1e9_1f1ec = 2131231416;
  public static final int emoji_1f1e9_1f1ef = 2131231417;
  public static final int emoji_1f1e9_1f1f0 = 2131231418;
  public static final int emoji_1f1e9_1f1f2 = 2131231419;
  public static final int emoji_1f1e9_1f1f4 = 2131231420;
  public static final int emoji_1f1e9_1f1ff = 2131231421;
  /**
   * The first group reaches 1f1ea, so letters now follow digits in its fifth character. '9' sorts
   * before 'a', which puts this run after all of 1f1e9_.
   */
  public static final int emoji_1f1ea_1f1e6 = 2131231422;
  public static final int emoji_1f1ea_1f1e8 = 2131231423;
  public static final int emoji_1f1ea_1f1ea = 2131231424;
  public static final int emoji_1f1ea_1f1ec = 2131231425;
  public static final int emoji_1f1ea_1f1ed = 2131231426;
  public static final int emoji_1f1ea_1f1f7 = 2131231427;
  public static final int emoji_1f1ea_1f1f8 = 2131231428;
  public static final int emoji_1f1ea_1f1f9 = 2131231429;
  public static final int emoji_1f1ea_1f1fa = 2131231430;
  public static final int emoji_1f1eb_1f1ee = 2131231431;
  public static final int emoji_1f1eb_1f1ef = 2131231432;
  public static final int emoji_1f1eb_1f1f0 = 2131231433;
  public static final int emoji_1f1eb_1f1f2 = 2131231434;
  public static final int emoji_1f1eb_1f1f4 = 2131231435;
  public static final int emoji_1f1eb_1f1f7 = 2131231436;
  public static final int emoji_1f1ec_1f1e6 = 2131231437;
  public static final int emoji_1f1ec_1f1e7 = 2131231438;
  public static final int emoji_1f1ec_1f1e9 = 2131231439;
  public static final int emoji_1f1ec_1f1ea = 2131231440;
  public static final int emoji_1f1ec_1f1eb = 2131231441;
  public static final int emoji_1f1ec_1f1ec = 2131231442;
  public static final int emoji_1f1ec_1f1ed = 2131231443;
  public static final int emoji_1f1ec_1f1ee = 2131231444;
  public static final int emoji_1f1ec_1f1f1 = 2131231445;
  public static final int emoji_1f1ec_1f1f2 = 2131231446;
  public static final int emoji_1f1ec_1f1f3 = 2131231447;
  public static final int emoji_1f1ec_1f1f5 = 2131231448;
  public static final int emoji_1f1ec_1f1f6 = 2131231449;
  public static final int emoji_1f1ec_1f1f7 = 2131231450;
  public static final int emoji_1f1ec_1f1f8 = 2131231451;
  public static final int emoji_1f1ec_1f1f9 = 2131231452;
  public static final int emoji_1f1ec_1f1fa = 2131231453;
  public static final int emoji_1f1ec_1f1fc = 2131231454;
  public static final int emoji_1f1ec_1f1fe = 2131231455;
  public static final int emoji_1f1ed_1f1f0 = 2131231456;
  public static final int emoji_1f1ed_1f1f2 = 2131231457;
  public static final int emoji_1f1ed_1f1f3 = 2131231458;
  public static final int emoji_1f1ed_1f1f7 = 2131231459;
  public static final int emoji_1f1ed_1f1f9 = 2131231460;
  public static final int emoji_1f1ed_1f1fa = 2131231461;
  public static final int emoji_1f1ee_1f1e8 = 2131231462;
  public static final int emoji_1f1ee_1f1e9 = 2131231463;
  public static final int emoji_1f1ee_1f1ea = 2131231464;
  public static final int emoji_1f1ee_1f1f1 = 2131231465;
  public static final int emoji_1f1ee_1f1f2 = 2131231466;
  public static final int emoji_1f1ee_1f1f3 = 2131231467;
  public static final int emoji_1f1ee_1f1f4 = 2131231468;
  public static final int emoji_1f1ee_1f1f6 = 2131231469;
  public static final int emoji_1f1ee_1f1f7 = 2131231470;
  public static final int emoji_1f1ee_1f1f8 = 2131231471;
  public static final int emoji_1f1ee_1f1f9 = 2131231472;
  public static final int emoji_1f1ef_1f1ea = 2131231473;
  public static final int emoji_1f1ef_1f1f2 = 2131231474;
  public static final int emoji_1f1ef_1f1f4 = 2131231475;
  public static final int emoji_1f1ef_1f1f5 = 2131231476;
  /**
   * After 1f1ef_ the first group moves to 1f1f0_. The fourth character changes from 'e' to 'f',
   * and this outranks the 'f' to '0' drop in the fifth.
   */
  public static final int emoji_1f1f0_1f1ea = 2131231477;
  public static final int emoji_1f1f0_1f1ec = 2131231478;
  public static final int emoji_1f1f0_1f1ed = 2131231479;
  public static final int emoji_1f1f0_1f1ee = 2131231480;
  public static final int emoji_1f1f0_1f1f2 = 2131231481;
  public static final int emoji_1f1f0_1f1f3 = 2131231482;
  public static final int emoji_1f1f0_1f1f5 = 2131231483;
  public static final int emoji_1f1f0_1f1f7 = 2131231484;
  public static final int emoji_1f1f0_1f1fc = 2131231485;
  public static final int emoji_1f1f0_1f1fe = 2131231486;
  public static final int emoji_1f1f0_1f1ff = 2131231487;
  public static final int emoji_1f1f1_1f1e6 = 2131231488;
  public static final int emoji_1f1f1_1f1e7 = 2131231489;
  public static final int emoji_1f1f1_1f1e8 = 2131231490;
  public static final int emoji_1f1f1_1f1ee = 2131231491;
  public static final int emoji_1f1f1_1f1f0 = 2131231492;
  public static final int emoji_1f1f1_1f1f7 = 2131231493;
  public static final int emoji_1f1f1_1f1f8 = 2131231494;
  public static final int emoji_1f1f1_1f1f9 = 2131231495;
  public static final int emoji_1f1f1_1f1fa = 2131231496;
  public static final int emoji_1f1f1_1f1fb = 2131231497;
  public static final int emoji_1f1f1_1f1fe = 2131231498;
  public static final int emoji_1f1f2_1f1e6 = 2131231499;
  public static final int emoji_1f1f2_1f1e8 = 2131231500;
  public static final int emoji_1f1f2_1f1e9 = 2131231501;
  public static final int emoji_1f1f2_1f1ea = 2131231502;
  public static final int emoji_1f1f2_1f1eb = 2131231503;
  public static final int emoji_1f1f2_1f1ec = 2131231504;
  public static final int emoji_1f1f2_1f1ed = 2131231505;
  public static final int emoji_1f1f2_1f1f0 = 2131231506;
  public static final int emoji_1f1f2_1f1f1 = 2131231507;
  public static final int emoji_1f1f2_1f1f2 = 2131231508;
  public static final int emoji_1f1f2_1f1f3 = 2131231509;
  public static final int emoji_1f1f2_1f1f4 = 2131231510;
  public static final int emoji_1f1f2_1f1f5 = 2131231511;
  public static final int emoji_1f1f2_1f1f6 = 2131231512;
  public static final int emoji_1f1f2_1f1f7 = 2131231513;
  public static final int emoji_1f1f2_1f1f8 = 2131231514;
  public static final int emoji_1f1f2_1f1f9 = 2131231515;
  public static final int emoji_1f1f2_1f1fa = 2131231516;
  public static final int emoji_1f1f2_1f1fb = 2131231517;
  public static final int emoji_1f1f2_1f1fc = 2131231518;
  public static final int emoji_1f1f2_1f1fd = 2131231519;
  public static final int emoji_1f1f2_1f1fe = 2131231520;
  public static final int emoji_1f1f2_1f1ff = 2131231521;
  public static final int emoji_1f1f3_1f1e6 = 2131231522;
  public static final int emoji_1f1f3_1f1e8 = 2131231523;
  public static final int emoji_1f1f3_1f1ea = 2131231524;
  public static final int emoji_1f1f3_1f1eb = 2131231525;
  public static final int emoji_1f1f3_1f1ec = 2131231526;
  public static final int emoji_1f1f3_1f1ee = 2131231527;
  public static final int emoji_1f1f3_1f1f1 = 2131231528;
  public static final int emoji_1f1f3_1f1f4 = 2131231529;
  public static final int emoji_1f1f3_1f1f5 = 2131231530;
  public static final int emoji_1f1f3_1f1f7 = 2131231531;
  public static final int emoji_1f1f3_1f1fa = 2131231532;
  public static final int emoji_1f1f3_1f1ff = 2131231533;
  /**
   * emoji_1f1f4_1f1f2 (2131231534) is the only field whose first group is 1f1f4. Groups of any
   * size stay numbered by position alone.
   */
  public static final int emoji_1f1f4_1f1f2 = 2131231534;
  public static final int emoji_1f1f5_1f1e6 = 2131231535;
  public static final int emoji_1f1f5_1f1ea = 2131231536;
  public static final int emoji_1f1f5_1f1eb = 2131231537;
  public static final int emoji_1f1f5_1f1ec = 2131231538;
  public static final int emoji_1f1f5_1f1ed = 2131231539;
  public static final int emoji_1f1f5_1f1f0 = 2131231540;
  public static final int emoji_1f1f5_1f1f1 = 2131231541;
  public static final int emoji_1f1f5_1f1f2 = 2131231542;
  public static final int emoji_1f1f5_1f1f3 = 2131231543;
  public static final int emoji_1f1f5_1f1f7 = 2131231544;
  public static final int emoji_1f1f5_1f1f8 = 2131231545;
  public static final int emoji_1f1f5_1f1f9 = 2131231546;
  public static final int emoji_1f1f5_1f1fc = 2131231547;
  public static final int emoji_1f1f5_1f1fe = 2131231548;
  /**
   * emoji_1f1f6_1f1e6 (2131231549) is likewise alone in its first group. It sits between the
   * 1f1f5_ run ending at 2131231548 and the 1f1f7_ run starting at 2131231550.
   */
  public static final int emoji_1f1f6_1f1e6 = 2131231549;
  public static final int emoji_1f1f7_1f1ea = 2131231550;
  public static final int emoji_1f1f7_1f1f4 = 2131231551;
  public static final int emoji_1f1f7_1f1f8 = 2131231552;
  public static final int emoji_1f1f7_1f1fa = 2131231553;
  public static final int emoji_1f1f7_1f1fc = 2131231554;
  public static final int emoji_1f1f8_1f1e6 = 2131231555;
  public static final int emoji_1f1f8_1f1e7 = 2131231556;
  public static final int emoji_1f1f8_1f1e8 = 2131231557;
  /**
   * Last and highest value, 2131231558. A new field that sorts after this one keeps the run
   * unbroken at 2131231559. One that sorts earlier would move every later value up by one, and
   * callers compiled against the old numbers would keep the inlined old values.
   */
  public static final int emoji_1f1f8_1f1e9 = 2131231558;
}
