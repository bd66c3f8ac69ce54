/*
 * Collects fixed Android resource ids in one nested class per resource kind, and in Styleable four
 * attribute-id arrays with int positions into them. Each int field is a compile-time constant, so
 * its value is copied into every class that reads it, and a change takes effect only when those
 * readers are recompiled. Unlike the reassignable holders in ResourceIdXor, these ints cannot be
 * rewritten at run time.
 */
package app.plugin;

public final class ResourceIds {

    /**
     * Fields are listed in text order of their names, so attrRes10 sits before attrRes2, and
     * neither position nor suffix follows value order. Several values are also written out as
     * literals in the Styleable arrays; those copies do not follow a change made here, so both
     * places must be edited together. attrRes1 appears in no array.
     */
    public static final class Attr {
        public static final int attrRes1 = 2130903865;
        public static final int attrRes10 = 2130903283;
        public static final int attrRes11 = 2130903991;
        public static final int attrRes12 = 2130903995;
        public static final int attrRes13 = 2130903996;
        public static final int attrRes14 = 2130903997;
        public static final int attrRes15 = 2130904000;
        public static final int attrRes16 = 2130904001;
        public static final int attrRes17 = 2130904002;
        public static final int attrRes18 = 2130904190;
        public static final int attrRes2 = 2130903272;
        public static final int attrRes3 = 2130903274;
        public static final int attrRes4 = 2130903275;
        public static final int attrRes5 = 2130903276;
        public static final int attrRes6 = 2130903277;
        public static final int attrRes7 = 2130903278;
        public static final int attrRes8 = 2130903279;
        public static final int attrRes9 = 2130903281;
    }

    public static final class Array2 {
        public static final int arrayRes1 = 2130968576;
    }

    /**
     * Suffixes say nothing of value order: boolRes3 is 2131034215 while boolRes4 is 2131034177, so
     * no id may be derived from another by adding an offset.
     */
    public static final class Bool {
        public static final int boolRes1 = 2131034213;
        public static final int boolRes10 = 2131034192;
        public static final int boolRes11 = 2131034565;
        public static final int boolRes12 = 2131034566;
        public static final int boolRes2 = 2131034214;
        public static final int boolRes3 = 2131034215;
        public static final int boolRes4 = 2131034177;
        public static final int boolRes5 = 2131034178;
        public static final int boolRes6 = 2131034401;
        public static final int boolRes7 = 2131034183;
        public static final int boolRes8 = 2131034190;
        public static final int boolRes9 = 2131034191;
    }

    /**
     * colorRes1 to colorRes5 hold the consecutive values 2131099729 to 2131099733, and colorRes6
     * to colorRes20 hold 2131099751 to 2131099765. Because of the gap between the runs, stepping
     * from colorRes5 to the next id does not reach colorRes6.
     */
    public static final class Color2 {
        public static final int colorRes1 = 2131099729;
        public static final int colorRes10 = 2131099755;
        public static final int colorRes11 = 2131099756;
        public static final int colorRes12 = 2131099757;
        public static final int colorRes13 = 2131099758;
        public static final int colorRes14 = 2131099759;
        public static final int colorRes15 = 2131099760;
        public static final int colorRes16 = 2131099761;
        public static final int colorRes17 = 2131099762;
        public static final int colorRes18 = 2131099763;
        public static final int colorRes19 = 2131099764;
        public static final int colorRes2 = 2131099730;
        public static final int colorRes20 = 2131099765;
        public static final int colorRes3 = 2131099731;
        public static final int colorRes4 = 2131099732;
        public static final int colorRes5 = 2131099733;
        public static final int colorRes6 = 2131099751;
        public static final int colorRes7 = 2131099752;
        public static final int colorRes8 = 2131099753;
        public static final int colorRes9 = 2131099754;
    }

    /**
     * Neighbouring suffixes can still skip a value: dimenRes12 is 2131165287 and dimenRes13 is
     * 2131165289. dimenRes1 to dimenRes4 lie above dimenRes5 to dimenRes16, and dimenRes17 to
     * dimenRes19 lie above all of them.
     */
    public static final class Dimen {
        public static final int dimenRes1 = 2131165340;
        public static final int dimenRes10 = 2131165285;
        public static final int dimenRes11 = 2131165286;
        public static final int dimenRes12 = 2131165287;
        public static final int dimenRes13 = 2131165289;
        public static final int dimenRes14 = 2131165290;
        public static final int dimenRes15 = 2131165291;
        public static final int dimenRes16 = 2131165292;
        public static final int dimenRes17 = 2131166028;
        public static final int dimenRes18 = 2131166029;
        public static final int dimenRes19 = 2131166030;
        public static final int dimenRes2 = 2131165341;
        public static final int dimenRes3 = 2131165342;
        public static final int dimenRes4 = 2131165343;
        public static final int dimenRes5 = 2131165280;
        public static final int dimenRes6 = 2131165281;
        public static final int dimenRes7 = 2131165282;
        public static final int dimenRes8 = 2131165283;
        public static final int dimenRes9 = 2131165284;
    }

    /**
     * Forty ids in name order; drawableRes7 at 2131232531 and drawableRes14 at 2131232590 lie well
     * above the others, so the set is not a contiguous block.
     */
    public static final class Drawable2 {
        public static final int drawableRes1 = 2131230937;
        public static final int drawableRes10 = 2131231029;
        public static final int drawableRes11 = 2131231032;
        public static final int drawableRes12 = 2131231033;
        public static final int drawableRes13 = 2131231037;
        public static final int drawableRes14 = 2131232590;
        public static final int drawableRes15 = 2131231069;
        public static final int drawableRes16 = 2131230781;
        public static final int drawableRes17 = 2131230783;
        public static final int drawableRes18 = 2131230784;
        public static final int drawableRes19 = 2131230790;
        public static final int drawableRes2 = 2131230938;
        public static final int drawableRes20 = 2131230791;
        public static final int drawableRes21 = 2131230804;
        public static final int drawableRes22 = 2131230818;
        public static final int drawableRes23 = 2131230819;
        public static final int drawableRes24 = 2131231097;
        public static final int drawableRes25 = 2131230833;
        public static final int drawableRes26 = 2131230875;
        public static final int drawableRes27 = 2131231152;
        public static final int drawableRes28 = 2131230879;
        public static final int drawableRes29 = 2131230896;
        public static final int drawableRes3 = 2131230960;
        public static final int drawableRes30 = 2131230897;
        public static final int drawableRes31 = 2131230904;
        public static final int drawableRes32 = 2131230908;
        public static final int drawableRes33 = 2131231248;
        public static final int drawableRes34 = 2131230914;
        public static final int drawableRes35 = 2131230916;
        public static final int drawableRes36 = 2131230917;
        public static final int drawableRes37 = 2131231319;
        public static final int drawableRes38 = 2131230933;
        public static final int drawableRes39 = 2131230934;
        public static final int drawableRes4 = 2131230961;
        public static final int drawableRes40 = 2131230936;
        public static final int drawableRes5 = 2131230962;
        public static final int drawableRes6 = 2131231005;
        public static final int drawableRes7 = 2131232531;
        public static final int drawableRes8 = 2131231024;
        public static final int drawableRes9 = 2131231028;
    }

    /**
     * These hold the same literals that ResourceIdXor.ViewIds.viewId2 and viewId4 start with.
     * Those fields are rewritten by ResourceIdXor.unmaskAll while these stay fixed, so after a
     * call whose mask is not zero the pairs no longer match.
     */
    public static final class Id {
        public static final int idRes1 = 2131296258;
        public static final int idRes2 = 2131296260;
    }

    /**
     * Value order differs from suffix order: layoutRes2, layoutRes3, layoutRes10, layoutRes11,
     * layoutRes15 and layoutRes16 take the consecutive values 2131427361 to 2131427366.
     */
    public static final class Layout2 {
        public static final int layoutRes1 = 2131427417;
        public static final int layoutRes10 = 2131427363;
        public static final int layoutRes11 = 2131427364;
        public static final int layoutRes12 = 2131427733;
        public static final int layoutRes13 = 2131427734;
        public static final int layoutRes14 = 2131427735;
        public static final int layoutRes15 = 2131427365;
        public static final int layoutRes16 = 2131427366;
        public static final int layoutRes17 = 2131427833;
        public static final int layoutRes18 = 2131427834;
        public static final int layoutRes2 = 2131427361;
        public static final int layoutRes3 = 2131427362;
        public static final int layoutRes4 = 2131427635;
        public static final int layoutRes5 = 2131427636;
        public static final int layoutRes6 = 2131427729;
        public static final int layoutRes7 = 2131427730;
        public static final int layoutRes8 = 2131427731;
        public static final int layoutRes9 = 2131427732;
    }

    /**
     * menuRes7 to menuRes13 take the consecutive values 2131559189 to 2131559195; the other six
     * are scattered.
     */
    public static final class Menu {
        public static final int menuRes1 = 2131558428;
        public static final int menuRes10 = 2131559192;
        public static final int menuRes11 = 2131559193;
        public static final int menuRes12 = 2131559194;
        public static final int menuRes13 = 2131559195;
        public static final int menuRes2 = 2131558588;
        public static final int menuRes3 = 2131558740;
        public static final int menuRes4 = 2131558838;
        public static final int menuRes5 = 2131559015;
        public static final int menuRes6 = 2131558479;
        public static final int menuRes7 = 2131559189;
        public static final int menuRes8 = 2131559190;
        public static final int menuRes9 = 2131559191;
    }

    /**
     * Two interleaved runs: stringRes3, 4, 6, 9 and 11 hold 2131624175 to 2131624179, and
     * stringRes5, 7, 8, 10 and 12 hold 2131624462 to 2131624466.
     */
    public static final class StringRes2 {
        public static final int stringRes1 = 2131624394;
        public static final int stringRes10 = 2131624465;
        public static final int stringRes11 = 2131624179;
        public static final int stringRes12 = 2131624466;
        public static final int stringRes13 = 2131624287;
        public static final int stringRes14 = 2131624288;
        public static final int stringRes15 = 2131624723;
        public static final int stringRes2 = 2131624418;
        public static final int stringRes3 = 2131624175;
        public static final int stringRes4 = 2131624176;
        public static final int stringRes5 = 2131624462;
        public static final int stringRes6 = 2131624177;
        public static final int stringRes7 = 2131624463;
        public static final int stringRes8 = 2131624464;
        public static final int stringRes9 = 2131624178;
    }

    /**
     * Each array is in ascending order. final fixes only the array reference, so elements stay
     * assignable and every reader shares the same contents. Inserting an id into an array moves
     * every later entry, and each index constant that points past the insertion must move with it.
     */
    public static final class Styleable {
        /**
         * Both entries are Attr constants: attrRes11, then attrRes18.
         */
        public static final int[] styleableAttrsA = {2130903991, 2130904190};
        /**
         * Seven entries: the first is not among the Attr constants, and the other six equal
         * attrRes12 to attrRes17 in order.
         */
        public static final int[] styleableAttrsD = {16842931, 2130903995, 2130903996, 2130903997, 2130904000, 2130904001, 2130904002};
        /**
         * Seven entries: the first six equal attrRes3 to attrRes8 in order, and the last has no
         * Attr constant.
         */
        public static final int[] styleableAttrsL = {2130903274, 2130903275, 2130903276, 2130903277, 2130903278, 2130903279, 2130903280};
        /**
         * Ten entries: five values not among the Attr constants, then attrRes2, attrRes9, one
         * unmatched value, attrRes10 and a final unmatched value.
         */
        public static final int[] styleableAttrsT = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903272, 2130903281, 2130903282, 2130903283, 2130903698};
        /**
         * Index values run in groups: styleableIndex1 to 4 hold 6 to 9, 5 and 6 hold 0 and 1, 7 to
         * 13 and 14 to 20 each hold 0 to 6, and 21 to 26 hold 0 to 5. Values 7, 8 and 9 are in
         * range only for styleableAttrsT, the one ten-entry array; used on a shorter array they
         * throw ArrayIndexOutOfBoundsException.
         */
        public static final int styleableIndex1 = 6;
        public static final int styleableIndex10 = 3;
        public static final int styleableIndex11 = 4;
        public static final int styleableIndex12 = 5;
        public static final int styleableIndex13 = 6;
        public static final int styleableIndex14 = 0;
        public static final int styleableIndex15 = 1;
        public static final int styleableIndex16 = 2;
        public static final int styleableIndex17 = 3;
        public static final int styleableIndex18 = 4;
        public static final int styleableIndex19 = 5;
        public static final int styleableIndex2 = 7;
        public static final int styleableIndex20 = 6;
        public static final int styleableIndex21 = 0;
        public static final int styleableIndex22 = 1;
        public static final int styleableIndex23 = 2;
        public static final int styleableIndex24 = 3;
        public static final int styleableIndex25 = 4;
        public static final int styleableIndex26 = 5;
        public static final int styleableIndex3 = 8;
        public static final int styleableIndex4 = 9;
        public static final int styleableIndex5 = 0;
        public static final int styleableIndex6 = 1;
        public static final int styleableIndex7 = 0;
        public static final int styleableIndex8 = 1;
        public static final int styleableIndex9 = 2;
    }
}
