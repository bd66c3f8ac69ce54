/*
 * Typed LaunchCompletionWrapper for StartStreamResp. Its only override reports that response's
 * Class, tying the generic type to a runtime Class.
 */
package tv.athena.live.streamanagerchor

import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder
import tv.athena.live.streambase.services.LaunchCompletionWrapper

class PublisherStartStreamProtocol :
    LaunchCompletionWrapper<StreamAnchor2CThunder.StartStreamResp>(){
    override fun getMessageClass(): Class<StreamAnchor2CThunder.StartStreamResp> {
        return StreamAnchor2CThunder.StartStreamResp::class.java
    }

}
