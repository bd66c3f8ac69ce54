/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public interface IThunderMediaExtraInfoCallback {
    void onRecvMediaExtraInfo(String uid, ByteBuffer data, int dataLen);

    void onRecvMixAudioInfo(String uid, ArrayList<ThunderEventHandler.MixAudioInfo> infos);

    void onRecvMixVideoInfo(String uid, ArrayList<ThunderEventHandler.MixVideoInfo> infos);

    void onRecvVideoCustomExtraInfo(String uid, ArrayList<l_2> infos);

    void onSendMediaExtraInfoFailedStatus(int status);

    void onSendVideoCustomExtraInfoFailedStatus(int status);
}
