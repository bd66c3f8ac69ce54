/*
 * Holds the app identity, user id, channel, test flag and HTTP client for one feedback setup, plus
 * a replaceable handler that defaults to FeedBackUploader.
 */
package com.cyvonor.feedback

import com.cyvonor.feedback.impl.FeedBackHandler
import com.cyvonor.feedback.impl.NetworkClient

class FeedBackConfig(
    var isTestEnv: Boolean = false,
    var appId: String,
    var uid: Long,
    var marketChannel: String,
    var hdid: String,
    var iFeedBackHttp: NetworkClient
){
    var feedBack: FeedBackHandler = FeedBackUploader()

    fun setFeedBackHandler(feedBack: FeedBackHandler){
        this.feedBack = feedBack
    }
}
