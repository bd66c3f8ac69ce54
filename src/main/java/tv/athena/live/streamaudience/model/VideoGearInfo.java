/*
 * Immutable, serializable description of one video quality gear, whose identity rests on the gear
 * number alone.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class VideoGearInfo implements Serializable, Cloneable {

    public final int gear;

    public final String name;

    public final int seq;

    public final int codeRate;

    public VideoGearInfo(int gear, String name, int seq, int codeRate) {
        this.gear = gear;
        this.name = name;
        this.seq = seq;
        this.codeRate = codeRate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoGearInfo that = (VideoGearInfo) o;

        // Only gear is compared. Two instances with gear 2 but a different name, seq or codeRate
        // are equal and both hash to 2.
        return gear == that.gear;
    }

    @Override
    public String toString() {
        // codeRate is not written in this log form.
        return "VideoGearInfo{" +
                "gear=" + gear +
                ", name='" + name + '\'' +
                ", seq=" + seq +
                '}';
    }

    @Override
    public int hashCode() {
        return gear;
    }
}
