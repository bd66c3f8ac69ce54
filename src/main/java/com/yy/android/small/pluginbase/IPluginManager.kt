package com.yy.android.small.pluginbase

/** Marks the plugin framework's manager of activated plugins. */
interface IPluginManager
