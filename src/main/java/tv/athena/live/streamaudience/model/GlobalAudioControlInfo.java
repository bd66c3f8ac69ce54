/*
 * Holds the reduced form of GlobalAudioBCData that its toControlInfo builds, and has no equals
 * override, so two instances compare by identity.
 */
package tv.athena.live.streamaudience.model;

public class GlobalAudioControlInfo {
    // should register or not
    public boolean register;
    public int roleMask;
    public GlobalAudioBCData.AudioSubInfo audioSubInfo;

    public GlobalAudioControlInfo(boolean register, int roleMask, GlobalAudioBCData.AudioSubInfo audioSubInfo) {
        this.register = register;
        this.roleMask = roleMask;
        this.audioSubInfo = audioSubInfo;
    }

    @Override
    public String toString() {
        return "GlobalAudioControlInfo{" +
                "register=" + register +
                ", roleMask=" + roleMask +
                ", audioSubInfo=" + audioSubInfo +
                '}';
    }
}
