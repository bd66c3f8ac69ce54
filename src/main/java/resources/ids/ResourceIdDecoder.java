package resources.ids;

/**
 * Holds resource ids built with package byte 0x7F and rewrites them at run time to another package
 * id. All fields are public statics mutated in place, so readers see the rewritten values only
 * after decodeAll has run.
 */
public final class ResourceIdDecoder {

    /**
     * One-shot guard for decodeAll. It is public and is never reset here, so setting it to true
     * from outside turns decodeAll into a no-op.
     */
    public static boolean initialized = false;

    /**
     * Rewrites the package byte of every app resource id from 0x7f to the given package id, only once.
     */
    public static void decodeAll(int idKey) {
        if (initialized) return;
        // Set before any field is touched. A failure partway through is not retried, and a second
        // full pass would undo the first, because XOR is its own inverse.
        initialized = true;

        // Only the low 8 bits of idKey survive the shift, and XOR with this key swaps the top byte
        // 0x7F for that byte. For example, idKey 0x80 gives (0x80 ^ 0x7F) << 24 = 0xFF000000, so
        // attrA 0x7F040001 becomes 0x80040001. With idKey 0x7F the key is 0 and nothing changes.
        int key = (idKey ^ 0x7F) << 24;

        // Each call touches its own set of fields, so the order of these calls does not matter.
        decodeAttrIds(key);
        decodeColorIds(key);
        decodeDrawableIds(key);
        decodeIdIds(key);
        decodeLayoutIds(key);
        decodeDimenIds(key);
        decodeStringIds(key);
        decodeStyleIds(key);
        decodeThemeIds(key);

        // Arrays are rewritten element by element in place; framework ids (package byte 0x01) keep
        // their value. Length and order stay the same, so the styleableIndex fields still point at
        // the same slots.
        for (int i = 0; i < StyleableIds.styleableArrayA.length; i++) {
            if (StyleableIds.styleableArrayA[i] >>> 24 != 0x01) {
                StyleableIds.styleableArrayA[i] = key ^ StyleableIds.styleableArrayA[i];
            }
        }
        for (int i = 0; i < StyleableIds.styleableArrayE.length; i++) {
            if (StyleableIds.styleableArrayE[i] >>> 24 != 0x01) {
                StyleableIds.styleableArrayE[i] = key ^ StyleableIds.styleableArrayE[i];
            }
        }
        for (int i = 0; i < StyleableIds.styleableArrayL.length; i++) {
            if (StyleableIds.styleableArrayL[i] >>> 24 != 0x01) {
                StyleableIds.styleableArrayL[i] = key ^ StyleableIds.styleableArrayL[i];
            }
        }
        for (int i = 0; i < StyleableIds.styleableArrayW.length; i++) {
            if (StyleableIds.styleableArrayW[i] >>> 24 != 0x01) {
                StyleableIds.styleableArrayW[i] = key ^ StyleableIds.styleableArrayW[i];
            }
        }
        for (int i = 0; i < StyleableIds.styleableArrayJ.length; i++) {
            if (StyleableIds.styleableArrayJ[i] >>> 24 != 0x01) {
                StyleableIds.styleableArrayJ[i] = key ^ StyleableIds.styleableArrayJ[i];
            }
        }

    }

    /**
     * The per-type methods have no guard of their own. Calling one directly after decodeAll flips
     * its fields back to the 0x7F values.
     */
    public static void decodeAttrIds(int key) {
        AttrIds.attrA ^= key;
        AttrIds.attrB ^= key;
        AttrIds.attrC ^= key;
        AttrIds.attrD ^= key;
        AttrIds.attrE ^= key;
        AttrIds.attrF ^= key;
        AttrIds.attrG ^= key;
        AttrIds.attrH ^= key;
        AttrIds.attrI ^= key;
        AttrIds.attrJ ^= key;
        AttrIds.attrK ^= key;
        AttrIds.attrL ^= key;
    }

    public static void decodeColorIds(int key) {
        ColorIds.colorA ^= key;
        ColorIds.colorB ^= key;
        ColorIds.colorC ^= key;
        ColorIds.colorD ^= key;
    }

    public static void decodeDrawableIds(int key) {
        DrawableIds.drawableA ^= key;
        DrawableIds.drawableB ^= key;
        DrawableIds.drawableC ^= key;
        DrawableIds.drawableD ^= key;
        DrawableIds.drawableE ^= key;
        DrawableIds.drawableF ^= key;
        DrawableIds.drawableG ^= key;
        DrawableIds.drawableH ^= key;
        DrawableIds.drawableI ^= key;
        DrawableIds.drawableJ ^= key;
        DrawableIds.drawableK ^= key;
        DrawableIds.drawableL ^= key;
        DrawableIds.drawableM ^= key;
        DrawableIds.drawableN ^= key;
        DrawableIds.drawableO ^= key;
        DrawableIds.drawableP ^= key;
        DrawableIds.drawableQ ^= key;
        DrawableIds.drawableR ^= key;
        DrawableIds.drawableS ^= key;
        DrawableIds.drawableT ^= key;
        DrawableIds.drawableU ^= key;
        DrawableIds.drawableV ^= key;
    }

    public static void decodeIdIds(int key) {
        IdIds.idA ^= key;
        IdIds.idB ^= key;
        IdIds.idC ^= key;
        IdIds.idD ^= key;
        IdIds.idE ^= key;
        IdIds.idF ^= key;
        IdIds.idG ^= key;
        IdIds.idH ^= key;
        IdIds.idI ^= key;
        IdIds.idJ ^= key;
        IdIds.idK ^= key;
        IdIds.idL ^= key;
    }

    public static void decodeLayoutIds(int key) {
        LayoutIds.layoutA ^= key;
        LayoutIds.layoutB ^= key;
        LayoutIds.layoutC ^= key;
        LayoutIds.layoutD ^= key;
        LayoutIds.layoutE ^= key;
        LayoutIds.layoutF ^= key;
        LayoutIds.layoutG ^= key;
        LayoutIds.layoutH ^= key;
        LayoutIds.layoutI ^= key;
        LayoutIds.layoutJ ^= key;
        LayoutIds.layoutK ^= key;
        LayoutIds.layoutL ^= key;
        LayoutIds.layoutM ^= key;
        LayoutIds.layoutN ^= key;
        LayoutIds.layoutO ^= key;
        LayoutIds.layoutP ^= key;
        LayoutIds.layoutQ ^= key;
        LayoutIds.layoutR ^= key;
        LayoutIds.layoutS ^= key;
        LayoutIds.layoutT ^= key;
        LayoutIds.layoutU ^= key;
        LayoutIds.layoutV ^= key;
        LayoutIds.layoutW ^= key;
        LayoutIds.layoutX ^= key;
        LayoutIds.layoutY ^= key;
        LayoutIds.layoutZ ^= key;
        LayoutIds.layoutAA ^= key;
        LayoutIds.layoutAB ^= key;
    }

    public static void decodeStringIds(int key) {
        StringIds.stringA ^= key;
        StringIds.stringB ^= key;
        StringIds.stringC ^= key;
        StringIds.stringD ^= key;
        StringIds.stringE ^= key;
        StringIds.stringF ^= key;
    }

    public static void decodeThemeIds(int key) {
        ThemeIds.themeA ^= key;
        ThemeIds.themeB ^= key;
        ThemeIds.themeC ^= key;
        ThemeIds.themeD ^= key;
        ThemeIds.themeE ^= key;
        ThemeIds.themeF ^= key;
        ThemeIds.themeG ^= key;
    }

    public static void decodeAnimIds(int key) {
    }

    public static void decodeAnimatorIds(int key) {
    }

    public static void decodeArrayIds(int key) {
    }

    public static void decodeBoolIds(int key) {
    }

    public static void decodeIntegerIds(int key) {
    }

    public static void decodeInterpolatorIds(int key) {
    }

    public static void decodeDimenIds(int key) {
        DimenIds.dimenA ^= key;
    }

    public static void decodeMenuIds(int key) {
    }

    public static void decodeMipmapIds(int key) {
    }

    public static void decodePluralsIds(int key) {
    }

    public static void decodeRawIds(int key) {
    }

    public static void decodeFontIds(int key) {
    }

    public static void decodeStyleIds(int key) {
        StyleIds.styleA ^= key;
    }

    public static void decodeStyleableIds(int key) {
    }

    public static void decodeTransitionIds(int key) {
    }

    public static void decodeXmlIds(int key) {
    }

    /**
     * Initial values carry package byte 0x7F in the top byte; attrA is 0x7F040001. Adding a field
     * here does nothing unless the matching decode method also XORs it.
     */
    public static class AttrIds {
        public static int attrA = 2130968577;
        public static int attrB = 2130968578;
        public static int attrC = 2130968579;
        public static int attrD = 2130968580;
        public static int attrE = 2130968581;
        public static int attrF = 2130968582;
        public static int attrG = 2130968583;
        public static int attrH = 2130968584;
        public static int attrI = 2130968585;
        public static int attrJ = 2130968586;
        public static int attrK = 2130968587;
        public static int attrL = 2130968588;
    }

    public static class ColorIds {
        public static int colorA = 2131099649;
        public static int colorB = 2131099650;
        public static int colorC = 2131099651;
        public static int colorD = 2131099652;
    }

    public static class DrawableIds {
        public static int drawableA = 2131230721;
        public static int drawableB = 2131230722;
        public static int drawableC = 2131230723;
        public static int drawableD = 2131230724;
        public static int drawableE = 2131230725;
        public static int drawableF = 2131230726;
        public static int drawableG = 2131230727;
        public static int drawableH = 2131230728;
        public static int drawableI = 2131230729;
        public static int drawableJ = 2131230730;
        public static int drawableK = 2131230731;
        public static int drawableL = 2131230732;
        public static int drawableM = 2131230733;
        public static int drawableN = 2131230734;
        public static int drawableO = 2131230735;
        public static int drawableP = 2131230736;
        public static int drawableQ = 2131230737;
        public static int drawableR = 2131230738;
        public static int drawableS = 2131230739;
        public static int drawableT = 2131230740;
        public static int drawableU = 2131230741;
        public static int drawableV = 2131230742;
    }

    public static class IdIds {
        public static int idA = 2131296257;
        public static int idB = 2131296258;
        public static int idC = 2131296259;
        public static int idD = 2131296260;
        public static int idE = 2131296261;
        public static int idF = 2131296262;
        public static int idG = 2131296263;
        public static int idH = 2131296264;
        public static int idI = 2131296265;
        public static int idJ = 2131296266;
        public static int idK = 2131296267;
        public static int idL = 2131296268;
    }

    public static class LayoutIds {
        public static int layoutA = 2131492865;
        public static int layoutB = 2131492866;
        public static int layoutC = 2131492867;
        public static int layoutD = 2131492868;
        public static int layoutE = 2131492869;
        public static int layoutF = 2131492870;
        public static int layoutG = 2131492871;
        public static int layoutH = 2131492872;
        public static int layoutI = 2131492873;
        public static int layoutJ = 2131492874;
        public static int layoutK = 2131492875;
        public static int layoutL = 2131492876;
        public static int layoutM = 2131492877;
        public static int layoutN = 2131492878;
        public static int layoutO = 2131492879;
        public static int layoutP = 2131492880;
        public static int layoutQ = 2131492881;
        public static int layoutR = 2131492882;
        public static int layoutS = 2131492883;
        public static int layoutT = 2131492884;
        public static int layoutU = 2131492885;
        public static int layoutV = 2131492886;
        public static int layoutW = 2131492887;
        public static int layoutX = 2131492888;
        public static int layoutY = 2131492889;
        public static int layoutZ = 2131492890;
        public static int layoutAA = 2131492891;
        public static int layoutAB = 2131492892;
    }

    public static class DimenIds {
        public static int dimenA = 2131558401;
    }

    public static class StringIds {
        public static int stringA = 2131689473;
        public static int stringB = 2131689474;
        public static int stringC = 2131689475;
        public static int stringD = 2131689476;
        public static int stringE = 2131689477;
        public static int stringF = 2131689478;
    }

    public static class StyleIds {
        public static int styleA = 2132082689;
    }

    public static class ThemeIds {
        public static int themeA = 2132148225;
        public static int themeB = 2132148226;
        public static int themeC = 2132148227;
        public static int themeD = 2132148228;
        public static int themeE = 2132148229;
        public static int themeF = 2132148230;
        public static int themeG = 2132148231;
    }

    /**
     * The styleableIndex fields are positions in the array declared just before them and are not
     * rewritten. The arrays are rewritten by decodeAll itself rather than through
     * decodeStyleableIds.
     */
    public static class StyleableIds {
        public static int[] styleableArrayA = {2130968577, 16843551, 16843173};
        public static int styleableIndexB = 0;
        public static int styleableIndexC = 1;
        public static int styleableIndexD = 2;
        public static int[] styleableArrayE = {2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584};
        public static int styleableIndexF = 0;
        public static int styleableIndexG = 1;
        public static int styleableIndexH = 2;
        public static int styleableIndexI = 3;
        public static int styleableIndexJ = 4;
        public static int styleableIndexK = 5;
        public static int[] styleableArrayL = {16844082, 16844095, 16844144, 16844083, 16844143, 2130968578, 2130968585, 2130968586, 2130968587, 2130968588};
        public static int styleableIndexM = 0;
        public static int styleableIndexN = 1;
        public static int styleableIndexO = 2;
        public static int styleableIndexP = 3;
        public static int styleableIndexQ = 4;
        public static int styleableIndexR = 5;
        public static int styleableIndexS = 6;
        public static int styleableIndexT = 7;
        public static int styleableIndexU = 8;
        public static int styleableIndexV = 9;
        public static int[] styleableArrayW = {16843275, 16843170, 16843171, 16843166, 16844050, 16844051, 16843172, 16843165, 16844048, 16844049, 16843265, 16843169};
        public static int styleableIndexX = 0;
        public static int styleableIndexY = 1;
        public static int styleableIndexZ = 2;
        public static int styleableIndexAA = 3;
        public static int styleableIndexAB = 4;
        public static int styleableIndexAC = 5;
        public static int styleableIndexAD = 6;
        public static int styleableIndexAE = 7;
        public static int styleableIndexAF = 8;
        public static int styleableIndexAG = 9;
        public static int styleableIndexAH = 10;
        public static int styleableIndexAI = 11;
        public static int[] styleableArrayJ = {16843173, 16844052};
        public static int styleableIndexAK = 0;
        public static int styleableIndexL = 1;
    }

    public static class AnimIds {
    }

    public static class AnimatorIds {
    }

    public static class ArrayIds {
    }

    public static class BoolIds {
    }

    public static class IntegerIds {
    }

    public static class InterpolatorIds {
    }

    public static class MenuIds {
    }

    public static class MipmapIds {
    }

    public static class PluralsIds {
    }

    public static class RawIds {
    }

    public static class FontIds {
    }

    public static class TransitionIds {
    }

    public static class XmlIds {
    }

}
