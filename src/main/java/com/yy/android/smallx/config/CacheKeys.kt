/*
 * Declares a class whose companion object holds one private string constant.
 */
package com.yy.android.smallx.config

class CacheKeys {
     companion object
    {
        private const val cacheName = "CacheDeferred"
    }
}
