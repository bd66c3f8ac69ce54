/*
 * Receives log lines and filled PCM ring buffers from AudioPlaybackCapture.
 */
package com.yy.audioengine;

public interface AudioPlaybackListener {

  void logInfo(String message);

  void logError(String message);

  void onAudioData(int writeCount, byte[] data, int sampleRate, int channelCount);
}
