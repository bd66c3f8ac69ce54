package com.norvabex.sspsdk.internal;

import java.util.UUID;

/**
 * Per-process ad state: the third-party user id the server returned and this run's session id.
 */
public final class ConfigStore {
    public static final ConfigStore instance = new ConfigStore();
    public static final ConfigStore session = instance;

    public volatile String thirdUid;
    private final String id = UUID.randomUUID().toString();

    private ConfigStore() {
    }

    /** This process run's session id. */
    public String getId() {
        return id;
    }
}
