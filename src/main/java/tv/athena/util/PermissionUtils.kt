/*
 * Probes microphone and camera access by opening the hardware, not by querying granted
 * permissions. The record check starts a 44100 Hz stereo 16-bit AudioRecord and decides from its
 * recording state and a test read. The camera check finds the front or back camera and tries to
 * open it up to three times. Each check releases what it opened, reports failure as false and logs
 * errors through LogFacade.
 */
package tv.athena.util

import android.hardware.Camera
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import ui.LogFacade

/**
 * Permission Utils
 */
object PermissionUtils {

    private const val TAG = "PermissionUtils"

    @JvmStatic
    fun hasRecordPermission(): Boolean {
        val recordAuth: Boolean
        val sampleRateInHz = 44100
        val channelConfig = AudioFormat.CHANNEL_IN_STEREO
        val audioFormat = AudioFormat.ENCODING_PCM_16BIT
        val bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz,
                channelConfig, audioFormat)

        // If construction or startRecording throws, that counts as no access and the method
        // returns false at once.
        val audioRecord: AudioRecord = try {
            AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz,
                    channelConfig, audioFormat, bufferSize).apply {
                startRecording()
            }
        } catch (throwable: Throwable) {
            LogFacade.errorLazy(TAG, { }, throwable)
            return false
        }

        // A state that is neither recording nor stopped means the start failed, so access is
        // denied; a stopped state is treated as granted.
        if (audioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING &&
                audioRecord.recordingState != AudioRecord.RECORDSTATE_STOPPED) {
            audioRecord.release()
            recordAuth = false
        } else if (audioRecord.recordingState == AudioRecord.RECORDSTATE_STOPPED) {
            audioRecord.release()
            recordAuth = true
        } else {
            val byteArray = ByteArray(bufferSize)
            // Reads up to 1024 bytes as a probe; ERROR_INVALID_OPERATION, another negative code or
            // zero bytes means no audio arrived, so access is denied.
            val readResult = audioRecord.read(byteArray, 0, 1024)
            if (readResult == AudioRecord.ERROR_INVALID_OPERATION || readResult <= 0) {
                audioRecord.stop()
                audioRecord.release()
                recordAuth = false
            } else {
                audioRecord.stop()
                audioRecord.release()
                recordAuth = true
            }
        }
        return recordAuth
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun hasCameraPermission(isCameraFront: Boolean): Boolean {
        var cameraId = -1
        try {
            val cameraInfo = Camera.CameraInfo()
            val cameraCount = Camera.getNumberOfCameras()
            for (i in 0 until cameraCount) {
                Camera.getCameraInfo(i, cameraInfo)
                if (isCameraFront && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i
                    break
                } else if (!isCameraFront && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i
                    break
                }
            }
        } catch (error: Exception) {
            LogFacade.info(TAG, "CameraInfo:$error")
        }
        // When no camera with the wanted facing was found, or the lookup threw, camera 0 is tried
        // instead.
        if (cameraId == -1) {
            cameraId = 0
        }
        var camera: Camera? = null

        // Three attempts, with i at 0, 1 and 2; the first success returns true, and the finally
        // block still releases that camera.
        for (i in 0..2) {
            try {
                camera = Camera.open(cameraId)!!
                // Writing the parameters back exercises the opened camera; any exception from open
                // or here counts as a failed attempt and is logged.
                camera.parameters = camera.parameters
                LogFacade.info(TAG, "openCamera OK cameraID:$cameraId try time=$i")
                return true
            } catch (e: Exception) {
                LogFacade.error(TAG, "openCamera cameraID:$cameraId try time=$i ", e)
            } finally {
                if (camera != null) {
                    try {
                        camera.release()
                        camera = null
                    } catch (e: Exception) {
                        LogFacade.error(TAG, "checkRecordAuth release IOException ", e)
                    }
                }
            }
        }
        // All three attempts threw, so camera access is reported as unavailable.
        return false
    }

}
