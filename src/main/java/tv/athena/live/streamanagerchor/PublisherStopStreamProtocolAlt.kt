/*
 * Separate subclass with the same content as PublisherStopStreamProtocol: a
 * LaunchCompletionWrapper whose getMessageClass returns StopStreamResp's Class.
 */
package tv.athena.live.streamanagerchor

import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder
import tv.athena.live.streambase.services.LaunchCompletionWrapper

class PublisherStopStreamProtocolAlt :
    LaunchCompletionWrapper<StreamAnchor2CThunder.StopStreamResp>(){
    override fun getMessageClass(): Class<StreamAnchor2CThunder.StopStreamResp> {
        return StreamAnchor2CThunder.StopStreamResp::class.java
    }

}
