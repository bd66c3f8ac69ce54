/*
 * Fixed Android resource IDs for attributes, drawables, a layout and one styleable set, grouped
 * into nested constant classes.
 */
package com.opensource.svgaplayer;

public final class ResourceIds {
    public static final class AttrIds {
        public static final int attrId0 = 0x7F030031;
        public static final int attrId1 = 0x7F03003A;
        public static final int attrId2 = 0x7F030072;
        public static final int attrId3 = 0x7F0300D3;
        public static final int attrId4 = 0x7F030162;
        public static final int attrId5 = 0x7F0301E9;
    }

    public static final class DrawableIds {
        public static final int drawableId0 = 0x7F080001;
        public static final int drawableId1 = 0x7F080006;
    }

    public static final class LayoutIds {
        public static final int layoutId0 = 0x7F0D001C;
    }

    public static final class StyleableIds {
        /**
         * Holds the same six values as AttrIds in the same ascending order, so styleableIndexN is
         * the position of attrIdN; Android's attribute lookup expects this sorted order.
         */
        public static final int[] styleableIds = { 0x7F030031, 0x7F03003A, 0x7F030072, 0x7F0300D3, 0x7F030162, 0x7F0301E9 };

        public static final int styleableIndex0 = 0;
        public static final int styleableIndex1 = 1;
        public static final int styleableIndex2 = 2;
        public static final int styleableIndex3 = 3;
        public static final int styleableIndex4 = 4;
        public static final int styleableIndex5 = 5;
    }

}
