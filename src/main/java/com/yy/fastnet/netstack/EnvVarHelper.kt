/*
 * Turns a comma-separated list of wildcard domains into compiled regex patterns, e.g.
 * "*.example.com" becomes ".*\.example\.com".
 */
package com.yy.fastnet.netstack

import app.log.DualLogFacade
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

object EnvVarHelper {
    private const val TAG = "EnvVarHelper"

    private const val mStarReplacePatternsSources = "\\*+"

    fun convertStarToPattern(domains: String): MutableList<Pattern> {
        val list = CopyOnWriteArrayList<Pattern>()
        val replacePattern = Pattern.compile(mStarReplacePatternsSources)
        for (d in domains.split(",")) {
            val output =
                replacePattern.matcher(d.replace(".", "\\.")).replaceAll(".*").trim()
            DualLogFacade.debug(TAG, "convertStarToPattern output: $output")
            // A pattern that fails to compile is dropped silently, so the returned list may be
            // shorter than the input.
            kotlin.runCatching {
                list.add(
                    Pattern.compile(
                        output
                    )
                )
            }
        }
        return list
    }

}
