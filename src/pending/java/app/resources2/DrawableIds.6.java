/*
 * Holds one int constant per drawable name, so other code can refer to an image by name instead of
 * by a literal number. Nothing here runs: there are no methods, no mutable state and no call order
 * to respect. The values start at 2131232695 and rise by exactly one per field down to 2131233093,
 * in the same order as the names sorted as plain strings. Every value is therefore unique, and any
 * field's value can be found by counting rows from a known neighbour. Each field is static, final
 * and set from a literal, so Java copies the number into every class that reads it.
 */
package app.resources2;

/** Drawable resource ids. */
public final class DrawableIds {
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
}
