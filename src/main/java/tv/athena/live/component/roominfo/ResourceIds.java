/*
 * Holds compile-time int ids for the module's resources, with one nested holder class per resource
 * type and no methods. Each group's values sit in their own numeric band, so a value from one
 * group never equals a value from another. StyleableIds is the exception: it mixes small position
 * numbers with int arrays whose entries repeat values from AttrIds. Every int field is a static
 * final primitive set from a literal, so Java copies its value into each class that reads it, and
 * a changed value only takes effect once those readers are recompiled.
 */
package tv.athena.live.component.roominfo;

/**
 * 本模块使用的资源 id，按资源类型分组。
 */
public final class ResourceIds {

    /**
     * The numbers in the names do not follow value order: attr1 = 2130903865 is larger than attr2
     * through attr10. So a field's place in this list says nothing about its value. Many of these
     * values reappear as entries of the StyleableIds arrays, and those arrays also hold values
     * that have no constant here.
     */
    public static final class AttrIds {

        public static final int attr1 = 2130903865;

        public static final int attr2 = 2130903272;

        public static final int attr3 = 2130903274;

        public static final int attr4 = 2130903275;

        public static final int attr5 = 2130903276;

        public static final int attr6 = 2130903277;

        public static final int attr7 = 2130903278;

        public static final int attr8 = 2130903279;

        public static final int attr9 = 2130903281;

        public static final int attr10 = 2130903283;

        public static final int attr11 = 2130903991;

        public static final int attr12 = 2130903995;

        public static final int attr13 = 2130903996;

        public static final int attr14 = 2130903997;

        public static final int attr15 = 2130904000;

        public static final int attr16 = 2130904001;

        public static final int attr17 = 2130904002;

        public static final int attr18 = 2130904190;
    }

    public static final class StyleIds {

        public static final int style1 = 2130968576;
    }

    /**
     * Values are unique but not consecutive: color3 = 2131034401 sits between color2 = 2131034178
     * and color4 = 2131034183 in the list.
     */
    public static final class ColorIds {

        public static final int color1 = 2131034177;

        public static final int color2 = 2131034178;

        public static final int color3 = 2131034401;

        public static final int color4 = 2131034183;

        public static final int color5 = 2131034190;

        public static final int color6 = 2131034191;

        public static final int color7 = 2131034192;
    }

    /**
     * Values form two consecutive blocks with no duplicates: dimen1 to dimen5 (2131099729 to
     * 2131099733) and dimen6 to dimen20 (2131099751 to 2131099765).
     */
    public static final class DimenIds {

        public static final int dimen1 = 2131099729;

        public static final int dimen2 = 2131099730;

        public static final int dimen3 = 2131099731;

        public static final int dimen4 = 2131099732;

        public static final int dimen5 = 2131099733;

        public static final int dimen6 = 2131099751;

        public static final int dimen7 = 2131099752;

        public static final int dimen8 = 2131099753;

        public static final int dimen9 = 2131099754;

        public static final int dimen10 = 2131099755;

        public static final int dimen11 = 2131099756;

        public static final int dimen12 = 2131099757;

        public static final int dimen13 = 2131099758;

        public static final int dimen14 = 2131099759;

        public static final int dimen15 = 2131099760;

        public static final int dimen16 = 2131099761;

        public static final int dimen17 = 2131099762;

        public static final int dimen18 = 2131099763;

        public static final int dimen19 = 2131099764;

        public static final int dimen20 = 2131099765;
    }

    /**
     * Values climb by one from drawable1 to drawable8, skip 2131165288, and continue from
     * drawable9 = 2131165289 to drawable12. No name here maps to the skipped value.
     */
    public static final class DrawableIds {

        public static final int drawable1 = 2131165280;

        public static final int drawable2 = 2131165281;

        public static final int drawable3 = 2131165282;

        public static final int drawable4 = 2131165283;

        public static final int drawable5 = 2131165284;

        public static final int drawable6 = 2131165285;

        public static final int drawable7 = 2131165286;

        public static final int drawable8 = 2131165287;

        public static final int drawable9 = 2131165289;

        public static final int drawable10 = 2131165290;

        public static final int drawable11 = 2131165291;

        public static final int drawable12 = 2131165292;
    }

    /**
     * The values are not sorted. view1, view10, view13, view22 and view32 are each larger than
     * their neighbours, for example view1 = 2131231069 against view2 = 2131230781. Order or
     * adjacency cannot be read from the names.
     */
    public static final class ViewIds {

        public static final int view1 = 2131231069;

        public static final int view2 = 2131230781;

        public static final int view3 = 2131230783;

        public static final int view4 = 2131230784;

        public static final int view5 = 2131230790;

        public static final int view6 = 2131230791;

        public static final int view7 = 2131230804;

        public static final int view8 = 2131230818;

        public static final int view9 = 2131230819;

        public static final int view10 = 2131231097;

        public static final int view11 = 2131230833;

        public static final int view12 = 2131230875;

        public static final int view13 = 2131231152;

        public static final int view14 = 2131230879;

        public static final int view15 = 2131230896;

        public static final int view16 = 2131230897;

        public static final int view17 = 2131230904;

        public static final int view18 = 2131230908;

        public static final int view19 = 2131230914;

        public static final int view20 = 2131230916;

        public static final int view21 = 2131230917;

        public static final int view22 = 2131231319;

        public static final int view23 = 2131230933;

        public static final int view24 = 2131230934;

        public static final int view25 = 2131230936;

        public static final int view26 = 2131230937;

        public static final int view27 = 2131230938;

        public static final int view28 = 2131230960;

        public static final int view29 = 2131230961;

        public static final int view30 = 2131230962;

        public static final int view31 = 2131231005;

        public static final int view32 = 2131232531;

        public static final int view33 = 2131231024;

        public static final int view34 = 2131231028;

        public static final int view35 = 2131231029;

        public static final int view36 = 2131231032;

        public static final int view37 = 2131231033;

        public static final int view38 = 2131231037;
    }

    public static final class IntegerIds {

        public static final int integer1 = 2131296258;

        public static final int integer2 = 2131296260;
    }

    /**
     * The block 2131427361 to 2131427366 is split across layout1, layout2, layout9, layout10,
     * layout14 and layout15. The other names cover 2131427635 to 2131427636 and 2131427729 to
     * 2131427735.
     */
    public static final class LayoutIds {

        public static final int layout1 = 2131427361;

        public static final int layout2 = 2131427362;

        public static final int layout3 = 2131427635;

        public static final int layout4 = 2131427636;

        public static final int layout5 = 2131427729;

        public static final int layout6 = 2131427730;

        public static final int layout7 = 2131427731;

        public static final int layout8 = 2131427732;

        public static final int layout9 = 2131427363;

        public static final int layout10 = 2131427364;

        public static final int layout11 = 2131427733;

        public static final int layout12 = 2131427734;

        public static final int layout13 = 2131427735;

        public static final int layout14 = 2131427365;

        public static final int layout15 = 2131427366;
    }

    public static final class RawIds {

        public static final int raw1 = 2131558479;
    }

    /**
     * Two interleaved runs share this group. string1, string2, string4, string7 and string9 cover
     * 2131624175 to 2131624179, and string3, string5, string6, string8 and string10 cover
     * 2131624462 to 2131624466.
     */
    public static final class StringIds {

        public static final int string1 = 2131624175;

        public static final int string2 = 2131624176;

        public static final int string3 = 2131624462;

        public static final int string4 = 2131624177;

        public static final int string5 = 2131624463;

        public static final int string6 = 2131624464;

        public static final int string7 = 2131624178;

        public static final int string8 = 2131624465;

        public static final int string9 = 2131624179;

        public static final int string10 = 2131624466;

        public static final int string11 = 2131624287;

        public static final int string12 = 2131624288;

        public static final int string13 = 2131624723;
    }

    /**
     * The int fields here restart at 0 four times and are not resource ids, which is why 0 appears
     * four times. The runs styleable1 to styleable2 (0 to 1), styleable3 to styleable9 (0 to 6),
     * styleable10 to styleable16 (0 to 6) and styleable17 to styleable26 (0 to 9) have 2, 7, 7 and
     * 10 values. Those counts match the lengths of styleableArray1 to styleableArray4 in the same
     * order, so every value is a valid position in its matching array.
     */
    public static final class StyleableIds {

        public static final int styleable1 = 0;

        public static final int styleable2 = 1;

        public static final int styleable3 = 0;

        public static final int styleable4 = 1;

        public static final int styleable5 = 2;

        public static final int styleable6 = 3;

        public static final int styleable7 = 4;

        public static final int styleable8 = 5;

        public static final int styleable9 = 6;

        public static final int styleable10 = 0;

        public static final int styleable11 = 1;

        public static final int styleable12 = 2;

        public static final int styleable13 = 3;

        public static final int styleable14 = 4;

        public static final int styleable15 = 5;

        public static final int styleable16 = 6;

        public static final int styleable17 = 0;

        public static final int styleable18 = 1;

        public static final int styleable19 = 2;

        public static final int styleable20 = 3;

        public static final int styleable21 = 4;

        public static final int styleable22 = 5;

        public static final int styleable23 = 6;

        public static final int styleable24 = 7;

        public static final int styleable25 = 8;

        public static final int styleable26 = 9;

        /**
         * Equals {attr11, attr18} in that order.
         */
        public static final int[] styleableArray1 = {2130903991, 2130904190};

        /**
         * The first entry, 16842931, has no constant in this class; the other six equal attr12
         * through attr17 in order. All entries ascend, and Android's styled-attribute lookup
         * expects such arrays in ascending order, so new entries must keep it.
         */
        public static final int[] styleableArray2 = {16842931, 2130903995, 2130903996, 2130903997, 2130904000,
                2130904001, 2130904002};

        /**
         * Holds attr3 through attr8 followed by 2130903280, which no AttrIds constant names. The
         * seven values are consecutive and ascending.
         */
        public static final int[] styleableArray3 = {2130903274, 2130903275, 2130903276, 2130903277, 2130903278,
                2130903279, 2130903280};

        /**
         * The five smaller values at the front have no constant here. The rest include attr2,
         * attr9 and attr10, plus 2130903282 and 2130903698, which AttrIds lacks. All ten ascend,
         * matching the 0 to 9 run of styleable17 to styleable26.
         */
        public static final int[] styleableArray4 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903272,
                2130903281, 2130903282, 2130903283, 2130903698};
    }

}
