/*
 * Keeps listenableSettings as a hidden deprecated alias of ObservableSettings, unusable from
 * source code.
 */
package com.russhwolf.settings

@ExperimentalSettingsApi
@Deprecated(
    level = DeprecationLevel.HIDDEN,
    message = "ListenableSettings has been renamed ObservableSettings",
    replaceWith = ReplaceWith("ObservableSettings", "com.russhwolf.settings.ObservableSettings")
)
public typealias listenableSettings = ObservableSettings
