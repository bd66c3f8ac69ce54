/*
 * Fetches the device OAID through MdidSdkHelper and shares the result, plus its support and
 * permission flags, through one static OaidState. loadNativeLib must run first, because it loads
 * the native library and sets the cache file path that initOaidAsync and initOaid read. initOaid
 * answers early for a blocked channel or OS level, then from the cache file; otherwise it sets up
 * a certificate and starts the SDK. The SDK's OaidIdentifierListener.onSupport later records the
 * flags, may write the cache, and calls applyResult. applyResult finishes the state once and hands
 * the result to queued callbacks, while getOaidStatus, handleOaidState and PermissionCallback read
 * the flags and can request permission or restart initOaid.
 */
package com.yy.hiidostatis.defs.controller;

import util.ChannelAndThrowableUtils;
import util.ScreenAndFileUtils;
import util.ProcessUtils;
import util.StringUtils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.yy.hiidostatis.api.WellatoSDK;

import logging.LogRegistry;

import app.log.DualLogFacade;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import cert.OaidCertHelper;

public enum OaidController {
    INSTANCE;
    /**
     * Single process-wide state object that every method and nested callback reads and writes; it
     * is never replaced.
     */
    public static OaidState state = new OaidState();
    /**
     * Stays empty until loadNativeLib passes the block check and reaches its last step.
     */
    public static String oaidFilePath = "";
    public static String TAG = "OaidController";

    /**
     * Return codes of getOaidStatus; the two positive values are instead the iState inputs that
     * handleOaidState reacts to.
     */
    public static final int HD_OAID_NO_INIT = -1;
    public static final int HD_OAID_NO_SUPPORT = -2;
    public static final int HD_OAID_LIMITED_WITH_OAID_PERMISSION = -3;
    public static final int HD_OAID_LIMITED_WITH_NO_OAID_PERMISSION = -4;
    public static final int HD_OAID_SUCCESS = 0;
    public static final int HD_OAID_USER_REFUSE = 1;      //用户拒绝二次
    //已经向用户索要权限，用户操作oaid权限
    public static final int HD_OAID_USER_OPERATE_OAID_SETTING = 2;

    private OaidController() {
    }

    /**
     * 部分渠道及Android P以下的系统不支持oaid，此时不再调用sjm库.
     */
    public static boolean isOaidBlocked(Context context) {
        // Stays null if looking up the channel throws, including when getChannel returns null and
        // trim fails; in that case only the OS-level check below decides.
        String chnnel = null;
        try {
            chnnel = ChannelAndThrowableUtils.getChannel(context);
            chnnel = chnnel.trim().toLowerCase();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (chnnel != null) {
            // Example: channel "vivo" on API 28 is blocked here, while any other channel on API 28
            // falls through and returns false; below API 28 every channel is blocked by the last
            // line.
            if (chnnel.equals("samsung")
                    || chnnel.equals("yufly") || chnnel.equals("doov")
                    || (chnnel.equals("vivo") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                return true;
            }
        }
        // Android P以下同样跳过
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? false : true;
    }

    /**
     * 加载msaoaidsec库，并设置oaid缓存文件路径.
     */
    public static void loadNativeLib(Context context) {
        try {
            // A blocked device never loads the library and leaves oaidFilePath unset.
            if (isOaidBlocked(context)) {
                return;
            }
            System.loadLibrary("msaoaidsec");
            // The version is only logged on mismatch and loading continues.
            if (MdidSdkHelper.SDK_VERSION_CODE != 20230919) {
                Log.w(TAG, "SDK version not match.");
            }
            oaidFilePath = context.getFilesDir().getAbsolutePath() + File.separator + "oaid.txt";
        } catch (Throwable e) {
            // Any failure, including a missing native library, is logged and swallowed, so the
            // cache path may stay unset.
            Log.e(TAG, "OaidController.loadLib(context)", e);
        }
    }


    /**
     * 异步初始化oaid，主进程中会先删除oaid缓存文件.
     *
     * @param context
     */
    public void initOaidAsync(Context context, OaidCallback callback) {
        // Both existence flags are sampled before the delete, so the log shows the state as it was
        // found.
        boolean exist = ScreenAndFileUtils.exists(oaidFilePath);
        boolean exist1 = ScreenAndFileUtils.exists(context.getFilesDir().getAbsolutePath());
        //主进程中删除oaid缓存文件
        if (ProcessUtils.isMainProcess(context)) {
            // Only the main process drops the cache, forcing its initOaid to query the SDK instead
            // of reusing a file from an earlier run; child processes can then read what the main
            // process writes.
            ScreenAndFileUtils.delete(oaidFilePath);
            DualLogFacade.logFormat(TAG, "initOaidAsyn delete oaid file in main process:%s, exist:%s, exist1:%s", oaidFilePath, exist, exist1);
        } else {
            DualLogFacade.logFormat(TAG, "initOaidAsyn not delete oaid file in child process:%s, exist:%s, exist1:%s", oaidFilePath, exist, exist1);
        }
        //获取当前厂商的oaid标示符.
        state.initOaid(context, callback);
    }

    public boolean isOaidDenied() {
        return state.permissionDenied;
    }

    public boolean isInitDone() {
        return state.finished;
    }

    public void addCallback(OaidCallback callback) {
        state.registerCallback(callback);
    }

    /**
     * 获取当前的oaid.
     */
    public String getOaid() {
        return state.getOaid();
    }

    public interface OaidCallback {
        /**
         *
         * @param valid  统计有效
         * @param oaid   可能为空
         * @param desc   附加信息
         */
        void onResult(boolean valid, String oaid, String desc);
    }

    /**
     * Acts only while the result is limited and the OAID is empty or starts with "0000"; any other
     * state or iState value is ignored.
     */
    public void handleOaidState(Context context, int iState) {
        DualLogFacade.log(TAG, "onRequestOaidState-state: " + iState+", oaid: "+getOaid());
        if (OaidController.getState().limited) {
            if (TextUtils.isEmpty(getOaid())  || getOaid().startsWith("0000") ) {
                if (iState == HD_OAID_USER_REFUSE){
                    //case1: 用户拒绝权限申请
                    OaidController.getState().permissionDenied = true;
                    // Finishes an unfinished state with a failure; on an already finished state
                    // this only notifies callbacks registered since then.
                    OaidController.getState().applyResult(false, "", "用户二次拒绝获取oaid");
                }
                if (iState == HD_OAID_USER_OPERATE_OAID_SETTING){
                    //case2: 用户操作了oaid设置，重新获取
                    OaidController.getState().userOperatedSetting = true;
                    OaidController.getState().permissionDenied = true;
                    // Restarts the SDK query with no callback; because userOperatedSetting is now
                    // true, a result that is still limited will be reported as a failure in
                    // onSupport.
                    OaidController.getState().initOaid(context, null);
                }
            }
        }
    }

    public void setNewOaidSwitch(boolean newOaidSwitch){
        OaidController.getState().newOaidSwitch = newOaidSwitch;
    }

    public int getOaidStatus(Context context, PermissionCallback permissionCallback) {
        // callbackReceived lets the flags be reported as soon as onSupport runs, even before a
        // result has been applied.
        if (state.finished || state.callbackReceived) {
            // Blocked devices never reach the SDK, so supported stays false for them as well.
            if (isOaidBlocked(context) || !state.supported) {
                //case1: 手机不支持oaid，我们将其作为一个不支持状态上报
                return HD_OAID_NO_SUPPORT;
            } else {
                //oaid权限受限
                if (state.limited) {
                    if (state.supportsPermissionRequest) {
                        //case3: oaid需要主动申请权限，主动弹框
                        MdidSdkHelper.requestOAIDPermission(context, permissionCallback);
                        return HD_OAID_LIMITED_WITH_OAID_PERMISSION;
                    }else {
                        //case4: oaid不支持主动申请权限
                        return HD_OAID_LIMITED_WITH_NO_OAID_PERMISSION;
                    }
                } else {
                    //case5: 不存在权限受限问题
                    return HD_OAID_SUCCESS;
                }
            }
        } else {
            return HD_OAID_NO_INIT;
        }
    }

    public static OaidState getState() {
        return state;
    }

    public static String getOaidFilePath() {
        return oaidFilePath;
    }

    public static final class OaidState {
        public static final String DEMO_TAG = "DemoHelper";
        public static final String CERT_SUFFIX = ".cert.pem";
        public static final int EXPECTED_SDK_VERSION = 20230919;
        /**
         * The writes to finished and oaid happen under this object's lock in applyResult, but
         * initOaid's block path sets finished without it, so the fields are volatile to make them
         * visible across threads.
         */
        public boolean enabled = true;

        public boolean certReady = false;
        /**
         * Callbacks waiting for the first result; notifyCallbacks empties the list, so each entry
         * is called at most once.
         */
        public List<OaidCallback> callbacks = new ArrayList<>();
        public volatile boolean finished = false;
        public volatile String oaid = "";

        public volatile boolean supported = false;       //是否支持 OAID/AAID
        public volatile boolean limited = false        ; //OAID/AAID查询受限（是否受限）
        public volatile boolean supportsPermissionRequest = false;    //OAID是否支持主动申请权限
        public volatile boolean callbackReceived = false;

        //用户操作了设置的内容
        public volatile boolean userOperatedSetting = false;

        public volatile boolean permissionDenied = false;
        //是否打开新类型oaid的使用
        public volatile boolean newOaidSwitch = false;

        /**
         * Finished state answers at once, valid exactly when a non-empty OAID is stored; otherwise
         * the callback is queued for the next notifyCallbacks.
         */
        public synchronized void registerCallback(OaidCallback callback) {
            if (callback == null) {
                return;
            }
            if (finished) {
                if (oaid != null && !oaid.isEmpty()) {
                    callback.onResult(true, oaid, null);
                } else {
                    callback.onResult(false, "", null);
                }
            } else {
                this.callbacks.add(callback);
            }
        }

        public String getOaid() {
            return oaid == null ? "" : oaid;
        }

        public boolean isFinished() {
            return finished;
        }

        /**
         * The first call sets finished and oaid, even when the oaid is empty. Later calls only
         * replace an empty or all-zero oaid with a valid non-empty one. Callbacks are notified in every case,
         * and as valid only when the passed oaid is non-empty.
         */
        public final synchronized void applyResult(boolean valid, String oaid, String desc) {
            try {
                if (finished) {
                    // Example: a stored "0000…" value is replaced by a later valid "abc", but a
                    // stored "abc" is never overwritten.
                    if (valid && (this.oaid == null || this.oaid.isEmpty() || this.oaid.startsWith("0000")) && oaid != null && !oaid.isEmpty()) {
                        this.oaid = oaid;
                    }
                } else {
                    if (desc != null && !desc.isEmpty()) {
                        Log.e("OAID", desc);
                    }
                    this.finished = true;
                    // Stored even when valid is false, so getOaid can return an OAID reported
                    // alongside a failure.
                    this.oaid = oaid;
                }
            } catch (Throwable t) {
                LogRegistry.error(this, t.getMessage());
            } finally {
                notifyCallbacks(valid && oaid != null && !oaid.isEmpty(), oaid, desc);
            }
        }

        public void initOaid(Context context, OaidCallback callback) {
            // 被屏蔽的渠道或系统版本直接返回
            if (isOaidBlocked(context)) {
                // Registered before finished is set so the callback is queued and then reached by
                // notifyCallbacks, instead of answered immediately.
                registerCallback(callback);
                finished = true;
                notifyCallbacks(false, "", "ignore sjm");
                DualLogFacade.log(TAG, "ignore sjm");
                return;
            }
            // 优先读取缓存
            String cacheOaid = ScreenAndFileUtils.readContent(getOaidFilePath());
            DualLogFacade.log(TAG, "read oaid from cache: " + cacheOaid);
            if (!TextUtils.isEmpty(cacheOaid)) {
                registerCallback(callback);
                // A non-empty cache finishes the state as valid without touching the SDK or
                // certificates.
                applyResult(true, cacheOaid, "oaid from cache");
                return;
            }

            // certReady persists across calls, so later initOaid runs, such as after a permission
            // change, skip certificate setup once it has succeeded.
            if (!certReady) {
                String pem = null;

                try {
                    // The asset name is the package name followed by ".cert.pem";
                    // readPemFromAssets returns an empty string on failure, which InitCert then
                    // receives.
                    pem = readPemFromAssets(context, context.getApplicationInfo().packageName + CERT_SUFFIX);
                    certReady = MdidSdkHelper.InitCert(context, pem);     //加载的assets下的证书
                } catch (Throwable th) {         //预防异常情况，oaid初始化失败.
                    th.printStackTrace();
                }

                if (!certReady) {
                    LogRegistry.warn(DEMO_TAG, "getDeviceIds: cert init failed");
                    try {
                        // Fallback when the asset certificate did not initialise; it is tried only
                        // if a non-empty URL is returned.
                        String pkgCrtUrl = OaidCertHelper.getCertUrl(context);
                        //证书放到服务器上通过url的方式，获取麦迪思的全局证书
                        if (!StringUtils.isEmpty(pkgCrtUrl)) {
                            certReady = MdidSdkHelper.InitCert(context, pkgCrtUrl);
                            if (!certReady) {
                                LogRegistry.warn(DEMO_TAG, "getDeviceIds: url cert init failed1");
                            }
                        }
                    } catch (Throwable th) {
                        LogRegistry.errorFormat(DEMO_TAG, "getDeviceIds: url cert init failed[%s]", th);
                    }
                }
                // Runs whether or not either certificate attempt succeeded.
                OaidCertHelper.afterCertInit(context);
            }
            // On this path registered after the block and cache checks. A null callback is ignored, and a
            // finished state answers immediately.
            registerCallback(callback);
            // If InitSdk throws, errCode stays 0 after the failure is applied, so it also lands in
            // the unknown-code branch below.
            int errCode = 0;
            try {
                MdidSdkHelper.setGlobalTimeout(5000L);                  //oaid的调用超时
            } catch (Throwable th) {
                th.printStackTrace();
            }
            try {
                // The listener instance receives the asynchronous result through onSupport.
                errCode = MdidSdkHelper.InitSdk(context, LogRegistry.INSTANCE.isDebugEnabled(), true, false, false, new OaidIdentifierListener());
            } catch (Throwable th) {
                applyResult(false, "", "Initsdk出错");
                th.printStackTrace();
                DualLogFacade.log(TAG, "MdidSdkHelper.InitSdk-Initsdk出错");
            }

            DualLogFacade.log(TAG, "MdidSdkHelper.InitSdk-code: " + errCode);
            // Each of these fixed codes ends the attempt at once with a failed, empty result and
            // its message.
            if (errCode == 1008616) {
                applyResult(false, "", "证书未初始化或证书无效");
            } else if (errCode == 1008612) {
                applyResult(false, "", "不支持的设备");
            } else if (errCode == 1008613) {
                applyResult(false, "", "加载配置文件出错");
            } else if (errCode == 1008611) {
                applyResult(false, "", "不支持的设备厂商");
            } else if (errCode == 1008615) {
                applyResult(false, "", "sdk调用出错");
            } else if (errCode == 1008614) {
                // 结果将通过OaidIdentifierListener的onSupport异步返回
                Log.i(DEMO_TAG, "result delay (async)");
            } else if (errCode == 1008610) {
                Log.i(DEMO_TAG, "result ok (sync)");
            } else {
                Log.w(DEMO_TAG, "getDeviceIds: unknown code: " + errCode);
            }
        }

        /**
         * Each line, including the last, is followed by '\n'; any exception yields an empty
         * string.
         */
        public String readPemFromAssets(Context context, String fileName) {
            try {
                InputStream in = context.getAssets().open(fileName);
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(in));
                String line;
                StringBuilder b = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    b.append(line);
                    b.append('\n');
                }

                return b.toString();
            } catch (Throwable th) {
                Log.e(DEMO_TAG, "loadPemFromAssetFile failed");
            }

            return "";
        }

        public final synchronized void notifyCallbacks(boolean valid, String oaid, String desc) {
            // A throwing callback is logged so the others still run.
            for (OaidCallback callback : this.callbacks) {
                try {
                    callback.onResult(valid, oaid, desc);
                } catch (Throwable t) {
                    LogRegistry.error(this, t.getLocalizedMessage());
                }
            }
            // Clearing here means that after the first result, only callbacks queued later are
            // reached by further applyResult calls.
            this.callbacks.clear();
        }
    }

    public static class PermissionCallback implements IPermissionCallbackListener {
        public Context context;

        public PermissionCallback(Context context){
            this.context = context;
        }

        @Override
        public void onDenied(List<String> list) {
            DualLogFacade.log(TAG, "onDenied: " + this.shouldIgnoreDenial());
            // shouldIgnoreDenial returns true here, so nothing is applied unless a subclass
            // overrides it to return false.
            if (!this.shouldIgnoreDenial()) {
                OaidController.getState().permissionDenied = true;
                OaidController.getState().applyResult(false, "", "用户拒绝授权获取OAID");
            }

        }

        @Override
        public void onGranted(String[] strings) {
            DualLogFacade.log(TAG, "onGranted");
            OaidController.state.permissionDenied = true;
            // Runs the full initOaid sequence again with this callback's context and no result
            // callback.
            OaidController.state.initOaid(this.context, null);
        }

        @Override
        public void onAskAgain(List<String> list) {
            DualLogFacade.log(TAG, "onAskAgain");
            OaidController.getState().permissionDenied = true;
            // Finishes an unfinished state with a failure.
            OaidController.getState().applyResult(false, "", "用户拒绝授权获取OAID且不再询问");
        }

        public boolean shouldIgnoreDenial() {
            return true;
        }
    }

    public static final class OaidIdentifierListener implements IIdentifierListener {

        public OaidIdentifierListener() {
        }

        @Override
        public void onSupport(IdSupplier idSupplier) {
            //已收到sdk的回调
            getState().callbackReceived = true;
            if (idSupplier == null) {
                DualLogFacade.log(TAG, "onSupport: supplier is null");
                state.applyResult(false, "", "获取OAID失败");
            } else {
                state.supported = idSupplier.isSupported();      //存在厂商不支持oaid
                state.limited = idSupplier.isLimited();                  //是否受限
                String oaid = idSupplier.getOAID();
                state.supportsPermissionRequest = idSupplier.isSupportRequestOAIDPermission();    //是否支持权限申请
                DualLogFacade.log(TAG, "onSupport-isSupported:" + state.supported
                        + ", isLimited:" + state.limited
                        + ", isSupportRequestOAIDPermission:" + state.supportsPermissionRequest
                        + ", isOpenNewOaidSwitch: " + state.newOaidSwitch
                        + ", isHasOaidPermissionApply: " + WellatoSDK.instance().getOptions().isHasOaidPermissionApply()
                        + ",oaid:" + oaid);
                if (!state.supported) {
                    //不支持的设备直接返回
                    state.applyResult(false, oaid, "不支持的设备(1)");
                } else {
                    DualLogFacade.log(TAG, "onSupport-oaid:" + oaid);

                    //oaid正常或未受限时保存本地
                    if (!TextUtils.isEmpty(oaid) && !oaid.startsWith("0000") || !state.limited) {
                        ScreenAndFileUtils.writeContent(getOaidFilePath(), oaid);        //保存本地
                        DualLogFacade.log(TAG, "saveFile oaid finish: " + oaid);
                    }

                    if (!state.newOaidSwitch){
                        //新类型的oaid未打开，我们默认为有权限去获取当前的oaid，oaid获取失败,这里也会返回
                        state.limited = false;
                        state.applyResult(true, oaid, null);
                    }else {
                        //可获取oaid的4种情况判断
                        if (!state.limited){
                            state.applyResult(true, oaid, null);
                        }else {
                            // These three checks are independent, so several can fire; only the
                            // first one finishes the state and notifies queued callbacks. If none
                            // fires, no result is applied, and finished stays false until
                            // handleOaidState or PermissionCallback drives another attempt.
                            if (state.userOperatedSetting){
                                //case2 ： 用户拒绝
                                state.applyResult(false, oaid, "用户拒绝打开跟踪管理中打开app的开关");
                            }

                            // API level 28 equals Build.VERSION_CODES.P.
                            if (Build.VERSION.SDK_INT == 28){
                                //case3 机型兼容
                                state.applyResult(false, oaid, "机型兼容");
                            }

                            if (!WellatoSDK.instance().getOptions().isHasOaidPermissionApply()){
                                //case4 : app后面无权限申请,直接返回
                                state.applyResult(false, oaid, "app后面无权限申请,直接返回");
                            }
                        }
                    }
                }
            }
        }
    }
}
