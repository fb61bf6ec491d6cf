/*
 * Holds a flat table of int ids for text entries, one public static final field per entry, which
 * other code reads by name and passes on to whatever lookup takes these ids. Most fields are
 * compile-time constants, so the compiler copies their values straight into any class that uses
 * them. Eleven fields are blank finals instead, and they get their values from the static
 * initializer at the end, so code that uses them reads them from this class once it is loaded.
 * There is no mutable state and no call order to keep, because every value is fixed once class
 * initialization finishes.
 */
package app.resources;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-arg one, but an instance would carry no data because every member is static.
 */
public final class StringIds {
    /**
     * Values rise with each field in declaration order, and that order follows the alphabetical
     * order of the names, starting here at 0x7f120001. Callers tell entries apart only by this
     * int, so a new entry needs a value that no other field already holds.
     */
    public static final int abc_action_bar_home_description = 0x7f120001;
    public static final int abc_action_bar_up_description = 0x7f120002;
    public static final int abc_action_menu_overflow_description = 0x7f120003;
    public static final int abc_action_mode_done = 0x7f120004;
    public static final int abc_activity_chooser_view_see_all = 0x7f120005;
    public static final int abc_activitychooserview_choose_application = 0x7f120006;
    public static final int abc_capital_off = 0x7f120007;
    public static final int abc_capital_on = 0x7f120008;
    public static final int abc_menu_alt_shortcut_label = 0x7f120009;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f12000a;
    public static final int abc_menu_delete_shortcut_label = 0x7f12000b;
    public static final int abc_menu_enter_shortcut_label = 0x7f12000c;
    public static final int abc_menu_function_shortcut_label = 0x7f12000d;
    public static final int abc_menu_meta_shortcut_label = 0x7f12000e;
    public static final int abc_menu_shift_shortcut_label = 0x7f12000f;
    public static final int abc_menu_space_shortcut_label = 0x7f120010;
    public static final int abc_menu_sym_shortcut_label = 0x7f120011;
    public static final int abc_prepend_shortcut_label = 0x7f120012;
    public static final int abc_search_hint = 0x7f120013;
    public static final int abc_searchview_description_clear = 0x7f120014;
    public static final int abc_searchview_description_query = 0x7f120015;
    public static final int abc_searchview_description_search = 0x7f120016;
    public static final int abc_searchview_description_submit = 0x7f120017;
    public static final int abc_searchview_description_voice = 0x7f120018;
    public static final int abc_shareactionprovider_share_with = 0x7f120019;
    public static final int abc_shareactionprovider_share_with_application = 0x7f12001a;
    public static final int abc_toolbar_collapse_description = 0x7f12001b;
    /**
     * The alert_* block continues the run without a break: each id is exactly one more than the
     * line above, from 0x7f12001c for alert_delete_video_desc to 0x7f12002d for alert_saving.
     */
    public static final int alert_delete_video_desc = 0x7f12001c;
    public static final int alert_delete_video_message = 0x7f12001d;
    public static final int alert_delete_video_negative = 0x7f12001e;
    public static final int alert_delete_video_positive = 0x7f12001f;
    public static final int alert_loading = 0x7f120020;
    public static final int alert_pip_headphones_desc = 0x7f120021;
    public static final int alert_pip_headphones_message = 0x7f120022;
    public static final int alert_pip_headphones_positive = 0x7f120023;
    public static final int alert_reset_all_desc = 0x7f120024;
    public static final int alert_reset_all_message = 0x7f120025;
    public static final int alert_reset_all_negative = 0x7f120026;
    public static final int alert_reset_all_positive = 0x7f120027;
    public static final int alert_reset_all_start_over = 0x7f120028;
    public static final int alert_save_video_chunk_desc = 0x7f120029;
    public static final int alert_save_video_chunk_message = 0x7f12002a;
    public static final int alert_save_video_negative = 0x7f12002b;
    public static final int alert_save_video_positive = 0x7f12002c;
    public static final int alert_saving = 0x7f12002d;
    /**
     * Here the sequence jumps from 0x7f12002d to 0x7f120036, skipping nine values. Similar gaps
     * recur further down, and no field in this class holds any of the skipped values.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f120036;
    public static final int background_effect_empty_view = 0x7f1200a6;
    /**
     * These three are blank finals with no initializer here. The static block gives them
     * 0x7f1200a7 through 0x7f1200a9, which fills the slot between background_effect_empty_view at
     * 0x7f1200a6 and background_effect_permission_btn at 0x7f1200aa, so the values still rise in
     * name order.
     */
    public static final int background_effect_invalid_file;
    public static final int background_effect_list_hint;
    public static final int background_effect_list_permission;
    public static final int background_effect_permission_btn = 0x7f1200aa;
    public static final int background_effect_unsupported_video = 0x7f1200ab;
    /**
     * Like every other field here, it holds only an int key, 0x7f1200ad, and not the text that the
     * key leads to.
     */
    public static final int fenriro_token = 0x7f1200ad;
    public static final int bottom_sheet_behavior = 0x7f1200ae;
    public static final int bottomsheet_action_expand_halfway = 0x7f1200b1;
    public static final int camera_alert_negative = 0x7f1200b4;
    public static final int camera_alert_positive = 0x7f1200b5;
    /**
     * camera_mode_back and camera_mode_front are blank finals that receive 0x7f1200b6 and
     * 0x7f1200b7 in the static block. Those values sit between camera_alert_positive at 0x7f1200b5
     * and camera_next at 0x7f1200b8, so no value is shared and the run stays contiguous.
     */
    public static final int camera_mode_back;
    public static final int camera_mode_front;
    public static final int camera_next = 0x7f1200b8;
    public static final int camera_record_mode_photo = 0x7f1200b9;
    public static final int camera_record_mode_video = 0x7f1200ba;
    public static final int character_counter_content_description = 0x7f1200bb;
    public static final int character_counter_overflowed_content_description = 0x7f1200bc;
    public static final int character_counter_pattern = 0x7f1200bd;
    public static final int clear_text_end_icon_content_description = 0x7f1200be;
    /**
     * The common_* entries run contiguously from 0x7f1200d8 to 0x7f1200e9, after a jump from
     * clear_text_end_icon_content_description at 0x7f1200be.
     */
    public static final int common_google_play_services_enable_button = 0x7f1200d8;
    public static final int common_google_play_services_enable_text = 0x7f1200d9;
    public static final int common_google_play_services_enable_title = 0x7f1200da;
    public static final int common_google_play_services_install_button = 0x7f1200db;
    public static final int common_google_play_services_install_text = 0x7f1200dc;
    public static final int common_google_play_services_install_title = 0x7f1200dd;
    public static final int common_google_play_services_notification_channel_name = 0x7f1200de;
    public static final int common_google_play_services_notification_ticker = 0x7f1200df;
    public static final int common_google_play_services_unknown_issue = 0x7f1200e0;
    public static final int common_google_play_services_unsupported_text = 0x7f1200e1;
    public static final int common_google_play_services_update_button = 0x7f1200e2;
    public static final int common_google_play_services_update_text = 0x7f1200e3;
    public static final int common_google_play_services_update_title = 0x7f1200e4;
    public static final int common_google_play_services_updating_text = 0x7f1200e5;
    public static final int common_google_play_services_wear_update_text = 0x7f1200e6;
    public static final int common_open_on_phone = 0x7f1200e7;
    public static final int common_signin_button_text = 0x7f1200e8;
    public static final int common_signin_button_text_long = 0x7f1200e9;
    public static final int control_description_beauty = 0x7f1200ea;
    public static final int control_description_camera_normal_close = 0x7f1200eb;
    public static final int control_description_color = 0x7f1200ec;
    public static final int control_description_flashlight = 0x7f1200ed;
    public static final int control_description_mask = 0x7f1200ee;
    public static final int control_description_music = 0x7f1200ef;
    public static final int control_description_mute = 0x7f1200f0;
    public static final int control_description_pip = 0x7f1200f1;
    public static final int control_description_speed = 0x7f1200f2;
    public static final int control_description_switch = 0x7f1200f3;
    public static final int control_description_timer = 0x7f1200f4;
    /**
     * The draft_alert_* ids come in groups for remove, restore, save and update, each with a
     * title, a desc and usually negative and positive entries. All of them are consecutive from
     * 0x7f1200f9 to 0x7f120108, so adding one in the middle would need a value that is not already
     * taken.
     */
    public static final int draft_alert_delete_positive = 0x7f1200f9;
    public static final int draft_alert_remove = 0x7f1200fa;
    public static final int draft_alert_remove_desc = 0x7f1200fb;
    public static final int draft_alert_remove_negative = 0x7f1200fc;
    public static final int draft_alert_restore = 0x7f1200fd;
    public static final int draft_alert_restore_desc = 0x7f1200fe;
    public static final int draft_alert_restore_negative = 0x7f1200ff;
    public static final int draft_alert_restore_positive = 0x7f120100;
    public static final int draft_alert_save = 0x7f120101;
    public static final int draft_alert_save_desc = 0x7f120102;
    public static final int draft_alert_save_negative = 0x7f120103;
    public static final int draft_alert_save_positive = 0x7f120104;
    public static final int draft_alert_update = 0x7f120105;
    public static final int draft_alert_update_desc = 0x7f120106;
    public static final int draft_alert_update_negative = 0x7f120107;
    public static final int draft_alert_update_positive = 0x7f120108;
    /**
     * The err_* and exception_msg_* ids are separate fields even where their names overlap, such
     * as err_no_space_left at 0x7f12010b and exception_msg_no_space_left at 0x7f120113. Code
     * holding one int will not match the other.
     */
    public static final int err_camera_recording = 0x7f12010a;
    public static final int err_no_space_left = 0x7f12010b;
    public static final int err_no_space_left_recording = 0x7f12010c;
    public static final int err_no_time_left = 0x7f12010d;
    public static final int error_icon_content_description = 0x7f12010f;
    public static final int exception_msg_mask_is_not_available = 0x7f120110;
    public static final int exception_msg_mask_is_not_found = 0x7f120111;
    public static final int exception_msg_network_unavailable = 0x7f120112;
    public static final int exception_msg_no_space_left = 0x7f120113;
    public static final int exception_msg_server_is_not_available = 0x7f120114;
    public static final int exception_msg_unknown_error = 0x7f120115;
    public static final int exposed_dropdown_menu_content_description = 0x7f12014b;
    public static final int fab_transformation_scrim_behavior = 0x7f12014c;
    public static final int fab_transformation_sheet_behavior = 0x7f12014d;
    public static final int hands_free_record_button_text = 0x7f12015b;
    /**
     * Names spelled formater are kept as written. Callers refer to fields by their exact
     * identifier, so renaming one here breaks every use of it at compile time.
     */
    public static final int hands_free_timeline_duration_formater = 0x7f12015c;
    public static final int hands_free_timeline_hint = 0x7f12015d;
    public static final int hands_free_timer_duration_formater = 0x7f12015e;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f120162;
    public static final int icon_content_description = 0x7f120163;
    public static final int item_view_role_description = 0x7f120164;
    /**
     * Two more blank finals. The static block sets them to 0x7f120169 and 0x7f12016a, between
     * item_view_role_description at 0x7f120164 and m3_ref_typeface_brand_medium at 0x7f120182.
     */
    public static final int label_camera_effects_luts;
    public static final int label_camera_effects_mask;
    public static final int m3_ref_typeface_brand_medium = 0x7f120182;
    public static final int m3_ref_typeface_brand_regular = 0x7f120183;
    public static final int m3_ref_typeface_plain_medium = 0x7f120184;
    public static final int m3_ref_typeface_plain_regular = 0x7f120185;
    public static final int m3_sys_motion_easing_emphasized = 0x7f120186;
    public static final int m3_sys_motion_easing_linear = 0x7f12018d;
    public static final int m3_sys_motion_easing_standard = 0x7f12018e;
    public static final int material_clock_display_divider = 0x7f120191;
    public static final int material_clock_toggle_content_description = 0x7f120192;
    public static final int material_hour_selection = 0x7f120194;
    public static final int material_hour_suffix = 0x7f120195;
    public static final int material_minute_selection = 0x7f120196;
    public static final int material_minute_suffix = 0x7f120197;
    public static final int material_motion_easing_accelerated = 0x7f120198;
    public static final int material_motion_easing_decelerated = 0x7f120199;
    public static final int material_motion_easing_emphasized = 0x7f12019a;
    public static final int material_motion_easing_linear = 0x7f12019b;
    public static final int material_motion_easing_standard = 0x7f12019c;
    public static final int material_slider_range_end = 0x7f12019d;
    public static final int material_slider_range_start = 0x7f12019e;
    public static final int material_timepicker_am = 0x7f1201a0;
    public static final int material_timepicker_clock_mode_description = 0x7f1201a1;
    public static final int material_timepicker_hour = 0x7f1201a2;
    public static final int material_timepicker_minute = 0x7f1201a3;
    public static final int material_timepicker_pm = 0x7f1201a4;
    public static final int material_timepicker_select_time = 0x7f1201a5;
    public static final int material_timepicker_text_input_mode_description = 0x7f1201a6;
    public static final int menu_item_paste = 0x7f1201ae;
    public static final int message_record_first_video = 0x7f1201af;
    public static final int message_record_video_duration = 0x7f1201b0;
    public static final int msg_draft_saved = 0x7f1201b1;
    /**
     * The mtrl_* ids skip values in several places, for example 0x7f1201b2 to 0x7f1201be and
     * 0x7f1201c2 to 0x7f1201c4. Within each unbroken stretch the values still rise by one per
     * field.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f1201b2;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1201be;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1201bf;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1201c0;
    public static final int mtrl_picker_a11y_next_month = 0x7f1201c1;
    public static final int mtrl_picker_a11y_prev_month = 0x7f1201c2;
    public static final int mtrl_picker_announce_current_selection = 0x7f1201c4;
    public static final int mtrl_picker_cancel = 0x7f1201c6;
    public static final int mtrl_picker_confirm = 0x7f1201c7;
    public static final int mtrl_picker_date_header_selected = 0x7f1201c8;
    public static final int mtrl_picker_date_header_title = 0x7f1201c9;
    public static final int mtrl_picker_date_header_unselected = 0x7f1201ca;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f1201cb;
    public static final int mtrl_picker_invalid_format = 0x7f1201cd;
    public static final int mtrl_picker_invalid_format_example = 0x7f1201ce;
    public static final int mtrl_picker_invalid_format_use = 0x7f1201cf;
    public static final int mtrl_picker_invalid_range = 0x7f1201d0;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f1201d2;
    public static final int mtrl_picker_out_of_range = 0x7f1201d3;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1201d4;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1201d5;
    public static final int mtrl_picker_range_header_selected = 0x7f1201d6;
    public static final int mtrl_picker_range_header_title = 0x7f1201d7;
    public static final int mtrl_picker_range_header_unselected = 0x7f1201d8;
    public static final int mtrl_picker_save = 0x7f1201d9;
    public static final int mtrl_picker_text_input_date_hint = 0x7f1201db;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1201dc;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1201dd;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f1201de;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f1201df;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f1201e0;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1201e2;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1201e3;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1201e4;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f1201e5;
    public static final int mtrl_timepicker_confirm = 0x7f1201ef;
    /**
     * The notification_* and password/path entries form one unbroken run from 0x7f1201f3 to
     * 0x7f1201fd.
     */
    public static final int notification_damage_music_file = 0x7f1201f3;
    public static final int notification_mute_mic_off = 0x7f1201f4;
    public static final int notification_mute_mic_on = 0x7f1201f5;
    public static final int notification_speed_changed = 0x7f1201f6;
    public static final int password_toggle_content_description = 0x7f1201f7;
    public static final int path_password_eye = 0x7f1201f8;
    public static final int path_password_eye_mask_strike_through = 0x7f1201f9;
    public static final int path_password_eye_mask_visible = 0x7f1201fa;
    public static final int path_password_strike_through = 0x7f1201fb;
    public static final int permission_dialog_allow = 0x7f1201fc;
    public static final int permission_dialog_settings = 0x7f1201fd;
    /**
     * The pip_action_* and pip_mode_* ids are consecutive, 0x7f1201ff through 0x7f120209, with
     * pip_title last.
     */
    public static final int pip_action_centered = 0x7f1201ff;
    public static final int pip_action_original = 0x7f120200;
    public static final int pip_action_round = 0x7f120201;
    public static final int pip_action_square = 0x7f120202;
    public static final int pip_action_swap_horizontal = 0x7f120203;
    public static final int pip_action_swap_vertical = 0x7f120204;
    public static final int pip_mode_floating = 0x7f120205;
    public static final int pip_mode_left_right = 0x7f120206;
    public static final int pip_mode_react = 0x7f120207;
    public static final int pip_mode_top_bottom = 0x7f120208;
    public static final int pip_title = 0x7f120209;
    public static final int search_menu_title = 0x7f120215;
    /**
     * speed_0_5, speed_1, speed_2 and speed_3 are blank finals that get 0x7f12021e to 0x7f120221
     * in the static block, between search_menu_title at 0x7f120215 and
     * status_bar_notification_info_overflow at 0x7f120223. Because they are not constant
     * expressions, Java rejects them as case labels in a switch, so any code choosing among them
     * has to compare them with if/else or look them up in a map.
     */
    public static final int speed_0_5;
    public static final int speed_1;
    public static final int speed_2;
    public static final int speed_3;
    /**
     * Being a compile-time constant, this value is copied into callers when they are compiled. If
     * it changed here, those callers would keep the old number until they were recompiled.
     */
    public static final int status_bar_notification_info_overflow = 0x7f120223;
    public static final int titled_image_icon_cd_empty = 0x7f120227;
    public static final int titled_image_icon_cd_permanent = 0x7f120228;
    public static final int titled_image_icon_cd_resource = 0x7f120229;
    public static final int track_validation_error_broken = 0x7f12022a;
    public static final int track_validation_error_min_duration = 0x7f12022b;
    public static final int track_validation_error_network_uri = 0x7f12022c;
    public static final int track_validation_error_not_supported = 0x7f12022d;
    /**
     * This is the last field and holds the highest value in the class, 0x7f12022e. A field added
     * after it in name order would need a value above this to keep the ordering.
     */
    public static final int track_validation_error_path = 0x7f12022e;

    // Assigned here so these ids are not inlined as compile-time constants
    static {
        // Java requires each blank final static field to be assigned exactly once by the end of
        // static initialization. Dropping a line here, or assigning a field a second time, is a
        // compile error. The order of the assignments does not matter, because none of them reads
        // another field.
        background_effect_invalid_file = 0x7f1200a7;
        background_effect_list_hint = 0x7f1200a8;
        background_effect_list_permission = 0x7f1200a9;
        // Every value set in this block lands in a slot left open in the sequence above. For
        // example, camera_mode_back at 0x7f1200b6 is one above camera_alert_positive at
        // 0x7f1200b5, and camera_mode_front at 0x7f1200b7 is one below camera_next at 0x7f1200b8.
        camera_mode_back = 0x7f1200b6;
        camera_mode_front = 0x7f1200b7;
        // label_camera_effects_luts and label_camera_effects_mask take 0x7f120169 and 0x7f12016a.
        // These are not adjacent to either neighbouring field, whose values are 0x7f120164 and
        // 0x7f120182.
        label_camera_effects_luts = 0x7f120169;
        label_camera_effects_mask = 0x7f12016a;
        // The four speed ids step by one in declaration order. Traced through: speed_0_5 =
        // 0x7f12021e, speed_1 = 0x7f12021f, speed_2 = 0x7f120220 and speed_3 = 0x7f120221, three
        // steps above speed_0_5.
        speed_0_5 = 0x7f12021e;
        speed_1 = 0x7f12021f;
        speed_2 = 0x7f120220;
        speed_3 = 0x7f120221;
    }
}
