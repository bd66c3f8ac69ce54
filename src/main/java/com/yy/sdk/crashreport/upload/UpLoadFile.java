package com.yy.sdk.crashreport.upload;

import java.io.Serializable;

/** A file a report uploads. */
public class UpLoadFile implements Serializable {
    private final String path;

    public UpLoadFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
