package com.yy.fastnet.persist.cellular

/**
 * What the host app tells FastNet about its cellular permission (FastNet.notifyCellularStatus).
 */
abstract class CellularStatus

/**
 * 当移动网络没有权限的时候
 */
class CellularNonePermissionStatus : CellularStatus()

/** True for a cellular network's handle; the default network is NetworkHelper.DEFAULT_NETWORK_HANDLE. */
fun cellularNetwork(networkId: Long): Boolean = networkId != NetworkHelper.DEFAULT_NETWORK_HANDLE

@JvmName("isCellularNetwork")
fun Long.cellularNetwork(): Boolean = cellularNetwork(this)
