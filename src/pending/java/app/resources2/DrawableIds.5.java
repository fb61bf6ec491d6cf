/*
 * Holds a fixed table of named int constants in the emoji drawable group, with one field per image
 * and no methods or state that changes. The values rise by exactly one per field, in declaration
 * order, from 0x7f08062d on the first field to 0x7f0807b6 on the last, so no two fields share a
 * value. Most names carry one hex suffix. Some are followed at once by a run of names that repeat
 * that suffix and add a second one, and those runs take the next values in the same sequence.
 * Callers reference a field by name and never do arithmetic on it.
 */
package app.resources2;

// Drawable resource identifiers for emoji images.
public final class DrawableIds {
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
}
