/*
 * Holds fixed int identifiers grouped by kind in nested classes, plus Styleable's attribute arrays
 * and the positions inside them. Each int field is a compile-time constant, so the compiler copies
 * its value into the code that reads it, and a changed value reaches callers only once they are
 * recompiled; the arrays are built at class initialization and are not inlined. Within each nested
 * class other than Styleable, the values appear in ascending order.
 */
package resources2;

/**
 * Declares no members of its own; every value lives in a nested static class.
 */
public final class ResourceIds {

    /**
     * Each IndexN constant equals N and names a slot in the array sharing its prefix, so it stays
     * correct only while that array keeps its length and order.
     */
    public static final class Styleable {

        /**
         * twelveAttrsIndex0 to twelveAttrsIndex11 cover all twelve slots of twelveAttrs; for
         * example, twelveAttrs[twelveAttrsIndex7] is 16843275.
         */
        public static final int twelveAttrsIndex0 = 0;
        public static final int twelveAttrsIndex1 = 1;
        public static final int twelveAttrsIndex2 = 2;
        public static final int twelveAttrsIndex3 = 3;
        public static final int twelveAttrsIndex4 = 4;
        public static final int twelveAttrsIndex5 = 5;
        public static final int twelveAttrsIndex6 = 6;
        public static final int twelveAttrsIndex7 = 7;
        public static final int twelveAttrsIndex8 = 8;
        public static final int twelveAttrsIndex9 = 9;
        public static final int twelveAttrsIndex10 = 10;
        public static final int twelveAttrsIndex11 = 11;
        /**
         * Slots of twoAttrs; twoAttrs[twoAttrsIndex0] is 16843173, the same value found at
         * fiveAttrs[fiveAttrsIndex0].
         */
        public static final int twoAttrsIndex0 = 0;
        public static final int twoAttrsIndex1 = 1;
        /**
         * Slots of fiveAttrs; fiveAttrs[fiveAttrsIndex3] is 2130903084, equal to
         * Attr.attr7f03002c.
         */
        public static final int fiveAttrsIndex0 = 0;
        public static final int fiveAttrsIndex1 = 1;
        public static final int fiveAttrsIndex2 = 2;
        public static final int fiveAttrsIndex3 = 3;
        public static final int fiveAttrsIndex4 = 4;
        /**
         * Slots of sevenAttrs; indexes 0 to 5 hold the values of Attr.attr7f0300ea to
         * Attr.attr7f0300ef in that order, while index 6 holds 2130903280, which has no Attr
         * constant.
         */
        public static final int sevenAttrsIndex0 = 0;
        public static final int sevenAttrsIndex1 = 1;
        public static final int sevenAttrsIndex2 = 2;
        public static final int sevenAttrsIndex3 = 3;
        public static final int sevenAttrsIndex4 = 4;
        public static final int sevenAttrsIndex5 = 5;
        public static final int sevenAttrsIndex6 = 6;
        /**
         * Slots of tenAttrs; index 5 matches Attr.attr7f0300e8, indexes 6 to 8 match
         * Attr.attr7f0300f1 to Attr.attr7f0300f3, and index 9 matches Attr.attr7f030292.
         */
        public static final int tenAttrsIndex0 = 0;
        public static final int tenAttrsIndex1 = 1;
        public static final int tenAttrsIndex2 = 2;
        public static final int tenAttrsIndex3 = 3;
        public static final int tenAttrsIndex4 = 4;
        public static final int tenAttrsIndex5 = 5;
        public static final int tenAttrsIndex6 = 6;
        public static final int tenAttrsIndex7 = 7;
        public static final int tenAttrsIndex8 = 8;
        public static final int tenAttrsIndex9 = 9;
        /**
         * Every array is in ascending order; inserting a value here moves each later element, so
         * the matching index constants would point at different values unless they are renumbered
         * too.
         */
        public static final int[] fiveAttrs = new int[] {
                16843173, 16843551, 16844359, 2130903084, 2130903308};
        /**
         * Seven consecutive values, 2130903274 through 2130903280.
         */
        public static final int[] sevenAttrs = new int[] {
                2130903274, 2130903275, 2130903276, 2130903277,
                2130903278, 2130903279, 2130903280};
        /**
         * The first five values have no Attr constant; the last five do, at tenAttrsIndex5 to
         * tenAttrsIndex9.
         */
        public static final int[] tenAttrs = new int[] {
                16844082, 16844083, 16844095, 16844143, 16844144,
                2130903272, 2130903281, 2130903282, 2130903283, 2130903698};
        /**
         * None of the twelve values appear in Attr; twelveAttrsIndex0 picks 16843165 and
         * twelveAttrsIndex11 picks 16844051.
         */
        public static final int[] twelveAttrs = new int[] {
                16843165, 16843166, 16843169, 16843170, 16843171,
                16843172, 16843265, 16843275, 16844048, 16844049,
                16844050, 16844051};
        /**
         * A value may appear in more than one array, as 16843173 does here and in fiveAttrs; each
         * array's index constants apply to that array alone.
         */
        public static final int[] twoAttrs = new int[] {16843173, 16844052};
    }

    /**
     * Seven values: five consecutive ones from 2131624175 to 2131624179, then two from 2131624287.
     */
    public static final class Style {

        public static final int style7f0e00ef = 2131624175;
        public static final int style7f0e00f0 = 2131624176;
        public static final int style7f0e00f1 = 2131624177;
        public static final int style7f0e00f2 = 2131624178;
        public static final int style7f0e00f3 = 2131624179;
        public static final int style7f0e015f = 2131624287;
        public static final int style7f0e0160 = 2131624288;
    }

    public static final class Strings {

        public static final int string7f0d004f = 2131558479;
    }

    /**
     * Six consecutive values, 2131427361 to 2131427366.
     */
    public static final class Layout2 {

        public static final int layout7f0b0021 = 2131427361;
        public static final int layout7f0b0022 = 2131427362;
        public static final int layout7f0b0023 = 2131427363;
        public static final int layout7f0b0024 = 2131427364;
        public static final int layout7f0b0025 = 2131427365;
        public static final int layout7f0b0026 = 2131427366;
    }

    public static final class Id {

        public static final int id7f090004 = 2131296260;
    }

    /**
     * Twenty-eight values in ascending order with gaps between many of them, so adjacent names do
     * not imply adjacent values.
     */
    public static final class Drawable2 {

        public static final int drawable7f08003d = 2131230781;
        public static final int drawable7f08003f = 2131230783;
        public static final int drawable7f080040 = 2131230784;
        public static final int drawable7f080046 = 2131230790;
        public static final int drawable7f080047 = 2131230791;
        public static final int drawable7f080054 = 2131230804;
        public static final int drawable7f080062 = 2131230818;
        public static final int drawable7f080071 = 2131230833;
        public static final int drawable7f08009f = 2131230879;
        public static final int drawable7f0800b0 = 2131230896;
        public static final int drawable7f0800b1 = 2131230897;
        public static final int drawable7f0800b8 = 2131230904;
        public static final int drawable7f0800bc = 2131230908;
        public static final int drawable7f0800c4 = 2131230916;
        public static final int drawable7f0800c5 = 2131230917;
        public static final int drawable7f0800d6 = 2131230934;
        public static final int drawable7f0800d8 = 2131230936;
        public static final int drawable7f0800d9 = 2131230937;
        public static final int drawable7f0800da = 2131230938;
        public static final int drawable7f0800f1 = 2131230961;
        public static final int drawable7f0800f2 = 2131230962;
        public static final int drawable7f080130 = 2131231024;
        public static final int drawable7f080131 = 2131231025;
        public static final int drawable7f080132 = 2131231026;
        public static final int drawable7f080134 = 2131231028;
        public static final int drawable7f080135 = 2131231029;
        public static final int drawable7f080138 = 2131231032;
        public static final int drawable7f080139 = 2131231033;
    }

    /**
     * Twelve values from 2131165280 to 2131165292, with 2131165288 absent between dimen7f070067
     * and dimen7f070069.
     */
    public static final class Dimen {

        public static final int dimen7f070060 = 2131165280;
        public static final int dimen7f070061 = 2131165281;
        public static final int dimen7f070062 = 2131165282;
        public static final int dimen7f070063 = 2131165283;
        public static final int dimen7f070064 = 2131165284;
        public static final int dimen7f070065 = 2131165285;
        public static final int dimen7f070066 = 2131165286;
        public static final int dimen7f070067 = 2131165287;
        public static final int dimen7f070069 = 2131165289;
        public static final int dimen7f07006a = 2131165290;
        public static final int dimen7f07006b = 2131165291;
        public static final int dimen7f07006c = 2131165292;
    }

    /**
     * Two consecutive runs: seven values from 2131099729 to 2131099735 and fifteen from 2131099751
     * to 2131099765.
     */
    public static final class Color {

        public static final int color7f060051 = 2131099729;
        public static final int color7f060052 = 2131099730;
        public static final int color7f060053 = 2131099731;
        public static final int color7f060054 = 2131099732;
        public static final int color7f060055 = 2131099733;
        public static final int color7f060056 = 2131099734;
        public static final int color7f060057 = 2131099735;
        public static final int color7f060067 = 2131099751;
        public static final int color7f060068 = 2131099752;
        public static final int color7f060069 = 2131099753;
        public static final int color7f06006a = 2131099754;
        public static final int color7f06006b = 2131099755;
        public static final int color7f06006c = 2131099756;
        public static final int color7f06006d = 2131099757;
        public static final int color7f06006e = 2131099758;
        public static final int color7f06006f = 2131099759;
        public static final int color7f060070 = 2131099760;
        public static final int color7f060071 = 2131099761;
        public static final int color7f060072 = 2131099762;
        public static final int color7f060073 = 2131099763;
        public static final int color7f060074 = 2131099764;
        public static final int color7f060075 = 2131099765;
    }

    /**
     * Four values; only bool7f050041 and bool7f050042 are adjacent.
     */
    public static final class Bool {

        public static final int bool7f050041 = 2131034177;
        public static final int bool7f050042 = 2131034178;
        public static final int bool7f05004e = 2131034190;
        public static final int bool7f050050 = 2131034192;
    }

    /**
     * Every Attr value also appears in one of Styleable's arrays, so changing a value here without
     * changing the matching array entry leaves the two disagreeing.
     */
    public static final class Attr {

        public static final int attr7f03002c = 2130903084;
        public static final int attr7f0300e8 = 2130903272;
        public static final int attr7f0300ea = 2130903274;
        public static final int attr7f0300eb = 2130903275;
        public static final int attr7f0300ec = 2130903276;
        public static final int attr7f0300ed = 2130903277;
        public static final int attr7f0300ee = 2130903278;
        public static final int attr7f0300ef = 2130903279;
        public static final int attr7f0300f1 = 2130903281;
        public static final int attr7f0300f2 = 2130903282;
        public static final int attr7f0300f3 = 2130903283;
        public static final int attr7f030292 = 2130903698;
    }
}
