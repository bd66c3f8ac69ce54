package com.norvabex.sspsdk.internal;

/**
 * A task for the reminder thread: type 1 asks to install a downloaded app (startInstall), type 2
 * cancels a finished download (cancelTask).
 */
public abstract class RequestTask {
    public final int type;
    public final String taskId;
    public final String appName;
    public final String apkName;
    public String deeplink;
    public String extraData;
    public String trackingInfo;

    public RequestTask(int type, String first, String second) {
        this.type = type;
        this.taskId = first;
        this.appName = first;
        this.apkName = second;
    }

    /** Asks the user to install or open the app; true when asked. */
    public boolean startInstall() {
        return false;
    }

    /** Cancels the download; true when it was cancelled. */
    public boolean cancelTask() {
        return false;
    }

    public boolean run() {
        return type == 2 ? cancelTask() : startInstall();
    }
}
