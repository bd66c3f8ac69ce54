/*
 * Drives an Android MediaCodec H.264 encoder whose input arrives through a Surface. start reads
 * size, bitrate and fps from the params, builds a MediaFormat with color format, bitrate mode and
 * profile/level, then configures and starts the codec and creates the input surface that a
 * producer renders into. Each encodeFrame call queues the caller's timestamp and drains every
 * output buffer ready so far to the FrameCallback, pairing encoded frames with queued timestamps
 * oldest-first. stop, or any exception while draining, releases the codec, and the started flag
 * makes encodeFrame return early before start or after release.
 */
package com.yy.screenrecord.record;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.yy.screenrecord.ScreenRecordParams;
import com.yy.screenrecord.util.YMFLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;

public class SurfaceEncoder {
	public static final String TAG = "YMFSurfaceEncoder";

	private static final String  MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;

	private ScreenRecordParams captureConfig;
	private MediaCodec codec;
	private int width = 0;
	private int height = 0;
	private int frameRate = 0;
	private int bitRate = 0;
	private int level;
	private int profile;
	private Surface inputSurface;
	private MediaCodec.BufferInfo bufferInfo;
	private FrameCallback listener = null;
	private int colorFormat;
	private String mimeType = MIME_TYPE;
	/**
	 * Caller timestamps added by encodeFrame. Output buffers that are not codec config remove them
	 * oldest-first. End of stream clears them.
	 */
	private LinkedList<Long> pendingTimestamps = new LinkedList<Long>();
	/**
	 * Set true only after codec.start succeeds. Cleared by releaseEncoder and by a failed start.
	 */
	private boolean started = false;
	private MediaFormat outputFormat;

	/**
	 * Both callbacks get a buffer whose position and limit frame the payload, and the last two
	 * ints receive width and height. The buffer goes back to the codec right after the call
	 * returns, so listeners must copy any data they keep.
	 */
	public interface FrameCallback {
		void onFrame(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, long localFrameTs, long localPts, int fr, int fn);
		void onCodecConfig(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, long localFrameTs, long localPts, int fr, int fn);
	}

	/**
	 * Stop errors are logged and swallowed, and release runs in finally, so codec is always null
	 * afterwards and a second call does nothing.
	 */
	private void releaseEncoder() {
		YMFLog.info(TAG, "Encoder", "releaseEncoder begin");
		try {
			if (codec != null) {
				started = false;
				codec.stop();
			}
		} catch (Throwable e) {
			YMFLog.error(TAG, "Encoder", "stop encoder exception:" + e.getMessage());
		} finally {
			if (codec != null) {
				codec.release();
			}
			YMFLog.info(TAG, "Encoder", "releaseEncoder done");
			codec = null;
			outputFormat = null;
		}
	}

	/**
	 * Queries the capabilities of the codec already created, so start must create the codec first.
	 */
	private void setBitrateMode(MediaFormat mf) {
		MediaCodecInfo ci = codec.getCodecInfo();
		MediaCodecInfo.CodecCapabilities caps = ci.getCapabilitiesForType("video/avc");
		MediaCodecInfo.EncoderCapabilities encoderCaps = caps.getEncoderCapabilities();
		// Preference order is VBR, then CBR; if neither is supported the mode key is not
		// set.
		if (encoderCaps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR)) {
			mf.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
		} else if (encoderCaps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR)) {
			mf.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
		}
	}

	/**
	 * Writes one fixed color-format value into both the format and the field. It always returns
	 * true, and start ignores the result.
	 */
	private boolean setColorFormat(MediaFormat mf) {
		mf.setInteger(MediaFormat.KEY_COLOR_FORMAT, 0x7f000789);
		colorFormat = 0x7f000789;
		return true;
	}

	/**
	 * Logs every supported pair, then keeps the highest profile not above High444 and that
	 * profile's highest level. For example, from [Baseline:L31, High:L40, High:L51] it chooses
	 * High with L51, which is then capped to L42.
	 */
	private void setProfileLevel(MediaFormat mf) {
		MediaCodecInfo ci = codec.getCodecInfo();
		MediaCodecInfo.CodecCapabilities caps = ci.getCapabilitiesForType(mimeType);
		MediaCodecInfo.CodecProfileLevel[] levels = caps.profileLevels;

		StringBuffer sb = new StringBuffer();
		sb.append("support,[profile:level]");
		for (MediaCodecInfo.CodecProfileLevel codecProfileLevel : levels) {
			sb.append("[");
			sb.append(codecProfileLevel.profile);
			sb.append(":");
			sb.append(codecProfileLevel.level);
			sb.append("]");
		}
		YMFLog.info(TAG, "Encoder", sb.toString());

		// Pick the highest supported profile (up to High444), and its highest level
		int p, l;
		level = 0;
		profile = 0;
		for (MediaCodecInfo.CodecProfileLevel codecProfileLevel : levels) {
			p = codecProfileLevel.profile;
			if (p > MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444) {
				continue;
			}
			if (profile < p) {
				profile = p;
				level = codecProfileLevel.level;
			} else if (profile == p) {
				if (level < (l = codecProfileLevel.level)) {
					profile = p;
					level = l;
				}
			}
		}
		// If no entry qualifies, profile stays 0 and neither key is set, so the codec falls back
		// to its own defaults.
		if (profile > 0) {
			if (level > MediaCodecInfo.CodecProfileLevel.AVCLevel42) {
				level = MediaCodecInfo.CodecProfileLevel.AVCLevel42;
			}
			mf.setInteger(MediaFormat.KEY_PROFILE, profile);
			mf.setInteger(MediaFormat.KEY_LEVEL, level);
		}
		YMFLog.info(TAG, "Encoder", "choose,profile:" + profile + " level:" + level);
	}

	/**
	 * Never blocks for long. Each dequeue waits at most 100 µs, and the loop ends at the first
	 * INFO_TRY_AGAIN_LATER. Output can therefore lag input, which is why timestamps wait in a
	 * queue.
	 */
	public void encodeFrame(long inTs, boolean isEosStream) {
		try {
			if (!started) {
				YMFLog.info(TAG, "Encoder", "encodeFrame but encoder not started, just return!");
				return;
			}
			if (isEosStream) {
				// End of stream drops queued timestamps. The surface path signals end of input,
				// while the buffer path queues an empty EOS buffer only if one frees up within 100
				// µs. Nothing is drained in this call.
				pendingTimestamps.clear();
				if (inputSurface != null) {
					codec.signalEndOfInputStream();
				} else {
					int inputBufferIndex = codec.dequeueInputBuffer(100);
					if (inputBufferIndex >= 0) {
						codec.queueInputBuffer(inputBufferIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
					}
				}
				return;
			}
			pendingTimestamps.add(inTs);
			ByteBuffer[] outBuffers = codec.getOutputBuffers();
			for (; ; ) {
				int encoderStatus = codec.dequeueOutputBuffer(bufferInfo, 100);
				if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
					if (!isEosStream) {
						break;
					}
				} else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
					// The legacy output-buffer array can be replaced by the codec, and stale
					// indices would then point into the old array.
					outBuffers = codec.getOutputBuffers();
				} else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					outputFormat = codec.getOutputFormat();
				} else if (encoderStatus < 0) {
					break;
				} else {
					ByteBuffer outBuf = outBuffers[encoderStatus];
					if (outBuf == null) {
						throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
					}
					((Buffer) outBuf).position(bufferInfo.offset);
					((Buffer) outBuf).limit(bufferInfo.offset + bufferInfo.size);
					// Microseconds to milliseconds, e.g. 33366 µs becomes 33.
					long localPtsMs = bufferInfo.presentationTimeUs / 1000;
					// Each frame output buffer takes the oldest caller timestamp in FIFO order;
					// codec-config buffers and an empty queue give a frame timestamp of 0.
					boolean isConfig = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
					long localFrameTsMs = !isConfig && pendingTimestamps.size() > 0 ? pendingTimestamps.pop().longValue() : 0;
					// Falls back to the codec pts when no caller timestamp applies. With queue
					// [1000] and pts 33366 µs, a frame reports 1000, while a config buffer reports
					// 33.
					long localPODTs = localFrameTsMs != 0 ? localFrameTsMs : localPtsMs;
					if (listener != null && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
						listener.onCodecConfig(outBuf, bufferInfo, localPODTs, localPtsMs, width, height);
						// Zeroing size stops the config buffer from also reaching onFrame.
						bufferInfo.size = 0;
					}
					if (listener != null && bufferInfo.size != 0) {
						listener.onFrame(outBuf, bufferInfo, localPODTs, localPtsMs, width, height);
					}
					codec.releaseOutputBuffer(encoderStatus, false);
					if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
						break;
					}
				}
			}
		} catch (Exception e) {
			// Any error drops the encoder, and started becomes false, so later encodeFrame calls
			// return at once.
			YMFLog.error(TAG, "Encoder", Log.getStackTraceString(e));
			releaseEncoder();
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void start(ScreenRecordParams config) {
		YMFLog.info(TAG, "Capture", "init Encoder start.");
		this.captureConfig = config;
		width = captureConfig.getEncodeWidth();
		height = captureConfig.getEncodeHeight();
		bitRate = captureConfig.bitrate;
		frameRate = captureConfig.fps;

		try {
			// The codec must exist before setBitrateMode and setProfileLevel query its
			// capabilities.
			codec = MediaCodec.createEncoderByType(mimeType);

			MediaFormat mf = MediaFormat.createVideoFormat(mimeType, this.width, this.height);
			setColorFormat(mf);
			mf.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
			mf.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
			// Requests a key frame every 5 seconds.
			mf.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
			mf.setInteger(MediaFormat.KEY_CAPTURE_RATE, frameRate);

			setBitrateMode(mf);
			setProfileLevel(mf);
			codec.configure(mf, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

			outputFormat = codec.getOutputFormat();

			// MediaCodec requires createInputSurface after configure and before start.
			inputSurface = codec.createInputSurface();
			bufferInfo = new MediaCodec.BufferInfo();
			codec.start();
			started = true;
			YMFLog.info(TAG, "Encoder", "MediaCodec format:" + mf.toString());
			YMFLog.info(TAG, "Encoder", "init Encoder success.");
		} catch (Exception e) {
			started = false;
			YMFLog.error(TAG, "Encoder", Log.getStackTraceString(e));
		}
	}

	public boolean isStarted() {
		return started;
	}

	public void stop() {
		releaseEncoder();
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public Surface getInputSurface() {
		return inputSurface;
	}

	public void setListener(FrameCallback listener) {
		this.listener = listener;
	}
}
