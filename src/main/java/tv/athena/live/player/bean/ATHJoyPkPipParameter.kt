package tv.athena.live.player.bean

import androidx.annotation.Keep

/**
 * Dynamic 参数，用来自定义播放画面。
 */
@Keep
data class ATHJoyPkPipParameter(
        /**
         * 小画面的左下角顶点X坐标。
         */
        var bottomLeftX : Float = 0.0f ,

        /**
         * 小画面的左下角顶点Y坐标。
         */
        var bottomLeftY : Float = 0.0f ,

        /**
         * 小画面的右上角顶点X坐标。
         */
        var upperRightX : Float = 0.0f ,

        /**
         * 小画面的右上角顶点Y坐标。
         */
        var upperRightY : Float = 0.0f ,

        /**
         *  是否强制打开 dynamic 参数
         */
        var forceEnable : Boolean = false
)
