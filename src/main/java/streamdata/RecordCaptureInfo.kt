/*
 * Carries a nullable output path plus a mutable record type defaulting to MP4.
 */
package streamdata

import tv.athena.live.streamanagerchor.bean.RecordVideoType

class RecordCaptureInfo (
    val outputPath: String?,
){
    var recordType: RecordVideoType = RecordVideoType.MP4

    override fun toString(): String {
        return "RecordCaptureInfo(outputPath=$outputPath, recordType=$recordType)"
    }
}
