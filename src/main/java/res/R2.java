/*
 * Holds integer resource identifiers as compile-time constants, grouped into nested classes by
 * resource kind, plus Styleable arrays of attribute identifiers with index constants that name
 * positions in those arrays. Nothing here runs logic; other code reads these fields to look
 * resources up. Every scalar field is a static final int set from a literal, so javac copies its
 * value into each class that uses it, and a changed value reaches callers only after they are
 * recompiled. The Styleable index constants and arrays must change together, because an index only
 * means something for the array order it was written against.
 */
package res;

public final class R2 {
    /**
     * Attribute identifiers, several of which reappear inside the Styleable arrays. For example,
     * attrFirst is entry 3 of styleableAttrs, and attrThird through attrEighth are entries 0 to 5
     * of styleableGroup.
     */
    public static final class Attr {
        public static final int attrFirst = 2130903084;
        /**
         * This value is the same as entry 5 of styleableItems, and attrNinth, attrTenth,
         * attrEleventh and attrTwelfth fill entries 6 to 9 of that array.
         */
        public static final int attrSecond = 2130903272;
        public static final int attrThird = 2130903274;
        public static final int attrFourth = 2130903275;
        public static final int attrFifth = 2130903276;
        public static final int attrSixth = 2130903277;
        public static final int attrSeventh = 2130903278;
        public static final int attrEighth = 2130903279;
        public static final int attrNinth = 2130903281;
        public static final int attrTenth = 2130903282;
        public static final int attrEleventh = 2130903283;
        public static final int attrTwelfth = 2130903698;
    }
    /**
     * Colour identifiers with gaps between them, such as 2131034178 to 2131034190, so neighbouring
     * fields are not one apart and none may be computed from another by adding an offset.
     */
    public static final class Color2 {
        public static final int colorFirst = 2131034177;
        public static final int colorSecond = 2131034178;
        public static final int colorThird = 2131034190;
        public static final int colorFourth = 2131034192;
    }
    /**
     * Dimension identifiers: the first seven and the last fifteen each run in steps of one, with a
     * jump between dimenSeventh and dimenEighth.
     */
    public static final class Dimen {
        public static final int dimenFirst = 2131099729;
        public static final int dimenSecond = 2131099730;
        public static final int dimenThird = 2131099731;
        public static final int dimenFourth = 2131099732;
        public static final int dimenFifth = 2131099733;
        public static final int dimenSixth = 2131099734;
        public static final int dimenSeventh = 2131099735;
        public static final int dimenEighth = 2131099751;
        public static final int dimenNinth = 2131099752;
        public static final int dimenTenth = 2131099753;
        public static final int dimenEleventh = 2131099754;
        public static final int dimenTwelfth = 2131099755;
        public static final int dimenThirteenth = 2131099756;
        public static final int dimenFourteenth = 2131099757;
        public static final int dimenFifteenth = 2131099758;
        public static final int dimenSixteenth = 2131099759;
        public static final int dimenSeventeenth = 2131099760;
        public static final int dimenEighteenth = 2131099761;
        public static final int dimenNineteenth = 2131099762;
        public static final int dimenTwentieth = 2131099763;
        public static final int dimenTwentyFirst = 2131099764;
        public static final int dimenTwentySecond = 2131099765;
    }
    /**
     * Drawable identifiers rise by one, except for the jump from drawableEighth (2131165287) to
     * drawableNinth (2131165289).
     */
    public static final class Drawable {
        public static final int drawableFirst = 2131165280;
        public static final int drawableSecond = 2131165281;
        public static final int drawableThird = 2131165282;
        public static final int drawableFourth = 2131165283;
        public static final int drawableFifth = 2131165284;
        public static final int drawableSixth = 2131165285;
        public static final int drawableSeventh = 2131165286;
        public static final int drawableEighth = 2131165287;
        public static final int drawableNinth = 2131165289;
        public static final int drawableTenth = 2131165290;
        public static final int drawableEleventh = 2131165291;
        public static final int drawableTwelfth = 2131165292;
    }
    /**
     * View identifiers in ascending order with irregular gaps, so field order follows numeric
     * order but not adjacency.
     */
    public static final class Id {
        public static final int idFirst = 2131230781;
        public static final int idSecond = 2131230783;
        public static final int idThird = 2131230784;
        public static final int idFourth = 2131230790;
        public static final int idFifth = 2131230791;
        public static final int idSixth = 2131230804;
        public static final int idSeventh = 2131230818;
        public static final int idEighth = 2131230833;
        public static final int idNinth = 2131230879;
        public static final int idTenth = 2131230896;
        public static final int idEleventh = 2131230897;
        public static final int idTwelfth = 2131230904;
        public static final int idThirteenth = 2131230908;
        public static final int idFourteenth = 2131230916;
        public static final int idFifteenth = 2131230917;
        public static final int idSixteenth = 2131230934;
        public static final int idSeventeenth = 2131230936;
        public static final int idEighteenth = 2131230937;
        public static final int idNineteenth = 2131230938;
        public static final int idTwentieth = 2131230961;
        public static final int idTwentyFirst = 2131230962;
        public static final int idTwentySecond = 2131231024;
        public static final int idTwentyThird = 2131231025;
        public static final int idTwentyFourth = 2131231026;
        public static final int idTwentyFifth = 2131231028;
        public static final int idTwentySixth = 2131231029;
        public static final int idTwentySeventh = 2131231032;
        public static final int idTwentyEighth = 2131231033;
    }
    /**
     * IntegerRes and MenuRes each hold a single identifier.
     */
    public static final class IntegerRes {
        public static final int integerFirst = 2131296260;
    }
    /**
     * Six consecutive layout identifiers.
     */
    public static final class Layout2 {
        public static final int layoutFirst = 2131427361;
        public static final int layoutSecond = 2131427362;
        public static final int layoutThird = 2131427363;
        public static final int layoutFourth = 2131427364;
        public static final int layoutFifth = 2131427365;
        public static final int layoutSixth = 2131427366;
    }
    public static final class MenuRes {
        public static final int menuFirst = 2131558479;
    }
    /**
     * Style identifiers in two consecutive runs, styleFirst to styleFifth and styleSixth to
     * styleSeventh.
     */
    public static final class StyleRes2 {
        public static final int styleFirst = 2131624175;
        public static final int styleSecond = 2131624176;
        public static final int styleThird = 2131624177;
        public static final int styleFourth = 2131624178;
        public static final int styleFifth = 2131624179;
        public static final int styleSixth = 2131624287;
        public static final int styleSeventh = 2131624288;
    }

    /**
     * Each int array lists attribute identifiers in ascending numeric order, and the scalar
     * constants named after an array give zero-based positions in it. For instance,
     * styleableItemsSixth is 5 and selects the entry equal to Attr.attrSecond.
     */
    public static final class Styleable {
        /**
         * Twelve positions, 0 to 11, one for each entry of styleableFrame.
         */
        public static final int styleableFrameFirst = 0;
        public static final int styleableFrameSecond = 1;
        public static final int styleableFrameThird = 2;
        public static final int styleableFrameFourth = 3;
        public static final int styleableFrameFifth = 4;
        public static final int styleableFrameSixth = 5;
        public static final int styleableFrameSeventh = 6;
        public static final int styleableFrameEighth = 7;
        public static final int styleableFrameNinth = 8;
        public static final int styleableFrameTenth = 9;
        public static final int styleableFrameEleventh = 10;
        public static final int styleableFrameTwelfth = 11;
        /**
         * Positions 0 and 1 in the two-entry styleablePair array.
         */
        public static final int styleablePairFirst = 0;
        public static final int styleablePairSecond = 1;
        /**
         * Positions 0 to 4 in styleableAttrs; styleableAttrsFourth (3) selects the entry equal to
         * Attr.attrFirst.
         */
        public static final int styleableAttrsFirst = 0;
        public static final int styleableAttrsSecond = 1;
        public static final int styleableAttrsThird = 2;
        public static final int styleableAttrsFourth = 3;
        public static final int styleableAttrsFifth = 4;
        /**
         * Positions 0 to 6 in styleableGroup, seven constants for its seven entries.
         */
        public static final int styleableGroupFirst = 0;
        public static final int styleableGroupSecond = 1;
        public static final int styleableGroupThird = 2;
        public static final int styleableGroupFourth = 3;
        public static final int styleableGroupFifth = 4;
        public static final int styleableGroupSixth = 5;
        public static final int styleableGroupSeventh = 6;
        /**
         * Positions 0 to 9 in the ten-entry styleableItems array.
         */
        public static final int styleableItemsFirst = 0;
        public static final int styleableItemsSecond = 1;
        public static final int styleableItemsThird = 2;
        public static final int styleableItemsFourth = 3;
        public static final int styleableItemsFifth = 4;
        public static final int styleableItemsSixth = 5;
        public static final int styleableItemsSeventh = 6;
        public static final int styleableItemsEighth = 7;
        public static final int styleableItemsNinth = 8;
        public static final int styleableItemsTenth = 9;
        /**
         * Five entries in ascending order; inserting an identifier anywhere but the end would
         * shift what every later styleableAttrs index selects.
         */
        public static final int[] styleableAttrs = {
                16843173, 16843551, 16844359, 2130903084, 2130903308
        };
        /**
         * Seven consecutive values, the first six of which equal Attr.attrThird through
         * Attr.attrEighth.
         */
        public static final int[] styleableGroup = {
                2130903274, 2130903275, 2130903276, 2130903277, 2130903278, 2130903279, 2130903280
        };
        /**
         * Ten entries: five smaller values, then attrSecond, then attrNinth through attrTwelfth.
         */
        public static final int[] styleableItems = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130903272, 2130903281, 2130903282,
                2130903283, 2130903698
        };
        /**
         * Twelve ascending entries addressed by styleableFrameFirst through styleableFrameTwelfth.
         */
        public static final int[] styleableFrame = {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051
        };
        /**
         * Two entries; the first value is the same as the first entry of styleableAttrs.
         */
        public static final int[] styleablePair = {
                16843173, 16844052
        };
    }
}
