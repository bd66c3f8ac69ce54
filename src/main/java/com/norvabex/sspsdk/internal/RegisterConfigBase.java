package com.norvabex.sspsdk.internal;

/**
 * The register config of a host app: the one given (backup), for the host's package.
 */
public class RegisterConfigBase {
    public final RegisterConfig backupConfig;
    public String packageName;

    public RegisterConfigBase() {
        this(null);
    }

    public RegisterConfigBase(RegisterConfig backupConfig) {
        this.backupConfig = backupConfig;
    }

    /** The config for packageName; null when none is known. */
    public RegisterConfig getConfig() {
        if (backupConfig != null && (packageName == null || packageName.equals(backupConfig.packageName))) {
            return backupConfig;
        }
        return null;
    }
}
