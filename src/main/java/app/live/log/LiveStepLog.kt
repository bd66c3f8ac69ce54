/*
 * Prefixes for live step log lines, with error and warning variants built on the base prefix.
 */
@file:JvmName("LiveStepLog")

package app.live.log

// 直播步骤日志常量
const val stepPrefix = "live step=="
const val errorStepPrefix = "live step== @Error"
const val warnStepPrefix = "live step== @Warn"
