package pcdn.config

/**
 * qryTimeoutRandomMilliSec is in milliseconds while the other wait and timeout fields are in
 * seconds. pCdnCatonConfig may be null.
 */
data class PCdnConfig(
    val isOpen: Boolean,
    val qryWaitBaseSec: Int,
    val qryWaitRandomSec: Int,
    val qryTimeoutBaseSec: Int,
    val qryTimeoutRandomMilliSec: Int,
    val qryRetryCount: Int,
    val bcQryWaitRandomSec: Int,
    val bcQryFailMaxCount: Int,
    val pCdnCatonConfig: PCdnCatonConfig?
)
