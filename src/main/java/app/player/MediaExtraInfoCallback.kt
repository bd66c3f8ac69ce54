package app.player

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.AthThunderEventHandler
import tv.athena.live.thunderapi.callback.IAthThunderMediaExtraInfoCallback
import java.nio.ByteBuffer

/**
 * Thunder's media extra info (SEI) for the viewer: each received block is posted to the player
 * message center as a stream SEI message (201) of the uid's stream, tagged with Thunder's channel,
 * as the CDN player's SEI is.
 */
class MediaExtraInfoCallback : IAthThunderMediaExtraInfoCallback {

    override fun onRecvMediaExtraInfo(uid: String?, data: ByteBuffer?, dataLen: Int) {
        if (data == null || dataLen <= 0) {
            return
        }
        val bytes = ByteArray(minOf(dataLen, data.remaining()))
        data.duplicate().get(bytes)
        val seiData = PlayerMessageModels.LiveStreamSeiData()
        seiData.streamName = uid
        seiData.dataList.add(bytes)
        PlayerMessageCenter.INSTANCE.post(PlayerMessage.obtain(201, seiData, ThunderManager.getInstance().channel))
    }

    override fun onRecvMixAudioInfo(uid: String?, infos: ArrayList<AthThunderEventHandler.MixAudioInfo>?) {
    }

    override fun onRecvMixVideoInfo(uid: String?, infos: ArrayList<AthThunderEventHandler.MixVideoInfo>?) {
    }

    override fun onSendMediaExtraInfoFailedStatus(status: Int) {
    }
}
