/*
 * Declares one static native flush function, with no Kotlin implementation.
 */
package com.bratevik.api.jni

class NativeCoverageTest {
    companion object {
        @JvmStatic external fun nativeFlush()
    }
}
