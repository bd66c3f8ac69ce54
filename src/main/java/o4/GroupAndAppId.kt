package o4

/** One app subscribed within one group (group type and id) of the service channel. */
data class GroupAndAppId(val groupType: Long, val groupId: Long, val appId: Int)
