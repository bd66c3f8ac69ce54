package x6;

import logging.LogRegistry;

/** The log sink the host hands the risk SDK (SdkConfig.setSdkInfo); RiskImpl routes its logs to it. */
public interface RiskLogger extends LogRegistry.Logger {
}
