/*
 * Holds the settings given to IAudioToTextSubExecutor.createRecognizer; all constructor values are
 * read-only, and intervalSec is the only field that can change after construction.
 */
package tv.athena.asraudiototext.entity

import androidx.annotation.Keep

@Keep
class AsrRecognizeConfig(
    val type: Int,
    val modelType: String,
    val tokens: String,
    val encoder: String,
    val decoder: String,
    val joiner: String,
    val solib0: String,
    val solib1: String,
    val testpcm: String,
    val runTest: Boolean
) {
    /**
     * Not a constructor parameter, so it stays null until a caller assigns it, and toString then
     * prints intervalSec=null.
     */
    var intervalSec: Int? = null

    override fun toString(): String {
        return "AsrRecognizeConfig(type=$type, modelType='$modelType', tokens='$tokens', encoder='$encoder', " +
                "decoder='$decoder', joiner='$joiner', solib0='$solib0', solib1='$solib1', testpcm='$testpcm', " +
                "intervalSec=$intervalSec, runTest=$runTest)"
    }
}
