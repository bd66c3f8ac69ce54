package com.norvabex.sspsdk.internal;

import java.io.File;

/**
 * A creative cache: its type ("image" or "video"), folder and how many files it keeps.
 */
public final class CacheConfig {
    public String type;
    public File directory;
    public int limit;
}
