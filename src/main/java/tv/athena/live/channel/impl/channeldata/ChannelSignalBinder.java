/*
 * Sends jobRequest through the given launcher, with callback wrapped in a RequestCallbackHandler
 * as the response handler.
 */
package tv.athena.live.channel.impl.channeldata;

import athena.channel.callback.RequestCallbackHandler;
import tv.athena.easysignal.JobRequest;
import tv.athena.easysignal.SignalLauncher;
import tv.athena.live.channel.callback.ChannelCallback;

public final class ChannelSignalBinder {

    public static void registerCallback(ChannelCallback callback, SignalLauncher requestHandler, JobRequest jobRequest) {
        requestHandler.sendRequestWithClassName(jobRequest, new RequestCallbackHandler<>(callback));
    }
}
