/*
 * Holds a single MultiLivePlayer and a single IViewerMultiPlayerApi. Only the player's teardown is
 * managed here: release destroys it and clears the field, while the API reference is just stored
 * and returned.
 */
package tv.athena.live.component.player.multi;

import androidx.annotation.Nullable;

import tv.athena.live.api.player.IViewerMultiPlayerApi;
import tv.athena.live.streamaudience.audience.MultiLivePlayer;
import tv.athena.live.utils.AthLiveLog;

/**
 * Desc: 多房间播放器实例和Api的缓存类
 */
public class MultiLivePlayerHolder {

    private static final String TAG = "MultiLivePlayerHolder";

    private MultiLivePlayer multiLivePlayer;

    private IViewerMultiPlayerApi viewerMultiPlayerApi;

    @Nullable
    public MultiLivePlayer getMultiLivePlayer() {
        AthLiveLog.infoFormat(TAG, "getMultiLivePlayer called: %s", multiLivePlayer);
        return multiLivePlayer;
    }

    /**
     * A second call finds null and does nothing; the API field is not cleared.
     */
    public void release() {
        AthLiveLog.info(TAG, "release");
        if (multiLivePlayer != null) {
            multiLivePlayer.destroy();
            multiLivePlayer = null;
        }
    }

    public void setMultiLivePlayer(MultiLivePlayer multiLivePlayer) {
        // Destroys the old player only when a different one replaces it. Passing the same instance
        // keeps it alive, and passing null destroys the old one. Because release runs first, the
        // log below then shows "from null".
        if (this.multiLivePlayer != null) {
            if (this.multiLivePlayer != multiLivePlayer) {
                AthLiveLog.info(TAG, "release old MultiLivePlayer");
                release();
            }
        }
        AthLiveLog.infoFormat(TAG, "setMultiLivePlayer called with: from %s to %s", this.multiLivePlayer, multiLivePlayer);
        this.multiLivePlayer = multiLivePlayer;
    }

    public void setViewerMultiPlayerApi(IViewerMultiPlayerApi multiPlayerApi) {
        AthLiveLog.info(TAG, "setViewerMultiPlayerContainer called with: multiPlayerApi = " + multiPlayerApi);
        this.viewerMultiPlayerApi = multiPlayerApi;
    }

    public IViewerMultiPlayerApi getViewerMultiPlayerApi() {
        return viewerMultiPlayerApi;
    }
}
