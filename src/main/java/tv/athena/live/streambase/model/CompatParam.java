/*
 * Mutable holder of three settings printed by toString; a new instance starts with yySeries true,
 * area 10 and isInternal true.
 */
package tv.athena.live.streambase.model;

public class CompatParam {

    public boolean yySeries = true;

    public int area = 10;

    public boolean isInternal = true;

    @Override
    public String toString() {
        return "CompatParam{" +
                "yySeries=" + yySeries +
                ", area=" + area +
                ", isInternal=" + isInternal +
                '}';
    }
}
