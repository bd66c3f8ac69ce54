package com.yy.sdk.crashreport.upload;

/** A log file of the app attached to a report; kept after upload. */
public class BusinessUploadFile extends UpLoadFile {
    public BusinessUploadFile(String path) {
        super(path);
    }
}
