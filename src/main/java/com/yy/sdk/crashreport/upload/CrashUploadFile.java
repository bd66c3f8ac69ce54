package com.yy.sdk.crashreport.upload;

/** A file the report itself produced (stacks, logs, traces); deleted once uploaded. */
public class CrashUploadFile extends UpLoadFile {
    public CrashUploadFile(String path) {
        super(path);
    }
}
