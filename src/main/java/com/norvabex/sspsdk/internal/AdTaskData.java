package com.norvabex.sspsdk.internal;

/**
 * The state of an app download as its listeners see it: status (0 idle, 1 downloading, 2 paused,
 * 3 cancelled, 5 downloaded, 6 failed, 7 installed) and progress in percent; or a cached file's
 * path (resource downloads).
 */
public final class AdTaskData {
    public int status;
    public float progress;
    public String apkName;
    public String packageName;
    /** Text for a download button in this state. */
    public String detail;
    public String path;

    public AdTaskData(int status, float progress) {
        this.status = status;
        this.progress = progress;
        this.detail = describe(status, progress);
    }

    public AdTaskData(String path) {
        this.path = path;
        this.status = 5;
        this.progress = 100f;
    }

    static String describe(int status, float progress) {
        switch (status) {
            case 1:
                return (int) progress + "%";
            case 2:
                return "继续下载";
            case 5:
                return "立即安装";
            case 6:
                return "重新下载";
            case 7:
                return "立即打开";
            default:
                return "立即下载";
        }
    }
}
