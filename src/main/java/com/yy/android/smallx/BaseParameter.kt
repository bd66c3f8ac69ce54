/*
 * Bundles the app id, version, ABI and load mode that select one plugin configuration.
 */
package com.yy.android.smallx

import com.yy.android.smallx.config.PluginABI

data class BaseParameter(
    val appId: String,
    val version: String,
    val abi: PluginABI,
    val loadMode: Int = 3
)
