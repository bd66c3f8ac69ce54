/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk;

/** Plays an audio file into the stream. The stand-in keeps the player's settings and state; no sound is made. */
public class ThunderAudioFilePlayer {
    private IThunderAudioFilePlayerEventCallback callback;
    private String path;
    private boolean playing;
    private boolean mixStandard;
    private int playerLocalVolume = 100;
    private int playerPublishVolume = 100;
    private long currentPlayTimeMS;

    public void setPlayerEventCallback(IThunderAudioFilePlayerEventCallback callback) {
        this.callback = callback;
    }

    public void open(String path) {
        this.path = path;
        currentPlayTimeMS = 0;
    }

    public void play() {
        playing = path != null;
    }

    public void stop() {
        playing = false;
        currentPlayTimeMS = 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = path != null;
    }

    public void close() {
        stop();
        path = null;
    }

    public void seek(long timeMs) {
        currentPlayTimeMS = timeMs;
    }

    public void setSemitone(int level) {
    }

    public void setMixStandard(boolean standard) {
        mixStandard = standard;
    }

    public boolean isMixStandard() {
        return mixStandard;
    }

    public void setTempo(float tempo) {
    }

    public void setPlayerLocalVolume(int volume) {
        playerLocalVolume = volume;
    }

    public int getPlayerLocalVolume() {
        return playerLocalVolume;
    }

    public void setPlayerPublishVolume(int volume) {
        playerPublishVolume = volume;
    }

    public int getPlayerPublishVolume() {
        return playerPublishVolume;
    }

    public void setPlayVolume(int volume) {
        playerLocalVolume = volume;
        playerPublishVolume = volume;
    }

    public void setPosition(int azimuth) {
    }

    public void enablePublish(boolean enable) {
    }

    public void enableVolumeIndication(boolean enable, int interval) {
    }

    public int getAudioTrackCount() {
        return path == null ? 0 : 1;
    }

    public void selectAudioTrack(int index) {
    }

    public void setLooping(int cycle) {
    }

    public long getTotalPlayTimeMS() {
        return 0;
    }

    public long getCurrentPlayTimeMS() {
        return currentPlayTimeMS;
    }

    public void destroyAudioFilePlayer() {
        close();
        callback = null;
    }

    public boolean isPlaying() {
        return playing;
    }
}
