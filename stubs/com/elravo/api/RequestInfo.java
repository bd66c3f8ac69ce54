// Stand-in for the huichuan ad SDK (outside code, not rebuilt): the options of one ad request.
package com.elravo.api;

import java.util.Map;

public class RequestInfo {
    public long sdkTaskTimeOut;
    public String userId;
    public String sn;
    public Map<String, String> appBusinessInfo;
    public boolean needDownloadConfirm = true;
    public boolean requireMobileNetworkDownloadConfirm;
    public int requestCount = 1;
    public boolean forbidPersonalizedAd;
    public Map<String, String> rewardVideoMediaExtraData;
    public boolean needRegistView;
    public Map<String, String> appParams;
    public boolean isUseNative;
    public boolean isDrawNativeAd;
    public boolean requireNeverAutoPlay;
    public int autoPlayType;
    public Boolean needShowAdChoice;
    public int requestImageWidth;
    public int requestImageHeight;
    public boolean enableVideoClickPlayPause;
    public boolean mustCallbackOnMainThread;
    public int adSlotType;
}
