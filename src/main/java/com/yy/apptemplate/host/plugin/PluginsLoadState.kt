/*
 * Lists the stages a plugin load can be in.
 */
package com.yy.apptemplate.host.plugin

/**
 * 插件加载状态
 */
enum class PluginsLoadState {
    NOT_STARTED_YET,
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAILURE
}
