package com.yy.fastnet.persist.cellular

import java.util.HashSet

/**
 * 当移动网络拥有权限的时候
 */
class CellularHasPermissionStatus(
    val openNetworkSpeed: Boolean,
    val openFastNetTwoChannelSwitch: Boolean,
    val speedLimitMills: Long,
    val openCellularDynamic: Boolean,
    val hosts: HashSet<String>
) :
    CellularStatus()
