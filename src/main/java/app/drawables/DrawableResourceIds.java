/*
 * Declares a flat table of named int constants and nothing else, with no methods, no mutable state
 * and no call order to follow. Each name is bound once to a fixed positive value. Values rise
 * strictly from the first declaration to the last, so no two names share a value. Names fall into
 * runs by prefix: abc_, design_, emoji_, ic_emoji_, keyboard_, notification_, orca_ and sym_.
 * Inside each run the values mostly step by one, and the gaps between runs and inside the abc_ run
 * are left unused.
 */
package app.drawables;

/**
 * Every field is public static final with a literal initializer, which makes it a Java constant
 * variable. The compiler copies such a value straight into any class that reads it, so changing a
 * number here only reaches code that is compiled again. The class being final stops subclasses
 * from adding or hiding names. A reader needs no instance, because all members are static.
 */
public final class DrawableResourceIds {
    /**
     * The abc_ run starts here at 2131230831 and ends at 2131230908. That span holds 78 integers
     * but only 70 names, so 8 values in the run are skipped. Keep new names inside a run in name
     * order and give them an unused value, so the rising order the rest of the file keeps is not
     * broken.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230831;
    /**
     * Neighbouring names usually differ by exactly one: 2131230832 here follows 2131230831 above,
     * in the same order as the names sort.
     */
    public static final int abc_action_bar_item_background_material = 2131230832;
    public static final int abc_btn_borderless_material = 2131230833;
    public static final int abc_btn_check_material = 2131230834;
    /**
     * First skipped value in the abc_ run: abc_btn_check_material holds 2131230834 and this name
     * holds 2131230836, so 2131230835 is bound to no name in this class. A new constant must not
     * reuse such a gap by accident if code elsewhere compares these values for equality.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230836;
    /**
     * Names that share a stem and differ only in a trailing number, here _000 and _015, sit next
     * to each other with values one apart, 2131230836 and 2131230837.
     */
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230837;
    public static final int abc_btn_colored_material = 2131230838;
    public static final int abc_btn_default_mtrl_shape = 2131230839;
    /**
     * abc_btn_radio_material keeps the same layout as the check names above: a _material name,
     * then a skipped value, then the _000 and _015 names.
     */
    public static final int abc_btn_radio_material = 2131230840;
    /**
     * Second gap: 2131230840 above and 2131230842 here leave 2131230841 unused, the same one-value
     * step over seen for the check names.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230842;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230843;
    /**
     * The switch names end in five-digit counters, _00001 and _00012. They sort by string, and
     * their values 2131230844 and 2131230845 follow that order.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230844;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230845;
    /**
     * The abc_cab_ names take three consecutive values, 2131230846 to 2131230848, ordered by the
     * text after the shared prefix.
     */
    public static final int abc_cab_background_internal_bg = 2131230846;
    public static final int abc_cab_background_top_material = 2131230847;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230848;
    /**
     * From here the run goes without gaps through the abc_ic_ names up to 2131230866.
     */
    public static final int abc_control_background_material = 2131230849;
    public static final int abc_dialog_material_background = 2131230850;
    public static final int abc_edit_text_material = 2131230851;
    /**
     * The abc_ic_ names start here and run from 2131230852 to 2131230864. That is 13 consecutive
     * values for 13 names.
     */
    public static final int abc_ic_ab_back_material = 2131230852;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230853;
    public static final int abc_ic_clear_material = 2131230854;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230855;
    public static final int abc_ic_go_search_api_material = 2131230856;
    /**
     * Names ending in _mtrl_am_alpha and _mtrl_alpha mix freely inside this run. The order comes
     * only from the full name sorted as text, not from the suffix.
     */
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230857;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230858;
    public static final int abc_ic_menu_overflow_material = 2131230859;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230860;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230861;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230862;
    public static final int abc_ic_search_api_material = 2131230863;
    public static final int abc_ic_voice_search_api_material = 2131230864;
    /**
     * The _holo_dark and _holo_light pairs always come dark first, because "dark" sorts before
     * "light". That is why 2131230865 goes to dark and 2131230866 to light.
     */
    public static final int abc_item_background_holo_dark = 2131230865;
    public static final int abc_item_background_holo_light = 2131230866;
    /**
     * Third gap: 2131230866 above and 2131230868 here leave 2131230867 unused.
     */
    public static final int abc_list_divider_mtrl_alpha = 2131230868;
    public static final int abc_list_focused_holo = 2131230869;
    public static final int abc_list_longpressed_holo = 2131230870;
    public static final int abc_list_pressed_holo_dark = 2131230871;
    public static final int abc_list_pressed_holo_light = 2131230872;
    /**
     * The three _list_selector_ families, background_transition, disabled and plain, each hold a
     * dark and light pair. Together they take six consecutive values from 2131230873 to
     * 2131230878.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230873;
    public static final int abc_list_selector_background_transition_holo_light = 2131230874;
    public static final int abc_list_selector_disabled_holo_dark = 2131230875;
    public static final int abc_list_selector_disabled_holo_light = 2131230876;
    public static final int abc_list_selector_holo_dark = 2131230877;
    public static final int abc_list_selector_holo_light = 2131230878;
    /**
     * Names ending in _mult start here. They still follow the shared sort, so abc_menu_ at
     * 2131230879 comes before abc_popup_ at 2131230880.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230879;
    public static final int abc_popup_background_mtrl_mult = 2131230880;
    /**
     * The three rating names sit on consecutive values, 2131230881 to 2131230883. The indicator
     * name comes first because "indicator" sorts before "material" and "small".
     */
    public static final int abc_ratingbar_indicator_material = 2131230881;
    public static final int abc_ratingbar_material = 2131230882;
    public static final int abc_ratingbar_small_material = 2131230883;
    /**
     * The scrubber names run from 2131230884 to 2131230888 without gaps, with the _000 and _005
     * names next to each other like the check and radio pairs.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230884;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230885;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230886;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230887;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230888;
    /**
     * The seekbar names are ordered thumb, tick_mark, track, which is plain text order of their
     * suffixes, at 2131230889 to 2131230891.
     */
    public static final int abc_seekbar_thumb_material = 2131230889;
    public static final int abc_seekbar_tick_mark_material = 2131230890;
    public static final int abc_seekbar_track_material = 2131230891;
    /**
     * The spinner names take 2131230892 and 2131230893. The next name jumps to 2131230896.
     */
    public static final int abc_spinner_mtrl_am_alpha = 2131230892;
    public static final int abc_spinner_textfield_background_material = 2131230893;
    /**
     * Fourth gap, and the widest so far inside the run: 2131230893 above and 2131230896 here leave
     * 2131230894 and 2131230895 unused.
     */
    public static final int abc_switch_thumb_material = 2131230896;
    public static final int abc_switch_track_mtrl_alpha = 2131230897;
    /**
     * The two tab indicator names differ only in suffix and take 2131230898 and 2131230899 in text
     * order.
     */
    public static final int abc_tab_indicator_material = 2131230898;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230899;
    public static final int abc_text_cursor_material = 2131230900;
    /**
     * Last and widest gap in the abc_ run: 2131230900 above and 2131230904 here leave 2131230901
     * to 2131230903 unused, three values. Adding the gaps gives 1 + 1 + 1 + 2 + 3 = 8 missing
     * values, which matches the 78 minus 70 found for the whole run.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230904;
    public static final int abc_textfield_default_mtrl_alpha = 2131230905;
    /**
     * The search text field names keep rising by one, 2131230906 and 2131230907, and close with
     * 2131230908 on the next line, the highest abc_ value.
     */
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230906;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230907;
    public static final int abc_textfield_search_material = 2131230908;
    /**
     * The design_ names sit far above the abc_ run: 2131231281 minus 2131230908 is 373 values not
     * bound by this class.
     */
    public static final int design_fab_background = 2131231281;
    /**
     * design_snackbar_background at 2131231285 is four above design_fab_background, so the two
     * design_ names are not adjacent in value.
     */
    public static final int design_snackbar_background = 2131231285;
    /**
     * The emoji_ run starts here at 2131231325 and ends with emoji_871 at 2131232946. Every
     * integer between them is used exactly once: 2131232946 minus 2131231325 plus 1 is 1622, the
     * number of emoji_ names. Inserting a name in the middle would push every later value up by
     * one, or else break the unbroken run.
     */
    public static final int emoji_0023 = 2131231325;
    /**
     * The part after emoji_ can hold several hex groups joined by underscores. The names still
     * sort as whole strings, so emoji_002a_20e3 lands between emoji_0023 and emoji_0030.
     */
    public static final int emoji_002a_20e3 = 2131231326;
    /**
     * The ten names emoji_0030 to emoji_0039 take ten consecutive values, 2131231327 to
     * 2131231336, one per final digit in order.
     */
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
    /**
     * Letters in the hex groups sort after digits, so emoji_00a9 at 2131231337 and emoji_00ae at
     * 2131231338 follow emoji_0039.
     */
    public static final int emoji_00a9 = 2131231337;
    public static final int emoji_00ae = 2131231338;
    /**
     * emoji_1655 sits between emoji_00ae and emoji_1f004 because the order is by string: '6' in
     * the third position sorts before 'f'. Read as numbers the order would differ, so it must not
     * be treated as numeric order when adding names.
     */
    public static final int emoji_1655 = 2131231339;
    /**
     * From here on most names start with 1f. They sort by the characters after it, so emoji_1f004
     * at 2131231340 comes before emoji_1f0cf at 2131231341.
     */
    public static final int emoji_1f004 = 2131231340;
    public static final int emoji_1f0cf = 2131231341;
    /**
     * The single-group names from emoji_1f170 to emoji_1f19a take consecutive values 2131231342 to
     * 2131231356, in the same order as their text.
     */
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
     * Names made of two groups, both starting 1f1, begin here at 2131231357. They sort first on
     * the first group and then on the second, so every name starting emoji_1f1e6_ comes before any
     * starting emoji_1f1e7_.
     */
    public static final int emoji_1f1e6_1f1e8 = 2131231357;
    public static final int emoji_1f1e6_1f1e9 = 2131231358;
    public static final int emoji_1f1e6_1f1ea = 2131231359;
    public static final int emoji_1f1e6_1f1eb = 2131231360;
    public static final int emoji_1f1e6_1f1ec = 2131231361;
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
     * The first-group value moves from 1f1e6 to 1f1e7 here and the values go on without a break,
     * 2131231373 above and 2131231374 here. A change in the first group never opens a gap in this
     * run.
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
     * The 1f1e8 first group holds 20 names, from 2131231395 to 2131231414.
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
    /**
     * Groups can be short: the 1f1e9 first group holds seven names, 2131231415 to 2131231421.
     */
    public static final int emoji_1f1e9_1f1ea = 2131231415;
    public static final int emoji_1f1e9_1f1ec = 2131231416;
    public static final int emoji_1f1e9_1f1ef = 2131231417;
    public static final int emoji_1f1e9_1f1f0 = 2131231418;
    public static final int emoji_1f1e9_1f1f2 = 2131231419;
    public static final int emoji_1f1e9_1f1f4 = 2131231420;
    public static final int emoji_1f1e9_1f1ff = 2131231421;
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
    /**
     * The 1f1ec first group is among the largest, taking 2131231437 to 2131231455, which is 19
     * consecutive values.
     */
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
    /**
     * The 1f1ee first group runs from 2131231462 to 2131231472, eleven names.
     */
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
    /**
     * The 1f1f2 first group is the largest here, with 23 names from 2131231499 to 2131231521.
     */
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
     * A first group with only one name still takes a single value in sequence: emoji_1f1f4_1f1f2
     * holds 2131231534 between 2131231533 and 2131231535.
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
     * emoji_1f1f6_1f1e6 is also a one-name group at 2131231549. Its neighbours are 2131231548 and
     * 2131231550.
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
    public static final int emoji_1f1f8_1f1e9 = 2131231558;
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
     * The 1f1f9 first group has 17 names, from 2131231576 to 2131231592.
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
    public static final int emoji_1f1fc_1f1eb = 2131231606;
    public static final int emoji_1f1fc_1f1f8 = 2131231607;
    /**
     * The groups from 1f1fc to 1f1ff each hold two or three names, and the values keep rising by
     * one through them.
     */
    public static final int emoji_1f1fd_1f1f0 = 2131231608;
    public static final int emoji_1f1fe_1f1ea = 2131231609;
    public static final int emoji_1f1fe_1f1f9 = 2131231610;
    public static final int emoji_1f1ff_1f1e6 = 2131231611;
    public static final int emoji_1f1ff_1f1f2 = 2131231612;
    /**
     * emoji_1f1ff_1f1fc at 2131231613 closes the two-group names in this part of the run. The next
     * line goes back to single-group names.
     */
    public static final int emoji_1f1ff_1f1fc = 2131231613;
    /**
     * Single-group names resume with emoji_1f201 at 2131231614. It follows the two-group names
     * because "1f2" sorts after every name that starts with "1f1".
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
    /**
     * The long stretch of single-group names from emoji_1f300 onward rises by one per name.
     * emoji_1f300 holds 2131231629, so a name k places later holds 2131231629 + k unless a
     * multi-group name sits in between.
     */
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
    /**
     * A group of names may be skipped without a skipped value: emoji_1f321 at 2131231662 is
     * followed directly by emoji_1f324 at 2131231663. Values track position in the list, not the
     * number in the name.
     */
    public static final int emoji_1f321 = 2131231662;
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
     * First name with a five-way suffix family: emoji_1f385 at 2131231760 is followed by
     * emoji_1f385_1f3fb to emoji_1f385_1f3ff at 2131231761 to 2131231765. The base name always
     * comes right before its suffixed forms, because a shorter name sorts before the same text
     * with more added.
     */
    public static final int emoji_1f385_1f3fb = 2131231761;
    public static final int emoji_1f385_1f3fc = 2131231762;
    public static final int emoji_1f385_1f3fd = 2131231763;
    public static final int emoji_1f385_1f3fe = 2131231764;
    public static final int emoji_1f385_1f3ff = 2131231765;
    /**
     * The list goes back to single-group names at 2131231766, right after the last suffixed form
     * at 2131231765.
     */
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
     * Another skip in the names with none in the values: emoji_1f393 at 2131231779 is followed by
     * emoji_1f396 at 2131231780.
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
     * Each base that has suffixed forms takes six values in a row, the base and then the five
     * forms. Here emoji_1f3c3 at 2131231822 is followed by its forms at 2131231823 to 2131231827.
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
    /**
     * emoji_1f3c5 and emoji_1f3c6 have no suffixed forms, so they take only one value each,
     * 2131231834 and 2131231835.
     */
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
     * Several bases in a row can each bring five suffixed forms. emoji_1f3ca and emoji_1f3cb
     * together take twelve values, 2131231844 to 2131231855.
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
     * The five suffix groups used elsewhere also appear here as names of their own, emoji_1f3fb to
     * emoji_1f3ff at 2131231900 to 2131231904. They sort among the single-group names, not beside
     * the suffixed names.
     */
    public static final int emoji_1f3fb = 2131231900;
    public static final int emoji_1f3fc = 2131231901;
    public static final int emoji_1f3fd = 2131231902;
    public static final int emoji_1f3fe = 2131231903;
    public static final int emoji_1f3ff = 2131231904;
    /**
     * emoji_1f400 at 2131231905 starts a long stretch of single-group names that rise by one, up
     * to the first suffixed family again.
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
    public static final int emoji_1f426 = 2131231943;
    public static final int emoji_1f427 = 2131231944;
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
    public static final int emoji_1f440 = 2131231969;
    public static final int emoji_1f441 = 2131231970;
    public static final int emoji_1f442 = 2131231971;
    /**
     * The suffixed families come back here: emoji_1f442 at 2131231971 then its five forms at
     * 2131231972 to 2131231976.
     */
    public static final int emoji_1f442_1f3fb = 2131231972;
    public static final int emoji_1f442_1f3fc = 2131231973;
    public static final int emoji_1f442_1f3fd = 2131231974;
    public static final int emoji_1f442_1f3fe = 2131231975;
    public static final int emoji_1f442_1f3ff = 2131231976;
    public static final int emoji_1f443 = 2131231977;
    public static final int emoji_1f443_1f3fb = 2131231978;
    public static final int emoji_1f443_1f3fc = 2131231979;
    public static final int emoji_1f443_1f3fd = 2131231980;
    public static final int emoji_1f443_1f3fe = 2131231981;
    public static final int emoji_1f443_1f3ff = 2131231982;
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
    /**
     * The next dozen or so bases in this stretch each have five suffixed forms. From emoji_1f446
     * on, every base with its forms takes six consecutive values, for example emoji_1f448 at
     * 2131231997 to emoji_1f448_1f3ff at 2131232002.
     */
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
     * Single-group names with no suffixed forms return from emoji_1f451 at 2131232051 through
     * emoji_1f465 at 2131232071.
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
    public static final int emoji_1f468 = 2131232084;
    public static final int emoji_1f468_1f3fb = 2131232085;
    public static final int emoji_1f468_1f3fc = 2131232086;
    public static final int emoji_1f468_1f3fd = 2131232087;
    public static final int emoji_1f468_1f3fe = 2131232088;
    public static final int emoji_1f468_1f3ff = 2131232089;
    /**
     * Names built from more groups joined with 200d start here. They still sort as whole strings,
     * so every emoji_1f468_ name, short or long, lies between emoji_1f468_1f3ff and emoji_1f469.
     */
    public static final int emoji_1f468_200d_1f468_200d_1f466 = 2131232090;
    /**
     * A longer name that starts with the same text as a shorter one sorts right after it. That
     * puts emoji_1f468_200d_1f468_200d_1f466_200d_1f466 at 2131232091, next to the three-group
     * name at 2131232090.
     */
    public static final int emoji_1f468_200d_1f468_200d_1f466_200d_1f466 = 2131232091;
    public static final int emoji_1f468_200d_1f468_200d_1f467 = 2131232092;
    public static final int emoji_1f468_200d_1f468_200d_1f467_200d_1f466 = 2131232093;
    public static final int emoji_1f468_200d_1f468_200d_1f467_200d_1f467 = 2131232094;
    public static final int emoji_1f468_200d_1f469_200d_1f466 = 2131232095;
    public static final int emoji_1f468_200d_1f469_200d_1f466_200d_1f466 = 2131232096;
    public static final int emoji_1f468_200d_1f469_200d_1f467 = 2131232097;
    public static final int emoji_1f468_200d_1f469_200d_1f467_200d_1f466 = 2131232098;
    public static final int emoji_1f468_200d_1f469_200d_1f467_200d_1f467 = 2131232099;
    /**
     * The groups may include fe0f and 2764 among 200d joins. The longest name here has seven
     * groups and still takes one value, 2131232101, like every other name.
     */
    public static final int emoji_1f468_200d_2764_fe0f_200d_1f468 = 2131232100;
    public static final int emoji_1f468_200d_2764_fe0f_200d_1f48b_200d_1f468 = 2131232101;
    /**
     * emoji_1f469 at 2131232102 begins the same pattern as emoji_1f468: a base, five suffixed
     * forms, then joined names. It ends at 2131232114.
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
     * Four single-group names, emoji_1f46a to emoji_1f46d, take 2131232115 to 2131232118 before
     * the next suffixed family.
     */
    public static final int emoji_1f46a = 2131232115;
    public static final int emoji_1f46b = 2131232116;
    public static final int emoji_1f46c = 2131232117;
    public static final int emoji_1f46d = 2131232118;
    public static final int emoji_1f46e = 2131232119;
    public static final int emoji_1f46e_1f3fb = 2131232120;
    public static final int emoji_1f46e_1f3fc = 2131232121;
    public static final int emoji_1f46e_1f3fd = 2131232122;
    public static final int emoji_1f46e_1f3fe = 2131232123;
    public static final int emoji_1f46e_1f3ff = 2131232124;
    public static final int emoji_1f46f = 2131232125;
    /**
     * Bases emoji_1f470 to emoji_1f478 all carry five suffixed forms. These nine bases fill 54
     * consecutive values, 2131232126 to 2131232179.
     */
    public static final int emoji_1f470 = 2131232126;
    public static final int emoji_1f470_1f3fb = 2131232127;
    public static final int emoji_1f470_1f3fc = 2131232128;
    public static final int emoji_1f470_1f3fd = 2131232129;
    public static final int emoji_1f470_1f3fe = 2131232130;
    public static final int emoji_1f470_1f3ff = 2131232131;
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
     * Names without suffixed forms come between suffixed families, and each still takes one value.
     * emoji_1f479 to emoji_1f47b hold 2131232180 to 2131232182.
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
    public static final int emoji_1f47d = 2131232189;
    public static final int emoji_1f47e = 2131232190;
    public static final int emoji_1f47f = 2131232191;
    public static final int emoji_1f480 = 2131232192;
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
     * emoji_1f484 at 2131232211 has no suffixed forms, but emoji_1f485 right after it does. The
     * rule is per base name, not per stretch.
     */
    public static final int emoji_1f484 = 2131232211;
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
     * A long stretch without suffixed forms runs from emoji_1f488 at 2131232230 up to emoji_1f4aa
     * at 2131232264.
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
    public static final int emoji_1f4aa = 2131232264;
    /**
     * emoji_1f4aa has suffixed forms at 2131232265 to 2131232269, the only suffixed family in this
     * part of the run.
     */
    public static final int emoji_1f4aa_1f3fb = 2131232265;
    public static final int emoji_1f4aa_1f3fc = 2131232266;
    public static final int emoji_1f4aa_1f3fd = 2131232267;
    public static final int emoji_1f4aa_1f3fe = 2131232268;
    public static final int emoji_1f4aa_1f3ff = 2131232269;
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
    public static final int emoji_1f4c9 = 2131232300;
    public static final int emoji_1f4ca = 2131232301;
    public static final int emoji_1f4cb = 2131232302;
    public static final int emoji_1f4cc = 2131232303;
    public static final int emoji_1f4cd = 2131232304;
    public static final int emoji_1f4ce = 2131232305;
    public static final int emoji_1f4cf = 2131232306;
    public static final int emoji_1f4d0 = 2131232307;
    public static final int emoji_1f4d1 = 2131232308;
    public static final int emoji_1f4d2 = 2131232309;
    public static final int emoji_1f4d3 = 2131232310;
    public static final int emoji_1f4d4 = 2131232311;
    public static final int emoji_1f4d5 = 2131232312;
    public static final int emoji_1f4d6 = 2131232313;
    public static final int emoji_1f4d7 = 2131232314;
    public static final int emoji_1f4d8 = 2131232315;
    public static final int emoji_1f4d9 = 2131232316;
    public static final int emoji_1f4da = 2131232317;
    public static final int emoji_1f4db = 2131232318;
    public static final int emoji_1f4dc = 2131232319;
    public static final int emoji_1f4dd = 2131232320;
    public static final int emoji_1f4de = 2131232321;
    public static final int emoji_1f4df = 2131232322;
    public static final int emoji_1f4e0 = 2131232323;
    public static final int emoji_1f4e1 = 2131232324;
    public static final int emoji_1f4e2 = 2131232325;
    public static final int emoji_1f4e3 = 2131232326;
    public static final int emoji_1f4e4 = 2131232327;
    public static final int emoji_1f4e5 = 2131232328;
    public static final int emoji_1f4e6 = 2131232329;
    public static final int emoji_1f4e7 = 2131232330;
    public static final int emoji_1f4e8 = 2131232331;
    public static final int emoji_1f4e9 = 2131232332;
    public static final int emoji_1f4ea = 2131232333;
    public static final int emoji_1f4eb = 2131232334;
    public static final int emoji_1f4ec = 2131232335;
    public static final int emoji_1f4ed = 2131232336;
    public static final int emoji_1f4ee = 2131232337;
    public static final int emoji_1f4ef = 2131232338;
    public static final int emoji_1f4f0 = 2131232339;
    public static final int emoji_1f4f1 = 2131232340;
    public static final int emoji_1f4f2 = 2131232341;
    public static final int emoji_1f4f3 = 2131232342;
    public static final int emoji_1f4f4 = 2131232343;
    public static final int emoji_1f4f5 = 2131232344;
    public static final int emoji_1f4f6 = 2131232345;
    public static final int emoji_1f4f7 = 2131232346;
    public static final int emoji_1f4f8 = 2131232347;
    public static final int emoji_1f4f9 = 2131232348;
    public static final int emoji_1f4fa = 2131232349;
    public static final int emoji_1f4fb = 2131232350;
    public static final int emoji_1f4fc = 2131232351;
    public static final int emoji_1f4fd = 2131232352;
    /**
     * Names skip emoji_1f4fe here: emoji_1f4fd at 2131232352 is followed by emoji_1f4ff at
     * 2131232353. As elsewhere, the values do not skip.
     */
    public static final int emoji_1f4ff = 2131232353;
    public static final int emoji_1f500 = 2131232354;
    public static final int emoji_1f501 = 2131232355;
    public static final int emoji_1f502 = 2131232356;
    public static final int emoji_1f503 = 2131232357;
    public static final int emoji_1f504 = 2131232358;
    public static final int emoji_1f505 = 2131232359;
    public static final int emoji_1f506 = 2131232360;
    public static final int emoji_1f507 = 2131232361;
    public static final int emoji_1f508 = 2131232362;
    public static final int emoji_1f509 = 2131232363;
    public static final int emoji_1f50a = 2131232364;
    public static final int emoji_1f50b = 2131232365;
    public static final int emoji_1f50c = 2131232366;
    public static final int emoji_1f50d = 2131232367;
    public static final int emoji_1f50e = 2131232368;
    public static final int emoji_1f50f = 2131232369;
    public static final int emoji_1f510 = 2131232370;
    public static final int emoji_1f511 = 2131232371;
    public static final int emoji_1f512 = 2131232372;
    public static final int emoji_1f513 = 2131232373;
    public static final int emoji_1f514 = 2131232374;
    public static final int emoji_1f515 = 2131232375;
    public static final int emoji_1f516 = 2131232376;
    public static final int emoji_1f517 = 2131232377;
    public static final int emoji_1f518 = 2131232378;
    public static final int emoji_1f519 = 2131232379;
    public static final int emoji_1f51a = 2131232380;
    public static final int emoji_1f51b = 2131232381;
    public static final int emoji_1f51c = 2131232382;
    public static final int emoji_1f51d = 2131232383;
    public static final int emoji_1f51e = 2131232384;
    public static final int emoji_1f51f = 2131232385;
    public static final int emoji_1f520 = 2131232386;
    public static final int emoji_1f521 = 2131232387;
    public static final int emoji_1f522 = 2131232388;
    public static final int emoji_1f523 = 2131232389;
    public static final int emoji_1f524 = 2131232390;
    public static final int emoji_1f525 = 2131232391;
    public static final int emoji_1f526 = 2131232392;
    public static final int emoji_1f527 = 2131232393;
    public static final int emoji_1f528 = 2131232394;
    public static final int emoji_1f529 = 2131232395;
    public static final int emoji_1f52a = 2131232396;
    public static final int emoji_1f52b = 2131232397;
    public static final int emoji_1f52c = 2131232398;
    public static final int emoji_1f52d = 2131232399;
    public static final int emoji_1f52e = 2131232400;
    public static final int emoji_1f52f = 2131232401;
    public static final int emoji_1f530 = 2131232402;
    public static final int emoji_1f531 = 2131232403;
    public static final int emoji_1f532 = 2131232404;
    public static final int emoji_1f533 = 2131232405;
    public static final int emoji_1f534 = 2131232406;
    public static final int emoji_1f535 = 2131232407;
    public static final int emoji_1f536 = 2131232408;
    public static final int emoji_1f537 = 2131232409;
    public static final int emoji_1f538 = 2131232410;
    public static final int emoji_1f539 = 2131232411;
    public static final int emoji_1f53a = 2131232412;
    public static final int emoji_1f53b = 2131232413;
    public static final int emoji_1f53c = 2131232414;
    public static final int emoji_1f53d = 2131232415;
    /**
     * A wider skip in the names, from emoji_1f53d to emoji_1f549, costs no values: 2131232415 is
     * followed by 2131232416.
     */
    public static final int emoji_1f549 = 2131232416;
    public static final int emoji_1f54a = 2131232417;
    public static final int emoji_1f54b = 2131232418;
    public static final int emoji_1f54c = 2131232419;
    public static final int emoji_1f54d = 2131232420;
    public static final int emoji_1f54e = 2131232421;
    /**
     * The twenty-four names emoji_1f550 to emoji_1f567 take 2131232422 to 2131232445 in one
     * unbroken stretch.
     */
    public static final int emoji_1f550 = 2131232422;
    public static final int emoji_1f551 = 2131232423;
    public static final int emoji_1f552 = 2131232424;
    public static final int emoji_1f553 = 2131232425;
    public static final int emoji_1f554 = 2131232426;
    public static final int emoji_1f555 = 2131232427;
    public static final int emoji_1f556 = 2131232428;
    public static final int emoji_1f557 = 2131232429;
    public static final int emoji_1f558 = 2131232430;
    public static final int emoji_1f559 = 2131232431;
    public static final int emoji_1f55a = 2131232432;
    public static final int emoji_1f55b = 2131232433;
    public static final int emoji_1f55c = 2131232434;
    public static final int emoji_1f55d = 2131232435;
    public static final int emoji_1f55e = 2131232436;
    public static final int emoji_1f55f = 2131232437;
    public static final int emoji_1f560 = 2131232438;
    public static final int emoji_1f561 = 2131232439;
    public static final int emoji_1f562 = 2131232440;
    public static final int emoji_1f563 = 2131232441;
    public static final int emoji_1f564 = 2131232442;
    public static final int emoji_1f565 = 2131232443;
    public static final int emoji_1f566 = 2131232444;
    public static final int emoji_1f567 = 2131232445;
    public static final int emoji_1f56f = 2131232446;
    public static final int emoji_1f570 = 2131232447;
    public static final int emoji_1f573 = 2131232448;
    public static final int emoji_1f574 = 2131232449;
    public static final int emoji_1f575 = 2131232450;
    public static final int emoji_1f576 = 2131232451;
    public static final int emoji_1f577 = 2131232452;
    public static final int emoji_1f578 = 2131232453;
    public static final int emoji_1f579 = 2131232454;
    public static final int emoji_1f587 = 2131232455;
    public static final int emoji_1f58a = 2131232456;
    public static final int emoji_1f58b = 2131232457;
    public static final int emoji_1f58c = 2131232458;
    public static final int emoji_1f58d = 2131232459;
    /**
     * Three suffixed families come close together here, emoji_1f590, emoji_1f595 and emoji_1f596.
     * They take 18 values, 2131232460 to 2131232477.
     */
    public static final int emoji_1f590 = 2131232460;
    public static final int emoji_1f590_1f3fb = 2131232461;
    public static final int emoji_1f590_1f3fc = 2131232462;
    public static final int emoji_1f590_1f3fd = 2131232463;
    public static final int emoji_1f590_1f3fe = 2131232464;
    public static final int emoji_1f590_1f3ff = 2131232465;
    public static final int emoji_1f595 = 2131232466;
    public static final int emoji_1f595_1f3fb = 2131232467;
    public static final int emoji_1f595_1f3fc = 2131232468;
    public static final int emoji_1f595_1f3fd = 2131232469;
    public static final int emoji_1f595_1f3fe = 2131232470;
    public static final int emoji_1f595_1f3ff = 2131232471;
    public static final int emoji_1f596 = 2131232472;
    public static final int emoji_1f596_1f3fb = 2131232473;
    public static final int emoji_1f596_1f3fc = 2131232474;
    public static final int emoji_1f596_1f3fd = 2131232475;
    public static final int emoji_1f596_1f3fe = 2131232476;
    public static final int emoji_1f596_1f3ff = 2131232477;
    /**
     * Sparse names such as emoji_1f5a5, emoji_1f5a8 and emoji_1f5b1 still sit on consecutive
     * values, 2131232478 to 2131232480.
     */
    public static final int emoji_1f5a5 = 2131232478;
    public static final int emoji_1f5a8 = 2131232479;
    public static final int emoji_1f5b1 = 2131232480;
    public static final int emoji_1f5b2 = 2131232481;
    public static final int emoji_1f5bc = 2131232482;
    public static final int emoji_1f5c2 = 2131232483;
    public static final int emoji_1f5c3 = 2131232484;
    public static final int emoji_1f5c4 = 2131232485;
    public static final int emoji_1f5d1 = 2131232486;
    public static final int emoji_1f5d2 = 2131232487;
    public static final int emoji_1f5d3 = 2131232488;
    public static final int emoji_1f5dc = 2131232489;
    public static final int emoji_1f5dd = 2131232490;
    public static final int emoji_1f5de = 2131232491;
    public static final int emoji_1f5e1 = 2131232492;
    public static final int emoji_1f5e3 = 2131232493;
    public static final int emoji_1f5e8 = 2131232494;
    public static final int emoji_1f5ef = 2131232495;
    public static final int emoji_1f5f3 = 2131232496;
    public static final int emoji_1f5fa = 2131232497;
    public static final int emoji_1f5fb = 2131232498;
    public static final int emoji_1f5fc = 2131232499;
    public static final int emoji_1f5fd = 2131232500;
    public static final int emoji_1f5fe = 2131232501;
    public static final int emoji_1f5ff = 2131232502;
    /**
     * emoji_1f600 at 2131232503 starts a long stretch of single-group names. It runs to
     * emoji_1f644 at 2131232571, that is 69 names.
     */
    public static final int emoji_1f600 = 2131232503;
    public static final int emoji_1f601 = 2131232504;
    public static final int emoji_1f602 = 2131232505;
    public static final int emoji_1f603 = 2131232506;
    public static final int emoji_1f604 = 2131232507;
    public static final int emoji_1f605 = 2131232508;
    public static final int emoji_1f606 = 2131232509;
    public static final int emoji_1f607 = 2131232510;
    public static final int emoji_1f608 = 2131232511;
    public static final int emoji_1f609 = 2131232512;
    public static final int emoji_1f60a = 2131232513;
    public static final int emoji_1f60b = 2131232514;
    public static final int emoji_1f60c = 2131232515;
    public static final int emoji_1f60d = 2131232516;
    public static final int emoji_1f60e = 2131232517;
    public static final int emoji_1f60f = 2131232518;
    public static final int emoji_1f610 = 2131232519;
    public static final int emoji_1f611 = 2131232520;
    public static final int emoji_1f612 = 2131232521;
    public static final int emoji_1f613 = 2131232522;
    public static final int emoji_1f614 = 2131232523;
    public static final int emoji_1f615 = 2131232524;
    public static final int emoji_1f616 = 2131232525;
    public static final int emoji_1f617 = 2131232526;
    public static final int emoji_1f618 = 2131232527;
    public static final int emoji_1f619 = 2131232528;
    public static final int emoji_1f61a = 2131232529;
    public static final int emoji_1f61b = 2131232530;
    public static final int emoji_1f61c = 2131232531;
    public static final int emoji_1f61d = 2131232532;
    public static final int emoji_1f61e = 2131232533;
    public static final int emoji_1f61f = 2131232534;
    public static final int emoji_1f620 = 2131232535;
    public static final int emoji_1f621 = 2131232536;
    public static final int emoji_1f622 = 2131232537;
    public static final int emoji_1f623 = 2131232538;
    public static final int emoji_1f624 = 2131232539;
    public static final int emoji_1f625 = 2131232540;
    public static final int emoji_1f626 = 2131232541;
    public static final int emoji_1f627 = 2131232542;
    public static final int emoji_1f628 = 2131232543;
    public static final int emoji_1f629 = 2131232544;
    public static final int emoji_1f62a = 2131232545;
    public static final int emoji_1f62b = 2131232546;
    public static final int emoji_1f62c = 2131232547;
    public static final int emoji_1f62d = 2131232548;
    public static final int emoji_1f62e = 2131232549;
    public static final int emoji_1f62f = 2131232550;
    public static final int emoji_1f630 = 2131232551;
    public static final int emoji_1f631 = 2131232552;
    public static final int emoji_1f632 = 2131232553;
    public static final int emoji_1f633 = 2131232554;
    public static final int emoji_1f634 = 2131232555;
    public static final int emoji_1f635 = 2131232556;
    public static final int emoji_1f636 = 2131232557;
    public static final int emoji_1f637 = 2131232558;
    public static final int emoji_1f638 = 2131232559;
    public static final int emoji_1f639 = 2131232560;
    public static final int emoji_1f63a = 2131232561;
    public static final int emoji_1f63b = 2131232562;
    public static final int emoji_1f63c = 2131232563;
    public static final int emoji_1f63d = 2131232564;
    public static final int emoji_1f63e = 2131232565;
    public static final int emoji_1f63f = 2131232566;
    public static final int emoji_1f640 = 2131232567;
    public static final int emoji_1f641 = 2131232568;
    public static final int emoji_1f642 = 2131232569;
    public static final int emoji_1f643 = 2131232570;
    public static final int emoji_1f644 = 2131232571;
    /**
     * Suffixed families come back for emoji_1f645 to emoji_1f647, each base followed by five
     * forms. They take 2131232572 to 2131232589.
     */
    public static final int emoji_1f645 = 2131232572;
    public static final int emoji_1f645_1f3fb = 2131232573;
    public static final int emoji_1f645_1f3fc = 2131232574;
    public static final int emoji_1f645_1f3fd = 2131232575;
    public static final int emoji_1f645_1f3fe = 2131232576;
    public static final int emoji_1f645_1f3ff = 2131232577;
    public static final int emoji_1f646 = 2131232578;
    public static final int emoji_1f646_1f3fb = 2131232579;
    public static final int emoji_1f646_1f3fc = 2131232580;
    public static final int emoji_1f646_1f3fd = 2131232581;
    public static final int emoji_1f646_1f3fe = 2131232582;
    public static final int emoji_1f646_1f3ff = 2131232583;
    public static final int emoji_1f647 = 2131232584;
    public static final int emoji_1f647_1f3fb = 2131232585;
    public static final int emoji_1f647_1f3fc = 2131232586;
    public static final int emoji_1f647_1f3fd = 2131232587;
    public static final int emoji_1f647_1f3fe = 2131232588;
    public static final int emoji_1f647_1f3ff = 2131232589;
    /**
     * emoji_1f648 to emoji_1f64a have no suffixed forms and take one value each, 2131232590 to
     * 2131232592. Then emoji_1f64b to emoji_1f64f carry five forms each.
     */
    public static final int emoji_1f648 = 2131232590;
    public static final int emoji_1f649 = 2131232591;
    public static final int emoji_1f64a = 2131232592;
    public static final int emoji_1f64b = 2131232593;
    public static final int emoji_1f64b_1f3fb = 2131232594;
    public static final int emoji_1f64b_1f3fc = 2131232595;
    public static final int emoji_1f64b_1f3fd = 2131232596;
    public static final int emoji_1f64b_1f3fe = 2131232597;
    public static final int emoji_1f64b_1f3ff = 2131232598;
    public static final int emoji_1f64c = 2131232599;
    public static final int emoji_1f64c_1f3fb = 2131232600;
    public static final int emoji_1f64c_1f3fc = 2131232601;
    public static final int emoji_1f64c_1f3fd = 2131232602;
    public static final int emoji_1f64c_1f3fe = 2131232603;
    public static final int emoji_1f64c_1f3ff = 2131232604;
    public static final int emoji_1f64d = 2131232605;
    public static final int emoji_1f64d_1f3fb = 2131232606;
    public static final int emoji_1f64d_1f3fc = 2131232607;
    public static final int emoji_1f64d_1f3fd = 2131232608;
    public static final int emoji_1f64d_1f3fe = 2131232609;
    public static final int emoji_1f64d_1f3ff = 2131232610;
    public static final int emoji_1f64e = 2131232611;
    public static final int emoji_1f64e_1f3fb = 2131232612;
    public static final int emoji_1f64e_1f3fc = 2131232613;
    public static final int emoji_1f64e_1f3fd = 2131232614;
    public static final int emoji_1f64e_1f3fe = 2131232615;
    public static final int emoji_1f64e_1f3ff = 2131232616;
    public static final int emoji_1f64f = 2131232617;
    public static final int emoji_1f64f_1f3fb = 2131232618;
    public static final int emoji_1f64f_1f3fc = 2131232619;
    public static final int emoji_1f64f_1f3fd = 2131232620;
    public static final int emoji_1f64f_1f3fe = 2131232621;
    public static final int emoji_1f64f_1f3ff = 2131232622;
    /**
     * emoji_1f680 at 2131232623 follows emoji_1f64f_1f3ff at 2131232622 with no gap, even though
     * the name jumps from 1f64f to 1f680.
     */
    public static final int emoji_1f680 = 2131232623;
    public static final int emoji_1f681 = 2131232624;
    public static final int emoji_1f682 = 2131232625;
    public static final int emoji_1f683 = 2131232626;
    public static final int emoji_1f684 = 2131232627;
    public static final int emoji_1f685 = 2131232628;
    public static final int emoji_1f686 = 2131232629;
    public static final int emoji_1f687 = 2131232630;
    public static final int emoji_1f688 = 2131232631;
    public static final int emoji_1f689 = 2131232632;
    public static final int emoji_1f68a = 2131232633;
    public static final int emoji_1f68b = 2131232634;
    public static final int emoji_1f68c = 2131232635;
    public static final int emoji_1f68d = 2131232636;
    public static final int emoji_1f68e = 2131232637;
    public static final int emoji_1f68f = 2131232638;
    public static final int emoji_1f690 = 2131232639;
    public static final int emoji_1f691 = 2131232640;
    public static final int emoji_1f692 = 2131232641;
    public static final int emoji_1f693 = 2131232642;
    public static final int emoji_1f694 = 2131232643;
    public static final int emoji_1f695 = 2131232644;
    public static final int emoji_1f696 = 2131232645;
    public static final int emoji_1f697 = 2131232646;
    public static final int emoji_1f698 = 2131232647;
    public static final int emoji_1f699 = 2131232648;
    public static final int emoji_1f69a = 2131232649;
    public static final int emoji_1f69b = 2131232650;
    public static final int emoji_1f69c = 2131232651;
    public static final int emoji_1f69d = 2131232652;
    public static final int emoji_1f69e = 2131232653;
    public static final int emoji_1f69f = 2131232654;
    public static final int emoji_1f6a0 = 2131232655;
    public static final int emoji_1f6a1 = 2131232656;
    public static final int emoji_1f6a2 = 2131232657;
    public static final int emoji_1f6a3 = 2131232658;
    /**
     * emoji_1f6a3 is the first base in the 1f6 stretch with suffixed forms, at 2131232659 to
     * 2131232663.
     */
    public static final int emoji_1f6a3_1f3fb = 2131232659;
    public static final int emoji_1f6a3_1f3fc = 2131232660;
    public static final int emoji_1f6a3_1f3fd = 2131232661;
    public static final int emoji_1f6a3_1f3fe = 2131232662;
    public static final int emoji_1f6a3_1f3ff = 2131232663;
    public static final int emoji_1f6a4 = 2131232664;
    public static final int emoji_1f6a5 = 2131232665;
    public static final int emoji_1f6a6 = 2131232666;
    public static final int emoji_1f6a7 = 2131232667;
    public static final int emoji_1f6a8 = 2131232668;
    public static final int emoji_1f6a9 = 2131232669;
    public static final int emoji_1f6aa = 2131232670;
    public static final int emoji_1f6ab = 2131232671;
    public static final int emoji_1f6ac = 2131232672;
    public static final int emoji_1f6ad = 2131232673;
    public static final int emoji_1f6ae = 2131232674;
    public static final int emoji_1f6af = 2131232675;
    public static final int emoji_1f6b0 = 2131232676;
    public static final int emoji_1f6b1 = 2131232677;
    public static final int emoji_1f6b2 = 2131232678;
    public static final int emoji_1f6b3 = 2131232679;
    public static final int emoji_1f6b4 = 2131232680;
    /**
     * emoji_1f6b4, emoji_1f6b5 and emoji_1f6b6 each carry five forms. They take 18 values from
     * 2131232680 to 2131232697.
     */
    public static final int emoji_1f6b4_1f3fb = 2131232681;
    public static final int emoji_1f6b4_1f3fc = 2131232682;
    public static final int emoji_1f6b4_1f3fd = 2131232683;
    public static final int emoji_1f6b4_1f3fe = 2131232684;
    public static final int emoji_1f6b4_1f3ff = 2131232685;
    public static final int emoji_1f6b5 = 2131232686;
    public static final int emoji_1f6b5_1f3fb = 2131232687;
    public static final int emoji_1f6b5_1f3fc = 2131232688;
    public static final int emoji_1f6b5_1f3fd = 2131232689;
    public static final int emoji_1f6b5_1f3fe = 2131232690;
    public static final int emoji_1f6b5_1f3ff = 2131232691;
    public static final int emoji_1f6b6 = 2131232692;
    public static final int emoji_1f6b6_1f3fb = 2131232693;
    public static final int emoji_1f6b6_1f3fc = 2131232694;
    public static final int emoji_1f6b6_1f3fd = 2131232695;
    public static final int emoji_1f6b6_1f3fe = 2131232696;
    public static final int emoji_1f6b6_1f3ff = 2131232697;
    public static final int emoji_1f6b7 = 2131232698;
    public static final int emoji_1f6b8 = 2131232699;
    public static final int emoji_1f6b9 = 2131232700;
    public static final int emoji_1f6ba = 2131232701;
    public static final int emoji_1f6bb = 2131232702;
    public static final int emoji_1f6bc = 2131232703;
    public static final int emoji_1f6bd = 2131232704;
    public static final int emoji_1f6be = 2131232705;
    public static final int emoji_1f6bf = 2131232706;
    public static final int emoji_1f6c0 = 2131232707;
    /**
     * emoji_1f6c0 has suffixed forms at 2131232708 to 2131232712. Its neighbours emoji_1f6bf and
     * emoji_1f6c1 take one value each.
     */
    public static final int emoji_1f6c0_1f3fb = 2131232708;
    public static final int emoji_1f6c0_1f3fc = 2131232709;
    public static final int emoji_1f6c0_1f3fd = 2131232710;
    public static final int emoji_1f6c0_1f3fe = 2131232711;
    public static final int emoji_1f6c0_1f3ff = 2131232712;
    public static final int emoji_1f6c1 = 2131232713;
    public static final int emoji_1f6c2 = 2131232714;
    public static final int emoji_1f6c3 = 2131232715;
    public static final int emoji_1f6c4 = 2131232716;
    public static final int emoji_1f6c5 = 2131232717;
    /**
     * The names skip from emoji_1f6c5 to emoji_1f6cb, and again from 1f6d0 to 1f6e0 further on,
     * while the values stay one apart.
     */
    public static final int emoji_1f6cb = 2131232718;
    public static final int emoji_1f6cc = 2131232719;
    public static final int emoji_1f6cd = 2131232720;
    public static final int emoji_1f6ce = 2131232721;
    public static final int emoji_1f6cf = 2131232722;
    public static final int emoji_1f6d0 = 2131232723;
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
     * emoji_1f910 at 2131232735 comes directly after emoji_1f6f3 at 2131232734. Names that start
     * with 1f9 sort after every name that starts with 1f6.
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
     * emoji_1f918 is the last suffixed family among the 1f names, at 2131232744 to 2131232748.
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
    /**
     * emoji_1f9c0 at 2131232754 is the last name that starts with 1f. The next name starts with 2,
     * which sorts after 1.
     */
    public static final int emoji_1f9c0 = 2131232754;
    /**
     * Names that start with 2 begin here at 2131232755. They go on in string order through 203c,
     * 2049, 2122 and so on, each one above the last.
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
    /**
     * emoji_231a sorts after emoji_21aa because the order compares character by character: '3' in
     * the third position beats '1'.
     */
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
     * emoji_2600 to emoji_2604 take 2131232793 to 2131232797. The list then skips to emoji_260e
     * without skipping a value.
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
    public static final int emoji_261d = 2131232803;
    /**
     * emoji_261d is the only base with suffixed forms among the 26xx names in this stretch, at
     * 2131232804 to 2131232808.
     */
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
    /**
     * The twelve names emoji_2648 to emoji_2653 take twelve consecutive values, 2131232819 to
     * 2131232830.
     */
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
    public static final int emoji_26f9 = 2131232872;
    /**
     * emoji_26f9 has five suffixed forms at 2131232873 to 2131232877, following the same
     * base-then-forms layout as the 1f names.
     */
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
     * emoji_270a to emoji_270d each carry five forms. These four bases fill 24 consecutive values,
     * 2131232884 to 2131232907.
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
     * From emoji_270f at 2131232908, the 27xx names have no suffixed forms and rise by one through
     * emoji_27bf at 2131232932.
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
    /**
     * emoji_2934 and emoji_2935 follow the 27xx names, at 2131232933 and 2131232934, and are
     * followed by the 2b names.
     */
    public static final int emoji_2934 = 2131232933;
    public static final int emoji_2935 = 2131232934;
    public static final int emoji_2b05 = 2131232935;
    public static final int emoji_2b06 = 2131232936;
    public static final int emoji_2b07 = 2131232937;
    public static final int emoji_2b1b = 2131232938;
    public static final int emoji_2b1c = 2131232939;
    public static final int emoji_2b50 = 2131232940;
    public static final int emoji_2b55 = 2131232941;
    /**
     * Names that start with 3 come after all names that start with 2, from emoji_3030 at
     * 2131232942 to emoji_3299 at 2131232945.
     */
    public static final int emoji_3030 = 2131232942;
    public static final int emoji_303d = 2131232943;
    public static final int emoji_3297 = 2131232944;
    public static final int emoji_3299 = 2131232945;
    /**
     * emoji_871 is last in the emoji_ run, after emoji_3299, because '8' sorts after '3' as a
     * character, even though 871 is the shortest name. Its value 2131232946 closes the unbroken
     * run that began at 2131231325.
     */
    public static final int emoji_871 = 2131232946;
    /**
     * The ic_emoji_ run starts at 2131233253, which is 307 above the end of the emoji_ run. It
     * holds six stems, each in three names: plain, _activated and _normal. Together they fill 18
     * consecutive values up to 2131233270.
     */
    public static final int ic_emoji_nature_light = 2131233253;
    /**
     * Inside each stem the plain name comes first, then _activated, then _normal, because that is
     * their text order. For the nature stem this gives 2131233253, 2131233254 and 2131233255.
     */
    public static final int ic_emoji_nature_light_activated = 2131233254;
    public static final int ic_emoji_nature_light_normal = 2131233255;
    /**
     * Each later stem starts exactly three above the one before it: objects at 2131233256, people
     * at 2131233259, places at 2131233262.
     */
    public static final int ic_emoji_objects_light = 2131233256;
    public static final int ic_emoji_objects_light_activated = 2131233257;
    public static final int ic_emoji_objects_light_normal = 2131233258;
    public static final int ic_emoji_people_light = 2131233259;
    public static final int ic_emoji_people_light_activated = 2131233260;
    public static final int ic_emoji_people_light_normal = 2131233261;
    public static final int ic_emoji_places_light = 2131233262;
    public static final int ic_emoji_places_light_activated = 2131233263;
    public static final int ic_emoji_places_light_normal = 2131233264;
    /**
     * The recent stem sorts before symbols as text, so it takes 2131233265 to 2131233267 and
     * symbols takes 2131233268 to 2131233270.
     */
    public static final int ic_emoji_recent_light = 2131233265;
    public static final int ic_emoji_recent_light_activated = 2131233266;
    public static final int ic_emoji_recent_light_normal = 2131233267;
    public static final int ic_emoji_symbols_light = 2131233268;
    public static final int ic_emoji_symbols_light_activated = 2131233269;
    public static final int ic_emoji_symbols_light_normal = 2131233270;
    /**
     * keyboard_background_holo stands alone at 2131233471, far from both the ic_emoji_ run below
     * it and the next name above it.
     */
    public static final int keyboard_background_holo = 2131233471;
    /**
     * notification_template_icon_bg, at 2131233673, is likewise a single name with unbound values
     * around it.
     */
    public static final int notification_template_icon_bg = 2131233673;
    /**
     * The orca_ run takes 30 consecutive values, 2131233683 to 2131233712, with no gaps. Most
     * stems come as _normal and _pressed pairs, and _normal sorts first, for example 2131233683
     * and 2131233684 for the camera names.
     */
    public static final int orca_attach_camera_normal = 2131233683;
    public static final int orca_attach_camera_pressed = 2131233684;
    public static final int orca_attach_location_normal = 2131233685;
    public static final int orca_attach_location_pressed = 2131233686;
    public static final int orca_attach_photo_normal = 2131233687;
    public static final int orca_attach_photo_pressed = 2131233688;
    /**
     * Some orca_ stems are pairs that do not follow the normal and pressed rule.
     * orca_attachments_arrow and its _reversed form take 2131233689 and 2131233690, and the plain
     * name comes first because it is the shorter string.
     */
    public static final int orca_attachments_arrow = 2131233689;
    public static final int orca_attachments_arrow_reversed = 2131233690;
    /**
     * The horizontal and vertical divider names are one apart, at 2131233691 and 2131233692.
     */
    public static final int orca_composer_divider_horizontal = 2131233691;
    public static final int orca_composer_divider_vertical = 2131233692;
    /**
     * The four popup names sort with _active_ before the plain ones, so the active normal and
     * pressed names take 2131233693 and 2131233694. The plain normal and pressed names take
     * 2131233695 and 2131233696.
     */
    public static final int orca_composer_popup_active_normal = 2131233693;
    public static final int orca_composer_popup_active_pressed = 2131233694;
    public static final int orca_composer_popup_normal = 2131233695;
    public static final int orca_composer_popup_pressed = 2131233696;
    /**
     * The four tab names run plain, _active, _dark, _pressed, again in text order, at 2131233697
     * to 2131233700.
     */
    public static final int orca_composer_tab = 2131233697;
    public static final int orca_composer_tab_active = 2131233698;
    public static final int orca_composer_tab_dark = 2131233699;
    public static final int orca_composer_tab_pressed = 2131233700;
    public static final int orca_composer_top_divider = 2131233701;
    /**
     * The backspace names come as three, back_normal, front_normal and front_pressed, at
     * 2131233702 to 2131233704. The matching more names further on use the same three-part layout
     * at 2131233710 to 2131233712.
     */
    public static final int orca_emoji_backspace_back_normal = 2131233702;
    public static final int orca_emoji_backspace_front_normal = 2131233703;
    public static final int orca_emoji_backspace_front_pressed = 2131233704;
    /**
     * The five orca_emoji_category_ names sit together at 2131233705 to 2131233709, ordered cars,
     * nature, objects, people, punctuation by text.
     */
    public static final int orca_emoji_category_cars = 2131233705;
    public static final int orca_emoji_category_nature = 2131233706;
    public static final int orca_emoji_category_objects = 2131233707;
    public static final int orca_emoji_category_people = 2131233708;
    public static final int orca_emoji_category_punctuation = 2131233709;
    public static final int orca_emoji_more_back_normal = 2131233710;
    public static final int orca_emoji_more_front_normal = 2131233711;
    public static final int orca_emoji_more_front_pressed = 2131233712;
    /**
     * sym_keyboard_delete_holo_dark holds the highest value in the class, 2131234134. That is
     * still 16249513 below the int limit of 2147483647, so every value here is a positive int with
     * no overflow.
     */
    public static final int sym_keyboard_delete_holo_dark = 2131234134;
}
