/*
 * Holds 415 named int constants whose values start at 2131233094 and climb by exactly one per
 * declaration, ending at 2131233508. The names run in ascending character order, so any constant's
 * value equals 2131233094 plus its zero-based position in the list, and names sharing a stem sit
 * next to each other. The class has no methods and no mutable state; callers only read the fields.
 * Because every field is a static final int set from a literal, the Java compiler copies each
 * value into the classes that use it, so a changed number here reaches only code that is
 * recompiled against it.
 */
package app.resources2;

// Public constant drawable resource IDs.
public final class DrawableIds {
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
}
