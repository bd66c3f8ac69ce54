/*
 * Holds the app's Android resource ids as int constants grouped by resource type, plus styleable
 * arrays in the form obtainStyledAttributes takes, where a TypedArray index is a position in the
 * array. Each id packs a package byte, a type byte and a 16-bit entry index; package 0x7f marks
 * this app's resources and 0x01 marks the Android framework's. Every Styleables index constant is
 * the position of one attribute in its array, so an array and its index constants must change
 * together. The values are fixed numbers; nothing here computes or looks them up at run time.
 */
package app.resource;

// Each resource name carries its id in hex.
public final class ResourceIds {

    /**
     * Attribute ids use type byte 0x03. Worked example: attr_7f03002c is 0x7f000000 (2130706432)
     * plus 0x03 shifted 16 bits (196608) plus entry 0x2c (44), which gives 2130903084. The
     * Styleables arrays repeat these values as raw numbers, so changing one here does not change
     * them.
     */
    public static final class Attrs {
        public static final int attr_7f03002c = 2130903084;
        public static final int attr_7f0300ce = 2130903246;
        public static final int attr_7f0300cf = 2130903247;
        public static final int attr_7f0300d0 = 2130903248;
        public static final int attr_7f0300d1 = 2130903249;
        public static final int attr_7f0300d2 = 2130903250;
        public static final int attr_7f0300e8 = 2130903272;
        public static final int attr_7f0300ea = 2130903274;
        public static final int attr_7f0300eb = 2130903275;
        public static final int attr_7f0300ec = 2130903276;
        public static final int attr_7f0300ed = 2130903277;
        public static final int attr_7f0300ee = 2130903278;
        public static final int attr_7f0300ef = 2130903279;

        public static final int attr_7f0300f1 = 2130903281;
        public static final int attr_7f0300f2 = 2130903282;
        public static final int attr_7f0300f3 = 2130903283;

        public static final int attr_7f030112 = 2130903314;
        public static final int attr_7f0301c1 = 2130903489;
        public static final int attr_7f0301c7 = 2130903495;
        public static final int attr_7f0301ea = 2130903530;
        public static final int attr_7f03023c = 2130903612;
        public static final int attr_7f030292 = 2130903698;
    }

    /**
     * Boolean resource ids use type byte 0x05. For example, bool_7f05001b is 2130706432 + 327680 +
     * 27 = 2131034139.
     */
    public static final class Bools {

        public static final int bool_7f05001b = 2131034139;
        public static final int bool_7f05001c = 2131034140;
        public static final int bool_7f050041 = 2131034177;
        public static final int bool_7f050042 = 2131034178;
        public static final int bool_7f05004e = 2131034190;
        public static final int bool_7f050050 = 2131034192;
    }

    /**
     * Color resource ids use type byte 0x06. The declarations are not in entry order (0x74 and
     * 0x75 come first), which Java ignores. color_7f060074 is 2131099648 + 116 = 2131099764.
     */
    public static final class Colors {

        public static final int color_7f060074 = 2131099764;
        public static final int color_7f060075 = 2131099765;
        public static final int color_7f060051 = 2131099729;
        public static final int color_7f060052 = 2131099730;
        public static final int color_7f060053 = 2131099731;
        public static final int color_7f060054 = 2131099732;
        public static final int color_7f060055 = 2131099733;
        public static final int color_7f060056 = 2131099734;
        public static final int color_7f060057 = 2131099735;
        public static final int color_7f06005a = 2131099738;
        public static final int color_7f06005b = 2131099739;
        public static final int color_7f06005c = 2131099740;
        public static final int color_7f060064 = 2131099748;
        public static final int color_7f060065 = 2131099749;
        public static final int color_7f060066 = 2131099750;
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
    }

    /**
     * Dimension resource ids use type byte 0x07. For example, dimen_7f070060 is 2131165184 + 96 =
     * 2131165280.
     */
    public static final class Dimens {

        public static final int dimen_7f070060 = 2131165280;
        public static final int dimen_7f070061 = 2131165281;
        public static final int dimen_7f070062 = 2131165282;
        public static final int dimen_7f070063 = 2131165283;
        public static final int dimen_7f070064 = 2131165284;
        public static final int dimen_7f070065 = 2131165285;
        public static final int dimen_7f070066 = 2131165286;
        public static final int dimen_7f070067 = 2131165287;
        public static final int dimen_7f070069 = 2131165289;
        public static final int dimen_7f07006a = 2131165290;
        public static final int dimen_7f07006b = 2131165291;
        public static final int dimen_7f07006c = 2131165292;
    }

    /**
     * Drawable resource ids use type byte 0x08 with base 2131230720. The low entries from 0x12 to
     * 0x2b are interleaved with the higher ones in declaration order. A value is still base plus
     * the entry in its name; for example, drawable_7f080012 is 2131230720 + 18 = 2131230738.
     */
    public static final class Drawables {
        public static final int drawable_7f08002c = 2131230764;
        public static final int drawable_7f08002d = 2131230765;
        public static final int drawable_7f08002e = 2131230766;
        public static final int drawable_7f08002f = 2131230767;
        public static final int drawable_7f080030 = 2131230768;
        public static final int drawable_7f080031 = 2131230769;
        public static final int drawable_7f080032 = 2131230770;
        public static final int drawable_7f08003d = 2131230781;
        public static final int drawable_7f08003f = 2131230783;
        public static final int drawable_7f080040 = 2131230784;
        public static final int drawable_7f080046 = 2131230790;
        public static final int drawable_7f080047 = 2131230791;
        public static final int drawable_7f080054 = 2131230804;
        public static final int drawable_7f080062 = 2131230818;
        public static final int drawable_7f080071 = 2131230833;
        public static final int drawable_7f080086 = 2131230854;
        public static final int drawable_7f08009f = 2131230879;
        public static final int drawable_7f0800b0 = 2131230896;
        public static final int drawable_7f0800b1 = 2131230897;
        public static final int drawable_7f0800b8 = 2131230904;
        public static final int drawable_7f0800bc = 2131230908;
        public static final int drawable_7f0800bd = 2131230909;
        public static final int drawable_7f0800c4 = 2131230916;
        public static final int drawable_7f0800c5 = 2131230917;
        public static final int drawable_7f0800d6 = 2131230934;
        public static final int drawable_7f0800d8 = 2131230936;
        public static final int drawable_7f080012 = 2131230738;
        public static final int drawable_7f0800d9 = 2131230937;
        public static final int drawable_7f080013 = 2131230739;
        public static final int drawable_7f0800da = 2131230938;
        public static final int drawable_7f080014 = 2131230740;
        public static final int drawable_7f0800f1 = 2131230961;
        public static final int drawable_7f080015 = 2131230741;
        public static final int drawable_7f0800f2 = 2131230962;
        public static final int drawable_7f080016 = 2131230742;
        public static final int drawable_7f080127 = 2131231015;
        public static final int drawable_7f080017 = 2131230743;
        public static final int drawable_7f080128 = 2131231016;
        public static final int drawable_7f080018 = 2131230744;
        public static final int drawable_7f080129 = 2131231017;
        public static final int drawable_7f080019 = 2131230745;
        public static final int drawable_7f08012a = 2131231018;
        public static final int drawable_7f08001a = 2131230746;
        public static final int drawable_7f08012e = 2131231022;
        public static final int drawable_7f08001b = 2131230747;
        public static final int drawable_7f080130 = 2131231024;
        public static final int drawable_7f08001c = 2131230748;
        public static final int drawable_7f080131 = 2131231025;
        public static final int drawable_7f08001d = 2131230749;
        public static final int drawable_7f080132 = 2131231026;
        public static final int drawable_7f08001e = 2131230750;
        public static final int drawable_7f080134 = 2131231028;
        public static final int drawable_7f08001f = 2131230751;
        public static final int drawable_7f080135 = 2131231029;
        public static final int drawable_7f080020 = 2131230752;
        public static final int drawable_7f080138 = 2131231032;
        public static final int drawable_7f080021 = 2131230753;
        public static final int drawable_7f080139 = 2131231033;
        public static final int drawable_7f080022 = 2131230754;
        public static final int drawable_7f080023 = 2131230755;
        public static final int drawable_7f080024 = 2131230756;
        public static final int drawable_7f080025 = 2131230757;
        public static final int drawable_7f080026 = 2131230758;
        public static final int drawable_7f080027 = 2131230759;
        public static final int drawable_7f080028 = 2131230760;
        public static final int drawable_7f080029 = 2131230761;
        public static final int drawable_7f08002a = 2131230762;
        public static final int drawable_7f08002b = 2131230763;
    }

    /**
     * This view id uses type byte 0x09: 2131296256 + 4 = 2131296260.
     */
    public static final class Ids {

        public static final int id_7f090004 = 2131296260;
    }

    /**
     * Layout resource ids use type byte 0x0b. For example, layout_7f0b001e is 2131427328 + 30 =
     * 2131427358.
     */
    public static final class Layouts {

        public static final int layout_7f0b001e = 2131427358;
        public static final int layout_7f0b0021 = 2131427361;
        public static final int layout_7f0b0022 = 2131427362;

        public static final int layout_7f0b0023 = 2131427363;

        public static final int layout_7f0b0024 = 2131427364;

        public static final int layout_7f0b0025 = 2131427365;

        public static final int layout_7f0b0026 = 2131427366;
    }

    /**
     * This menu resource id uses type byte 0x0d: 2131558400 + 0x4f (79) = 2131558479.
     */
    public static final class Menus {

        public static final int menu_7f0d004f = 2131558479;
    }

    /**
     * String resource ids use type byte 0x0e. For example, string_7f0e015f is 2131623936 + 351 =
     * 2131624287.
     */
    public static final class Strings {


        public static final int string_7f0e00ef = 2131624175;

        public static final int string_7f0e00f0 = 2131624176;

        public static final int string_7f0e00f1 = 2131624177;
        public static final int string_7f0e00f2 = 2131624178;
        public static final int string_7f0e00f3 = 2131624179;

        public static final int string_7f0e015f = 2131624287;

        public static final int string_7f0e0160 = 2131624288;
    }

    // Each array is named after its first app attribute (or first framework attribute if it has none);
    // index constants are named <array>_<attribute>, framework attributes with the android_ prefix.
    public static final class Styleables {
        /**
         * These are positions within attrs_0101019d, which holds only framework attributes. Index
         * 0 reads 16843165 (0x0101019d), index 2 reads 16843169 (0x010101a1), and index 11 reads
         * the last one, 16844051 (0x01010513).
         */
        public static final int attrs_0101019d_android_0101019d = 0;
        public static final int attrs_0101019d_android_0101019e = 1;
        public static final int attrs_0101019d_android_010101a1 = 2;

        public static final int attrs_0101019d_android_010101a2 = 3;
        public static final int attrs_0101019d_android_010101a3 = 4;
        public static final int attrs_0101019d_android_010101a4 = 5;
        public static final int attrs_0101019d_android_01010201 = 6;
        public static final int attrs_0101019d_android_0101020b = 7;
        public static final int attrs_0101019d_android_01010510 = 8;
        public static final int attrs_0101019d_android_01010511 = 9;
        public static final int attrs_0101019d_android_01010512 = 10;
        public static final int attrs_0101019d_android_01010513 = 11;
        /**
         * attrs_010101a5 holds two framework attributes, so only 0 and 1 are valid indexes into
         * it.
         */
        public static final int attrs_010101a5_android_010101a5 = 0;
        public static final int attrs_010101a5_android_01010514 = 1;
        /**
         * These index constants and the arrays below are blank finals assigned in the static
         * initializer, so they are not compile-time constants. A switch case label cannot use
         * them, and other classes read them at run time instead of inlining them.
         */
        public static final int attrs_7f0300ce_android_010100c4;
        public static final int attrs_7f0300ce_android_010100eb;
        public static final int attrs_7f0300ce_android_010100f1;
        public static final int attrs_7f0300ce_attr_7f0300ce;
        public static final int attrs_7f0300ce_attr_7f0300cf;
        public static final int attrs_7f0300ce_attr_7f0300d0;
        public static final int attrs_7f0300ce_attr_7f0300d1;
        public static final int attrs_7f0300ce_attr_7f0300d2;
        public static final int attrs_7f0300ce_attr_7f030112;
        public static final int attrs_7f0300ce_attr_7f0301c7;
        /**
         * This array belongs to attribute 0x7f03002c. Three framework ids are listed before it, so
         * its own attribute sits at index 3 and 0x7f03010c sits at index 4, matching the index
         * constants around it.
         */
        public static final int attrs_7f03002c[];
        public static final int attrs_7f0300ce_attr_7f0301ea;
        public static final int attrs_7f03002c_android_010101a5 = 0;
        public static final int attrs_7f0300ce_attr_7f03023c;
        public static final int attrs_7f03002c_android_0101031f = 1;
        public static final int attrs_7f03002c_android_01010647 = 2;
        /**
         * Index 3 pairs with the array's fourth value, 2130903084, the same id as
         * Attrs.attr_7f03002c.
         */
        public static final int attrs_7f03002c_attr_7f03002c = 3;

        public static final int attrs_7f03002c_attr_7f03010c = 4;

        /**
         * This array holds seven app attributes, 0x7f0300ea through 0x7f0300f0 in entry order, at
         * indexes 0 to 6. Its last value, 2130903280, is 0x7f0300f0.
         */
        public static final int attrs_7f0300ea[];

        public static final int attrs_7f0300ea_attr_7f0300ea = 0;
        public static final int attrs_7f0300ea_attr_7f0300eb = 1;

        public static final int attrs_7f0300ea_attr_7f0300ec = 2;
        public static final int attrs_7f0300ea_attr_7f0300ed = 3;

        public static final int attrs_7f0300ea_attr_7f0300ee = 4;
        public static final int attrs_7f0300ea_attr_7f0300ef = 5;

        public static final int attrs_7f0300ea_attr_7f0300f0 = 6;

        /**
         * Five framework attributes fill indexes 0 to 4, so the first app attribute, 0x7f0300e8
         * (2130903272), lands at 5 and 0x7f030292 (2130903698) lands at 9.
         */
        public static final int attrs_7f0300e8[];

        public static final int attrs_7f0300e8_android_01010532 = 0;
        public static final int attrs_7f0300e8_android_01010533 = 1;
        public static final int attrs_7f0300e8_android_0101053f = 2;
        public static final int attrs_7f0300e8_android_0101056f = 3;
        public static final int attrs_7f0300e8_android_01010570 = 4;
        public static final int attrs_7f0300e8_attr_7f0300e8 = 5;
        public static final int attrs_7f0300e8_attr_7f0300f1 = 6;
        public static final int attrs_7f0300e8_attr_7f0300f2 = 7;
        public static final int attrs_7f0300e8_attr_7f0300f3 = 8;
        public static final int attrs_7f0300e8_attr_7f030292 = 9;

        public static final int attrs_0101019d[];

        public static final int attrs_010101a5[];

        public static final int attrs_7f0300ce[];

        static {
            // The assignments follow array order: indexes 0 to 2 are the framework attributes of
            // attrs_7f0300ce and 3 to 11 are its app attributes. So attrs_7f0300ce_attr_7f03023c =
            // 11 reads the array's last entry, 2130903612.
            attrs_7f0300ce_android_010100c4 = 0;
            attrs_7f0300ce_android_010100eb = 1;
            attrs_7f0300ce_android_010100f1 = 2;

            attrs_7f0300ce_attr_7f0300ce = 3;
            attrs_7f0300ce_attr_7f0300cf = 4;

            attrs_7f0300ce_attr_7f0300d0 = 5;
            attrs_7f0300ce_attr_7f0300d1 = 6;
            attrs_7f0300ce_attr_7f0300d2 = 7;
            attrs_7f0300ce_attr_7f030112 = 8;
            attrs_7f0300ce_attr_7f0301c7 = 9;

            attrs_7f0300ce_attr_7f0301ea = 10;

            attrs_7f0300ce_attr_7f03023c = 11;
            // Each array literal must list ids in the positions the index constants name.
            // Inserting or reordering an entry shifts every later index and makes reads return the
            // wrong attribute.
            attrs_7f03002c = (new int[] {
                    16843173, 16843551, 16844359, 2130903084, 2130903308
            });
            // The order matches the attrs_7f0300ea_* constants; for example, index 1 is
            // 2130903275, which is 0x7f0300eb.
            attrs_7f0300ea = (new int[] {
                    2130903274, 2130903275, 2130903276, 2130903277, 2130903278, 2130903279, 2130903280
            });
            attrs_7f0300e8 = (new int[] {
                    16844082, 16844083, 16844095, 16844143, 16844144, 2130903272, 2130903281, 2130903282, 2130903283, 2130903698
            });
            // This array holds twelve framework ids, with 16843165 (0x0101019d) first. Position 8,
            // 16844048, is 0x01010510, as attrs_0101019d_android_01010510 = 8 expects.
            attrs_0101019d = (new int[] {
                    16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049,
                    16844050, 16844051
            });
            // 16843173 (0x010101a5) is also the first value in attrs_7f03002c, so one framework
            // attribute can sit in several arrays at different indexes.
            attrs_010101a5 = (new int[] {
                    16843173, 16844052
            });
            // 16842948 is 0x010100c4, which matches index 0 (attrs_7f0300ce_android_010100c4).
            // Entries 3 to 7 are the consecutive app attributes 0x7f0300ce to 0x7f0300d2.
            attrs_7f0300ce = (new int[] {
                    16842948, 16842987, 16842993, 2130903246, 2130903247, 2130903248, 2130903249, 2130903250, 2130903314, 2130903495,
                    2130903530, 2130903612
            });
        }
    }
}
