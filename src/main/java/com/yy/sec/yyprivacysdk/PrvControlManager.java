/*
 * Holds the SDK's process-wide state. A lazily created singleton keeps the application context,
 * app id, test flag and host callback that init sets once, plus the active PrivacyControlConfig. A
 * static flag records whether the user agreed to the policy. The helper classes read the config's
 * debug flag, and DataLogger reads the context and the policy flag before recording anything, so
 * init and setAgreePolicy must run before any report is produced. gotoDoubleListUserPage and
 * triggerReportWhenLoginSuccess both depend on the callback passed to init.
 */
package com.yy.sec.yyprivacysdk;

import android.annotation.SuppressLint;
import android.content.Context;

import com.yy.sec.yyprivacysdk.task.BackgroundThread;
import com.yy.sec.yyprivacysdk.task.ReportTask;
import com.yy.sec.yyprivacysdk.ui.DoubleListActivity;
import com.yy.sec.yyprivacysdk.ui.IDoubleListCallBack;

import app.log.DualLogFacade;

public class PrvControlManager {
    public static final String TAG = "prv_debug";
    /**
     * One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000.
     */
    public static final long EXPIRATION_TIME = 1000L * 60 * 60 * 24; // 过期时间

    /**
     * Static rather than per instance, so it can be set before getInstance or init is called;
     * DataLogger.report drops every record while it is false.
     */
    private static boolean agreePolicy = false;

    /**
     * Status codes passed to IDoubleListCallBack.onStatus by gotoDoubleListUserPage.
     */
    private static final int STATE_SUCCESS = 0; //成功
    private static final int STATE_PARAM_ERROR = -1; // 参数错误
    private static final int STATE_NOT_LOGIN_ERROR = -2; // 未登录

    private boolean mInit;
    private Context mContext;

    @SuppressLint("StaticFieldLeak")
    private static volatile PrvControlManager sInstance;

    private String mAppId;

    private ICallBack mCallBack = null;

    private boolean isTest;

    public PrivacyControlConfig mConfig = createDefaultConfig();

    private PrivacyControlConfig createDefaultConfig() {
        PrivacyControlConfig.Builder privacyControlSdkConfig = new PrivacyControlConfig.Builder();
        privacyControlSdkConfig.setDebugModel(false);
        privacyControlSdkConfig.setCacheSwitch(true);
        return privacyControlSdkConfig.build();
    }

    private PrvControlManager() {
    }

    /**
     * Double-checked locking: the volatile field lets the second null check, made under the lock,
     * see an instance published by another thread, so only one instance is created.
     */
    public static PrvControlManager getInstance() {
        if (sInstance == null) {
            synchronized (PrvControlManager.class) {
                if (sInstance == null) {
                    sInstance = new PrvControlManager();
                }
            }
        }
        return sInstance;
    }

    public static boolean isAgreePolicy() {
        return agreePolicy;
    }

    /**
     * 设置是否同意协议
     * @param agree 是否同意协议
     */
    public static void setAgreePolicy(boolean agree) {
        agreePolicy = agree;
    }

    public String getAppId() {
        return mAppId;
    }

    public ICallBack getCallBack() {
        return mCallBack;
    }

    public Context getContext() {
        return mContext;
    }

    public PrivacyControlConfig getPrivacyControlConfig() {
        // Rebuilds the defaults (debug off, cache switch on) if setPrivacyControlConfig was given
        // null.
        if(mConfig == null) mConfig = createDefaultConfig();
        return mConfig;
    }

    /**
     * 跳转到个人信息双清单页面
     *
     * @param doubleListCallBack 回调方法
     */
    public void gotoDoubleListUserPage(Context context, IDoubleListCallBack doubleListCallBack) {
        // A null callback means init has not run; the caller is told through onStatus rather than
        // by an exception.
        if (context == null || mCallBack == null) {
            doubleListCallBack.onStatus(STATE_PARAM_ERROR, "param error");
            DualLogFacade.error(TAG, "param error");
            return;
        }

        if (!mCallBack.isLogin()) {
            doubleListCallBack.onStatus(STATE_NOT_LOGIN_ERROR, "not login");
            DualLogFacade.error(TAG, "not login");
            return;
        }
        // Success is reported only after the page load has been started with the host's uid and
        // ticket.
        DoubleListActivity.loadPage(context, mCallBack.getUid(), mCallBack.getTicket());
        doubleListCallBack.onStatus(STATE_SUCCESS, "");
    }

    /**
     * 只能初始化一次
     *
     * @param context  上下文
     * @param appid    应用的appId
     * @param callBack 回调方法
     */
    public void init(Context context, String appid, boolean isTest, ICallBack callBack) {
        synchronized (this) {
            // A null context leaves the manager uninitialized, so a later call can still succeed.
            // Once mInit is set, every further call is ignored, even one with a different app id
            // or callback.
            if (context == null || mInit) {
                return;
            }
            mInit = true;
            // Only the application context is kept, since this object lives as long as the
            // process.
            mContext = context.getApplicationContext();
            mAppId = appid;
            this.isTest = isTest;
            mCallBack = callBack;
        }
    }

    public boolean isTest() {
        return isTest;
    }

    public void setPrivacyControlConfig(PrivacyControlConfig privacyControlConfig) {
        mConfig = privacyControlConfig;
    }

    /**
     * 上报打点信息
     */
    public void triggerReportWhenLoginSuccess() {
        // Runs the upload of stored records off the calling thread; ReportTask checks the login
        // state again itself.
        if (mCallBack != null && mCallBack.isLogin()) {
            BackgroundThread.getHandler().post(new ReportTask());
        }
    }

    public interface ICallBack {
        /**
         * 获取uid
         *
         * @return String uid
         */
        String getUid();

        /**
         * 获取ticket凭证
         *
         * @return String Ticket(凭证)
         */
        String getTicket();

        /**
         * 获取登录状态
         *
         * @return true已经登录, false未登录
         */
        boolean isLogin();
    }
}
