package updater

import tv.athena.live.streamaudience.model.LiveInfo

/**
 * 流信息更新：用新的 LiveInfo 替换列表中相同的那一项（LiveInfo.equals），返回替换的个数。
 */
object LiveInfoListUpdater {
    fun update(origin: MutableList<LiveInfo>, targets: List<LiveInfo>): Int {
        var count = 0
        for (target in targets) {
            val index = origin.indexOf(target)
            if (index >= 0) {
                origin[index] = target
                count++
            }
        }
        return count
    }
}
