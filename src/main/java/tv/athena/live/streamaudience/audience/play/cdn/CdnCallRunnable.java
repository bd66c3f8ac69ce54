/*
 * Packages the eight arguments of PCdnController.launchPCdnTask so that call can be queued on any
 * executor or thread and run later. The constructor stores each argument in a final field, and run
 * passes them back in the same order the constructor takes them.
 */
package tv.athena.live.streamaudience.audience.play.cdn;

import pcdn.config.PCdnConfig;

import tv.athena.live.streambase.model.Channel;

public final class CdnCallRunnable implements Runnable {
    public CdnCallRunnable(int gearIndex, PCdnConfig cdnController, long startTime, PCdnController pCdnController, long endTime, Channel channel, String url, int retryCount) {
        this.gearIndex = gearIndex;
        this.cdnController = cdnController;
        this.startTime = startTime;
        this.pCdnController = pCdnController;
        this.endTime = endTime;
        this.channel = channel;
        this.url = url;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        // The fields are final, so every run repeats the identical call; retryCount is forwarded
        // as captured and never changed here.
        PCdnController.launchPCdnTask(
           this.gearIndex,
           this.cdnController,
           this.startTime,
           this.pCdnController,
           this.endTime,
           this.channel,
           this.url,
           this.retryCount
        );
    }

    public final int gearIndex;

    /**
     * Holds a PCdnConfig, separate from the PCdnController held in pCdnController.
     */
    public final PCdnConfig cdnController;

    public final long startTime;

    public final PCdnController pCdnController;

    public final long endTime;

    public final Channel channel;

    public final String url;

    public final int retryCount;
}
