/*
 * Builds the endpoints for listing a user's log tasks and for setting a task's status. In the test
 * environment each method returns a fixed host. Otherwise the host comes from
 * FeedbackHosts.getFeedbackHost with the application context and is formatted into the same path.
 */
package com.cyvonor.feedback.report

import tv.athena.util.AppRuntimeInfo

object TaskUrlProvider {


    fun getMyLogTasksUrl(isTestEnv:Boolean): String {
        return if (isTestEnv) {
            "https://feedback-test.example/task/getMyLogTasks"
        } else {
            val fileUploadHost = FeedbackHosts.getFeedbackHost(AppRuntimeInfo.appContext())
            String.format("https://%s/task/getMyLogTasks", fileUploadHost)
        }
    }

    fun setMyLogTaskStatusUrl(isTestEnv:Boolean): String {
        return if (isTestEnv) {
            "https://feedback-test.example/task/setMyLogTaskStatus"
        } else {
            val fileUploadHost = FeedbackHosts.getFeedbackHost(AppRuntimeInfo.appContext())
            String.format("https://%s/task/setMyLogTaskStatus", fileUploadHost)
        }
    }
}
