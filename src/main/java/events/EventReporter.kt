/*
 * Contract for reporting categorized events, with optional string parameters, timings in
 * milliseconds, per-event attributes and header details.
 */
package events

import ads.reward.HeaderProvider

interface EventReporter {
    fun reportEvent(eventName: String, category: String, params: Map<String, String>? = null)

    fun reportTimed(eventName: String, category: String, elapsedMs: Long)

    fun putAttributes(eventName: String, attrs: Map<String, String>)

    fun report(details: HeaderProvider)
}
