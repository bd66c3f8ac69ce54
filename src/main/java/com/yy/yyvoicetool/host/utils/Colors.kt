package com.yy.yyvoicetool.host.utils

/**
 * Color constants (ARGB) for the application's UI elements.
 */
object Colors {
    /**
     * Basic color palette
     */
    object ColorPalette {
        /**
         * ARGB Ints written as negative hex; -0x1 is 0xFFFFFFFF, opaque white.
         */
        const val WHITE = -0x1
        const val OFF_WHITE = -0x3
        const val LIGHT_ORANGE = -0xb2b3
        const val ORANGE = -0x2300
        const val DARK_GREY = -0xece8c9
        const val GREY = -0x7b776a
        const val SLATE_GREY = -0x4d493b
        const val TRANSPARENT = 0
    }
}
