/*
 * Gives each emoji image one int constant that callers read straight off the class, since it has
 * no methods and no state beyond these fields. Names are hex groups joined by underscores, and the
 * values rise by exactly one per declaration, in the order the names sort as plain strings.
 * Because each field is a static final int set from a literal, Java treats it as a constant
 * variable. Code that reads one gets the value fixed at that code's own compile time, so a changed
 * value here reaches a caller only once the caller is compiled again.
 */
package app.resources2;

// Drawable resource identifiers for emoji images.
public final class DrawableIds {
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
}
