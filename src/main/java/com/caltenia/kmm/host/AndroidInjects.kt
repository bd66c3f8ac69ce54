package com.caltenia.kmm.host

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.f0_2
import proto.Logger2

interface AndroidInjects {
    val logger: Logger2
    /**
     * Its value can be null, so readers must handle a missing activity.
     */
    val activityStore: f0_2<FragmentActivity>
    val context: Context
}
