/*
 * Holds resource ids grouped by resource type, each with package byte 0x7f and one type byte per
 * group, plus styleable attr arrays and the positions that index them. The int fields are static
 * final with constant values, so the compiler copies them into code that uses them. The arrays are
 * final references whose contents can still be changed. Several type bytes differ from those in
 * ResourceIdDecoder (attrs use 0x03 here and 0x04 there), so equal names in the two files do not
 * mean equal values.
 */
package app.res;

public final class ResourceIds {
    /**
     * Anim ids with type byte 0x0b. The values are not consecutive or in name order (anim3 is
     * 0x7f0b0133, anim9 is 0x7f0b0023), so the number in a name says nothing about the entry.
     */
    public static final class AnimIds {
        public static final int anim1 = 0x7f0b0021;
        public static final int anim2 = 0x7f0b0022;
        public static final int anim3 = 0x7f0b0133;
        public static final int anim4 = 0x7f0b0134;
        public static final int anim5 = 0x7f0b0191;
        public static final int anim6 = 0x7f0b0192;
        public static final int anim7 = 0x7f0b0193;
        public static final int anim8 = 0x7f0b0194;
        public static final int anim9 = 0x7f0b0023;
        public static final int anim10 = 0x7f0b0024;
        public static final int anim11 = 0x7f0b0195;
        public static final int anim12 = 0x7f0b0196;
        public static final int anim13 = 0x7f0b0197;
        public static final int anim14 = 0x7f0b0025;
        public static final int anim15 = 0x7f0b0026;
    }

    /**
     * Attr ids with type byte 0x03. Several reappear in the StylableIds arrays: attr3 to attr8
     * fill the first six slots of styleableArray3, and attr12 to attr17 follow the framework id in
     * styleableArray2.
     */
    public static final class AttrIds {
        public static final int attr1 = 0x7f030339;
        public static final int attr2 = 0x7f0300e8;
        public static final int attr3 = 0x7f0300ea;
        public static final int attr4 = 0x7f0300eb;
        public static final int attr5 = 0x7f0300ec;
        public static final int attr6 = 0x7f0300ed;
        public static final int attr7 = 0x7f0300ee;
        public static final int attr8 = 0x7f0300ef;
        public static final int attr9 = 0x7f0300f1;
        public static final int attr10 = 0x7f0300f3;
        public static final int attr11 = 0x7f0303b7;
        public static final int attr12 = 0x7f0303bb;
        public static final int attr13 = 0x7f0303bc;
        public static final int attr14 = 0x7f0303bd;
        public static final int attr15 = 0x7f0303c0;
        public static final int attr16 = 0x7f0303c1;
        public static final int attr17 = 0x7f0303c2;
        public static final int attr18 = 0x7f03047e;
    }

    /**
     * Bool ids with type byte 0x06 in two runs: entries 0x51 to 0x55, then 0x67 to 0x75.
     */
    public static final class BoolIds {
        public static final int bool1 = 0x7f060051;
        public static final int bool2 = 0x7f060052;
        public static final int bool3 = 0x7f060053;
        public static final int bool4 = 0x7f060054;
        public static final int bool5 = 0x7f060055;
        public static final int bool6 = 0x7f060067;
        public static final int bool7 = 0x7f060068;
        public static final int bool8 = 0x7f060069;
        public static final int bool9 = 0x7f06006a;
        public static final int bool10 = 0x7f06006b;
        public static final int bool11 = 0x7f06006c;
        public static final int bool12 = 0x7f06006d;
        public static final int bool13 = 0x7f06006e;
        public static final int bool14 = 0x7f06006f;
        public static final int bool15 = 0x7f060070;
        public static final int bool16 = 0x7f060071;
        public static final int bool17 = 0x7f060072;
        public static final int bool18 = 0x7f060073;
        public static final int bool19 = 0x7f060074;
        public static final int bool20 = 0x7f060075;
    }

    /**
     * Color ids with type byte 0x05; color3 (entry 0x0121) sits outside the 0x41 to 0x50 range of
     * the others.
     */
    public static final class ColorIds {
        public static final int color1 = 0x7f050041;
        public static final int color2 = 0x7f050042;
        public static final int color3 = 0x7f050121;
        public static final int color4 = 0x7f050047;
        public static final int color5 = 0x7f05004e;
        public static final int color6 = 0x7f05004f;
        public static final int color7 = 0x7f050050;
    }

    /**
     * Dimen ids with type byte 0x07; the entries skip 0x68 between dimen8 and dimen9.
     */
    public static final class DimenIds {
        public static final int dimen1 = 0x7f070060;
        public static final int dimen2 = 0x7f070061;
        public static final int dimen3 = 0x7f070062;
        public static final int dimen4 = 0x7f070063;
        public static final int dimen5 = 0x7f070064;
        public static final int dimen6 = 0x7f070065;
        public static final int dimen7 = 0x7f070066;
        public static final int dimen8 = 0x7f070067;
        public static final int dimen9 = 0x7f070069;
        public static final int dimen10 = 0x7f07006a;
        public static final int dimen11 = 0x7f07006b;
        public static final int dimen12 = 0x7f07006c;
    }

    /**
     * The only integer id, with type byte 0x04 and entry 0x0000.
     */
    public static final class IntegerIds {
        public static final int integer1 = 0x7f040000;
    }

    /**
     * Two id ids with type byte 0x09, entries 2 and 4.
     */
    public static final class IdIds {
        public static final int id1 = 0x7f090002;
        public static final int id2 = 0x7f090004;
    }

    /**
     * Layout ids with type byte 0x08. Like the anim ids, they are not ordered by name (layout6 is
     * 0x7f080713, layout14 is 0x7f08003d).
     */
    public static final class LayoutIds {
        public static final int layout1 = 0x7f0800da;
        public static final int layout2 = 0x7f0800f0;
        public static final int layout3 = 0x7f0800f1;
        public static final int layout4 = 0x7f0800f2;
        public static final int layout5 = 0x7f08011d;
        public static final int layout6 = 0x7f080713;
        public static final int layout7 = 0x7f080130;
        public static final int layout8 = 0x7f080134;
        public static final int layout9 = 0x7f080135;
        public static final int layout10 = 0x7f080138;
        public static final int layout11 = 0x7f080139;
        public static final int layout12 = 0x7f08013d;
        public static final int layout13 = 0x7f08015d;
        public static final int layout14 = 0x7f08003d;
        public static final int layout15 = 0x7f08003f;
        public static final int layout16 = 0x7f080040;
        public static final int layout17 = 0x7f080046;
        public static final int layout18 = 0x7f080047;
        public static final int layout19 = 0x7f080054;
        public static final int layout20 = 0x7f080062;
        public static final int layout21 = 0x7f080063;
        public static final int layout22 = 0x7f080179;
        public static final int layout23 = 0x7f080071;
        public static final int layout24 = 0x7f08009b;
        public static final int layout25 = 0x7f0801b0;
        public static final int layout26 = 0x7f08009f;
        public static final int layout27 = 0x7f0800b0;
        public static final int layout28 = 0x7f0800b1;
        public static final int layout29 = 0x7f0800b8;
        public static final int layout30 = 0x7f0800bc;
        public static final int layout31 = 0x7f0800c2;
        public static final int layout32 = 0x7f0800c4;
        public static final int layout33 = 0x7f0800c5;
        public static final int layout34 = 0x7f080257;
        public static final int layout35 = 0x7f0800d5;
        public static final int layout36 = 0x7f0800d6;
        public static final int layout37 = 0x7f0800d8;
        public static final int layout38 = 0x7f0800d9;
    }

    /**
     * Mipmap ids with type byte 0x0e, again not in name order.
     */
    public static final class MipmapIds {
        public static final int mipmap1 = 0x7f0e00ef;
        public static final int mipmap2 = 0x7f0e00f0;
        public static final int mipmap3 = 0x7f0e020e;
        public static final int mipmap4 = 0x7f0e00f1;
        public static final int mipmap5 = 0x7f0e020f;
        public static final int mipmap6 = 0x7f0e0210;
        public static final int mipmap7 = 0x7f0e00f2;
        public static final int mipmap8 = 0x7f0e0211;
        public static final int mipmap9 = 0x7f0e00f3;
        public static final int mipmap10 = 0x7f0e0212;
        public static final int mipmap11 = 0x7f0e015f;
        public static final int mipmap12 = 0x7f0e0160;
        public static final int mipmap13 = 0x7f0e0313;
    }

    /**
     * One menu id with type byte 0x0d.
     */
    public static final class MenuIds {
        public static final int menu1 = 0x7f0d004f;
    }

    /**
     * Position fields come first, then four arrays. The positions run from 0 to 9, while
     * styleableArray1 has only two entries, so a position is meaningful only for the array it is
     * used with.
     */
    public static final class StylableIds {
        /**
         * styleable2 to styleable4 (7 to 9) fit only styleableArray4, the one array longer than
         * seven entries.
         */
        public static final int styleable1 = 6;
        public static final int styleable2 = 7;
        public static final int styleable3 = 8;
        public static final int styleable4 = 9;
        public static final int styleable5 = 0;
        public static final int styleable6 = 1;
        public static final int styleable7 = 0;
        public static final int styleable8 = 1;
        public static final int styleable9 = 2;
        public static final int styleable10 = 3;
        public static final int styleable11 = 4;
        public static final int styleable12 = 5;
        public static final int styleable13 = 6;
        public static final int styleable14 = 0;
        public static final int styleable15 = 1;
        public static final int styleable16 = 2;
        public static final int styleable17 = 3;
        public static final int styleable18 = 4;
        public static final int styleable19 = 5;
        public static final int styleable20 = 6;
        public static final int styleable21 = 0;
        public static final int styleable22 = 1;
        public static final int styleable23 = 2;
        public static final int styleable24 = 3;
        public static final int styleable25 = 4;
        public static final int styleable26 = 5;

        /**
         * Holds attr11 and attr18, in ascending order.
         */
        public static final int[] styleableArray1 = new int[]{
                0x7f0303b7,
                0x7f03047e
        };

        /**
         * Values rise from entry to entry, with the framework id (top byte 0x01) first. Inserting
         * an id moves every later entry, and the position fields used with this array must move
         * with it.
         */
        public static final int[] styleableArray2 = new int[]{
                0x010100b3,
                0x7f0303bb,
                0x7f0303bc,
                0x7f0303bd,
                0x7f0303c0,
                0x7f0303c1,
                0x7f0303c2
        };

        /**
         * Entries 0 to 5 equal attr3 to attr8, in the same ascending order.
         */
        public static final int[] styleableArray3 = new int[]{
                0x7f0300ea,
                0x7f0300eb,
                0x7f0300ec,
                0x7f0300ed,
                0x7f0300ee,
                0x7f0300ef,
                0x7f0300f0
        };

        /**
         * Five framework ids with top byte 0x01 come first, then app ids including attr2, attr9
         * and attr10. All ten values ascend, so positions 0 to 4 hold the framework ids.
         */
        public static final int[] styleableArray4 = new int[]{
                0x01010532,
                0x01010533,
                0x0101053f,
                0x0101056f,
                0x01010570,
                0x7f0300e8,
                0x7f0300f1,
                0x7f0300f2,
                0x7f0300f3,
                0x7f030292
        };
    }
}
