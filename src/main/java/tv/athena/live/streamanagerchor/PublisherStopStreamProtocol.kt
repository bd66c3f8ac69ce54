/*
 * Typed LaunchCompletionWrapper for StopStreamResp. Its only override reports that response's
 * Class, tying the generic type to a runtime Class.
 */
package tv.athena.live.streamanagerchor

import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder
import tv.athena.live.streambase.services.LaunchCompletionWrapper

class PublisherStopStreamProtocol : LaunchCompletionWrapper<StreamAnchor2CThunder.StopStreamResp>(){


    override fun getMessageClass(): Class<StreamAnchor2CThunder.StopStreamResp> {
        return StreamAnchor2CThunder.StopStreamResp::class.java
    }
}
