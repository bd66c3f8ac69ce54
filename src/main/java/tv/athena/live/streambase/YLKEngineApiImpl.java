/*
 * Registers the engine as the IYLKEngineApi service by forwarding each interface method to the
 * YLKEngine singleton with the same arguments, so calls through the service share the singleton's
 * flags and init state. Return values pass through unchanged except where noted on a method.
 */
package tv.athena.live.streambase;

import android.content.Context;
import android.os.HandlerThread;

import org.jetbrains.annotations.NotNull;

import tv.athena.annotation.ServiceRegister;
import tv.athena.live.streambase.api.IYLKEngineApi;
import tv.athena.live.streambase.http.concrete.IHttpRunner;
import tv.athena.live.thunderapi.IAthAudioFilePlayer;

@ServiceRegister(serviceInterface = IYLKEngineApi.class)
public class YLKEngineApiImpl implements IYLKEngineApi {

    @Override
    public int getCurAppId() {
        return YLKEngine.getInstance().getCurAppId();
    }

    @Override
    public int getSceneId() {
        return YLKEngine.getInstance().getSceneId();
    }

    @Override
    public int setAppIds(int appid, int sceneid) {
        return YLKEngine.getInstance().setAppIds(appid, sceneid);
    }

    @Override
    public void setGlobalBCFlag(boolean globalBCFlag) {
        YLKEngine.getInstance().setGlobalBCFlag(globalBCFlag);
    }

    @Override
    public void setInitThunderBolt(boolean initThunderBolt) {
        // The boolean result from YLKEngine, which says whether the engine was created, is dropped
        // here because the interface method returns void.
        YLKEngine.getInstance().setInitThunderBolt(initThunderBolt);
    }

    @Override
    public void setInitProtoSDK() {
        YLKEngine.getInstance().setInitProtoSDK();
    }

    @Override
    public int switchAppId(@NotNull final Context context, final int withAppId, final long withSceneId) {
        return YLKEngine.getInstance().switchAppId(context, withAppId, withSceneId);
    }

    @Override
    public void setOuterHandlerThread(HandlerThread handlerThread) {
        YLKEngine.getInstance().setOuterHandlerThread(handlerThread);
    }

    @Override
    public IAthAudioFilePlayer createAthAudioFilePlayer() {
        return YLKEngine.getInstance().createAthAudioFilePlayer();
    }

    @Override
    public void setDeInitThunderBolt() {
        YLKEngine.getInstance().setDeInitThunderBolt();
    }

    @Override
    public void setLiveKitConfigAppKeyPrefix(String appKeyPrefix) {
        YLKEngine.getInstance().setLiveKitConfigAppKeyPrefix(appKeyPrefix);
    }

    @Override
    public void setHttpRunner(IHttpRunner runner) {
        YLKEngine.getInstance().setHttpRunner(runner);
    }
}
