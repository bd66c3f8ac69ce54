/*
 * Groups Android resource ID constants by resource type into nested classes, with Styleable
 * holding arrays of attribute IDs plus index constants into them. Every int constant outside
 * Styleable equals the hex in its name read as a number. Within each nested class the second byte
 * of that hex is the same for all entries, and entries are listed in ascending order.
 */
package app.resources4;

/**
 * The nested classes named String and Integer shadow java.lang.String and java.lang.Integer for
 * any code written inside R2, so such code must qualify those types.
 */
public final class R2 {
    /**
     * Entries share 03 as the second hex byte; each 0x7f value in a Styleable array equals one of
     * these constants, and attr_7f03018b is the only one found in no array.
     */
    public static final class Attr {
        /**
         * Example: 0x7f000000 is 2130706432, and adding 0x3002c (196652) gives 2130903084.
         */
        public static final int attr_7f03002c = 2130903084;
        public static final int attr_7f0300e8 = 2130903272;
        public static final int attr_7f0300ea = 2130903274;
        public static final int attr_7f0300eb = 2130903275;
        public static final int attr_7f0300ec = 2130903276;
        public static final int attr_7f0300ed = 2130903277;
        public static final int attr_7f0300ee = 2130903278;
        public static final int attr_7f0300ef = 2130903279;
        public static final int attr_7f0300f0 = 2130903280;
        public static final int attr_7f0300f1 = 2130903281;
        public static final int attr_7f0300f2 = 2130903282;
        public static final int attr_7f0300f3 = 2130903283;
        public static final int attr_7f03010c = 2130903308;
        public static final int attr_7f03018b = 2130903435;
        public static final int attr_7f0301b8 = 2130903480;
        public static final int attr_7f0301e1 = 2130903521;
        public static final int attr_7f030292 = 2130903698;
    }

    /**
     * Entries share 07 as the second hex byte; the names skip 5d through 5f, so they are not a
     * dense sequence.
     */
    public static final class Dimen {
        /**
         * 0x7f070000 is 2131165184, and adding 0x57 (87) gives 2131165271.
         */
        public static final int dimen_7f070057 = 2131165271;
        public static final int dimen_7f070058 = 2131165272;
        public static final int dimen_7f070059 = 2131165273;
        public static final int dimen_7f07005a = 2131165274;
        public static final int dimen_7f07005b = 2131165275;
        public static final int dimen_7f07005c = 2131165276;
        public static final int dimen_7f070060 = 2131165280;
        public static final int dimen_7f070061 = 2131165281;
        public static final int dimen_7f070062 = 2131165282;
        public static final int dimen_7f070063 = 2131165283;
        public static final int dimen_7f070064 = 2131165284;
        public static final int dimen_7f070065 = 2131165285;
        public static final int dimen_7f070066 = 2131165286;
        public static final int dimen_7f070067 = 2131165287;
        public static final int dimen_7f070068 = 2131165288;
        public static final int dimen_7f070069 = 2131165289;
        public static final int dimen_7f07006a = 2131165290;
        public static final int dimen_7f07006b = 2131165291;
        public static final int dimen_7f07006c = 2131165292;
    }

    /**
     * Entries share 05 as the second hex byte and come in adjacent pairs: 1b and 1c, 29 and 2a, 41
     * and 42.
     */
    public static final class Bool {
        public static final int bool_7f05001b = 2131034139;
        public static final int bool_7f05001c = 2131034140;
        public static final int bool_7f050029 = 2131034153;
        public static final int bool_7f05002a = 2131034154;
        public static final int bool_7f050041 = 2131034177;
        public static final int bool_7f050042 = 2131034178;
    }

    /**
     * Entries share 06 as the second hex byte and form two unbroken runs, 51 through 57 and 67
     * through 75.
     */
    public static final class Color2 {
        public static final int color_7f060051 = 2131099729;
        public static final int color_7f060052 = 2131099730;
        public static final int color_7f060053 = 2131099731;
        public static final int color_7f060054 = 2131099732;
        public static final int color_7f060055 = 2131099733;
        public static final int color_7f060056 = 2131099734;
        public static final int color_7f060057 = 2131099735;
        public static final int color_7f060067 = 2131099751;
        public static final int color_7f060068 = 2131099752;
        public static final int color_7f060069 = 2131099753;
        public static final int color_7f06006a = 2131099754;
        public static final int color_7f06006b = 2131099755;
        public static final int color_7f06006c = 2131099756;
        public static final int color_7f06006d = 2131099757;
        public static final int color_7f06006e = 2131099758;
        public static final int color_7f06006f = 2131099759;
        public static final int color_7f060070 = 2131099760;
        public static final int color_7f060071 = 2131099761;
        public static final int color_7f060072 = 2131099762;
        public static final int color_7f060073 = 2131099763;
        public static final int color_7f060074 = 2131099764;
        public static final int color_7f060075 = 2131099765;
    }

    /**
     * Entries share 08 as the second hex byte; 12 through 32 form one unbroken run, after which
     * the names jump, for example from 32 to 3d.
     */
    public static final class Id {
        public static final int id_7f080012 = 2131230738;
        public static final int id_7f080013 = 2131230739;
        public static final int id_7f080014 = 2131230740;
        public static final int id_7f080015 = 2131230741;
        public static final int id_7f080016 = 2131230742;
        public static final int id_7f080017 = 2131230743;
        public static final int id_7f080018 = 2131230744;
        public static final int id_7f080019 = 2131230745;
        public static final int id_7f08001a = 2131230746;
        public static final int id_7f08001b = 2131230747;
        public static final int id_7f08001c = 2131230748;
        public static final int id_7f08001d = 2131230749;
        public static final int id_7f08001e = 2131230750;
        public static final int id_7f08001f = 2131230751;
        public static final int id_7f080020 = 2131230752;
        public static final int id_7f080021 = 2131230753;
        public static final int id_7f080022 = 2131230754;
        public static final int id_7f080023 = 2131230755;
        public static final int id_7f080024 = 2131230756;
        public static final int id_7f080025 = 2131230757;
        public static final int id_7f080026 = 2131230758;
        public static final int id_7f080027 = 2131230759;
        public static final int id_7f080028 = 2131230760;
        public static final int id_7f080029 = 2131230761;
        public static final int id_7f08002a = 2131230762;
        public static final int id_7f08002b = 2131230763;
        public static final int id_7f08002c = 2131230764;
        public static final int id_7f08002d = 2131230765;
        public static final int id_7f08002e = 2131230766;
        public static final int id_7f08002f = 2131230767;
        public static final int id_7f080030 = 2131230768;
        public static final int id_7f080031 = 2131230769;
        public static final int id_7f080032 = 2131230770;
        public static final int id_7f08003d = 2131230781;
        public static final int id_7f08003f = 2131230783;
        public static final int id_7f080040 = 2131230784;
        public static final int id_7f080046 = 2131230790;
        public static final int id_7f080047 = 2131230791;
        public static final int id_7f080054 = 2131230804;
        public static final int id_7f080062 = 2131230818;
        public static final int id_7f080071 = 2131230833;
        public static final int id_7f080086 = 2131230854;
        public static final int id_7f08009a = 2131230874;
        public static final int id_7f08009f = 2131230879;
        public static final int id_7f0800aa = 2131230890;
        public static final int id_7f0800b0 = 2131230896;
        public static final int id_7f0800b1 = 2131230897;
        public static final int id_7f0800b8 = 2131230904;
        public static final int id_7f0800bc = 2131230908;
        public static final int id_7f0800c4 = 2131230916;
        public static final int id_7f0800c5 = 2131230917;
        public static final int id_7f0800d6 = 2131230934;
        public static final int id_7f0800d8 = 2131230936;
        public static final int id_7f0800d9 = 2131230937;
        public static final int id_7f0800da = 2131230938;
        public static final int id_7f0800f1 = 2131230961;
        public static final int id_7f0800f2 = 2131230962;
        /**
         * A second unbroken run, 127 through 135, followed by 138 and 139.
         */
        public static final int id_7f080127 = 2131231015;
        public static final int id_7f080128 = 2131231016;
        public static final int id_7f080129 = 2131231017;
        public static final int id_7f08012a = 2131231018;
        public static final int id_7f08012b = 2131231019;
        public static final int id_7f08012c = 2131231020;
        public static final int id_7f08012d = 2131231021;
        public static final int id_7f08012e = 2131231022;
        public static final int id_7f08012f = 2131231023;
        public static final int id_7f080130 = 2131231024;
        public static final int id_7f080131 = 2131231025;
        public static final int id_7f080132 = 2131231026;
        public static final int id_7f080133 = 2131231027;
        public static final int id_7f080134 = 2131231028;
        public static final int id_7f080135 = 2131231029;
        public static final int id_7f080138 = 2131231032;
        public static final int id_7f080139 = 2131231033;
    }

    /**
     * Single entry with 09 as the second hex byte: 0x7f090004 is 2131296260.
     */
    public static final class Integer {
        public static final int integer_7f090004 = 2131296260;
    }

    /**
     * Entries share 0b as the second hex byte and run unbroken from 1e to 26, values 2131427358
     * through 2131427366.
     */
    public static final class Layout2 {
        public static final int layout_7f0b001e = 2131427358;
        public static final int layout_7f0b001f = 2131427359;
        public static final int layout_7f0b0020 = 2131427360;
        public static final int layout_7f0b0021 = 2131427361;
        public static final int layout_7f0b0022 = 2131427362;
        public static final int layout_7f0b0023 = 2131427363;
        public static final int layout_7f0b0024 = 2131427364;
        public static final int layout_7f0b0025 = 2131427365;
        public static final int layout_7f0b0026 = 2131427366;
    }

    /**
     * Entries share 0d as the second hex byte; 1d through 23 are consecutive, while 4f stands
     * apart.
     */
    public static final class Mipmap {
        public static final int mipmap_7f0d001d = 2131558429;
        public static final int mipmap_7f0d001e = 2131558430;
        public static final int mipmap_7f0d001f = 2131558431;
        public static final int mipmap_7f0d0020 = 2131558432;
        public static final int mipmap_7f0d0021 = 2131558433;
        public static final int mipmap_7f0d0022 = 2131558434;
        public static final int mipmap_7f0d0023 = 2131558435;
        public static final int mipmap_7f0d004f = 2131558479;
    }

    /**
     * Entries share 0e as the second hex byte; this class is what the bare name String means
     * anywhere inside R2.
     */
    public static final class String {
        public static final int string_7f0e00ef = 2131624175;
        public static final int string_7f0e00f0 = 2131624176;
        public static final int string_7f0e00f1 = 2131624177;
        public static final int string_7f0e00f2 = 2131624178;
        public static final int string_7f0e00f3 = 2131624179;
        public static final int string_7f0e015f = 2131624287;
        public static final int string_7f0e0160 = 2131624288;
    }

    /**
     * Each int[] lists attribute IDs in ascending order, and each int constant named
     * array_attribute holds the position of that attribute in the array, so reading the array at
     * that index returns the matching ID. IDs starting 0x0101, such as 16843173 (0x010101a5), are
     * not declared in Attr. The last element of every array here is the ID the array is named
     * after.
     */
    public static final class Styleable {
        /**
         * Both elements are Attr constants: attr_7f0301b8 at index 0 and attr_7f0301e1 at index 1,
         * matching the two index constants below.
         */
        public static final int[] styleable_7f0301e1 = {2130903480, 2130903521};
        public static final int styleable_7f0301e1_7f0301b8 = 0;
        public static final int styleable_7f0301e1_7f0301e1 = 1;
        /**
         * Example: styleable_7f03010c_7f03002c is 3, and element 3 is 2130903084, which is
         * attr_7f03002c; the three 0x0101 IDs sort ahead of the 0x7f ones.
         */
        public static final int[] styleable_7f03010c = {16843173, 16843551, 16844359, 2130903084, 2130903308};
        public static final int styleable_7f03010c_010101a5 = 0;
        public static final int styleable_7f03010c_0101031f = 1;
        public static final int styleable_7f03010c_01010647 = 2;
        public static final int styleable_7f03010c_7f03002c = 3;
        public static final int styleable_7f03010c_7f03010c = 4;
        /**
         * Seven consecutive Attr values, ea through f0, so each index equals the hex suffix of its
         * name minus 0xea, from 0 for ea to 6 for f0.
         */
        public static final int[] styleable_7f0300f0 = {2130903274, 2130903275, 2130903276, 2130903277, 2130903278, 2130903279, 2130903280};
        public static final int styleable_7f0300f0_7f0300ea = 0;
        public static final int styleable_7f0300f0_7f0300eb = 1;
        public static final int styleable_7f0300f0_7f0300ec = 2;
        public static final int styleable_7f0300f0_7f0300ed = 3;
        public static final int styleable_7f0300f0_7f0300ee = 4;
        public static final int styleable_7f0300f0_7f0300ef = 5;
        public static final int styleable_7f0300f0_7f0300f0 = 6;
        /**
         * Five 0x0101 IDs take indexes 0 to 4, then attr_7f0300e8, f1, f2, f3 and 292 take 5 to 9;
         * e8 sits apart from the ea to f0 run used by styleable_7f0300f0.
         */
        public static final int[] styleable_7f030292 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903272, 2130903281, 2130903282, 2130903283, 2130903698};
        public static final int styleable_7f030292_01010532 = 0;
        public static final int styleable_7f030292_01010533 = 1;
        public static final int styleable_7f030292_0101053f = 2;
        public static final int styleable_7f030292_0101056f = 3;
        public static final int styleable_7f030292_01010570 = 4;
        public static final int styleable_7f030292_7f0300e8 = 5;
        public static final int styleable_7f030292_7f0300f1 = 6;
        public static final int styleable_7f030292_7f0300f2 = 7;
        public static final int styleable_7f030292_7f0300f3 = 8;
        public static final int styleable_7f030292_7f030292 = 9;
        /**
         * Contains only 0x0101 IDs; its last element, 16844051, is 0x01010513, the hex this array
         * is named after, at index 11.
         */
        public static final int[] styleable_01010513 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int styleable_01010513_0101019d = 0;
        public static final int styleable_01010513_0101019e = 1;
        public static final int styleable_01010513_010101a1 = 2;
        public static final int styleable_01010513_010101a2 = 3;
        public static final int styleable_01010513_010101a3 = 4;
        public static final int styleable_01010513_010101a4 = 5;
        public static final int styleable_01010513_01010201 = 6;
        public static final int styleable_01010513_0101020b = 7;
        public static final int styleable_01010513_01010510 = 8;
        public static final int styleable_01010513_01010511 = 9;
        public static final int styleable_01010513_01010512 = 10;
        public static final int styleable_01010513_01010513 = 11;
        /**
         * Starts with 16843173 (0x010101a5), the same ID that opens styleable_7f03010c, so one
         * attribute ID can appear in several arrays, each with an index constant of its own.
         */
        public static final int[] styleable_01010514 = {16843173, 16844052};
        public static final int styleable_01010514_010101a5 = 0;
        public static final int styleable_01010514_01010514 = 1;
    }
}
