/*
 * Holds a flat table of int constants, one per drawable name, for code that needs to pass or
 * compare a drawable id. Each field is a static final int set from a literal, so the Java compiler
 * copies the number into every class that reads it, and any of them can be a switch case label.
 * The values start at 2131230831 and rise by exactly one per declaration, with the names in
 * ascending character-code order, so no two ids are equal. There are no methods and no mutable
 * state.
 *
 * Maps drawable names to the int resource identifiers that other code passes wherever an int
 * drawable ID is expected. Each field is a public static final int set to a literal, so it is a
 * compile-time constant: the compiler copies the number into every class that reads it, and a
 * changed value only reaches callers that are recompiled. The 342 values run without a gap from
 * 2131231217 to 2131231558, one per field. Their order matches the field names sorted character by
 * character. There are no methods and no mutable state, so no call order or shared data needs
 * care.
 *
 * Holds a flat table of int constants, one per emoji drawable, with no methods and no state; code
 * reads a field by name to get its id. Every field is a static final int set from a literal, so
 * the Java compiler copies the value into each caller when that caller is compiled, and editing a
 * number here does not reach callers already built until they are recompiled. The values form one
 * unbroken run that rises by exactly one per field in declaration order, so no two fields share a
 * value.
 *
 * Gives each emoji image one int constant that callers read straight off the class, since it has
 * no methods and no state beyond these fields. Names are hex groups joined by underscores, and the
 * values rise by exactly one per declaration, in the order the names sort as plain strings.
 * Because each field is a static final int set from a literal, Java treats it as a constant
 * variable. Code that reads one gets the value fixed at that code's own compile time, so a changed
 * value here reaches a caller only once the caller is compiled again.
 *
 * Holds a fixed table of named int constants in the emoji drawable group, with one field per image
 * and no methods or state that changes. The values rise by exactly one per field, in declaration
 * order, from 0x7f08062d on the first field to 0x7f0807b6 on the last, so no two fields share a
 * value. Most names carry one hex suffix. Some are followed at once by a run of names that repeat
 * that suffix and add a second one, and those runs take the next values in the same sequence.
 * Callers reference a field by name and never do arithmetic on it.
 *
 * Holds one int constant per drawable name, so other code can refer to an image by name instead of
 * by a literal number. Nothing here runs: there are no methods, no mutable state and no call order
 * to respect. The values start at 2131232695 and rise by exactly one per field down to 2131233093,
 * in the same order as the names sorted as plain strings. Every value is therefore unique, and any
 * field's value can be found by counting rows from a known neighbour. Each field is static, final
 * and set from a literal, so Java copies the number into every class that reads it.
 *
 * Holds 415 named int constants whose values start at 2131233094 and climb by exactly one per
 * declaration, ending at 2131233508. The names run in ascending character order, so any constant's
 * value equals 2131233094 plus its zero-based position in the list, and names sharing a stem sit
 * next to each other. The class has no methods and no mutable state; callers only read the fields.
 * Because every field is a static final int set from a literal, the Java compiler copies each
 * value into the classes that use it, so a changed number here reaches only code that is
 * recompiled against it.
 *
 * Holds 390 int constants that give names to drawable resource identifiers: one public static
 * final field per drawable, with no methods, no instance state and nothing computed at run time.
 * Code elsewhere uses a field name in place of the raw number. Each field is a compile-time
 * constant expression, so javac copies its value into every class that refers to it. A value
 * changed here therefore reaches those classes only after they are recompiled. Every value shares
 * the upper half 0x7f08, and the values rise by exactly one from field to field, with the names
 * sorted by character code.
 *
 * Supplies 404 int constants, one per drawable name, whose values run without gaps from 2131233899
 * to 2131234302 in the same ASCII order as the names. The n-th constant, counting from 0,
 * therefore equals 2131233899 + n. Every member is a static compile-time constant, so callers read
 * it through the class name, and javac copies the value into the caller's bytecode without
 * initializing this class. No state changes and no call order matters. The private constructor
 * leaves the class usable only as a namespace.
 */
package app.resources2;

// Public constant ids that name drawable resources.
// Drawable resource identifiers for emoji images.
// Drawable resource identifiers for emoji images.
// Public constant drawable resource IDs.
// Drawable resource ID constants.
/*
 * Final integer constants that map drawable resource names to their IDs,
 * plus a private constructor that prevents instantiation.
 */
/**
 * Drawable resource IDs, such as comment graphics, Google sign-in button images, emoji,
 * and dialog backgrounds.
 *
 * Drawable resource ids of the emoji images.
 *
 * Drawable resource ids.
 */
public final class DrawableIds {
    /**
     * First and smallest id. Every later constant equals 2131230831 plus its zero-based position
     * in the list, so the 80th constant, about_balance_bracket_bg, is 2131230831 + 79 =
     * 2131230910. Because callers hold copies of these literals from compile time, changing a
     * value here reaches a class that uses it only after that class is recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230831;
    public static final int abc_action_bar_item_background_material = 2131230832;
    public static final int abc_btn_borderless_material = 2131230833;
    public static final int abc_btn_check_material = 2131230834;
    public static final int abc_btn_check_material_anim = 2131230835;
    /**
     * The _000 and _015 suffixes differ by fifteen, but the ids are just 2131230836 and
     * 2131230837. The suffix digits belong only to the names, so no frame number can be computed
     * from an id.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230836;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230837;
    public static final int abc_btn_colored_material = 2131230838;
    public static final int abc_btn_default_mtrl_shape = 2131230839;
    public static final int abc_btn_radio_material = 2131230840;
    public static final int abc_btn_radio_material_anim = 2131230841;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230842;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230843;
    /**
     * The same holds for _00001 and _00012, whose ids are 2131230844 and 2131230845. They are
     * adjacent because no other name sorts between them.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230844;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230845;
    public static final int abc_cab_background_internal_bg = 2131230846;
    public static final int abc_cab_background_top_material = 2131230847;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230848;
    public static final int abc_control_background_material = 2131230849;
    public static final int abc_dialog_material_background = 2131230850;
    public static final int abc_edit_text_material = 2131230851;
    public static final int abc_ic_ab_back_material = 2131230852;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230853;
    public static final int abc_ic_clear_material = 2131230854;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230855;
    public static final int abc_ic_go_search_api_material = 2131230856;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230857;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230858;
    public static final int abc_ic_menu_overflow_material = 2131230859;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230860;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230861;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230862;
    public static final int abc_ic_search_api_material = 2131230863;
    public static final int abc_ic_voice_search_api_material = 2131230864;
    /**
     * In each holo pair, dark sorts before light, so its id is one lower: 2131230865 for dark and
     * 2131230866 for light. That one-step pairing lasts only while no name is added between the
     * two.
     */
    public static final int abc_item_background_holo_dark = 2131230865;
    public static final int abc_item_background_holo_light = 2131230866;
    public static final int abc_list_divider_material = 2131230867;
    public static final int abc_list_divider_mtrl_alpha = 2131230868;
    public static final int abc_list_focused_holo = 2131230869;
    public static final int abc_list_longpressed_holo = 2131230870;
    public static final int abc_list_pressed_holo_dark = 2131230871;
    public static final int abc_list_pressed_holo_light = 2131230872;
    /**
     * The two transition names share a long prefix and differ only in the final dark or light.
     * They sit at 2131230873 and 2131230874, right after the pressed pair at 2131230871 and
     * 2131230872.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230873;
    public static final int abc_list_selector_background_transition_holo_light = 2131230874;
    public static final int abc_list_selector_disabled_holo_dark = 2131230875;
    public static final int abc_list_selector_disabled_holo_light = 2131230876;
    public static final int abc_list_selector_holo_dark = 2131230877;
    public static final int abc_list_selector_holo_light = 2131230878;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230879;
    public static final int abc_popup_background_mtrl_mult = 2131230880;
    public static final int abc_ratingbar_indicator_material = 2131230881;
    public static final int abc_ratingbar_material = 2131230882;
    public static final int abc_ratingbar_small_material = 2131230883;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230884;
    /**
     * The scrubber _000 and _005 constants are also adjacent, at 2131230885 and 2131230886. As
     * with the other numbered suffixes, the step between their ids is one, not five.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230885;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230886;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230887;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230888;
    public static final int abc_seekbar_thumb_material = 2131230889;
    public static final int abc_seekbar_tick_mark_material = 2131230890;
    public static final int abc_seekbar_track_material = 2131230891;
    public static final int abc_spinner_mtrl_am_alpha = 2131230892;
    public static final int abc_spinner_textfield_background_material = 2131230893;
    public static final int abc_star_black_48dp = 2131230894;
    public static final int abc_star_half_black_48dp = 2131230895;
    public static final int abc_switch_thumb_material = 2131230896;
    public static final int abc_switch_track_mtrl_alpha = 2131230897;
    public static final int abc_tab_indicator_material = 2131230898;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230899;
    public static final int abc_text_cursor_material = 2131230900;
    public static final int abc_text_select_handle_left_mtrl = 2131230901;
    public static final int abc_text_select_handle_middle_mtrl = 2131230902;
    public static final int abc_text_select_handle_right_mtrl = 2131230903;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230904;
    public static final int abc_textfield_default_mtrl_alpha = 2131230905;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230906;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230907;
    public static final int abc_textfield_search_material = 2131230908;
    /**
     * This is the last abc_ name, and it closes a block running from 2131230831 to 2131230909,
     * which is 79 ids. The next name starts at 2131230910 with no gap, so prefixes have no
     * reserved ranges and the first id of a prefix cannot be derived from the prefix alone.
     */
    public static final int abc_vector_test = 2131230909;
    public static final int about_balance_bracket_bg = 2131230910;
    public static final int above_shadow = 2131230911;
    public static final int accept_join = 2131230912;
    public static final int account_transaction_top_bg = 2131230913;
    public static final int activities_tab_shadow = 2131230914;
    public static final int activity_wheel_icon = 2131230915;
    /**
     * A name that is a prefix of another sorts first. So add at 2131230916 comes before add_image
     * at 2131230917, and add_image comes before add_image_err at 2131230918.
     */
    public static final int add = 2131230916;
    public static final int add_image = 2131230917;
    public static final int add_image_err = 2131230918;
    public static final int add_image_thumbnail = 2131230919;
    public static final int add_img = 2131230920;
    public static final int add_more_options = 2131230921;
    public static final int add_more_options_plus = 2131230922;
    public static final int add_ppm_time_element = 2131230923;
    public static final int add_tags_edittext_bg_grey = 2131230924;
    public static final int add_to_list = 2131230925;
    public static final int advanced_settings_btn_closed = 2131230926;
    public static final int advanced_settings_btn_open = 2131230927;
    public static final int agent_as_talent_bg = 2131230928;
    public static final int agent_bg = 2131230929;
    public static final int agent_box_arrow_circle = 2131230930;
    public static final int agent_box_bg = 2131230931;
    public static final int agent_link_inner_box = 2131230932;
    public static final int agent_manage_box = 2131230933;
    public static final int agent_rounded_box = 2131230934;
    public static final int agent_rounded_box_2 = 2131230935;
    public static final int agent_rounded_box_3 = 2131230936;
    public static final int agent_talent_value = 2131230937;
    /**
     * all_counries_icon and all_countries_icon are two separate constants, 2131230938 and
     * 2131230939, not aliases. An equality test between ids taken from the two is always false.
     */
    public static final int all_counries_icon = 2131230938;
    public static final int all_countries_icon = 2131230939;
    public static final int amp_banner = 2131230940;
    public static final int amp_button_bg = 2131230941;
    public static final int amp_cancel = 2131230942;
    public static final int amp_logo = 2131230943;
    public static final int angel_bg = 2131230944;
    public static final int angel_plate = 2131230945;
    public static final int angel_plate_text_bg = 2131230946;
    public static final int angel_purchase = 2131230947;
    public static final int angel_small = 2131230948;
    /**
     * The disabled and enabled entries are neighbours, 2131230949 and 2131230950, only because d
     * sorts before e. Their order says nothing about which state either one represents.
     */
    public static final int animations_disabled = 2131230949;
    public static final int animations_enabled = 2131230950;
    public static final int answer_icon = 2131230951;
    public static final int answer_to_audio = 2131230952;
    public static final int answer_to_contact = 2131230953;
    public static final int answer_to_location = 2131230954;
    public static final int answer_to_photo = 2131230955;
    public static final int answer_to_poll = 2131230956;
    public static final int answer_to_video = 2131230957;
    public static final int app_bg_gradient = 2131230958;
    public static final int app_bg_gradient_inverse = 2131230959;
    public static final int app_logo = 2131230960;
    public static final int app_logo_white = 2131230961;
    public static final int ar_add_masks = 2131230962;
    public static final int ar_btn = 2131230963;
    public static final int arrow_close_menu = 2131230964;
    public static final int arrow_down_black = 2131230965;
    public static final int arrow_grey = 2131230966;
    public static final int arrow_head_down = 2131230967;
    public static final int arrow_left_balloon = 2131230968;
    public static final int arrow_right_alt = 2131230969;
    public static final int arrow_up_black = 2131230970;
    public static final int arw_down = 2131230971;
    public static final int arw_up = 2131230972;
    /**
     * The audio_paid_ group takes 2131230974 to 2131230976, and the audio_unpaid_ group takes
     * 2131230977 to 2131230979. The paid group comes first because p sorts before u, and each
     * group holds the same three suffixes in the same order.
     */
    public static final int audio_hidden = 2131230973;
    public static final int audio_paid_disabled = 2131230974;
    public static final int audio_paid_qm = 2131230975;
    public static final int audio_paid_request_sent = 2131230976;
    public static final int audio_unpaid_disabled = 2131230977;
    public static final int audio_unpaid_qm = 2131230978;
    public static final int audio_unpaid_request_sent = 2131230979;
    public static final int auto_mess_icon = 2131230980;
    public static final int auto_mess_icon_green = 2131230981;
    public static final int avatar_unloaded = 2131230982;
    /**
     * avd_hide_password is 2131230983 and avd_show_password is 2131230984. A toggle that keeps one
     * id and needs the other cannot rely on any rule shown here except this present adjacency.
     */
    public static final int avd_hide_password = 2131230983;
    public static final int avd_show_password = 2131230984;
    public static final int back_arrow = 2131230985;
    public static final int background_gradient_notification = 2131230986;
    public static final int background_grey_round = 2131230987;
    public static final int badge_charity = 2131230988;
    public static final int badge_donor = 2131230989;
    public static final int badge_shape_circle = 2131230990;
    public static final int badge_shape_circle_light = 2131230991;
    public static final int badge_shape_rectangle = 2131230992;
    public static final int bag = 2131230993;
    public static final int banana = 2131230994;
    public static final int bar_chart = 2131230995;
    public static final int become_patron_top_bg = 2131230996;
    public static final int below_shadow = 2131230997;
    /**
     * bg0 through bg8 are nine consecutive values, 2131230998 to 2131231006, so as the list stands
     * bgN equals bg0 plus N for N from 0 to 8. The digit 8 (code 56) sorts before the underscore
     * (code 95), which is why bg8 is followed directly by bg_alert_button at 2131231007.
     */
    public static final int bg0 = 2131230998;
    public static final int bg1 = 2131230999;
    public static final int bg2 = 2131231000;
    public static final int bg3 = 2131231001;
    public static final int bg4 = 2131231002;
    public static final int bg5 = 2131231003;
    public static final int bg6 = 2131231004;
    public static final int bg7 = 2131231005;
    public static final int bg8 = 2131231006;
    public static final int bg_alert_button = 2131231007;
    public static final int bg_alert_dialog = 2131231008;
    public static final int bg_aspect_settings = 2131231009;
    public static final int bg_border_default = 2131231010;
    public static final int bg_bordered_image = 2131231011;
    public static final int bg_camera_effect_item = 2131231012;
    public static final int bg_camera_effects = 2131231013;
    public static final int bg_checkable_color = 2131231014;
    public static final int bg_close_button = 2131231015;
    public static final int bg_container_music_top = 2131231016;
    public static final int bg_dowmload_effect_amination = 2131231017;
    public static final int bg_effect_error = 2131231018;
    public static final int bg_effect_normal = 2131231019;
    public static final int bg_effect_placeholder = 2131231020;
    public static final int bg_empty_gallery_thumb = 2131231021;
    public static final int bg_hands_free_dialog = 2131231022;
    public static final int bg_hands_free_record_button = 2131231023;
    public static final int bg_hands_free_timer_parent = 2131231024;
    public static final int bg_image_placeholder_error = 2131231025;
    public static final int bg_item_speed_picker = 2131231026;
    public static final int bg_item_timer_entry = 2131231027;
    public static final int bg_item_typeface = 2131231028;
    /**
     * Each bg_live_btn_ base name sorts right before its _click variant. The pairs are bottom at
     * 2131231029 and 2131231030, center at 2131231031 and 2131231032, and top at 2131231033 and
     * 2131231034.
     */
    public static final int bg_live_btn_bottom = 2131231029;
    public static final int bg_live_btn_bottom_click = 2131231030;
    public static final int bg_live_btn_center = 2131231031;
    public static final int bg_live_btn_center_click = 2131231032;
    public static final int bg_live_btn_top = 2131231033;
    public static final int bg_live_btn_top_click = 2131231034;
    /**
     * bg_livemessage_private, at 2131231035, comes after all the bg_live_btn_ names. The
     * underscore is code 95, below every lowercase letter, so ordering follows character codes
     * rather than a dictionary order that skips punctuation.
     */
    public static final int bg_livemessage_private = 2131231035;
    public static final int bg_me_trimmer_border_line = 2131231036;
    public static final int bg_me_trimmer_pointer = 2131231037;
    public static final int bg_next_button = 2131231038;
    public static final int bg_permission_btn = 2131231039;
    public static final int bg_pip_headphones_dialog = 2131231040;
    public static final int bg_pip_headphones_positive_button = 2131231041;
    public static final int bg_record_audio_grey = 2131231042;
    public static final int bg_record_audio_light_red = 2131231043;
    public static final int bg_record_audio_red = 2131231044;
    public static final int bg_rounded_border = 2131231045;
    public static final int bg_rounded_speed_option = 2131231046;
    public static final int bg_selector_trimmer_duration_sum = 2131231047;
    public static final int bg_signup_tour = 2131231048;
    public static final int bg_toolbar_dark = 2131231049;
    public static final int bg_toolbar_light = 2131231050;
    public static final int bg_wait_dialog_throbber = 2131231051;
    public static final int bg_window_dark = 2131231052;
    public static final int bg_window_light = 2131231053;
    public static final int black_tooltip_bg = 2131231054;
    public static final int black_tooltip_up = 2131231055;
    public static final int blocked = 2131231056;
    public static final int bluetooth_on = 2131231057;
    public static final int bonus_booster_bg = 2131231058;
    public static final int bonus_booster_dummy_lower = 2131231059;
    public static final int bonus_booster_hint_1_bg = 2131231060;
    public static final int bonus_booster_hint_2_bg = 2131231061;
    public static final int bonus_booster_lower_box = 2131231062;
    public static final int bonus_booster_next_level_bg = 2131231063;
    public static final int bonus_booster_talent_top_bg = 2131231064;
    public static final int bonus_booster_user_type_talent_bg = 2131231065;
    public static final int bonus_booster_user_type_viewer_bg = 2131231066;
    public static final int bonus_booster_viewer_top_bg = 2131231067;
    public static final int bonus_booster_wheel = 2131231068;
    public static final int bonus_learn_more_bg = 2131231069;
    /**
     * For the same reason border_gray_18, at 2131231070, precedes borderbottom, at 2131231071. The
     * underscore after "border" is lower than the letter b.
     */
    public static final int border_gray_18 = 2131231070;
    public static final int borderbottom = 2131231071;
    public static final int bot_dashed_line = 2131231072;
    public static final int bot_filled_bg = 2131231073;
    public static final int bot_img = 2131231074;
    public static final int bot_unfilled_bg = 2131231075;
    public static final int bottom_dialog_bg = 2131231076;
    public static final int bottom_gradient_video_call = 2131231077;
    public static final int branches = 2131231078;
    public static final int bright = 2131231079;
    public static final int broadcast_icon_white = 2131231080;
    public static final int broadcast_img_tmp = 2131231081;
    public static final int broadcast_player_bottom_left = 2131231082;
    public static final int broadcast_player_follow = 2131231083;
    public static final int broadcast_player_following = 2131231084;
    public static final int broadcast_roulette_indicator = 2131231085;
    /**
     * Settings backgrounds 1 to 3 each have a _round partner one id higher: 2131231086 and
     * 2131231087, 2131231088 and 2131231089, and 2131231090 and 2131231091. Background 4 at
     * 2131231092 has no _round partner, so the next id, 2131231093, belongs to
     * broadcast_settings_text_bg.
     */
    public static final int broadcast_settings_bg1 = 2131231086;
    public static final int broadcast_settings_bg1_round = 2131231087;
    public static final int broadcast_settings_bg2 = 2131231088;
    public static final int broadcast_settings_bg2_round = 2131231089;
    public static final int broadcast_settings_bg3 = 2131231090;
    public static final int broadcast_settings_bg3_round = 2131231091;
    public static final int broadcast_settings_bg4 = 2131231092;
    public static final int broadcast_settings_text_bg = 2131231093;
    public static final int broadcaster_action_button_bg = 2131231094;
    public static final int broadcaster_action_button_bg_clicked = 2131231095;
    public static final int bronze_badge = 2131231096;
    public static final int brown_drop = 2131231097;
    public static final int brown_feather = 2131231098;
    public static final int btn_bg = 2131231099;
    /**
     * The checkbox states and their animations interleave by name. The checked state is
     * 2131231100, checked-to-unchecked is 2131231101, unchecked is 2131231102 and
     * unchecked-to-checked is 2131231103, so a state's id and its outgoing animation id are
     * adjacent.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231100;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231101;
    public static final int btn_checkbox_unchecked_mtrl = 2131231102;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231103;
    /**
     * The radio entries follow the same interleaving: off at 2131231104, off-to-on at 2131231105,
     * on at 2131231106 and on-to-off at 2131231107.
     */
    public static final int btn_radio_off_mtrl = 2131231104;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231105;
    public static final int btn_radio_on_mtrl = 2131231106;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231107;
    public static final int bubble_chat_date_stamp = 2131231108;
    public static final int bubble_chat_system_message = 2131231109;
    public static final int bullet = 2131231110;
    public static final int bullet_circle = 2131231111;
    public static final int button_confirmation_code = 2131231112;
    public static final int button_extra_rounded = 2131231113;
    /**
     * button_general and its suffixed forms run from 2131231114 to 2131231121. The numbered forms
     * _2 to _4 come before _disabled because digits sort before letters.
     */
    public static final int button_general = 2131231114;
    public static final int button_general_2 = 2131231115;
    public static final int button_general_3 = 2131231116;
    public static final int button_general_4 = 2131231117;
    public static final int button_general_disabled = 2131231118;
    public static final int button_general_disabled_2 = 2131231119;
    public static final int button_general_premium = 2131231120;
    public static final int button_general_white = 2131231121;
    public static final int button_hollow_rounded = 2131231122;
    public static final int button_hollow_rounded_24 = 2131231123;
    public static final int button_profile_upper_2 = 2131231124;
    public static final int button_signup_tour = 2131231125;
    public static final int button_upper_alert_dismiss = 2131231126;
    public static final int button_upper_alert_ok = 2131231127;
    public static final int button_yellow_17dp = 2131231128;
    public static final int buy_angel_btn = 2131231129;
    public static final int buy_credits_dialog_item_bg = 2131231130;
    public static final int buy_patron_bg_1 = 2131231131;
    public static final int byers = 2131231132;
    public static final int call_icon = 2131231133;
    public static final int call_info_top_bg = 2131231134;
    public static final int calling_answer_button = 2131231135;
    public static final int calling_ignore_button = 2131231136;
    public static final int camera_btn_off = 2131231137;
    public static final int camera_btn_on = 2131231138;
    public static final int canada = 2131231139;
    public static final int cancel_icon = 2131231140;
    public static final int cash_program = 2131231141;
    public static final int change_bc_img_bg = 2131231142;
    public static final int charity_bg = 2131231143;
    public static final int charity_btn = 2131231144;
    public static final int charity_btn_2 = 2131231145;
    public static final int charity_icon = 2131231146;
    public static final int chat_bot_bg = 2131231147;
    public static final int chat_bot_fav_gifts = 2131231148;
    public static final int chat_bottom_bar_bg = 2131231149;
    public static final int chat_credits_tooltip_bg = 2131231150;
    public static final int chat_gift_bg = 2131231151;
    public static final int chat_gift_desc_bg = 2131231152;
    public static final int chat_gift_price_bg = 2131231153;
    public static final int chat_gifts_amount = 2131231154;
    public static final int chat_icon = 2131231155;
    public static final int chat_icon_profile = 2131231156;
    public static final int chat_input_bg = 2131231157;
    public static final int chat_status_btn = 2131231158;
    public static final int chat_tip_bg = 2131231159;
    public static final int chat_total_amount_wrapper = 2131231160;
    public static final int chat_typebox_white = 2131231161;
    public static final int chats_off = 2131231162;
    public static final int chats_on = 2131231163;
    /**
     * chckdcornr, at 2131231164, sorts before check_mark_green, at 2131231165, because the third
     * characters compare c before e. The names are used exactly as they appear.
     */
    public static final int chckdcornr = 2131231164;
    public static final int check_mark_green = 2131231165;
    public static final int checkbox_bg = 2131231166;
    public static final int checkbox_checked = 2131231167;
    public static final int checkbox_empty_trans = 2131231168;
    public static final int checkbox_truffle = 2131231169;
    public static final int checkbox_truffle_white = 2131231170;
    public static final int checkbox_truffle_white_error = 2131231171;
    public static final int checkmark_1 = 2131231172;
    public static final int checkmark_fav_gifts_off = 2131231173;
    public static final int checkmark_fav_gifts_on = 2131231174;
    public static final int chile = 2131231175;
    public static final int chroma = 2131231176;
    public static final int circle_1 = 2131231177;
    public static final int circular = 2131231178;
    public static final int circular_promo = 2131231179;
    public static final int clear_icon = 2131231180;
    public static final int clear_search = 2131231181;
    public static final int close = 2131231182;
    public static final int close_ar = 2131231183;
    public static final int close_filter = 2131231184;
    public static final int close_replied_preview = 2131231185;
    public static final int close_white = 2131231186;
    /**
     * coin_no_logo, at 2131231187, precedes coins, at 2131231188. The underscore after "coin" is
     * lower than s.
     */
    public static final int coin_no_logo = 2131231187;
    public static final int coins = 2131231188;
    public static final int coins_adapter_bg = 2131231189;
    public static final int coins_tip_text = 2131231190;
    public static final int coins_wrapper_bg = 2131231191;
    public static final int cold_rounded_stroke = 2131231192;
    public static final int color_tpi_light = 2131231193;
    /**
     * The com_facebook_ block covers 19 consecutive ids, 2131231194 to 2131231212. It sorts before
     * comment_bg, at 2131231213, because the underscore after "com" is lower than m.
     */
    public static final int com_facebook_auth_dialog_background = 2131231194;
    public static final int com_facebook_auth_dialog_cancel_background = 2131231195;
    public static final int com_facebook_auth_dialog_header_background = 2131231196;
    public static final int com_facebook_button_background = 2131231197;
    public static final int com_facebook_button_icon = 2131231198;
    public static final int com_facebook_button_like_background = 2131231199;
    public static final int com_facebook_button_like_icon_selected = 2131231200;
    public static final int com_facebook_close = 2131231201;
    public static final int com_facebook_favicon_blue = 2131231202;
    public static final int com_facebook_profile_picture_blank_portrait = 2131231203;
    public static final int com_facebook_profile_picture_blank_square = 2131231204;
    public static final int com_facebook_tooltip_black_background = 2131231205;
    public static final int com_facebook_tooltip_black_bottomnub = 2131231206;
    public static final int com_facebook_tooltip_black_topnub = 2131231207;
    public static final int com_facebook_tooltip_black_xout = 2131231208;
    public static final int com_facebook_tooltip_blue_background = 2131231209;
    public static final int com_facebook_tooltip_blue_bottomnub = 2131231210;
    public static final int com_facebook_tooltip_blue_topnub = 2131231211;
    public static final int com_facebook_tooltip_blue_xout = 2131231212;
    public static final int comment_bg = 2131231213;
    public static final int comment_status_bg = 2131231214;
    public static final int comment_viewer_level_bg = 2131231215;
    /**
     * Last and largest id: 2131231216 = 2131230831 + 385, so the list holds 386 constants with no
     * gaps and no repeats. It is below Integer.MAX_VALUE (2147483647), so every id here is a
     * positive int and comparisons need no unsigned handling.
     */
    public static final int comments_btn = 2131231216;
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
    /**
     * First and smallest value of the run. Names with two hex groups, like this one, come before
     * the single-group names that start at emoji_1f201. Within each first group the second groups
     * rise, and the values follow that same order, so comparing two of these ids tells which name
     * sorts first.
     */
    public static final int emoji_1f1f8_1f1ea = 2131231559;
    public static final int emoji_1f1f8_1f1ec = 2131231560;
    public static final int emoji_1f1f8_1f1ed = 2131231561;
    public static final int emoji_1f1f8_1f1ee = 2131231562;
    public static final int emoji_1f1f8_1f1ef = 2131231563;
    public static final int emoji_1f1f8_1f1f0 = 2131231564;
    public static final int emoji_1f1f8_1f1f1 = 2131231565;
    public static final int emoji_1f1f8_1f1f2 = 2131231566;
    public static final int emoji_1f1f8_1f1f3 = 2131231567;
    public static final int emoji_1f1f8_1f1f4 = 2131231568;
    public static final int emoji_1f1f8_1f1f7 = 2131231569;
    public static final int emoji_1f1f8_1f1f8 = 2131231570;
    public static final int emoji_1f1f8_1f1f9 = 2131231571;
    public static final int emoji_1f1f8_1f1fb = 2131231572;
    public static final int emoji_1f1f8_1f1fd = 2131231573;
    public static final int emoji_1f1f8_1f1fe = 2131231574;
    public static final int emoji_1f1f8_1f1ff = 2131231575;
    /**
     * The first group changes here from 1f1f8 to 1f1f9 while the values carry straight on, from
     * 2131231575 above to 2131231576 here. The second groups skip some hex steps (1f1e6, then
     * 1f1e8), yet the values never skip, so a value cannot be worked out from the name and must be
     * read from its field.
     */
    public static final int emoji_1f1f9_1f1e6 = 2131231576;
    public static final int emoji_1f1f9_1f1e8 = 2131231577;
    public static final int emoji_1f1f9_1f1e9 = 2131231578;
    public static final int emoji_1f1f9_1f1eb = 2131231579;
    public static final int emoji_1f1f9_1f1ec = 2131231580;
    public static final int emoji_1f1f9_1f1ed = 2131231581;
    public static final int emoji_1f1f9_1f1ef = 2131231582;
    public static final int emoji_1f1f9_1f1f0 = 2131231583;
    public static final int emoji_1f1f9_1f1f1 = 2131231584;
    public static final int emoji_1f1f9_1f1f2 = 2131231585;
    public static final int emoji_1f1f9_1f1f3 = 2131231586;
    public static final int emoji_1f1f9_1f1f4 = 2131231587;
    public static final int emoji_1f1f9_1f1f7 = 2131231588;
    public static final int emoji_1f1f9_1f1f9 = 2131231589;
    public static final int emoji_1f1f9_1f1fb = 2131231590;
    public static final int emoji_1f1f9_1f1fc = 2131231591;
    public static final int emoji_1f1f9_1f1ff = 2131231592;
    /**
     * The 1f1fa group has six fields whose second groups jump unevenly (1f1e6, 1f1ec, 1f1f2, and
     * on), but they still take six back-to-back values, 2131231593 to 2131231598.
     */
    public static final int emoji_1f1fa_1f1e6 = 2131231593;
    public static final int emoji_1f1fa_1f1ec = 2131231594;
    public static final int emoji_1f1fa_1f1f2 = 2131231595;
    public static final int emoji_1f1fa_1f1f8 = 2131231596;
    public static final int emoji_1f1fa_1f1fe = 2131231597;
    public static final int emoji_1f1fa_1f1ff = 2131231598;
    public static final int emoji_1f1fb_1f1e6 = 2131231599;
    public static final int emoji_1f1fb_1f1e8 = 2131231600;
    public static final int emoji_1f1fb_1f1ea = 2131231601;
    public static final int emoji_1f1fb_1f1ec = 2131231602;
    public static final int emoji_1f1fb_1f1ee = 2131231603;
    public static final int emoji_1f1fb_1f1f3 = 2131231604;
    public static final int emoji_1f1fb_1f1fa = 2131231605;
    /**
     * From here on each first group has only a few second groups, down to a single field for 1f1fd
     * at 2131231608, and each field still takes the next value after the one above it.
     */
    public static final int emoji_1f1fc_1f1eb = 2131231606;
    public static final int emoji_1f1fc_1f1f8 = 2131231607;
    public static final int emoji_1f1fd_1f1f0 = 2131231608;
    public static final int emoji_1f1fe_1f1ea = 2131231609;
    public static final int emoji_1f1fe_1f1f9 = 2131231610;
    public static final int emoji_1f1ff_1f1e6 = 2131231611;
    public static final int emoji_1f1ff_1f1f2 = 2131231612;
    public static final int emoji_1f1ff_1f1fc = 2131231613;
    /**
     * From here names have one hex group, and the run still goes up by one, from 2131231613 on the
     * line above to 2131231614. As compile-time constants these fields can be case labels in a
     * switch, and since no two values match, such a switch cannot hit a duplicate-label error.
     */
    public static final int emoji_1f201 = 2131231614;
    public static final int emoji_1f202 = 2131231615;
    public static final int emoji_1f21a = 2131231616;
    public static final int emoji_1f22f = 2131231617;
    public static final int emoji_1f232 = 2131231618;
    public static final int emoji_1f233 = 2131231619;
    public static final int emoji_1f234 = 2131231620;
    public static final int emoji_1f235 = 2131231621;
    public static final int emoji_1f236 = 2131231622;
    public static final int emoji_1f237 = 2131231623;
    public static final int emoji_1f238 = 2131231624;
    public static final int emoji_1f239 = 2131231625;
    public static final int emoji_1f23a = 2131231626;
    public static final int emoji_1f250 = 2131231627;
    public static final int emoji_1f251 = 2131231628;
    public static final int emoji_1f300 = 2131231629;
    public static final int emoji_1f301 = 2131231630;
    public static final int emoji_1f302 = 2131231631;
    public static final int emoji_1f303 = 2131231632;
    public static final int emoji_1f304 = 2131231633;
    public static final int emoji_1f305 = 2131231634;
    public static final int emoji_1f306 = 2131231635;
    public static final int emoji_1f307 = 2131231636;
    public static final int emoji_1f308 = 2131231637;
    public static final int emoji_1f309 = 2131231638;
    public static final int emoji_1f30a = 2131231639;
    public static final int emoji_1f30b = 2131231640;
    public static final int emoji_1f30c = 2131231641;
    public static final int emoji_1f30d = 2131231642;
    public static final int emoji_1f30e = 2131231643;
    public static final int emoji_1f30f = 2131231644;
    public static final int emoji_1f310 = 2131231645;
    public static final int emoji_1f311 = 2131231646;
    public static final int emoji_1f312 = 2131231647;
    public static final int emoji_1f313 = 2131231648;
    public static final int emoji_1f314 = 2131231649;
    public static final int emoji_1f315 = 2131231650;
    public static final int emoji_1f316 = 2131231651;
    public static final int emoji_1f317 = 2131231652;
    public static final int emoji_1f318 = 2131231653;
    public static final int emoji_1f319 = 2131231654;
    public static final int emoji_1f31a = 2131231655;
    public static final int emoji_1f31b = 2131231656;
    public static final int emoji_1f31c = 2131231657;
    public static final int emoji_1f31d = 2131231658;
    public static final int emoji_1f31e = 2131231659;
    public static final int emoji_1f31f = 2131231660;
    public static final int emoji_1f320 = 2131231661;
    public static final int emoji_1f321 = 2131231662;
    /**
     * The names jump from 1f321 to 1f324 with no field for the two groups between, while the
     * values go from 2131231662 to 2131231663 without a gap.
     */
    public static final int emoji_1f324 = 2131231663;
    public static final int emoji_1f325 = 2131231664;
    public static final int emoji_1f326 = 2131231665;
    public static final int emoji_1f327 = 2131231666;
    public static final int emoji_1f328 = 2131231667;
    public static final int emoji_1f329 = 2131231668;
    public static final int emoji_1f32a = 2131231669;
    public static final int emoji_1f32b = 2131231670;
    public static final int emoji_1f32c = 2131231671;
    public static final int emoji_1f32d = 2131231672;
    public static final int emoji_1f32e = 2131231673;
    public static final int emoji_1f32f = 2131231674;
    public static final int emoji_1f330 = 2131231675;
    public static final int emoji_1f331 = 2131231676;
    public static final int emoji_1f332 = 2131231677;
    public static final int emoji_1f333 = 2131231678;
    public static final int emoji_1f334 = 2131231679;
    public static final int emoji_1f335 = 2131231680;
    public static final int emoji_1f336 = 2131231681;
    public static final int emoji_1f337 = 2131231682;
    public static final int emoji_1f338 = 2131231683;
    public static final int emoji_1f339 = 2131231684;
    public static final int emoji_1f33a = 2131231685;
    public static final int emoji_1f33b = 2131231686;
    public static final int emoji_1f33c = 2131231687;
    public static final int emoji_1f33d = 2131231688;
    public static final int emoji_1f33e = 2131231689;
    public static final int emoji_1f33f = 2131231690;
    public static final int emoji_1f340 = 2131231691;
    public static final int emoji_1f341 = 2131231692;
    public static final int emoji_1f342 = 2131231693;
    public static final int emoji_1f343 = 2131231694;
    public static final int emoji_1f344 = 2131231695;
    public static final int emoji_1f345 = 2131231696;
    public static final int emoji_1f346 = 2131231697;
    public static final int emoji_1f347 = 2131231698;
    public static final int emoji_1f348 = 2131231699;
    public static final int emoji_1f349 = 2131231700;
    public static final int emoji_1f34a = 2131231701;
    public static final int emoji_1f34b = 2131231702;
    public static final int emoji_1f34c = 2131231703;
    public static final int emoji_1f34d = 2131231704;
    public static final int emoji_1f34e = 2131231705;
    public static final int emoji_1f34f = 2131231706;
    public static final int emoji_1f350 = 2131231707;
    public static final int emoji_1f351 = 2131231708;
    public static final int emoji_1f352 = 2131231709;
    public static final int emoji_1f353 = 2131231710;
    public static final int emoji_1f354 = 2131231711;
    public static final int emoji_1f355 = 2131231712;
    public static final int emoji_1f356 = 2131231713;
    public static final int emoji_1f357 = 2131231714;
    public static final int emoji_1f358 = 2131231715;
    public static final int emoji_1f359 = 2131231716;
    public static final int emoji_1f35a = 2131231717;
    public static final int emoji_1f35b = 2131231718;
    public static final int emoji_1f35c = 2131231719;
    public static final int emoji_1f35d = 2131231720;
    public static final int emoji_1f35e = 2131231721;
    public static final int emoji_1f35f = 2131231722;
    public static final int emoji_1f360 = 2131231723;
    public static final int emoji_1f361 = 2131231724;
    public static final int emoji_1f362 = 2131231725;
    public static final int emoji_1f363 = 2131231726;
    public static final int emoji_1f364 = 2131231727;
    public static final int emoji_1f365 = 2131231728;
    public static final int emoji_1f366 = 2131231729;
    public static final int emoji_1f367 = 2131231730;
    public static final int emoji_1f368 = 2131231731;
    public static final int emoji_1f369 = 2131231732;
    public static final int emoji_1f36a = 2131231733;
    public static final int emoji_1f36b = 2131231734;
    public static final int emoji_1f36c = 2131231735;
    public static final int emoji_1f36d = 2131231736;
    public static final int emoji_1f36e = 2131231737;
    public static final int emoji_1f36f = 2131231738;
    public static final int emoji_1f370 = 2131231739;
    public static final int emoji_1f371 = 2131231740;
    public static final int emoji_1f372 = 2131231741;
    public static final int emoji_1f373 = 2131231742;
    public static final int emoji_1f374 = 2131231743;
    public static final int emoji_1f375 = 2131231744;
    public static final int emoji_1f376 = 2131231745;
    public static final int emoji_1f377 = 2131231746;
    public static final int emoji_1f378 = 2131231747;
    public static final int emoji_1f379 = 2131231748;
    public static final int emoji_1f37a = 2131231749;
    public static final int emoji_1f37b = 2131231750;
    public static final int emoji_1f37c = 2131231751;
    public static final int emoji_1f37d = 2131231752;
    public static final int emoji_1f37e = 2131231753;
    public static final int emoji_1f37f = 2131231754;
    public static final int emoji_1f380 = 2131231755;
    public static final int emoji_1f381 = 2131231756;
    public static final int emoji_1f382 = 2131231757;
    public static final int emoji_1f383 = 2131231758;
    public static final int emoji_1f384 = 2131231759;
    public static final int emoji_1f385 = 2131231760;
    /**
     * A base name followed by five variants ending in 1f3fb through 1f3ff. The base emoji_1f385 is
     * 2131231760 and its variants take 2131231761 to 2131231765, so here a variant's id is its
     * base id plus 1 to 5 in suffix order. The same layout repeats for 1f3c3, 1f3c4, 1f3c7, 1f3ca
     * and 1f3cb.
     */
    public static final int emoji_1f385_1f3fb = 2131231761;
    public static final int emoji_1f385_1f3fc = 2131231762;
    public static final int emoji_1f385_1f3fd = 2131231763;
    public static final int emoji_1f385_1f3fe = 2131231764;
    public static final int emoji_1f385_1f3ff = 2131231765;
    public static final int emoji_1f386 = 2131231766;
    public static final int emoji_1f387 = 2131231767;
    public static final int emoji_1f388 = 2131231768;
    public static final int emoji_1f389 = 2131231769;
    public static final int emoji_1f38a = 2131231770;
    public static final int emoji_1f38b = 2131231771;
    public static final int emoji_1f38c = 2131231772;
    public static final int emoji_1f38d = 2131231773;
    public static final int emoji_1f38e = 2131231774;
    public static final int emoji_1f38f = 2131231775;
    public static final int emoji_1f390 = 2131231776;
    public static final int emoji_1f391 = 2131231777;
    public static final int emoji_1f392 = 2131231778;
    public static final int emoji_1f393 = 2131231779;
    /**
     * The names jump from 1f393 to 1f396, but the values go on from 2131231779 to 2131231780,
     * again with no gap.
     */
    public static final int emoji_1f396 = 2131231780;
    public static final int emoji_1f397 = 2131231781;
    public static final int emoji_1f399 = 2131231782;
    public static final int emoji_1f39a = 2131231783;
    public static final int emoji_1f39b = 2131231784;
    public static final int emoji_1f39e = 2131231785;
    public static final int emoji_1f39f = 2131231786;
    public static final int emoji_1f3a0 = 2131231787;
    public static final int emoji_1f3a1 = 2131231788;
    public static final int emoji_1f3a2 = 2131231789;
    public static final int emoji_1f3a3 = 2131231790;
    public static final int emoji_1f3a4 = 2131231791;
    public static final int emoji_1f3a5 = 2131231792;
    public static final int emoji_1f3a6 = 2131231793;
    public static final int emoji_1f3a7 = 2131231794;
    public static final int emoji_1f3a8 = 2131231795;
    public static final int emoji_1f3a9 = 2131231796;
    public static final int emoji_1f3aa = 2131231797;
    public static final int emoji_1f3ab = 2131231798;
    public static final int emoji_1f3ac = 2131231799;
    public static final int emoji_1f3ad = 2131231800;
    public static final int emoji_1f3ae = 2131231801;
    public static final int emoji_1f3af = 2131231802;
    public static final int emoji_1f3b0 = 2131231803;
    public static final int emoji_1f3b1 = 2131231804;
    public static final int emoji_1f3b2 = 2131231805;
    public static final int emoji_1f3b3 = 2131231806;
    public static final int emoji_1f3b4 = 2131231807;
    public static final int emoji_1f3b5 = 2131231808;
    public static final int emoji_1f3b6 = 2131231809;
    public static final int emoji_1f3b7 = 2131231810;
    public static final int emoji_1f3b8 = 2131231811;
    public static final int emoji_1f3b9 = 2131231812;
    public static final int emoji_1f3ba = 2131231813;
    public static final int emoji_1f3bb = 2131231814;
    public static final int emoji_1f3bc = 2131231815;
    public static final int emoji_1f3bd = 2131231816;
    public static final int emoji_1f3be = 2131231817;
    public static final int emoji_1f3bf = 2131231818;
    public static final int emoji_1f3c0 = 2131231819;
    public static final int emoji_1f3c1 = 2131231820;
    public static final int emoji_1f3c2 = 2131231821;
    public static final int emoji_1f3c3 = 2131231822;
    /**
     * Second base with five variants: emoji_1f3c3 is 2131231822 and its variants are 2131231823 to
     * 2131231827. The next base, 1f3c4, starts at 2131231828, right after the last variant.
     */
    public static final int emoji_1f3c3_1f3fb = 2131231823;
    public static final int emoji_1f3c3_1f3fc = 2131231824;
    public static final int emoji_1f3c3_1f3fd = 2131231825;
    public static final int emoji_1f3c3_1f3fe = 2131231826;
    public static final int emoji_1f3c3_1f3ff = 2131231827;
    public static final int emoji_1f3c4 = 2131231828;
    public static final int emoji_1f3c4_1f3fb = 2131231829;
    public static final int emoji_1f3c4_1f3fc = 2131231830;
    public static final int emoji_1f3c4_1f3fd = 2131231831;
    public static final int emoji_1f3c4_1f3fe = 2131231832;
    public static final int emoji_1f3c4_1f3ff = 2131231833;
    public static final int emoji_1f3c5 = 2131231834;
    public static final int emoji_1f3c6 = 2131231835;
    public static final int emoji_1f3c7 = 2131231836;
    public static final int emoji_1f3c7_1f3fb = 2131231837;
    public static final int emoji_1f3c7_1f3fc = 2131231838;
    public static final int emoji_1f3c7_1f3fd = 2131231839;
    public static final int emoji_1f3c7_1f3fe = 2131231840;
    public static final int emoji_1f3c7_1f3ff = 2131231841;
    public static final int emoji_1f3c8 = 2131231842;
    public static final int emoji_1f3c9 = 2131231843;
    public static final int emoji_1f3ca = 2131231844;
    public static final int emoji_1f3ca_1f3fb = 2131231845;
    public static final int emoji_1f3ca_1f3fc = 2131231846;
    public static final int emoji_1f3ca_1f3fd = 2131231847;
    public static final int emoji_1f3ca_1f3fe = 2131231848;
    public static final int emoji_1f3ca_1f3ff = 2131231849;
    /**
     * Last base in this stretch that has variants, from 2131231850 to 2131231855. The fields after
     * it, from emoji_1f3cc at 2131231856, have no variants and take one value each.
     */
    public static final int emoji_1f3cb = 2131231850;
    public static final int emoji_1f3cb_1f3fb = 2131231851;
    public static final int emoji_1f3cb_1f3fc = 2131231852;
    public static final int emoji_1f3cb_1f3fd = 2131231853;
    public static final int emoji_1f3cb_1f3fe = 2131231854;
    public static final int emoji_1f3cb_1f3ff = 2131231855;
    public static final int emoji_1f3cc = 2131231856;
    public static final int emoji_1f3cd = 2131231857;
    public static final int emoji_1f3ce = 2131231858;
    public static final int emoji_1f3cf = 2131231859;
    public static final int emoji_1f3d0 = 2131231860;
    public static final int emoji_1f3d1 = 2131231861;
    public static final int emoji_1f3d2 = 2131231862;
    public static final int emoji_1f3d3 = 2131231863;
    public static final int emoji_1f3d4 = 2131231864;
    public static final int emoji_1f3d5 = 2131231865;
    public static final int emoji_1f3d6 = 2131231866;
    public static final int emoji_1f3d7 = 2131231867;
    public static final int emoji_1f3d8 = 2131231868;
    public static final int emoji_1f3d9 = 2131231869;
    public static final int emoji_1f3da = 2131231870;
    public static final int emoji_1f3db = 2131231871;
    public static final int emoji_1f3dc = 2131231872;
    public static final int emoji_1f3dd = 2131231873;
    public static final int emoji_1f3de = 2131231874;
    public static final int emoji_1f3df = 2131231875;
    public static final int emoji_1f3e0 = 2131231876;
    public static final int emoji_1f3e1 = 2131231877;
    public static final int emoji_1f3e2 = 2131231878;
    public static final int emoji_1f3e3 = 2131231879;
    public static final int emoji_1f3e4 = 2131231880;
    public static final int emoji_1f3e5 = 2131231881;
    public static final int emoji_1f3e6 = 2131231882;
    public static final int emoji_1f3e7 = 2131231883;
    public static final int emoji_1f3e8 = 2131231884;
    public static final int emoji_1f3e9 = 2131231885;
    public static final int emoji_1f3ea = 2131231886;
    public static final int emoji_1f3eb = 2131231887;
    public static final int emoji_1f3ec = 2131231888;
    public static final int emoji_1f3ed = 2131231889;
    public static final int emoji_1f3ee = 2131231890;
    public static final int emoji_1f3ef = 2131231891;
    public static final int emoji_1f3f0 = 2131231892;
    public static final int emoji_1f3f3 = 2131231893;
    public static final int emoji_1f3f4 = 2131231894;
    public static final int emoji_1f3f5 = 2131231895;
    public static final int emoji_1f3f7 = 2131231896;
    public static final int emoji_1f3f8 = 2131231897;
    public static final int emoji_1f3f9 = 2131231898;
    public static final int emoji_1f3fa = 2131231899;
    /**
     * The five suffix groups used by the variant names above are also fields in their own right,
     * with values 2131231900 to 2131231904. They sit in their own hex place in the order, not next
     * to any base.
     */
    public static final int emoji_1f3fb = 2131231900;
    public static final int emoji_1f3fc = 2131231901;
    public static final int emoji_1f3fd = 2131231902;
    public static final int emoji_1f3fe = 2131231903;
    public static final int emoji_1f3ff = 2131231904;
    /**
     * Names move from the 1f3xx block to the 1f4xx block here, and the values keep rising by one,
     * from 2131231904 above to 2131231905.
     */
    public static final int emoji_1f400 = 2131231905;
    public static final int emoji_1f401 = 2131231906;
    public static final int emoji_1f402 = 2131231907;
    public static final int emoji_1f403 = 2131231908;
    public static final int emoji_1f404 = 2131231909;
    public static final int emoji_1f405 = 2131231910;
    public static final int emoji_1f406 = 2131231911;
    public static final int emoji_1f407 = 2131231912;
    public static final int emoji_1f408 = 2131231913;
    public static final int emoji_1f409 = 2131231914;
    public static final int emoji_1f40a = 2131231915;
    public static final int emoji_1f40b = 2131231916;
    public static final int emoji_1f40c = 2131231917;
    public static final int emoji_1f40d = 2131231918;
    public static final int emoji_1f40e = 2131231919;
    public static final int emoji_1f40f = 2131231920;
    public static final int emoji_1f410 = 2131231921;
    public static final int emoji_1f411 = 2131231922;
    public static final int emoji_1f412 = 2131231923;
    public static final int emoji_1f413 = 2131231924;
    public static final int emoji_1f414 = 2131231925;
    public static final int emoji_1f415 = 2131231926;
    public static final int emoji_1f416 = 2131231927;
    public static final int emoji_1f417 = 2131231928;
    public static final int emoji_1f418 = 2131231929;
    public static final int emoji_1f419 = 2131231930;
    public static final int emoji_1f41a = 2131231931;
    public static final int emoji_1f41b = 2131231932;
    public static final int emoji_1f41c = 2131231933;
    public static final int emoji_1f41d = 2131231934;
    public static final int emoji_1f41e = 2131231935;
    public static final int emoji_1f41f = 2131231936;
    public static final int emoji_1f420 = 2131231937;
    public static final int emoji_1f421 = 2131231938;
    public static final int emoji_1f422 = 2131231939;
    public static final int emoji_1f423 = 2131231940;
    public static final int emoji_1f424 = 2131231941;
    public static final int emoji_1f425 = 2131231942;
    /**
     * Last and largest value. From 2131231559 on the first field to 2131231943 here is a span of
     * 384, which matches 385 fields that each sit one above the one before. Keeping that unbroken
     * run with a new field placed anywhere but the end means moving every later value up by one.
     */
    public static final int emoji_1f426 = 2131231943;
  /**
   * This is the lowest value. The class holds 357 fields ending at 2131232300, and 2131231944 plus
   * 356 gives exactly 2131232300. So the range has no gaps and no repeats, and any field can be
   * told apart from every other by its value alone.
   */
  public static final int emoji_1f427 = 2131231944;
  /**
   * Each name with a single group moves the value up by one from the name before it: emoji_1f427
   * is 2131231944 and emoji_1f428 is 2131231945.
   */
  public static final int emoji_1f428 = 2131231945;
  public static final int emoji_1f429 = 2131231946;
  public static final int emoji_1f42a = 2131231947;
  public static final int emoji_1f42b = 2131231948;
  public static final int emoji_1f42c = 2131231949;
  public static final int emoji_1f42d = 2131231950;
  public static final int emoji_1f42e = 2131231951;
  public static final int emoji_1f42f = 2131231952;
  public static final int emoji_1f430 = 2131231953;
  public static final int emoji_1f431 = 2131231954;
  public static final int emoji_1f432 = 2131231955;
  public static final int emoji_1f433 = 2131231956;
  public static final int emoji_1f434 = 2131231957;
  public static final int emoji_1f435 = 2131231958;
  public static final int emoji_1f436 = 2131231959;
  public static final int emoji_1f437 = 2131231960;
  public static final int emoji_1f438 = 2131231961;
  public static final int emoji_1f439 = 2131231962;
  public static final int emoji_1f43a = 2131231963;
  public static final int emoji_1f43b = 2131231964;
  public static final int emoji_1f43c = 2131231965;
  public static final int emoji_1f43d = 2131231966;
  public static final int emoji_1f43e = 2131231967;
  public static final int emoji_1f43f = 2131231968;
  /**
   * The single-group names from emoji_1f427 through emoji_1f442 take 28 consecutive values,
   * 2131231944 to 2131231971, before the first two-group name appears.
   */
  public static final int emoji_1f440 = 2131231969;
  public static final int emoji_1f441 = 2131231970;
  public static final int emoji_1f442 = 2131231971;
  /**
   * This is the first name with a second group. The five forms ending in 1f3fb through 1f3ff sit
   * right after their base name and take the next five values, 2131231972 to 2131231976, before
   * emoji_1f443 takes 2131231977. The string order explains this placement: "1f442" is a prefix of
   * "1f442_1f3fb", so the base comes first, and "1f442" and "1f443" differ at their fifth
   * character, so every suffixed 1f442 form sorts ahead of 1f443.
   */
  public static final int emoji_1f442_1f3fb = 2131231972;
  public static final int emoji_1f442_1f3fc = 2131231973;
  public static final int emoji_1f442_1f3fd = 2131231974;
  public static final int emoji_1f442_1f3fe = 2131231975;
  public static final int emoji_1f442_1f3ff = 2131231976;
  /**
   * A base name with its five suffixed forms spans six values. Here they run from 2131231977 to
   * 2131231982, so the next base, emoji_1f444, lands on 2131231983.
   */
  public static final int emoji_1f443 = 2131231977;
  public static final int emoji_1f443_1f3fb = 2131231978;
  public static final int emoji_1f443_1f3fc = 2131231979;
  public static final int emoji_1f443_1f3fd = 2131231980;
  public static final int emoji_1f443_1f3fe = 2131231981;
  public static final int emoji_1f443_1f3ff = 2131231982;
  /**
   * A base without suffixed forms takes a single value, as this one and emoji_1f445 do. Base 1f446
   * then opens a new six-value block at 2131231985.
   */
  public static final int emoji_1f444 = 2131231983;
  public static final int emoji_1f445 = 2131231984;
  public static final int emoji_1f446 = 2131231985;
  public static final int emoji_1f446_1f3fb = 2131231986;
  public static final int emoji_1f446_1f3fc = 2131231987;
  public static final int emoji_1f446_1f3fd = 2131231988;
  public static final int emoji_1f446_1f3fe = 2131231989;
  public static final int emoji_1f446_1f3ff = 2131231990;
  public static final int emoji_1f447 = 2131231991;
  public static final int emoji_1f447_1f3fb = 2131231992;
  public static final int emoji_1f447_1f3fc = 2131231993;
  public static final int emoji_1f447_1f3fd = 2131231994;
  public static final int emoji_1f447_1f3fe = 2131231995;
  public static final int emoji_1f447_1f3ff = 2131231996;
  public static final int emoji_1f448 = 2131231997;
  public static final int emoji_1f448_1f3fb = 2131231998;
  public static final int emoji_1f448_1f3fc = 2131231999;
  public static final int emoji_1f448_1f3fd = 2131232000;
  public static final int emoji_1f448_1f3fe = 2131232001;
  public static final int emoji_1f448_1f3ff = 2131232002;
  public static final int emoji_1f449 = 2131232003;
  public static final int emoji_1f449_1f3fb = 2131232004;
  public static final int emoji_1f449_1f3fc = 2131232005;
  public static final int emoji_1f449_1f3fd = 2131232006;
  public static final int emoji_1f449_1f3fe = 2131232007;
  public static final int emoji_1f449_1f3ff = 2131232008;
  /**
   * Blocks of six follow one another with no single value between them from 1f446 through 1f450,
   * nine blocks filling 54 values from 2131231985 to 2131232038 plus this run onward to 2131232050
   * for emoji_1f450_1f3ff.
   */
  public static final int emoji_1f44a = 2131232009;
  public static final int emoji_1f44a_1f3fb = 2131232010;
  public static final int emoji_1f44a_1f3fc = 2131232011;
  public static final int emoji_1f44a_1f3fd = 2131232012;
  public static final int emoji_1f44a_1f3fe = 2131232013;
  public static final int emoji_1f44a_1f3ff = 2131232014;
  public static final int emoji_1f44b = 2131232015;
  public static final int emoji_1f44b_1f3fb = 2131232016;
  public static final int emoji_1f44b_1f3fc = 2131232017;
  public static final int emoji_1f44b_1f3fd = 2131232018;
  public static final int emoji_1f44b_1f3fe = 2131232019;
  public static final int emoji_1f44b_1f3ff = 2131232020;
  public static final int emoji_1f44c = 2131232021;
  public static final int emoji_1f44c_1f3fb = 2131232022;
  public static final int emoji_1f44c_1f3fc = 2131232023;
  public static final int emoji_1f44c_1f3fd = 2131232024;
  public static final int emoji_1f44c_1f3fe = 2131232025;
  public static final int emoji_1f44c_1f3ff = 2131232026;
  public static final int emoji_1f44d = 2131232027;
  public static final int emoji_1f44d_1f3fb = 2131232028;
  public static final int emoji_1f44d_1f3fc = 2131232029;
  public static final int emoji_1f44d_1f3fd = 2131232030;
  public static final int emoji_1f44d_1f3fe = 2131232031;
  public static final int emoji_1f44d_1f3ff = 2131232032;
  public static final int emoji_1f44e = 2131232033;
  public static final int emoji_1f44e_1f3fb = 2131232034;
  public static final int emoji_1f44e_1f3fc = 2131232035;
  public static final int emoji_1f44e_1f3fd = 2131232036;
  public static final int emoji_1f44e_1f3fe = 2131232037;
  public static final int emoji_1f44e_1f3ff = 2131232038;
  public static final int emoji_1f44f = 2131232039;
  public static final int emoji_1f44f_1f3fb = 2131232040;
  public static final int emoji_1f44f_1f3fc = 2131232041;
  public static final int emoji_1f44f_1f3fd = 2131232042;
  public static final int emoji_1f44f_1f3fe = 2131232043;
  public static final int emoji_1f44f_1f3ff = 2131232044;
  public static final int emoji_1f450 = 2131232045;
  public static final int emoji_1f450_1f3fb = 2131232046;
  public static final int emoji_1f450_1f3fc = 2131232047;
  public static final int emoji_1f450_1f3fd = 2131232048;
  public static final int emoji_1f450_1f3fe = 2131232049;
  public static final int emoji_1f450_1f3ff = 2131232050;
  /**
   * A run of single-group names follows the last six-value block of this stretch, which ends at
   * 2131232050. The run goes from emoji_1f451 to emoji_1f465, 21 names filling 2131232051 to
   * 2131232071.
   */
  public static final int emoji_1f451 = 2131232051;
  public static final int emoji_1f452 = 2131232052;
  public static final int emoji_1f453 = 2131232053;
  public static final int emoji_1f454 = 2131232054;
  public static final int emoji_1f455 = 2131232055;
  public static final int emoji_1f456 = 2131232056;
  public static final int emoji_1f457 = 2131232057;
  public static final int emoji_1f458 = 2131232058;
  public static final int emoji_1f459 = 2131232059;
  public static final int emoji_1f45a = 2131232060;
  public static final int emoji_1f45b = 2131232061;
  public static final int emoji_1f45c = 2131232062;
  public static final int emoji_1f45d = 2131232063;
  public static final int emoji_1f45e = 2131232064;
  public static final int emoji_1f45f = 2131232065;
  public static final int emoji_1f460 = 2131232066;
  public static final int emoji_1f461 = 2131232067;
  public static final int emoji_1f462 = 2131232068;
  public static final int emoji_1f463 = 2131232069;
  public static final int emoji_1f464 = 2131232070;
  public static final int emoji_1f465 = 2131232071;
  /**
   * Blocks of six resume here. 1f466 and 1f467 take 2131232072 to 2131232083 between them.
   */
  public static final int emoji_1f466 = 2131232072;
  public static final int emoji_1f466_1f3fb = 2131232073;
  public static final int emoji_1f466_1f3fc = 2131232074;
  public static final int emoji_1f466_1f3fd = 2131232075;
  public static final int emoji_1f466_1f3fe = 2131232076;
  public static final int emoji_1f466_1f3ff = 2131232077;
  public static final int emoji_1f467 = 2131232078;
  public static final int emoji_1f467_1f3fb = 2131232079;
  public static final int emoji_1f467_1f3fc = 2131232080;
  public static final int emoji_1f467_1f3fd = 2131232081;
  public static final int emoji_1f467_1f3fe = 2131232082;
  public static final int emoji_1f467_1f3ff = 2131232083;
  /**
   * The 1f468 family covers 18 values, 2131232084 to 2131232101. It starts with its usual
   * six-value block and goes on to the longer names joined by 200d.
   */
  public static final int emoji_1f468 = 2131232084;
  public static final int emoji_1f468_1f3fb = 2131232085;
  public static final int emoji_1f468_1f3fc = 2131232086;
  public static final int emoji_1f468_1f3fd = 2131232087;
  public static final int emoji_1f468_1f3fe = 2131232088;
  public static final int emoji_1f468_1f3ff = 2131232089;
  /**
   * Names with three or more groups joined by 200d come after every 1f3fx form of the same base,
   * because the group 1f3ff sorts before 200d on its first character. Among these names, a shorter
   * name comes before any longer name that begins with it. So the name ending at 1f466 gets
   * 2131232090, one less than the name that goes on with 200d_1f466, which gets 2131232091.
   */
  public static final int emoji_1f468_200d_1f468_200d_1f466 = 2131232090;
  public static final int emoji_1f468_200d_1f468_200d_1f466_200d_1f466 = 2131232091;
  public static final int emoji_1f468_200d_1f468_200d_1f467 = 2131232092;
  public static final int emoji_1f468_200d_1f468_200d_1f467_200d_1f466 = 2131232093;
  public static final int emoji_1f468_200d_1f468_200d_1f467_200d_1f467 = 2131232094;
  /**
   * After the ten names whose second group is 1f468 or 1f469 comes the pair whose second group is
   * 2764; 1f469 sorts first on the first character of the group.
   */
  public static final int emoji_1f468_200d_1f469_200d_1f466 = 2131232095;
  public static final int emoji_1f468_200d_1f469_200d_1f466_200d_1f466 = 2131232096;
  public static final int emoji_1f468_200d_1f469_200d_1f467 = 2131232097;
  public static final int emoji_1f468_200d_1f469_200d_1f467_200d_1f466 = 2131232098;
  public static final int emoji_1f468_200d_1f469_200d_1f467_200d_1f467 = 2131232099;
  public static final int emoji_1f468_200d_2764_fe0f_200d_1f468 = 2131232100;
  /**
   * The two names that start 1f468_200d_2764_fe0f_200d differ in the group that follows. There,
   * 1f468 comes before 1f48b because the fourth characters are '6' and '8', not because one name
   * is a prefix of the other. That gives them 2131232100 and 2131232101.
   */
  public static final int emoji_1f468_200d_2764_fe0f_200d_1f48b_200d_1f468 = 2131232101;
  /**
   * The 1f469 family lacks names whose second group is 1f468. It therefore spans 13 values,
   * 2131232102 to 2131232114, against the 18 of the 1f468 family.
   */
  public static final int emoji_1f469 = 2131232102;
  public static final int emoji_1f469_1f3fb = 2131232103;
  public static final int emoji_1f469_1f3fc = 2131232104;
  public static final int emoji_1f469_1f3fd = 2131232105;
  public static final int emoji_1f469_1f3fe = 2131232106;
  public static final int emoji_1f469_1f3ff = 2131232107;
  public static final int emoji_1f469_200d_1f469_200d_1f466 = 2131232108;
  public static final int emoji_1f469_200d_1f469_200d_1f466_200d_1f466 = 2131232109;
  public static final int emoji_1f469_200d_1f469_200d_1f467 = 2131232110;
  public static final int emoji_1f469_200d_1f469_200d_1f467_200d_1f466 = 2131232111;
  public static final int emoji_1f469_200d_1f469_200d_1f467_200d_1f467 = 2131232112;
  public static final int emoji_1f469_200d_2764_fe0f_200d_1f469 = 2131232113;
  public static final int emoji_1f469_200d_2764_fe0f_200d_1f48b_200d_1f469 = 2131232114;
  /**
   * Four single-group names in a row take 2131232115 to 2131232118 before the 1f46e block.
   */
  public static final int emoji_1f46a = 2131232115;
  public static final int emoji_1f46b = 2131232116;
  public static final int emoji_1f46c = 2131232117;
  public static final int emoji_1f46d = 2131232118;
  /**
   * This is another six-value block, running from 2131232119 to 2131232124.
   */
  public static final int emoji_1f46e = 2131232119;
  public static final int emoji_1f46e_1f3fb = 2131232120;
  public static final int emoji_1f46e_1f3fc = 2131232121;
  public static final int emoji_1f46e_1f3fd = 2131232122;
  public static final int emoji_1f46e_1f3fe = 2131232123;
  public static final int emoji_1f46e_1f3ff = 2131232124;
  /**
   * emoji_1f46f stands alone at 2131232125. The 1f470 block then begins at 2131232126.
   */
  public static final int emoji_1f46f = 2131232125;
  public static final int emoji_1f470 = 2131232126;
  public static final int emoji_1f470_1f3fb = 2131232127;
  public static final int emoji_1f470_1f3fc = 2131232128;
  public static final int emoji_1f470_1f3fd = 2131232129;
  public static final int emoji_1f470_1f3fe = 2131232130;
  public static final int emoji_1f470_1f3ff = 2131232131;
  /**
   * The six-value blocks for 1f470 through 1f478 run with no break, nine blocks filling 2131232126
   * to 2131232179.
   */
  public static final int emoji_1f471 = 2131232132;
  public static final int emoji_1f471_1f3fb = 2131232133;
  public static final int emoji_1f471_1f3fc = 2131232134;
  public static final int emoji_1f471_1f3fd = 2131232135;
  public static final int emoji_1f471_1f3fe = 2131232136;
  public static final int emoji_1f471_1f3ff = 2131232137;
  public static final int emoji_1f472 = 2131232138;
  public static final int emoji_1f472_1f3fb = 2131232139;
  public static final int emoji_1f472_1f3fc = 2131232140;
  public static final int emoji_1f472_1f3fd = 2131232141;
  public static final int emoji_1f472_1f3fe = 2131232142;
  public static final int emoji_1f472_1f3ff = 2131232143;
  public static final int emoji_1f473 = 2131232144;
  public static final int emoji_1f473_1f3fb = 2131232145;
  public static final int emoji_1f473_1f3fc = 2131232146;
  public static final int emoji_1f473_1f3fd = 2131232147;
  public static final int emoji_1f473_1f3fe = 2131232148;
  public static final int emoji_1f473_1f3ff = 2131232149;
  public static final int emoji_1f474 = 2131232150;
  public static final int emoji_1f474_1f3fb = 2131232151;
  public static final int emoji_1f474_1f3fc = 2131232152;
  public static final int emoji_1f474_1f3fd = 2131232153;
  public static final int emoji_1f474_1f3fe = 2131232154;
  public static final int emoji_1f474_1f3ff = 2131232155;
  public static final int emoji_1f475 = 2131232156;
  public static final int emoji_1f475_1f3fb = 2131232157;
  public static final int emoji_1f475_1f3fc = 2131232158;
  public static final int emoji_1f475_1f3fd = 2131232159;
  public static final int emoji_1f475_1f3fe = 2131232160;
  public static final int emoji_1f475_1f3ff = 2131232161;
  public static final int emoji_1f476 = 2131232162;
  public static final int emoji_1f476_1f3fb = 2131232163;
  public static final int emoji_1f476_1f3fc = 2131232164;
  public static final int emoji_1f476_1f3fd = 2131232165;
  public static final int emoji_1f476_1f3fe = 2131232166;
  public static final int emoji_1f476_1f3ff = 2131232167;
  public static final int emoji_1f477 = 2131232168;
  public static final int emoji_1f477_1f3fb = 2131232169;
  public static final int emoji_1f477_1f3fc = 2131232170;
  public static final int emoji_1f477_1f3fd = 2131232171;
  public static final int emoji_1f477_1f3fe = 2131232172;
  public static final int emoji_1f477_1f3ff = 2131232173;
  public static final int emoji_1f478 = 2131232174;
  public static final int emoji_1f478_1f3fb = 2131232175;
  public static final int emoji_1f478_1f3fc = 2131232176;
  public static final int emoji_1f478_1f3fd = 2131232177;
  public static final int emoji_1f478_1f3fe = 2131232178;
  public static final int emoji_1f478_1f3ff = 2131232179;
  /**
   * The 1f478 block ends at 2131232179. Three single names then take 2131232180 to 2131232182, and
   * the 1f47c block fills 2131232183 to 2131232188.
   */
  public static final int emoji_1f479 = 2131232180;
  public static final int emoji_1f47a = 2131232181;
  public static final int emoji_1f47b = 2131232182;
  public static final int emoji_1f47c = 2131232183;
  public static final int emoji_1f47c_1f3fb = 2131232184;
  public static final int emoji_1f47c_1f3fc = 2131232185;
  public static final int emoji_1f47c_1f3fd = 2131232186;
  public static final int emoji_1f47c_1f3fe = 2131232187;
  public static final int emoji_1f47c_1f3ff = 2131232188;
  /**
   * Names 1f47d through 1f480 are single and take four values, 2131232189 to 2131232192.
   */
  public static final int emoji_1f47d = 2131232189;
  public static final int emoji_1f47e = 2131232190;
  public static final int emoji_1f47f = 2131232191;
  public static final int emoji_1f480 = 2131232192;
  /**
   * The 1f481, 1f482 and 1f483 blocks follow one another and fill 18 values together, 2131232193
   * to 2131232210.
   */
  public static final int emoji_1f481 = 2131232193;
  public static final int emoji_1f481_1f3fb = 2131232194;
  public static final int emoji_1f481_1f3fc = 2131232195;
  public static final int emoji_1f481_1f3fd = 2131232196;
  public static final int emoji_1f481_1f3fe = 2131232197;
  public static final int emoji_1f481_1f3ff = 2131232198;
  public static final int emoji_1f482 = 2131232199;
  public static final int emoji_1f482_1f3fb = 2131232200;
  public static final int emoji_1f482_1f3fc = 2131232201;
  public static final int emoji_1f482_1f3fd = 2131232202;
  public static final int emoji_1f482_1f3fe = 2131232203;
  public static final int emoji_1f482_1f3ff = 2131232204;
  public static final int emoji_1f483 = 2131232205;
  public static final int emoji_1f483_1f3fb = 2131232206;
  public static final int emoji_1f483_1f3fc = 2131232207;
  public static final int emoji_1f483_1f3fd = 2131232208;
  public static final int emoji_1f483_1f3fe = 2131232209;
  public static final int emoji_1f483_1f3ff = 2131232210;
  /**
   * emoji_1f484 stands alone at 2131232211, between the 1f483 block and the 1f485 block.
   */
  public static final int emoji_1f484 = 2131232211;
  /**
   * The 1f485, 1f486 and 1f487 blocks fill another 18 values together, 2131232212 to 2131232229.
   */
  public static final int emoji_1f485 = 2131232212;
  public static final int emoji_1f485_1f3fb = 2131232213;
  public static final int emoji_1f485_1f3fc = 2131232214;
  public static final int emoji_1f485_1f3fd = 2131232215;
  public static final int emoji_1f485_1f3fe = 2131232216;
  public static final int emoji_1f485_1f3ff = 2131232217;
  public static final int emoji_1f486 = 2131232218;
  public static final int emoji_1f486_1f3fb = 2131232219;
  public static final int emoji_1f486_1f3fc = 2131232220;
  public static final int emoji_1f486_1f3fd = 2131232221;
  public static final int emoji_1f486_1f3fe = 2131232222;
  public static final int emoji_1f486_1f3ff = 2131232223;
  public static final int emoji_1f487 = 2131232224;
  public static final int emoji_1f487_1f3fb = 2131232225;
  public static final int emoji_1f487_1f3fc = 2131232226;
  public static final int emoji_1f487_1f3fd = 2131232227;
  public static final int emoji_1f487_1f3fe = 2131232228;
  public static final int emoji_1f487_1f3ff = 2131232229;
  /**
   * This is the longest run of single-group names: 34 names from emoji_1f488 to emoji_1f4a9, with
   * values 2131232230 to 2131232263.
   */
  public static final int emoji_1f488 = 2131232230;
  public static final int emoji_1f489 = 2131232231;
  public static final int emoji_1f48a = 2131232232;
  public static final int emoji_1f48b = 2131232233;
  public static final int emoji_1f48c = 2131232234;
  public static final int emoji_1f48d = 2131232235;
  public static final int emoji_1f48e = 2131232236;
  public static final int emoji_1f48f = 2131232237;
  public static final int emoji_1f490 = 2131232238;
  public static final int emoji_1f491 = 2131232239;
  public static final int emoji_1f492 = 2131232240;
  public static final int emoji_1f493 = 2131232241;
  public static final int emoji_1f494 = 2131232242;
  public static final int emoji_1f495 = 2131232243;
  public static final int emoji_1f496 = 2131232244;
  public static final int emoji_1f497 = 2131232245;
  public static final int emoji_1f498 = 2131232246;
  public static final int emoji_1f499 = 2131232247;
  public static final int emoji_1f49a = 2131232248;
  public static final int emoji_1f49b = 2131232249;
  public static final int emoji_1f49c = 2131232250;
  public static final int emoji_1f49d = 2131232251;
  public static final int emoji_1f49e = 2131232252;
  public static final int emoji_1f49f = 2131232253;
  public static final int emoji_1f4a0 = 2131232254;
  public static final int emoji_1f4a1 = 2131232255;
  public static final int emoji_1f4a2 = 2131232256;
  public static final int emoji_1f4a3 = 2131232257;
  public static final int emoji_1f4a4 = 2131232258;
  public static final int emoji_1f4a5 = 2131232259;
  public static final int emoji_1f4a6 = 2131232260;
  public static final int emoji_1f4a7 = 2131232261;
  public static final int emoji_1f4a8 = 2131232262;
  public static final int emoji_1f4a9 = 2131232263;
  /**
   * The 1f4aa block is the last group in the class that has suffixed forms. Its six values run
   * from 2131232264 to 2131232269.
   */
  public static final int emoji_1f4aa = 2131232264;
  public static final int emoji_1f4aa_1f3fb = 2131232265;
  public static final int emoji_1f4aa_1f3fc = 2131232266;
  public static final int emoji_1f4aa_1f3fd = 2131232267;
  public static final int emoji_1f4aa_1f3fe = 2131232268;
  public static final int emoji_1f4aa_1f3ff = 2131232269;
  /**
   * Single-group names fill the rest of the range, 31 of them from emoji_1f4ab to emoji_1f4c9,
   * with values 2131232270 to 2131232300.
   */
  public static final int emoji_1f4ab = 2131232270;
  public static final int emoji_1f4ac = 2131232271;
  public static final int emoji_1f4ad = 2131232272;
  public static final int emoji_1f4ae = 2131232273;
  public static final int emoji_1f4af = 2131232274;
  public static final int emoji_1f4b0 = 2131232275;
  public static final int emoji_1f4b1 = 2131232276;
  public static final int emoji_1f4b2 = 2131232277;
  public static final int emoji_1f4b3 = 2131232278;
  public static final int emoji_1f4b4 = 2131232279;
  public static final int emoji_1f4b5 = 2131232280;
  public static final int emoji_1f4b6 = 2131232281;
  public static final int emoji_1f4b7 = 2131232282;
  public static final int emoji_1f4b8 = 2131232283;
  public static final int emoji_1f4b9 = 2131232284;
  public static final int emoji_1f4ba = 2131232285;
  public static final int emoji_1f4bb = 2131232286;
  public static final int emoji_1f4bc = 2131232287;
  public static final int emoji_1f4bd = 2131232288;
  public static final int emoji_1f4be = 2131232289;
  public static final int emoji_1f4bf = 2131232290;
  public static final int emoji_1f4c0 = 2131232291;
  public static final int emoji_1f4c1 = 2131232292;
  public static final int emoji_1f4c2 = 2131232293;
  public static final int emoji_1f4c3 = 2131232294;
  public static final int emoji_1f4c4 = 2131232295;
  public static final int emoji_1f4c5 = 2131232296;
  public static final int emoji_1f4c6 = 2131232297;
  public static final int emoji_1f4c7 = 2131232298;
  public static final int emoji_1f4c8 = 2131232299;
  /**
   * This is the highest value in the class. It closes the range from 2131231944 to 2131232300 that
   * the 357 fields fill one by one in sorted-name order.
   */
  public static final int emoji_1f4c9 = 2131232300;
    /**
     * Every field is a public static final int set to a literal, so each is a constant variable.
     * Its value is copied into any class that references it when that class is compiled, and a
     * changed value here reaches callers only after they are recompiled. The same fact lets these
     * fields serve as case labels in a switch. This first field sets the lowest value in the
     * table, and each later field adds one to the field above it.
     */
    public static final int emoji_1f4ca = 0x7f08062d;
    /**
     * Follows the step-of-one rule: 0x7f08062d + 1 = 0x7f08062e. Reordering or inserting a field
     * by hand would break the unbroken sequence the rest of the table keeps.
     */
    public static final int emoji_1f4cb = 0x7f08062e;
    public static final int emoji_1f4cc = 0x7f08062f;
    public static final int emoji_1f4cd = 0x7f080630;
    public static final int emoji_1f4ce = 0x7f080631;
    public static final int emoji_1f4cf = 0x7f080632;
    public static final int emoji_1f4d0 = 0x7f080633;
    public static final int emoji_1f4d1 = 0x7f080634;
    public static final int emoji_1f4d2 = 0x7f080635;
    public static final int emoji_1f4d3 = 0x7f080636;
    public static final int emoji_1f4d4 = 0x7f080637;
    public static final int emoji_1f4d5 = 0x7f080638;
    public static final int emoji_1f4d6 = 0x7f080639;
    public static final int emoji_1f4d7 = 0x7f08063a;
    public static final int emoji_1f4d8 = 0x7f08063b;
    public static final int emoji_1f4d9 = 0x7f08063c;
    public static final int emoji_1f4da = 0x7f08063d;
    public static final int emoji_1f4db = 0x7f08063e;
    public static final int emoji_1f4dc = 0x7f08063f;
    public static final int emoji_1f4dd = 0x7f080640;
    public static final int emoji_1f4de = 0x7f080641;
    public static final int emoji_1f4df = 0x7f080642;
    public static final int emoji_1f4e0 = 0x7f080643;
    public static final int emoji_1f4e1 = 0x7f080644;
    public static final int emoji_1f4e2 = 0x7f080645;
    public static final int emoji_1f4e3 = 0x7f080646;
    public static final int emoji_1f4e4 = 0x7f080647;
    public static final int emoji_1f4e5 = 0x7f080648;
    public static final int emoji_1f4e6 = 0x7f080649;
    public static final int emoji_1f4e7 = 0x7f08064a;
    public static final int emoji_1f4e8 = 0x7f08064b;
    public static final int emoji_1f4e9 = 0x7f08064c;
    public static final int emoji_1f4ea = 0x7f08064d;
    public static final int emoji_1f4eb = 0x7f08064e;
    public static final int emoji_1f4ec = 0x7f08064f;
    public static final int emoji_1f4ed = 0x7f080650;
    public static final int emoji_1f4ee = 0x7f080651;
    public static final int emoji_1f4ef = 0x7f080652;
    public static final int emoji_1f4f0 = 0x7f080653;
    public static final int emoji_1f4f1 = 0x7f080654;
    public static final int emoji_1f4f2 = 0x7f080655;
    public static final int emoji_1f4f3 = 0x7f080656;
    public static final int emoji_1f4f4 = 0x7f080657;
    public static final int emoji_1f4f5 = 0x7f080658;
    public static final int emoji_1f4f6 = 0x7f080659;
    public static final int emoji_1f4f7 = 0x7f08065a;
    public static final int emoji_1f4f8 = 0x7f08065b;
    public static final int emoji_1f4f9 = 0x7f08065c;
    public static final int emoji_1f4fa = 0x7f08065d;
    public static final int emoji_1f4fb = 0x7f08065e;
    public static final int emoji_1f4fc = 0x7f08065f;
    public static final int emoji_1f4fd = 0x7f080660;
    /**
     * The name skips one suffix after 1f4fd, yet the value still rises by one, from 0x7f080660 to
     * 0x7f080661. Values count declared fields, not name suffixes, so a value can never be
     * computed from a name.
     */
    public static final int emoji_1f4ff = 0x7f080661;
    /**
     * The suffix rolls over from 1f4ff to 1f500 while the value just steps from 0x7f080661 to
     * 0x7f080662. Nothing in the value marks where the name crosses a boundary.
     */
    public static final int emoji_1f500 = 0x7f080662;
    public static final int emoji_1f501 = 0x7f080663;
    public static final int emoji_1f502 = 0x7f080664;
    public static final int emoji_1f503 = 0x7f080665;
    public static final int emoji_1f504 = 0x7f080666;
    public static final int emoji_1f505 = 0x7f080667;
    public static final int emoji_1f506 = 0x7f080668;
    public static final int emoji_1f507 = 0x7f080669;
    public static final int emoji_1f508 = 0x7f08066a;
    public static final int emoji_1f509 = 0x7f08066b;
    public static final int emoji_1f50a = 0x7f08066c;
    public static final int emoji_1f50b = 0x7f08066d;
    public static final int emoji_1f50c = 0x7f08066e;
    public static final int emoji_1f50d = 0x7f08066f;
    public static final int emoji_1f50e = 0x7f080670;
    public static final int emoji_1f50f = 0x7f080671;
    public static final int emoji_1f510 = 0x7f080672;
    public static final int emoji_1f511 = 0x7f080673;
    public static final int emoji_1f512 = 0x7f080674;
    public static final int emoji_1f513 = 0x7f080675;
    public static final int emoji_1f514 = 0x7f080676;
    public static final int emoji_1f515 = 0x7f080677;
    public static final int emoji_1f516 = 0x7f080678;
    public static final int emoji_1f517 = 0x7f080679;
    public static final int emoji_1f518 = 0x7f08067a;
    public static final int emoji_1f519 = 0x7f08067b;
    public static final int emoji_1f51a = 0x7f08067c;
    public static final int emoji_1f51b = 0x7f08067d;
    public static final int emoji_1f51c = 0x7f08067e;
    public static final int emoji_1f51d = 0x7f08067f;
    public static final int emoji_1f51e = 0x7f080680;
    public static final int emoji_1f51f = 0x7f080681;
    public static final int emoji_1f520 = 0x7f080682;
    public static final int emoji_1f521 = 0x7f080683;
    public static final int emoji_1f522 = 0x7f080684;
    public static final int emoji_1f523 = 0x7f080685;
    public static final int emoji_1f524 = 0x7f080686;
    public static final int emoji_1f525 = 0x7f080687;
    public static final int emoji_1f526 = 0x7f080688;
    public static final int emoji_1f527 = 0x7f080689;
    public static final int emoji_1f528 = 0x7f08068a;
    public static final int emoji_1f529 = 0x7f08068b;
    public static final int emoji_1f52a = 0x7f08068c;
    public static final int emoji_1f52b = 0x7f08068d;
    public static final int emoji_1f52c = 0x7f08068e;
    public static final int emoji_1f52d = 0x7f08068f;
    public static final int emoji_1f52e = 0x7f080690;
    public static final int emoji_1f52f = 0x7f080691;
    public static final int emoji_1f530 = 0x7f080692;
    public static final int emoji_1f531 = 0x7f080693;
    public static final int emoji_1f532 = 0x7f080694;
    public static final int emoji_1f533 = 0x7f080695;
    public static final int emoji_1f534 = 0x7f080696;
    public static final int emoji_1f535 = 0x7f080697;
    public static final int emoji_1f536 = 0x7f080698;
    public static final int emoji_1f537 = 0x7f080699;
    public static final int emoji_1f538 = 0x7f08069a;
    public static final int emoji_1f539 = 0x7f08069b;
    public static final int emoji_1f53a = 0x7f08069c;
    public static final int emoji_1f53b = 0x7f08069d;
    public static final int emoji_1f53c = 0x7f08069e;
    public static final int emoji_1f53d = 0x7f08069f;
    /**
     * The names jump from 1f53d to 1f549, but the values stay contiguous at 0x7f08069f then
     * 0x7f0806a0. The same holds at every later gap in the names.
     */
    public static final int emoji_1f549 = 0x7f0806a0;
    public static final int emoji_1f54a = 0x7f0806a1;
    public static final int emoji_1f54b = 0x7f0806a2;
    public static final int emoji_1f54c = 0x7f0806a3;
    public static final int emoji_1f54d = 0x7f0806a4;
    public static final int emoji_1f54e = 0x7f0806a5;
    /**
     * The name gap from 1f54e to 1f550 leaves no hole in the values: 0x7f0806a5 is followed by
     * 0x7f0806a6.
     */
    public static final int emoji_1f550 = 0x7f0806a6;
    public static final int emoji_1f551 = 0x7f0806a7;
    public static final int emoji_1f552 = 0x7f0806a8;
    public static final int emoji_1f553 = 0x7f0806a9;
    public static final int emoji_1f554 = 0x7f0806aa;
    public static final int emoji_1f555 = 0x7f0806ab;
    public static final int emoji_1f556 = 0x7f0806ac;
    public static final int emoji_1f557 = 0x7f0806ad;
    public static final int emoji_1f558 = 0x7f0806ae;
    public static final int emoji_1f559 = 0x7f0806af;
    public static final int emoji_1f55a = 0x7f0806b0;
    public static final int emoji_1f55b = 0x7f0806b1;
    public static final int emoji_1f55c = 0x7f0806b2;
    public static final int emoji_1f55d = 0x7f0806b3;
    public static final int emoji_1f55e = 0x7f0806b4;
    public static final int emoji_1f55f = 0x7f0806b5;
    public static final int emoji_1f560 = 0x7f0806b6;
    public static final int emoji_1f561 = 0x7f0806b7;
    public static final int emoji_1f562 = 0x7f0806b8;
    public static final int emoji_1f563 = 0x7f0806b9;
    public static final int emoji_1f564 = 0x7f0806ba;
    public static final int emoji_1f565 = 0x7f0806bb;
    public static final int emoji_1f566 = 0x7f0806bc;
    public static final int emoji_1f567 = 0x7f0806bd;
    /**
     * The names skip from 1f567 to 1f56f, and the value steps by one from 0x7f0806bd to
     * 0x7f0806be.
     */
    public static final int emoji_1f56f = 0x7f0806be;
    public static final int emoji_1f570 = 0x7f0806bf;
    public static final int emoji_1f573 = 0x7f0806c0;
    public static final int emoji_1f574 = 0x7f0806c1;
    public static final int emoji_1f575 = 0x7f0806c2;
    public static final int emoji_1f576 = 0x7f0806c3;
    public static final int emoji_1f577 = 0x7f0806c4;
    public static final int emoji_1f578 = 0x7f0806c5;
    public static final int emoji_1f579 = 0x7f0806c6;
    /**
     * A wider name jump, from 1f579 to 1f587, still costs exactly one value step, from 0x7f0806c6
     * to 0x7f0806c7.
     */
    public static final int emoji_1f587 = 0x7f0806c7;
    public static final int emoji_1f58a = 0x7f0806c8;
    public static final int emoji_1f58b = 0x7f0806c9;
    public static final int emoji_1f58c = 0x7f0806ca;
    public static final int emoji_1f58d = 0x7f0806cb;
    /**
     * The first base name that has suffixed variants. The base field comes first and takes the
     * next value, 0x7f0806cc, and its variants follow straight after it.
     */
    public static final int emoji_1f590 = 0x7f0806cc;
    /**
     * Variants are listed in rising order of their second suffix, 1f3fb through 1f3ff, so this run
     * of five takes 0x7f0806cd through 0x7f0806d1. A variant's value is its base value plus its
     * position in the run: here 0x7f0806cc + 1.
     */
    public static final int emoji_1f590_1f3fb = 0x7f0806cd;
    public static final int emoji_1f590_1f3fc = 0x7f0806ce;
    public static final int emoji_1f590_1f3fd = 0x7f0806cf;
    public static final int emoji_1f590_1f3fe = 0x7f0806d0;
    public static final int emoji_1f590_1f3ff = 0x7f0806d1;
    /**
     * The next base follows the last variant of the previous run, 0x7f0806d1 + 1 = 0x7f0806d2. It
     * starts its own run of five variants on the lines below.
     */
    public static final int emoji_1f595 = 0x7f0806d2;
    public static final int emoji_1f595_1f3fb = 0x7f0806d3;
    public static final int emoji_1f595_1f3fc = 0x7f0806d4;
    public static final int emoji_1f595_1f3fd = 0x7f0806d5;
    public static final int emoji_1f595_1f3fe = 0x7f0806d6;
    public static final int emoji_1f595_1f3ff = 0x7f0806d7;
    /**
     * A third base with a full run of five variants, taking 0x7f0806d8 for the base and 0x7f0806d9
     * to 0x7f0806dd for the variants.
     */
    public static final int emoji_1f596 = 0x7f0806d8;
    public static final int emoji_1f596_1f3fb = 0x7f0806d9;
    public static final int emoji_1f596_1f3fc = 0x7f0806da;
    public static final int emoji_1f596_1f3fd = 0x7f0806db;
    public static final int emoji_1f596_1f3fe = 0x7f0806dc;
    public static final int emoji_1f596_1f3ff = 0x7f0806dd;
    /**
     * Single-suffix names resume here, and the value continues unbroken from the last variant
     * above (0x7f0806dd + 1).
     */
    public static final int emoji_1f5a5 = 0x7f0806de;
    public static final int emoji_1f5a8 = 0x7f0806df;
    public static final int emoji_1f5b1 = 0x7f0806e0;
    public static final int emoji_1f5b2 = 0x7f0806e1;
    public static final int emoji_1f5bc = 0x7f0806e2;
    public static final int emoji_1f5c2 = 0x7f0806e3;
    public static final int emoji_1f5c3 = 0x7f0806e4;
    public static final int emoji_1f5c4 = 0x7f0806e5;
    public static final int emoji_1f5d1 = 0x7f0806e6;
    public static final int emoji_1f5d2 = 0x7f0806e7;
    public static final int emoji_1f5d3 = 0x7f0806e8;
    public static final int emoji_1f5dc = 0x7f0806e9;
    public static final int emoji_1f5dd = 0x7f0806ea;
    public static final int emoji_1f5de = 0x7f0806eb;
    public static final int emoji_1f5e1 = 0x7f0806ec;
    public static final int emoji_1f5e3 = 0x7f0806ed;
    public static final int emoji_1f5e8 = 0x7f0806ee;
    public static final int emoji_1f5ef = 0x7f0806ef;
    public static final int emoji_1f5f3 = 0x7f0806f0;
    public static final int emoji_1f5fa = 0x7f0806f1;
    public static final int emoji_1f5fb = 0x7f0806f2;
    public static final int emoji_1f5fc = 0x7f0806f3;
    public static final int emoji_1f5fd = 0x7f0806f4;
    public static final int emoji_1f5fe = 0x7f0806f5;
    public static final int emoji_1f5ff = 0x7f0806f6;
    /**
     * A traced check of the sequence: this is the 203rd field, so its value is 0x7f08062d + 202 =
     * 0x7f08062d + 0xca = 0x7f0806f7, which matches the literal.
     */
    public static final int emoji_1f600 = 0x7f0806f7;
    public static final int emoji_1f601 = 0x7f0806f8;
    public static final int emoji_1f602 = 0x7f0806f9;
    public static final int emoji_1f603 = 0x7f0806fa;
    public static final int emoji_1f604 = 0x7f0806fb;
    public static final int emoji_1f605 = 0x7f0806fc;
    public static final int emoji_1f606 = 0x7f0806fd;
    public static final int emoji_1f607 = 0x7f0806fe;
    public static final int emoji_1f608 = 0x7f0806ff;
    /**
     * The low byte wraps from ff to 00 here (0x7f0806ff + 1 = 0x7f080700), and the carry moves
     * into the next hex digit. This is ordinary addition and carries no meaning for the field.
     */
    public static final int emoji_1f609 = 0x7f080700;
    public static final int emoji_1f60a = 0x7f080701;
    public static final int emoji_1f60b = 0x7f080702;
    public static final int emoji_1f60c = 0x7f080703;
    public static final int emoji_1f60d = 0x7f080704;
    public static final int emoji_1f60e = 0x7f080705;
    public static final int emoji_1f60f = 0x7f080706;
    public static final int emoji_1f610 = 0x7f080707;
    public static final int emoji_1f611 = 0x7f080708;
    public static final int emoji_1f612 = 0x7f080709;
    public static final int emoji_1f613 = 0x7f08070a;
    public static final int emoji_1f614 = 0x7f08070b;
    public static final int emoji_1f615 = 0x7f08070c;
    public static final int emoji_1f616 = 0x7f08070d;
    public static final int emoji_1f617 = 0x7f08070e;
    public static final int emoji_1f618 = 0x7f08070f;
    public static final int emoji_1f619 = 0x7f080710;
    public static final int emoji_1f61a = 0x7f080711;
    public static final int emoji_1f61b = 0x7f080712;
    public static final int emoji_1f61c = 0x7f080713;
    public static final int emoji_1f61d = 0x7f080714;
    public static final int emoji_1f61e = 0x7f080715;
    public static final int emoji_1f61f = 0x7f080716;
    public static final int emoji_1f620 = 0x7f080717;
    public static final int emoji_1f621 = 0x7f080718;
    public static final int emoji_1f622 = 0x7f080719;
    public static final int emoji_1f623 = 0x7f08071a;
    public static final int emoji_1f624 = 0x7f08071b;
    public static final int emoji_1f625 = 0x7f08071c;
    public static final int emoji_1f626 = 0x7f08071d;
    public static final int emoji_1f627 = 0x7f08071e;
    public static final int emoji_1f628 = 0x7f08071f;
    public static final int emoji_1f629 = 0x7f080720;
    public static final int emoji_1f62a = 0x7f080721;
    public static final int emoji_1f62b = 0x7f080722;
    public static final int emoji_1f62c = 0x7f080723;
    public static final int emoji_1f62d = 0x7f080724;
    public static final int emoji_1f62e = 0x7f080725;
    public static final int emoji_1f62f = 0x7f080726;
    public static final int emoji_1f630 = 0x7f080727;
    public static final int emoji_1f631 = 0x7f080728;
    public static final int emoji_1f632 = 0x7f080729;
    public static final int emoji_1f633 = 0x7f08072a;
    public static final int emoji_1f634 = 0x7f08072b;
    public static final int emoji_1f635 = 0x7f08072c;
    public static final int emoji_1f636 = 0x7f08072d;
    public static final int emoji_1f637 = 0x7f08072e;
    public static final int emoji_1f638 = 0x7f08072f;
    public static final int emoji_1f639 = 0x7f080730;
    public static final int emoji_1f63a = 0x7f080731;
    public static final int emoji_1f63b = 0x7f080732;
    public static final int emoji_1f63c = 0x7f080733;
    public static final int emoji_1f63d = 0x7f080734;
    public static final int emoji_1f63e = 0x7f080735;
    public static final int emoji_1f63f = 0x7f080736;
    public static final int emoji_1f640 = 0x7f080737;
    public static final int emoji_1f641 = 0x7f080738;
    public static final int emoji_1f642 = 0x7f080739;
    public static final int emoji_1f643 = 0x7f08073a;
    public static final int emoji_1f644 = 0x7f08073b;
    /**
     * The start of a dense stretch in which most bases carry a run of five variants. Each run
     * keeps the same layout: base at value v, variants at v + 1 through v + 5 in suffix order.
     */
    public static final int emoji_1f645 = 0x7f08073c;
    /**
     * First variant of this base: 0x7f08073c + 1 = 0x7f08073d. The run ends at 0x7f080741, and the
     * next base picks up at 0x7f080742.
     */
    public static final int emoji_1f645_1f3fb = 0x7f08073d;
    public static final int emoji_1f645_1f3fc = 0x7f08073e;
    public static final int emoji_1f645_1f3fd = 0x7f08073f;
    public static final int emoji_1f645_1f3fe = 0x7f080740;
    public static final int emoji_1f645_1f3ff = 0x7f080741;
    public static final int emoji_1f646 = 0x7f080742;
    public static final int emoji_1f646_1f3fb = 0x7f080743;
    public static final int emoji_1f646_1f3fc = 0x7f080744;
    public static final int emoji_1f646_1f3fd = 0x7f080745;
    public static final int emoji_1f646_1f3fe = 0x7f080746;
    public static final int emoji_1f646_1f3ff = 0x7f080747;
    public static final int emoji_1f647 = 0x7f080748;
    public static final int emoji_1f647_1f3fb = 0x7f080749;
    public static final int emoji_1f647_1f3fc = 0x7f08074a;
    public static final int emoji_1f647_1f3fd = 0x7f08074b;
    public static final int emoji_1f647_1f3fe = 0x7f08074c;
    public static final int emoji_1f647_1f3ff = 0x7f08074d;
    /**
     * Three plain names sit between variant runs. Each takes one value, from 0x7f08074e to
     * 0x7f080750, before the next run begins.
     */
    public static final int emoji_1f648 = 0x7f08074e;
    public static final int emoji_1f649 = 0x7f08074f;
    public static final int emoji_1f64a = 0x7f080750;
    /**
     * Another base-plus-five run, 0x7f080751 to 0x7f080756. Runs can sit back to back, as the next
     * base shows.
     */
    public static final int emoji_1f64b = 0x7f080751;
    public static final int emoji_1f64b_1f3fb = 0x7f080752;
    public static final int emoji_1f64b_1f3fc = 0x7f080753;
    public static final int emoji_1f64b_1f3fd = 0x7f080754;
    public static final int emoji_1f64b_1f3fe = 0x7f080755;
    public static final int emoji_1f64b_1f3ff = 0x7f080756;
    public static final int emoji_1f64c = 0x7f080757;
    public static final int emoji_1f64c_1f3fb = 0x7f080758;
    public static final int emoji_1f64c_1f3fc = 0x7f080759;
    public static final int emoji_1f64c_1f3fd = 0x7f08075a;
    public static final int emoji_1f64c_1f3fe = 0x7f08075b;
    public static final int emoji_1f64c_1f3ff = 0x7f08075c;
    public static final int emoji_1f64d = 0x7f08075d;
    public static final int emoji_1f64d_1f3fb = 0x7f08075e;
    public static final int emoji_1f64d_1f3fc = 0x7f08075f;
    public static final int emoji_1f64d_1f3fd = 0x7f080760;
    public static final int emoji_1f64d_1f3fe = 0x7f080761;
    public static final int emoji_1f64d_1f3ff = 0x7f080762;
    public static final int emoji_1f64e = 0x7f080763;
    public static final int emoji_1f64e_1f3fb = 0x7f080764;
    public static final int emoji_1f64e_1f3fc = 0x7f080765;
    public static final int emoji_1f64e_1f3fd = 0x7f080766;
    public static final int emoji_1f64e_1f3fe = 0x7f080767;
    public static final int emoji_1f64e_1f3ff = 0x7f080768;
    /**
     * The last run in this stretch spans 0x7f080769 for the base to 0x7f08076e for its final
     * variant.
     */
    public static final int emoji_1f64f = 0x7f080769;
    public static final int emoji_1f64f_1f3fb = 0x7f08076a;
    public static final int emoji_1f64f_1f3fc = 0x7f08076b;
    public static final int emoji_1f64f_1f3fd = 0x7f08076c;
    public static final int emoji_1f64f_1f3fe = 0x7f08076d;
    public static final int emoji_1f64f_1f3ff = 0x7f08076e;
    /**
     * The names jump from the variant run ending in 1f64f_1f3ff to the plain name 1f680, while the
     * value steps by one from 0x7f08076e to 0x7f08076f.
     */
    public static final int emoji_1f680 = 0x7f08076f;
    public static final int emoji_1f681 = 0x7f080770;
    public static final int emoji_1f682 = 0x7f080771;
    public static final int emoji_1f683 = 0x7f080772;
    public static final int emoji_1f684 = 0x7f080773;
    public static final int emoji_1f685 = 0x7f080774;
    public static final int emoji_1f686 = 0x7f080775;
    public static final int emoji_1f687 = 0x7f080776;
    public static final int emoji_1f688 = 0x7f080777;
    public static final int emoji_1f689 = 0x7f080778;
    public static final int emoji_1f68a = 0x7f080779;
    public static final int emoji_1f68b = 0x7f08077a;
    public static final int emoji_1f68c = 0x7f08077b;
    public static final int emoji_1f68d = 0x7f08077c;
    public static final int emoji_1f68e = 0x7f08077d;
    public static final int emoji_1f68f = 0x7f08077e;
    public static final int emoji_1f690 = 0x7f08077f;
    public static final int emoji_1f691 = 0x7f080780;
    public static final int emoji_1f692 = 0x7f080781;
    public static final int emoji_1f693 = 0x7f080782;
    public static final int emoji_1f694 = 0x7f080783;
    public static final int emoji_1f695 = 0x7f080784;
    public static final int emoji_1f696 = 0x7f080785;
    public static final int emoji_1f697 = 0x7f080786;
    public static final int emoji_1f698 = 0x7f080787;
    public static final int emoji_1f699 = 0x7f080788;
    public static final int emoji_1f69a = 0x7f080789;
    public static final int emoji_1f69b = 0x7f08078a;
    public static final int emoji_1f69c = 0x7f08078b;
    public static final int emoji_1f69d = 0x7f08078c;
    public static final int emoji_1f69e = 0x7f08078d;
    public static final int emoji_1f69f = 0x7f08078e;
    public static final int emoji_1f6a0 = 0x7f08078f;
    public static final int emoji_1f6a1 = 0x7f080790;
    public static final int emoji_1f6a2 = 0x7f080791;
    /**
     * A variant run in the middle of plain names. The base takes 0x7f080792 and its five variants
     * take 0x7f080793 to 0x7f080797, so the plain name after the run gets 0x7f080798.
     */
    public static final int emoji_1f6a3 = 0x7f080792;
    public static final int emoji_1f6a3_1f3fb = 0x7f080793;
    public static final int emoji_1f6a3_1f3fc = 0x7f080794;
    public static final int emoji_1f6a3_1f3fd = 0x7f080795;
    public static final int emoji_1f6a3_1f3fe = 0x7f080796;
    public static final int emoji_1f6a3_1f3ff = 0x7f080797;
    public static final int emoji_1f6a4 = 0x7f080798;
    public static final int emoji_1f6a5 = 0x7f080799;
    public static final int emoji_1f6a6 = 0x7f08079a;
    public static final int emoji_1f6a7 = 0x7f08079b;
    public static final int emoji_1f6a8 = 0x7f08079c;
    public static final int emoji_1f6a9 = 0x7f08079d;
    public static final int emoji_1f6aa = 0x7f08079e;
    public static final int emoji_1f6ab = 0x7f08079f;
    /**
     * Another wrap in the low digits, 0x7f08079f + 1 = 0x7f0807a0. Like every other step it is a
     * plain increment.
     */
    public static final int emoji_1f6ac = 0x7f0807a0;
    public static final int emoji_1f6ad = 0x7f0807a1;
    public static final int emoji_1f6ae = 0x7f0807a2;
    public static final int emoji_1f6af = 0x7f0807a3;
    public static final int emoji_1f6b0 = 0x7f0807a4;
    public static final int emoji_1f6b1 = 0x7f0807a5;
    public static final int emoji_1f6b2 = 0x7f0807a6;
    public static final int emoji_1f6b3 = 0x7f0807a7;
    /**
     * Two bases with full variant runs follow one after another: this one takes 0x7f0807a8 to
     * 0x7f0807ad, and the next takes 0x7f0807ae to 0x7f0807b3.
     */
    public static final int emoji_1f6b4 = 0x7f0807a8;
    public static final int emoji_1f6b4_1f3fb = 0x7f0807a9;
    public static final int emoji_1f6b4_1f3fc = 0x7f0807aa;
    public static final int emoji_1f6b4_1f3fd = 0x7f0807ab;
    public static final int emoji_1f6b4_1f3fe = 0x7f0807ac;
    public static final int emoji_1f6b4_1f3ff = 0x7f0807ad;
    public static final int emoji_1f6b5 = 0x7f0807ae;
    public static final int emoji_1f6b5_1f3fb = 0x7f0807af;
    public static final int emoji_1f6b5_1f3fc = 0x7f0807b0;
    public static final int emoji_1f6b5_1f3fd = 0x7f0807b1;
    public static final int emoji_1f6b5_1f3fe = 0x7f0807b2;
    public static final int emoji_1f6b5_1f3ff = 0x7f0807b3;
    /**
     * The last base in the class, at 0x7f0807b4. Only two variants follow it before the class
     * closes.
     */
    public static final int emoji_1f6b6 = 0x7f0807b4;
    public static final int emoji_1f6b6_1f3fb = 0x7f0807b5;
    /**
     * The last and highest value in the table. From 0x7f08062d to 0x7f0807b6 is 0x189 = 393 steps,
     * which matches the 394 fields declared, so the sequence has no gaps or repeats.
     */
    public static final int emoji_1f6b6_1f3fc = 0x7f0807b6;
    /**
     * Start of the run. A later field's value is this number plus its distance in rows. For
     * example, emoji_1f6bd sits nine rows below, so its value is 2131232695 + 9 = 2131232704.
     */
    public static final int emoji_1f6b6_1f3fd = 2131232695;
    public static final int emoji_1f6b6_1f3fe = 2131232696;
    public static final int emoji_1f6b6_1f3ff = 2131232697;
    /**
     * Names with and without an underscore suffix share one sequence, so the suffixed rows above
     * take ordinary slots. They end at 2131232697, and this bare name carries on at 2131232698
     * with no gap.
     */
    public static final int emoji_1f6b7 = 2131232698;
    /**
     * Readers hold their own copy of the number rather than a link to this field. If a value here
     * changes and those readers are not recompiled, they keep using the old number.
     */
    public static final int emoji_1f6b8 = 2131232699;
    public static final int emoji_1f6b9 = 2131232700;
    /**
     * No two fields share a value, so any set of them can serve as distinct case labels in one
     * switch. If two fields were given the same number, a switch using both would fail to compile.
     */
    public static final int emoji_1f6ba = 2131232701;
    public static final int emoji_1f6bb = 2131232702;
    public static final int emoji_1f6bc = 2131232703;
    public static final int emoji_1f6bd = 2131232704;
    public static final int emoji_1f6be = 2131232705;
    public static final int emoji_1f6bf = 2131232706;
    /**
     * A bare name sorts before all of its suffixed forms because a string that is a prefix of
     * another compares smaller. Here the bare name takes 2131232707, and its five suffixed forms
     * follow at 2131232708 through 2131232712.
     */
    public static final int emoji_1f6c0 = 2131232707;
    public static final int emoji_1f6c0_1f3fb = 2131232708;
    public static final int emoji_1f6c0_1f3fc = 2131232709;
    public static final int emoji_1f6c0_1f3fd = 2131232710;
    public static final int emoji_1f6c0_1f3fe = 2131232711;
    public static final int emoji_1f6c0_1f3ff = 2131232712;
    /**
     * Counting resumes straight after the suffixed group, at 2131232712 + 1 = 2131232713. Groups
     * of related names therefore leave no spare slots between them.
     */
    public static final int emoji_1f6c1 = 2131232713;
    public static final int emoji_1f6c2 = 2131232714;
    public static final int emoji_1f6c3 = 2131232715;
    public static final int emoji_1f6c4 = 2131232716;
    public static final int emoji_1f6c5 = 2131232717;
    /**
     * Gaps between the endings of neighbouring names leave no gap in the values. After emoji_1f6c5
     * at 2131232717, this row takes 2131232718.
     */
    public static final int emoji_1f6cb = 2131232718;
    public static final int emoji_1f6cc = 2131232719;
    public static final int emoji_1f6cd = 2131232720;
    public static final int emoji_1f6ce = 2131232721;
    public static final int emoji_1f6cf = 2131232722;
    public static final int emoji_1f6d0 = 2131232723;
    /**
     * The same holds across this boundary: emoji_1f6d0 holds 2131232723 and this row holds
     * 2131232724. The step depends only on row position, never on how far apart the names are.
     */
    public static final int emoji_1f6e0 = 2131232724;
    public static final int emoji_1f6e1 = 2131232725;
    public static final int emoji_1f6e2 = 2131232726;
    public static final int emoji_1f6e3 = 2131232727;
    public static final int emoji_1f6e4 = 2131232728;
    public static final int emoji_1f6e5 = 2131232729;
    public static final int emoji_1f6e9 = 2131232730;
    public static final int emoji_1f6eb = 2131232731;
    public static final int emoji_1f6ec = 2131232732;
    public static final int emoji_1f6f0 = 2131232733;
    public static final int emoji_1f6f3 = 2131232734;
    /**
     * A large difference between neighbouring names still costs one step: 2131232734 above,
     * 2131232735 here. This keeps the whole table a single unbroken run.
     */
    public static final int emoji_1f910 = 2131232735;
    public static final int emoji_1f911 = 2131232736;
    public static final int emoji_1f912 = 2131232737;
    public static final int emoji_1f913 = 2131232738;
    public static final int emoji_1f914 = 2131232739;
    public static final int emoji_1f915 = 2131232740;
    public static final int emoji_1f916 = 2131232741;
    public static final int emoji_1f917 = 2131232742;
    public static final int emoji_1f918 = 2131232743;
    /**
     * This suffixed group follows the same layout as earlier ones. The bare name holds 2131232743,
     * and its five suffixed forms take 2131232744 through 2131232748.
     */
    public static final int emoji_1f918_1f3fb = 2131232744;
    public static final int emoji_1f918_1f3fc = 2131232745;
    public static final int emoji_1f918_1f3fd = 2131232746;
    public static final int emoji_1f918_1f3fe = 2131232747;
    public static final int emoji_1f918_1f3ff = 2131232748;
    public static final int emoji_1f980 = 2131232749;
    public static final int emoji_1f981 = 2131232750;
    public static final int emoji_1f982 = 2131232751;
    public static final int emoji_1f983 = 2131232752;
    public static final int emoji_1f984 = 2131232753;
    public static final int emoji_1f9c0 = 2131232754;
    /**
     * This name follows emoji_1f9c0 because strings compare character by character. At the first
     * differing position '2' is greater than '1', so length plays no part. The value moves on from
     * 2131232754 to 2131232755.
     */
    public static final int emoji_203c = 2131232755;
    public static final int emoji_2049 = 2131232756;
    public static final int emoji_2122 = 2131232757;
    public static final int emoji_2139 = 2131232758;
    public static final int emoji_2194 = 2131232759;
    public static final int emoji_2195 = 2131232760;
    public static final int emoji_2196 = 2131232761;
    public static final int emoji_2197 = 2131232762;
    public static final int emoji_2198 = 2131232763;
    public static final int emoji_2199 = 2131232764;
    public static final int emoji_21a9 = 2131232765;
    public static final int emoji_21aa = 2131232766;
    public static final int emoji_231a = 2131232767;
    public static final int emoji_231b = 2131232768;
    public static final int emoji_2328 = 2131232769;
    public static final int emoji_23e9 = 2131232770;
    public static final int emoji_23ea = 2131232771;
    public static final int emoji_23eb = 2131232772;
    public static final int emoji_23ec = 2131232773;
    public static final int emoji_23ed = 2131232774;
    public static final int emoji_23ee = 2131232775;
    public static final int emoji_23ef = 2131232776;
    public static final int emoji_23f0 = 2131232777;
    public static final int emoji_23f1 = 2131232778;
    public static final int emoji_23f2 = 2131232779;
    public static final int emoji_23f3 = 2131232780;
    public static final int emoji_23f8 = 2131232781;
    public static final int emoji_23f9 = 2131232782;
    public static final int emoji_23fa = 2131232783;
    public static final int emoji_24c2 = 2131232784;
    public static final int emoji_25aa = 2131232785;
    public static final int emoji_25ab = 2131232786;
    public static final int emoji_25b6 = 2131232787;
    public static final int emoji_25c0 = 2131232788;
    public static final int emoji_25fb = 2131232789;
    public static final int emoji_25fc = 2131232790;
    public static final int emoji_25fd = 2131232791;
    public static final int emoji_25fe = 2131232792;
    /**
     * A change in the leading characters of the name suffix does not break the run: 2131232792
     * above, 2131232793 here.
     */
    public static final int emoji_2600 = 2131232793;
    public static final int emoji_2601 = 2131232794;
    public static final int emoji_2602 = 2131232795;
    public static final int emoji_2603 = 2131232796;
    public static final int emoji_2604 = 2131232797;
    public static final int emoji_260e = 2131232798;
    public static final int emoji_2611 = 2131232799;
    public static final int emoji_2614 = 2131232800;
    public static final int emoji_2615 = 2131232801;
    public static final int emoji_2618 = 2131232802;
    /**
     * Another bare name followed by five suffixed forms. It spans six consecutive values,
     * 2131232803 through 2131232808, before the next bare name resumes at 2131232809.
     */
    public static final int emoji_261d = 2131232803;
    public static final int emoji_261d_1f3fb = 2131232804;
    public static final int emoji_261d_1f3fc = 2131232805;
    public static final int emoji_261d_1f3fd = 2131232806;
    public static final int emoji_261d_1f3fe = 2131232807;
    public static final int emoji_261d_1f3ff = 2131232808;
    public static final int emoji_2620 = 2131232809;
    public static final int emoji_2622 = 2131232810;
    public static final int emoji_2623 = 2131232811;
    public static final int emoji_2626 = 2131232812;
    public static final int emoji_262a = 2131232813;
    public static final int emoji_262e = 2131232814;
    public static final int emoji_262f = 2131232815;
    public static final int emoji_2638 = 2131232816;
    public static final int emoji_2639 = 2131232817;
    public static final int emoji_263a = 2131232818;
    public static final int emoji_2648 = 2131232819;
    public static final int emoji_2649 = 2131232820;
    public static final int emoji_264a = 2131232821;
    public static final int emoji_264b = 2131232822;
    public static final int emoji_264c = 2131232823;
    public static final int emoji_264d = 2131232824;
    public static final int emoji_264e = 2131232825;
    public static final int emoji_264f = 2131232826;
    public static final int emoji_2650 = 2131232827;
    public static final int emoji_2651 = 2131232828;
    public static final int emoji_2652 = 2131232829;
    public static final int emoji_2653 = 2131232830;
    public static final int emoji_2660 = 2131232831;
    public static final int emoji_2663 = 2131232832;
    public static final int emoji_2665 = 2131232833;
    public static final int emoji_2666 = 2131232834;
    public static final int emoji_2668 = 2131232835;
    public static final int emoji_267b = 2131232836;
    public static final int emoji_267f = 2131232837;
    public static final int emoji_2692 = 2131232838;
    /**
     * Adding a new name in its sorted place while keeping the one-step rule means every field
     * below it moves up by one. Under that rule, the 254 rows from here to the end would all
     * change value.
     */
    public static final int emoji_2693 = 2131232839;
    public static final int emoji_2694 = 2131232840;
    public static final int emoji_2696 = 2131232841;
    public static final int emoji_2697 = 2131232842;
    public static final int emoji_2699 = 2131232843;
    public static final int emoji_269b = 2131232844;
    public static final int emoji_269c = 2131232845;
    public static final int emoji_26a0 = 2131232846;
    public static final int emoji_26a1 = 2131232847;
    public static final int emoji_26aa = 2131232848;
    public static final int emoji_26ab = 2131232849;
    public static final int emoji_26b0 = 2131232850;
    public static final int emoji_26b1 = 2131232851;
    public static final int emoji_26bd = 2131232852;
    public static final int emoji_26be = 2131232853;
    public static final int emoji_26c4 = 2131232854;
    public static final int emoji_26c5 = 2131232855;
    public static final int emoji_26c8 = 2131232856;
    public static final int emoji_26ce = 2131232857;
    public static final int emoji_26cf = 2131232858;
    public static final int emoji_26d1 = 2131232859;
    public static final int emoji_26d3 = 2131232860;
    public static final int emoji_26d4 = 2131232861;
    public static final int emoji_26e9 = 2131232862;
    public static final int emoji_26ea = 2131232863;
    public static final int emoji_26f0 = 2131232864;
    public static final int emoji_26f1 = 2131232865;
    public static final int emoji_26f2 = 2131232866;
    public static final int emoji_26f3 = 2131232867;
    public static final int emoji_26f4 = 2131232868;
    public static final int emoji_26f5 = 2131232869;
    public static final int emoji_26f7 = 2131232870;
    public static final int emoji_26f8 = 2131232871;
    /**
     * This group also spans six values, 2131232872 through 2131232877, with the bare name first
     * under the prefix rule.
     */
    public static final int emoji_26f9 = 2131232872;
    public static final int emoji_26f9_1f3fb = 2131232873;
    public static final int emoji_26f9_1f3fc = 2131232874;
    public static final int emoji_26f9_1f3fd = 2131232875;
    public static final int emoji_26f9_1f3fe = 2131232876;
    public static final int emoji_26f9_1f3ff = 2131232877;
    public static final int emoji_26fa = 2131232878;
    public static final int emoji_26fd = 2131232879;
    public static final int emoji_2702 = 2131232880;
    public static final int emoji_2705 = 2131232881;
    public static final int emoji_2708 = 2131232882;
    public static final int emoji_2709 = 2131232883;
    /**
     * Four groups of six follow one another here, one bare name and five suffixed forms each.
     * Together they fill 24 values, from 2131232884 to 2131232884 + 23 = 2131232907.
     */
    public static final int emoji_270a = 2131232884;
    public static final int emoji_270a_1f3fb = 2131232885;
    public static final int emoji_270a_1f3fc = 2131232886;
    public static final int emoji_270a_1f3fd = 2131232887;
    public static final int emoji_270a_1f3fe = 2131232888;
    public static final int emoji_270a_1f3ff = 2131232889;
    public static final int emoji_270b = 2131232890;
    public static final int emoji_270b_1f3fb = 2131232891;
    public static final int emoji_270b_1f3fc = 2131232892;
    public static final int emoji_270b_1f3fd = 2131232893;
    public static final int emoji_270b_1f3fe = 2131232894;
    public static final int emoji_270b_1f3ff = 2131232895;
    public static final int emoji_270c = 2131232896;
    public static final int emoji_270c_1f3fb = 2131232897;
    public static final int emoji_270c_1f3fc = 2131232898;
    public static final int emoji_270c_1f3fd = 2131232899;
    public static final int emoji_270c_1f3fe = 2131232900;
    public static final int emoji_270c_1f3ff = 2131232901;
    public static final int emoji_270d = 2131232902;
    public static final int emoji_270d_1f3fb = 2131232903;
    public static final int emoji_270d_1f3fc = 2131232904;
    public static final int emoji_270d_1f3fd = 2131232905;
    public static final int emoji_270d_1f3fe = 2131232906;
    public static final int emoji_270d_1f3ff = 2131232907;
    /**
     * The run continues at 2131232908, one past the last value of the four groups above.
     */
    public static final int emoji_270f = 2131232908;
    public static final int emoji_2712 = 2131232909;
    public static final int emoji_2714 = 2131232910;
    public static final int emoji_2716 = 2131232911;
    public static final int emoji_271d = 2131232912;
    public static final int emoji_2721 = 2131232913;
    public static final int emoji_2728 = 2131232914;
    public static final int emoji_2733 = 2131232915;
    public static final int emoji_2734 = 2131232916;
    public static final int emoji_2744 = 2131232917;
    public static final int emoji_2747 = 2131232918;
    public static final int emoji_274c = 2131232919;
    public static final int emoji_274e = 2131232920;
    public static final int emoji_2753 = 2131232921;
    public static final int emoji_2754 = 2131232922;
    public static final int emoji_2755 = 2131232923;
    public static final int emoji_2757 = 2131232924;
    public static final int emoji_2763 = 2131232925;
    public static final int emoji_2764 = 2131232926;
    public static final int emoji_2795 = 2131232927;
    public static final int emoji_2796 = 2131232928;
    public static final int emoji_2797 = 2131232929;
    public static final int emoji_27a1 = 2131232930;
    public static final int emoji_27b0 = 2131232931;
    public static final int emoji_27bf = 2131232932;
    public static final int emoji_2934 = 2131232933;
    public static final int emoji_2935 = 2131232934;
    public static final int emoji_2b05 = 2131232935;
    public static final int emoji_2b06 = 2131232936;
    public static final int emoji_2b07 = 2131232937;
    public static final int emoji_2b1b = 2131232938;
    public static final int emoji_2b1c = 2131232939;
    public static final int emoji_2b50 = 2131232940;
    public static final int emoji_2b55 = 2131232941;
    public static final int emoji_3030 = 2131232942;
    public static final int emoji_303d = 2131232943;
    public static final int emoji_3297 = 2131232944;
    public static final int emoji_3299 = 2131232945;
    /**
     * This name is last among the emoji_ names, after emoji_3299, even though it is shorter. At
     * the first differing character '8' outranks '3'. It takes 2131232946.
     */
    public static final int emoji_871 = 2131232946;
    /**
     * The emoticon_ names come after every emoji_ name. After the shared "emo", 'j' sorts before
     * 't'. This row takes 2131232947.
     */
    public static final int emoticon_angry = 2131232947;
    public static final int emoticon_laughing = 2131232948;
    public static final int emoticon_like = 2131232949;
    public static final int emoticon_sad = 2131232950;
    public static final int emoticon_wow = 2131232951;
    public static final int end_broadcast_bottom_grad = 2131232952;
    public static final int end_broadcast_top_grad = 2131232953;
    public static final int end_stream_frame = 2131232954;
    /**
     * A name with a trailing "_2" follows the same name without it under the prefix rule, so the
     * two hold 2131232954 and 2131232955.
     */
    public static final int end_stream_frame_2 = 2131232955;
    public static final int england = 2131232956;
    public static final int epay_img = 2131232957;
    /**
     * The exo_ names begin at 2131232958. They fill 79 consecutive rows, ending with
     * exo_styled_controls_vr at 2131232958 + 78 = 2131233036.
     */
    public static final int exo_edit_mode_logo = 2131232958;
    public static final int exo_ic_audiotrack = 2131232959;
    public static final int exo_ic_check = 2131232960;
    public static final int exo_ic_chevron_left = 2131232961;
    public static final int exo_ic_chevron_right = 2131232962;
    public static final int exo_ic_default_album_image = 2131232963;
    public static final int exo_ic_forward = 2131232964;
    public static final int exo_ic_fullscreen_enter = 2131232965;
    public static final int exo_ic_fullscreen_exit = 2131232966;
    public static final int exo_ic_pause_circle_filled = 2131232967;
    public static final int exo_ic_play_circle_filled = 2131232968;
    public static final int exo_ic_rewind = 2131232969;
    public static final int exo_ic_settings = 2131232970;
    public static final int exo_ic_skip_next = 2131232971;
    public static final int exo_ic_skip_previous = 2131232972;
    public static final int exo_ic_speed = 2131232973;
    public static final int exo_ic_subtitle_off = 2131232974;
    public static final int exo_ic_subtitle_on = 2131232975;
    /**
     * exo_icon_ names come after every exo_ic_ name because '_' has a lower character code than
     * 'o'. So exo_ic_subtitle_on at 2131232975 comes before this row at 2131232976.
     */
    public static final int exo_icon_circular_play = 2131232976;
    public static final int exo_icon_fastforward = 2131232977;
    public static final int exo_icon_fullscreen_enter = 2131232978;
    public static final int exo_icon_fullscreen_exit = 2131232979;
    public static final int exo_icon_next = 2131232980;
    public static final int exo_icon_pause = 2131232981;
    public static final int exo_icon_play = 2131232982;
    public static final int exo_icon_previous = 2131232983;
    public static final int exo_icon_repeat_all = 2131232984;
    public static final int exo_icon_repeat_off = 2131232985;
    public static final int exo_icon_repeat_one = 2131232986;
    public static final int exo_icon_rewind = 2131232987;
    public static final int exo_icon_shuffle_off = 2131232988;
    public static final int exo_icon_shuffle_on = 2131232989;
    public static final int exo_icon_stop = 2131232990;
    public static final int exo_icon_vr = 2131232991;
    /**
     * The exo_legacy_controls_ names occupy 14 rows, 2131232992 through 2131233005, sorted among
     * themselves by the rest of the name.
     */
    public static final int exo_legacy_controls_fastforward = 2131232992;
    public static final int exo_legacy_controls_fullscreen_enter = 2131232993;
    public static final int exo_legacy_controls_fullscreen_exit = 2131232994;
    public static final int exo_legacy_controls_next = 2131232995;
    public static final int exo_legacy_controls_pause = 2131232996;
    public static final int exo_legacy_controls_play = 2131232997;
    public static final int exo_legacy_controls_previous = 2131232998;
    public static final int exo_legacy_controls_repeat_all = 2131232999;
    /**
     * Passing 2131233000 changes nothing: the step stays exactly one, and this row sits eight
     * below exo_legacy_controls_fastforward at 2131232992.
     */
    public static final int exo_legacy_controls_repeat_off = 2131233000;
    public static final int exo_legacy_controls_repeat_one = 2131233001;
    public static final int exo_legacy_controls_rewind = 2131233002;
    public static final int exo_legacy_controls_shuffle_off = 2131233003;
    public static final int exo_legacy_controls_shuffle_on = 2131233004;
    public static final int exo_legacy_controls_vr = 2131233005;
    public static final int exo_notification_fastforward = 2131233006;
    public static final int exo_notification_next = 2131233007;
    public static final int exo_notification_pause = 2131233008;
    public static final int exo_notification_play = 2131233009;
    public static final int exo_notification_previous = 2131233010;
    public static final int exo_notification_rewind = 2131233011;
    public static final int exo_notification_small_icon = 2131233012;
    public static final int exo_notification_stop = 2131233013;
    public static final int exo_rounded_rectangle = 2131233014;
    /**
     * The exo_styled_controls_ names occupy 22 rows, 2131233015 through 2131233036. That is the
     * last stretch of the exo_ block.
     */
    public static final int exo_styled_controls_audiotrack = 2131233015;
    public static final int exo_styled_controls_check = 2131233016;
    public static final int exo_styled_controls_fastforward = 2131233017;
    public static final int exo_styled_controls_fullscreen_enter = 2131233018;
    public static final int exo_styled_controls_fullscreen_exit = 2131233019;
    public static final int exo_styled_controls_next = 2131233020;
    public static final int exo_styled_controls_overflow_hide = 2131233021;
    public static final int exo_styled_controls_overflow_show = 2131233022;
    public static final int exo_styled_controls_pause = 2131233023;
    public static final int exo_styled_controls_play = 2131233024;
    public static final int exo_styled_controls_previous = 2131233025;
    public static final int exo_styled_controls_repeat_all = 2131233026;
    public static final int exo_styled_controls_repeat_off = 2131233027;
    public static final int exo_styled_controls_repeat_one = 2131233028;
    public static final int exo_styled_controls_rewind = 2131233029;
    public static final int exo_styled_controls_settings = 2131233030;
    public static final int exo_styled_controls_shuffle_off = 2131233031;
    public static final int exo_styled_controls_shuffle_on = 2131233032;
    public static final int exo_styled_controls_speed = 2131233033;
    public static final int exo_styled_controls_subtitle_off = 2131233034;
    public static final int exo_styled_controls_subtitle_on = 2131233035;
    public static final int exo_styled_controls_vr = 2131233036;
    /**
     * The external_ names take eight values, 2131233037 through 2131233044. They are followed by
     * eye at 2131233045.
     */
    public static final int external_content_type_bg_center = 2131233037;
    public static final int external_content_type_bg_center_selected = 2131233038;
    public static final int external_content_type_bg_left = 2131233039;
    public static final int external_content_type_bg_left_selected = 2131233040;
    public static final int external_content_type_bg_right = 2131233041;
    public static final int external_content_type_bg_right_selected = 2131233042;
    public static final int external_user_type_bg_left = 2131233043;
    public static final int external_user_type_bg_right = 2131233044;
    public static final int eye = 2131233045;
    /**
     * The fav_gift_ names take eight values, 2131233046 through 2131233053. Because of plain
     * string order, fav_gift_bg comes before fav_gift_category_bg.
     */
    public static final int fav_gift_bg = 2131233046;
    public static final int fav_gift_category_bg = 2131233047;
    public static final int fav_gift_category_selected_bg = 2131233048;
    public static final int fav_gift_item_bg = 2131233049;
    public static final int fav_gift_item_price_bg = 2131233050;
    public static final int fav_gift_item_selected_bg = 2131233051;
    public static final int fav_gift_item_send_now_bg = 2131233052;
    public static final int fav_gift_selected_bg = 2131233053;
    public static final int feed_follow_filter_ind = 2131233054;
    public static final int feed_following_btn = 2131233055;
    public static final int feed_tab_indicator = 2131233056;
    /**
     * The filter_ names fill 16 rows, 2131233057 through 2131233072. Their order comes only from
     * string comparison, with names used exactly as spelled.
     */
    public static final int filter_female_symbol = 2131233057;
    public static final int filter_icon_empty = 2131233058;
    public static final int filter_icon_full = 2131233059;
    public static final int filter_male_symbol = 2131233060;
    public static final int filter_popup_bg = 2131233061;
    /**
     * This name comes before filter_seleced_item_bg because after "filter_s" the letter 'a' sorts
     * before 'e'. The two hold 2131233062 and 2131233063.
     */
    public static final int filter_save_live_seleced_item_bg = 2131233062;
    public static final int filter_seleced_item_bg = 2131233063;
    public static final int filter_seleced_item_popup_bg = 2131233064;
    public static final int filter_seleced_save_live_bg = 2131233065;
    public static final int filter_seleced_search_item_bg = 2131233066;
    public static final int filter_seleced_search_item_center = 2131233067;
    public static final int filter_seleced_search_item_left = 2131233068;
    public static final int filter_seleced_search_item_right = 2131233069;
    public static final int filter_selected_request_chosen = 2131233070;
    public static final int filter_selected_requests = 2131233071;
    public static final int filter_selector_bg = 2131233072;
    public static final int flip_camera = 2131233073;
    /**
     * A suffixed name follows its bare form under the prefix rule, so flip_camera holds 2131233073
     * and this row holds 2131233074.
     */
    public static final int flip_camera_3 = 2131233074;
    public static final int floating_menu_bottom = 2131233075;
    public static final int floating_menu_middle = 2131233076;
    public static final int floating_menu_top = 2131233077;
    public static final int follow_me_btn_bg = 2131233078;
    public static final int followers_plate_text_bg = 2131233079;
    public static final int followers_small_text_bg = 2131233080;
    public static final int following_filter_my_feed = 2131233081;
    public static final int following_ind = 2131233082;
    public static final int for_talents_main = 2131233083;
    public static final int frame_border = 2131233084;
    public static final int frame_border_red_rounded_5 = 2131233085;
    /**
     * Digits in names compare as characters, not as numbers. '1' comes before '8', so this row at
     * 2131233086 precedes frame_white_8dp at 2131233087.
     */
    public static final int frame_white_15dp = 2131233086;
    public static final int frame_white_8dp = 2131233087;
    public static final int free_gift_text_bg = 2131233088;
    public static final int front_arrow = 2131233089;
    public static final int gallery = 2131233090;
    public static final int gallery_item_gradient = 2131233091;
    public static final int gender_filter_bg = 2131233092;
    /**
     * Last of 399 fields, since 2131233093 − 2131232695 + 1 = 399. The largest int is 2147483647,
     * leaving 16250554 further one-step values before the run could overflow.
     */
    public static final int gender_sort_all = 2131233093;
	/**
	 * First entry and the base of the sequence. Subtracting 2131233094 from any value here gives
	 * its position, so this one is position 0 and the next declaration is position 1. Since the
	 * values strictly increase, no two fields share a number, and a value found at run time maps
	 * back to at most one name.
	 */
	public static final int gestures_btn = 2131233094;
	/**
	 * Being a constant expression, this field can serve as a case label in a switch over an int.
	 * javac rejects a switch where two labels share a value, and the strictly rising sequence
	 * means no mix of these fields can trigger that error.
	 */
	public static final int get_paid_stroke = 2131233095;
	/**
	 * Names compare character by character, and digits sort before letters, so gift_1_tmp,
	 * gift_2_tmp and gift_3_tmp, at 2131233096 through 2131233098, come ahead of gift_badge at
	 * 2131233099. gift_tmp lands later, at 2131233107, because its sixth character 't' follows the
	 * sixth character of every other gift_ name.
	 */
	public static final int gift_1_tmp = 2131233096;
	public static final int gift_2_tmp = 2131233097;
	public static final int gift_3_tmp = 2131233098;
	public static final int gift_badge = 2131233099;
	public static final int gift_button_profile = 2131233100;
	public static final int gift_fav = 2131233101;
	public static final int gift_icon = 2131233102;
	/**
	 * A name that extends another sorts right after it, so gift_icon is 2131233102, and
	 * gift_icon_chat_message and gift_icon_shadow follow at 2131233103 and 2131233104. Any further
	 * name with the same gift_icon_ stem would sort among them.
	 */
	public static final int gift_icon_chat_message = 2131233103;
	public static final int gift_icon_shadow = 2131233104;
	public static final int gift_live_credits_bg = 2131233105;
	public static final int gift_price_bg = 2131233106;
	public static final int gift_tmp = 2131233107;
	public static final int glitch = 2131233108;
	public static final int globe_icon_off = 2131233109;
	public static final int globe_icon_on = 2131233110;
	public static final int glow_sun = 2131233111;
	public static final int go_live_btn_bg = 2131233112;
	/**
	 * The _2 suffix makes this name a longer form of go_live_btn_bg, so it sorts directly after
	 * it: 2131233112 then 2131233113, which are positions 18 and 19.
	 */
	public static final int go_live_btn_bg_2 = 2131233113;
	public static final int go_private = 2131233114;
	public static final int go_to_location_icon = 2131233115;
	/**
	 * goal_checkmark follows go_to_location_icon because at the third character '_' precedes 'a'
	 * in character order. going_live_bg, at 2131233121, comes after all the goal_ names since 'a'
	 * precedes 'i'.
	 */
	public static final int goal_checkmark = 2131233116;
	public static final int goal_progress = 2131233117;
	public static final int goal_progress_bg = 2131233118;
	public static final int goal_trophy = 2131233119;
	public static final int goal_trophy_on = 2131233120;
	public static final int going_live_bg = 2131233121;
	public static final int going_live_gradient = 2131233122;
	public static final int gold_badge = 2131233123;
	public static final int gold_plate = 2131233124;
	/**
	 * At the fifth character, '_' in gold_plate is weighed against 'e' in golden_feather. Because
	 * '_' has the lower code, the gold_ entries at 2131233123 and 2131233124 come first.
	 */
	public static final int golden_feather = 2131233125;
	public static final int googleg_disabled_color_18 = 2131233126;
	public static final int googleg_standard_color_18 = 2131233127;
	public static final int gradient_1 = 2131233128;
	public static final int gradient_2 = 2131233129;
	public static final int gradient_bottom = 2131233130;
	public static final int gradient_bottom_sign_up = 2131233131;
	public static final int gradient_profile = 2131233132;
	public static final int gradient_talents = 2131233133;
	public static final int gradient_top = 2131233134;
	public static final int gradient_wallet = 2131233135;
	public static final int gray_circle = 2131233136;
	public static final int gray_coin = 2131233137;
	public static final int gray_oval = 2131233138;
	public static final int gray_oval_2 = 2131233139;
	public static final int gray_oval_3 = 2131233140;
	public static final int green_gradient = 2131233141;
	public static final int green_gradient_disabled = 2131233142;
	public static final int grey_button_selector = 2131233143;
	public static final int group_enter = 2131233144;
	public static final int group_feed_thumbnail = 2131233145;
	public static final int group_incommon_icon3x = 2131233146;
	public static final int group_info_icon = 2131233147;
	public static final int group_info_list = 2131233148;
	public static final int group_item_overlay = 2131233149;
	public static final int group_link_bg = 2131233150;
	public static final int group_members_search_bg = 2131233151;
	public static final int group_plus = 2131233152;
	public static final int group_search_by_bg = 2131233153;
	public static final int group_selection = 2131233154;
	/**
	 * group_selection at 2131233154 precedes groups_premium_reciever at 2131233155 because '_'
	 * sorts before 's'. As a result, every group_ name comes before every groups_ name, whatever
	 * follows.
	 */
	public static final int groups_premium_reciever = 2131233155;
	public static final int groups_premium_reciever_and_sender = 2131233156;
	public static final int groups_premium_sender = 2131233157;
	public static final int groups_received_trufs_bg = 2131233158;
	public static final int grunge = 2131233159;
	public static final int gt_people = 2131233160;
	public static final int half_screen_menu_bg = 2131233161;
	public static final int header_status_talent_text_bg = 2131233162;
	public static final int header_status_talent_text_bg_no_border = 2131233163;
	public static final int header_status_viewer_text_bg = 2131233164;
	public static final int heart_selected = 2131233165;
	public static final int heart_unselected = 2131233166;
	public static final int hidden_content_eye = 2131233167;
	public static final int hot_rounded_stroke = 2131233168;
	public static final int hyla = 2131233169;
	public static final int i = 2131233170;
	/**
	 * ic_accounting is the first ic_ name: 2131233171 minus 2131233094 gives 77, matching the 77
	 * declarations above it.
	 */
	public static final int ic_accounting = 2131233171;
	public static final int ic_action_cancel = 2131233172;
	public static final int ic_action_new = 2131233173;
	public static final int ic_action_next_item = 2131233174;
	public static final int ic_action_overflow = 2131233175;
	public static final int ic_add_content_pckg = 2131233176;
	/**
	 * ic_add_gif, ic_add_gif_disabled and ic_add_gif_enabled take 2131233177, 2131233178 and
	 * 2131233179: the bare stem first, then the suffixes in letter order, since 'd' precedes 'e'.
	 * ic_add_text repeats the same three-step layout starting at 2131233180.
	 */
	public static final int ic_add_gif = 2131233177;
	public static final int ic_add_gif_disabled = 2131233178;
	public static final int ic_add_gif_enabled = 2131233179;
	public static final int ic_add_text = 2131233180;
	public static final int ic_add_text_disabled = 2131233181;
	public static final int ic_add_text_enabled = 2131233182;
	public static final int ic_angel_icon = 2131233183;
	public static final int ic_apple = 2131233184;
	public static final int ic_approve = 2131233185;
	public static final int ic_arrow = 2131233186;
	public static final int ic_arrow_back_black_24 = 2131233187;
	public static final int ic_audio = 2131233188;
	public static final int ic_audio_on = 2131233189;
	public static final int ic_audio_recording_pause = 2131233190;
	public static final int ic_audio_recording_record = 2131233191;
	public static final int ic_available = 2131233192;
	public static final int ic_baseline_search_24 = 2131233193;
	public static final int ic_beauty = 2131233194;
	public static final int ic_beauty_on = 2131233195;
	public static final int ic_bg_image_holder = 2131233196;
	public static final int ic_block_broadcaster = 2131233197;
	public static final int ic_bot = 2131233198;
	public static final int ic_btn_gallery_sticky = 2131233199;
	public static final int ic_call_busy = 2131233200;
	public static final int ic_cam_back = 2131233201;
	public static final int ic_cam_front = 2131233202;
	public static final int ic_camera_close_effects = 2131233203;
	public static final int ic_camera_flip = 2131233204;
	public static final int ic_camera_hide_control_arrow = 2131233205;
	public static final int ic_cancel = 2131233206;
	public static final int ic_cashback_bg = 2131233207;
	public static final int ic_chat_arrow = 2131233208;
	public static final int ic_chat_camera = 2131233209;
	public static final int ic_chat_emptycase = 2131233210;
	public static final int ic_chat_gallery = 2131233211;
	public static final int ic_chat_location = 2131233212;
	public static final int ic_chat_microphone = 2131233213;
	public static final int ic_chats = 2131233214;
	public static final int ic_check = 2131233215;
	/**
	 * The ic_checkbox family spans 2131233216 to 2131233220. ic_checkbox_checked_white lands
	 * before ic_checkbox_white because 'c' precedes 'w' after the shared ic_checkbox_ prefix, so
	 * names that look related are not always adjacent.
	 */
	public static final int ic_checkbox = 2131233216;
	public static final int ic_checkbox_checked = 2131233217;
	public static final int ic_checkbox_checked_white = 2131233218;
	public static final int ic_checkbox_white = 2131233219;
	public static final int ic_checkbox_white_error = 2131233220;
	public static final int ic_clear_black_24 = 2131233221;
	public static final int ic_clear_orange = 2131233222;
	public static final int ic_clock_black_24dp = 2131233223;
	public static final int ic_close = 2131233224;
	public static final int ic_comment = 2131233225;
	public static final int ic_cover_picker = 2131233226;
	public static final int ic_decline = 2131233227;
	public static final int ic_default = 2131233228;
	public static final int ic_del_msg_icon = 2131233229;
	public static final int ic_delete_videopart = 2131233230;
	public static final int ic_dollar = 2131233231;
	public static final int ic_done = 2131233232;
	public static final int ic_done_white_24dp = 2131233233;
	public static final int ic_download = 2131233234;
	public static final int ic_download_button = 2131233235;
	public static final int ic_edit = 2131233236;
	/**
	 * Each of these two stems is followed by its _active form and then its _selector form. That
	 * gives 2131233237 to 2131233239 for the color triplet and 2131233240 to 2131233242 for the
	 * font triplet; color precedes font because 'c' precedes 'f'.
	 */
	public static final int ic_edit_text_color = 2131233237;
	public static final int ic_edit_text_color_active = 2131233238;
	public static final int ic_edit_text_color_selector = 2131233239;
	public static final int ic_edit_text_font = 2131233240;
	public static final int ic_edit_text_font_active = 2131233241;
	public static final int ic_edit_text_font_selector = 2131233242;
	public static final int ic_edited_badge = 2131233243;
	public static final int ic_effect = 2131233244;
	public static final int ic_effect_normal = 2131233245;
	public static final int ic_effect_reload = 2131233246;
	public static final int ic_ellipse_chosen = 2131233247;
	public static final int ic_ellipse_default = 2131233248;
	public static final int ic_ellipse_grey = 2131233249;
	public static final int ic_ellipse_purple = 2131233250;
	public static final int ic_email = 2131233251;
	public static final int ic_emoji = 2131233252;
	/**
	 * Six emoji stems each hold a run of three values in the order plain, _activated, _normal,
	 * since 'a' precedes 'n'. This stem's run is 2131233253 to 2131233255, and the last stem,
	 * symbols, ends at 2131233270.
	 */
	public static final int ic_emoji_nature_light = 2131233253;
	public static final int ic_emoji_nature_light_activated = 2131233254;
	public static final int ic_emoji_nature_light_normal = 2131233255;
	public static final int ic_emoji_objects_light = 2131233256;
	public static final int ic_emoji_objects_light_activated = 2131233257;
	public static final int ic_emoji_objects_light_normal = 2131233258;
	public static final int ic_emoji_people_light = 2131233259;
	public static final int ic_emoji_people_light_activated = 2131233260;
	public static final int ic_emoji_people_light_normal = 2131233261;
	public static final int ic_emoji_places_light = 2131233262;
	public static final int ic_emoji_places_light_activated = 2131233263;
	public static final int ic_emoji_places_light_normal = 2131233264;
	public static final int ic_emoji_recent_light = 2131233265;
	public static final int ic_emoji_recent_light_activated = 2131233266;
	public static final int ic_emoji_recent_light_normal = 2131233267;
	public static final int ic_emoji_symbols_light = 2131233268;
	public static final int ic_emoji_symbols_light_activated = 2131233269;
	public static final int ic_emoji_symbols_light_normal = 2131233270;
	public static final int ic_empty_gallery = 2131233271;
	public static final int ic_empty_thumb = 2131233272;
	public static final int ic_error_outline_white = 2131233273;
	public static final int ic_f_grey = 2131233274;
	public static final int ic_f_icon_upsidedown = 2131233275;
	/**
	 * ic_f_red at 2131233276 sits ahead of ic_fan_group at 2131233278 because, at the fifth
	 * character, '_' has a lower code than 'a'. Names that share leading letters but then differ
	 * in punctuation are therefore not grouped the way a dictionary would group them.
	 */
	public static final int ic_f_red = 2131233276;
	public static final int ic_facebook = 2131233277;
	public static final int ic_fan_group = 2131233278;
	public static final int ic_feed_off = 2131233279;
	public static final int ic_feed_on = 2131233280;
	public static final int ic_female = 2131233281;
	public static final int ic_filters = 2131233282;
	public static final int ic_filters_on = 2131233283;
	public static final int ic_fire = 2131233284;
	public static final int ic_fire_empty = 2131233285;
	public static final int ic_fire_full = 2131233286;
	public static final int ic_fire_full_grey = 2131233287;
	public static final int ic_fire_off = 2131233288;
	public static final int ic_flash = 2131233289;
	public static final int ic_flash_on = 2131233290;
	public static final int ic_gallery_back = 2131233291;
	public static final int ic_gift = 2131233292;
	public static final int ic_gift_new = 2131233293;
	public static final int ic_google = 2131233294;
	public static final int ic_groups = 2131233295;
	public static final int ic_groups_grey = 2131233296;
	public static final int ic_hcaptcha_logo = 2131233297;
	public static final int ic_ice = 2131233298;
	public static final int ic_image = 2131233299;
	public static final int ic_keyboard_black_24dp = 2131233300;
	public static final int ic_launcher = 2131233301;
	public static final int ic_launcher_background = 2131233302;
	public static final int ic_linkedin_icon = 2131233303;
	public static final int ic_list = 2131233304;
	public static final int ic_live_feed_following = 2131233305;
	public static final int ic_live_feed_list_view_full = 2131233306;
	public static final int ic_live_feed_with_description_full = 2131233307;
	public static final int ic_live_feed_without_description_full = 2131233308;
	public static final int ic_live_new = 2131233309;
	public static final int ic_liveitem_coin = 2131233310;
	public static final int ic_logo = 2131233311;
	/**
	 * '3' has a lower code than any letter, so ic_m3_chip_check, ic_m3_chip_checked_circle and
	 * ic_m3_chip_close, at 2131233312 to 2131233314, come before ic_male at 2131233315.
	 */
	public static final int ic_m3_chip_check = 2131233312;
	public static final int ic_m3_chip_checked_circle = 2131233313;
	public static final int ic_m3_chip_close = 2131233314;
	public static final int ic_male = 2131233315;
	public static final int ic_masks = 2131233316;
	public static final int ic_masks_on = 2131233317;
	public static final int ic_media_fullscreen_shrink = 2131233318;
	public static final int ic_media_fullscreen_stretch = 2131233319;
	public static final int ic_menu = 2131233320;
	public static final int ic_menu_grey = 2131233321;
	public static final int ic_mic = 2131233322;
	public static final int ic_mic_off = 2131233323;
	public static final int ic_more_tags = 2131233324;
	public static final int ic_more_tags_hollow = 2131233325;
	/**
	 * 'e' precedes 'i' after the shared "ch", so ic_mtrl_checked_circle at 2131233326 comes before
	 * the three ic_mtrl_chip_ names at 2131233327 to 2131233329.
	 */
	public static final int ic_mtrl_checked_circle = 2131233326;
	public static final int ic_mtrl_chip_checked_black = 2131233327;
	public static final int ic_mtrl_chip_checked_circle = 2131233328;
	public static final int ic_mtrl_chip_close_circle = 2131233329;
	public static final int ic_nav_back_arrow = 2131233330;
	public static final int ic_nav_close = 2131233331;
	public static final int ic_nav_multi_choice = 2131233332;
	public static final int ic_navigation_exit = 2131233333;
	public static final int ic_new_gift_tip = 2131233334;
	public static final int ic_other = 2131233335;
	public static final int ic_patron_icon = 2131233336;
	public static final int ic_pause = 2131233337;
	public static final int ic_people_empty = 2131233338;
	public static final int ic_people_on = 2131233339;
	public static final int ic_pfv_icon = 2131233340;
	public static final int ic_pfv_icon_white = 2131233341;
	public static final int ic_phone = 2131233342;
	public static final int ic_phone_2 = 2131233343;
	public static final int ic_phone_settings = 2131233344;
	/**
	 * The ic_pip_ names occupy twelve values, 2131233345 through 2131233356: six _action_ names,
	 * then four _layout_ names, then _off and _on. This order is set purely by the characters
	 * after ic_pip_.
	 */
	public static final int ic_pip_action_centered = 2131233345;
	public static final int ic_pip_action_original = 2131233346;
	public static final int ic_pip_action_round = 2131233347;
	public static final int ic_pip_action_square = 2131233348;
	public static final int ic_pip_action_swap_horizontal = 2131233349;
	public static final int ic_pip_action_swap_vertical = 2131233350;
	public static final int ic_pip_layout_floating = 2131233351;
	public static final int ic_pip_layout_left_right = 2131233352;
	public static final int ic_pip_layout_react = 2131233353;
	public static final int ic_pip_layout_top_bottom = 2131233354;
	public static final int ic_pip_off = 2131233355;
	public static final int ic_pip_on = 2131233356;
	public static final int ic_play = 2131233357;
	public static final int ic_plus = 2131233358;
	public static final int ic_plus_2 = 2131233359;
	public static final int ic_price_call_icon = 2131233360;
	public static final int ic_price_per_call_icon_on = 2131233361;
	public static final int ic_record_button_inner_oval = 2131233362;
	public static final int ic_record_button_inner_square = 2131233363;
	/**
	 * Among the recording-speed names, x0_5 sorts before x1 because '0' precedes '1', and each
	 * speed's _selected form directly follows it. The eight values run from 2131233364 to
	 * 2131233371 in pairs, so each selected form is its plain form plus one.
	 */
	public static final int ic_recording_speed_x0_5 = 2131233364;
	public static final int ic_recording_speed_x0_5_selected = 2131233365;
	public static final int ic_recording_speed_x1 = 2131233366;
	public static final int ic_recording_speed_x1_selected = 2131233367;
	public static final int ic_recording_speed_x2 = 2131233368;
	public static final int ic_recording_speed_x2_selected = 2131233369;
	public static final int ic_recording_speed_x3 = 2131233370;
	public static final int ic_recording_speed_x3_selected = 2131233371;
	public static final int ic_restart = 2131233372;
	public static final int ic_retry = 2131233373;
	public static final int ic_right_arrow = 2131233374;
	public static final int ic_search_black_24 = 2131233375;
	public static final int ic_select_x = 2131233376;
	public static final int ic_settings = 2131233377;
	public static final int ic_share = 2131233378;
	public static final int ic_share_new = 2131233379;
	public static final int ic_speed_effects = 2131233380;
	public static final int ic_speed_effects_on = 2131233381;
	public static final int ic_sponsor_gray = 2131233382;
	public static final int ic_sponsor_icon = 2131233383;
	public static final int ic_sponsor_red = 2131233384;
	public static final int ic_sponsors_empty_icon = 2131233385;
	public static final int ic_star = 2131233386;
	public static final int ic_star_full = 2131233387;
	public static final int ic_stat_onesignal_default = 2131233388;
	public static final int ic_stickers = 2131233389;
	public static final int ic_stickers_on = 2131233390;
	public static final int ic_stopwatch_off = 2131233391;
	public static final int ic_stopwatch_on = 2131233392;
	public static final int ic_support = 2131233393;
	public static final int ic_text = 2131233394;
	public static final int ic_text_align_center = 2131233395;
	public static final int ic_text_align_left = 2131233396;
	public static final int ic_text_align_right = 2131233397;
	public static final int ic_text_nobg = 2131233398;
	public static final int ic_text_on = 2131233399;
	public static final int ic_text_withbg = 2131233400;
	/**
	 * Each timeline stem that has _disabled and _enabled forms takes three values in the order
	 * plain, _disabled, _enabled: edit is 2131233401 to 2131233403, and the same layout repeats
	 * for effects, recording, tracks and trash. The two pointer names break the pattern, each
	 * taking a single value between those runs.
	 */
	public static final int ic_timeline_edit = 2131233401;
	public static final int ic_timeline_edit_disabled = 2131233402;
	public static final int ic_timeline_edit_enabled = 2131233403;
	public static final int ic_timeline_effects = 2131233404;
	public static final int ic_timeline_effects_disabled = 2131233405;
	public static final int ic_timeline_effects_enabled = 2131233406;
	public static final int ic_timeline_left_pointer = 2131233407;
	public static final int ic_timeline_recording = 2131233408;
	public static final int ic_timeline_recording_disabled = 2131233409;
	public static final int ic_timeline_recording_enabled = 2131233410;
	public static final int ic_timeline_right_pointer = 2131233411;
	public static final int ic_timeline_tracks = 2131233412;
	public static final int ic_timeline_tracks_disabled = 2131233413;
	public static final int ic_timeline_tracks_enabled = 2131233414;
	public static final int ic_timeline_trash = 2131233415;
	public static final int ic_timeline_trash_disabled = 2131233416;
	public static final int ic_timeline_trash_enabled = 2131233417;
	public static final int ic_trimmer_add_disabled = 2131233418;
	public static final int ic_trimmer_add_enabled = 2131233419;
	public static final int ic_trimmer_add_video = 2131233420;
	public static final int ic_trimmer_remove = 2131233421;
	public static final int ic_trimmer_rotate = 2131233422;
	public static final int ic_trimmer_split = 2131233423;
	public static final int ic_trimmer_trim = 2131233424;
	/**
	 * The four numbered names rise by one along with their digit, from 2131233425 for _1 to
	 * 2131233428 for _4, so digit n maps to 2131233424 plus n. A _10 name would sort between _1
	 * and _2, not after _4, because comparison is by character, not by number.
	 */
	public static final int ic_truffle_cash_1 = 2131233425;
	public static final int ic_truffle_cash_2 = 2131233426;
	public static final int ic_truffle_cash_3 = 2131233427;
	public static final int ic_truffle_cash_4 = 2131233428;
	public static final int ic_truffle_coin = 2131233429;
	public static final int ic_twitter_icon = 2131233430;
	public static final int ic_unblock_broadcaster = 2131233431;
	public static final int ic_union = 2131233432;
	public static final int ic_union_white = 2131233433;
	public static final int ic_upload = 2131233434;
	public static final int ic_user = 2131233435;
	public static final int ic_viewer_frame = 2131233436;
	public static final int ic_visual_effects = 2131233437;
	public static final int ic_visual_effects_on = 2131233438;
	public static final int ic_volume_up = 2131233439;
	public static final int ic_wheel = 2131233440;
	public static final int ic_x = 2131233441;
	public static final int image_frame = 2131233442;
	public static final int image_frame_selected = 2131233443;
	public static final int image_placeholder = 2131233444;
	public static final int image_sorting_off = 2131233445;
	public static final int image_sorting_on = 2131233446;
	/**
	 * The image_ names, at 2131233442 to 2131233446, come before the img_ names at 2131233447 and
	 * 2131233448 because 'a' precedes 'g' at the second character.
	 */
	public static final int img_mask_rect = 2131233447;
	public static final int img_mask_sqr = 2131233448;
	public static final int in_call_btn = 2131233449;
	public static final int in_call_button_bg = 2131233450;
	public static final int in_live_call_inner_btn = 2131233451;
	/**
	 * info at 2131233452 follows in_live_call_inner_btn at 2131233451. The two names first differ
	 * at the third character, where '_' precedes 'f', so all the in_ entries precede info,
	 * info_icon and its variants.
	 */
	public static final int info = 2131233452;
	public static final int info_icon = 2131233453;
	public static final int info_icon_2 = 2131233454;
	public static final int info_icon_grey = 2131233455;
	public static final int info_icon_red = 2131233456;
	public static final int info_icon_white = 2131233457;
	public static final int instant = 2131233458;
	public static final int interest_profile_bg = 2131233459;
	public static final int interest_profile_bg_blue = 2131233460;
	public static final int interest_profile_bg_open = 2131233461;
	public static final int interest_profile_bg_orange = 2131233462;
	public static final int interest_profile_bg_red = 2131233463;
	/**
	 * interest_profile_purple follows the five interest_profile_bg names because, at the first
	 * difference, 'b' precedes 'p'. That is why it lands after interest_profile_bg_red rather than
	 * next to the other colour names.
	 */
	public static final int interest_profile_purple = 2131233464;
	public static final int invite_earth = 2131233465;
	public static final int invite_menu_bg = 2131233466;
	public static final int invite_people = 2131233467;
	public static final int invite_top_arrow = 2131233468;
	public static final int japan = 2131233469;
	public static final int join_group_icn_live = 2131233470;
	public static final int keyboard_background_holo = 2131233471;
	public static final int korben = 2131233472;
	public static final int last_activity_icon = 2131233473;
	public static final int last_seen_locked = 2131233474;
	public static final int last_seen_new_selected = 2131233475;
	public static final int last_seen_new_unselected = 2131233476;
	/**
	 * left_bubble, left_bubble_pressed, left_bubble_pressed_second and left_bubble_second take
	 * 2131233477 to 2131233480. The plain _second form comes last because 'p' precedes 's' after
	 * left_bubble_.
	 */
	public static final int left_bubble = 2131233477;
	public static final int left_bubble_pressed = 2131233478;
	public static final int left_bubble_pressed_second = 2131233479;
	public static final int left_bubble_second = 2131233480;
	public static final int lilac = 2131233481;
	public static final int link_go_icon = 2131233482;
	public static final int link_share_bg = 2131233483;
	public static final int link_share_bg_2 = 2131233484;
	public static final int link_share_profile_bg = 2131233485;
	public static final int list_selector = 2131233486;
	/**
	 * The live_ names start here at 2131233487 and run to the end of the list. live_all_circle
	 * leads them because 'a' is the lowest letter that follows live_ in any of them.
	 */
	public static final int live_all_circle = 2131233487;
	public static final int live_btn_live = 2131233488;
	public static final int live_btn_record = 2131233489;
	public static final int live_btn_remote = 2131233490;
	public static final int live_btn_upload = 2131233491;
	public static final int live_btn_x = 2131233492;
	public static final int live_buttons_style_bottom = 2131233493;
	public static final int live_buttons_style_center = 2131233494;
	public static final int live_buttons_style_top = 2131233495;
	public static final int live_cam = 2131233496;
	public static final int live_cam_green = 2131233497;
	public static final int live_cam_remote = 2131233498;
	public static final int live_cam_white = 2131233499;
	public static final int live_dialog_bg = 2131233500;
	public static final int live_feed_empty = 2131233501;
	public static final int live_feed_grad = 2131233502;
	public static final int live_feed_list_view = 2131233503;
	public static final int live_feed_tag = 2131233504;
	/**
	 * live_feed_with_description is 2131233505 and live_feed_without_description is 2131233506.
	 * After the shared live_feed_with, the next characters are '_' and 'o', and '_' has the lower
	 * code.
	 */
	public static final int live_feed_with_description = 2131233505;
	public static final int live_feed_without_description = 2131233506;
	public static final int live_gestrures_btn = 2131233507;
	/**
	 * Last entry: 2131233508 minus 2131233094 is 414, so it sits at position 414 and the class
	 * holds 415 constants. This largest value is 16250139 below Integer.MAX_VALUE (2147483647), so
	 * every value is a positive int, and adding any offset smaller than that to one of them cannot
	 * overflow.
	 */
	public static final int live_icon_off = 2131233508;

  /**
   * Lowest value in the class, with low half 0x0ae5. The last field, recommended_tags_bg, is
   * 0x7f080c6a. The span is 0x0c6a - 0x0ae5 + 1 = 3178 - 2789 + 1 = 390, which matches the 390
   * fields declared, so the run has no gaps. Every value is below 0x7fffffff, so each one is a
   * positive int and compares the same way as signed or unsigned.
   */
  public static final int live_icon_on = 0x7f080ae5;

  /**
   * The value is one more than live_icon_on's. That step of one holds for every field down to the
   * end of the class. Because of it, two neighbouring names never leave a free number between
   * them, and a new entry could not be placed here by name without renumbering what follows.
   */
  public static final int live_indicator_player = 0x7f080ae6;

  /**
   * Because the values are constant expressions, they can serve as case labels in a switch. If two
   * fields ever held the same value and both appeared in one switch, compilation would fail with a
   * duplicate label.
   */
  public static final int live_live = 0x7f080ae7;

  public static final int live_more_dialog_bg = 0x7f080ae8;

  public static final int live_now_bg = 0x7f080ae9;

  public static final int live_now_bg_2 = 0x7f080aea;

  public static final int live_now_bg_black = 0x7f080aeb;

  public static final int live_rec = 0x7f080aec;

  public static final int live_settings = 0x7f080aed;

  public static final int live_settings_name_frame = 0x7f080aee;

  /**
   * live_status_1 through live_status_9 take nine consecutive values, 0x7f080aef to 0x7f080af7. In
   * this class, live_status_1 + (n - 1) equals live_status_n for n from 1 to 9. For example,
   * 0x7f080aef + 4 = 0x7f080af3, which is live_status_5.
   */
  public static final int live_status_1 = 0x7f080aef;

  public static final int live_status_2 = 0x7f080af0;

  public static final int live_status_3 = 0x7f080af1;

  public static final int live_status_4 = 0x7f080af2;

  public static final int live_status_5 = 0x7f080af3;

  public static final int live_status_6 = 0x7f080af4;

  public static final int live_status_7 = 0x7f080af5;

  public static final int live_status_8 = 0x7f080af6;

  public static final int live_status_9 = 0x7f080af7;

  /**
   * The brown run follows the plain digits because '1' (0x31) sorts before 'b' (0x62). Its nine
   * values run from 0x7f080af8 to 0x7f080b00.
   */
  public static final int live_status_brown_1 = 0x7f080af8;

  public static final int live_status_brown_2 = 0x7f080af9;

  public static final int live_status_brown_3 = 0x7f080afa;

  public static final int live_status_brown_4 = 0x7f080afb;

  public static final int live_status_brown_5 = 0x7f080afc;

  public static final int live_status_brown_6 = 0x7f080afd;

  public static final int live_status_brown_7 = 0x7f080afe;

  /**
   * brown_8 is 0x7f080aff and brown_9 is 0x7f080b00, so the low byte wraps from 0xff to 0x00 while
   * the next byte rises from 0x0a to 0x0b. Any arithmetic over a run must use the whole int, not
   * just its last byte.
   */
  public static final int live_status_brown_8 = 0x7f080aff;

  public static final int live_status_brown_9 = 0x7f080b00;

  /**
   * diamond_white sits between the brown and new runs because 'd' falls between 'b' and 'n'. As a
   * result, the colour runs are not contiguous with one another.
   */
  public static final int live_status_diamond_white = 0x7f080b01;

  /**
   * Only eight new entries exist, 0x7f080b02 to 0x7f080b09. Offsetting from live_status_new_1 by 8
   * or more lands on live_status_txt_bg and later fields, not on a ninth entry.
   */
  public static final int live_status_new_1 = 0x7f080b02;

  public static final int live_status_new_2 = 0x7f080b03;

  public static final int live_status_new_3 = 0x7f080b04;

  public static final int live_status_new_4 = 0x7f080b05;

  public static final int live_status_new_5 = 0x7f080b06;

  public static final int live_status_new_6 = 0x7f080b07;

  public static final int live_status_new_7 = 0x7f080b08;

  public static final int live_status_new_8 = 0x7f080b09;

  /**
   * The bare name comes before its _2 and _3 forms, because a name that is a prefix of another
   * sorts first. This gives 0x7f080b0a, then 0x7f080b0b, then 0x7f080b0c.
   */
  public static final int live_status_txt_bg = 0x7f080b0a;

  public static final int live_status_txt_bg_2 = 0x7f080b0b;

  public static final int live_status_txt_bg_3 = 0x7f080b0c;

  /**
   * The white run also has eight entries, 0x7f080b0d to 0x7f080b14. It is the last of the
   * live_status groups, since 'w' sorts after 't'.
   */
  public static final int live_status_white_1 = 0x7f080b0d;

  public static final int live_status_white_2 = 0x7f080b0e;

  public static final int live_status_white_3 = 0x7f080b0f;

  public static final int live_status_white_4 = 0x7f080b10;

  public static final int live_status_white_5 = 0x7f080b11;

  public static final int live_status_white_6 = 0x7f080b12;

  public static final int live_status_white_7 = 0x7f080b13;

  public static final int live_status_white_8 = 0x7f080b14;

  public static final int live_take_snapshot = 0x7f080b15;

  public static final int loading_layer_bg = 0x7f080b16;

  public static final int location_busines = 0x7f080b17;

  public static final int location_caffe = 0x7f080b18;

  public static final int location_locked = 0x7f080b19;

  public static final int location_people = 0x7f080b1a;

  public static final int location_restaraunt = 0x7f080b1b;

  public static final int location_simple = 0x7f080b1c;

  /**
   * lux sorts after every location_ name because 'u' (0x75) is greater than 'o' (0x6f). It also
   * sorts before the m names that follow.
   */
  public static final int lux = 0x7f080b1d;

  /**
   * The m3_ names come before make_money_ because the order is by character code, and '3' (0x33)
   * is less than 'a' (0x61). A dictionary-style sort that ignored digits would give a different
   * sequence.
   */
  public static final int m3_appbar_background = 0x7f080b1e;

  public static final int m3_avd_hide_password = 0x7f080b1f;

  public static final int m3_avd_show_password = 0x7f080b20;

  public static final int m3_password_eye = 0x7f080b21;

  public static final int m3_popupmenu_background_overlay = 0x7f080b22;

  public static final int m3_radiobutton_ripple = 0x7f080b23;

  public static final int m3_selection_control_ripple = 0x7f080b24;

  public static final int m3_tabs_background = 0x7f080b25;

  public static final int m3_tabs_line_indicator = 0x7f080b26;

  public static final int m3_tabs_rounded_line_indicator = 0x7f080b27;

  public static final int m3_tabs_transparent_background = 0x7f080b28;

  /**
   * The make_money_ pair sits right after the m3_ group, at 0x7f080b29 and 0x7f080b2a.
   */
  public static final int make_money_btn_bg = 0x7f080b29;

  public static final int make_money_gift = 0x7f080b2a;

  public static final int man_preset = 0x7f080b2b;

  public static final int manager = 0x7f080b2c;

  public static final int map_subtitle_bg = 0x7f080b2d;

  /**
   * masks_on precedes material_ because the third letters compare as 's' < 't'.
   */
  public static final int masks_on = 0x7f080b2e;

  public static final int material_cursor_drawable = 0x7f080b2f;

  /**
   * The nine material_ic_ names occupy 0x7f080b30 to 0x7f080b38. They are ordered by their full
   * text, so keyboard_arrow_left comes before keyboard_arrow_next.
   */
  public static final int material_ic_calendar_black_24dp = 0x7f080b30;

  public static final int material_ic_clear_black_24dp = 0x7f080b31;

  public static final int material_ic_edit_black_24dp = 0x7f080b32;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080b33;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080b34;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080b35;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080b36;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080b37;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080b38;

  public static final int mcsdk_iam_close_btn = 0x7f080b39;

  public static final int mcsdk_iam_ic_close = 0x7f080b3a;

  public static final int media_confirm_textbox_disabled = 0x7f080b3b;

  public static final int media_confirm_textbox_enabled = 0x7f080b3c;

  public static final int media_controller_seekbar = 0x7f080b3d;

  public static final int media_controller_thumb = 0x7f080b3e;

  public static final int media_gallery_item_bg = 0x7f080b3f;

  public static final int media_item_clip = 0x7f080b40;

  public static final int media_progress_bg = 0x7f080b41;

  public static final int media_progress_failed_bg = 0x7f080b42;

  public static final int media_progress_inner = 0x7f080b43;

  public static final int megaphone = 0x7f080b44;

  /**
   * The four monetize_option values differ only in their final digit. Here monetize_option1 + 3
   * equals monetize_option4, that is 0x7f080b45 + 3 = 0x7f080b48.
   */
  public static final int monetize_option1 = 0x7f080b45;

  public static final int monetize_option2 = 0x7f080b46;

  public static final int monetize_option3 = 0x7f080b47;

  public static final int monetize_option4 = 0x7f080b48;

  public static final int more_dots_white = 0x7f080b49;

  public static final int more_profile_bg = 0x7f080b4a;

  public static final int more_selector_overlay = 0x7f080b4b;

  /**
   * The mtrl_ group follows more_ because the second letters compare as 'o' < 't'. It runs from
   * 0x7f080b4c to 0x7f080b70.
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7f080b4c;

  /**
   * mtrl_checkbox_button comes before its longer variants because it is a prefix of them. The
   * variants then follow letter by letter through the _icon forms and end with unchecked_checked
   * at 0x7f080b56.
   */
  public static final int mtrl_checkbox_button = 0x7f080b4d;

  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f080b4e;

  public static final int mtrl_checkbox_button_icon = 0x7f080b4f;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080b50;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080b51;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080b52;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080b53;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080b54;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080b55;

  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f080b56;

  public static final int mtrl_dialog_background = 0x7f080b57;

  public static final int mtrl_dropdown_arrow = 0x7f080b58;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080b59;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080b5a;

  public static final int mtrl_ic_cancel = 0x7f080b5b;

  public static final int mtrl_ic_check_mark = 0x7f080b5c;

  public static final int mtrl_ic_checkbox_checked = 0x7f080b5d;

  public static final int mtrl_ic_checkbox_unchecked = 0x7f080b5e;

  public static final int mtrl_ic_error = 0x7f080b5f;

  public static final int mtrl_ic_indeterminate = 0x7f080b60;

  public static final int mtrl_navigation_bar_item_background = 0x7f080b61;

  public static final int mtrl_popupmenu_background = 0x7f080b62;

  public static final int mtrl_popupmenu_background_overlay = 0x7f080b63;

  /**
   * The switch thumb names fill ten consecutive values, 0x7f080b64 to 0x7f080b6d. checked_pressed
   * comes before checked_unchecked because 'p' < 'u' after the shared prefix.
   */
  public static final int mtrl_switch_thumb = 0x7f080b64;

  public static final int mtrl_switch_thumb_checked = 0x7f080b65;

  public static final int mtrl_switch_thumb_checked_pressed = 0x7f080b66;

  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f080b67;

  public static final int mtrl_switch_thumb_pressed = 0x7f080b68;

  public static final int mtrl_switch_thumb_pressed_checked = 0x7f080b69;

  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080b6a;

  public static final int mtrl_switch_thumb_unchecked = 0x7f080b6b;

  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f080b6c;

  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f080b6d;

  /**
   * Both switch track values follow the thumb run directly because 'r' < 'h' is false: "thumb"
   * sorts before "track" at the first differing letter, 't' versus 'h'. That places the track
   * entries at 0x7f080b6e and 0x7f080b6f.
   */
  public static final int mtrl_switch_track = 0x7f080b6e;

  public static final int mtrl_switch_track_decoration = 0x7f080b6f;

  public static final int mtrl_tabs_default_indicator = 0x7f080b70;

  /**
   * The mute_ names follow every mtrl_ name because 'u' (0x75) is greater than 't' (0x74).
   */
  public static final int mute_icon = 0x7f080b71;

  public static final int mute_off = 0x7f080b72;

  public static final int mute_on = 0x7f080b73;

  public static final int my_feed_empty = 0x7f080b74;

  public static final int navigation_empty_icon = 0x7f080b75;

  public static final int neon = 0x7f080b76;

  public static final int new_contac_label = 0x7f080b77;

  public static final int new_icon = 0x7f080b78;

  public static final int new_messages_background = 0x7f080b79;

  /**
   * no_group_image precedes no_group_image1 because it is a prefix of the longer name. The values
   * are 0x7f080b7a and 0x7f080b7b.
   */
  public static final int no_group_image = 0x7f080b7a;

  public static final int no_group_image1 = 0x7f080b7b;

  public static final int no_list_image = 0x7f080b7c;

  public static final int no_location_icon = 0x7f080b7d;

  /**
   * norway follows no_location_icon and the other no_ names because '_' (0x5f) is less than 'r'
   * (0x72).
   */
  public static final int norway = 0x7f080b7e;

  /**
   * The notification_ group takes thirteen values, 0x7f080b7f to 0x7f080b8b. Within it,
   * bg_low_normal precedes bg_normal because 'l' < 'n'.
   */
  public static final int notification_action_background = 0x7f080b7f;

  public static final int notification_badge = 0x7f080b80;

  public static final int notification_bg = 0x7f080b81;

  public static final int notification_bg_low = 0x7f080b82;

  public static final int notification_bg_low_normal = 0x7f080b83;

  public static final int notification_bg_low_pressed = 0x7f080b84;

  public static final int notification_bg_normal = 0x7f080b85;

  public static final int notification_bg_normal_pressed = 0x7f080b86;

  public static final int notification_icon = 0x7f080b87;

  public static final int notification_icon_background = 0x7f080b88;

  public static final int notification_template_icon_bg = 0x7f080b89;

  public static final int notification_template_icon_low_bg = 0x7f080b8a;

  public static final int notification_tile_bg = 0x7f080b8b;

  public static final int notify_panel_notification_icon_bg = 0x7f080b8c;

  public static final int one_on_one_menu = 0x7f080b8d;

  public static final int online = 0x7f080b8e;

  public static final int online_dot = 0x7f080b8f;

  public static final int online_dot_shadow = 0x7f080b90;

  public static final int online_empty = 0x7f080b91;

  public static final int open_camera = 0x7f080b92;

  /**
   * The orca_ block covers 0x7f080b93 to 0x7f080bb0, thirty values in all: 0xbb0 - 0xb93 = 29,
   * plus one.
   */
  public static final int orca_attach_camera_normal = 0x7f080b93;

  public static final int orca_attach_camera_pressed = 0x7f080b94;

  public static final int orca_attach_location_normal = 0x7f080b95;

  public static final int orca_attach_location_pressed = 0x7f080b96;

  public static final int orca_attach_photo_normal = 0x7f080b97;

  public static final int orca_attach_photo_pressed = 0x7f080b98;

  public static final int orca_attachments_arrow = 0x7f080b99;

  public static final int orca_attachments_arrow_reversed = 0x7f080b9a;

  public static final int orca_composer_divider_horizontal = 0x7f080b9b;

  public static final int orca_composer_divider_vertical = 0x7f080b9c;

  public static final int orca_composer_popup_active_normal = 0x7f080b9d;

  public static final int orca_composer_popup_active_pressed = 0x7f080b9e;

  public static final int orca_composer_popup_normal = 0x7f080b9f;

  public static final int orca_composer_popup_pressed = 0x7f080ba0;

  public static final int orca_composer_tab = 0x7f080ba1;

  public static final int orca_composer_tab_active = 0x7f080ba2;

  public static final int orca_composer_tab_dark = 0x7f080ba3;

  public static final int orca_composer_tab_pressed = 0x7f080ba4;

  public static final int orca_composer_top_divider = 0x7f080ba5;

  public static final int orca_emoji_backspace_back_normal = 0x7f080ba6;

  public static final int orca_emoji_backspace_front_normal = 0x7f080ba7;

  public static final int orca_emoji_backspace_front_pressed = 0x7f080ba8;

  /**
   * The five emoji category names are consecutive, 0x7f080ba9 to 0x7f080bad. Their order is
   * alphabetical by category word.
   */
  public static final int orca_emoji_category_cars = 0x7f080ba9;

  public static final int orca_emoji_category_nature = 0x7f080baa;

  public static final int orca_emoji_category_objects = 0x7f080bab;

  public static final int orca_emoji_category_people = 0x7f080bac;

  public static final int orca_emoji_category_punctuation = 0x7f080bad;

  public static final int orca_emoji_more_back_normal = 0x7f080bae;

  public static final int orca_emoji_more_front_normal = 0x7f080baf;

  public static final int orca_emoji_more_front_pressed = 0x7f080bb0;

  /**
   * our_pack_bg_1 precedes our_packages_left_1 because, at the ninth character, '_' (0x5f) is less
   * than 'a' (0x61).
   */
  public static final int our_pack_bg_1 = 0x7f080bb1;

  public static final int our_pack_bg_2 = 0x7f080bb2;

  /**
   * our_packages_left_1 to _5 run from 0x7f080bb3 to 0x7f080bb7, so our_packages_left_1 + 4 equals
   * our_packages_left_5.
   */
  public static final int our_packages_left_1 = 0x7f080bb3;

  public static final int our_packages_left_2 = 0x7f080bb4;

  public static final int our_packages_left_3 = 0x7f080bb5;

  public static final int our_packages_left_4 = 0x7f080bb6;

  public static final int our_packages_left_5 = 0x7f080bb7;

  public static final int our_packages_row_bg = 0x7f080bb8;

  public static final int pack_cut_off = 0x7f080bb9;

  public static final int package_price_bg = 0x7f080bba;

  public static final int page_dot = 0x7f080bbb;

  public static final int parental_req_count_bg = 0x7f080bbc;

  /**
   * The patron_ names interleave medal words with other words in plain character order: bronze,
   * empty, gold, gray, plate, and so on. As a result, the medal values are not adjacent.
   */
  public static final int patron_bronze = 0x7f080bbd;

  public static final int patron_empty = 0x7f080bbe;

  public static final int patron_gold = 0x7f080bbf;

  public static final int patron_gray = 0x7f080bc0;

  public static final int patron_plate = 0x7f080bc1;

  public static final int patron_plate_text_bg = 0x7f080bc2;

  public static final int patron_popular_bg = 0x7f080bc3;

  public static final int patron_silver = 0x7f080bc4;

  /**
   * patron_small comes before its coloured variants because it is a prefix of them. bronze, gold,
   * gray and silver follow at 0x7f080bc6 to 0x7f080bc9.
   */
  public static final int patron_small = 0x7f080bc5;

  public static final int patron_small_bronze = 0x7f080bc6;

  public static final int patron_small_gold = 0x7f080bc7;

  public static final int patron_small_gray = 0x7f080bc8;

  public static final int patron_small_silver = 0x7f080bc9;

  public static final int patron_white_border = 0x7f080bca;

  public static final int pause_icon = 0x7f080bcb;

  public static final int paxum_img = 0x7f080bcc;

  /**
   * The payment_method_ names sort bottom, stroke_selected, stroke_unselected, top, top_2,
   * top_2_uncut, each one higher than the last.
   */
  public static final int payment_method_bottom = 0x7f080bcd;

  public static final int payment_method_stroke_selected = 0x7f080bce;

  public static final int payment_method_stroke_unselected = 0x7f080bcf;

  public static final int payment_method_top = 0x7f080bd0;

  public static final int payment_method_top_2 = 0x7f080bd1;

  public static final int payment_method_top_2_uncut = 0x7f080bd2;

  public static final int paypal_img = 0x7f080bd3;

  public static final int pending_clock = 0x7f080bd4;

  public static final int pending_clock_white = 0x7f080bd5;

  public static final int people_dd_bg = 0x7f080bd6;

  public static final int people_feed_fresh_bg = 0x7f080bd7;

  public static final int people_feed_interest_bg = 0x7f080bd8;

  public static final int people_feed_mask = 0x7f080bd9;

  public static final int people_feed_new_bg = 0x7f080bda;

  public static final int people_feed_overlay = 0x7f080bdb;

  public static final int people_feed_overlay_new = 0x7f080bdc;

  public static final int people_feed_time = 0x7f080bdd;

  /**
   * people_filter precedes people_filter_btn_bg because it is a prefix. people_filter_full then
   * follows the two btn names because 'b' < 'f'.
   */
  public static final int people_filter = 0x7f080bde;

  public static final int people_filter_btn_bg = 0x7f080bdf;

  public static final int people_filter_btn_unselected_bg = 0x7f080be0;

  public static final int people_filter_full = 0x7f080be1;

  public static final int people_filter_search_bg = 0x7f080be2;

  public static final int people_filter_thick = 0x7f080be3;

  public static final int people_on = 0x7f080be4;

  public static final int people_search_more_bg = 0x7f080be5;

  public static final int people_your_match_bg = 0x7f080be6;

  public static final int photo_hidden = 0x7f080be7;

  public static final int pin_android_icon = 0x7f080be8;

  public static final int pinkvine = 0x7f080be9;

  public static final int places_autocomplete_toolbar_shadow = 0x7f080bea;

  public static final int places_powered_by_google_dark = 0x7f080beb;

  public static final int places_powered_by_google_light = 0x7f080bec;

  public static final int plate_1 = 0x7f080bed;

  public static final int play_icon = 0x7f080bee;

  public static final int play_video_icon = 0x7f080bef;

  public static final int points_button_profile = 0x7f080bf0;

  public static final int points_button_profile2 = 0x7f080bf1;

  public static final int poll_answer_frame = 0x7f080bf2;

  /**
   * poll_chckd_type_a_disabled sits between _a and _b because "_a" is a prefix of "_a_disabled",
   * and "_a_" sorts before "_b".
   */
  public static final int poll_chckd_type_a = 0x7f080bf3;

  public static final int poll_chckd_type_a_disabled = 0x7f080bf4;

  public static final int poll_chckd_type_b = 0x7f080bf5;

  public static final int poll_date_clickable = 0x7f080bf6;

  public static final int poll_end_bg = 0x7f080bf7;

  public static final int poll_end_ended_bg = 0x7f080bf8;

  /**
   * The eight poll image answer backgrounds run from 0x7f080bf9 to 0x7f080c00. So
   * poll_image_answer_selected_bg_1 + 7 equals poll_image_answer_selected_bg_8.
   */
  public static final int poll_image_answer_selected_bg_1 = 0x7f080bf9;

  public static final int poll_image_answer_selected_bg_2 = 0x7f080bfa;

  public static final int poll_image_answer_selected_bg_3 = 0x7f080bfb;

  public static final int poll_image_answer_selected_bg_4 = 0x7f080bfc;

  public static final int poll_image_answer_selected_bg_5 = 0x7f080bfd;

  public static final int poll_image_answer_selected_bg_6 = 0x7f080bfe;

  public static final int poll_image_answer_selected_bg_7 = 0x7f080bff;

  /**
   * Here the low byte wraps again: bg_7 is 0x7f080bff and bg_8 is 0x7f080c00. Only whole-int
   * arithmetic keeps the run continuous.
   */
  public static final int poll_image_answer_selected_bg_8 = 0x7f080c00;

  public static final int polygon_white = 0x7f080c01;

  public static final int popular_tags_bg = 0x7f080c02;

  public static final int popup_buttons_container = 0x7f080c03;

  public static final int popup_cancel_btn = 0x7f080c04;

  public static final int popup_dialog_bg = 0x7f080c05;

  /**
   * The ppm_ names span 0x7f080c06 to 0x7f080c0c. ppm_seleced_left sorts before
   * ppm_selected_center because the sixth letters of that word compare as 'e' < 't'.
   */
  public static final int ppm_add_time = 0x7f080c06;

  public static final int ppm_call_dot = 0x7f080c07;

  public static final int ppm_call_talent_icon = 0x7f080c08;

  public static final int ppm_coins = 0x7f080c09;

  public static final int ppm_seleced_left = 0x7f080c0a;

  public static final int ppm_selected_center = 0x7f080c0b;

  public static final int ppm_selected_right = 0x7f080c0c;

  public static final int pre_broadcast_container_bg = 0x7f080c0d;

  public static final int pre_stream_border = 0x7f080c0e;

  public static final int pre_stream_border_2 = 0x7f080c0f;

  public static final int pre_stream_border_err = 0x7f080c10;

  public static final int pre_stream_cancel = 0x7f080c11;

  public static final int pre_stream_element_selected = 0x7f080c12;

  public static final int pre_stream_popup_dialog_bg = 0x7f080c13;

  /**
   * premium_chamain_bg precedes the premium_chat_ names because the fourth letters compare as 'm'
   * < 't'. Its _full form follows at 0x7f080c15.
   */
  public static final int premium_chamain_bg = 0x7f080c14;

  public static final int premium_chamain_bg_full = 0x7f080c15;

  public static final int premium_chat_icon_receiver = 0x7f080c16;

  public static final int premium_chat_icon_receiver_dark = 0x7f080c17;

  public static final int premium_chat_icon_receiver_light = 0x7f080c18;

  public static final int premium_chat_icon_sender = 0x7f080c19;

  public static final int premium_chat_icon_sender_dark = 0x7f080c1a;

  public static final int premium_icon = 0x7f080c1b;

  public static final int premium_icon_both = 0x7f080c1c;

  /**
   * The item backgrounds interleave with their _dash forms: bg_1, bg_1_dash, bg_2, and so on. To
   * reach bg_n from bg_1 you add 2 * (n - 1), for example 0x7f080c1d + 6 = 0x7f080c23 for bg_4.
   */
  public static final int premium_item_bg_1 = 0x7f080c1d;

  public static final int premium_item_bg_1_dash = 0x7f080c1e;

  public static final int premium_item_bg_2 = 0x7f080c1f;

  public static final int premium_item_bg_2_dash = 0x7f080c20;

  public static final int premium_item_bg_3 = 0x7f080c21;

  public static final int premium_item_bg_3_dash = 0x7f080c22;

  public static final int premium_item_bg_4 = 0x7f080c23;

  public static final int premium_item_bg_4_dash = 0x7f080c24;

  /**
   * The four item button backgrounds are consecutive, 0x7f080c25 to 0x7f080c28, with no variants
   * between them.
   */
  public static final int premium_item_button_bg_1 = 0x7f080c25;

  public static final int premium_item_button_bg_2 = 0x7f080c26;

  public static final int premium_item_button_bg_3 = 0x7f080c27;

  public static final int premium_item_button_bg_4 = 0x7f080c28;

  /**
   * selected_center_1 and _2 come between seleced_left and selected_right in character order.
   * unselected_center, _left and _right follow at 0x7f080c2e to 0x7f080c30.
   */
  public static final int premium_seleced_left = 0x7f080c29;

  public static final int premium_selected_center_1 = 0x7f080c2a;

  public static final int premium_selected_center_2 = 0x7f080c2b;

  public static final int premium_selected_right = 0x7f080c2c;

  public static final int premium_selector_bg = 0x7f080c2d;

  public static final int premium_unselected_center = 0x7f080c2e;

  public static final int premium_unselected_left = 0x7f080c2f;

  public static final int premium_unselected_right = 0x7f080c30;

  public static final int private_channel_hex_icon = 0x7f080c31;

  public static final int private_group_big_icon = 0x7f080c32;

  public static final int private_group_hex_icon = 0x7f080c33;

  public static final int private_on = 0x7f080c34;

  public static final int prof_arrow_1 = 0x7f080c35;

  public static final int prof_arrow_2 = 0x7f080c36;

  public static final int prof_btn = 0x7f080c37;

  public static final int prof_tele_right = 0x7f080c38;

  public static final int profile_followers_title = 0x7f080c39;

  /**
   * The four first_time names take 0x7f080c3a to 0x7f080c3d, one apart.
   */
  public static final int profile_hub_first_time_1 = 0x7f080c3a;

  public static final int profile_hub_first_time_2 = 0x7f080c3b;

  public static final int profile_hub_first_time_3 = 0x7f080c3c;

  public static final int profile_hub_first_time_4 = 0x7f080c3d;

  public static final int profile_info_button_left = 0x7f080c3e;

  public static final int profile_live_area_frame = 0x7f080c3f;

  /**
   * The profile live settings background comes first as the bare prefix. The bottom, center, left
   * and right forms follow in letter order.
   */
  public static final int profile_live_settings_bg = 0x7f080c40;

  public static final int profile_live_settings_bg_bottom = 0x7f080c41;

  public static final int profile_live_settings_bg_center = 0x7f080c42;

  public static final int profile_live_settings_bg_left = 0x7f080c43;

  public static final int profile_live_settings_bg_right = 0x7f080c44;

  public static final int profile_off = 0x7f080c45;

  public static final int profile_on = 0x7f080c46;

  public static final int profile_small_gender_bg = 0x7f080c47;

  public static final int progress_bar_color = 0x7f080c48;

  /**
   * The progress_bar_ names sort by the word after the prefix. So upload_video_worker precedes
   * upload_video_worker_done, and white precedes white_live.
   */
  public static final int progress_bar_download_video_worker = 0x7f080c49;

  public static final int progress_bar_upload_video_worker = 0x7f080c4a;

  public static final int progress_bar_upload_video_worker_done = 0x7f080c4b;

  public static final int progress_bar_user_strorage = 0x7f080c4c;

  public static final int progress_bar_white = 0x7f080c4d;

  public static final int progress_bar_white_live = 0x7f080c4e;

  public static final int progress_bar_wish = 0x7f080c4f;

  public static final int progress_circle_thin = 0x7f080c50;

  public static final int public_channel_hex_icon = 0x7f080c51;

  public static final int public_group_hex_icon = 0x7f080c52;

  public static final int public_strip = 0x7f080c53;

  public static final int pumapay_img = 0x7f080c54;

  /**
   * The four quantum_ names sit just before the radio_ group, at 0x7f080c55 to 0x7f080c58.
   */
  public static final int quantum_ic_arrow_back_grey600_24 = 0x7f080c55;

  public static final int quantum_ic_clear_grey600_24 = 0x7f080c56;

  public static final int quantum_ic_cloud_off_vd_theme_24 = 0x7f080c57;

  public static final int quantum_ic_search_grey600_24 = 0x7f080c58;

  /**
   * The radio_ names run from 0x7f080c59 to 0x7f080c63. radio_left_ and radio_right_ pairs fall
   * between radio_checked and radio_selected in letter order.
   */
  public static final int radio_checked = 0x7f080c59;

  public static final int radio_left_selected = 0x7f080c5a;

  public static final int radio_left_unselected = 0x7f080c5b;

  public static final int radio_right_selected = 0x7f080c5c;

  public static final int radio_right_unselected = 0x7f080c5d;

  public static final int radio_selected = 0x7f080c5e;

  public static final int radio_selected_red = 0x7f080c5f;

  public static final int radio_start_padding_inset = 0x7f080c60;

  public static final int radio_unchecked = 0x7f080c61;

  public static final int radio_unselected = 0x7f080c62;

  public static final int radio_unselected_gray = 0x7f080c63;

  /**
   * radiobutton_drawable follows every radio_ name because the sixth characters compare as '_'
   * (0x5f) < 'b' (0x62).
   */
  public static final int radiobutton_drawable = 0x7f080c64;

  /**
   * rc_broadcast_duration_bg follows radiobutton_drawable because 'c' > 'a' in the second
   * character.
   */
  public static final int rc_broadcast_duration_bg = 0x7f080c65;

  public static final int rec_feed_bg = 0x7f080c66;

  public static final int rec_over_text_bg = 0x7f080c67;

  /**
   * received_timed_message sorts after rec_over_text_bg because, after "rec", 'e' (0x65) is
   * greater than '_' (0x5f).
   */
  public static final int received_timed_message = 0x7f080c68;

  public static final int recommended_tags_bg = 0x7f080c69;

  /**
   * Highest value in the class, 0x7f080c6a, and the end of the unbroken run that began at
   * live_icon_on. Any field appended after it in name order would take 0x7f080c6b to keep the step
   * of one.
   */
  public static final int recommended_tags_bg_stroke = 0x7f080c6a;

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
