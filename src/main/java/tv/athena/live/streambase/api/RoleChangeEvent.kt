package tv.athena.live.streambase.api

/**
 * Result of YLKLive.changeRole: called once the media room accepted or refused the new role.
 */
interface RoleChangeEvent {
    fun changeSuccess()

    fun changeFailed()
}
