/*
 * Fills a fresh StreamCommon.CommonExtInfo for one outgoing message. It combines the caller's
 * sequence number and channel with app and device details read from the Env singleton at call
 * time, so each call reflects the current Env state.
 */
package tv.athena.live.streambase.utils;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCommon;

public class CommonInfoBuilder {

    public static StreamCommon.CommonExtInfo buildCommonInfo(long messageSeq, Channel channel) {
        StreamCommon.CommonExtInfo commonInfo = new StreamCommon.CommonExtInfo();
        commonInfo.timestamp = System.currentTimeMillis();
        commonInfo.appId = String.valueOf(Env.getInstance().getAppInfo().appId);
        commonInfo.appKey = String.valueOf(Env.getInstance().getAppInfo().sceneId);
        // A null channel gives "0" for both topStr and subStr rather than leaving them unset.
        commonInfo.topStr = channel != null ? channel.topStr:"0";
        commonInfo.subStr = channel != null ? channel.subStr:"0";
        commonInfo.seq = messageSeq;
        commonInfo.appType = 102;
        commonInfo.osType = Env.getInstance().getVersions().osType;
        commonInfo.platform = 1;
        commonInfo.serviceId = Env.portSecondary;
        commonInfo.netType = Env.getInstance().getVersions().netType;
        commonInfo.deviceModel = Env.getInstance().getVersions().deviceModel;
        commonInfo.brand = Env.getInstance().getVersions().brand;

        return commonInfo;
    }
}
