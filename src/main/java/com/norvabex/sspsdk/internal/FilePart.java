package com.norvabex.sspsdk.internal;

import java.io.File;

/**
 * A file sent in a multipart request, under its file name.
 */
public final class FilePart {
    public final File file;
    public final String filename;

    public FilePart(File file, String filename) {
        this.file = file;
        this.filename = filename;
    }
}
