/*
 * Asks for four config entries through the OpGetMediaMeta.Purpose contract and handles each
 * returned string. key lists the entry names from the app key config, and applyConfig looks each
 * one up by the same name and skips it when empty. Viewer and VOD strings are parsed into objects
 * passed to the Completion; the system param and common strings go to SystemConfigParser. Each
 * section has its own try block, so one failure is logged and the other sections still run.
 */
package tv.athena.live.streamaudience.services;

import app.live.log.Logger2;

import parser.ConfigParser;

import systemconfig.SystemConfigParser;

import java.util.Map;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.VodPlayerConfigs;
import tv.athena.live.streambase.model.YLKMediaConfigs;
import tv.athena.live.streambase.services.OpGetMediaMeta;
import tv.athena.live.streambase.services.utils.FP;

public class OpGetAudienceMeta {

    private static final String TAG = "OpGetAudienceMeta";

    public static class ForViewerConfig implements OpGetMediaMeta.Purpose {

        /**
         * The two callbacks fire separately and only for entries that came back non-empty and
         * parsed, so either one may never be called.
         */
        public interface Completion {
            void onViewerConfig(String viewerConfigString, YLKMediaConfigs viewerConfig);
            void onVodPlayerConfig(String vodConfigString, VodPlayerConfigs vodConfig);
        }

        final Completion completion;

        public ForViewerConfig(Completion completion) {
            this.completion = completion;
        }

        @Override
        public String[] key() {
            // Names are read from Env on every call; applyConfig matches entries by name, not by
            // array position.
            return new String[]{
                    Env.getInstance().getAppKeyConfig().viewerConfig,
                    Env.getInstance().getAppKeyConfig().vodPlayerConfig,
                    Env.getInstance().getAppKeyConfig().sysparam,
                    Env.getInstance().getAppKeyConfig().commonConfigMob
            };
        }

        @Override
        public Map<String, Object> getFactors() {
            // Returns null rather than an empty map, so code reading the factors must accept null.
            return null;
        }

        @Override
        public void applyConfig(Map<String, String> configs) {

            // Throws on a null configs map; a missing entry yields null from get.
            String viewerConfigString = configs.get(Env.getInstance().getAppKeyConfig().viewerConfig);
            if (!FP.isEmpty(viewerConfigString)) {
                Logger2.info(TAG, "viewerConfig get success!! " + viewerConfigString);
                YLKMediaConfigs viewerConfig = null;
                try {
                    viewerConfig = ConfigParser.parseMediaConfigs(viewerConfigString);
                    // The callback runs inside the try, so an exception thrown by the Completion
                    // is caught and logged as a viewer config failure.
                    completion.onViewerConfig(viewerConfigString, viewerConfig);
                } catch (Throwable t) {
                    Logger2.errorWithThrowable(TAG, "viewerConfig get failed!! ", t);
                }
            }

            String vodplayerConfigString = configs.get(Env.getInstance().getAppKeyConfig().vodPlayerConfig);
            if (!FP.isEmpty(vodplayerConfigString)) {
                Logger2.info(TAG, "vodplayerConfig get success!! " + vodplayerConfigString);
                VodPlayerConfigs vodPlayerConfigs = null;
                try {
                    vodPlayerConfigs = ConfigParser.parseVodPlayerConfigs(vodplayerConfigString);
                    // Like the viewer case, an exception from the callback is logged as a VOD
                    // config failure and parsing moves on.
                    completion.onVodPlayerConfig(vodplayerConfigString, vodPlayerConfigs);
                } catch (Throwable t) {
                    Logger2.errorWithThrowable(TAG, "vodplayerConfig get failed!! ", t);
                }
            }

            String systemParamConfig = configs.get(Env.getInstance().getAppKeyConfig().sysparam);
            if (!FP.isEmpty(systemParamConfig)) {
                Logger2.info(TAG, "sysConfig get success!! " + systemParamConfig);
                try {
                    // The parser's return value is not kept; any effect of the parse stays inside
                    // SystemConfigParser.
                    SystemConfigParser.parseSystemParamConfig(systemParamConfig);
                } catch (Throwable t) {
                    Logger2.errorWithThrowable(TAG, "sysConfig get failed!! ", t);
                }
            }

            String commonConfig = configs.get(Env.getInstance().getAppKeyConfig().commonConfigMob);
            if (!FP.isEmpty(commonConfig)) {
                Logger2.info(TAG, "commonConfig get success!! " + commonConfig);
                try {
                    SystemConfigParser.parseCommonConfig(commonConfig);
                } catch (Throwable t) {
                    Logger2.errorWithThrowable(TAG, "commonConfig get failed!! ", t);
                }
            }
        }
    }
}
