package resources.mask;

/**
 * Resource ids are kept as mutable statics so that applyMask can rewrite them at run time. Code
 * that wants the masked values must read them after applyMask has run.
 */
public final class ResourceMasker {
    /**
     * The fields here and in the sibling classes are not final. javac copies a static final int
     * with a constant initializer into each caller, so a later XOR would never reach those
     * callers.
     */
    public static class AttrIds {
        /**
         * Some of these values also appear in the Styleable arrays. Those arrays hold separate
         * copies, so masking these fields does not change the arrays.
         */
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
        public static int colorE = 2131099653;
        public static int colorF = 2131099654;
        public static int colorG = 2131099655;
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
        public static int drawableW = 2131230743;
        public static int drawableX = 2131230744;
        public static int drawableY = 2131230745;
        public static int drawableZ = 2131230746;
    }

    public static class DimenIds {
        public static int dimenA = 2131296257;
        public static int dimenB = 2131296258;
        public static int dimenC = 2131296259;
        public static int dimenD = 2131296260;
        public static int dimenE = 2131296261;
        public static int dimenF = 2131296262;
        public static int dimenG = 2131296263;
        public static int dimenH = 2131296264;
        public static int dimenI = 2131296265;
        public static int dimenJ = 2131296266;
        public static int dimenK = 2131296267;
        public static int dimenL = 2131296268;
    }

    public static class LayoutIds {
        public static int layoutA = 2131492865;
        /**
         * Fields are declared in name order, but the ids continue after layoutZ: layoutAA is
         * layoutZ + 1, which is 2131492890 + 1.
         */
        public static int layoutAA = 2131492891;
        public static int layoutAB = 2131492892;
        public static int layoutAC = 2131492893;
        public static int layoutAD = 2131492894;
        public static int layoutAE = 2131492895;
        public static int layoutAF = 2131492896;
        public static int layoutAG = 2131492897;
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
    }

    public static class MenuIds {
        public static int menuA = 2131689473;
        public static int menuB = 2131689474;
        public static int menuC = 2131689475;
        public static int menuD = 2131689476;
        public static int menuE = 2131689477;
        public static int menuF = 2131689478;
        public static int menuG = 2131689479;
        public static int menuH = 2131689480;
        public static int menuI = 2131689481;
        public static int menuJ = 2131689482;
        public static int menuK = 2131689483;
        public static int menuL = 2131689484;
        public static int menuM = 2131689485;
        public static int menuN = 2131689486;
        public static int menuO = 2131689487;
    }

    public static class StringIds {
        public static int stringA = 2131558401;
        public static int stringB = 2131558402;
    }

    public static class StyleIds {
        public static int styleA = 2132082689;
    }

    public static class Styleable {
        /**
         * Each styleable array holds its own attribute numbers, and applyMask masks every element
         * of every array. Elements are changed in place, so any reference to an array held
         * elsewhere also sees the masked values.
         */
        public static int[] attrsFirst = {2130968577, 16843551, 16843173};
        /**
         * An index field without an initializer defaults to 0. Index fields are positions within
         * their array and are never masked, so they stay valid after applyMask.
         */
        public static int attrsFirstIndex0;
        public static int attrsFirstIndex1 = 1;
        public static int attrsFirstIndex2 = 2;
        public static int[] attrsSecond = {2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584};
        public static int attrsSecondIndex0;
        public static int attrsSecondIndex1 = 1;
        public static int attrsSecondIndex2 = 2;
        public static int attrsSecondIndex3 = 3;
        public static int attrsSecondIndex4 = 4;
        public static int attrsSecondIndex5 = 5;
        public static int[] attrsThird = {16844082, 16844095, 16844144, 16844083, 16844143, 2130968578, 2130968585,
                2130968586, 2130968587, 2130968588};
        public static int attrsThirdIndex0;
        public static int attrsThirdIndex1 = 1;
        public static int attrsThirdIndex2 = 2;
        public static int attrsThirdIndex3 = 3;
        public static int attrsThirdIndex4 = 4;
        public static int attrsThirdIndex5 = 5;
        public static int attrsThirdIndex6 = 6;
        public static int attrsThirdIndex7 = 7;
        public static int attrsThirdIndex8 = 8;
        public static int attrsThirdIndex9 = 9;
        public static int[] attrsFourth = {16843275, 16843170, 16843171, 16843166, 16844050, 16844051, 16843172,
                16843165, 16844048, 16844049, 16843265, 16843169};
        public static int attrsFourthIndex0;
        public static int attrsFourthIndex1 = 1;
        public static int attrsFourthIndex2 = 2;
        public static int attrsFourthIndex3 = 3;
        public static int attrsFourthIndex4 = 4;
        public static int attrsFourthIndex5 = 5;
        public static int attrsFourthIndex6 = 6;
        public static int attrsFourthIndex7 = 7;
        public static int attrsFourthIndex8 = 8;
        public static int attrsFourthIndex9 = 9;
        public static int attrsFourthIndex10 = 10;
        public static int attrsFourthIndex11 = 11;
        public static int[] attrsFifth = {16843173, 16844052};
        public static int attrsFifthIndex0;
        public static int attrsFifthIndex1 = 1;
    }

    public static class ThemeIds {
        public static int themeA = 2132148225;
        public static int themeB = 2132148226;
        public static int themeC = 2132148227;
        public static int themeD = 2132148228;
        public static int themeE = 2132148229;
        public static int themeF = 2132148230;
        public static int themeG = 2132148231;
        public static int themeH = 2132148232;
        public static int themeI = 2132148233;
        public static int themeJ = 2132148234;
        public static int themeK = 2132148235;
        public static int themeL = 2132148236;
    }

    /**
     * These types declare no fields, so applyMask has nothing to rewrite for them.
     */
    public static class AnimIds {}

    public static class AnimatorIds {}

    public static class ArrayIds {}

    public static class BoolIds {}

    public static class FontIds {}

    public static class FractionIds {}

    public static class IntegerIds {}

    public static class InterpolatorIds {}

    public static class MipmapIds {}

    public static class PluralsIds {}

    public static class RawIds {}

    public static class TransitionIds {}

    public static class XmlIds {}

    /**
     * XOR is its own inverse, so a second pass with the same mask would restore the original
     * values. This flag limits masking to a single pass.
     */
    public static boolean applied = false;

    // XORs every resource id and styleable attribute with a key built from the seed; runs only once.
    public static void applyMask(int seed) {
        if(!ResourceMasker.applied) {
            // The flag is set before any masking starts, so a repeated or nested call returns at
            // once and leaves the values untouched.
            ResourceMasker.applied = true;
            // The shift keeps only the low 8 bits of seed, and the mask changes only the top byte
            // of each value. Example: seed 2 gives (2 ^ 0x7F) << 24 = 0x7D000000, and attrA
            // 2130968577 = 0x7F010001 becomes 0x02010001. Any value whose top byte is 0x7F ends up
            // with the low byte of seed there.
            int mask = (seed ^ 127) << 0x18;
            // Every group of ids receives the same mask. The order of the calls does not matter
            // because each call touches only its own fields.
            ResourceMasker.maskAttrIds(mask);
            ResourceMasker.maskColorIds(mask);
            ResourceMasker.maskDrawableIds(mask);
            ResourceMasker.maskDimenIds(mask);
            ResourceMasker.maskLayoutIds(mask);
            ResourceMasker.maskStringIds(mask);
            ResourceMasker.maskMenuIds(mask);
            ResourceMasker.maskStyleIds(mask);
            ResourceMasker.maskThemeIds(mask);
            int index;
            // The same index variable is reused for each array, and every loop starts again from
            // 0.
            for(index = 0; index < Styleable.attrsFirst.length; ++index) {
                int[] attrs = Styleable.attrsFirst;
                attrs[index] ^= mask;
            }

            for(index = 0; index < Styleable.attrsSecond.length; ++index) {
                int[] attrs = Styleable.attrsSecond;
                attrs[index] ^= mask;
            }

            for(index = 0; index < Styleable.attrsThird.length; ++index) {
                int[] attrs = Styleable.attrsThird;
                attrs[index] ^= mask;
            }

            for(index = 0; index < Styleable.attrsFourth.length; ++index) {
                int[] attrs = Styleable.attrsFourth;
                attrs[index] ^= mask;
            }

            for(index = 0; index < Styleable.attrsFifth.length; ++index) {
                int[] attrs = Styleable.attrsFifth;
                attrs[index] ^= mask;
            }
        }
    }

    /**
     * Each mask method must list every field of its class. A field that is left out keeps its
     * unmasked value while its neighbours change.
     */
    public static void maskAttrIds(int mask) {
        AttrIds.attrA ^= mask;
        AttrIds.attrB ^= mask;
        AttrIds.attrC ^= mask;
        AttrIds.attrD ^= mask;
        AttrIds.attrE ^= mask;
        AttrIds.attrF ^= mask;
        AttrIds.attrG ^= mask;
        AttrIds.attrH ^= mask;
        AttrIds.attrI ^= mask;
        AttrIds.attrJ ^= mask;
        AttrIds.attrK ^= mask;
        AttrIds.attrL ^= mask;
    }

    /**
     * Covers all seven color fields. The same rule about listing every field applies here.
     */
    public static void maskColorIds(int mask) {
        ColorIds.colorA ^= mask;
        ColorIds.colorB ^= mask;
        ColorIds.colorC ^= mask;
        ColorIds.colorD ^= mask;
        ColorIds.colorE ^= mask;
        ColorIds.colorF ^= mask;
        ColorIds.colorG ^= mask;
    }

    public static void maskDrawableIds(int mask) {
        DrawableIds.drawableA ^= mask;
        DrawableIds.drawableB ^= mask;
        DrawableIds.drawableC ^= mask;
        DrawableIds.drawableD ^= mask;
        DrawableIds.drawableE ^= mask;
        DrawableIds.drawableF ^= mask;
        DrawableIds.drawableG ^= mask;
        DrawableIds.drawableH ^= mask;
        DrawableIds.drawableI ^= mask;
        DrawableIds.drawableJ ^= mask;
        DrawableIds.drawableK ^= mask;
        DrawableIds.drawableL ^= mask;
        DrawableIds.drawableM ^= mask;
        DrawableIds.drawableN ^= mask;
        DrawableIds.drawableO ^= mask;
        DrawableIds.drawableP ^= mask;
        DrawableIds.drawableQ ^= mask;
        DrawableIds.drawableR ^= mask;
        DrawableIds.drawableS ^= mask;
        DrawableIds.drawableT ^= mask;
        DrawableIds.drawableU ^= mask;
        DrawableIds.drawableV ^= mask;
        DrawableIds.drawableW ^= mask;
        DrawableIds.drawableX ^= mask;
        DrawableIds.drawableY ^= mask;
        DrawableIds.drawableZ ^= mask;
    }

    public static void maskDimenIds(int mask) {
        DimenIds.dimenA ^= mask;
        DimenIds.dimenB ^= mask;
        DimenIds.dimenC ^= mask;
        DimenIds.dimenD ^= mask;
        DimenIds.dimenE ^= mask;
        DimenIds.dimenF ^= mask;
        DimenIds.dimenG ^= mask;
        DimenIds.dimenH ^= mask;
        DimenIds.dimenI ^= mask;
        DimenIds.dimenJ ^= mask;
        DimenIds.dimenK ^= mask;
        DimenIds.dimenL ^= mask;
    }

    public static void maskLayoutIds(int mask) {
        LayoutIds.layoutA ^= mask;
        LayoutIds.layoutB ^= mask;
        LayoutIds.layoutC ^= mask;
        LayoutIds.layoutD ^= mask;
        LayoutIds.layoutE ^= mask;
        LayoutIds.layoutF ^= mask;
        LayoutIds.layoutG ^= mask;
        LayoutIds.layoutH ^= mask;
        LayoutIds.layoutI ^= mask;
        LayoutIds.layoutJ ^= mask;
        LayoutIds.layoutK ^= mask;
        LayoutIds.layoutL ^= mask;
        LayoutIds.layoutM ^= mask;
        LayoutIds.layoutN ^= mask;
        LayoutIds.layoutO ^= mask;
        LayoutIds.layoutP ^= mask;
        LayoutIds.layoutQ ^= mask;
        LayoutIds.layoutR ^= mask;
        LayoutIds.layoutS ^= mask;
        LayoutIds.layoutT ^= mask;
        LayoutIds.layoutU ^= mask;
        LayoutIds.layoutV ^= mask;
        LayoutIds.layoutW ^= mask;
        LayoutIds.layoutX ^= mask;
        LayoutIds.layoutY ^= mask;
        LayoutIds.layoutZ ^= mask;
        LayoutIds.layoutAA ^= mask;
        LayoutIds.layoutAB ^= mask;
        LayoutIds.layoutAC ^= mask;
        LayoutIds.layoutAD ^= mask;
        LayoutIds.layoutAE ^= mask;
        LayoutIds.layoutAF ^= mask;
        LayoutIds.layoutAG ^= mask;
    }

    public static void maskStringIds(int mask) {
        StringIds.stringA ^= mask;
        StringIds.stringB ^= mask;
    }

    public static void maskMenuIds(int mask) {
        MenuIds.menuA ^= mask;
        MenuIds.menuB ^= mask;
        MenuIds.menuC ^= mask;
        MenuIds.menuD ^= mask;
        MenuIds.menuE ^= mask;
        MenuIds.menuF ^= mask;
        MenuIds.menuG ^= mask;
        MenuIds.menuH ^= mask;
        MenuIds.menuI ^= mask;
        MenuIds.menuJ ^= mask;
        MenuIds.menuK ^= mask;
        MenuIds.menuL ^= mask;
        MenuIds.menuM ^= mask;
        MenuIds.menuN ^= mask;
        MenuIds.menuO ^= mask;
    }

    public static void maskStyleIds(int mask) {
        StyleIds.styleA ^= mask;
    }

    public static void maskThemeIds(int mask) {
        ThemeIds.themeA ^= mask;
        ThemeIds.themeB ^= mask;
        ThemeIds.themeC ^= mask;
        ThemeIds.themeD ^= mask;
        ThemeIds.themeE ^= mask;
        ThemeIds.themeF ^= mask;
        ThemeIds.themeG ^= mask;
        ThemeIds.themeH ^= mask;
        ThemeIds.themeI ^= mask;
        ThemeIds.themeJ ^= mask;
        ThemeIds.themeK ^= mask;
        ThemeIds.themeL ^= mask;
    }

    // The following resource types hold no ids, so there is nothing to mask.
    public static void maskAnimIds(int mask) {
    }

    public static void maskAnimatorIds(int mask) {
    }

    public static void maskArrayIds(int mask) {
    }

    public static void maskBoolIds(int mask) {
    }

    public static void maskFontIds(int mask) {
    }

    public static void maskFractionIds(int mask) {
    }

    public static void maskIntegerIds(int mask) {
    }

    public static void maskInterpolatorIds(int mask) {
    }

    public static void maskMipmapIds(int mask) {
    }

    public static void maskPluralsIds(int mask) {
    }

    public static void maskRawIds(int mask) {
    }

    public static void maskStyleable(int mask) {
    }

    public static void maskTransitionIds(int mask) {
    }

    public static void maskXmlIds(int mask) {
    }
}
