/*
 * Rewrites the package byte of static resource-id fields and styleable id arrays held in nested
 * classes, at most once per run. decodeAll derives one mask from its argument and passes it to the
 * group methods that have fields; each of these XORs the mask into every field of one nested
 * class. It then walks the Styleable arrays in place, leaving elements whose top byte is 0x01
 * unchanged. The shared static initialized flag turns every later call into a no-op until
 * something sets it back to false. Values read before decodeAll runs keep their old package byte.
 */
package app.ids;

public final class ConstantDecoder {

  /**
   * Gate shared by all decodeAll calls. It is public and non-volatile, so any code can clear it to
   * allow another pass.
   */
  public static boolean initialized;

  /**
   * XORs the top byte of every app id below with (b ^ 0x7f), so ids with package byte 0x7f
   * get package byte b. Runs only once.
   */
  public static void decodeAll(int b) {
    // A repeated call must stop here: XOR with the same mask undoes itself, so a second pass with
    // the same b would put back the old ids.
    if (initialized) {
      return;
    }

    // Set before any field changes, so a call that starts while the groups are running returns at
    // once instead of XORing a second time.
    initialized = true;
    // Only the low 8 bits of (b ^ 0x7f) survive the shift into the top byte. Example: b = 0x7e
    // gives 0x01 << 24 = 0x01000000, and a top byte of 0x7f becomes 0x7e. With b = 0x7f, k is 0
    // and nothing changes. With b = 0x17e, the bit above the low byte is shifted out, so the
    // result is the same as for 0x7e.
    final int k = (b ^ 0x7f) << 24;
    // Only the groups whose bodies touch fields are called. Their order does not matter, because
    // each XORs a different class's fields and XOR results do not depend on order.
    decodeGroupD(k);
    decodeGroupF(k);
    decodeGroupG(k);
    decodeGroupH(k);
    decodeGroupK(k);
    decodeGroupL(k);
    decodeGroupN(k);
    decodeGroupS(k);
    decodeGroupT(k);
    // Arrays are rewritten element by element in place; framework ids (package byte 0x01) keep
    // their value. The array objects stay the same, so references taken before this call see the
    // new values.
    for (int m = 0; m < Styleable.styleableAttrsA.length; m++) {
      // The unsigned shift yields 0..255 even when the id is negative, so a top byte at or above
      // 0x80 is never mistaken for 0x01. Unlike the group methods, this is the only place that
      // leaves any value unchanged.
      if (Styleable.styleableAttrsA[m] >>> 24 != 0x01) {
        Styleable.styleableAttrsA[m] ^= k;
      }
    }
    // Same rule as above. Each of the twelve AttrRes2 starting values also appears in the A, E or
    // L array, so after both passes every array entry still equals its matching field.
    for (int m = 0; m < Styleable.styleableAttrsE.length; m++) {
      if (Styleable.styleableAttrsE[m] >>> 24 != 0x01) {
        Styleable.styleableAttrsE[m] ^= k;
      }
    }
    for (int m = 0; m < Styleable.styleableAttrsL.length; m++) {
      if (Styleable.styleableAttrsL[m] >>> 24 != 0x01) {
        Styleable.styleableAttrsL[m] ^= k;
      }
    }
    for (int m = 0; m < Styleable.styleableAttrsW.length; m++) {
      if (Styleable.styleableAttrsW[m] >>> 24 != 0x01) {
        Styleable.styleableAttrsW[m] ^= k;
      }
    }
    // Every Styleable array goes through the same loop. Elements whose top byte is already 0x01
    // before the pass are left as they are.
    for (int m = 0; m < Styleable.styleableAttrsJ.length; m++) {
      if (Styleable.styleableAttrsJ[m] >>> 24 != 0x01) {
        Styleable.styleableAttrsJ[m] ^= k;
      }
    }
  }

  /**
   * Empty and not called by decodeAll, so invoking it leaves every field unchanged.
   */
  public static void reservedA(int k) {
  }

  /**
   * Like the other group methods with empty bodies, this is never reached from decodeAll and has
   * no effect when called directly.
   */
  public static void decodeGroupB(int k) {
  }

  public static void decodeGroupC(int k) {
  }

  /**
   * XORs the mask into every AttrRes2 field without the 0x01 check the array loops use. Each field
   * is changed exactly once per decodeAll run.
   */
  public static void decodeGroupD(int k) {
    AttrRes2.attrA ^= k;
    AttrRes2.attrB ^= k;
    AttrRes2.attrC ^= k;
    AttrRes2.attrD ^= k;
    AttrRes2.attrE ^= k;
    AttrRes2.attrF ^= k;
    AttrRes2.attrG ^= k;
    AttrRes2.attrH ^= k;
    AttrRes2.attrI ^= k;
    AttrRes2.attrJ ^= k;
    AttrRes2.attrK ^= k;
    AttrRes2.attrL ^= k;
  }

  public static void decodeGroupE(int k) {
  }

  /**
   * Applies the mask to every AnimRes field. Since k only has bits in the top byte, the low 24
   * bits of each id stay as they are.
   */
  public static void decodeGroupF(int k) {
    AnimRes.animA ^= k;
    AnimRes.animB ^= k;
    AnimRes.animC ^= k;
    AnimRes.animD ^= k;
  }

  /**
   * Applies the mask to every DrawableRes2 field, one statement per field. A field added to that
   * class needs a matching line here, or it keeps its old package byte.
   */
  public static void decodeGroupG(int k) {
    DrawableRes2.drawable01 ^= k;
    DrawableRes2.drawable02 ^= k;
    DrawableRes2.drawable03 ^= k;
    DrawableRes2.drawable04 ^= k;
    DrawableRes2.drawable05 ^= k;
    DrawableRes2.drawable06 ^= k;
    DrawableRes2.drawable07 ^= k;
    DrawableRes2.drawable08 ^= k;
    DrawableRes2.drawable09 ^= k;
    DrawableRes2.drawable10 ^= k;
    DrawableRes2.drawable11 ^= k;
    DrawableRes2.drawable12 ^= k;
    DrawableRes2.drawable13 ^= k;
    DrawableRes2.drawable14 ^= k;
    DrawableRes2.drawable15 ^= k;
    DrawableRes2.drawable16 ^= k;
    DrawableRes2.drawable17 ^= k;
    DrawableRes2.drawable18 ^= k;
    DrawableRes2.drawable19 ^= k;
    DrawableRes2.drawable20 ^= k;
    DrawableRes2.drawable21 ^= k;
    DrawableRes2.drawable22 ^= k;
  }

  /**
   * Applies the mask to every IdRes field. Only the top byte changes, so these ids stay distinct
   * from one another after the pass.
   */
  public static void decodeGroupH(int k) {
    IdRes.idA ^= k;
    IdRes.idB ^= k;
    IdRes.idC ^= k;
    IdRes.idD ^= k;
    IdRes.idE ^= k;
    IdRes.idF ^= k;
    IdRes.idG ^= k;
    IdRes.idH ^= k;
    IdRes.idI ^= k;
    IdRes.idJ ^= k;
    IdRes.idK ^= k;
    IdRes.idL ^= k;
  }

  public static void decodeGroupI(int k) {
  }

  public static void decodeGroupJ(int k) {
  }

  /**
   * Applies the mask to every LayoutRes field. A new layout field must be listed here to get the
   * same package byte as the rest.
   */
  public static void decodeGroupK(int k) {
    LayoutRes.layout01 ^= k;
    LayoutRes.layout02 ^= k;
    LayoutRes.layout03 ^= k;
    LayoutRes.layout04 ^= k;
    LayoutRes.layout05 ^= k;
    LayoutRes.layout06 ^= k;
    LayoutRes.layout07 ^= k;
    LayoutRes.layout08 ^= k;
    LayoutRes.layout09 ^= k;
    LayoutRes.layout10 ^= k;
    LayoutRes.layout11 ^= k;
    LayoutRes.layout12 ^= k;
    LayoutRes.layout13 ^= k;
    LayoutRes.layout14 ^= k;
    LayoutRes.layout15 ^= k;
    LayoutRes.layout16 ^= k;
    LayoutRes.layout17 ^= k;
    LayoutRes.layout18 ^= k;
    LayoutRes.layout19 ^= k;
    LayoutRes.layout20 ^= k;
    LayoutRes.layout21 ^= k;
    LayoutRes.layout22 ^= k;
    LayoutRes.layout23 ^= k;
    LayoutRes.layout24 ^= k;
    LayoutRes.layout25 ^= k;
    LayoutRes.layout26 ^= k;
    LayoutRes.layout27 ^= k;
    LayoutRes.layout28 ^= k;
    LayoutRes.layout29 ^= k;
    LayoutRes.layout30 ^= k;
    LayoutRes.layout31 ^= k;
    LayoutRes.layout32 ^= k;
    LayoutRes.layout33 ^= k;
    LayoutRes.layout34 ^= k;
    LayoutRes.layout35 ^= k;
    LayoutRes.layout36 ^= k;
    LayoutRes.layout37 ^= k;
    LayoutRes.layout38 ^= k;
    LayoutRes.layout39 ^= k;
    LayoutRes.layout40 ^= k;
    LayoutRes.layout41 ^= k;
    LayoutRes.layout42 ^= k;
    LayoutRes.layout43 ^= k;
    LayoutRes.layout44 ^= k;
    LayoutRes.layout45 ^= k;
    LayoutRes.layout46 ^= k;
    LayoutRes.layout47 ^= k;
    LayoutRes.layout48 ^= k;
    LayoutRes.layout49 ^= k;
    LayoutRes.layout50 ^= k;
    LayoutRes.layout51 ^= k;
    LayoutRes.layout52 ^= k;
    LayoutRes.layout53 ^= k;
    LayoutRes.layout54 ^= k;
    LayoutRes.layout55 ^= k;
    LayoutRes.layout56 ^= k;
    LayoutRes.layout57 ^= k;
    LayoutRes.layout58 ^= k;
    LayoutRes.layout59 ^= k;
    LayoutRes.layout60 ^= k;
    LayoutRes.layout61 ^= k;
    LayoutRes.layout62 ^= k;
    LayoutRes.layout63 ^= k;
    LayoutRes.layout64 ^= k;
    LayoutRes.layout65 ^= k;
    LayoutRes.layout66 ^= k;
    LayoutRes.layout67 ^= k;
  }

  /**
   * The only DimenRes field gets the same XOR as every other group.
   */
  public static void decodeGroupL(int k) {
    DimenRes.dimenId ^= k;
  }

  public static void decodeGroupM(int k) {
  }

  /**
   * Applies the mask to every ColorRes2 field.
   */
  public static void decodeGroupN(int k) {
    ColorRes2.colorA ^= k;
    ColorRes2.colorB ^= k;
    ColorRes2.colorC ^= k;
    ColorRes2.colorD ^= k;
    ColorRes2.colorE ^= k;
    ColorRes2.colorF ^= k;
    ColorRes2.colorG ^= k;
  }

  public static void decodeGroupO(int k) {
  }

  public static void decodeGroupP(int k) {
  }

  public static void decodeGroupQ(int k) {
  }

  public static void decodeGroupR(int k) {
  }

  /**
   * The single StringRes2 field is rewritten here.
   */
  public static void decodeGroupS(int k) {
    StringRes2.stringId ^= k;
  }

  /**
   * Applies the mask to every StyleRes2 field.
   */
  public static void decodeGroupT(int k) {
    StyleRes2.styleA ^= k;
    StyleRes2.styleB ^= k;
    StyleRes2.styleC ^= k;
    StyleRes2.styleD ^= k;
    StyleRes2.styleE ^= k;
    StyleRes2.styleF ^= k;
    StyleRes2.styleG ^= k;
  }

  public static void decodeGroupU(int k) {
  }

  public static void decodeGroupV(int k) {
  }

  public static void decodeGroupW(int k) {
  }

  /**
   * Non-final statics, so decodeAll can rewrite them at run time. A copy of a value taken before
   * decodeAll keeps the old top byte.
   */
  public static class AttrRes2 {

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

  public static class PlaceholderA3 {

  }

  /**
   * Holds the id arrays that decodeAll rewrites element by element, and index fields that give
   * positions within those arrays.
   */
  public static class Styleable {

    /**
     * Each array mixes AttrRes2 starting values with entries whose top byte the loops test against
     * 0x01. Only the former are XORed.
     */
    public static int[] styleableAttrsA = new int[]{2130968577, 16843551, 16843173};
    public static int[] styleableAttrsE = new int[]{2130968579, 2130968580, 2130968581,
        2130968582, 2130968583, 2130968584};
    public static int[] styleableAttrsJ = new int[]{16843173, 16844052};
    public static int[] styleableAttrsL = new int[]{16844082, 16844095, 16844144, 16844083,
        16844143, 2130968578, 2130968585, 2130968586, 2130968587, 2130968588};
    public static int[] styleableAttrsW = new int[]{16843275, 16843170, 16843171, 16843166,
        16844050, 16844051, 16843172, 16843165, 16844048, 16844049, 16843265, 16843169};
    /**
     * Index fields are positions, not ids. decodeAll never touches them, so they stay valid after
     * the arrays are rewritten.
     */
    public static int styleableAttrsAIndex0 = 0;
    public static int styleableAttrsAIndex1 = 1;
    public static int styleableAttrsAIndex2 = 2;
    public static int styleableAttrsEIndex0 = 0;
    public static int styleableAttrsEIndex1 = 1;
    public static int styleableAttrsEIndex2 = 2;
    public static int styleableAttrsEIndex3 = 3;
    public static int styleableAttrsEIndex4 = 4;
    public static int styleableAttrsEIndex5 = 5;
    /**
     * Example: styleableAttrsLIndex5 is 5, which selects the element that starts equal to
     * AttrRes2.attrB. After decodeAll, both hold the same new value.
     */
    public static int styleableAttrsLIndex0 = 0;
    public static int styleableAttrsLIndex1 = 1;
    public static int styleableAttrsLIndex2 = 2;
    public static int styleableAttrsLIndex3 = 3;
    public static int styleableAttrsLIndex4 = 4;
    public static int styleableAttrsLIndex5 = 5;
    public static int styleableAttrsLIndex6 = 6;
    public static int styleableAttrsLIndex7 = 7;
    public static int styleableAttrsLIndex8 = 8;
    public static int styleableAttrsLIndex9 = 9;
    public static int styleableAttrsWIndex0 = 0;
    public static int styleableAttrsWIndex1 = 1;
    public static int styleableAttrsWIndex2 = 2;
    public static int styleableAttrsWIndex3 = 3;
    public static int styleableAttrsWIndex4 = 4;
    public static int styleableAttrsWIndex5 = 5;
    public static int styleableAttrsWIndex6 = 6;
    public static int styleableAttrsWIndex7 = 7;
    public static int styleableAttrsWIndex8 = 8;
    public static int styleableAttrsWIndex9 = 9;
    public static int styleableAttrsWIndex10 = 10;
    public static int styleableAttrsWIndex11 = 11;
    public static int styleableAttrsJIndex0 = 0;
    public static int styleableAttrsJIndex1 = 1;
  }

  public static class PlaceholderB {

  }

  public static class PlaceholderC {

  }

  /**
   * Mutable ints like the other resource classes, rewritten by decodeGroupG.
   */
  public static class DrawableRes2 {

    public static int drawable01 = 2131165185;
    public static int drawable02 = 2131165186;
    public static int drawable03 = 2131165187;
    public static int drawable04 = 2131165188;
    public static int drawable05 = 2131165189;
    public static int drawable06 = 2131165190;
    public static int drawable07 = 2131165191;
    public static int drawable08 = 2131165192;
    public static int drawable09 = 2131165193;
    public static int drawable10 = 2131165194;
    public static int drawable11 = 2131165195;
    public static int drawable12 = 2131165196;
    public static int drawable13 = 2131165197;
    public static int drawable14 = 2131165198;
    public static int drawable15 = 2131165199;
    public static int drawable16 = 2131165200;
    public static int drawable17 = 2131165201;
    public static int drawable18 = 2131165202;
    public static int drawable19 = 2131165203;
    public static int drawable20 = 2131165204;
    public static int drawable21 = 2131165205;
    public static int drawable22 = 2131165206;
  }

  public static class AnimRes {

    public static int animA = 2131099649;
    public static int animB = 2131099650;
    public static int animC = 2131099651;
    public static int animD = 2131099652;
  }

  public static class PlaceholderE {

  }

  public static class ColorRes2 {

    public static int colorA = 2131623937;
    public static int colorB = 2131623938;
    public static int colorC = 2131623939;
    public static int colorD = 2131623940;
    public static int colorE = 2131623941;
    public static int colorF = 2131623942;
    public static int colorG = 2131623943;
  }

  /**
   * Every field here is rewritten by decodeGroupK.
   */
  public static class LayoutRes {

    public static int layout01 = 2131427329;
    public static int layout02 = 2131427330;
    public static int layout03 = 2131427331;
    public static int layout04 = 2131427332;
    public static int layout05 = 2131427333;
    public static int layout06 = 2131427334;
    public static int layout07 = 2131427335;
    public static int layout08 = 2131427336;
    public static int layout09 = 2131427337;
    public static int layout10 = 2131427338;
    public static int layout11 = 2131427339;
    public static int layout12 = 2131427340;
    public static int layout13 = 2131427341;
    public static int layout14 = 2131427342;
    public static int layout15 = 2131427343;
    public static int layout16 = 2131427344;
    public static int layout17 = 2131427345;
    public static int layout18 = 2131427346;
    public static int layout19 = 2131427347;
    public static int layout20 = 2131427348;
    public static int layout21 = 2131427349;
    public static int layout22 = 2131427350;
    public static int layout23 = 2131427351;
    public static int layout24 = 2131427352;
    public static int layout25 = 2131427353;
    public static int layout26 = 2131427354;
    public static int layout27 = 2131427355;
    public static int layout28 = 2131427356;
    public static int layout29 = 2131427357;
    public static int layout30 = 2131427358;
    public static int layout31 = 2131427359;
    public static int layout32 = 2131427360;
    public static int layout33 = 2131427361;
    public static int layout34 = 2131427362;
    public static int layout35 = 2131427363;
    public static int layout36 = 2131427364;
    public static int layout37 = 2131427365;
    public static int layout38 = 2131427366;
    public static int layout39 = 2131427367;
    public static int layout40 = 2131427368;
    public static int layout41 = 2131427369;
    public static int layout42 = 2131427370;
    public static int layout43 = 2131427371;
    public static int layout44 = 2131427372;
    public static int layout45 = 2131427373;
    public static int layout46 = 2131427374;
    public static int layout47 = 2131427375;
    public static int layout48 = 2131427376;
    public static int layout49 = 2131427377;
    public static int layout50 = 2131427378;
    public static int layout51 = 2131427379;
    public static int layout52 = 2131427380;
    public static int layout53 = 2131427381;
    public static int layout54 = 2131427382;
    public static int layout55 = 2131427383;
    public static int layout56 = 2131427384;
    public static int layout57 = 2131427385;
    public static int layout58 = 2131427386;
    public static int layout59 = 2131427387;
    public static int layout60 = 2131427388;
    public static int layout61 = 2131427389;
    public static int layout62 = 2131427390;
    public static int layout63 = 2131427391;
    public static int layout64 = 2131427392;
    public static int layout65 = 2131427393;
    public static int layout66 = 2131427394;
    public static int layout67 = 2131427395;
  }

  public static class PlaceholderI {

  }

  public static class PlaceholderJ {

  }

  public static class DimenRes {

    public static int dimenId = 2131492865;
  }

  public static class PlaceholderM {

  }

  /**
   * Rewritten by decodeGroupH. The values are consecutive, and the XOR keeps them consecutive
   * because only the top byte moves.
   */
  public static class IdRes {

    public static int idA = 2131230721;
    public static int idB = 2131230722;
    public static int idC = 2131230723;
    public static int idD = 2131230724;
    public static int idE = 2131230725;
    public static int idF = 2131230726;
    public static int idG = 2131230727;
    public static int idH = 2131230728;
    public static int idI = 2131230729;
    public static int idJ = 2131230730;
    public static int idK = 2131230731;
    public static int idL = 2131230732;
  }

  public static class PlaceholderO {

  }

  public static class PlaceholderP {

  }

  public static class PlaceholderQ {

  }

  public static class PlaceholderR {

  }

  public static class StringRes2 {

    public static int stringId = 2132017153;
  }

  /**
   * Rewritten by decodeGroupT.
   */
  public static class StyleRes2 {

    public static int styleA = 2132082689;
    public static int styleB = 2132082690;
    public static int styleC = 2132082691;
    public static int styleD = 2132082692;
    public static int styleE = 2132082693;
    public static int styleF = 2132082694;
    public static int styleG = 2132082695;
  }

  public static class PlaceholderV {

  }

  public static class PlaceholderW {

  }
}
