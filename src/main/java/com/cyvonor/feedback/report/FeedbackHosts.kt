package com.cyvonor.feedback.report

import android.content.Context

/** The feedback server's host outside the test environment. */
object FeedbackHosts {
    private const val HOST = "feedback.example"

    fun getFeedbackHost(context: Context?): String = HOST
}
