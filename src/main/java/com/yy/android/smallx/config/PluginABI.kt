/*
 * Lists the two supported ARM ABIs, each carrying its Android ABI name and a short toString label.
 */
package com.yy.android.smallx.config

sealed class PluginABI(val value: String) {
    object V7a : PluginABI("armeabi-v7a") {
        override fun toString(): String = "V7a"
    }

    object V8a : PluginABI("arm64-v8a") {
        override fun toString(): String = "V8a"
    }
}
