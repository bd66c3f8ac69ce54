/*
 * Central start-up and reconfiguration point for the streaming SDK, reached through one
 * process-wide singleton. init copies the caller's YLKInitParams into Env, starts network
 * listening, fetches the default config, and optionally starts the signal layer and the Thunder
 * engine, depending on flags set before init. Calls made before init only record intent:
 * setInitProtoSDK, setInitThunderBolt and setGlobalBCFlag store flags that init reads later. Once
 * updateNewParams has been used, every later init call is redirected to it. Signal callbacks
 * trigger config refetches through the registered ConfigFetchers and then notify the
 * SvcChangeEventHandlers.
 */
package tv.athena.live.streambase;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.stream.report.CdnPlayerReportUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tv.athena.live.streambase.config.ILiveKitConfigAppKeyFetcher;
import tv.athena.live.streambase.http.HttpManager;
import tv.athena.live.streambase.http.concrete.IHttpRunner;
import tv.athena.live.streambase.model.AppIdSet;
import tv.athena.live.streambase.model.AppNames;
import tv.athena.live.streambase.model.YLKInitParams;
import tv.athena.live.streambase.model.Versions;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.signal.SignalEventListener;
import tv.athena.live.streambase.signal.SignalManager;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.streambase.utils.NetworkUtils;
import tv.athena.live.streambase.utils.YLKAppForeBackground;
import tv.athena.live.streambase.utils.SafeTypeParser;
import tv.athena.live.thunderapi.IAthAudioFilePlayer;
import logging.LogRegistry;

/**
 * 该类功能是对SDK做一些初始化工作
 */
@Keep
public class YLKEngine implements SignalEventListener {
    private static final String TAG = "YLKEngine";
    /**
     * 标识是否初始化过
     */
    private volatile boolean mHasInit = false;
    /**
     * 标识是否走了更新参数接口updateNewParams
     */
    private volatile boolean mHasUpdateParamsFlag = false;
    /**
     * 使用该参数初始化YLKEgine
     */
    private YLKInitParams mYLKInitParams;

    /**
     * True while the most recent config fetch was the default one. init sets it to true, and a
     * non-default fetch sets it to false only after login and service-ready are both reached.
     */
    private volatile boolean fetchDefaultConfig = true;

    /**
     * Holds the config fetchers. Every access locks on this set, and set semantics drop a fetcher
     * that is added twice.
     */
    private Set<ConfigFetcher> configFetchers = new HashSet<>(4);

    /**
     * Read only when Env.init runs inside init or updateNewParams, so it must be set before those
     * calls to take effect.
     */
    private boolean globalBCFlag = false;

    /**
     * Listeners told about each new YLKLive. Access is guarded by locking on this set.
     */
    private Set<CreateYLKLiveListener> ylkLiveListenerList = new HashSet<>();


    public interface ConfigFetcher {
        void onConfigFetch(boolean isDefault);
    }

    private YLKEngine() {
    }

    /**
     * Holder-class singleton: the JVM creates INSTANCE when the holder class is first used. The
     * SOURCE constants tell apart a direct init from an init reached through updateNewParams.
     */
    public static class InstanceHolder {
        private static final YLKEngine INSTANCE = new YLKEngine();

        public static final int SOURCE_INIT = 1;

        public static final int SOURCE_UPDATE = 2;

        public static YLKEngine getInstance() {
            return INSTANCE;
        }
    }

    public static YLKEngine getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 该方法用于外部一些协议的初始化
     */
    public void setInitProtoSDK() {

        // After init, this starts the signal layer at once if it is not yet running. Before init,
        // it only sets the Env flag, and init then reads that flag to start the signal layer
        // itself.
        LogRegistry.infoFormat(TAG, "sig2== setInitProtoSDK: mHasInit:%b, isHasInitSignal:%b", mHasInit, Env.getInstance().hasInitSignal());

        if(mHasInit){

            // Signal init needs the stored params and their context. A second call, or a call with
            // no params, only logs.
            if(!Env.getInstance().hasInitSignal() && mYLKInitParams!=null&&mYLKInitParams.appContext!=null){
                SignalManager.INSTANCE.setEventListener(this);
                SignalManager.INSTANCE.init(mYLKInitParams.appContext,mYLKInitParams);

            }else{
                LogRegistry.infoFormat(TAG, "sig2== setInitProtoSDK duplicate ignore: isHasInitSignal:%b, mYLKInitParams:%s", Env.getInstance().hasInitSignal(),mYLKInitParams);
            }

        }else{
            Env.getInstance().setHasInitSignal(true);
        }
    }

    /**
     * 设置是否初始化Thunder引擎，已初始化过时立即初始化引擎
     */
    public boolean setInitThunderBolt(boolean initThunderBolt) {
        LogRegistry.i(TAG, "setIsInitThunderBolt " + initThunderBolt + "; mHasInit " + mHasInit);
        AppIdSet appIdSet = Env.getInstance().getAppInfo();
        // Starts the engine here only when init has already run. Otherwise the flag stored below
        // makes init start it. thunderAppId is taken from the init params, falling back to the Env
        // appId.
        if (initThunderBolt && mHasInit && appIdSet != null) {
            Context appContext = Env.getInstance().getContext();
            String thunderAppId = mYLKInitParams != null ? String.valueOf(mYLKInitParams.thunderAppId) :
                    String.valueOf(appIdSet.appId);
            long sceneId = appIdSet.sceneId;
            LogRegistry.i(TAG, "setIsInitThunderBolt initThunderBolt " + thunderAppId);
            initThunderBolt(appContext, thunderAppId, sceneId, mYLKInitParams !=null?mYLKInitParams.looper:null);
        }
        mInitThunderBolt = initThunderBolt;

        // Reports whether the engine exists now, which can be false when only the flag was stored.
        return ThunderManager.getInstance().isEngineCreated();
    }


    /**
     * 获取该引擎掉用方传递进来的渠道id
     */
    public int getCurAppId() {
        AppIdSet appInfo = Env.getInstance().getAppInfo();
        if (null != appInfo) {
            return appInfo.appId;
        }
        // 0 is returned when no app info has been set yet. getSceneId does the same.
        return 0;
    }

    /**
     * 获取掉用方传递进来的当前场景id
     */

    public int getSceneId() {
        AppIdSet appInfo = Env.getInstance().getAppInfo();
        if (null != appInfo) {
            return appInfo.sceneId;
        }
        return 0;
    }

    public String getBusiness() {
        AppNames names = Env.getInstance().getServiceConfig();
        if (names != null) {
            return names.businessName;
        } else {
            // Returns an empty string, not null, when Env has no service config.
            return "";
        }
    }


    /**
     * 设置渠道id和场景id
     *
     * @return 始终返回0
     */
    public int setAppIds(int appid, int sceneid) {
        LogRegistry.i(TAG, "setAppIds() appId = [" + appid + "], sceneId = [" + sceneid + "]");
        // Env is updated even when no engine exists. The scene id reaches the engine only if one
        // has already been created.
        Env.getInstance().setAppInfo(new AppIdSet(appid, sceneid));
        if (ThunderManager.getInstance().getEngine() != null) {
            ThunderManager.getInstance().getEngine().setSceneId(sceneid);
        }else{
            LogRegistry.e(TAG,"setAppIds to engine error");
        }

        return 0;
    }

    /**
     * 更新切换服务端 appid 设置
     */
    public void updateServiceAppId(int appId) {
        LogRegistry.i(TAG, "updateServiceAppId() appId = [" + appId + "]");
        // Does nothing before init because there is no stored params object to change. Afterwards
        // it changes the stored params in place and rebuilds the service builder from them.
        if (null == mYLKInitParams) {
            LogRegistry.i(TAG, "updateServiceAppId mYLKInitParams not init");
            return;
        }
        mYLKInitParams.appId = appId;
        SignalManager.INSTANCE.updateLpfServiceBuilder(mYLKInitParams);
    }

    /**
     * 使用新参数更新初始化信息，尚未初始化时改走init()
     */
    public boolean updateNewParams(YLKInitParams newInitParams) {
        // Before any init, this delegates to init with SOURCE_UPDATE. The flag is set even if that
        // init returns false, so every later init call is redirected here.
        if (!mHasInit) {
            LogRegistry.i(TAG, "updateNewParams but no has Init, so call init method");
            boolean result = init(newInitParams, InstanceHolder.SOURCE_UPDATE);
            mHasUpdateParamsFlag = true;
            return result;
        }

        LogRegistry.i(TAG, "updateNewParams oldYLKInitParam " + mYLKInitParams + " " +
                "\t newYLKInitParams " + newInitParams);

        Context context = newInitParams.appContext;
        String appName = newInitParams.appName;
        String businessName = newInitParams.businessName;
        String hostVersion = newInitParams.hostVersion;
        String businessVersion = newInitParams.businessVersion;
        int appId = newInitParams.appId;
        int sceneid = newInitParams.sceneId;
        // Env is re-initialised from the new params plus the current globalBCFlag.
        Env.getInstance().init(context, new AppNames(appName, businessName),
                hostVersion, businessVersion
                , new AppIdSet(appId, sceneid),
                newInitParams.thunderAppId, newInitParams.isTestEnv, newInitParams.compatParam,
                globalBCFlag, newInitParams.needDestroyThunderEngine,newInitParams.usePCdn);

        // An empty prefix leaves the previously installed key fetcher in place.
        if (!TextUtils.isEmpty(newInitParams.mLiveConfigKeyPrefix)) {
            Env.getInstance().setAppKeyFetcher(new ILiveKitConfigAppKeyFetcher() {
                @Override
                public String getKeyPrefix() {
                    return newInitParams.mLiveConfigKeyPrefix;
                }
            });
        }

        // The service builder is only refreshed if the signal layer was requested.
        if(Env.getInstance().hasInitSignal()){
            SignalManager.INSTANCE.updateLpfServiceBuilder(newInitParams);
        }

        // Non-default refetch. It runs only if the signal layer is logged in and ready; otherwise
        // onLogin or onSvcReady triggers it later.
        initConfig(false);

        LogRegistry.i(TAG, "updateNewParams call initThunderBolt");
        initThunderBolt(newInitParams.appContext, String.valueOf(newInitParams.thunderAppId), newInitParams.sceneId, newInitParams.looper);

        // Stored only after the engine call, so a failure above leaves the old params in place.
        mYLKInitParams = newInitParams;
        mHasUpdateParamsFlag = true;

        return true;
    }

    public void setOuterHandlerThread(HandlerThread handlerThread) {
        LogRegistry.i(TAG, "setOuterHandlerThread handlerThread:" + handlerThread);

        Env.getInstance().setHandlerThread(handlerThread);
    }

    public void setLiveKitConfigAppKeyPrefix(String keyPrefix) {
        // A null or empty prefix is ignored and keeps any earlier fetcher.
        if (!TextUtils.isEmpty(keyPrefix)) {
            Env.getInstance().setAppKeyFetcher(new ILiveKitConfigAppKeyFetcher() {
                @Override
                public String getKeyPrefix() {
                    return keyPrefix;
                }
            });
        }
    }

    /**
     * Set by setInitThunderBolt and read by init to decide whether to start the engine.
     */
    private Boolean mInitThunderBolt = false;

    /**
     * 初始化引擎
     */
    public boolean init(YLKInitParams ylkInitParams) {
        return init(ylkInitParams, InstanceHolder.SOURCE_INIT);
    }


    public boolean init(YLKInitParams ylkInitParams, int sourType) {
        // Once updateNewParams has been used, init applies the params through it but still returns
        // false.
        if (mHasUpdateParamsFlag) {
            LogRegistry.i(TAG, "you has use method updateNewParam  not use init()");
            updateNewParams(ylkInitParams);
            return false;
        }

        // A repeated init is rejected and changes nothing.
        if (mHasInit) {
            LogRegistry.infoFormat(TAG, "init duplicate:, fetchDefaultConfig:%b",fetchDefaultConfig);
            return false;
        }

        if (ylkInitParams == null) {
            LogRegistry.errorFormat(TAG,"init ignore: null initParams, fetchDefaultConfig:%b",fetchDefaultConfig);
            return false;
        }

        // sourType is only passed to this log call.
        LogRegistry.infoFormat(TAG,"init: begin, from initParams mInitProtoSdk:%b, mInitThunderBolt:%b", sourType, ylkInitParams,Env.getInstance().hasInitSignal(),mInitThunderBolt);
        mYLKInitParams = ylkInitParams;
        Context context = ylkInitParams.appContext;
        String appName = ylkInitParams.appName;
        String businessName = ylkInitParams.businessName;
        String hostVersion = ylkInitParams.hostVersion;
        String businessVersion = ylkInitParams.businessVersion;
        AppIdSet appIdSet = new AppIdSet(ylkInitParams.appId, ylkInitParams.sceneId);


        NetworkUtils networkUtils = NetworkUtils.INSTANCE;
        // A missing connection is only logged, and initialisation continues.
        if(!networkUtils.isNetworkConnected(context)){
            LogRegistry.e(TAG, "network is unAvailable");
        }
        networkUtils.startListening(context);


        //初始化Env
        Env.getInstance().init(context, new AppNames(appName, businessName),
                hostVersion, businessVersion
                , appIdSet, ylkInitParams.thunderAppId,
                ylkInitParams.isTestEnv, ylkInitParams.compatParam, globalBCFlag, ylkInitParams.needDestroyThunderEngine,ylkInitParams.usePCdn);

        if (!TextUtils.isEmpty(ylkInitParams.mLiveConfigKeyPrefix)) {
            Env.getInstance().setAppKeyFetcher(new ILiveKitConfigAppKeyFetcher() {
                @Override
                public String getKeyPrefix() {
                    return ylkInitParams.mLiveConfigKeyPrefix;
                }

            });
        }

        // The default config fetch runs before the signal layer starts. Any later login or
        // service-ready event then triggers the non-default fetch.
        initConfig(true);

        // 初始化proto
        if(Env.getInstance().hasInitSignal()){
            SignalManager.INSTANCE.setEventListener(this);
            SignalManager.INSTANCE.init(context,ylkInitParams);
        }


        if (mInitThunderBolt) {
            LogRegistry.i(TAG, "init: call initThunderBolt");
            initThunderBolt(context, String.valueOf(ylkInitParams.thunderAppId), ylkInitParams.sceneId, ylkInitParams.looper);
        }
        // Set after the engine and signal steps, so a setInitThunderBolt call made during those
        // steps still stores only the flag.
        mHasInit = true;

        YLKAppForeBackground.INSTANCE.init(context);

        CdnPlayerReportUtil.INSTANCE.registerForegroundListener();

        LogRegistry.i(TAG, "init: end " + Env.getInstance());

        return true;
    }


    /**
     * 初始化 引擎实例
     * 注意：引擎已用其他AppId初始化时，只有需要销毁引擎才会先deInit再重新初始化
     */
    private void initThunderBolt(Context context, String appId, long sceneId, Looper looper) {
        // Three cases: no engine yet (id 0) means init now; a different id with destroy allowed
        // means deInit and then init; otherwise nothing happens. Example: engine holds 1001,
        // request "1002", destroy false, so the engine keeps 1001.
        long currentInitAppId = ThunderManager.getInstance().getCurrentInitAppId();
        long          tempAppId = SafeTypeParser.parseLong(appId);
        boolean destroyThunderBolt = Env.getInstance().isDestroyThunder();
        LogRegistry.infoFormat(TAG,"initThunderBolt: appId:%s, sceneId:%s, destroy thunder:%b, currentInitEngineAppId:%d",appId,sceneId,destroyThunderBolt,currentInitAppId);

        if (currentInitAppId != 0) {
            if (currentInitAppId != tempAppId && destroyThunderBolt) {
                LogRegistry.i(TAG, "initThunderBolt currentInitEnineAppId != tempAppid , so should deInit");
                ThunderManager.getInstance().deInit();
                ThunderManager.getInstance().init(context, appId, sceneId,looper);
            }
        }

        // currentInitAppId was read once above, so after the deInit-and-init path this check stays
        // false and the engine is not initialised twice.
        if (currentInitAppId == 0)
            ThunderManager.getInstance().init(context, appId, sceneId, looper);

    }


    /**
     * 根据是否传了 needDestoryThunderEngine值判断是否需要  engine.stop and engine.destory
     */
    public void setDeInitThunderBolt() {
        long currentInitEngineAppId = ThunderManager.getInstance().getCurrentInitAppId();
        AppIdSet appInfo = Env.getInstance().getAppInfo();
        if (appInfo == null) {
            LogRegistry.e(TAG, "setDeInitThunderBolt ignore: no app info");
            return;
        }
        long tempAppId = appInfo.appId;

        boolean destroyThunder = Env.getInstance().isDestroyThunder();
        LogRegistry.i(TAG, "setDeInitThunderBolt currentInitEngineAppId:" + currentInitEngineAppId + ", " +
                "tempAppId : " + tempAppId + ", destroyThunder:" + destroyThunder);

        // Tears down only the engine belonging to the current Env appId, and only when destroying
        // was requested in the init params.
        if (currentInitEngineAppId == tempAppId) {
            if (destroyThunder) {
                LogRegistry.i(TAG, "setDeInitThunderBolt currentInitEnineAppId == tempAppid , so should deInit");
                ThunderManager.getInstance().deInit();
            }
        }
    }

    /**
     * 获取ilive基础版本的SDK版本信息
     */
    public Versions getSdkVersions() {
        return Env.getInstance().getVersions();
    }

    public void setGlobalBCFlag(boolean globalBCFlag) {
        LogRegistry.infoFormat(TAG,"setGlobalBCFlag: %b", globalBCFlag);
        this.globalBCFlag = globalBCFlag;
    }

    public IAthAudioFilePlayer createAthAudioFilePlayer() {
        LogRegistry.i(TAG, "createAthAudioFilePlayer");
        return ThunderManager.getInstance().createAudioFilePlayer();
    }

    /**
     * 切换到其他appId和场景id
     */
    public int switchAppId(Context context, int withAppId, long withSceneId) {
        // Env app info is replaced whatever err is. Only err 0 also updates the service appId and
        // refetches config.
        int err = ThunderManager.getInstance().switchAppId(context, String.valueOf(withAppId), withSceneId);
        // The (int) cast keeps only the low 32 bits of withSceneId.
        AppIdSet appIdSet = new AppIdSet(SafeTypeParser.parseIntOrDefault(withAppId, 0), (int) withSceneId);
        Env.getInstance().setAppInfo(appIdSet);
        if (err == 0) {
            updateServiceAppId(withAppId);
            initConfig(false);
        } else {
            LogRegistry.i(TAG, "switchAppId error " + withAppId + " ; " + withSceneId);
        }
        return err;
    }

    public void setHttpRunner(IHttpRunner runner) {
        HttpManager.INSTANCE.setRunner(runner);
    }

    private void initConfig(boolean isDefault){
        if(isDefault){
            LogRegistry.i(TAG,"initConfig: default true");
            fetchDefaultConfig = true;
            execFetchConfig(true);
        }else{
            boolean isLogin = SignalManager.INSTANCE.isLogined();
            boolean serviceReady = SignalManager.INSTANCE.isServiceReady();
            LogRegistry.infoFormat(TAG,"initConfig: default false, isLogin:%b, serviceReady:%b", isLogin, serviceReady);
            if(isLogin && serviceReady ){
                fetchDefaultConfig = false;
                execFetchConfig(false);
            }
        }
    }

    private void execFetchConfig(boolean fromDefault){
        ArrayList<ConfigFetcher> fetchers;
        // The copy is made under the lock, so the callbacks run without holding it and can
        // themselves call addConfigFetcher.
        synchronized (this.configFetchers){
            fetchers = new ArrayList<>(this.configFetchers);
        }
        for(ConfigFetcher fetcher : fetchers){
            // Null entries are skipped because addConfigFetcher does not reject null.
            if(fetcher != null){
                fetcher.onConfigFetch(fromDefault);
            }
        }
    }

    public void addConfigFetcher(ConfigFetcher fetcher){
        synchronized (this.configFetchers){
            this.configFetchers.add(fetcher);
        }
    }

    @Override
    public void onSvcReady() {
        // The config is refetched before the handlers are told the service changed.
        initConfig(false);
        if(!FP.empty(mSvcChangeEventHandlers)){
            for (SvcChangeEventHandler svcChangeEventHandler:mSvcChangeEventHandlers) {
                svcChangeEventHandler.onSvcChanged();
            }
        }
    }

    @Override
    public void onLogin() {
        initConfig(false);
    }


    private List<SvcChangeEventHandler> mSvcChangeEventHandlers = null;

    public void addSvcChangeEventHandler(SvcChangeEventHandler handler){
        LogRegistry.infoFormat(TAG,"addSvcChangeEventHandler: %s",handler);
        if(FP.empty(mSvcChangeEventHandlers)){
            mSvcChangeEventHandlers = new ArrayList<>();
        }
        // Null handlers and handlers already in the list are ignored, so each one is notified at
        // most once per event.
        if(handler != null && ! mSvcChangeEventHandlers.contains(handler)){
            mSvcChangeEventHandlers.add(handler);
        }
    }

    public void removeSvcChangeEventHandler(SvcChangeEventHandler handler){
        LogRegistry.infoFormat(TAG,"removeSvcChangeEventHandler: %s",handler);
        if(FP.empty(mSvcChangeEventHandlers)){
            return;
        }
        if(handler != null){
            mSvcChangeEventHandlers.remove(handler);
        }
    }


    public boolean isFetchDefaultConfig(){
        return fetchDefaultConfig;
    }

    public interface SvcChangeEventHandler {
         void onSvcChanged();
    }

    /**
     * 创建YLKLive时通知这里注册的监听者
     * */

    public void addCreateYLKLiveListener(CreateYLKLiveListener createYLKLiveListener){
        if(createYLKLiveListener!=null){
            synchronized (ylkLiveListenerList){
                ylkLiveListenerList.add(createYLKLiveListener);
            }
        }
    }

    public YLKLive createYLKLive(){
        YLKLive ylkLive = new YLKLive();
        // Each listener is called synchronously, while the set is locked, before the new YLKLive
        // is returned.
        synchronized (ylkLiveListenerList){
            for (CreateYLKLiveListener createYLKLiveListener:ylkLiveListenerList) {
                createYLKLiveListener.onLiveCreated(ylkLive);
            }
        }
        return ylkLive;
    }

    public interface CreateYLKLiveListener {
        void onLiveCreated(YLKLive ylkLive) ;
    }


}
