package o4

/** A group type subscribed for one app of the service channel. */
data class GroupType(val type: Long, val appId: Long)
