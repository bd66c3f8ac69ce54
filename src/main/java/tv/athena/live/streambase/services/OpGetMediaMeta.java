/*
 * Builds a stream-config request and passes the reply's config map to a caller-supplied Purpose.
 * packRequest fills the request with common info from uid and channel, the Purpose's keys as tags,
 * and a UTF-8 JSON payload from buildMediaMeta, which merges fixed device fields with the
 * Purpose's factors. It then pushes the serialized bytes into the Pack. processResponse decodes
 * the reply and calls either Purpose.applyConfig or Failure.onFailure.
 */
package tv.athena.live.streambase.services;

import android.os.Build;

import com.google.protobuf.nano.MessageNano;

import java.util.Map;

import org.json.JSONObject;

import app.live.log.Logger2;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.CommonInfoBuilder;
import tv.athena.live.streambase.utils.CpuUtils;

public abstract class OpGetMediaMeta extends Operation {
    private static final String LOG_TAG = "OpGetMediaMeta";
    private final long uid;
    private final Channel channel;
    private final Failure failure;
    private final Purpose purpose;

    public OpGetMediaMeta(long uid, Channel channel, Purpose purpose, Failure failure) {
        this.uid = uid;
        this.channel = channel;
        this.purpose = purpose;
        this.failure = failure;

        // Sets the service type from Env.portMain at construction; serviceType() just returns what
        // the base class holds.
        setFinalSvcType(Env.portMain);
    }

    /**
     * 当前媒体请求的用途
     */
    public interface Purpose {
        /**
         * 创建媒体质量factors
         */
        Map<String, Object> getFactors();

        /**
         * 获取当前请求的key值
         */
        String[] key();

        /**
         * 应用配置，以供使用
         */
        void applyConfig(Map<String, String> cfg);
    }

    /**
     * 获取失败之后的回调
     */
    public interface Failure {
        /**
         * 配置获取失败
         */
        void onFailure();
    }

    /**
     * 构建mediameta信息
     */
    private String buildMediaMeta(Map<String, Object> params) {
        // Fixed device fields go in first, several with zero placeholders. A factor with the same
        // key then replaces its field, because JSONObject.put overwrites; factors {"width": 720}
        // turn width 0 into 720. brand is put after the factors, so a "brand" factor is always
        // overwritten.
        JSONObject mediaMeta = new JSONObject();
        try {
            mediaMeta.put("version", Env.getInstance().getVersions().clientVersion);
            mediaMeta.put("model", Build.MODEL.toLowerCase());
            mediaMeta.put("cpuname", CpuUtils.getCpuName());
            mediaMeta.put("os", "android");
            mediaMeta.put("osversion", Build.VERSION.RELEASE);
            mediaMeta.put("ismac", false);
            mediaMeta.put("electric_quantity", 0);
            mediaMeta.put("power_source", 0);
            mediaMeta.put("terminalType", 0);
            mediaMeta.put("bitrate", 0);
            mediaMeta.put("width", 0);
            mediaMeta.put("framerate", 0);
            mediaMeta.put("height", 0);

            if (!FP.empty(params)) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    mediaMeta.put(entry.getKey(), entry.getValue());
                }
            }

            mediaMeta.put("brand", Build.BRAND);
            Logger2.info(LOG_TAG, String.format("OpGetMediaMeta lvalueFactors lvalue = [%s]", mediaMeta.toString()));
        } catch (Throwable e) {
            // If any put throws, the JSON built up to that point is still returned.
            Logger2.error(LOG_TAG, "OpGetMediaMeta lvalueFactors Throwable:" + e);
        }
        return mediaMeta.toString();
    }

    /**
     * @param pack 代表打包序列，将数据添加到pack，通过push函数赛数据
     * @return 请求序列号
     */
    @Override
    public long packRequest(Pack pack) {
        // -10000 is returned whenever building or serializing the request throws, because the
        // sequence number is read only at the end.
        long uri = -10000;
        try {
            StreamAnchor2CThunder.GetStreamConfigReq streamConfigReq = new StreamAnchor2CThunder.GetStreamConfigReq();
            streamConfigReq.commonExtInfo = CommonInfoBuilder.buildCommonInfo(uid, channel);
            // The Purpose's keys are passed through unchanged as the request's tags, and its
            // factors feed only the JSON payload.
            streamConfigReq.tags = purpose.key();// 透传key
            streamConfigReq.payload = buildMediaMeta(purpose.getFactors()).getBytes("UTF-8");
            pack.pushNoTag(MessageNano.toByteArray(streamConfigReq));
            Logger2.info(LOG_TAG, "OpGetMediaMeta   [ serviceType:" + serviceType() + " ]  [ streamConfigReq " + streamConfigReq.toString() + " ] ");

            // The seq of the common info built above is returned as the request sequence number.
            uri = streamConfigReq.commonExtInfo.seq;
        } catch (Throwable e) {
            Logger2.error(LOG_TAG, "OpGetMediaMeta packRequest Throwable:" + e);
        }
        return uri;
    }

    /**
     * process response bytes .
     *
     * @param resultCode result code
     * @param unpack     the unpack response buffer
     */
    @Override
    public void processResponse(int resultCode, Unpack unpack) {
        // resultCode is never checked; the outcome depends only on whether the decoded config is
        // empty. A decode error is only logged, so an undecodable reply falls through to the
        // empty-config check below.
        StreamAnchor2CThunder.GetStreamConfigResp resp = new StreamAnchor2CThunder.GetStreamConfigResp();
        byte[] resBytes = unpack.toArray();
        try {
            MessageNano.mergeFrom(resp, resBytes);
        } catch (Throwable e) {
            Logger2.error(LOG_TAG, "OpGetMediaMeta processResponse Throwable:" + e);
        }

        Logger2.info(LOG_TAG, "OpGetMediaMeta response ret:" + resp.resultCode);
        // onFailure runs only on this path, and applyConfig is then skipped.
        if (FP.empty(resp.config)) {
            Logger2.error(LOG_TAG, "OpGetMediaMeta processResponse config null");
            failure.onFailure();
            return;
        }
        this.purpose.applyConfig(resp.config);
    }

    @Override
    public int serviceType() {
        return super.serviceType();
    }

    @Override
    public OperationType type() {
        return OperationType.Normal;
    }

    @Override
    public Channel channel() {
        return channel;
    }
}
