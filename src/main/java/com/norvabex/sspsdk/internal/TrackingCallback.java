/*
 * Turns the outcome of a tracking request into ad report events chosen by tracking type. onResult
 * handles a failed request using its status code, and onKeyedResult handles a received response
 * body. Each of the first three named types maps to a fixed pair of event codes. thirdParty checks
 * URL parameters through the ad's slot info and may send custom event 53, with elapsed time and
 * error text, instead of the usual pair.
 */
package com.norvabex.sspsdk.internal;

import android.net.Uri;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 监测上报的回调监听器。
 */
public final class TrackingCallback implements ResultCallback {

    public final TrackingReporter tracker;
    public final AdItem adRequest;
    public final String trackingUrl;
    public final String trackingType;
    /**
     * Elapsed time supplied by the caller, formatted into the tt field of event 53.
     */
    public final int elapsedTime;

    public TrackingCallback(TrackingReporter tracker, AdItem item, String url, String type, int elapsedTime) {
        this.tracker = tracker;
        this.adRequest = item;
        this.trackingUrl = url;
        this.trackingType = type;
        this.elapsedTime = elapsedTime;
    }

    @Override
    public void onResult(RequestOutcome size) {
        HashMap<String, Object> extra = new HashMap<>(4);
        extra.put(AdConstants.KEY_REQUEST_COUNT, size.attempts);
        extra.put(AdConstants.KEY_REQUEST_DURATION, size.durationMs);
        extra.put(AdConstants.KEY_TRACKING_URL, this.trackingUrl);
        // Status -4 selects the second code of each pair: for this type, -4 reports 12 and any
        // other status reports 11.
        if ("cupidTracking".equals(this.trackingType)) {
            if (size.statusCode == -4) {
                AdReporter.getInstance().report(12, this.adRequest, extra);
            } else {
                AdReporter.getInstance().report(11, this.adRequest, extra);
            }
        } else if ("qilinTracking".equals(this.trackingType)) {
            if (size.statusCode == -4) {
                AdReporter.getInstance().report(20, this.adRequest, extra);
            } else {
                AdReporter.getInstance().report(19, this.adRequest, extra);
            }
        } else if ("adxTracking".equals(this.trackingType)) {
            if (size.statusCode == -4) {
                AdReporter.getInstance().report(16, this.adRequest, extra);
            } else {
                AdReporter.getInstance().report(15, this.adRequest, extra);
            }
        } else if ("thirdParty".equals(this.trackingType)) {
            RequestParams slot = this.adRequest.getSlotInfo();
            // A third-party URL whose fesdk parameter is awd gets event 53, with s:0 and the
            // status code as errMsg, instead of 19 or 20.
            boolean isAwd = slot != null && "awd".equals(slot.getPbpValue(this.trackingUrl, "fesdk"));
            // trackingFlag 1 also writes the result to AdLogger.
            if (this.adRequest.trackingFlag == 1) {
                AdLogger.instance.log(this.adRequest.adType, "sent error", size.statusCode, this.trackingUrl);
            }
            if (isAwd) {
                HashMap<String, Object> awdExtra = new HashMap<>();
                Uri.parse(this.trackingUrl);
                awdExtra.put("extCustom", "type:fe_awd;s:0;tt:".concat(ValueFormatter.format(this.elapsedTime)));
                awdExtra.put("errMsg", "errCode:" + size.statusCode);
                AdReporter.getInstance().reportCustom(53, this.adRequest, awdExtra);
            } else {
                // Other third-party failures use the same pair as the second named type: -4 gives
                // 20, and any other status gives 19.
                if (size.statusCode == -4) {
                    AdReporter.getInstance().report(20, this.adRequest, extra);
                } else {
                    AdReporter.getInstance().report(19, this.adRequest, extra);
                }
            }
        }
    }

    @Override
    public void onKeyedResult(String code, RequestOutcome size) {
        HashMap<String, Object> extra = new HashMap<>(4);
        extra.put(AdConstants.KEY_TRACKING_URL, this.trackingUrl);
        extra.put(AdConstants.KEY_REQUEST_COUNT, size.attempts);
        extra.put(AdConstants.KEY_REQUEST_DURATION, size.durationMs);
        if ("cupidTracking".equals(this.trackingType)) {
            // Success is a case-insensitive substring test, so a body of OK or {"msg":"ok"}
            // counts; any other body reports 13.
            if (code.toLowerCase().contains("ok")) {
                AdReporter.getInstance().report(10, this.adRequest, extra);
            } else {
                AdReporter.getInstance().report(13, this.adRequest, extra);
            }
        } else if ("adxTracking".equals(this.trackingType)) {
            if (code.toLowerCase().contains("ok")) {
                AdReporter.getInstance().report(14, this.adRequest, extra);
            } else {
                AdReporter.getInstance().report(17, this.adRequest, extra);
            }
        } else if ("qilinTracking".equals(this.trackingType)) {
            if (code.toLowerCase().contains("ok")) {
                AdReporter.getInstance().report(18, this.adRequest, extra);
            } else {
                AdReporter.getInstance().report(21, this.adRequest, extra);
            }
        } else if ("thirdParty".equals(this.trackingType)) {
            RequestParams slot = this.adRequest.getSlotInfo();
            // p=qxt takes precedence: such a URL is never treated as awd, even when its fesdk
            // parameter is awd.
            boolean qxt = (slot != null) && "qxt".equals(slot.getPbpValue(this.trackingUrl, "p"));
            boolean isAwd = !qxt && slot != null && "awd".equals(slot.getPbpValue(this.trackingUrl, "fesdk"));
            if (this.adRequest.trackingFlag == 1) {
                AdLogger.instance.log(this.adRequest.adType, "sent success", this.trackingUrl);
            }
            if (isAwd) {
                HashMap<String, Object> awdExtra = new HashMap<>(2);
                // 从响应体中取出 code 字段。
                String errCode;
                // errCode becomes "null" for a missing body and "jsonError" when the body is not a
                // JSON object; otherwise it is the code field, which optString turns into an empty
                // string when absent.
                if (code == null) {
                    errCode = "null";
                } else {
                    errCode = "jsonError";
                    try {
                        errCode = new JSONObject(code).optString("code");
                    } catch (Exception e) {
                    }
                }
                Uri.parse(this.trackingUrl);
                // Only A00000 or 0 counts as success and gives s:1; for example, code 500 gives
                // s:0 with errMsg errCode:500;errMsg: followed by the sanitized body.
                if (!"A00000".equals(errCode) && !"0".equals(errCode)) {
                    awdExtra.put("extCustom", "type:fe_awd;s:0;tt:".concat(ValueFormatter.format(this.elapsedTime)));
                    awdExtra.put("errMsg", "errCode:" + errCode + ";errMsg:" + TextUtil.sanitize(code));
                } else {
                    awdExtra.put("extCustom", "type:fe_awd;s:1;tt:".concat(ValueFormatter.format(this.elapsedTime)));
                }
                AdReporter.getInstance().reportCustom(53, this.adRequest, awdExtra);
            } else if (!qxt || code.toLowerCase().contains("ok")) {
                AdReporter.getInstance().report(18, this.adRequest, extra);
            } else {
                AdReporter.getInstance().report(21, this.adRequest, extra);
            }
        }
    }
}
