/*
 * Supplies host dependencies: a logger, LiveData of the current FragmentActivity, and a Context.
 */
package com.caltenia.kmm.host

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import proto.Logger2

interface AndroidInjects {
    val logger: Logger2
    val activityStore: LiveData<FragmentActivity>
    val context: Context
}
