/*
 * Declares a deprecated callback that receives the list of speaking uids whenever that set
 * changes.
 */
package tv.athena.live.api.audio

@Deprecated(message = "业务请使用 AbsSpeakingUidChangeListener")
interface SpeakingUidChangeListener {
    /**
     * 说话的uid发生改变。
     *
     * @param uids 说话的人的uid集合。
     */
    fun onSpeakingUidChange(
        uids: MutableList<Long>
    )

}
