package com.norvabex.sspsdk.internal;

/**
 * The SDK's own download (way 0 and unknown ways): the app is downloaded by DownloadTaskManager.
 */
public final class SdkDownloadStarter extends AbstractDownloadStarter {
    public SdkDownloadStarter(int type) {
        super(type);
    }

    @Override
    public MarketParams prepare(DownloadTask2 task) {
        MarketParams params = new MarketParams();
        params.label = task.downloadUrl;
        params.hasTarget = !ByteStrings.isBlank(task.getKey());
        return params;
    }

    @Override
    public boolean checkResult(MarketParams params) {
        return true;
    }

    @Override
    public boolean start(DownloadTask2 task) {
        boolean ok = super.start(task);
        if (ok) {
            DownloadTaskManager.getInstance().toggleDownload(task);
        }
        return ok;
    }
}
