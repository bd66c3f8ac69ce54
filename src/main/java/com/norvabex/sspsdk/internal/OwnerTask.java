/*
 * Runnable that, when run, hands the captured task data to the download button controller's
 * updateButton.
 */
package com.norvabex.sspsdk.internal;

public final class OwnerTask implements Runnable {

    public final DownloadButtonController controller;
    public final AdTaskData taskData;

    public OwnerTask(DownloadButtonController downloadButtonController, AdTaskData adTaskData) {
        this.controller = downloadButtonController;
        this.taskData = adTaskData;
    }

    @Override
    public final void run() {
        this.controller.updateButton(this.taskData);
    }
}
