package com.yy.android.smallx.config.data

/**
 * 组件配置
 */
data class PluginsConfig(
    // 组件信息
    val pluginInfos: List<PluginInfo>
)
