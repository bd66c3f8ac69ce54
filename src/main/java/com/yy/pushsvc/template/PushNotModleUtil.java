/*
 * Fetches push notification templates from a template host and caches their content in a private
 * SharedPreferences file keyed by template id. A process-wide singleton keeps the first caller's
 * context and the test flag read at construction. syncModleFromNet requests the template list and
 * either seeds the cache from every entry when no id is given, or downloads the single matching
 * template from its url, caches and returns it, yielding null on any failure. asyncInitModleJson
 * and queryModleJson run these fetches on the shared push thread pool, and queryModleJson reads
 * the cache first and fetches only ids whose cached text is empty.
 */
package com.yy.pushsvc.template;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yy.pushsvc.CommonHelper;
import com.yy.pushsvc.base.PushThreadPool;
import com.yy.pushsvc.http.PushHostCreator;
import com.yy.pushsvc.http.PushHttpReq;
import com.yy.pushsvc.http.PushHttpResp;
import com.yy.pushsvc.http.PushHttpUtil;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.NetUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class PushNotModleUtil {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PushNotModleUtil instance = null;
    public static class SyncModelException extends Exception {
        public SyncModelException(String message) {
            super(message);
        }
    }
    private static final String TAG = "PushNotModleUtil";
    private static final String urlPath = "/push/api/getAppTemplatesInfoForCDN";
    private Context context;
    private boolean isTest;

    private PushNotModleUtil(Context context) {
        this.context = context;
        isTest = CommonHelper.getTestFlag(context);
    }

    /**
     * Only the first call's context is kept; contexts passed on later calls are ignored.
     */
    public static PushNotModleUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (PushNotModleUtil.class) {
                if (instance == null) {
                    instance = new PushNotModleUtil(context);
                }
            }
        }
        return instance;
    }

    public String syncModleFromNet(String modleId) {
        String modleData = null;

        // Messages keyed by a negative step number; each failing step below throws with its text
        // and the final catch only logs it, so callers see null.
        Map<Integer,String> mapTipMessage = new HashMap<Integer,String>(){
            {
                put(-1,"Net work disable!");
                put(-2,"Rsp is not 200!");
                put(-3,"RespseContent is invalide!");
                put(-4,"RespseContent code is not 0!");
                put(-5,"RespseContent data is null!");
                put(-6,"RespseContent templates is invalide!");
                put(-7,"Not found modleId:");

            }
        };

        try {
            if (!NetUtil.isNetworkAvailable(context)) {
                throw  new SyncModelException(mapTipMessage.get(-1));
            }
            // Host is chosen from the package name and the test flag.
            String urlHost = PushHostCreator.getTemplateHost(context.getPackageName(), isTest);

            // Step one requests the app's whole template list; the wanted id is not sent and is
            // matched locally afterwards.
            PushHttpReq mHttpReq = new PushHttpReq(PushHttpReq.HttpProtocol.HTTPS, urlHost, urlPath)
                    .addParams("appId", AppPackageUtil.getPushEfoxAppId(context))
                    .addParams("version", "1")
                    .addParams("sdkver", CommonHelper.getSdkVersion());

            PushLog.log("PushNotModleUtil", "syncModleFromNet >>>" + mHttpReq);
            PushHttpResp mResult = PushHttpUtil.getUseSystem(isTest, mHttpReq);
            PushLog.log(TAG, "syncModleFromNet <<<" + mResult);

            if (mResult.statusCode != 200) {
                throw  new SyncModelException(mapTipMessage.get(-2));
            }
            String content = mResult.result;
            PushLog.log(TAG, "syncModleFromNet, mResult.content = " + content);
            if (content == null || content.isEmpty()) {
                throw  new SyncModelException(mapTipMessage.get(-3));
            }
            // Expected reply: an object with int code (0 on success), string msg and object data
            // holding a non-empty templates array; getInt, getString and getJSONObject throw
            // JSONException on a missing key, which ends in the same catch.
            JSONObject resultObj = new JSONObject(content);
            int code = resultObj.getInt("code");
            String msg = resultObj.getString("msg");
            if (code != 0) {
                throw  new SyncModelException(mapTipMessage.get(-4));
            }
            JSONObject dataObject = resultObj.getJSONObject("data");
            if (dataObject == null) {
                throw  new SyncModelException(mapTipMessage.get(-5));
            }
            JSONArray templatesArray = dataObject.getJSONArray("templates");
            if (templatesArray == null || templatesArray.length() <= 0){
                throw  new SyncModelException(mapTipMessage.get(-6));
            }

            // Seed mode: each template's content is stored under its templateId only when nothing
            // is cached for that id yet, so existing entries are not overwritten here, and the
            // whole array is returned as JSON text rather than one template.
            if (StringUtil.isNullOrEmpty(modleId)){
                SharedPreferences sp = getSP();
                for (int j = 0; j < templatesArray.length(); ++j) {
                    JSONObject tmp = templatesArray.optJSONObject(j);
                    final String templateId = tmp.optString("templateId");
                    String adString = sp.getString(templateId, null);
                    if (TextUtils.isEmpty(adString)) {
                        PushLog.log(TAG, ".syncModleFromNet, localCache templateId = %s, will be save", templateId, adString);
                        final String localContent = tmp.getString("content");
                        if (!TextUtils.isEmpty(localContent)) {
                            sp.edit().putString(templateId, localContent).apply();
                        }
                    }
                }
                return  templatesArray.toString();
            }

            // Id mode: for each entry whose templateId equals modleId, its url is posted to, and a
            // successful non-empty reply is cached (overwriting) and returned; a failed post moves
            // on to later entries, and if none succeeds the -7 message is thrown and null
            // returned.
            for (int i = 0; i < templatesArray.length(); ++i) {
                JSONObject tmp = templatesArray.getJSONObject(i);
                final String templateId = tmp.getString("templateId");
                if (!TextUtils.isEmpty(modleId)
                        && !TextUtils.isEmpty(templateId)
                        && modleId.equals(templateId)) {
                    final String targetUrl = tmp.getString("url");
                    PushHttpReq mReqContent = new PushHttpReq(PushHttpReq.HttpProtocol.HTTPS,
                            "",
                            targetUrl);
                    PushLog.log(TAG, "syncModleFromNet setp2 >>>" + mReqContent);
                    PushHttpResp mssResult = PushHttpUtil.post(isTest, mReqContent);
                    PushLog.log(TAG, "syncModleFromNet setp2 <<<" + mssResult);
                    if (mssResult.isSuccess && !TextUtils.isEmpty(mssResult.result)) {
                        modleData = mssResult.result;
                        getSP().edit().putString(templateId, mssResult.result).apply();
                        return modleData;
                    }
                }
            }

            throw  new SyncModelException(mapTipMessage.get(-7) + modleId);

        } catch (Throwable e) {
            PushLog.log(TAG, ".syncModleFromNet failed " + e.toString());
        }
        return modleData;
    }

    /**
     * All cached templates live in one private preferences file, keyed by template id.
     */
    private SharedPreferences getSP() {
        return context.getSharedPreferences("PushNotModleUtil", Context.MODE_PRIVATE);
    }

    public void asyncInitModleJson() {
        PushThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                syncModleFromNet(null);
            }
        });
    }

    /**
     * Returns null when the key has never been cached.
     */
    public String getFromData(final String key) {
        SharedPreferences sp = getSP();
        String result = sp.getString(key, null);
        return result;
    }

    public void queryModleJson(final int modleId, final int largeModleId, final Callback callback) {
        PushThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                boolean needSync = false;
                // Ids become cache keys as decimal strings, for example 12 becomes "12".
                String modleJson = getFromData(modleId + "");
                String largeModleJson = getFromData(largeModleId + "");

                PushLog.log(TAG, "queryModleJson:" + modleJson + "/largeModleJson=" + largeModleJson);

                // With a positive large id both cached texts must be present to skip the network;
                // otherwise only modleId's is needed. Example: modleId 12, largeModleId 0, with
                // "12" cached, goes straight to the callback.
                if (largeModleId > 0) {
                    if (TextUtils.isEmpty(modleJson) || TextUtils.isEmpty(largeModleJson)) {
                        needSync = true;
                    }
                } else {
                    if (TextUtils.isEmpty(modleJson)) {
                        needSync = true;
                    }
                }

                if (needSync) {
                    // Only ids whose cache is empty are fetched, each with its own full
                    // template-list request; a failed fetch leaves null in that slot.
                    if (TextUtils.isEmpty(modleJson)) {
                        modleJson = syncModleFromNet(Integer.toString(modleId));
                    }
                    if (TextUtils.isEmpty(largeModleJson)) {
                        largeModleJson = syncModleFromNet(Integer.toString(largeModleId));
                    }
                    // The callback runs on the pool thread, not on the caller's.
                    if (callback != null) {
                        callback.onResult(modleJson, largeModleJson);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(modleJson, largeModleJson);
                    }
                }

            }
        });
    }

    /**
     * Receives the small and large template texts; either may be null or empty.
     */
    public interface Callback {
        void onResult(String modleJson, String largeModleJson);
    }
}
