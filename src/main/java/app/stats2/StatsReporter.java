/*
 * Creates a statistics API through the WellatoSDK singleton and keeps static bookkeeping for named
 * events: a map from event name to a pair of strings, queried with hasPending and drained with
 * removePending, plus a stored session start time. EventNames gathers the event name strings
 * callers pass in.
 */
package app.stats2;

import android.content.Context;
import android.util.Pair;

import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.hiidostatis.defs.obj.Property;

import java.util.HashMap;

import app.xml.ReportFacade;

import statsconfig.StatsOption;

public class StatsReporter {


    private static HashMap<String, Pair<String, String>> pendingEvents = new HashMap<String, Pair<String, String>>();
    private static long sessionStart;
    /**
     * Null until init runs, so init must come before any use of statisApi.
     */
    public static ReportFacade statisApi;

    public static void init(Context context, String statSDKAppkey, boolean inDebugMode) {
        StatsOption option = new StatsOption();
        // The debug flag alone selects which app id is sent.
        option.appId = inDebugMode ? "DEBUG_APP_ID_PLACEHOLDER" : "RELEASE_APP_ID_PLACEHOLDER";
        option.appKey = statSDKAppkey;
        option.version = "2.0.38-bdgame";
        statisApi = WellatoSDK.getInstance().createNewStatisApi();
        // The options are fully filled in before init, and reportActive is called only after init.
        statisApi.init(context, option);
        statisApi.reportActive(0L);
    }

    public static boolean hasPending(String eventName) {
        // True only when the event name maps to a non-null pair.
        return pendingEvents.get(eventName) != null;
    }



    public static void reportEvent(String event, String label, String ids) {

    }

    public static void reportError(String errorCode, String errorMessage) {

    }
    public static void reportWithProperty(String event, String label, Property property) {

    }

    public static void setSessionStart(long time) {
        sessionStart = time;
    }

    /**
     * Returns the pair and drops it from the map, or null if the name had none, so a later
     * hasPending for that name gives false.
     */
    public static Pair<String, String> removePending(String eventName) {
        return pendingEvents.remove(eventName);
    }


    /**
     * Constant event name strings; each flow has a base name plus SUCCESS and FAILURE variants.
     */
    public static class EventNames {
        public static final String loadPlugin = "LOAD_PLUGIN";
        public static final String loadPluginSuccess = "LOAD_PLUGIN_SUCCESS";
        public static final String loadPluginFailure = "LOAD_PLUGIN_FAILURE";
        public static final String loadBuiltinPluginFailure = "LOAD_BUILTIN_PLUGIN_FAILURE";
        public static final String updateResourceFailure = "UPDATE_RESOURCE_FAILURE";
        public static final String startActivityFailure= "START_ACTIVITY_FAILURE";
        public static final String startAction= "START_ACTION";
        public static final String startActionSuccess = "START_ACTION_SUCCESS";
        public static final String startActionFailure = "START_ACTION_FAILURE";

        public static final String downloadPlugin = "DOWNLOAD_PLUGIN";
        public static final String downloadPluginSuccess = "DOWNLOAD_PLUGIN_SUCCESS";
        public static final String downloadPluginFailure = "DOWNLOAD_PLUGIN_FAILURE";
        public static final String getConfig = "GET_CONFIG";
        public static final String getConfigSuccess = "GET_CONFIG_SUCCESS";
        public static final String getConfigFailure = "GET_CONFIG_FAILURE";

    }

}
