/*
 * Supplies 404 int constants, one per drawable name, whose values run without gaps from 2131233899
 * to 2131234302 in the same ASCII order as the names. The n-th constant, counting from 0,
 * therefore equals 2131233899 + n. Every member is a static compile-time constant, so callers read
 * it through the class name, and javac copies the value into the caller's bytecode without
 * initializing this class. No state changes and no call order matters. The private constructor
 * leaves the class usable only as a namespace.
 */
package app.resources2;

/*
 * Final integer constants that map drawable resource names to their IDs,
 * plus a private constructor that prevents instantiation.
 */
public final class DrawableIds {
  /**
   * First and smallest value; every later constant is this plus its position, so rectangle at
   * position 1 is 2131233900 and x_btn_pinned at position 403 is 2131234302.
   */
  public static final int recorded_broadcast_expires_frame = 2131233899;

  /**
   * 'rectangle' sorts ahead of every 'rectangle_...' name because a name that is a prefix of
   * another comes first in ASCII order, so it takes the value directly after the first constant.
   */
  public static final int rectangle = 2131233900;

  public static final int rectangle_black_round_corners = 2131233901;

  public static final int rectangle_bottom_grey = 2131233902;

  public static final int rectangle_bottom_orange = 2131233903;

  public static final int rectangle_gray_dark_shape = 2131233904;

  /**
   * Callers bind to these identifiers exactly as spelled, so renaming any constant breaks every
   * reference to it at compile time. Changing only a number leaves already-compiled callers
   * holding the previous inlined value until they are rebuilt.
   */
  public static final int rectangle_grey_round_coners_7dp = 2131233905;

  public static final int rectangle_grey_solid_round_corners = 2131233906;

  public static final int rectangle_left_grey = 2131233907;

  public static final int rectangle_red_round_coners_7dp = 2131233908;

  public static final int rectangle_red_round_corners = 2131233909;

  public static final int rectangle_red_solid_round_corners = 2131233910;

  public static final int rectangle_red_stroke = 2131233911;

  public static final int rectangle_transperent_round_corners = 2131233912;

  public static final int rectangle_white_solid = 2131233913;

  public static final int rectangle_white_transparent_frame = 2131233914;

  /**
   * Moving from 'rectangle_...' to 'red_...' keeps the ASCII order because 'c' (0x63) precedes 'd'
   * (0x64) in the third letter, and the value still rises by exactly one, from 2131233914 to
   * 2131233915.
   */
  public static final int red_action_button = 2131233915;

  public static final int red_button_selector = 2131233916;

  public static final int redeem_bottom_edittext = 2131233917;

  public static final int refresh_small = 2131233918;

  public static final int regular_badge = 2131233919;

  public static final int remind_poll_icon = 2131233920;

  public static final int reminder_bg = 2131233921;

  public static final int remote_stream_btn = 2131233922;

  public static final int remove_field = 2131233923;

  public static final int remove_from_list = 2131233924;

  public static final int remy = 2131233925;

  public static final int report = 2131233926;

  public static final int retro = 2131233927;

  public static final int right_arrow = 2131233928;

  /**
   * The four right_bubble forms run from 2131233929 to 2131233932 in the order bubble, pressed,
   * pressed_second, second, because 'p' precedes 's' before the trailing '_second' is reached.
   */
  public static final int right_bubble = 2131233929;

  public static final int right_bubble_pressed = 2131233930;

  public static final int right_bubble_pressed_second = 2131233931;

  public static final int right_bubble_second = 2131233932;

  /**
   * The ten rounded_answer_* names occupy 2131233933 to 2131233942. Suffix digits sort as
   * characters, so '_1' and '_1_ended' come before '_2', and '_3_border' comes before
   * '_3_border_2'.
   */
  public static final int rounded_answer_1 = 2131233933;

  public static final int rounded_answer_1_ended = 2131233934;

  public static final int rounded_answer_2 = 2131233935;

  public static final int rounded_answer_3 = 2131233936;

  public static final int rounded_answer_3_border = 2131233937;

  public static final int rounded_answer_3_border_2 = 2131233938;

  public static final int rounded_answer_selected = 2131233939;

  public static final int rounded_answer_selected_2 = 2131233940;

  public static final int rounded_answer_selected_ended = 2131233941;

  public static final int rounded_answer_selected_ended_2 = 2131233942;

  public static final int rounded_corners_btn = 2131233943;

  public static final int rounded_corners_btn_red = 2131233944;

  public static final int rounded_corners_text_bg = 2131233945;

  public static final int rounded_gray_stroke_36 = 2131233946;

  public static final int rounded_green_16dp = 2131233947;

  public static final int rounded_grey_8dp = 2131233948;

  public static final int rounded_group_feed = 2131233949;

  public static final int rounded_group_link = 2131233950;

  public static final int rounded_group_right = 2131233951;

  public static final int rounded_group_right_unjoined = 2131233952;

  public static final int rounded_group_search = 2131233953;

  public static final int rounded_metadata_chat = 2131233954;

  public static final int rounded_metadata_chat_grey = 2131233955;

  public static final int rounded_rectangle_brown = 2131233956;

  public static final int rounded_rectangle_gray_dark_shape = 2131233957;

  public static final int rounded_rectangle_gray_dark_shape_4dp = 2131233958;

  public static final int rounded_rectangle_gray_shape = 2131233959;

  public static final int rounded_rectangle_red_shape = 2131233960;

  public static final int rounded_rectangle_red_shape_2 = 2131233961;

  public static final int rounded_rectangle_shape = 2131233962;

  public static final int rounded_rectangle_white_shape = 2131233963;

  public static final int rounded_rectangle_white_shape_2 = 2131233964;

  public static final int rounded_red_stroke = 2131233965;

  public static final int rounded_tooltip_color_7dp = 2131233966;

  /**
   * Sizes in these names sort as text, not as numbers: '10dp' and '16dp' precede '8dp' because '1'
   * (0x31) is below '8' (0x38). As a result, rounded_white_8dp gets 2131233969, two above
   * rounded_white_10dp at 2131233967.
   */
  public static final int rounded_white_10dp = 2131233967;

  public static final int rounded_white_16dp = 2131233968;

  public static final int rounded_white_8dp = 2131233969;

  public static final int rounded_yellow_14dp = 2131233970;

  public static final int sad_icon = 2131233971;

  public static final int scroll_down_empty = 2131233972;

  public static final int scroll_down_full = 2131233973;

  public static final int scroll_topoll_countr = 2131233974;

  public static final int scroll_topoll_empty = 2131233975;

  public static final int search_bg = 2131233976;

  public static final int search_feed = 2131233977;

  public static final int search_field = 2131233978;

  public static final int search_icon = 2131233979;

  public static final int search_results_container = 2131233980;

  public static final int search_results_title = 2131233981;

  public static final int searched_term_bg = 2131233982;

  public static final int searched_term_bg_stroke = 2131233983;

  /**
   * seek_bar sits at position 85, worked as 2131233984 - 2131233899. The five seek_bar_* names
   * after it and seek_thumb with its four suffixed forms fill 2131233985 to 2131233994 without a
   * gap.
   */
  public static final int seek_bar = 2131233984;

  public static final int seek_bar_background = 2131233985;

  public static final int seek_bar_disabled = 2131233986;

  public static final int seek_bar_disappear_message_progress = 2131233987;

  public static final int seek_bar_enabled = 2131233988;

  public static final int seek_bar_gray_commision = 2131233989;

  public static final int seek_thumb = 2131233990;

  public static final int seek_thumb_disabled = 2131233991;

  public static final int seek_thumb_enabled = 2131233992;

  public static final int seek_thumb_normal = 2131233993;

  public static final int seek_thumb_pressed = 2131233994;

  public static final int select_live_tags_submit = 2131233995;

  public static final int selected_image = 2131233996;

  /**
   * The 'bcast' and 'broadcast' spellings are separate constants with separate values: 2131233997
   * and 2131233998 here, and 2131234000 and 2131234001 for the tip pair. No two constants in the
   * class share a value.
   */
  public static final int send_gift_end_bcast = 2131233997;

  public static final int send_gift_end_broadcast = 2131233998;

  public static final int send_tip = 2131233999;

  public static final int send_tip_end_bcast = 2131234000;

  public static final int send_tip_end_broadcast = 2131234001;

  public static final int sent_timed_message = 2131234002;

  public static final int sent_timed_message_read = 2131234003;

  /**
   * 'off' sorts before 'on' because 'f' precedes 'n', so each off/on pair with the same stem is
   * adjacent, with the on value one higher. For example, setting_off is 2131234004 and setting_on
   * is 2131234005; speaker_off/on and the sort_* pairs follow the same pattern.
   */
  public static final int setting_off = 2131234004;

  public static final int setting_on = 2131234005;

  public static final int settings_bot_bottom_bg = 2131234006;

  public static final int settings_bot_top_bg = 2131234007;

  public static final int share = 2131234008;

  public static final int share_custom_dialog_bg = 2131234009;

  public static final int share_initial_dialog_bg = 2131234010;

  public static final int share_profile = 2131234011;

  public static final int shell = 2131234012;

  public static final int shell_dark = 2131234013;

  public static final int shell_full = 2131234014;

  public static final int shell_white = 2131234015;

  /**
   * 'sign_up_...' precedes 'signup_...' because '_' (0x5F) sorts below 'u' (0x75). The two groups
   * are distinct names with distinct values: 2131234016 to 2131234017, and 2131234018 to
   * 2131234023.
   */
  public static final int sign_up_bg = 2131234016;

  public static final int sign_up_option = 2131234017;

  public static final int signup_edittext = 2131234018;

  public static final int signup_edittext_empty = 2131234019;

  public static final int signup_image_overlay = 2131234020;

  public static final int signup_location_map_1 = 2131234021;

  public static final int signup_location_map_2 = 2131234022;

  public static final int signup_nickname_edittext = 2131234023;

  public static final int silver_badge = 2131234024;

  /**
   * The seven skip_anim_* constants fill 2131234025 to 2131234031. The 'selected' entries come
   * first because 's' precedes 'u'. Within each group the suffixes run center, left, right, and
   * the bare skip_anim_unselected comes ahead of its suffixed forms.
   */
  public static final int skip_anim_selected_center = 2131234025;

  public static final int skip_anim_selected_left = 2131234026;

  public static final int skip_anim_selected_right = 2131234027;

  public static final int skip_anim_unselected = 2131234028;

  public static final int skip_anim_unselected_center = 2131234029;

  public static final int skip_anim_unselected_left = 2131234030;

  public static final int skip_anim_unselected_right = 2131234031;

  public static final int skip_animations_dialog_bg = 2131234032;

  public static final int slider_lever = 2131234033;

  public static final int slider_lever_orange_shadow = 2131234034;

  public static final int small_prof_blocked_bg = 2131234035;

  public static final int small_prof_gifts_bg = 2131234036;

  public static final int small_profile_gift_text_bg = 2131234037;

  /**
   * The six broadcasts variants run from 2131234038 to 2131234043 in the order off, off_new, on,
   * on_new, selected, unselected. Here a name extended by a suffix directly follows its shorter
   * form, so off_new is off + 1.
   */
  public static final int sort_by_broadcasts_off = 2131234038;

  public static final int sort_by_broadcasts_off_new = 2131234039;

  public static final int sort_by_broadcasts_on = 2131234040;

  public static final int sort_by_broadcasts_on_new = 2131234041;

  public static final int sort_by_broadcasts_selected = 2131234042;

  public static final int sort_by_broadcasts_unselected = 2131234043;

  public static final int sort_by_credits_off = 2131234044;

  public static final int sort_by_credits_on = 2131234045;

  public static final int sort_by_credits_selected = 2131234046;

  public static final int sort_by_credits_unselected = 2131234047;

  public static final int sort_by_distance_off = 2131234048;

  public static final int sort_by_distance_on = 2131234049;

  public static final int sort_by_following_off = 2131234050;

  public static final int sort_by_following_on = 2131234051;

  public static final int sort_by_location_off = 2131234052;

  public static final int sort_by_location_on = 2131234053;

  public static final int sort_by_location_selected = 2131234054;

  public static final int sort_by_location_unselected = 2131234055;

  public static final int sort_by_recommendation_off = 2131234056;

  public static final int sort_by_recommendation_on = 2131234057;

  public static final int sort_by_recommendation_selected = 2131234058;

  public static final int sort_by_recommendation_unselected = 2131234059;

  public static final int sort_by_status_off = 2131234060;

  public static final int sort_by_status_on = 2131234061;

  public static final int sort_by_status_selected = 2131234062;

  public static final int sort_by_status_unselected = 2131234063;

  /**
   * Only the '_new' forms exist for time, truffles and viewers, so each of those stems has just
   * two values, off_new and then on_new, such as 2131234064 and 2131234065 for time.
   */
  public static final int sort_by_time_off_new = 2131234064;

  public static final int sort_by_time_on_new = 2131234065;

  public static final int sort_by_truffles_off_new = 2131234066;

  public static final int sort_by_truffles_on_new = 2131234067;

  public static final int sort_by_viewers_off_new = 2131234068;

  public static final int sort_by_viewers_on_new = 2131234069;

  public static final int sort_by_views_off = 2131234070;

  public static final int sort_by_views_on = 2131234071;

  public static final int sort_by_views_selected = 2131234072;

  public static final int sort_by_views_unselected = 2131234073;

  /**
   * The plain sort_* names resume after the sort_by_* block ends at 2131234073. Because 'b'
   * precedes 'c', sort_by_views_unselected is the last of that block and sort_coins takes
   * 2131234074.
   */
  public static final int sort_coins = 2131234074;

  public static final int sort_down = 2131234075;

  public static final int sort_last_seen = 2131234076;

  public static final int sort_last_seen_on = 2131234077;

  public static final int sort_level_off = 2131234078;

  public static final int sort_level_on = 2131234079;

  public static final int sort_location = 2131234080;

  public static final int sort_location_on = 2131234081;

  public static final int sort_name = 2131234082;

  public static final int sort_no_sort_off = 2131234083;

  public static final int sort_no_sort_on = 2131234084;

  public static final int sort_num_following_selected = 2131234085;

  public static final int sort_num_following_unselected = 2131234086;

  public static final int sort_people = 2131234087;

  public static final int sort_people_on = 2131234088;

  public static final int sort_recent = 2131234089;

  public static final int sort_recent_off = 2131234090;

  public static final int sort_recent_on = 2131234091;

  public static final int sort_talent_level_selected = 2131234092;

  public static final int sort_talent_level_unselected = 2131234093;

  public static final int sort_talents = 2131234094;

  public static final int sort_talents_on = 2131234095;

  public static final int sort_up = 2131234096;

  public static final int sort_viewers_level_off = 2131234097;

  public static final int sort_viewers_level_on = 2131234098;

  /**
   * All values stay below Integer.MAX_VALUE (2147483647). The largest constant, 2131234302, is
   * 16249345 short of it, so adding a small offset such as value + 1 to any constant here stays
   * within int range.
   */
  public static final int spark = 2131234099;

  public static final int speaker_off = 2131234100;

  public static final int speaker_on = 2131234101;

  public static final int special_agent_header_bg = 2131234102;

  public static final int special_agent_header_bg_left = 2131234103;

  public static final int special_agent_header_bg_right = 2131234104;

  public static final int spin_btn_talent = 2131234105;

  public static final int spin_btn_viewer = 2131234106;

  public static final int spin_the_wheel_talent = 2131234107;

  public static final int spin_the_wheel_viewer = 2131234108;

  /**
   * splash holds 2131234109, which is position 210. Because these are int constant expressions,
   * they can serve as switch case labels. Since every value is distinct, any set of them can share
   * one switch without a duplicate-label compile error.
   */
  public static final int splash = 2131234109;

  public static final int sponsor_plate = 2131234110;

  public static final int sponsor_plate_text_bg = 2131234111;

  public static final int sponsor_small = 2131234112;

  /**
   * status_polygon and status_polygon_3 are consecutive, 2131234113 and 2131234114. The digit in a
   * name has no link to its value, which comes only from the name's position in the sorted order.
   */
  public static final int status_polygon = 2131234113;

  public static final int status_polygon_3 = 2131234114;

  public static final int status_small_text_bg = 2131234115;

  public static final int status_tags_title = 2131234116;

  public static final int statuses_ellipse = 2131234117;

  public static final int statuses_info_icon = 2131234118;

  public static final int statuses_roulette = 2131234119;

  public static final int stop_on_red = 2131234120;

  public static final int stop_on_white = 2131234121;

  public static final int stop_poll_icon = 2131234122;

  public static final int stopper = 2131234123;

  public static final int stream_duration_bg = 2131234124;

  public static final int stream_info_indicator_empty = 2131234125;

  public static final int stream_info_indicator_full = 2131234126;

  public static final int stream_info_indicator_full_white = 2131234127;

  public static final int stream_info_learn_more = 2131234128;

  public static final int stream_options_all = 2131234129;

  public static final int subsection_bullet = 2131234130;

  public static final int suggested_tag_separator = 2131234131;

  public static final int sunny = 2131234132;

  public static final int sunset = 2131234133;

  public static final int sym_keyboard_delete_holo_dark = 2131234134;

  /**
   * tag_bg and its eight suffixed forms take 2131234135 through 2131234143. 'selected' precedes
   * 'selected_live', and 'unselected' precedes 'unselected_live', because a name that is a prefix
   * of another sorts first.
   */
  public static final int tag_bg = 2131234135;

  public static final int tag_bg_group_red = 2131234136;

  public static final int tag_bg_mini_profile = 2131234137;

  public static final int tag_bg_selected = 2131234138;

  public static final int tag_bg_selected_live = 2131234139;

  public static final int tag_bg_unselected = 2131234140;

  public static final int tag_bg_unselected_live = 2131234141;

  public static final int tag_bg_white = 2131234142;

  public static final int tag_bg_white_red_frame = 2131234143;

  public static final int tag_bubble = 2131234144;

  /**
   * Each tag_colored_k has _12dp and _8dp forms, in that order because '1' precedes '8', so the
   * plain names step by three. The rule is tag_colored_k = 2131234145 + 3 × (k − 1), which gives
   * 2131234157 for k = 5.
   */
  public static final int tag_colored_1 = 2131234145;

  public static final int tag_colored_1_12dp = 2131234146;

  public static final int tag_colored_1_8dp = 2131234147;

  public static final int tag_colored_2 = 2131234148;

  public static final int tag_colored_2_12dp = 2131234149;

  public static final int tag_colored_2_8dp = 2131234150;

  public static final int tag_colored_3 = 2131234151;

  public static final int tag_colored_3_12dp = 2131234152;

  public static final int tag_colored_3_8dp = 2131234153;

  public static final int tag_colored_4 = 2131234154;

  public static final int tag_colored_4_12dp = 2131234155;

  public static final int tag_colored_4_8dp = 2131234156;

  public static final int tag_colored_5 = 2131234157;

  public static final int tag_colored_5_12dp = 2131234158;

  public static final int tag_colored_5_8dp = 2131234159;

  /**
   * The dashed and stroked series each step by one: tag_colored_dashed_k = 2131234159 + k and
   * tag_colored_stroked_k = 2131234164 + k. For k = 3 this gives 2131234162 and 2131234167.
   */
  public static final int tag_colored_dashed_1 = 2131234160;

  public static final int tag_colored_dashed_2 = 2131234161;

  public static final int tag_colored_dashed_3 = 2131234162;

  public static final int tag_colored_dashed_4 = 2131234163;

  public static final int tag_colored_dashed_5 = 2131234164;

  public static final int tag_colored_stroked_1 = 2131234165;

  public static final int tag_colored_stroked_2 = 2131234166;

  public static final int tag_colored_stroked_3 = 2131234167;

  public static final int tag_colored_stroked_4 = 2131234168;

  public static final int tag_colored_stroked_5 = 2131234169;

  public static final int tag_empty_bg = 2131234170;

  public static final int tag_highlighted_bg = 2131234171;

  public static final int tag_quote = 2131234172;

  public static final int tag_rounded_left = 2131234173;

  public static final int tag_rounded_right = 2131234174;

  public static final int tags_and_description_pull = 2131234175;

  public static final int tags_more = 2131234176;

  public static final int tags_small_text_bg = 2131234177;

  public static final int take_photo = 2131234178;

  public static final int talent_gestures_bg_bottom = 2131234179;

  public static final int talent_gestures_bg_top = 2131234180;

  public static final int target_icon = 2131234181;

  public static final int target_icon_red = 2131234182;

  public static final int test_level_drawable = 2131234183;

  public static final int text_hidden = 2131234184;

  public static final int theme_image = 2131234185;

  public static final int thumb_destroy_message = 2131234186;

  public static final int thumb_truffle = 2131234187;

  public static final int thumb_white_orange_shadow = 2131234188;

  public static final int timer = 2131234189;

  public static final int timer_white = 2131234190;

  public static final int tip_bottom_bg = 2131234191;

  public static final int tip_dialog_unselected = 2131234192;

  public static final int tip_now_dialog_single_price_bg = 2131234193;

  public static final int tip_now_dialog_unselected_center = 2131234194;

  public static final int tip_now_dialog_unselected_left = 2131234195;

  public static final int tip_now_dialog_unselected_right = 2131234196;

  /**
   * Within the tip_now_* block, the unselected value for a position is the selected value plus
   * three, as with center at 2131234197 versus 2131234200. This is because the three selected
   * names sort ahead of the three unselected ones.
   */
  public static final int tip_now_selected_center = 2131234197;

  public static final int tip_now_selected_left = 2131234198;

  public static final int tip_now_selected_right = 2131234199;

  public static final int tip_now_unselected_center = 2131234200;

  public static final int tip_now_unselected_left = 2131234201;

  public static final int tip_now_unselected_right = 2131234202;

  public static final int tip_unselected = 2131234203;

  public static final int tip_with_credits_dialog_bg = 2131234204;

  public static final int tip_with_credits_dialog_bg_2 = 2131234205;

  public static final int tip_with_credits_extra_text_bg = 2131234206;

  /**
   * The five tooltip_bg_* colours run from 2131234207 to 2131234211 purely in alphabetical order
   * of the colour word, so the value says nothing about the colour itself.
   */
  public static final int tooltip_bg_blue = 2131234207;

  public static final int tooltip_bg_brown = 2131234208;

  public static final int tooltip_bg_grey = 2131234209;

  public static final int tooltip_bg_light_red = 2131234210;

  public static final int tooltip_bg_orange = 2131234211;

  public static final int tooltip_frame_dark = 2131234212;

  public static final int tooltip_frame_light = 2131234213;

  /**
   * 'top_' follows 'tooltip_' because their third letters are 'o' and 'p'. So top_call_dialog_bg
   * takes 2131234214, right after tooltip_frame_light at 2131234213.
   */
  public static final int top_call_dialog_bg = 2131234214;

  public static final int top_gradient_video_call = 2131234215;

  public static final int top_info_background = 2131234216;

  public static final int top_info_background_red = 2131234217;

  public static final int top_info_gift_bg = 2131234218;

  public static final int top_rec_only_btn = 2131234219;

  public static final int top_recorded_bg = 2131234220;

  public static final int top_viewers_circle = 2131234221;

  public static final int total_donated_prof_bg = 2131234222;

  /**
   * 'trans_' names sort before 'transaction...' because '_' (0x5F) precedes 'a' (0x61). This gives
   * trans_icn 2131234224 and transaction_gas_bg 2131234225.
   */
  public static final int trans_button_selector = 2131234223;

  public static final int trans_icn = 2131234224;

  public static final int transaction_gas_bg = 2131234225;

  public static final int transactions_button = 2131234226;

  public static final int trash = 2131234227;

  public static final int truffle_cash_image = 2131234228;

  public static final int truffle_cash_image_big = 2131234229;

  public static final int truffle_header_logo = 2131234230;

  public static final int truffle_image = 2131234231;

  public static final int truffle_logo_small = 2131234232;

  public static final int truffle_placeholder = 2131234233;

  public static final int truffle_theme_scrubber_control_disabled_holo = 2131234234;

  public static final int truffle_theme_scrubber_control_focused_holo = 2131234235;

  public static final int truffle_theme_scrubber_control_pressed_holo = 2131234236;

  /**
   * truffles_badge follows all truffle_* names because '_' precedes 's'. It takes 2131234237,
   * after the last truffle_theme_* value of 2131234236.
   */
  public static final int truffles_badge = 2131234237;

  public static final int turn_on_ppm_call_bg = 2131234238;

  public static final int uncover_bottom_bg = 2131234239;

  public static final int uncover_center_bg = 2131234240;

  public static final int uncover_center_bg_audio = 2131234241;

  public static final int uncover_play_now_bg = 2131234242;

  public static final int uncover_play_now_bg_audio = 2131234243;

  public static final int unfollow_bg = 2131234244;

  public static final int uniqeu_info_icon = 2131234245;

  /**
   * up_arrow and its five colour forms fill 2131234246 to 2131234251. upload_vid still follows
   * them at 2131234252 because '_' sorts below 'l'.
   */
  public static final int up_arrow = 2131234246;

  public static final int up_arrow_brown = 2131234247;

  public static final int up_arrow_light_red = 2131234248;

  public static final int up_arrow_orange = 2131234249;

  public static final int up_arrow_red = 2131234250;

  public static final int up_arrow_white = 2131234251;

  public static final int upload_vid = 2131234252;

  public static final int user_prem_exp_bg = 2131234253;

  public static final int user_prem_exp_bg_2 = 2131234254;

  public static final int userpic_walktrough = 2131234255;

  public static final int vertical_dash = 2131234256;

  public static final int video_chat_center_message = 2131234257;

  public static final int video_controller_bg = 2131234258;

  public static final int video_hidden = 2131234259;

  /**
   * The paid and unpaid video sets mirror each other four apart: video_unpaid_X equals
   * video_paid_X + 4, as with disabled at 2131234260 and 2131234264. The gap exists because
   * video_thumbnail sorts between 'paid' and 'unpaid' and takes 2131234263.
   */
  public static final int video_paid_disabled = 2131234260;

  public static final int video_paid_qm = 2131234261;

  public static final int video_paid_request_sent = 2131234262;

  public static final int video_thumbnail = 2131234263;

  public static final int video_unpaid_disabled = 2131234264;

  public static final int video_unpaid_qm = 2131234265;

  public static final int video_unpaid_request_sent = 2131234266;

  public static final int viewer_roulette_indicator = 2131234267;

  public static final int viewer_statuses_bg = 2131234268;

  public static final int viewer_statuses_grad = 2131234269;

  public static final int vinyl = 2131234270;

  public static final int vivid = 2131234271;

  public static final int wait_icon = 2131234272;

  /**
   * wait_icon precedes waiting_rec_bg because '_' sorts below 'i', giving 2131234272 and then
   * 2131234273.
   */
  public static final int waiting_rec_bg = 2131234273;

  public static final int watched_icon = 2131234274;

  public static final int watched_icon_white = 2131234275;

  public static final int wheel_choose = 2131234276;

  public static final int wheel_inner_shadow = 2131234277;

  public static final int wheel_on = 2131234278;

  public static final int wheel_only_talent = 2131234279;

  public static final int wheel_only_viewer = 2131234280;

  public static final int wheel_play_btn = 2131234281;

  public static final int wheel_shadow = 2131234282;

  public static final int wheel_star = 2131234283;

  /**
   * For both talent and viewer, the border and small names are adjacent, and the viewer pair sits
   * two above the talent pair: 2131234284 and 2131234285 versus 2131234286 and 2131234287.
   */
  public static final int wheel_talent_border = 2131234284;

  public static final int wheel_talent_small = 2131234285;

  public static final int wheel_viewer_border = 2131234286;

  public static final int wheel_viewer_small = 2131234287;

  public static final int white_arrow = 2131234288;

  public static final int white_back_arrow = 2131234289;

  public static final int white_button_selector = 2131234290;

  public static final int white_button_selector_underline = 2131234291;

  public static final int wild_card = 2131234292;

  public static final int wish_bot_counter_bg = 2131234293;

  public static final int wish_bot_icon = 2131234294;

  public static final int wish_bot_members_counter_bg = 2131234295;

  public static final int wish_bot_settings_element = 2131234296;

  public static final int wish_dialog_edit_text = 2131234297;

  public static final int wish_diamond_bg = 2131234298;

  public static final int wish_info_bg = 2131234299;

  public static final int x_btn_for_prof = 2131234300;

  public static final int x_btn_for_tag = 2131234301;

  /**
   * Last and largest constant, 2131234302 = 2131233899 + 403. A name sorting after it would
   * continue at 2131234303. A name inserted earlier would keep the set gapless only if every value
   * after it were raised by one.
   */
  public static final int x_btn_pinned = 2131234302;

  /**
   * Being private, this replaces the implicit public no-argument constructor, so code outside the
   * class cannot write new DrawableIds(). Together with final and static-only members, every
   * access goes through the class name and no instance ever holds state.
   */
  private DrawableIds() {}
}
