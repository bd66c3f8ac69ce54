package tv.athena.live.player.bean

import androidx.annotation.Keep
import app.report.PCdnDataSourceParam

/**
 * p2p player实时流参
 *
 * @param url producturl
 * @param sharedUrl shared url
 * @param pcdnParam data source params
 */
@Keep
data class P2pLiveDataSourceParam(
    val url: String,
    val sharedUrl: String?,
    val roomId: String?,
    val uid: String?,
    val pcdnParam: PCdnDataSourceParam? = null
)
