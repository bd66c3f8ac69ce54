/*
 * Groups fixed integer resource identifiers into nested holder classes by resource kind, so other
 * code can refer to a theme, attribute, view, drawable, layout, plural, animation, string or
 * styleable entry by a constant name. Every value is a compile-time constant that Java inlines
 * into its callers, so a changed value only takes effect in classes that are recompiled.
 */
package com.platform.riskcontrol.sdk.core;

public final class ResourceIds
{
  public final static class ThemeIds
  {
    public static final int ThemeAtom = 2130772009;
  }

  public final static class AttrIds
  {
    /**
     * The five attribute IDs are consecutive values and match the entries of
     * StyleableIds.styleableAttrs in the same order.
     */
    public static final int attrFirst = 2130904137;
    public static final int attrSecond = 2130904138;
    public static final int attrThird = 2130904139;
    public static final int attrFourth = 2130904140;
    public static final int attrFifth = 2130904141;
  }

  public final static class ViewIds
  {
    public static final int viewFirst = 2131165333;
    public static final int viewSecond = 2131165334;
    public static final int viewThird = 2131166031;
  }

  public final static class DrawableIds
  {
    public static final int drawableFirst = 2131231094;
    public static final int drawableSecond = 2131231095;
    public static final int drawableThird = 2131231096;
    public static final int drawableFourth = 2131231116;
    public static final int drawableFifth = 2131231148;
    public static final int drawableSixth = 2131230913;
    public static final int drawableSeventh = 2131231327;
    public static final int drawableEighth = 2131232549;
    public static final int drawableNinth = 2131232563;
    public static final int drawableTenth = 2131232589;
    public static final int drawableEleventh = 2131232638;
  }

  public final static class LayoutIds
  {
    public static final int layoutFirst = 2131427373;
    public static final int layoutSecond = 2131427375;
    public static final int layoutThird = 2131427377;
    public static final int layoutFourth = 2131427396;
  }

  public final static class PluralIds
  {
    public static final int pluralItem = 2131492866;
  }

  public final static class AnimIds
  {
    public static final int animItem = 2131558428;
  }

  public final static class StringIds
  {
    public static final int stringFirst = 2131624592;
    public static final int stringSecond = 2131624724;
  }

  public final static class StyleableIds
  {
    /**
     * The index constants are positions in styleableAttrs. For example, indexZero selects the
     * entry equal to AttrIds.attrFirst and indexFour the one equal to attrFifth.
     */
    public static final int indexZero = 0;
    public static final int indexOne = 1;
    public static final int indexTwo = 2;
    public static final int indexThree = 3;
    public static final int indexFour = 4;

    /**
     * Holds the same five values as AttrIds, in the same order. Only the array reference is final,
     * so its elements can still be assigned.
     */
    public static final int[] styleableAttrs = new int[]{
        2130904137,
        2130904138,
        2130904139,
        2130904140,
        2130904141
    };
  }
}
