/*
 * Holds integer id constants grouped into nested classes, plus a Styleable table that lists the
 * Attr values in an array with index constants into it. Each field apart from that array is static
 * final with a constant value, so the compiler copies the number into every class that reads it,
 * and a changed value takes effect only after those classes are recompiled.
 */
package com.yy.yyvoicetool;

public final class Resources2 {

  /**
   * Each value here reappears, in ascending order, inside Styleable.styleableValues; a value
   * changed here must be changed there too.
   */
  public static final class Attr {
    public static final int attrA = 2130903755;
    public static final int attrB = 2130903970;
    public static final int attrC = 2130904199;
    public static final int attrD = 2130904200;
    public static final int attrE = 2130904201;
    public static final int attrF = 2130904202;
    public static final int attrG = 2130904262;
    public static final int attrH = 2130904263;
    /**
     * attrI holds the smallest attribute value, so it sits first in styleableValues, at
     * styleableIndex0.
     */
    public static final int attrI = 2130903677;
    public static final int attrJ = 2130904264;
  }

  /**
   * Shares its name with java.lang.String, so inside Resources2 the simple name String means this
   * class; a text field added anywhere in this file must be typed as java.lang.String.
   */
  public static final class String {
    public static final int stringA = 2131034211;
    public static final int stringB = 2131034216;
    public static final int stringC = 2131034217;
    public static final int stringD = 2131034223;
    public static final int stringE = 2131034224;
    public static final int stringF = 2131034225;
    public static final int stringG = 2131034233;
    public static final int stringH = 2131034234;
    public static final int stringI = 2131034235;
    public static final int stringJ = 2131034301;
    public static final int stringK = 2131034457;
    public static final int stringL = 2131034570;
    public static final int stringM = 2131034571;
    public static final int stringN = 2131034572;
  }

  public static final class Dimen {
    public static final int dimenA = 2131165332;
    public static final int dimenB = 2131165363;
    public static final int dimenC = 2131165368;
    public static final int dimenD = 2131165369;
    public static final int dimenE = 2131165370;
    public static final int dimenF = 2131165375;
    public static final int dimenG = 2131165376;
    public static final int dimenH = 2131165377;
    public static final int dimenI = 2131165382;
    public static final int dimenJ = 2131165418;
    public static final int dimenK = 2131165448;
    public static final int dimenL = 2131165449;
    public static final int dimenM = 2131166006;
  }

  public static final class Drawable2 {
    public static final int drawableA = 2131231075;
    public static final int drawableB = 2131230883;
    /**
     * drawableC to drawableO are thirteen consecutive values, one per letter, while the others
     * stand apart and do not follow letter order, so drawableB is smaller than drawableA.
     */
    public static final int drawableC = 2131231180;
    public static final int drawableD = 2131231181;
    public static final int drawableE = 2131231182;
    public static final int drawableF = 2131231183;
    public static final int drawableG = 2131231184;
    public static final int drawableH = 2131231185;
    public static final int drawableI = 2131231186;
    public static final int drawableJ = 2131231187;
    public static final int drawableK = 2131231188;
    public static final int drawableL = 2131231189;
    public static final int drawableM = 2131231190;
    public static final int drawableN = 2131231191;
    public static final int drawableO = 2131231192;
    public static final int drawableP = 2131230906;
    public static final int drawableQ = 2131231297;
    public static final int drawableR = 2131231298;
    public static final int drawableS = 2131231367;
    public static final int drawableT = 2131232135;
    public static final int drawableU = 2131231053;
  }

  public static final class Layout2 {
    public static final int layoutA = 2131427403;
    public static final int layoutB = 2131427404;
    public static final int layoutC = 2131427786;
  }

  public static final class Mipmap {
    public static final int mipmapA = 2131492867;
    public static final int mipmapB = 2131492868;
    public static final int mipmapC = 2131492869;
  }

  /**
   * Like String, this class hides java.lang.Integer for code inside Resources2, so the boxed type
   * must be written in full there.
   */
  public static final class Integer {
    public static final int integerA = 2131886080;
  }

  public static final class Id {
    /**
     * idLowerA to idLowerZ rise by one per letter and idUpperA to idUpperZ continue straight on
     * from them, so the two runs form one block of 52 consecutive values.
     */
    public static final int idUpperA = 2131558528;
    /**
     * The 0-suffixed ids lie outside that block; idUpperA0 to idUpperD0 follow one another upward
     * from 2131558641.
     */
    public static final int idUpperA0 = 2131558641;
    public static final int idUpperB = 2131558529;
    public static final int idUpperB0 = 2131558642;
    public static final int idUpperC = 2131558530;
    public static final int idUpperC0 = 2131558643;
    public static final int idUpperD = 2131558531;
    public static final int idUpperD0 = 2131558644;
    public static final int idUpperE = 2131558532;
    public static final int idUpperF = 2131558533;
    public static final int idUpperG = 2131558534;
    public static final int idUpperH = 2131558535;
    public static final int idUpperI = 2131558536;
    public static final int idUpperJ = 2131558537;
    public static final int idUpperK = 2131558538;
    public static final int idUpperL = 2131558539;
    public static final int idUpperM = 2131558540;
    public static final int idUpperN = 2131558541;
    public static final int idUpperO = 2131558542;
    public static final int idUpperP = 2131558543;
    public static final int idUpperQ = 2131558544;
    public static final int idUpperR = 2131558545;
    public static final int idUpperS = 2131558546;
    public static final int idUpperT = 2131558547;
    public static final int idUpperU = 2131558548;
    public static final int idUpperV = 2131558549;
    public static final int idUpperW = 2131558550;
    public static final int idUpperX = 2131558551;
    public static final int idUpperY = 2131558552;
    public static final int idUpperZ = 2131558553;
    public static final int idLowerA = 2131558502;
    /**
     * Among the lower 0-suffixed ids, neighbouring letters are not always neighbouring numbers, as
     * idLowerH0 and idLowerM0 show, so a value cannot be worked out from the letters around it.
     */
    public static final int idLowerA0 = 2131558554;
    public static final int idLowerB = 2131558503;
    public static final int idLowerB0 = 2131558555;
    public static final int idLowerC = 2131558504;
    public static final int idLowerC0 = 2131558556;
    public static final int idLowerD = 2131558505;
    public static final int idLowerD0 = 2131558557;
    public static final int idLowerE = 2131558506;
    public static final int idLowerE0 = 2131558558;
    public static final int idLowerF = 2131558507;
    public static final int idLowerF0 = 2131558559;
    public static final int idLowerG = 2131558508;
    public static final int idLowerG0 = 2131558560;
    public static final int idLowerH = 2131558509;
    public static final int idLowerH0 = 2131558428;
    public static final int idLowerI = 2131558510;
    public static final int idLowerI0 = 2131558562;
    public static final int idLowerJ = 2131558511;
    public static final int idLowerJ0 = 2131558563;
    public static final int idLowerK = 2131558512;
    public static final int idLowerK0 = 2131558564;
    public static final int idLowerL = 2131558513;
    public static final int idLowerL0 = 2131558565;
    public static final int idLowerM = 2131558514;
    public static final int idLowerM0 = 2131558573;
    public static final int idLowerN = 2131558515;
    public static final int idLowerN0 = 2131558574;
    public static final int idLowerO = 2131558516;
    public static final int idLowerO0 = 2131558575;
    public static final int idLowerP = 2131558517;
    public static final int idLowerP0 = 2131558576;
    public static final int idLowerQ = 2131558518;
    public static final int idLowerQ0 = 2131558577;
    public static final int idLowerR = 2131558519;
    public static final int idLowerR0 = 2131558578;
    public static final int idLowerS = 2131558520;
    public static final int idLowerS0 = 2131558579;
    public static final int idLowerT = 2131558521;
    public static final int idLowerT0 = 2131558580;
    public static final int idLowerU = 2131558522;
    public static final int idLowerU0 = 2131558581;
    public static final int idLowerV = 2131558523;
    public static final int idLowerV0 = 2131558582;
    public static final int idLowerW = 2131558524;
    public static final int idLowerW0 = 2131558583;
    public static final int idLowerX = 2131558525;
    public static final int idLowerX0 = 2131558584;
    public static final int idLowerY = 2131558526;
    public static final int idLowerY0 = 2131558585;
    public static final int idLowerZ = 2131558527;
    public static final int idLowerZ0 = 2131558640;
  }

  public static final class Color2 {
    public static final int colorA = 2131624298;
    public static final int colorB = 2131624299;
    public static final int colorC = 2131624301;
    public static final int colorD = 2131624302;
    public static final int colorE = 2131624367;
    public static final int colorF = 2131624375;
    public static final int colorG = 2131624424;
    public static final int colorH = 2131624730;
  }

  public static final class Styleable {
    /**
     * Each index is a position in styleableValues: index 0 reads 2130903677, which is attrI's
     * value, and index 1 reads attrA's.
     */
    public static final int styleableIndex0 = 0;
    public static final int styleableIndex1 = 1;
    public static final int styleableIndex2 = 2;
    public static final int styleableIndex3 = 3;
    public static final int styleableIndex4 = 4;
    public static final int styleableIndex5 = 5;
    public static final int styleableIndex6 = 6;
    public static final int styleableIndex7 = 7;
    public static final int styleableIndex8 = 8;
    /**
     * The last index, 9, points at the final element, attrJ's value; the array has exactly ten
     * entries, one per index.
     */
    public static final int styleableIndex9 = 9;
    /**
     * Kept in ascending order, which is why positions differ from letters. Inserting a value
     * shifts every later element, so each index constant after it must move up by one.
     */
    public static final int[] styleableValues = new int[] { 2130903677, 2130903755, 2130903970, 2130904199, 2130904200, 2130904201, 2130904202, 2130904262, 2130904263, 2130904264 };
  }

  public static final class Style {
    public static final int styleA = 2131951619;
  }
}
