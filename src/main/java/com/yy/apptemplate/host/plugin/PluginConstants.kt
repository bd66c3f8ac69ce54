/*
 * Holds a single top-level constant with the app's name.
 */
package com.yy.apptemplate.host.plugin

const val appName = "VelsaRix"
