/*
 * Holds resource ids in plain static int fields and arrays that can be reassigned at run time, and
 * rewrites their top byte in one pass when unmaskAll is given a package id. unmaskAll builds one
 * XOR mask and hands it to nine helpers, each of which rewrites every field of one holder class;
 * it then XORs every element of the five StyleableArrays arrays. Because the fields are not final,
 * readers fetch the current value each time, so code that reads an id before unmaskAll runs sees
 * the starting value. The public initialized flag limits the rewrite to one pass.
 */
package app.resource2;

public final class ResourceIdXor {

    /**
     * Set true by unmaskAll, which then returns early on later calls. XOR with the same mask
     * undoes itself, so a second pass would restore the starting ids.
     */
    public static boolean initialized;

    // Rewrites the package byte of every resource id once, using the given package id.
    public static void unmaskAll(int i) {
        if (initialized) {
            return;
        }
        initialized = true;
        // Only the low 8 bits of i ^ 0x7F survive the shift into the top byte. For example, i =
        // 0x7F gives mask 0 and leaves every id unchanged, and i = 0x70 gives 0x0F000000, which
        // turns a top byte of 0x7F into 0x70. With i = 0x17F the result is 0x100, whose set bit
        // falls off the int, so the mask is again 0.
        int mask = (i ^ 0x7F) << 24;
        // The nine helpers each touch a separate holder, so their order does not change the
        // result.
        xorColorIds(mask);
        xorAttrIds(mask);
        xorArrayIds(mask);
        xorBoolIds(mask);
        xorStyleableIds(mask);
        xorDimenIds(mask);
        xorRawIds(mask);
        xorPluralIds(mask);
        xorStringIds(mask);
        // Array elements are rewritten in place, so every holder of a reference to these arrays
        // sees the new values; the int index fields in StyleableArrays are positions and are left
        // alone.
        for (int idx = 0; idx < StyleableArrays.styleableAttrsA.length; idx++) {
            StyleableArrays.styleableAttrsA[idx] = mask ^ StyleableArrays.styleableAttrsA[idx];
        }
        for (int idx = 0; idx < StyleableArrays.styleableAttrsE.length; idx++) {
            StyleableArrays.styleableAttrsE[idx] = mask ^ StyleableArrays.styleableAttrsE[idx];
        }
        for (int idx = 0; idx < StyleableArrays.styleableAttrsL.length; idx++) {
            StyleableArrays.styleableAttrsL[idx] = mask ^ StyleableArrays.styleableAttrsL[idx];
        }
        for (int idx = 0; idx < StyleableArrays.styleableAttrsW.length; idx++) {
            StyleableArrays.styleableAttrsW[idx] = mask ^ StyleableArrays.styleableAttrsW[idx];
        }
        for (int idx = 0; idx < StyleableArrays.styleableAttrsJ.length; idx++) {
            StyleableArrays.styleableAttrsJ[idx] = mask ^ StyleableArrays.styleableAttrsJ[idx];
        }

    }

    /**
     * Rewrites all twelve ArrayIds fields. Like every helper, it is public and does not check
     * initialized, so a direct call XORs again; with the same mask, that reverses the rewrite done
     * by unmaskAll.
     */
    public static void xorColorIds(int mask) {
        ArrayIds.arrayId1 ^= mask;
        ArrayIds.arrayId2 ^= mask;
        ArrayIds.arrayId3 ^= mask;
        ArrayIds.arrayId4 ^= mask;
        ArrayIds.arrayId5 ^= mask;
        ArrayIds.arrayId6 ^= mask;
        ArrayIds.arrayId7 ^= mask;
        ArrayIds.arrayId8 ^= mask;
        ArrayIds.arrayId9 ^= mask;
        ArrayIds.arrayId10 ^= mask;
        ArrayIds.arrayId11 ^= mask;
        ArrayIds.arrayId12 = mask ^ ArrayIds.arrayId12;
    }

    /**
     * Rewrites all four ColorIds fields.
     */
    public static void xorAttrIds(int mask) {
        ColorIds.colorId1 ^= mask;
        ColorIds.colorId2 ^= mask;
        ColorIds.colorId3 ^= mask;
        ColorIds.colorId4 = mask ^ ColorIds.colorId4;
    }

    /**
     * Rewrites all 22 DrawableIds fields; a field added to DrawableIds but not listed here keeps
     * its starting value after unmaskAll.
     */
    public static void xorArrayIds(int mask) {
        DrawableIds.drawableId1 ^= mask;
        DrawableIds.drawableId2 ^= mask;
        DrawableIds.drawableId3 ^= mask;
        DrawableIds.drawableId4 ^= mask;
        DrawableIds.drawableId5 ^= mask;
        DrawableIds.drawableId6 ^= mask;
        DrawableIds.drawableId7 ^= mask;
        DrawableIds.drawableId8 ^= mask;
        DrawableIds.drawableId9 ^= mask;
        DrawableIds.drawableId10 ^= mask;
        DrawableIds.drawableId11 ^= mask;
        DrawableIds.drawableId12 ^= mask;
        DrawableIds.drawableId13 ^= mask;
        DrawableIds.drawableId14 ^= mask;
        DrawableIds.drawableId15 ^= mask;
        DrawableIds.drawableId16 ^= mask;
        DrawableIds.drawableId17 ^= mask;
        DrawableIds.drawableId18 ^= mask;
        DrawableIds.drawableId19 ^= mask;
        DrawableIds.drawableId20 ^= mask;
        DrawableIds.drawableId21 ^= mask;
        DrawableIds.drawableId22 = mask ^ DrawableIds.drawableId22;
    }

    /**
     * Rewrites all twelve ViewIds fields.
     */
    public static void xorBoolIds(int mask) {
        ViewIds.viewId1 ^= mask;
        ViewIds.viewId2 ^= mask;
        ViewIds.viewId3 ^= mask;
        ViewIds.viewId4 ^= mask;
        ViewIds.viewId5 ^= mask;
        ViewIds.viewId6 ^= mask;
        ViewIds.viewId7 ^= mask;
        ViewIds.viewId8 ^= mask;
        ViewIds.viewId9 ^= mask;
        ViewIds.viewId10 ^= mask;
        ViewIds.viewId11 ^= mask;
        ViewIds.viewId12 = mask ^ ViewIds.viewId12;
    }

    /**
     * Rewrites all 28 LayoutIds fields. layoutId1 and layoutId2 are listed last, which has no
     * effect since each XOR touches only its own field.
     */
    public static void xorStyleableIds(int mask) {
        LayoutIds.layoutId3 ^= mask;
        LayoutIds.layoutId4 ^= mask;
        LayoutIds.layoutId5 ^= mask;
        LayoutIds.layoutId6 ^= mask;
        LayoutIds.layoutId7 ^= mask;
        LayoutIds.layoutId8 ^= mask;
        LayoutIds.layoutId9 ^= mask;
        LayoutIds.layoutId10 ^= mask;
        LayoutIds.layoutId11 ^= mask;
        LayoutIds.layoutId12 ^= mask;
        LayoutIds.layoutId13 ^= mask;
        LayoutIds.layoutId14 ^= mask;
        LayoutIds.layoutId15 ^= mask;
        LayoutIds.layoutId16 ^= mask;
        LayoutIds.layoutId17 ^= mask;
        LayoutIds.layoutId18 ^= mask;
        LayoutIds.layoutId19 ^= mask;
        LayoutIds.layoutId20 ^= mask;
        LayoutIds.layoutId21 ^= mask;
        LayoutIds.layoutId22 ^= mask;
        LayoutIds.layoutId23 ^= mask;
        LayoutIds.layoutId24 ^= mask;
        LayoutIds.layoutId25 ^= mask;
        LayoutIds.layoutId26 ^= mask;
        LayoutIds.layoutId27 ^= mask;
        LayoutIds.layoutId28 ^= mask;
        LayoutIds.layoutId1 ^= mask;
        LayoutIds.layoutId2 = mask ^ LayoutIds.layoutId2;
    }

    /**
     * Rewrites MenuIds.menuId1, the only field of MenuIds.
     */
    public static void xorDimenIds(int mask) {
        MenuIds.menuId1 = mask ^ MenuIds.menuId1;
    }

    /**
     * Rewrites all six RawIds fields.
     */
    public static void xorRawIds(int mask) {
        RawIds.rawId1 ^= mask;
        RawIds.rawId2 ^= mask;
        RawIds.rawId3 ^= mask;
        RawIds.rawId4 ^= mask;
        RawIds.rawId5 ^= mask;
        RawIds.rawId6 = mask ^ RawIds.rawId6;
    }

    /**
     * Rewrites PluralIds.pluralId1, the only field of PluralIds.
     */
    public static void xorPluralIds(int mask) {
        PluralIds.pluralId1 = mask ^ PluralIds.pluralId1;
    }

    /**
     * Rewrites all seven StyleIds fields.
     */
    public static void xorStringIds(int mask) {
        StyleIds.styleId1 ^= mask;
        StyleIds.styleId2 ^= mask;
        StyleIds.styleId3 ^= mask;
        StyleIds.styleId4 ^= mask;
        StyleIds.styleId5 ^= mask;
        StyleIds.styleId6 ^= mask;
        StyleIds.styleId7 = mask ^ StyleIds.styleId7;
    }

    public static void noopB(int i) {
    }

    public static void noopC(int i) {
    }

    public static void noopD(int i) {
    }

    public static void noopF(int i) {
    }

    public static void noopJ(int i) {
    }

    public static void noopK(int i) {
    }

    public static void noopN(int i) {
    }

    public static void noopP(int i) {
    }

    public static void noopQ(int i) {
    }

    public static void noopR(int i) {
    }

    public static void noopS(int i) {
    }

    public static void noopV(int i) {
    }

    public static void noopW(int i) {
    }

    public static void noopX(int i) {
    }

    /**
     * Rewritten by xorColorIds; starting values run consecutively from arrayId1 at 2130968577 to
     * arrayId12 at 2130968588.
     */
    public static class ArrayIds {
        public static int arrayId1 = 2130968577;
        public static int arrayId10 = 2130968586;
        public static int arrayId11 = 2130968587;
        public static int arrayId12 = 2130968588;
        public static int arrayId2 = 2130968578;
        public static int arrayId3 = 2130968579;
        public static int arrayId4 = 2130968580;
        public static int arrayId5 = 2130968581;
        public static int arrayId6 = 2130968582;
        public static int arrayId7 = 2130968583;
        public static int arrayId8 = 2130968584;
        public static int arrayId9 = 2130968585;
    }

    /**
     * Rewritten by xorAttrIds; starting values run consecutively from 2131099649 to 2131099652.
     */
    public static class ColorIds {
        public static int colorId1 = 2131099649;
        public static int colorId2 = 2131099650;
        public static int colorId3 = 2131099651;
        public static int colorId4 = 2131099652;
    }

    /**
     * Rewritten by xorArrayIds; starting values run consecutively from drawableId1 at 2131230721
     * to drawableId22 at 2131230742.
     */
    public static class DrawableIds {
        public static int drawableId1 = 2131230721;
        public static int drawableId10 = 2131230730;
        public static int drawableId11 = 2131230731;
        public static int drawableId12 = 2131230732;
        public static int drawableId13 = 2131230733;
        public static int drawableId14 = 2131230734;
        public static int drawableId15 = 2131230735;
        public static int drawableId16 = 2131230736;
        public static int drawableId17 = 2131230737;
        public static int drawableId18 = 2131230738;
        public static int drawableId19 = 2131230739;
        public static int drawableId2 = 2131230722;
        public static int drawableId20 = 2131230740;
        public static int drawableId21 = 2131230741;
        public static int drawableId22 = 2131230742;
        public static int drawableId3 = 2131230723;
        public static int drawableId4 = 2131230724;
        public static int drawableId5 = 2131230725;
        public static int drawableId6 = 2131230726;
        public static int drawableId7 = 2131230727;
        public static int drawableId8 = 2131230728;
        public static int drawableId9 = 2131230729;
    }

    /**
     * Rewritten by xorStyleableIds. Starting values run from layoutId3 at 2131492865 up to
     * layoutId28 at 2131492890, then layoutId1 and layoutId2 follow at 2131492891 and 2131492892.
     */
    public static class LayoutIds {
        public static int layoutId1 = 2131492891;
        public static int layoutId10 = 2131492872;
        public static int layoutId11 = 2131492873;
        public static int layoutId12 = 2131492874;
        public static int layoutId13 = 2131492875;
        public static int layoutId14 = 2131492876;
        public static int layoutId15 = 2131492877;
        public static int layoutId16 = 2131492878;
        public static int layoutId17 = 2131492879;
        public static int layoutId18 = 2131492880;
        public static int layoutId19 = 2131492881;
        public static int layoutId2 = 2131492892;
        public static int layoutId20 = 2131492882;
        public static int layoutId21 = 2131492883;
        public static int layoutId22 = 2131492884;
        public static int layoutId23 = 2131492885;
        public static int layoutId24 = 2131492886;
        public static int layoutId25 = 2131492887;
        public static int layoutId26 = 2131492888;
        public static int layoutId27 = 2131492889;
        public static int layoutId28 = 2131492890;
        public static int layoutId3 = 2131492865;
        public static int layoutId4 = 2131492866;
        public static int layoutId5 = 2131492867;
        public static int layoutId6 = 2131492868;
        public static int layoutId7 = 2131492869;
        public static int layoutId8 = 2131492870;
        public static int layoutId9 = 2131492871;
    }

    public static class MenuIds {
        public static int menuId1 = 2131558401;
    }

    public static class PluralIds {
        public static int pluralId1 = 2132082689;
    }

    /**
     * Rewritten by xorRawIds; starting values run from 2131689473 to 2131689478.
     */
    public static class RawIds {
        public static int rawId1 = 2131689473;
        public static int rawId2 = 2131689474;
        public static int rawId3 = 2131689475;
        public static int rawId4 = 2131689476;
        public static int rawId5 = 2131689477;
        public static int rawId6 = 2131689478;
    }

    public static class SpareEight {
    }

    public static class SpareEleven {
    }

    public static class SpareFive {
    }

    public static class SpareFour {
    }

    public static class SpareNine {
    }

    public static class SpareOne {
    }

    public static class SpareSeven {
    }

    public static class SpareSix {
    }

    public static class SpareTen {
    }

    public static class SpareThirteen {
    }

    public static class SpareThree {
    }

    public static class SpareTwelve {
    }

    public static class SpareTwo {
    }

    /**
     * Rewritten by xorStringIds; starting values run from 2132148225 to 2132148231.
     */
    public static class StyleIds {
        public static int styleId1 = 2132148225;
        public static int styleId2 = 2132148226;
        public static int styleId3 = 2132148227;
        public static int styleId4 = 2132148228;
        public static int styleId5 = 2132148229;
        public static int styleId6 = 2132148230;
        public static int styleId7 = 2132148231;
    }

    /**
     * Some elements equal ArrayIds starting values: styleableAttrsA[0] matches arrayId1,
     * styleableAttrsE matches arrayId3 to arrayId8, and styleableAttrsL holds arrayId2 and
     * arrayId9 to arrayId12 at positions 5 to 9. unmaskAll XORs both sides once with the same
     * mask, so these pairs still match afterwards.
     */
    public static class StyleableArrays {
        public static int[] styleableAttrsA = {2130968577, 16843551, 16843173};
        public static int[] styleableAttrsE = {2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584};
        public static int[] styleableAttrsJ = {16843173, 16844052};
        public static int[] styleableAttrsL = {16844082, 16844095, 16844144, 16844083, 16844143, 2130968578, 2130968585, 2130968586, 2130968587, 2130968588};
        public static int[] styleableAttrsW = {16843275, 16843170, 16843171, 16843166, 16844050, 16844051, 16843172, 16843165, 16844048, 16844049, 16843265, 16843169};
        // Indices into the attribute arrays above.
        public static int styleableAttrsA0;
        public static int styleableAttrsA1 = 1;
        public static int styleableAttrsA2 = 2;
        /**
         * Index fields with no initializer, such as this one and styleableAttrsA0, hold the
         * default 0, the first position. unmaskAll never changes them.
         */
        public static int styleableAttrsE0;
        public static int styleableAttrsE1 = 1;
        public static int styleableAttrsE2 = 2;
        public static int styleableAttrsE3 = 3;
        public static int styleableAttrsE4 = 4;
        public static int styleableAttrsE5 = 5;
        public static int styleableAttrsL0;
        public static int styleableAttrsL1 = 1;
        public static int styleableAttrsL2 = 2;
        public static int styleableAttrsL3 = 3;
        public static int styleableAttrsL4 = 4;
        public static int styleableAttrsL5 = 5;
        public static int styleableAttrsL6 = 6;
        public static int styleableAttrsL7 = 7;
        public static int styleableAttrsL8 = 8;
        public static int styleableAttrsL9 = 9;
        public static int styleableAttrsW0;
        public static int styleableAttrsW1 = 1;
        public static int styleableAttrsW2 = 2;
        public static int styleableAttrsW3 = 3;
        public static int styleableAttrsW4 = 4;
        public static int styleableAttrsW5 = 5;
        public static int styleableAttrsW6 = 6;
        public static int styleableAttrsW7 = 7;
        public static int styleableAttrsW8 = 8;
        public static int styleableAttrsW9 = 9;
        public static int styleableAttrsW10 = 10;
        public static int styleableAttrsW11 = 11;
        public static int styleableAttrsJ0;
        public static int styleableAttrsJ1 = 1;
    }

    /**
     * Rewritten by xorBoolIds; starting values run consecutively from viewId1 at 2131296257 to
     * viewId12 at 2131296268.
     */
    public static class ViewIds {
        public static int viewId1 = 2131296257;
        public static int viewId10 = 2131296266;
        public static int viewId11 = 2131296267;
        public static int viewId12 = 2131296268;
        public static int viewId2 = 2131296258;
        public static int viewId3 = 2131296259;
        public static int viewId4 = 2131296260;
        public static int viewId5 = 2131296261;
        public static int viewId6 = 2131296262;
        public static int viewId7 = 2131296263;
        public static int viewId8 = 2131296264;
        public static int viewId9 = 2131296265;
    }
}
