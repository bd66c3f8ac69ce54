package app.report

import com.yy.hiidostatis.api.StatisContent
import com.yy.hiidostatis.api.WellatoSDK

/** Sends one statistics content under its act (content type) through the SDK's default client. */
object StatisReporter {
    @JvmStatic
    fun report(act: String, content: StatisContent) {
        WellatoSDK.getInstance().reportStatisticContent(act, content)
    }
}
