/*
 * Fetches the anchor's live stream metadata for a user and channel and reports the outcome through
 * a two-method Completion. fetch builds an anonymous Flow that acts both as the ForLiveMeta parse
 * callback and as the operation's failure callback, then launches a GetMediaMetaOperation through
 * ServiceManager. A launch failure is reported as code 2 and a parse or config failure as code 5.
 * A parsed LiveMeta is stamped with the requested channel before it is passed on.
 */
package tv.athena.live.streamanagerchor.service;

import tv.athena.live.streamanagerchor.AnchorLog;
import tv.athena.live.streamanagerchor.bean.LiveMeta;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder;
import tv.athena.live.streambase.services.GetMediaMetaOperation;
import tv.athena.live.streambase.services.LaunchCompletionWrapper;
import tv.athena.live.streambase.services.OpGetMediaMeta;
import tv.athena.live.streambase.services.ServiceManager;
import tv.athena.live.streambase.services.base.LaunchFailure;

public class FlowGetLiveMeta {

    private static final String LOG_TAG = "FlowGetLiveMeta";

    public static void fetch(long uid, Channel channel, Completion completion) {
        new Flow() {
            public void start() {
                ServiceManager.getInstance().launchWithCallback(new GetMediaMetaOperation(uid, channel, new OpGetAnchorMeta.ForLiveMeta(this), this),
                        new LaunchCompletionWrapper<StreamAnchor2CThunder.GetStreamConfigResp>() {

                            @Override
                            public void onFailure(LaunchFailure failure, String reason) {
                                super.onFailure(failure, reason);
                                // Calls super first so the wrapper's own failure handling still
                                // runs, then maps any launch failure to error code 2.
                                completion.onFailure(2, "网络连接超时");
                            }

                            @Override
                            public Class<StreamAnchor2CThunder.GetStreamConfigResp> getMessageClass() {
                                return StreamAnchor2CThunder.GetStreamConfigResp.class;
                            }
                        });


            }

            @Override
            public void onLiveMeta(LiveMeta meta) {
                AnchorLog.info(LOG_TAG, "didGetLiveMeta liveMeta:" + meta);
                // ForLiveMeta builds the LiveMeta without a channel, so the requested channel is
                // attached here before success is reported.
                meta.channel = channel;
                completion.onSuccess(meta);
            }

            @Override
            public void onFailure() {
                completion.onFailure(5, "服务器内部错误");
            }
        }.start();
    }


    /**
     * Merges the two callback contracts so that one object can be handed to both ForLiveMeta and
     * GetMediaMetaOperation.
     */
    public interface Flow extends OpGetAnchorMeta.ForLiveMeta.Completion, OpGetMediaMeta.Failure {
    }

    public interface Completion {
        void onSuccess(LiveMeta liveMeta);

        void onFailure(int errorCode, String errorMsg);
    }


}
