/*
 * Holds a mutable, nullable path and a play mode defaulting to LOOP; the no-argument constructor
 * leaves path null.
 */
package streamdata

import tv.athena.live.streamanagerchor.bean.ReplaceVideoPlayMode

class ReplaceVideoInfo (
    var path: String?,
){
    constructor(): this(null)
    var playMode: ReplaceVideoPlayMode = ReplaceVideoPlayMode.LOOP

    override fun toString(): String {
        return "ReplaceVideoInfo(path=$path, playMode=$playMode)"
    }

}
