/*
 * Picks the processor for a config: ISystemBaseConfig goes to SystemShareProcessor and every other
 * config to MobShareProcessor, with a new instance per call.
 */
package tv.athena.sharesdk.processor

import tv.athena.sharesdkapi.ISupportPlatformConfig
import tv.athena.sharesdkapi.entity.system.ISystemBaseConfig

object ShareProcessorFactory {
    fun createProcessor(supportPlatformConfig: ISupportPlatformConfig): IShareProcessor {
        return when (supportPlatformConfig) {
            is ISystemBaseConfig -> SystemShareProcessor()
            else -> MobShareProcessor()
        }
    }
}
