/*
 * Holds a flat table of int constants, one per drawable name, for code that needs to pass or
 * compare a drawable id. Each field is a static final int set from a literal, so the Java compiler
 * copies the number into every class that reads it, and any of them can be a switch case label.
 * The values start at 2131230831 and rise by exactly one per declaration, with the names in
 * ascending character-code order, so no two ids are equal. There are no methods and no mutable
 * state.
 */
package app.resources2;

// Public constant ids that name drawable resources.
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
}
