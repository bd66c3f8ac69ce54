/*
 * Opens the pay web page. It logs the request, maps the integer flow type to a PayFlowType, and
 * passes the activity, intent, app ids, url and full-screen flag to PayCommonWebActivity. If the
 * flow type cannot be mapped, it logs an error and starts nothing. The six-argument overload
 * delegates here with full screen turned off.
 */
package app.pay.ui;

import logging.LogRegistry;
import app.paycheck.PayFlowTypeMapper;

import android.app.Activity;
import android.content.Intent;

import com.yy.mobile.framework.revenuesdk.payservice.PayH5ActivityApi;

import tv.athena.revenue.api.pay.params.PayFlowType;
import tv.athena.revenue.payui.activity.PayCommonWebActivity;

public class PayH5ActivityImpl implements PayH5ActivityApi {

    private final String tag = "PayH5ActivityApiImpl";

    @Override
    public void startPayWebActivity(Activity activity, Intent intent, String url, int appid, int userAppId, int payFlowType, boolean isFullScreen) {
        LogRegistry.info(tag, "startPayWebActivity mAppId:" + appid + " mUserChannel:" + userAppId + " name:" +
                url + ", fromThirdPart:" + isFullScreen);
        PayFlowType flowType = PayFlowTypeMapper.map(payFlowType);
        // The mapper returning null is the only case in which the page is not started.
        if (flowType == null) {
            LogRegistry.error(tag, "startPayWebActivity mAppId:" + appid + " mUserChannel:" + userAppId + " name:" +
                    url + " payFlowType null");
            return;
        }
        PayCommonWebActivity.startWebActivity(activity, flowType, intent, appid, userAppId, url, isFullScreen);
    }

    @Override
    public void startPayWebActivity(Activity activity, Intent intent, String url, int appid, int userAppId, int payFlowType) {
        // Calls the seven-argument version with isFullScreen set to false.
        startPayWebActivity(activity, intent, url, appid, userAppId, payFlowType, false);
    }
}
