package tv.athena.live.streambase.api

import android.content.Context
import android.os.HandlerThread
import tv.athena.live.streambase.http.concrete.IHttpRunner
import tv.athena.live.thunderapi.IAthAudioFilePlayer

/**
 * Service view of YLKEngine (YLKEngineApiImpl forwards each call to the engine singleton).
 */
interface IYLKEngineApi {
    fun getCurAppId(): Int

    fun getSceneId(): Int

    fun setAppIds(appid: Int, sceneid: Int): Int

    fun setGlobalBCFlag(globalBCFlag: Boolean)

    fun setInitThunderBolt(initThunderBolt: Boolean)

    fun setInitProtoSDK()

    fun switchAppId(context: Context, withAppId: Int, withSceneId: Long): Int

    fun setOuterHandlerThread(handlerThread: HandlerThread?)

    fun createAthAudioFilePlayer(): IAthAudioFilePlayer?

    fun setDeInitThunderBolt()

    fun setLiveKitConfigAppKeyPrefix(appKeyPrefix: String?)

    fun setHttpRunner(runner: IHttpRunner?)
}
