package pcdn.config

/**
 * timeoutRandomMilliSec is in milliseconds while the other wait and timeout fields are in
 * seconds. pCdnCatonConfig may be null.
 */
data class PCdnConfig(
    val isEnabled: Boolean,
    val waitBaseSec: Int,
    val waitRandomSec: Int,
    val timeoutBaseSec: Int,
    val timeoutRandomMilliSec: Int,
    val retryCount: Int,
    val randomWaitSec: Int,
    val maxFailTimes: Int,
    val pCdnCatonConfig: PCdnCatonConfig?
)
