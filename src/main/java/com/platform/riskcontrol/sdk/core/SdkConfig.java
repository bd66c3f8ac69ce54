/*
 * Holds the values a risk-control SDK is started with: context, app and user identifiers, session,
 * logger, reporter, state provider and extra info. Callers fill a nested Builder through chained
 * setters, then call build, which copies each builder field into a new SdkConfig. The instance's
 * own setters are private, so after build its fields are read only through the public getters. No
 * field is checked or given a default, so anything never set stays null.
 */
package com.platform.riskcontrol.sdk.core;

import android.content.Context;

import app.riskcontrol.WellatoReporter;

import x6.RiskLogger;
import x6.ActiveStateProvider;
import x6.RiskExtraInfo;
import x6.RiskSession;

/**
 * SDK所需的基本參數信息
 */

public class SdkConfig
{

  private Context context; // 上下文

  private RiskLogger sdkInfo; // SDK信息

  private String appId; // APPID

  private RiskSession config; // 配置信息

  private WellatoReporter riskInfo;

  private String uid;

  private String hdid;

  private ActiveStateProvider status;

  private RiskExtraInfo extras;

  /**
   * Each getter returns the stored reference as it is, or null when the matching builder setter
   * was never called.
   */
  public String getAppId()
  {
    return appId;
  }

  public Context getContext()
  {
    return context;
  }

  public String getHdid()
  {
    return hdid;
  }

  public ActiveStateProvider getStatus()
  {
    return status;
  }

  public RiskExtraInfo getExtras()
  {
    return extras;
  }

  public RiskLogger getSdkInfo()
  {
    return sdkInfo;
  }

  public WellatoReporter getRiskInfo()
  {
    return riskInfo;
  }

  public RiskSession getConfig()
  {
    return config;
  }

  public String getUid()
  {
    return uid;
  }

  /**
   * 初始化對象辅助對象主要用於創建SdkConfig對象 使用鏈式調用來處理
   */
  public static final class Builder
  {

    private Context context; // 上下文

    private RiskLogger sdkInfo; // SDK信息

    private String appId; // APPID

    private RiskSession config; // 配置信息

    private WellatoReporter riskInfo;

    private String uid;

    private String hdid;

    private ActiveStateProvider status;

    private RiskExtraInfo extras;

    /**
     * 默認無參数构造函数
     */
    private Builder()
    {
    }

    /**
     * This is the only way to get a Builder from outside, since its constructor is private; each
     * call starts with every field null.
     */
    public static Builder create()
    {
      return new Builder();
    }

    /**
     * 設置APPID
     *
     * @param appId APPID
     * @return BUILDER
     */
    public Builder setAppId(String appId)
    {
      this.appId = appId;
      // Returning this lets calls chain, for example
      // Builder.create().setAppId(id).setContext(ctx).build().
      return this;
    }

    /**
     * 設置上下文
     */
    public Builder setContext(Context context)
    {
      this.context = context;
      return this;
    }

    public Builder setHdid(String hdid)
    {
      this.hdid = hdid;
      return this;
    }

    public Builder setStatus(ActiveStateProvider status)
    {
      this.status = status;
      return this;
    }

    public Builder setExtras(RiskExtraInfo extras)
    {
      this.extras = extras;
      return this;
    }

    /**
     * 設置 SDK資訊
     */
    public Builder setSdkInfo(RiskLogger mySdkInfo)
    {
      this.sdkInfo = mySdkInfo;
      return this;
    }

    public Builder setRiskInfo(WellatoReporter riskBase)
    {
      this.riskInfo = riskBase;
      return this;
    }

    /**
     * 設置配置資訊
     */
    public Builder setConfig(RiskSession config)
    {
      this.config = config;
      return this;
    }

    public Builder setUid(String uid)
    {
      this.uid = uid;
      return this;
    }

    /**
     * Later setter calls on this builder do not change a config that was already built, because
     * build copies the values. Calling build again yields a new instance that refers to the same
     * objects.
     */
    public SdkConfig build()
    {
      SdkConfig sdkConfig = new SdkConfig();
      sdkConfig.setContext(context);
      sdkConfig.setSdkInfo(sdkInfo);
      sdkConfig.setAppId(appId);
      sdkConfig.setConfig(config);
      sdkConfig.setRiskInfo(riskInfo);
      sdkConfig.setUid(uid);
      sdkConfig.setHdid(hdid);
      sdkConfig.setRiskInfo(riskInfo);
      sdkConfig.setStatus(status);
      sdkConfig.setExtras(extras);
      return sdkConfig;
    }
  }

  /**
   * An instance made with this constructor has every field null and cannot be filled from outside,
   * because its setters are private.
   */
  public SdkConfig()
  {
  }

  /**
   * The nested Builder can call these private setters because Java lets a nested class reach the
   * private members of its enclosing class.
   */
  private void setContext(Context context)
  {
    this.context = context;
  }

  private void setSdkInfo(RiskLogger sdkInfo)
  {
    this.sdkInfo = sdkInfo;
  }

  private void setAppId(String appId)
  {
    this.appId = appId;
  }

  private void setConfig(RiskSession config)
  {
    this.config = config;
  }

  private void setRiskInfo(WellatoReporter riskInfo)
  {
    this.riskInfo = riskInfo;
  }

  private void setUid(String uid)
  {
    this.uid = uid;
  }

  private void setHdid(String hdid)
  {
    this.hdid = hdid;
  }

  private void setStatus(ActiveStateProvider status)
  {
    this.status = status;
  }

  private void setExtras(RiskExtraInfo extras)
  {
    this.extras = extras;
  }
}
