/*
 * Holds a download's key, version, directory and file name, and builds its full path lazily once a
 * size is known.
 */
package com.norvabex.sspsdk.internal;

import java.io.File;

public final class LocalFile {

    public final String key;

    public final int version;

    public final File directory;

    public String fileName;

    public String path;

    public long fileSize;

    public LocalFile(DownloadFileInfo info) {
        path = null;
        fileSize = -1L;
        key = info.url;
        version = info.code;
        fileName = info.name;
        directory = info.file;
    }

    public final String getPath() {
        // Returns null while fileSize is negative, as the constructor leaves it. After that,
        // directory /a and file b.apk give /a/b.apk, which is cached for later calls.
        if (fileSize < 0L) {
            return null;
        }
        if (path != null) {
            return path;
        }
        path = directory + File.separator + fileName;
        return path;
    }
}
