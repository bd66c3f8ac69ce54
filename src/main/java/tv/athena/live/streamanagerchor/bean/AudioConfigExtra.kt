/*
 * Holds the communication and scenario modes that accompany an audio config code.
 */
package tv.athena.live.streamanagerchor.bean

import androidx.annotation.Keep

@Keep
data class AudioConfigExtra(val commutMode: Int,
                            val scenarioMode: Int)
