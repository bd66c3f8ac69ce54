package tv.athena.live.streambase.config;

/**
 * Gives the prefix put before the live config keys (LiveConfigAppKeys).
 */
public interface ILiveKitConfigAppKeyFetcher {
    String getKeyPrefix();
}
