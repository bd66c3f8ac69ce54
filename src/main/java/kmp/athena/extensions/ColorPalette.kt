package kmp.athena.extensions

/*
 * Color Palette
 */
object ColorPalette {
    /**
     * Theme Color Palette
     */
    object ThemeColors {
        /**
         * White color
         *
         * Format: #FFFFFFFF
         * Alpha: 255
         * Hex: FFFFFFFF
         */
        const val WHITE: Int = -1

        /**
         * White color with full opacity
         *
         * Format: #FFFFFFFF
         * Alpha: 255
         * Hex: FFFFFFFF
         */
        const val WHITE_OPAQUE: Int = -1

        /**
         * Light blue-gray color
         *
         * Format: #FFF0F1F6
         * Alpha: 255
         * Hex: FFF0F1F6
         */
        const val LIGHT_BLUE_GRAY: Int = -986634

        /**
         * Dark gray color with slight transparency
         *
         * Format: #F31F1F1F
         * Alpha: 243
         * Hex: F31F1F1F
         */
        const val NAVY_SHADOW: Int = -216064225

        /**
         * Near-white color
         *
         * Format: #FFFFFFFD
         * Alpha: 255
         * Hex: FFFFFFFD
         */
        const val NEAR_WHITE: Int = -3

        /**
         * Light red color
         *
         * Format: #FFFF4D4D
         * Alpha: 255
         * Hex: FFFF4D4D
         */
        const val LIGHT_ORANGE: Int = -45747

        /**
         * Golden yellow color
         *
         * Format: #FFFFDD00
         * Alpha: 255
         * Hex: FFFFDD00
         */
        const val ORANGE_YELLOW: Int = -8960

        /**
         * Light red color at half opacity
         *
         * Format: #80FF4D4D
         * Alpha: 128
         * Hex: 80FF4D4D
         */
        const val DEEP_BLUE: Int = -2130752179

        /**
         * Dark navy color
         *
         * Format: #FF131737
         * Alpha: 255
         * Hex: FF131737
         */
        const val TEAL: Int = -15526089

        /**
         * Blue-gray color
         *
         * Format: #FF848896
         * Alpha: 255
         * Hex: FF848896
         */
        const val OLIVE_GRAY: Int = -8091498

        /**
         * Light gray color
         *
         * Format: #FFB2B6C5
         * Alpha: 255
         * Hex: FFB2B6C5
         */
        const val DARK_GRAY: Int = -5065019

        /**
         * Red-pink color
         *
         * Format: #FFFF3355
         * Alpha: 255
         * Hex: FFFF3355
         */
        const val PALE_ORANGE: Int = -52395

        /**
         * White color
         *
         * Format: #FFFFFFFF
         * Alpha: 255
         * Hex: FFFFFFFF
         */
        const val SOFT_WHITE: Int = -1
    }
}
