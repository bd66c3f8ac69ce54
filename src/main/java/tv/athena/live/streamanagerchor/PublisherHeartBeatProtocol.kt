/*
 * Typed LaunchCompletionWrapper for StreamHeartBeatResp. Its only override reports that response's
 * Class, tying the generic type to a runtime Class.
 */
package tv.athena.live.streamanagerchor

import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder
import tv.athena.live.streambase.services.LaunchCompletionWrapper

class PublisherHeartBeatProtocol :
    LaunchCompletionWrapper<StreamAnchor2CThunder.StreamHeartBeatResp>(){

    override fun getMessageClass(): Class<StreamAnchor2CThunder.StreamHeartBeatResp> {
        return StreamAnchor2CThunder.StreamHeartBeatResp::class.java
    }
}
