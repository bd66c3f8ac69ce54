package tv.athena.live.streambase.utils;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCommon;

public class CommonInfoBuilder {

    /**
     * Needs Env initialised with app info, service config and metadata factory. A null channel
     * sends "0" for both topStr and subStr. The timestamp is epoch milliseconds at build time.
     */
    public static StreamCommon.CommonExtInfo buildCommonInfo(long messageSeq, Channel channel) {
        StreamCommon.CommonExtInfo commonInfo = new StreamCommon.CommonExtInfo();
        commonInfo.timestamp = System.currentTimeMillis();
        commonInfo.appId = String.valueOf(Env.instance().getAppInfo().appId);
        commonInfo.appKey = String.valueOf(Env.instance().getAppInfo().appKey);
        commonInfo.topStr = channel != null ? channel.topStr:"0";
        commonInfo.subStr = channel != null ? channel.subStr:"0";
        commonInfo.seq = messageSeq;
        // appType and platform are fixed constants sent unchanged on every message.
        commonInfo.appType = 102;
        commonInfo.osType = Env.instance().getMetaDataFactory().osType;
        commonInfo.platform = 1;
        commonInfo.serviceId = Env.instance().getServiceConfig().serviceId;
        commonInfo.netType = Env.instance().getMetaDataFactory().netType;
        commonInfo.deviceModel = Env.instance().getMetaDataFactory().deviceModel;
        commonInfo.brand = Env.instance().getMetaDataFactory().brand;

        return commonInfo;
    }
}
