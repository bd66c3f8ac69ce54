/*
 * Turns a StreamInfo into one Gear that gathers its video and audio stream keys, versions, stages
 * and mix tokens, using empty strings for a side that is absent. Gear equality and hashing cover
 * the keys, versions and stages but not the mix tokens. The gears set starts empty, and getGears
 * returns it directly, so callers fill and read the same set.
 */
package tv.athena.live.streamaudience.model;

import java.util.HashSet;
import java.util.Set;

public class StreamGearInfo {
    private Gear gear = null;
    private Set<Gear> gears = new HashSet<>(2);

    /**
     * Returns null for a null StreamInfo; otherwise it sets only gear, and the gears set stays
     * empty.
     */
    public static StreamGearInfo fromStreamInfo(StreamInfo streamInfo) {
        StreamGearInfo streamGearInfo = null;
        if (streamInfo != null) {
            streamGearInfo = new StreamGearInfo();
            Gear gear = new Gear();
            gear.audioStreamKey = streamInfo.audio == null ? "" : streamInfo.audio.streamKey;
            gear.videoStreamKey = streamInfo.video == null ? "" : streamInfo.video.streamKey;
            // Versions are copied only for a present side and otherwise stay 0; the video side
            // reads version and the audio side reads ver.
            if (streamInfo.video != null) {
                gear.streamVer = streamInfo.video.version;
            }
            if (streamInfo.audio != null) {
                gear.rStreamVer = streamInfo.audio.ver;
            }
            // Fields starting with r take audio values and the others take video values, as the
            // copies above show.
            gear.stage = streamInfo.video == null ? "" : streamInfo.video.stage;
            gear.rStage = streamInfo.audio == null ? "" : streamInfo.audio.stage;
            gear.mixToken = streamInfo.video == null ? "" : streamInfo.video.mixToken;
            gear.rMixToken = streamInfo.audio == null ? "" : streamInfo.audio.mixToken;
            streamGearInfo.gear = gear;
        }
        return streamGearInfo;
    }

    public Gear getGear() {
        return gear;
    }

    public Set<Gear> getGears() {
        return gears;
    }

    public static class Gear {
        /**
         * String fields start as empty strings, so a Gear made outside fromStreamInfo has no null
         * keys until a caller sets one.
         */
        public String videoStreamKey = "";
        public String audioStreamKey = "";
        public long streamVer;
        public long rStreamVer;
        public String stage = "";
        public String rStage = "";
        public String mixToken = "";
        public String rMixToken = "";

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Gear gear = (Gear) o;

            // Leaves mixToken and rMixToken out, so two gears that differ only in tokens are
            // equal, and a set keeps only one of them.
            if (streamVer != gear.streamVer) return false;
            if (rStreamVer != gear.rStreamVer) return false;
            if (videoStreamKey != null ? !videoStreamKey.equals(gear.videoStreamKey) : gear.videoStreamKey != null)
                return false;
            if (audioStreamKey != null ? !audioStreamKey.equals(gear.audioStreamKey) : gear.audioStreamKey != null)
                return false;
            if (stage != null ? !stage.equals(gear.stage) : gear.stage != null) return false;
            return rStage != null ? rStage.equals(gear.rStage) : gear.rStage == null;
        }

        @Override
        public int hashCode() {
            // Hashes the same six fields equals compares, folding each long into an int.
            int result = videoStreamKey != null ? videoStreamKey.hashCode() : 0;
            result = 31 * result + (audioStreamKey != null ? audioStreamKey.hashCode() : 0);
            result = 31 * result + (int) (streamVer ^ (streamVer >>> 32));
            result = 31 * result + (int) (rStreamVer ^ (rStreamVer >>> 32));
            result = 31 * result + (stage != null ? stage.hashCode() : 0);
            result = 31 * result + (rStage != null ? rStage.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Gear{" +
                    "videoStreamKey='" + videoStreamKey + '\'' +
                    ", audioStreamKey='" + audioStreamKey + '\'' +
                    ", streamVer=" + streamVer +
                    ", rStreamVer=" + rStreamVer +
                    ", stage='" + stage + '\'' +
                    ", rStage='" + rStage + '\'' +
                    ", mixToken='" + mixToken + '\'' +
                    ", rMixToken='" + rMixToken + '\'' +
                    '}';
        }
    }
}
