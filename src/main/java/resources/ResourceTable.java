/*
 * Holds mutable resource ids, grouped by kind in nested classes, and rewrites them once, in place,
 * so that their top byte carries a value chosen by the caller. initKeys computes one XOR mask,
 * sets the initialized flag, passes the mask to the per-kind xor helpers and then XORs every
 * element of the five StyleableIds arrays. All state lives in public static fields. Code that
 * reads an id before initKeys runs sees the starting value, and code that reads it afterwards sees
 * the changed one. A second call does nothing, whatever variant it passes.
 */
package resources;

public final class ResourceTable {
  /**
   * XOR is its own inverse, so applying the same mask twice would restore the starting ids; this
   * flag makes initKeys apply it at most once.
   */
  public static boolean initialized = false;

  /**
   * Only the first call has any effect, so the variant it passes decides the ids for as long as
   * these static fields live; later calls with another variant are ignored without notice.
   */
  public static void initKeys(int variant) {
    if (!initialized) {
      // XOR turns the 0x7F package byte of each id into the given value.
      int base = (variant ^ 0x7F) << 24;
      // Set before any field changes; no step below checks the flag again, so every group is
      // rewritten unconditionally from here on.
      initialized = true;

      // Each helper writes only the fields of its own nested class, so the order of these nine
      // calls does not change the result.
      xorAttrIds(base);
      xorColorIds(base);
      xorDrawableIds(base);
      xorViewIds(base);
      xorLayoutIds(base);
      xorDimenIds(base);
      xorStringIds(base);
      xorThemeIds(base);
      xorStyleIds(base);

      // The arrays hold their own int values, not links to the fields above. For example,
      // threeAttrs[0] starts equal to AttrIds.attr1 but is a separate slot, so every element of
      // each array is XORed here to stay in step with the fields.
      for (int i = 0; i < StyleableIds.threeAttrs.length; i++) {
        StyleableIds.threeAttrs[i] ^= base;
      }

      for (int i = 0; i < StyleableIds.sixAttrs.length; i++) {
        StyleableIds.sixAttrs[i] ^= base;
      }

      for (int i = 0; i < StyleableIds.tenAttrs.length; i++) {
        StyleableIds.tenAttrs[i] ^= base;
      }

      for (int i = 0; i < StyleableIds.twelveAttrs.length; i++) {
        StyleableIds.twelveAttrs[i] ^= base;
      }

      for (int i = 0; i < StyleableIds.twoAttrs.length; i++) {
        StyleableIds.twoAttrs[i] ^= base;
      }
    }
  }

  /**
   * Rewrites all twelve AttrIds fields with the mask. It has no guard of its own, so calling it
   * outside initKeys, or after it, XORs again; with the same base, that restores the starting
   * values.
   */
  public static void xorAttrIds(int base) {
    AttrIds.attr1 ^= base;
    AttrIds.attr2 ^= base;
    AttrIds.attr3 ^= base;
    AttrIds.attr4 ^= base;
    AttrIds.attr5 ^= base;
    AttrIds.attr6 ^= base;
    AttrIds.attr7 ^= base;
    AttrIds.attr8 ^= base;
    AttrIds.attr9 ^= base;
    AttrIds.attr10 ^= base;
    AttrIds.attr11 ^= base;
    AttrIds.attr12 ^= base;
  }

  /**
   * Same pattern for the four ColorIds fields; a base of 0 leaves them as they are.
   */
  public static void xorColorIds(int base) {
    ColorIds.color1 ^= base;
    ColorIds.color2 ^= base;
    ColorIds.color3 ^= base;
    ColorIds.color4 ^= base;
  }

  /**
   * Covers drawable1 through drawable22 in order; a field added to DrawableIds stays unchanged
   * unless a matching line is added here too.
   */
  public static void xorDrawableIds(int base) {
    DrawableIds.drawable1 ^= base;
    DrawableIds.drawable2 ^= base;
    DrawableIds.drawable3 ^= base;
    DrawableIds.drawable4 ^= base;
    DrawableIds.drawable5 ^= base;
    DrawableIds.drawable6 ^= base;
    DrawableIds.drawable7 ^= base;
    DrawableIds.drawable8 ^= base;
    DrawableIds.drawable9 ^= base;
    DrawableIds.drawable10 ^= base;
    DrawableIds.drawable11 ^= base;
    DrawableIds.drawable12 ^= base;
    DrawableIds.drawable13 ^= base;
    DrawableIds.drawable14 ^= base;
    DrawableIds.drawable15 ^= base;
    DrawableIds.drawable16 ^= base;
    DrawableIds.drawable17 ^= base;
    DrawableIds.drawable18 ^= base;
    DrawableIds.drawable19 ^= base;
    DrawableIds.drawable20 ^= base;
    DrawableIds.drawable21 ^= base;
    DrawableIds.drawable22 ^= base;
  }

  /**
   * Rewrites the twelve ViewIds fields.
   */
  public static void xorViewIds(int base) {
    ViewIds.view1 ^= base;
    ViewIds.view2 ^= base;
    ViewIds.view3 ^= base;
    ViewIds.view4 ^= base;
    ViewIds.view5 ^= base;
    ViewIds.view6 ^= base;
    ViewIds.view7 ^= base;
    ViewIds.view8 ^= base;
    ViewIds.view9 ^= base;
    ViewIds.view10 ^= base;
    ViewIds.view11 ^= base;
    ViewIds.view12 ^= base;
  }

  /**
   * Rewrites all twenty-eight LayoutIds fields, one statement each.
   */
  public static void xorLayoutIds(int base) {
    LayoutIds.layout1 ^= base;
    LayoutIds.layout2 ^= base;
    LayoutIds.layout3 ^= base;
    LayoutIds.layout4 ^= base;
    LayoutIds.layout5 ^= base;
    LayoutIds.layout6 ^= base;
    LayoutIds.layout7 ^= base;
    LayoutIds.layout8 ^= base;
    LayoutIds.layout9 ^= base;
    LayoutIds.layout10 ^= base;
    LayoutIds.layout11 ^= base;
    LayoutIds.layout12 ^= base;
    LayoutIds.layout13 ^= base;
    LayoutIds.layout14 ^= base;
    LayoutIds.layout15 ^= base;
    LayoutIds.layout16 ^= base;
    LayoutIds.layout17 ^= base;
    LayoutIds.layout18 ^= base;
    LayoutIds.layout19 ^= base;
    LayoutIds.layout20 ^= base;
    LayoutIds.layout21 ^= base;
    LayoutIds.layout22 ^= base;
    LayoutIds.layout23 ^= base;
    LayoutIds.layout24 ^= base;
    LayoutIds.layout25 ^= base;
    LayoutIds.layout26 ^= base;
    LayoutIds.layout27 ^= base;
    LayoutIds.layout28 ^= base;
  }

  /**
   * Rewrites the six StringIds fields.
   */
  public static void xorStringIds(int base) {
    StringIds.string1 ^= base;
    StringIds.string2 ^= base;
    StringIds.string3 ^= base;
    StringIds.string4 ^= base;
    StringIds.string5 ^= base;
    StringIds.string6 ^= base;
  }

  /**
   * ThemeIds has one field, so this is a single XOR.
   */
  public static void xorThemeIds(int base) {
    ThemeIds.theme1 ^= base;
  }

  /**
   * Rewrites style1 through style7.
   */
  public static void xorStyleIds(int base) {
    StyleIds.style1 ^= base;
    StyleIds.style2 ^= base;
    StyleIds.style3 ^= base;
    StyleIds.style4 ^= base;
    StyleIds.style5 ^= base;
    StyleIds.style6 ^= base;
    StyleIds.style7 ^= base;
  }

  public static void xorAnimIds(int x) {
  }

  public static void xorAnimatorIds(int x) {
  }

  public static void xorArrayIds(int x) {
  }

  public static void xorBoolIds(int x) {
  }

  public static void xorFontIds(int x) {
  }

  public static void xorFractionIds(int x) {
  }

  /**
   * Same XOR as the other helpers, with the mask named x; it covers the one DimenIds field.
   */
  public static void xorDimenIds(int x) {
    DimenIds.dimen1 ^= x;
  }

  public static void xorInterpolatorIds(int x) {
  }

  public static void xorMenuIds(int x) {
  }

  public static void xorMipmapIds(int x) {
  }

  public static void xorPluralsIds(int x) {
  }

  public static void xorRawIds(int x) {
  }

  public static void xorStyleableIds(int x) {
  }

  public static void xorTransitionIds(int x) {
  }

  public static void xorXmlIds(int x) {
  }

  /**
   * Fields are non-final statics so that initKeys can change them in place; their values rise by
   * one from attr1 to attr12.
   */
  public static class AttrIds {
    public static int attr1 = 2130968577;
    public static int attr2 = 2130968578;
    public static int attr3 = 2130968579;
    public static int attr4 = 2130968580;
    public static int attr5 = 2130968581;
    public static int attr6 = 2130968582;
    public static int attr7 = 2130968583;
    public static int attr8 = 2130968584;
    public static int attr9 = 2130968585;
    public static int attr10 = 2130968586;
    public static int attr11 = 2130968587;
    public static int attr12 = 2130968588;
  }

  /**
   * Four consecutive color ids, rewritten by xorColorIds.
   */
  public static class ColorIds {
    public static int color1 = 2131099649;
    public static int color2 = 2131099650;
    public static int color3 = 2131099651;
    public static int color4 = 2131099652;
  }

  /**
   * Twenty-two consecutive drawable ids; readers see these starting values only until initKeys
   * runs.
   */
  public static class DrawableIds {
    public static int drawable1 = 2131230721;
    public static int drawable2 = 2131230722;
    public static int drawable3 = 2131230723;
    public static int drawable4 = 2131230724;
    public static int drawable5 = 2131230725;
    public static int drawable6 = 2131230726;
    public static int drawable7 = 2131230727;
    public static int drawable8 = 2131230728;
    public static int drawable9 = 2131230729;
    public static int drawable10 = 2131230730;
    public static int drawable11 = 2131230731;
    public static int drawable12 = 2131230732;
    public static int drawable13 = 2131230733;
    public static int drawable14 = 2131230734;
    public static int drawable15 = 2131230735;
    public static int drawable16 = 2131230736;
    public static int drawable17 = 2131230737;
    public static int drawable18 = 2131230738;
    public static int drawable19 = 2131230739;
    public static int drawable20 = 2131230740;
    public static int drawable21 = 2131230741;
    public static int drawable22 = 2131230742;
  }

  /**
   * Twelve consecutive view ids, rewritten by xorViewIds.
   */
  public static class ViewIds {
    public static int view1 = 2131296257;
    public static int view2 = 2131296258;
    public static int view3 = 2131296259;
    public static int view4 = 2131296260;
    public static int view5 = 2131296261;
    public static int view6 = 2131296262;
    public static int view7 = 2131296263;
    public static int view8 = 2131296264;
    public static int view9 = 2131296265;
    public static int view10 = 2131296266;
    public static int view11 = 2131296267;
    public static int view12 = 2131296268;
  }

  /**
   * Twenty-eight consecutive layout ids, all covered by xorLayoutIds.
   */
  public static class LayoutIds {
    public static int layout1 = 2131492865;
    public static int layout2 = 2131492866;
    public static int layout3 = 2131492867;
    public static int layout4 = 2131492868;
    public static int layout5 = 2131492869;
    public static int layout6 = 2131492870;
    public static int layout7 = 2131492871;
    public static int layout8 = 2131492872;
    public static int layout9 = 2131492873;
    public static int layout10 = 2131492874;
    public static int layout11 = 2131492875;
    public static int layout12 = 2131492876;
    public static int layout13 = 2131492877;
    public static int layout14 = 2131492878;
    public static int layout15 = 2131492879;
    public static int layout16 = 2131492880;
    public static int layout17 = 2131492881;
    public static int layout18 = 2131492882;
    public static int layout19 = 2131492883;
    public static int layout20 = 2131492884;
    public static int layout21 = 2131492885;
    public static int layout22 = 2131492886;
    public static int layout23 = 2131492887;
    public static int layout24 = 2131492888;
    public static int layout25 = 2131492889;
    public static int layout26 = 2131492890;
    public static int layout27 = 2131492891;
    public static int layout28 = 2131492892;
  }

  /**
   * Six string ids, rewritten by xorStringIds.
   */
  public static class StringIds {
    public static int string1 = 2131689473;
    public static int string2 = 2131689474;
    public static int string3 = 2131689475;
    public static int string4 = 2131689476;
    public static int string5 = 2131689477;
    public static int string6 = 2131689478;
  }

  public static class ThemeIds {
    public static int theme1 = 2132082689;
  }

  /**
   * Seven consecutive style ids, rewritten by xorStyleIds.
   */
  public static class StyleIds {
    public static int style1 = 2132148225;
    public static int style2 = 2132148226;
    public static int style3 = 2132148227;
    public static int style4 = 2132148228;
    public static int style5 = 2132148229;
    public static int style6 = 2132148230;
    public static int style7 = 2132148231;
  }

  /**
   * One dimen id, changed through xorDimenIds.
   */
  public static class DimenIds {
    public static int dimen1 = 2131558401;
  }

  /**
   * Each array pairs with Index fields that give positions in it, one per slot; only the array
   * elements are XORed, so the indexes stay valid after initKeys.
   */
  public static class StyleableIds {
    /**
     * threeAttrs[2] starts equal to twoAttrs[0]; both are XORed separately and remain equal.
     */
    public static int[] threeAttrs = new int[] {2130968577, 16843551, 16843173};
    public static int threeAttrsIndex1 = 1;
    public static int threeAttrsIndex2 = 2;
    /**
     * Starts as copies of AttrIds.attr3 through attr8 in order, so after initKeys each slot still
     * matches its field.
     */
    public static int[] sixAttrs = new int[] {2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584};
    public static int sixAttrsIndex1 = 1;
    public static int sixAttrsIndex2 = 2;
    public static int sixAttrsIndex3 = 3;
    public static int sixAttrsIndex4 = 4;
    public static int sixAttrsIndex5 = 5;
    /**
     * The last five slots start equal to attr2, attr9, attr10, attr11 and attr12; the first five
     * match no AttrIds field.
     */
    public static int[] tenAttrs = new int[] {16844082, 16844095, 16844144, 16844083, 16844143, 2130968578, 2130968585, 2130968586, 2130968587, 2130968588};
    public static int tenAttrsIndex1 = 1;
    public static int tenAttrsIndex2 = 2;
    public static int tenAttrsIndex3 = 3;
    public static int tenAttrsIndex4 = 4;
    public static int tenAttrsIndex5 = 5;
    public static int tenAttrsIndex6 = 6;
    public static int tenAttrsIndex7 = 7;
    public static int tenAttrsIndex8 = 8;
    public static int tenAttrsIndex9 = 9;
    public static int[] twelveAttrs = new int[] {16843275, 16843170, 16843171, 16843166, 16844050, 16844051, 16843172, 16843165, 16844048, 16844049, 16843265, 16843169};
    public static int twelveAttrsIndex1 = 1;
    public static int twelveAttrsIndex2 = 2;
    public static int twelveAttrsIndex3 = 3;
    public static int twelveAttrsIndex4 = 4;
    public static int twelveAttrsIndex5 = 5;
    public static int twelveAttrsIndex6 = 6;
    public static int twelveAttrsIndex7 = 7;
    public static int twelveAttrsIndex8 = 8;
    public static int twelveAttrsIndex9 = 9;
    public static int twelveAttrsIndex10 = 10;
    public static int twelveAttrsIndex11 = 11;
    public static int[] twoAttrs = new int[] {16843173, 16844052};
    public static int twoAttrsIndex1 = 1;
    /**
     * Zero indexes are declared last; together with the ones above, each array has exactly one
     * index field per slot, for example twoAttrsIndex0 and twoAttrsIndex1 for its two slots.
     */
    public static int threeAttrsIndex0 = 0;
    public static int sixAttrsIndex0 = 0;
    public static int twoAttrsIndex0 = 0;
    public static int tenAttrsIndex0 = 0;
    public static int twelveAttrsIndex0 = 0;
  }

  public static class XmlIds {
  }

  public static class TransitionIds {
  }

  public static class RawIds {
  }

  public static class PluralsIds {
  }

  public static class MipmapIds {
  }

  public static class MenuIds {
  }

  public static class InterpolatorIds {
  }

  public static class FractionIds {
  }

  public static class FontIds {
  }

  public static class BoolIds {
  }

  public static class ArrayIds {
  }

  public static class AnimatorIds {
  }

  public static class AnimIds {
  }
}
