/*
 * Provides rounded gradient background modifiers and Int ARGB color constants. Each extension
 * builds a two-stop gradient brush, clips it to a RoundedCornerShape of the given radius and
 * returns the chained Modifier. Because they are object members, BackgroundStyles must be in scope
 * for them to be called.
 */
package app.ui.util

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * 通用背景样式工具类
 * 提供标准化的背景扩展函数和颜色常量
 */
object BackgroundStyles {
    
    /**
     * 主体背景样式的扩展函数
     */
    fun Modifier.mainBodyBackground(cornerRadius: Dp): Modifier {
        // The horizontal brush spans the element's drawn width, so the two colors blend left to
        // right at any size.
        return this.background(
            brush = Brush.horizontalGradient(
                colors = listOf(
                    Color(0xFFFFDD00),
                    Color(0xFFFFF026)
                )
            ),
            shape = RoundedCornerShape(cornerRadius)
        )
    }
    
    /**
     * 带透明度的主体背景样式
     */
    fun Modifier.mainBodyBackgroundAlpha15(cornerRadius: Dp): Modifier {
        // The gradient is fixed to 0 to 90 px in y and uses the default clamp tile mode, so rows
        // below 90 px take the second stop's color.
        return this.background(
            brush = Brush.verticalGradient(
                colors = listOf(
                    Color(0xFFFFDD00).copy(alpha = 0.15f),    // 15% 透明度
                    Color(0xFFFFF026).copy(alpha = 0.15f)     // 15% 透明度
                ),
                startY = 0f,
                endY = 90f
            ),
            shape = RoundedCornerShape(cornerRadius)
        )
    }
    
    /**
     * 颜色常量定义
     */
    object ColorPalette {
        /**
         * Long literals converted with toInt() keep their ARGB bits, so opaque values become
         * negative Ints: 0xFFFFFFFF gives -1.
         */
        const val colorWhite = 0xFFFFFFFF.toInt()           // 纯白色
        const val colorBaseWhite = 0xFFFFFFFF.toInt()       // 纯白色
        const val colorGrayLight = 0xFFF0F1F6.toInt()       // 浅灰色
        const val colorShadow = 0xF31F1F1F.toInt()          // 深灰色
        const val colorOffWhite = 0xFFFFFFFD.toInt()        // 接近白色
        const val colorPeach = 0xFFFF4D4D.toInt()           // 红色
        const val colorOrange = 0xFFFFDD00.toInt()          // 黄色
        const val colorAmber = 0xFFFFB200.toInt()           // 琥珀色
        const val colorDarkGray = 0xFF131737.toInt()        // 深色
        const val colorSlate = 0xFF848896.toInt()           // 石板灰
        const val colorSteel = 0xFFB2B6C5.toInt()           // 灰蓝色
        const val colorCoral = 0xFFFF3355.toInt()           // 珊瑚色
    }
}
