package config

/** Heartbeat periods (seconds) of a live stream: with video, audio only, and in a group (base template). */
data class HeartbeatConfig(
    val videoInterval: Long,
    val audioInterval: Long,
    val groupInterval: Long,
)
