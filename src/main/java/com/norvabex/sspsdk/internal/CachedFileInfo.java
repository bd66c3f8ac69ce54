package com.norvabex.sspsdk.internal;

import java.io.File;

/**
 * A cached creative file: its path and the md5 of its url (its name without extension).
 */
public final class CachedFileInfo {
    public final String absolutePath;
    public final String urlMd5;
    public final long lastModified;

    public CachedFileInfo(File file) {
        absolutePath = file.getAbsolutePath();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        urlMd5 = dot > 0 ? name.substring(0, dot) : name;
        lastModified = file.lastModified();
    }
}
