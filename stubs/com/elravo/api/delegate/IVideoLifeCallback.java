// Stand-in for the huichuan ad SDK (outside code, not rebuilt): playback events of an ad's video.
package com.elravo.api.delegate;

public interface IVideoLifeCallback {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onProgress(long current, long duration);

    void onVideoEnd();

    void onVideoError();
}
