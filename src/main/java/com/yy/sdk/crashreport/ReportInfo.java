package com.yy.sdk.crashreport;

import com.yy.sdk.crashreport.upload.UpLoadFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One report: its id, the activity history at the time, its data file and the files to upload. */
public abstract class ReportInfo implements Serializable {
    public String anrId;
    public String activityHistory;
    public String reportFile;
    public List<UpLoadFile> files = new ArrayList<>();

    /** Deletes what of the uploaded files this kind of report does not keep. */
    public abstract void deleteUploadedFiles(List<UpLoadFile> files);
}
