/*
 * Rewrites a fixed set of resource ids so that their top byte changes from package byte 0x7f to a
 * given package id. The ids live in mutable static fields and int arrays. decodeResourceIds is the
 * entry point: it sets the shared initialized flag, builds one xor mask, hands that mask to one
 * decode method per nested id class, and then patches the StyleableAttrs arrays in place, skipping
 * entries whose top byte is 0x01. Only the top byte of an id is touched; type and entry bytes stay
 * as stored. Code that reads these fields before the call sees the 0x7f values.
 */
package app.daltatix;

/**
 * Resource ID decoder.
 *
 * Rewrites the resource ids held below, which are stored for package 0x7f, so that they point
 * into the given package. Runs only once.
 */
public final class ResourceIdDecoder {

    /**
     * The flag is set before any id is rewritten, so a later call returns at once even if an
     * earlier one threw partway. It guards against a second xor with the same mask, which would
     * undo the first. The flag is public, so resetting it lets the next call flip every app id
     * again.
     */
    public static boolean initialized = false;

    /**
     * Takes the package id whose low byte replaces 0x7f. It returns nothing; its result is the
     * changed static fields and arrays of the nested classes, which other code reads afterwards.
     */
    public static void decodeResourceIds(int packageId) {
        if (initialized) {
            // Initiate only once.
            return;
        }
        initialized = true;

        // Xor with this swaps the package byte 0x7f for the given package id.
        final int mask = (packageId ^ 0x7f) << 24;

        // Example: packageId 0x7e gives mask 0x01000000, so AttrRes2.attr1 goes from 0x7f040001 to
        // 0x7e040001. Only the low byte of packageId survives the shift: 0x17f gives 0x100 << 24,
        // which overflows to 0, as does 0x7f itself, and then no id changes.
        decodeAttrIds(mask);
        // Each decode call touches only its own nested class, so the order of these calls does not
        // change the result, and the styleable loops below depend on none of them.
        decodeColorIds(mask);
        decodeDrawableIds(mask);
        decodeIdIds(mask);
        decodeLayoutIds(mask);
        decodeRawIds(mask);
        decodeStringIds(mask);
        decodeStyleIds(mask);
        decodeThemeIds(mask);

        // The styleable arrays hold their own copies of attr ids (styleableArray2 repeats attr3 to
        // attr8), so decodeAttrIds does not reach them and each app id is rewritten here. Framework
        // ids (package byte 0x01) keep their value. The index fields such as styleable4 are
        // positions, not ids, and are left unchanged.
        for (int i = 0; i < StyleableAttrs.styleableArray1.length; i++) {
            // Entry 0 holds the same value as AttrRes2.attr1, so with mask 0x01000000 both end as
            // 0x7e040001. Entries 1 and 2 start with 0x01 and keep their value.
            if (StyleableAttrs.styleableArray1[i] >>> 24 != 0x01) {
                StyleableAttrs.styleableArray1[i] = StyleableAttrs.styleableArray1[i] ^ mask;
            }
        }

        for (int i = 0; i < StyleableAttrs.styleableArray2.length; i++) {
            // All six entries start with 0x7f, so each one is flipped without the package test the
            // other loops use.
            StyleableAttrs.styleableArray2[i] = StyleableAttrs.styleableArray2[i] ^ mask;
        }

        for (int i = 0; i < StyleableAttrs.styleableArray3.length; i++) {
            // Entries 0 to 4 start with 0x01 and stay. Entries 5 to 9 hold the values of attr2 and
            // attr9 to attr12 and are flipped, so position styleable15 (5) still finds the same
            // value as the rewritten AttrRes2.attr2.
            if (StyleableAttrs.styleableArray3[i] >>> 24 != 0x01) {
                StyleableAttrs.styleableArray3[i] = StyleableAttrs.styleableArray3[i] ^ mask;
            }
        }

        for (int i = 0; i < StyleableAttrs.styleableArray4.length; i++) {
            // Every current entry starts with 0x01, so this loop leaves the array as it is; it
            // flips only entries with another top byte.
            if (StyleableAttrs.styleableArray4[i] >>> 24 != 0x01) {
                StyleableAttrs.styleableArray4[i] = StyleableAttrs.styleableArray4[i] ^ mask;
            }
        }

        for (int i = 0; i < StyleableAttrs.styleableArray5.length; i++) {
            // Both entries start with 0x01, so neither is changed.
            if (StyleableAttrs.styleableArray5[i] >>> 24 != 0x01) {
                StyleableAttrs.styleableArray5[i] = StyleableAttrs.styleableArray5[i] ^ mask;
            }
        }
    }

    /**
     * The twelve fields are not final, so other classes read them at run time and see the
     * rewritten ids. A static final int with a constant initializer would instead be copied into
     * callers by the compiler and keep 0x7f. Each value here also appears exactly once in a
     * StyleableAttrs array.
     */
    public static class AttrRes2 {
        public static int attr1 = 0x7f040001;
        public static int attr2 = 0x7f040002;
        public static int attr3 = 0x7f040003;
        public static int attr4 = 0x7f040004;
        public static int attr5 = 0x7f040005;
        public static int attr6 = 0x7f040006;
        public static int attr7 = 0x7f040007;
        public static int attr8 = 0x7f040008;
        public static int attr9 = 0x7f040009;
        public static int attr10 = 0x7f04000a;
        public static int attr11 = 0x7f04000b;
        public static int attr12 = 0x7f04000c;
    }

    /**
     * Flips the top byte of all twelve attr fields with ^=. Xor is its own inverse, so a second
     * call with the same m restores the 0x7f values; a direct call bypasses the initialized flag
     * that decodeResourceIds checks.
     */
    public static void decodeAttrIds(int m) {
        AttrRes2.attr1 ^= m;
        AttrRes2.attr2 ^= m;
        AttrRes2.attr3 ^= m;
        AttrRes2.attr4 ^= m;
        AttrRes2.attr5 ^= m;
        AttrRes2.attr6 ^= m;
        AttrRes2.attr7 ^= m;
        AttrRes2.attr8 ^= m;
        AttrRes2.attr9 ^= m;
        AttrRes2.attr10 ^= m;
        AttrRes2.attr11 ^= m;
        AttrRes2.attr12 ^= m;
    }

    /**
     * Holds no ids, so decodeResourceIds has no anim step; the same holds for the other empty id
     * classes below.
     */
    public static class AnimRes {
    }

    public static class AnimatorRes {
    }

    public static class ArrayRes {
    }

    public static class BoolRes {
    }

    /**
     * Color ids use type byte 0x06 and entries 0x0001 to 0x0004; decoding changes only the 0x7f
     * byte.
     */
    public static class ColorRes2 {
        public static int color1 = 0x7f060001;
        public static int color2 = 0x7f060002;
        public static int color3 = 0x7f060003;
        public static int color4 = 0x7f060004;
    }
    /**
     * With mask 0x01000000, color1 goes from 0x7f060001 to 0x7e060001, and the other three change
     * the same way.
     */
    public static void decodeColorIds(int m) {
        ColorRes2.color1 ^= m;
        ColorRes2.color2 ^= m;
        ColorRes2.color3 ^= m;
        ColorRes2.color4 ^= m;
    }

    /**
     * Twenty-two drawable ids with type byte 0x08 and entries 0x0001 to 0x0016, one per field in
     * order.
     */
    public static class DrawableRes2 {
        public static int drawable1 = 0x7f080001;
        public static int drawable2 = 0x7f080002;
        public static int drawable3 = 0x7f080003;
        public static int drawable4 = 0x7f080004;
        public static int drawable5 = 0x7f080005;
        public static int drawable6 = 0x7f080006;
        public static int drawable7 = 0x7f080007;
        public static int drawable8 = 0x7f080008;
        public static int drawable9 = 0x7f080009;
        public static int drawable10 = 0x7f08000a;
        public static int drawable11 = 0x7f08000b;
        public static int drawable12 = 0x7f08000c;
        public static int drawable13 = 0x7f08000d;
        public static int drawable14 = 0x7f08000e;
        public static int drawable15 = 0x7f08000f;
        public static int drawable16 = 0x7f080010;
        public static int drawable17 = 0x7f080011;
        public static int drawable18 = 0x7f080012;
        public static int drawable19 = 0x7f080013;
        public static int drawable20 = 0x7f080014;
        public static int drawable21 = 0x7f080015;
        public static int drawable22 = 0x7f080016;
    }

    /**
     * Every DrawableRes2 field is listed once. A field left out would keep package 0x7f while the
     * rest move, and a field listed twice would be flipped back.
     */
    public static void decodeDrawableIds(int m) {
        DrawableRes2.drawable1 ^= m;
        DrawableRes2.drawable2 ^= m;
        DrawableRes2.drawable3 ^= m;
        DrawableRes2.drawable4 ^= m;
        DrawableRes2.drawable5 ^= m;
        DrawableRes2.drawable6 ^= m;
        DrawableRes2.drawable7 ^= m;
        DrawableRes2.drawable8 ^= m;
        DrawableRes2.drawable9 ^= m;
        DrawableRes2.drawable10 ^= m;
        DrawableRes2.drawable11 ^= m;
        DrawableRes2.drawable12 ^= m;
        DrawableRes2.drawable13 ^= m;
        DrawableRes2.drawable14 ^= m;
        DrawableRes2.drawable15 ^= m;
        DrawableRes2.drawable16 ^= m;
        DrawableRes2.drawable17 ^= m;
        DrawableRes2.drawable18 ^= m;
        DrawableRes2.drawable19 ^= m;
        DrawableRes2.drawable20 ^= m;
        DrawableRes2.drawable21 ^= m;
        DrawableRes2.drawable22 ^= m;
    }

    /**
     * Id ids use type byte 0x09 and entries 0x0001 to 0x000c.
     */
    public static class IdRes {
        public static int id1 = 0x7f090001;
        public static int id2 = 0x7f090002;
        public static int id3 = 0x7f090003;
        public static int id4 = 0x7f090004;
        public static int id5 = 0x7f090005;
        public static int id6 = 0x7f090006;
        public static int id7 = 0x7f090007;
        public static int id8 = 0x7f090008;
        public static int id9 = 0x7f090009;
        public static int id10 = 0x7f09000a;
        public static int id11 = 0x7f09000b;
        public static int id12 = 0x7f09000c;
    }

    /**
     * Lists each of the twelve IdRes fields once, for the same reason as decodeDrawableIds.
     */
    public static void decodeIdIds(int m) {
        IdRes.id1 ^= m;
        IdRes.id2 ^= m;
        IdRes.id3 ^= m;
        IdRes.id4 ^= m;
        IdRes.id5 ^= m;
        IdRes.id6 ^= m;
        IdRes.id7 ^= m;
        IdRes.id8 ^= m;
        IdRes.id9 ^= m;
        IdRes.id10 ^= m;
        IdRes.id11 ^= m;
        IdRes.id12 ^= m;
    }

    public static class IntegerRes {
    }

    /**
     * Twenty-eight layout ids with type byte 0x0c and entries 0x0001 to 0x001c.
     */
    public static class LayoutRes {
        public static int layout1 = 0x7f0c0001;
        public static int layout2 = 0x7f0c0002;
        public static int layout3 = 0x7f0c0003;
        public static int layout4 = 0x7f0c0004;
        public static int layout5 = 0x7f0c0005;
        public static int layout6 = 0x7f0c0006;
        public static int layout7 = 0x7f0c0007;
        public static int layout8 = 0x7f0c0008;
        public static int layout9 = 0x7f0c0009;
        public static int layout10 = 0x7f0c000a;
        public static int layout11 = 0x7f0c000b;
        public static int layout12 = 0x7f0c000c;
        public static int layout13 = 0x7f0c000d;
        public static int layout14 = 0x7f0c000e;
        public static int layout15 = 0x7f0c000f;
        public static int layout16 = 0x7f0c0010;
        public static int layout17 = 0x7f0c0011;
        public static int layout18 = 0x7f0c0012;
        public static int layout19 = 0x7f0c0013;
        public static int layout20 = 0x7f0c0014;
        public static int layout21 = 0x7f0c0015;
        public static int layout22 = 0x7f0c0016;
        public static int layout23 = 0x7f0c0017;
        public static int layout24 = 0x7f0c0018;
        public static int layout25 = 0x7f0c0019;
        public static int layout26 = 0x7f0c001a;
        public static int layout27 = 0x7f0c001b;
        public static int layout28 = 0x7f0c001c;
    }

    /**
     * One ^= per LayoutRes field; a layout field added without a line here keeps package 0x7f.
     */
    public static void decodeLayoutIds(int m) {
        LayoutRes.layout1 ^= m;
        LayoutRes.layout2 ^= m;
        LayoutRes.layout3 ^= m;
        LayoutRes.layout4 ^= m;
        LayoutRes.layout5 ^= m;
        LayoutRes.layout6 ^= m;
        LayoutRes.layout7 ^= m;
        LayoutRes.layout8 ^= m;
        LayoutRes.layout9 ^= m;
        LayoutRes.layout10 ^= m;
        LayoutRes.layout11 ^= m;
        LayoutRes.layout12 ^= m;
        LayoutRes.layout13 ^= m;
        LayoutRes.layout14 ^= m;
        LayoutRes.layout15 ^= m;
        LayoutRes.layout16 ^= m;
        LayoutRes.layout17 ^= m;
        LayoutRes.layout18 ^= m;
        LayoutRes.layout19 ^= m;
        LayoutRes.layout20 ^= m;
        LayoutRes.layout21 ^= m;
        LayoutRes.layout22 ^= m;
        LayoutRes.layout23 ^= m;
        LayoutRes.layout24 ^= m;
        LayoutRes.layout25 ^= m;
        LayoutRes.layout26 ^= m;
        LayoutRes.layout27 ^= m;
        LayoutRes.layout28 ^= m;
    }

    public static class MenuRes {

    }

    public static class RawRes {
        public static int raw1 = 0x7f0d0001;
    }

    public static void decodeRawIds(int m) {
        RawRes.raw1 ^= m;
    }

    /**
     * String ids use type byte 0x0f and entries 0x0001 to 0x0006.
     */
    public static class StringRes2 {
        public static int string1 = 0x7f0f0001;
        public static int string2 = 0x7f0f0002;
        public static int string3 = 0x7f0f0003;
        public static int string4 = 0x7f0f0004;
        public static int string5 = 0x7f0f0005;
        public static int string6 = 0x7f0f0006;
    }

    public static void decodeStringIds(int m) {
        StringRes2.string1 ^= m;
        StringRes2.string2 ^= m;
        StringRes2.string3 ^= m;
        StringRes2.string4 ^= m;
        StringRes2.string5 ^= m;
        StringRes2.string6 ^= m;
    }

    public static class StyleRes2 {
        public static int style1 = 0x7f160001;
        public static int style2 = 0x7f160002;
        public static int style3 = 0x7f160003;
        public static int style4 = 0x7f160004;
        public static int style5 = 0x7f160005;
        public static int style6 = 0x7f160006;
        public static int style7 = 0x7f160007;
    }

    public static void decodeStyleIds(int m) {
        StyleRes2.style1 ^= m;
        StyleRes2.style2 ^= m;
        StyleRes2.style3 ^= m;
        StyleRes2.style4 ^= m;
        StyleRes2.style5 ^= m;
        StyleRes2.style6 ^= m;
        StyleRes2.style7 ^= m;
    }

    public static class TransitionRes {
    }

    public static class XmlRes {
    }

    /**
     * One theme id with type byte 0x15. AppResources.Theme.theme holds the same value 0x7f150001
     * in a separate field that decodeThemeIds does not touch.
     */
    public static class ThemeRes {
        public static int theme1 = 0x7f150001;
    }

    public static void decodeThemeIds(int m) {
        ThemeRes.theme1 ^= m;
    }

    public static class FontRes {
    }

    public static class FractionRes {
    }

    public static class InterpolatorRes {
    }

    public static class MipmapRes {
    }

    public static class PluralsRes {
    }


    /**
     * Each int[] is followed by int fields holding positions 0 to length - 1 into it.
     * decodeResourceIds changes only array contents, never lengths or order, so the positions stay
     * valid after decoding.
     */
    public static class StyleableAttrs {
        public static int[] styleableArray1 = new int[] { 0x7f040001, 0x0101031f, 0x010101a5 };
        public static int styleable1 = 0;
        public static int styleable2 = 1;
        public static int styleable3 = 2;

        /**
         * Holds attr3 to attr8 in order, so styleable4 (0) to styleable9 (5) line up with those
         * six ids.
         */
        public static int[] styleableArray2 = new int[] { 0x7f040003, 0x7f040004, 0x7f040005, 0x7f040006, 0x7f040007, 0x7f040008 };
        public static int styleable4 = 0;
        public static int styleable5 = 1;
        public static int styleable6 = 2;
        public static int styleable7 = 3;
        public static int styleable8 = 4;
        public static int styleable9 = 5;

        /**
         * Five framework ids come first, then attr2 and attr9 to attr12 at positions 5 to 9
         * (styleable15 to styleable19).
         */
        public static int[] styleableArray3 = new int[] { 0x01010532, 0x0101053f, 0x01010570, 0x01010533, 0x0101056f, 0x7f040002, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c };
        public static int styleable10 = 0;
        public static int styleable11 = 1;
        public static int styleable12 = 2;
        public static int styleable13 = 3;
        public static int styleable14 = 4;
        public static int styleable15 = 5;
        public static int styleable16 = 6;
        public static int styleable17 = 7;
        public static int styleable18 = 8;
        public static int styleable19 = 9;

        /**
         * All twelve entries are framework ids with top byte 0x01; styleable20 to styleable31 give
         * positions 0 to 11.
         */
        public static int[] styleableArray4 = new int[] { 0x0101020b, 0x010101a2, 0x010101a3, 0x0101019e, 0x01010512, 0x01010513, 0x010101a4, 0x0101019d, 0x01010510, 0x01010511, 0x01010201, 0x010101a1 };
        public static int styleable20 = 0;
        public static int styleable21 = 1;
        public static int styleable22 = 2;
        public static int styleable23 = 3;
        public static int styleable24 = 4;
        public static int styleable25 = 5;
        public static int styleable26 = 6;
        public static int styleable27 = 7;
        public static int styleable28 = 8;
        public static int styleable29 = 9;
        public static int styleable30 = 10;
        public static int styleable31 = 11;

        public static int[] styleableArray5 = new int[] { 0x010101a5, 0x01010514 };
        public static int styleable32 = 0;
        public static int styleable33 = 1;
    }

    /**
     * Empty, like AnimRes, since there are no anim ids to rewrite.
     */
    public static void decodeAnimIds(int mask) {
    }

    public static void decodeIntegerIds(int mask) {
    }

    public static void decodeMenuIds(int mask) {
    }

    public static void decodePluralsIds(int mask) {
    }

    public static void decodeBoolIds(int mask) {
    }

    public static void decodeFontIds(int mask) {
    }

    public static void decodeMipmapIds(int mask) {
    }

    public static void decodeXmlIds(int mask) {
    }

    public static void decodeAnimatorIds(int mask) {
    }

    public static void decodeFractionIds(int mask) {
    }

    public static void decodeInterpolatorIds(int mask) {
    }

    /**
     * Empty; the StyleableAttrs arrays are rewritten directly inside decodeResourceIds.
     */
    public static void decodeStyleableIds(int mask) {
    }

    public static void decodeArrayIds(int mask) {
    }

    public static void decodeTransitionIds(int mask) {
    }
}
