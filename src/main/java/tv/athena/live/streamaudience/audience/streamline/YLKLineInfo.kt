/*
 * Pairs a line with its quality list, which may be null and is mutable.
 */
package tv.athena.live.streamaudience.audience.streamline

import androidx.annotation.Keep
import tv.athena.live.streamaudience.model.VideoGearInfo

@Keep
data class YLKLineInfo(val line: YLKLine, val qualityList: MutableList<VideoGearInfo>?) {

}
