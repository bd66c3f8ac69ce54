/*
 * Registers the app for push tokens from a device-vendor channel, a third-party channel and the
 * in-house "yypush" channel, and keeps retrying until the tokens arrive. initPush stores the
 * context and subscribes an observer that files each dispatched token into one of three volatile
 * fields. In the main process it then starts a 15-second timer whose ReInitTask re-runs the
 * missing registrations, up to five retry passes in all. Outside the main process only the
 * third-party channel is registered, once, after a delay. The init flag, the run counter and the
 * vendor-support flag are static, so every instance in the process shares them.
 */
package com.yy.pushsvc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.HeytapPushManager;
import com.yy.pushsvc.base.PushThreadPool;
import com.yy.pushsvc.dispatch.PushTokenDispatcher;
import com.yy.pushsvc.msg.TicketInfo;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.report.PushTokenStateCheck;
import com.yy.pushsvc.thirdparty.PushUmengNotificationHandler;
import com.yy.pushsvc.thirdparty.ThirdPartyPushType;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.NetUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

final class PushTokenRegister implements IPushTokenRegister {
  private static final String TAG = "PushTokenRegister-lite";
  /**
   * Counts ReInitTask runs across every instance in the process; the count decides when retrying
   * gives way to stopping the timer.
   */
  private static AtomicInteger mInitCount;
  private static boolean mIsInited;
  /**
   * Set by initSystemPush; when false, a missing system token does not keep the retry timer
   * running.
   */
  private static boolean mSupportSysToken;
  static {
    mInitCount = new AtomicInteger(0);
  }
  private Context mContext;
  /**
   * Labels of the channels registered in the current pass, later handed to
   * PushTokenStateCheck.doStateCheck; a copy-on-write set, so iteration works on a snapshot while
   * entries change.
   */
  private Set<String> mCheckSet;
  private int mAppKey;
  private byte[] mTicket = null;
  private byte[] mAccountTicket = null;
  /**
   * These three fields are written by the dispatcher observer and read on the timer thread;
   * volatile makes each write visible to the other thread.
   */
  private volatile String mOtherToken = null;
  private volatile String mSystemToken = null;
  private volatile String mYYToken = null;
  private Timer mReInitTokenTimer;
  private TimerTask mReInitTokenTask;

  public PushTokenRegister(){
    mCheckSet = new CopyOnWriteArraySet();
  }

  /**
   * In the main process the third-party channel registers at once and its label joins the check
   * set; elsewhere registration is posted to the main looper 5000 ms later and no label is added,
   * so it is never state-checked.
   */
  private void initOtherPush(Context context, boolean isMainProcess){
    PushLog.log(this.TAG, "initOtherPush, isMainProcess=" + isMainProcess);
    if (isMainProcess) {
      RegisterUpush.register(context, isMainProcess);
      mCheckSet.add("Umeng");
    }else{
      Handler handler = new Handler(Looper.getMainLooper());
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          RegisterUpush.register(context, false);
        }
      }, 5000);
    }
  }

  /**
   * Clearing first makes the set reflect only this pass; it also drops a label that initOtherPush
   * added earlier in the same ReInitTask run.
   */
  private void initSystemPush(Context context, boolean isMainProcess){
    PushLog.log(this.TAG, "initSystemPush, isMainProcess=" + isMainProcess);
    mCheckSet.clear();

    // Only the first supported vendor in this order is registered, so a device matching several
    // gets a single system channel.
    if (AppPackageUtil.isSupportMipush(context)) {
      new RegisterXiaomi().register(context);
      PushReporter.getInstance().reportReturnCodeToMetrics("Mitokenstate", "MiTokenReqCnt");
      PushReporter.getInstance().newReportSucEvtToWellato(0L, "RegisterXiaomiPush", null);
      mCheckSet.add("Xiaomi");
    }else if (AppPackageUtil.isSupportHms(context)) {
      new RegisterHms().register(context);
      PushReporter.getInstance().newReportSucEvtToWellato(0L, "RegisterHuaweiPush", null);
      PushReporter.getInstance().reportReturnCodeToMetrics("Hntokenstate", "HwTokenReqCnt");
      mCheckSet.add("HUAWEI");
    } else if (AppPackageUtil.isSupportHonor(context)) {
      new RegisterHonor().register(context);
      PushReporter.getInstance().newReportSucEvtToWellato(0L, "RegisterHonorPush", null);
      PushReporter.getInstance().reportReturnCodeToMetrics("Hwtokenstate", "HnTokenReqCnt");
      mCheckSet.add("HONOR");
    } else if (AppPackageUtil.isSupportOpush(context)) {
      PushReporter.getInstance().newReportSucEvtToWellato(0L, "RegisterOppoPush", AppPackageUtil.getSystemPropertyValue("ro.build.version.opporom"), null);
      PushReporter.getInstance().reportReturnCodeToMetrics("Oppotokenstate", "OppoTokenReqCnt");
      new RegisterOppo().register(context, true);
      mCheckSet.add("OPPO");
    }else if (AppPackageUtil.isSupportMeizuPush(context)){
      PushReporter.getInstance().newReportSucEvtToWellato(0L, "RegisterMeizuPush", null);
      PushReporter.getInstance().reportReturnCodeToMetrics("Meizutokenstate", "MeizuTokenReqCnt");
      new RegisterMeizu().register(context);
      mCheckSet.add("Meizu");
    }else if (AppPackageUtil.isSupportVivoPush(context)) {
      // This is the only branch wrapped in a catch; if it throws before the add, the set stays
      // empty and mSupportSysToken ends up false.
      try {
        PushReporter.getInstance().newReportSucEvtToWellato(0L, "RegisterVivoPush", null);
        PushReporter.getInstance().reportReturnCodeToMetrics("Vivotokenstate", "VivoTokenReqCnt");
        new RegisterVivo().register(context);
        mCheckSet.add("vivo");
      } catch (Throwable vivoErro) {
        PushLog.log(this.TAG, ".registerThirdPartyPush register vivo push Throwable:" + vivoErro);
      }
    }
    // An empty set means no vendor matched or vivo registration threw, so the retry loop will stop
    // waiting for a system token.
    mSupportSysToken = !mCheckSet.isEmpty();
  }

  /**
   * Cancels the task and then the timer and nulls both, so a later startCheckTokenTimer builds new
   * ones; a cancelled TimerTask cannot be scheduled again.
   */
  private void stopCheckTokenTimer() {
    PushLog.log(TAG, "stopCheckTokenTimer");
    if (mReInitTokenTask != null){
      mReInitTokenTask.cancel();
      mReInitTokenTask = null;
    }

    if (mReInitTokenTimer != null){
      mReInitTokenTimer.cancel();
      mReInitTokenTimer = null;
    }
  }

  @Override
  public void initPush(Context context) {
    // The flag is static, so a second instance in the same process also returns here.
    if (mIsInited){
      PushLog.log(this.TAG, "initPush already init");
      return;
    }
    mContext = context;
    mIsInited = true;
    mAppKey = AppPackageUtil.getAppKey(context);

    // Routes each dispatched token by its type into the system, third-party or yypush field;
    // ReInitTask reads these fields to decide whether to retry.
    PushTokenDispatcher.getInstance().addTokenObserver(new YYPushToken.IPushTokenDelegate() {
      @Override
      public void onRegister(String type, String token) {
        if (ThirdPartyPushType.isSysTokenType(type)){
          mSystemToken = token;
        }else if (ThirdPartyPushType.isThirdpartyTokenType(type)){
          mOtherToken = token;
        }else if (type == "yypush"){
          mYYToken = token;
        }
        else {
          PushLog.log(TAG, " unknown token type = " + type);
        }
      }
    });

    // Only the main process runs the retry timer; other processes register the third-party channel
    // once.
    boolean isMainProcess = AppPackageUtil.isMainProcess(mContext);
    if (isMainProcess){
      startCheckTokenTimer(true);
    }else{
      initOtherPush(mContext, false);
    }
  }

  /**
   * Task and timer are created only when absent, then scheduled with no delay and a 15,000 ms
   * period, so the first check runs at once.
   */
  private void startCheckTokenTimer(boolean isMainProcess){
    if (mReInitTokenTask == null){
      mReInitTokenTask = new ReInitTask(mContext, isMainProcess);
    }
    if (mReInitTokenTimer == null){
      mReInitTokenTimer = new Timer("YY_Push_ChkuPush_Timer");
    }
    mReInitTokenTimer.schedule(mReInitTokenTask, 0, 15 * 1000);
  }

  @Override
  public void onResume(Context context) {
  }

  @Override
  public void networkChange(Context context) {
    // initYYPush reads mContext, which only initPush sets, so network changes before init are
    // ignored.
    if(!mIsInited){
      return;
    }
    
    if(NetUtil.isNetworkAvailable(context)){
      initYYPush(AppPackageUtil.isMainProcess(context));
    }
  }

  @Override
  public void preInitPush(Context context) {
    preInitPush(context, null);
  }

  @Override
  public void requestNotificationPermission() {
    // Uses mContext, so it depends on initPush having run first.
    if (AppPackageUtil.isSupportOpush(mContext)) {
      PushLog.log("PushMgr.requestNotificationPermission oppo");
      HeytapPushManager.requestNotificationPermission();
    }
  }

  /**
   * bundle is never read; the third-party notification handler is registered on a pool thread.
   */
  public void preInitPush(final Context context, Bundle bundle) {
    PushThreadPool.getPool().execute(new Runnable() {
      @Override
      public void run() {
        //初始化友盟
        PushUmengNotificationHandler.register(context);
      }
    });
  }

  @Override
  public boolean bindByRemoteService(TicketInfo ticket) {
    return false;
  }


  @Override
  public boolean unBindByRemoteService(String context) {
    return false;
  }

  /**
   * In the main process, reads the register and account tickets as bytes on a pool thread; other
   * processes return without doing anything.
   */
  public void initYYPush(boolean isMainProcess) {
    if (!isMainProcess) {
      PushLog.log(TAG, "initYYPush not in main process");
      return;
    }
    PushThreadPool.getPool().execute(new Runnable() {
      @Override
      public void run() {
        PushLog.log(TAG, "initYYPush asyn run");
        mTicket = AppPackageUtil.getRegisterTicket(mContext).getBytes();
        mAccountTicket = AppPackageUtil.getAccountTicket(mContext).getBytes();
        PushLog.log("PushMgr.init start and bindservice");
      }
    });
  }

  public class ReInitTask extends TimerTask {
    private Context mContext;
    private boolean isMainPro;

    public ReInitTask(Context context, boolean isMainPro) {
      mContext = context;
      this.isMainPro = isMainPro;
    }

    @Override
    public void run() {
      Thread.currentThread().setName("YY_Push_ChkuPush");
      // A system token counts as valid when no vendor channel is supported, so such a device waits
      // only on the third-party token; e.g. mSupportSysToken false and mOtherToken "x" make both
      // valid and the timer stops.
      boolean isSystemTokenValid = !(mSupportSysToken && StringUtil.isNullOrEmpty(mSystemToken));
      boolean isOtherTokenValid = !StringUtil.isNullOrEmpty(mOtherToken);
      // getAndIncrement runs before the token test, so every run uses up a count; runs seeing
      // counts 0 to 4 retry while a token is missing, and the run seeing 5, or any run with both
      // tokens valid, stops the timer.
      if (mInitCount.getAndIncrement() < 5 && (!isSystemTokenValid || !isOtherTokenValid)) {
        // When offline, the run still uses a count but registers nothing.
        if (NetUtil.isNetworkAvailable(mContext)) {
          // Each channel is re-registered only while its field is still null.
          if (mOtherToken == null) {
            PushLog.log(TAG, "thirdparty token is nul, register again!");
            initOtherPush(mContext, this.isMainPro);
          }
          if (mSystemToken == null) {
            PushLog.log(TAG, "system token is nul, register again!");
            initSystemPush(mContext, this.isMainPro);
          }
          initYYPush(this.isMainPro);
          // Checks the state of the channels labelled during this run.
          if (!mCheckSet.isEmpty()){
            PushTokenStateCheck.getInstance().doStateCheck(mCheckSet);
          }
        }
      } else {
        stopCheckTokenTimer();
      }
    }
  }
}
