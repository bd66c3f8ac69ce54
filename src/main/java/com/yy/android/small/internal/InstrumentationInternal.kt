package com.yy.android.small.internal

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.os.IBinder

/**
 * The Instrumentation entry that the framework calls on older releases and the public SDK leaves
 * out: starting an activity without options.
 */
interface InstrumentationInternal {
    fun execStartActivity(
        who: Context,
        contextThread: IBinder,
        token: IBinder?,
        target: Activity?,
        intent: Intent,
        requestCode: Int
    ): Instrumentation.ActivityResult?
}
