/*
 * Holds the feedback screen's colours as packed ARGB Int constants, grouped under a nested palette
 * object.
 */
package com.yy.apptemplate.host.feedback

object FeedbackColors {
    object ColorPalette {
        /**
         * With an FF alpha byte these hex literals are beyond Int range, so they are Long, and
         * toInt() keeps the same 32 bits as a negative Int.
         */
        const val colorWhite: Int = 0xFFFFFFFF.toInt()
        const val colorWhiteSecondary: Int = 0xFFFFFFFF.toInt()
        const val colorLightGrey: Int = 0xFFF0F1F6.toInt()
        const val colorDarkOverlay: Int = 0xF31F1F1F.toInt()
        const val colorOffWhite: Int = 0xFFFFFFFD.toInt()
        const val colorLightOrange: Int = 0xFFFF4D4D.toInt()
        const val colorOrange: Int = 0xFFFFDD00.toInt()
        const val colorAmber: Int = 0xFFFFB200.toInt()
        const val colorDarkBlue: Int = 0xFF131737.toInt()
        const val colorSlate: Int = 0xFF848896.toInt()
        const val colorGrey: Int = 0xFFB2B6C5.toInt()
        const val colorPinkRed: Int = 0xFFFF3355.toInt()
    }
}
