/*
 * Lets callers start and stop a repeating heartbeat.
 */
package tv.athena.live.heartbeat

interface IHeartbeat {
    fun stop()

    fun start()
}
