/*
 * Record capture contract: a status listener plus start and stop calls that return Int codes.
 */
package tv.athena.live.streamanagerchor.api

import streamdata.RecordCaptureInfo

interface IRecordCaptureApi {

    fun setOnRecordStatusListener(listener: RecordStatusListener?)

    /**
     * 开始录制
     *
     * @param recordInfo 录制参数
     */
    fun startRecord(recordInfo: RecordCaptureInfo?): Int

    fun stopRecord(): Int
}
