/*
 * Builds the names of the config keys the live kit reads by joining a prefix to fixed suffixes.
 * The no-argument constructor keeps the defaults, each starting with mob_; the fetcher constructor
 * puts the fetcher's prefix on four keys and logs the result. viewerConfig, sysparam and
 * commonConfigMob never take the fetched prefix.
 */
package tv.athena.live.streambase.model;

import app.live.log.Logger2;
import tv.athena.live.streambase.config.ILiveKitConfigAppKeyFetcher;

public class LiveConfigAppKeys {
    private static final String TAG = "LiveConfigAppKeys";

    private static final String KEY_ANCHOR_STREAM_THD = "anchor_stream_thd";
    private static final String KEY_LIVE_CONFIG_THD = "live_config_thd";
    private static final String KEY_VIEWER_CONFIG = "mob_viewer_config";
    private static final String KEY_AUDIO_HQ_THD = "audio_hq_thd";
    private static final String KEY_VODPLAYER_CONFIG_THD = "vodplayer_config_thd";
    private static final String KEY_SYSPARAM = "sysparam";
    private static final String KEY_COMMON_CONFIG_MOB = "common_config_mob";

    private static final String DEFAULT_PREFIX = "mob_";

    /**
     * Field initializers run before either constructor body, so these defaults remain whenever the
     * fetcher constructor returns early.
     */
    public String anchorStreamThd = "mob_" + KEY_ANCHOR_STREAM_THD;

    public String liveConfigThd = "mob_" + KEY_LIVE_CONFIG_THD;

    public String audioHqConfigThd = "mob_" + KEY_AUDIO_HQ_THD;

    // already carries the "mob_" prefix
    public String viewerConfig = KEY_VIEWER_CONFIG;

    public String vodPlayerConfig = "mob_" + KEY_VODPLAYER_CONFIG_THD;

    public String sysparam = KEY_SYSPARAM;

    public String commonConfigMob = "common_config_mob";

    public LiveConfigAppKeys() {
        Logger2.info(TAG, "LiveConfigAppKeys default");
    }

    /**
     * Stays mob_ unless a non-null fetcher replaces it.
     */
    private String keyPrefix = DEFAULT_PREFIX;

    /**
     * A null fetcher leaves every key at its default and logs nothing.
     */
    public LiveConfigAppKeys(ILiveKitConfigAppKeyFetcher fetcher) {
        if (fetcher == null) {
            return;
        }

        keyPrefix = fetcher.getKeyPrefix();
        // For example, a fetched prefix of pc_ gives pc_anchor_stream_thd and pc_live_config_thd.
        anchorStreamThd = keyPrefix + KEY_ANCHOR_STREAM_THD;
        liveConfigThd = keyPrefix + KEY_LIVE_CONFIG_THD;
        // the viewer config key does not follow the fetched prefix
        viewerConfig = KEY_VIEWER_CONFIG;
        vodPlayerConfig = keyPrefix + KEY_VODPLAYER_CONFIG_THD;
        audioHqConfigThd = keyPrefix + KEY_AUDIO_HQ_THD;
        Logger2.infoFormat(TAG, "LiveConfigAppKeys: %s", this);
    }

    public String getKeyPrefix() {
        return keyPrefix;
    }

    /**
     * Prints neither sysparam nor commonConfigMob.
     */
    @Override
    public String toString() {
        return "LiveConfigAppKeys{" +
                "anchorStream='" + anchorStreamThd + '\'' +
                "liveConfigThd='" + liveConfigThd + '\'' +
                ", audioHqConfigThd='" + audioHqConfigThd + '\'' +
                ", viewerConfig='" + viewerConfig + '\'' +
                ", vodPlayerConfig='" + vodPlayerConfig + '\'' +
                '}';
    }
}
