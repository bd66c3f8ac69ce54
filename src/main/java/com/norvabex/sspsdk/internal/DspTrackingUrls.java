package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * dsp 事件上报。
 */
public final class DspTrackingUrls extends AbstractTrackingUrls {

    /**
     * 获取上报的 url 地址，未设置时使用默认地址。
     * @return String，保证包含 "?"
     */
    @Override
    public String getTrackingUrl() {
        String url;
        if (TextUtils.isEmpty(customUrl)) {
            // An empty customUrl falls back to the configured URL. A blank config is replaced with
            // the default and stored back, so later calls reuse it.
            url = !ByteStrings.isBlank(ConfigHolder.dspTrackUrl) ?
                    ConfigHolder.dspTrackUrl
                    : (ConfigHolder.dspTrackUrl = "https://track.example/dsp_track3");
        } else {
            url = customUrl;
        }
        // "?" is appended only when absent, so parameters can be concatenated. An existing query
        // string is kept.
        return !url.contains("?") ? url + "?" : url;
    }

    /**
     * 构建并返回 payload。
     *
     * @param event   事件类型
     * @param adItem  广告素材
     * @return List<String> 返回 payload 数据
     */
    @Override
    public ArrayList buildPayloads(int event, AdItem adItem) {
        HashMap params = buildParams(event, adItem);
        // No payloads, and null is returned, when the common parameters are missing or empty.
        if (params == null || params.isEmpty()) return null;
        return assemblePayloads(event, adItem, params);
    }


    /**
     * 配置上报参数，构建参数数据。
     *
     * @param event   事件类型
     * @param adItem  广告素材
     * @return 返回需要上报的参数内容
     */
    @Override
    public HashMap buildParams(int event, AdItem adItem) {
        HashMap params = buildCommonParams(event);
        if (params == null || params.isEmpty()) return null;

        // event key
        String eventKey = TrackingKeys.getEventKey(event);
        // The event key goes under "a" and overwrites any "a" from the common parameters.
        params.put("a", eventKey);

        return params;
    }

    @Override
    public String encodeParams(String value) {
        return TrackingUrlBuilder.encode(value);
    }
}
