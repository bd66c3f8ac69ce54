/*
 * Carries one global audio broadcast: a register flag, a role mask, tid and sid strings, a
 * broadcast version and the sub target in AudioSubInfo. toControlInfo keeps only the register
 * flag, role mask and sub target in a GlobalAudioControlInfo and drops tid, sid and bcVersion.
 */
package tv.athena.live.streamaudience.model;

public class GlobalAudioBCData {

    // should register or not
    public boolean register;
    public int roleMask;
    public String tid;
    // sid
    public String sid;
    // broadcast version
    public long bcVersion;
    public AudioSubInfo audioSubInfo;

    public GlobalAudioControlInfo toControlInfo() {
        // The new control info holds the same AudioSubInfo reference; that object cannot change
        // after construction because its fields are final.
        return new GlobalAudioControlInfo(register, roleMask, audioSubInfo);
    }

    @Override
    public String toString() {
        return "GlobalAudioBCData{" +
                "register=" + register +
                ", roleMask=" + roleMask +
                ", tid='" + tid + '\'' +
                ", sid='" + sid + '\'' +
                ", bcVersion=" + bcVersion +
                ", audioSubInfo=" + audioSubInfo +
                '}';
    }

    /**
     * Immutable pair of sub uid and sub sid whose equals and hashCode use both strings, with null
     * matching null, so two instances with the same values compare equal.
     */
    public static class AudioSubInfo {
        public final String uid; // the sub uid
        public final String sid; // the sub sid

        public AudioSubInfo(String uid, String sid) {
            this.uid = uid;
            this.sid = sid;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            AudioSubInfo that = (AudioSubInfo) o;

            if (uid != null ? !uid.equals(that.uid) : that.uid != null) return false;
            return sid != null ? sid.equals(that.sid) : that.sid == null;
        }

        @Override
        public int hashCode() {
            int result = uid != null ? uid.hashCode() : 0;
            result = 31 * result + (sid != null ? sid.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "AudioSubInfo{" +
                    "uid='" + uid + '\'' +
                    ", sid='" + sid + '\'' +
                    '}';
        }
    }
}
