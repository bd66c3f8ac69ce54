/*
 * Holds integer resource identifiers grouped by kind into nested classes, plus styleable arrays
 * with index constants into them. Every field is a static final constant, so javac copies each
 * value into the classes that read it. Editing a value here has no effect on those readers until
 * they are recompiled. Within each nested class the values share their upper 16 bits and rise as
 * the suffix number rises, often with gaps.
 */
package app.res2;

/**
 * Acts as a namespace; all data lives in the static nested classes.
 */
public final class AppResources {

    /**
     * Holds eighteen attribute IDs, attr0 to attr17, all beginning 0x7f03. Every one except attr9
     * reappears inside a StyleableIds array; for example, attr1 equals styleable0[0].
     */
    public static final class AttrIds {
        public static final int attr0 = 0x7f0300e8;
        public static final int attr1 = 0x7f0300ea;
        public static final int attr2 = 0x7f0300eb;
        public static final int attr3 = 0x7f0300ec;
        public static final int attr4 = 0x7f0300ed;
        public static final int attr5 = 0x7f0300ee;
        public static final int attr6 = 0x7f0300ef;
        public static final int attr7 = 0x7f0300f1;
        public static final int attr8 = 0x7f0300f3;
        public static final int attr9 = 0x7f030339;
        public static final int attr10 = 0x7f0303b7;
        public static final int attr11 = 0x7f0303bb;
        public static final int attr12 = 0x7f0303bc;
        public static final int attr13 = 0x7f0303bd;
        public static final int attr14 = 0x7f0303c0;
        public static final int attr15 = 0x7f0303c1;
        public static final int attr16 = 0x7f0303c2;
        public static final int attr17 = 0x7f03047e;
    }

    /**
     * BoolIds and StringIds hold one entry each, yet keep the same naming pattern as the larger
     * groups.
     */
    public static final class BoolIds {
        public static final int bool0 = 0x7f040000;
    }

    /**
     * Holds seven color IDs with the 0x7f05 prefix. The jump from color5 (0x7f050050) to color6
     * (0x7f050121) shows that suffixes count entries rather than ID offsets.
     */
    public static final class ColorIds {
        public static final int color0 = 0x7f050041;
        public static final int color1 = 0x7f050042;
        public static final int color2 = 0x7f050047;
        public static final int color3 = 0x7f05004e;
        public static final int color4 = 0x7f05004f;
        public static final int color5 = 0x7f050050;
        public static final int color6 = 0x7f050121;
    }

    /**
     * Holds twenty dimension IDs in two consecutive runs: dimen0 to dimen4, then dimen5 to
     * dimen19.
     */
    public static final class DimenIds {
        public static final int dimen0 = 0x7f060051;
        public static final int dimen1 = 0x7f060052;
        public static final int dimen2 = 0x7f060053;
        public static final int dimen3 = 0x7f060054;
        public static final int dimen4 = 0x7f060055;
        public static final int dimen5 = 0x7f060067;
        public static final int dimen6 = 0x7f060068;
        public static final int dimen7 = 0x7f060069;
        public static final int dimen8 = 0x7f06006a;
        public static final int dimen9 = 0x7f06006b;
        public static final int dimen10 = 0x7f06006c;
        public static final int dimen11 = 0x7f06006d;
        public static final int dimen12 = 0x7f06006e;
        public static final int dimen13 = 0x7f06006f;
        public static final int dimen14 = 0x7f060070;
        public static final int dimen15 = 0x7f060071;
        public static final int dimen16 = 0x7f060072;
        public static final int dimen17 = 0x7f060073;
        public static final int dimen18 = 0x7f060074;
        public static final int dimen19 = 0x7f060075;
    }

    /**
     * Holds twelve drawable IDs; the run skips 0x7f070068 between drawable7 and drawable8.
     */
    public static final class DrawableIds {
        public static final int drawable0 = 0x7f070060;
        public static final int drawable1 = 0x7f070061;
        public static final int drawable2 = 0x7f070062;
        public static final int drawable3 = 0x7f070063;
        public static final int drawable4 = 0x7f070064;
        public static final int drawable5 = 0x7f070065;
        public static final int drawable6 = 0x7f070066;
        public static final int drawable7 = 0x7f070067;
        public static final int drawable8 = 0x7f070069;
        public static final int drawable9 = 0x7f07006a;
        public static final int drawable10 = 0x7f07006b;
        public static final int drawable11 = 0x7f07006c;
    }

    /**
     * Holds thirty-eight view ID constants, the largest group, all beginning 0x7f08.
     */
    public static final class IdIds {
        public static final int id0 = 0x7f08003d;
        public static final int id1 = 0x7f08003f;
        public static final int id2 = 0x7f080040;
        public static final int id3 = 0x7f080046;
        public static final int id4 = 0x7f080047;
        public static final int id5 = 0x7f080054;
        public static final int id6 = 0x7f080062;
        public static final int id7 = 0x7f080063;
        public static final int id8 = 0x7f080071;
        public static final int id9 = 0x7f08009b;
        public static final int id10 = 0x7f08009f;
        public static final int id11 = 0x7f0800b0;
        public static final int id12 = 0x7f0800b1;
        public static final int id13 = 0x7f0800b8;
        public static final int id14 = 0x7f0800bc;
        public static final int id15 = 0x7f0800c2;
        public static final int id16 = 0x7f0800c4;
        public static final int id17 = 0x7f0800c5;
        public static final int id18 = 0x7f0800d5;
        public static final int id19 = 0x7f0800d6;
        public static final int id20 = 0x7f0800d8;
        public static final int id21 = 0x7f0800d9;
        public static final int id22 = 0x7f0800da;
        public static final int id23 = 0x7f0800f0;
        public static final int id24 = 0x7f0800f1;
        public static final int id25 = 0x7f0800f2;
        public static final int id26 = 0x7f08011d;
        public static final int id27 = 0x7f080130;
        public static final int id28 = 0x7f080134;
        public static final int id29 = 0x7f080135;
        public static final int id30 = 0x7f080138;
        public static final int id31 = 0x7f080139;
        public static final int id32 = 0x7f08013d;
        public static final int id33 = 0x7f08015d;
        public static final int id34 = 0x7f080179;
        public static final int id35 = 0x7f0801b0;
        public static final int id36 = 0x7f080257;
        public static final int id37 = 0x7f080713;
    }

    /**
     * Holds two integer IDs with the 0x7f09 prefix, whose values are not adjacent.
     */
    public static final class IntegerIds {
        public static final int integer0 = 0x7f090002;
        public static final int integer1 = 0x7f090004;
    }

    /**
     * Holds fifteen layout IDs in three consecutive runs: layout0 to layout5, layout6 to layout7,
     * and layout8 to layout14.
     */
    public static final class LayoutIds {
        public static final int layout0 = 0x7f0b0021;
        public static final int layout1 = 0x7f0b0022;
        public static final int layout2 = 0x7f0b0023;
        public static final int layout3 = 0x7f0b0024;
        public static final int layout4 = 0x7f0b0025;
        public static final int layout5 = 0x7f0b0026;
        public static final int layout6 = 0x7f0b0133;
        public static final int layout7 = 0x7f0b0134;
        public static final int layout8 = 0x7f0b0191;
        public static final int layout9 = 0x7f0b0192;
        public static final int layout10 = 0x7f0b0193;
        public static final int layout11 = 0x7f0b0194;
        public static final int layout12 = 0x7f0b0195;
        public static final int layout13 = 0x7f0b0196;
        public static final int layout14 = 0x7f0b0197;
    }

    public static final class StringIds {
        public static final int string0 = 0x7f0d004f;
    }

    /**
     * Holds thirteen style IDs, all beginning 0x7f0e.
     */
    public static final class StyleIds {
        public static final int style0 = 0x7f0e00ef;
        public static final int style1 = 0x7f0e00f0;
        public static final int style2 = 0x7f0e00f1;
        public static final int style3 = 0x7f0e00f2;
        public static final int style4 = 0x7f0e00f3;
        public static final int style5 = 0x7f0e015f;
        public static final int style6 = 0x7f0e0160;
        public static final int style7 = 0x7f0e020e;
        public static final int style8 = 0x7f0e020f;
        public static final int style9 = 0x7f0e0210;
        public static final int style10 = 0x7f0e0211;
        public static final int style11 = 0x7f0e0212;
        public static final int style12 = 0x7f0e0313;
    }

    /**
     * Each int[] lists attribute values, and the styleableN_k constants beside it give positions
     * in that array, so styleableN_k equals k. Every array is in ascending numeric order, which is
     * the order Android's obtainStyledAttributes expects. New entries must keep that order, and
     * inserting one shifts every later index constant.
     */
    public static final class StyleableIds {
        /**
         * Has seven entries, indexed by styleable0_0 to styleable0_6. Slots 0 to 5 equal attr1 to
         * attr6, and the last value, 0x7f0300f0, has no AttrIds constant.
         */
        public static final int[]   styleable0 = {0x7f0300ea, 0x7f0300eb, 0x7f0300ec, 0x7f0300ed, 0x7f0300ee, 0x7f0300ef,
                0x7f0300f0};
        public static final int     styleable0_0 = 0x00000000;
        public static final int     styleable0_1 = 0x00000001;
        public static final int     styleable0_2 = 0x00000002;
        /**
         * For example, styleable0_3 is 3, and styleable0[3] is 0x7f0300ed, the same value as
         * attr4.
         */
        public static final int     styleable0_3 = 0x00000003;
        public static final int     styleable0_4 = 0x00000004;
        public static final int     styleable0_5 = 0x00000005;
        public static final int     styleable0_6 = 0x00000006;

        /**
         * Has ten entries, indexed by styleable1_0 to styleable1_9. The first five begin 0x0101
         * rather than 0x7f03. Slots 5, 6 and 8 equal attr0, attr7 and attr8.
         */
        public static final int[]   styleable1 = {0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0300e8,
                0x7f0300f1, 0x7f0300f2, 0x7f0300f3, 0x7f030292};
        public static final int     styleable1_0 = 0x00000000;
        public static final int     styleable1_1 = 0x00000001;
        public static final int     styleable1_2 = 0x00000002;
        public static final int     styleable1_3 = 0x00000003;
        public static final int     styleable1_4 = 0x00000004;
        public static final int     styleable1_5 = 0x00000005;
        public static final int     styleable1_6 = 0x00000006;
        public static final int     styleable1_7 = 0x00000007;
        public static final int     styleable1_8 = 0x00000008;
        public static final int     styleable1_9 = 0x00000009;

        /**
         * Has two entries, equal to attr10 and attr17 at indexes 0 and 1.
         */
        public static final int[]   styleable2 = {0x7f0303b7, 0x7f03047e};
        public static final int     styleable2_0 = 0x00000000;
        public static final int     styleable2_1 = 0x00000001;

        /**
         * Has seven entries: one value beginning 0x0101 at index 0, then attr11 to attr16 at
         * indexes 1 to 6.
         */
        public static final int[]   styleable3 = {0x010100b3, 0x7f0303bb, 0x7f0303bc, 0x7f0303bd, 0x7f0303c0, 0x7f0303c1,
                0x7f0303c2};
        public static final int     styleable3_0 = 0x00000000;
        public static final int     styleable3_1 = 0x00000001;
        public static final int     styleable3_2 = 0x00000002;
        public static final int     styleable3_3 = 0x00000003;
        public static final int     styleable3_4 = 0x00000004;
        public static final int     styleable3_5 = 0x00000005;
        public static final int     styleable3_6 = 0x00000006;
    }
}
