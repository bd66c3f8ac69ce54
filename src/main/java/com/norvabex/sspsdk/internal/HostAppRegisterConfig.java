/*
 * Supplies the register config for the host video app. It returns the base class's config for that
 * package when one exists, and otherwise builds a fixed default.
 */
package com.norvabex.sspsdk.internal;

import java.util.Collections;

public final class HostAppRegisterConfig extends RegisterConfigBase {
    public HostAppRegisterConfig() {
    }

    public HostAppRegisterConfig(RegisterConfig backupConfig) {
        super(backupConfig);
    }

    @Override
    public RegisterConfig getConfig() {
        // The package name is assigned on every call before the base lookup runs.
        this.packageName = "com.qiyi.video";
        RegisterConfig config = super.getConfig();
        // The default has one channel code, a fixed register URI, business id 102 and sub-business
        // id 101.
        if (config == null) {
            config = new RegisterConfig();
            Collections.addAll(config.channelCodes, new String[]{
                    "qc_100001_100086",
            });
            config.registerUri = "videoapp://mobile/register_business/client";
            config.bizId = "102";
            config.subBizId = "101";
            config.packageName = "com.qiyi.video";
        }
        return config;
    }
}
