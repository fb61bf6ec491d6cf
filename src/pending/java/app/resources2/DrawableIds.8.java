/*
 * Holds 390 int constants that give names to drawable resource identifiers: one public static
 * final field per drawable, with no methods, no instance state and nothing computed at run time.
 * Code elsewhere uses a field name in place of the raw number. Each field is a compile-time
 * constant expression, so javac copies its value into every class that refers to it. A value
 * changed here therefore reaches those classes only after they are recompiled. Every value shares
 * the upper half 0x7f08, and the values rise by exactly one from field to field, with the names
 * sorted by character code.
 */
package app.resources2;

// Drawable resource ID constants.
public final class DrawableIds {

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

}
