package tv.athena.live.thunderapi.callback;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import tv.athena.live.thunderapi.AthThunderEventHandler;

/** Receives the extra data carried in media streams (SEI) and mix layouts. */
public interface IAthThunderMediaExtraInfoCallback {
    void onRecvMediaExtraInfo(String uid, ByteBuffer data, int dataLen);

    void onRecvMixAudioInfo(String uid, ArrayList<AthThunderEventHandler.MixAudioInfo> infos);

    void onRecvMixVideoInfo(String uid, ArrayList<AthThunderEventHandler.MixVideoInfo> infos);

    void onSendMediaExtraInfoFailedStatus(int status);
}
