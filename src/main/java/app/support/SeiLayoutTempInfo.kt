/*
 * Value holder pairing a layout's width, height and scale type with its mixed-video entries.
 */
package app.support

import tv.athena.live.player.bean.ATHLiveMixVideoInfo

data class SeiLayoutTempInfo(
    val width: Int,
    val height: Int,
    val scaleType: Int,
    val infos: ArrayList<ATHLiveMixVideoInfo>,
)
