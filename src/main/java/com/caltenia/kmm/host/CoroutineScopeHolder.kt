/*
 * Holds one shared host coroutine scope created with Dispatchers.Default.
 */
package com.caltenia.kmm.host

import com.duowan.appupdatelib.utils.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

val scope: CoroutineScope = CoroutineScopes.createScope(null, Dispatchers.Default)
